/*
 * Holds one sub item of a Home category. NavigationAdapter reads its key and value into a child
 * row's two lines; sub id and image have no getters.
 */
package unnamed;

/** A sub item of a Home category: a key and its value. */
public class AppItem {
    private String subId;
    private String key;
    private String value;
    private String image;

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
