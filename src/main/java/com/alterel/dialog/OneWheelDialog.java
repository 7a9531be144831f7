/*
 * Drives one NumberPicker whose entries come from getWheelValues. The picker's index maps back to
 * the string at that place in the list, and the positive button passes that string to the
 * listener.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.NumberPicker;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 单滚轮选择对话框: 子类提供滚轮上的值, content 为初始选中的值(为空或不在列表中时选第一个)。
 * 滚轮的公共方法也放在这里, 双滚轮和三滚轮对话框共用。
 */
public abstract class OneWheelDialog extends BaseDialogFragment {

	public interface OnOneWheelDialogClickListener {
		void onPositiveClick(View v, String value);
	}

	/**
	 * Package-private so the factories of subclasses in this package can set it.
	 */
	OnOneWheelDialogClickListener mOnDialogClickListener;

	/** 滚轮上的值 */
	protected abstract List<String> getWheelValues();

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_one_wheel;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		final List<String> values = getWheelValues();
		final NumberPicker wheel = contentView.findViewById(R.id.dialog_wheel_first);
		setWheelValues(wheel, values, getDialogContent());
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					mOnDialogClickListener.onPositiveClick(view, getWheelValue(wheel, values));
				}
			}
		});
	}

	/** 设置滚轮上的值; selected 在列表中时选中它, 否则保留原位置(超出新范围时取最后一个) */
	static void setWheelValues(NumberPicker wheel, List<String> values, String selected) {
		// 先清掉旧的显示值, 否则范围变大时会越界
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		// An empty list still yields a range of one, 0 to 0.
		wheel.setMaxValue(Math.max(values.size() - 1, 0));
		// The displayed array must cover every index from min to max, so an empty list shows one
		// blank entry.
		wheel.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
		// indexOf(null) is -1, so a null or unknown selection keeps the picker's current index.
		int index = values.indexOf(selected);
		if (index >= 0) {
			wheel.setValue(index);
		}
	}

	/** 滚轮当前选中的值, 列表为空时为 null */
	static String getWheelValue(NumberPicker wheel, List<String> values) {
		// The picker value is an index into values; with five values and value 2, this returns the
		// third string.
		return values.isEmpty() ? null : values.get(wheel.getValue());
	}

	/** from 到 to 的数字; pad 为 true 时补零到两位, 如 "05" */
	static List<String> range(int from, int to, boolean pad) {
		List<String> list = new ArrayList<>();
		for (int i = from; i <= to; i++) {
			// Locale.US keeps ASCII digits whatever the device locale. range(1, 3, true) gives
			// "01", "02", "03"; a from greater than to gives an empty list.
			list.add(pad ? String.format(Locale.US, "%02d", i) : String.valueOf(i));
		}
		return list;
	}
}
