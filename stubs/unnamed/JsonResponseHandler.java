/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import org.json.JSONObject;

/** Callbacks of HttpClient.get, all on the main thread. */
public class JsonResponseHandler {
    public void onStart() {
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
