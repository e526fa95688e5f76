// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.desktop;

public enum AxesStyle { NONE, FRAME_3D, MATH, FLAT_FRAME }
