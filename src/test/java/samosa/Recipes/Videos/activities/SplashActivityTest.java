/*
 * Robolectric tests of SplashActivity, each against a fresh ApiServer, covering first and later
 * runs, the ad mode the server answers, a failed or unreadable ads answer, no network and the
 * version text. Each run goes through Start.launch, so a first run also starts the token service.
 */
package samosa.Recipes.Videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import samosa.Recipes.Videos.App;
import samosa.Recipes.Videos.R;
import samosa.Recipes.Videos.Start;
import samosa.Recipes.Videos.model.CategoryModel;
import samosa.Recipes.Videos.utils.AppConstant;
import samosa.Recipes.Videos.utils.MyPreference;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Mode argument that makes the server answer All for the app's package.
     */
    private static final String ALL = "samosa.Recipes.Videos=All";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    /**
     * Stops this test's server and restores the static policy flag, so the next test starts from
     * true.
     */
    @After
    public void stop() {
        server.stop();
        AppConstant.isLoadAdWithPolicy = true;
    }

    private SplashActivity run(String status, String... modes) throws Exception {
        server = new ApiServer(0, modes);
        // Stored before launch, because Start.launch reads it to decide whether this is a first
        // run.
        new MyPreference(app).setStatus(status);
        return Start.launch(server);
    }

    private static Intent mainScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunSendsTokenThenAdsRequestThenOpensMainScreen() throws Exception {
        Intent next = mainScreen(run("0", ALL));
        // A first run posts the install before asking for the ad mode; later runs skip
        // installsAPI.php.
        assertEquals(Arrays.asList("installsAPI.php", "AdsAPI.php"), server.requests);
        Map<String, String> install = server.installs.get(0);
        assertEquals("samosa.Recipes.Videos", install.get("apackage"));
        // The token is made once per process, so the install must carry the same one the token
        // service broadcast.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), install.get("token"));
        assertEquals("Android", install.get("dtype"));
        assertTrue(Long.parseLong(install.get("time")) > 0);
        assertEquals("Recipe Videos", ((CategoryModel) next.getSerializableExtra("category")).name);
        assertEquals("1", new MyPreference(app).getStatus());
    }

    @Test
    public void laterRunInModeAllTurnsPolicyOff() throws Exception {
        // Mode "aLL" must still turn the policy off, so the mode is matched without regard to
        // case.
        mainScreen(run("1", "samosa.Recipes.Videos=aLL"));
        assertEquals(Collections.singletonList("AdsAPI.php"), server.requests);
        assertFalse(AppConstant.isLoadAdWithPolicy);
    }

    @Test
    public void otherModeShowsInterstitialAndOpensMainScreenOnClose() throws Exception {
        mainScreen(run("1", "samosa.Recipes.Videos=Banner"));
        assertTrue(AppConstant.isLoadAdWithPolicy);
        // Mode Banner keeps the policy on; the "onAdOpened" log under an empty tag and the first
        // broadcast show that the interstitial path ran.
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.equals("onAdOpened")));
        assertEquals(App.ONSHOWADBRODCAST1, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void failedRequestStillOpensMainScreen() throws Exception {
        // With no modes the server answers AdsAPI.php with 404, which RequestApiController turns
        // into IOException("HTTP 404") and onError; the splash must still open the main screen.
        mainScreen(run("1"));
        assertEquals(Collections.singletonList("AdsAPI.php"), server.requests);
    }

    @Test
    public void offlineShowsMessageAndSendsNothing() throws Exception {
        SplashActivity splash = offline();
        assertEquals(app.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreadableAdsAnswerStillOpensMainScreen() throws Exception {
        SplashActivity splash = offline();
        // Called directly on the offline splash, which sent no request, to feed it an HTML body
        // with request code 2 as an answer that cannot be read.
        splash.onTaskCompleted("<html>Server error</html>", false, 2);
        shadowOf(Looper.getMainLooper()).idle();
        mainScreen(splash);
    }

    private SplashActivity offline() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return run("1", ALL);
    }

    @Test
    public void showsVersion() throws Exception {
        SplashActivity splash = run("1", ALL);
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.version_view)).getText().toString());
    }
}
