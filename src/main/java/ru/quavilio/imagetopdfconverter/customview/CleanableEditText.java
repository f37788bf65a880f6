/*
 * A single-line text field that shows a clear icon at its end while it holds text and removes it
 * when the text becomes empty. Every change is also forwarded to an optional ClearListener. The
 * constructor loads the icon, turns autofill off where the API allows it, and wires the text
 * watcher together with touch and focus handling. Touch and focus are delegated to
 * EditTextTouchListener, which receives this view, and to EditTextFocusListener.
 */
package ru.quavilio.imagetopdfconverter.customview;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import listeners.EditTextFocusListener;
import listeners.EditTextTouchListener;

import ru.quavilio.imagetopdfconverter.R;

import app.imaging.UiUtils;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class CleanableEditText extends AppCompatEditText {

    /**
     * Loaded once in the constructor with the current theme; the watcher puts this same drawable
     * back each time text reappears.
     */
    public VectorDrawableCompat clearIcon;
    /**
     * Null until setListener is called; the watcher checks for that before forwarding.
     */
    public ClearListener listener;
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            String text = cs.toString();
            if (TextUtils.isEmpty(text)) {
                // Empty text removes all four compound drawables, not only the end one.
                setCompoundDrawables(null, null, null, null);
            } else if (getCompoundDrawables()[2] == null) {
                // show the clear icon at the end once there is text
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null);
            }
            // Every change is forwarded, including the change to empty text, so the listener also
            // sees clearing.
            if (listener != null) {
                listener.onTextChanged(text);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.OnTouchListener touchListener = new EditTextTouchListener(this);
        View.OnFocusChangeListener focusListener = new EditTextFocusListener();

        // Must be set before addTextChangedListener below, or early text changes would place a
        // null icon.
        clearIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_close, getContext().getTheme());

        setInputType(InputType.TYPE_CLASS_TEXT);
        // setImportantForAutofill only exists from Android O (API 26), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
        // The 8 dp gap between text and icon is converted to pixels for the current screen
        // density.
        setCompoundDrawablePadding(UiUtils.dpToPx(8));
        addTextChangedListener(textWatcher);
        setOnTouchListener(touchListener);
        setOnFocusChangeListener(focusListener);
    }

    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the whole current text after each edit, not just the changed part.
     */
    public interface ClearListener {
        void onTextChanged(String query);
    }
}
