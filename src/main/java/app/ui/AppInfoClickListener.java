/*
 * Routes clicks from three kinds of target through one listener, chosen by the type given at
 * construction. Type 0 switches an AppInfoDialog's pager to page 1 and passes the current filter
 * text to its config fragment. Type 1 closes a RestartConfirmDialog, then runs its confirm
 * callback if one is set. Every other type toggles a StretchCardView and reports the new expanded
 * state to its listener. The target is cast only inside onClick, so a target of the wrong type
 * fails with ClassCastException on the first click, not at construction.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.dalvevan.airplay.receiver.databinding.DialogAppInfoBinding;
import com.dalvevan.airplay.receiver.ui.view.AppInfoDialog;
import com.dalvevan.airplay.receiver.ui.view.ConfigFragment;
import com.dalvevan.airplay.receiver.ui.view.RestartConfirmDialog;
import com.dalvevan.airplay.receiver.ui.view.StretchCardView;

import app.callbacks.RestartCloseAction;

import kotlin.jvm.functions.Function2;

/**
 * アプリ情報ダイアログなどのクリックリスナー
 * Click listener for app info dialog and others
 */
public final class AppInfoClickListener implements View.OnClickListener {

    // ダイアログ/カードの種類 / Type of dialog/card
    // 0: AppInfoDialog
    // 1: RestartConfirmDialog
    // その他 / Otherwise: StretchCardView
    public final int dialogType;
    // 対象のオブジェクト / Target object
    public final Object target;

    /**
     * No check ties target to type here; the pairing is trusted until a click arrives.
     */
    public AppInfoClickListener(Object target, int type) {
        this.dialogType = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (dialogType) {
            case 0:
                // AppInfoDialog: 設定フラグメントの表示
                // Display config fragment in AppInfoDialog
                AppInfoDialog appDialog = (AppInfoDialog) target;
                DialogAppInfoBinding appBinding = appDialog.binding;
                if (appBinding != null) {
                    ViewPager2 viewPager = appBinding.vpFragments;
                    if (viewPager != null) {
                        // The false argument jumps to the page without a smooth-scroll animation;
                        // DialogActionClickListener type 0 selects page 0 and the log fragment
                        // instead.
                        viewPager.setCurrentItem(1, false);
                    }
                }
                
                // 設定フラグメントにフィルターを適用
                // Apply filter to config fragment
                ConfigFragment configFragment = appDialog.configFragment.getValue();
                // If the binding or the edit text is null, filterText stays null and
                // String.valueOf returns the four-letter text "null", which is then passed as the
                // filter.
                DialogAppInfoBinding filterBinding = appDialog.binding;
                Editable filterText = null;
                if (filterBinding != null) {
                    EditText editText = filterBinding.etFiltr;
                    if (editText != null) {
                        filterText = editText.getText();
                    }
                }
                configFragment.applyFilter(String.valueOf(filterText));
                break;
                
            case 1:
                RestartConfirmDialog restartDialog = (RestartConfirmDialog) target;
                // dismiss() runs first, then the optional confirm callback. DialogActionClickListener
                // does the same with the cancel callback.
                restartDialog.dismiss();
                
                RestartCloseAction onConfirmListener = restartDialog.onConfirmListener;
                if (onConfirmListener != null) {
                    onConfirmListener.invoke();
                }
                break;
                
            default:
                // StretchCardView: 展開/折りたたみの切り替え
                // Toggle expansion/collapse in StretchCardView
                StretchCardView cardView = (StretchCardView) target;
                // The toggle runs before isExpanded is read below, so the listener receives the
                // state after this click, for example true when a collapsed card was just opened.
                cardView.binding.expand.toggleExpand();
                
                Function2<? super StretchCardView, ? super Boolean, ?> stateChangeListener = cardView.stateChangeListener;
                if (stateChangeListener != null) {
                    stateChangeListener.invoke(cardView, cardView.binding.expand.isExpanded);
                }
                break;
        }
    }
}
