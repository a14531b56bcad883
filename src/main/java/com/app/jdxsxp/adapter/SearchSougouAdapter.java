/*
 * Shows each Sogou image search result as its thumbnail in a RecyclerView, reading the caller's
 * list directly for count, binding and clicks. Appending to that list and notifying the adapter is
 * enough to show new items. An optional click listener is attached per row at bind time and
 * reports the row's current layout position.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SouGouModelNew;
import com.app.jdxsxp.util.ImageLoader;

import java.util.List;

/**
 * 搜狗图片搜索结果适配器，显示缩略图 thumbUrl。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 */
public class SearchSougouAdapter extends RecyclerView.Adapter<SearchSougouAdapter.CustomViewHolder> {
    /**
     * Passed to ImageLoader for every thumbnail load.
     */
    Context context;
    List<SouGouModelNew.DataDTO.ItemsDTO> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchSougouAdapter(Context context, List<SouGouModelNew.DataDTO.ItemsDTO> list) {
        this.context = context;
        this.mList = list;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public CustomViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_androidpic, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // thumbUrl is handed to ImageLoader as it is, with no host or size added.
        ImageLoader.LoaderNetn(context, mList.get(position).getThumbUrl(), holder.mImageView);
        // A listener set after a row is bound reaches that row only when it is bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it follows inserts and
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
