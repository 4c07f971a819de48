/*
 * Appends one value to a StringBuilder; a non-null transform takes precedence over the value's own
 * type.
 */
package app.util;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public abstract class AppendableUtils {
  public static void appendValue(final StringBuilder sb, final Object value, final Function1 transforms) throws IOException {
    if (transforms != null) {
      sb.append((CharSequence) transforms.invoke(value));
    } else if (value instanceof CharSequence || value == null) {
      sb.append((CharSequence)value);
    } else if (value instanceof Character) {
      sb.append(((Character)value).charValue());
    } else {
      sb.append(value.toString());
    }
  }
}
