package metrics

/** The metric contract under the name most metrics implement; one interface, [Measurable2]. */
typealias Measurable = Measurable2
