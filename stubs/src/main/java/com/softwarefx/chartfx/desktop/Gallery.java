// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.desktop;

public enum Gallery { LINES, BAR, AREA, SCATTER, PIE, STEP, HIGH_LOW_CLOSE, RADAR, POLAR, CUBE, BUBBLE, OPEN_HIGH_LOW_CLOSE,
    CANDLESTICK, GANTT, CURVE, PARETO, SURFACE, DOUGHNUT, PYRAMID, CONTOUR, CURVE_AREA }
