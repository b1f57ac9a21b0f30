/*
 * Runs the app end to end under Robolectric against a local ApiServer whose ad mode comes from the
 * "mode" system property, All by default. start opens the splash through launch and prints its
 * version text and any toast. If the splash started another activity, it builds MainTabActivity
 * from that same intent and prints the action bar title and the text of the fragment in
 * tabcontent.
 */
package samosa.Recipes.Videos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import samosa.Recipes.Videos.activities.MainTabActivity;
import samosa.Recipes.Videos.activities.SplashActivity;
import samosa.Recipes.Videos.fcm.MyFirebaseInstanceIdService;
import samosa.Recipes.Videos.utils.AppConstant;
import samosa.Recipes.Videos.utils.MyPreference;

/** Starts the app as Android would, under Robolectric: mvn -q test -Dtest=Start [-Dmode=All]. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0, "samosa.Recipes.Videos=" + System.getProperty("mode", "All"));
        SplashActivity splash = launch(server);
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.version_view)).getText());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Opened " + main.getClass().getSimpleName() + ", action bar title '"
                    + main.tvActionTitle.getText() + "', showing '"
                    + ((TextView) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent).getView()).getText() + "'");
        }
        server.stop();
    }

    /** Points the app at the server, opens the splash and waits until it moves on or 3 s pass. */
    public static SplashActivity launch(ApiServer server) throws InterruptedException {
        // BASE_URL is static, so overriding it sends every app request to the port the local
        // server picked.
        AppConstant.BASE_URL = "http://127.0.0.1:" + server.port() + "/casms/APIs/V1.1/";
        // Read before the splash is built, because a first run leaves the status at "1"; "0" means
        // first run.
        boolean firstRun = new MyPreference(RuntimeEnvironment.getApplication()).getStatus().equals("0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (firstRun) {
            // What Google Play services would do: start the token service so that a token arrives.
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        }
        // Up to 300 rounds of idle plus a 10 ms sleep, about 3 s. Idle runs main-thread work such
        // as onPostExecute callbacks, and the sleep gives background requests time; the loop ends
        // early once the splash finishes.
        for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return splash;
    }
}
