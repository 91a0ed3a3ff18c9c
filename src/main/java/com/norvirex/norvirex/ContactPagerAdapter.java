/*
 * Backs a two-page contact pager where page 0 is a write fragment and page 1 a speak fragment.
 * Fragments the pager instantiates are tracked by position through weak references, which are
 * removed when the pager destroys the page.
 */
package com.norvirex.norvirex;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ContactPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    int count;
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    /**
     * count must not exceed 2, since getItem returns null for any higher position.
     */
    public ContactPagerAdapter(android.support.v4.app.FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ContactWriteFragment();
            case 1:
                return new ContactSpeakFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }
}
