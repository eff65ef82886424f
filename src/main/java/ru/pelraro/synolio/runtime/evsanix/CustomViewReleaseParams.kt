package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.CustomViewDeclaration

/** Data passed to [CustomViewReleaseHandler.releaseView]. */
public class CustomViewReleaseParams internal constructor(
    public val declaration: CustomViewDeclaration,
)
