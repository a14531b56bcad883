/*
 * Shows topics in a paged grid. Page 0 is fetched in onCreate, and each later page is requested by
 * the scroll listener once scrolling stops at the last cell. Fetched topics are appended to
 * moredata, the list FindZhuantiAdapter was built on, and the adapter is then told with
 * notifyDataSetChanged. An empty or topic-less response only shows a toast.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.Bizhi51.adapter.FindZhuantiAdapter;
import com.app.jdxsxp.Bizhi51.model.BizhiZhuantiModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.app.jdxsxp.view.SpacesItemDecoration;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The full topic (专题) list, opened by the "more" button of the discover tab. It pages the same
 * 51app specialList feed as the discover tab's topic strip, two topics a row, and opens
 * ZhuanTiDetailActivity with the tapped topic's id.
 */
public class ZhuanTiActivity extends AppCompatActivity {
    /**
     * The request URL is this prefix, then the page number, then ".do". Page 2 gives
     * specialList//2.do.
     */
    String urlzt = "http://api.bizhi.51app.cn/w/specialList//";
    /**
     * Backs the grid. Entries are only ever appended, so a position from the adapter indexes the
     * same topic here.
     */
    List<BizhiZhuantiModel.BodyBean> moredata = new ArrayList<>();
    private FindZhuantiAdapter findzhuantiadapter;
    /**
     * Holds the number of the last page requested, not the last page received. The scroll listener
     * raises it before each request.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti);
        // iniUI must run first: it creates findzhuantiadapter, which MoreData's response handler
        // calls.
        iniUI();
        MoreData(page);
    }

    private void iniUI() {
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText("精选专题");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recycle = findViewById(R.id.recycle);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(gridLayoutManager);
        findzhuantiadapter = new FindZhuantiAdapter(this, moredata);
        recycle.setAdapter(findzhuantiadapter);
        recycle.addItemDecoration(new SpacesItemDecoration(10));
        findzhuantiadapter.setOnItemClickLitener(new FindZhuantiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = moredata.get(position).getId();
                // The id goes as a String extra because ZhuanTiDetailActivity reads it with
                // getStringExtra. An id of 37 travels as "37".
                startActivity(new Intent(ZhuanTiActivity.this, ZhuanTiDetailActivity.class).putExtra("id", id + ""));
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 最后可见的是最后一项时加载下一页
                    int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    // With 20 topics loaded, positions run 0 to 19, so the next page is requested
                    // only when the idle grid shows position 19.
                    if (lastVisibleItem == gridLayoutManager.getItemCount() - 1) {
                        page++;
                        MoreData(page);
                    }
                }
            }
        });
    }

    private void MoreData(int page) {
        // When this check returns true, the request is skipped and only a toast is shown.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The page number is appended to urlzt, so page 0 requests the URL ending in 0.do.
        AsyncHttpClientUtil.getInstance().get(urlzt + page + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String responseString = new String(response);
                List<BizhiZhuantiModel.BodyBean> body = null;
                // Same rule as the discover tab: a response without "title" holds no topics.
                if (responseString.contains("title")) {
                    body = GsonUtil.buildGson().fromJson(responseString, BizhiZhuantiModel.class).getBody();
                }
                // A response without topics and one that Gson maps to a null body both end here,
                // leaving the grid unchanged.
                if (body == null || body.isEmpty()) {
                    ToastUtil.toastShow(ZhuanTiActivity.this, "已是最新数据~");
                    return;
                }
                moredata.addAll(body);
                findzhuantiadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ZhuanTiActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
