package app.lazy

/**
 * Общая логика ленивой инициализации с синхронизацией
 * для реализаций [LazyDelegate]
 */
internal abstract class AbstractLazy<Dep, Holder>(
    protected val initializer: () -> Dep,
) : LazyDelegate<Dep> {

    @Volatile
    protected var holder: Holder? = null
        private set

    override val value: Dep
        get() {
            // Fast path without locking; holder is volatile so a published value is visible to all
            // threads.
            peekValue()?.also { return it }
            synchronized(this) {
                // Checked again under the lock so two threads racing past the first check compute
                // only once.
                peekValue()?.also { return it }

                val newValue = initializer()
                // Stored before returning so later reads hit the fast path; a null result is never
                // treated as cached and is recomputed.
                holder = wrapValue(newValue)

                return newValue
            }
        }

    /**
     * Возвращает уже имеющееся значение или null,
     * если его ещё нужно вычислить
     */
    protected abstract fun peekValue(): Dep?

    protected abstract fun wrapValue(value: Dep): Holder
}
