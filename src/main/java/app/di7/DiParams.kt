package app.di7

/** Extra arguments given when a DI component is created. */
interface DiParams
