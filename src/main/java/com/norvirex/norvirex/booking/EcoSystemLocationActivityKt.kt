/*
 * Lets the user choose a city and saves its id before moving on to the service landing screen. At
 * startup, setupCitySearch pre-fills the city and loads the autocomplete list. The
 * current-location button asks for a single location fix. The result is geocoded to a locality
 * name, and confirmDetectedCity asks the user to confirm it. The cityId field is shared: the
 * pre-fill, a dropdown pick and a confirmed detection each write it, and saveCityAndContinue reads
 * whatever value it holds at that moment.
 */
package com.norvirex.norvirex.booking

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.ArrayAdapter
import com.norvirex.android.easylocation.LocationAwareActivity
import com.akhgupta.easylocation.EasyLocationRequestBuilder
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.android.view.AutoCompleteTextView
import com.norvirex.android.view.Button
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.City
import com.google.android.gms.location.LocationRequest
import com.orhanobut.logger.Logger
import java.util.Locale

/**
 * Lets the user pick a city, either detected from the current location (after
 * confirmation) or typed/selected from a dropdown.
 * Persists the resolved city id in `key_eco_system_city_id` and forwards to
 * [BookingServiceLandingActivityKt].
 */
class EcoSystemLocationActivityKt : LocationAwareActivity() {

    /**
     * Each received fix overwrites these coordinates in onLocationReceived before they are passed
     * to the geocoder.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var altitude: Double = 0.0
    /**
     * A value of zero or below means no city has been resolved. Every path that picks a city
     * writes this field before saveCityAndContinue stores it.
     */
    private var cityId = 0
    private val maxLocationAttempts = 5

    lateinit var locationManager: LocationManager
    lateinit var cities: ArrayList<City>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eco_system_location)
        supportActionBar!!.hide()
        setupCitySearch()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        findViewById<Button>(R.id.btnCurrentLocation).setOnClickListener {
            // Asks for balanced-power accuracy, with both the normal and fastest update intervals
            // set to 5000 ms.
            val locationRequest = LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5000L)
                .setFastestInterval(5000L)

            // Results come back through onLocationReceived or noLocationReceived. The builder is
            // given 3000 ms as its fall-back-to-last-location time.
            requestSingleLocationFix(
                EasyLocationRequestBuilder()
                    .setLocationRequest(locationRequest)
                    .setFallBackToLastLocationTime(3000L)
                    .build()
            )
        }

        findViewById<Button>(R.id.btnUseMyCity).setOnClickListener {
            saveCityAndContinue()
        }
    }

    /**
     * Fills the autocomplete with all cities from the database and pre-fills
     * the city saved in preferences or set on the current user.
     */
    private fun setupCitySearch() {
        // A logged-out user gets the id saved in preferences. A logged-in user gets the city
        // stored on their account.
        cityId = if (NorviRex.getInstance().isUserLoggedOut) {
            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("pref_city_id")
        } else {
            NorviRex.getInstance().currentUser.cityId
        }

        // Only a positive id fills in the field. Otherwise the field starts empty and cityId keeps
        // its non-positive value.
        if (cityId > 0) {
            findViewById<AutoCompleteTextView>(R.id.atCity).setText(
                NorviRex.getInstance().getCache().getCityName(cityId)
            )
        }

        cities = NorviRex.getInstance().getCache().getCities()

        // The names follow the same order as cities, but filtering can change which name sits at a
        // given adapter position.
        val arr = Array(cities.size) { cities[it].cityName }
        val cityAdapter = ArrayAdapter<String>(
            this,
            R.layout.raw_autocomplete_city_item,
            arr
        )
        findViewById<AutoCompleteTextView>(R.id.atCity).apply {
            // Suggestions appear once two characters have been typed.
            threshold = 2
            setAdapter(cityAdapter)
            // The position refers to the adapter's filtered list, so the picked name is matched
            // against cities by name, ignoring case. The first match wins, and with no match
            // cityId stays unchanged.
            setOnItemClickListener { _, _, position, _ ->
                for (city in cities) {
                    val item = cityAdapter.getItem(position) as String
                    if (item.equals(city.cityName, ignoreCase = true)) {
                        cityId = city.pkCityId
                        break
                    }
                }
            }
        }
    }

    private fun confirmDetectedCity(city: String) {
        // On Yes, the geocoded name is looked up in the cache. A non-positive id means the name is
        // not in the database, so a toast is shown and the screen stays open.
        val onClick = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    cityId = NorviRex.getInstance().getCache().getCityId(city)
                    if (cityId > 0) {
                        saveCityAndContinue()
                    } else {
                        AppUtils.showToast(this, getString(R.string.error_city_not_match_database), 1, false)
                    }
                }
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }

        AppUtils.showAlertDialog(
            this, getString(R.string.location),
            getString(R.string.gps_confirm_city_name, city),
            getString(R.string.yes), getString(R.string.no), onClick, true
        )
    }

    /**
     * Persists the selected city id and forwards to the service landing screen.
     */
    private fun saveCityAndContinue() {
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).put(
            "key_eco_system_city_id",
            cityId
        )
        // Calling finish after starting the next screen removes this one from the back stack.
        val intent = Intent(this, BookingServiceLandingActivityKt::class.java)
        startActivity(intent)
        AppUtils.applyActivityTransition(this, true)
        finish()
    }

    // Location callbacks --------------------------------------------------------------------------

    override fun onLocationPermissionGranted() {}

    override fun onLocationReceived(location: Location) {
        try {
            Logger.d("Found location " + location.latitude + " " + location.longitude)
            latitude = location.latitude
            longitude = location.longitude
            altitude = location.altitude
            // Geocoding runs synchronously and asks for at most one address.
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            var city = ""

            if (addresses != null && addresses.isNotEmpty()) {
                // The first address's locality is used as the city name.
                city = addresses[0].locality
                println(city)
            }

            // An empty name ends the flow without a dialog or any message.
            if (city.isNotEmpty()) {
                confirmDetectedCity(city)
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun noLocationReceived() {
        AppUtils.showToast(this, getString(R.string.error_location_not_found), 1, false)
    }

    override fun onLocationProviderEnabled() {}
    override fun onLocationProviderDisabled() {}

    override fun onLocationPermissionDenied() {
        AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false)
    }
}
