/*
 * Base for range pickers that put two NumberPickers over one shared ascending value list.
 * setDialogContentView fills both wheels from getWheelValues and seeds them from the "min-max"
 * content. On the positive button it reports the two picked values to the listener in ascending
 * order, and initButton then dismisses the dialog.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.NumberPicker;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

import java.util.List;

/**
 * 双滚轮(最小值和最大值)选择对话框: 两个滚轮的值相同, 由子类按从小到大的顺序提供。
 * content 为初始值, 如 "20-30"; 只有一个值时两个滚轮都选它。回传时保证 min <= max。
 */
public abstract class TwoWheelDialog extends BaseDialogFragment {

	public interface OnTwoWheelDialogClickListener {
		void onPositiveClick(View v, String min, String max);
	}

	/**
	 * Set by factory methods, not stored in arguments; when null, the positive button only
	 * dismisses.
	 */
	OnTwoWheelDialogClickListener mOnDialogClickListener;

	/** 两个滚轮上的值, 从小到大 */
	protected abstract List<String> getWheelValues();

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_two_wheel;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		// Fetched once and captured by the click handler, so the reported values come from the
		// same list that filled the wheels.
		final List<String> values = getWheelValues();
		final NumberPicker minWheel = contentView.findViewById(R.id.dialog_wheel_first);
		final NumberPicker maxWheel = contentView.findViewById(R.id.dialog_wheel_second);
		String content = getDialogContent();
		// With no content, a single null entry seeds both wheels. "20-30" splits into two parts,
		// while "25" gives one part, so index 0 and the last index both select it.
		String[] selected = content == null ? new String[]{null} : content.split("-");
		OneWheelDialog.setWheelValues(minWheel, values, selected[0]);
		OneWheelDialog.setWheelValues(maxWheel, values, selected[selected.length - 1]);
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					// 值从小到大排列, 位置靠后的值更大: min 大于 max 时交换
					int min = Math.min(minWheel.getValue(), maxWheel.getValue());
					int max = Math.max(minWheel.getValue(), maxWheel.getValue());
					// Wheel positions are used directly as indexes into values; e.g. wheels at 12
					// and 2 report values.get(2) as min and values.get(12) as max.
					mOnDialogClickListener.onPositiveClick(view, values.get(min), values.get(max));
				}
			}
		});
	}
}
