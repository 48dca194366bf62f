/*
 * Makes every query cursor a plain SQLiteCursor. It first wraps the query in SQLiteProgramWrapper
 * and passes it to queryListener.h. A null query throws NullPointerException before any cursor
 * exists.
 */
package data.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class LoggingCursorFactory(val queryListener: J1.e_2) : SQLiteDatabase.CursorFactory {
  override fun newCursor(
    db: SQLiteDatabase?,
    masterQuery: SQLiteCursorDriver?,
    editTable: String?,
    query: SQLiteQuery?
  ): Cursor {
    queryListener.h(SQLiteProgramWrapper(query!!))
    return SQLiteCursor(masterQuery, editTable, query)
  }
}
