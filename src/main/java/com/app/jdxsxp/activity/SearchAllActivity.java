/*
 * Hosts a tabbed search screen: nine channel titles drive a ViewPager whose pages are search
 * fragments built from the "tag" extra, with a MagicIndicator strip of clickable titles above.
 * When SplashActivity.istime is set, a banner is loaded into bannerContainer. Device brands listed
 * in closebannerad get the com.qq.e UnifiedBannerView, and all other brands get TTBannerAD.
 * TTBannerAD is also the fallback when the UnifiedBannerView has no ad. onDestroy releases both
 * kinds of banner.
 */
package com.app.jdxsxp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.fragment.MyTPWebFragment;
import com.app.jdxsxp.fragment.Search360BZHPFragment;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchAndroidSPBZFragmentNative;
import com.app.jdxsxp.fragment.SearchAndroidVideoDetaiFragmentNative;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchHuaBanFragment;
import com.app.jdxsxp.fragment.SearchMeizuFragmentNative;
import com.app.jdxsxp.fragment.SearchSougouFragment;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTBannerAD;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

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

public class SearchAllActivity extends AppCompatActivity  {
    /**
     * Holds whichever banner gets loaded; it is looked up in iniUI, before any banner code runs.
     */
    ViewGroup bannerContainer;
    private ViewPager mViewPager;
    /**
     * This field initializer runs while the object is being built. It works because getChannels only
     * returns the static CHANNELS.
     */
    private List<String> mDataList = Arrays.asList(getChannels());
    /**
     * The order of these titles fixes the tab positions. getFragment maps each index in the same
     * order, so the two must change together: indexes 0 to 7 have explicit fragments and index 8
     * falls to MyTPWebFragment.
     */
    private static final String[] CHANNELS = new String[]{"壁纸","高清","横屏","视频","花瓣", "堆糖","360", "搜狗","头条"};
    /**
     * The current UnifiedBannerView; getBanner replaces it and onDestroy destroys it.
     */
    UnifiedBannerView bannerView;
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_tab1);
        Intent intent=getIntent();
        // Read before iniUI because every page fragment is created with this key.
        key=intent.getStringExtra("tag");
        iniUI();
        if(SplashActivity.istime){
            // The device brand is lowercased before the contains check, so the configured list
            // only matches lowercase entries.
            if(SplashModle.getSplashModle().getClosebannerad().contains(
                    SplashActivity.getDeviceBrand().toLowerCase())){
                getBanner().loadAD();
            }else{
                TTBannerAD.LoadBannerAD(this, SplashModle.getSplashModle().getCsjbannerid(),
                        bannerContainer, 450, 70);
            }
        }
    }
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Called whether or not a TTBannerAD banner was ever loaded.
        TTBannerAD.ADDestroy(this);
        super.onDestroy();
    }
    private UnifiedBannerView getBanner() {
        // The previous banner is removed and destroyed first, so the container holds at most one
        // UnifiedBannerView.
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        String groupid = SplashModle.getSplashModle().getBannerid();
        this.bannerView = new UnifiedBannerView(this, groupid, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(final AdError adError) {
                // Falls back to the other banner provider in the same container and at the same
                // 450 x 70 size.
                TTBannerAD.LoadBannerAD(SearchAllActivity.this, SplashModle.getSplashModle().getCsjbannerid(),
                        bannerContainer, 450, 70);
            }

            @Override
            public void onADReceive() {
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    // Reads the field, which the outer assignment has already set by the time this
                    // callback runs.
                    SearchAllActivity.this.bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {

            }
        });
        // Attached to the container before returning; the caller then starts loadAD.
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return this.bannerView;
    }
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, with the height derived from it: a 1080 px wide screen gives 1080 /
        // 6.40 = 168.75, which rounds to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.40f));
    }

    private void iniUI() {
        bannerContainer=findViewById(R.id.bannerContainer);
        mViewPager=findViewById(R.id.view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new MyPageAdapter(fragmentManager));
        initMagicIndicator4();
    }
    private String[] getChannels() {
        return CHANNELS;
    }
    private Fragment getFragment(int position) {
        if (position == 0) {
            return SearchMeizuFragmentNative.newInstance(key);
        } else if (position == 1) {
            return SearchAndroidSPBZFragmentNative.newInstance(key);
        } else if (position == 2) {
            return Search360BZHPFragment.newInstance(key);
        } else if (position ==3) {
            return SearchAndroidVideoDetaiFragmentNative.newInstance(key);
        } else if (position == 4) {
            return SearchHuaBanFragment.newInstance(key);
        } else if (position == 5) {
            return SearchDuiTangFragment.newInstance(key);
        } else if (position == 6) {
            return Search360ragment.newInstance(key);
        } else if (position == 7) {
            return SearchSougouFragment.newInstance(key);
            }
        else {
            // Only position 8 reaches this branch, and it passes "8" as the second argument.
            return MyTPWebFragment.newInstance(key,""+position);
        }
    }
private void initMagicIndicator4() {
    MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(Color.BLACK);
            titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary1));
            titleView.setText(mDataList.get(index));
            titleView.setTextSize(16);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching the page fires onPageSelected below, which moves the indicator.
                    mViewPager.setCurrentItem(index);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setLineWidth(UIUtil.dip2px(context, 23));
            indicator.setColors(getResources().getColor(R.color.colorPrimary1));
            return indicator;
        }
    });
    magicIndicator.setNavigator(commonNavigator);
    final LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    titleContainer.setDividerDrawable(new ColorDrawable() {
        @Override
        public int getIntrinsicWidth() {
            return UIUtil.dip2px(SearchAllActivity.this, 1);
        }
    });
    final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
    // Overshoot with tension 2.0 over 300 ms animates the indicator between tabs.
    fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
    fragmentContainerHelper.setDuration(300);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The indicator is driven only by page selection, not by scroll offsets, so it jumps
            // with an animation once a swipe settles.
            fragmentContainerHelper.handlePageSelected(position);
        }
    });
}
    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * for a position only when no fragment for it is retained.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }
}
