package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.MZPicModle;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 魅族壁纸搜索结果适配器（夹带广告）。
 */
public class MeizuSearchSpPicNative extends NativeAdPicAdapter<MZPicModle.ValueBean.DataBean> {

    public MeizuSearchSpPicNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                  List<MZPicModle.ValueBean.DataBean> list) {
        super(context, data, adViewPositionMap, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(MZPicModle.ValueBean.DataBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getBig(), imageView);
    }
}
