/*
 * Adds only a constructor that passes the view port handler and legend to LegendRenderer, so
 * legends draw as the base class draws them.
 */
package com.dalnevex.view;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Legend renderer of the K-line chart.
 */
public class KLineLegendRenderer extends LegendRenderer {

    public KLineLegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }
}
