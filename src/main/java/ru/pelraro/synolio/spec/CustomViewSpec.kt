/*
 * String constants that name three custom view types and their property keys. Each nested object
 * pairs a TYPE value with the PROP_ keys for that view. Keys are scoped to their own object, so
 * FlowGrid and WebView can both use "id" for PROP_ID.
 */
package ru.pelraro.synolio.spec

/**
 * Типы и имена свойств кастомных view.
 */
object CustomViewSpec {

    object BlurView {
        const val TYPE = "blur_view"

        const val PROP_RADIUS = "radius"
        const val PROP_DOWNSAMPLE_FACTOR = "downsample_factor"
        const val PROP_OVERLAY_COLOR = "overlay_color"
        const val PROP_BACKGROUND_FALLBACK = "background_fallback"
    }

    object FlowGrid {
        const val TYPE = "flow_based_grid"

        public const val PROP_ID = "id"
        public const val PROP_WIDTH_IN_CELLS = "width_in_cells"
        public const val PROP_ALLOW_DRAGGING = "allow_dragging"
        public const val PROP_INITIAL_VARIABLES = "initial_variables"
        public const val PROP_INITIAL_ITEMS_VARIABLE = "initial_items_variable"
        public const val PROP_ON_DRAG_STARTED_CALLBACK = "on_drag_started_callback"
        public const val PROP_ON_DRAG_STOPPED_CALLBACK = "on_drag_stopped_callback"
    }

    object WebView {
        const val TYPE = "webview"

        public const val PROP_ID = "id"
        public const val PROP_URL = "url"
        public const val PROP_FACTORY_PARAMS = "factory_params"
        public const val PROP_MESSAGE_EVENT_CALLBACK = "message_event_callback"
    }
}
