package com.app.jdxsxp.other;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A tab of the vertical navigation that shows only its title: green on white while it is the
 * current tab, grey on a light grey background otherwise.
 */
public class OnlyTextTab extends BaseTabItem {

    private final TextView mTitle;

    public OnlyTextTab(Context context, String title) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp in pixels for this screen's density, used on all four sides. For example, it is 42
        // px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts in the unchecked look. This runs after mTitle is created because setChecked
        // colors it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        mTitle.setTextColor(checked ? Color.parseColor("#15BF8E") : Color.parseColor("#666666"));
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }
}
