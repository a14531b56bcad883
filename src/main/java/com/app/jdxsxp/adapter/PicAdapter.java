package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;

import java.util.List;

/**
 * 图片列表适配器的共同部分。持有调用方传入的列表本身，调用方追加数据后 notifyDataSetChanged 即可。
 * 子类给出条目布局，并把图片加载到条目里。
 */
public abstract class PicAdapter<T> extends RecyclerView.Adapter<PicAdapter.CustomViewHolder> {
    protected Context context;
    List<T> mList;
    private final int itemLayout;
    private OnItemClickLitener mOnItemClickLitener;

    protected PicAdapter(Context context, List<T> list, int itemLayout) {
        this.context = context;
        this.mList = list;
        this.itemLayout = itemLayout;
    }

    /** Loads the picture of one entry into its item. */
    protected abstract void bindPicture(T item, ImageView imageView);

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public CustomViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.img);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        bindPicture(mList.get(position), holder.mImageView);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
