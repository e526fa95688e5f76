// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The properties of the digital panel, each edited by a SettingEditor.
package com.softwarefx.chartfx.gauge.desktop;

public class DigitalPanelBeanInfo extends com.softwarefx.SettingEditor.Info {

    public DigitalPanelBeanInfo() {
        super(DigitalPanel.class);
    }
}
