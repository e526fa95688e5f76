// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The chart's toolbar. The stand-in's toolbar holds no buttons and is not drawn.
package com.softwarefx.chartfx.desktop;

public class ToolBar implements java.io.Serializable {

    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void removeAt(int index) {
    }
}
