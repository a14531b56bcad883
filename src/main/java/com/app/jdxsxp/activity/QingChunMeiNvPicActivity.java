/*
 * Shows a three-column grid of photo albums loaded over HTTP and mixes native express ads into it.
 * onCreate reads a bundled JSON asset as a fallback and requests a first list from murl. After
 * that, each time scrolling stops on the last item, it requests the next numbered page from url.
 * Every load path parses the same array of album objects into MeinvBaogaoModel5 entries, appends
 * them to the shared mList and refreshes mAdapter. When ads are enabled it also asks for AD_COUNT
 * ads; onADLoaded inserts them at fixed grid positions and records them in mAdViewPositionMap so
 * onADClosed can remove them. Tapping an album opens MeinvPicDetailActivity with its address and
 * name.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.adapter.MeiNvPic8Adapter;
import com.app.jdxsxp.model.MeinvBaogaoModel5;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingChunMeiNvPicActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    /**
     * Tag for the log lines written by the ad callbacks below.
     */
    private static final String TAG = "原生";

    private RecyclerView mRecyclerView;
    public MeiNvPic8Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to the adapter position it was inserted at. onADLoaded fills it and
     * onADClosed reads it; the same map is also handed to the adapter's constructor.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * Text of the bundled mn5.json asset, read in onCreate and passed to iniJson whenever a
     * network load cannot be used.
     */
    private String json_s;

    public static final QingChunMeiNvPicActivity newInstance(int index) {
        return new QingChunMeiNvPicActivity();
    }
    /**
     * Last page number requested from url. It starts at 21, so the first load-more request goes to
     * url + "22".
     */
    int pager=21;
    String url="http://gallery.example/data/app/beautygallery/v4/Beauty/list_5/album_data/mmtp_qcmn_page_";
    String murl="http://pictures.example/mn5.json";
    /**
     * Albums from every source accumulate here. The adapter is built over this same list, so
     * in-place adds appear after notifyDataSetChanged.
     */
    ArrayList<MeinvBaogaoModel5> mList=new ArrayList<>();
    /**
     * Number of ads requested per load; onADLoaded places ad i at FIRST_AD_POSITION + ITEMS_PER_AD
     * * i, which gives positions 5 and 24.
     */
    public static final int AD_COUNT = 2;
    public static int FIRST_AD_POSITION = 5;
    public static int ITEMS_PER_AD = 19;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_artical1);
        iniUI();
        // Must run before iniMyData, because that request's failure callback passes json_s to
        // iniJson.
        json_s = TimeControlUtils.readAssets(this, "mn5.json");
        // The request is asynchronous and its callbacks run later, after mAdapter has been
        // assigned below; they dereference mAdapter, so the adapter must exist before any response
        // arrives.
        iniMyData();
        mAdapter = new MeiNvPic8Adapter(this,mList,mAdViewPositionMap,mList);
        mAdapter.setCustomAdapter1(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MeiNvPic8Adapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used directly as an index into mList.
                String url=mList.get( position).getAlbum_address();
                    String title=mList.get( position).getAlbum_name();
                    Intent intent=new Intent(QingChunMeiNvPicActivity.this, MeinvPicDetailActivity.class);
                    intent.putExtra("album_address",url);
                    intent.putExtra("title",title);
                    startActivity(intent);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only reacts once scrolling has stopped, so a fling fires at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见view的位置
                    int lastVisibleItemPosition=-1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // iniUI always installs a GridLayoutManager. Because GridLayoutManager extends
                    // LinearLayoutManager, the first two branches make the same call, and the
                    // staggered branch covers other layouts.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // A staggered layout reports one last position per span, and the highest
                        // one is the last visible item.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position 是否等于itemCount 总数-1也就是最后一个item的position
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //加载更多功能的代码
                        int pager1=pager+1;
                        iniData(pager1);
                        // pager advances as soon as the request is issued, not on success, so a
                        // failed page is not retried on the next scroll to the bottom.
                        pager=pager1;
                    }
                }
            }
        });
    }
    /**
     * Returns the largest entry; the array must have at least one element, which a span count of
     * at least 1 guarantees.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    @Override
    public void onDestroy() {
        // Null until the first onADLoaded; each load replaces it, so this loop destroys the views
        // from the most recent batch.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
    private void initNativeExpressAD() {

        int cardWidth=120; //表示需要请求的广告位的目标宽度，单位 dpi
        int cardHeight=180;
        float density = getResources().getDisplayMetrics().density;
        ADSize adSize = new ADSize(cardWidth, cardHeight);

        // The placement id comes from SplashModle, and this activity is the listener, so results
        // arrive in onADLoaded or onNoAD.
        mADManager = new NativeExpressAD(this, adSize,
                SplashModle.getSplashModle().getNativedtnrQ(),this);
        // Every successful data load calls this, so each page fetch asks for AD_COUNT fresh ads.
        mADManager.loadAD(AD_COUNT);
    }

    private void iniData(int page) {
        // When isSetWifiProxy reports true, this shows a toast and returns before the dialog and
        // the request, so nothing is loaded for this page.
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return ;
        }
        // Both onSuccess and onFailure hide the dialog.
        MyProgressDialog.dialogShow(this);
        RequestParams requestParams = new RequestParams();
        AsyncHttpClientUtil.getInstance().get(url+page, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                // Decodes the body with the platform default charset.
                String content = new String(responseBody);
                // An empty body first appends the bundled albums through iniJson, which refreshes
                // the adapter and may request ads on its own.
                if(content.isEmpty()){
                    iniJson(json_s);
                }
                try {
                    JSONArray res = new JSONArray(content);

                    // getString throws JSONException when a key is missing, so one bad object ends
                    // the loop; albums added before it stay in mList.
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject jsonObject = res.getJSONObject(i);
                        if(jsonObject!=null){
                            String  album_name= jsonObject.getString("album_name");
                            String  album_address= jsonObject.getString("album_address");
                            String  album_refer= jsonObject.getString("album_refer");
                            String  album_thumb= jsonObject.getString("album_thumb");
                            String  album_pics= jsonObject.getString("album_pics");
                            String  album_width= jsonObject.getString("album_width");
                            String  album_height= jsonObject.getString("album_height");
                            MeinvBaogaoModel5 album=new MeinvBaogaoModel5(
                                    album_name, album_address,  album_refer, album_thumb,
                                    album_pics, album_width, album_height);
                            mList.add(album);
                            // Shuffles the whole list after every single add, so albums from
                            // earlier pages are reordered too and grid positions change on each
                            // load.
                            Collections.shuffle(mList);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even if parsing failed, so anything already appended is shown.
                mAdapter.notifyDataSetChanged();
                // Ads are requested only while the "cancelad" preference is false and
                // SplashActivity.istime is set.
                if (!SharedPreUtils.getBoolean("cancelad")&& SplashActivity.istime) {
                    initNativeExpressAD();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // Falls back to the bundled albums; unlike iniMyData's failure path, this one also
                // shows a toast.
                iniJson(json_s);
                Toast.makeText(QingChunMeiNvPicActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First load, from murl rather than a numbered page; its parsing and fallback match iniData.
     */
    private void iniMyData() {
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return ;
        }
        MyProgressDialog.dialogShow(this);
        RequestParams requestParams = new RequestParams();
        AsyncHttpClientUtil.getInstance().get(murl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                String content = new String(responseBody);
                if(content.isEmpty()){
                    iniJson(json_s);
                }
                try {
                    JSONArray res = new JSONArray(content);

                    for (int i = 0; i < res.length(); i++) {
                        JSONObject jsonObject = res.getJSONObject(i);
                        if(jsonObject!=null){
                            String  album_name= jsonObject.getString("album_name");
                            String  album_address= jsonObject.getString("album_address");
                            String  album_refer= jsonObject.getString("album_refer");
                            String  album_thumb= jsonObject.getString("album_thumb");
                            String  album_pics= jsonObject.getString("album_pics");
                            String  album_width= jsonObject.getString("album_width");
                            String  album_height= jsonObject.getString("album_height");
                            MeinvBaogaoModel5 album=new MeinvBaogaoModel5(
                                    album_name, album_address,  album_refer, album_thumb,
                                    album_pics, album_width, album_height);
                            mList.add(album);
                            Collections.shuffle(mList);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                if (!SharedPreUtils.getBoolean("cancelad")&&SplashActivity.istime) {
                    initNativeExpressAD();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                iniJson(json_s);
            }
        });
    }
    /**
     * Parses the given JSON text into mList with the same fields as the network loaders. It runs
     * the same proxy check, so in that state the fallback adds nothing.
     */
    private void iniJson(String json_s) {
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return ;
        }
        try {
            JSONArray res = new JSONArray(json_s);

            for (int i = 0; i < res.length(); i++) {
                JSONObject jsonObject = res.getJSONObject(i);
                if(jsonObject!=null){
                    String  album_name= jsonObject.getString("album_name");
                    String  album_address= jsonObject.getString("album_address");
                    String  album_refer= jsonObject.getString("album_refer");
                    String  album_thumb= jsonObject.getString("album_thumb");
                    String  album_pics= jsonObject.getString("album_pics");
                    String  album_width= jsonObject.getString("album_width");
                    String  album_height= jsonObject.getString("album_height");
                    MeinvBaogaoModel5 album=new MeinvBaogaoModel5(
                            album_name, album_address,  album_refer, album_thumb,
                            album_pics, album_width, album_height);
                    mList.add(album);
                    Collections.shuffle(mList);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        if (!SharedPreUtils.getBoolean("cancelad")&&SplashActivity.istime) {
            initNativeExpressAD();
        }
    }



    private void iniUI() {
        mRecyclerView = findViewById(R.id.listview);
        // Three columns. The load-more listener reads this manager to find the last visible
        // position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        View toolbar=findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        TextView tv=findViewById(R.id.tool_bar_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText("清纯美女");
        View back=findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }




    @Override
    public void onNoAD(AdError error) {
        // Only logs; the grid stays as it is without ads.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // For i = 0 this gives 5, and for i = 1 it gives 5 + 19 = 24.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            // An ad is placed only if its position lies inside the current list. For example, with
            // 20 albums the first ad goes to 5, while the second (24) is neither inserted nor
            // mapped, although it still gets the download listener below.
            if (position < mList.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position);
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // Refreshes the grid after all of the ad inserts.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (mAdapter != null) {
            // Uses the index recorded when the ad was inserted in onADLoaded.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }


}
