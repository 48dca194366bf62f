package app.callbacks;

import android.content.Context;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

public final class SessionStoreProvider implements G6.a_2 {
    public final int mode;

    public final Context context;

    public SessionStoreProvider(Context context, int n) {
        this.mode = n;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            // Mode 0 needs a MirrorActivity. The flag set here stops PlayerErrorRunnable from
            // showing the error tips again.
            case 0:
                ((MirrorActivity) context).errorTipsDismissed = true;
                return t6.l_2.a;
            default:
                Context appContext = this.context;
                // Other modes pass the context and a fixed store name to L.a_2.g.
                return L.a_2.g(appContext, "aqs/sessionDataStore.data");
        }
    }
}
