/*
 * Stand-in for the SuperCheckBox view of an outside image-picker library that no registry serves:
 * the material grid only uses it as a CheckBox.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
