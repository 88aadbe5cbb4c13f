/*
 * An AppCompatButton with only the constructor that XML inflation uses, so it cannot be built from
 * a Context alone.
 */
package com.fenvovan.appupdateuninstall.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
