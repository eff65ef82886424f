/*
 * Names three cache lists, each carrying a fraction, with the three fractions adding up to 1.0,
 * and looks a list up by its name.
 */
package ru.pelraro.cloud.library.cache.fresco

import android.text.TextUtils

enum class CacheListChoice(val percentCacheSize: Float) {
  /**
   * 85%
   */
  DAYS(0.85f),
  /**
   * 10%
   */
  MONTH(0.10f),
  /**
   * 5%
   */
  YEAR(0.05f);

  companion object {
    @JvmStatic
    fun findOrDefault(name: String?, defaultType: CacheListChoice): CacheListChoice {
      // A null or empty name skips the search, and case is ignored, so "month" gives MONTH while
      // an unknown name returns defaultType.
      if (!TextUtils.isEmpty(name)) {
        for (choice in CacheListChoice.values()) {
          if (choice.name.equals(name, ignoreCase = true)) {
            return choice
          }
        }
      }
      return defaultType
    }
  }
}
