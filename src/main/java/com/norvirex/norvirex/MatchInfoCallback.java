/*
 * Callback that delivers a match's tournament id, date, venue, type and styled team names in one
 * call.
 */
package com.norvirex.norvirex;

import android.text.SpannableString;

public interface MatchInfoCallback {
    void onResult(Integer tournamentId, String matchDate, String matchVenue, String matchType, SpannableString spTeams);
}
