package com.norvirex.norvirex;

/**
 * Callback for asking a screen to load its data again, e.g. after a review was saved.
 */
public interface RetryListener {
    void onRetry();
}
