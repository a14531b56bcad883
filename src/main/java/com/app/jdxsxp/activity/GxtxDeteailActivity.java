/*
 * Shows a shuffled list of titled pictures loaded from the address in the "url" extra, and opens
 * TestActivity for the tapped entry. onCreate builds the list and its adapter, then the toolbar,
 * and only then starts the request. The success callback refills rlist and notifies the adapter,
 * which reads rlist for its row count and row contents. The toolbar's share button is routed to
 * this activity's onClick. The analytics agent is told of each resume and pause.
 */
package com.app.jdxsxp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.LingshengModle1;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadTaskMP3;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GxtxDeteailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Address taken from the launching intent's "url" extra; it is the address the request
     * fetches.
     */
    private String urls;
    private TextView tool_bar_title;
    private myadapter myadapter;
    /**
     * Rows shown by the adapter and read by position when a row is tapped; only the success
     * callback changes it, and it always clears the list before refilling it.
     */
    List<LingshengModle1.ResultDTO.AaDTO>  rlist = new ArrayList<>();
    /**
     * Path of the external storage root, evaluated once when the class is loaded.
     */
    public static final String DOWNLOAD_FOLDER =
            Environment.getExternalStorageDirectory().toString();

    private TextView tvshare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wm);
        urls = getIntent().getStringExtra("url");
        // iniUI must run before Rightdata, because the success callback notifies myadapter, which
        // iniUI creates.
        iniUI();
        iniTitleUI();
        Rightdata(urls);

    }


    private void Rightdata(String url) {
        AsyncHttpClientUtil.getInstance().get(urls, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String responseString = new String(responseBody);

                rlist.clear();

                LingshengModle1 modle;
                try {
                    modle = GsonUtil.buildGson().fromJson(responseString, LingshengModle1.class);
                } catch (JsonSyntaxException e) {
                    modle = null;
                }
                // An empty or non-JSON body, or one without a result list, is told like a failed request.
                if (modle == null || modle.getResult() == null || modle.getResult().getAa() == null) {
                    Toast.makeText(GxtxDeteailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<LingshengModle1.ResultDTO.AaDTO>  list= modle.getResult().getAa();
                // Shuffled before it is copied, so the row order changes from one load to the
                // next.
                Collections.shuffle(list);
                rlist.addAll(list);
                // Without this the ListView keeps its old row count and rows.
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(GxtxDeteailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }



    private void iniTitleUI(){
        tool_bar_title = findViewById(R.id.tool_bar_title);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvshare = findViewById(R.id.tv_share1);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("图片大全");
    }



    private void iniUI(){
        ListView left_listview= findViewById(R.id.left_listview);
        left_listview.setAdapter(myadapter = new myadapter());
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(GxtxDeteailActivity.this,TestActivity.class);
                // The "" + prefix turns a null title into the string "null", so the extra is never
                // null.
                intent.putExtra("tag",""+rlist.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks before downloading: the negative button only closes the dialog, and the positive button
     * starts a DownloadTaskMP3 for url with names.
     */
    private void CancerAd(String url,String names){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                })
                .setPositiveButton("立刻下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        new DownloadTaskMP3(GxtxDeteailActivity.this,names).execute(url);

                    }
                });
        AlertDialog dialog=builder.create();
        // The buttons are looked up only after show(), because the dialog creates them when it is
        // first shown.
        dialog.show();

        // 更改按钮的字体颜色
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Adapter over rlist. getItem and getItemId carry no data, so the click listener looks rows up
     * in rlist by position.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rlist.size();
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
            ViewHolder holder = null;
            // A recycled row already keeps its ViewHolder in its tag, so the child views are
            // looked up only once for each inflated row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gxtx_item, null);
                holder = new ViewHolder();
                holder.tv_title =convertView.findViewById(R.id.tv_title);
                holder.img_bf =convertView.findViewById(R.id.img_bf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_title.setText(rlist.get(position).getTitle());
            // Each bind sets both the title and the picture, so a recycled row never shows the
            // previous entry's content.
            ImageLoader.LoaderRounde(GxtxDeteailActivity.this,rlist.get(position).getPictureUrl(),holder.img_bf);


            return convertView;
        }
    }



    /**
     * Returns one of the ten table entries at random. Math.random() is in [0, 1), so k is in [0,
     * 10) and the cast gives an index from 0 to 9. For example, 0.734 gives 7.34, which selects
     * index 7.
     */
    public static int randNum(){
        int[] color = new int[]{0xfffad4d8,0xffc5f0e8,0xfffae3b4,0xffcce7f8,0xffe5fac5,0xfffad4d8,0xffc5f0e8,0xfffae3b4,0xffcce7f8,0xffe5fac5};
        double k = Math.random() * 10;
        return color[(int) k];
    }

    class ViewHolder {
        private TextView tv_title;
        private ImageView img_bf;
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar share button is handled here; it opens a chooser with fixed plain text.
        switch (v.getId()){
            case R.id.tv_share1:

                ShareCompat.IntentBuilder.from(GxtxDeteailActivity.this)
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp" )
                        .startChooser();
                break;
        }
    }

    /**
     * Shares text followed by text1 and a fixed suffix; text2 does not appear in the message.
     */
    private void share(String text,String text1,String text2){
        ShareCompat.IntentBuilder.from(GxtxDeteailActivity.this)
                .setType("text/plain")
                .setText(""+text + text1 + "分享内容来自《图片大全》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.jdxsxp")
                .startChooser();
    }

    @Override
    public void onResume() {

        // The analytics agent is told before super.onResume, and in onPause before super.onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onStop() {
        super.onStop();

    }
}
