/*
 * Declares one factory parameter as a name plus a Kotlin class; like FactoryFunction, it is kept
 * in class files but not visible through reflection.
 */
package ru.pelraro.synolio.annotation

import kotlin.reflect.KClass

@Retention(
    value = AnnotationRetention.BINARY,
)
@MustBeDocumented
public annotation class FactoryParameter(
    @get:JvmName("name")
    public val name: String,
    @get:JvmName("type")
    public val type: KClass<*>,
) {

    public companion object {
        public const val FIELD_NAME: String = "name"
        public const val FIELD_TYPE: String = "type"
    }
}
