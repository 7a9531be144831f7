/*
 * Puts the caller's list into the arguments and returns it from getWheelValues, so the wheel shows
 * exactly those strings and content selects one of them.
 */
package com.alterel.dialog;

import java.util.List;

/**
 * 单滚轮选择对话框, 滚轮上是调用者给的列表
 */
public class SingleWheelDialog extends OneWheelDialog {

	public static SingleWheelDialog newInstance(List<String> list, String title, String content, String positiveButtonText,
												boolean cancelable, OnOneWheelDialogClickListener listener) {
		SingleWheelDialog dialog = new SingleWheelDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable, list));
		return dialog;
	}

	@Override
	protected List<String> getWheelValues() {
		return getDialogItems();
	}
}
