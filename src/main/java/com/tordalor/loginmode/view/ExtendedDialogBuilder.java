/*
 * Builds and shows a styled dialog with an optional title, message, positive button and negative
 * button, and can later dismiss it or report whether it is showing. build() must come first: it
 * inflates the layout, hides every part and creates the Dialog, which the setters then fill with
 * text, listeners and flags. refreshViews turns those flags into visibility at show(). The setters
 * and show() print and swallow their exceptions, but setCancelable, dismiss and isShowing call the
 * dialog directly and throw if build() never created it.
 */
package com.tordalor.loginmode.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;

public class ExtendedDialogBuilder {

	private Context context;
	/**
	 * Package-visible so the button listener classes can dismiss it.
	 */
	Dialog dialog;
	private LinearLayout contentLayout;
	private TextView titleView, messageView;
	private Button positiveButton, negativeButton;
	private Display display;
	private boolean hasTitle = false, hasMessage = false, hasPositiveButton = false, hasNegativeButton = false;

	public ExtendedDialogBuilder(Context context) {
		try {
			this.context = context;
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ExtendedDialogBuilder build() {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.view_progress_dialog, null);

			contentLayout = (LinearLayout) view
					.findViewById(R.id.llContentLayout);

			titleView = (TextView) view.findViewById(R.id.tvTitle);
			titleView.setVisibility(View.GONE);
			messageView = (TextView) view.findViewById(R.id.tvMessage);
			messageView.setVisibility(View.GONE);

			negativeButton = (Button) view
					.findViewById(R.id.btnDialogNegetive);
			negativeButton.setVisibility(View.GONE);
			((View) negativeButton.getParent()).setVisibility(View.GONE);

			positiveButton = (Button) view
					.findViewById(R.id.btnDialogPositive);
			positiveButton.setVisibility(View.GONE);


			dialog = new Dialog(context, R.style.MyDialog);

			dialog.setContentView(view);

			// The content is 83% of the display width, truncated: a 720-pixel-wide screen gives
			// (int) 597.6 = 597 pixels.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) (display.getWidth() * 0.83), FrameLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public ExtendedDialogBuilder setTitle(String title) {
		try {
			hasTitle = true;
			// An empty title falls back to the default title string; any other value is used as
			// given.
			if ("".equals(title)) {
				titleView.setText(R.string.please_all_dlg_title);
			} else {
				titleView.setText(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public ExtendedDialogBuilder setMessage(String message) {
		try {
			hasMessage = true;
			if ("".equals(message)) {
				messageView.setText(R.string.please_all_dlg_hint);
			} else {
				messageView.setText(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Unlike the setters, this is not guarded, and it needs the Dialog created by build().
	 */
	public ExtendedDialogBuilder setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public ExtendedDialogBuilder setPositiveButton(String text,
			View.OnClickListener listener) {
		try {
			hasPositiveButton = true;
			if ("".equals(text)) {
				positiveButton.setText(R.string.dlg_ok);
			} else {
				positiveButton.setText(text);
			}
			positiveButton
					.setOnClickListener(new ExtendedDialogButtonListener(this, listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public ExtendedDialogBuilder setNegativeButton(String text,
			View.OnClickListener listener) {
		try {
			// An empty label falls back to the cancel string, and the wrapped listener dismisses
			// the dialog after the caller's listener runs.
			hasNegativeButton = true;
			if ("".equals(text)) {
				negativeButton.setText(R.string.cancel);
			} else {
				negativeButton.setText(text);
			}
			negativeButton
					.setOnClickListener(new ExtendedDialogButtonListener(this, listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Works like setNegativeButton but installs a NegativeFlagButtonListener and sets the
	 * clickable state explicitly. With isClickable false, refreshViews still shows the button, but
	 * it ignores taps.
	 */
	public ExtendedDialogBuilder setNegativeButtonWithFlag(String text,
			View.OnClickListener listener, boolean isClickable) {
		try {
			hasNegativeButton = true;
			if ("".equals(text)) {
				negativeButton.setText(R.string.cancel);
			} else {
				negativeButton.setText(text);
			}
			negativeButton
					.setOnClickListener(new NegativeFlagButtonListener(this, listener));
			// After the listener, which makes the button clickable again.
			negativeButton.setClickable(isClickable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Runs on every show(). Because it only ever sets views visible, parts shown for an earlier
	 * show() stay visible.
	 */
	private void refreshViews() {
		try {
			// 如果有标题使用标题
			// 如果都没有，使用默认标题
			if (!hasTitle && !hasMessage) {
				titleView.setText(R.string.Prompt);
				titleView.setVisibility(View.VISIBLE);
			}
			if (hasTitle) {
				titleView.setVisibility(View.VISIBLE);
			}
			if (hasMessage) {
				messageView.setVisibility(View.VISIBLE);
			}

			// With no button configured, the positive button gets the default OK text, the single
			// background and a listener that only dismisses the dialog.
			if (!hasPositiveButton && !hasNegativeButton) {
				positiveButton.setText(R.string.dlg_ok);
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton
						.setBackgroundResource(R.drawable.alertdialog_single_selector);
				positiveButton
						.setOnClickListener(new ExtendedDismissButtonListener(this));
			}

			// With both buttons, the negative button and its container appear with the left-hand
			// background, and the positive button keeps the single background.
			if (hasPositiveButton && hasNegativeButton) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton
						.setBackgroundResource(R.drawable.alertdialog_single_selector);
				negativeButton.setVisibility(View.VISIBLE);
				((View) negativeButton.getParent())
						.setVisibility(View.VISIBLE);
				negativeButton
						.setBackgroundResource(R.drawable.alertdialog_left_selector);
			}

			if (hasPositiveButton && !hasNegativeButton) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton
						.setBackgroundResource(R.drawable.alertdialog_single_selector);
			}

			// With only a negative button, its container must also be made visible, because
			// build() hid it.
			if (!hasPositiveButton && hasNegativeButton) {
				((View) negativeButton.getParent())
						.setVisibility(View.VISIBLE);
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton
						.setBackgroundResource(R.drawable.alertdialog_left_selector);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		try {
			refreshViews();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like isShowing, this calls the dialog directly and throws if build() has not created it.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
