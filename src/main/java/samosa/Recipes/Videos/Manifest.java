/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a constant.
 */
package samosa.Recipes.Videos;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="samosa.Recipes.Videos.permission.C2D_MESSAGE";
    }
}
