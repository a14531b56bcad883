package com.app.jdxsxp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.VideoZuiXinModel;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 最新动态壁纸列表适配器（两列）。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class VideoAdapter extends PicAdapter<VideoZuiXinModel.DataBean.ListBean> {

    public VideoAdapter(Context context, List<VideoZuiXinModel.DataBean.ListBean> list) {
        super(context, list, R.layout.layout_xinwen3);
    }

    @Override
    protected void bindPicture(VideoZuiXinModel.DataBean.ListBean item, ImageView imageView) {
        ImageLoader.LoaderNetn(context, item.getSmallUrl(), imageView);
    }
}
