/*
 * Receives ListDoubleButtonDialog's row taps with the row text, and its two button clicks.
 */
package com.alterel.dialog;

import android.view.View;

/**
 * 列表对话框的点击监听: 点击列表项时回传该项
 */
public interface OnListDoubleDialogClickListener {
	void onItemClick(View v, String item);

	void onPositiveClick(View v);

	void onNegativeClick(View v);
}
