// Stand-in for the flingswipe library's top-card fling helper (not served).
package com.flingswipe;

import android.view.View;

public class FlingCardListener {
    final SwipeFlingAdapterView parent;
    final View card;
    final Object item;
    private boolean exiting;

    FlingCardListener(SwipeFlingAdapterView parent, View card, Object item) {
        this.parent = parent;
        this.card = card;
        this.item = item;
    }

    boolean isExiting() { return exiting; }

    /** Flings the top card out to the left. */
    public void selectLeft(long duration) { fling(false, duration); }

    /** Flings the top card out to the right. */
    public void selectRight(long duration) { fling(true, duration); }

    private void fling(final boolean right, long duration) {
        if (exiting) return;
        exiting = true;
        parent.onFlingStart(this);
        float dist = Math.max(parent.getWidth(), 1) + Math.max(card.getWidth(), 1);
        card.animate().translationX(right ? dist : -dist).rotation(right ? 20f : -20f)
                .setDuration(Math.max(0, duration))
                .withEndAction(new Runnable() {
                    @Override public void run() { parent.onCardExited(FlingCardListener.this, right); }
                });
    }
}
