/*
 * Supplies up to six tab fragments by position, creating a new fragment only when the
 * FragmentPagerAdapter base asks for one. The caller's page count decides how many tabs exist.
 * instantiateItem and destroyItem keep weak references to the fragments currently placed, so
 * getFragment can return a live page or null without keeping it in memory.
 */
package com.norvirex.norvirex.team;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.norvirex.norvirex.login.TeamStatsFragment;
import com.norvirex.norvirex.scorecard.MediaFragment;

import java.lang.ref.WeakReference;

public class TeamPagerAdapter extends FragmentPagerAdapter {

  /**
   * Positions 0 to 5 have fragments. A count above 6 would reach getItem's default branch, which
   * returns null.
   */
  int pageCount;
  private final SparseArray<WeakReference<Fragment>> fragmentRefs;

  public TeamPagerAdapter(FragmentManager fm, int PageCount) {
    super(fm);
    this.pageCount = PageCount;
    this.fragmentRefs = new SparseArray<>();
  }
  //Based on the current position you can return the specified fragment.
  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return new MeamberFragment();
      case 1:
        return new TeamStatsFragment();
      case 2:
        return new MatchesFragment();
      case 3:
        return new TeamLeaderBoardFragment();
      case 4:
        return new MediaFragment();
      case 5:
        return new PlayerInfoFragment();
      default:
        return null;
    }
  }

  //returns the number of tabs
  @Override
  public int getCount() {
    return pageCount;
  }
  @Override public Object instantiateItem(ViewGroup container, int position) {
    // The base class may return a fragment it already holds rather than calling getItem. Either
    // way, the returned instance is the one recorded.
    Fragment f = (Fragment)super.instantiateItem(container, position);
    fragmentRefs.put(position, new WeakReference<>(f));
    return f;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // The reference is dropped before the base class detaches the fragment, so getFragment returns
    // null for a destroyed position.
    fragmentRefs.remove(position);
    super.destroyItem(container, position, object);
  }

  public Fragment getFragment(int position){
    // Returns null if the position was never instantiated, was destroyed, or its fragment was
    // garbage collected.
    WeakReference<Fragment> wr = fragmentRefs.get(position);
    if(wr != null)
      return wr.get();
    else
      return null;
  }
}
