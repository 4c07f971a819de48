/*
 * A content frame that lets its host handle key events first and closes the host's app bar when a
 * press lands beyond a small margin outside its bounds.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.context.AppCompatContext;
import app.util.DrawableLoader;

public final class OutsideTouchLayout extends ContentFrameLayout {
    public final LayoutHost host;

    public OutsideTouchLayout(LayoutHost host, AppCompatContext context) {
        super(context, null);
        this.host = host;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        LayoutHost host = this.host;
        // Short-circuit: when the host handles the key, the frame's normal dispatch is skipped.
        if (host.handleKeyEvent(event) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // A 5-pixel slop is allowed on each side. With width 100, x = 105 stays inside, while
            // x = 106 or x = -6 closes the app bar and consumes the press.
            if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
                LayoutHost host = this.host;
                AppBar appBar = host.getAppBar(0);
                host.close(appBar, true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        this.setBackgroundDrawable(DrawableLoader.load(this.getContext(), resId));
    }
}
