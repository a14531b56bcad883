package com.app.jdxsxp.Bizhi51.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.Bizhi51.model.DongMZX51Modle;
import com.app.jdxsxp.R;
import com.app.jdxsxp.adapter.NativeAdPicAdapter;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 动漫壁纸列表适配器（51app 图片地址后加尺寸后缀作缩略图，夹带广告）。
 */
public class DongmanBizhiZuixinAdapter extends NativeAdPicAdapter<DongMZX51Modle.BodyBean.ListBean> {

    public DongmanBizhiZuixinAdapter(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                     List<DongMZX51Modle.BodyBean.ListBean> list) {
        super(context, data, adViewPositionMap, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(DongMZX51Modle.BodyBean.ListBean item, ImageView imageView) {
        ImageLoader.LoaderRounde(context, item.getUrl() + "@360,413.jpg", imageView);
    }
}
