/*
 * Shows the wallpapers of one category, whose id arrives as the "position" argument, in a
 * three-column RecyclerView that loads 30 more items each time scrolling stops on the last one.
 * Results are appended to moredata, the same list the AndroidPicNative adapter and the click
 * handler read, and pager holds the skip offset of the latest request, starting at 120. The
 * fragment is also the native express ad listener: delivered ad views are given grid positions,
 * inserted through the adapter, remembered in mAdViewPositionMap, removed from the grid when
 * closed and destroyed with the fragment. An interstitial ad object is built for the current
 * position id and reused while that id is unchanged.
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

public class AndroidZRFragmentNative extends Fragment implements NativeExpressAD.NativeExpressADListener {
    String position;
    /**
     * 要展示的广告数量
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    /**
     * 第一条广告的位置
     */
    public static int FIRST_AD_POSITION = 4;
    /**
     * 后续每条广告间隔的条目数
     */
    public static int ITEMS_PER_AD = 8;

    private final static String TAG = "原生";

    private View view;
    LayoutInflater inflater;
    private RecyclerView mRecyclerView;

    private List<NativeExpressADView> mAdViewList;

    private NativeExpressAD mADManager;
    //展示的广告列表与其位置的映射
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    public AndroidPicNative mAdapter;

    /**
     * The category id goes through the arguments Bundle, so onCreateView reads it back there even
     * after the fragment is recreated.
     */
    public static final AndroidZRFragmentNative newInstance(String position) {
        AndroidZRFragmentNative fragment = new AndroidZRFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        position = getArguments().getString("position");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_androidzuixinlayout, container, false);
            iniUI();
            // The response arrives asynchronously, after mAdapter below has been assigned, which
            // the success handler needs for notifyDataSetChanged.
            MoreData1(pager);
            // moredata is passed for both list parameters and shared with the fragment, so
            // appending to it here and notifying is enough to show new items.
            mAdapter = new AndroidPicNative(getActivity(), moredata, mAdViewPositionMap, moredata);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new AndroidPicNative.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // With SplashActivity.istime set, the pager viewer gets every loaded wallpaper
                    // URL and starts at the tapped one; otherwise only the tapped wallpaper opens.
                    if (SplashActivity.istime) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < moredata.size(); i++) {
                            list.add(moredata.get(i).getWp());
                        }
                        PictureConfig pictureConfig = new PictureConfig.Builder()
                                .setListData(list)
                                .setPosition(position)
                                .setDownloadPath(getString(R.string.app_name))
                                .setIsShowNumber(true)
                                .needDownload(true)
                                .setPlacrHolder(R.mipmap.empty)
                                .build();
                        ImagePagerActivity.startActivity(getActivity(), pictureConfig);
                    } else {
                        PicActivity.StartActivity(getActivity(), moredata.get(position).getWp());
                    }

                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Load the next page once scrolling stops at the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleItemPosition = -1;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager) {
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                            lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) layoutManager;
                            int[] lastVisibleItemPos = new int[sgm.getSpanCount()];
                            sgm.findLastVisibleItemPositions(lastVisibleItemPos);
                            lastVisibleItemPosition = findMax(lastVisibleItemPos);
                        }
                        // Item count comes from the layout manager, so it covers every adapter
                        // row; e.g. with 120 rows, finding row 119 visible when scrolling stops
                        // requests the next block.
                        if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {

                            // Example: pager 120 asks for skip=150 and pager becomes 150; if that
                            // request fails, onFailure puts pager back to 120 so the next scroll
                            // to the end asks for 150 again.
                            int nextSkip = pager + 30;
                            MoreData1(nextSkip);
                            pager = nextSkip;
                        }

                    }
                }
            });
        }
        return view;
    }

    /**
     * A staggered grid reports one last-visible position per span, and the largest is taken as the
     * list's last visible item; the array has one slot per span, so index 0 exists.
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

    private UnifiedInterstitialAD getIAD() {
        String newPosId = Constant.InterteristalPosID;
        if (iad != null && posId.equals(newPosId)) {
            return iad;
        }

        posId = newPosId;

        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map map = new HashMap<>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(getActivity(), newPosId, new UnifiedInterstitialADListener() {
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
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {
                }
            }, map);
        }
        return iad;

    }

    @Override
    public void onStop() {
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    private void showAD() {
        getIAD().loadAD();
    }

    @Override
    public void onDestroy() {
        // mAdViewList is set only by onADLoaded; every delivered ad view is destroyed, including
        // any that were never placed in the grid.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;
        int adWidth = 120;
        int adH = 180;
        ADSize adSize = new ADSize(adWidth, adH);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.getNeirongDatu(), this);
        mADManager.loadAD(AD_COUNT);
    }

    private void initNativeExpressAD1() {
        float density = getResources().getDisplayMetrics().density;
        int adWidth = 120;
        int adH = 180;
        ADSize adSize = new ADSize(adWidth, adH);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.getNeirongDatuF(), this);
        mADManager.loadAD(AD_COUNT);
    }

    String url = "http://service.picasso.adesk.com/v1/vertical/category/";
    String moreurl = "http://service.picasso.adesk.com/v1/vertical/category/";
    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();
    /**
     * Skip offset of the latest page request; the first request skips 120 items and each later one
     * adds 30.
     */
    int pager = 120;

    private void MoreData(int skip) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + position + "/vertical?limit=30&adult=false&first=1&order=new", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                AndroidBZModel androidBZModel = GsonUtil.buildGson().fromJson(s, AndroidBZModel.class);
                List<AndroidBZModel.ResBean.VerticalBean> vertical = androidBZModel.getRes().getVertical();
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

    private void MoreData1(int skip) {
        // When isSetWifiProxy reports true, only a toast is shown and no request is sent.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the category id, a page size of 30, hot ordering and the skip
        // offset, for example skip=150 for the second page.
        AsyncHttpClientUtil.getInstance().get(moreurl + position + "/vertical?limit=30&adult=false&first=1&order=hot&skip=" + skip, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                AndroidBZModel androidBZModel;
                try {
                    androidBZModel = GsonUtil.buildGson().fromJson(s, AndroidBZModel.class);
                } catch (JsonSyntaxException e) {
                    androidBZModel = null;
                }
                // An unparseable or empty body, or one without res, counts as no data.
                List<AndroidBZModel.ResBean.VerticalBean> vertical = androidBZModel == null || androidBZModel.getRes() == null ? null : androidBZModel.getRes().getVertical();
                if (vertical == null) {
                    ToastUtil.toastShow(getActivity(), "暂无数据");
                    return;
                }
                // New items go after those already loaded, so positions of earlier items and of
                // placed ads stay the same.
                moredata.addAll(vertical);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The offset is put back, so the next scroll to the end asks for this block again.
                pager = skip - 30;
            }
        });
    }

    private void iniUI() {
        // The toolbar, with its back button, stays visible only when both SplashActivity flags are
        // false.
        if (SplashActivity.istime || SplashActivity.isverson)
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.listview);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        // A GridLayoutManager here means the scroll listener's first branch is the one taken for
        // this list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private UnifiedInterstitialAD iad;
    private String posId;

    @Override
    public void onNoAD(AdError error) {
        // A failed ad request is only logged; the grid keeps showing wallpapers without ads.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 拉取广告成功的回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        // Ads are spread every ITEMS_PER_AD rows after FIRST_AD_POSITION: ad 0 at 4, ad 1 at 12,
        // ad 2 at 20, ad 3 at 28.
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + (ITEMS_PER_AD) * i;
            // Only positions inside the loaded list are used; with 30 wallpapers loaded, positions
            // 4, 12, 20 and 28 fit and a fifth ad at 36 is not placed or mapped.
            if (position < moredata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position);//放入字典
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }

            // The download-confirm listener is set on each delivered ad, placed or not.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                NativeExpressADView ad = mAdViewList.get(i);
                ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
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

    /**
     * 广告关闭后的回调
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (mAdapter != null) {
            // Uses the position recorded for this ad in onADLoaded so the adapter removes the row
            // the ad was inserted at.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
