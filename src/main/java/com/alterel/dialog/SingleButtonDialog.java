/*
 * Shows a title, a text body and one button that forwards its click to the listener held in a
 * field.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.TextView;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

/**
 * 单按钮对话框: 标题、内容和一个确定按钮
 */
public class SingleButtonDialog extends BaseDialogFragment {
	/**
	 * Package-private and set only by newInstance.
	 */
	OnSingleDialogClickListener mOnDialogClickListener;

	/** 监听器不放进 arguments, 重建后的对话框没有监听器 */
	public static SingleButtonDialog newInstance(String title, String content, String positiveButtonText,
												 boolean cancelable, OnSingleDialogClickListener listener) {
		SingleButtonDialog dialog = new SingleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_single_button;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		TextView content = contentView.findViewById(R.id.dialog_two_btn_content);
		// Null content leaves the body empty.
		content.setText(getDialogContent());
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onPositiveClick(view);
				}
			}
		});
	}
}
