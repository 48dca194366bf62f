/*
 * Implements PurchaseDatabase on Room. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, migrates and validates the sku_info table, then passes the resulting
 * configuration to the factory held in the database configuration. The invalidation tracker
 * watches that same single table, and clearAllTables empties it. createSkuInfoDao lazily builds
 * the one DAO instance that BillingCache's lazy property reaches. Schema version 2 and the
 * identity hash given to the delegate must agree with the row written into room_master_table when
 * the tables are created.
 */
package remote.market.google.iap

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import remote.market.google.iap.BillingCache.PurchaseDatabase
import remote.market.google.iap.BillingCache.SkuInfoDao
import java.util.Arrays

class BillingCache_PurchaseDatabase_Impl : PurchaseDatabase() {
    /**
     * Volatile so that a DAO published inside the synchronized block of createSkuInfoDao is seen
     * by threads that read it without taking the lock.
     */
    @Volatile
    private var _skuInfoDao: SkuInfoDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config,
            object: RoomOpenHelper.Delegate(2) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // sku is the only key column, so INSERT OR REPLACE with an existing SKU
                    // replaces that row; status holds the SkuState ordinal.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `sku_info` (`sku` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The fixed id keeps room_master_table at a single row; the hash stored here
                    // is what later opens compare against the hash passed to the helper below.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8caa297e1b155216df89a5fbc7f976f')")
                }

                // Dropping sku_info discards every stored SKU state; each registered callback is
                // then told through onDestructiveMigration.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `sku_info`")
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            mCallbacks!![i].onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            mCallbacks!![i].onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The open database is stored before the invalidation tracker is initialized
                    // on it, and registered callbacks run only after both steps.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            mCallbacks!![i].onOpen(db)
                        }
                    }
                }

                // Drops the FTS content sync triggers before a migration
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Names are gathered into a set, and the cursor is closed by use before any
                    // trigger is dropped.
                    val existingTriggers = buildSet<String> {
                        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                            while (cursor.moveToNext()) {
                                add(cursor.getString(0))
                            }
                        }
                    }
                    for (triggerName in existingTriggers) {
                        // Only triggers with this prefix are dropped; any other trigger is left in
                        // place.
                        if (triggerName.startsWith("room_fts_content_sync_")) {
                            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                        }
                    }
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                // Builds the expected shape of sku_info and compares it with what TableInfo.read
                // finds on disk: sku TEXT at primary-key position 1, status INTEGER outside the
                // key, both not null, and no foreign keys or indices. Any difference returns a
                // failed result whose message shows both shapes.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsSkuInfo: HashMap<String, TableInfo.Column> = HashMap(2)
                    _columnsSkuInfo["sku"] =
                        TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsSkuInfo["status"] =
                        TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    val _foreignKeysSkuInfo: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesSkuInfo: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoSkuInfo = TableInfo("sku_info", _columnsSkuInfo, _foreignKeysSkuInfo, _indicesSkuInfo)
                    val _existingSkuInfo = TableInfo.read(db, "sku_info")
                    if (!_infoSkuInfo.equals(_existingSkuInfo)) {
                        return RoomOpenHelper.ValidationResult(false, "sku_info(remote.market.google.iap.BillingCache.SkuInfo).\n"+
                                " Expected:\n" + _infoSkuInfo + "\n" +
                                " Found:\n" + _existingSkuInfo
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },"d8caa297e1b155216df89a5fbc7f976f", "a1b27a8576a03259f9861f357aab5b10")
        // The file name comes from config.name, which BillingCache.init sets to purchase.db.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override protected fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because sku_info has no shadow tables and no view reads from it.
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sku_info")
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `sku_info`")
            super.setTransactionSuccessful()
        } finally {
            // The checkpoint and VACUUM sit in finally, so they run even if the delete throws.
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside a transaction.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap = HashMap<Class<out Any?>, List<Class<out Any?>>>()
        // The DAO needs no converters beyond its own, so it maps to an empty list.
        _typeConvertersMap.put(SkuInfoDao::class.java, BillingCache_SkuInfoDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        // No automatic migrations are declared, so both this list and the spec set above are
        // empty.
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    /**
     * Double-checked locking. The first check skips the lock once the DAO exists. The second
     * check, made under the lock, stops two threads from each building one.
     */
    override fun createSkuInfoDao(): SkuInfoDao {
        if (_skuInfoDao != null) {
            return _skuInfoDao!!
        } else {
            synchronized(this) {
                if(_skuInfoDao == null) {
                    _skuInfoDao = BillingCache_SkuInfoDao_Impl(this)
                }
                return _skuInfoDao!!
            }
        }
    }
}
