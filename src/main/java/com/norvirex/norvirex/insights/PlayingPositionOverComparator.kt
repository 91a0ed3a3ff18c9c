/*
 * Orders PlayingPositionGraph entries by ascending over. compare passes straight to compareByOver,
 * so the same ordering can also be called directly.
 */
package com.norvirex.norvirex.insights

import com.norvirex.norvirex.model.PlayingPositionGraph
import java.util.Comparator

internal object PlayingPositionOverComparator : Comparator<PlayingPositionGraph> {

    override fun compare(e1: PlayingPositionGraph, e2: PlayingPositionGraph): Int {
        return compareByOver(e1, e2)
    }

    fun compareByOver(e1: PlayingPositionGraph, e2: PlayingPositionGraph): Int {
        return e1.over.compareTo(e2.over)
    }
}
