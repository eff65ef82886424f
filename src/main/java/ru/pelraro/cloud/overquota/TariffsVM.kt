/*
 * A ViewModel with no state or behaviour of its own.
 */
package ru.pelraro.cloud.overquota

import androidx.lifecycle.ViewModel

class TariffsVM() : ViewModel() {

}
