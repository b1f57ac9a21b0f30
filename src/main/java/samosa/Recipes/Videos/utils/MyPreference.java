/*
 * Keeps the app's first-run status string in a private preferences file named "MyPreference".
 */
package samosa.Recipes.Videos.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {

    private final SharedPreferences preferences;

    public MyPreference(Context context) {
        preferences = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    /** "0" until the first run sets it. */
    public String getStatus() {
        return preferences.getString("status", "0");
    }

    public void setStatus(String status) {
        // commit writes to disk before returning, so the new status survives even if the process
        // ends right after.
        preferences.edit().putString("status", status).commit();
    }
}
