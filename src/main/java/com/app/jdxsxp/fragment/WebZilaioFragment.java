/*
 * Builds a tabbed pager whose tabs come from a JSON list fetched from the URL held by SplashModle.
 * onCreateView inflates once, starts the request, then finds the pager and tabs and creates the
 * adapter. The success handler appends the parsed entries to mjordan, attaches the adapter and
 * binds the tab strip. MyPageAdapter reads mjordan for count, titles and pages, each page a web
 * fragment for one entry's video URL, while a failed or data-less reply leaves no tabs.
 */
package com.app.jdxsxp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.tpdqvv.model.ModleJordan;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WebZilaioFragment extends Fragment {
    /**
     * Read when the fragment is constructed, so it takes whatever value SplashModle holds at that
     * moment.
     */
    String url = SplashModle.getSplashModle().getGzhurl(); 
    /**
     * Shared by the reply handler and MyPageAdapter; the adapter's count, titles and pages all
     * index this list.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    private View view;
    private Activity context;
    private SlidingTabLayout tabs;
    private ViewPager pager;
    private MyPageAdapter myPageAdapter;

    private void iniData() {

        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String jsonStrings = new String(responseBody);
                ModleJordan mj;
                try {
                    mj = GsonUtil.buildGson().fromJson(jsonStrings, ModleJordan.class);
                } catch (JsonSyntaxException e) {
                    mj = null;
                }
                // An empty or non-JSON reply, or one without result or aa, is left like a failed
                // request: the pager stays empty.
                if (mj == null || mj.getResult() == null || mj.getResult().getAa() == null) {
                    return;
                }
                mjordan.addAll(mj.getResult().getAa());

                myPageAdapter.notifyDataSetChanged();

                // The adapter is attached only once data has arrived, and before setViewPager,
                // because the tab strip builds its tabs from the pager's adapter when it is bound.
                pager.setAdapter(myPageAdapter);
                tabs.setViewPager(pager);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();

        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);

            // The request starts before pager, tabs and myPageAdapter are assigned below, and its
            // success handler uses all three, so it relies on the reply arriving after this method
            // returns.
            iniData();
            TextView titleTv = view.findViewById(R.id.tool_bar_title);
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
            titleTv.setText(R.string.app_name);

            pager = view.findViewById(R.id.vp_ziLiao);
            tabs = view.findViewById(R.id.tabs_ziLiao);
            // The child manager makes the page fragments belong to this fragment rather than to
            // the activity.
            FragmentManager fm = getChildFragmentManager();

            view.findViewById(R.id.iv_back).setVisibility(View.GONE);

            myPageAdapter = new MyPageAdapter(fm);

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

   
    /**
     * Count, titles and pages all come from mjordan, so a position valid for one is valid for the
     * others.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mjordan.get(position).getTitle();
        }
        @Override
        public int getCount() {
            return mjordan.size();
        }
        @Override
        public Fragment getItem(int position) {
            // Each page gets its entry's video URL and an empty second argument.
            return  MyADWebFragment.newInstance(mjordan.get(position).getVideoUrl(), "");
        }
    }
}
