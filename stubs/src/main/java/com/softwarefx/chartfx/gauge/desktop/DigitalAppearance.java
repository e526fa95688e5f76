// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// How a digital panel shows its text: a size factor and a colour (none: the palette's).
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Color;

public class DigitalAppearance implements java.io.Serializable {

    float size = 1f;
    Color color;

    public void setSize(float size) {
        this.size = size;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
