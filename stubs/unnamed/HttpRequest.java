/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

public class HttpRequest {
    final String method;
    final String url;
    HttpEntity entity;

    public HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
