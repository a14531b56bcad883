/*
 * Fills a RecyclerView from one list holding both picture-album entries and NativeExpressADView
 * ads, choosing the layout and the bind path from each entry's type. The constructor receives the
 * mixed list, a map shared with the caller for ad positions, and an ArrayList of album models. Ads
 * are added and removed directly in the mixed list. An ad row receives the ad view in its
 * container, renders it and stores its position in the map. An album row shows text from
 * getAlbum_pics and a thumbnail from getAlbum_thumb. Clicks reach OnItemClickLitener.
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
import com.app.jdxsxp.model.MeinvBaogaoModel5;
import com.app.jdxsxp.util.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeiNvPic8Adapter extends RecyclerView.Adapter<MeiNvPic8Adapter.CustomViewHolder> {
	static final int TYPE_DATA = 0;
	static final int TYPE_AD = 1;
	/**
	 * Given by the caller; each ad bind stores that ad's latest position here.
	 */
	HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
	/**
	 * Contains both album entries and ad views; it is the caller's list object, so changes made
	 * here show up on both sides.
	 */
	private List<Object> mData;
	ArrayList<MeinvBaogaoModel5> mList;
	Context context;
	/**
	 * The adapter that removeADView notifies; it is null until setCustomAdapter1 runs, and
	 * removing an ad before then throws NullPointerException.
	 */
	MeiNvPic8Adapter mAdapter;

	public MeiNvPic8Adapter() {
	}

	public void addADViewToPosition(int position, NativeExpressADView adView) {
		// Inserts only when the index is 0 to size-1 and the view is non-null: with 8 entries,
		// position 8 or -1 is ignored. Nothing is notified.
		if (position >= 0 && position < mData.size()) {
			if (adView != null) {
				mData.add(position, adView);
			}
		}
	}

	public void setCustomAdapter1(MeiNvPic8Adapter adapter) {
        mAdapter = adapter;
    }

    public MeiNvPic8Adapter(Context context, List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            ArrayList<MeinvBaogaoModel5> list) {
        mAdViewPositionMap = adViewPositionMap;
        mData = data;
        mList = list;
        this.context = context;


    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;
		public ImageView mImageView;
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);


			tv_name = view.findViewById(R.id.text);
			mImageView = view.findViewById(R.id.img);
            container = view.findViewById(R.id.express_ad_container);


        }

    }

    public void removeADView(int position, NativeExpressADView adView) {
        mData.remove(position);
        mAdapter.notifyItemRemoved(position); // position为adView的位置
        // Marks all remaining rows as changed, so shifted ads rebind and their map positions
        // update: 9 entries become 8, and rows 0 to 7 are refreshed.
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
			// Leaves the row unchanged when its container already shows this same ad view.
			if (customViewHolder.container.getChildCount() > 0
					&& customViewHolder.container.getChildAt(0) == adView) {
				return;
			}
			if (customViewHolder.container.getChildCount() > 0) {
				customViewHolder.container.removeAllViews();
			}
			// Detaches the ad from a previous parent first, because a view attached elsewhere
			// cannot be added again.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			customViewHolder.container.addView(adView);
			adView.render();// 调用render方法后sdk才会开始展示广告
		} else {
			// Album rows read mList at the bound position.
			customViewHolder.tv_name.setText(mList.get(positions).getAlbum_pics());
			ImageLoader.LoaderNetn(context,mList.get(positions).getAlbum_thumb(),customViewHolder.mImageView);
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
	     * Takes the holder's layout position at click time and subtracts one only while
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
			layout = R.layout.layout_meinvbaog;
		}
		// Inflates with no parent, so the layout's root params are not applied.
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
