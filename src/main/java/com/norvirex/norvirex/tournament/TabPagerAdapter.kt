/*
 * Supplies a view pager with fragments and tab titles held in two parallel lists, and tracks which
 * fragments the pager currently has instantiated. Pages are read by index from both lists, so each
 * add puts a fragment and its title at the same index. Weak references stored in instantiateItem
 * and cleared in destroyItem let callers reach live pages.
 */
package com.norvirex.norvirex.tournament

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.ViewGroup
import java.lang.ref.WeakReference

class TabPagerAdapter(fm: FragmentManager , private var behavior : Int) : FragmentPagerAdapter(fm) {
    // Weak references to the fragments currently instantiated, keyed by position
    private val fragmentRefs: SparseArray<WeakReference<Fragment>> = SparseArray()
    /**
     * fragments and titles must stay the same length and order, since getItem and getPageTitle
     * share one index.
     */
    private var fragments: MutableList<Fragment> = ArrayList()
    private var titles: MutableList<String> = ArrayList()

    fun getFragments(): List<Fragment> {
        return fragments
    }


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(index: Int, fragment: Fragment, title: String) {

        // Only this overload skips a fragment already in the list; the two appending overloads add
        // duplicates.
        if (!fragments.contains(fragment)) {
            fragments.add(index, fragment)
            titles.add(index, title)

        }

    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun addFragment(fragment: Fragment, bundle: Bundle, title: String) {
        fragment.arguments = bundle
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class reuses a fragment the FragmentManager already holds for this page, so the
        // cached object can differ from the list entry.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentRefs.put(position, WeakReference(fragment))
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentRefs.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getFragment(position: Int): Fragment? = getCachedFragment(position)

    /**
     * Returns null for a page never instantiated, one already destroyed, or one whose fragment has
     * been garbage collected.
     */
    fun getCachedFragment(position: Int): Fragment? {
        val weakFragment = fragmentRefs.get(position)
        return if (weakFragment != null) weakFragment.get() else null
    }


}
