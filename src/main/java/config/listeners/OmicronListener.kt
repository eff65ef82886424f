/*
 * Combines six listener interfaces plus onInit into one callback set.
 */
package config.listeners

interface OmicronListener : ResponseListener, CacheListener, ConfigReadListener, InitWaitListener, TimingListener, PeriodicSyncListener {
    fun onInit(outdated: Boolean)
}
