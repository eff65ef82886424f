/*
 * Exception whose message says no download with the given ID was found in the database.
 */
package vk.team.cloud.download.repository.queue.db.table

class NoSignException : Exception("Загрузка с заданным ID не найдена в БД")
