/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** A request or response body. */
public class HttpEntity {
    final byte[] content;
    final String contentType;

    public HttpEntity(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    String text() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
