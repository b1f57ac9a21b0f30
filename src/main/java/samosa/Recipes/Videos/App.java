/*
 * Holds the process-wide interstitial ad and tells screens what happened to it through broadcasts.
 * onCreate picks one of two load paths from AppConstant.isLoadAdWithPolicy. initAd loads an ad and
 * shows it as soon as it loads unless isLoad is set. requestAd reloads after every close and, on
 * close or load failure, calls sendbrodcast so the screen selected by screenindex can go on. The
 * static fields isOpen, isLoad and screenindex are shared with the activities, which set them
 * before asking for ads.
 */
package samosa.Recipes.Videos;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import samosa.Recipes.Videos.utils.AppConstant;

public class App extends Application {

    /**
     * Set in onCreate; getInstance returns null until that has run.
     */
    private static App app;
    public InterstitialAd interstitial;
    /**
     * True while an interstitial is on screen or the user has left the app from it; while set,
     * showAd does not show another.
     */
    public static boolean isOpen = false;

    public static String ONSHOWADBRODCAST1 = "ShowAdBrodcast1";
    public static String ONSHOWADBRODCAST2 = "ShowAdBrodcast2";
    public static String ONSHOWADBRODCAST3 = "ShowAdBrodcast3";

    public static String ONSHOWADBRODCAST10 = "ShowAdBrodcast10";
    public static String ONSHOWADBRODCAST20 = "ShowAdBrodcast20";
    public static String ONSHOWADBRODCAST30 = "ShowAdBrodcast30";


    /**
     * Picks the action sent by sendbrodcast (1 to 3) or sendbrodcastwioutpolicy (10 to 30); any
     * other value sends nothing.
     */
    public static int screenindex = 1;
    /**
     * Counts showAd calls; odd counts try to show the ad, even counts go straight to the
     * broadcast.
     */
    int countAdd;
    /**
     * While true, initAd's listener does not show an ad the moment it loads; it becomes true once
     * an ad from initAd closes.
     */
    public static boolean isLoad = false;

    public static App getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;

        if (!AppConstant.isLoadAdWithPolicy) {
            initAd();
        } else {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.admodfull));
            requestAd();
        }
    }

    /**
     * Loads a fresh ad and attaches a listener; since onAdClosed calls this again, every closed ad
     * is followed by a new load.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                isOpen = true;
                Log.e("", "onAdOpened");
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
                isOpen = false;
                // Reloads right away so the next showAd call has an ad ready.
                requestAd();
                Log.e("", "onAdClosed");

                // Closing the ad tells the waiting screen to go on.
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("", "onAdFailedToLoad" + i);
                // A failed load also releases the waiting screen, so it does not wait for an ad
                // that will not arrive.
                sendbrodcast();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("", "onAdLeftApplication");
                isOpen = true;
            }
        });
    }

    /**
     * Sends one of three actions chosen by screenindex; only receivers registered for that action
     * react.
     */
    public void sendbrodcast() {
        if (screenindex == 1) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST1));
        } else if (screenindex == 2) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST2));
        } else if (screenindex == 3) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST3));
        }
    }

    public void sendbrodcastwioutpolicy() {
        if (screenindex == 10) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST10));
        } else if (screenindex == 20) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST20));
        } else if (screenindex == 30) {
            sendBroadcast(new Intent(ONSHOWADBRODCAST30));
        }
    }


    /**
     * Example: the first call makes countAdd 1 and shows the ad only if it is loaded and none is
     * open; the second call makes it 2 and only broadcasts; the third tries to show again.
     */
    public void showAd() {
        countAdd++;
        if (countAdd % 2 == 1) {
            Log.e("", "interstitial.isLoaded()->" + interstitial.isLoaded());
            if (interstitial.isLoaded() && !isOpen) {
                interstitial.show();
            }
        } else {
            sendbrodcast();
        }
    }


    /**
     * Creates a new interstitial on each call, replacing the field's earlier one, and shows it on
     * load unless isLoad is true; this listener sends no broadcast on close or failure.
     */
    public void initAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admodfull));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!isLoad) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After an ad from this path closes, later loads stay hidden until an activity
                // clears isLoad.
                isLoad = true;
                isOpen = false;
            }

        });
    }

}
