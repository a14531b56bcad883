/*
 * Shows a three-column staggered grid of wallpaper search results for a query passed in at
 * creation, fetching 30 results per request and appending the next page when the user stops
 * scrolling at the last item. Each request goes through SearchData, whose callback appends the
 * parsed items to mdata, the same list the adapter reads, and then refreshes the adapter, so iniUI
 * must create the adapter before the first request. The pager field holds the current result
 * offset and is shared by the first load, the retry click, the scroll handler and the failure
 * callback. Tapping an item opens a full-size viewer. The class also builds native template ads,
 * which are inserted into the adapter at computed positions, and an interstitial ad that falls
 * back to TTInsertAD when it gets no ad or fails to render.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.MeizuSearchSpPicNative;
import com.app.jdxsxp.model.MZPicModle;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.Gson;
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

public class SearchMeizuFragmentNative extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private View view;
    private SwipyRefreshLayout srlForum;
    private MeizuSearchSpPicNative myAdapter;

    private String title;
    /**
     * Result offset sent as the start parameter; it grows by 30 per page, matching max=30 in the
     * URL.
     */
    int pager = 0;
    /**
     * Base query string with fixed device parameters; the search term and then "&start=" plus the
     * offset are appended to it, so the term must stay last.
     */
    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    private SplashModle open;
    private int tnum;


    /**
     * Number of native ads asked for per load; with 1, only the ad at FIRST_AD_POSITION is placed.
     */
    public static final int AD_COUNT = 1;
    /**
     * 加载广告的位置
     */
    public static int FIRST_AD_POSITION;
    /**
     * Gap between ad slots: ad i goes to FIRST_AD_POSITION + 16 * i, so with FIRST_AD_POSITION
     * left at Java's default 0, a second ad would go to position 16.
     */
    public static int ITEMS_PER_AD = 16;

    /**
     * 原生模版广告容器
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * The string stored under the "position" key is read back in onCreateView as the search term.
     */
    public static SearchMeizuFragmentNative newInstance(String position) {
        SearchMeizuFragmentNative fragment = new SearchMeizuFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so the layout and the first request
        // happen only once per fragment instance.
        if (view == null) {

            view = inflater.inflate(R.layout.tab_search, container, false);
            title = getArguments().getString("position");
            isfist = true;
            iniUI();
            SearchData(pager);
        }
        return view;
    }

    boolean isfist;


    @Override
    public void onClick(View v) {
        // A click on tv_share re-requests the current offset without advancing it.
        switch (v.getId()) {
            case R.id.tv_share:
                SearchData(pager);
                break;
        }


    }

    private NativeExpressAD mADManager;


    /**
     * Requests AD_COUNT native template ads for the placement id from SplashModle; loaded ads go
     * into the adapter only if their slot already lies inside the loaded results.
     */
    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;
        mADManager = new NativeExpressAD(getActivity(), new ADSize(120, 180), SplashModle.getSplashModle().getNativedtnrQ(),
                new NativeExpressAD.NativeExpressADListener() {
                    private static final String TAG = "原生";

                    @Override
                    public void onNoAD(AdError error) {

                        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        Log.e(TAG, "onADLoaded: " + adList.size());

                        // The list is kept so onDestroy can destroy every loaded ad view.
                        mAdViewList = adList;

                        for (int i = 0; i < mAdViewList.size(); i++) {
                            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                            // An ad whose slot is at or past the current item count is skipped and
                            // never recorded, so ads that arrive before any results are not shown.
                            if (position < mdata.size()) {
                                mAdViewPositionMap.put(mAdViewList.get(i), position);
                                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
                            }
                            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            }
                        }

                        // A full refresh is used because items were inserted at arbitrary
                        // positions.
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
                            // The position recorded in onADLoaded tells the adapter where the
                            // closed ad sits.
                            int removedPosition = mAdViewPositionMap.get(adView);
                            myAdapter.removeADView(removedPosition, adView);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        Log.e(TAG, "onADLeftApplication: " + adView.toString());

                    }
                });

        mADManager.loadAD(AD_COUNT);
    }

    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Only starts the load; the ad is shown later from onRenderSuccess.
     */
    private void showAD() {
        // 加载广告
        getIAD().loadAD();
    }

    /**
     * Reuses the cached interstitial while the placement id from SplashModle is unchanged; if the
     * id changed, the old ad is closed and destroyed and a new one is built for the new id.
     */
    private UnifiedInterstitialAD getIAD() {
        String id = SplashModle.getSplashModle().getInteridQ();
        // posId is set whenever iad is created, so it is non-null here when iad is.
        if (this.iad != null && this.posId.equals(id)) {
            return this.iad;
        }
        posId = id;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            iad = null;

        }
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), id, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError error) {
                    // With no interstitial available, TTInsertAD's insert ad is loaded instead.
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
                    // Showing waits for a successful render; a failed render takes the TTInsertAD
                    // fallback below.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {
                    TTInsertAD.loadInsertAD(getActivity());

                }
            }, extraInfo);
        }
        return this.iad;
    }

    @Override
    public void onStop() {
        // Releases the interstitial each time the fragment stops.
        if (this.iad != null) {
            this.iad.destroy();
        }
        super.onStop();
    }

    private void iniUI() {
        // The toolbar is hidden when either SplashActivity flag is set.
        if (SplashActivity.istime || SplashActivity.isverson) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        }
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter receives mdata and the ad position map, so later changes made here to those
        // objects are what the adapter renders after a notify.
        myAdapter = new MeizuSearchSpPicNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new MeizuSearchSpPicNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // When SplashActivity.istime is set, every loaded big-image URL goes to the pager
                // viewer starting at the tapped index; otherwise only the tapped image opens in
                // PicActivity.
                if (SplashActivity.istime) {
                    ArrayList<String> listUrl = new ArrayList<>();
                    for (int i = 0; i < mdata.size(); i++) {
                        listUrl.add(mdata.get(i).getBig());
                    }
                    PictureConfig pictureConfig = new PictureConfig.Builder()
                            .setListData(listUrl)//图片数据List<String> list
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setDownloadPath(getString(R.string.app_name))
                            .setIsShowNumber(true)//是否显示数字下标
                            .needDownload(true)//是否支持图片下载
                            .setPlacrHolder(R.mipmap.empty)//占位符
                            .build();
                    ImagePagerActivity.startActivity(getActivity(), pictureConfig);
                } else {
                    PicActivity.StartActivity(getActivity(), mdata.get(position).getBig());
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The end check runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ITEM位置
                    int lastVisibleItemPosition;
                    int[] lastPositions;
                    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last-visible position per span, so the
                        // largest of the three is taken.
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    } else {
                        lastVisibleItemPosition = -1;
                    }
                    //滑到最后一项时加载下一页
                    if (lastVisibleItemPosition == rv.getLayoutManager().getItemCount() - 1) {
                        // Reaching the last adapter item requests the next page: from pager 0 this
                        // sends start=30 and sets pager to 30 before the response arrives.
                        int now_num = pager + 30;
                        SearchData(now_num);
                        pager = now_num;
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Expects a non-empty array; for span results of 41, 43 and 42 it returns 43.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int a : lastPositions) {
            if (a > max) {
                max = a;
            }
        }
        return max;
    }


    private void SearchData(int pages) {
        // A detected Wi-Fi proxy blocks the request with a network error toast.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        TimeControlUtils.readAssets(getActivity(), "lv.json");
        // A term that DownloadGuolvData.guolvString contains as a substring is refused with a
        // toast and no request is made.
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + title + "&start=" + pages, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Skips the response when the fragment is no longer attached, since later steps
                // need the activity.
                if (getActivity() == null) return;
                String json = new String(bytes);
                Gson gson = GsonUtil.buildGson();
                MZPicModle data;
                try {
                    data = gson.fromJson(json, MZPicModle.class);
                } catch (JsonSyntaxException e) {
                    data = null;
                }
                MZPicModle.ValueBean value = data == null ? null : data.getValue();
                // A response without a value, or without data inside it, or an empty or non-JSON
                // body, shows a toast and leaves the current list unchanged.
                if (value == null) {
                    ToastUtil.toastShow(getActivity(), "暂无数据");
                    return;
                }
                List<MZPicModle.ValueBean.DataBean> dataSearch = value.getData();
                if (dataSearch == null) {
                    ToastUtil.toastShow(getActivity(), "暂时没有您要的数据");
                    return;
                }
                // Results are appended, so each page extends the grid rather than replacing it.
                mdata.addAll(dataSearch);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) return;
                // The offset goes back to before the failed page, so the next scroll asks for it again.
                pager = pages - 30;
                ToastUtil.toastShow(getActivity(), "加载失败");
            }
        });
    }

    /**
     * Set only by onADLoaded; null until ads arrive.
     */
    private List<NativeExpressADView> mAdViewList;
    /**
     * Loaded results in display order, shared with the adapter and read by the click handler by
     * position.
     */
    List<MZPicModle.ValueBean.DataBean> mdata = new ArrayList<>();

    static class ViewHolder {
        private ImageView imgView;
        private TextView title;
        private TextView tv_p;

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling down from the top only shows a toast and stops the spinner; newer data is never
        // fetched.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Each native ad view from the last load is destroyed when the fragment is destroyed.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
}
