/*
 * Caches the initializer's first non-null result, storing the value itself as holder.
 */
package app.lazy

internal class CachingLazy<Dep>(initializer: () -> Dep) : AbstractLazy<Dep, Dep>(initializer) {
    override fun peekValue(): Dep? = holder

    override fun wrapValue(value: Dep): Dep = value
}
