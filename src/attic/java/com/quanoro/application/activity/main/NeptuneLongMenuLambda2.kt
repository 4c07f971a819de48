/*
 * A dialog click listener that forwards the dialog and the clicked button index unchanged to
 * clickLambda2.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneLongMenuLambda2 : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        clickLambda2(d, w)
    }
}
