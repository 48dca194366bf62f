/*
 * Builds each cursor as a plain SQLiteCursor. It reads queryListener from queryLoggerHolder on
 * every new cursor and passes it the query wrapped in SQLiteProgramWrapper. A null query throws
 * NullPointerException first.
 */
package data.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class QueryCursorFactory(val queryLoggerHolder: QueryLogHolder) : SQLiteDatabase.CursorFactory {
  override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
    val program = SQLiteProgramWrapper(query!!)
    queryLoggerHolder.queryListener.h(program)
    return SQLiteCursor(masterQuery, editTable, query)
  }
}
