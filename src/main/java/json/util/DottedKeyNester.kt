/*
 * Turns flat keys that contain dots into nested objects, so {"a.b":1} becomes {"a":{"b":1}},
 * inside nested objects too. Keys matching an excluded entry stay flat. splitDottedKeys walks the
 * tree and moves dotted keys out into a separate overrides object. nestDottedKeys then merges
 * those overrides back through JsonMerger, which also folds "field[n]" keys into arrays. The input
 * object is changed in place and returned.
 */
package json.util

import org.json.JSONObject

object DottedKeyNester {

  private fun joinKey(parentKey: String, key: String): String {
    return if (parentKey.isEmpty()) key else "$parentKey.$key"
  }

  /**
   * A key is excluded when an entry equals its bare name or its dot-joined path from the root, or
   * when either of these starts with the entry followed by "[".
   */
  private fun isExcluded(key: String, fullKey: String, excludedKeys: Set<String>): Boolean {
    return excludedKeys.any {
      key == it || fullKey == it || key.startsWith("$it[") || fullKey.startsWith("$it[")
    }
  }

  private fun splitDottedKeys(
      jsonObject: JSONObject,
      excludedKeys: Set<String>,
      parentKey: String
  ): Pair<JSONObject, JSONObject?> {
    var overrides: JSONObject? = null
    val simpleKeys = mutableListOf<String>()
    val dottedKeys = mutableListOf<String>()

    // Keys are sorted into two lists before any put or remove, so the object is not changed while
    // its key iterator is in use.
    for (key in jsonObject.keys()) {
      if (key.contains('.')) {
        if (!isExcluded(key, joinKey(parentKey, key), excludedKeys)) {
          dottedKeys.add(key)
        } else {
          simpleKeys.add(key)
        }
      } else {
        simpleKeys.add(key)
      }
    }
    simpleKeys.forEach { key ->
      val value = jsonObject.get(key)
      val fullKey = joinKey(parentKey, key)

      // Recurse into nested objects if not excluded
      if (value is JSONObject && !isExcluded(key, fullKey, excludedKeys)) {
        val (modifiedNested, nestedOverrides) =
            splitDottedKeys(
                value,
                excludedKeys,
                fullKey
            )
        jsonObject.put(key, modifiedNested)
        // The child's overrides are merged into the child right away. They are also kept under
        // this key, so the caller merges them again at its own level.
        if (nestedOverrides != null) {
          // This adds to any overrides gathered from earlier sibling objects.
          overrides = (overrides ?: JSONObject()).apply { put(key, nestedOverrides) }
          JsonMerger.mergeJson(modifiedNested, nestedOverrides)
          jsonObject.put(key, modifiedNested)
        }
      }
    }

    // Process and remove flat dotted keys
    dottedKeys.forEach { flatKey ->
      val value = jsonObject.remove(flatKey)
      // foldRight wraps the value from the last part outward: "a.b" with 1 gives {"b":1}, then
      // {"a":{"b":1}}. split always returns at least one part, so the cast holds.
      val parts = flatKey.split(".")
      val nested =
          parts.foldRight<String, Any?>(
              value
          ) { key, acc -> JSONObject().put(key, acc) }
              as
              JSONObject
      val current = overrides
      if (current == null) {
        overrides = nested
      } else {
        JsonMerger.mergeJson(current, nested)
      }
    }

    return jsonObject to overrides
  }

  /**
   * When overrides exist they are merged back with indexed array handling. Otherwise only
   * "field[n]" keys are folded into arrays, with the object serving as its own override source.
   */
  fun nestDottedKeys(jsonObject: JSONObject, excludedKeys: Collection<String>): JSONObject {
    val (modified, overrides) = splitDottedKeys(jsonObject, excludedKeys.toSet(), "")
    if (overrides != null) {
      JsonMerger.mergeWithExclusions(
          modified,
          overrides,
          mergeArrayIndexed = true,
          excludedKeys = excludedKeys.toSet()
      )
      return modified
    } else {
      JsonMerger.applyOverrides(modified, modified, excludedKeys = excludedKeys.toSet())
    }
    return modified
  }
}
