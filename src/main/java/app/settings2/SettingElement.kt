/*
 * Models a keyed setting value as one of three typed variants, each exposing its key, typed value
 * and string form.
 */
package app.settings2

sealed interface SettingElement<T> {
    val key: String
    val value: T
    /**
     * These defaults return the properties, and each variant overrides them with the same results.
     */
    fun getTypedValue(): T = value
    fun getElementKey(): String = key

    val asString: String

    data class StringElement(
        override val key: String,
        override val value: String
    ) : SettingElement<String> {
        override fun getElementKey(): String = key
        override fun getTypedValue(): String = value
        override val asString: String = value
    }

    data class IntegerElement(
        override val key: String,
        override val value: Int
    ) : SettingElement<Int> {
        override fun getElementKey(): String = key
        override fun getTypedValue(): Int = value
        /**
         * The text is computed on first read and then cached. Declared in the body, it takes no
         * part in equals or copy.
         */
        override val asString by lazy {
            value.toString()
        }
    }

    data class BooleanElement(
        override val key: String,
        override val value: Boolean
    ) : SettingElement<Boolean> {
        override fun getElementKey(): String = key
        override fun getTypedValue(): Boolean = value
        override val asString by lazy {
            value.toString()
        }
    }
}
