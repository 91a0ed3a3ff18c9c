/*
 * Fills the shared booking list with cricket academies. The base class calls listCall for each
 * page, parseRow for each row and createAdapter once. This class supplies those three, the
 * register header, and what a row tap or a contact tap opens. forgetFilter clears the activity's
 * academy filter.
 */
package com.norvirex.norvirex.booking;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.BookCoachModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Booking tab of cricket academies (coaching centres) of the chosen cities: a paged, sortable list
 * whose rows open CoachDetailActivity; the header registers an academy.
 */
public class BookCoachFragment extends BookingListFragment<BookCoachModel> {

    public BookCoachFragment() {
        // Passes the call key, list type, count text, error text and blank-state image that the
        // base class uses for this tab.
        super("get_coaching_centers", "ACADEMY", R.string.academies_count, R.string.error_book_coach, R.drawable.coach_blank_state);
    }

    @Override
    protected Call<JsonObject> listCall(String filter, String sortValue, Long pageNo, Long datetime) {
        return NorviRex.apiWithHeaders.getCoachingCenterList(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), filter, latitude, longitude, sortValue, pageNo, datetime);
    }

    @Override
    protected BookCoachModel parseRow(JsonElement row) throws JSONException {
        // The Gson row is turned into text and parsed again as an org.json object, which is the
        // type BookCoachModel takes. Malformed text throws JSONException to the caller.
        return new BookCoachModel(new JSONObject(row.toString()));
    }

    @Override
    protected BaseQuickAdapter<BookCoachModel, ?> createAdapter(ArrayList<BookCoachModel> rows) {
        return new BookCoachAdapter(getActivity(), R.layout.raw_book_coaching, rows);
    }

    @Override
    protected void setUpHeader(View view) {
        ((TextView) view.findViewById(R.id.txt_tour_title)).setText(getString(R.string.own_academy));
        TextView btnRegister = (TextView) view.findViewById(R.id.btn_contact);
        btnRegister.setText(getString(R.string.register).toUpperCase());
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user gets a prompt to log in and cannot open the registration
                // screen.
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 1, false);
                } else {
                    startActivity(new Intent(getActivity(), RegisterAcademyActivityKt.class));
                }
            }
        });
    }

    @Override
    protected void openRow(BookCoachModel coach) {
        Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
        intent.putExtra("centerId", coach.getCenterId());
        intent.putExtra("title", coach.getCenterName());
        // The list's coordinates go to the detail screen with the centre id.
        intent.putExtra("key_eco_latitude", latitude);
        intent.putExtra("key_eco_longitude", longitude);
        startActivity(intent);
    }

    @Override
    protected void onContactClicked(BookCoachModel coach) {
        // The academy's numbers are on its detail screen, where the call is made.
        openRow(coach);
    }

    @Override
    protected void forgetFilter(BookingActivity activity) {
        // An empty string clears the academy filter on the activity.
        activity.coachFilter = "";
    }
}
