/*
 * Single-button dialog that differs from its parent only in layout; the factory stores title,
 * content, button text and cancelable flag in arguments and keeps the listener as a field.
 */
package com.alterel.dialog;

import com.amoren.online.R;

/**
 * 协议对话框: 与单按钮对话框相同, 但内容(协议文字)放在 ScrollView 中可以滚动
 */
public class XiYiSingleButtonDialog extends SingleButtonDialog {

	public static XiYiSingleButtonDialog newInstance(String title, String content, String positiveButtonText,
													 boolean cancelable, OnSingleDialogClickListener listener) {
		XiYiSingleButtonDialog dialog = new XiYiSingleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_xiyi_single_button;
	}
}
