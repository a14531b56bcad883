// Replacement for the MagicIndicator library (net.lucode.hackware): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling row with one title per adapter item and the adapter's indicator drawn
 * over the row. Title 0 starts selected.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setFillViewport(true);
        mScrollView.setHorizontalScrollBarEnabled(false);
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = new FrameLayout(context);
        mScrollView.addView(mContent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds every title and the indicator at once and drops any earlier ones, unlike the library,
     * whose adapter can notify the navigator of data changes; here new data shows only after
     * setAdapter is called again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitleContainer.removeAllViews();
        if (mIndicator instanceof View) {
            mContent.removeView((View) mIndicator);
        }
        mSelectedIndex = -1;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            title.onDeselected();
            mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mContent.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onPageSelected(0);
            onPageScrolled(0);
        }
    }

    /** The row holding the titles. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Colours the title at index as selected, the previous one as normal, and scrolls it into view. */
    public void onPageSelected(int index) {
        if (index < 0 || index >= mTitleContainer.getChildCount() || index == mSelectedIndex) {
            return;
        }
        if (mSelectedIndex >= 0 && mSelectedIndex < mTitleContainer.getChildCount()) {
            ((IPagerTitleView) mTitleContainer.getChildAt(mSelectedIndex)).onDeselected();
        }
        mSelectedIndex = index;
        final View title = mTitleContainer.getChildAt(index);
        ((IPagerTitleView) title).onSelected();
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int center = mTitleContainer.getLeft() + (title.getLeft() + title.getRight()) / 2;
                mScrollView.smoothScrollTo(center - mScrollView.getWidth() / 2, 0);
            }
        });
    }

    /** Moves the indicator to position (a title index, fractional while it travels). */
    public void onPageScrolled(float position) {
        // Takes one fractional position, unlike the library's onPageScrolled(position,
        // positionOffset, positionOffsetPixels), and passes it unchanged to the indicator.
        if (mIndicator != null) {
            mIndicator.onPositionChanged(mTitleContainer, position);
        }
    }
}
