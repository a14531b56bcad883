// Replacement for the SwipyRefreshLayout library (com.orangegangsters.github): only what this app calls.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child (the list). Pulling down while the list is at its start, or pulling up
 * while it is at its end, by far enough reports TOP or BOTTOM to the OnRefreshListener and leaves
 * the spinner showing at that end until setRefreshing(false). The layout's srl_direction
 * (top, bottom or both; top when absent) says which ends can be pulled. Pulls arrive either as nested scrolling
 * from the child (RecyclerView, NestedScrollView) or as touch events this layout intercepts.
 */
public class SwipyRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private static final int SPINNER_SIZE_DP = 40;
    private static final int SPINNER_MARGIN_DP = 16;
    private static final int TRIGGER_DISTANCE_DP = 64;
    /** The spinner follows the finger at half its distance. */
    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar mSpinner;
    private final int mSpinnerSize;
    private final int mSpinnerMargin;
    private final int mTriggerDistance;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    /** srl_direction: 0 top, 1 bottom, 2 both. */
    private int mDirection;
    private boolean mRefreshing;
    /** The end the spinner sits at. */
    private SwipyRefreshLayoutDirection mSpinnerSide = SwipyRefreshLayoutDirection.TOP;
    /** The end being pulled, or null while no pull is under way. */
    private SwipyRefreshLayoutDirection mPullDirection;
    /** How far the finger has pulled, in pixels. */
    private float mPull;
    private boolean mDragging;
    private float mDownY;
    private float mDragStartY;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSpinnerSize = (int) (SPINNER_SIZE_DP * density + 0.5f);
        mSpinnerMargin = (int) (SPINNER_MARGIN_DP * density + 0.5f);
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("srl_direction".equals(attrs.getAttributeName(i))) {
                mDirection = attrs.getAttributeIntValue(i, 0);
            }
        }
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        // Drawn above the list.
        mSpinner.setTranslationZ(6 * density);
        addView(mSpinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour is used here; the library's spinner cycles through all the colours
        // given.
        if (colorResIds.length > 0) {
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
        }
    }

    /** Puts the spinner on a round background of this colour resource. */
    public void setProgressBackgroundColor(int colorRes) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getContext().getColor(colorRes));
        mSpinner.setBackground(circle);
    }

    /** Shows (true) or hides (false) the spinner. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mPull = 0;
        mPullDirection = null;
        updateSpinner();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int spinnerSpec = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
        mSpinner.measure(spinnerSpec, spinnerSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        int left = (width - mSpinnerSize) / 2;
        int top = mSpinnerSide == SwipyRefreshLayoutDirection.TOP
                ? getPaddingTop() + mSpinnerMargin
                : height - getPaddingBottom() - mSpinnerMargin - mSpinnerSize;
        mSpinner.layout(left, top, left + mSpinnerSize, top + mSpinnerSize);
    }

    private void updateSpinner() {
        SwipyRefreshLayoutDirection side = mPullDirection != null ? mPullDirection : mSpinnerSide;
        if (side != mSpinnerSide) {
            mSpinnerSide = side;
            requestLayout();
        }
        boolean visible = mRefreshing || mPull > 0;
        mSpinner.setVisibility(visible ? VISIBLE : GONE);
        // This spinner stays at its margin and only fades in with the pull, while the library's
        // spinner slides in from the pulled edge.
        mSpinner.setAlpha(mRefreshing ? 1f : Math.min(1f, mPull * DRAG_RATE / mTriggerDistance));
    }

    /** Ends a pull: starts the refresh if it went far enough, otherwise hides the spinner. */
    private void finishPull() {
        SwipyRefreshLayoutDirection direction = mPullDirection;
        boolean trigger = direction != null && mPull * DRAG_RATE >= mTriggerDistance;
        mPull = 0;
        mPullDirection = null;
        if (trigger) {
            mSpinnerSide = direction;
            mRefreshing = true;
            requestLayout();
        }
        updateSpinner();
        if (trigger && mListener != null) {
            mListener.onRefresh(direction);
        }
    }

    // Pulls by touch, for children that do not scroll nestedly (ListView, GridView, plain views).

    /** Starts a pull once the finger has moved past the slop towards an end the list cannot scroll to. */
    private void checkStartDrag(float y) {
        View target = getTarget();
        if (mDragging || target == null) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mDirection != 1 && !target.canScrollVertically(-1)) {
            mPullDirection = SwipyRefreshLayoutDirection.TOP;
        } else if (dy < -mTouchSlop && mDirection != 0 && !target.canScrollVertically(1)) {
            mPullDirection = SwipyRefreshLayoutDirection.BOTTOM;
        } else {
            return;
        }
        mDragging = true;
        mDragStartY = y;
        mPull = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                if (mDragging) {
                    float dy = ev.getY() - mDragStartY;
                    mPull = Math.max(0, mPullDirection == SwipyRefreshLayoutDirection.TOP ? dy : -dy);
                    updateSpinner();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    finishPull();
                }
                return true;
        }
        return true;
    }

    // Pulls by nested scrolling: the child reports the scroll it could not use at its ends.

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && !mRefreshing && !mDragging && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mPull = 0;
        mPullDirection = null;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (mPullDirection == null || mPull <= 0) {
            return;
        }
        // A move back towards the list gives back pulled distance before the list scrolls.
        int back = mPullDirection == SwipyRefreshLayoutDirection.TOP ? dy : -dy;
        if (back > 0) {
            int used = (int) Math.min(back, Math.ceil(mPull));
            mPull = Math.max(0, mPull - used);
            consumed[1] = mPullDirection == SwipyRefreshLayoutDirection.TOP ? used : -used;
            if (mPull == 0) {
                mPullDirection = null;
            }
            updateSpinner();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && mPullDirection != SwipyRefreshLayoutDirection.BOTTOM && mDirection != 1
                && !target.canScrollVertically(-1)) {
            mPullDirection = SwipyRefreshLayoutDirection.TOP;
            mPull += -dyUnconsumed;
            updateSpinner();
        } else if (dyUnconsumed > 0 && mPullDirection != SwipyRefreshLayoutDirection.TOP && mDirection != 0
                && !target.canScrollVertically(1)) {
            mPullDirection = SwipyRefreshLayoutDirection.BOTTOM;
            mPull += dyUnconsumed;
            updateSpinner();
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // While this layout has taken over the touch itself, the touch path ends the pull.
        if (!mDragging && mPullDirection != null) {
            finishPull();
        }
    }
}
