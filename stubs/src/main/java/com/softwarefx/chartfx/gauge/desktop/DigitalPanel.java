// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A digital display: its text, as given, in a large monospaced font on a dark-bordered face.
package com.softwarefx.chartfx.gauge.desktop;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class DigitalPanel extends Gauge {

    private String value = "";
    private String valueFormat;

    public DigitalPanel() {
        s.appearance = new DigitalAppearance();
    }

    public DigitalAppearance getAppearance() {
        return s.appearance;
    }

    public void setAppearance(DigitalAppearance appearance) {
        s.appearance = appearance;
        repaint();
    }

    public void setValue(String value) {
        this.value = value;
        repaint();
    }

    /** Kept only: the callers hand over text that is already formatted. */
    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    @Override
    void paintGauge(Graphics2D g, int w, int h) {
        g.setColor(s.gaugeBorder.color);
        g.fillRoundRect(0, 0, w, h, 10, 10);
        g.setColor(face());
        g.fillRoundRect(3, 3, w - 6, h - 6, 8, 8);
        Font font = new Font(Font.MONOSPACED, Font.BOLD, 1).deriveFont((float) (h * 0.6 * s.appearance.size));
        int width = g.getFontMetrics(font).stringWidth(value);
        if (width > w - 12) {
            font = font.deriveFont(font.getSize2D() * (w - 12) / width);
        }
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(s.appearance.color != null ? s.appearance.color : fore());
        g.drawString(value, (w - fm.stringWidth(value)) / 2f, (h + fm.getAscent() - fm.getDescent()) / 2f);
    }
}
