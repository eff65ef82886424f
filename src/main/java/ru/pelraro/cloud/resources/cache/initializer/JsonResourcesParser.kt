/*
 * Turns JSON lists of remote resource replacements into nested maps and pushes them into the
 * resource memcache. parseReplacements builds name-to-density-to-url maps for images, while
 * parseResources decodes a mixed list of string and plural entries and splits it by subtype into
 * two maps. Disabled entries are dropped before mapping. Any failure is reported rather than
 * thrown, so the cache keeps whatever updates were already applied.
 */
package ru.pelraro.cloud.resources.cache.initializer

import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import migration.status.data.DrawableJsonResources
import migration.status.data.JsonResources
import migration.status.data.PluralsJsonResources
import migration.status.data.StringJsonResources
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache

class JsonResourcesParser(
  private val udpateCache: UpdateResourcesMemcache,
) {

  /**
   * Repeated names or densities collapse to their last occurrence, because associate overwrites
   * earlier keys.
   */
  fun parseReplacements(json: String) {
    try {
      // Lenient mode accepts relaxed JSON syntax, and ignoreUnknownKeys skips extra fields instead
      // of failing the decode; a new Json instance is built on every call.
      Json {
        isLenient = true
        ignoreUnknownKeys = true
      }
        .decodeFromString(ListSerializer(DrawableJsonResources.serializer()), json)
        .filter { replacements ->
          replacements.enabled
        }
        .associate { replacements ->
          ResourceName(replacements.name) to replacements.replacements
            .associate { replacement ->
              DensityName(replacement.density) to replacement.url
            }
        }
        .also { udpateCache.updateImages(it) }
    } catch (t: Throwable) {
      withText("Unable to parse string res replacements\n$t").report()
    }
  }

  fun parseResources(json: String) {
    try {
      val resources = Json {
        isLenient = true
        ignoreUnknownKeys = true
        // Registering both subclasses lets each list element decode into either a string or a
        // plural resource.
        serializersModule = SerializersModule {
          polymorphic(JsonResources::class) {
            subclass(StringJsonResources::class)
            subclass(PluralsJsonResources::class)
          }
        }
      }
        .decodeFromString(ListSerializer(JsonResources.serializer()), json)
        .filter { it.isEnabled() }

      // The filtered list is partitioned twice by type, and strings reach the cache before plurals
      // are built, so an exception in the plural step still leaves the string update applied.
      resources
        .filterIsInstance<StringJsonResources>()
        .associate { replacements ->
          ResourceName(replacements.name) to replacements.replacements
            .associate { replacement ->
              LanguageName(replacement.locale) to replacement.value
            }
        }
        .also { udpateCache.updateStrings(it) }

      resources
        .filterIsInstance<PluralsJsonResources>()
        .associate { replacements ->
          ResourceName(replacements.name) to replacements.replacements
            .associate { replacement ->
              LanguageName(replacement.locale) to replacement.items.associate {
                // Each item maps its quantity to its text, so two items with distinct quantities
                // give a two-entry map for that locale, and a repeated quantity keeps its last
                // value.
                it.quantity to it.value
              }
            }
        }
        .also { udpateCache.updatePlurals(it) }
    } catch (t: Throwable) {
      withText("Unable to parse string res replacements\n${t}").report()
    }
  }
}
