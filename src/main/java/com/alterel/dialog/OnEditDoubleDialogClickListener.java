/*
 * Receives EditDoubleButtonDialog's clicks, the positive one with the field's text at click time.
 */
package com.alterel.dialog;

import android.view.View;

/**
 * 输入对话框的点击监听: 确定时回传输入的文字
 */
public interface OnEditDoubleDialogClickListener {
	void onPositiveClick(View v, String text);

	void onNegativeClick(View v);
}
