package com.alterel.dialog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 单滚轮选择对话框, 滚轮上是调用者给的列表
 */
public class SingleWheelDialog extends OneWheelDialog {
	private static final String KEY_ITEMS = "dialog_items";

	/** 列表放进 arguments, 重建后仍在; 监听器不在 */
	public static SingleWheelDialog newInstance(List<String> list, String title, String content, String positiveButtonText,
												boolean cancelable, OnOneWheelDialogClickListener listener) {
		SingleWheelDialog dialog = new SingleWheelDialog();
		dialog.mOnDialogClickListener = listener;
		Bundle bundle = getDialogBundle(title, content, positiveButtonText, null, cancelable);
		bundle.putStringArrayList(KEY_ITEMS, list == null ? new ArrayList<String>() : new ArrayList<>(list));
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	protected List<String> getWheelValues() {
		return getArguments().getStringArrayList(KEY_ITEMS);
	}
}
