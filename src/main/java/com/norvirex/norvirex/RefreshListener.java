/*
 * Callback with one no-argument method, onRefresh, for signalling that content should be
 * refreshed.
 */
package com.norvirex.norvirex;

public interface RefreshListener {
    void onRefresh();
}
