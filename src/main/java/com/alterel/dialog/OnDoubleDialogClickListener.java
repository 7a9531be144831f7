/*
 * Receives the positive and negative button clicks of DoubleButtonDialog.
 */
package com.alterel.dialog;

import android.view.View;

/**
 * 双按钮对话框的点击监听
 */
public interface OnDoubleDialogClickListener {
	void onPositiveClick(View v);

	void onNegativeClick(View v);
}
