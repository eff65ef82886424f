/*
 * A serializable pair of long values that both default to zero.
 */
package ru.pelraro.id.ui.widgets.recycler

import java.io.Serializable

data class Delay(
  val delayFrom: Long = 0L,
  val delay: Long = 0L
) : Serializable
