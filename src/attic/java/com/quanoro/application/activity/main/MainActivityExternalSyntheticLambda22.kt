/*
 * Editor-action listener that delegates to MainActivity.onEditorActionPerformed and returns its
 * result as the consumed flag. The KeyEvent may be null and is passed on unchanged.
 */
package com.quanoro.application.activity.main

import android.view.KeyEvent
import android.widget.TextView

class MainActivityExternalSyntheticLambda22(private val activity: MainActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        return MainActivity.onEditorActionPerformed(activity, view, i, event)
    }
}
