/*
 * Forwards a dialog button click to NeptuneEngine$init$3.onPromptConfirm, along with the
 * JsPromptResult and text input stored at construction, so a plain OnClickListener can carry the
 * prompt's state into that handler.
 */
package com.quanoro.application.app.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.google.android.material.textfield.TextInputEditText;

public final class JsPromptClickListener implements DialogInterface.OnClickListener {

    public final TextInputEditText input;
    public final JsPromptResult promptResult;
    public JsPromptClickListener(final JsPromptResult promptResult, final TextInputEditText input) {
        this.promptResult = promptResult;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        NeptuneEngine$init$3.onPromptConfirm(this.promptResult, this.input, dialogInterface, n);
    }
}
