package app.button.animation

import com.vk.core.view.components.button.ButtonMotion
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.button.animation.PhotonButtonAnimation

// Exclusive upper bound of the time window in which a recent motion or mode change still counts
private const val HERO_MODE_WINDOW_MS = 251L

/**
 * Single source of truth for animation state management.
 *
 * Responsibilities:
 * - Track current button mode and loading state
 * - Determine animation type based on state transitions
 * - Remember recent motions and mode changes for a short time window
 *
 * Does NOT:
 * - Perform actual animations
 * - Manage animation values
 * - Calculate progress/blur/size
 */
class PhotonButtonAnimationState(initialMode: VkButton.Mode) {
    
    // State tracking
    private var currentMode: VkButton.Mode = initialMode
    private var isLoading: Boolean = false

    /**
     * Mode captured when loading started; compared with the current mode once loading ends.
     */
    private var pendingFromMode: VkButton.Mode? = null
    
    // Motion tracking
    private var pendingMotion: ButtonMotion? = null
    private var pendingTimeMillis: Long? = null
    private var loadingMotion: ButtonMotion? = null

    // Mode in which the last loading phase ended. A mode change away from it within the
    // time window reuses the motion recorded for that loading phase.
    private var lastMode: VkButton.Mode? = null
    private var lastModeChangeMillis: Long? = null
    private var lastMotion: ButtonMotion? = null
    
    /**
     * Called when button mode changes from the current one to [mode]
     * @return animation type to perform
     */
    fun onModeChanged(mode: VkButton.Mode, uptimeMillis: Long): PhotonButtonAnimation {
        // If mode is the same, no change needed
        if (mode == currentMode) {
            // An unchanged mode yields no transition, only the current steady animation.
            return if (isLoading) PhotonButtonAnimation.Loading else PhotonButtonAnimation.Idle
        }
        
        val oldMode = currentMode
        currentMode = mode
        
        // If we're loading, don't animate yet - just update mode
        if (isLoading) {
            // While loading, the mode change is deferred; onLoadingChanged compares against
            // pendingFromMode when loading ends.
            return PhotonButtonAnimation.Loading
        }

        // A change away from the mode a loading phase just ended in reuses that phase's motion;
        // otherwise only a motion triggered within the window counts.
        val motion = if (isRecentTransitionFrom(oldMode, uptimeMillis)) lastMotion else recentMotion(uptimeMillis)
        pendingTimeMillis = null
        pendingMotion = null
        // Recorded motions are consumed so one motion drives at most one mode animation.
        clearRecentModeChange()

        return selectModeAnimation(oldMode, mode, motion)
    }
    
    /**
     * Called when loading state changes
     * @return animation type to perform
     */
    fun onLoadingChanged(isLoading: Boolean, uptimeMillis: Long): PhotonButtonAnimation {
        if (isLoading) {
            // Only the first start of loading records the source mode and motion; repeated calls
            // keep them.
            if (!this.isLoading) {
                pendingFromMode = currentMode
                loadingMotion = recentMotion(uptimeMillis)
            }
            this.isLoading = true
            // A new loading phase invalidates any recently ended one.
            clearRecentModeChange()
            return PhotonButtonAnimation.Loading
        }

        val wasLoading = this.isLoading
        val pendingFrom = pendingFromMode
        val animation = when {
            // Loading ended with no recorded source mode: a click animation if it was loading,
            // else nothing.
            pendingFrom == null -> if (wasLoading) PhotonButtonAnimation.OnClick else PhotonButtonAnimation.Idle
            // The mode changed during loading, so the deferred mode animation plays now with the
            // loading motion.
            currentMode != pendingFrom -> selectModeAnimation(pendingFrom, currentMode, loadingMotion)

            wasLoading -> PhotonButtonAnimation.OnClick
            else -> PhotonButtonAnimation.Idle
        }

        // Loading ended in its starting mode; remember it so a mode change soon after can still
        // use the loading motion.
        if (wasLoading && pendingFrom == currentMode) {
            lastMode = pendingFrom
            lastModeChangeMillis = uptimeMillis
            lastMotion = loadingMotion
        }

        this.isLoading = false
        pendingFromMode = null
        loadingMotion = null
        pendingTimeMillis = null
        pendingMotion = null
        return animation
    }
    
    /**
     * Called when ButtonMotion is set
     */
    fun onMotionTriggered(motion: ButtonMotion, uptimeMillis: Long): PhotonButtonAnimation {
        pendingMotion = motion
        pendingTimeMillis = uptimeMillis
        if (isLoading) {
            // A motion arriving during loading replaces the one captured at loading start.
            loadingMotion = motion
            return PhotonButtonAnimation.Loading
        }
        return PhotonButtonAnimation.OnClick
    }
    
    /**
     * Resets all state to the given mode
     */
    fun resetState(mode: VkButton.Mode): PhotonButtonAnimation {
        currentMode = mode
        isLoading = false
        pendingFromMode = null
        pendingMotion = null
        pendingTimeMillis = null
        loadingMotion = null
        clearRecentModeChange()
        return PhotonButtonAnimation.Idle
    }

    /**
     * Whether the pending mode change is Primary -> Secondary with a Hero motion
     */
    fun isPendingHeroTransition(): Boolean =
        hasPendingModeChange() && pendingFromMode == VkButton.Mode.Primary &&
            currentMode == VkButton.Mode.Secondary && loadingMotion == ButtonMotion.Hero

    /**
     * True only while loading has a recorded source mode that differs from the current mode.
     */
    fun hasPendingModeChange(): Boolean {
        val fromMode = pendingFromMode
        return fromMode != null && fromMode != currentMode
    }
    
    // Getters
    fun isLoading(): Boolean = isLoading

    fun isPrimary(): Boolean = currentMode == VkButton.Mode.Primary

    private fun clearRecentModeChange() {
        lastMode = null
        lastModeChangeMillis = null
        lastMotion = null
    }

    /**
     * Whether the last loading phase ended in [previousMode] within the time window.
     */
    private fun isRecentTransitionFrom(previousMode: VkButton.Mode, uptimeMillis: Long): Boolean {
        val from = lastMode
        val changedAt = lastModeChangeMillis
        return from == previousMode &&
            changedAt != null &&
            (uptimeMillis - changedAt) in 0L until HERO_MODE_WINDOW_MS
    }

    private fun recentMotion(uptimeMillis: Long): ButtonMotion? {
        val motion = pendingMotion
        val timeMillis = pendingTimeMillis
        // Motions older than 250 ms, or timestamped in the future, are ignored.
        return if (timeMillis != null && (uptimeMillis - timeMillis) in 0L until HERO_MODE_WINDOW_MS) {
            motion
        } else {
            null
        }
    }

    private fun selectModeAnimation(
        sourceMode: VkButton.Mode,
        targetMode: VkButton.Mode,
        motion: ButtonMotion?
    ): PhotonButtonAnimation = when {
        // Hero plays only for Primary to Secondary with a Hero motion; everything else is a plain
        // mode change.
        sourceMode == VkButton.Mode.Primary && targetMode == VkButton.Mode.Secondary &&
            motion == ButtonMotion.Hero -> PhotonButtonAnimation.Hero
        else -> PhotonButtonAnimation.ModeChange
    }
}
