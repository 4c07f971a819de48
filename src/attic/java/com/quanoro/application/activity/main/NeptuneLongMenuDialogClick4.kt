/*
 * Turns a long-press menu dialog click into a call to NeptuneLongMenu.onDialogClick4, passing the
 * dialog and button index through unchanged.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneLongMenuDialogClick4 : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        MainActivityBottom.NeptuneLongMenu.onDialogClick4(
            di = di,
            i = i,
        )
    }
}
