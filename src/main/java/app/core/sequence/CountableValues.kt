package app.core.sequence

import kotlin.sequences.Sequence

/**
 * Интерфейс для объектов с последовательностью значений и их количеством.
 */
interface CountableValues<out T> {
    /**
     * Последовательность значений.
     */
    val values: Sequence<T>

    /**
     * @return количество элементов в последовательности (перечисляет её целиком).
     */
    val count: Int
        get() = values.count()
}
