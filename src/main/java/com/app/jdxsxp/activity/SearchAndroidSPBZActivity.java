/*
 * Offers a search screen where the user either types a term or taps a suggested keyword, and each
 * accepted term opens SearchAllActivity with the term as the "tag" extra. Suggestions come from an
 * HTTP request started during setup, and they are replaced one page at a time through the
 * change-batch view. Both typed and tapped terms are first checked against
 * DownloadGuolvData.guolvString, after an asset is loaded into it, and a matching term is refused
 * with a toast. An ad fills the shared container: either a native express ad, which falls back to
 * a banner if none arrives, or the banner directly. The shown native view is held so that it can
 * be destroyed when it is replaced or when the screen closes.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.base.BaseActivity;
import com.app.jdxsxp.model.AndroidSearchSPModel;
import com.app.jdxsxp.model.AndroidSearchkeyModel;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTBannerPersonAD;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.Constant;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh and native-ad listener, so the callbacks below are routed
 * by view id or by pull direction.
 */
public class SearchAndroidSPBZActivity extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {


    private EditText mEditText;

    /**
     * Offset handed to SearchData; each bottom pull adds 30 to it, giving 0, 30, 60 and so on.
     */
    int pager = 0;
    boolean isfist;

    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();
    /**
     * Backing list for the suggestion grid; it is refilled on each successful fetch and read by
     * position in getView and in the item click handler.
     */
    List<String> mKeyword = new ArrayList<>();
    private GridView mGridView;
    private myadapter myadapter;
    private NativeExpressAD nativeExpressAD;
    /**
     * The native ad view currently in the container, kept so it can be destroyed when replaced in
     * onADLoaded or in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Single host for whichever ad is shown, native or banner.
     */
    private ViewGroup container;
    private SwipyRefreshLayout srlForum;
    private boolean isKeyword;
    private String title;
    private View view_gridview;
    /**
     * The suggestion most recently tapped in the grid.
     */
    private String Keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isfist = true;
        setContentView(R.layout.activity_searchmz1);
        iniUI();

        // Ads load only when the stored "cancelad" flag is false and SplashActivity.istime is set.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {

