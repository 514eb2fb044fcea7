// Stand-in for MPAndroidChart: what every chart component keeps (enabled, text colour).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public void setTextColor(int color) { mTextColor = color; }
}
