/*
 * Shows Player objects in a spinner, in both the closed view and the drop-down, by inflating a row
 * layout and writing the player's name into its android.R.id.text1 TextView. The constructor
 * copies the given list twice, once into ArrayAdapter and once into players. Later changes to the
 * caller's list therefore do not reach the adapter. getCount reads the local copy, while getItem
 * reads ArrayAdapter's copy.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class PlayerSpinnerAdapter extends ArrayAdapter<Player> {

    ArrayList<Player> players = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public PlayerSpinnerAdapter(Context context, int textViewResourceId,
                                ArrayList<Player> players) {
        super(context, textViewResourceId, new ArrayList<>(players));
        this.context = context;
        this.players.addAll(players);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createItemView(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return createItemView(convertView, position);
    }

    /**
     * Serves both getView and getDropDownView, so closed and open rows look the same. A fresh row
     * is inflated on every call, with no parent.
     */
    private View createItemView(View view, int position) {
        final Player player = getItem(position);
        View itemView;

        itemView = inflater.inflate(R.layout.raw_spinner_item_chart, null);

        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(player.getPlayerName());

        return itemView;
    }
}
