/*
 * Binds each NotificationModel into a raw_notification row for a BaseQuickAdapter list. convert
 * builds the message in stages: it puts a quiz or poll title before admin newsfeed messages,
 * replaces a "((time))" placeholder with the formatted time, and then either highlights the link
 * text and time with spans or renders the message as HTML. It also loads the sender photo, opens
 * that photo when it is tapped, and tints the card by read status. removeItem drops a row from the
 * adapter's data and animates its removal.
 */
package com.norvirex.norvirex.notification;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.NotificationModel;
import com.norvirex.jcc.R;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NotificationModel, BaseViewHolder> {

    private Context context;
    private List<NotificationModel> notifications;

    public NotificationAdapter(Context context, List<NotificationModel> notifications) {
        super(R.layout.raw_notification, notifications);
        this.notifications = notifications;
        this.context = context;
    }

    /**
     * The base adapter calls this for each bound row; the plain text set on tvMag here is replaced
     * further down by the spanned or HTML form of msg.
     */
    @Override
    protected void convert(BaseViewHolder helper, final NotificationModel item) {

        helper.setText(R.id.tvMag, item.getNotificationMsg().trim());
        helper.setText(R.id.tvAgo, item.getAgo());


        String msg = item.getNotificationMsg().trim();

        String linkText = item.getLinkText();
        TextView tvMag = helper.getView(R.id.tvMag);
        String srtTime = item.getTime();

        boolean isAdminQuiz = false;
        // Both flags need the type ADMIN_NEWSFEED, and the link text is compared with "quiz" or
        // "poll" ignoring case, so at most one of the two flags can be true.
        if (item.getType().equalsIgnoreCase("ADMIN_NEWSFEED") && item.getLinkText().equalsIgnoreCase("quiz")) {
            isAdminQuiz = true;
        }

        boolean isAdminPoll = false;
        if (item.getType().equalsIgnoreCase("ADMIN_NEWSFEED") && item.getLinkText().equalsIgnoreCase("poll")) {
            isAdminPoll = true;
        }

        if (isAdminQuiz) {
            // The prefix shifts every later index, so the span positions below are all computed
            // from this final string.
            msg = context.getString(R.string.quiz_title) + " " + msg;
        } else if (isAdminPoll) {
            msg = context.getString(R.string.poll_title) + " " + msg;
        }

        // Replace the "((time))" placeholder with the formatted notification time
        if (!AppUtils.isEmpty(srtTime) && msg.contains("((time))")) {
            // Converts the pattern yyyy-MM-dd'T'HH:mm:ss into day, short month and 12-hour time;
            // srtTime keeps the formatted value so it can be found again for styling below.
            srtTime = AppUtils.formatDate(srtTime, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, hh:mm a");
            Logger.d("TIME " + srtTime);
            msg = msg.toString().replace("((time))", srtTime);

        }

        if (!AppUtils.isEmpty(linkText) && msg.contains(linkText)) {

            // Only the first occurrence is styled: for msg "Join the quiz now" and linkText
            // "quiz", pos is 9 and the span covers 9 to 13.
            int pos = msg.indexOf(linkText);
            Logger.d("POS " + helper.getLayoutPosition() + "   " + linkText + " INDEXT " + msg.indexOf(linkText) + "  LAST INDEX " + msg.lastIndexOf(linkText));
            SpannableString spanString = new SpannableString(msg);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_background_color)), pos, pos + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pos, pos + linkText.length(), 0);

            // If no placeholder was replaced, srtTime still holds the raw value; when that value
            // is absent from msg, indexOf returns -1 and the time span is skipped.
            if (!AppUtils.isEmpty(srtTime)) {
                int time = msg.indexOf(srtTime);
                if (time >= 0) {
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_text)), time, time + srtTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), time, time + srtTime.length(), 0);
                }
            }

            tvMag.setText(spanString, android.widget.TextView.BufferType.SPANNABLE);
            // LinkMovementMethod lets the TextView pass taps to clickable spans; the spans set
            // above only change colour and weight.
            tvMag.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without a matching link text the message is parsed as HTML, so any markup in it is
            // rendered rather than shown as text.
            tvMag.setText(Html.fromHtml(msg));
        }


        ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        if (AppUtils.isEmpty(item.getPhoto())) {
            // An empty URL with default_player as placeholder shows the default image, while a
            // real photo passes -1 for no placeholder resource.
            AppUtils.loadImage(mContext, "", imgPlayer, true, true, R.drawable.default_player, false, null, "", "");
        } else {
            AppUtils.loadImage(mContext, item.getPhoto(), imgPlayer, true, true, -1, false, null, "", "");
        }

        // Registers imgPlayer for the base adapter's item-child click callback.
        helper.addOnClickListener(R.id.imgPlayer);

        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is final, so the listener reads this row's photo when the tap happens.
                AppUtils.showImage(context, item.getPhoto());
            }
        });

        CardView cardView = helper.getView(R.id.card_view);

        // Status is compared ignoring case, and any value other than UNREAD gets a white card.
        if (item.getStatus().equalsIgnoreCase("UNREAD")) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.unread_notification));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

    }


    public void removeItem(int position) {
        // Positions past the end are ignored; notifyItemRemoved tells the RecyclerView that only
        // this row went away, so later rows shift up with animation.
        if (getData().size() > position) {
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }
}
