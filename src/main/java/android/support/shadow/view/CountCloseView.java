/*
 * The countdown runs on a main-thread Handler. startCountDown sets the seconds left; update
 * disables the view, posts the next one-second tick and redraws while time remains, then enables
 * the view once the count reaches zero. onDraw reads the same remaining value to choose between
 * the number and the cross.
 */
package android.support.shadow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round close button that first counts down: it shows the seconds left and takes no touches
 * until they have run out, then shows a cross and closes on a click.
 */
public class CountCloseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            update();
        }
    };
    private int remaining;

    public CountCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(int seconds) {
        // Drops any tick still pending from an earlier countdown; otherwise two chains would run
        // and the number would fall by two each second.
        handler.removeCallbacks(tick);
        remaining = seconds;
        update();
    }

    private void update() {
        // With 3 seconds the view shows 3, 2, 1 a second apart and is enabled on the third tick,
        // when remaining reaches 0. A start of 0 or less enables it at once and posts nothing.
        setEnabled(remaining <= 0);
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        if (remaining > 0) {
            paint.setTextSize(r);
            paint.setTextAlign(Paint.Align.CENTER);
            // Shifting the baseline by half of descent plus ascent centres the digits vertically
            // on cy.
            canvas.drawText(String.valueOf(remaining), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        } else {
            // d is 0.4 of the radius, so each stroke runs from cx-d to cx+d and the cross spans
            // 0.8 of the radius on each axis.
            float d = r / 2.5f;
            paint.setStrokeWidth(r / 6);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        }
    }
}
