// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A round gauge: a face inside a border, with its scales drawn one over the other. It starts with
// a main scale that holds one needle, its main indicator.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class RadialGauge extends Gauge {

    public RadialGauge() {
        RadialScale main = new RadialScale();
        main.getIndicators().add(new Needle());
        RadialScaleCollection scales = new RadialScaleCollection();
        scales.add(main);
        s.scales = scales;
    }

    public RadialScaleCollection getScales() {
        return (RadialScaleCollection) s.scales;
    }

    public void setScales(RadialScaleCollection scales) {
        s.scales = scales;
        repaint();
    }

    public RadialScale getMainScale() {
        return getScales().get(0);
    }

    public Indicator getMainIndicator() {
        return getMainScale().getIndicators().get(0);
    }

    public void setValue(double value) {
        getMainIndicator().value = value;
        repaint();
    }

    public void setMainValue(String value) {
        getMainIndicator().setValue(value);
        repaint();
    }

    @Override
    void paintGauge(Graphics2D g, int w, int h) {
        double r = Math.min(w, h) / 2.0 - 1, cx = w / 2.0, cy = h / 2.0, face = r * 0.92;
        g.setColor(s.gaugeBorder.color);
        g.fill(new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r));
        g.setColor(face());
        g.fill(new Ellipse2D.Double(cx - face, cy - face, 2 * face, 2 * face));
        for (RadialScale scale : getScales()) {
            scale.paint(g, cx, cy, face, this);
        }
    }
}
