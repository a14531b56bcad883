// Replacement for the FlowLayout library (com.zhy.view.flowlayout): only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. A tapped tag is reported to the OnTagClickListener; if
 * that returns false (or there is none), the tag's selected state toggles and the set of selected
 * positions goes to the OnSelectListener. Selected tags have View.isSelected() true.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            final View tag = adapter.getView(this, i, item);
            final int position = i;
            boolean selected = adapter.setSelected(i, item);
            tag.setSelected(selected);
            if (selected) {
                mSelectedPositions.add(i);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private void onTagTapped(View tag, int position) {
        if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(tag, position, this)) {
            return;
        }
        // Any number of tags can be selected here; the library's TagFlowLayout caps the count by
        // its max_select attribute.
        boolean selected = !tag.isSelected();
        tag.setSelected(selected);
        if (selected) {
            mSelectedPositions.add(position);
        } else {
            mSelectedPositions.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedPositions));
        }
    }
}
