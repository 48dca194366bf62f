/*
 * Routes clicks for two dialogs through one listener, chosen by the type given at construction.
 * Type 0 switches an AppInfoDialog's pager to page 0 and passes the current filter text to its log
 * fragment, mirroring AppInfoClickListener type 0 for the config page. Every other type closes a
 * RestartConfirmDialog, then runs its cancel callback if one is set. The dialog is cast only when
 * a click arrives, so a mismatched pairing throws ClassCastException at that point.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.dalvevan.airplay.receiver.databinding.DialogAppInfoBinding;
import com.dalvevan.airplay.receiver.ui.view.AppInfoDialog;
import com.dalvevan.airplay.receiver.ui.view.LogFragment;
import com.dalvevan.airplay.receiver.ui.view.RestartConfirmDialog;

import remote.common.ui.BaseBindingDialog;

import app.callbacks.RestartCancelAction;

/**
 * ダイアログのアクションボタンのクリックリスナー
 * Click listener for dialog action buttons
 */
public final class DialogActionClickListener implements View.OnClickListener {

    // ダイアログの種類 / Type of dialog
    // 0: AppInfoDialog
    // その他 / Otherwise: RestartConfirmDialog
    public final int dialogType;
    // 対象のダイアログ / Target dialog
    public final BaseBindingDialog dialog;

    public DialogActionClickListener(BaseBindingDialog dialog, int type) {
        this.dialogType = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (dialogType) {
            case 0:
                // AppInfoDialog: ログフラグメントの表示
                // Display log fragment in AppInfoDialog
                AppInfoDialog appDialog = (AppInfoDialog) dialog;
                DialogAppInfoBinding appBinding = appDialog.binding;
                if (appBinding != null) {
                    ViewPager2 viewPager = appBinding.vpFragments;
                    if (viewPager != null) {
                        // Jumps straight to page 0 with no scroll animation.
                        viewPager.setCurrentItem(0, false);
                    }
                }
                
                // ログフラグメントにフィルターを適用
                // Apply filter to log fragment
                LogFragment logFragment = appDialog.logFragment.getValue();
                // A null binding or edit text leaves filterText null, and String.valueOf then
                // hands the log fragment the text "null" as its filter.
                DialogAppInfoBinding filterBinding = appDialog.binding;
                Editable filterText = null;
                if (filterBinding != null) {
                    EditText editText = filterBinding.etFiltr;
                    if (editText != null) {
                        filterText = editText.getText();
                    }
                }
                logFragment.applyFilter(String.valueOf(filterText));
                break;
                
            default:
                // Any type other than 0 lands here, so the dialog must be a RestartConfirmDialog
                // for every such type.
                RestartConfirmDialog restartDialog = (RestartConfirmDialog) dialog;
                // dismiss() runs before the cancel callback, and the callback is optional.
                restartDialog.dismiss();
                
                RestartCancelAction onCancelListener = restartDialog.onCancelListener;
                if (onCancelListener != null) {
                    onCancelListener.invoke();
                }
                break;
        }
    }
}
