package di.component

/**
 * Marker for every DI component; components expose their dependencies as members.
 */
interface DiComponent
