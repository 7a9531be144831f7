/*
 * Maps each page's position to alpha, pivot and Y rotation, so the page in view stays flat while
 * its neighbours swing about the shared edge.
 */
package com.alterel.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns ViewPager pages like the faces of a cube: each page rotates about its edge shared with
 * the neighbouring page. Pages further than one page away are hidden.
 */
public class CubeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        // Pages left of centre pivot on their right edge and right-hand pages on their left;
        // position -0.5 turns the page -45 degrees about x = width.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
