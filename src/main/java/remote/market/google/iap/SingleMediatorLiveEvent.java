package remote.market.google.iap;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleMediatorLiveEvent<T> extends androidx.lifecycle.q_2<T>
{
    private static final String TAG = "SingleMediatorLiveEvent";
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(androidx.lifecycle.m_2 owner, androidx.lifecycle.s_2<? super T> observer)
    {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver each value set through setValue to the observer only once
        super.observe(owner, t -> {
            // Only one wrapper can clear the flag, so just one observer gets each value, and an
            // already consumed value is dropped.
            if (mPending.compareAndSet(true, false)) {
                observer.c(t);
            }
        });
    }

    @Override
    public void setValue(T t)
    {
        // The flag is raised before the value is passed on, so the wrapper sees it for this value.
        mPending.set(true);
        super.setValue(t);
    }

    public void call()
    {
        // Observers must accept null, which call delivers.
        setValue(null);
    }
}
