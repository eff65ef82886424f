/*
 * Cleanup is either Disabled, or Enabled with a mount point name and an AI flag.
 */
package dalvovex

internal sealed interface CleanupState {
    data object Disabled : CleanupState
    class Enabled(val mountPointName: String, val aiImageGenerationEnabled: Boolean) : CleanupState
}
