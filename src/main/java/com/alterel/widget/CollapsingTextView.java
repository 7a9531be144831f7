/*
 * A TextView whose taps switch between a clipped, ellipsized view and the full text. expanded is
 * the only state, and applyState turns it into line and ellipsis settings.
 */
package com.alterel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView showing at most {@value #COLLAPSED_LINES} lines, ellipsized at the end; a tap opens it to
 * full height and the next tap collapses it again.
 */
public class CollapsingTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public CollapsingTextView(Context context) {
        this(context, null);
    }

    public CollapsingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clickable, taps would not reach performClick; calling applyState here makes
        // every new view start collapsed.
        setClickable(true);
        applyState();
    }

    @Override
    public boolean performClick() {
        expanded = !expanded;
        applyState();
        // super still runs click listeners and accessibility events, and true is returned whatever
        // super reports.
        super.performClick();
        return true;
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
