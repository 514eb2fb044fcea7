// Stand-in for MPAndroidChart: the animation phase; charts are never animated, so it is always whole.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }
}
