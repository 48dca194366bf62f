/*
 * Forwards the finished text of each edit to the filter of the page the dialog's pager shows:
 * index 0 goes to the log fragment, 1 to the config fragment.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import com.dalvevan.airplay.receiver.ui.view.AppInfoDialog

class AppInfoTextWatcher(val dialog: AppInfoDialog) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable?) {
    s?.let {

      val filterText = it.toString()
      val currentItem = dialog.binding?.vpFragments?.currentItem

      // Any other index, or a null binding, leaves both filters unchanged.
      when (currentItem) {
        0 -> { dialog.logFragment.value.applyFilter(filterText) }
        1 -> { dialog.configFragment.value.applyFilter(filterText) }
      }

    }
  }
}
