/*
 * Sets up three NumberPickers. The first two get fixed lists, and the third gets a list rebuilt
 * from the first two's current values whenever either of them changes. The positive button returns
 * the three selected strings.
 */
package com.alterel.dialog;

import android.view.View;
import android.widget.NumberPicker;

import com.alterel.utils.BaseDialogFragment;
import com.amoren.online.R;

import java.util.List;

/**
 * 三滚轮(年、月、日)选择对话框: 子类提供前两个滚轮的值, 第三个滚轮的值随前两个的选择变化。
 * content 为初始值, 如 "1999-05-20"。
 */
public abstract class ThreeWheelDialog extends BaseDialogFragment {

	public interface OnThreeWheelDialogClickListener {
		void onPositiveClick(View v, String year, String month, String day);
	}

	OnThreeWheelDialogClickListener mOnDialogClickListener;
	/**
	 * Kept in a field because the change listener replaces it, and the click handler must index
	 * the list now shown on the third wheel.
	 */
	private List<String> mThirdValues;

	protected abstract List<String> getFirstValues();

	protected abstract List<String> getSecondValues();

	/** 第三个滚轮的值, 取决于前两个滚轮选中的值(如某年某月的天数) */
	protected abstract List<String> getThirdValues(String first, String second);

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_three_wheel;
	}

	@Override
	protected void setDialogContentView(View contentView) {
		initTitle(contentView);
		final List<String> firstValues = getFirstValues();
		final List<String> secondValues = getSecondValues();
		final NumberPicker first = contentView.findViewById(R.id.dialog_wheel_first);
		final NumberPicker second = contentView.findViewById(R.id.dialog_wheel_second);
		final NumberPicker third = contentView.findViewById(R.id.dialog_wheel_third);
		String content = getDialogContent();
		String[] selected = content == null ? new String[0] : content.split("-");
		// Content split on '-' must give exactly three parts; otherwise every wheel keeps its
		// current index.
		boolean hasSelected = selected.length == 3;
		OneWheelDialog.setWheelValues(first, firstValues, hasSelected ? selected[0] : null);
		// Parts must match the list text exactly: an unpadded month "5" is not in "01".."12", so
		// the month wheel keeps its current index.
		OneWheelDialog.setWheelValues(second, secondValues, hasSelected ? selected[1] : null);
		// The day list depends on the selected year and month, so it is computed only after those
		// two wheels are set.
		mThirdValues = getThirdValues(OneWheelDialog.getWheelValue(first, firstValues), OneWheelDialog.getWheelValue(second, secondValues));
		OneWheelDialog.setWheelValues(third, mThirdValues, hasSelected ? selected[2] : null);
		NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// 第三个滚轮保留原位置, 超出新范围时取最后一个(如 31 日换到 2 月变成 28 或 29 日)
				mThirdValues = getThirdValues(OneWheelDialog.getWheelValue(first, firstValues), OneWheelDialog.getWheelValue(second, secondValues));
				OneWheelDialog.setWheelValues(third, mThirdValues, null);
			}
		};
		// Only the first two wheels listen; changing the day never rebuilds anything.
		first.setOnValueChangedListener(update);
		second.setOnValueChangedListener(update);
		initButton(contentView, R.id.dialog_two_btn_sure, getDialogPositive(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnDialogClickListener != null) {
					// The day is read through mThirdValues, the list now shown on the third wheel,
					// so the index and the list agree.
					mOnDialogClickListener.onPositiveClick(view, OneWheelDialog.getWheelValue(first, firstValues),
							OneWheelDialog.getWheelValue(second, secondValues), OneWheelDialog.getWheelValue(third, mThirdValues));
				}
			}
		});
	}
}
