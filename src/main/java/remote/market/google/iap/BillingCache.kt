/*
 * Keeps a per-SKU state table in a local Room database file named purchase.db. init must run
 * first, because db is lateinit. After that, updateSkuState upserts one row per SKU and
 * getAllSkuInfoSync returns every stored row. Both go through the database's lazily created DAO
 * and the ordinal converter.
 */
package remote.market.google.iap

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import remote.market.google.iap.BillingClientLifecycle.SkuState

object BillingCache {

    /**
     * Version 2 must agree with the version and schema the implementation class creates and
     * validates when the file is opened.
     */
    @Database(entities = [SkuInfo::class], version = 2, exportSchema = false)
    @TypeConverters(SkuStateConverter::class)
    abstract class PurchaseDatabase : RoomDatabase() {
        /**
         * Built on first access and reused afterwards, so every caller shares one DAO instance.
         */
        val skuInfoDao by lazy { createSkuInfoDao() }
        abstract fun createSkuInfoDao(): SkuInfoDao
    }

    // Stores a SkuState as its ordinal
    class SkuStateConverter {
        @TypeConverter
        fun skuStateToInt(skuState: SkuState): Int = skuState.ordinal
        /**
         * Index lookup into values(), so reordering or removing SkuState constants changes what
         * stored rows mean, and an out-of-range integer throws ArrayIndexOutOfBoundsException.
         */
        @TypeConverter
        fun intToSkuState(i: Int): SkuState =
            SkuState.values()[i]
    }

    @Dao
    interface SkuInfoDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(skuInfo: SkuInfo)
        @Query("SELECT * FROM sku_info")
        fun getAll(): List<SkuInfo>
    }

    @Entity(tableName = "sku_info")
    data class SkuInfo(
        @PrimaryKey
        var sku: String,
        var status: SkuState
    )

    /**
     * Any access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var db: PurchaseDatabase

    fun init(context: Context) {
        db = Room.databaseBuilder(
            context,
            PurchaseDatabase::class.java,
            "purchase.db"
        )
            // Billing reads the cache in init and writes it from its callbacks, all on the main
            // thread.
            .allowMainThreadQueries()
            .build()
    }

    fun getAllSkuInfoSync() : List<SkuInfo> = db.skuInfoDao.getAll()

    /**
     * sku is the primary key and insert uses REPLACE, so a second call for the same SKU overwrites
     * its state instead of adding a row.
     */
    fun updateSkuState(sku: String, skuState: SkuState) {
        val skuInfo = SkuInfo(sku, skuState)
        db.skuInfoDao.insert(skuInfo)
    }
}
