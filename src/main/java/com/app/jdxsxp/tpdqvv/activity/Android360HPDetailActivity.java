/*
 * Shows the wallpapers of one category in a grid, loaded in pages of 99 from a remote wallpaper
 * API, and opens a full-screen picture pager on tap. The category id and title arrive as the ID1
 * and title extras, and onCreate reads them before it builds the UI and requests the first page at
 * offset 0. A pull from the bottom moves start forward by 99 and appends the next page to mList. A
 * failed or unusable response moves start back, so the same page is requested again. A pull from
 * the top only reports that the data is current. getIAD builds or reuses an interstitial ad tied
 * to the configured ad id and calls TTInsertAD.loadInsertAD when no ad is returned.
 */
package com.app.jdxsxp.tpdqvv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.base.BaseActivity;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.tpdqvv.model.Android360Model;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Android360HPDetailActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private myAdapter adapter;
    private SwipyRefreshLayout srlForum;
    String[] picNums = {"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};
    int[]  id ={5,6,9,10,11,12,14,15,16,22,26,30,35};
    /**
     * Offset of the latest requested page. It moves in steps of 99, matching the count=99 page
     * size in apiUrl.
     */
    int start=0;
    /**
     * The category id and the start offset are appended to this base to form each request.
     */
    String apiUrl = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&count=99&cid=";
    List<Android360Model.DataBean> mList=new ArrayList<>();
    /**
     * From the ID1 extra. If the extra is missing, string concatenation puts the text null into
     * the request.
     */
    private String cid;
    private String  title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        // These must be read before iniUI, which puts the title in the toolbar, and iniDta, which
        // builds the URL from cid.
        cid = getIntent().getStringExtra("ID1");
        title = getIntent().getStringExtra("title");
        iniUI();
        iniDta(start);
    }
    /**
     * 优量汇广告位id
     */
    private  String posId ;
    private  UnifiedInterstitialAD iad;

    /**
     * Reuses the cached ad only while the configured interstitial id is unchanged. If the id
     * differs, the old ad is closed and destroyed and a new one is built for the new id. The iad
     * != null test short-circuits, so posId is never read before it is first set.
     */
    private UnifiedInterstitialAD getIAD() {
        String interid = SplashModle.getSplashModle().getInterid();
        if (iad != null && posId.equals(interid)) {
            return iad;
        }
        this.posId = interid;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map pass = new HashMap();
            pass.put("tag_i1", "value_i1");
            pass.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, interid, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError error) {
                    // When no ad is returned, the other SDK's interstitial is requested for this
                    // activity instead.
                    TTInsertAD.loadInsertAD(Android360HPDetailActivity.this);
                }

                @Override
                public void onRenderSuccess() {
                    // The ad is shown only after it renders. The custom download-confirmation
                    // listener is set only when DownloadConfirmHelper.USE_CUSTOM_DIALOG is on.
                    if (iad != null){
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onADExposure() {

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
                public void onADOpened() {

                }
            }, pass);
        }
        return iad;
    }

    @Override
    protected void onStop() {
        // The ad is destroyed whenever the screen stops.
        if (iad != null){
            iad.destroy();
        }

        super.onStop();
    }


    /**
     * Loading goes through getIAD so the ad matches the current id; it is displayed later, in
     * onRenderSuccess.
     */
    private void showAD() {


        getIAD().loadAD();
    }
    /**
     * The start parameter is this request's own offset, and the callbacks roll back from it rather
     * than from the field. For example, a failed request at start 198 sets the field to 99, and
     * the next pull asks for 198 again.
     */
    private void iniDta(int start){
        MyProgressDialog.dialogShow(this);
        // Example: cid 6 and start 99 request category 6 starting at item 99.
        String url = apiUrl + cid +"&start="+start;
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset, which on Android is UTF-8.
                String response = new String(responseBody);
                MyProgressDialog.dialogHide();
                if (response.isEmpty()){
                    Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    // The next pull asks for this page again.
                    Android360HPDetailActivity.this.start = start - 99;
                    return;
                }else {
                    Android360Model modle;
                    try {
                        // A malformed body throws JsonSyntaxException, which is caught and turned
                        // into a null model so the error branch below handles it.
                        modle = GsonUtil.buildGson().fromJson(response, Android360Model.class);
                    } catch (JsonSyntaxException e) {
                        modle = null;
                    }
                    List<Android360Model.DataBean> data = modle == null ? null : modle.getData();
                    // Data is null when the response is not JSON or lacks a data array, for example
                    // an unexpected JSON shape.
                    if (data==null){
                        Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                        Android360HPDetailActivity.this.start = start - 99;
                        return;
                    }else{
                        // Pages are appended in arrival order, so the grid grows downward as the
                        // user pulls for more.
                        mList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // A failure only rolls back the offset and shows no message, unlike the error
                // branches of onSuccess.
                Android360HPDetailActivity.this.start = start - 99;
            }
        });
    }
    private void iniUI() {
        srlForum =  findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);


        ((TextView)findViewById(R.id.tool_bar_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);

        GridView gridView = findViewById(R.id.gride);
        gridView.setAdapter(adapter =new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // listTitle stays empty. Only URLs are passed, in mList order, so the tapped
                // position i points at the same picture in the pager.
                ArrayList<String> listPic = new ArrayList<String>();
                ArrayList<String> listTitle = new ArrayList<String>();
                for (int j = 0; j < mList.size(); j++) {
                    listPic.add(mList.get(j).getUrl());
                }

                PictureConfig pictureConfig = new PictureConfig.Builder()
                        .setListData(listPic,listTitle)
                        .setPosition(i)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity.startActivity(Android360HPDetailActivity.this, pictureConfig);

            }
        });
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_back:
                finish();
                break;
        }
    }



    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top loads nothing and only resets the spinner.
        if (direction==SwipyRefreshLayoutDirection.TOP){
            ToastUtil.toastShow(Android360HPDetailActivity.this,"已是最新数据~");
            srlForum.setRefreshing(false);
        }else {
            // The offset moves forward before the request returns; a failed load puts it back, so
            // that page is asked for again on the next pull.
            int nextStart = start+99;
            iniDta(nextStart);
            start=nextStart;
            // The spinner stops at once rather than when the page arrives; the progress dialog
            // shown by iniDta covers the wait.
            srlForum.setRefreshing(false);
        }
    }

    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the data item; clicks and getView read mList
            // by index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder=null;
            // A recycled row keeps its holder in its tag, so findViewById runs only when a row is
            // first inflated.
            if (view==null){
                view=getLayoutInflater().inflate(R.layout.layout_baidu,null);
                holder=new ViewHolder();
                holder.imgView=view.findViewById(R.id.img);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }

            ImageLoader.LoaderNetn(Android360HPDetailActivity.this,mList.get(i).getUrl(),holder.imgView);

            return view;
        }
    }
    class ViewHolder{
        private ImageView imgView;
    }
}
