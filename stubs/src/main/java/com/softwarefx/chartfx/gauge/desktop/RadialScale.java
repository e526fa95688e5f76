// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A scale on a circle: radius and thickness are fractions of the face's radius, angles are in
// degrees counter-clockwise from three o'clock, and a negative sweep runs clockwise.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

public class RadialScale extends Scale {

    private boolean maxAlwaysDisplayed;
    private float radius = 0.8f;
    private float startAngle = 225f;
    private float sweepAngle = -270f;
    private float thickness = 0.05f;
    private final Element bar = new Element(), cap = new Element();

    public void setMaxAlwaysDisplayed(boolean maxAlwaysDisplayed) {
        this.maxAlwaysDisplayed = maxAlwaysDisplayed;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public Element getBar() {
        return bar;
    }

    public Element getCap() {
        return cap;
    }

    /** Draws the bar, tickmarks, labels, needles and cap around (cx, cy) on a face of radius r. */
    void paint(Graphics2D g, double cx, double cy, double r, Gauge gauge) {
        double rs = r * radius;
        if (bar.visible) {
            g.setColor(gauge.fore());
            g.setStroke(new BasicStroke((float) Math.max(1, r * thickness / 2)));
            g.draw(new Arc2D.Double(cx - rs, cy - rs, 2 * rs, 2 * rs, startAngle, sweepAngle, Arc2D.OPEN));
        }
        boolean fullCircle = Math.abs(sweepAngle) >= 360;
        int[] parts = {10, 20, 50};
        double[] lengths = {0.12, 0.08, 0.05};
        Tickmarks.Tickmark[] levels = getTickmarks().levels();
        for (int i = 0; i < 3; i++) {
            Tickmarks.Tickmark t = levels[i];
            double step = t.step(getMax(), parts[i]);
            if (!t.visible || !(step > 0) || getMax() / step > 1000) {
                continue;
            }
            for (int k = 0; k * step <= getMax() * (1 + 1e-9); k++) {
                double a = Math.toRadians(startAngle + sweepAngle * fraction(k * step)), cos = Math.cos(a), sin = -Math.sin(a);
                if (t.style != TickmarkStyle.NONE) {
                    double inner = rs - r * lengths[i] * t.size;
                    g.setColor(t.color != null ? t.color : gauge.fore());
                    g.setStroke(new BasicStroke((float) Math.max(1, r * 0.012 * (3 - i))));
                    g.draw(new Line2D.Double(cx + rs * cos, cy + rs * sin, cx + inner * cos, cy + inner * sin));
                }
                // On a full circle 0 and the maximum share a place; only one of them is labelled.
                boolean shared = fullCircle && (maxAlwaysDisplayed ? k == 0 : Math.abs(k * step - getMax()) < step / 2);
                if (i == 0 && t.label.visible && !shared) {
                    String text = Gauge.label(k * step);
                    double at = rs - r * (lengths[0] * t.size + 0.12);
                    g.setFont((t.label.gaugeFont != null ? t.label.gaugeFont : gauge.getGaugeFont()).font(r * 0.16));
                    g.setColor(t.label.color != null ? t.label.color : gauge.fore());
                    FontMetrics fm = g.getFontMetrics();
                    g.drawString(text, (float) (cx + at * cos - fm.stringWidth(text) / 2.0), (float) (cy + at * sin + fm.getAscent() / 2.0 - 1));
                }
            }
        }
        for (Indicator indicator : getIndicators()) {
            double a = Math.toRadians(startAngle + sweepAngle * fraction(indicator.value)), length = rs * indicator.size;
            g.setColor(indicator.color);
            g.setStroke(new BasicStroke((float) Math.max(2, r * 0.035), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(new Line2D.Double(cx, cy, cx + length * Math.cos(a), cy - length * Math.sin(a)));
        }
        if (cap.visible) {
            g.setColor(gauge.fore());
            g.fill(new Ellipse2D.Double(cx - r * 0.07, cy - r * 0.07, r * 0.14, r * 0.14));
        }
    }

    /** The bar along the scale or the cap over the needles' centre. */
    public static class Element implements java.io.Serializable {

        boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
