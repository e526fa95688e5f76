// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.gauge.desktop;

public enum TickmarkStyle { NONE, TICKMARK_04_3, TICKMARK_10_1, TICKMARK_02_2 }
