/*
 * Enumerates capabilities; CLOUD is the single value defined here.
 */
package vk.search.torlevan.cloud.domain.capability

enum class Capability {
    CLOUD;
}
