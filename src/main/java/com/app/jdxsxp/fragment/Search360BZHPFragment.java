/*
 * Shows wallpaper search results for one keyword in a grid and pages further results in when the
 * user pulls up. newInstance stores the keyword under "position", and onCreateView reads it into
 * title, wires the UI and fetches the first page once. SearchDta appends each non-empty JSON
 * result to mList and notifies myAdapter, which draws the grid straight from mList. Tapping a cell
 * opens the image pager with the URLs of every item loaded so far. The page field holds the start
 * offset of the last request sent.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.tpdqvv.model.Android360SearchModel;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Search360BZHPFragment extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    List<Android360SearchModel.DataBean> mList = new ArrayList<>();
    int page = 0;
    /**
     * Base query; the keyword and an "&start=" offset are appended as raw text. count=99 matches
     * the step of 99 used in onRefresh.
     */
    String searchUrl = "http://wallpaper.apc.360.cn/index.php?c=WallPaper&a=search&count=99&kw=";
    private View view;
    private LayoutInflater inflater;
    private SwipyRefreshLayout srlForum;
    private myAdapter adapter;
    private EditText mEditText;
    /**
     * Replaced by the "position" argument in onCreateView.
     */
    private String title = "文艺";

    public static Search360BZHPFragment newInstance(String position) {
        Search360BZHPFragment newfragment = new Search360BZHPFragment();
        Bundle arguments = new Bundle();
        arguments.putString("position", position);
        newfragment.setArguments(arguments);
        return newfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_search360hp, container, false);
            // The keyword comes from the arguments set by newInstance.
            title = getArguments().getString("position");
            iniUI();
            SearchDta(page);
        }
        return view;
    }

    /**
     * Requests results starting at offset pn. Returns silently, with no message, when
     * TimeControlUtils.isSetWifiProxy reports true.
     */
    private void SearchDta(int pn) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            return;
        }
        AsyncHttpClientUtil.getInstance().get(searchUrl + title + "&start=" + pn, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // Non-JSON bodies, such as error pages, are ignored like an empty one.
                if (result.startsWith("{")) {
                    Gson gson = GsonUtil.buildGson();
                    Android360SearchModel searchModel = gson.fromJson(result, Android360SearchModel.class);
                    // A null or empty data list leaves mList and the grid unchanged.
                    List<Android360SearchModel.DataBean> data = searchModel.getData();
                    if (data != null && !data.isEmpty()) {
                        mList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            // Failures are ignored; already loaded items stay on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        // Toolbar and back button are hidden, but the back listener is still attached, so onClick
        // handles it if the button is ever shown.
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        TextView iv_back = view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);

        GridView gridView = view.findViewById(R.id.gride);
        adapter = new myAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name list stays empty; only image URLs are passed to the pager, in the same
                // order as the grid, so position picks the tapped item.
                ArrayList<String> images = new ArrayList<>();
                ArrayList<String> name = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    // The pager gets each item's getUrl, while the grid cell shows
                    // getImg_1024_768.
                    images.add(mList.get(i).getUrl());
                }
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(images, name).setPosition(position).setDownloadPath(
                                getString(R.string.app_name))
                        .setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity.startActivity(getActivity(), config);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling down only shows a toast; nothing is reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // Pulling up moves the offset by 99, the count per request: the first load uses 0,
            // then 99, 198 and so on. page is advanced as soon as the request is sent, whatever
            // its outcome.
            int start = page + 99;
            SearchDta(start);
            page = start;
            // The spinner is stopped at once rather than when the response arrives.
            srlForum.setRefreshing(false);
        }

    }

    /**
     * Reads mList directly, so each notifyDataSetChanged after an append redraws the grid with the
     * new items.
     */
    public class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the data element.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses its ViewHolder from the tag, avoiding repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_baidu, null);
                holder = new ViewHolder();
                holder.imgView = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads each cell's image into the reused ImageView from the item at this position.
            ImageLoader.LoaderNetn(getActivity(), mList.get(position).getImg_1024_768(), holder.imgView);
            return convertView;
        }
    }

    class ViewHolder {
        private ImageView imgView;
    }


}
