/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Query parameters of a GET, in the order they were put. */
public class RequestParams {
    final List<NameValuePair> pairs = new ArrayList<>();

    public void put(String key, String value) {
        pairs.add(new NameValuePair(key, value));
    }
}
