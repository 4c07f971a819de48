/*
 * Forwards the editor action of a search field to MainActivity when mode is 0 and to
 * MainActivityBottom otherwise, passing along the stored activity and returning the handler's
 * boolean.
 */
package com.quanoro.application.app.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quanoro.application.app.BaseActivity;

public final class ActivityEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final BaseActivity activity;

    public ActivityEditorActionListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The cast must agree with the mode, or the click throws ClassCastException.
        return switch (mode) {
            case 0 -> MainActivity.onSearchEditorAction((MainActivity) activity, v, actionId, event);
            default -> MainActivityBottom.onSearchEditorAction((MainActivityBottom) activity, v, actionId, event);
        };
    }
}
