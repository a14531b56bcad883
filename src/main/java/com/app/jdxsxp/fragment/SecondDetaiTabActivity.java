/*
 * An activity that shows a category's "latest" and sub-category pages in a swipeable ViewPager,
 * with a tab strip above it. It reads the category id from the "position" intent extra, and the
 * pager adapter hands that id to whichever fragment it builds for a page. The tab strip is a
 * MagicIndicator CommonNavigator whose titles come from the same two-entry list as the pager.
 * Tapping a title moves the pager, and each page selection is forwarded to a
 * FragmentContainerHelper that animates the indicator line. The id must be read before iniUI, and
 * iniUI must set the pager before the indicator attaches its page listener.
 */
package com.app.jdxsxp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SecondBizhiZuiXinModel;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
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

public class SecondDetaiTabActivity extends AppCompatActivity {
    /**
     * Both the pager's page count and the tab titles come from this array, so title index i always
     * matches page i.
     */
    private static final String[] CHANNELS = new String[]{"最新", "分类"};
    /**
     * Key under which MoreData stores the raw response in shared preferences, assigned in the
     * static block below.
     */
    public static String JSON;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ViewPager mViewPager;
    private String id;
    static {
        JSON = "json";
    }
    /**
     * Base address; MoreData appends the category id and a fixed "/0/0.do" tail.
     */
    String url = "http://api.picture-service.example/w/showCatSub//";
    List<SecondBizhiZuiXinModel.BodyBean.CatsBean> mCas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_tab);
        // getStringExtra returns null when the extra is absent, and that null is then passed
        // unchanged to both fragments.
        id = getIntent().getStringExtra("position");
        iniUI();

    }


    /**
     * When the proxy check fails it shows a toast and sends no request. Otherwise it fetches page
     * "0" for pos; for example, pos "12" gives url + "12/0/0.do". The body is stored under JSON
     * before it is parsed with Gson.
     */
    private void MoreData(String pos, int pager) {
        if (TimeControlUtils.isSetWifiProxy(SecondDetaiTabActivity.this)) {
            Toast.makeText(SecondDetaiTabActivity.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + pos + "/0/" + "0.do", new AsyncHttpResponseHandler() {
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                SharedPreUtils.putString(JSON, json);
                SecondBizhiZuiXinModel model = GsonUtil.buildGson().fromJson(json, SecondBizhiZuiXinModel.class);
                SecondBizhiZuiXinModel.BodyBean searchbodyBeans = model.getBody();
                List<SecondBizhiZuiXinModel.BodyBean.ListBean> lists= searchbodyBeans.getList();
                List<SecondBizhiZuiXinModel.BodyBean.CatsBean> cats=searchbodyBeans.getCats();
                // An empty or missing list ends the callback here.
                if (lists == null||lists.isEmpty()) {
                    return;
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void iniUI() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 关闭页面
                SecondDetaiTabActivity.this.finish();

            }
        });
        // The share button opens the system chooser with a fixed text/plain message.
        View tvShare = findViewById(R.id.tv_share1);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCompat.IntentBuilder.from(SecondDetaiTabActivity.this)
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
            }
        });
        mViewPager = findViewById(R.id.view_pager);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter is set before initMagicIndicator4, which reads mViewPager to add its page
        // listener and to handle title taps.
        mViewPager.setAdapter(new MyPageAdapter(fm));
        initMagicIndicator4();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in fm, so getItem runs only when a
     * page's fragment does not exist there yet.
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
            // Page 0 gets the latest-items fragment and every other index gets the sub-category
            // fragment; both receive the same category id.
            if (position == 0) {
                // 类型 ：最新，分类
                return SecondBizhiZuiXinFragment.newInstance(id);
            } else {
                return SecondFenleiFragment.newInstance(id);
            }
        }

    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title blends from black to the selected green as the pager
                // moves onto its page.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#15BF8E"));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own page number.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setColors(Color.parseColor("#15BF8E"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set draws nothing, so the divider is only a 1dp gap
        // between the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SecondDetaiTabActivity.this, 1);
            }
        });
        // The helper animates the indicator on each selection, taking 300 ms with an overshoot of
        // tension 2.0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Only page selection is forwarded, not scroll offsets, so the indicator moves after a
        // page is chosen rather than following the finger.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
