// Stand-in for the loopview library's drawable indicator (not served): the pager's row of dots.
package com.com.loopview.drawableindicator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.com.loopview.drawableindicator.anim.SelectAnim;

/**
 * A row of dots under a pager; the selected dot follows the pager's scrolling.
 */
public class AnimIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SelectAnim selectAnim = new SelectAnim();
    private SelectAnim unselectAnim = new SelectAnim();
    private int count;
    private float position;

    public AnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimIndicator setSelectAnimClass(Class<? extends SelectAnim> anim) {
        selectAnim = create(anim);
        return this;
    }

    public AnimIndicator setUnselectAnimClass(Class<? extends SelectAnim> anim) {
        unselectAnim = create(anim);
        return this;
    }

    public AnimIndicator setMovingAnimClass(Class<? extends SelectAnim> anim) {
        return this;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float left = (getWidth() - count * 3 * r) / 2 + 1.5f * r;
        for (int i = 0; i < count; i++) {
            boolean selected = Math.round(position) == i;
            paint.setColor(selected ? 0xFF2D7FD3 : 0xFFB0B0B0);
            canvas.drawCircle(left + i * 3 * r, r, r * (selected ? selectAnim : unselectAnim).scale(), paint);
        }
    }

    private static SelectAnim create(Class<? extends SelectAnim> anim) {
        try {
            return anim.newInstance();
        } catch (Exception e) {
            return new SelectAnim();
        }
    }
}
