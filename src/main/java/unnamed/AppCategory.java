/*
 * Holds one Home category: its key, which NavigationAdapter shows as a group label, and the sub
 * items listed under it. Id and image are stored but never read back here.
 */
package unnamed;

import java.util.ArrayList;

/** A category of the Home screen with its sub items. */
public class AppCategory {
    private int id;
    private String key;
    private String image;
    private ArrayList<AppItem> subItems;

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Null until set. NavigationAdapter counts this list, so set it, even to an empty list, before
     * the adapter sees the category.
     */
    public ArrayList<AppItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(ArrayList<AppItem> subItems) {
        this.subItems = subItems;
    }
}
