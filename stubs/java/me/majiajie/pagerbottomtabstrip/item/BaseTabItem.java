// Replacement for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): only what this app calls.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

/** One tab of a PageNavigationView; shows itself as checked (the current tab) or not. */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
