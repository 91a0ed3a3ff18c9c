/*
 * Feeds a fixed string array to a Spinner. Both the closed view and the dropdown rows are built
 * from the same dropdown layout, with its arrow and line hidden. Views are reused through a
 * ViewHolder stored in the view's tag, so each call only sets text and visibility. Item ids are
 * simply positions, and getView also records the position it last rendered.
 */
package com.norvirex.norvirex.login;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0 and is overwritten with each position passed to getView.
     */
    private int selectedPosition = 0;
    /**
     * Shown in array order, and getCount is its length.
     */
    String[] items;

    public SpinnerAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public TextView nameView;
        public TextView arrowView;
        public ImageView lineView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new view is inflated and its three children cached in a holder only when no recycled
        // view is offered; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, null);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.arrowView = (TextView) convertView.findViewById(R.id.txt_arrow);
            holder.lineView = (ImageView) convertView.findViewById(R.id.img_line);

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        // Text and visibility are set on every call because a reused view still holds the previous
        // item's state.
        holder.nameView.setText(items[position]);

        holder.arrowView.setVisibility(View.GONE);
        holder.lineView.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, null);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.arrowView = (TextView) convertView.findViewById(R.id.txt_arrow);
            holder.lineView = (ImageView) convertView.findViewById(R.id.img_line);

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        holder.nameView.setText(items[position]);

        holder.arrowView.setVisibility(View.GONE);
        // Besides recording selectedPosition, gray arrow text is the only difference from
        // getDropDownView, even though the arrow is hidden here as well.
        holder.arrowView.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        holder.lineView.setVisibility(View.GONE);

        selectedPosition = position;
        return convertView;
    }
}
