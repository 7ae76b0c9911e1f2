/*
 * Builds its own children in code. A transparent, cursorless EditText limited to six characters
 * fills the view, and a white row of six equal bordered TextViews sits on top of it. Every edit of
 * the hidden field runs refreshBoxes, which rewrites all six boxes from the field's text, and then
 * tells the listener. The password type sets the keyboard's input type, and TEXTVISIBLE also makes
 * the boxes show the real characters. Tapping the row focuses the field and asks for the soft
 * keyboard, so keys land in the hidden field.
 */
package com.norvoto.sale.starter.patch.ui.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格密码输入框: six boxes in a row, each showing one typed character as a dot (or as itself when
 * the password is visible). The keys go to a hidden EditText under the boxes; tapping the view
 * brings up the keyboard. The listener hears every change and, once all six are typed, onMaxLength.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_DOT = "●";

    private final EditText mInputView;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private PasswordType mPasswordType = PasswordType.NUMBER;
    /**
     * This is the visibility the caller chose. refreshBoxes still shows real characters under
     * TEXTVISIBLE, whatever this field holds.
     */
    private boolean mPasswordVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mInputView = new EditText(context);
        mInputView.setBackgroundDrawable(null);
        // Typed text is drawn transparent and the cursor is hidden, so only the boxes show the
        // input while the field still takes the keys.
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        mInputView.setHint("请输入" + PASSWORD_LENGTH + "位密码");
        // The LengthFilter drops typed input past six characters, which keeps the text within the
        // box count.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable cell = new GradientDrawable();
            // The border is one dp wide, truncated to whole pixels: at density 1.5 it is 1 px.
            cell.setStroke((int) density, Color.GRAY);
            box.setBackgroundDrawable(cell);
            // Width 0 with weight 1 splits the row's width evenly across the six boxes.
            boxRow.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            mBoxes[i] = box;
        }
        // Added after the field, the row draws over it and receives the taps.
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs for typed keys and also for setPassword and clearPassword,
                // since both go through setText.
                String psw = s.toString();
                refreshBoxes();
                if (mListener != null) {
                    mListener.onChanged(psw);
                    // onChanged always comes first. onMaxLength fires every time the length
                    // reaches exactly six, including after the last character is deleted and typed
                    // again.
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });
        // Sets the numeric password keyboard and fills the boxes from the field's starting text.
        setPasswordType(PasswordType.NUMBER);
    }

    private void refreshBoxes() {
        String psw = mInputView.getText().toString();
        boolean visible = mPasswordVisible || mPasswordType == PasswordType.TEXTVISIBLE;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Boxes past the typed length are blanked. With "12" typed and hidden, boxes 0 and 1
            // show dots and boxes 2 to 5 are empty.
            String ch = i < psw.length() ? (visible ? String.valueOf(psw.charAt(i)) : PASSWORD_DOT) : "";
            mBoxes[i].setText(ch);
        }
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        mPasswordType = passwordType;
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // NUMBER and any other value get the numeric password keyboard.
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInputView.setInputType(inputType);
        // Refreshing here makes a switch to or from TEXTVISIBLE update the boxes at once, without
        // waiting for the next key.
        refreshBoxes();
    }

    @Override
    public void setPasswordVisibility(boolean visibility) {
        mPasswordVisible = visibility;
        refreshBoxes();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void clearPassword() {
        // Empty text goes through the watcher, so the boxes clear and the listener's onChanged
        // receives "".
        mInputView.setText("");
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        // This goes through the watcher just like typed input, so the boxes and the listener both
        // update.
        mInputView.setText(password);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        // A null listener only stops the notifications; the boxes still refresh on every change.
        mListener = listener;
    }

    public interface OnPasswordChangedListener {
        /**
         * Called after every change of the typed password.
         */
        void onChanged(String psw);

        /**
         * Called when all six characters are typed.
         */
        void onMaxLength(String psw);
    }
}
