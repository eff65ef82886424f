package immutable

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The face list a compose screen holds in its state, over a kotlinx immutable list. */
typealias FaceListHolder<T> = ImmutableList<T>

fun <T> faceListHolderOf(vararg items: T): FaceListHolder<T> = persistentListOf(*items)
