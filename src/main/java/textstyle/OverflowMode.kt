package textstyle

/** How text that does not fit is cut. */
enum class OverflowMode {
    /** Cut at the edge. */
    Clip,
}
