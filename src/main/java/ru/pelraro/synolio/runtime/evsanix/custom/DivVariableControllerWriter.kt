/*
 * Supplies what the abstract card variable writer needs to work with a variable controller. Writes
 * run on the injected executor. The controller comes from the provider each time it is needed.
 * Each write converts the value into a typed variable and passes it on, returning any exception
 * thrown instead of raising it.
 */
package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.core.expression.variables.DivVariableController
import org.json.JSONObject
import ru.pelraro.synolio.runtime.evsanix.AbstractCardVariableWriter
import ru.pelraro.synolio.runtime.evsanix.CardVariableValue
import ru.pelraro.synolio.runtime.evsanix.CustomViewDiagnostics
import ru.pelraro.synolio.spec.CustomViewDeclaration
import com.yandex.div.data.Variable

/**
 * Writes card variable values into a EvsaNix variable controller, running each write through the
 * supplied executor.
 */
internal class DivVariableControllerWriter(
    declaration: CustomViewDeclaration,
    diagnostics: CustomViewDiagnostics,
    private val executor: (() -> Unit) -> Unit,
    private val controller: () -> DivVariableController?,
) : AbstractCardVariableWriter<DivVariableController>(declaration, diagnostics) {
    override fun onWriteThread(write: () -> Unit) = executor(write)
    /**
     * The provider is called again on each read, so a later replacement or a null result is seen.
     */
    override val card get() = controller()
    override fun put(
        card: DivVariableController,
        name: String,
        value: CardVariableValue,
    ): Throwable? = runCatching { card.j(value.asVariable(name)) }.exceptionOrNull()
}

/**
 * Maps each value case to the variable type of the same kind under the given name; a Dictionary is
 * copied into a JSONObject built from its map form.
 */
private fun CardVariableValue.asVariable(name: String): Variable = when (this) {
    is CardVariableValue.Text -> Variable.StringVariable(name, value)
    is CardVariableValue.Integer -> Variable.LongVariable(name, value)
    is CardVariableValue.Number -> Variable.DoubleVariable(name, value)
    is CardVariableValue.Flag -> Variable.BooleanVariable(name, value)
    is CardVariableValue.Dictionary -> Variable.DictVariable(name, JSONObject(value.toMap()))
}
