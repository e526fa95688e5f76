// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// Plot area margins; the stand-in always places the plot area itself.
package com.softwarefx.chartfx.desktop;

public class Margins implements java.io.Serializable {

    @Override
    public String toString() {
        return "Auto";
    }
}
