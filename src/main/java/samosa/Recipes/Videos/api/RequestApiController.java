/*
 * Each constructor call sends one HTTP request on AsyncTask's thread pool and reports back on the
 * main thread. In the background, request turns the map into a URL-encoded form. It sends that
 * form as the body for exactly "POST" and appends it to the url string for any other method, then
 * returns the UTF-8 body of a 2xx answer. An IOException, including the one raised for a non-2xx
 * status, becomes the result instead. requestLoading and requestCode reach the listener unchanged.
 */
package samosa.Recipes.Videos.api;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one request as soon as it is made: the map's "url" is the address and every other entry
 * a form field. The answer reaches the listener on the main thread.
 */
public class RequestApiController {

    public interface AsyncTaskCompleteListener {
        void onTaskCompleted(String response, boolean requestLoading, int requestCode);

        void onError(Object object, boolean requestLoading, int requestCode);
    }

    public RequestApiController(Context context, final Map<String, String> map, final boolean requestLoading,
                                final int requestCode, final String method, final AsyncTaskCompleteListener listener) {
        // THREAD_POOL_EXECUTOR lets several controllers run at once instead of queuing on
        // AsyncTask's single serial executor.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return request(map, method);
                } catch (IOException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof String) {
                    listener.onTaskCompleted((String) result, requestLoading, requestCode);
                } else {
                    listener.onError(result, requestLoading, requestCode);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String request(Map<String, String> map, String method) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!entry.getKey().equals("url")) {
                // Example: {url, apackage="a b", dtype="Android"} gives
                // "apackage=a+b&dtype=Android" in the map's iteration order; "&" goes only between
                // fields, so a map holding only url gives an empty form.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        boolean post = method.equals("POST");
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? map.get("url") : map.get("url") + form)
                .openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        // Only 2xx passes: a 404 becomes IOException("HTTP 404"), which doInBackground returns, so
        // the listener's onError receives it.
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
