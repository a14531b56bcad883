/*
 * Shows image search results for one query in a three-column staggered grid and loads more as the
 * user reaches the end. The query comes from the "position" argument. SearchData builds a request
 * URL with an offset, appends the parsed items to mlist and refreshes the adapter. Each time
 * scrolling stops with the last item visible, the scroll listener moves that offset on by 48.
 * Tapping an item opens either a swipeable pager over all loaded pictures or a single-picture
 * screen, depending on a SplashActivity flag. getIAD and showAD manage one reusable interstitial
 * ad, with a fallback loader when no ad is available.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.SearchSougouAdapter;
import com.app.jdxsxp.model.SouGouModelNew;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSougouFragment extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {


    /**
     * Inflated once and kept, so later onCreateView calls return the same tree without inflating
     * it again or requesting the first page again.
     */
    private View view;

    /**
     * Search query read from the "position" argument; it is appended to the request URL as it
     * stands.
     */
    private String title;


    private SwipyRefreshLayout srlForum;

    /**
     * Offset for the first request and for the tv_share click; nothing in this class changes it
     * from 0, unlike pager.
     */
    int page = 0;
    private SearchSougouAdapter myAdapter;

    /**
     * Base request URL; xml_len=48 is the page size that the 48-step offsets in the scroll
     * listener and onFailure assume.
     */
    String sougouurl1 = "https://pic.sogou.com/napi/pc/searchList?mode=1&xml_len=48&query=";
    private UnifiedInterstitialAD iad;

    ViewGroup bannerContainer;
    /**
     * Ad slot id that the current iad was built for, compared in getIAD to decide whether to reuse
     * it.
     */
    private String posId;

    public SearchSougouFragment() {

    }

    /**
     * Stores the query under "position" in the fragment arguments, which onCreateView reads back
     * as title.
     */
    public static SearchSougouFragment newInstance(String position) {
        SearchSougouFragment fragment = new SearchSougouFragment();
        Bundle args = new Bundle();
        args.putString("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.tab_search, container, false);
            title = getArguments().getString("position");
            // iniUI must run before SearchData, because the response handler uses srlForum and
            // myAdapter, which iniUI creates.
            iniUI();

            SearchData(page);
        }
        return view;
    }


    /**
     * Returns the interstitial for the slot id SplashModle currently holds, reusing the existing
     * one when that id is unchanged. Otherwise the old ad is closed and destroyed before a new one
     * is built. posId is assigned before any ad exists, so it is set whenever iad is non-null.
     */
    private UnifiedInterstitialAD getIAD() {

        String interid = SplashModle.getSplashModle().getInterid();

        if (this.iad != null && posId.equals(interid)) {
            return this.iad;
        }
        this.posId = interid;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }

        if (this.iad == null) {
            // Extra key-value tags passed to the ad constructor together with the listener.
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), interid, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {

                    // When this slot has no ad to serve, loading falls back to TTInsertAD's
                    // interstitial.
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
                    // The ad is shown only once it has rendered, and the download confirmation
                    // listener is attached right after show when the custom dialog is enabled.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
//          使用自定义弹窗时，设置下载类广告的二次确认框
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }

                    }

                }

                @Override
                public void onRenderFail() {
                }
            }, map);
        }
        return iad;
    }

    @Override
    public void onStop() {
        // Releases the interstitial each time the fragment stops.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }


    /**
     * Builds or reuses the interstitial and starts loading it; it is displayed later from
     * onRenderSuccess.
     */
    private void showAD() {
        getIAD().loadAD();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void iniUI() {
        srlForum = this.view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        //        SwipyRefreshLayout 下拉刷新
        srlForum.setOnRefreshListener(this);

        // Either SplashActivity flag hides the whole toolbar.
        if (SplashActivity.istime || SplashActivity.isverson) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        RecyclerView mRecyclerView = view.findViewById(R.id.list);

        // Three vertical columns; the scroll listener reads one last visible position per column
        // from this manager.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // mlist is set by its field initializer, so it already exists when the adapter is built
        // here.
        myAdapter = new SearchSougouAdapter(getActivity(), mlist);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchSougouAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // With istime set, the pager gets every loaded picture, with the links in a
                // parallel list at the same indices, and opens at the tapped position. Otherwise
                // only the tapped picture is opened.
                if (SplashActivity.istime) {
                    ArrayList<String> listpic = new ArrayList<>();
                    ArrayList<String> listref = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        listpic.add(mlist.get(i).getPicUrl());
                        listref.add(mlist.get(i).getLink());
                    }
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(listpic, listref) //图片数据List<String>
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setDownloadPath(getString(R.string.app_name))//图片本地路径
                            .setIsShowNumber(true)//是否显示数字下标
                            .needDownload(true) //是否支持图片下载
                            .setPlacrHolder(R.mipmap.empty) //占位图
                            .build();
                    ImagePagerActivity.startActivity(getActivity(), config);

                } else {

                    PicActivity.StartActivity(getActivity(), mlist.get(position).getPicUrl());
                }


            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The check runs only when scrolling stops, so each stop at the bottom sends at
                // most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested before LinearLayoutManager because it extends
                    // it. StaggeredGridLayoutManager, the manager set above, reports one position
                    // per span, and findMax takes the largest.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // Loads the next page when the final item is visible, and pager moves on
                    // before the response arrives. Example: pager 0 sends start=48 and pager
                    // becomes 48; the next time it sends 96.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int pagerDown = pager + 48;
                        SearchData(pagerDown);
                        pager = pagerDown;
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Largest of the per-span last visible positions; it expects a non-empty array, which the
     * three-span manager supplies. Example: {40, 42, 41} gives 42.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Backing list for the grid, and the source of the picture and link lists built on item click.
     */
    List<SouGouModelNew.DataDTO.ItemsDTO> mlist = new ArrayList<>();
    /**
     * Offset of the latest page requested by scrolling; it starts at 0 because onCreateView loads
     * offset 0.
     */
    int pager = 0;

    private void SearchData(int start) {
        // Left empty; every parameter is carried in the URL.
        RequestParams pairs = new RequestParams();
        String urlnew = "";
        // A query found in DownloadGuolvData.guolvString is never requested; a fixed toast is
        // shown instead.
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(getActivity(), "\u62b1\u6b49~\u6ca1\u6709\u6536\u5f55\u8be5\u641c\u7d22\u8bcd", Toast.LENGTH_SHORT).show();
            return;
        } else {
            urlnew = sougouurl1 + title + "&start=" + start;
        }

        AsyncHttpClientUtil.getInstance().get(urlnew, pairs, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The fragment may have been detached while the request ran; getActivity is then
                // null and nothing is updated.
                if (getActivity() == null) return;
                srlForum.setRefreshing(false);
                String str = new String(responseBody);

                // The body is decoded with the platform default charset before Gson parsing. An
                // empty or missing item list, or an empty or non-JSON body, shows a toast and
                // leaves the current list as it is. Results are only ever appended, never cleared.
                SouGouModelNew sougouModel;
                try {
                    sougouModel = GsonUtil.buildGson().fromJson(str, SouGouModelNew.class);
                } catch (JsonSyntaxException e) {
                    sougouModel = null;
                }
                List<SouGouModelNew.DataDTO.ItemsDTO> items = sougouModel == null || sougouModel.getData() == null
                        ? null : sougouModel.getData().getItems();
                if (items == null || items.isEmpty()) {
                    ToastUtil.toastShow(getActivity(), "\u62b1\u6b49\uff01\u6682\u65e0\u6570\u636e");
                    return;
                }
                mlist.addAll(items);

                // Redraws the whole grid after the append.
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Example: a failed request at start=96 sets pager to 48, so the next bottom stop
                // asks for 96 again. A failed first request at 0 sets pager to -48, so the next
                // one asks for 0.
                srlForum.setRefreshing(false);
                // The offset goes back to before the failed page, so the next scroll asks for it again.
                pager = start - 48;
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only tv_share is handled, and it requests the offset held in page.
        switch (view.getId()) {
            case R.id.tv_share:
                SearchData(page);
                break;


        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled: it shows a fixed toast and stops the spinner. More
        // results come from the scroll listener, not from a bottom swipe.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "\u5df2\u662f\u6700\u65b0\u6570\u636e~");
            srlForum.setRefreshing(false);
        }
    }
}
