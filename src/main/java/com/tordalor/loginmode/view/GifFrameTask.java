/*
 * Runnable that puts GifView's current frame into the view.
 */
package com.tordalor.loginmode.view;

/**
 * Shows GifView's current frame (on the main thread).
 */
class GifFrameTask implements Runnable {
	final GifView view;

	GifFrameTask(GifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A null or recycled frame is skipped, because a recycled bitmap cannot be drawn.
		if (view.currentFrame != null && !view.currentFrame.isRecycled()) {
			view.setImageBitmap(view.currentFrame);
		}
	}
}
