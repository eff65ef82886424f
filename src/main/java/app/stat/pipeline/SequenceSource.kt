/*
 * Fetches a fresh sequence from the DAO on every call, without keeping it.
 */
package app.stat.pipeline

import app.sequence.SequenceDao
import app.sequence.SequenceEntity

public class SequenceSource(private val sequenceDao: SequenceDao) {

    fun getSequence(): SequenceEntity {
        return sequenceDao.nextSequence()
    }
}
