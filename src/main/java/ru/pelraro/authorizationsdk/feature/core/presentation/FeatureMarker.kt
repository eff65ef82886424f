/*
 * Declares an empty interface with no members, usable as a marker type.
 */
package ru.pelraro.authorizationsdk.feature.core.presentation

interface FeatureMarker
