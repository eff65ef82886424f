/*
 * Wraps a fixed list of strings as an item source, like ItemsHolder.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.delegates

import data.items.ItemSource

internal class ItemsHolderAlt(override val items: List<String>) : ItemSource<String>
