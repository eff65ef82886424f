package ru.pelraro.cloud.ui.views.materialui.progress

/** An activity that shows a progress overlay above its fragments while they load. */
interface IOverlayProgressController {
    fun setLoading(show: Boolean)
}
