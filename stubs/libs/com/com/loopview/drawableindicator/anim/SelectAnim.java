// Stand-in for the loopview library's drawable indicator (not served): the selected dot's look.
package com.com.loopview.drawableindicator.anim;

/**
 * The look of the selected dot: full size, opaque.
 */
public class SelectAnim {
    public float scale() {
        return 1f;
    }
}
