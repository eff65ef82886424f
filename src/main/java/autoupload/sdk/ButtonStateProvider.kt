package autoupload.sdk

/**
 * Provides the current button state.
 */
public fun interface ButtonStateProvider {
    /**
     * May return null; callers must handle the absence of a state.
     */
    public operator fun invoke(): ButtonState?
}
