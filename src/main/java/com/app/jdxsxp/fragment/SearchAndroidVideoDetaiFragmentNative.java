/*
 * Shows a searchable, paged grid of video wallpaper results, fetched over HTTP as JSON, and mixes
 * feed ads and an interstitial ad into it. The search term comes from the fragment argument and
 * later from the edit box. SearchData appends each page to the shared list mdata, which the
 * adapter displays. The Enter key, the search icon, scrolling to the end and pulling up all feed
 * into SearchData through the shared pager counter. The first successful page may trigger a
 * feed-ad load, and onADLoaded inserts the loaded ads into the adapter at fixed intervals.
 */
package com.app.jdxsxp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.VideoPlayActivity;
import com.app.jdxsxp.adapter.SearchAndroidVideoPicAdapterNative;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.model.VideoSearchAndroidModel;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, feed-ad and pull-to-refresh listener, so the ad callbacks below run
 * against the same mdata, adapter and position map that the search code fills.
 */
public class SearchAndroidVideoDetaiFragmentNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "原生";
    private GridView_ScrollView mListView1;
    private SwipyRefreshLayout srlForum;
    private int tnum;
    /**
     * Zero-based page index: each request skips pager * 30 results, so page 2 starts at result 60.
     */
    int pager = 0;
    View view;
    String searchUrl = "http://service.videowp.adesk.com/v1/search?limit=30&adult=false&version=2&key=";
    /**
     * Passed to the adapter by reference, so clearing or appending here changes what it shows once
     * notifyDataSetChanged runs.
     */
    List<VideoSearchAndroidModel.ResDTO> mdata = new ArrayList<>();
    private EditText mEditText;
    private String title;
    private SearchAndroidVideoPicAdapterNative myAdapter;

    /**
     * Stores the initial search term under the "position" key, which onCreateView reads back as
     * title.
     */
    public static SearchAndroidVideoDetaiFragmentNative newInstance(String title) {
        SearchAndroidVideoDetaiFragmentNative fragment = new SearchAndroidVideoDetaiFragmentNative();
        Bundle args = new Bundle();
        args.putString("position", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a recreated view hierarchy reuses it and only
        // the first creation starts the search.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz1, container, false);
            // isfist is set before the first request, so the first successful page may start a
            // feed-ad load.
            title = getArguments().getString("position");
            isfist = true;
            iniUI();
            SearchData(pager);
        }

        return view;
    }

    //广告
    private UnifiedInterstitialAD iad;

    /**
     * Returns the cached interstitial while the configured placement id is unchanged. When the id
     * differs, the old ad is closed and destroyed and a new one is built. posId starts null, but
     * the null check on iad comes first, so the equals call is skipped then.
     */
    private UnifiedInterstitialAD getIAD() {
        String pid = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(pid)) {
            return this.iad;
        }
        posId = pid;

        // Reached only when the placement id changed or no ad exists yet; the old instance is
        // released before it is replaced.
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");

            this.iad = new UnifiedInterstitialAD(getActivity(), pid, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                    // When this SDK has no fill, the interstitial loader in TTInsertAD is tried
                    // instead.
                    TTInsertAD.loadInsertAD(getActivity());
                }

                @Override
                public void onADOpened() {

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

                @Override
                public void onADClosed() {

                }

                @Override
                public void onRenderSuccess() {
                    // The ad can be rendered after the field was cleared, so the show call is
                    // skipped then.
                    if (iad == null) {
                        return;
                    }
                    iad.show();
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {

                        iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onRenderFail() {

                }
            }, map);

        }
        return this.iad;
    }

    /**
     * Destroys the interstitial before the fragment stops; the field keeps its reference.
     */
    @Override
    public void onStop() {
        if (this.iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    /**
     * getIAD runs first, so a changed placement id yields a new ad before loadAD; display then
     * happens in onRenderSuccess.
     */
    private void showAD() {
        this.getIAD().loadAD();
    }

    private void SearchData(int pager) {

        // Appends the search term and the offset to the base query. The offset is pager times the
        // query's limit of 30, so pages do not overlap.
        AsyncHttpClientUtil.getInstance().get(searchUrl+title+"&skip=" + pager * 30, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment is detached, when there is no
                // activity for toasts or the adapter.
                if (getActivity() == null) return;
                // called when response HTTP status is "200 OK"
                String data = new String(responseBody);
                Log.e("数据", data);
                // An empty body shows an error toast and leaves mdata unchanged.
                if (data.isEmpty()) {
                    Toast.makeText(getActivity(), "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                VideoSearchAndroidModel searchModel;
                try {
                    searchModel = GsonUtil.buildGson().fromJson(data, VideoSearchAndroidModel.class);
                } catch (JsonSyntaxException e) {
                    searchModel = null;
                }
                // A missing result array, or a body that is not JSON, stops here with a toast.
                // Earlier results stay in mdata.
                List<VideoSearchAndroidModel.ResDTO> results = searchModel == null ? null : searchModel.getRes();
                if (null == results) {
                    Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdata.addAll(results);
                // Feed ads load only when the SplashActivity flag is set, the "cancelad"
                // preference is false, and this is the first page since isfist was set.
                if (SplashActivity.istime) {
                    if (!SharedPreUtils.getBoolean("cancelad")) {
                        if (isfist) {
                            String nativead = SplashModle.getSplashModle().getClosenativead();
                            // The ads load only when the lowercased device brand occurs in the
                            // configured closenativead string.
                            if (nativead.contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                                initNativeExpressAD();
                            }
                            // Cleared even when the brand check fails, so later pages never retry
                            // the feed-ad load.
                            isfist = false;
                        }
                    }
                }
                // Refreshes the grid after new rows are appended, whether or not an ad load
                // started.
                myAdapter.notifyDataSetChanged();
            }

            // A failed request changes nothing, and pager keeps the value the caller already
            // incremented.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails
            }
        });

    }

    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        // This fragment's onRefresh handles both pull directions.
        srlForum.setOnRefreshListener(this);

        View tool_bar = view.findViewById(R.id.tool_bar);
        tool_bar.setVisibility(View.GONE);
        ImageView tv_share = view.findViewById(R.id.tv_share);
        ImageView clear = view.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);

        //编辑框
        mEditText = view.findViewById(R.id.editText);
        mEditText.setHint("搜索动态壁纸");
        mEditText.setVisibility(View.VISIBLE);
        //设置监听，响应回车动作
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so a single press does not search
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 点击搜索后，隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onClick(tv_share);
                }
                // Returning false leaves the key event unconsumed, so the edit box still handles
                // Enter itself.
                return false;
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.list); //获取引用
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // The adapter gets the shared result list and the ad position map that onADLoaded fills.
        myAdapter = new SearchAndroidVideoPicAdapterNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAndroidVideoPicAdapterNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                // Looks up the tapped row in mdata by the adapter position it reports.
                intent.putExtra("vedio_url", mdata.get(position).getVideo());
                intent.putExtra("vedio_title", mdata.get(position).getName());
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checks for the end of the list only when scrolling stops, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    int lastPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last visible position per span, here three,
                        // so the largest is taken. With spans at 27, 29 and 28 and 30 items, the
                        // result is 29, which matches itemCount - 1 and loads the next page.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastPosition = findMax(lastPositions);
                    }

                    // 判断是否滚动到底部
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {

                        //加载更多功能的代码
                        pager = pager + 1;
                        // Runs the same paging path as a bottom pull in onRefresh.
                        SearchData(pager);
                        // The spinner stops at once and does not wait for the request to finish.
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }


    /**
     * 找到最后一个显示的itemposition
     */
    private int findMax(int[] lastPositions) {
        // Needs at least one element; the span count sets the array length.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // A search reads the typed term and starts again from its first page.
                title = mEditText.getText().toString();
                mdata.clear();
                pager = 0;
                myAdapter.notifyDataSetChanged();
                SearchData(pager);
                break;

            case R.id.iv_back:
                getActivity().finish();
                break;
            // Clearing resets the text and the results, but pager keeps its value.
            case R.id.clear:
                mEditText.setText("");
                mdata.clear();
                // isfist is reset inside the loop, so the next page can reload feed ads only if at
                // least one ad view existed.
                if (mAdViewList != null) {
                    for (NativeExpressADView ad : mAdViewList) {
                        ad.destroy();
                        isfist = true;
                    }
                }

                myAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull only shows a toast, while a bottom pull loads the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager = pager + 1;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }
    }


    /**
     * 原生广告
     */

    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());   // 加载广告的条数
    /**
     * Holds the feed-ad loader, which requests AD_COUNT ads. AD_COUNT is parsed from the splash
     * config when the class initializes, and a non-numeric value throws there.
     */
    private NativeExpressAD mADManager; // 信息流广告
    private List<NativeExpressADView> mAdViewList;
    private String posId;
    /**
     * Ad i goes at FIRST_AD_POSITION + ITEMS_PER_AD * i, so at 3, 8, 13 and so on.
     */
    public static int FIRST_AD_POSITION = 3;
    public static int ITEMS_PER_AD = 5;
    /**
     * Maps each placed ad view to its adapter position, so onADClosed can find the row to remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density ;
        // The ad template uses a fixed size of 120 by 180, whatever the screen density.
        ADSize adSize = new ADSize(120, 180); // 消息流的模板大小
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnrQ(), this);
        // Results arrive in onADLoaded or onNoAD, and this fragment is the listener for both.
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed when the fragment is destroyed; onStop only handles the
        // interstitial.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Set true when the view is created and by the clear button, and set false after the first
     * page checks whether to load feed ads.
     */
    boolean isfist;

    @Override
    public void onNoAD(AdError error) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
    }

    /**
     * 拉取广告成功的回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // An ad is placed only if its slot lies inside the results loaded so far. With 30
            // results and ten ads, slots 3 through 28 take six ads, and the rest stay unplaced.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download confirm listener is attached to every loaded ad, including ones that
            // were not placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        myAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    /**
     * 原生广告关闭以后移除广告
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (myAdapter != null) {
            // Only ads placed by onADLoaded have an entry in the map, and the stored position is
            // unboxed to an int here.
            int removedPosition = mAdViewPositionMap.get(adView); // 找到adapter中对应的广告条目位置，将该条目删除
            myAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
