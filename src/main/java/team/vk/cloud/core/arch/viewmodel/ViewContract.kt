package team.vk.cloud.core.arch.viewmodel

/** The names some screens use for the [BaseViewModel] markers. */
typealias ViewState = UiState
typealias ViewEvent = UiEvent
typealias ViewEffect = UiEffect
