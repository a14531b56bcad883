/*
 * Feeds a RecyclerView from one list that mixes picture entries with NativeExpressADView ads, and
 * picks the row layout and binding by whether each entry is an ad. The caller supplies the mixed
 * list, a shared map of ad positions and the picture list. addADViewToPosition and removeADView
 * then edit the mixed list in place. On bind, an ad is moved into the row's container and
 * rendered, and its position is written back to the shared map. A picture row loads its thumbnail
 * instead. Row clicks go to the registered OnItemClickLitener.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.AndroidBZModel;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class AndroidPicNative extends RecyclerView.Adapter<AndroidPicNative.CustomViewHolder> {
	static final int TYPE_DATA = 0;
	static final int TYPE_AD = 1;
	/**
	 * Supplied by the caller; onBindViewHolder writes each ad's most recent bound position into
	 * it.
	 */
	HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
	/**
	 * Holds both data entries and ad views; the constructor keeps the caller's own list, so
	 * inserts and removals made here change that list too.
	 */
	private List<Object> mData;
	List<AndroidBZModel.ResBean.VerticalBean> mList;
	Context context;
	/**
	 * Receives removeADView's notifications; setCustomAdapter1 must be called first, or
	 * removeADView throws NullPointerException.
	 */
	AndroidPicNative mAdapter;

	public AndroidPicNative() {
	}

	public void addADViewToPosition(int position, NativeExpressADView adView) {
		// Inserts only at an index that already exists, so from 0 to size-1: with 10 entries,
		// position 10 is ignored, as is a null view. No change notification is sent from here.
		if (position >= 0 && position < mData.size()) {
			if (adView != null) {
				mData.add(position, adView);
			}
		}
	}

	public void setCustomAdapter1(AndroidPicNative adapter) {
        mAdapter = adapter;
    }

    public AndroidPicNative(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            List<AndroidBZModel.ResBean.VerticalBean> list) {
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
        mAdapter.notifyItemRangeChanged(0, mData.size() - 1);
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
			// The holder already shows this exact ad view, so it is left alone and not rendered
			// again.
			if (customViewHolder.container.getChildCount() > 0
					&& customViewHolder.container.getChildAt(0) == adView) {
				return;
			}
			if (customViewHolder.container.getChildCount() > 0) {
				customViewHolder.container.removeAllViews();
			}
			// A view can have only one parent, so an ad still attached to another row's container
			// must be detached before addView, or Android throws IllegalStateException.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			customViewHolder.container.addView(adView);
			adView.render();// 调用render方法后sdk才会开始展示广告
		} else {
			// Picture rows read mList at the same index as the bound adapter position.
			ImageLoader.LoaderRounde(context,mList.get(positions).getThumb(),customViewHolder.mImageView);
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
	     * Uses the holder's layout position at click time rather than the bind-time position, and
	     * subtracts one when mHeaderView is set.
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
		// With a null parent, the inflated root's own layout params are not applied.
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
