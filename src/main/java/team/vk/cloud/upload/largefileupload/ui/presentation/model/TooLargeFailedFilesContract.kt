/*
 * Holds the screen state for the too-large-files dialog: display-ready size strings, a file count,
 * flags and the chosen ScreenType. Its defaults describe an empty DEFAULT screen.
 */
package team.vk.cloud.upload.largefileupload.ui.presentation.model

public interface TooLargeFailedFilesContract {

    public data class State(
        val screenType: ScreenType = ScreenType.DEFAULT,
        val firstFilename: String = "",
        val filesCount: Int = 0,
        val sizeSum: String = "",
        val maxLargeFileSizeForFreeUser: String = "",
        val showTariffsButton: Boolean = false,
        val billingOpened: Boolean = false
    ) {
        public enum class ScreenType {
            DEFAULT, BOTTOM_SHEET, FAMILY_TRIAL, FAMILY_FREEMIUM
        }
    }
}
