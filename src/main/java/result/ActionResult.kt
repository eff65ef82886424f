package result

/**
 * The outcome of a finished action.
 */
interface ActionResult
