/*
 * Narrows LongRunningTask's type parameters to TaskSerializer and ProgressEvent and adds no
 * members.
 */
package ru.pelraro.cloud.service.longrunning

import longtask.TaskSerializer

interface TypedTask<A: TaskSerializer, P: ProgressEvent> : LongRunningTask<A, P> {
}
