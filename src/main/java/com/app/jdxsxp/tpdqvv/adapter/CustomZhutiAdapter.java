/*
 * RecyclerView adapter over mData, a mixed list of wallpaper-collection blocks and native express
 * ad views. getItemViewType chooses the ad or data layout by each element's runtime type. Ads are
 * inserted into mData by index, and every ad bind records the ad's current position in the
 * caller-supplied mAdViewPositionMap. Data rows show the logo of a block's first entry. Clicks
 * reach OnItemClickLitener with the layout position, reduced by one when a header view is set.
 */
package com.app.jdxsxp.tpdqvv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.MeizuZhuanTiModle;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView 数据适配器
 */
public class CustomZhutiAdapter extends RecyclerView.Adapter<CustomZhutiAdapter.CustomViewHolder> {
    Context context;
    /**
     * The constructor keeps the caller's list reference, so changes made here and by the caller
     * show up in both.
     */
    private List<Object> mData;
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList;
    /**
     * Maps each ad view to the position where it was last bound; the map is filled in
     * onBindViewHolder and owned by the caller.
     */
    HashMap<NativeExpressADView, Integer> mAdViewPositionMap;

    final static int TYPE_DATA = 0;
    final static int TYPE_AD = 1;
    private View mHeaderView;
    private OnItemClickLitener mOnItemClickLitener;
    CustomZhutiAdapter mAdapter;

    public CustomZhutiAdapter() {
    }

    /**
     * 向指定的position添加广告条目，position为数据的索引位置
     *
     * @param position 数据的索引位置，超出范围时不添加
     * @param adObject 广告条目
     */
    public void addADViewToPosition(int position, NativeExpressADView adObject) {
        // The index must lie within the current size: with 10 items, 9 puts the ad before the last
        // item, while 10 or a null ad is ignored. Only mData changes here; no notify call is made.
        if (position >= 0 && position < mData.size()) {
            if (adObject != null) {
                mData.add(position, adObject);
            }
        }
    }

    public CustomZhutiAdapter(Context context, List mData, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList) {
        mAdViewPositionMap = adViewPositionMap;
        this.mData = mData;
        this.mList = mList;
        this.context = context;

    }

    public void removeADView(int position, NativeExpressADView adObject) {
        // Removes whatever element sits at position, then reports the change through mAdapter.
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Refreshes every item left after the removal.
        mAdapter.notifyItemRangeChanged(0, mData.size());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An element that is a NativeExpressADView gives TYPE_AD (1); any other object gives
        // TYPE_DATA (0).
        return mData.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        if (TYPE_AD == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) mData.get(position);
            mAdViewPositionMap.put(adView, position); // 记录广告在列表中展示的位置
            // When the holder already shows this exact ad, binding stops here, which also skips
            // setting the click listener below.
            if (holder.container.getChildCount() > 0
                    && holder.container.getChildAt(0) == adView) {
                return;
            }

            // A recycled holder may still hold a different ad, so it is cleared first.
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // 因为复用问题，需要先将该adView从原父容器中移除，然后再加到ViewHolder中
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.container.addView(adView);
            // The ad is rendered after it is attached to the holder's container.
            adView.render();
        } else {
            // Reads the block at this position in mData, which ads before it have shifted away
            // from its index in mList; the first element of getData() must exist.
            ImageLoader.LoaderNetn(context, ((MeizuZhuanTiModle.ValueBean.BlocksBean) mData.get(position)).getData().get(0).getLogo(), holder.img);
        }
        // A new listener replaces the old one on each bind. The position is read when the click
        // happens, so it reflects later insertions or removals.
        if (null != mOnItemClickLitener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getRealPosition(holder);
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * Example: layout position 3 gives 2 when a header view is set, and 3 when none is.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes are not resolved against
     * the RecyclerView.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        if (TYPE_AD == type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhuti_layout, null);
        }
        return new CustomViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }

    /**
     * img exists only in the data layout and container only in the ad layout; findViewById returns
     * null for the one that is absent.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public ViewGroup container;

        public CustomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imageView8);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }


}
