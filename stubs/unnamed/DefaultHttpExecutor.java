/*
 * Stand-in for the HTTP client library that the app names "unnamed", which no registry serves:
 * real HTTP on java.net. The system property "unnamed.host.<host>" (for example
 * -Dunnamed.host.api.example=http://127.0.0.1:8080) sends requests for that host to the given
 * base URL on this machine.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultHttpExecutor implements HttpExecutor {
    @Override
    public HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) resolve(request.url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(request.method);
        if (request.entity != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.entity.contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.entity.content);
            }
        }
        try {
            int status = connection.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new Header(field.getKey(), value));
                    }
                }
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(body);
                }
            }
            return new HttpResponse(status, headers.toArray(new Header[0]),
                    new HttpEntity(body.toByteArray(), connection.getContentType()));
        } finally {
            connection.disconnect();
        }
    }

    /** Applies the "unnamed.host.<host>" setting, keeping the path and query. */
    static URL resolve(String url) throws IOException {
        URL parsed = new URL(url);
        String base = System.getProperty("unnamed.host." + parsed.getHost());
        if (base == null) {
            return parsed;
        }
        String file = parsed.getFile();
        return new URL(base.replaceAll("/+$", "") + file);
    }
}
