/*
 * Fills a one-wheel picker with ages from MIN_AGE to MAX_AGE inclusive, 82 entries; content "26"
 * is found at index 8 and selected.
 */
package com.alterel.dialog;

import java.util.List;

/**
 * 年龄选择对话框: 18 到 99 岁, content 为当前年龄, 如 "26"
 */
public class AgeSelectDialog extends OneWheelDialog {
	public static final int MIN_AGE = 18;
	public static final int MAX_AGE = 99;

	public static AgeSelectDialog newInstance(String title, String content, String positiveButtonText,
											  boolean cancelable, OnOneWheelDialogClickListener listener) {
		AgeSelectDialog dialog = new AgeSelectDialog();
		// Set straight on the package-private field of OneWheelDialog, which reads it when the
		// positive button is pressed.
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable));
		return dialog;
	}

	@Override
	protected List<String> getWheelValues() {
		return range(MIN_AGE, MAX_AGE, false);
	}
}
