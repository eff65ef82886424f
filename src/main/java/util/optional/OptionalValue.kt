/*
 * Wraps a value that may be absent; instances come only from empty or of, since the constructor is
 * private.
 */
package util.optional

import java.util.NoSuchElementException

/**
 * A container for optional value.
 */
public class OptionalValue<T : Any> private constructor(private val value: T?) {

    public fun isPresent(): Boolean {
        return value != null
    }

    public fun getValue(): T {
        // Throws NoSuchElementException when empty, so check isPresent or use getOrNull first.
        return value ?: throw NoSuchElementException("No value present")
    }

    public fun getOrNull(): T? {
        return value
    }

    public companion object {

        /**
         * One shared empty instance serves every type parameter, so empty() allocates nothing.
         */
        private val EMPTY: OptionalValue<*> = OptionalValue<Nothing>(null)

        public fun <T : Any> empty(): OptionalValue<T> {
            // The cast holds because the shared instance carries no value of any type.
            @Suppress("UNCHECKED_CAST")
            return EMPTY as OptionalValue<T>
        }

        public fun <T : Any> of(value: T): OptionalValue<T> {
            return OptionalValue(value)
        }
    }
}
