package com.vk.core.view.components.subnavigation

import android.view.View

/** A button of a subnavigation bar, driven by its parent bar. */
internal interface SubnavigationButton {

    enum class Mode { Primary, Secondary, Outline, Tertiary }

    enum class Appearance { Accent, Neutral }

    enum class Size { Small, Medium, Large }

    fun setActive(value: Boolean)

    fun setLabel(label: CharSequence?)

    fun setLabelResource(labelResource: Int?)

    fun setLeftIconVisible(value: Boolean)

    fun setRightIconVisible(value: Boolean)

    fun setAppearance(appearance: Appearance)

    fun setMode(mode: Mode)

    fun setSize(size: Size)

    fun setParent(parent: SubnavigationParent)

    fun setClickListener(listener: View.OnClickListener)
}

/** Colour scheme of a whole subnavigation bar. */
enum class SubnavigationBarAppearance { Accent, Neutral }
