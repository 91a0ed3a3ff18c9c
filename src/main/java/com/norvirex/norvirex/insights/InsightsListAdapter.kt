package com.norvirex.norvirex.insights

/** The insights list adapter of the live screen's bowling order lists. */
typealias InsightsListAdapter = SuggestedBowlingAdapter
