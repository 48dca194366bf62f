/*
 * Adds execution: v runs executeUpdateDelete and q0 runs executeInsert on the wrapped statement.
 */
package data.sqlite

import android.database.sqlite.SQLiteStatement

class SQLiteStatementWrapper(val statement : SQLiteStatement)
  : SQLiteProgramWrapper(statement), J1.f_2 {

  override fun v() = statement.executeUpdateDelete()

  override fun q0(): Long = statement.executeInsert()
}
