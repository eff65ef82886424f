/*
 * Two upload queues, each carrying its own worker tag, worker name and notification id, with no
 * value shared between them.
 */
package team.vk.cloud.core.data

enum class QueueType(
    val tagWorker : String,
    val nameWorker : String,
    val notificationId : Int
){

    AUTO(
        tagWorker = "AutoUploadWorker" ,
        nameWorker = "AutoUploadWorkerName",
        notificationId = 74056292
    ),
    MANUAL(
        tagWorker = "ManualUploadWorker",
        nameWorker = "ManualUploadWorkerName",
        notificationId = 74056293,
    )
}
