package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.Bizhi51.model.SearchModle1;
import com.app.jdxsxp.R;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 360 图片搜索结果适配器。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SearchAdapter1 extends PicAdapter<SearchModle1.ListBean> {

    public SearchAdapter1(Context context, List<SearchModle1.ListBean> list) {
        super(context, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(SearchModle1.ListBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getImg(), imageView);
    }
}
