package ru.pelraro.cloud.stories.data.network.models

import ru.pelraro.cloud.stories.data.network.models.secondary.File

/** A story content element backed by a cloud file. */
interface StoryFileElement {
    val file: File
}

typealias FileBased = StoryFileElement
