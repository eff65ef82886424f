package ru.pelraro.cloud.ui.gallery.view

/**
 * A check mark shown on a view that can be switched on for selection and toggled.
 */
interface CheckableView {
    fun setEnabled(enabled: Boolean)

    fun setChecked(isChecked: Boolean, animate: Boolean)
}
