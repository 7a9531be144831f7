/*
 * Shows each DialogUtil dialog in a Robolectric FragmentActivity, finds its views by fragment tag
 * and view id, and clicks them. Every listener call is recorded in got, so one ordered list at the
 * end proves which callbacks fired and in what order. Dialog fragments attach asynchronously, so
 * view settles before the lookup and click settles again afterwards. click then requires the tag
 * to be free, which proves the button dismissed the dialog. Several dialog kinds share one tag, so
 * a test shows the next dialog only after the previous one is gone.
 */
package com.alterel.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alterel.AppTestBase;
import com.alterel.dialog.OnCheckBoxDoubleDialogClickListener;
import com.alterel.dialog.OnDoubleDialogClickListener;
import com.alterel.dialog.OnEditDoubleDialogClickListener;
import com.alterel.dialog.OnListDoubleDialogClickListener;
import com.alterel.dialog.OnSingleDialogClickListener;
import com.alterel.dialog.OneWheelDialog;
import com.alterel.dialog.ThreeWheelDialog;
import com.alterel.dialog.TwoWheelDialog;
import com.amoren.online.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogUtilTest extends AppTestBase {

    /**
     * Rebuilt before each test, so a dialog left open by one test never shows up in the next.
     */
    private FragmentActivity host;
    private final List<String> got = new ArrayList<String>();

    @Before
    public void setUpHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Waits 100 ms first, so a just-shown dialog fragment is attached before inDialog searches it.
     */
    private View view(String tag, int id) throws Exception {
        settle(100);
        return inDialog(host, tag, id);
    }

    /**
     * Clicks, waits for the dismissal, and then fails if a fragment still holds the tag.
     */
    private void click(String tag, int id) throws Exception {
        view(tag, id).performClick();
        settle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private OnListDoubleDialogClickListener listListener() {
        return new OnListDoubleDialogClickListener() {
            public void onItemClick(View view, String item) {
                got.add("item " + item);
            }

            public void onPositiveClick(View view) {
                got.add("positive");
            }

            public void onNegativeClick(View view) {
                got.add("negative");
            }
        };
    }

    @Test
    public void buttonDialogsShowTheirTextsAndHandBackTheClick() throws Exception {
        OnDoubleDialogClickListener listener = new OnDoubleDialogClickListener() {
            public void onPositiveClick(View v) {
                got.add("positive");
            }

            public void onNegativeClick(View v) {
                got.add("negative");
            }
        };
        // The content and confirm texts land in their views; with a null cancel text the cancel
        // button still works and records "negative".
        DialogUtil.showDoubleBtnDialog(host.getSupportFragmentManager(), "Title", "Sure?", "Yes", null, true, listener);
        assertEquals("Sure?", ((TextView) view("doubleBtnDialog", R.id.dialog_two_btn_content)).getText().toString());
        assertEquals("Yes", ((TextView) view("doubleBtnDialog", R.id.dialog_two_btn_sure)).getText().toString());
        click("doubleBtnDialog", R.id.dialog_two_btn_cancel);
        // With a null title, the title view is set to GONE instead of being shown empty.
        DialogUtil.showDoubleBtnDialog(host.getSupportFragmentManager(), null, "Sure?", null, null, true, listener);
        assertEquals(View.GONE, view("doubleBtnDialog", R.id.dialog_two_btn_title).getVisibility());
        click("doubleBtnDialog", R.id.dialog_two_btn_sure);

        OnSingleDialogClickListener single = new OnSingleDialogClickListener() {
            public void onPositiveClick(View v) {
                got.add("single");
            }
        };
        DialogUtil.showSingleBtnDialog(host.getSupportFragmentManager(), "T", "Text", "OK", true, single);
        click("singleBtnDialog", R.id.dialog_two_btn_sure);
        // Passing false makes the fragment non-cancelable, and it reuses the singleBtnDialog tag.
        DialogUtil.showXiYiSingleBtnDialog(host.getSupportFragmentManager(), "T", "Agreement", "Agree", false, single);
        settle(100);
        assertFalse(((android.support.v4.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag("singleBtnDialog")).isCancelable());
        click("singleBtnDialog", R.id.dialog_two_btn_sure);
        // The order proves that each button reached its own callback exactly once.
        assertEquals(Arrays.asList("negative", "positive", "single", "single"), got);
    }

    @Test
    public void listAndEditDialogsHandBackTheChoice() throws Exception {
        List<String> items = Arrays.asList("a", "b", "c");
        // An item click passes back the item's text, so position 1 records "item b".
        DialogUtil.showListDoubleBtnDialog(host.getSupportFragmentManager(), "Pick", null, null, true, items, listListener());
        ListView list = (ListView) view("doubleBtnDialog", R.id.dialog_two_btn_content);
        list.performItemClick(null, 1, 0);
        settle(100);
        DialogUtil.showListDialog(host.getSupportFragmentManager(), "Pick", null, null, true, items, listListener());
        list = (ListView) view("doubleBtnDialog", R.id.dialog_two_btn_content);
        // The adapter holds exactly the three items passed in.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        settle(100);

        DialogUtil.showEditDoubleBtnDialog(host.getSupportFragmentManager(), "Name", "Al", null, null, true,
                new OnEditDoubleDialogClickListener() {
                    public void onPositiveClick(View v, String text) {
                        got.add("typed " + text);
                    }

                    public void onNegativeClick(View v) {
                        got.add("negative");
                    }
                });
        EditText edit = (EditText) view("doubleBtnDialog", R.id.dialog_two_btn_content);
        // The preset text fills the field, and the positive click hands back whatever the field
        // holds at that moment, here "Alice".
        assertEquals("Al", edit.getText().toString());
        edit.setText("Alice");
        click("doubleBtnDialog", R.id.dialog_two_btn_sure);

        DialogUtil.showCheckBoxDoubleBtnDialog(host.getSupportFragmentManager(), "Likes", null, null, true, items,
                new OnCheckBoxDoubleDialogClickListener() {
                    public void onPositiveClick(View v, List<String> checked) {
                        got.add("checked " + checked);
                    }

                    public void onNegativeClick(View v) {
                        got.add("negative");
                    }
                });
        // The content holds one CheckBox per item, in order; checking index 2 before index 0 still
        // gives "[a, c]", so the checked list follows item order, not click order.
        ViewGroup boxes = (ViewGroup) view("doubleBtnDialog", R.id.dialog_two_btn_content);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        click("doubleBtnDialog", R.id.dialog_two_btn_sure);
        assertEquals(Arrays.asList("item b", "item c", "typed Alice", "checked [a, c]"), got);
    }

    @Test
    public void wheelDialogsHandBackThePickedValues() throws Exception {
        DialogUtil.showSingleWheelDialog(host.getSupportFragmentManager(), Arrays.asList("x", "y", "z"), "W", "y", null, true,
                new OneWheelDialog.OnOneWheelDialogClickListener() {
                    public void onPositiveClick(View v, String value) {
                        got.add(value);
                    }
                });
        // The picker value is the index of the preset "y" in the list, which is 1.
        assertEquals(1, ((NumberPicker) view("ageSelectDialog", R.id.dialog_wheel_first)).getValue());
        click("ageSelectDialog", R.id.dialog_two_btn_sure);

        DialogUtil.showAgeSelectDialog(host.getSupportFragmentManager(), "Age", "26", null, true,
                new OneWheelDialog.OnOneWheelDialogClickListener() {
                    public void onPositiveClick(View v, String value) {
                        got.add(value);
                    }
                });
        // A preset age of 26, confirmed without change, comes back as "26".
        click("ageSelectDialog", R.id.dialog_two_btn_sure);

        DialogUtil.showTwoAgeSelectDialog(host.getSupportFragmentManager(), "Ages", null, null, true,
                new TwoWheelDialog.OnTwoWheelDialogClickListener() {
                    public void onPositiveClick(View v, String min, String max) {
                        got.add(min + "-" + max);
                    }
                });
        ((NumberPicker) view("twoAgeSelectDialog", R.id.dialog_wheel_first)).setValue(40 - 18);
        ((NumberPicker) view("twoAgeSelectDialog", R.id.dialog_wheel_second)).setValue(25 - 18);
        click("twoAgeSelectDialog", R.id.dialog_two_btn_sure);

        DialogUtil.showDateSelectDialog(host.getSupportFragmentManager(), "Birthday", "2000-01-31", null, true,
                new ThreeWheelDialog.OnThreeWheelDialogClickListener() {
                    public void onPositiveClick(View v, String year, String month, String day) {
                        got.add(year + "/" + month + "/" + day);
                    }
                });
        // Moves the month from January to February; setValue alone does not call the change
        // listener, so the test fires it by hand, and the dialog then clamps day 31 to 29, the
        // length of February in that leap year.
        NumberPicker month = (NumberPicker) view("dateSelectDialog", R.id.dialog_wheel_second);
        month.setValue(month.getValue() + 1);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, month.getValue() - 1, month.getValue());
        click("dateSelectDialog", R.id.dialog_two_btn_sure);
        assertEquals(Arrays.asList("y", "26", "25-40", "2000/02/29"), got);
    }

    @Test
    public void theListDialogKeepsItsItemsWhenTheScreenIsRebuilt() throws Exception {
        // Builds its own controller because recreate needs one; after the rebuild, the restored
        // fragment must still list both items.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogUtil.showListDialog(controller.get().getSupportFragmentManager(), "Pick", null, null, true, Arrays.asList("a", "b"), listListener());
        settle(100);
        controller.recreate();
        settle(100);
        ListView list = (ListView) inDialog(controller.get(), "doubleBtnDialog", R.id.dialog_two_btn_content);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theLoadingDialogIsCancelableOnlyWhenAsked() {
        // The one-argument form ignores the back key, while passing true lets back dismiss the
        // dialog.
        Dialog loading = DialogUtil.showLoadingDialog(host);
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        Dialog cancelable = DialogUtil.showLoadingDialog(host, true);
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }
}
