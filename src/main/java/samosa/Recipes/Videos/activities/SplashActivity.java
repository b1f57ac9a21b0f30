/*
 * Launch screen that reports the install to the backend, fetches the ad policy and then opens
 * MainTabActivity. When the stored status is "0", it waits for a "tokenReceiver" local broadcast,
 * posts the token to installsAPI and then calls updatefirebase; otherwise it calls updatefirebase
 * directly. The AdsAPI reply sets AppConstant.isLoadAdWithPolicy. In policy mode the splash
 * registers breciver for App.ONSHOWADBRODCAST1 and then either shows the interstitial, whose close
 * or failure broadcast opens the main screen, or opens the main screen at once.
 */
package samosa.Recipes.Videos.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import samosa.Recipes.Videos.App;
import samosa.Recipes.Videos.R;
import samosa.Recipes.Videos.api.RequestApiController;
import samosa.Recipes.Videos.model.CategoryModel;
import samosa.Recipes.Videos.utils.AppConstant;
import samosa.Recipes.Videos.utils.AppUtils;
import samosa.Recipes.Videos.utils.L;
import samosa.Recipes.Videos.utils.MyPreference;

public class SplashActivity extends Activity implements RequestApiController.AsyncTaskCompleteListener {

    private final int REQUESTCODE_INSTALLAPI = 1;
    private final int REQUESTCODE_ADSAPI = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Stops initAd's show-on-load while the splash is up, until MainTabActivity clears it.
        App.isLoad = true;

        // Any error while reading the version only leaves the version text unset.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String version = String.format(getString(R.string.version), versionName);
            TextView versionView = findViewById(R.id.version_view);
            versionView.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
            MyPreference myPreference = new MyPreference(SplashActivity.this);
            // Only status "0" takes the token path; status becomes "1" before any token arrives,
            // so later launches call updatefirebase directly even if this run never gets a token.
            if (myPreference.getStatus() != null && myPreference.getStatus().equals("0")) {
                Log.d("App", "tokenReceiver called");
                myPreference.setStatus("1");
                LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("tokenReceiver"));
            } else {
                Log.d("App", "updatefirebase called");
                updatefirebase();
            }
        } else {
            // Offline, no request is made and the splash stays up showing the message.
            AppUtils.showMessage(getResources().getString(R.string.connection_lost_message), SplashActivity.this);
        }

        Log.e("TAG", "android.os.Build.SERIAL: " + Build.SERIAL);
    }

    /**
     * Posts package, token, device type and timestamp to installsAPI.php; the reply reaches
     * onTaskCompleted with REQUESTCODE_INSTALLAPI.
     */
    private void installsAPI(String token) {

        Log.d("App", "Token [" + token + "]");

        Map<String, String> map = new HashMap<String, String>();
        map.put("url", AppConstant.BASE_URL + "installsAPI.php?");
        map.put("apackage", getApplicationContext().getPackageName());
        Log.d("package", "" + getApplicationContext().getPackageName());
        map.put("token", token);
        map.put("dtype", "Android");
        map.put("time", String.valueOf(AppUtils.getTimeStamp()));
        new RequestApiController(this, map, true, REQUESTCODE_INSTALLAPI, "POST", this);
    }

    /**
     * A null token is ignored, so the flow waits for a later broadcast that carries one. The first
     * token unregisters it, so the install call runs once.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                LocalBroadcastManager.getInstance(SplashActivity.this).unregisterReceiver(this);
                installsAPI(token);
            }
        }
    };


    /**
     * In policy mode breciver was registered earlier, so it is unregistered first; the
     * IllegalArgumentException raised when it is not registered is caught. The method then starts
     * startClass with a CategoryModel named after the app and closes the splash.
     */
    private void startMainScreen(final Class<?> startClass) {
        L.e("");
        if (AppConstant.isLoadAdWithPolicy) {

            try {
                unregisterReceiver(breciver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        CategoryModel cm = new CategoryModel();
        // MainTabActivity reads this object back as its "category" extra.
        cm.name = getResources().getString(R.string.app_name);
        Intent intent = new Intent(getContext(), startClass);
        intent.putExtra("category", cm);
        startActivity(intent);
        finish();

    }

    private SplashActivity getContext() {
        return this;
    }


    /**
     * Shows the interstitial only in policy mode and only when an ad has already loaded. Its
     * close, load failure or even-count showAd call sends ONSHOWADBRODCAST1, since screenindex is
     * 1 here, and breciver turns that into startMainScreen. In every other case the main screen
     * opens at once.
     */
    public void next() {
        if (AppConstant.isLoadAdWithPolicy) {
            if (App.getInstance().interstitial.isLoaded()) {
                App.getInstance().showAd();
            } else {
                startMainScreen(MainTabActivity.class);
            }
        } else {
            startMainScreen(MainTabActivity.class);
        }

    }

    public void updatefirebase() {
        // getTimeInMillis gives the current epoch time in milliseconds, and setting time zones on
        // the calendar does not change it.
        java.util.Calendar cSchedStartCal = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cSchedStartCal.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        long lTime = cSchedStartCal.getTimeInMillis();

        Map<String, String> map = new HashMap<String, String>();
        map.put("url", AppConstant.BASE_URL + "AdsAPI.php?");
        map.put("apackage", getApplicationContext().getPackageName());
        map.put("time", String.valueOf(lTime));


        L.e("apackage--> " + getApplicationContext().getPackageName());
        // The reply reaches onTaskCompleted with REQUESTCODE_ADSAPI.
        new RequestApiController(this, map, false, REQUESTCODE_ADSAPI, "POST", this);
    }

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        // The install reply's content is not read; every reply moves on to the ad-policy request.
        if (requestCode == REQUESTCODE_INSTALLAPI) {
            L.e("");
            updatefirebase();
        } else if (requestCode == REQUESTCODE_ADSAPI) {
            if (response != null) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    String msg = jobj.getString("msg");

                    // A msg of "All" in any letter case turns policy mode off, so next opens the
                    // main screen at once. Any other msg turns it on, resets screenindex to 1 and
                    // registers breciver before next may show the ad, so the close broadcast is
                    // caught.
                    if (msg.equalsIgnoreCase("All")) {
                        AppConstant.isLoadAdWithPolicy = false;
                    } else {
                        AppConstant.isLoadAdWithPolicy = true;
                        App.screenindex = 1;
                        registerReceiver(breciver,
                                new IntentFilter(App.ONSHOWADBRODCAST1));
                    }
                    next();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable answer is handled like a failed request, so the splash moves on.
                    onError(e, requestLoading, requestCode);
                }


            }
        }
    }

    /**
     * Opens the main screen when App broadcasts ONSHOWADBRODCAST1, once the interstitial closes or
     * fails to load.
     */
    BroadcastReceiver breciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startMainScreen(MainTabActivity.class);
        }
    };

    /**
     * A failed request, or an unreadable AdsAPI reply, registers breciver and calls next, which
     * follows isLoadAdWithPolicy as it stands at that moment, so the splash still moves on.
     */
    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {
        App.screenindex = 1;
        registerReceiver(breciver,
                new IntentFilter(App.ONSHOWADBRODCAST1));

        next();

    }

}
