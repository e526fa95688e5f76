// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// Attributes of all series at once.
package com.softwarefx.chartfx.desktop;

public class GlobalAttributes implements java.io.Serializable {

    private MarkerShape markerShape;

    public void setMarkerShape(MarkerShape markerShape) {
        this.markerShape = markerShape;
    }

    boolean markers() {
        return markerShape != MarkerShape.NONE;
    }
}
