/*
 * Shows a title, one CheckBox per item from the arguments, and two buttons. setDialogContentView
 * adds the boxes in list order. The positive button walks the container's children in that same
 * order and hands the texts of the checked boxes to the listener. The negative button only reports
 * the click.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选对话框: 每项一个 CheckBox, 确定时按列表顺序回传选中的项
 */
public class CheckBoxDoubleButtonDialog extends BaseDialogFragment {
	private OnCheckBoxDoubleDialogClickListener mOnDialogClickListener;

	public static CheckBoxDoubleButtonDialog newInstance(String title, String positiveButtonText, String negativeButtonText,
														 boolean cancelable, List<String> list, OnCheckBoxDoubleDialogClickListener listener) {
		CheckBoxDoubleButtonDialog dialog = new CheckBoxDoubleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, null, positiveButtonText, negativeButtonText, cancelable, list));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_checkbox_double_button;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		// Items are read from the arguments that newInstance stored.
		final List<String> items = getDialogItems();
		final LinearLayout container = contentView.findViewById(R.id.dialog_two_btn_content);
		for (String item : items) {
			CheckBox checkBox = new CheckBox(contentView.getContext());
			checkBox.setText(item);
			container.addView(checkBox);
		}
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener the selection is not read at all.
				if (mOnDialogClickListener != null) {
					// 第 i 个 CheckBox 对应列表第 i 项
					List<String> checked = new ArrayList<>();
					for (int i = 0; i < items.size(); i++) {
						if (((CheckBox) container.getChildAt(i)).isChecked()) {
							checked.add(items.get(i));
						}
					}
					mOnDialogClickListener.onPositiveClick(view, checked);
				}
			}
		});
		initButton(contentView, R.id.dialog_two_btn_cancel, getDialogNegative(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onNegativeClick(view);
				}
			}
		});
	}
}
