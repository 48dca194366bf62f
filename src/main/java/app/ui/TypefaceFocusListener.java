/*
 * Makes a TextView bold while it has focus and normal when focus leaves; other views are ignored.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class TypefaceFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.BOLD);
            }
        }else{
            // Passing a null typeface resets the font family to the default along with the style.
            if(view instanceof TextView){
                ((TextView)view).setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
