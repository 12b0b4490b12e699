/*
 * Moves a cursor view sideways as the pager scrolls, taking the view's own width as one tab's
 * width.
 */
package com.tordalor.loginmode.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cursor under a row of equal page tabs, as wide as one tab: scroll moves it under page
 * position, plus offset of the way to the next one, as the pager scrolls.
 */
public class ViewPagerIndicator extends View {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, width 120, position 1 and offset 0.5 put it at 180 px, halfway between the
     * second and third tab.
     */
    public void scroll(int position, float offset) {
        setTranslationX(getWidth() * (position + offset));
    }
}
