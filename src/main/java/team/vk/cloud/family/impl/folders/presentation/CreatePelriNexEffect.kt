package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect

internal sealed interface CreatePelriNexEffect : UiEffect {
    data object Dismiss : CreatePelriNexEffect
    data class FolderCreated(val folderName: String) : CreatePelriNexEffect
    data object ShowError : CreatePelriNexEffect
}
