/*
 * Two-state toggle drawn from bitmaps that can be tapped or dragged. onDraw crops a frame-sized
 * window from the open or off bitmap, shifted by the current drag offset, then draws the frame and
 * applies the mask inside a separate layer. onTouchEvent turns a horizontal drag into offset and
 * settles it on release, while a plain tap reaches onClick through the default View touch
 * handling. Both paths flip checked and notify the SwitchButtonChangeListener.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrerel.suporairclear.R;

public class SwitchButton extends View implements View.OnClickListener {
	private Bitmap leftBitmap;//开
	private Bitmap rightBitmap;//关
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	/**
	 * Widest drag distance in pixels, the open bitmap's width minus the frame's; offsets are
	 * clamped to plus or minus this value.
	 */
	private int maxOffset;
	private float currentX = 0;
	/**
	 * Starts checked, so the open bitmap is drawn first.
	 */
	private boolean checked =true;
	private float downX =0;
	private Rect destRect = null;
	private Rect srcRect =null;
	/**
	 * Horizontal drag distance of the current gesture, positive to the right; it is reset to 0
	 * after each completed toggle.
	 */
	private int offset =0;
	private Paint paint =null;
	private SwitchButtonChangeListener changeListener = null;

	/**
	 * Set when a drag heads toward the side the switch already sits on, so that the release is
	 * consumed instead of counting as a tap.
	 */
	private boolean dragBlocked =false;

	public SwitchButton(Context context){
		this(context, null);
	}
	public SwitchButton(Context context, AttributeSet attrs){
		this(context, attrs,0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public void initialize(){
		try {
			leftBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ar_toggle_open);
			rightBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ar_toggle_off);
			frameBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ar_toggle_open);
			maskBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ar_toggle_center);
			setOnClickListener(this);
			setOnTouchListener(new SwitchButtonTouchListener(this));
			maxOffset  = leftBitmap.getWidth() - frameBitmap.getWidth();
			destRect =new  Rect(0,0,frameBitmap.getWidth(),frameBitmap.getHeight());
			srcRect =new Rect();
			paint =new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(255);
			// DST_IN keeps the layer's existing pixels only where the mask is opaque, which clips
			// the toggle to the mask's shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: the view is always exactly the size of the frame bitmap.
		setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (offset > 0 || (offset == 0 && checked)) {//向右滑动或初始模式打开状态
				if(srcRect!=null){
					// The window is as wide as the frame and starts at maxOffset - offset; with a
					// maxOffset of 40, a 10-pixel drag to the right moves its start from 40 to 30.
					srcRect.set(maxOffset - offset, 0,leftBitmap.getWidth() - offset, frameBitmap.getHeight());
				}
			} else if (offset < 0 || (offset == 0 && !checked)) {//向左滑动或初始模式关闭状态
				if(srcRect!=null){
					// For the off image, the window starts at -offset, so a 10-pixel drag to the
					// left moves its start from 0 to 10.
					srcRect.set(-offset, 0,frameBitmap.getWidth() - offset, frameBitmap.getHeight());
				}
			}
			// An offscreen layer limits the DST_IN mask to what this view draws, instead of the
			// whole canvas behind it.
			int state = canvas.saveLayer(new RectF(
							destRect), null, Canvas.ALL_SAVE_FLAG);
			// The open bitmap shows while sliding right or resting checked, the off one otherwise.
			canvas.drawBitmap((offset > 0 || (offset == 0 && checked)) ? leftBitmap : rightBitmap, srcRect, destRect, null);
			canvas.drawBitmap(frameBitmap, 0,0,null);
			canvas.drawBitmap(maskBitmap, 0, 0, paint);
			canvas.restoreToCount(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					// A new touch starts unblocked, whatever the last drag did.
					dragBlocked = false;
					break;
				case MotionEvent.ACTION_MOVE:
					currentX = event.getX();
					// The offset is measured from the touch-down point, not from the previous move
					// event.
					offset =(int) (currentX - downX);
					//朝当前状态无法切换的方向滑动时不移动
					if((checked && offset < 0) || (!checked && offset > 0)){
						dragBlocked = true;
						offset =0;
					}
					
					// A 55-pixel drag with a maxOffset of 40 is clamped to 40.
					if(Math.abs(offset) > maxOffset){
						offset = (offset >0)?maxOffset:-maxOffset;
					}
					invalidate();
					return true;
				case MotionEvent.ACTION_UP:
					// The release is judged against the integer half of maxOffset. With 40, a drag
					// of 1 to 19 pixels snaps back, 21 to 40 flips the switch, and exactly 20 or 0
					// falls through to the last branch.
					if(Math.abs(offset) > 0 && Math.abs(offset) < maxOffset/2){
						offset =0;
						invalidate();
						return true;
					}else if(Math.abs(offset) > maxOffset/2 && Math.abs(offset) <= maxOffset){
						offset = (offset >0)?maxOffset:-maxOffset;
						checked = !checked;
						if(changeListener!=null){
							changeListener.onCheckedChanged(this, checked);
						}

						invalidate();
						// This is reset after invalidate, which only schedules the redraw, so the
						// next draw shows the new state at rest.
						offset =0;
						return true;
					}else{
						if(offset == 0 && dragBlocked){
							offset =0;
							dragBlocked = false;
							return true;
						}else{
							// A release that was neither dragged nor blocked goes to the default
							// View handling, which delivers a tap to onClick.
							return super.onTouchEvent(event);
						}
					}
			}
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}

	public void setOnChangeListener(SwitchButtonChangeListener listener){
		this.changeListener = listener;
	}

	@Override
	public void onClick(View v) {
		try {
			// The redraw scheduled here runs later, when offset is already back to 0 and checked
			// holds the new state.
			offset = (checked)?maxOffset:-maxOffset;
			checked = !checked;
			if(changeListener!=null){
				changeListener.onCheckedChanged(this, checked);
			}
			invalidate();
			offset =0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
