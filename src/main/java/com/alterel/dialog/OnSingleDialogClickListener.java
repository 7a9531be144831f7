/*
 * Receives the single button click of SingleButtonDialog.
 */
package com.alterel.dialog;

import android.view.View;

/**
 * 单按钮对话框的点击监听
 */
public interface OnSingleDialogClickListener {
	void onPositiveClick(View v);
}
