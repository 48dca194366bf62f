package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class TypefaceFocusListener2 implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This is identical to TypefaceFocusListener. Both reset the font to the default family,
        // so custom fonts are lost on focus changes.
        if(hasFocus){
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.BOLD);
            }
        }else{
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
