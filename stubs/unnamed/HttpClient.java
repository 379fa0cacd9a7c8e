/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous GET: onStart() runs at once, the request runs on a background thread, and
 * onSuccess() (a JSON object) or onFailure() runs on the main thread.
 */
public class HttpClient {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final HttpExecutor executor = new DefaultHttpExecutor();

    public void get(String url, RequestParams params, JsonResponseHandler handler) {
        String fullUrl = (url.endsWith("?") ? url : url + "?") + encode(params.pairs);
        Handler mainThread = new Handler(Looper.getMainLooper());
        handler.onStart();
        BACKGROUND.execute(() -> {
            HttpResponse response;
            try {
                response = executor.execute(new HttpRequest("GET", fullUrl));
            } catch (IOException e) {
                mainThread.post(() -> handler.onFailure(0, new Header[0], null, e));
                return;
            }
            String body = response.getEntity().text();
            mainThread.post(() -> {
                if (response.statusCode >= 300) {
                    handler.onFailure(response.statusCode, response.headers, body,
                            new IOException("HTTP " + response.statusCode));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    handler.onFailure(response.statusCode, response.headers, body, e);
                    return;
                }
                handler.onSuccess(response.statusCode, response.headers, json);
            });
        });
    }

    static String encode(List<NameValuePair> pairs) {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.value, StandardCharsets.UTF_8));
        }
        return query.toString();
    }
}
