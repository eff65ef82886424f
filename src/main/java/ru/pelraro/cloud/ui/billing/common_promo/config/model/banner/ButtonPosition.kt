/*
 * Positions a banner button can take, each paired with a snake_case string key.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.banner

enum class ButtonPosition(val text: String) {
    RightBottom("right_bottom"),
    RightOfText("right_of_text"),
    NoChange("no_change"),
    FromTextToRight("from_text_to_right"),
    RightOfClose("right_of_close")
    ;
}
