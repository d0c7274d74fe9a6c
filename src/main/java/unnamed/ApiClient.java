/*
 * Builds server URLs from BASE_URL and posts the push token with the app id, saving the number the
 * server answers in the "GCM" preferences. Results go to a static callback that any instance can
 * set, and sendToken reads that callback when it is called, not when the reply arrives.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The server's address, and the push token's registration with the server. */
public class ApiClient {

    public interface Callback {
        void onSuccess(String data);

        void onError(String data);

        void onFailure(String data);
    }

    /** The callback of the last ApiClient given one; the next sendToken reports to it. */
    private static Callback callback;

    public static String getUrl(String path) {
        // The path is appended as given, so it needs its leading slash: "/token" gives BASE_URL
        // followed by /token.
        return AppConfig.BASE_URL + path;
    }

    public void setCallback(Callback callback) {
        // The field is static, so setting it through any instance replaces it for every later
        // sendToken.
        ApiClient.callback = callback;
    }

    /**
     * Posts the token. The server's answer, the number it keeps for this token, is saved in the
     * "GCM" preferences under SAVED_TOKEN_KEY. A server error calls onError, no answer onFailure;
     * either way the token stored under TOKEN_KEY is cleared first, so that the next registration
     * sends it again.
     */
    public static void sendToken(final Context context, String token) {
        // Captured now, so a setCallback made while the request is in flight does not redirect
        // this reply.
        final Callback listener = callback;
        RequestFactory.createSecondary(getUrl("/token"))
                .addParam(AppConfig.APP_ID_PARAM, "" + AppConfig.APP_ID)
                .addParam(AppConfig.TOKEN_KEY, token)
                .build()
                .enqueue(new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives a default instead of throwing when the field is absent,
                        // so such an answer still counts as success and overwrites the saved
                        // number.
                        String number = response.optString(AppConfig.NUMBER_KEY);
                        context.getSharedPreferences("GCM", Context.MODE_PRIVATE).edit()
                                .putString(AppConfig.SAVED_TOKEN_KEY, number).apply();
                        if (listener != null) listener.onSuccess(number);
                    }

                    @Override
                    public void onError(RequestError error) {
                        context.getSharedPreferences("GCM", Context.MODE_PRIVATE).edit()
                                .putString(AppConfig.TOKEN_KEY, "").commit();
                        if (listener == null) return;
                        // RequestFactory keeps status at 0 until a status is read, so 0 means the
                        // request got no answer and goes to onFailure; any read status goes to
                        // onError.
                        if (error.status == 0) listener.onFailure(error.toString());
                        else listener.onError(error.toString());
                    }
                });
    }
}
