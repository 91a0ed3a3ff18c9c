/*
 * Callback that receives the chosen position, match and multiple-match item when a match entry is
 * picked.
 */
package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;

public interface MatchActionListener {
    public void onItemSelected(int position, NewsFeed.Match items, MultipleMatchItem multipleMatchItem);
}
