/*
 * Stores surrounding text and a selection range in an EditorInfo's extras under the
 * EditorInfoCompat key names, creating the Bundle first if extras is null.
 */
package app.util;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoSurroundingUtils {
    private static final String CONTENT_SURROUNDING_TEXT_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";

    private static final String CONTENT_SELECTION_HEAD_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";

    private static final String CONTENT_SELECTION_END_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";

    public static void setSurroundingText(final EditorInfo editorInfo, final CharSequence surroundingText, final int selectionStart, final int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder, so later edits to the caller's text
        // leave the stored value unchanged; a null text is stored as null.
        editorInfo.extras.putCharSequence(
                CONTENT_SURROUNDING_TEXT_KEY,
                surroundingText == null ? null : new SpannableStringBuilder(surroundingText)
        );
        // Both offsets are stored as given, without any check against the text length.
        editorInfo.extras.putInt(CONTENT_SELECTION_HEAD_KEY, selectionStart);
        editorInfo.extras.putInt(CONTENT_SELECTION_END_KEY, selectionEnd);
    }
}
