package battery.metrics

/**
 * Outcome of one battery metric measurement: a report ([Success]) or the reason there is none
 * ([InvalidData]).
 */
internal interface AppModule2
