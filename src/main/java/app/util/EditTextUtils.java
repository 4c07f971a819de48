/*
 * Reports whether an EditText has any input type set, treating 0 as none.
 */
package app.util;

import android.widget.EditText;

public abstract class EditTextUtils {
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }
}
