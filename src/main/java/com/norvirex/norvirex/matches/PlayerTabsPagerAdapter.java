package com.norvirex.norvirex.matches;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The type Player tabs pager adapter.
 */
public class PlayerTabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The Add or search fragment.
     */
    AddOrSearchPlayerFragment addOrSearchFragment;
    /**
     * The My player fragment.
     */
    MyPlayerFragment myPlayerFragment;
    /**
     * The Page count.
     */
    int pageCount;

    /**
     * Instantiates a new Player tabs pager adapter.
     *
     * @param fm        the fragment manager
     * @param pageCount the page count
     */
    public PlayerTabsPagerAdapter(FragmentManager fm, int pageCount) {
        // Both fragments are created once here and reused for every getItem call.
        super(fm);
        this.pageCount = pageCount;
        myPlayerFragment = new MyPlayerFragment();
        addOrSearchFragment = new AddOrSearchPlayerFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 map to fragments; pageCount above 2 makes getItem return null.
        switch (position) {

            case 0: {
                return addOrSearchFragment;
            }

            case 1: {
                return myPlayerFragment;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
