/*
 * Singleton UI effect carrying no data; being a data object, it prints its own name.
 */
package ru.pelraro.cloud.albums.ui.main

import team.vk.cloud.core.arch.viewmodel.UiEffect

data object AlbumDeleted : UiEffect
