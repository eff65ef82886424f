package app.json

import com.yandex.div.serialization.f_2
import kotlin.e_2

/** Environment passed to template parsers. */
@e_2
interface DivParsingEnvironment : f_2
