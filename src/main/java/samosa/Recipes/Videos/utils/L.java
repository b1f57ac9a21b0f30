package samosa.Recipes.Videos.utils;

import android.util.Log;

public class L {

    /** Logs at error level, tagged with the calling class and method. */
    public static void e(String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.e(className.substring(className.lastIndexOf('.') + 1), caller.getMethodName() + ": " + message);
    }
}
