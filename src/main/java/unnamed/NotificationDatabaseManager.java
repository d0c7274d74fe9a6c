/*
 * Keeps pushed messages in an inbox table of a version-1 SQLite database. One call inserts a
 * message with a category, the other reads every message back, newest first. Each call opens the
 * database through the helper and closes it afterwards, so no connection stays open between calls.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The inbox of pushed messages, in SQLite. */
public class NotificationDatabaseManager extends SQLiteOpenHelper {

    public NotificationDatabaseManager(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE inbox (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, msg TEXT, link TEXT, image TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addNotification(NotificationInbox notification, String category) {
        // Values go in as bound arguments, so quotes in a title or message do not change the
        // statement.
        getWritableDatabase().execSQL("INSERT INTO inbox (title, msg, link, image, category) VALUES (?, ?, ?, ?, ?)",
                new Object[]{notification.title, notification.msg, notification.link, notification.image, category});
        close();
    }

    /** The entries, newest first. */
    public ArrayList<NotificationInbox> getNotifications() {
        ArrayList<NotificationInbox> notifications = new ArrayList<>();
        // Category is stored but not read back. The id column only orders the rows: the highest
        // id, the latest insert, comes first.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT title, msg, link, image FROM inbox ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                notifications.add(new NotificationInbox(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        // Runs after try-with-resources has already closed the cursor.
        close();
        return notifications;
    }
}
