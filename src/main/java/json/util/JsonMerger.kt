/*
 * Deep-merges one JSON object into another in place, with an optional mode for keys written as
 * "field[n]" that address array slots. mergeRecursive does the walk: objects merge key by key,
 * arrays are replaced or unioned, and scalars overwrite. In indexed mode it first folds the
 * target's own "field[n]" keys into arrays, then skips such keys in the source during the walk,
 * then folds the source's indexed keys in at the end. Exclusion paths are dot-joined from the
 * root, and an excluded path keeps its indexed keys as plain keys.
 */
package json.util

import org.json.JSONArray
import org.json.JSONObject

object JsonMerger {

  private fun joinKey(parentKey: String, key: String): String {
    return if (parentKey.isEmpty()) key else "$parentKey.$key"
  }

  /**
   * Every top-level value is new to the empty copy, so each object and array goes through
   * copyValue, and the copy shares no containers with source.
   */
  fun copyOf(source: JSONObject): JSONObject {
    val copy = JSONObject()
    mergeJson(copy, source)
    return copy
  }

  /**
   * Makes a deep copy by serializing to text and parsing it again.
   */
  private fun copyValue(value: Any): Any {
    return when (value) {
      is JSONObject -> JSONObject(value.toString())
      is JSONArray -> JSONArray(value.toString())
      else -> value
    }
  }

  private fun setArrayItem(targetArray: JSONArray, index: Int, value: Any) {
    // An index past the end is clamped to the length, so the value is appended rather than padded
    // with nulls: on an empty array, index 5 lands at 0.
    val safeIndex = if (targetArray.length() < index) targetArray.length() else index
    // An object that lands on an existing object is merged into it, and an array that lands on an
    // existing array is unioned with it. Any other value replaces the slot.
    val resolvedValue =
        when (value) {
          is JSONObject ->
              targetArray.optJSONObject(safeIndex)?.also {
                mergeJson(it, value, mergeArrayIndexed = true)
              } ?: value
          is JSONArray -> targetArray.optJSONArray(safeIndex)?.also { mergeArrays(it, value) } ?: value
          else -> value
        }
    targetArray.put(safeIndex, resolvedValue)
  }

  /**
   * Matches the path itself, anything below it after a dot, and its indexed forms.
   */
  private fun isExcluded(key: String, excludedKeys: Set<String>): Boolean {
    return excludedKeys.any {
      key == it || key.startsWith("$it.") || key.startsWith("$it[")
    }
  }

  private fun mergeRecursive(
      target: JSONObject,
      source: JSONObject,
      mergeArrayIndexed: Boolean,
      excludedKeys: Set<String>,
      parentKey: String
  ) {
    // The target's own indexed keys are folded first, so source values merge into real arrays
    // rather than sitting beside raw "field[n]" keys.
    if (mergeArrayIndexed) {
      mergeIndexedArrays(target, target, excludedKeys, parentKey)
    }

    for (key in source.keys()) {
      // Indexed source keys are applied after the loop by mergeIndexedArrays.
      if (mergeArrayIndexed && isIndexedArrayKey(key, excludedKeys, parentKey)) {
        continue
      }
      when (val value = source.get(key)) {
        is JSONObject -> {
          // Check if target already has an object for this key
          val existing = target.optJSONObject(key)
          if (existing != null) {
            mergeRecursive(
                existing,
                value,
                mergeArrayIndexed = mergeArrayIndexed,
                excludedKeys = excludedKeys,
                parentKey = joinKey(parentKey, key)
            )
          } else {
            target.put(key, copyValue(value))
          }
        }
        is JSONArray -> {
          val existing = target.optJSONArray(key)
          // Outside indexed mode a source array replaces the target's array. In indexed mode the
          // two are unioned.
          if (mergeArrayIndexed && existing != null) {
            mergeArrays(existing, value)
          } else {
            target.put(key, copyValue(value))
          }
        }
        else -> {
          // Scalars, including JSONObject.NULL, overwrite whatever the target holds.
          target.put(key, value)
        }
      }
    }

    if (mergeArrayIndexed) {
      mergeIndexedArrays(target, source, excludedKeys, parentKey)
    }
  }

