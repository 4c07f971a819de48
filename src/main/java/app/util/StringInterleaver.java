/*
 * Merges two strings by alternating their characters, starting with the first string.
 */
package app.util;

public abstract class StringInterleaver {
  public static String interleave(String firstString, String secondString) {
    int lengthDiff = firstString.length() - secondString.length();
    // The first string must be as long as the second or one longer, so "abc","xy" gives "axbyc"
    // and "ab","abc" throws.
    if (lengthDiff < 0 || lengthDiff > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }

    StringBuilder result = new StringBuilder(firstString.length() + secondString.length());
    for (int i = 0; i < firstString.length(); i++) {
      result.append(firstString.charAt(i));
      if (secondString.length() > i) {
        result.append(secondString.charAt(i));
      }
    }
    return result.toString();
  }
}
