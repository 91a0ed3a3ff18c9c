/*
 * Orders PlayingPositionGraph entries by ascending over. compare passes straight to compareByOver,
 * which callers can also use directly.
 */
package com.norvirex.norvirex.insights

import com.norvirex.norvirex.model.PlayingPositionGraph
import java.util.Comparator

internal object PlayingPositionOverOrderComparator : Comparator<PlayingPositionGraph> {

    override fun compare(e1: PlayingPositionGraph, e2: PlayingPositionGraph): Int {
        return compareByOver(e1, e2)
    }

    fun compareByOver(e1: PlayingPositionGraph, e2: PlayingPositionGraph): Int {
        return e1.over.compareTo(e2.over)
    }
}
