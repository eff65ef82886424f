package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.FragmentActivity

/** Bare shape: the constructor GalleryFragment's lazyToolbar calls. */
class ToolbarInteractorImpl(val activity: FragmentActivity)
