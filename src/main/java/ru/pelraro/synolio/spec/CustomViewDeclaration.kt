package ru.pelraro.synolio.spec

/**
 * Declares a custom view by its [type] and the [props] it accepts.
 *
 * [writesAdditionalCardVariables] marks a view that writes card variables beyond its two-way props;
 * such a view's [type] has to work as a variable name prefix, see [cardVariablePrefix].
 */
public class CustomViewDeclaration(
    public val type: String,
    public val props: Set<CustomPropKey<*>> = emptySet(),
    public val writesAdditionalCardVariables: Boolean = false,
) {

    /** [type] followed by `_`. */
    public val cardVariablePrefix: String = "${type}_"

    /**
     * All checks run before declaredNames is built, so it only ever sees a validated props set.
     */
    init {
        require(type.isNotBlank()) { "Custom view type must not be blank" }
        // The pattern is only enforced when writesAdditionalCardVariables is true; other types
        // just have to be non-blank, spaces included.
        require(!writesAdditionalCardVariables || VARIABLE_NAME_STEM.matches(type)) {
            "Custom view '$type' writes additional card variables, so its type has to work as a variable " +
                    "name prefix: letters, digits and underscores, not starting with a digit"
        }

        // props is a Set of value-equal keys, so a repeat must differ in type, direction or
        // resolution to survive; grouping by name catches that case.
        val duplicateNames = props.groupBy { it.name }.filterValues { it.size > 1 }.keys
        require(duplicateNames.isEmpty()) {
            "Custom view '$type' declares props with the same name: ${duplicateNames.joinToString()}"
        }

        // The variable of a two-way prop must not share its name with another prop.
        val colliding = props
            .filterIsInstance<TwoWayCustomPropKey<*>>()
            .filter { it.variableName in props.map(CustomPropKey<*>::name) }
        // Example: a two-way prop whose variableName is "selected_date_variable" fails when a
        // one-way prop has that exact name.
        require(colliding.isEmpty()) {
            "Custom view '$type' declares props that collide with the variable of a two-way prop: " +
                colliding.joinToString { "${it.name} needs ${it.variableName}" }
        }
    }

    /**
     * The names of all props, plus the variable names of the two-way props.
     */
    internal val declaredNames: Set<String> = props
        .flatMapTo(mutableSetOf()) { prop ->
            if (prop is TwoWayCustomPropKey<*>) listOf(prop.name, prop.variableName) else listOf(prop.name)
        }

    /**
     * Set equality on props means order of declaration does not matter.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is CustomViewDeclaration
        && type == other.type
        && props == other.props
        && writesAdditionalCardVariables == other.writesAdditionalCardVariables)

    override fun hashCode(): Int =
        31 * (31 * type.hashCode() + props.hashCode()) + writesAdditionalCardVariables.hashCode()

    override fun toString(): String =
        "CustomViewDeclaration($type, props=[${props.joinToString { it.name }}], writesAdditionalCardVariables=$writesAdditionalCardVariables)"

    /**
     * Compiled once and shared by every declaration.
     */
    private companion object {
        private val VARIABLE_NAME_STEM = Regex("[a-zA-Z_][a-zA-Z0-9_]*")
    }
}
