// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.gauge.desktop;

public class Needle extends Indicator {

    private NeedleStyle style;

    public void setStyle(NeedleStyle style) {
        this.style = style;
    }
}
