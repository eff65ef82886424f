package ru.ok.tracer

/**
 * A named tracer that the trace configs hand out.
 */
class o_2(val name: String) {
    override fun toString(): String = "Tracer($name)"
}
