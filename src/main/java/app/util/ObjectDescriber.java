/*
 * Appends "null", or the object's class name followed by '{' and its identity hash in hex.
 */
package app.util;

public abstract class ObjectDescriber {
  public static void appendDescription(Object self, StringBuilder builder) {
      if (self == null) {
          builder.append("null");
      } else {
          String simpleName = self.getClass().getSimpleName();
          // An empty simple name, as with anonymous classes, falls back to the text after the last
          // dot, so a.b.Outer$1 gives Outer$1.
          if (simpleName.length() <= 0) {
              String name = self.getClass().getName();
              int lastIndexOf = name.lastIndexOf('.');
              simpleName = lastIndexOf > 0 ? name.substring(lastIndexOf + 1) : name;
          }
          builder.append(simpleName);
          builder.append('{');
          builder.append(Integer.toHexString(System.identityHashCode(self)));
      }
  }
}
