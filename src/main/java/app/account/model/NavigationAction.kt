/*
 * Closed set of navigation targets, where each variant carries the ids, codes or coordinates its
 * destination needs. Because the interface is sealed, a when over NavigationAction can be
 * exhaustive. Only NameAction.name, AlbumNodesAction.nodeIds and Picker.preselectedIds are
 * readable from outside; every other payload is private.
 */
package app.account.model

import kotlinx.collections.immutable.ImmutableSet

sealed interface NavigationAction {
    /**
     * The variants with arguments are plain classes, so two instances built from the same
     * arguments are not equal.
     */
    class PathAction(private val path: String) : NavigationAction
    class AlbumAction(private val albumId: String) : NavigationAction
    class AlbumAvatarAction(private val albumId: String, private val currentAvatar: String) : NavigationAction
    class AlbumViewAction(private val albumId: String) : NavigationAction
    class ObjectAction(private val objectId: String) : NavigationAction
    class WeblinkAction(private val weblinkId: String) : NavigationAction
    class NameAction(val name: String) : NavigationAction
    /**
     * Variants without a payload are data objects: each is a single instance with equality and a
     * readable toString.
     */
    data object Duplicates : NavigationAction
    class AlbumNodesAction(private val albumId: String, val nodeIds: CollectionUtils.GeoCoordinates<String>) : NavigationAction
    class CountryNodesAction(private val countryCode: String, private val nodeIds: CollectionUtils.GeoCoordinates<String>) : NavigationAction
    class MapAreaAction(private val lat: Double, private val lon: Double, private val width: Double, private val height: Double) : NavigationAction
    class TripAction(private val tripId: String) : NavigationAction
    data object Gallery : NavigationAction
    /**
     * Media picker grid: preselectedIds are the node ids shown as already selected (mediafile FileGridContent reads them
     * and shows its bottom bar only for this case).
     */
    class Picker(val preselectedIds: ImmutableSet<String>) : NavigationAction
}
