/*
 * Shows video search results for a keyword as a three-column staggered grid, fetched page by page
 * over HTTP, with a bundled asset JSON as the fallback. Each batch is shuffled and appended to the
 * shared list mdata, which the adapter reads directly. Tapping an item opens the player with that
 * item's URL and title. Scrolling to the last item, or pulling from the bottom, requests the next
 * page. On the first batch, and only when the runtime flags allow it, native express ads are
 * requested and placed into the adapter at fixed intervals; an interstitial ad helper is also
 * defined here.
 */
package com.app.jdxsxp.tpdqvv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.VideoPlayActivity;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.tpdqvv.adapter.SearchVideoPicAdapterNative;
import com.app.jdxsxp.tpdqvv.model.VideoSearchModel1;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click, native-ad and swipe-refresh listener interfaces, so the fragment itself
 * receives all of those callbacks.
 */
public class SearchVideoDetaiFragmentItenNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Current page number, starting at 1. It is advanced only after the request for the new page
     * has been sent.
     */
    int pager = 1;
    View view;
    private String title;
    private int position;
    /**
     * Asset file names indexed by the "p" argument. The array has 15 entries, so that argument
     * must be 0 to 14, or onCreateView throws ArrayIndexOutOfBoundsException.
     */
    private String[] wallpers = {"5.json","8.json","4.json", "7.json",
            "0.json", "12.json",
            "2.json", "3.json",
            "9.json","13.json",
            "11.json", "10.json",
            "6.json", "1.json",
            "14.json"};
    private SwipyRefreshLayout srlForum;
    private SearchVideoPicAdapterNative myAdapter;
    String uid = TimeControlUtils.getDevicesID(getActivity());
    String sign = TimeControlUtils.getDevicesID(getActivity());
    String token = TimeControlUtils.getDevicesID(getActivity());
    String cipherTxt = TimeControlUtils.getDevicesID(getActivity());
    String nonceStr = TimeControlUtils.getDevicesID(getActivity());
    String dip = TimeControlUtils.getDevicesID(getActivity());
    String vestId = "YOUR_VEST_ID";
    String productId = "YOUR_PRODUCT_ID";
    /**
     * Computed once when the fragment is constructed, so every page request from this instance
     * sends the same timestamp value.
     */
    String timestamp = TimeControlUtils.getCurrentTime()*1000L+"";
    String searchUrl = "http://search.example/search/searchLivePhoto.do?key=";
    /**
     * Fixes the page size at 18 items per request.
     */
    String deviceParams = "&pageSize=18&usKey=false&vestId="+vestId+"&productId="+productId+"&osType=android&channel=huawei&udid="+uid;
    String signParams = "&version=253&phoneType=android&dip="+dip+"&cipherTxt="+cipherTxt+"&nonceStr="+nonceStr+"&sign="+sign+"&timestamp="+timestamp;
    String tokenParam = "&token="+token;
    /**
     * Backing list shared with the adapter. It grows with every page or fallback batch and is
     * emptied only by the clear button.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();
    private EditText mEditText;
    private GridView_ScrollView mListView1;

    /**
     * 展示广告的间隔
     */
    public static int ITEMS_PER_AD = 5;
    /**
     * 第一条广告的位置
     */
    public static int FIRST_AD_POSITION = 2;
    /**
     * 加载广告的条数
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    private static final String TAG = "原生";
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    private String posId;
    /**
     * Maps each inserted native ad view to the list position it was given, so onADClosed can
     * remove it from that same position.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private String json_s;
    private String devicesID;
    private int tnum;
    /**
     * Gates native ad loading to the first data batch that reaches the ad check.
     */
    boolean isfist;

    /**
     * Stores the keyword under the key "position" and the asset index under the key "p";
     * onCreateView reads them back with the same keys.
     */
    public static SearchVideoDetaiFragmentItenNative newInstance(String title, int position) {
        SearchVideoDetaiFragmentItenNative searchVideoDetaiFragmentItenNative = new SearchVideoDetaiFragmentItenNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", title);
        bundle.putInt("p", position);
        searchVideoDetaiFragmentItenNative.setArguments(bundle);
        return searchVideoDetaiFragmentItenNative;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout, reads the arguments and starts loading. Later
        // calls return the cached view without fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz1, container, false);
            title = getArguments().getString("position");
            position = getArguments().getInt("p");
            json_s = TimeControlUtils.readAssets(getActivity(), wallpers[position]);
            isfist = true;
            devicesID = TimeControlUtils.getRandomString(15);
            iniUI();
            SearchData(pager);
        }

        return view;
    }

    private UnifiedInterstitialAD iad;

    /**
     * Returns the cached interstitial while the configured id is unchanged. Otherwise it closes
     * and destroys the old one and builds a new one. posId is read only when iad is non-null, and
     * iad is set only after posId has been assigned, so the equals call never runs on an unset
     * posId.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(interidQ)) {
            return this.iad;
        }
        posId = interidQ;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        // Always true at this point, because any previous instance was nulled just above.
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onRenderSuccess() {
                    // Showing happens here, once rendering succeeds, rather than right after
                    // loadAD is called.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // When no interstitial is available, control passes to
                    // TTInsertAD.loadInsertAD.
                    TTInsertAD.loadInsertAD(getActivity());
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onVideoCached() {
                }
            }, extraInfo);
        }
        return iad;
    }


    @Override
    public void onStop() {
        // Releases the interstitial whenever the fragment stops.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    /**
     * Only starts the load; the ad appears later, from onRenderSuccess.
     */
    private void showAD() {
        getIAD().loadAD();
    }

    /**
     * Builds the request URL by appending the keyword, the page number and the fixed parameter
     * strings. Every outcome that yields no usable list falls back to iniDataJson.
     */
    private void SearchData(int pager) {
        AsyncHttpClientUtil.getInstance().get(searchUrl+title+"&page="+pager+deviceParams+signParams+tokenParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment has detached; without this guard, the
                // code below would run without an activity.
                if (getActivity() == null) return;
                // Decodes the bytes with the platform default charset.
                String response = new String(responseBody);
                // An empty body, a body that is not JSON, missing data, an empty list or a failed
                // request all fall back to the bundled asset JSON, so the grid never stays empty
                // just because the server gave nothing.
                if (response.isEmpty()){
                    iniDataJson();
                    return;
                }
                VideoSearchModel1 searchModel;
                try {
                    searchModel = GsonUtil.buildGson().fromJson(response, VideoSearchModel1.class);
                } catch (JsonSyntaxException e) {
                    searchModel = null;
                }
                VideoSearchModel1.DataBean data = searchModel == null ? null : searchModel.getData();
                if (data == null) {
                    iniDataJson();
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                if (list == null || list.isEmpty()) {
                    iniDataJson();
                    return;
                }
                // Shuffles only within this page. Items from earlier pages keep their order.
                Collections.shuffle(list);
                mdata.addAll(list);
                // Native ads are requested only if SplashActivity.istime is set, the "cancelad"
                // preference is false, and this is the first batch. They are then requested only
                // when the closenativead setting contains the device brand. isfist is cleared even
                // when the brand check fails, so later batches do not try again.
                if (SplashActivity.istime && !SharedPreUtils.getBoolean("cancelad")&&isfist) {
                    if (SplashModle.getSplashModle().getClosenativead().contains(TimeControlUtils.getDeviceBrand())) {
                        initNativeExpressAD();
                    }
                    isfist = false;
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) return;
                iniDataJson();
            }
        });
    }

    /**
     * Parses json_s afresh on every call. Each fallback therefore appends the same asset entries
     * again, in a new shuffled order. Unlike the network path, this path requests ads without the
     * brand check.
     */
    private void iniDataJson() {
        VideoSearchModel1 msgmodle = GsonUtil.buildGson().fromJson(json_s, VideoSearchModel1.class);
        VideoSearchModel1.DataBean data = msgmodle.getData();
        if (data == null) {
            return;
        }
        List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        Collections.shuffle(list);
        mdata.addAll(list);
        if (SplashActivity.istime && !SharedPreUtils.getBoolean("cancelad")&&isfist) {
            initNativeExpressAD();
            isfist = false;
        }
        myAdapter.notifyDataSetChanged();
    }

    private void iniUI() {
        //配置刷新列表
        this.srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);//布局管理器
        // The adapter receives mdata in two argument slots, plus the position map. Changes made
        // here to those collections reach the grid on the next notify call.
        myAdapter = new SearchVideoPicAdapterNative(getActivity(), mdata,mAdViewPositionMap,mdata);
        myAdapter.setCustomAdapter1(myAdapter);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapterNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes mdata directly to pick the URL and title for the
                // player.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getTitle()+"");
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has settled, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it. StaggeredGridLayoutManager is neither, so it reaches the
                    // third branch. If no branch matches, lastVisibleItem stays -1.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager1 = (StaggeredGridLayoutManager) layoutManager;
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[staggeredGridLayoutManager1.getSpanCount()];
                        staggeredGridLayoutManager1.findLastVisibleItemPositions(lastPositions);
                        // Example: with 3 spans reporting last positions {35, 33, 34}, findMax
                        // gives 35. With 36 items, that equals itemCount - 1, so the next page is
                        // requested.
                        lastVisibleItem = findMax(lastPositions);
                    }
                    //判断界面显示的最后item的position
                    //加载更多功能的代码
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int pag = pager+1;
                        SearchData(pag);
                        pager = pag;
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Expects a non-empty array. Here it always has the span count of 3 elements.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View view) {
        // Handles the back, share and clear ids. Share requests the current page again; it does
        // not advance pager.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_share:
                SearchData(pager);
                break;
            case R.id.clear:
                mEditText.setText("");
                // Empties the shared list and destroys the loaded ad views. isfist returns to true
                // only if at least one ad view was destroyed, which lets the next batch load ads
                // again.
                mdata.clear();
                if (mAdViewList!=null){
                    for (NativeExpressADView ad:mAdViewList){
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
        // A pull from the top only shows an "already the latest data" toast and stops the spinner.
        // A pull from the bottom loads the next page, the same way as the scroll listener.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);

        } else {
            //加载更多的内容
            int pag = pager+1;
            SearchData(pag);
            pager = pag;
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Requests native ads at a fixed size of 120 by 180. The results arrive in onADLoaded through
     * this fragment's listener methods.
     */
    private void initNativeExpressAD() {
        //adSize控制广告的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float adWidth = 120;
        float adHeight = 180;
        ADSize adSize = new ADSize((int) adWidth, (int) adHeight);
        // 第一个参数是Context
        // 第二个参数是广告显示的大小，类型为ADSize
        // 第三个参数是广告位ID
        // 第四个参数是广告监听器，用来监听广告相关事件
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnrQ(), this);
        // 加载AD_COUNT条广告
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onDestroy() {
        // Releases every loaded native ad view before the fragment is destroyed.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        Log.e(TAG, "onADLoaded: " + nativeExpressADViews.size());

        // Kept so that onDestroy and the clear button can destroy these views later.
        mAdViewList = nativeExpressADViews;

        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }

            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }

        myAdapter.notifyDataSetChanged();
    }

    /**
     * This and the next three callbacks only log the event under TAG.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderSuccess: " + nativeExpressADView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClosed: " + nativeExpressADView.toString());
        if (myAdapter != null) {
            int removedPosition = mAdViewPositionMap.get(nativeExpressADView);
            myAdapter.removeADView(removedPosition, nativeExpressADView); // 移除列表中的广告条目
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }


}
