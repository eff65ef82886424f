/*
 * Action row data: optional text and icon resource ids, plus a click event.
 */
package cta

import ru.pelraro.cloud.fabcta.CtaActionEvent

data class CtaAction(
    val name: Int?,
    val icon: Int?,
    val event: CtaActionEvent
)
