/*
 * Runs the book-a-service landing screen, which shows two 2-column grids of service entries and a
 * city autocomplete field. It also requests one location fix at the same time. Once the network is
 * available, setupRecyclers attaches the tap handlers, fills the city field and loads the entries
 * from the API. The top grid gets every entry, and the bottom grid gets only those with
 * isMyDisplay equal to 1. Both lists are cleared and refilled in place, because the tap handlers
 * index them by adapter position. A location fix saves the coordinates, then geocodes them on a
 * worker thread to fill the city field, unless cityPickedByUser is already set.
 */
package com.norvirex.norvirex.booking

import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import com.norvirex.android.easylocation.LocationAwareActivity
import com.akhgupta.easylocation.EasyLocationRequestBuilder
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.City
import com.norvirex.norvirex.model.EcoSystemModel
import com.norvirex.jcc.R
import com.google.android.gms.location.LocationRequest
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_booking_service_landing.*
import org.json.JSONException
import java.util.Locale

/**
 * Extends LocationAwareActivity, whose callback methods near the end receive the outcome of
 * requestSingleLocationFix.
 */
class BookingServiceLandingActivityKt : LocationAwareActivity() {

    /**
     * Both adapters are assigned only after a successful load, and the bottom one only when the
     * subset is non-empty; reading either before that throws UninitializedPropertyAccessException.
     */
    lateinit var ecoSystemAdapter: EcoSystemAdapter
    lateinit var ecoSystemMyAdapter: EcoSystemAdapter
    lateinit var cities: ArrayList<City>
    /**
     * Starts at 0, is replaced by the saved preference in setupCityInput, and is later rewritten
     * by a user pick or a geocoder result.
     */
    private var cityId = 0
    /**
     * Once true, geocoder results are ignored so they cannot replace the user's chosen city.
     */
    private var cityPickedByUser = false
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Backs the top grid, so list index and adapter position must stay equal.
     */
    var ecoSystemList: ArrayList<EcoSystemModel> = arrayListOf()
    /**
     * Subset of ecoSystemList whose isMyDisplay is exactly 1; backs the bottom grid.
     */
    var myEcoSystemList: ArrayList<EcoSystemModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_service_landing)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setElevation(0.0f)
        title = getString(R.string.title_book_service)
        layoutNoInternet.visibility = View.GONE
        if (!AppUtils.isNetworkAvailable(this)) {
            // The retry listener runs setupRecyclers, so the grids, city field and data load are
            // set up only when the user taps retry.
            showNoInternetView(R.id.layoutNoInternet, R.id.nestedScrollView, View.OnClickListener { setupRecyclers() })
        } else {
            setupRecyclers()
        }
        // Location is requested whether or not the network is available.
        requestLocation()
    }

    private fun requestLocation() {
        // Balanced-power accuracy with 5000 ms intervals; only a single fix is requested below.
        val locationRequest = LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5000L)
                .setFastestInterval(5000L)
        val easyLocationRequest = EasyLocationRequestBuilder()
                .setLocationRequest(locationRequest)
                .setFallBackToLastLocationTime(3000L)
                .build()
        requestSingleLocationFix(easyLocationRequest)
    }

    private fun setupRecyclers() {
        // Nested scrolling is disabled so both grids scroll as part of the outer scroll view
        // instead of on their own.
        recycleTop.isNestedScrollingEnabled = false

        recycleBottom.isNestedScrollingEnabled = false

        recycleTop.layoutManager = GridLayoutManager(this, 2)
        recycleBottom.layoutManager = GridLayoutManager(this, 2)

        // Open the booking screen on the tab matching the tapped service
        recycleTop.addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // The position indexes ecoSystemList directly, which holds because the top adapter
                // is built on that same list.
                val ecoSystemModel = ecoSystemList[position]
                try {
                    // Analytics errors are caught so a failed log never blocks navigation.
                    AnalyticsHelper.getInstance(this@BookingServiceLandingActivityKt).logEvent("Book_A_Service_Landing_Page", "item_name", ecoSystemModel.title)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Titles are matched as case-insensitive substrings in this order, and the first
                // match wins. A title containing both SHOP and GROUND opens tab 1, not 2, and a
                // title matching none does nothing.
                if (ecoSystemModel.title.contains("ACADEMIES", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 0)
                    startActivity(intent)
                } else if (ecoSystemModel.title.contains("SHOP", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 1)
                    startActivity(intent)
                } else if (ecoSystemModel.title.contains("GROUND", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 2)
                    startActivity(intent)
                } else if (ecoSystemModel.title.contains("UMPIRE", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 3)
                    startActivity(intent)
                } else if (ecoSystemModel.title.contains("SCORER", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 4)
                    startActivity(intent)
                } else if (ecoSystemModel.title.contains("COMMENTATOR", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, BookingActivity::class.java)
                    intent.putExtra("pos", 5)
                    startActivity(intent)
                }
            }
        })

        recycleBottom.addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Positions here map to myEcoSystemList, the list behind the bottom adapter.
                val ecoSystemModel = myEcoSystemList[position]

                // Only an academies entry opens a screen; every other entry shows the
                // under-development message.
                if (ecoSystemModel.title.contains("ACADEMIES", true)) {
                    val intent = Intent(this@BookingServiceLandingActivityKt, MyAcademiesActivityKt::class.java)
                    startActivity(intent)
                } else {
                    AppUtils.showMessage(this@BookingServiceLandingActivityKt, getString(R.string.msg_under_development), 3, false)
                }
            }
        })

        setupCityInput()

        loadEcoSystemData()
    }

    private fun setupCityInput() {
        // Restores the last saved city id and shows its name, looked up through the cache.
        cityId = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("key_eco_system_city_id")
        cities = NorviRex.getInstance().getCache().getCities()
        atCity.setText(NorviRex.getInstance().getCache().getCityName(cityId))

        // Builds a name array parallel to cities for the dropdown.
        val citiesName = arrayOfNulls<String>(cities.size)
        for (pos in 0 until cities.size) {
            citiesName[pos] = cities[pos].cityName
        }

        val adapter = ArrayAdapter(this@BookingServiceLandingActivityKt, R.layout.raw_autocomplete_city_item, citiesName)
        // Suggestions appear after two typed characters.
        atCity.threshold = 2
        atCity.setAdapter(adapter)
        atCity.onItemClickListener = object : android.widget.AdapterView.OnItemClickListener {
            override fun onItemClick(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The click position refers to the filtered suggestion list, so the city is found
                // by a case-insensitive name match instead of by index. The first matching city
                // wins, its id is saved, and the geocoder is locked out.
                for (city in cities) {
                    if (adapter.getItem(position)!!.equals(city.cityName, true)) {
                        cityId = city.pkCityId
                        cityPickedByUser = true
                        AppPreferences.getInstance(this@BookingServiceLandingActivityKt, PrefKeys.PREF_NAME).put("key_eco_system_city_id", cityId)
                        break
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // After navigating up, the item is still passed to the superclass.
            android.R.id.home -> AppUtils.navigateUp(this)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadEcoSystemData() {
        val dialog = AppUtils.showProgressDialog(this, getString(R.string.please_wait), false)
        ApiCallManager.enqueue("get_eco_system_detail", NorviRex.apiWithHeaders.getBookingServiceData(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, jsonResponse: BaseResponse?) {
                // The dialog is dismissed first so that error and success paths both clear it.
                dialog.dismiss()
                if (error != null) {
                    Logger.d("get_eco_system_detail " + error)
                    // On error, the empty state shows the server message, and the lists and grids
                    // stay as they were.
                    showEmptyState(true, error.message)
                    return
                }
                Logger.d("get_eco_system_detail " + jsonResponse)
                // A null array leaves both lists and any existing adapters untouched.
                val jsonData = jsonResponse!!.jsonArray
                if (jsonData != null) {
                    val gson = Gson()
                    try {
                        // Both lists are cleared before refilling so a reload does not duplicate
                        // entries.
                        myEcoSystemList.clear()
                        ecoSystemList.clear()
                        for (i in 0 until jsonData.length()) {
                            val ecoSystemModel = gson.fromJson(jsonData.get(i).toString(), EcoSystemModel::class.java)
                            ecoSystemList.add(ecoSystemModel)

                            // The null check keeps entries without the flag out of the subset.
                            if (ecoSystemModel.isMyDisplay != null && ecoSystemModel.isMyDisplay == 1) {
                                myEcoSystemList.add(ecoSystemModel)
                            }
                        }
                        // With an empty subset, the divider and bottom grid are hidden and the
                        // bottom adapter is never created.
                        if (myEcoSystemList.size == 0) {
                            viewDivider.visibility = View.GONE
                            recycleBottom.visibility = View.GONE
                        } else {
                            viewDivider.visibility = View.VISIBLE
                            recycleBottom.visibility = View.VISIBLE
                            setupBottomAdapter()
                        }
                        // The top adapter is set on every successful parse, after the bottom one.
                        setupTopAdapter()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Passing false hides the empty view, while true shows it with a fixed image and the given
     * message as its title.
     */
    private fun showEmptyState(isShow: Boolean, message: String) {
        if (!isShow) {
            viewEmpty.visibility = View.GONE
        } else {
            viewEmpty.visibility = View.VISIBLE
            ivImage.setImageResource(R.drawable.tournament_match_empty_card)
            tvTitle.text = message
            tvDetail.visibility = View.GONE
        }
    }

    private fun setupTopAdapter() {
        // The top grid passes false as the third argument and the bottom grid passes true, over
        // the same card layout.
        ecoSystemAdapter = EcoSystemAdapter(R.layout.raw_eco_system_card, ecoSystemList, false)

        recycleTop.adapter = ecoSystemAdapter
    }

    private fun setupBottomAdapter() {
        ecoSystemMyAdapter = EcoSystemAdapter(R.layout.raw_eco_system_card, myEcoSystemList, true)

        recycleBottom.adapter = ecoSystemMyAdapter
    }

    override fun onLocationPermissionDenied() {
        // Shows the permission message with code 1, the same code used for a missing location.
        AppUtils.showMessage(this, getString(R.string.permission_not_granted), 1, false)
    }

    override fun onLocationProviderDisabled() {

    }

    override fun onLocationProviderEnabled() {

    }

    override fun onLocationPermissionGranted() {

    }

    override fun noLocationReceived() {
        AppUtils.showMessage(this, getString(R.string.error_location_not_found), 1, false)
    }

    override fun onLocationReceived(location: Location) {
        try {
            Logger.d("Found location ${location.latitude} ${location.longitude}")
            // Coordinates are kept in fields and also saved to preferences before any geocoding is
            // attempted.
            latitude = location.latitude
            longitude = location.longitude
            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).put("key_eco_latitude", location.latitude)
            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).put("key_eco_longitude", location.longitude)
            val geocoder = Geocoder(this, Locale.getDefault())

            // The Geocoder call does network work on a worker thread, and any exception from it
            // is caught and ignored below, leaving the raw coordinates already saved.
            Thread(Runnable {
                try {
                    // Asks for at most one address. This is a blocking lookup, which is why it
                    // runs on a separate thread.
                    val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    // Setting the text field and city id has to happen on the UI thread.
                    runOnUiThread {
                        try {
                            // Because the flag is checked when the result arrives, a city the user
                            // picks during the lookup still wins.
                            if (cityPickedByUser) return@runOnUiThread
                            val address: String?
                            if (addresses != null && addresses.size > 0) {
                                address = addresses[0].getAddressLine(0)
                                if (!AppUtils.isEmptyString(address)) {
                                    // The city id comes from the address locality through the
                                    // cache, but the field shows the full first address line
                                    // instead of the city name.
                                    cityId = NorviRex.getInstance().getCache().getCityId(addresses[0].locality)

                                    atCity.setText(address)
                                    println(address)
                                }
                            }

                            // The id is saved even when no address was found, which writes back
                            // whatever cityId already held.
                            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).put("key_eco_system_city_id", cityId)
                        } catch (e: Exception) {

                        }
                    }
                } catch (e: Exception) {

                }
            }).start()
        } catch (e: Exception) {

        }
    }

}
