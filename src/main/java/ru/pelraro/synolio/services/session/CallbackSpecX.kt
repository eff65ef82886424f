package ru.pelraro.synolio.services.session

import ru.pelraro.synolio.runtime.action.ActionSpec
import ru.pelraro.synolio.runtime.action.AuthoritySpec

/** The action spec a script's callback stands for: its scheme and authority. */
fun actionSpec(spec: CallbackSpec): ActionSpec = ActionSpec(spec.scheme, AuthoritySpec(spec.authority))
