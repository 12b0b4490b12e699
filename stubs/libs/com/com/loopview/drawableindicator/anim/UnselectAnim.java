// Stand-in for the loopview library's drawable indicator (not served): an unselected dot's look.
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
