package com.vk.design.motion.api

/** Easing curves of the design motion. */
enum class MotionEasingToken {
    EaseOutSharp,
    EaseOutSmooth,
    EaseInOutSharp,
    EaseInOutSmooth,
    EaseInSmooth,
    Linear,
}

/** Where an element is in its show/hide motion. */
enum class MotionVisibilityState {
    Hidden,
    Entering,
    Visible,
    Exiting,
}

/** Whether a hidden element keeps its place in the layout or gives it up once it has left. */
enum class HiddenSpacePolicy {
    KeepSpace,
    RemoveAfterExit,
}

enum class MotionAxis {
    Horizontal,
    Vertical,
}

enum class LayoutEdge {
    Start,
    Center,
    End,
}

enum class VerticalEdge {
    Top,
    Bottom,
}

/** How an overlay menu opens from its source. */
enum class OverlayMenuMotionType {
    Base,
    Zoom,
    Transition,
}

/** How the source view is shown under an open overlay menu. */
enum class OverlayMenuSourceAppearance {
    Original,
    Silhouette,
}

enum class OverlayMenuAttention {
    Primary,
    Secondary,
}

/** Which views play the click motion: the target alone or also the view the click came from. */
enum class OnClickMotionSourcePolicy {
    TargetOnly,
    SourceAndTarget,
}
