// Stand-in for HTextView's ScaleTextView (not served here): a TextView that scales new text in.
package com.hanks.htextview.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScaleTextView extends TextView {
    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the whole view up from half size, whereas the library animates each character in.
     */
    public void animateText(CharSequence text) {
        setText(text);
        animate().cancel();
        setScaleX(0.5f);
        setScaleY(0.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(300);
    }
}
