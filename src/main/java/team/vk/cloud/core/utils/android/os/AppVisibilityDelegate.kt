/*
 * Declares a contract for reading whether the app is in the background or foreground, and for
 * adding and removing listeners that are told each time that visibility changes.
 */
package team.vk.cloud.core.utils.android.os

interface AppVisibilityDelegate {

    fun getVisibility(): ChangeVisibilityListener.Visibility

    fun addChangeVisibilityListener(listener: ChangeVisibilityListener)

    fun removeChangeVisibilityListener(listener: ChangeVisibilityListener)

    interface ChangeVisibilityListener {

        /**
         * Варианты видимости [AppVisibilityDelegate]
         */
        enum class Visibility {
            /** Фоновый */
            Background,

            /** Активный */
            Foreground,
        }

        // Receives the visibility the app has just changed to.
        fun onVisibilityChanged(visible: Visibility)
    }
}
