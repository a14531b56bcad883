// Replacement for the MagicIndicator library (net.lucode.hackware): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom edge, centred under the selected title.
 * MODE_WRAP_CONTENT: the line is as wide as the title's text. Any other mode (the app also passes
 * 1): the line is as wide as setLineWidth says.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * The library gives MODE_WRAP_CONTENT the value 1 and MODE_EXACTLY the value 2; here
     * wrap-content is 2, so a caller passing 1 gets the fixed setLineWidth width rather than the
     * text width.
     */
    public static final int MODE_WRAP_CONTENT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode;
    private float mLineWidth;
    private LinearLayout mTitleContainer;
    private float mPosition;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // Only the first colour is used, unlike the library, which picks a colour per title index
        // and blends neighbouring colours while the line moves.
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPositionChanged(LinearLayout titleContainer, float position) {
        mTitleContainer = titleContainer;
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleContainer == null || mTitleContainer.getChildCount() == 0) {
            return;
        }
        int last = mTitleContainer.getChildCount() - 1;
        int from = Math.max(0, Math.min(last, (int) Math.floor(mPosition)));
        int to = Math.min(last, from + 1);
        float fraction = mPosition - from;
        float fromCenter = centerOf(mTitleContainer.getChildAt(from));
        float toCenter = centerOf(mTitleContainer.getChildAt(to));
        float center = fromCenter + (toCenter - fromCenter) * fraction;
        float fromWidth = lineWidthOf(mTitleContainer.getChildAt(from));
        float toWidth = lineWidthOf(mTitleContainer.getChildAt(to));
        float width = fromWidth + (toWidth - fromWidth) * Math.max(0f, Math.min(1f, fraction));
        float bottom = getHeight();
        canvas.drawRect(center - width / 2, bottom - mLineHeight, center + width / 2, bottom, mPaint);
    }

    private float centerOf(View title) {
        return mTitleContainer.getLeft() + (title.getLeft() + title.getRight()) / 2f;
    }

    private float lineWidthOf(View title) {
        if (mMode != MODE_WRAP_CONTENT) {
            return mLineWidth;
        }
        if (title instanceof TextView) {
            TextView textView = (TextView) title;
            return textView.getPaint().measureText(textView.getText().toString());
        }
        return title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
    }
}
