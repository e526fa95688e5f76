// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// Handed to Serializer.loadObject; it carries nothing.
package com.softwarefx.chartfx.desktop;

public class cfx70desktopSerializer {
}
