/*
 * Marker interface with no members; FileViewerAnalytics passes its instances to the configured
 * callback.
 */
package team.vk.viewer.core.api

interface AnalyticsEvent2
