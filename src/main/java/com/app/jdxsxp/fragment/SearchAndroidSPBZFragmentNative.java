/*
 * Searches a remote image service for a term and shows the results in a three-column staggered
 * grid, fetching 30 results per request. onCreateView inflates the layout once, takes the term
 * from the arguments, wires the views in iniUI and loads the first page through SearchData. Later
 * pages come from scrolling to the last item or pulling up on the refresh layout; both raise pager
 * by 30 and append to mdata, the list the adapter also holds. A new search resets mdata and pager,
 * and the clear button empties the list and destroys loaded native ad views. Native ads are
 * inserted into the adapter at fixed positions that are recorded, so a closed ad can be removed
 * again.
 */
package com.app.jdxsxp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.AndroidSearchSpPicNative;
import com.app.jdxsxp.model.AndroidSearchSPModel;
import com.app.jdxsxp.model.AndroidSearchkeyModel;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.toutiaoad.TTInsertAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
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

public class SearchAndroidSPBZFragmentNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Skip offset sent as the last query parameter. It starts at 0, grows by 30 to match limit=30
     * in url2, and a new search resets it to 0.
     */
    int pager =0 ;
    String url="http://so.picasso.adesk.com/v1/search/vertical/resource/";
    String url2="?limit=30&channel=m&adult=false&first=0&order=new&skip=";
    /**
     * Result list shared with the adapter, which receives this same instance, so changes here
     * appear after notifyDataSetChanged.
     */
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata=new ArrayList<>();
    /**
     * Keyword suggestions behind the keyword grid adapter; each keyword response replaces the
     * whole list.
     */
    List<String> mKeyword=new ArrayList<>();
    private AndroidSearchSpPicNative myAdapter;
    private View view;
    private GridView_ScrollView mListView1;
    private EditText mEditText;
    private boolean isKeyword;
    private String Keyword;
    private UnifiedInterstitialAD iad;
    private SwipyRefreshLayout srlForum;
    /**
     * Set to true on creation and again for each ad view destroyed by the clear button.
     */
    boolean isfist;
    private View view_gridview;
    private int tnum;
    private SplashModle open;
    private GridView mGridView;
    private myadapter myadapter;
    /**
     * Page number for keyword suggestions, sent as the "first" parameter; it starts at 1.
     */
    int keywordPage = 1;
    private static final String TAG = "原生";
    private String title;

    /**
     * Stores the search term under the key "position"; onCreateView reads the term back with that
     * same key, so the two keys must match.
     */
    public static SearchAndroidSPBZFragmentNative newInstance(String title){
        SearchAndroidSPBZFragmentNative fragment = new SearchAndroidSPBZFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is created again the old layout
        // is reused and no new request is made. Only the first call sets up the UI and loads page
        // 0.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz1, container, false);
            isfist = true;
            title = getArguments().getString("position");
            iniUI();
            SearchData(pager);
        }
        return view;
    }

    /**
     * The dialog cannot be cancelled, so only its positive button closes it, and that button
     * stores true under "Notice". The buttons are styled after show() because AlertDialog creates
     * them only when it is shown.
     */
    private void Notice() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("用户须知").setMessage("本应用不保证可以满足用户所有搜索需求，由于这边搜索的是高清图片，图库有限，如果搜索不到想要的图片可以去搜索网络图片中尝试~").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreUtils.putBoolean("Notice", true);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Placement id that the current iad was built with, used to tell whether the configured id has
     * changed.
     */
    private String posId;

    /**
     * Returns the cached interstitial while the configured placement id is unchanged; otherwise
     * closes and destroys the old one and builds a new one. posId is always assigned before an ad
     * is created, so it is non-null whenever iad is. For example, the first call builds an ad for
     * the current id, and a second call with the same id returns that same object.
     */
    private UnifiedInterstitialAD getIAD() {
        SplashModle splashModle = SplashModle.getSplashModle();
        String pos = splashModle.getInterid();
        if (this.iad != null) {
            if (posId.equals(pos)) return this.iad;

        }
        posId = pos;
        if(iad!=null)
        {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (this.iad == null) {
            Map<String , String> localParams = new HashMap<>();
            localParams.put("tag_i1","value_i1");
            localParams.put("tag_i2","value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), pos, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                // When no ad is available, the other insert-ad helper is asked to load one
                // instead.
                @Override
                public void onNoAD(AdError adError) {
                    TTInsertAD.loadInsertAD(getActivity());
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

                // The ad is shown here, after it has rendered, not in showAD. The download confirm
                // listener is attached only when DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
                @Override
                public void onRenderSuccess() {
                    if(iad!=null){
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);

                        }
                    }
                }

                @Override
                public void onRenderFail() {
                }
            },localParams);
        }
        return this.iad;
    }


    /**
     * Releases the interstitial when the fragment stops; the field keeps its reference.
     */
    @Override
    public void onStop() {
        if(iad!=null){
            iad.destroy();
        }
        super.onStop();
    }

    /**
     * Only starts loading; display follows in onRenderSuccess of the listener built in getIAD.
     */
    private void showAD() {
        getIAD().loadAD();
    }

    /**
     * Turns on the spinner, then returns before any request when TimeControlUtils.isSetWifiProxy
     * reports true.
     */
    private void SearchData(int pagen) {
        srlForum.setRefreshing(true);
        if(TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request URL is url + title + url2 + skip offset. For example, with pager 30 it ends
        // with "...&skip=30". The title comes from the fragment arguments until a search from the
        // search row puts the text typed into mEditText there.
        AsyncHttpClientUtil.getInstance().get(url+title+url2+pagen, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment is detached. Without this check, the
                // Toast calls would get a null context.
                if (getActivity() == null) return;
                // Decodes the body with the platform default charset.
                String res = new String(responseBody);
                // Stopped before parsing, so every success path ends with the spinner off.
                srlForum.setRefreshing(false);

                if (!res.isEmpty()){
                    AndroidSearchSPModel androidSearchSPModel;
                    try {
                        androidSearchSPModel = GsonUtil.buildGson().fromJson(res, AndroidSearchSPModel.class);
                    } catch (JsonSyntaxException e) {
                        // A body that is not JSON, such as an error page, counts as no data.
                        androidSearchSPModel = null;
                    }
                    // A missing model or a missing "res" object is treated the same as no results.
                    AndroidSearchSPModel.ResBean resBean = androidSearchSPModel == null ? null : androidSearchSPModel.getRes();
                    if(resBean==null){
                        Toast.makeText(getActivity(), "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<AndroidSearchSPModel.ResBean.VerticalBean> vertical = resBean.getVertical();
                    if(vertical==null ||vertical.isEmpty()){
                        Toast.makeText(getActivity(), "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Results are appended, never replaced, so paging builds up one growing list.
                    // Only the clear button and a new search empty mdata.
                    mdata.addAll(vertical);
                    myAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getActivity(), "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                }
            }
            // A failed request shows no message. pager keeps the value the caller already advanced
            // it to.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
            }
        });
    }

    /**
     * Hides the toolbar, shows the search field and search icon, and sets up the result grid with
     * its click and paging listeners.
     */
    private void iniUI() {
        srlForum =  view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        ImageView img_right = view.findViewById(R.id.tv_share);

        ImageView clear = view.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        img_right.setOnClickListener(this);
        img_right.setVisibility(View.VISIBLE);

        mEditText = view.findViewById(R.id.editText);

        mEditText.setVisibility(View.VISIBLE);


        // Reacts only to ACTION_UP of the enter key, so one key press runs one search and not two
        // for down and up. Returning false lets the event continue to default handling.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of whatever view currently has
                    // focus.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onClick(img_right);
                }
                return false;
            }
        });


        RecyclerView recyclerView=  view.findViewById(R.id.list);

        // Three vertical columns; the scroll listener below handles this layout manager through
        // its staggered branch.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // mAdViewPositionMap is declared further down, but instance field initializers run before
        // onCreateView, so it is already non-null here. The adapter shares both this map and mdata
        // with the fragment.
        recyclerView.setAdapter(myAdapter =  new AndroidSearchSpPicNative(getActivity(),mdata,mAdViewPositionMap,mdata));

        myAdapter.setOnItemClickLitener(new AndroidSearchSpPicNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
               // If SplashActivity.istime is set, a pager viewer opens over every result's wp URL
               // at the tapped index; otherwise PicActivity opens for just that one result.
               if(SplashActivity.istime){
                   ArrayList <String>list= new ArrayList<String>();
                   // The URL list is built in mdata order, so the position passed to the viewer
                   // indexes the same item.
                   for(int i =0;i<mdata.size();i++){
                       list.add(mdata.get(i).getWp());
                   }
                   PictureConfig config = new PictureConfig.Builder().setListData(list).setPosition(position).setDownloadPath(getString(R.string.app_name))
                           .setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.empty).build();
                   ImagePagerActivity.startActivity(getActivity(), config);

               }else  PicActivity.StartActivity(getActivity(),mdata.get(position).getWp());
            }

        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling comes to rest, so one fling asks for at most one
                // page.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem=-1;
                    // GridLayoutManager extends LinearLayoutManager, so both branches call the
                    // same method. StaggeredGridLayoutManager is neither of these and reports one
                    // last position per span, which findMax reduces to one.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        final StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastVisiblePositions = new int[staggeredManager.getSpanCount()];
                        staggeredManager.findLastVisibleItemPositions(lastVisiblePositions);
                        lastVisibleItem = findMax(lastVisiblePositions);
                    }
                    // Loads the next page once the last item is visible. Example: with 30 items,
                    // the last visible index is 29, pager becomes 30 and the request ends with
                    // skip=30.
                    if(lastVisibleItem ==recyclerView.getLayoutManager().getItemCount()-1){
                        pager = pager+30;
                        SearchData(pager);
                        // Undoes the spinner that SearchData just turned on, so paging by scroll
                        // shows no pull indicator.
                        srlForum.setRefreshing(false);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }



    /**
     * Sets up the keyword suggestion grid, which is shown only when SplashActivity.istime is set.
     * Tapping a keyword stores it in Keyword, sets isKeyword and calls SearchData with the current
     * pager.
     */
    private void iniGrideView() {
        mGridView = view.findViewById(R.id.gride);
        View view_huanyipi = view.findViewById(R.id.view_huanyipi);
        view_gridview = view.findViewById(R.id.view_gridview);

        view_huanyipi.setOnClickListener(this);
        if(SplashActivity.istime)
        {
            view_gridview.setVisibility(View.VISIBLE);
        }


        mGridView.setAdapter(myadapter = new myadapter());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Keyword = mKeyword.get(position);
                isKeyword = true;
                SearchData(pager);
            }
        });
        iniGrideViewData(keywordPage);
    }

    /**
     * The parameter shadows the pager field and is sent as the "first" query value.
     */
    private void iniGrideViewData(int pager) {
        AsyncHttpClientUtil.getInstance().get("http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first="+pager,  new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                // Cleared as soon as any response arrives, before the body is checked.
                mKeyword.clear();
                if (res.isEmpty()){
                    return;
                }
                AndroidSearchkeyModel keywordModel = GsonUtil.buildGson().fromJson(res, AndroidSearchkeyModel.class);
                AndroidSearchkeyModel.ResBean resBean = keywordModel.getRes();
                if(resBean==null){
                    return;
                }
                List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = resBean.getKeyword();
                if(keyword==null){
                    return;
                }
                // Only the items of the first keyword group are used.
                mKeyword.addAll(keyword.get(0).getItems());
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }

        });
    }

    /**
     * Grid adapter over mKeyword. getItem and getItemId carry no data, so callers use the position
     * and index mKeyword directly.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mKeyword.size();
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

            // A fresh tag_item view is inflated on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView titleView = view.findViewById(R.id.title);
            String title = mKeyword.get(position);
            titleView.setText(title);
            return view;
        }


    }


//求数组中的最大值

    private int findMax(int[] lastPositions) {

        int max = lastPositions[0];

        for (int value : lastPositions) {

            if (value > max) {

                max = value;

            }

        }

        return max;

    }






    /**
     * Handles the search icon, the clear button and the keyword "next batch" view by their view
     * ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_share:
                // A search reads the typed term and starts again from its first page.
                title = mEditText.getText().toString();
                // The list is emptied and the adapter notified before the request, so old results
                // disappear at once.
                mdata.clear();
                pager = 0;
                myAdapter.notifyDataSetChanged();
                SearchData(pager);
                break;

            // Empties the field and the results and destroys every ad view in the last loaded
            // batch; pager is left unchanged.
            case R.id.clear:
                isKeyword=false;
                mEditText.setText("");
                mdata.clear();
                if(mAdViewList!=null){

                    for (NativeExpressADView ad:mAdViewList
                    ) {
                        ad.destroy();
                        isfist = true;
                    }
                }
                myAdapter.notifyDataSetChanged();
                break;
            case  R.id.view_huanyipi:
                // keywordPage is updated only after the request is started, and it advances even if that
                // request fails.
                int nextPage = keywordPage + 1;
                iniGrideViewData(nextPage);
                keywordPage = nextPage;
                break;
        }
    }
    /**
     * Pulling at the top reloads nothing and only shows a message. Pulling at the bottom loads the
     * next page, just like scrolling to the end.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if(direction== SwipyRefreshLayoutDirection.TOP){

            ToastUtil.toastShow(getActivity(),"已是最新数据~");
            srlForum.setRefreshing(false);
        }
        else {
            pager = pager + 30;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }
    }




    /**
     * Ads go at positions 2, 11, 20, and so on: FIRST_AD_POSITION plus ITEMS_PER_AD times the ad
     * index.
     */
    public static int ITEMS_PER_AD = 9;

    public static int FIRST_AD_POSITION = 2;

    /**
     * Read once, when the class is initialised, from the SplashModle configuration. A value that
     * is not a number throws NumberFormatException at that point.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    // 原生广告位交互类
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    // 用于记录当前广告View所在的position，以便于刷新对应的ADView
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    /**
     * 初始化原生模板广告并请求广告数据
     */
    private void initNativeExpressAD() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        ADSize adSize = new ADSize(120, 180); // 模板广告尺寸

        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnr(), this);

        mADManager.loadAD(AD_COUNT);
    }


    /**
     * Releases every ad view from the most recent batch before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        // 销毁所有之前展示的广告
        if(mAdViewList!=null){

            for (NativeExpressADView ad:mAdViewList
                 ) {
                 ad.destroy();
            }
        }

        super.onDestroy();
    }

    /**
     * A missing native ad is only logged; the results list stays as it is.
     */
    @Override
    public void onNoAD(AdError adError) {

        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }


    /**
     * Replaces mAdViewList and places the i-th ad at 2 + 9i, but only if that index is below
     * mdata.size(). Example: with 30 results and 4 ads, positions 2, 11, 20 and 29 are all placed;
     * with 20 results, only 2 and 11 are placed. Ads that are not placed stay in mAdViewList, so
     * they are still destroyed later. Every ad gets the download listener when the flag is set.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {

        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            int Rposition = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if(Rposition<mdata.size()){
                mAdViewPositionMap.put(mAdViewList.get(i), Rposition); // 放入对应的映射关系
                myAdapter.addADViewToPosition(Rposition, mAdViewList.get(i));
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }

        myAdapter.notifyDataSetChanged();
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
     * Finds the ad's position through mAdViewPositionMap and asks the adapter to remove that view.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {

        Log.e(TAG, "onADClosed: " + adView.toString());
        // 删除原生广告位
        if (myAdapter != null) {
            int removedPosition = mAdViewPositionMap.get(adView);
            myAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }



}
