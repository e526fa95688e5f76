// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// What shows a value on a scale: on a radial scale a needle, on a linear scale the main indicator
// is a bar and the others are marks.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Color;

public class Indicator implements java.io.Serializable {

    double value;
    float size = 0.8f;
    Color color = new Color(220, 40, 40);

    /** The value comes as text, e.g. a tag value; text that is no number throws NumberFormatException. */
    public void setValue(String value) {
        this.value = Double.parseDouble(value.trim());
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
