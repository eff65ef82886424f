/*
 * Describes when a promo banner may show as a kotlinx-serializable value object. All seven fields
 * have defaults, so JSON that lacks any key still decodes. Three condition fields read snake_case
 * keys through SerialName, and the rest use their property names. Equality, hashing and text form
 * are written by hand over every field.
 */
package ru.pelraro.cloud.universalpromo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.universalpromo.model.PromoCondition

/**
 * Правила показа промо-баннера: период, приоритет, экраны, триггеры
 * и условия показа.
 */
@Serializable
class PromoShowRule(
    val period: Int = -1,
    val priority: Int = 0,
    val screens: List<Screen> = listOf(Screen.CLOUD, Screen.GALLERY, Screen.ALBUMS),
    val triggers: Map<String, Boolean> = emptyMap(),
    @SerialName("end_condition")
    val endCondition: PromoCondition = PromoCondition(),
    @SerialName("second_show_condition")
    val secondShowCondition: PromoCondition = PromoCondition(),
    @SerialName("other_group_show_condition")
    val otherGroupShowConditions: PromoCondition = PromoCondition()
) {
    /**
     * Screens are encoded as lowercase strings through SerialName, so JSON carries "cloud",
     * "gallery" or "albums" rather than the constant names.
     */
    @Serializable
    enum class Screen {
        @SerialName("cloud")
        CLOUD,
        @SerialName("gallery")
        GALLERY,
        @SerialName("albums")
        ALBUMS
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoShowRule) return false

        if (period != other.period) return false
        if (priority != other.priority) return false
        // List equality is order-sensitive, so the same screens listed in another order make two
        // rules unequal.
        if (screens != other.screens) return false
        if (triggers != other.triggers) return false
        if (endCondition != other.endCondition) return false
        if (secondShowCondition != other.secondShowCondition) return false
        if (otherGroupShowConditions != other.otherGroupShowConditions) return false

        return true
    }

    /**
     * Folds each field's hash with multiplier 31 over the same fields that equals compares, so
     * equal rules always hash alike.
     */
    override fun hashCode(): Int {
        var result = period.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + screens.hashCode()
        result = 31 * result + triggers.hashCode()
        result = 31 * result + endCondition.hashCode()
        result = 31 * result + secondShowCondition.hashCode()
        result = 31 * result + otherGroupShowConditions.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromoShowRule(period=$period, priority=$priority, screens=$screens, triggers=$triggers" +
                ", endCondition=$endCondition, secondShowCondition=$secondShowCondition" +
                ", otherGroupShowConditions=$otherGroupShowConditions)"
    }


}
