/*
 * Debug SurfaceView that registers itself for its own surface callbacks and paints a white circle
 * on a black background once, when the surface is created.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Debug view: draws a circle in the middle of the surface once it exists.
 */
public class TestSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public TestSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas can return null when the surface cannot be drawn on; drawing is skipped then.
        if (canvas == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawColor(Color.BLACK);
        // The radius is a quarter of the shorter side, for example 1080x1920 gives 270.
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, Math.min(canvas.getWidth(), canvas.getHeight()) / 4f, paint);
        // Posting also releases the lock; later size changes repaint nothing.
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
