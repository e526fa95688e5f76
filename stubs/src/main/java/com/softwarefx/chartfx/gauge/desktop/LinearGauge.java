// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A straight gauge: a track along its length with the main scale's tickmarks and labels beside
// it; the main indicator fills the track up to its value, the others are marks across it. It
// starts with a main scale that holds that main indicator.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class LinearGauge extends Gauge {

    LinearGauge() {
        Scale main = new Scale();
        main.getIndicators().add(new Indicator());
        LinearScaleCollection scales = new LinearScaleCollection();
        scales.add(main);
        s.scales = scales;
    }

    public LinearScaleCollection getScales() {
        return (LinearScaleCollection) s.scales;
    }

    public void setScales(LinearScaleCollection scales) {
        s.scales = scales;
        repaint();
    }

    public Scale getMainScale() {
        return getScales().get(0);
    }

    public void setValue(double value) {
        getMainScale().getIndicators().get(0).value = value;
        repaint();
    }

    public void setMainValue(String value) {
        getMainScale().getIndicators().get(0).setValue(value);
        repaint();
    }

    /** Draws as if horizontal, along x; a vertical gauge turns that so x runs upwards. */
    @Override
    void paintGauge(Graphics2D g, int w, int h) {
        boolean vertical = this instanceof VerticalGauge;
        double length = vertical ? h : w, across = vertical ? w : h;
        g.setColor(s.gaugeBorder.color);
        g.fillRoundRect(0, 0, w, h, 12, 12);
        g.setColor(face());
        g.fillRoundRect(3, 3, w - 6, h - 6, 10, 10);
        AffineTransform turn = vertical ? new AffineTransform(0, -1, 1, 0, 0, h) : new AffineTransform();
        Graphics2D t = (Graphics2D) g.create();
        t.transform(turn);
        Scale scale = getMainScale();
        double x0 = length * 0.08, x1 = length * 0.92, top = across * 0.2, bottom = across * 0.42;
        t.setColor(fore());
        t.draw(new Rectangle2D.Double(x0, top, x1 - x0, bottom - top));
        int[] parts = {10, 20, 50};
        double[] lengths = {0.14, 0.1, 0.06};
        Tickmarks.Tickmark[] levels = scale.getTickmarks().levels();
        g.setFont(getGaugeFont().font(Math.max(8, across * 0.16)));
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < 3; i++) {
            Tickmarks.Tickmark m = levels[i];
            double step = m.step(scale.getMax(), parts[i]);
            if (!m.visible || !(step > 0) || scale.getMax() / step > 1000) {
                continue;
            }
            for (int k = 0; k * step <= scale.getMax() * (1 + 1e-9); k++) {
                double x = x0 + (x1 - x0) * scale.fraction(k * step);
                if (m.style != TickmarkStyle.NONE) {
                    t.setColor(m.color != null ? m.color : fore());
                    t.draw(new Line2D.Double(x, bottom + 2, x, bottom + 2 + across * lengths[i] * m.size));
                }
                if (i == 0 && m.label.visible) {
                    String text = label(k * step);
                    Point2D p = turn.transform(new Point2D.Double(x, across * 0.8), null);
                    g.setColor(m.label.color != null ? m.label.color : fore());
                    g.drawString(text, (float) (p.getX() - fm.stringWidth(text) / 2.0), (float) (p.getY() + fm.getAscent() / 2.0));
                }
            }
        }
        for (int i = 0; i < scale.getIndicators().size(); i++) {
            Indicator indicator = scale.getIndicators().get(i);
            double x = x0 + (x1 - x0) * scale.fraction(indicator.value);
            t.setColor(indicator.color);
            if (i == 0) {
                t.fill(new Rectangle2D.Double(x0 + 1, top + 1, x - x0 - 1, bottom - top - 1));
            } else {
                t.setStroke(new BasicStroke(3));
                t.draw(new Line2D.Double(x, top - 3, x, bottom + 3));
            }
        }
        t.dispose();
    }
}
