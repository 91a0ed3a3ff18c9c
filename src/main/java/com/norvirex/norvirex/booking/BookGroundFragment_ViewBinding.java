/*
 * Connects a BookGroundFragment to the views of its inflated layout. The constructor looks up each
 * view by id under source, assigns it to the fragment's field, and hooks three clickable views to
 * fragment methods; unbind reverses this. The binding must be built after the layout is inflated
 * and before the fragment reads a bound field. unbind must be called exactly once, when the view
 * is destroyed, after which the fields are null.
 */
package com.norvirex.norvirex.booking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class BookGroundFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; the check on it stops a second unbind.
     */
    private BookGroundFragment target;
    /**
     * Kept separately because unbind nulls the fragment's fields before it detaches the click
     * listeners.
     */
    private View viewBtnContact;
    private View viewBtnAction;
    private View viewBtnActionTwo;

    public BookGroundFragment_ViewBinding(final BookGroundFragment target, View source) {
        this.target = target;

        // A lookup throws when the id is absent under source or the view has another class, and
        // the quoted text names the field in the error. Fields and ids are paired as written, e.g.
        // rvMatches to recyclerView and txt_tour_title to txtContactTitle.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
        target.txtContactTitle = Utils.findRequiredViewAsType(source, R.id.txt_tour_title, "field 'txtContactTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lnr_btm = Utils.findRequiredViewAsType(source, R.id.lnr_btm, "field 'lnr_btm'", LinearLayout.class);
        View view;
        // The same view fills btnContact and gets the registerClicked listener. It is cast to
        // TextView, while btnAction and btnActionTwo are cast to Button, so the fragment's field
        // types must allow these casts.
        view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'registerClicked'");
        target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", TextView.class);
        viewBtnContact = view;
        // The debouncing listener ignores a click that comes before the main thread has handled
        // the previous debounced click, so quick repeated taps call registerClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerClicked();
            }
        });
        target.lnrTop = Utils.findRequiredViewAsType(source, R.id.lnrTop, "field 'lnrTop'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
        // No cast is made for viewEmpty; whatever view carries that id is stored.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'filterClicked'");
        target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
        viewBtnAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnActionTwo, "field 'btnActionTwo' and method 'contactUsClicked'");
        target.btnActionTwo = Utils.castView(view, R.id.btnActionTwo, "field 'btnActionTwo'", Button.class);
        viewBtnActionTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactUsClicked();
            }
        });
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tvTitleTwo, "field 'tvTitleTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        BookGroundFragment target = this.target;
        // Throws if the bindings were already cleared, so the fragment is never unbound twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.txt_error = null;
        target.txtContactTitle = null;
        target.mSwipeRefreshLayout = null;
        target.lnr_btm = null;
        target.btnContact = null;
        target.lnrTop = null;
        target.tvCount = null;
        target.tvSort = null;
        target.viewEmpty = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.ivImage = null;
        target.btnAction = null;
        target.btnActionTwo = null;
        target.tvTitleTwo = null;

        // By this point the fragment's own button fields are null, so the kept views are used. The
        // anonymous listeners capture the fragment, and detaching them stops the views from
        // keeping it alive.
        viewBtnContact.setOnClickListener(null);
        viewBtnContact = null;
        viewBtnAction.setOnClickListener(null);
        viewBtnAction = null;
        viewBtnActionTwo.setOnClickListener(null);
        viewBtnActionTwo = null;
    }
}
