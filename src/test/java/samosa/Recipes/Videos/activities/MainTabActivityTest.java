/*
 * Robolectric tests of MainTabActivity opened with a "Desserts" category extra. They check its
 * custom action bar, banners and category fragment, the offline message, and interstitial handling
 * when the policy flag is off.
 */
package samosa.Recipes.Videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import samosa.Recipes.Videos.App;
import samosa.Recipes.Videos.R;
import samosa.Recipes.Videos.model.CategoryModel;
import samosa.Recipes.Videos.utils.AppConstant;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * isLoadAdWithPolicy is a static shared by every test in the process, so it goes back to its
     * initial true after each one.
     */
    @After
    public void restoreAdMode() {
        AppConstant.isLoadAdWithPolicy = true;
    }

    private ActivityController<MainTabActivity> open() {
        CategoryModel category = new CategoryModel();
        category.name = "Desserts";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        ActivityController<MainTabActivity> controller =
                Robolectric.buildActivity(MainTabActivity.class, intent.putExtra("category", category)).setup();
        // Runs work the activity posted to the main looper during setup, so tests see its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensCategoryUnderCustomBarWithBottomBanner() {
        MainTabActivity activity = open().get();
        assertTrue(activity.getSupportActionBar().getCustomView().findViewById(R.id.tvActionTitle) != null);
        assertEquals(View.GONE, activity.ivActionBtnBack.getVisibility());
        assertTrue(activity.adMobLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.lladvertiesB2.getVisibility());
        View fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent).getView();
        // VideoLatestFragment's view is a TextView holding the category name, so this shows the
        // extra reached the fragment.
        assertEquals("Desserts", ((TextView) fragment).getText().toString());
    }

    @Test
    public void offlineShowsMessageAndNoFragment() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes AppUtils.isNetworkAvailable return false; the activity must
        // then show the connection-lost toast and add no fragment.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainTabActivity activity = open().get();
        assertEquals(app.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent));
    }

    @Test
    public void withoutPolicyResumeShowsInterstitialOnce() {
        AppConstant.isLoadAdWithPolicy = false;
        ActivityController<MainTabActivity> controller = open();
        // With the policy off, opening already sets App.isLoad, yet the interstitial counts as
        // loaded only after a pause and resume with the looper idled.
        assertTrue(App.isLoad);
        assertFalse(App.getInstance().interstitial.isLoaded());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getInstance().interstitial.isLoaded());
    }

    @Test
    public void backButtonTitleAndHeaderBanner() {
        MainTabActivity activity = open().get();
        activity.setActionBarName("Soups");
        assertEquals("Soups", activity.tvActionTitle.getText().toString());
        activity.lladvertiesB2.setVisibility(View.VISIBLE);
        activity.hideHeaderBannerAd();
        assertEquals(View.GONE, activity.lladvertiesB2.getVisibility());
        // performClick fires the listener even though the button is GONE, so the back action can
        // be tested directly.
        activity.ivActionBtnBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
