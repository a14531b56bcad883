/*
 * Fetches text entries from the address in the "url" extra and shows each entry's title in a
 * ListView. Tapping a row copies its title to the clipboard, and the toolbar's share label opens a
 * plain-text share chooser. onCreate builds the list and its adapter before Rightdata starts the
 * request, because the response handler refreshes that adapter. rlist is the one store that both
 * the adapter and the copy handler read.
 */
package com.app.jdxsxp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.LingshengModle1;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Nickname (网名) and status (说说) texts: the list at the "url" extra, in the LingshengModle1 shape
 * the discover tab's grid uses, one text per result.aa[].title. Tapping a row copies its text.
 */
public class WangMingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate and used by Rightdata for the request.
     */
    private String urls;
    private myadapter myadapter;
    /**
     * Backs the adapter and the copy handler; a successful reply clears it before adding new
     * entries.
     */
    List<LingshengModle1.ResultDTO.AaDTO> rlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wm);
        urls = getIntent().getStringExtra("url");
        iniUI();
        iniTitleUI();
        Rightdata();
    }

    private void Rightdata() {
        // No request is made when TimeControlUtils.isSetWifiProxy returns true, and the list stays
        // empty.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(urls, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                // The list is cleared before parsing, so a reply with no entries shows an empty
                // list rather than stale rows.
                rlist.clear();
                List<LingshengModle1.ResultDTO.AaDTO> list = null;
                // A reply that lacks "title" is not parsed at all and ends in the empty-data
                // toast.
                if (responseString.contains("title")) {
                    list = GsonUtil.buildGson().fromJson(responseString, LingshengModle1.class).getResult().getAa();
                }
                if (list == null || list.isEmpty()) {
                    Toast.makeText(WangMingActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    rlist.addAll(list);
                }
                // This runs on both branches, so a cleared list is redrawn as well.
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure rlist is left as it was.
                Toast.makeText(WangMingActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void iniTitleUI() {
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvshare = findViewById(R.id.tv_share1);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("网名说说");
    }

    private void iniUI() {
        ListView left_listview = findViewById(R.id.left_listview);
        left_listview.setAdapter(myadapter = new myadapter());
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The tapped position indexes rlist directly, since the list has no header rows.
                cmb.setPrimaryClip(ClipData.newPlainText("复制", rlist.get(position).getTitle()));
                Toast.makeText(WangMingActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rlist.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not read here; the click handler and getView both go to
            // rlist by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets its holder stored as the tag, and recycled rows fetch it back instead
            // of searching again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.wangming_item, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(rlist.get(position).getTitle());
            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_title;
    }

    @Override
    public void onClick(View v) {
        // Only the share label is registered with this listener, in iniTitleUI.
        switch (v.getId()) {
            case R.id.tv_share1:
                ShareCompat.IntentBuilder.from(WangMingActivity.this)
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
                break;
        }
    }
}
