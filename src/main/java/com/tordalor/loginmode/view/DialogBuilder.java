/*
 * Builds and shows a styled dialog with an optional message and positive button. Call build()
 * first: it inflates the layout, hides every part and creates the Dialog, and the setters only
 * fill in text, listeners and the has* flags. show() then runs refreshViews, which makes parts
 * visible according to those flags, and only after that shows the dialog. Each step catches and
 * prints its own exceptions, so a call made before build() fails silently instead of throwing.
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

public class DialogBuilder {

	private Context context;
	/**
	 * Package-visible so the button listener classes in this package can dismiss it.
	 */
	Dialog dialog;
	private LinearLayout contentLayout;
	private TextView titleView, messageView;
	private Button positiveButton, negativeButton;
	private Display display;
	/**
	 * Set by the setters and read only by refreshViews to decide which parts become visible.
	 */
	private boolean hasTitle = false, hasMessage = false, hasPositiveButton = false, hasNegativeButton = false;

	public DialogBuilder(Context context) {
		try {
			this.context = context;
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Kept so build() can size the dialog from the screen width.
			display = windowManager.getDefaultDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public DialogBuilder build() {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.view_share_progress_dialog, null);

			contentLayout = (LinearLayout) view
					.findViewById(R.id.llContentLayout);

			titleView = (TextView) view.findViewById(R.id.tvTitle);
			titleView.setVisibility(View.GONE);
			messageView = (TextView) view.findViewById(R.id.tvMessage);
			messageView.setVisibility(View.GONE);

			negativeButton = (Button) view
					.findViewById(R.id.btnDialogNegetive);
			// The negative button's container is hidden as well, so a dialog without a negative
			// button leaves no empty slot.
			negativeButton.setVisibility(View.GONE);
			((View) negativeButton.getParent()).setVisibility(View.GONE);

			positiveButton = (Button) view
					.findViewById(R.id.btnDialogPositive);
			positiveButton.setVisibility(View.GONE);


			dialog = new Dialog(context, R.style.MyDialog);

			dialog.setContentView(view);

			// The content is 83% of the display width, truncated: a 1080-pixel-wide screen gives
			// (int) 896.4 = 896 pixels, and the height wraps the content.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) (display.getWidth() * 0.83), FrameLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public DialogBuilder setMessage(String message) {
		try {
			hasMessage = true;
			// An empty string selects the default hint text; any other value, null included, is
			// passed to setText as it is.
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

	public DialogBuilder setPositiveButton(String text,
			View.OnClickListener listener) {
		try {
			hasPositiveButton = true;
			if ("".equals(text)) {
				positiveButton.setText(R.string.dlg_ok);
			} else {
				positiveButton.setText(text);
			}
			// The caller's listener is wrapped so the dialog is dismissed after that listener
			// runs.
			positiveButton
					.setOnClickListener(new DialogButtonListener(this, listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Applies the flags to the views hidden by build(). It only ever makes views visible, so on a
	 * repeated show() anything shown before stays shown.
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

			// With no button configured, the positive button appears with the default OK text and
			// a listener that only dismisses the dialog.
			if (!hasPositiveButton && !hasNegativeButton) {
				positiveButton.setText(R.string.dlg_ok);
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton
						.setBackgroundResource(R.drawable.alertdialog_single_selector);
				positiveButton
						.setOnClickListener(new DismissButtonListener(this));
			}

			// With both buttons, the negative button and its container appear and get the
			// left-hand background, while the positive button keeps the single background.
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
			// Visibility must be settled before the dialog is shown.
			refreshViews();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
