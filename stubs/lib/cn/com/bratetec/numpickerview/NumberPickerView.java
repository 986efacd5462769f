// Stands in for the NumberPickerView fork (cn.com.bratetec.numpickerview): a minus/number/plus counter.
package cn.com.bratetec.numpickerview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number between the minimum and the inventory (upper cap), changed by the minus and plus
 * buttons or typed in.
 */
public class NumberPickerView extends LinearLayout {
    private final EditText number;
    private int minValue = 1;
    private int inventory = Integer.MAX_VALUE;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView minus = button(context, "-");
        number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setGravity(Gravity.CENTER);
        number.setMinEms(3);
        TextView plus = button(context, "+");
        addView(minus);
        addView(number);
        addView(plus);
        minus.setOnClickListener(v -> setCurrentNum(getNumText() - 1));
        plus.setOnClickListener(v -> setCurrentNum(getNumText() + 1));
        setCurrentNum(minValue);
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(24, 8, 24, 8);
        return b;
    }

    public NumberPickerView setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    /**
     * The upper cap.
     */
    public NumberPickerView setCurrentInventory(int inventory) {
        this.inventory = inventory;
        if (getNumText() > inventory) {
            setCurrentNum(inventory);
        }
        return this;
    }

    /**
     * Sets the number, kept between the minimum and the cap.
     */
    public NumberPickerView setCurrentNum(int num) {
        int value = Math.max(minValue, Math.min(num, inventory));
        number.setText(String.valueOf(value));
        return this;
    }

    /**
     * The number shown, kept between the minimum and the cap.
     */
    public int getNumText() {
        int value;
        try {
            value = Integer.parseInt(number.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = minValue;
        }
        return Math.max(minValue, Math.min(value, inventory));
    }
}
