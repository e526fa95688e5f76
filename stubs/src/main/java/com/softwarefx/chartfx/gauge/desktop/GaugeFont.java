// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.gauge.desktop;

import com.softwarefx.FontStyle;
import java.awt.Font;
import java.util.EnumSet;

public class GaugeFont implements java.io.Serializable {

    private final String name;
    private final GaugeFontSize size;
    private final EnumSet<FontStyle> style;

    public GaugeFont(String name, GaugeFontSize size, EnumSet<FontStyle> style) {
        this.name = name;
        this.size = size;
        this.style = style;
    }

    /** This font at a size in pixels that the gauge derives from its own size. */
    Font font(double pixels) {
        return new Font(name, style.contains(FontStyle.BOLD) ? Font.BOLD : Font.PLAIN, 1).deriveFont((float) pixels);
    }

    @Override
    public String toString() {
        return name + ", " + size + ", " + style;
    }
}
