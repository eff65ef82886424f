package component

/**
 * What the DI core's context mapper yields for a DiContext (com.vk.di.internal.DiInternal.contextMapper). Only passed along in the
 * tree - no caller reads a member - so it is a type-only declaration.
 */
interface ComponentBuilder
