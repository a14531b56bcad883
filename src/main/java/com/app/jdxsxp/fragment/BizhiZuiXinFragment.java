/*
 * Shows a staggered three-column grid of wallpapers loaded one numbered page at a time, starting
 * with page 0. Every page is appended to moredata, which the adapter reads directly. When a scroll
 * stops on the last item, the page counter is raised by one and that page is requested; a
 * network-proxy hit or a failed request lowers the counter again, so the same page is asked for
 * next time. Tapping an item opens its image URL, with a fixed suffix, in PicActivity. Pulling
 * down from the top only stops the refresh spinner.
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

import com.app.jdxsxp.Bizhi51.adapter.BiZhiZuiXinAdapter;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.model.BizhiZuiXinModel;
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

public class BizhiZuiXinFragment extends Fragment  implements SwipyRefreshLayout.OnRefreshListener {
    LayoutInflater inflater;
    private View view;
    /**
     * Stored in the arguments by newInstance but never read back here; requests depend only on the
     * page counter.
     */
    String position;

    String url = "http://api.wallpaper.51app.cn/w/newest//";

    private BiZhiZuiXinAdapter myAdapter;
    List<BizhiZuiXinModel.BodyBean> moredata = new ArrayList<>();

    /**
     * Number of the page requested last; the first load asks for page 0, and each scroll to the
     * end asks for the next one.
     */
    int pager = 0;

    /**
     * Creates the fragment and stores the given key in its arguments under "position".
     */
    public static final BizhiZuiXinFragment newInstance(String position) {
        BizhiZuiXinFragment fragment = new BizhiZuiXinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is inflated and the first page loaded only once; later calls return the cached
        // view unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bizhizuixin, container, false);
            iniUI();
            MoreData(pager);
            // Constant.randNum is called only while the "cancelad" preference is false.
            if (!SharedPreUtils.getBoolean("cancelad")) {
                Constant.randNum();
                if (SplashActivity.istime) {
                }
            }
        }
        return view;
    }

    /**
     * Requests one page and appends its items. When TimeControlUtils.isSetWifiProxy reports true,
     * it shows a network-error toast and returns without a request.
     */
    private void MoreData(int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            // The page was not asked for, so the next scroll to the end asks for it again.
            this.pager = pager - 1;
            return;
        }
        // The request path is the base url followed by the page number and ".do", so page 2 ends
        // in "2.do".
        AsyncHttpClientUtil.getInstance().get(url + pager + ".do",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = new String(responseBody);
                        BizhiZuiXinModel bizhiZuiXinModel;
                        try {
                            bizhiZuiXinModel = GsonUtil.buildGson().fromJson(res, BizhiZuiXinModel.class);
                        } catch (JsonSyntaxException e) {
                            // A body that is not valid JSON ends the handler without a toast or
                            // any change to the list.
                            return;
                        }
                        List<BizhiZuiXinModel.BodyBean> Data = bizhiZuiXinModel == null ? null : bizhiZuiXinModel.getBody();
                        // An unparseable or empty body, a null list and an empty list all end
                        // silently, so a past-the-end page adds nothing. The page counter has
                        // already advanced by then.
                        if (Data == null || Data.isEmpty()) {
                            return;
                        }
                        moredata.addAll(Data);
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The failed page is asked for again on the next scroll to the end.
                        BizhiZuiXinFragment.this.pager = pager - 1;
                    }
                });
    }

    private SwipyRefreshLayout srlForum;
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
        ((TextView) view.findViewById(R.id.tool_bar_title)).setText("壁纸大全");
        RecyclerView gride = view.findViewById(R.id.gride);
        // Three columns of cells with their own heights, which is why the scroll listener may find
        // several last positions and take the largest.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        gride.setLayoutManager(layoutManager);
        myAdapter = new BiZhiZuiXinAdapter(getActivity(), moredata);
        gride.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new BiZhiZuiXinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped index is used on moredata directly, since this adapter holds only the
                // wallpaper items.
                PicActivity.StartActivity(getActivity(), moredata.get(position).getUrl()+"@750,1334.jpg");
            }
        });
        gride.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //最后一个可见的item的位置
                    int lastVisibleItemPosition = -1;
                    //通过LayoutManager找到当前显示在界面上的最后一个item的view
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                    //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // The largest of the per-column last positions is the true last visible
                        // item, for example 14 for {12, 14, 13}.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The field is raised before the call, so pager 2 becomes 3 and page 3 is
                        // requested; the spinner is turned off at the same time.
                        MoreData(++pager);
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Returns the largest entry of a non-empty array; its length here is the span count, three.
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
     * 下拉刷新回调
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled, and it just hides the spinner without reloading
        // anything.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        }
    }
}
