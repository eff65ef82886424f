/*
 * Registers five built-in custom views, with the types webview, blur_view, date_picker,
 * time_picker and flow_based_grid. Each nested object first builds its prop keys with the factory
 * functions and then bundles them into one CustomViewDeclaration. The outer object gathers those
 * declarations into a list and derives the set of their type strings from it. Nested objects
 * initialize on first access, so a declaration that fails its constructor checks throws when
 * declarations is first read.
 */
package ru.pelraro.synolio.spec

/**
 * The built-in [CustomViewDeclaration]s. [declarations] lists them all and [types] holds their view types.
 */
public object BuiltInCustomViews {

    /**
     * The order here fixes the order of types. Reading this list initializes every nested object,
     * so a require failure in any declaration surfaces on first use of BuiltInCustomViews.
     */
    public val declarations: List<CustomViewDeclaration> = listOf(
        WebView.DECLARATION,
        BlurView.DECLARATION,
        DatePicker.DECLARATION,
        TimePicker.DECLARATION,
        FlowGrid.DECLARATION,
    )

    /**
     * mapTo into a LinkedHashSet keeps the list order and drops repeats, so two declarations
     * sharing a type would leave fewer entries than declarations. It currently holds five strings,
     * starting with "webview".
     */
    public val types: Set<String> = declarations.mapTo(LinkedHashSet()) { it.type }

    /** The `"webview"` custom view. */
    public object WebView {
        /**
         * FlowGrid also declares a prop named "id"; names only have to be unique within one
         * declaration.
         */
        public val ID: OneWayCustomPropKey<String> = stringProp("id")

        public val URL: OneWayCustomPropKey<String> = stringProp("url")

        public val MESSAGE_EVENT_CALLBACK: OneWayCustomPropKey<String> = stringProp("message_event_callback")

        public val FACTORY_PARAMS: OneWayCustomPropKey<Map<String, String>> = stringMapProp("factory_params")

        /**
         * DECLARATION must stay below the prop vals: object properties initialize top to bottom,
         * so moving it above them would put null keys into the set.
         */
        public val DECLARATION: CustomViewDeclaration = CustomViewDeclaration(
            "webview",
            props = setOf(ID, URL, MESSAGE_EVENT_CALLBACK, FACTORY_PARAMS),
        )
    }

    /** The `"blur_view"` custom view. */
    public object BlurView {
        public val RADIUS: OneWayCustomPropKey<Float> = floatProp("radius")
        public val DOWNSAMPLE_FACTOR: OneWayCustomPropKey<Float> = floatProp("downsample_factor")
        public val OVERLAY_COLOR: OneWayCustomPropKey<String> = stringProp("overlay_color")
        public val BACKGROUND_FALLBACK: OneWayCustomPropKey<String> = stringProp("background_fallback")

        public val DECLARATION: CustomViewDeclaration = CustomViewDeclaration(
            "blur_view",
            props = setOf(RADIUS, DOWNSAMPLE_FACTOR, OVERLAY_COLOR, BACKGROUND_FALLBACK),
        )
    }

    /** The `"date_picker"` custom view. */
    public object DatePicker {
        /** Two-way prop holding the selected date. */
        public val SELECTED_DATE: TwoWayCustomPropKey<String> = twoWayStringProp("selected_date")
        public val MIN_DATE: OneWayCustomPropKey<String> = stringProp("min_date")
        public val MAX_DATE: OneWayCustomPropKey<String> = stringProp("max_date")
        public val FIRST_DAY_OF_WEEK: OneWayCustomPropKey<Int> = intProp("first_day_of_week")

        /**
         * The constructor rejects any other prop here whose name equals SELECTED_DATE's variable
         * name.
         */
        public val DECLARATION: CustomViewDeclaration = CustomViewDeclaration(
            "date_picker",
            props = setOf(SELECTED_DATE, MIN_DATE, MAX_DATE, FIRST_DAY_OF_WEEK),
        )
    }

    /** The `"time_picker"` custom view. */
    public object TimePicker {
        /** Two-way prop holding the selected time. */
        public val SELECTED_TIME: TwoWayCustomPropKey<String> = twoWayStringProp("selected_time")
        public val MIN_TIME: OneWayCustomPropKey<String> = stringProp("min_time")
        public val MAX_TIME: OneWayCustomPropKey<String> = stringProp("max_time")
        public val USE_24_HOUR: OneWayCustomPropKey<Boolean> = booleanProp("use_24_hour")

        public val DECLARATION: CustomViewDeclaration = CustomViewDeclaration(
            "time_picker",
            props = setOf(SELECTED_TIME, MIN_TIME, MAX_TIME, USE_24_HOUR),
        )
    }

    /**
     * The `"flow_based_grid"` custom view. It is declared [CustomViewDeclaration.writesAdditionalCardVariables],
     * so its type doubles as the prefix of the card variables it writes.
     */
    public object FlowGrid {
        public val ID: OneWayCustomPropKey<String> = stringProp("id")
        public val WIDTH_IN_CELLS: OneWayCustomPropKey<Int> = intProp("width_in_cells")
        /** Passed verbatim. */
        public val INITIAL_ITEMS: OneWayCustomPropKey<String> =
            verbatimStringProp("initial_items_variable")
        /** Passed verbatim. */
        public val INITIAL_VARIABLES: OneWayCustomPropKey<String> =
            verbatimStringProp("initial_variables")
        public val ALLOW_DRAGGING: OneWayCustomPropKey<Boolean> = booleanProp("allow_dragging")
        public val ON_DRAG_STARTED_CALLBACK: OneWayCustomPropKey<String> =
            stringProp("on_drag_started_callback")
        public val ON_DRAG_STOPPED_CALLBACK: OneWayCustomPropKey<String> =
            stringProp("on_drag_stopped_callback")

        /**
         * Because writesAdditionalCardVariables is true, the constructor checks "flow_based_grid"
         * against the letters, digits and underscore pattern; it passes, and cardVariablePrefix
         * becomes "flow_based_grid_". A hyphen or a leading digit in the type would throw here.
         */
        public val DECLARATION: CustomViewDeclaration = CustomViewDeclaration(
            "flow_based_grid",
            props = setOf(
                ID, WIDTH_IN_CELLS, INITIAL_ITEMS, INITIAL_VARIABLES, ALLOW_DRAGGING,
                ON_DRAG_STARTED_CALLBACK, ON_DRAG_STOPPED_CALLBACK,
            ),
            writesAdditionalCardVariables = true,
        )
    }
}

/** A one-way string prop whose value is passed verbatim. */
public fun verbatimStringProp(name: String): OneWayCustomPropKey<String> =
    OneWayCustomPropKey(name, CustomPropType.STRING, CustomPropResolution.VERBATIM)
