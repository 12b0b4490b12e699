/*
 * Subclass of Glide's GIF decoder that allocates a new bitmap for every frame and never reuses
 * one. read advances straight to the first frame, so nextFrame can be called right after it.
 */
package com.tordalor.loginmode.view;

import android.graphics.Bitmap;

/**
 * GifView's decoder: Glide's GIF decoder, with frames in fresh bitmaps. After read(), nextFrame()
 * gives the first frame and advance() moves on, wrapping after the last.
 */
class GifDecoder extends com.bumptech.glide.gifdecoder.GifDecoder {

	GifDecoder() {
		super(new NewBitmapProvider());
	}

	@Override
	public int read(byte[] data) {
		int status = super.read(data);
		advance();
		return status;
	}

	Bitmap nextFrame() {
		return getNextFrame();
	}

	static class NewBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
		@Override
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			// Every call returns a fresh bitmap. release keeps nothing, so old frames are left to
			// the garbage collector.
			return Bitmap.createBitmap(width, height, config);
		}

		@Override
		public void release(Bitmap bitmap) {
		}
	}
}
