/*
 * Builds a dialog fragment that shows an optional title, a scrollable list of strings and two
 * buttons. setDialogContentView reads the title, button texts and items from the arguments set up
 * in newInstance. It stores the items in the list field and binds the inner MessageAdapter to that
 * field. A tap on either button or on any row reports to the listener when one is set, then
 * dismisses the dialog.
 */
package com.alterel.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.dialog.OnListDoubleDialogClickListener;
import com.amoren.online.R;

import java.util.List;

/**
 * 列表对话框
 */
public class ListDialog extends BaseDialogFragment {
	private OnListDoubleDialogClickListener mOnDialogClickListener;
	/**
	 * Filled in setDialogContentView and read by MessageAdapter and the row click handler, so it
	 * stays null until the view is built.
	 */
	private List<String> list ;

	/**
	 * The texts and the list go into the arguments bundle. The listener is a plain field outside
	 * it, so an instance rebuilt from saved state has none. Content is null because the list
	 * takes its place.
	 */
	public static ListDialog newInstance(String title, String positiveButtonText,
										 String negativeButtonText, boolean cancelable, List<String> list,OnListDoubleDialogClickListener listener) {
		ListDialog dialog = new ListDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, null, positiveButtonText, negativeButtonText, cancelable, list));
		return dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_list;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		TextView title = contentView.findViewById(R.id.dialog_two_btn_title);
		View divider = contentView.findViewById(R.id.dialog_two_btn_divider);
		ListView listview = contentView.findViewById(R.id.dialog_two_btn_content);
		Button sure = contentView.findViewById(R.id.dialog_two_btn_sure);
		Button cancel = contentView.findViewById(R.id.dialog_two_btn_cancel);
		// Must run before setAdapter below, because the adapter reads this field for its count and
		// its rows.
		list = getDialogItems();
		String titleStr = getDialogTitle();
		// A null or empty title hides the title and its divider together, so no stray line shows
		// above the list.
		if (!TextUtils.isEmpty(titleStr)) {
			title.setText(titleStr);
			title.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		String positive = getDialogPositive();
		// An empty text leaves the button's label from the layout in place; the negative button
		// below follows the same rule.
		if (!TextUtils.isEmpty(positive)) {
			sure.setText(positive);
		}
		String negative = getDialogNegative();
		if (!TextUtils.isEmpty(negative)) {
			cancel.setText(negative);
		}
		listview.setAdapter(new MessageAdapter());
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onPositiveClick(view);
				}
				// Dismissal follows the callback and also runs when no listener is set, so every
				// button press closes the dialog.
				dismiss();
			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onNegativeClick(view);
				}
				dismiss();
			}

		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnDialogClickListener != null) {
					// The listener receives the row's string rather than its index, looked up by
					// the clicked position in the same list the adapter shows.
					mOnDialogClickListener.onItemClick(view,list.get(position));
				}
				dismiss();
			}

		});
	}

	public class MessageAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must rely on the position or the string, not the
			// id.
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder item;
			// A fresh row inflates item_text and stores its holder as the view's tag. A recycled
			// row takes the holder back from the tag, and only its text is replaced.
			if (convertView == null) {
				item = new ViewHolder();

				convertView = View.inflate(getActivity(),
						R.layout.item_text, null);

				item.item_text = convertView
						.findViewById(R.id.item_text);


				convertView.setTag(item);

			} else {
				item = (ViewHolder) convertView.getTag();
			}

			item.item_text.setText(list.get(position));

			return convertView;
		}

		public class ViewHolder {
			/** 显示文本 */
			public TextView item_text;
		}
	}
}
