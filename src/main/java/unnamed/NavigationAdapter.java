/*
 * Feeds a list of categories to an ExpandableListView. Each category's key is a group row in the
 * platform's one-line group layout, and each sub item's key and value fill the platform's two-line
 * layout. Ids are positions and are not stable, and children cannot be selected. The list passed
 * in is read directly, so changes to it need a notify call on the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

/** Each category's key as a group, and each of its sub items' key and value as a child. */
public class NavigationAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<AppCategory> categories;

    /**
     * The list view argument is accepted but not stored.
     */
    public NavigationAdapter(Context context, ArrayList<AppCategory> categories, ExpandableListView listView) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws for a category whose sub items were never set; give such a category an empty
        // list.
        return categories.get(groupPosition).getSubItems().size();
    }

    @Override
    public AppCategory getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public AppItem getChild(int groupPosition, int childPosition) {
        // Both positions must be in range; a child index past the sub items throws from the list.
        return getGroup(groupPosition).getSubItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view when the list passes one, and otherwise inflates a new row.
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getKey());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        AppItem item = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getKey());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getValue());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Since no child is selectable, a tap on a sub item does nothing here.
        return false;
    }
}
