// Stand-in for MPAndroidChart: the chart legend's form and position.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE }
    public enum LegendPosition { ABOVE_CHART_LEFT }

    private LegendForm mForm;
    private LegendPosition mPosition;

    public void setForm(LegendForm form) { mForm = form; }
    public void setPosition(LegendPosition pos) { mPosition = pos; }
}
