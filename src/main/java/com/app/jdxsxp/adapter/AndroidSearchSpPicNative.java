/*
 * Drives a RecyclerView whose single backing list mixes search-result pictures with
 * NativeExpressADView ads, and uses the entry's type to choose both the layout and the bind path.
 * The constructor takes that mixed list, a position map shared with the caller, and the picture
 * list. Ads are inserted and removed directly in the mixed list. Binding an ad attaches it to the
 * row container, renders it and records its position in the map. Binding a picture hands its
 * thumbnail to ImageLoader.LoaderNetn. Taps are reported through OnItemClickLitener.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.AndroidSearchSPModel;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class AndroidSearchSpPicNative extends RecyclerView.Adapter<AndroidSearchSpPicNative.CustomViewHolder> {
	static final int TYPE_DATA = 0;
	static final int TYPE_AD = 1;
	/**
	 * Caller-owned map that records the last position at which each ad view was bound.
	 */
	HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
	/**
	 * Mixed entries and ad views; this is the caller's list object itself, not a copy.
	 */
	private List<Object> mData;
	List<AndroidSearchSPModel.ResBean.VerticalBean> mList;
	Context context;
	/**
	 * Adapter that removeADView notifies; it stays null until setCustomAdapter1 is called.
	 */
	AndroidSearchSpPicNative mAdapter;

	public AndroidSearchSpPicNative() {
	}

	public void addADViewToPosition(int position, NativeExpressADView adView) {
		// Accepts only indexes from 0 to size-1 and a non-null view; anything else is dropped
		// without notice, and nothing is notified.
		if (position >= 0 && position < mData.size()) {
			if (adView != null) {
				mData.add(position, adView);
			}
		}
	}

	public void setCustomAdapter1(AndroidSearchSpPicNative adapter) {
        mAdapter = adapter;
    }

    public AndroidSearchSpPicNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                    List<AndroidSearchSPModel.ResBean.VerticalBean> list) {
        mAdViewPositionMap = adViewPositionMap;
        mData = data;
        mList = list;
        this.context = context;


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

    public void removeADView(int position, NativeExpressADView adView) {
        mData.remove(position);
        mAdapter.notifyItemRemoved(position); // position为adView的位置
        // Rebinds every remaining row, so ads that shifted get new positions in the map: with 11
        // entries, removing one leaves 10, and rows 0 to 9 are rebound.
        mAdapter.notifyItemRangeChanged(0, mData.size());
    }

    @Override
    public int getItemCount() {
        if (mData != null)
            return mData.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (mData.get(position) instanceof NativeExpressADView) ? TYPE_AD : TYPE_DATA;
    }

    private View mHeaderView;

	@Override
	public void onBindViewHolder(final CustomViewHolder customViewHolder, final int positions) {
		if (TYPE_AD == getItemViewType(positions)) {
			NativeExpressADView adView = (NativeExpressADView) mData.get(positions);
			mAdViewPositionMap.put(adView, positions); // 广告在列表中的位置参数传入进来
			// Skips the reattach and render when this holder's container already holds the same
			// ad.
			if (customViewHolder.container.getChildCount() > 0
					&& customViewHolder.container.getChildAt(0) == adView) {
				return;
			}
			if (customViewHolder.container.getChildCount() > 0) {
				customViewHolder.container.removeAllViews();
			}
			// Detaches the ad from any previous container, because addView fails on a view that
			// still has a parent.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			customViewHolder.container.addView(adView);
			adView.render();// 调用render方法后sdk才会开始展示广告
		} else {
			// Reads the picture from mList at the bound position.
			ImageLoader.LoaderNetn(context,mList.get(positions).getThumb(),customViewHolder.mImageView);
		}

		if (mOnItemClickLitener != null) {
			customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getRealPosition(customViewHolder);
					mOnItemClickLitener.onItemClick(customViewHolder.itemView, pos);
				}
			});
		}
	}


	    /**
	     * Returns the layout position at click time, one lower when mHeaderView is non-null.
	     */
	    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
		if (viewType == TYPE_AD) {
			layout = R.layout.item_express_ad;
		} else {
			layout = R.layout.layout_androidpic;
		}
		// Inflates without a parent, so the root's layout params from the XML are not used.
		View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
		return new CustomViewHolder(view);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		this.mOnItemClickLitener = onItemClickLitener;
	}
}
