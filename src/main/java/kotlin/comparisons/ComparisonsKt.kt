/*
 * Forwards comparison helpers to ComparisonsKt__ComparisonsKt, except i, which goes to c_2;
 * selector varargs are re-spread with *, and compareBy's where-clause limits T to non-null types.
 */
package kotlin.comparisons

public fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> where T : Any =
    ComparisonsKt__ComparisonsKt.compareBy(*selectors)
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = ComparisonsKt__ComparisonsKt.compareValues(a, b)
/**
 * Nullable a and b are passed on unchanged, so how nulls order is decided by the target.
 */
public fun <T> compareValuesBy(a: T?, b: T?, vararg selectors: (T) -> Comparable<*>?): Int =
    ComparisonsKt__ComparisonsKt.compareValuesBy(a, b, *selectors)
public fun <T : Comparable<T>> e(): Comparator<T> = ComparisonsKt__ComparisonsKt.e()
public fun <T> f(comparator: Comparator<T>): Comparator<T> = ComparisonsKt__ComparisonsKt.f(comparator)
public fun <T : Comparable<T>> h(): Comparator<T> = ComparisonsKt__ComparisonsKt.h()
public fun <T : Comparable<T>> i(a: T, b: T): T = c_2.i(a, b)
