package ru.pelraro.cloud.gallery.v2

/** Keeps whether the gallery's upload state is active. */
class UploadStateHolder {

    private var active = false

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    companion object {
        internal val instance = UploadStateHolder()
    }
}

/** The gallery's one upload-state holder. */
fun getUploadStateHolder(): UploadStateHolder = UploadStateHolder.instance
