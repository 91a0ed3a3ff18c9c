/*
 * Adapts a list of PlayerDataItem to a spinner. The closed spinner and its drop-down rows are
 * built by one shared helper, which inflates the given row layout and writes the player's name
 * into the row's android.R.id.text1 view.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.PlayerDataItem;

import java.util.List;

/**
 * Spinner of the wagon-wheel chart's batsmen or bowlers; a row shows the player's name.
 */
public class WagonPlayerAdapter extends ArrayAdapter<PlayerDataItem> {
    private LayoutInflater inflater;
    private int layoutResId;

    public WagonPlayerAdapter(Context context, int layoutResId, List<PlayerDataItem> players) {
        super(context, layoutResId, players);
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    /**
     * convertView is ignored, so every call inflates a new row. The layout must contain an
     * android.R.id.text1 of this project's TextView type, or the cast throws a ClassCastException.
     */
    private View createItemView(int position, ViewGroup parent) {
        View itemView = inflater.inflate(layoutResId, parent, false);
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getPlayerName());
        return itemView;
    }
}
