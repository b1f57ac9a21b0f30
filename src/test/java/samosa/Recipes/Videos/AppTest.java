/*
 * Robolectric checks of the application's ad broadcasts: each test sets the static
 * App.screenindex, calls App methods and reads back the broadcast actions that the shadow
 * application recorded.
 */
package samosa.Recipes.Videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final App app = App.getInstance();

    /**
     * Returns the actions sent so far and clears them, so each call sees only broadcasts made
     * since the previous one.
     */
    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void showAdShowsOnOddCallsAndBroadcastsOnEvenCalls() {
        App.screenindex = 1;
        // Runs work already posted to the main looper, so showAd starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        app.showAd();
        assertFalse(app.interstitial.isLoaded());
        assertEquals(1, sent().size());
        shadowOf(Looper.getMainLooper()).idle();
        app.showAd();
        assertTrue(app.interstitial.isLoaded());
        assertEquals(1, sent().size());
    }

    @Test
    public void broadcastsFollowScreenIndex() {
        // Both methods run for every index, yet six actions are expected, one for each index other
        // than 4: index 4 sends nothing and no index sends twice.
        for (int index : new int[] {1, 2, 3, 4, 10, 20, 30}) {
            App.screenindex = index;
            app.sendbrodcast();
            app.sendbrodcastwioutpolicy();
        }
        // screenindex is static, so it goes back to 1 for the other tests.
        App.screenindex = 1;
        assertEquals(Arrays.asList("ShowAdBrodcast1", "ShowAdBrodcast2", "ShowAdBrodcast3",
                "ShowAdBrodcast10", "ShowAdBrodcast20", "ShowAdBrodcast30"), sent());
    }
}
