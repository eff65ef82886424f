package paths

import ru.pelraro.cloud.utils.system.Large

/** Cloud paths handed between screens through LargeDataKeeper (too large for an intent). */
class PathList(val paths: List<String>) : Large
