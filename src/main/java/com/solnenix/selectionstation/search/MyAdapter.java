/*
 * A search result list backed by a full list of names and a shown subset. Until the first
 * filtering, the shown list is the full one. The filter, built on first use, matches names against
 * the typed text and swaps in the subset. It then hands the subset to the listener and refreshes
 * the rows.
 */
package com.solnenix.selectionstation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solnenix.selectionstation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: the game names that contain the typed text, one row (tv_ss) each. After
 * each filtering the shown list is handed to the FilterListener.
 */
public class MyAdapter extends BaseAdapter implements Filterable {

    private final List<String> all;
    /**
     * Replaced, never edited, by each filtering; getCount and getView read it.
     */
    private List<String> shown;
    private final Context context;
    private final FilterListener listener;
    private Filter filter;

    public MyAdapter(List<String> list, Context context, FilterListener listener) {
        this.all = list;
        this.shown = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_ss)).setText(shown.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once so repeated filter calls reuse it.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Matching ignores case and surrounding spaces, so " Ab" matches "Fab Game";
                    // empty or null text matches every name.
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    List<String> found = new ArrayList<>();
                    for (String name : all) {
                        if (name.toLowerCase().contains(text)) {
                            found.add(name);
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
                    // This runs on the main thread, so shown is swapped here before the rows are
                    // redrawn.
                    shown = (List<String>) results.values;
                    if (listener != null) {
                        // The listener sees the new list before notifyDataSetChanged redraws.
                        listener.getFilterData(shown);
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
