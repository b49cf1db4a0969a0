// Stand-in for MaterialRadioGroup (not served here): the framework's RadioGroup.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MaterialRadioGroup extends RadioGroup {
    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
