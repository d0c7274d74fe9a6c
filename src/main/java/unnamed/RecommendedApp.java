/*
 * Carries one recommended app's name, link, subtitle and image fields. RecommendedAppsAdapter
 * reads the name for the tile and parses the link as a URI when the tile is tapped. Only name,
 * link and subtitle have getters; the three image fields are set but never read back in this
 * class.
 */
package unnamed;

/** An app the server recommends; subtitle holds its "type", which picks the card it shows in. */
public class RecommendedApp {
    private String name;
    private String defaultImage;
    private String icon2;
    private String icon3;
    private String link;
    private String subtitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
