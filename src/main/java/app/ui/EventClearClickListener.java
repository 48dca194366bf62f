package app.ui;

import android.view.View;
import android.widget.Toast;

import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

import java.util.List;

import remote.common.ui.BaseBindingRcvAdapter;

import app.analytics.Analytics;
import app.analytics.TrackedEvent;

/**
 * イベント履歴クリアボタンのクリックリスナー
 * Click listener for the clear events button
 */
public final class EventClearClickListener implements View.OnClickListener {

    // イベントを表示するリサイクラーアダプター / Recycler adapter to display events
    public final BaseBindingRcvAdapter adapter;
    // 親ダイアログ / Parent dialog
    public final StatisticsDialog dialog;

    public EventClearClickListener(BaseBindingRcvAdapter adapter, StatisticsDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    /**
     * Only the clear is done under the Analytics.instance lock. The list is read again outside it,
     * so events added in between are shown.
     */
    @Override
    public void onClick(View view) {
        // スレッドセーフのためのロックを取得 / Acquire lock for thread safety
        synchronized (Analytics.INSTANCE) {
            // すべてのイベントをクリア / Clear all events
            Analytics.events.clear();
        }
        
        // UIを更新 / Update UI
        List<TrackedEvent> events = Analytics.getEventList();
        
        // 現在のイベントリストでアダプターを更新 / Update adapter with current events list
        adapter.setDatas(events);
        // A full refresh is used because the whole list changed. With no events left, the list
        // shows empty.
        adapter.notifyDataSetChanged();
        
        // ユーザーに通知 / Notify user
        Toast.makeText(dialog.requireContext(), "All events cleared", Toast.LENGTH_SHORT).show();
    }
}
