/*
 * Searches remote images for a keyword and shows them in a three-column staggered grid, loading
 * more once scrolling stops at the last item. onCreateView reads the keyword from the arguments
 * and fetches offset 0, and the scroll listener then asks for the next block of 30. SearchData
 * checks the network-proxy test and a list of blocked terms before sending a request, then appends
 * results to mList and notifies the adapter built on that list. A tap opens either
 * ImagePagerActivity over all loaded images, when SplashActivity.istime is set, or PicActivity
 * with just the tapped image.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.model.SearchModle1;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.SearchAdapter1;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Search360ragment extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    ViewGroup bannerContainer;
    /**
     * Result items, passed to SearchAdapter1 in iniUI and appended by SearchData.
     */
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    int page = 0;
    private View view;
    private SwipyRefreshLayout srlForum;
    private SearchAdapter1 myAdapter;
    private String title;

    public static Search360ragment newInstance(String position) {
        Search360ragment newfragment = new Search360ragment();
        Bundle arguments = new Bundle();
        arguments.putString("position", position);
        newfragment.setArguments(arguments);
        return newfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.tab_search, container, false);
            title = getArguments().getString("position");
            iniUI();
            SearchData(page, title);
            SharedPreUtils.getBoolean("cancelad");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void iniUI() {
        // The toolbar is hidden when either SplashActivity flag is set.
        if (SplashActivity.istime || SplashActivity.isverson) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        TextView iv_back = view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        // The back button finishes the host activity through this listener; the iv_back case in
        // onClick does nothing.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        RecyclerView recycler = view.findViewById(R.id.list);
        // Three spans.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(gridLayoutManager);
        myAdapter = new SearchAdapter1(getActivity(), mList);
        recycler.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Two viewers: the pager over every loaded image when istime is set, otherwise
                // PicActivity with only the tapped image.
                if (SplashActivity.istime) {
                    ArrayList<String> images = new ArrayList<>();
                    ArrayList<String> name = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        images.add(mList.get(i).getImg());
                        // The name list carries each item's link, index-aligned with the image
                        // list.
                        name.add(mList.get(i).getLink());
                    }
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(images, name).setPosition(position).setDownloadPath(
                                    getString(R.string.app_name))
                            .setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.empty)
                            .build();
                    ImagePagerActivity.startActivity(getActivity(), config);
                } else {
                    PicActivity.StartActivity(getActivity(), mList.get(position).getImg());
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    @NonNull RecyclerView recyclerView,
                    int newState) {
                // Paging is checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it; the staggered manager used here takes the third branch.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager =
                                (StaggeredGridLayoutManager) layoutManager;
                        // Each span reports its own last visible item, for example {27, 29, 28}
                        // across three spans, and findMax picks 29.
                        int[] lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                        mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    // With 30 items loaded, a last visible position of 29 means the end is reached
                    // and the next block is requested.
                    if (lastVisibleItemPosition ==
                        recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The offset steps by 30 to match pn=30 in the request URL: 30, 60, 90 and
                        // so on. Scroll paging uses pager, while page is used only for the first
                        // request at 0.
                        int pn = pager + 30;
                        SearchData(pn, title);
                        pager = pn;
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
     * Offset of the most recent scroll-triggered request.
     */
    int pager = 0;

    /**
     * Returns the largest of the per-span positions; expects at least one entry, which the
     * three-span layout provides.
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

    /**
     * Fetches one block of results starting at offset page for the given keyword.
     */
    private void SearchData(int page, String title) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        TimeControlUtils.readAssets(getActivity(), "lv.json");
        // A keyword found in DownloadGuolvData.guolvString gets a toast and no request is sent.
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams mParams = new RequestParams();
        // sn is the start offset and pn the block size; the keyword is appended as raw text, and
        // mParams adds nothing.
        AsyncHttpClientUtil.getInstance().get("http://image.so.com/j?src=srp&q=" + title + "&pn=30&sn=" + page,
                mParams, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response can arrive after the fragment has left its activity;
                        // returning here keeps the code below from using a null activity.
                        if (getActivity() == null) return;
                        srlForum.setRefreshing(false);
                        String data = new String(responseBody);
                        // Non-JSON bodies are dropped after the spinner has already been stopped.
                        if (!data.startsWith("{")) {
                            return;
                        }
                        Gson gson = GsonUtil.buildGson();
                        SearchModle1 searchModle = gson.
                                fromJson(data, SearchModle1.class);
                        List<SearchModle1.ListBean> list = searchModle.getList();
                        // A response without a list field gives null here and counts as no data.
                        if (list == null || list.isEmpty()) {
                            // Once the results run out, every later scroll to the bottom shows
                            // this toast again.
                            Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            mList.addAll(list);
                            myAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failure only stops the spinner; loaded items stay.
                        srlForum.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled; further pages come from the scroll listener, not
        // from pulling up.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Toast.makeText(getActivity(), "已是最新数据", Toast.LENGTH_SHORT).show();
            srlForum.setRefreshing(false);
        }

    }

}
