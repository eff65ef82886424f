@file:JvmName("Div2ViewVariablesKt")

package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.internal.parser.w_2

/** Имя слота для разового разбора выражений переменной. */
internal const val SLOT = "value"
/**
 * Validator that accepts every value, so the variable is read without type checks.
 */
internal val ANY_VALUE: w_2<Any> = w_2.a.a(Unit) { true }
