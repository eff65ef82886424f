/*
 * Supplies Gson the generic List type for nested rendering-time records.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class RenderingTimeItemsTypeToken : TypeToken<List<@JvmWildcard FeedTimelineEventNewsItemRenderingTime>>()
