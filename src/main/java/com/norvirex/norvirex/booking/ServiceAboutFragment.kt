/*
 * Shows a service provider's summary: location, match count, experience and charges, filled in
 * from a JSON object by bindServiceInfo. Each field falls back to N/A when optString yields an
 * empty value. The method must run only after onCreateView has produced the view, because it
 * dereferences view with !!.
 */
package com.norvirex.norvirex.booking

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.jcc.R
import org.json.JSONObject

class ServiceAboutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    fun bindServiceInfo(jsonObject: JSONObject) {
        if (AppUtils.isEmptyString(jsonObject.optString("city_name"))) {
            view!!.findViewById<TextView>(R.id.tvLocation).text = "N/A"
        } else {
            view!!.findViewById<TextView>(R.id.tvLocation).text = jsonObject.optString("city_name")
        }

        if (AppUtils.isEmptyString(jsonObject.optString("matches_count"))) {
            view!!.findViewById<TextView>(R.id.tvMatches).text = "N/A"
        } else {
            view!!.findViewById<TextView>(R.id.tvMatches).text = jsonObject.optString("matches_count")
        }

        if (!AppUtils.isEmptyString(jsonObject.optString("experience"))) {
            // Experience is followed by a space and the yrs string, so 5 becomes 5 followed by
            // that unit text.
            view!!.findViewById<TextView>(R.id.tvExperience).text = jsonObject.optString("experience") + " " + getString(R.string.yrs)
        } else {
            view!!.findViewById<TextView>(R.id.tvExperience).text = "N/A"
        }

        if (!AppUtils.isEmptyString(jsonObject.optString("price"))) {
            // The price is prefixed with the rupees string with no separator between them.
            view!!.findViewById<TextView>(R.id.tvCharges).text = getString(R.string.rupees) + jsonObject.optString("price")
        } else {
            view!!.findViewById<TextView>(R.id.tvCharges).text = "N/A"
        }
    }
}
