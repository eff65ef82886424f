package ru.pelraro.synolio.annotation

/**
 * Отмечает интерфейс как представляющий часть JS-объекта.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class JsInterface
