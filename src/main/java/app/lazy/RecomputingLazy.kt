package app.lazy

// Nothing is cached: every access calls the initializer again
internal class RecomputingLazy<Dep>(initializer: () -> Dep) : AbstractLazy<Dep, Dep>(initializer) {
    /**
     * Never null unless initializer returns null, so value always takes the fast path and the lock
     * is skipped.
     */
    override fun peekValue(): Dep? = initializer()

    override fun wrapValue(value: Dep): Dep = initializer()
}
