// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The properties of the radial gauge, each edited by a SettingEditor.
package com.softwarefx.chartfx.gauge.desktop;

public class RadialGaugeBeanInfo extends com.softwarefx.SettingEditor.Info {

    public RadialGaugeBeanInfo() {
        super(RadialGauge.class);
    }
}
