// Stands in for cn.com.bratetec.numpickerview.NumberPickerView (quantity picker: minus, number field, plus; not served).
package cn.com.bratetec.numpickerview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number between a minimum and a maximum (and the inventory, when set), changed by the minus
 * and plus buttons or typed in.
 */
public class NumberPickerView extends LinearLayout {

    /**
     * The field's text watcher (one at a time).
     */
    public interface InputTextWatcher extends TextWatcher {
    }

    /**
     * The buttons' callbacks. onNumberChangeBefore gets the number and the step (-1 minus, 1 plus)
     * before any check; the warnings come instead of a change that would leave the bounds.
     */
    public interface OnClickInputListener {
        void onNumberChange(int oldVal, int newVal);

        void onNumberChangeBefore(int oldVal, int newValBefore);

        void onWarningForInventory(int currInventory);

        void onWarningMinInput(int inputMaxNum);

        void onWarningMaxInput(int inputMaxNum);
    }

    private final TextView minus;
    private final EditText number;
    private final TextView plus;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int currentInventory = Integer.MAX_VALUE;
    private boolean setting;
    private InputTextWatcher inputTextWatcher;
    private OnClickInputListener onClickInputListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = button(context, "-");
        number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setGravity(Gravity.CENTER);
        number.setMinEms(2);
        number.setText("0");
        plus = button(context, "+");
        addView(minus);
        addView(number);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed number past the inventory or the maximum is held to it, with plus's warning.
                if (!setting && past(getNumText())) {
                    setCurrentNum(Math.min(currentInventory, maxValue));
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        return view;
    }

    private void step(int step) {
        int old = getNumText();
        if (onClickInputListener != null) {
            onClickInputListener.onNumberChangeBefore(old, step);
        }
        int value = old + step;
        if (value < minValue) {
            if (onClickInputListener != null) {
                onClickInputListener.onWarningMinInput(minValue);
            }
            return;
        }
        if (past(value)) {
            return;
        }
        number.setText(String.valueOf(value));
        if (onClickInputListener != null) {
            onClickInputListener.onNumberChange(old, value);
        }
    }

    /**
     * True, with its warning, for a value past the inventory or the maximum.
     */
    private boolean past(int value) {
        if (value > currentInventory) {
            if (onClickInputListener != null) {
                onClickInputListener.onWarningForInventory(currentInventory);
            }
            return true;
        }
        if (value > maxValue) {
            if (onClickInputListener != null) {
                onClickInputListener.onWarningMaxInput(maxValue);
            }
            return true;
        }
        return false;
    }

    public NumberPickerView setCurrentNum(int currentNum) {
        setting = true;
        number.setText(String.valueOf(currentNum));
        setting = false;
        return this;
    }

    public NumberPickerView setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumberPickerView setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * Back to the bounds it was made with: minimum 0, no maximum, no inventory cap.
     */
    public NumberPickerView resetBounds() {
        minValue = 0;
        maxValue = Integer.MAX_VALUE;
        currentInventory = Integer.MAX_VALUE;
        return this;
    }

    /**
     * Shows the minus button and the number, or (false) only the plus button.
     */
    public NumberPickerView setNumberVisible(boolean visible) {
        minus.setVisibility(visible ? VISIBLE : GONE);
        number.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public NumberPickerView setCurrentInventory(int currentInventory) {
        this.currentInventory = currentInventory;
        return this;
    }

    /**
     * The number in the field; 0 when it holds none.
     */
    public int getNumText() {
        try {
            return Integer.parseInt(number.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Editable getText() {
        return number.getText();
    }

    public NumberPickerView setInputTextWatcher(InputTextWatcher watcher) {
        if (inputTextWatcher != null) {
            number.removeTextChangedListener(inputTextWatcher);
        }
        inputTextWatcher = watcher;
        number.addTextChangedListener(watcher);
        return this;
    }

    public NumberPickerView setmOnClickInputListener(OnClickInputListener listener) {
        this.onClickInputListener = listener;
        return this;
    }
}
