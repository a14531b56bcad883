package com.app.jdxsxp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.jdxsxp.tpdqvv.fragment.SearchVideoDetaiFragmentItenNative;

/**
 * Pages of the vertical tab bar (VerticalCustomFragment): one video page per tab. Tab i is labelled
 * with the letter 'A' + i; that label is the page's search word and i picks the page's bundled list
 * (SearchVideoDetaiFragmentItenNative has 15 of them, one per tab).
 */
public class MyViewPagerAdapter1 extends FragmentPagerAdapter {
    private int size;

    /**
     * size is the tab count and has to match the number of tabs shown.
     */
    public MyViewPagerAdapter1(FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives "A" and position 14 gives "O". The position itself is passed as the
        // list index.
        return SearchVideoDetaiFragmentItenNative.newInstance(String.valueOf((char) ('A' + position)), position);
    }

    @Override
    public int getCount() {
        return size;
    }
}
