/*
 * Builds a padded vertical dialog with a message and a row of one or two equal-width buttons. The
 * Builder setters only record values, and each create() call turns them into a new dialog. A
 * button click reports its index and the dialog to the listener, or dismisses the dialog when no
 * listener was set.
 */
package com.lorvato.leadtour.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一个或两个按钮的提示框；监听收到的 which：左按钮 0，右按钮 1
 */
public class OneTwoBtnDialog extends Dialog {

	public OneTwoBtnDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String content;
		/**
		 * Defaults to one button: any value above 1 adds the right button, and 1 or less shows
		 * only the left one.
		 */
		private int btnNum = 1;
		private String btnLeftText;
		private String btnRightText;
		private DialogInterface.OnClickListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder showbtnnum(int num) {
			this.btnNum = num;
			return this;
		}

		public Builder setBtnlefttext(String text) {
			this.btnLeftText = text;
			return this;
		}

		public Builder setBtnrighttext(String text) {
			this.btnRightText = text;
			return this;
		}

		public Builder setListener(DialogInterface.OnClickListener listener) {
			this.listener = listener;
			return this;
		}

		public OneTwoBtnDialog create() {
			final OneTwoBtnDialog dialog = new OneTwoBtnDialog(context);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			// Converts 16 density-independent pixels to device pixels, for example 32 on a
			// density-2 screen.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			root.setPadding(pad, pad, pad, pad);
			TextView text = new TextView(context);
			text.setText(content);
			root.addView(text);
			LinearLayout buttons = new LinearLayout(context);
			root.addView(buttons);
			// Zero width with weight 1 makes the buttons split the row evenly.
			buttons.addView(button(dialog, btnLeftText, 0), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			if (btnNum > 1) {
				buttons.addView(button(dialog, btnRightText, 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final OneTwoBtnDialog dialog, String text, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so whichever listener is set when
					// the click happens is used; when a listener is present, closing the dialog is
					// left to it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
