/*
 * Mixes video-wallpaper result cells with express ad views in one RecyclerView. An item of mData
 * that is a NativeExpressADView is drawn in the ad container; anything else is a picture loaded
 * from mList at the same index. The two lists must therefore match index for index. Ads enter
 * through addADViewToPosition and leave through removeADView, and both change mData in place.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.VideoSearchAndroidModel;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 视频壁纸搜索结果适配器（service.videowp.adesk.com）。
 * mData 中是 NativeExpressADView 的条目显示为广告，其余显示为图片；调用方两个列表参数传的是同一个列表。
 */
public class SearchAndroidVideoPicAdapterNative extends RecyclerView.Adapter<SearchAndroidVideoPicAdapterNative.CustomViewHolder> {
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    /**
     * The caller's map from each ad view to the index it was last bound at. Each ad bind
     * overwrites the entry.
     */
    HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    private List<Object> mData;
    List<VideoSearchAndroidModel.ResDTO> mList;
    Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchAndroidVideoPicAdapterNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                              List<VideoSearchAndroidModel.ResDTO> list) {
        mAdViewPositionMap = adViewPositionMap;
        mData = data;
        mList = list;
        this.context = context;
    }

    /**
     * Adds the ad before the current item at position, moving later items up by one, and sends no
     * notify. An index equal to the size, such as 5 in a five-item list, is refused, so an ad
     * cannot be placed at the end.
     */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        if (position >= 0 && position < mData.size()) {
            if (adView != null) {
                mData.add(position, adView);
            }
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removal is by index, so the index must still point at the ad and not at a picture.
        mData.remove(position);
        notifyItemRemoved(position); // position为adView的位置
        // Refreshes every remaining cell so that stored ad positions are rewritten on rebind.
        // After removing index 3, the item that was at 4 is bound as 3.
        notifyItemRangeChanged(0, mData.size());
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.img);
            container = view.findViewById(R.id.express_ad_container);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (mData.get(position) instanceof NativeExpressADView) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_AD) {
            layout = R.layout.item_express_ad;
        } else {
            layout = R.layout.layout_xinwen3;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        if (TYPE_AD == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) mData.get(position);
            // Recorded before the early return, so an ad that stays in its holder still gets its
            // latest index.
            mAdViewPositionMap.put(adView, position); // 广告在列表中的位置
            if (holder.container.getChildCount() > 0
                    && holder.container.getChildAt(0) == adView) {
                return;
            }
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // 因为复用问题，需要先将该adView从原父容器中移除，然后再加到ViewHolder中
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.container.addView(adView);
            adView.render();// 调用render方法后sdk才会开始展示广告
        } else {
            ImageLoader.LoaderNetn(context, mList.get(position).getImg(), holder.mImageView);
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the tap happens, so it reflects inserts and
                    // removals made after binding.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }
}
