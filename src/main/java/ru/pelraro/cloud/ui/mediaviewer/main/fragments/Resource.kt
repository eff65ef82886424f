package ru.pelraro.cloud.ui.mediaviewer.main.fragments

import outcome.LoadResult

/** The load state the page view models publish (their ContentLiveData holds LoadResult). */
typealias Resource<T> = LoadResult<T>
