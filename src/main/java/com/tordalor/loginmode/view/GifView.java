/*
 * Image view that plays GIF data on a background thread and posts each decoded frame to the main
 * thread. Bytes reach a GifDecoder through setBytes or setGifImage. The thread then walks the
 * frames, passes each through the optional GifFrameFilter, stores it in currentFrame and posts
 * frameUpdater, pausing between frames. The running, looping and destroyed flags and the
 * playThread field are shared between the UI caller and that thread, and canPlay refuses to start
 * a thread while playThread is set.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Subclass of ImageView from which GIF images are displayed using a
 * GifDecoder that streams frames from the specified source.
 */
public class GifView extends ImageView implements Runnable {

	/**
	 * Bound to the main looper, so the posted tasks run on the UI thread.
	 */
	private final Handler handler = new Handler(
			Looper.getMainLooper());

	// Image state
	GifDecoder decoder;
	private boolean running;
	Bitmap currentFrame;

	// Control state
	private boolean looping = true;

	private GifFrameFilter frameListener = null;

	// Updater
	Thread playThread;
	boolean destroyed;

	/**
	 * Posted after each frame has been stored in currentFrame.
	 */
	private final Runnable frameUpdater = new GifFrameTask(this);

	/**
	 * Posted when run starts on a view that is already destroyed.
	 */
	private final Runnable stopUpdater = new GifStopTask(this);

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces the decoder. If decoding runs out of memory, the decoder is left null and nothing
	 * can play. A thread starts here only if running is already set and no thread is held.
	 */
	public void setBytes(byte[] bytes) {
		decoder = new GifDecoder();

		try {
			decoder.read(bytes);
		} catch (OutOfMemoryError e) {
			decoder = null;
			Log.e("GifDecoderView", e.getMessage(), e);
			return;
		}

		if (canPlay()) {
			playThread = new Thread(this);
			playThread.start();
		}
	}

	/**
	 * Starts playback of the GIF image.
	 */
	public void startPlayback() {
		running = true;
		if (canPlay()) {
			playThread = new Thread(this);
			playThread.start();
		}
	}

	/**
	 * Clears playThread so that canPlay can start a fresh thread later.
	 */
	public void stopPlayback() {
		running = false;
		if (playThread != null) {
			playThread.interrupt();
			playThread = null;
		}
	}

	/**
	 * destroyed stays set until setGifImage clears it, and a thread started in the meantime only
	 * posts stopUpdater and ends.
	 */
	public void destroy() {
		running = false;
		destroyed = true;
		stopPlayback();
	}

	private boolean canPlay() {
		return running && (decoder != null) && (playThread == null);
	}

	/**
	 * Valid only after a successful setBytes; before that the decoder is null.
	 */
	public int getGifWidth() {
		return decoder.getWidth();
	}

	public int getGifHeight() {
		return decoder.getHeight();
	}

	@Override
	public void run() {
		try {

			if (destroyed) {
				handler.post(stopUpdater);
				return;
			}

			int n = decoder != null ? decoder.getFrameCount() : 0;

			do {
				for (int i = 0; i < n; i++) {
					// running is checked again around the slow decode and filter steps, so
					// stopPlayback takes effect within one frame.
					if (!running)
						break;

					// Post the frame to the main thread.
					try {
						currentFrame = decoder.nextFrame();
						// Apply filter to the frame.
						if (frameListener != null) {
							currentFrame = frameListener.filter(currentFrame);
						}

						if (!running)
							break;

						handler.post(frameUpdater);
					} catch (Exception e) {
						Log.w("GifDecoderView", e);
					}
					if (!running)
						break;

					decoder.advance();
					try {
						// There is a fixed 15 ms pause between frames. An interrupt from
						// stopPlayback ends this thread, even if a new playback has started.
						Thread.sleep(15);
					} catch (Exception ex) {
						return;
					}
				}
				// With looping off, playback ends after one pass and the view is destroyed, so
				// restarting needs setGifImage.
				if (!looping) {
					destroy();
					return;
				}
			} while (running);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Controls looping, not running: false makes playback stop after a single pass through the
	 * frames.
	 */
	public void setGifRunning(boolean looping) {
		this.looping = looping;
	}

	public GifFrameFilter getOnFrameAvailable() {
		return frameListener;
	}

	public void setOnFrameAvailable(GifFrameFilter frameAvailable) {
		this.frameListener = frameAvailable;
	}

	/**
	 * 设置GIF资源id
	 *
	 * @param resId
	 */
	public void setGifImage(int resId) {
		// The stream is closed by try-with-resources. The buffer is sized from available() and
		// filled by a single read.
		try (InputStream is = getResources().openRawResource(resId)) {
			ByteBuffer buffer = ByteBuffer.allocate(is.available());
			byte[] bytes = buffer.array();
			is.read(bytes);
			setBytes(bytes);
			// Cleared before startPlayback so the thread it starts plays instead of ending at
			// once.
			destroyed = false;
			startPlayback();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
