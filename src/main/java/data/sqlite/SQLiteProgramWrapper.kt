/*
 * Adapts an SQLiteProgram to J1.d_2 by forwarding close and each bind call, with the same index
 * and value, to the matching SQLiteProgram method. The forwards are final, so subclasses can only
 * add methods.
 */
package data.sqlite

import android.database.sqlite.SQLiteProgram

open class SQLiteProgramWrapper(val delegate: SQLiteProgram) : J1.d_2 {

  final override fun close() = delegate.close()
  final override fun B(index: Int) = delegate.bindNull(index)
  final override fun b0(index: Int, value: Long) = delegate.bindLong(index, value)
  final override fun D(index: Int, value: Double) = delegate.bindDouble(index, value)
  final override fun r(index: Int, value: String) = delegate.bindString(index, value)
  final override fun j0(index: Int, value: ByteArray?) = delegate.bindBlob(index, value)
}
