/*
 * Lists the preview sizes, and the string form of each is its lowercase name, so MS0 prints as
 * "ms0".
 */
package ru.pelraro.cloud.library.cache.fresco

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

/**
 * Возможные размеры превью
 */
enum class ThumbSize {
  MS0,
  MS1,
  MS2,
  MS3,
  MS4,
  M0;

  override fun toString(): String {
    return name.toLowerCaseUs()
  }
}
