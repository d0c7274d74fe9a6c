/*
 * Holds one inbox entry's title, message, link and image in final fields.
 * NotificationDatabaseManager, in the same package, reads link and image directly.
 */
package unnamed;

/** A pushed message kept in the inbox. */
public class NotificationInbox {
    final String title;
    final String msg;
    final String link;
    final String image;

    public NotificationInbox(String title, String msg, String link, String image) {
        this.title = title;
        this.msg = msg;
        this.link = link;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
