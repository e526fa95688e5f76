// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A chart setting the callers only hand to a property editor and back; the stand-in keeps and saves it.
package com.softwarefx.chartfx.desktop;

public class PaneCollection implements java.io.Serializable {
}
