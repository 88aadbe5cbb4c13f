/*
 * An AppCompatTextView with only the constructor that XML inflation uses, so it cannot be built
 * from a Context alone.
 */
package com.fenvovan.appupdateuninstall.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
