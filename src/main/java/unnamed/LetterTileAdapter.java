/*
 * Binds a list of heading strings to tiles inflated from letter_tile, each showing the heading's
 * uppercased first letter and the heading. A tap calls the listener with the holder's current
 * adapter position. Subclasses such as RecommendedAppsAdapter use that position to find the item
 * in their own list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.JalleRio.AdharIndia.R;

import java.util.ArrayList;

/** A tile per heading: its first letter in a circle above the heading. A tap reports the position. */
public class LetterTileAdapter extends RecyclerView.Adapter<LetterTileAdapter.TileHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<String> headings;
    private final ItemClickListener listener;

    public LetterTileAdapter(Context context, ArrayList<String> headings, ItemClickListener listener) {
        this.context = context;
        // The list is kept by reference, not copied; after changing it, call a notify method so
        // the tiles follow.
        this.headings = headings;
        this.listener = listener;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.letter_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final TileHolder holder, int position) {
        String heading = headings.get(position);
        // An empty heading gets no letter instead of failing in substring; "apple" shows "A".
        holder.letter.setText(heading.isEmpty() ? "" : heading.substring(0, 1).toUpperCase());
        holder.heading.setText(heading);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, because the bound position goes stale after
                // moves. It is RecyclerView.NO_POSITION (-1) if the item was removed before the
                // tap.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return headings.size();
    }

    /**
     * Looks up both text views once per inflated tile, so binding does no lookups.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView heading;

        TileHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.tile_letter);
            heading = (TextView) itemView.findViewById(R.id.tile_heading);
        }
    }
}
