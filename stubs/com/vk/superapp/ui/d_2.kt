// Stand-in for the super-app kit UI module's view/layer ids (com.vk.superapp.ui; the name d_2 and members a, b, c
// are the ones the app's code uses): the layer ids of the kit's layered logo ([c_2.f]).
package com.vk.superapp.ui

import ru.pelraro.cloud.R

object d_2 {
    /** The logo's first layer. */
    @JvmField
    val a: Int = R.id.sak_logo_first_layer

    /** The logo's second layer. */
    @JvmField
    val b: Int = R.id.sak_logo_second_layer

    /** The logo's text layer. */
    @JvmField
    val c: Int = R.id.sak_logo_text_layer
}
