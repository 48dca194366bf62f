/*
 * Implements SkuInfoDao against the shared RoomDatabase. insert binds one SkuInfo into an INSERT
 * OR REPLACE statement inside a transaction, and getAll reads every sku_info row back into SkuInfo
 * objects. Both directions go through the same SkuStateConverter instance, so status is written
 * and read as the SkuState ordinal.
 */
package remote.market.google.iap

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import remote.market.google.iap.BillingCache.SkuInfo
import remote.market.google.iap.BillingCache.SkuInfoDao
import remote.market.google.iap.BillingCache.SkuStateConverter
import remote.market.google.iap.BillingClientLifecycle.SkuState
import java.util.Collections

@Suppress("UNCHECKED_CAST")
class BillingCache_SkuInfoDao_Impl(
    __db: RoomDatabase
) : SkuInfoDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfSkuInfo: EntityInsertionAdapter<SkuInfo>

    private val __skuStateConverter: SkuStateConverter = BillingCache.SkuStateConverter()

    init {
        this.__db = __db
        // The adapter reuses this prepared INSERT OR REPLACE statement, and bind fills its two
        // placeholders in column order.
        this.__insertionAdapterOfSkuInfo = object : EntityInsertionAdapter<SkuInfo>(__db) {
            override fun createQuery(): String  = "INSERT OR REPLACE INTO `sku_info` (`sku`,`status`) VALUES (?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: SkuInfo) {
                if (entity.sku == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.sku)
                }
                // For example, a SkuState whose ordinal is 2 is bound as 2 into the status column.
                statement.bindLong(2, __skuStateConverter.skuStateToInt(entity.status).toLong())
            }
        }
    }

    override fun insert(skuInfo: SkuInfo) {
        // Throws if called inside a suspending transaction. The row commits only if
        // setTransactionSuccessful is reached; otherwise endTransaction in finally rolls it back.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfSkuInfo.insert(skuInfo)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAll(): List<SkuInfo> {
        val _sql: String = "SELECT * FROM sku_info"
        // Taken from Room's shared query pool with no bind arguments, and released in finally
        // after the cursor closes.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfSku: Int = getColumnIndexOrThrow(_cursor, "sku")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            // Presized from the row count; an empty table yields an empty list, not null.
            val _result: MutableList<SkuInfo> = ArrayList<SkuInfo>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: SkuInfo
                val _tmpSku: String?
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku)
                }
                val _tmpStatus: SkuState
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfStatus)
                _tmpStatus = __skuStateConverter.intToSkuState(_tmp)
                // A NULL sku would throw NullPointerException here, but the column's NOT NULL
                // constraint keeps such rows out of the table.
                _item = SkuInfo(_tmpSku!!, _tmpStatus)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<out Any?>> {
            return Collections.emptyList<Class<out Any?>>()
        }
    }
}
