package com.norvirex.norvirex.insights

/** The insights pager adapter of the live screen. */
typealias InsightsAdapter = InsightsPagerAdapter
