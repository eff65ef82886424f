package ru.ok.tracer

/**
 * A trace config: gives the tracer that its traces are written to.
 */
interface n_2 {
    fun a(): o_2
}
