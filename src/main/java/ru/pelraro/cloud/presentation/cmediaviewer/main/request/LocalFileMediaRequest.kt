package ru.pelraro.cloud.presentation.cmediaviewer.main.request

import ru.pelraro.cloud.models.item.LocalFileMediaItem

// Source type 1 marks a local file request.
class LocalFileMediaRequest(val mediaItem: LocalFileMediaItem) : StartSkipMediaRequest(1, 0, 0)
