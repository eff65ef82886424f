package sdk.ui

/**
 * Class implementing this interface should provide tag to attach
 */
interface VkSdkTaggable {
    /**
     * The tag is passed to SdkViewShower when the screen is attached.
     */
    fun tag(): String
}
