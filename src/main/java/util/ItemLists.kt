package util

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The items as an immutable list, as screen states hold them. */
fun <T> Iterable<T>.toItemList(): ImmutableList<T> = toImmutableList()
