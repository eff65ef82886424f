/*
 * Builds a "this day in past years" selection for a file. getThisDayImagesByTime asks
 * ThisDayRepository for the files of that file's calendar day, removes the file itself by hash,
 * and passes the rest to pickFilesByYear. That helper groups files by year and samples them: two
 * shuffled files per year when only one or two years exist, otherwise one random file per year. It
 * then sorts the sample newest first. The caller trims the sorted sample to the limit and maps it
 * to ThisDayEntity objects.
 */
package ru.pelraro.cloud.interactors.thisday

import android.util.SparseArray
import kotlinx.coroutines.rx2.await
import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity
import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.thisday.ThisDayRepository
import ru.pelraro.cloud.service.network.tasks.photosthisday.ThisDayEntityMapper
import ru.pelraro.cloud.utils.DateUtils
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Random
import kotlin.math.min

class ThisDayInteractor(private val thisDayRepository: ThisDayRepository) {


    /**
     * Группирует файлы по годам: при одном-двух годах берёт по два файла из перемешанного списка года,
     * иначе по одному случайному файлу на год. Результат отсортирован по дате по убыванию.
     */
    private fun pickFilesByYear(cloudFiles: List<CloudFile>): List<CloudFile> {
        val calendar = Calendar.getInstance()
        // Maps each year to its files; SparseArray keeps keys sorted, so the loop below visits
        // years in ascending order.
        val yearMap = SparseArray<MutableList<CloudFile>>()
        for (file in cloudFiles) {
            calendar.time = file.date
            val year = calendar[Calendar.YEAR]
            var list = yearMap[year]
            if (list == null) {
                yearMap.append(year, ArrayList<CloudFile>().also { list = it })
            }
            list!!.add(file)
        }
        val out = ArrayList<CloudFile>()
        val random = Random()
        // key is a position in yearMap, not a year.
        for (key in 0 until yearMap.size()) {
            val list = yearMap.valueAt(key)
            // For example, files from 2019 and 2021 give up to two per year, four in total; three
            // or more years give one per year.
            val c = if (yearMap.size() == 1 || yearMap.size() == 2) {
                shuffle(list)
                2
            } else {
                1
            }
            for (i in 0 until min(list.size, c)) {
                if (c == 1) {
                    // With c equal to 1 the loop runs once and draws any file of that year.
                    out.add(list[random.nextInt(list.size)])
                } else {
                    out.add(list[i])
                }
            }
        }
        out.sortWith(Comparator { first: CloudFile, second: CloudFile -> compareByDateDesc(first, second) })
        return out
    }

    private fun compareByDateDesc(o1: CloudFile, o2: CloudFile): Int {
        return o2.date.compareTo(o1.date)
    }

    /**
     * Only the first file whose hash equals nodeId is removed.
     */
    private fun removeFileByHash(list: MutableList<CloudFile>, nodeId: ByteArray) {
        val iterator: MutableIterator<CloudFile> = list.iterator()
        while (iterator.hasNext()) {
            if (Arrays.equals(iterator.next().hash, nodeId)) {
                iterator.remove()
                break
            }
        }
    }

    private fun shuffle(list: MutableList<CloudFile>) {
        val random = Random()
        for (i in 0 until list.size / 2) {
            // list.set returns the element it replaced, so this swaps position i with a random
            // index; only indices in the first half start a swap.
            list[i] = list.set(random.nextInt(list.size), list[i])
        }
    }

    /**
     * Возвращает не более limit файлов за этот день прошлых лет относительно modifiedTime,
     * исключая файл nodeId
     */
    suspend fun getThisDayImagesByTime(nodeId: ByteArray, modifiedTime: Long, limit: Int): List<ThisDayEntity> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = modifiedTime
        DateUtils.clearTime(calendar)

        val cloudFileContainer: CloudFileContainer =
            thisDayRepository.getDayFiles(calendar.time, "day_in_history", 2).await()
        // A null file list counts as empty.
        val list = cloudFileContainer.cloudFiles?.toMutableList() ?: mutableListOf()
        removeFileByHash(list, nodeId)
        val picked = pickFilesByYear(list.toList())

        // Trimming after sorting keeps the newest picks.
        return ThisDayEntityMapper.cloudFilesToThisDayEntities(if (picked.size > limit) picked.subList(0, limit) else picked)
    }
}
