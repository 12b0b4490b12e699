/*
 * Custom view that draws a ring and a centred text. The setters only store a value and invalidate,
 * and onDraw reads type, value and level afresh each time, so the setters can be called in any
 * order. getText chooses between the reading and "--". clear resets all three fields through the
 * same setters.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round PM2.5 gauge of a device page: a ring coloured by level (1 good .. 4 bad) around the
 * value, or "--" while there is no reading.
 */
public class CircleDataView extends View {
    public enum CircleDateViewType { HAVEGAS, NOHAVEGAS }

    private static final int[] LEVEL_COLORS = {0xFF4CAF50, 0xFFFFC107, 0xFFFF7043, 0xFFD32F2F};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CircleDateViewType type = CircleDateViewType.NOHAVEGAS;
    private int pm25Value;
    private int level = 1;

    public CircleDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleShowType(CircleDateViewType type) {
        this.type = type;
        invalidate();
    }

    public void setPm25Value(int value) {
        pm25Value = value;
        invalidate();
    }

    public void setPM25Level(int level) {
        // Clamps the level to 1..4 so that LEVEL_COLORS[level - 1] in onDraw stays in range. For
        // example, 0 becomes 1 and 7 becomes 4.
        this.level = Math.max(1, Math.min(LEVEL_COLORS.length, level));
        invalidate();
    }

    public void reset() {
        invalidate();
    }

    /** No reading: back to "--" at level 1. */
    public void clear() {
        setCircleShowType(CircleDateViewType.NOHAVEGAS);
        setPm25Value(0);
        setPM25Level(1);
    }

    /** What the gauge shows in its middle. */
    public String getText() {
        // In NOHAVEGAS the stored value is kept but hidden, so a later switch to HAVEGAS shows it
        // again.
        return type == CircleDateViewType.NOHAVEGAS ? "--" : String.valueOf(pm25Value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        // For a 200x200 view, r is 100, the stroke is 12.5 and the ring radius is 87.5. The stroke
        // straddles that path, so its outer edge lies at 93.75, inside the view.
        paint.setStrokeWidth(r / 8);
        paint.setColor(type == CircleDateViewType.NOHAVEGAS ? 0xFFB0B0B0 : LEVEL_COLORS[level - 1]);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - r / 8, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // A text size of r/2 with the baseline r/6 below the centre places the digits about the
        // middle of the ring.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f + r / 6, paint);
    }
}
