/*
 * Binds TopMenu entries to a menu row layout, showing each entry's name and a drawable resource
 * taken from the item.
 */
package com.norvirex.norvirex.adapters;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.TopMenu;
import com.norvirex.jcc.R;

import java.util.List;

public class TopMenuAdapter extends BaseQuickAdapter<TopMenu, BaseViewHolder> {
    List<TopMenu> menus;

    public TopMenuAdapter(List<TopMenu> list) {
        super(R.layout.raw_dashboard_top_menu_item, list);
        menus = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopMenu item) {
        helper.setText(R.id.tvName, item.getName());
        ImageView imgLogo = helper.getView(R.id.ivLogo);
        // The item supplies a resource id, so no image loading happens here.
        imgLogo.setImageResource(item.getResImageId());

        // Every row after the first is recolored to white_light, while position 0 keeps the text
        // color set in the layout.
        if (helper.getLayoutPosition() > 0) {
            helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.white_light));
        }
    }
}
