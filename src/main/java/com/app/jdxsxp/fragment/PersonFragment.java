/*
 * Builds the personal-center screen: a set of rows that open feedback, a privacy page, image
 * search, a share chooser or the app's store listing, or show a version toast, plus one ad slot.
 * onCreateView inflates the layout only once, then runs iniUI, which must come before any ad
 * loading because both ad paths write into the container and ttcontainer views it looks up. When
 * SplashActivity.istime is set, the device brand picks between requesting a native express ad and
 * calling the banner loader directly. A native request that returns no ad falls back to that same
 * banner, and onDestroy releases whichever ad was kept.
 */
package com.app.jdxsxp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.ADWebActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.YijianfankuiActivity;
import com.app.jdxsxp.activity.YitusoutuwebActivity;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTBannerPersonAD1;
import com.app.jdxsxp.util.SharedPreUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class PersonFragment extends Fragment implements View.OnClickListener {
    LayoutInflater inflater;
    private View view;
    private ViewGroup container;
    /**
     * The native ad view currently placed in container, kept so it can be destroyed when a new one
     * replaces it or when the fragment is destroyed.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    private FrameLayout ttcontainer;

    /**
     * Requests a full-width, auto-height native express ad with the slot id held by the
     * SplashModle singleton; the result arrives later through the listener callbacks, not as a
     * return value.
     */
    public void iniNevAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxwQ(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                // With no native ad to show, the banner loader is called instead, sized 360 by
                // 250, and targets ttcontainer rather than container.
                TTBannerPersonAD1.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("原生广告", "原生广告");
                // The previous ad view is destroyed before it is replaced, so only the newest one
                // stays alive.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                // Removing existing children keeps container at one ad view at a time.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // Only the first view is used, matching the count of 1 passed to loadAD.
                nativeExpressADView = list.get(0);
                container.addView(nativeExpressADView);
                nativeExpressADView.render();
                // The custom download-confirm listener is attached only when
                // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onDestroy() {
        // Releases the banner tied to this activity and the native ad view, if one was loaded,
        // before the fragment goes away.
        TTBannerPersonAD1.ADDestroy(getActivity());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is inflated only on the first call and kept in the field, so UI wiring and ad
        // loading run once per fragment instance even if the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person, null);
            iniUI();
            /**
             * 展示广告
             */
            if (SplashActivity.istime) {
                // The brand is lowercased before the contains test, so entries in the
                // closenativead value must be lowercase to match; matching brands get the native
                // ad, all others go straight to the banner.
                if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())){
                    iniNevAd();
                }else {
                    TTBannerPersonAD1.LoadBannerAD(getActivity(),SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
                }
            }
        }
        return view;
    }

    private void iniUI() {
        container = view.findViewById(R.id.container);
        ttcontainer = view.findViewById(R.id.ttcontainer);

        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.good).setOnClickListener(this);
        view.findViewById(R.id.send).setOnClickListener(this);
        view.findViewById(R.id.yinsi).setOnClickListener(this);
        View ytst = view.findViewById(R.id.ytst);
        // The image-search row follows the same istime flag that gates the ads in onCreateView.
        if (SplashActivity.istime) {
            ytst.setVisibility(View.VISIBLE);
        } else {
            ytst.setVisibility(View.GONE);
        }
        ytst.setOnClickListener(this);
        view.findViewById(R.id.updata).setOnClickListener(this);
        // Hides the back button of the shared toolbar layout and sets the page title.
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tool_bar_title)).setText("个人中心");
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one action; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.good:
                giveFavor();
                break;
            case R.id.yinsi:
                Intent intent_yinsi = new Intent(getActivity(), ADWebActivity.class);
                intent_yinsi.putExtra("web", "https://policy.example/privacy.txt");
                startActivity(intent_yinsi);
                break;
            case R.id.send:
                startActivity(new Intent(getActivity(), YijianfankuiActivity.class));
                break;
            case R.id.share:
                ShareCompat.IntentBuilder
                        .from(getActivity())
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
                break;
            case R.id.ytst:
                startActivity(new Intent(getActivity(), YitusoutuwebActivity.class));
                break;
            // The update row shows only a fixed toast; no version check is made.
            case R.id.updata:
                Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(goToMarket, 1002);
            // Set only after the launch call returns without throwing, so the cancelad flag stays
            // unset when no store app can open.
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "无法打开应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
