// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The scales of a linear gauge; index 0 is the main scale.
package com.softwarefx.chartfx.gauge.desktop;

public class LinearScaleCollection extends java.util.ArrayList<Scale> {
}
