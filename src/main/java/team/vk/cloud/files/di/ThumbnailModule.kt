/*
 * Declares an empty class with no members, constructors or behaviour.
 */
package team.vk.cloud.files.di

class ThumbnailModule
