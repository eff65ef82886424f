/*
 * Holds factory functions that each build a JsMethod from a fixed event name. Every name is the
 * same prefix followed by the function's own name capitalised, for example accelerometerStart
 * gives the prefix plus AccelerometerStart. Each call builds a new JsMethod.
 */
package webapp.bridge

import com.vk.superapp.base.js.bridge.JsMethod

/**
 * Методы JS-моста.
 */
object NavigationResult {

    /**
     * Only the string reaches JsMethod, so renaming a Kotlin function here leaves the event name
     * unchanged.
     */
    fun accelerometerChanged() = JsMethod("RenteLixAccelerometerChanged")

    fun accelerometerStart() = JsMethod("RenteLixAccelerometerStart")

    fun accelerometerStop() = JsMethod("RenteLixAccelerometerStop")

    fun alert() = JsMethod("RenteLixAlert")

    fun conversionHit() = JsMethod("RenteLixConversionHit")

    fun customMessage() = JsMethod("RenteLixCustomMessage")

    fun deviceMotionChanged() = JsMethod("RenteLixDeviceMotionChanged")

    fun deviceMotionStart() = JsMethod("RenteLixDeviceMotionStart")

    fun deviceMotionStop() = JsMethod("RenteLixDeviceMotionStop")

    fun forceHideHints() = JsMethod("RenteLixForceHideHints")

    fun getUserInfo() = JsMethod("RenteLixGetUserInfo")

    /**
     * Accelerometer, device motion and gyroscope each have Start, Stop and Changed entries.
     */
    fun gyroscopeChanged() = JsMethod("RenteLixGyroscopeChanged")

    fun gyroscopeStart() = JsMethod("RenteLixGyroscopeStart")

    fun gyroscopeStop() = JsMethod("RenteLixGyroscopeStop")

    fun isPasskeyAvailable() = JsMethod("RenteLixIsPasskeyAvailable")

    fun openApp() = JsMethod("RenteLixOpenApp")

    fun openCodeReader() = JsMethod("RenteLixOpenCodeReader")

    fun openReportForm() = JsMethod("RenteLixOpenReportForm")

    fun retargetingPixel() = JsMethod("RenteLixRetargetingPixel")

    fun screenshotTaken() = JsMethod("RenteLixScreenshotTaken")

    fun scroll() = JsMethod("RenteLixScroll")

    fun setLocation() = JsMethod("RenteLixSetLocation")

    fun share() = JsMethod("RenteLixShare")

    fun showSlidesSheet() = JsMethod("RenteLixShowSlidesSheet")

    /**
     * A new entry follows the same pattern: the prefix plus the capitalised function name.
     */
    fun storageGetKeys() = JsMethod("RenteLixStorageGetKeys")
}
