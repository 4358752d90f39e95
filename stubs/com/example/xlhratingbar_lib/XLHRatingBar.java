// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib), which no registry serves here: five marks, the
// selected ones filled.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XLHRatingBar extends TextView {
    public static final int COUNT = 5;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountSelected(0);
    }

    public void setCountSelected(int countSelected) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < COUNT; i++) {
            marks.append(i < countSelected ? '\u2605' : '\u2606');
        }
        setText(marks);
    }
}
