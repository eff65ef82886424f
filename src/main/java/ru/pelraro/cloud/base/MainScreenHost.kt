package ru.pelraro.cloud.base

/** Marks the activity that hosts the main tabs. */
interface MainScreenHost
