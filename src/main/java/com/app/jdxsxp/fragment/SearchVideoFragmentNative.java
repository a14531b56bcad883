/*
 * Shows a three-column staggered grid of search results for the term passed in the "position"
 * argument, and pages through them from a remote search endpoint. onCreateView inflates the layout
 * once, wires the grid in iniUI and requests page 1. Each response is appended to mdata, which the
 * adapter displays. Scrolling to the last item, or pulling from the bottom, increments pager and
 * requests the next page. Native express ads, once loaded, are slotted into the list at fixed
 * intervals, and their positions are kept in mAdViewPositionMap so a closed ad can be removed. A
 * separate interstitial ad is built lazily by getIAD and shown as soon as it renders.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.VideoPlayActivity;
import com.app.jdxsxp.adapter.SearchVideoPicAdapterNative;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.model.VideoSearchModel;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.view.GridView_ScrollView;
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

public class SearchVideoFragmentNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    // 相邻两个广告之间间隔的条目数
    public static int ITEMS_PER_AD = 5;
    // 第一个广告的位置
    public static int FIRST_AD_POSITION = 3;
    /**
     * Log tag used by every native-ad callback below.
     */
    private static final String TAG = "原生";
    /**
     * Number of native ads requested by each loadAD call in initNativeExpressAD.
     */
    public static final int AD_COUNT = 3;
    private GridView_ScrollView mListView1;
    private EditText mEditText;
    View view;
    /**
     * Page index of the next request. It starts at 1 and is only ever incremented, so results
     * accumulate in mdata rather than replacing it.
     */
    int pager = 1;
    private SearchVideoPicAdapterNative myAdapter;
    private String title;
    /**
     * Each of these six fields is filled by the same TimeControlUtils.getDevicesID call, evaluated
     * once when the fragment object is constructed.
     */
    String uid = TimeControlUtils.getDevicesID(getActivity());
    String sign = TimeControlUtils.getDevicesID(getActivity());
    String token = TimeControlUtils.getDevicesID(getActivity());
    String cipherTxt = TimeControlUtils.getDevicesID(getActivity());
    String nonceStr = TimeControlUtils.getDevicesID(getActivity());
    String deviceIp = TimeControlUtils.getDevicesID(getActivity());
    String vestId = "YOUR_VEST_ID";
    String productId = "YOUR_PRODUCT_ID";
    /**
     * Built once at construction, so every request from this instance sends the same timestamp.
     */
    String timestamp = TimeControlUtils.getCurrentTime() * 1000L + "";
    String searchUrlPrefix = "http://ddmh.livehk.wsljf.com/search/searchLivePhoto.do?key=";
    /**
     * SearchData assembles the request as prefix + title + "&page=" + pager + these three
     * parameter blocks. For title "cat" and pager 2 the query begins key=cat&page=2&pageSize=18.
     */
    String searchQueryParams = "&pageSize=18&usKey=false&vestId=" + vestId +
            "&productId=" + productId + "&osType=android&channel=huawei&udid=" + uid;
    String signedParams = "&version=253&phoneType=android&dip=" +
            deviceIp + "&cipherTxt=" + cipherTxt + "&nonceStr=" + nonceStr + "&sign=" + sign + "&timestamp=" + timestamp;
    String tokenParam = "&token=" + token;

    /**
     * Accumulated results across all loaded pages. The list is passed to the adapter and indexed
     * by the item click handler.
     */
    List<VideoSearchModel.DataBean.ListBean> mdata = new ArrayList<>();
    private SwipyRefreshLayout srlForum;
    private String posId;
    private UnifiedInterstitialAD interstitialAD;
    boolean isfist;

    /**
     * Stores the search term under the "position" key, which onCreateView reads back as title.
     */
    public static SearchVideoFragmentNative newInstance(String position) {
        SearchVideoFragmentNative fragment = new SearchVideoFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field. When the fragment's view is recreated, the same
        // view is returned and no second page-1 request is made.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_searchvedio, container, false);

            // getArguments() is null if the fragment was not created through newInstance, which
            // always sets them.
            title = getArguments().getString("position");
            isfist = true;
            iniUI();
            SearchData(pager);
        }

        return view;
    }

    /**
     * Returns the cached interstitial while the placement id from SplashModle is unchanged. If the
     * id changed or no ad exists yet, the old ad is closed and destroyed, and a new one is built
     * for the current id.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();

        // When interstitialAD is null the || short-circuits, so posId, which starts null, is never
        // dereferenced before its first assignment.
        if (this.interstitialAD == null || (!posId.equals(interidQ))) {
            posId = interidQ;

            if (this.interstitialAD != null) {
                this.interstitialAD.close();
                this.interstitialAD.destroy();
                this.interstitialAD = null;
            }
        } else {
            return this.interstitialAD;
        }

        if (this.interstitialAD == null) {
            Map map = new HashMap();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            this.interstitialAD = new UnifiedInterstitialAD(
                    getActivity(), interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                }

                // If no interstitial is available, TTInsertAD.loadInsertAD is tried instead.
                // onRenderFail does the same.
                public void onNoAD(AdError adError) {
                    TTInsertAD.loadInsertAD(getActivity());
                }

                @Override
                public void onVideoCached() {
                }

                // The ad is shown as soon as it renders, so a loadAD call is enough to display it.
                // The download confirm listener is set only when
                // DownloadConfirmHelper.USE_CUSTOM_DIALOG is on.
                public void onRenderSuccess() {
                    if (interstitialAD != null) {
                        interstitialAD.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            interstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                }

                public void onRenderFail() {
                    TTInsertAD.loadInsertAD(getActivity());
                }

                public void onADExposure() {
                }

                public void onADClicked() {
                }

                public void onADClosed() {
                }

                public void onADLeftApplication() {
                }

                public void onADOpened() {
                }
            }, map);
        }
        return this.interstitialAD;
    }

    @Override
    public void onStop() {
        // Releases the interstitial whenever the fragment stops.
        if (this.interstitialAD != null) {
            this.interstitialAD.destroy();
        }
        super.onStop();
    }

    private void showAD() {
        // Loading leads to display through onRenderSuccess in the listener built by getIAD.
        getIAD().loadAD();
    }

    /**
     * Fetches one page of results for title and appends it to mdata. It stops with a toast if
     * TimeControlUtils reports a Wi-Fi proxy, or if the term appears in
     * DownloadGuolvData.guolvString.
     */
    private void SearchData(int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        TimeControlUtils.readAssets(getActivity(), "lv.json");

        // This is a substring test against the whole string, so any term contained anywhere in it
        // is rejected.
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(searchUrlPrefix + title + "&page=" + pager + searchQueryParams + signedParams + tokenParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The response may arrive after the fragment is detached. Without an activity
                // there is no context for toasts or UI, so the result is dropped.
                if (getActivity() == null) return;
                String result = new String(bytes);
                if (result.isEmpty()) {
                    return;
                }
                VideoSearchModel model = GsonUtil.buildGson().fromJson(result, VideoSearchModel.class);
                VideoSearchModel.DataBean data = model.getData();

                if (data == null) {
                    Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<VideoSearchModel.DataBean.ListBean> listBeans = data.getList();
                if (listBeans == null || listBeans.isEmpty()) {
                    Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                } else {
                    // Pages are appended, never replaced, and the whole adapter is refreshed.
                    mdata.addAll(listBeans);
                    myAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        // Three columns. For this manager, the StaggeredGridLayoutManager branch of the scroll
        // listener is the one that runs.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // mAdViewPositionMap is declared further down but initialized at construction, so it is
        // already non-null here.
        myAdapter = new SearchVideoPicAdapterNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapterNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                // Passes the tapped entry's movie URL and title to VideoPlayActivity. Because of
                // the + "" concatenation, a null title arrives as "null".
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end of the list is checked only once scrolling settles, so a fling that
                // stops at the end triggers a single page load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it. StaggeredGridLayoutManager is unrelated to both and reports
                    // one last position per span.
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // Per-span last positions such as [10, 12, 11] give 12, the last item
                        // drawn in any column.
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // 判断是否滚动到底部
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //加载更多功能的代码
                        pager++;
                        // With 18 loaded items, a last visible position of 17 equals 18 - 1, so
                        // pager goes from 1 to 2 and page 2 is requested.
                        SearchData(pager);
                        // The spinner is cleared right away, before the asynchronous response
                        // arrives.
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Requires a non-empty array. The grid here always has 3 spans.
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
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_share:
                // Re-requests the current page without advancing pager. Its results are appended
                // like any other page.
                SearchData(pager);
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // A pull from the top only hides the spinner. Any other direction loads the next page the
        // same way as scrolling to the end.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            //加载更多功能的代码
            pager++;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }

    }


    private NativeExpressAD mADManager;

    /**
     * Holds the last batch delivered to onADLoaded. onDestroy destroys each of its views.
     */
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each inserted ad view to the list position it was inserted at, so onADClosed can find
     * it again.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    /**
     * Requests AD_COUNT native express ads of size 120 by 180 for the placement id from
     * SplashModle. Results come back through this fragment's onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        final float density = getResources().getDisplayMetrics().density;
        ADSize size = new ADSize(120, 180);

        String nativedtnrQ = SplashModle.getSplashModle().getNativedtnrQ();

        mADManager = new NativeExpressAD(getActivity(), size, nativedtnrQ, this);
        mADManager.loadAD(AD_COUNT);
    }


    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }


    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        int position = 0;

        for (int i = 0; i < mAdViewList.size(); i++) {
            // Ads go at 3, 8, 13 and so on. With 10 results, ads 0 and 1 land at 3 and 8, and ad 2
            // at 13 is skipped because 13 is not below mdata.size().
            position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }

            // The download confirm listener is set on every delivered ad, including ones that were
            // not placed in the list.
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

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (myAdapter != null) {
            // Looks up the position recorded for this ad view in onADLoaded.
            int removedPosition = mAdViewPositionMap.get(adView);
            myAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
