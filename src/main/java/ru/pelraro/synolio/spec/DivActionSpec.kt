/*
 * Names the parts of action URIs under SCHEME, with one nested object per action group. Each group
 * lists its AUTHORITY_ action names and the PARAM_ names those actions use.
 */
package ru.pelraro.synolio.spec

object DivActionSpec {
    const val SCHEME = "div-action"

    object Scroll {
        public const val AUTHORITY_SET_ITEM = "set_current_item"
        public const val PARAM_ID = "id"
        public const val PARAM_ITEM_INDEX = "item"
        public const val PARAM_OVERFLOW = "overflow"

        public const val AUTHORITY_SET_NEXT_ITEM = "set_next_item"
        public const val AUTHORITY_SET_PREVIOUS_ITEM = "set_previous_item"

        /**
         * These are the accepted values for PARAM_OVERFLOW.
         */
        public const val VALUE_OVERFLOW_RING = "ring"
        public const val VALUE_OVERFLOW_CLAMP = "clamp"
    }

    object Tooltip {
        public const val AUTHORITY_SHOW = "show_tooltip"
        public const val AUTHORITY_HIDE = "hide_tooltip"
        public const val PARAM_ID = "id"
    }

}
