// Stand-in for the super-app kit UI module's drawable ids (com.vk.superapp.ui; the name c_2 and member f are the
// ones the app's code uses): f is the kit's layered logo (plain shapes in res/drawable/sak_logo_layers.xml).
package com.vk.superapp.ui

import ru.pelraro.cloud.R

object c_2 {
    /** The logo as a layer list: first layer, second layer and text layer (ids in [d_2]). */
    @JvmField
    val f: Int = R.drawable.sak_logo_layers
}
