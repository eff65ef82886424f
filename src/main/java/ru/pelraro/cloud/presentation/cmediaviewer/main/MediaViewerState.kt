/*
 * The media viewer's UI state is a single object carrying no data.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main

import team.vk.cloud.core.arch.viewmodel.UiState

public object MediaViewerState : UiState
