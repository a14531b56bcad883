/*
 * Builds a tab screen: a ViewPager with one child fragment per keyword in CHANNELS, and a
 * MagicIndicator title strip above it. Tapping a title moves the pager to that page. Every page
 * selection, by tap or by swipe, is passed to a FragmentContainerHelper that slides the indicator
 * to the new title. The strip follows the pager only through that listener, so it moves when a
 * page is selected rather than tracking a swipe as it happens.
 */
package com.app.jdxsxp.tpdqvv.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Video wallpapers by keyword: a tab strip over one SearchVideoDetaiFragmentItenNative page per
 * keyword. The tab index is passed on as the page's fallback asset index, so there are at most
 * 15 keywords (assets 0..14).
 */
public class SearchVedioTabFragment extends Fragment {
    /**
     * One tab per keyword; index i also picks page i's fallback asset, so keep it at 15 or fewer.
     */
    private static final String[] CHANNELS = new String[]{"风景", "动漫", "美女", "萌宠", "星空",
            "汽车", "游戏", "城市", "海洋", "花卉", "可爱", "炫酷", "情侣", "体育", "影视"};
    /**
     * Kept across onCreateView calls, so returning to this fragment shows the same pager and strip
     * instead of inflating a new set.
     */
    private View view;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_vedio_tab, container, false);
            mViewPager = view.findViewById(R.id.vedio_view_pager);
            // The pages are nested inside this fragment, so they use the child manager.
            mViewPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
            // Must run after mViewPager is set, because the page listener added at the end of
            // initMagicIndicator calls it right away and the title clicks use it later.
            initMagicIndicator();
        }
        return view;
    }

    /**
     * FragmentPagerAdapter keeps each created page fragment in the child manager and detaches it,
     * rather than destroying it, when it leaves the offscreen range.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CHANNELS[position];
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Called the first time a position is needed; for example, position 3 makes the page
            // for "萌宠" with asset index 3.
            return SearchVideoDetaiFragmentItenNative.newInstance(CHANNELS[position], position);
        }
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = view.findViewById(R.id.vedio_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Its count and titles also come from CHANNELS, so the strip and the pager always have the
        // same entries in the same order.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour fades from black to the green accent as its page becomes
                // selected.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#15BF8E"));
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the strip then follows through the page listener
                        // added at the end of initMagicIndicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the width of the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setColors(Color.parseColor("#15BF8E"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A drawable with no colour set and a 1 dp intrinsic width, placed between titles, adds a
        // thin gap between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 1);
            }
        });
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // A tap or swipe to a new page slides the indicator in 300 ms, overshooting a little
        // before it settles.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }
}
