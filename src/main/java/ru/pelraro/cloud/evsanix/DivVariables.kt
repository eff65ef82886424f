/*
 * Extensions on Div2Context that pass a boolean, long or string under a given name to b().j,
 * wrapped in the matching Variable type; a null value makes the call do nothing.
 */
package ru.pelraro.cloud.evsanix

import com.yandex.div.core.Div2Context
import com.yandex.div.data.Variable

fun Div2Context.setBooleanVariable(name: String, value: Boolean?) {
    value?.let { b().j(Variable.BooleanVariable(name, it)) }
}

fun Div2Context.setLongVariable(name: String, value: Long?) {
    value?.let { b().j(Variable.LongVariable(name, it)) }
}

fun Div2Context.setStringVariable(name: String, value: String?) {
    value?.let { b().j(Variable.StringVariable(name, it)) }
}
