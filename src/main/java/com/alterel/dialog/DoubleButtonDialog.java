/*
 * Shows a title, a text body and two buttons, each forwarding its click to the listener set in
 * newInstance. Title, content and button texts travel in the arguments bundle, while the listener
 * is only held in a field.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.TextView;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

/**
 * 双按钮对话框: 标题、内容、确定和取消
 */
public class DoubleButtonDialog extends BaseDialogFragment {
	private OnDoubleDialogClickListener mOnDialogClickListener;

	public static DoubleButtonDialog newInstance(String title, String content, String positiveButtonText,
												 String negativeButtonText, boolean cancelable, OnDoubleDialogClickListener listener) {
		DoubleButtonDialog dialog = new DoubleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, negativeButtonText, cancelable));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_double_button;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		TextView content = contentView.findViewById(R.id.dialog_two_btn_content);
		// Null content leaves the body empty, since TextView shows null text as empty.
		content.setText(getDialogContent());
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener the click is not passed on from here.
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onPositiveClick(view);
				}
			}
		});
		initButton(contentView, R.id.dialog_two_btn_cancel, getDialogNegative(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onNegativeClick(view);
				}
			}
		});
	}
}