  fun mergeJson(target: JSONObject, source: JSONObject, mergeArrayIndexed: Boolean = false) {
    mergeRecursive(target, source, mergeArrayIndexed, emptySet(), "")
  }

  fun mergeWithExclusions(
      target: JSONObject,
      source: JSONObject,
      mergeArrayIndexed: Boolean,
      excludedKeys: Set<String>
  ) {
    mergeRecursive(target, source, mergeArrayIndexed, excludedKeys, "")
  }

  /**
   * Appends each source element whose string form is not among the target's elements as they were
   * on entry, so [1,2] with [2,3] becomes [1,2,3]. Objects are compared by their serialized text.
   */
  private fun mergeArrays(target: JSONArray, source: JSONArray) {
    val existing = mutableSetOf<String>()
    for (i in 0 until target.length()) {
      existing.add(target.get(i).toString())
    }
    for (i in 0 until source.length()) {
      val value = source.get(i)
      if (!existing.contains(value.toString())) {
        target.put(value)
      }
    }
  }

  private fun mergeIndexedArrays(
      target: JSONObject,
      overrides: JSONObject,
      excludedKeys: Set<String>,
      parentKey: String
  ) {
    // "items[2]" splits into field "items" and index 2. The lazy group and the end anchor take the
    // last bracket pair as the index.
    val keyRegex = Regex("(.+?)\\[(\\d+)]$")

    // Matching keys are collected into a list first, because the loop below removes them from
    // target, which may be the same object as overrides.
    val indexedMatches =
        overrides.keys().asSequence().filter {
          isIndexedArrayKey(it, excludedKeys, parentKey)
        }.toList().mapNotNull { key ->
          keyRegex.matchEntire(key)?.let {
            key to it
          }
        }
    val allArrays = indexedMatches.mapNotNull { (key, regex) ->
        val group = regex.groupValues
        val field = group[1]
        // Digit runs too large for an Int are dropped.
        val index = group[2].toIntOrNull() ?: return@mapNotNull null
        Triple(key, field, index) }.groupBy { it.second }

    for ((field, entries) in allArrays) {
      val base =
          target.opt(field)?.let { it as? JSONArray } ?: JSONArray().also { target.put(field, it) }
      val arr = JSONArray()
      // Slots are filled in ascending index order. With clamping,
      // {"t":["x"],"t[0]":"y","t[5]":"z"} gives ["y","z"], which is then unioned with the old
      // ["x"] to give ["y","z","x"].
      val sorted =
          entries.sortedWith(
              Comparator { org, s ->
                compareValues(org.third, s.third)
              }
          )

      for ((key, _, index) in sorted) {
        val value = overrides.get(key)
        setArrayItem(arr, index, value)
        target.remove(key)
      }
      mergeArrays(arr, base)
      target.put(field, arr)
    }
  }

  private fun isIndexedArrayKey(
      key: String,
      excludedKeys: Set<String>,
      parentKey: String
  ): Boolean {
    // A key counts only if it contains "[" and ends with "]", and neither it nor its field name is
    // excluded, whether alone or joined to parentKey. With parent "cfg" and the exclusion
    // "cfg.list", "list[3]" stays a plain key.
    if (!(key.contains("[") && key.endsWith("]"))) {
      return false
    }
    val normalizedKey = key
    val normalizedField = key.substringBefore("[")
    val normalizedKey2 = joinKey(parentKey, key)
    val normalizedField2 = joinKey(parentKey, normalizedField)

    return !(isExcluded(normalizedKey, excludedKeys) ||
      isExcluded(normalizedField, excludedKeys) ||
      isExcluded(normalizedKey2, excludedKeys) ||
      isExcluded(normalizedField2, excludedKeys))
  }

  /**
   * Only folds indexed keys from overrides into target; plain keys are not merged.
   */
  fun applyOverrides(target: JSONObject, overrides: JSONObject, excludedKeys: Set<String>) {
    mergeIndexedArrays(target, overrides, excludedKeys, "")
  }
}
