/*
 * Supplies the cleanup informer configuration: enable flag, thresholds and reshow cooldown.
 */
package app.cleanup2

interface CleanupInformerSource {
    fun getConfig(): CleanupInformerConfig
}
