package com.vk.core.view.components.placeholder

/**
 * Describes the types of arrangement for buttons.
 *
 * This enumeration defines how buttons should be arranged within the UI,
 * specifying whether they are positioned vertically or horizontally.
 *
 */
enum class ButtonArrangement {

    /**
     * Represents a vertical arrangement of buttons, where each button
     * occupies the full width of its container.
     */
    VerticalFilled,

    /**
     * Represents a horizontal arrangement of buttons, where the width of
     * each button is constrained to the size of its contents.
     */
    HorizontalHugged,

    /**
     * Represents a horizontal arrangement of buttons, where each button
     * occupies the full width of its container.
     */
    HorizontalFilled
}
