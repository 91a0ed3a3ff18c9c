package com.norvirex.norvirex.scorecard

/** The single/multi-select filter list of the analysis filter dialog: the scorecard filter adapter. */
typealias FilterItemAdapter = FilterAdapter
