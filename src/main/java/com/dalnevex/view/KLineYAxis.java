/*
 * A YAxis subclass that adds nothing to its parent.
 */
package com.dalnevex.view;

import com.github.mikephil.charting.components.YAxis;

public class KLineYAxis extends YAxis {

}
