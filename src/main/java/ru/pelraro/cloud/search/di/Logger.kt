package ru.pelraro.cloud.search.di

/**
 * Base type of the host's search loggers; each is handed to the feature as its Logger2.
 */
interface Logger : Logger2
