package com.com.loopview.drawableindicator.anim;

/**
 * The look of the selected dot: full size, opaque. (The drawable-indicator library is served by no
 * registry; this package keeps only what the app calls.)
 */
public class SelectAnim {
    public float scale() {
        return 1f;
    }
}
