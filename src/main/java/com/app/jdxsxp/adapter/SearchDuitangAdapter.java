package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.DuiTangModel;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 堆糖图片搜索结果适配器。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SearchDuitangAdapter extends PicAdapter<DuiTangModel.DataBean.ObjectListBean> {

    public SearchDuitangAdapter(Context context, List<DuiTangModel.DataBean.ObjectListBean> list) {
        super(context, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(DuiTangModel.DataBean.ObjectListBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getPhoto().getPath(), imageView);
    }
}
