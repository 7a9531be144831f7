/*
 * A ViewPager with a canScroll switch. When it is false, both touch callbacks return false without
 * calling the ViewPager code, so no swipe starts; setCurrentItem is not affected.
 */
package com.alterel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem keeps working either way.
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false ignores swipes (touches are neither intercepted nor handled). */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips super when swiping is off, so ViewPager never sees the gesture and cannot
        // start a drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
