/*
 * Custom view that draws seven dots spaced evenly across its width. The first lightDots of them
 * are drawn in the lit colour and the rest in light grey.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of step dots; the first ones are lit to show how far a flow has come.
 */
public class DotsView extends View {
    private static final int DOTS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lightDots;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLightDotsNumber(int number) {
        // The number is not clamped: 0 or less lights no dot, and 7 or more lights all of them.
        lightDots = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        // For example, a 700x40 view gives step 100, radius 10 and dot centres at x 50, 150 ...
        // 650.
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i < lightDots ? Color.rgb(45, 127, 211) : Color.LTGRAY);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
