/*
 * Fetches one topic's pictures with a single request built from the id extra, and fills mList, the
 * list the inner grid adapter reads by position. The adapter loads each cell as a small thumbnail.
 * A tap builds a list of larger picture URLs in the same order and opens ImagePagerActivity at the
 * tapped index, with downloading turned on. iniUI has to run before initData because the response
 * handler calls the adapter it creates.
 */
package com.app.jdxsxp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.jdxsxp.model.BizhiZuiXinModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * One 51app topic: fetches the topic's wallpapers by the "id" extra (a String) and shows them in a
 * grid; a tap opens the full-screen pager at that picture. Built like
 * tpdqvv.activity.MeizuZhuanTiDetailActivity, which does the same for Meizu topics.
 */
public class ZhuanTiDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the topic id as the caller sent it. If the extra is missing this is null, and string
     * concatenation then puts the text "null" into the URL.
     */
    private String id;
    /**
     * The request is url + id + ".do", in the path style of specialList//<page>.do.
     */
    String url = "http://api.bizhi.51app.cn/w/specialDetail//";
    private myAdapter adapter;
    /**
     * Filled from the response and read by both getView and the tap handler, so grid positions and
     * pager positions match.
     */
    List<BizhiZuiXinModel.BodyBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        id = getIntent().getStringExtra("id");
        iniUI();
        initData();
    }

    private void initData() {
        // When this returns true, no request is made and the grid stays empty.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + id + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                List<BizhiZuiXinModel.BodyBean> body = null;
                // A response without any "url" text is treated as having no pictures and is not
                // parsed.
                if (jsonStr.contains("url")) {
                    body = GsonUtil.buildGson().fromJson(jsonStr, BizhiZuiXinModel.class).getBody();
                }
                // A null or empty body ends here with a toast and leaves the grid empty.
                if (body == null || body.isEmpty()) {
                    Toast.makeText(ZhuanTiDetailActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is appended to rather than replaced. initData runs once per onCreate,
                // so the list holds one response.
                mList.addAll(body);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                Toast.makeText(ZhuanTiDetailActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void iniUI() {
        GridView_ScrollView gridView = findViewById(R.id.gride);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        TextView text = findViewById(R.id.tool_bar_title);
        text.setVisibility(View.VISIBLE);
        text.setText("专题详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The 51app topic feed carries no banner picture, so the header image is not shown.
        findViewById(R.id.banner).setVisibility(View.GONE);
        // Assigned inline so that adapter exists before initData starts the request.
        gridView.setAdapter(adapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager gets the big pictures in grid order, so position indexes the same one.
                ArrayList<String> listData = new ArrayList<>();
                // The list is rebuilt on each tap from the current mList, so it holds the pictures
                // now in the grid.
                for (int i = 0; i < mList.size(); i++) {
                    // Every URL gets the same size suffix, so a picture at .../a.jpg is opened as
                    // .../a.jpg@750,1334.jpg.
                    listData.add(mList.get(i).getUrl() + "@750,1334.jpg");
                }
                // The pager is given the app_name string as its download path, and downloading is
                // switched on.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(listData)
                        .setPosition(position)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity.startActivity(ZhuanTiDetailActivity.this, config);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Adapter over mList for the grid. getItem and getItemId return placeholders, so the click
     * handler reads mList by position instead.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A new cell is inflated and tagged with its holder only when no recycled view is
            // offered. Otherwise the holder is taken back from the recycled view's tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.layout_bizhizhuanti, null);
                viewHolder.mImageView = view.findViewById(R.id.img);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // The suffix asks the image host for a 360x413 thumbnail, as the 51app grids do.
            ImageLoader.LoaderNetn(ZhuanTiDetailActivity.this, mList.get(position).getUrl() + "@360,413.jpg", viewHolder.mImageView);
            return view;
        }

        class ViewHolder {
            private ImageView mImageView;
        }
    }
}
