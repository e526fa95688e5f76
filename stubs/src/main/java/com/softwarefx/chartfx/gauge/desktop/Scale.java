// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A scale from 0 to its maximum, with tickmarks and the indicators that show values on it. A
// linear gauge's scales are of this type.
package com.softwarefx.chartfx.gauge.desktop;

import java.util.ArrayList;

public class Scale implements java.io.Serializable {

    private double max = 100;
    private final ArrayList<Indicator> indicators = new ArrayList<>();
    private final Tickmarks tickmarks = new Tickmarks();

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public ArrayList<Indicator> getIndicators() {
        return indicators;
    }

    public Tickmarks getTickmarks() {
        return tickmarks;
    }

    /** A value's place on the scale, from 0 to 1. */
    double fraction(double value) {
        return max > 0 ? Math.max(0, Math.min(1, value / max)) : 0;
    }
}
