/*
 * Shows a three-column grid of wallpaper items for one category, fetched in blocks of 30 from a
 * web endpoint, and mixes in ads from an ad SDK. The category key comes from the "position"
 * argument. Every fetched item is appended to moredata, the list the adapter reads, and the grid
 * is then redrawn. When a scroll stops on the last item, the next block is requested with a skip
 * offset 30 higher, and a failed request moves the offset back. Native ads that load are placed
 * into the adapter at fixed intervals and recorded in a map, which is used to remove them when
 * closed; they are destroyed with the fragment. An interstitial ad is built lazily, shown once it
 * renders, and destroyed in onStop.
 */
package com.app.jdxsxp.fragment;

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
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.AndroidPicNative;
import com.app.jdxsxp.model.AndroidBZModel;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.Constant;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidZXFragmentNative extends Fragment implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG ="原生" ;
    /**
     * Parsed once, when the class is loaded, from the splash model's string; Integer.parseInt
     * throws NumberFormatException if that string is not a plain integer.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    private UnifiedInterstitialAD iad;
    LayoutInflater inflater;
    private View view;
    /**
     * Category key from the arguments; it becomes a path segment of every request URL.
     */
    String position;
    private RecyclerView mRecyclerView;
    public AndroidPicNative mAdapter;
    String url = "http://service.picasso.adesk.com/v1/vertical/category/";
    String moreurl = "http://service.picasso.adesk.com/v1/vertical/category/";
    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to show new items.
     */
    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();

    /**
     * Skip offset of the next block; the first request asks for items from 180 on, and each
     * further block adds 30 (210, 240, ...).
     */
    int pager = 180;
    /**
     * Builds the fragment with the category key stored in its arguments, where onCreateView reads
     * it.
     */
    public static final AndroidZXFragmentNative newInstance(String position) {
        AndroidZXFragmentNative zxAndroidFragment = new AndroidZXFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        zxAndroidFragment.setArguments(bundle);
        return zxAndroidFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        position = getArguments().getString("position");
        // The inflated view is kept across calls, so a second onCreateView reuses it and does not
        // load the data again or rebuild the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_androidzuixinlayout, container, false);
            iniUI();
            MoreData1(pager);
            mAdapter = new AndroidPicNative(getActivity(),
                    moredata,mAdViewPositionMap,moredata);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new AndroidPicNative.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // With SplashActivity.istime set, the image URL of every item is collected and
                    // a swipeable viewer opens at the tapped index; otherwise only the tapped
                    // item's image opens in PicActivity.
                    if(SplashActivity.istime) {
                        ArrayList<String> lis=new ArrayList<String>();
                        for (int i=0;i<moredata.size();i++){
                            lis.add(moredata.get(i).getWp());
                        }
                        PictureConfig config = new PictureConfig.Builder()
                                .setListData(lis)
                                .setPosition(position)
                                .setDownloadPath(getString(R.string.app_name))
                                .setIsShowNumber(true)
                                .needDownload(true)
                                .setPlacrHolder(R.mipmap.empty)
                                .build();
                        ImagePagerActivity.startActivity(getActivity(), config);
                    }else {
                        PicActivity.StartActivity(getActivity(),moredata.get(position).getWp());
                    }
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only a scroll that has come to rest is checked, so one fling starts at most
                    // one load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        //最后一个可见的item的位置
                        int lastVisibleItemPosition = -1;
                        //通过LayoutManager找到当前显示在界面上的最后一个item的view
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        if (layoutManager instanceof GridLayoutManager) {
                            // iniUI installs a GridLayoutManager, so this first branch is the one
                            // taken; GridLayoutManager also extends LinearLayoutManager, which is
                            // why it is tested first.
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                            lastVisibleItemPosition = findMax(lastPositions);
                        }

                        //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                        //如果相等则说明已经滑动到最后了
                        if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // With pager at 180, the block at skip 210 is requested and pager
                            // becomes 210; if that request fails, its handler sets pager back to
                            // 180.
                            int nextSkip = pager + 30;
                            MoreData1(nextSkip);
                            pager = nextSkip;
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

    /**
     * Returns the largest entry, for example 9 for {7, 9, 8}; the array must not be empty, and
     * here its length is the span count.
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

    private String posId;
    /**
     * Returns the cached interstitial while the placement id in Constant is unchanged; otherwise
     * the old ad is closed and destroyed and a new one is built for the new id.
     */
    private UnifiedInterstitialAD getIAD() {
        String newPosId = Constant.InterteristalPosID;
        // On the first call iad is null, so the && stops before posId, which is still null, is
        // dereferenced.
        if (this.iad != null&&posId.equals(newPosId)) {
            return this.iad;
        }
        posId=newPosId;
        // Reached only when the placement id has changed, or on the first call when there is
        // nothing to tear down.
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), newPosId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADOpened() {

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
                public void onRenderSuccess() {
                    // The ad is shown as soon as it finishes rendering, so calling loadAD is all
                    // it takes to bring it on screen.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }}

                @Override
                public void onRenderFail() {

                }
            }, extraInfo);
    }
        return this.iad;
    }

    @Override
    public void onStop() {
        // Destroys the interstitial when the fragment stops; the field still holds the instance
        // afterwards.
        if (this.iad != null) {
            this.iad.destroy();
        }
        super.onStop();
    }

    private void showAD() {
            // Starts loading the interstitial; it appears later, from onRenderSuccess in getIAD's
            // listener.
            getIAD().loadAD();

    }

    @Override
    public void onDestroy() {
        // mAdViewList stays null until onADLoaded runs, so the null check covers a fragment that
        // never received ads.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Ad i goes to adapter position 4 + 8 × i, giving 4, 12, 20 and so on.
     */
    public static int FIRST_AD_POSITION =4;
    public static int ITEMS_PER_AD = 8;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to the position it was inserted at, so onADClosed can remove it
     * from the same slot.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private NativeExpressAD mADManager;
    /**
     * Requests AD_COUNT native ads of a fixed 120×180 size for one placement id; the results
     * arrive in onADLoaded or onNoAD on this fragment.
     */
    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;
        ADSize adSize = new ADSize(120,180);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.getNeirongDatu(), this);
        mADManager.loadAD(AD_COUNT);
    }
    /**
     * Same request as initNativeExpressAD, using the placement id from Constant.getNeirongDatuF
     * instead.
     */
    private void initNativeExpressAD1() {
        float density = getResources().getDisplayMetrics().density;
        ADSize adSize = new ADSize(120,180);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.getNeirongDatuF(), this);
        mADManager.loadAD(AD_COUNT);
    }

    /**
     * Requests the category's first 30 items with no skip offset and appends them on success; its
     * pager parameter is not used in the URL.
     */
    private void MoreData(int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + position + "/vertical?limit=30&adult=false&first=1&order=new",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = new String(responseBody);
                        AndroidBZModel androidBZModel = GsonUtil.buildGson().fromJson(res, AndroidBZModel.class);
                        List<AndroidBZModel.ResBean.VerticalBean>  vertical =androidBZModel.getRes().getVertical();
                        if (vertical == null) {
                            ToastUtil.toastShow(getActivity(), "暂无数据");
                            return;
                        }
                        moredata.addAll(vertical);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }
    /**
     * Fetches 30 items starting at the given skip offset and appends them to the grid. When
     * TimeControlUtils.isSetWifiProxy reports true, it only shows a network-error toast and sends
     * no request.
     */
    private void MoreData1(int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, pager 210 sends the category path with limit=30 and skip=210.
        AsyncHttpClientUtil.getInstance().get(moreurl + position + "/vertical?limit=30&adult=false&first=1&order=new&skip="+pager,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = new String(responseBody);
                        AndroidBZModel androidBZModel;
                        try {
                            // Malformed JSON is caught and treated like a missing answer, so it
                            // ends in the no-data toast below instead of an exception.
                            androidBZModel = GsonUtil.buildGson().fromJson(res, AndroidBZModel.class);
                        } catch (JsonSyntaxException e) {
                            androidBZModel = null;
                        }
                        List<AndroidBZModel.ResBean.VerticalBean>  vertical =androidBZModel == null || androidBZModel.getRes() == null ? null : androidBZModel.getRes().getVertical();
                        // An unparseable or empty body, an answer without res and a null list show
                        // a "no data" toast. An empty list is appended as a no-op and causes no toast.
                        if (vertical == null) {
                            ToastUtil.toastShow(getActivity(), "暂无数据");
                            return;
                        }
                        moredata.addAll(vertical);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The offset is put back, so the next scroll to the end asks for this
                        // block again.
                        AndroidZXFragmentNative.this.pager = pager - 30;
                    }
                });
    }




    /**
     * Hides the toolbar when either splash flag is set, wires the back button to finish the host
     * activity, and gives the list a three-column grid.
     */
    private void iniUI() {
        if (SplashActivity.istime||SplashActivity.isverson) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        mRecyclerView = view.findViewById(R.id.listview);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

    }


    @Override
    public void onNoAD(AdError adError) {
        // Only logs the SDK's error code and message; no ad is placed.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Keeps the list so onDestroy can destroy every view in it, whether or not it was placed.
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + (i * ITEMS_PER_AD);
            // An ad is placed only if its slot lies inside the items loaded so far; with 15 items,
            // slots 4 and 12 get ads and slot 20 does not.
            if (position < moredata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 放入MAP
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download-confirm listener is set on every loaded ad, including ones that were
            // not placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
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
            // Looks up the slot recorded in onADLoaded and asks the adapter to remove the ad from
            // it.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
