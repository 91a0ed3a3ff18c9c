/*
 * Supplies the booking tabs to a ViewPager and remembers which page fragments currently exist, so
 * a caller can reach them by position. getItem builds a new fragment for positions 0 to 5.
 * instantiateItem and destroyItem keep a table of weak references in step with the pager, and
 * getFragmentAt reads from that table.
 */
package com.norvirex.norvirex.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class BookingPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count reported to the pager; any position past 5 reaches the default branch of
     * getItem.
     */
    int tabCount;
    // Pages currently alive, held weakly so destroyed fragments can be collected
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public BookingPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager does not already hold a
        // fragment for the position, so each call creates a fresh instance.
        switch (position) {
            case 0:
                BookCoachFragment bookCoachFragment = new BookCoachFragment();
                return bookCoachFragment;
            case 1:
                ShopsFragment shopsFragment = new ShopsFragment();
                return shopsFragment;

            case 2:
                BookGroundFragment bookGroundFragment = new BookGroundFragment();
                return bookGroundFragment;
            case 3:
                BookUmpireFragment bookUmpireFragment = new BookUmpireFragment();
                return bookUmpireFragment;
            case 4:
                BookScorerFragment bookScorerFragment = new BookScorerFragment();
                return bookScorerFragment;
            case 5:
                BookCommentatorFragment bookCommentatorFragment = new BookCommentatorFragment();
                return bookCommentatorFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored by the FragmentManager without calling
        // getItem, so recording it here covers both restored and newly built pages.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches it, so getFragmentAt stops returning a page once
        // the pager lets it go.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the page was never instantiated, has been destroyed, or its fragment has
     * been garbage collected.
     */
    public Fragment getFragmentAt(int position) {
        final WeakReference<Fragment> reference = fragments.get(position);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }
}
