/*
 * Shows a title, a list of the argument items and two buttons. Tapping a row hands that row's
 * string to onItemClick and then dismisses the dialog. The positive and negative buttons only
 * report their clicks and carry no selection.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

import java.util.List;

/**
 * 列表选择对话框: 点击某一项时回传该项并关闭, 另有确定和取消按钮
 */
public class ListDoubleButtonDialog extends BaseDialogFragment {
	private OnListDoubleDialogClickListener mOnDialogClickListener;

	public static ListDoubleButtonDialog newInstance(String title, String positiveButtonText, String negativeButtonText,
													 boolean cancelable, List<String> list, OnListDoubleDialogClickListener listener) {
		ListDoubleButtonDialog dialog = new ListDoubleButtonDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, null, positiveButtonText, negativeButtonText, cancelable, list));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_list_double_button;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		final List<String> items = getDialogItems();
		ListView listView = contentView.findViewById(R.id.dialog_two_btn_content);
		// The adapter is backed by the same items list, so a row's position indexes items
		// directly.
		listView.setAdapter(new ArrayAdapter<>(contentView.getContext(), R.layout.item_text, R.id.item_text, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnDialogClickListener != null) {
					// For items [Small, Large], a tap on the second row passes "Large".
					mOnDialogClickListener.onItemClick(view, items.get(position));
				}
				// Dismisses after every row tap, whether or not a listener is set.
				dismiss();
			}
		});
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onPositiveClick(view);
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
