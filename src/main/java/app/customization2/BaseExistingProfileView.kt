/*
 * Subclasses read the current profile state, fetched anew on each access.
 */
package app.customization2

abstract class BaseExistingProfileView(private val getCurrentCustomization: CustomizationProvider) {

    protected val customization
        get() = getCurrentCustomization.invoke()

}
