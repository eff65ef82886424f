package ru.pelraro.synolio.runtime.evsanix.custom

import ru.pelraro.synolio.runtime.evsanix.CustomPropsVariableWriter
import ru.pelraro.synolio.runtime.evsanix.CustomViewBinding
import ru.pelraro.synolio.runtime.evsanix.CustomViewDiagnostics

/** [CustomPropsVariableWriter], пишущий двусторонние props в переменные карточки, к которой
 * привязано представление. Записи выполняются через переданный исполнитель. */
internal class Div2ViewPropsWriter(
  type: String,
  diagnostics: CustomViewDiagnostics,
  private val executor: ((() -> Unit)) -> Unit,
  /** Текущая привязка к карточке или null, если представление не привязано. */
  private val boundCard: () -> CustomViewBinding<CardVariables>?,
) : CustomPropsVariableWriter<CardVariables>(type, diagnostics) {

  /**
   * Evaluated on every access, so a write sees the card and variables current at that moment, or
   * null after unbind.
   */
  override val binding: CustomViewBinding<CardVariables>?
    get() = boundCard()

  /** Записи выполняются через переданный исполнитель. */
  override fun onWriteThread(write: () -> Unit) = executor(write)

  override fun readVariable(card: CardVariables, variable: String): String? =
    card.readVariable(variable)

  override fun setVariable(card: CardVariables, variable: String, value: String): Boolean =
    card.setVariable(variable, value)
}
