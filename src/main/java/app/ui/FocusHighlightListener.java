package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This behaves the same as HighlightFocusListener, with the same color and styles.
        if(hasFocus){ // 获取焦点应用高亮
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.BOLD);
            }
            // The background is replaced, not layered. On focus loss it becomes transparent, not
            // the original.
            view.setBackgroundColor(Color.parseColor("#1429e48c"));
        }else{ // 丢失焦点取消高亮
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.NORMAL);
            }
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
