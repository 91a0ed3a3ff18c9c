package com.norvirex.norvirex.insights

/** The best-batsman card's player list adapter of the match insights fragment (InsightsFragment2). */
typealias ChartHelper = BatsmanStatsAdapter2
