package ru.pelraro.cloud.presentation.cmediaviewer.main.request

// Source type 5 marks a shared album request.
class SharedAlbumMediaRequest(val weblinkId: String, position: Int) : StartSkipMediaRequest(5, position, 0)
