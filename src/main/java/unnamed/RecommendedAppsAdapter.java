/*
 * Turns recommended apps into LetterTileAdapter headings, and answers a tile tap by opening that
 * app's link with a view intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Recommended apps as letter tiles of their names; a tap opens the app's link. The two last
 * arguments are taken as the callers pass them; nothing here reads them.
 */
public class RecommendedAppsAdapter extends LetterTileAdapter {

    public RecommendedAppsAdapter(final Context context, final ArrayList<RecommendedApp> apps, int count, String tag) {
        // The names are copied into a new list at construction, so later changes to apps do not
        // show as tiles. The tap still indexes apps by position, so both lists must keep the same
        // order.
        super(context, names(apps), new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A link that no installed app can handle makes startActivity throw
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
            }
        });
    }

    private static ArrayList<String> names(ArrayList<RecommendedApp> apps) {
        ArrayList<String> names = new ArrayList<>();
        for (RecommendedApp app : apps) {
            names.add(app.getName());
        }
        return names;
    }
}
