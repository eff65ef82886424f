/*
 * Abstract ViewModel base adding a second, non-null type parameter T.
 */
package ru.pelraro.march.viewmodel

import kotlin.e_2

@e_2
abstract class ViewModelWithData<V, T : Any> : ViewModel<V>()
