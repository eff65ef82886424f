package option

/**
 * Base of the per-mode costing options (auto, truck, pedestrian, bicycle, taxi). Every mode passes null
 * here, and Gson leaves null fields out of the request.
 */
abstract class OptionBase(private val shared: Any?)
