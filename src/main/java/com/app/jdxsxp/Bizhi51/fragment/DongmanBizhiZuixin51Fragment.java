/*
 * Shows a three-column staggered grid of wallpapers fetched page by page from a remote JSON
 * endpoint, with one native express ad placed inside the list. onCreateView inflates the layout
 * once, wires up the list through iniUI, fetches page 0 and, when the ad settings allow, requests
 * the ad. When scrolling stops at the bottom, MoreData is asked for the next page. Each successful
 * response is appended to moredata, which the adapter was given, and the adapter is told to
 * redraw. The pager field is shared between the scroll listener, which advances it, and the
 * failure callback, which puts it back.
 */
package com.app.jdxsxp.Bizhi51.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.adapter.DongmanBizhiZuixinAdapter;
import com.app.jdxsxp.Bizhi51.model.DongMZX51Modle;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DongmanBizhiZuixin51Fragment extends Fragment  implements SwipyRefreshLayout.OnRefreshListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Base address of the paged list; MoreData appends the page index and ".do", so page 3 is
     * requested as url + "3.do".
     */
    String url="http://api.bizhi.51app.cn/w/showCatSub//7/1/";
    private SwipyRefreshLayout srlForum;
    private View view;
    private DongmanBizhiZuixinAdapter myAdapter;
    LayoutInflater inflater;
    /**
     * Every wallpaper loaded so far, in page order; pages are appended and never cleared here, and
     * both the adapter and onADLoaded read this list.
     */
    List<DongMZX51Modle.BodyBean.ListBean> moredata = new ArrayList<>();
    /**
     * Index of the last page requested. It is advanced when a request is sent and put back when
     * the request fails, so a failed page is asked for again.
     */
    int pager = 0;
    String position;
    private static final String TAG = "原生";
    // RecyclerView 中的广告间隔
    public static int ITEMS_PER_AD = 18;
    // RecyclerView中第一条广告的位置
    public static int FIRST_AD_POSITION = 2;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to the list index it was inserted at, so onADClosed can find the
     * index to remove; the adapter also receives this map.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private NativeExpressAD mADManager;
    public static final int AD_COUNT = 1; // 请求广告条数
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        // The view is kept in a field, so when the fragment's view is requested again the cached
        // layout is returned and neither the first page nor the ad is requested a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_51mn, container, false);
            iniUI();
            MoreData(pager);

           // The ad is requested only when the "cancelad" preference is false and
           // SplashActivity.istime is true.
           if(!SharedPreUtils.getBoolean("cancelad")) {
               if (SplashActivity.istime) {
                   initNativeExpressAD();
               }
           }
        }
        return view;
    }



    /**
     * 加载指定页的数据
     *
     * @param pager
     */

    private void MoreData(int pager)
    {
        // When TimeControlUtils.isSetWifiProxy reports true, only a toast is shown and no request
        // is sent.
        if(TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
        }else{
            AsyncHttpClientUtil.getInstance().get(url+pager+".do", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    // The response can arrive after the fragment has left its activity; the toasts
                    // and the adapter need it, so the callback stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    String response = new String(responseBody);
                    // Bodies without "title", or that are not JSON, are dropped without a toast; a
                    // failed request shows no message either, so the user gets no feedback either way.
                    if (response.contains("title")) {
                        DongMZX51Modle dzm;
                        try {
                            dzm = GsonUtil.buildGson().fromJson(response, DongMZX51Modle.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        DongMZX51Modle.BodyBean body = dzm.getBody();

                        if (body==null){
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<DongMZX51Modle.BodyBean.ListBean> list =body.getList();
                        if (list==null)
                        {
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Appending rather than replacing keeps earlier pages on screen; a page
                        // with an empty list adds nothing but still triggers a redraw.
                        moredata.addAll(list);

                        myAdapter.notifyDataSetChanged();

                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Qualified with this because the parameter pager shadows the field; the
                    // captured parameter is the page that failed, so a failed request for page 4
                    // sets the field to 3 and the next scroll to the bottom asks for 4 again,
                    // while a failed first page sets it to -1.
                    DongmanBizhiZuixin51Fragment.this.pager = pager - 1;
                }
            });
        }
    }

    private void iniUI()
    {
        srlForum = view.findViewById(R.id.srl_forum);
        /**
         *  Set colors to be applied to the pull-to-refresh loading arc.
         */
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView mRecyclerView1 = view.findViewById(R.id.gride);
        mRecyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is handed the same moredata list and position map that MoreData and
        // onADLoaded fill later, so those methods only need to notify it.
        myAdapter = new DongmanBizhiZuixinAdapter(getActivity(),moredata,mAdViewPositionMap,moredata);
        mRecyclerView1.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new DongmanBizhiZuixinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View  view, int position) {
            }

        });
        mRecyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom is checked only once scrolling stops, so a single fling leads to at
                // most one page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }  else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                     }else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports a last visible position per column; with three
                        // columns giving, say, {10, 12, 11}, findMax picks 12 as the last visible
                        // item.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                     }else {
                        lastVisibleItemPosition = -1;
                    }
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() -1) {
                        // The next index is computed from the field and requested, and the field
                        // is advanced before the response arrives; onFailure moves it back if that
                        // request fails.
                        int pagerq=pager+1;
                         MoreData(pagerq);
                        pager=pagerq;
                        // Stops any refresh spinner, since this load runs without the pull
                        // gesture.
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * 返回当前数组中的最大值
     * @param lastPositions
     * @return
     */
    private int findMax(int[] lastPositions) {
        // Expects a non-empty array; here it holds one entry per span, three in this layout.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    private void initNativeExpressAD() {
        float currentDensity = getResources().getDisplayMetrics().density;
        // Each ad view is requested at 120 by 180; the placement ID comes from SplashModle, and
        // this fragment receives the load and render callbacks.
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnr(), this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows the no-data toast and a pull from the bottom just stops
        // the spinner; paging is driven by the scroll listener instead.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
                    // With AD_COUNT of 1 only i = 0 runs, giving index 2; a second ad would go at
                    // 2 + 18 = 20.
                    int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                    // An ad is placed only if the list already holds more items than that index,
                    // so an ad that arrives before more than two wallpapers have loaded is not
                    // inserted.
                    if (position < moredata.size()) {
                        mAdViewPositionMap.put(mAdViewList.get(i), position); // 广告在列表中的位置
                        myAdapter.addADViewToPosition(position, mAdViewList.get(i));// 将广告添加到广告位中
                    }

        }
        myAdapter.notifyDataSetChanged();

    }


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
            // The index stored by onADLoaded is looked up so the adapter can drop that same ad
            // view.
            int position = mAdViewPositionMap.get(nativeExpressADView);
            myAdapter.removeADView(position, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }
}
