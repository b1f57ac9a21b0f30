/*
 * On each token refresh, the current token goes out as extra "token" in a local broadcast with
 * action "tokenReceiver", which only receivers registered inside this process get.
 */
package samosa.Recipes.Videos.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/** Hands each new push token to SplashActivity's "tokenReceiver". */
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent("tokenReceiver");
        intent.putExtra("token", FirebaseInstanceId.getInstance().getToken());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
