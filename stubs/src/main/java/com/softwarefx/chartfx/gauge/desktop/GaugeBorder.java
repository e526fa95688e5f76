// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The frame around a gauge's face.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Color;

public class GaugeBorder implements java.io.Serializable {

    boolean glare;
    Color color = Color.gray;
    Color insideColor;
    RadialBorderStyle style;

    public void setGlare(boolean glare) {
        this.glare = glare;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setInsideColor(Color insideColor) {
        this.insideColor = insideColor;
    }

    public void setStyle(RadialBorderStyle style) {
        this.style = style;
    }
}
