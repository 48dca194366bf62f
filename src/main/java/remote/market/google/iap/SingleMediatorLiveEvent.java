/*
 * Extends MediatorLiveData so that setValue raises a pending flag and the wrapping observer
 * forwards a value only if it can atomically clear that flag first.
 */
package remote.market.google.iap;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T>
{
    private static final String TAG = "SingleMediatorLiveEvent";
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer)
    {
        // With several observers, only the first wrapper to win compareAndSet forwards a value, so
        // the others miss it.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver each value set through setValue to the observer only once
        super.observe(owner, t -> {
            // A newly attached observer receives no earlier value, because the flag was already
            // cleared on delivery.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t)
    {
        mPending.set(true);
        super.setValue(t);
    }

    public void call()
    {
        // Fires an event with no payload; observers receive null.
        setValue(null);
    }
}
