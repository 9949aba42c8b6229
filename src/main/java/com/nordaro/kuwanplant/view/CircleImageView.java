/*
 * Clips the canvas to the largest circle centred in the view before ImageView draws, so the
 * picture is trimmed to the circle, not shrunk into it.
 */
package com.nordaro.kuwanplant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to a circle (used for avatars and logos).
 */
public class CircleImageView extends ImageView {
    private final Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the default FIT_CENTER is replaced, so the circle has no empty corners; any scale
        // type set explicitly to something else is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        // The radius is the smaller half-side: for example, a 100×60 view gets a circle of radius
        // 30 centred at (50, 30).
        path.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
