package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SouGouModelNew;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 搜狗图片搜索结果适配器，显示缩略图 thumbUrl。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SearchSougouAdapter extends PicAdapter<SouGouModelNew.DataDTO.ItemsDTO> {

    public SearchSougouAdapter(Context context, List<SouGouModelNew.DataDTO.ItemsDTO> list) {
        super(context, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(SouGouModelNew.DataDTO.ItemsDTO item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getThumbUrl(), imageView);
    }
}
