/*
 * Creates a log adapter over the fragment's filteredLogs, the list that LogListUpdater clears and
 * refills.
 */
package app.ui

import com.dalvevan.airplay.receiver.ui.view.LogFragment

class LogAdapterFactory(val logFragment: LogFragment): () -> LogFragment.LogAdapter {
  override fun invoke(): LogFragment.LogAdapter {
    return LogFragment.LogAdapter(logFragment.filteredLogs)
  }
}
