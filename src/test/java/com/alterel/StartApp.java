/*
 * Launches the app's launcher activity, lets it settle for half a second, and prints the activity
 * name followed by every shown text or hint in screen order, as a quick look at the first screen.
 */
package com.alterel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity under Robolectric, with the stand-in
 * backend running, and prints what the screen shows, top to bottom.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.amoren.online");
        // The launcher activity is looked up from the manifest through the package manager, so the
        // test follows whatever activity the manifest names.
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name)).setup().get();
        settle(500);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    /** The texts (or hints) of the shown TextViews, top to bottom, then left to right. */
    static List<String> visibleTexts(View root) {
        final List<View> views = new ArrayList<View>();
        collect(root, views);
        Collections.sort(views, new Comparator<View>() {
            public int compare(View a, View b) {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                // Views are sorted by y, and by x for views at the same y.
                return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
            }
        });
        List<String> texts = new ArrayList<String>();
        for (View view : views) {
            TextView textView = (TextView) view;
            // An empty text prints its hint in brackets instead.
            texts.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
        }
        return texts;
    }

    private static void collect(View view, List<View> into) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // EditText is a TextView too, so empty input fields appear through their hints.
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
