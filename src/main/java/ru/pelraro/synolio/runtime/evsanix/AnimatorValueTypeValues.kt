package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

/** The declared types of animator output. */
@InternalAPI
public object AnimatorValueTypeValues {
    /**
     * The types an animator's output may take.
     */
    public const val INT: String = "int"
    public const val FLOAT: String = "float"
}
