/*
 * Loads one album's picture addresses and shows them as a grid of thumbnails. onCreate builds the
 * grid and its adapter before starting the request, so the adapter exists when the response
 * handler calls notifyDataSetChanged. The response fills mList, which both the adapter and the
 * pager launch read. A tap passes the whole list, with the tapped index as the start, to
 * ImagePagerActivity.
 */
package com.app.jdxsxp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One album of the beauty-album screens. "album_address" answers, like the album lists, a
 * top-level JSONArray of flat objects; each object's "pic_address" is one picture URL. A tap opens
 * the pictures in ImagePagerActivity.
 */
public class MeinvPicDetailActivity extends AppCompatActivity {
    /**
     * Shared by the grid adapter and the pager launch; only the response handler fills it.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private myAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinv_pic_detail);
        // iniUI must run first, because iniData's callback refreshes the adapter that iniUI
        // creates.
        iniUI(getIntent().getStringExtra("title"));
        iniData(getIntent().getStringExtra("album_address"));
    }

    private void iniUI(String title) {
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = findViewById(R.id.album_grid);
        gridView.setAdapter(adapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager receives the full list and starts at the tapped index, so it opens on
                // that picture; the app name is passed as the download path.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(mList)
                        .setPosition(position)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity.startActivity(MeinvPicDetailActivity.this, config);
            }
        });
    }

    private void iniData(String album_address) {
        // The dialog is hidden on both the success and the failure path.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(album_address, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                // A parse error keeps whatever was read before it. If object 3 lacks
                // "pic_address", getString throws, the loop stops, and entries 0 to 2 stay.
                try {
                    JSONArray res = new JSONArray(new String(responseBody));
                    for (int i = 0; i < res.length(); i++) {
                        mList.add(res.getJSONObject(i).getString("pic_address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a parse error, so partial results still show; the empty
                // check below covers a reply with no usable entries.
                adapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    ToastUtil.toastShow(MeinvPicDetailActivity.this, "暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                ToastUtil.toastShow(MeinvPicDetailActivity.this, "网络异常");
            }
        });
    }

    private class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and only the image load is repeated for each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_album_picture, parent, false);
            }
            ImageLoader.LoaderNetn(MeinvPicDetailActivity.this, mList.get(position),
                    convertView.findViewById(R.id.album_picture));
            return convertView;
        }
    }
}
