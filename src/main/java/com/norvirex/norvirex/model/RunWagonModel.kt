/*
 * Holds an end point, a run count and a colour, and both orders and compares instances by runs
 * alone, with higher runs sorting first.
 */
package com.norvirex.norvirex.model

class RunWagonModel(
    var endX: Float = 0f,
    var endY: Float = 0f,
    var runs: Int = 0,
    var color: Int = 0) : Comparable<RunWagonModel> {
    override fun compareTo(other: RunWagonModel) = other.runs.compareTo(this.runs)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RunWagonModel) return false
        if (runs != other.runs) return false
        return true
    }
}
