/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A form body, application/x-www-form-urlencoded. */
public class UrlEncodedFormEntity extends HttpEntity {
    public UrlEncodedFormEntity(List<NameValuePair> pairs) {
        super(HttpClient.encode(pairs).getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }
}
