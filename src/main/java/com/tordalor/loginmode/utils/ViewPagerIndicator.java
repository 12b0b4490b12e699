package com.tordalor.loginmode.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tabs (its children) with a bar under the current one that follows the pager as it
 * scrolls.
 */
public class ViewPagerIndicator extends LinearLayout {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float offsetX;

  public ViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xFF2D7FD3);
    setWillNotDraw(false);
  }

  private int tabWidth() {
    return getWidth() / Math.max(1, getChildCount());
  }

  /** Page position plus the fraction (0..1) scrolled towards the next page. */
  public void scroll(int position, float offset) {
    offsetX = tabWidth() * (position + offset);
    invalidate();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    float barHeight = 3 * getResources().getDisplayMetrics().density;
    canvas.drawRect(offsetX, getHeight() - barHeight, offsetX + tabWidth(), getHeight(), paint);
  }
}
