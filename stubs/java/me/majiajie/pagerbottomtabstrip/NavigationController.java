// Replacement for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): only what this app calls.
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.List;

/**
 * The built navigation: knows its tabs and which one is checked. Bound to a ViewPager, a tapped tab
 * shows its page and a page change checks its tab. The first tab starts checked.
 */
public class NavigationController {

    private final List<BaseTabItem> mItems;
    private ViewPager mViewPager;
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
        }
        select(0);
    }

    public int getItemCount() {
        return mItems.size();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int index) {
        if (index < 0 || index >= mItems.size() || index == mSelected) {
            return;
        }
        if (mSelected >= 0) {
            mItems.get(mSelected).setChecked(false);
        }
        mSelected = index;
        mItems.get(index).setChecked(true);
    }
}
