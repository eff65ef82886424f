/*
 * Turns a byte count into display text plus a unit name taken from resources. The value is divided
 * by 1024 while it exceeds 900, and the number of decimals is chosen from the scaled value and the
 * precision flags. formatSizeRange formats two sizes with both flags set and joins them with a
 * resource string placed between them.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.res.Resources;

public class FileSizeFormatter
{
  /**
   * precision flags: bit 0x01 limits values below 10 to one decimal and keeps
   * values below 100 without decimals, bit 0x02 requests the approximate accurate size
   */
  static public FormattedSize formatSize(Resources resources, long size, int precision)
  {
      long divider = 1; // bytes
      float result = size;
      int unitStringId = 2131951625;

      // Each step divides by 1024 only when the value is above 900, so values from 901 to 1023
      // move to the next unit and show below 1: 1000 bytes becomes 0.98 with two decimals. TB is
      // the last step, so larger sizes stay in TB even above 900.
      if (result > 900) {
          result /= 1024;
          divider = 1024; // KB
          unitStringId = 2132087119;
      }
      if (result > 900) {
          result /= 1024;
          divider = 1024 * 1024; // MB
          unitStringId = 2132087121;
      }
      if (result > 900) {
          result /= 1024;
          divider = 1024 * 1024 * 1024; // GB
          unitStringId = 2132087117;
      }
      if (result > 900) {
          result /= 1024;
          divider = 1024L * 1024 * 1024 * 1024; // TB
          unitStringId = 2132087123;
      }

      String resultFormat = "%.0f";
      int accuracy = 1;
      // Sizes still in bytes always use "%.0f". Scaled values use two decimals below 1, one or two
      // below 10 depending on bit 0x01, none or two below 100, and none from 100 up. accuracy is
      // 10 raised to the number of decimals.
      if (divider != 1) {
          if (result < 1) {
              resultFormat = "%.2f";
              accuracy = 100;
          } else if (result < 10) {
            if ((precision & 1) != 0) {
              resultFormat = "%.1f";
              accuracy = 10;
            } else {
              resultFormat = "%.2f";
              accuracy = 100;
            }
          } else if (result < 100) {
              // With bit 0x01 set, the format stays "%.0f" and accuracy stays 1.
              if ((precision & 1) != 0) {

              } else {
                  resultFormat = "%.2f";
                  accuracy = 100;
              }
          }
      }

      // String.format uses the default locale, so the decimal separator follows that locale.
      String formattedResult = String.format(resultFormat, result);

      long approximateAccurateSize;
      if ((precision & 2) != 0) {
        // Evaluated in long arithmetic, left to right. Example: 1500000 bytes is about 1.43 MB;
        // with precision 3 it shows "1.4", round(14.3) is 14, and 1048576 * 14 / 10 gives 1468006.
        approximateAccurateSize = divider * Math.round(result * accuracy) / accuracy;
      } else {
        approximateAccurateSize = 0;
      }

      String unitString;
      if (unitStringId == 2131951625) {
          // Only the unscaled case uses a quantity string, with the byte count as the quantity.
          // The count is at most 900 here, so the int cast keeps it intact.
          unitString = resources.getQuantityString(2131951625, (int) size);
      } else {
          unitString = resources.getString(unitStringId);
      }

      return new FormattedSize(formattedResult, unitString,approximateAccurateSize);
  }


  static public String formatSizeRange(Context context, long from, long to)
  {
    Resources resources = context.getResources();

    // Precision 3 sets both bits: short decimals and an approximate accurate size.
    FormattedSize fromSize = formatSize(resources, from, 3);

    FormattedSize toSize = formatSize(resources, to, 3);

      return fromSize.value + " " + fromSize.unit + context.getString(2132085914)
              + toSize.value + " " + toSize.unit;
  }

  /**
   * Returning value for formatSize()
   */
  static public class FormattedSize
  {
    public FormattedSize(String value, String unit, long accurateSize) {
        this.value = value; this.unit = unit; this.accurateSize = accurateSize;
    }

    final public String value; //!< formatted size value (not including units)
    final public String unit;  //!< user friendly units name
    final public long accurateSize; //!< size in bytes rounded to the formatted precision (0 if not requested)
  }
}
