// Replacement for the MagicIndicator library (net.lucode.hackware): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * Marks the selected title. position is a title index; during the move animation it lies between
 * two indexes (or a little past them with an overshooting interpolator).
 */
public interface IPagerIndicator {

    void onPositionChanged(LinearLayout titleContainer, float position);
}
