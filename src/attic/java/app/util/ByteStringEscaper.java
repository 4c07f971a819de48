package app.util;

public abstract class ByteStringEscaper {
  public static String escape(com.google.android.gms.internal.play_billing.u_2 bytes) {
    StringBuilder sb = new StringBuilder(bytes.f());
    for (int i = 0; i < bytes.f(); i++) {
      byte b = bytes.d(i);
      switch (b) {
        case '\"':
          sb.append("\\\"");
          break;
        case '\'':
          sb.append("\\'");
          break;
        case '\\':
          sb.append("\\\\");
          break;
        case '\u0007':
          sb.append("\\a");
          break;
        case '\b':
          sb.append("\\b");
          break;
        case '\t':
          sb.append("\\t");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\u000b':
          sb.append("\\v");
          break;
        case '\f':
          sb.append("\\f");
          break;
        case '\r':
          sb.append("\\r");
          break;
        default:
          if (b < 32 || b > 126) {
            sb.append('\\');
            sb.append((char) (((b >>> 6) & 3) + 48));
            sb.append((char) (((b >>> 3) & 7) + 48));
            sb.append((char) ((b & 7) + 48));
          } else {
            sb.append((char) b);
          }
      }
    }
    return sb.toString();
  }
}
