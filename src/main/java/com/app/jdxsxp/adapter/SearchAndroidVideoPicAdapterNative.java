package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.VideoSearchAndroidModel;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 视频壁纸搜索结果适配器（service.videowp.adesk.com，夹带广告）。
 */
public class SearchAndroidVideoPicAdapterNative extends NativeAdPicAdapter<VideoSearchAndroidModel.ResDTO> {

    public SearchAndroidVideoPicAdapterNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                              List<VideoSearchAndroidModel.ResDTO> list) {
        super(context, data, adViewPositionMap, list, R.layout.layout_xinwen3);
    }

    @Override
    protected void bindPicture(VideoSearchAndroidModel.ResDTO item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getImg(), imageView);
    }
}
