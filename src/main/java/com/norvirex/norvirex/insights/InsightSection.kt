package com.norvirex.norvirex.insights

/** A section page of the live/upcoming insights screens (the suggested order pages). */
typealias InsightSection = SuggestedBattingOrderFragment
