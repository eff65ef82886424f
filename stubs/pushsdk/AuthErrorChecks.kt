// Stand-in for the RuStore Push SDK client (served only by RuStore's own repository), under the name the code
// calls it by. No push host is bound here: initialize records the project id and logs; no push is delivered.
package pushsdk

import android.app.Application
import logging.TaggedLogger

object AuthErrorChecks {
    @Volatile
    var projectId: String? = null
        private set

    fun initialize(application: Application, projectId: String, logger: TaggedLogger) {
        this.projectId = projectId
        logger.info("Push client started without a push host (project $projectId)", null)
    }
}
