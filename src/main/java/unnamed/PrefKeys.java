/*
 * Names the keys under which screens and loaders keep strings in PreferenceStore. The values must
 * stay distinct, because two constants with one value would overwrite each other's setting.
 */
package unnamed;

/** Keys of the values kept in PreferenceStore. */
public class PrefKeys {
    public static final String RECOMMENDED_JSON = "recommended_json";
    public static final String RECOMMENDED_DATE = "recommended_date";
    public static final String CACHED_DATA_KEY = "cached_data";
    public static final String LAST_FETCH_KEY = "last_fetch";
    public static final String AD_ID = "ad_id";
    public static final String USER_TYPE = "user_type";
    public static final String AD_MODE_KEY = "ad_mode";
    public static final String LAST_UPDATE_DATE = "last_update_date";
    public static final String DETAIL_URL_KEY = "detail_url";
    public static final String DETAIL_HEADING_KEY = "detail_heading";
}
