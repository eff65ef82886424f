/*
 * Turns Readium Locator, Locator.Locations and Locator.Text values into JSON strings and back for
 * storage in text columns. Each parse method wraps non-null text in a JSONObject, which throws on
 * malformed JSON, and passes null through to fromJSON.
 */
package team.vk.viewer.core.data.db

import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

public class LocatorConverter {
  public fun parseLocations(value: String?): Locator.Locations? = Locator.Locations.fromJSON(value?.let { JSONObject(it) })

  public fun serializeLocations(locations: Locator.Locations): String =
      locations.toJSON().toString()

  public fun parseLocator(value: String?): Locator? = Locator.fromJSON(value?.let { JSONObject(it) })

  public fun parseText(value: String?): Locator.Text = Locator.Text.fromJSON(value?.let { JSONObject(it) })

  public fun serializeText(text: Locator.Text): String = text.toJSON().toString()

  public fun serializeLocator(locator: Locator): String = locator.toJSON().toString()
}
