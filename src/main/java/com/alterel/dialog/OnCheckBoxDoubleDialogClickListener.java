/*
 * Receives the two button clicks of CheckBoxDoubleButtonDialog, the positive one with the checked
 * items.
 */
package com.alterel.dialog;

import android.view.View;

import java.util.List;

/**
 * 多选对话框的点击监听: 确定时按列表顺序回传选中的项
 */
public interface OnCheckBoxDoubleDialogClickListener {
	void onPositiveClick(View v, List<String> checked);

	void onNegativeClick(View v);
}
