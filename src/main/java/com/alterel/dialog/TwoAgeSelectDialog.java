/*
 * Age-range picker: supplies both wheels of TwoWheelDialog with one ascending list spanning
 * AgeSelectDialog.MIN_AGE to MAX_AGE, and passes title, initial "min-max" content and button text
 * through the argument bundle.
 */
package com.alterel.dialog;

import java.util.List;

/**
 * 年龄范围选择对话框: 最小和最大年龄都在 18 到 99 岁之间, content 如 "20-30"
 */
public class TwoAgeSelectDialog extends TwoWheelDialog {

	public static TwoAgeSelectDialog newInstance(String title, String content, String positiveButtonText,
												 boolean cancelable, OnTwoWheelDialogClickListener listener) {
		TwoAgeSelectDialog dialog = new TwoAgeSelectDialog();
		// The listener is a plain field rather than part of the bundle, so a dialog rebuilt by the
		// system from its arguments has no listener.
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable));
		return dialog;
	}

	@Override
	protected List<String> getWheelValues() {
		return OneWheelDialog.range(AgeSelectDialog.MIN_AGE, AgeSelectDialog.MAX_AGE, false);
	}
}
