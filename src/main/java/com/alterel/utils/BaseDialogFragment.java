/*
 * Base for the app's dialogs. Factories pack title, content, button texts, the cancelable flag and
 * optional items into the argument bundle, and the getters read them back, giving null when no
 * arguments exist. onCreateDialog builds an untitled Dialog, inflates the subclass layout and lets
 * the subclass fill it through setDialogContentView before setting it as content. Subclasses call
 * initTitle and initButton from there to wire the shared views.
 */
package com.alterel.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类: 标题、内容、按钮文字和能否取消放在 arguments 里, 子类提供布局并初始化其中的视图。
 */
public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * Arguments outlive fragment recreation, so any value a dialog must restore goes into the
	 * bundle under one of these keys.
	 */
	private static final String KEY_TITLE = "dialog_title";
	private static final String KEY_CONTENT = "dialog_content";
	private static final String KEY_POSITIVE = "dialog_positive";
	private static final String KEY_NEGATIVE = "dialog_negative";
	private static final String KEY_CANCELABLE = "dialog_cancelable";
	private static final String KEY_ITEMS = "dialog_items";

	/**
	 * Every slot is written, even a null one, so a getter returns null for any text the caller
	 * left out.
	 */
	public static Bundle getDialogBundle(String title, String content, String positive, String negative, boolean cancelable) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_CONTENT, content);
		bundle.putString(KEY_POSITIVE, positive);
		bundle.putString(KEY_NEGATIVE, negative);
		bundle.putBoolean(KEY_CANCELABLE, cancelable);
		return bundle;
	}

	/** 带选项列表的 arguments: 列表放进 arguments, 重建后仍在; 监听器不在 */
	public static Bundle getDialogBundle(String title, String content, String positive, String negative, boolean cancelable,
										 List<String> items) {
		Bundle bundle = getDialogBundle(title, content, positive, negative, cancelable);
		// A null list is stored as empty, and a given list is copied into a new ArrayList, so
		// later changes to the caller's list do not reach the dialog.
		bundle.putStringArrayList(KEY_ITEMS, items == null ? new ArrayList<String>() : new ArrayList<>(items));
		return bundle;
	}

	public List<String> getDialogItems() {
		// Requires arguments to be set; returns null when the bundle came from the overload that
		// stores no items.
		return getArguments().getStringArrayList(KEY_ITEMS);
	}

	public String getDialogTitle() {
		return getArgument(KEY_TITLE);
	}

	public String getDialogContent() {
		return getArgument(KEY_CONTENT);
	}

	public String getDialogPositive() {
		return getArgument(KEY_POSITIVE);
	}

	public String getDialogNegative() {
		return getArgument(KEY_NEGATIVE);
	}

	private String getArgument(String key) {
		// No arguments and a key never stored both give null, so callers handle an empty slot the
		// same way in either case.
		return getArguments() == null ? null : getArguments().getString(key);
	}

	/** 对话框的布局 */
	protected abstract int getLayoutResId();

	/** 初始化布局中的视图 */
	protected abstract void setDialogContentView(View contentView);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getTheme returns the style chosen through setStyle, so a subclass style takes effect
		// here.
		Dialog dialog = new Dialog(getActivity(), getTheme());
		// 不要系统标题栏, 标题由布局自己显示; 必须在 setContentView 之前请求
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflating with the dialog's context applies its theme; with a null parent, layout
		// attributes on the root tag are not applied.
		View view = LayoutInflater.from(dialog.getContext()).inflate(getLayoutResId(), null);
		// Views are filled before setContentView, so subclasses must look them up through
		// contentView rather than through the dialog.
		setDialogContentView(view);
		dialog.setContentView(view);
		// Defaults to cancelable when there are no arguments or the flag is absent.
		boolean cancelable = getArguments() == null || getArguments().getBoolean(KEY_CANCELABLE, true);
		// 同一个开关控制返回键和点击外部
		setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}

	/** 标题为空时隐藏标题(及分隔线, 如果布局有) */
	protected void initTitle(View contentView) {
		// Looked up by shared ids: every layout using this needs the title view, or setText fails,
		// while the divider may be missing.
		TextView title = contentView.findViewById(R.id.dialog_two_btn_title);
		View divider = contentView.findViewById(R.id.dialog_two_btn_divider);
		String titleStr = getDialogTitle();
		// A null or empty title hides both the title and the divider.
		int visibility = TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE;
		title.setText(titleStr);
		title.setVisibility(visibility);
		if (divider != null) {
			divider.setVisibility(visibility);
		}
	}

	/** 按钮文字为空时保留布局里的文字; 点击时先执行 action(通知监听器), 再关闭对话框 */
	protected Button initButton(View contentView, int id, String text, final View.OnClickListener action) {
		// The id must exist in contentView, or the calls below fail on a null button.
		Button button = contentView.findViewById(id);
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// action runs first and then dismiss, so the listener is always notified before
				// the dialog closes; action is called unchecked and must not be null.
				action.onClick(view);
				dismiss();
			}
		});
		return button;
	}
}
