/*
 * Wraps a fixed list of strings as an item source.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.delegates

import data.items.ItemSource

internal class ItemsHolder(override val items: List<String>) : ItemSource<String>
