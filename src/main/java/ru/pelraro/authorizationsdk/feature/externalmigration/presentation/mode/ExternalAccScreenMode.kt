/*
 * Maps each screen mode to its analytics string and back.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation.mode

enum class ExternalAccScreenMode(private val analyticName: String) {
    GMAIL_MIGRATED("xmail"),
    GMAIL_NOT_MIGRATED("gmail"),
    OTHER("another");

    fun getAnalyticName() = analyticName

    companion object {
        /**
         * Returns null for null input or for text matching no mode exactly.
         */
        fun fromAnalyticName(modeStr: String?): ExternalAccScreenMode? {
            return modeStr?.let {
                values().firstOrNull {
                    it.getAnalyticName() == modeStr
                 }
            }
        }
    }
}
