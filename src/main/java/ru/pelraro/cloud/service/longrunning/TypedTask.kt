package ru.pelraro.cloud.service.longrunning

import longtask.TaskArguments

/**
 * Task contract with concrete argument and progress types.
 */
interface TypedTask<A: TaskArguments, P: TaskProgress> : TaskInterface<A, P> {
}
