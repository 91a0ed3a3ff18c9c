package com.norvirex.norvirex.filter

/** The filter option list of the insights filter dialog: the filter screen's option adapter. */
typealias FilterOptionAdapter = FilterAdapter
