package app.chart

import androidx.annotation.ColorInt

/**
 * Представление данных одной ячейки диаграммы.
 * @property title название ячейки
 * @property value значение ячейки
 * @property textRight текст, который будет отображаться рядом с ячейкой
 * @property color цвет ячейки
 */
internal class ChartEntry(
    val title: String,
    val value: Float,
    val textRight: String,
    @ColorInt val color: Int
) {
    /**
     * Сравнение двух объектов этого класса.
     * @param other второй объект этого класса для сравнения.
     * @return `true`, если все данные внутри объектов сравнимы.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChartEntry) return false

        if (title != other.title) return false
        // compareTo instead of != so NaN equals NaN, matching hashCode; 0.0 and -0.0 count as
        // different.
        if (value.compareTo(other.value) != 0) return false
        if (textRight != other.textRight) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Вычисляемый хэш для сравнения.
     * @return вычисленный хэш.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        // Float.hashCode uses the bit pattern, agreeing with compareTo on NaN and signed zero.
        result = 31 * result + value.hashCode()
        result = 31 * result + textRight.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    /**
     * Строковое представление всех данных.
     * @return строка, представляющая все данные.
     */
    override fun toString(): String {
        // The output prefix is ChartData, so log searches need that name.
        return "ChartData(" +
                "title=${title}, " +
                "value=${value}, " +
                "textRight=${textRight}, " +
                "color=${color})"
    }
}
