package app.filetab2

/**
 * State of the manual-upload banner above the file list.
 */
sealed class BannerModel {

    /** No banner shown. */
    sealed class Blank : BannerModel()

    data object Hidden : Blank()

    /** Uploads running: [done] of [total] finished. */
    data class DualButtonModel(val done: Int, val total: Int) : BannerModel() {
        val currentCount: Int get() = total
    }

    /** Uploads stopped with [count] errors. */
    data class ProgressButtonModel(val count: Int) : BannerModel()

    /** Wave finished: [count] files uploaded. */
    data class SingleButtonModel(val count: Int) : BannerModel()

    companion object {
        val None: BannerModel get() = Hidden
        val Empty: BannerModel get() = Hidden
    }
}
