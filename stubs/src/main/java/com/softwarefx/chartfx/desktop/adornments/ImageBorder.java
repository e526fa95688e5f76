// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A chart border; the chart draws a rounded frame when it has one.
package com.softwarefx.chartfx.desktop.adornments;

public class ImageBorder implements IBorderAdornment, java.io.Serializable {
}
