/*
 * Lists ringtones loaded from the address in the "url" extra in shuffled order. Tapping a row
 * plays that ringtone through one shared MediaPlayer, and a long press offers to download it.
 * onCreate creates the player, builds the list and the toolbar, starts the request and shows a
 * hint Snackbar anchored on the share button. The success callback refills rlist and notifies the
 * adapter, and the click handlers read each row's name and url from rlist by position. The player
 * is reset before each new ringtone and in onStop, and released in onDestroy.
 */
package com.app.jdxsxp.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.LingshengModle;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadTaskMP3;
import com.app.jdxsxp.util.GsonUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LingshengDeteailActivity extends AppCompatActivity implements View.OnClickListener{
    private String urls;
    private TextView tool_bar_title;
    private myadapter myadapter;
    /**
     * Rows shown by the adapter and read by position in both click handlers; the success callback
     * clears the list before refilling it.
     */
    List<LingshengModle.ResultDTO.AaDTO> rlist = new ArrayList<>();
    String ringtoneJson ="{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":\"0001\",\"name\":\"Upside Down手机铃声\",\"url\":\"http://media.example/ring_gangtai_1.mp3\",\"duration\":\"00:40\"},{\"id\":\"0002\",\"name\":\"爱在浪漫中舞蹈手机铃声\",\"url\":\"http://media.example/ring_gangtai_2.mp3\",\"duration\":\"00:23\"},{\"id\":\"0003\",\"name\":\"不完整的旋律唯美铃声\",\"url\":\"http://media.example/ring_gangtai_3.mp3\",\"duration\":\"00:29\"},{\"id\":\"0004\",\"name\":\"海豚湾恋人唯美声铃声\",\"url\":\"http://media.example/ring_gangtai_4.mp3\",\"duration\":\"00:29\"},{\"id\":\"0005\",\"name\":\"活埋手机铃声\",\"url\":\"http://media.example/ring_gangtai_5.mp3\",\"duration\":\"00:34\"},{\"id\":\"0006\",\"name\":\"今夜你会不会来唯美铃声\",\"url\":\"http://media.example/ring_gangtai_6.mp3\",\"duration\":\"00:32\"},{\"id\":\"0007\",\"name\":\"离别的车站手机铃声\",\"url\":\"http://media.example/ring_gangtai_7.mp3\",\"duration\":\"01:38\"},{\"id\":\"0008\",\"name\":\"亲爱的树洞手机铃声\",\"url\":\"http://media.example/ring_gangtai_8.mp3\",\"duration\":\"00:36\"},{\"id\":\"0009\",\"name\":\"盛世安魂曲手机铃声\",\"url\":\"http://media.example/ring_gangtai_9.mp3\",\"duration\":\"00:55\"},{\"id\":\"0010\",\"name\":\"索爱经典铃声\",\"url\":\"http://media.example/ring_gangtai_10.mp3\",\"duration\":\"00:13\"},{\"id\":\"0011\",\"name\":\"闲人也很忙手机铃声\",\"url\":\"http://media.example/ring_gangtai_11.mp3\",\"duration\":\"00:35\"},{\"id\":\"0012\",\"name\":\"雨过天阴手机铃声\",\"url\":\"http://media.example/ring_gangtai_12.mp3\",\"duration\":\"00:31\"}],\"flag\":1}}";
    public static final String DOWNLOAD_FOLDER =
            Environment.getExternalStorageDirectory().toString();
    /**
     * One player serves the whole activity: it is created in onCreate, reused for every tap and
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    private TextView tvshare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lingsheng);
        urls = getIntent().getStringExtra("url");
        // Created before iniUI, so a tapped row always finds a player.
        mediaPlayer = new MediaPlayer();
        iniUI();
        iniTitleUI();
        Rightdata(urls);
        // The Snackbar is anchored on tvshare, so this call has to come after iniTitleUI has
        // looked that view up.
        Snackbar.make(tvshare, "长按可下载喜欢的铃声", Snackbar.LENGTH_LONG).show();
    }
    /**
     * Adds a MediaStore audio row for downloadPath that is flagged only as a ringtone, not as a
     * notification, alarm or music. The Uri returned by the insert then becomes the system default
     * ringtone. The table to insert into is chosen from the file's path by getContentUriForPath.
     */
    public void setMyRingtone(File downloadPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, downloadPath.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(downloadPath
                .getAbsolutePath());
        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
    }



    private void Rightdata(String url) {
        // On success the body is parsed, shuffled and copied into rlist. The failure callback does
        // nothing, so a failed request leaves the list as it was.
        AsyncHttpClientUtil.getInstance().get(urls, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);

                rlist.clear();

                LingshengModle modle;
                try {
                    modle = GsonUtil.buildGson().fromJson(responseString, LingshengModle.class);
                } catch (JsonSyntaxException e) {
                    modle = null;
                }
                // An empty or non-JSON body, or one without a result list, shows nothing, like a failed request.
                if (modle == null || modle.getResult() == null || modle.getResult().getAa() == null) return;
                List<LingshengModle.ResultDTO.AaDTO> list1 = modle.getResult().getAa();
                // Shuffled before it is copied, so the order changes on each load.
                Collections.shuffle(list1);
                rlist.addAll(list1);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void PlayMusic(String url){
        // reset() returns the player to the idle state, the only state in which setDataSource is
        // allowed, and it also stops any ringtone that is playing or still preparing.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, nothing is prepared and the player stays idle until the
            // next tap.
            return;
        }
        // Prepares in the background so a network stream does not block the UI thread; playback
        // starts only from onPrepared.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();//开始播放

            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
        tool_bar_title.setText("铃声大全");
    }



    private void iniUI(){
        ListView left_listview= findViewById(R.id.left_listview);
        left_listview.setAdapter(myadapter = new myadapter());
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap replaces whatever is playing, because PlayMusic resets the shared
                // player first.
                PlayMusic(rlist.get(position).getUrl());
                Snackbar.make(tvshare, "正在播放-"+rlist.get(position).getName(), Snackbar.LENGTH_LONG).show();
            }
        });
        left_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Offers a download of the pressed row, passing its url and its name.
                CancerAd(rlist.get(position).getUrl(),rlist.get(position).getName());
                return false;
            }
        });
    }

    /**
     * Asks before downloading: the negative button only closes the dialog, and the positive button
     * starts a DownloadTaskMP3 for url with name.
     */
    private void CancerAd(String url,String name){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                })
                .setPositiveButton("立刻下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        new DownloadTaskMP3(LingshengDeteailActivity.this,name).execute(url);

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
     * Adapter over rlist. getItem and getItemId carry no data, so the click listeners look rows up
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
                convertView = getLayoutInflater().inflate(R.layout.lingsheng_item, null);
                holder = new ViewHolder();
                holder.tv_title =convertView.findViewById(R.id.tv_title);
                holder.tv_time =convertView.findViewById(R.id.tv_time);
                holder.img_bf =convertView.findViewById(R.id.img_bf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the name and the duration are bound here; img_bf is looked up but not changed
            // when a row is bound.
            holder.tv_title .setText(rlist.get(position).getName());
            holder.tv_time .setText(rlist.get(position).getDuration());

            return convertView;
        }
    }
    /**
     * Returns one of the ten table entries at random. Math.random() * 10 is in [0, 10), so the
     * cast gives an index from 0 to 9. For example, 0.25 gives 2.5, which selects index 2.
     */
    public static int randNum(){
        int[] color = new int[]{0xfffad4d8,0xffc5f0e8,0xfffae3b4,0xffcce7f8,0xffe5fac5,0xfffad4d8,0xffc5f0e8,0xfffae3b4,0xffcce7f8,0xffe5fac5};
        double k = Math.random() * 10;
        return color[(int) k];
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private ImageView img_bf;
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar share button is handled here; it opens a chooser with fixed plain text.
        switch (v.getId()){
            case R.id.tv_share1:

                ShareCompat.IntentBuilder.from(LingshengDeteailActivity.this)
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
        ShareCompat.IntentBuilder.from(LingshengDeteailActivity.this)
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
        // Frees the player's native resources. The player cannot be used after this, so it belongs
        // in the last lifecycle callback.
        mediaPlayer.release();
        super.onDestroy();

    }
    @Override
    public void onStop() {
        // reset() is valid in every state and also drops a ringtone that is still preparing.
        mediaPlayer.reset();
        super.onStop();

    }
}
