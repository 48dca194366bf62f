package app.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.databinding.DialogEnterNameBinding;
import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog;

import app.callbacks.ResultHandler;

/**
 * デバイス名入力ダイアログのエディタアクションリスナー
 * Editor action listener for the Enter Name dialog
 */
public final class EnterNameEditorActionListener implements TextView.OnEditorActionListener {

    // 親ダイアログ / Parent dialog
    public final EnterNameDialog dialog;

    public EnterNameEditorActionListener(EnterNameDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every editor action is consumed and runs dismiss(), whatever actionId or event, even when
     * nothing is confirmed.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        dialog.dismiss();
        
        DialogEnterNameBinding binding = dialog.binding;
        if (binding != null) {
            EditText editText = binding.etName;
            if (editText != null) {
                // 入力されたデバイス名を取得 / Get entered device name
                CharSequence deviceName = editText.getText();
                
                // 入力が空でない場合のみ処理を続行 / Continue processing only if input is not empty
                if (deviceName != null && deviceName.length() > 0) {
                    // Empty input still runs dismiss() but never reaches confirmListener.
                    ResultHandler confirmListener = dialog.confirmListener;
                    if (confirmListener != null) {
                        // デバイス名を取得してコールバックに渡す
                        // Get device name and pass to callback
                        Editable nameEditable = null;
                        // The binding is read again; the text passed on is the field's content at
                        // this point, already checked non-empty.
                        DialogEnterNameBinding nameBinding = dialog.binding;
                        
                        if (nameBinding != null) {
                            EditText nameEditText = nameBinding.etName;
                            if (nameEditText != null) {
                                nameEditable = nameEditText.getText();
                            }
                        }
                        
                        confirmListener.invoke(String.valueOf(nameEditable));
                    }
                }
            }
        }
        // Returning true marks the action as handled, so no default editor behavior follows.
        return true;
    }
}
