/*
 * Shows search results for one keyword in a three-column staggered grid and loads more as the user
 * scrolls to the bottom. newInstance stores the keyword in the arguments, and onCreateView reads
 * it, builds the views through iniUI and sends the first request through SearchData. Each JSON
 * response is parsed into DuiTangModel, and its object list is appended to mlist, the list the
 * adapter was built with, so earlier results stay on screen. The field pager holds the start
 * offset of the last batch asked for: the scroll listener raises it by 47 before each request, and
 * the failure handler lowers it again. Tapping an item opens either a pager over every loaded
 * image or a single picture screen.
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
import com.app.jdxsxp.adapter.SearchDuitangAdapter;
import com.app.jdxsxp.model.DuiTangModel;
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

public class SearchDuiTangFragment extends Fragment implements  View.OnClickListener, SwipyRefreshLayout.OnRefreshListener{
    private View view;

    private SwipyRefreshLayout srlForum;

    ViewGroup bannerContainer;

    private SearchDuitangAdapter myAdapter;
    private String title;

    int page = 1;
    /**
     * The search URL is built as duitang + keyword + duitang1 + start offset + duitang2, so
     * duitang1 must end with the start parameter that the offset fills.
     */
    String duitang = "https://www.duitang.com/napi/blog/list/by_search/?kw=";
    String duitang1 = "&type=feed&include_fields=top_comments%2Cis_root%2Csource_link%2Citem%2Cbuyable%2Croot_id%2Cstatus%2Clike_count%2Clike_id%2Csender%2Calbum%2Creply_count%2Cfavorite_blog_id&_type=&start=";
    String duitang2 = "&_=1593673262064%22";
    List<DuiTangModel.DataBean.ObjectListBean> mlist = new ArrayList<>();
    /**
     * Start offset of the last batch requested: 0 at first, then 47, 94 and so on as scroll loads
     * advance it, and 47 lower again after a failed request.
     */
    int pager = 0;//当前条数

    /**
     * Create the fragment this way: onCreateView reads the keyword from the "position" argument,
     * and getArguments() on a fragment built without arguments gives null there.
     */
    public static SearchDuiTangFragment newInstance(String msg) {
        SearchDuiTangFragment duiTangFragment = new SearchDuiTangFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", msg);
        duiTangFragment.setArguments(bundle);
        return duiTangFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the fragment's view is created again, the
        // same view, list and offset are reused and no new first request is sent.
        if(view==null){
            view = inflater.inflate(R.layout.tab_search, container, false);

            title = getArguments().getString("position");
            iniUI();
            // The first request passes pager (0) as the start offset, like the later requests.
            SearchData(pager);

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
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });


        RecyclerView list = view. findViewById(R.id.list);
        // Three columns; because of this layout manager, the StaggeredGridLayoutManager branch of
        // the scroll listener is the one that runs for this list.
        list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built on mlist itself, which SearchData appends to, and click positions
        // index the same list.
        myAdapter =new SearchDuitangAdapter(getActivity(),mlist);
        list.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new SearchDuitangAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // With SplashActivity.istime set, every loaded image path goes to the pager
                // viewer, opened at the tapped position; otherwise only the tapped item's path is
                // passed to PicActivity.
                if(SplashActivity.istime){
                    //进入预览
                    ArrayList<String> urlList = new ArrayList<>();
                    ArrayList<String> previewList = new ArrayList<>();
                    for(int i=0;i<mlist.size();i++){
                        urlList.add(mlist.get(i).getPhoto().getPath());
                        previewList.add(mlist.get(i).getPhoto().getPath());
                    }

                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData(urlList, previewList).setPosition(position)
                            .setDownloadPath(getString(R.string.app_name)).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.empty).build();
                    ImagePagerActivity.startActivity(getActivity(), pictureConfig);
                }else {
                    PicActivity.StartActivity(getActivity(),mlist.get(position).getPhoto().getPath());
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
                        // A staggered grid reports one last visible position per span; with 3
                        // spans, for example {40, 41, 39}, findMax picks 41, the furthest item
                        // shown.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastPosition = findMax(lastPositions);
                    }
                    //判断是否到了最后一个数据，是否滑到底部
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The offset is advanced before the request is sent; a failed request
                        // puts it back.
                        pager = pager+47;
                        SearchData(pager);
                        // The spinner is stopped here as well as in both response handlers.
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
        // The parameter pager is the start offset sent in the URL; it shadows the field, which
        // onFailure reaches as SearchDuiTangFragment.this.pager.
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
        // Example: keyword k and pager 47 give duitang + k + duitang1 + 47 + duitang2, with the
        // keyword inserted as given.
        String url = duitang+title+duitang1+pager+duitang2;
        AsyncHttpClientUtil.getInstance().get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment has left its activity; returning then
                // avoids toasts and view updates with no context.
                if (getActivity() == null) return;
                srlForum.setRefreshing(false);
                //解析json
                String jsonstring = new String(responseBody);
                DuiTangModel duiTangModel;
                try {
                    duiTangModel = GsonUtil.buildGson().fromJson(jsonstring, DuiTangModel.class);
                } catch (JsonSyntaxException e) {
                    duiTangModel = null;
                }
                DuiTangModel.DataBean data = duiTangModel == null ? null : duiTangModel.getData();
                // A response without a data block, or an empty or non-JSON body, is shown as
                // "no data" and leaves mlist unchanged.
                if (data == null) {
                    Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
               List<DuiTangModel.DataBean.ObjectListBean> duiList = data.getObject_list();

                // New items are appended, never replacing earlier ones, and notifyDataSetChanged
                // redraws the whole grid.
                if(duiList !=null && !duiList.isEmpty()){
                    mlist.addAll(duiList);
                    myAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //失败时调用
                if (getActivity() == null) return;
                // The offset goes back to before the failed batch, so the next scroll asks for it again.
                SearchDuiTangFragment.this.pager = pager - 47;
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
