/*
 * Exposes top-level map helpers as a thin facade: every function here holds no logic and forwards
 * in one call to MapsKt__MapsKt, MapsKt__MapsJVMKt, v_2 or x_2. An extension receiver is passed as
 * the first argument, and vararg arrays are re-spread with *. No state is kept, so the functions
 * can be called in any order, and each returns whatever its target returns.
 */
package kotlin.collections

import java.util.SortedMap
import kotlin.sequences.Sequence

/**
 * The receiver this becomes the first argument, the pattern that all extension functions below
 * follow.
 */
public fun <K, V> Map<out K, V>.a(key: K): V = v_2.a(this, key)

public fun <K, V, R> Map<out K, V>.b(transform: (Map.Entry<K, V>) -> R): Map<K, R> = v_2.b(this, transform)

public fun <K, V, R> Map<out K, V>.c(transform: (Map.Entry<K, V>) -> R): Map<R, V> = v_2.c(this, transform)

public fun <K, V> Map<out K, V>.d(): Map<K, V> = MapsKt__MapsJVMKt.d(this)

public fun <K, V> e(): MutableMap<K, V> = MapsKt__MapsJVMKt.e()

public fun <K, V> emptyMap(): Map<K, V> = MapsKt__MapsKt.emptyMap()

public fun <K, V> f(expectedSize: Int): MutableMap<K, V> = MapsKt__MapsJVMKt.f(expectedSize)

public fun <K, V> g(entry: Pair<K, V>): Map<K, V> = MapsKt__MapsJVMKt.g(entry)

/**
 * The Comparable bound on K is required here and on j, while k takes an explicit Comparator
 * instead.
 */
public fun <K : Comparable<K>, V> h(vararg pairs: Pair<K, V>): SortedMap<K, V> = MapsKt__MapsJVMKt.h(*pairs)

public fun <K : Comparable<K>, V> Map<out K, V>.j(): SortedMap<K, V> = MapsKt__MapsJVMKt.j(this)

public fun <K, V> Map<out K, V>.k(comparator: Comparator<in K>): SortedMap<K, V> = MapsKt__MapsJVMKt.k(this, comparator)

public fun <K, V> Map<K, V>.l(key: K): V = MapsKt__MapsKt.l(this, key)

public fun <K, V> m(vararg pairs: Pair<K, V>): HashMap<K, V> = MapsKt__MapsKt.m(*pairs)

public fun mapCapacity(expectedSize: Int): Int = MapsKt__MapsJVMKt.mapCapacity(expectedSize)

public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = MapsKt__MapsKt.mapOf(*pairs)

public fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> = MapsKt__MapsKt.mutableMapOf(*pairs)

public fun <K, V> Map<out K, V>.n(key: K): Map<K, V> = MapsKt__MapsKt.n(this, key)

public fun <K, V> Map<out K, V>.p(keys: Iterable<K>): Map<K, V> = MapsKt__MapsKt.p(this, keys)

public operator fun <K, V> Map<out K, V>.plus(map: Map<out K, V>): Map<K, V> = MapsKt__MapsKt.plus(this, map)

public fun <K, V> Map<out K, V>.q(pair: Pair<K, V>): Map<K, V> = MapsKt__MapsKt.q(this, pair)

/**
 * Returns Unit, so unlike its neighbours it yields no new map; its receiver is a MutableMap.
 */
public fun <K, V> MutableMap<out K, out V>.r(pairs: Iterable<Pair<K, V>>): Unit = MapsKt__MapsKt.r(this, pairs)

/**
 * Three toMap overloads exist, chosen at compile time by the receiver's static type: Array,
 * Iterable or Map.
 */
public fun <K, V> Array<out Pair<K, V>>.toMap(): Map<K, V> = MapsKt__MapsKt.toMap(this)

public fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> = MapsKt__MapsKt.toMap(this)

public fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = MapsKt__MapsKt.toMutableMap(this)

public fun <K, V> Sequence<Pair<K, V>>.u(): Map<K, V> = MapsKt__MapsKt.u(this)

public fun <K, V> Map<out K, V>.x(): Sequence<Map.Entry<K, V>> = x_2.x(this)

public fun <K, V> Map<out K, V>.y(): List<Pair<K, V>> = x_2.y(this)

public fun <K, V> Map<out K, V>.toMap(): Map<K, V> = MapsKt__MapsKt.toMap(this)
