/*
 * Shows a list of child accounts in an AdapterView and narrows it by a search string. allChildren
 * keeps the full list given to the constructor, while children is what getCount, getItem and
 * getView read. The Filter builds a new matching list from allChildren on a background thread, and
 * publishResults swaps it into children before the redraw.
 */
package com.mobile.bonrix.nextrecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.model.ChildFullListModel;

import java.util.ArrayList;
import java.util.List;

public class FullChildListAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final List<ChildFullListModel> allChildren;
    /**
     * Starts as the same list object as allChildren and is replaced, never edited, by each filter
     * pass.
     */
    private List<ChildFullListModel> children;
    private Filter filter;

    public FullChildListAdapter(Context context, ArrayList<ChildFullListModel> childlist) {
        inflater = LayoutInflater.from(context);
        allChildren = childlist;
        children = childlist;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position within the current filtered list, so the same child can get a
        // different id after a search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view passed in is reused and only its text is reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fullchildlistrow, parent, false);
        }
        ChildFullListModel child = children.get(position);
        ((TextView) convertView.findViewById(R.id.txtchilddetail)).setText(
                child.getFirstName() + " " + child.getLastName() + " (" + child.getUserName() + ", Id " + child.getUserId() + ")"
                        + "\nMobile: " + child.getMobileNo() + "\nEmail: " + child.getEmail()
                        + "\nCompany: " + child.getCompanyName() + "\nAddress: " + child.getAddress()
                        + ", " + child.getCityName() + ", " + child.getStateName()
                        + "\nAadhaar: " + child.getAddharNo() + "\nPAN: " + child.getPanNo() + "\nGST: " + child.getGSTNo());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                // "-" stands for an empty search box: every child
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<ChildFullListModel> found = new ArrayList<ChildFullListModel>();
                    // Case is ignored by upper-casing both sides: typing " ram " becomes "RAM",
                    // which is found in "RAMESH" from a first name of Ramesh.
                    String text = constraint == null ? "-" : constraint.toString().trim().toUpperCase();
                    for (ChildFullListModel child : allChildren) {
                        // Only user name, first and last name, mobile, company and city are
                        // searched; email, address and the ID numbers are shown but never matched.
                        String all = (child.getUserName() + " " + child.getFirstName() + " " + child.getLastName() + " "
                                + child.getMobileNo() + " " + child.getCompanyName() + " " + child.getCityName()).toUpperCase();
                        if (text.equals("-") || all.contains(text)) {
                            found.add(child);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // This runs on the UI thread, so the list swap and the redraw happen together.
                    children = (List<ChildFullListModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
