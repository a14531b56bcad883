// Replacement for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): only what this app calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tab items, built with custom(): the items are shown in a row (or, after
 * enableVerticalLayout(), in a column), scrolling when they do not all fit.
 */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the custom builder exists in this stub; the library's PageNavigationView also offers
     * material(), a builder of Material-style tabs.
     */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> mItems = new ArrayList<>();
        private boolean mVertical;

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            mItems.add(item);
            return this;
        }

        public CustomBuilder enableVerticalLayout() {
            mVertical = true;
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            LinearLayout bar = new LinearLayout(getContext());
            bar.setOrientation(mVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            for (BaseTabItem item : mItems) {
                bar.addView(item, mVertical
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            FrameLayout scroller;
            if (mVertical) {
                ScrollView scrollView = new ScrollView(getContext());
                scrollView.setFillViewport(true);
                scroller = scrollView;
            } else {
                HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
                scrollView.setFillViewport(true);
                scroller = scrollView;
            }
            scroller.addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new NavigationController(new ArrayList<>(mItems));
        }
    }
}
