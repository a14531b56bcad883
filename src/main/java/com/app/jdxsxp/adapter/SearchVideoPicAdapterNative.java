package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.VideoSearchModel;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 动态壁纸搜索结果适配器（searchLivePhoto.do，夹带广告）。
 */
public class SearchVideoPicAdapterNative extends NativeAdPicAdapter<VideoSearchModel.DataBean.ListBean> {

    public SearchVideoPicAdapterNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                       List<VideoSearchModel.DataBean.ListBean> list) {
        super(context, data, adViewPositionMap, list, R.layout.layout_xinwen3);
    }

    @Override
    protected void bindPicture(VideoSearchModel.DataBean.ListBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getSmallUrl(), imageView);
    }
}
