/*
 * Rebuilds the fragment's filteredLogs from a new log list, keeping only lines that contain the
 * current filter ignoring case, then tells the adapter to redraw.
 */
package app.ui

import com.dalvevan.airplay.receiver.ui.view.LogFragment

class LogListUpdater(val logFragment: LogFragment): (List<String>?) -> Unit {
  override fun invoke(logs: List<String>?) {
    logFragment.filteredLogs.clear()
    val filter = logFragment.currentFilter
    val dest = logFragment.filteredLogs
    // An empty filter copies every line, and logs must not be null in either branch.
    if (filter.isEmpty()) {
      dest.addAll(logs!!)
    } else {
      val filteredLogs = mutableListOf<String>()
      var each = logs!!.iterator()
      while (each.hasNext()) {
        val log = each.next()
        if (log.contains(filter, true)) {
          filteredLogs.add(log)
        }
      }
      dest.addAll(filteredLogs)
    }

    logFragment.adapter.notifyDataSetChanged()
  }
}
