/*
 * The offline message text and the privacy page address, built from BASE_URL.
 */
package unnamed;

public class Constants {
    public static final String networkErrorMessage = "No internet connection. Connect and try again.";
    public static final String siteUrl = AppConfig.BASE_URL + "/privacy";
}
