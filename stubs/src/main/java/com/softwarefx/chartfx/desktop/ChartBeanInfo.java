// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The properties of the chart, each edited by a SettingEditor.
package com.softwarefx.chartfx.desktop;

public class ChartBeanInfo extends com.softwarefx.SettingEditor.Info {

    public ChartBeanInfo() {
        super(Chart.class);
    }
}
