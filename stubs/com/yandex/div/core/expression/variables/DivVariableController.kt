// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The variables of a card (or of all cards of a configuration): j() declares or sets one, a() finds one, f() lists
// them, n() removes some. Observers hear of every change.
package com.yandex.div.core.expression.variables

import com.yandex.div.data.Variable

class DivVariableController {
    private val variables = LinkedHashMap<String, Variable>()
    private val observers = ArrayList<(Variable) -> Unit>()

    @Synchronized
    fun j(variable: Variable) {
        variables[variable.name] = variable
        ArrayList(observers).forEach { it(variable) }
    }

    @Synchronized
    fun a(name: String): Variable? = variables[name]

    @Synchronized
    fun f(): List<Variable> = variables.values.toList()

    @Synchronized
    fun n(names: Array<String>) {
        names.forEach { variables.remove(it) }
    }

    @Synchronized
    internal fun addObserver(observer: (Variable) -> Unit) {
        observers.add(observer)
    }

    @Synchronized
    internal fun removeObserver(observer: (Variable) -> Unit) {
        observers.remove(observer)
    }
}
