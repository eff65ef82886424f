package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo

/*
 * Navigation destinations of the blocking auto upload screens; each route string is its name.
 */

data object SomethingWrongRoute

data object AutoUploadTurnedOffRoute

data object SelectiveUploadRoute

data object GalleryRoute
