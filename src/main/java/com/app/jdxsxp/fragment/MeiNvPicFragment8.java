/*
 * Shows a three-column grid of picture albums, filled first from a remote JSON list and falling
 * back to a JSON file bundled in assets when that reply is empty or the request fails. More albums
 * are paged in from a numbered URL each time scrolling stops on the last item. Each load parses
 * its array into MeinvBaogaoModel5 entries, appends them to mList, shuffles it and refreshes
 * mAdapter, and when ads are enabled it then requests native ads. onADLoaded puts those ads into
 * the adapter at fixed positions and records each position in mAdViewPositionMap, which the
 * adapter also holds, so that onADClosed can remove a closed ad. Tapping an album opens the detail
 * screen with its address and name.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.MeinvPicDetailActivity;
import com.app.jdxsxp.activity.SplashActivity;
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

public class MeiNvPicFragment8 extends Fragment implements NativeExpressAD.NativeExpressADListener {
    private View view;
    /**
     * Text of the bundled mn5.json asset; onCreateView reads it before the first request, so the
     * fallbacks in the callbacks already have it.
     */
    private String json_s;
    LayoutInflater inflater;
    public MeiNvPic8Adapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private static final String TAG = "原生";
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to the adapter position where it was inserted; the same map is
     * given to MeiNvPic8Adapter, and onADClosed reads it to find where to remove an ad.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private RecyclerView mRecyclerView;
    /**
     * Page number for load-more; it starts at 21 and is increased before each request, so the
     * first load-more asks for url + "22", then "23", and so on.
     */
    int pager=21;
    /**
     * Prefix for load-more pages; iniData appends the bare page number.
     */
    String url="http://oss.dboyxym.com/xym/app/beautygallery/v4/Beauty/list_5/album_data/mmtp_qcmn_page_";
    /**
     * Source of the first album list, requested once when the view is built.
     */
    String murl="http://gallery-data.example/mn5.json";
    /**
     * Every album from the first list, later pages and the bundled fallback, appended in arrival
     * order and then shuffled.
     */
    ArrayList<MeinvBaogaoModel5> mList=new ArrayList<>();
    /**
     * Number of ads asked for in each loadAD call.
     */
    public static final int AD_COUNT = 2;
    /**
     * Spacing between placed ads; onADLoaded puts ad i at FIRST_AD_POSITION + i * ITEMS_PER_AD, so
     * with 5 and 19, ad 0 goes to index 5 and ad 1 to index 24.
     */
    public static int ITEMS_PER_AD = 19;
    public static int FIRST_AD_POSITION = 5;
    /**
     * index is not stored; each call returns a plain new fragment.
     */
    public static final MeiNvPicFragment8 newInstance(int index) {
        return new MeiNvPicFragment8();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view, adapter and listeners are built only once; when the fragment's view is created
        // again, the cached view is returned without loading again.
        if(view==null) {
            view=inflater.inflate(R.layout.fragment_artical1,container,false);
            iniUI();
            json_s = TimeControlUtils.readAssets(getActivity(), "mn5.json");
            iniMyData();
            mAdapter = new MeiNvPic8Adapter(getActivity(), mList, mAdViewPositionMap, mList);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new MeiNvPic8Adapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Sends the album's address and name as the extras album_address and title.
                    String album_address = mList.get(position).getAlbum_address();
                    String album_name = mList.get(position).getAlbum_name();
                    Intent intent=new Intent(getActivity(), MeinvPicDetailActivity.class);
                    intent.putExtra("album_address",album_address);
                    intent.putExtra("title",album_name);
                    startActivity(intent);
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Load-more is checked only once scrolling has settled, not on every scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停止滚动
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // Stays -1 if the layout manager is none of the three types;
                        // GridLayoutManager is tested first, and since it subclasses
                        // LinearLayoutManager, the second branch would also match it.
                        int lastVisibleItemPosition = -1;
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            // One slot per span; the largest last-visible position across all
                            // spans marks the bottom of the list.
                            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                            lastVisibleItemPosition = findMax(lastPositions);
                        }
                        // 判断是否滚动到底部
                        if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            //加载更多功能的代码
                            iniData(++pager);
                        }
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }
            });

        }
        return view;
    }
    //找到数组中的最大值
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
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
    /**
     * Creates a new ad manager on each call, using a 120 by 180 ADSize, the placement id from
     * SplashModle and this fragment as listener; the results arrive in onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        float mDensity = getResources().getDisplayMetrics().density;
        //初始化广告管理器，每次请求 2 条广告
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnrQ(), this);
        mADManager.loadAD(AD_COUNT); // 加载广告以后，会在 onADLoaded 回调中，得到广告数据列表
    }

    /**
     * Loads one numbered page of albums and appends it. If TimeControlUtils.isSetWifiProxy returns
     * true, a toast is shown and no request is sent; otherwise a progress dialog covers the
     * request, and each callback hides it first.
     */
    private void iniData(int pager) {
        if ( TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }else {
            MyProgressDialog.dialogShow(getActivity());
        }
        RequestParams requestParams=new RequestParams();
        AsyncHttpClientUtil.getInstance().get(url+pager, requestParams,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Hidden before the activity check, so the dialog is dismissed even when the page
                // has already gone.
                MyProgressDialog.dialogHide();
                // The answer may arrive after the user has left this page.
                if (getActivity() == null) return;
                // Decodes the reply bytes with the platform default charset.
                String s=new String(binaryData);
                // An empty reply appends the bundled albums; parsing the empty string after that
                // then throws JSONException, which is only logged.
                if (s.isEmpty()){
                    iniJson(json_s);
                }
                try {
                    // Each album object needs all seven keys; getString throws on a missing one,
                    // which ends the loop at that item while the albums already added stay in
                    // mList.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonProfile = jsonArray.getJSONObject(i);
                        if (jsonProfile!=null){
                            String album_name = jsonProfile.getString("album_name");
                            String album_address = jsonProfile.getString("album_address");
                            String album_refer = jsonProfile.getString("album_refer");
                            String album_thumb = jsonProfile.getString("album_thumb");
                            String album_pics = jsonProfile.getString("album_pics");
                            String album_width = jsonProfile.getString("album_width");
                            String album_height = jsonProfile.getString("album_height");
                            MeinvBaogaoModel5 meinvBaogaoModel5=new MeinvBaogaoModel5(album_name,album_address,album_refer,album_thumb,album_pics,album_width,album_height);
                            mList.add(meinvBaogaoModel5);
                            //随机数组
                            Collections.shuffle(mList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Notified even when parsing stopped part way, so any albums appended before the
                // error are shown.
                mAdapter.notifyDataSetChanged();

                // Ads are requested after every load only when the cancelad preference is false
                // and SplashActivity.istime is set.
                if (!SharedPreUtils.getBoolean("cancelad")&& SplashActivity.istime){
                    initNativeExpressAD();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                MyProgressDialog.dialogHide();
                if (getActivity() == null) return;
                // On failure, the bundled albums are appended in place of the page and a toast
                // reports the error.
                iniJson(json_s);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Same flow as iniData but against murl for the first screen; on failure it falls back to the
     * bundled albums without a toast.
     */
    private void iniMyData() {

        if ( TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }else {
            MyProgressDialog.dialogShow(getActivity());
        }
        RequestParams requestParams=new RequestParams();

        AsyncHttpClientUtil.getInstance().get(murl, requestParams,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                MyProgressDialog.dialogHide();
                if (getActivity() == null) return;
                String s=new String(binaryData);
                if (s.isEmpty()){
                    iniJson(json_s);
                }

                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonProfile = jsonArray.getJSONObject(i);
                        if (jsonProfile!=null){
                            String album_name = jsonProfile.getString("album_name");
                            String album_address = jsonProfile.getString("album_address");
                            String album_refer = jsonProfile.getString("album_refer");
                            String album_thumb = jsonProfile.getString("album_thumb");
                            String album_pics = jsonProfile.getString("album_pics");
                            String album_width = jsonProfile.getString("album_width");
                            String album_height = jsonProfile.getString("album_height");
                            MeinvBaogaoModel5 meinvBaogaoModel5=new MeinvBaogaoModel5(album_name,album_address,album_refer,album_thumb,album_pics,album_width,album_height);
                            mList.add(meinvBaogaoModel5);
                            //随机数组
                            Collections.shuffle(mList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                if (!SharedPreUtils.getBoolean("cancelad")&& SplashActivity.istime){
                    initNativeExpressAD();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                MyProgressDialog.dialogHide();
                if (getActivity() == null) return;
                iniJson(json_s);
            }
        });

    }
    /**
     * Appends the bundled albums to mList and shows them.
     */
    private void iniJson(String json_s) {
        // Makes the same isSetWifiProxy check as the network loaders, so when it returns true
        // nothing is appended from the bundled file either.
        if ( TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json_s);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonProfile = jsonArray.getJSONObject(i);
                if (jsonProfile!=null){
                    String album_name = jsonProfile.getString("album_name");
                    String album_address = jsonProfile.getString("album_address");
                    String album_refer = jsonProfile.getString("album_refer");
                    String album_thumb = jsonProfile.getString("album_thumb");
                    String album_pics = jsonProfile.getString("album_pics");
                    String album_width = jsonProfile.getString("album_width");
                    String album_height = jsonProfile.getString("album_height");
                    MeinvBaogaoModel5 meinvBaogaoModel5=new MeinvBaogaoModel5(album_name,album_address,album_refer,album_thumb,album_pics,album_width,album_height);
                    mList.add(meinvBaogaoModel5);
                    //随机数组
                    Collections.shuffle(mList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        // The bundled fallback also triggers an ad request under the same preference and istime
        // conditions.
        if (!SharedPreUtils.getBoolean("cancelad")&& SplashActivity.istime){
            initNativeExpressAD();
        }


    }
    //UI初始化
    private void iniUI() {
        mRecyclerView = view.findViewById(R.id.listview);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        // Three columns; this is the layout manager the scroll listener's GridLayoutManager branch
        // handles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);


    }
    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        mAdViewList = list;
        for (int i = 0; i < mAdViewList.size(); i++) {
            //i 为广告在广告列表中的序号
            int index = FIRST_AD_POSITION + i * ITEMS_PER_AD; //广告在数据列表中的插入位置
            if (index < mList.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), index); //每一个广告存放到hashMap当中，便于我们进行广告删除操作时能与一个position进行对应
                mAdapter.addADViewToPosition(index, mAdViewList.get(i)); //把广告添加到广告数据集合当中
            }
            // The download confirm listener is set on every ad in the batch, whether or not it was
            // placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                //download confirm listener
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // A single refresh after all insertions, rather than one per ad.
        mAdapter.notifyDataSetChanged(); //刷新
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderSuccess: " + nativeExpressADView.toString());

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClosed: " + nativeExpressADView.toString());
        if (mAdapter != null) {
            //移除已经关闭的广告

            int removedPosition = mAdViewPositionMap.get(nativeExpressADView);
            mAdapter.removeADView(removedPosition, nativeExpressADView); //广告关闭以后从列表中移除
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }
}
