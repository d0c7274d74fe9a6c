/*
 * Collects the server address, app id and form field names shared by the request code. A change
 * here changes every request and the "GCM" preference keys.
 */
package unnamed;

/**
 * Names the app shares with its server, and BASE_URL, the one setting that says where the server
 * is: the stand-in server from stubs/ on this machine.
 */
public class AppConfig {
    /**
     * Every URL appends a path to this, so it carries no trailing slash.
     */
    public static final String BASE_URL = "http://127.0.0.1:8642";

    public static final String APP_ID_PARAM = "app_id";
    /**
     * Sent as text; callers concatenate it onto an empty string.
     */
    public static final int APP_ID = 1;
    public static final String CODE_PARAM = "code";

    public static final String APP_VERSION_KEY = "app_version";
    public static final double DEFAULT_APP_VERSION = 1.0;

    /** The push token: a "GCM" preference and the form field that sends it. */
    public static final String TOKEN_KEY = "token";
    /** The number the server answers for the token, saved in the "GCM" preferences. */
    public static final String SAVED_TOKEN_KEY = "saved_token";
    /** The field and header that carry that number. */
    public static final String NUMBER_KEY = "number";
}
