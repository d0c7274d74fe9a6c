/*
 * Collects form fields and headers for one URL through chained calls. enqueue then starts a new
 * thread that posts them URL-encoded and parses the reply body as a JSON object. The outcome is
 * posted to the main looper, so listeners may touch views. build and setPriority return the same
 * object, and each enqueue sends its own request on its own thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * An HTTP POST of form fields and headers. enqueue sends it on a background thread and hands the
 * JSON answer, or what went wrong, to the listener on the main thread.
 */
public class RequestFactory {
    private final String url;
    /**
     * Insertion order is kept, so fields go out in the order they were added; adding a key again
     * replaces its value but keeps its first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private RequestFactory(String url) {
        this.url = url;
    }

    public static RequestFactory createSecondary(String url) {
        return new RequestFactory(url);
    }

    public RequestFactory addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestFactory addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Every request is sent as soon as it is enqueued, whatever its priority. */
    public RequestFactory setPriority(Priority priority) {
        return this;
    }

    public RequestFactory build() {
        return this;
    }

    public void enqueue(final ResponseListener listener) {
        // Created on the calling thread but bound to the main looper, so enqueue can be called
        // from any thread.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = send();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final RequestError error) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    private JSONObject send() throws RequestError {
        // Stays 0 until the server's status is read. Failures before that report 0, and a body
        // that fails to parse after a 200 reports 200.
        int status = 0;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // String.valueOf turns a null value into the text "null" instead of failing. The
                // fields a=1 and b="x y" become a=1&b=x+y.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Set before the custom headers, so a Content-Type added with addHeader replaces it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            status = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, becomes an error carrying the
            // server's reason text.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RequestError(status, connection.getResponseMessage());
            }
            try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next return the whole stream as one token; an empty body
                // throws NoSuchElementException, which is caught below.
                return new JSONObject(body.useDelimiter("\\A").next());
            }
        } catch (IOException | JSONException | NoSuchElementException e) {
            // Network, parse and empty-body failures all become a RequestError. The RequestError
            // thrown for a bad status passes through unchanged, since it is none of these types.
            throw new RequestError(status, e.toString());
        }
    }
}
