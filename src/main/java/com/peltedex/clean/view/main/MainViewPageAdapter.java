/*
 * Feeds a ViewPager from two parallel lists, fragments for the pages and titles for their labels,
 * filled by the constructor or replaced whole by refreshData; the page count comes from fragments
 * alone.
 */
package com.peltedex.clean.view.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainViewPageAdapter extends FragmentPagerAdapter {

    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public MainViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainViewPageAdapter(FragmentManager fm, @NonNull ArrayList<String> titles, @NonNull ArrayList<Fragment> fragments) {
        super(fm);
        // addAll copies the elements into the adapter's own lists, so later edits to the caller's
        // lists do not reach the pager.
        this.titles.addAll(titles);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Each fragment gets its own id and every page is looked up again on a change, so refreshData
     * shows the new fragments instead of the cached ones.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException for the extra pages.
        return titles.get(position);
    }

    public void refreshData(ArrayList<String> titles, ArrayList<Fragment> fragments) {
        // A null list is ignored and the current pages stay.
        if (titles == null || fragments == null) return;
        this.titles.clear();
        this.fragments.clear();
        this.titles.addAll(titles);
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }
}
