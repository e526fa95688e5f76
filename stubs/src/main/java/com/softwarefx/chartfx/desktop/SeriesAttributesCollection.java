// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The chart's series; the Y values of series n are row n of the chart's data.
package com.softwarefx.chartfx.desktop;

public class SeriesAttributesCollection extends java.util.ArrayList<SeriesAttributesCollection.SeriesAttributes> {

    public static class SeriesAttributes implements java.io.Serializable {

        private String text;

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text == null ? "Series" : text;
        }
    }
}
