/*
 * Callback that receives the Media item the user selected.
 */
package com.norvirex.norvirex;

import com.norvirex.norvirex.model.Media;

public interface MediaSelectionListener {
    void onMediaSelected(Media item);
}
