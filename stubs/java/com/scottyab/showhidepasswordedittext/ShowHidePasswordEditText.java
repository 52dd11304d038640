// Stand-in for the library com.scottyab:showhidepasswordedittext (ShowHidePasswordEditText).
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Password field, hidden at first; a tap on the eye icon at its right shows or hides the text. */
public class ShowHidePasswordEditText extends AppCompatEditText {
    private boolean shown;

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            shown = !shown;
            setTransformationMethod(shown ? null : PasswordTransformationMethod.getInstance());
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
