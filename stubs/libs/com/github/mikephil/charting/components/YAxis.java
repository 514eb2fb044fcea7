// Stand-in for MPAndroidChart: a y axis on the left or right, and where its labels go.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition;

    public YAxis() { this(AxisDependency.LEFT); }
    public YAxis(AxisDependency axis) { mAxisDependency = axis; }

    public boolean isDrawTopYLabelEntryEnabled() { return true; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
}
