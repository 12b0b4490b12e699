/*
 * ImageView that paints its content description as a centred bold label over its image. The paint
 * is set up once, with the layout's textColor (white if none is given) at 14 sp. onMeasure widens
 * the view to fit the label, and onDraw draws the label after the image.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that shows its word, the content description, over its image in its
 * android:textColor; wrap_content widens it to fit the word.
 */
public class WordImageView extends AppCompatImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
		paint.setColor(a.getColor(0, Color.WHITE));
		// The TypedArray has to be recycled once its value is read.
		a.recycle();
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	@Override
	public void setContentDescription(CharSequence contentDescription) {
		super.setContentDescription(contentDescription);
		// The width depends on the word, so a new description needs a new measure pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence word = getContentDescription();
		if (word != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			// The width is the word width plus one text size of margin plus the padding. For
			// example, a 40 px word at a 42 px text size gives 82 px. resolveSize then limits this
			// to the spec under AT_MOST.
			int width = (int) (paint.measureText(word.toString()) + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
			setMeasuredDimension(resolveSize(Math.max(width, getMeasuredWidth()), widthMeasureSpec), getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		// No label is drawn without an image.
		if (word != null && getDrawable() != null) {
			// ascent is negative, so this puts the text's vertical middle at the padded centre.
			// For example, height 100, ascent -30 and descent 8 give baseline 61, so the text
			// spans 31 to 69 around the middle at 50.
			canvas.drawText(word.toString(), (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f,
					(getPaddingTop() + getHeight() - getPaddingBottom() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
