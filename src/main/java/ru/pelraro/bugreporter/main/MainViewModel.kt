/*
 * An empty ViewModel with no state or methods of its own.
 */
package ru.pelraro.bugreporter.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
