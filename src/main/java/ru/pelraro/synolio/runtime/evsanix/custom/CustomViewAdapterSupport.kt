package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.data.DivParsingEnvironment

import com.yandex.div.core.expression.variables.DivVariableController

import ru.pelraro.synolio.runtime.evsanix.CustomViewDiagnostics
import ru.pelraro.synolio.services.context.ContextTheme

/**
 * Зависимости, нужные [CustomViewProviderAdapter] для создания, связывания
 * и освобождения своих Custom-шаблонов: окружение разбора, парсер props, диагностика,
 * исполнитель записей и доступ к контроллеру переменных.
 */
internal class CustomViewAdapterSupport(
    /** Окружение разбора, нужное для разбора дочерних шаблонов и выражений. */
    val environment: DivParsingEnvironment,
    /** Парсер props. */
    val parser: CustomPropsParser,
    /** Диагностика. */
    val diagnostics: CustomViewDiagnostics,
    /** Исполнитель записей переменных. */
    val executor: ((() -> Unit)) -> Unit,
    /** Контроллер переменных для writer'а дополнительных переменных карточки. */
    val variableController: () -> DivVariableController?,
    /** Тема, зафиксированная для отображения конкретной карточки. */
    val forceTheme: () -> ContextTheme?,
)
