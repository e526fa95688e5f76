// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The major, medium and minor tickmarks of a scale. A step of 0 divides the scale into 10, 20 and
// 50 parts; only major tickmarks carry labels.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Color;

public class Tickmarks implements java.io.Serializable {

    private final Tickmark major = new Tickmark(), medium = new Tickmark(), minor = new Tickmark();

    public Tickmark getMajor() {
        return major;
    }

    public Tickmark getMedium() {
        return medium;
    }

    public Tickmark getMinor() {
        return minor;
    }

    Tickmark[] levels() {
        return new Tickmark[]{major, medium, minor};
    }

    public static class Tickmark implements java.io.Serializable {

        Color color;
        double step;
        float size = 1f;
        TickmarkStyle style;
        boolean visible = true;
        final Label label = new Label();

        public void setColor(Color color) {
            this.color = color;
        }

        public void setStep(double step) {
            this.step = step;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public void setStyle(TickmarkStyle style) {
            this.style = style;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public Label getLabel() {
            return label;
        }

        /** The step used: the one set, or the scale's maximum divided into the given parts. */
        double step(double max, int parts) {
            return step > 0 ? step : max / parts;
        }
    }

    /** The label of a tickmark; no font or colour means the gauge's. */
    public static class Label implements java.io.Serializable {

        GaugeFont gaugeFont;
        Color color;
        Position position;
        boolean visible = true;

        public void setGaugeFont(GaugeFont gaugeFont) {
            this.gaugeFont = gaugeFont;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setPosition(Position position) {
            this.position = position;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
