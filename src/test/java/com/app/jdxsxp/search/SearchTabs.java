package com.app.jdxsxp.search;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SearchAllActivity;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the search tabs: open SearchAllActivity, pick a tab, scroll a list to its end. */
final class SearchTabs {
    /**
     * Static helpers only; never instantiated.
     */
    private SearchTabs() {
    }

    /** SearchAllActivity as the callers start it: with the keyword under "tag". */
    static SearchAllActivity open(String tag) {
        // The intent names no component; buildActivity supplies it.
        return Robolectric.buildActivity(SearchAllActivity.class, new Intent().putExtra("tag", tag)).setup().get();
    }

    /** The row of tab titles. */
    static ViewGroup titles(SearchAllActivity activity) {
        // The indicator's first child must be a CommonNavigator, or the cast throws
        // ClassCastException.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.magic_indicator4)).getChildAt(0);
        return ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) navigator)
                .getTitleContainer();
    }

    /** Taps the tab title at index and returns the view of the tab's fragment. */
    static View tab(SearchAllActivity activity, int index, Class<? extends Fragment> type) {
        // index counts the titles from 0 in display order.
        titles(activity).getChildAt(index).performClick();
        // Runs the pending fragment transaction, so the tab's fragment and its view exist before
        // the search below.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // An AssertionError fails the test with the missing type's name, not a
        // NullPointerException later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to its last item and lets a short finger drag come to rest there. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        // A 30 px upward drag (y 300 to 270) ending in ACTION_UP, so the list goes through
        // dragging and back to rest at its end, as under a finger.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 270, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 270, 0));
    }

    /** Clicks the list item at position, the way a tap on it does. */
    static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for an item not laid out; the scroll and
        // idle above lay it out first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
