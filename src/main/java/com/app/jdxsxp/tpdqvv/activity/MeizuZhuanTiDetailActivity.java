/*
 * Shows one wallpaper collection: onCreate reads the "id" extra, builds the views in iniUI, then
 * initData requests that collection's JSON over HTTP. On success Gson parses the response. The
 * banner image, title and colours go into the header, and the wallpaper entries are appended to
 * mList, which backs the grid adapter. Tapping a cell opens a full-screen pager over every entry's
 * large image, starting at the tapped one. An interstitial ad is built lazily by getIAD and shown
 * as soon as it arrives.
 */
package com.app.jdxsxp.tpdqvv.activity;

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

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.MeiZuZhuanTiDetailModel;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeizuZhuanTiDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Collection id taken from the intent extra "id" and placed between url and queryParams in the
     * request path.
     */
    private String id;
    /**
     * Base endpoint; the full request is url + id + queryParams.
     */
    String url = "http://api-theme.meizu.com/wallpapers/public/special/detail/";
    /**
     * Fixed query string appended after the id, so the request URL is url + id + queryParams; a null id
     * becomes the literal text "null" in the path.
     */
    String queryParams = "?os=23&mzos=5.0&screen_size=1080x1920&language=zh-CN&locale=cn&country=&imei=860000000000000&sn=EXAMPLE0000SN&device_model=M1%20E&uid=100000000&firmware=Flyme%205.2.1.5Y&v=5.2.41&vc=22&net=wifi";
    private Toolbar mToolbar;
    private myAdapter adapter;
    private ImageView mImageView;
    private TextView text;
    private View linearlayout;
    /**
     * Backing list for myAdapter and the source of the pager's image list; it is only ever
     * appended to, in onSuccess.
     */
    List<MeiZuZhuanTiDetailModel.ValueBean.WallpapersBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        id = getIntent().getStringExtra("id");
        // iniUI has to run first, because the response callback writes to mImageView, mToolbar,
        // text, linearlayout and adapter, which are all assigned there.
        iniUI();
        initData();
    }

    /**
     * 加载插屏广告
     *
     */
    private String posId;
    /**
     * Cached interstitial; posId holds the ad slot id it was created for.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Returns the cached ad while its slot id still equals the one in SplashModle. Otherwise it
     * closes and destroys the old ad and builds a new one for the current id. On the first call
     * iad is null, so the && stops before posId.equals is reached while posId is still null.
     */
    private UnifiedInterstitialAD getIAD() {
        String interid = SplashModle.getSplashModle().getInterid();
        if (this.iad != null&&posId.equals(interid)) {
            return this.iad;
        }
        posId = interid;
        if (iad!=null){
            iad.close();
            iad.destroy();
            iad=null;
        }
        if(this.iad == null) {
            // Extra key/value pairs passed to the ad constructor along with the listener.
            Map pasMap=new HashMap();
            pasMap.put("tag_i1","value_i1");
            pasMap.put("tag_i2","value_i2");
            this.iad = new UnifiedInterstitialAD(this, interid, new UnifiedInterstitialADListener() {

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADReceive() {
                    // Display is driven by loading: once loadAD succeeds the ad is shown here. The
                    // download-confirm listener is attached only when
                    // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
                    if (iad!=null){
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG){
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            },pasMap);
        }
        return this.iad;
    }
    @Override
    protected void onStop() {
        // Destroys the ad when the screen stops; the field keeps its reference and posId keeps its
        // value.
        if (iad!=null){
            iad.destroy();
        }
        super.onStop();
    }
    private void showAD(){
        // Only asks for a load; onADReceive then shows the ad.
        getIAD().loadAD();
    }
    private void initData() {
        // When a Wi-Fi proxy is reported, no request is sent and only a toast appears.
        boolean setWifiProxy = TimeControlUtils.isSetWifiProxy(this);
        if (setWifiProxy) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
        } else {
            AsyncHttpClientUtil.getInstance().get(url + id + queryParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    // Decodes the body with the platform default charset.
                    String jsonStr = new String(responseBody);
                    Gson gson = GsonUtil.buildGson();
                    MeiZuZhuanTiDetailModel meiZuZhuanTiDetailModel = gson.fromJson(jsonStr, MeiZuZhuanTiDetailModel.class);
                    MeiZuZhuanTiDetailModel.ValueBean value = meiZuZhuanTiDetailModel.getValue();
                    // With no value object, the header and grid stay as iniUI left them.
                    if (value == null)
                        return;
                    MeiZuZhuanTiDetailModel.ValueBean.DetailBean detail = value.getDetail();
                    // detail and colors must be present. Color.parseColor throws
                    // IllegalArgumentException for a colour string it cannot parse, such as one
                    // without a leading "#".
                    String banner = detail.getBanner();
                    MeiZuZhuanTiDetailModel.ValueBean.DetailBean.ColorsBean colors = detail.getColors();
                    ImageLoader.LoaderNetn(MeizuZhuanTiDetailActivity.this, banner, mImageView);
                    // The same background colour goes on the toolbar and the container so the
                    // header shows as one band.
                    mToolbar.setBackgroundColor(Color.parseColor(colors.getBg_color()));
                    linearlayout.setBackgroundColor(Color.parseColor(colors.getBg_color()));
                    text.setTextColor(Color.parseColor(colors.getText_color()));
                    text.setText(detail.getName());
                    List<MeiZuZhuanTiDetailModel.ValueBean.WallpapersBean> wallpapers = value.getWallpapers();
                    if (wallpapers == null) return;
                    // notifyDataSetChanged makes getCount return the new size, which redraws the
                    // grid.
                    mList.addAll(wallpapers);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

                }
            });
        }
    }

    private void iniUI() {
        GridView_ScrollView gridView = findViewById(R.id.gride);
        mToolbar = findViewById(R.id.toolbar);
        text = findViewById(R.id.tool_bar_title);
        text.setVisibility(View.VISIBLE);
        // White until the response supplies the collection's colour.
        mToolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        linearlayout = findViewById(R.id.linearlayout);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The adapter field is assigned here, before any response can call notifyDataSetChanged on
        // it.
        gridView.setAdapter(adapter = new myAdapter());
        mImageView = findViewById(R.id.banner);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilt on every tap from the current mList. Grid positions map one to one onto
                // mList, so position indexes this list: tapping the third cell passes 2 and the
                // pager opens on the third large image.
                ArrayList<String> listData=new ArrayList<>();
                for (int i=0;i<mList.size();i++){
                    listData.add(mList.get(i).getBig_pap_address());
                }
                PictureConfig pictureConfig = new PictureConfig.Builder()
                        .setListData(listData)
                        .setPosition(position)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity.startActivity(MeizuZhuanTiDetailActivity.this, pictureConfig);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Grid adapter over mList. getItem returns null and getItemId returns 0, so item data is read
     * straight from mList.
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
            // A new cell is inflated and its ViewHolder stored as the tag only when no recycled
            // view is given. Recycled cells reuse the holder, and only the image source changes.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.layout_bizhizhuanti, null);
                viewHolder.mImageView = view.findViewById(R.id.img);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // Grid cells load the small-image address; the pager uses the large one.
            ImageLoader.LoaderNetn(MeizuZhuanTiDetailActivity.this, mList.get(position).getSmall_pap_address(), viewHolder.mImageView);

            return view;
        }

        class ViewHolder {
            private ImageView mImageView;
        }

    }

}
