/*
 * A dialog click listener that forwards the dialog and the clicked button index unchanged to
 * clickLambda0.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneLongMenuLambda0 : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        clickLambda0(d, w)
    }
}
