package ru.pelraro.synolio.runtime

/**
 * Receiver of the runtime block: the register*Service functions are declared on it.
 */
public class ApiFactoryScope
