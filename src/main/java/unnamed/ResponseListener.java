/*
 * Receives an enqueued request's parsed answer or its RequestError, on the main thread.
 */
package unnamed;

import org.json.JSONObject;

/** Gets a request's outcome on the main thread. */
public interface ResponseListener {
    void onResponse(JSONObject response);

    void onError(RequestError error);
}
