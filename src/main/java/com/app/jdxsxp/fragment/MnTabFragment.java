/*
 * Shows a tabbed wallpaper screen: a ViewPager of child fragments under a MagicIndicator title
 * bar, plus a toolbar button that opens SearchAndroidSPBZActivity. SplashActivity.istime chooses
 * between three tabs (WebZilaioFragment, Fragment_WZ, SearchFenLeiFragment) and two (Fragment_WZ,
 * SearchFenLeiFragment). The page adapter reads the flag on each call, but the titles in mDataList
 * read it once, in the constructor. Tapping a title selects its page, and selecting a page moves
 * the indicator through FragmentContainerHelper. The inflated view is kept in a field, so iniUI
 * runs only the first time a view is created.
 */
package com.app.jdxsxp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SearchAndroidSPBZActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.searchfenlei.ui.SearchFenLeiFragment;

import java.util.Arrays;
import java.util.List;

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

public class MnTabFragment extends Fragment {

    /**
     * Tab titles used when istime is set; index i names the fragment getFragment returns for
     * position i.
     */
    private static final String[] CHANNELS = new String[]{"网络", "语录", "大全"};
    private static final String[] CHANNELS1 = new String[]{"语录", "大全"};
    private List<String> mDataList;
    private View view;
    private ViewPager mViewPager;
    LayoutInflater inflater;
    public MnTabFragment() {
        // The titles are fixed when the fragment is constructed, so a later change to istime does
        // not change mDataList.
        mDataList = Arrays.asList(getChannels());
    }


    public String[] getChannels() {
        if (SplashActivity.istime) {
            return CHANNELS;
        } else {
            return CHANNELS1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        // A later call returns the view built the first time, without running iniUI again, so its
        // adapter and listeners are kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_tab, container, false);
            iniUI();
        }
        return view;
    }


    private void iniUI() {
        View iv_back = view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);

        View tv_share = view.findViewById(R.id.tv_share);
        TextView tool_bar_title = view.findViewById(R.id.tool_bar_title);
        tool_bar_title.setText("壁纸");
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchAndroidSPBZActivity.class));
            }
        });

        mViewPager = view.findViewById(R.id.view_pager);

        // The pages are nested fragments owned by this fragment's child manager, not by the
        // activity's manager.
        FragmentManager fm = getChildFragmentManager();
        mViewPager.setAdapter(new MyPageAdapter(fm));

        initMagicIndicator4();
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (SplashActivity.istime) {
                return CHANNELS[position];
            } else {
                return CHANNELS1[position];
            }
        }

        @Override
        public int getCount() {
            if (SplashActivity.istime) {
                return CHANNELS.length;
            } else {
                return CHANNELS1.length;
            }
        }

        /**
         * FragmentPagerAdapter calls getItem only when its manager has no fragment yet for that
         * position, so each tab is created once per manager.
         */
        @Override
        public Fragment getItem(int position) {
            if (SplashActivity.istime) {
                return getFragment(position);
            } else {
                return getFragment1(position);

            }

        }
    }

    /**
     * Position 0 is WebZilaioFragment, 1 is Fragment_WZ, and any higher position is
     * SearchFenLeiFragment, which matches the order of CHANNELS.
     */
    private Fragment getFragment(int position) {


        Fragment fragment;
        if (position == 0) {

            fragment = new WebZilaioFragment();
        } else if (position == 1) {

            fragment = new Fragment_WZ();
        } else {

            fragment = new SearchFenLeiFragment();
        }
        return fragment;
    }

    /**
     * Two-tab layout: 0 is Fragment_WZ and anything else is SearchFenLeiFragment, which matches
     * CHANNELS1.
     */
    private Fragment getFragment1(int position) {


        Fragment fragment;

        if (position == 0) {

            fragment = new Fragment_WZ();
        } else {

            fragment = new SearchFenLeiFragment();
        }
        return fragment;
    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#15BF8E"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own page number.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);                       //设置指示器的模式
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 23));

                //设置指示器的颜色
                indicator.setColors(Color.parseColor("#15BF8E"));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Puts a divider only between titles; the drawable below has no visible color and only
        // sets a width of 1 dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 1);
            }
        });
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // The indicator moves with an overshoot of tension 2.0 over 300 ms, and it moves only when
        // a page becomes selected.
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
