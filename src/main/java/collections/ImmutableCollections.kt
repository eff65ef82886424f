package collections

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toImmutableList as toKxImmutableList

/** Read-only collections that compose screens hold in their state, over kotlinx immutable ones. */
typealias ReadOnlyList<T> = ImmutableList<T>
typealias StableList<T> = ImmutableList<T>
typealias ItemList<T> = ImmutableList<T>
typealias ItemCollection<T> = ImmutableSet<T>
typealias PositionMap<K, V> = ImmutableMap<K, V>
typealias FaceAvatarCache<K, V> = ImmutableMap<K, V>

fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> = toKxImmutableList()

fun <T> Iterable<T>.toStableList(): StableList<T> = toImmutableList()

fun <T> emptyImmutableList(): ImmutableList<T> = persistentListOf()

fun <T> emptyImmutableSet(): ImmutableSet<T> = persistentSetOf()

fun <T> listOfItems(vararg items: T): ImmutableList<T> = persistentListOf(*items)

fun <K, V> emptyPositionMap(): PositionMap<K, V> = persistentMapOf()

fun <K, V> Map<K, V>.toPositionMap(): PositionMap<K, V> = toImmutableMap()

fun <K, V> emptyFaceAvatarCache(): FaceAvatarCache<K, V> = persistentMapOf()

object ListUtils {
    fun <T> empty(): ImmutableList<T> = persistentListOf()
    fun <T> emptyImmutableList(): ImmutableList<T> = persistentListOf()
    fun <T> emptyList(): PersistentList<T> = persistentListOf()
    fun <K, V> emptyMap(): ImmutableMap<K, V> = persistentMapOf()
    fun <T> listOf(vararg items: T): ImmutableList<T> = persistentListOf(*items)
    fun <T> toImmutableList(items: Iterable<T>): ImmutableList<T> = items.toImmutableList()
    fun <T> toImmutable(items: Iterable<T>): ImmutableList<T> = items.toImmutableList()
    @JvmStatic
    fun isEmpty(items: Collection<*>?): Boolean = items.isNullOrEmpty()
}
