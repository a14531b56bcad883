package com.app.jdxsxp.Bizhi51.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.adapter.PicAdapter;
import com.app.jdxsxp.model.SecondBizhiZuiXinModel;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 分类壁纸列表适配器。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SecondBiZhiZuiXinAdapter extends PicAdapter<SecondBizhiZuiXinModel.BodyBean.ListBean> {

    public SecondBiZhiZuiXinAdapter(Context context, List<SecondBizhiZuiXinModel.BodyBean.ListBean> list) {
        super(context, list, R.layout.layout_androidpic);
    }

    @Override
    protected void bindPicture(SecondBizhiZuiXinModel.BodyBean.ListBean item, ImageView imageView) {
        // 缩略图：51app 图片地址后加尺寸后缀
        ImageLoader.LoaderRounde(context, item.getUrl() + "@360,413.jpg", imageView);
    }
}
