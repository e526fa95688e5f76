// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A gauge's titles.
package com.softwarefx.chartfx.gauge.desktop;

public class TitleCollection extends java.util.ArrayList<TitleCollection.Title> {

    public static class Title implements java.io.Serializable {

        private String text;

        public String getText() {
            return text;
        }
    }
}
