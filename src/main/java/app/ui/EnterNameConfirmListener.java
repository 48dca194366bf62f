package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.dalvevan.airplay.receiver.databinding.DialogEnterNameBinding;
import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog;

import app.callbacks.DeviceNameCancelHandler;

/**
 * デバイス名入力ダイアログのボタンのクリックリスナー
 * Click listener for the button in the Enter Name dialog
 */
public final class EnterNameConfirmListener implements View.OnClickListener {

    // 親ダイアログ / Parent dialog
    public final EnterNameDialog dialog;

    public EnterNameConfirmListener(EnterNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs before the name is read, and the text is taken from the binding afterwards.
        dialog.dismiss();
        
        // 結果コールバックを実行
        // Execute result callback
        DeviceNameCancelHandler dismissListener = dialog.dismissListener;
        // Unlike the editor action, an empty name is passed on. With no binding or field, the
        // callback gets the text "null".
        if (dismissListener != null) {
            // デバイス名を取得して渡す
            // Get and pass device name
            DialogEnterNameBinding binding = dialog.binding;
            Editable nameEditable = null;
            
            if (binding != null) {
                EditText editText = binding.etName;
                if (editText != null) {
                    nameEditable = editText.getText();
                }
            }
            
            // 入力されたデバイス名を文字列に変換して渡す
            // Convert input device name to string and pass it
            dismissListener.invoke(String.valueOf(nameEditable));
        }
    }
}
