/*
 * A dialog click listener that forwards the dialog and the clicked button index unchanged to
 * clickLambda4.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneLongMenuLambda4 : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        clickLambda4(d, w)
    }
}
