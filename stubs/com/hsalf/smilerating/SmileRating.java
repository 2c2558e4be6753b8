// Stand-in for the SmileRating library (not served here): five worded choices in a row, worst to best; a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int SELECTED_BACKGROUND = Color.rgb(255, 160, 0);

    private int selectedSmile = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // The choices are the direct children 0 to 4, so a tap on child i selects i.
        for (int i = 0; i < NAMES.length; i++) {
            TextView choice = new TextView(context);
            choice.setText(NAMES[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            choice.setSingleLine(true);
            choice.setPadding(0, padding, 0, padding);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(indexOfChild(v));
                }
            });
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(-1);
    }

    /**
     * A tap changes only the highlight and selectedSmile and tells no listener. The library
     * reports each choice through its selection listeners.
     */
    private void select(int index) {
        selectedSmile = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView choice = (TextView) getChildAt(i);
            boolean selected = i == index;
            choice.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            choice.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        }
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }
}
