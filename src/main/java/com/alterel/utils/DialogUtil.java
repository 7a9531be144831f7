package com.alterel.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.alterel.dialog.AgeSelectDialog;
import com.alterel.dialog.CheckBoxDoubleButtonDialog;
import com.alterel.dialog.DateSelectDialog;
import com.alterel.dialog.DoubleButtonDialog;
import com.alterel.dialog.EditDoubleButtonDialog;
import com.alterel.dialog.ListDoubleButtonDialog;
import com.alterel.dialog.OnCheckBoxDoubleDialogClickListener;
import com.alterel.dialog.OnDoubleDialogClickListener;
import com.alterel.dialog.OnEditDoubleDialogClickListener;
import com.alterel.dialog.OnListDoubleDialogClickListener;
import com.alterel.dialog.OnSingleDialogClickListener;
import com.alterel.dialog.OneWheelDialog;
import com.alterel.dialog.SingleButtonDialog;
import com.alterel.dialog.SingleWheelDialog;
import com.alterel.dialog.ThreeWheelDialog;
import com.alterel.dialog.TwoAgeSelectDialog;
import com.alterel.dialog.TwoWheelDialog;
import com.alterel.dialog.XiYiSingleButtonDialog;
import com.amoren.online.R;

import java.util.List;

/**
 * Static helpers that build a dialog fragment and show it at once. Nothing is returned, so callers
 * get no handle to the fragment dialogs.
 */
public class DialogUtil {

	/**
	 * These are the fragment tags passed to show(). One tag is shared by several dialog types, so
	 * a lookup by tag cannot tell which of them was added.
	 */
	private static final String TAG_DOUBLE_BUTTON = "doubleBtnDialog";
	private static final String TAG_SINGLE_BUTTON = "singleBtnDialog";
	private static final String TAG_AGE_SELECT = "ageSelectDialog";
	private static final String TAG_DATE_SELECT = "dateSelectDialog";
	private static final String TAG_TWO_AGE_SELECT = "twoAgeSelectDialog"; 


	/**
	 * 多选确认对话框
	 * 
	 * @param manager
	 * @param title
	 * @param positive
	 * @param negative
	 * @param cancel
	 * @param item
	 * @param listener
	 */
	public static void showCheckBoxDoubleBtnDialog(FragmentManager manager, String title, String positive, String negative, boolean cancel, List<String> item, OnCheckBoxDoubleDialogClickListener listener) {
		DialogFragment dialog = CheckBoxDoubleButtonDialog.newInstance(title, positive, negative, cancel, item, listener);
		// show() commits a fragment transaction, so the manager must still be in a state that
		// allows commits.
		dialog.show(manager, TAG_DOUBLE_BUTTON);
	}



	/**
	 * 双选确认对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param negative
	 * @param cancel
	 * @param listener
	 */
	public static void showDoubleBtnDialog(FragmentManager manager, String title, String content, String positive, String negative, boolean cancel, OnDoubleDialogClickListener listener) {
		DialogFragment dialog = DoubleButtonDialog.newInstance(title, content, positive, negative, cancel, listener);		
		dialog.show(manager, TAG_DOUBLE_BUTTON);
	}

	/**
	 * 双选可输入对话框
	 *
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param negative
	 * @param cancel
	 * @param listener
	 */
	public static void showEditDoubleBtnDialog(FragmentManager manager, String title, String content, String positive, String negative, boolean cancel, OnEditDoubleDialogClickListener listener) {
		DialogFragment dialog = EditDoubleButtonDialog.newInstance(title, content, positive, negative, cancel, listener);
		dialog.show(manager, TAG_DOUBLE_BUTTON);
	}


	/**
	 * 多选确认对话框
	 *
	 * @param manager
	 * @param title
	 * @param positive
	 * @param negative
	 * @param cancel
	 * @param item
	 * @param listener
	 */
	public static void showListDoubleBtnDialog(FragmentManager manager, String title, String positive, String negative, boolean cancel, List<String> item, OnListDoubleDialogClickListener listener) {
		DialogFragment dialog = ListDoubleButtonDialog.newInstance(title, positive, negative, cancel, item, listener);
		dialog.show(manager, TAG_DOUBLE_BUTTON);
	}


