/*
 * Shows search results for one keyword in a three-column staggered grid, loading page after page
 * as the user scrolls to the bottom. newInstance stores the keyword in the arguments, and
 * onCreateView reads it, builds the views through iniUI and asks for page 1 through SearchData.
 * Each JSON response is parsed into HuaBanModel, and its pins are appended to mlist, the list the
 * adapter was built with, so earlier results stay. When an item is tapped, its image address is
 * made by putting a fixed host before the pin's file key. The field page counts the pages
 * requested so far.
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

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.SearchHuaBanAdapter;
import com.app.jdxsxp.model.HuaBanModel;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.Constant;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchHuaBanFragment extends Fragment implements  View.OnClickListener, SwipyRefreshLayout.OnRefreshListener{
    private View view;

    private SwipyRefreshLayout srlForum;
    ViewGroup bannerContainer;
    private SearchHuaBanAdapter myAdapter;
    private String title;

    /**
     * Last page number requested: 1 for the first load, then raised by one before each scroll
     * load.
     */
    int page = 1;
    /**
     * Base search address; SearchData appends the keyword, a page size of 36, the page number and
     * the sort option.
     */
    String  url = "https://api.huaban.com/search?q=";
    String duitang1 = "&per_page=36&page=1&sort=all";
    List<HuaBanModel.PinsBean> mlist = new ArrayList<>();
    /**
     * Page number sent for scroll loads: the page after the last one asked for (2, 3, ...).
     */
    int pager = 0;//当前条数

    /**
     * Create the fragment this way: onCreateView reads the keyword from the "position" argument,
     * and getArguments() on a fragment built without arguments gives null there.
     */
    public static SearchHuaBanFragment newInstance(String msg) {
        SearchHuaBanFragment huaBanFragment = new SearchHuaBanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", msg);
        huaBanFragment.setArguments(bundle);
        return huaBanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the fragment's view is created again, the
        // same view, list and page count are reused and page 1 is not asked for again.
        if(view==null){
            view = inflater.inflate(R.layout.tab_search, container, false);

            title = getArguments().getString("position");
            iniUI();
            SearchData(page);

            if(!SharedPreUtils.getBoolean("cancelad")){
                Constant.randNum();
            }
        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void iniUI(){
        // The toolbar is hidden when either SplashActivity flag is set; the title and back button
        // inside it are still set up below.
        if(SplashActivity.istime || SplashActivity.isverson){
            View toolbar =  view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }

        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        TextView tool_bar_title =  view.findViewById(R.id.tool_bar_title);
        tool_bar_title.setText("内容详情");
        tool_bar_title.setVisibility(View.VISIBLE);
        TextView iv_back =  view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        RecyclerView list = view. findViewById(R.id.list);
        // Three columns; because of this layout manager, the StaggeredGridLayoutManager branch of
        // the scroll listener is the one that runs for this list.
        list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter =new SearchHuaBanAdapter(getActivity(),mlist);
        list.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new SearchHuaBanAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // With SplashActivity.istime set, every loaded image goes to the pager viewer,
                // opened at the tapped position; otherwise only the tapped item goes to
                // PicActivity.
                if(SplashActivity.istime){
                    //进入预览
                    ArrayList<String> urlList = new ArrayList<>();
                    ArrayList<String> previewList = new ArrayList<>();
                    for(int i=0;i<mlist.size();i++){
                        // Each address is the fixed host followed by the pin's file key, and the
                        // list order matches mlist, so the tapped position selects the same image
                        // in the pager.
                        urlList.add("http://img.hb.aicdn.com/"+mlist.get(i).getFile().getKey());
                        previewList.add("http://img.hb.aicdn.com/"+mlist.get(i).getFile().getKey());
                    }

                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData(urlList, previewList).setPosition(position)
                            .setDownloadPath(getString(R.string.app_name)).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.empty).build();
                    ImagePagerActivity.startActivity(getActivity(), pictureConfig);
                }else {
                    PicActivity.StartActivity(getActivity(),"http://img.hb.aicdn.com/"+mlist.get(position).getFile().getKey());
                }
            }
        });

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom is checked only once scrolling settles, so a load is considered once
                // per scroll, not on every pixel moved.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // -1 stays only if the layout manager is none of the three kinds; it then
                    // passes the bottom test only when the list is empty.
                    int lastPosition = -1;

                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // One last visible position per span; with 3 spans, for example {40, 41,
                        // 39}, findMax picks 41.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastPosition = findMax(lastPositions);
                    }
                    //判断是否到了最后一个数据，是否滑到底部
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // Pre-increment: page goes from 1 to 2 and pager becomes 2, so the first
                        // scroll load asks for page 2 and the next one for page 3.
                        pager = ++page;
                        SearchData(pager);
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * 找到数组中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Needs at least one element, since an empty array throws ArrayIndexOutOfBoundsException
        // here; for {10, 12, 11} the result is 12.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * 获取数据
     */
    private void SearchData(int pager) {
        // The parameter pager is the page number put in the URL; it shadows the field of the same
        // name.
        final RequestParams requestParams = new RequestParams();
        // Both early exits below return with only a toast: no request is sent and the refresh
        // spinner is not touched.
        if (TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        TimeControlUtils.readAssets(getActivity(), "lv.json");
        //判断过滤词是否过滤
        if(DownloadGuolvData.guolvString.contains(title)){
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: keyword k and pager 2 give url + k + "&per_page=36&page=2&sort=all", with the
        // keyword inserted as given.
        String url1 =url+title+"&per_page=36&page="+pager+"&sort=all";
        AsyncHttpClientUtil.getInstance().get(url1, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment has left its activity; returning then
                // avoids toasts and view updates with no context.
                if (getActivity() == null) return;
                srlForum.setRefreshing(false);
                //解析json
                String jsonstring = new String(responseBody);
                HuaBanModel huaBanModel;
                try {
                    huaBanModel = GsonUtil.buildGson().fromJson(jsonstring, HuaBanModel.class);
                } catch (JsonSyntaxException e) {
                    huaBanModel = null;
                }
                List<HuaBanModel.PinsBean> pins = huaBanModel == null ? null : huaBanModel.getPins();

                // A null or empty pin list, or an empty or non-JSON body, only shows a toast, so
                // the items already shown stay.
                if(pins !=null && !pins.isEmpty()){
                    // New pins are appended after the earlier pages, and notifyDataSetChanged
                    // redraws the whole grid.
                    mlist.addAll(pins);
                    myAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //失败时调用
                if (getActivity() == null) return;
                // Only the spinner and a toast are handled here; mlist keeps the items already
                // loaded.
                srlForum.setRefreshing(false);
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled, and it just stops the spinner without reloading;
        // other directions do nothing here.
        if (direction== SwipyRefreshLayoutDirection.TOP) {
            //下拉刷新
            srlForum.setRefreshing(false);
        }
    }
}
