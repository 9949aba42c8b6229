/*
 * The constructor builds the whole layout in code: a title, a NumberPicker and an OK button.
 * setLabels fills the picker afterwards. The picker's values are the indices 0..n−1 into labels,
 * so the OK handler maps getValue straight back to a label. OK does nothing until labels are set
 * and a listener is present.
 */
package com.nordaro.kuwanplant.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;

import java.util.ArrayList;

/**
 * A dialog to pick one label from a wheel, confirmed with an OK button. Type 1 picks a sex and
 * type 2 a relation (only the title differs). The caller dismisses it in onClickOk.
 */
public class WheelDialog extends Dialog {
    private NumberPicker picker;
    private ArrayList<String> labels = new ArrayList<>();
    private OnWheelSelectListener onWheelSelectListener;

    public interface OnWheelSelectListener {
        void onClickOk(int index, String selectLabel);
    }

    public WheelDialog(Context context, int type) {
        super(context, R.style.CallDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels, e.g. 48px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        // Type 1 gets the first title; any other value, not only 2, gets the second.
        title.setText(type == 1 ? "选择性别" : "选择关系");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        picker = new NumberPicker(context);
        // Blocks focus to the picker's inner text field, so it cannot be typed into; the value
        // changes only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(picker, pickerParams);

        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no labels there is no entry to look up, so the tap is ignored.
                if (onWheelSelectListener != null && !labels.isEmpty()) {
                    int index = picker.getValue();
                    onWheelSelectListener.onClickOk(index, labels.get(index));
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
        getWindow().setLayout((int) context.getResources().getDimension(R.dimen.x600),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
        // The displayed values are cleared first so the picker never indexes into the old array
        // while its range changes, e.g. when widening from 2 labels to 5.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Max is the label count minus one, floored at 0, so an empty list still leaves a valid
        // 0..0 range; 3 labels give 0..2.
        picker.setMaxValue(Math.max(labels.size() - 1, 0));
        if (!labels.isEmpty()) {
            picker.setDisplayedValues(labels.toArray(new String[labels.size()]));
        }
        // Each call resets the selection to the first label.
        picker.setValue(0);
    }

    public void setOnWheelSelectListener(OnWheelSelectListener onWheelSelectListener) {
        this.onWheelSelectListener = onWheelSelectListener;
    }
}