	/**
	 * 列表对话框
	 *
	 * @param manager
	 * @param title
	 * @param positive
	 * @param negative
	 * @param cancel
	 * @param item
	 * @param listener
	 */
	public static void showListDialog(FragmentManager manager, String title, String positive, String negative, boolean cancel, List<String> item, OnListDoubleDialogClickListener listener) {
		DialogFragment dialog = ListDialog.newInstance(title, positive, negative, cancel, item, listener);
		// The list dialog uses the same tag as the two-button dialogs.
		dialog.show(manager, TAG_DOUBLE_BUTTON);
	}


	/**
	 * 单选确认对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showXiYiSingleBtnDialog(FragmentManager manager, String title, String content, String positive, boolean cancel, OnSingleDialogClickListener listener) {
		DialogFragment dialog = XiYiSingleButtonDialog.newInstance(title, content, positive, cancel, listener);
		dialog.show(manager, TAG_SINGLE_BUTTON);
	}
	
	/**
	 * 单选确认对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showSingleBtnDialog(FragmentManager manager, String title, String content, String positive, boolean cancel, OnSingleDialogClickListener listener) {
		DialogFragment dialog = SingleButtonDialog.newInstance(title, content, positive, cancel, listener);
		dialog.show(manager, TAG_SINGLE_BUTTON);
	}

	/**
	 * 单选项的选择对话框
	 * @param manager
	 * @param list
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showSingleWheelDialog(FragmentManager manager, List<String> list, String title, String content, String positive, boolean cancel, OneWheelDialog.OnOneWheelDialogClickListener listener) {
		DialogFragment dialog = SingleWheelDialog.newInstance(list, title, content, positive, cancel, listener);
		// The wheel dialog reuses the age-select tag, so it shares that tag with the age dialog.
		dialog.show(manager, TAG_AGE_SELECT);
	}
	
	
	/**
	 * 年龄选择对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showAgeSelectDialog(FragmentManager manager, String title, String content, String positive, boolean cancel, OneWheelDialog.OnOneWheelDialogClickListener listener) {
		DialogFragment dialog = AgeSelectDialog.newInstance(title, content, positive, cancel, listener);
		dialog.show(manager, TAG_AGE_SELECT);
	}

	/**
	 * 生日选择对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showDateSelectDialog(FragmentManager manager, String title, String content, String positive, boolean cancel, ThreeWheelDialog.OnThreeWheelDialogClickListener listener) {
		DialogFragment dialog = DateSelectDialog.newInstance(title, content, positive, cancel, listener);
		dialog.show(manager, TAG_DATE_SELECT);
	}


	/**
	 * 两个年龄选择对话框
	 * 
	 * @param manager
	 * @param title
	 * @param content
	 * @param positive
	 * @param cancel
	 * @param listener
	 */
	public static void showTwoAgeSelectDialog(FragmentManager manager, String title, String content, String positive, boolean cancel, TwoWheelDialog.OnTwoWheelDialogClickListener listener) {

		DialogFragment dialog = TwoAgeSelectDialog.newInstance(title, content, positive, cancel, listener);
		dialog.show(manager, TAG_TWO_AGE_SELECT);
	}



	/**
	 * 加载对话框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context) {
		// By default the loading dialog cannot be dismissed by the user, so the caller must
		// dismiss the returned dialog.
		return showLoadingDialog(context, false);
	}
	
	/**
	 * 加载对话框
	 * 
	 * @param context
	 * @param cancel
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context, boolean cancel) {
		// Shows the dialog immediately and returns it so the caller can dismiss it when the work
		// finishes. The cancel flag governs both the back key and taps outside.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
		ImageView loading = view.findViewById(R.id.loading_imageview);
		// The pivot is at 0.5 of the view's own width and height, so the image spins around its
		// center.
		RotateAnimation animation = new RotateAnimation(0.0f, +360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// One full turn takes 1500 ms. The decelerate interpolator applies to every repeat, so
		// each turn starts fast, slows toward 360 degrees, then starts over.
		animation.setDuration(1500);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		loading.startAnimation(animation);
		// Theme_Panel gives a window with no decoration, and the MATCH_PARENT params make the
		// loading layout fill it.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Panel);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The same flag drives both settings, so back-key and outside-touch dismissal are always
		// allowed or blocked together.
		dialog.setCancelable(cancel);
		dialog.setCanceledOnTouchOutside(cancel);
		dialog.show();
		return dialog;
	}

}
