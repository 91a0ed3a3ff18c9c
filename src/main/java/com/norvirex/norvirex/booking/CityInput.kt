package com.norvirex.norvirex.booking

import android.widget.ArrayAdapter
import com.norvirex.android.view.AutoCompleteTextView
import com.norvirex.jcc.R
import com.norvirex.norvirex.NorviRex

/**
 * City field of the registration forms: suggests the cached cities after two characters and
 * starts with the signed-in user's city.
 */
fun AutoCompleteTextView.bindCities() {
    val cities = NorviRex.getInstance().getCache().getCities()
    val names = Array(cities.size) { cities[it].cityName }
    threshold = 2
    setAdapter(ArrayAdapter<String>(context, R.layout.raw_autocomplete_city_item, names))
    val user = NorviRex.getInstance().currentUser
    if (user != null && user.cityId > 0) {
        setText(NorviRex.getInstance().getCache().getCityName(user.cityId))
    }
}

/** The id of the typed city, or 0 when it is not a cached city. */
fun AutoCompleteTextView.cityId(): Int {
    return NorviRex.getInstance().getCache().getCityId(text.toString().trim())
}
