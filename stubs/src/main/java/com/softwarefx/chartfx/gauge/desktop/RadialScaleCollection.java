// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The scales of a radial gauge; index 0 is the main scale.
package com.softwarefx.chartfx.gauge.desktop;

public class RadialScaleCollection extends java.util.ArrayList<RadialScale> {
}
