package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.HuaBanModel;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 花瓣图片搜索结果适配器，图片地址为 CDN 地址加文件 key。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SearchHuaBanAdapter extends PicAdapter<HuaBanModel.PinsBean> {

    public SearchHuaBanAdapter(Context context, List<HuaBanModel.PinsBean> list) {
        super(context, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(HuaBanModel.PinsBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, "http://img.hb.aicdn.com/" + item.getFile().getKey(), imageView);
    }
}
