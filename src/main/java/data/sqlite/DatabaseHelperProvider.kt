/*
 * Creates a new DatabaseHelper.OpenHelper on each call from the owner's context, name and
 * callback, with an emptied RefHolder, and applies the owner's write-ahead-logging setting before
 * returning it.
 */
package data.sqlite

import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelperProvider(val owner: DatabaseHelper) : () -> SQLiteOpenHelper {
    override fun invoke(): SQLiteOpenHelper {
        val holder = DatabaseHelper.RefHolder()
        holder.ref = null
        val helper: SQLiteOpenHelper =
            DatabaseHelper.OpenHelper(owner.context, owner.name, holder, owner.callback)
        helper.setWriteAheadLoggingEnabled(owner.writeAheadLoggingEnabled)
        return helper
    }
}
