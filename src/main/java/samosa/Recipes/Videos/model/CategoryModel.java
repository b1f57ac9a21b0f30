/*
 * Category passed as a Serializable extra in intents and fragment arguments.
 */
package samosa.Recipes.Videos.model;

import java.io.Serializable;

public class CategoryModel implements Serializable {
    public String name;
}
