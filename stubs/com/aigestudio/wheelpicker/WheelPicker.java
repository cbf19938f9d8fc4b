// Stand-in for the WheelPicker library (not served by any registry here): the framework's
// NumberPicker shows the list, with only the members the app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends FrameLayout {
    private final NumberPicker picker;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        addView(picker);
    }

    public void setData(List data) {
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = String.valueOf(data.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
    }

    public void setSelectedItemPosition(int position) {
        picker.setValue(position);
    }

    public int getCurrentItemPosition() {
        return picker.getValue();
    }
}
