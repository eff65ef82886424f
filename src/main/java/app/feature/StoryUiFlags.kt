/*
 * Read-only flags and text for showing a story element in the UI.
 */
package app.feature

public interface StoryUiFlags {
    public fun isEnabled(): Boolean

    public fun getLabel(): String

    public fun isVisible(): Boolean

    public fun getDescription(): String

    public fun isDismissible(): Boolean
}
