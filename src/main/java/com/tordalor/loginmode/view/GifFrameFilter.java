/*
 * Hook that transforms each GIF frame bitmap before GifView displays it.
 */
package com.tordalor.loginmode.view;

import android.graphics.Bitmap;

/**
 * Changes each GIF frame before GifView shows it.
 */
public interface GifFrameFilter {
	Bitmap filter(Bitmap frame);
}
