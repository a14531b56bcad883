/*
 * RecyclerView adapter over mData, a mixed list of video search results and native express ad
 * views; each element's runtime type picks the ad or data layout. Row count and view type come
 * from mData, but data rows take their small image from mList at the same position. Ads are
 * inserted by index, and each bind records an ad's shown position in the caller's map.
 * removeADView sends its notifications through the adapter given to setCustomAdapter1, and clicks
 * go to OnItemClickLitener with a header-adjusted position.
 */
package com.app.jdxsxp.tpdqvv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.tpdqvv.model.VideoSearchModel1;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView 数据适配器
 */
public class SearchVideoPicAdapterNative extends RecyclerView.Adapter<SearchVideoPicAdapterNative.CustomViewHolder> {
    Context context;
    private List<Object> mData;
    List<VideoSearchModel1.DataBean.ListBean> mList;
    HashMap<NativeExpressADView, Integer> mAdViewPositionMap;

    final static int TYPE_DATA = 0;
    final static int TYPE_AD = 1;
    private View mHeaderView;
    private SearchVideoPicAdapterNative.OnItemClickLitener mOnItemClickLitener;
    SearchVideoPicAdapterNative mAdapter;

    public SearchVideoPicAdapterNative() {
    }

    public void addADViewToPosition(int position, NativeExpressADView adObject) {
        // Rejects a negative index, an index equal to or beyond the size, and a null ad. The list
        // changes without any notify call, so the caller refreshes the view.
        if (position >= 0 && position < mData.size()) {
            if (adObject != null) {
                mData.add(position, adObject);
            }
        }
    }

    /**
     * 设置自定义的Adapter属性
     *
     * @param adapter adapter
     */
    public void setCustomAdapter1(SearchVideoPicAdapterNative adapter) {
        // removeADView notifies through this reference, so it has to be set before an ad is
        // removed.
        mAdapter = adapter;
    }

    public SearchVideoPicAdapterNative(Context context, List mData, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<VideoSearchModel1.DataBean.ListBean> mList) {
        mAdViewPositionMap = adViewPositionMap;
        this.mData = mData;
        this.mList = mList;
        this.context = context;

    }

    public void removeADView(int position, NativeExpressADView adObject) {
        // Removes by index alone, whatever element is at position.
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Updates every item left after removal, so their positions are bound afresh.
        mAdapter.notifyItemRangeChanged(0, mData.size());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        if (TYPE_AD == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) mData.get(position);
            mAdViewPositionMap.put(adView, position); // 记录广告在列表中展示的位置
            // When this ad is already in the holder, binding returns early and the click listener
            // below is not set.
            if (holder.container.getChildCount() > 0
                    && holder.container.getChildAt(0) == adView) {
                return;
            }

            // A recycled holder may hold another ad, which is removed before this one is added.
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // 因为复用问题，需要先将该adView从原父容器中移除，然后再加到ViewHolder中
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.container.addView(adView);
            // Rendering happens only after the ad view has a parent.
            adView.render();
        } else {
            // The adapter position is used directly as the mList index, so mList must line up with
            // mData position by position.
            ImageLoader.LoaderNetn(context, mList.get(position).getSmallUrl(), holder.mImageView);
        }
        if (null != mOnItemClickLitener) {
            // The listener is replaced on every bind and reads the layout position only when
            // clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getRealPosition(holder);
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: layout position 5 gives 4 with a header view set, and 5 without one.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        if (TYPE_AD == type) {
            // Inflating with a null parent leaves the root's layout_ attributes unresolved against
            // the RecyclerView.
            view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad,null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_xinwen3, null);
        }
        return new SearchVideoPicAdapterNative.CustomViewHolder(view);
    }

    public void setOnItemClickLitener(SearchVideoPicAdapterNative.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }

    /**
     * mImageView is found only in the data layout and container only in the ad layout; the other
     * stays null.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ViewGroup container;
        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }


}
