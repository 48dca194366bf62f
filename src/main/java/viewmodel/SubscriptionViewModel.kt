package viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.receiver.core.ConsumableEvent
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionState
import remote.market.iap.PurchaseResult

/**
 * Hands billing events to SubscriptionPopDialog: prices as SPONSOR_LOADED and purchase results as
 * PURCHASE_RESULT on resultLiveData; a successful purchase (purchaseResult) and every change of
 * purchase status (dialogEvent) as the time in ms, on which the dialog closes if the user is VIP.
 */
class SubscriptionViewModel : ViewModel(), SubscriptionState.ResultListener {
    val resultLiveData = MutableLiveData<ConsumableEvent<Pair<SubscriptionEvent, Any?>>>()
    val purchaseResult = MutableLiveData<ConsumableEvent<Long>>()
    val dialogEvent = MutableLiveData<ConsumableEvent<Long>>()

    init {
        SubscriptionState.listeners.add(this)
    }

    override fun onResult(event: SubscriptionEvent, result: Any) {
        when (event) {
            SubscriptionEvent.PRICE_RESULT ->
                send(resultLiveData, ConsumableEvent(Pair(SubscriptionEvent.SPONSOR_LOADED, result)))
            SubscriptionEvent.BILLING_RESULT -> {
                send(resultLiveData, ConsumableEvent(Pair(SubscriptionEvent.PURCHASE_RESULT, result)))
                if (result == PurchaseResult.SUCCESS) {
                    send(purchaseResult, ConsumableEvent(System.currentTimeMillis()))
                }
            }
            SubscriptionEvent.STATUS -> send(dialogEvent, ConsumableEvent(System.currentTimeMillis()))
            else -> {}
        }
    }

    fun isVip(): Boolean = SubscriptionState.isVip()

    fun isPurchased(): Boolean = SubscriptionState.isVip()

    override fun onCleared() {
        SubscriptionState.listeners.remove(this)
    }

    /** Set at once on the main thread, so events sent in a row are all delivered. */
    private fun <T> send(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
