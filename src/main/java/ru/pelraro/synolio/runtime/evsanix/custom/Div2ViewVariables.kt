package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.data.DivParsingEnvironment

import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.parser.i_2
import com.yandex.div.json.expressions.Expression

import org.json.JSONObject

/** `CardVariables` поверх живой [Div2View]: переменные читаются через выражения. */
internal class Div2ViewVariables(
  private val card: Div2View,
  private val environment: DivParsingEnvironment,
) : CardVariables {

  /** Выражение `@{name}` для чтения переменной по имени. */
  private fun variableExpression(name: String): Expression<Any>? =
    i_2.h(
      JSONObject().put(SLOT, "@{$name}"),
      SLOT,
      i_2.e(),
      environment.logger,
      environment,
      ANY_VALUE,
    )

  // Ошибки разбора и вычисления дают null.
  override fun readVariable(name: String): String? = runCatching {
    // Each read parses a fresh one-off expression, so a missing variable or wrong expression gives
    // null instead of an exception.
    variableExpression(name)?.b(card.expressionResolver)?.toString()
  }.getOrNull()

  // Запись удалась, если `t0` вернул null.
  override fun setVariable(name: String, value: String): Boolean = card.t0(name, value) == null
}
