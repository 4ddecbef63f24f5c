/*
 * Backs an ExpandableListView whose group titles come from an ordered list, with each title mapped
 * to its child strings. Group and child lookups both go through the title: the group position
 * picks a title from the list, and that title picks the child list from the map. Every title
 * therefore needs a map entry. Rows reuse convertView when one is given and otherwise inflate the
 * layouts passed to the constructor. The group row shows an arrow drawable that changes with its
 * expanded state.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tellevex.earnezy.R;

import java.util.HashMap;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    /**
     * Holds only the title view of the group row bound most recently, since each getGroupView call
     * overwrites it.
     */
    private TextView listTitleTextView;
    /**
     * childLayout is inflated for child rows and groupLayout for group rows. Each must contain the id
     * looked up for it below.
     */
    private int childLayout;
    private int groupLayout;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       HashMap<String, List<String>> expandableListDetail, int childLayout, int groupLayout) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.childLayout = childLayout;
        this.groupLayout = groupLayout;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Example: titles ["A","B"] with a map entry B→["x","y"] make getChild(1, 1) return "y".
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is only the child's position inside its group, so children of different
        // groups share ids; this matches hasStableIds returning false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        // A null convertView means there is no view to recycle, so the child layout is inflated
        // without a parent.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(childLayout, null);
        }

        TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A title with no map entry makes get return null, and calling size on it throws
        // NullPointerException.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, like the child rows, so the view is not attached here.
            convertView = layoutInflater.inflate(groupLayout, null);
        }

        listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);

        // Expanded groups get the bottomh drawable on the right edge and collapsed groups get uph.
        // It is set on every call because a recycled view may still carry the other state.
        if (isExpanded) {
            listTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.bottomh, 0);

        } else {
            listTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.uph, 0);

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list that these ids may not identify the same item after the
        // data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child row can be selected.
        return true;
    }
}
