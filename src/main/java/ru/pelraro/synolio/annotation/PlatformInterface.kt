/*
 * An annotation kept only in source and placed on classes, marking an interface as part of a
 * platform object; it can name a factory function and the factory's argument classes.
 */
package ru.pelraro.synolio.annotation

import kotlin.reflect.KClass

/**
 * Отмечает интерфейс как представляющий часть платформенного объекта.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
public annotation class PlatformInterface(
    val factoryArguments: Array<KClass<*>> = [],
    val factoryFunctionName: String = ""
) {
    /**
     * The string values repeat the annotation's two property names, so other code can refer to
     * those properties by name.
     */
    public companion object {
        public const val FIELD_FACTORY_ARGUMENTS: String = "factoryArguments"
        public const val FIELD_FACTORY_FUNCTION_NAME: String = "factoryFunctionName"
    }
}
