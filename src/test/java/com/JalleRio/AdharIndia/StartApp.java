/*
 * Prints FirstActivity's start screen once its loader is hidden: the title, then each tile list as
 * letter and heading, or a note when that list's card is hidden.
 */
package com.JalleRio.AdharIndia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.JalleRio.AdharIndia.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as README's start command runs it: the stand-in server up, FirstActivity
 * launched under Robolectric, and what its screen shows printed once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        final FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The loader goes GONE after a reply and also after a failure, so the lists printed below
        // show whichever happened.
        waitUntil(() -> screen.findViewById(R.id.progress_HistoryLoader).getVisibility() == View.GONE);
        System.out.println("== " + ((TextView) screen.findViewById(R.id.text_title)).getText());
        print(screen, "Topics", R.id.recycler_view_static, 0);
        print(screen, "New update", R.id.recycler_view_new_update_app, R.id.cardview_new_update);
        print(screen, "Trending", R.id.recycler_view_trading_app, R.id.cardview_treading);
    }

    private static void print(FirstActivity screen, String title, int listId, int cardId) {
        // A cardId of 0 means the list has no card to check, as for Topics.
        if (cardId != 0 && screen.findViewById(cardId).getVisibility() != View.VISIBLE) {
            System.out.println(title + ": (card hidden)");
            return;
        }
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println(title + ":");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is made and bound by hand for each position with view type 0, so every tile
            // prints without the list being laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View tile = holder.itemView;
            System.out.println("  [" + ((TextView) tile.findViewById(R.id.tile_letter)).getText() + "] "
                    + ((TextView) tile.findViewById(R.id.tile_heading)).getText());
        }
    }
}
