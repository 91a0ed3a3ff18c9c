/*
 * Dialog in which the user picks a country from a spinner and a city by typing with autocomplete,
 * then saves both ids and moves on. Countries and cities come from NorviRex.cache. When a chosen
 * country has no cached cities, they are fetched page by page from the API, stored in the cache
 * and reread to rebuild the autocomplete. cityId and countryId are shared by the listeners and the
 * Done handler: choosing a country resets cityId, clicking a suggestion sets it, and Done checks
 * it against the typed text before saving. After saving, the host activity decides where the user
 * goes next.
 */
package com.norvirex.norvirex.login;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Country;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CitySelectionFragment extends DialogFragment {

    @BindView(R.id.spCountryPicker)
    AppCompatSpinner spCountryPicker;

    @BindView(R.id.atCityTown)
    AutoCompleteTextView atCityTown;

    ArrayList<Country> countries;
    ArrayList<City> cities;
    /**
     * Filled in the same order as countries, so one spinner position indexes both arrays.
     */
    String[] countryNames;
    /**
     * 0 stands for no known city, and the Done handler treats it that way.
     */
    private int cityId = 0;
    /**
     * Text of the last suggestion clicked. Done compares it with the current text to see whether
     * the text was edited afterwards.
     */
    private String pickedCityName;
    private int countryId;

    public static CitySelectionFragment newInstance() {
        return new CitySelectionFragment();
    }

    /**
     * Stays non-null once shown and is never reset, which keeps the recursive page requests in
     * loadCities from opening a second dialog.
     */
    ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Clears the dialog window's default background so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.raw_dialog_city_selection, container);
        ButterKnife.bind(this, rootView);

        // The return value is discarded, and the cache is then read through the static field; the
        // same pattern repeats throughout this class.
        NorviRex.getInstance();
        countries = NorviRex.cache.getCountries();

        countryNames = new String[countries.size()];
        int index = 0;

        for (Country country : countries) {
            countryNames[index] = country.getCountryName();
            index++;
        }

        // With no cached countries or no host activity, the spinner stays empty and no listener is
        // set. Done can then resolve the typed name only through the cache lookup, with countryId
        // left at 0.
        if (countries.size() > 0 && getActivity() != null) {
            SpinnerAdapter countrySpinner = new SpinnerAdapter(getActivity(), countryNames);

            spCountryPicker.setAdapter(countrySpinner);
            // Right after setAdapter the spinner selects position 0, so countryId starts as the
            // first country's id. For example, countries [A (id 5), B (id 9)] give 5.
            countryId = countries.get(spCountryPicker.getSelectedItemPosition()).getPk_CountryId();

            spCountryPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A city picked for the previous country no longer counts: Done looks the
                    // typed name up again.
                    countryId = countries.get(position).getPk_CountryId();
                    cityId = 0;

                    NorviRex.getInstance();
                    cities = NorviRex.cache.getCitiesByCountryId(countryId);
                    if (cities.size() > 0) {
                        setupCityAutoComplete(atCityTown);
                    } else {
                        // no cached cities for this country yet, fetch them
                        loadCities(AppUtils.getDeviceId(getActivity()),null, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Unlike the listener, this initial setup does not fetch when the cache has no cities
            // for the country. The autocomplete then has no entries until a country selection
            // triggers the listener.
            NorviRex.getInstance();
            cities = NorviRex.cache.getCitiesByCountryId(countryId);
            setupCityAutoComplete(atCityTown);
        }

        return rootView;
    }

    /**
     * Rebuilds the suggestion list from the current cities field, so callers must refresh that
     * field first. Does nothing once the fragment has no activity.
     */
    private void setupCityAutoComplete(AutoCompleteTextView atCityTown){
        if (getActivity() != null) {
            String[] cityNames = new String[cities.size()];
            // setting autofill text for cities
            for (int i = 0; i < cities.size(); i++) {
                cityNames[i] = cities.get(i).getCityName();
            }
            final ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.raw_autocomplete_city_item,
                            cityNames);

            // A threshold of 1 makes suggestions appear after the first typed character.
            atCityTown.setThreshold(1);
            atCityTown.setAdapter(adapter);

            atCityTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppUtils.hideKeyboard(getActivity());
                    // Records the clicked text so Done can tell whether it was edited later.
                    pickedCityName = adapter.getItem(position);

                    // Matching ignores case and the loop does not stop at a hit, so with duplicate
                    // names the last matching city's id wins. If nothing matches, cityId is left
                    // unchanged.
                    for (City c : cities) {
                        if (adapter.getItem(position).equalsIgnoreCase(c.getCityName())) {
                            cityId = c.getPkCityId();
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.btnDone)
    void btnAllBadges(View view) {
        // Done accepts the city only when the text is non-blank and resolves to a non-zero id. The
        // name lookup receives only the text, not countryId.
        if (AppUtils.isBlank(atCityTown.getText().toString())) {
            AppUtils.showMessage(getActivity(), getString(R.string.error_Please_enter_city_town), 1, true);
            return;
        } else {
            // cityId 0 means nothing was picked from the list, and a text differing from the
            // picked name means it was edited since, so the typed name is looked up in the cache.
            // 0 again means the name is unknown.
            if (cityId == 0 || !atCityTown.getText().toString().equals(pickedCityName)) {
                NorviRex.getInstance();
                // no city picked from the list, look the typed name up
                cityId = NorviRex.cache.getCityIdByName(atCityTown.getText().toString());
                // Example: clicking Springfield sets cityId to, say, 12. Changing the text to
                // Springfeld afterwards makes the lookup run, and because that name is unknown it
                // returns 0, so Done stops here with cityId left at 0.
                if (cityId == 0) {
                    AppUtils.showMessage(getActivity(), getString(R.string.error_Please_enter_valid_city_town), 1, true);
                    return;
                }
            }
        }

        // Reached only with a non-zero cityId.
        saveCityAndContinue();
    }

    private void saveCityAndContinue() {

        // The typed text is recorded as an analytics property, not the id.
        AnalyticsHelper.getInstance(getActivity()).setProperty("City", atCityTown.getText().toString());

        // Both ids are written before the dialog closes and before any next screen starts.
        AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME).put("pref_city_id", cityId);
        AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME).put("pref_country_id", countryId);

        // SignUpActivity and VerificationActivity continue through their own openHome. Any other
        // host starts a new activity and is finished.
        getDialog().dismiss();
        // open home
        if (getActivity() instanceof SignUpActivity) {
            ((SignUpActivity) getActivity()).openHome();
        } else if (getActivity() instanceof VerificationActivity) {
            ((VerificationActivity) getActivity()).openHome();
        } else {
            AppUtils.hideKeyboard(getActivity());
            Intent intent;
            // Both tests compare the same constant, so this always yields an
            // AssociationMainActivity intent.
            intent = "1".equalsIgnoreCase("1")
                    ? "1".equalsIgnoreCase("1") ? new Intent(getActivity(), AssociationMainActivity.class)
                    : new Intent(getActivity(), MainActivity.class) : new Intent(getActivity(), NewsFeedActivity.class);
            startActivity(intent);


            // Finishing the host keeps it off the back stack behind the new screen.
            getActivity().finish();
        }

    }

    @OnClick(R.id.btnClose)
    void btnBack(View view) {
        getDialog().dismiss();
    }

    /**
     * Adds the dialog with a plain commit inside a try. An exception, such as committing after the
     * host has saved its state, is printed, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(CitySelectionFragment.this, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of cities for the current countryId, with the device id as source. It
     * calls itself for each further page, passing the next-page id and the page's datetime.
     */
    private void loadCities(final String source,final Long pageNextId,final Long lastFetchId ) {

        // Any failure to show the dialog is swallowed, and loading continues without it.
        if (progressDialog == null && getActivity()!=null && !getActivity().isFinishing()) {
            try {
                progressDialog = AppUtils.showProgressDialog(getActivity(), getString(R.string.loadin_country_data), false);
            } catch (Exception ex) {

            }
        }
        ApiCallManager.enqueue("get_metadata",
            NorviRex.apiWithHeaders.getCities(source, countryId, pageNextId,lastFetchId,1000), new CallbackAdapter() {
                @Override
                public void onApiResponse(ErrorResponse errorResponse, BaseResponse br) {

                    // On an error the dialog is closed and paging stops. cities and the
                    // autocomplete stay as they were.
                    if (errorResponse != null) {
                        AppUtils.dismissProgress(progressDialog);
                        Logger.d((Object) errorResponse.getMessage());
                    } else {
                        Logger.d("Cities", "response: " + br);

                        try {
                            JSONArray jsonArray = br.getJsonArray();
                            // Each page is inserted into the cache as soon as it arrives. A JSON
                            // error drops that whole page from the insert, but paging still
                            // continues below.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ContentValues citiesCv[] = new ContentValues[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    City c = new City(jsonArray.getJSONObject(i));
                                    citiesCv[i] = c.getContentValue();
                                }

                                NorviRex.getInstance();
                                NorviRex.cache.bulkInsert(DatabaseContract.CityMaster.tableName, citiesCv);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // check page is available or not
                        if (br.hasPage() && br.getPage().hasNextPage()) {
                            loadCities(source,br.getPage().getNextPage(),br.getPage().getDatetime());
                        } else {
                            AppUtils.dismissProgress(progressDialog);
                            NorviRex.getInstance();
                            cities = NorviRex.cache.getCitiesByCountryId(countryId);
                            setupCityAutoComplete(atCityTown);


                        }
                    }
                }
            });
    }

}
