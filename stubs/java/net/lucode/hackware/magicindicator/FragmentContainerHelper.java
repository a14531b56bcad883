// Replacement for the MagicIndicator library (net.lucode.hackware): only what this app calls.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Moves an indicator's selection to a page: the title colours change at once, the line slides
 * from the old title to the new one over the duration, shaped by the interpolator.
 */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;
    private Interpolator mInterpolator;
    private int mDuration = 150;
    private int mLastIndex;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(int selectedIndex) {
        final CommonNavigator navigator = mMagicIndicator.getNavigator();
        if (navigator == null || selectedIndex == mLastIndex) {
            return;
        }
        navigator.onPageSelected(selectedIndex);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mLastIndex, selectedIndex);
        mAnimator.setDuration(mDuration);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                navigator.onPageScrolled((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
        mLastIndex = selectedIndex;
    }
}
