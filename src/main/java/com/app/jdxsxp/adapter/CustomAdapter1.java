/*
 * Shows an article feed in a RecyclerView. A single shared list holds both article entries and
 * NativeExpressADView ads, and each entry's type decides the layout and how it is bound. The
 * caller provides that list, a map where ad positions are written back, and the article list.
 * addADViewToPosition and removeADView change the mixed list in place. An ad row gets the ad view
 * moved into its container and rendered. An article row fills a picture, a round head image, the
 * content text, the time and the author name. Clicks are forwarded to OnItemClickLitener.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.WenzhangModle;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class CustomAdapter1 extends RecyclerView.Adapter<CustomAdapter1.CustomViewHolder> {
	static final int TYPE_DATA = 0;
	static final int TYPE_AD = 1;
	/**
	 * Shared with the caller and updated on every ad bind with that ad's current position.
	 */
	HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
	/**
	 * Entries and ad views together; the constructor stores the caller's list, so edits here are
	 * visible to the caller.
	 */
	private List<Object> mData;
	List<WenzhangModle.DataBean> mList;
	Context context;
	/**
	 * Needed by removeADView to send notifications; set it through setCustomAdapter1 before any
	 * removal.
	 */
	CustomAdapter1 mAdapter;

	public CustomAdapter1() {
	}

	public void addADViewToPosition(int position, NativeExpressADView adView) {
		// Valid positions are 0 to size-1, so an ad cannot be appended after the last entry: with
		// 5 entries, position 5 does nothing. A null view is ignored, and the adapter is not
		// notified.
		if (position >= 0 && position < mData.size()) {
			if (adView != null) {
				mData.add(position, adView);
			}
		}
	}

	public void setCustomAdapter1(CustomAdapter1 adapter) {
        mAdapter = adapter;
    }

    public CustomAdapter1(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                          List<WenzhangModle.DataBean> list) {
        mAdViewPositionMap = adViewPositionMap;
        mData = data;
        mList = list;
        this.context = context;
    }

	/**
	 * One holder type serves both layouts; views missing from the inflated layout are left null,
	 * so only the fields of the matching row type are used.
	 */
	class CustomViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_name;
		public ImageView mImageView;
		public ImageView pic;
		public ViewGroup container;

		public CustomViewHolder(View view) {
			super(view);


			tv_title = view.findViewById(R.id.tv_title);
			tv_time = view.findViewById(R.id.tv_time);
			tv_name = view.findViewById(R.id.tv_name);
			mImageView = view.findViewById(R.id.imgView);
			pic = view.findViewById(R.id.pic);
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
			// When the container's first child is already this ad, the row is up to date and the
			// render is skipped.
			if (customViewHolder.container.getChildCount() > 0
					&& customViewHolder.container.getChildAt(0) == adView) {
				return;
			}
			if (customViewHolder.container.getChildCount() > 0) {
				customViewHolder.container.removeAllViews();
			}
			// Android allows a view only one parent; without this detach, addView throws
			// IllegalStateException for an ad still held by a recycled row.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			customViewHolder.container.addView(adView);
			adView.render();// 调用render方法后sdk才会开始展示广告
		} else {
			// The same getPicSrc value feeds both the main image and the circular head image.
			ImageLoader.LoaderNet(context,mList.get(positions).getPicSrc(),customViewHolder.mImageView);
			ImageLoader.LoaderCircleNetHead(context,mList.get(positions).getPicSrc(),customViewHolder.pic);
			customViewHolder.tv_title.setText(mList.get(positions).getContent());
			customViewHolder.tv_time.setText(mList.get(positions).getCreateTime());
			String nickname = mList.get(positions).getNickname();
			// A missing nickname is shown as a fixed placeholder name instead of empty text.
			if (nickname == null) {
				customViewHolder.tv_name.setText("佚名");
			} else {
				customViewHolder.tv_name.setText(nickname);
			}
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
     * Computes the position when the click happens, from the layout position, minus one if
     * mHeaderView is set.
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
            layout = R.layout.item_articsl;
        }
        // Passing null as the parent means the row's root layout params from the XML are dropped.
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
