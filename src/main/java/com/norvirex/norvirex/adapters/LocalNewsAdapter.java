/*
 * Renders news entries as near-full-width cards showing a title, an HTML-formatted description, a
 * reformatted date and a media image. The width is computed once in the constructor and applied in
 * convert on every bind. The share icon is hidden and also registered as a child click target.
 */
package com.norvirex.norvirex.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.List;

public class LocalNewsAdapter extends BaseQuickAdapter<NewsFeed.News, BaseViewHolder>
        implements View.OnClickListener {

    int cardWidth;


    public LocalNewsAdapter(Context context, List<NewsFeed.News> list) {
        super(R.layout.fragment_dashboard_news_item, list);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Card width is 97 percent of the screen width, truncated; for example, a 1080 px screen
        // gives 104760/100 = 1047 px.
        cardWidth = (width * 97) / 100;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsFeed.News item) {
        CardView cv = helper.getView(R.id.main_card);
        cv.getLayoutParams().width = cardWidth;

        helper.setText(R.id.tvTitle, item.getTitle());
        // Html.fromHtml turns markup in the description into styled text rather than showing raw
        // tags.
        helper.setText(R.id.tvDescription, Html.fromHtml(item.getDescription()));

        // Converts the ISO-style timestamp into a string with the day, the full month name and the
        // year.
        String dt = AppUtils.changeDateFormat(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMMM, yyyy");
        helper.setText(R.id.tvDate, dt);
        ImageView imgShare = helper.getView(R.id.imgShare);
        imgShare.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.imgShare);
        AppUtils.loadImageFromUrl(mContext, item.getMediaUrl(), helper.getView(R.id.imgMedia), false, false, -1, false, null, "l", "news_media/");
    }


    @Override
    public void onClick(View view) {
        // Only the share icon's id is acted on, and only by writing a log line.
        if (view.getId() == R.id.imgShare) {
            Logger.d("SHARE CLICKED ");
        }
    }
}
