/*
 * Declares one callback that receives a TextView with a font size and a spacing value.
 */
package net.valmeria.mobile.view;

import android.widget.TextView;

public interface TextViewListener {

    public void onTextViewChanged(TextView textView, float fontsize, float spacing);

}
