/*
 * Builds Room statement adapters that write BillingTaskValidate rows to the billing_task_validate
 * table: insert-or-replace, an update keyed by purchaseToken, and a delete taken from
 * BillingTaskValidateDeleteAdapter. All three are created once in init from the database given to
 * the constructor. The insert and update adapters bind the seven columns in the same order and
 * turn status into text through one shared BillingStatusConverter.
 */
package ru.pelraro.cloud.billing.data.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import ru.pelraro.cloud.billing.data.db.entity.billing.BillingTaskValidate
import converters.BillingStatusConverter

public class BillingTaskValidateDaoImpl(
  __db: RoomDatabase,
) : BillingBaseDao() {
    private val __db: RoomDatabase

    /**
     * One converter instance is shared by the bind methods of the insert and update adapters.
     */
    private val statusConverter: BillingStatusConverter = BillingStatusConverter()

    private val __insertAdapterOfBillingTaskValidate: EntityInsertAdapter<BillingTaskValidate>

    private val __deleteAdapterOfBillingTaskValidate: EntityDeleteOrUpdateAdapter<BillingTaskValidate>

    private val __updateAdapterOfBillingTaskValidate: EntityDeleteOrUpdateAdapter<BillingTaskValidate>

    init {
        this.__db = __db
        this.__insertAdapterOfBillingTaskValidate = object : EntityInsertAdapter<BillingTaskValidate>() {
            // OR REPLACE makes an insert that conflicts on a unique key delete the existing row
            // and write this one instead of failing.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `billing_task_validate` (`purchaseToken`,`taskId`,`status`,`subscriptionId`,`orderId`,`productId`,`createdBy`) VALUES (?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BillingTaskValidate) {
                statement.bindText(1, entity.purchaseToken)
                statement.bindText(2, entity.taskId)
                // A null from the converter is bound as SQL NULL; every other column is bound as
                // non-null text or a long.
                val _tmp: String? = statusConverter.convert(entity.status)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp)
                }
                statement.bindText(4, entity.subscriptionId)
                statement.bindText(5, entity.orderId)
                statement.bindText(6, entity.productId)
                statement.bindLong(7, entity.createdBy)
            }
        }
        this.__deleteAdapterOfBillingTaskValidate = BillingTaskValidateDeleteAdapter()
        this.__updateAdapterOfBillingTaskValidate = object : EntityDeleteOrUpdateAdapter<BillingTaskValidate>() {
            // Parameter 8 in WHERE gets the same purchaseToken as column 1, so an update can
            // change every column except the key it matches.
            protected override fun createQuery(): String = "UPDATE OR REPLACE `billing_task_validate` SET `purchaseToken` = ?,`taskId` = ?,`status` = ?,`subscriptionId` = ?,`orderId` = ?,`productId` = ?,`createdBy` = ? WHERE `purchaseToken` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BillingTaskValidate) {
                statement.bindText(1, entity.purchaseToken)
                statement.bindText(2, entity.taskId)
                val _tmp: String? = statusConverter.convert(entity.status)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp)
                }
                statement.bindText(4, entity.subscriptionId)
                statement.bindText(5, entity.orderId)
                statement.bindText(6, entity.productId)
                statement.bindLong(7, entity.createdBy)
                statement.bindText(8, entity.purchaseToken)
            }
        }
    }

    public companion object {
        /**
         * Reports no entity types: the list is always empty.
         */
        public fun getEntityTypes(): List<KClass<*>> = emptyList<KClass<Any>>()
    }
}
