/*
 * Parses the Format line of an ASS Events section into the column position of each needed field,
 * so that event lines can be split into fieldCount parts and read by index.
 */
package subtitle;

import android.text.TextUtils;

import com.google.common.base.Ascii;

/* package */ final class AssEventFormat {

  public final int fieldCount;
  public final int start;
  public final int end;
  public final int style;
  public final int text;

  private AssEventFormat(int fieldCount, int start, int end, int style, int text) {
    this.fieldCount = fieldCount;
    this.start = start;
    this.end = end;
    this.style = style;
    this.text = text;
  }

  /**
   * Parses an Event Format line (e.g. "Format: Start, End, Text").
   */
  public static AssEventFormat parse(String formatLine) {
    androidx.media3.common.util.Assertions.checkArgument(formatLine.startsWith("Format:"));

    // substring(7) drops the "Format:" prefix. Names are matched after trimming and without regard
    // to case, so "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3, text 4
    // and fieldCount 5.
    String[] fields = TextUtils.split(formatLine.substring(7), ",");
    int start = -1;
    int end = -1;
    int text = -1;
    int style = -1;
    for (int i = 0; i < fields.length; i++) {
      String lowercaseKey = Ascii.toLowerCase(fields[i].trim());
      switch (lowercaseKey) {
        case "start":
          start = i;
          break;
        case "end":
          end = i;
          break;
        case "style":
          style = i;
          break;
        case "text":
          text = i;
          break;
        default:
          break;
      }
    }
    // Start, End and Text are required, while style stays -1 if it is absent. If a name appears
    // twice, its last position wins.
    if (start != -1 && end != -1 && text != -1) {
      return new AssEventFormat(fields.length, start, end, style, text);
    } else {
      return null;
    }
  }
}
