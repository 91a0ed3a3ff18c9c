/*
 * Callback that receives one selected value as a string.
 */
package com.norvirex.norvirex.search;

public interface SelectionListener {
    void onValueSelected(String item);
}