            // A lower-cased device brand found in the splash config's close-native list selects
            // the native ad, which has a banner fallback in onNoAD; any other brand gets the
            // banner at once at 360 by 250.
            if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {


                iniNevAd();
            } else {
                TTBannerPersonAD.LoadBannerAD(SearchAndroidSPBZActivity.this, SplashModle.getSplashModle().getCsjbanneridp(), container, 360, 250);


            }
        }


    }

    /**
     * Suggestion page number; it starts at 1, and the change-batch view pre-increments it, so the
     * first tap requests page 2.
     */
    int page = 1;

    /**
     * Hides the suggestion grid before any checks, so the grid stays hidden even when the search
     * is then refused.
     */
    private void SearchData(int pager) {
        view_gridview.setVisibility(View.GONE);


        // A Wi-Fi proxy set on the device is treated as a network fault: a toast is shown and no
        // search starts.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        title = mEditText.getText().toString();
        // The asset has to be loaded into DownloadGuolvData.guolvString before the check below
        // reads it.
        TimeControlUtils.readAssets(SearchAndroidSPBZActivity.this, "lv.json");
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(SearchAndroidSPBZActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }


        // Only the text is passed on; SearchAllActivity is left to run the search.
        startActivity(new Intent(SearchAndroidSPBZActivity.this, SearchAllActivity.class).putExtra("tag", title));


    }


    /**
     * Wires the grid, which also starts the first suggestion fetch, then the refresh layout, the
     * search and clear buttons, and the Enter handler of the search box.
     */
    private void iniUI() {
        iniGrideView();
        srlForum = findViewById(R.id.srl_forum);

        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);

        ImageView tv_share = findViewById(R.id.tv_share);
        findViewById(R.id.clear).setOnClickListener(this);

        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);

        mEditText = findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-up of Enter searches, so one press does not fire twice for down and up;
                // the soft keyboard is hidden first, and returning false lets default handling
                // continue.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchData(pager);
                    return false;
                }
                return false;
            }
        });
    }


    private void iniGrideView() {
        container = findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);


        mGridView = findViewById(R.id.gride);
        View view = findViewById(R.id.view_huanyipi);
        view_gridview = findViewById(R.id.view_gridview);
        view.setOnClickListener(this);
        view_gridview.setVisibility(View.VISIBLE);


        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        // A tapped suggestion is searched instead of the box text, after a check against a filter
        // loaded from the "guolv.json" asset rather than the one typed searches load.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Keyword = mKeyword.get(position);

                isKeyword = true;
                title = mEditText.getText().toString();
                TimeControlUtils.readAssets(SearchAndroidSPBZActivity.this, "guolv.json");

                if (DownloadGuolvData.guolvString.contains(Keyword)) {
                    Toast.makeText(SearchAndroidSPBZActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                    return;
                }


                startActivity(new Intent(SearchAndroidSPBZActivity.this, SearchAllActivity.class).putExtra("tag", Keyword));

            }
        });

        // Requests page 1 as soon as the adapter is attached.
        iniGrideViewData(page);
    }

    /**
     * Fetches one page of suggestions and, on success, rebuilds mKeyword from the first keyword
     * group of the parsed response; loopj delivers these callbacks on the looper of the creating
     * thread, here the main thread, so the adapter is notified directly.
     */
    private void iniGrideViewData(final int page) {

        AsyncHttpClientUtil.getInstance().get("http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String response = new String(responseBody);
                // Cleared before the empty check, so an empty body leaves the grid empty.
                mKeyword.clear();
                // Notifying right after the clear empties the grid even when a check below returns
                // early.
                myadapter.notifyDataSetChanged();
                if (response.isEmpty()) return;
                AndroidSearchkeyModel androidSearchkeyModel;
                try {
                    androidSearchkeyModel = GsonUtil.buildGson().
                            fromJson(response, AndroidSearchkeyModel.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON, such as an error page, is treated like an empty one.
                    return;
                }
                AndroidSearchkeyModel.ResBean res = androidSearchkeyModel.getRes();
                if (res == null) return;
                List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res.getKeyword();
                if (keyword == null || keyword.isEmpty()) return;
                // Only the first keyword group is used.
                List<String> items = keyword.get(0).getItems();
                // For example, a first group holding three items gives a grid of three cells.
                mKeyword.addAll(items);
                myadapter.notifyDataSetChanged();

            }

            // A failed request leaves mKeyword untouched, so the previous batch stays on screen
            // even though page has already advanced.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Scans from a[0] and keeps the largest value, so [3, 9, 4] gives 9; an empty array throws on
     * the first read.
     */
    private int findMax(int[] a) {
        int max = a[0];
        for (int i : a) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }


    @Override
    public void onClick(View v) {
        // The clear view empties the box and resets isKeyword, tv_share runs the same search as
        // Enter, and view_huanyipi loads the next suggestion page.
        switch (v.getId()) {

            case R.id.clear:
                isKeyword = false;
                mEditText.setText("");
                mdata.clear();

                break;
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_share:
                //拿文本框数据做对比搜索

                SearchData(pager);

                break;


            case R.id.view_huanyipi:
                // Pre-increment, so the request asks for the next page and not the current one
                // again.
                iniGrideViewData(++page);
                break;

        }

    }

    /**
     * Grid adapter over mKeyword, in which each cell is a new tag_item inflation that shows one
     * keyword.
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
            View view = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(mKeyword.get(position));

            return view;
        }
    }

    /**
     * A top pull only reports that the data is current, while a bottom pull adds 30 to pager and
     * reruns SearchData; the spinner stops right away in both cases because SearchData does no
     * asynchronous work that could stop it later.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager += 30;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }

    }

    /**
     * Requests one full-width, auto-height native express ad under the id from
     * Constant.getSousuoJiemian(), and the result arrives in onADLoaded or onNoAD.
     */
    public void iniNevAd() {

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);


        nativeExpressAD = new NativeExpressAD(SearchAndroidSPBZActivity.this, adSize, Constant.getSousuoJiemian(), this);

        nativeExpressAD.loadAD(1);
    }


    /**
     * Frees the native view if one was shown, and the banner through TTBannerPersonAD, before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        TTBannerPersonAD.ADDestroy(SearchAndroidSPBZActivity.this);
        super.onDestroy();
    }


    @Override
    public void onNoAD(AdError adError) {

        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));

        // Falls back to the banner in the same container, so a missing native ad still gives the
        // banner a chance to fill it.
        TTBannerPersonAD.LoadBannerAD(SearchAndroidSPBZActivity.this, SplashModle.getSplashModle().getCsjbanneridp(), container, 360, 250);

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        Log.i("原生广告", "原生广告");

        // The previous native view is destroyed before it is replaced, so only one view is held at
        // a time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first ad is used, matching the count of 1 requested in iniNevAd.
        nativeExpressADView = list.get(0);

        container.addView(nativeExpressADView);

        // Rendering starts once the view is attached; the render result callbacks below take no
        // action.
        nativeExpressADView.render();

        // When the helper's flag is on, download confirmations go through its custom dialog
        // listener.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);

        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }
}
