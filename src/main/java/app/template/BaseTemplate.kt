package app.template

/** Base of the parsed div templates that resolve to a [T]; callers use no member of it. */
interface BaseTemplate<out T>
