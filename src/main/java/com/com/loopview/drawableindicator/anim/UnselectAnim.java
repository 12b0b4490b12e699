package com.com.loopview.drawableindicator.anim;

/**
 * The look of an unselected or moving dot: smaller.
 */
public class UnselectAnim extends SelectAnim {
    @Override
    public float scale() {
        return 0.6f;
    }
}
