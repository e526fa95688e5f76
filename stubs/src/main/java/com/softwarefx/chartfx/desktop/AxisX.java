// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The X axis: its range in chart numbers (see Chart.dateToNumber), an optional scroll view that the
// chart shows instead of the range, and the format of its labels.
package com.softwarefx.chartfx.desktop;

import java.text.SimpleDateFormat;

public class AxisX implements java.io.Serializable {

    private double min = 0;
    private double max = 100;
    private double viewMin, viewMax;
    private boolean autoScroll;
    private final LabelsFormat labelsFormat = new LabelsFormat();

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setScrollView(double start, double end) {
        viewMin = start;
        viewMax = end;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public LabelsFormat getLabelsFormat() {
        return labelsFormat;
    }

    /** The range drawn: the scroll view when one is set, else min to max. */
    double[] shown() {
        return viewMax > viewMin ? new double[]{viewMin, viewMax} : new double[]{min, max};
    }

    public static class LabelsFormat implements java.io.Serializable {

        private AxisFormat format;
        private String customFormat;

        public AxisFormat getFormat() {
            return format;
        }

        public void setFormat(AxisFormat format) {
            this.format = format;
        }

        public void setCustomFormat(String customFormat) {
            this.customFormat = customFormat;
        }

        String label(double value) {
            if (format == null) {
                return Chart.label(value);
            }
            String pattern = customFormat != null ? customFormat : format == AxisFormat.TIME ? "HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
            return new SimpleDateFormat(pattern).format(Chart.numberToDate(value));
        }
    }
}
