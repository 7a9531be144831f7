/*
 * Shows a title, an EditText pre-filled from content, and two buttons. The positive button passes
 * the field's current text to the listener, and the negative one only reports the click.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.EditText;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

/**
 * 输入对话框: 输入框预先填入 content, 确定时回传输入的文字
 */
public class EditDoubleButtonDialog extends BaseDialogFragment {
	private OnEditDoubleDialogClickListener mOnDialogClickListener;

	public static EditDoubleButtonDialog newInstance(String title, String content, String positiveButtonText,
													 String negativeButtonText, boolean cancelable, OnEditDoubleDialogClickListener listener) {
		EditDoubleButtonDialog dialog = new EditDoubleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, negativeButtonText, cancelable));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_edit_double_button;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		final EditText edit = contentView.findViewById(R.id.dialog_two_btn_content);
		String content = getDialogContent();
		// With null content the field starts empty.
		if (content != null) {
			edit.setText(content);
			// Moves the cursor to the end of the pre-filled text so typing appends; with content
			// "abc" the cursor sits at 3.
			edit.setSelection(content.length());
		}
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					// The text is read at click time and is never null, though it may be empty.
					mOnDialogClickListener.onPositiveClick(view, edit.getText().toString());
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
