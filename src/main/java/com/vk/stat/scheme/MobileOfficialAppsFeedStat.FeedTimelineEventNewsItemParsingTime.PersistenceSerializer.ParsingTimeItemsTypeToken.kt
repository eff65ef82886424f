/*
 * Gives Gson the runtime generic type List of parsing-time records.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class ParsingTimeItemsTypeToken : TypeToken<List<@JvmWildcard FeedTimelineEventNewsItemParsingTime>>()
