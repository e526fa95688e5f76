// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The properties of the horizontal and vertical gauges, each edited by a SettingEditor.
package com.softwarefx.chartfx.gauge.desktop;

public class LinearGaugeBeanInfo extends com.softwarefx.SettingEditor.Info {

    public LinearGaugeBeanInfo() {
        super(LinearGauge.class);
    }
}
