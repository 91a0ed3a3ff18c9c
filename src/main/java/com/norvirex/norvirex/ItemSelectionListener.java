/*
 * Callback that receives a ball type and a score string when an item is selected.
 */
package com.norvirex.norvirex;

public interface ItemSelectionListener {
    void onItemSelected2(Integer ballType, String score);
}
