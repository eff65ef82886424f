/*
 * Declares the single event type AutoUploadViewModel accepts; it carries no data.
 */
package ru.pelraro.cloud.gallery.v2.autoupload

import team.vk.cloud.core.arch.viewmodel.UiEvent

data object Event : UiEvent
