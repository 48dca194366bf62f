/*
 * Holds one app-wide LiveData of log lines, null until first set.
 */
package app.receiver.core

import androidx.lifecycle.MutableLiveData

object LiveDataHolder {
    val logLines: MutableLiveData<List<String>> = MutableLiveData()
}
