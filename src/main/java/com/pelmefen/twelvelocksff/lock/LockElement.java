/*
 * Contract for a per-frame lock screen: update and draw each frame, with touch, back-key,
 * preparation and finish hooks.
 */
package com.pelmefen.twelvelocksff.lock;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface LockElement
{
    void update();
    void draw(Canvas canvas);
    void onTouch(MotionEvent event);
    boolean handleBack();
    void prepare();
    boolean isFinished();
    void finish();
}
