/*
 * Shows a three-column staggered grid of wallpaper images for the category id passed as the
 * "position" argument, loading pages from a remote endpoint. onCreateView inflates the layout
 * once, wires the toolbar, grid and listeners in iniUI, and requests page 0. Each successful
 * response is appended to moredata and the adapter is refreshed. Scrolling to the last item
 * increments pager and fetches the next page. Tapping an image opens PicActivity with the image
 * URL plus a size suffix.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.adapter.SecondBiZhiZuiXinAdapter;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.model.SecondBizhiZuiXinModel;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.Constant;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SecondBizhiZuiXinFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    LayoutInflater inflater;
    /**
     * MoreData appends position + "/0/" + pager + ".do" to this base. Category "12" at page 0 ends
     * in showCatSub//12/0/0.do.
     */
    String url = "http://api.bizhi.51app.cn/w/showCatSub//";
    private SecondBiZhiZuiXinAdapter myAdapter;
    List<SecondBizhiZuiXinModel.BodyBean.ListBean> moredata = new ArrayList<>();
    String position;
    private SwipyRefreshLayout srlForum;
    private View view;
    /**
     * Page index of the next request. It starts at 0 and is only incremented by the scroll
     * listener.
     */
    int pager = 0;

    /**
     * Stores the category id under the "position" key, which onCreateView reads back.
     */
    public static final SecondBizhiZuiXinFragment newInstance(String position) {
        SecondBizhiZuiXinFragment fragment = new SecondBizhiZuiXinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The argument is read on every call, but the layout is inflated and page 0 requested only
        // the first time, while view is still null.
        position = getArguments().getString("position");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bizhizuixin, container, false);
            iniUI();

            MoreData(position, pager);

            // Constant.randNum() runs only when the "cancelad" preference is false.
            if (!SharedPreUtils.getBoolean("cancelad")) {
                Constant.randNum();
                if (SplashActivity.istime) {
                }
            }

        }

        return view;
    }

    /**
     * Fetches one page for the given category and appends it to moredata. It stops early with a
     * toast when TimeControlUtils reports a Wi-Fi proxy.
     */
    private void MoreData(String position, int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + position + "/0/" + pager + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s = new String(bytes);
                SecondBizhiZuiXinModel model;
                // Malformed JSON, a null model or a missing body are all ignored silently, leaving
                // the list as it was.
                try {
                    model = GsonUtil.buildGson().fromJson(s, SecondBizhiZuiXinModel.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (model == null || model.getBody() == null) {
                    return;
                }
                List<SecondBizhiZuiXinModel.BodyBean.ListBean> list = model.getBody().getList();
                // Only a non-empty page changes the list and refreshes the adapter.
                if (list != null && !list.isEmpty()) {
                    moredata.addAll(list);
                    myAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, and no toast is shown.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    private void iniUI() {

        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView toolBarTitle = view.findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("壁纸大全");

        RecyclerView recyclerView = view.findViewById(R.id.gride);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new SecondBiZhiZuiXinAdapter(getActivity(), moredata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SecondBiZhiZuiXinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Appends the suffix "@750,1334.jpg" to the stored URL. For "a.jpg", PicActivity
                // receives "a.jpg@750,1334.jpg".
                PicActivity.StartActivity(getActivity(), moredata.get(position).getUrl() + "@" + "750,1334.jpg");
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
                // Once scrolling settles, the last visible position must equal the item count
                // minus one. For this staggered grid, that position is the maximum over the spans,
                // and GridLayoutManager is tested before its parent class LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // 判断是否滚动到底部
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //加载更多功能的代码
                        pager++;
                        // On the first reach of the end, pager goes from 0 to 1. The spinner is
                        // cleared without waiting for the response.
                        MoreData(position, pager);
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });


    }

    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Requires a non-empty array. For example, [4, 6, 5] gives 6.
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

        // Only a top pull is handled, and it just hides the spinner. Loading more is driven by the
        // scroll listener.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
            return;
        }
    }

}
