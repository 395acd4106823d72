// Stand-in for com.hanks.htextview.rainbow.RainbowTextView (hanks htextview, not served): a text
// view the home layout holds (txt_hometitle1); HomeFragment uses only TextView members on it.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
