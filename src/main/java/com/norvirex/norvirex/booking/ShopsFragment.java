/*
 * Supplies the shop-specific parts of a paged booking list built on BookingListFragment. These are
 * the API call for one page, how a JSON row becomes a CricketShopsModel, the row adapter, the
 * header setup, what a row tap and a contact tap do, and how the shop filter is cleared. The
 * overrides use the latitude and longitude fields inherited from the base class, and the super
 * call passes it the call tag, the type and the strings and image for counts, errors and the blank
 * state.
 */
package com.norvirex.norvirex.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.CricketShopsModel;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Booking tab of cricket shops of the chosen cities: a paged, sortable list whose rows open
 * CricketShopDetailActivity; a row's contact button offers the shop's numbers.
 */
public class ShopsFragment extends BookingListFragment<CricketShopsModel> implements ContactDialog.OnCallListener {

    public ShopsFragment() {
        // Passes the call tag, the "SHOP" type, the count and error strings and the blank-state
        // image to BookingListFragment.
        super("get_cricket_shops", "SHOP", R.string.shops_count, R.string.error_book_shop, R.drawable.ecosystem_blank_state);
    }

    @Override
    protected Call<JsonObject> listCall(String filter, String sortValue, Long pageNo, Long datetime) {
        // Filter, sort value, page number and datetime go straight into the request, along with
        // the inherited coordinates.
        return NorviRex.apiWithHeaders.getCricketShop(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), filter, latitude, longitude, sortValue, pageNo, datetime);
    }

    @Override
    protected CricketShopsModel parseRow(JsonElement row) {
        // Each row is mapped into the model by Gson from matching field names; a new Gson instance
        // is made for each row.
        return new Gson().fromJson(row, CricketShopsModel.class);
    }

    @Override
    protected BaseQuickAdapter<CricketShopsModel, ?> createAdapter(ArrayList<CricketShopsModel> rows) {
        // Shop rows use the same row layout as ground rows.
        return new ShopListAdapter(R.layout.raw_book_ground, rows, getActivity());
    }

    @Override
    protected void setUpHeader(View view) {
        // Shops have no registration here, so the header keeps only the count and the sort.
        view.findViewById(R.id.txt_tour_title).setVisibility(View.GONE);
        view.findViewById(R.id.btn_contact).setVisibility(View.GONE);
    }

    @Override
    protected void openRow(CricketShopsModel shop) {
        Intent intent = new Intent(getActivity(), CricketShopDetailActivity.class);
        // The shop id is cast to int for the extra, and the list's coordinates are passed on to
        // the detail screen.
        intent.putExtra("extra_shop_id", (int) shop.getShopId());
        intent.putExtra("activity_title", shop.getShopName());
        intent.putExtra("key_eco_latitude", latitude);
        intent.putExtra("key_eco_longitude", longitude);
        startActivity(intent);
    }

    @Override
    protected void onContactClicked(CricketShopsModel shop) {
        // Only signed-in users get the contact dialog; others see a toast.
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
            return;
        }
        // The shop's primary, secondary and landline numbers go in as arguments. The dialog is
        // shown on the activity's fragment manager with this fragment as its target.
        ContactDialog dialog = ContactDialog.Companion.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.call));
        bundle.putString("primaryNumber", shop.getPrimaryMobile());
        bundle.putString("secondaryNumber", shop.getSecondaryMobile());
        bundle.putString("landlineNumber", shop.getLandLineNo());
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "fragment_alert");
    }

    /**
     * Left empty: nothing more happens here when the dialog reports a call.
     */
    @Override
    public void onCallRequested() {
    }

    @Override
    protected void forgetFilter(BookingActivity activity) {
        // Clears the shops filter kept on BookingActivity.
        activity.shopsFilter = "";
    }
}
