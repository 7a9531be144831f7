/*
 * Supplies the wheels of ThreeWheelDialog for a birth date: years from MIN_YEAR to the current
 * year, months "01" to "12", and the days of the chosen year and month.
 */
package com.alterel.dialog;

import java.util.Calendar;
import java.util.List;

/**
 * 生日选择对话框: 1940 年到今年, 月和日补零到两位; content 如 "1999-05-20"
 */
public class DateSelectDialog extends ThreeWheelDialog {
	private static final int MIN_YEAR = 1940;

	public static DateSelectDialog newInstance(String title, String content, String positiveButtonText,
											   boolean cancelable, OnThreeWheelDialogClickListener listener) {
		DateSelectDialog dialog = new DateSelectDialog();
		dialog.mOnDialogClickListener = listener;
		dialog.setArguments(getDialogBundle(title, content, positiveButtonText, null, cancelable));
		return dialog;
	}

	@Override
	protected List<String> getFirstValues() {
		return OneWheelDialog.range(MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR), false);
	}

	@Override
	protected List<String> getSecondValues() {
		return OneWheelDialog.range(1, 12, true);
	}

	@Override
	protected List<String> getThirdValues(String year, String month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields and day 1 keeps the date valid, so
		// getActualMaximum measures only the chosen month.
		calendar.clear();
		// Calendar months start at 0, so month "02" parses to 2 and becomes 1; February then
		// yields 28 days, or 29 in a leap year.
		calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
		return OneWheelDialog.range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), true);
	}
}
