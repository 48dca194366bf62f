package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class HighlightFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            // Views that are not TextViews get only the background change.
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.BOLD);
            }
            // #1429e48c is ARGB: alpha 0x14 is 20 of 255, about 8% opacity.
            // The background is replaced, not layered. On focus loss it becomes transparent, not
            // the original.
            view.setBackgroundColor(Color.parseColor("#1429e48c"));
        }else{
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.NORMAL);
            }
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
