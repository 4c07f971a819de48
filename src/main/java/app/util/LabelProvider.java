/*
 * Base class whose name and subtitle getters return null unless overridden.
 */
package app.util;

public abstract class LabelProvider {
  public String getName() {
    return null;
  }

  public String getSubtitle() {
    return null;
  }
}
