package app.receiver.core

import androidx.lifecycle.r_2

object LiveDataHolder {
    /**
     * One process-wide instance, so every observer shares the same list.
     */
    val listLiveData: r_2<List<String>> = r_2()
}
