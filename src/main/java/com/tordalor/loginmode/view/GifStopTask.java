/*
 * Runnable that clears GifView's frame, decoder and play-thread references. After it runs,
 * GifFrameTask finds no frame and shows nothing.
 */
package com.tordalor.loginmode.view;

/**
 * Lets go of a destroyed GifView's frame, decoder and thread (on the main thread).
 */
class GifStopTask implements Runnable {
	final GifView view;

	GifStopTask(GifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.currentFrame = null;
		view.decoder = null;
		view.playThread = null;
	}
}
