package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.receiver.core.ConsumableEvent
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionState

/**
 * The pro state for the main and audio screens. premium gets a new event (the time in ms) each
 * time billing reports a change of purchase status; observers then ask isPro() again.
 */
class AppViewModel : ViewModel(), SubscriptionState.ResultListener {
    private val premiumEvent = MutableLiveData<ConsumableEvent<Long>>()
    val premium: LiveData<ConsumableEvent<Long>> = premiumEvent

    init {
        SubscriptionState.listeners.add(this)
    }

    override fun onResult(event: SubscriptionEvent, result: Any) {
        if (event == SubscriptionEvent.STATUS) {
            premiumEvent.postValue(ConsumableEvent(System.currentTimeMillis()))
        }
    }

    fun isPurchased(): Boolean = SubscriptionState.isVip()

    fun isPro(): Boolean = SubscriptionState.isVip()

    override fun onCleared() {
        SubscriptionState.listeners.remove(this)
    }
}
