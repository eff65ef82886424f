/*
 * Callback interface receiving two integer bounds, a left and a right.
 */
package com.vk.core.view.components.tabs

interface OnIntersectionListener {
    fun onIntersection(
        intersectionLeft: Int,
        intersectionRight: Int,
    )
}
