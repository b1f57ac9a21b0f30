/*
 * First screen after the splash. It shows the action-bar frame without a back button and, when
 * online, puts VideoLatestFragment for the received category into the tab content area. It clears
 * App.isLoad on create and on destroy. On every resume while isLoadAdWithPolicy is false, it asks
 * App.initAd for an interstitial that shows as soon as it loads.
 */
package samosa.Recipes.Videos.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import samosa.Recipes.Videos.App;
import samosa.Recipes.Videos.R;
import samosa.Recipes.Videos.fragments.VideoLatestFragment;
import samosa.Recipes.Videos.model.CategoryModel;
import samosa.Recipes.Videos.utils.AppConstant;
import samosa.Recipes.Videos.utils.AppUtils;

@SuppressLint("NewApi")
public class MainTabActivity extends BaseActionBarActivity {
    Fragment aFragment;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared so that initAd's listener shows the ad once it loads.
        App.isLoad = false;

        // Needs a "category" extra, which SplashActivity.startMainScreen puts; an intent without
        // extras would throw here.
        CategoryModel category = (CategoryModel) getIntent().getExtras().getSerializable("category");
        ivActionBtnBack.setVisibility(View.GONE);

        View view = inflater.inflate(R.layout.activity_main, null, false);
        rlAddView.addView(view);

        if (AppUtils.isNetworkAvailable(MainTabActivity.this)) {
            aFragment = VideoLatestFragment.getInstance(category);
            addFragments("FirstFrag", aFragment, true, true);
        } else {
            // Offline, no fragment is added and only the message appears.
            AppUtils.showMessage(getResources().getString(R.string.connection_lost_message), MainTabActivity.this);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConstant.isLoadAdWithPolicy) {
            Log.e("MyAd", "MainTabActivity");
            App.getInstance().initAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.isLoad = false;
    }

    /**
     * Replaces whatever is in android.R.id.tabcontent with the fragment, sliding it in from the
     * right when animate is true; commit schedules the change rather than running it at once.
     */
    public void addFragments(String tabName, Fragment fragment,
                             boolean animate, boolean add) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (animate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        ft.replace(android.R.id.tabcontent, fragment);
        ft.commit();

    }


}
