package com.norvirex.norvirex.insights

/** The sectioned insights list adapter (suggested bowling order sections). */
typealias InsightsSectionAdapter = SuggestedBowlingAdapter
