/*
 * Shows a two-column staggered grid of videos that are loaded page by page over HTTP. onCreateView
 * builds the UI once, reads a bundled JSON asset and asks for page 1. MoreData sends each request,
 * and its handler appends shuffled items to moredata, the list the adapter draws. An empty,
 * unparsable, data-less or failed reply instead appends the asset's items through iniJson. Coming
 * to rest on the last item asks for the next page and advances pager, which a failure rolls back;
 * tapping an item opens the player, and the toolbar's search text opens a separate screen.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.app.jdxsxp.adapter.VideoAdapter;
import com.app.jdxsxp.model.VideoZuiXinModel;
import com.app.jdxsxp.tpdqvv.activity.VedioActivity;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    // 最新接口
    String listUrl = "http://wallpaper.example/liveWallpaper/list.do?channel=appstore&osType=ios";
    /**
     * Appended after the page number in the request URL built by MoreData.
     */
    String pageSizeParams = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=2";
    String udidVersionParams = "&udid=YOUR_UDID&version=1.4.1";

    private View view;
    private SwipyRefreshLayout srlForum;
    /**
     * Backing list shared with VideoAdapter: every load appends to it and calls
     * notifyDataSetChanged, and item clicks index into it by adapter position, so the code here
     * only grows it and never swaps it for another list.
     */
    List<VideoZuiXinModel.DataBean.ListBean> moredata = new ArrayList<VideoZuiXinModel.DataBean.ListBean>();
    private VideoAdapter myAdapter;
    private String jsonS;
    private String devicesID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is kept in a field, so a later onCreateView returns the same view, and
        // inflation, UI setup and the first request happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vedio, container, false);
            // iniUI must run before MoreData because the reply handlers call
            // myAdapter.notifyDataSetChanged.
            iniUI();
            // The asset is read up front so every fallback path in MoreData can parse it without
            // reading it again.
            jsonS = TimeControlUtils.readAssets(getActivity(), "vedio.json");
            MoreData(pager);
        }
        return view;
    }

    LayoutInflater inflater;
    /**
     * Parses the asset JSON as the fallback source. It shows a no-data toast and stops when the
     * data or its list is null, otherwise it appends the shuffled items, so each call adds the
     * asset's items again.
     */
    private void iniJson(String jsonS) {
        VideoZuiXinModel.DataBean dataBean=  GsonUtil.buildGson().fromJson(jsonS, VideoZuiXinModel.class).getData();
        if (dataBean == null) {
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoZuiXinModel.DataBean.ListBean> data = dataBean.getList();
        if (data==null ){
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.shuffle(data);
        moredata.addAll(data);
        myAdapter.notifyDataSetChanged();
    }

    int pager = 1;
    private void MoreData(int pager) {
        // The udid sent is the device id when SplashActivity.istime is set, otherwise a fresh
        // 15-character random string on every call.
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(getActivity());
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }
        // Example: with pager 3 the URL carries page=3, then pageSizeParams, then the udid chosen
        // above and the version.
        AsyncHttpClientUtil.getInstance().get(listUrl + "&page=" + pager + pageSizeParams + "&udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String jsonStrings = new String(responseBody);
                if (jsonStrings.isEmpty()) {
                    iniJson(jsonS);
                    return;
                }
                VideoZuiXinModel.DataBean datas;
                try {
                    datas = GsonUtil.buildGson().fromJson(jsonStrings, VideoZuiXinModel.class).getData();
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON, such as an error page, is treated as data-less.
                    datas = null;
                }
                if (datas == null) {
                    iniJson(jsonS);
                    return;
                }
                List<VideoZuiXinModel.DataBean.ListBean> data = datas.getList();
                // An empty list also falls back to the asset, unlike iniJson, which only checks
                // for null.
                if (data == null || data.isEmpty()) {
                    iniJson(jsonS);
                    return;
                }
                // Shuffling is per batch, so order is mixed within one page while pages still
                // append in arrival order.
                Collections.shuffle(data);
                moredata.addAll(data);
                myAdapter.notifyDataSetChanged();
            }

            // Example: a failed request for page 3 sets pager to 2, so the next stop at the end
            // asks for page 3 again; a failed first page leaves pager at 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                // A failed page falls back to the asset like a data-less reply, and the counter
                // is put back so the next stop at the end asks for this page again.
                VideoFragment.this.pager = pager - 1;
                iniJson(jsonS);
            }

        });
    }

    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        view.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView tvShare = view.findViewById(R.id.tv_share);
        tvShare.setText("搜索");
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VedioActivity.class));
            }
        });

        RecyclerView mRecyclerView = view.findViewById(R.id.gride);

        // Two vertical spans, so the scroll listener below takes the StaggeredGridLayoutManager
        // branch.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        myAdapter = new VideoAdapter(getActivity(), moredata);

        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new VideoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                // The adapter position indexes moredata directly, which holds because the adapter
                // draws that same list.
                intent.putExtra("vedio_url", moredata.get(position).getMovUrl() );
                // The concatenation makes the extra a String.
                intent.putExtra("vedio_title", "" + moredata.get(position).getTitle());
                startActivity(intent);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only checks when scrolling comes to rest, so one fling to the bottom triggers a
                // single request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Stays -1 for other layout managers. With zero items the target index is also
                    // -1, so coming to rest on an empty grid still asks for the next page.
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // Each span reports its own last visible item, and the largest is the last
                        // one on screen; spans at 10 and 11 give 11.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    // Example: with 12 items loaded, the request fires once item 11 is visible.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int nextPage = pager + 1;
                        MoreData(nextPage);
                        // The counter moves ahead before the answer; a failed request puts it back.
                        pager = nextPage;
                        // Clears the bottom refresh indicator in case a pull started it.
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }

    // 找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Needs at least one entry; the caller sizes the array by getSpanCount().
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Both pull directions only stop the indicator; loading more is driven by the scroll
        // listener.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }

}
