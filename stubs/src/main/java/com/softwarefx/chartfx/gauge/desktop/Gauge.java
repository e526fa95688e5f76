// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The base of the gauges: plain, non-opaque Swing components that keep their settings, draw them
// simply in paintComponent, and save them to a file of their own format (Java serialization).
package com.softwarefx.chartfx.gauge.desktop;

import com.softwarefx.FontStyle;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import javax.swing.JComponent;

public abstract class Gauge extends JComponent {

    static String licenseString;

    Settings s = new Settings();

    /** Everything export saves. A radial or linear gauge has scales, a digital panel an appearance. */
    static class Settings implements java.io.Serializable {

        Palette palette = Palette.BREEZE;
        EnumSet<AntialiasingModes> antialiasing = EnumSet.of(AntialiasingModes.GRAPHIC);
        GaugeFont gaugeFont = new GaugeFont("Dialog", GaugeFontSize.LARGER, EnumSet.noneOf(FontStyle.class));
        TitleCollection titles = new TitleCollection();
        ShadowEffect shadow = ShadowEffect.NONE;
        GaugeBorder gaugeBorder = new GaugeBorder();
        List<? extends Scale> scales;
        DigitalAppearance appearance;
    }

    Gauge() {
        setOpaque(false);
    }

    public static void setLicenseString(String license) {
        licenseString = license;
    }

    public void export(FileFormat format, String fileName) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
            out.writeObject(s);
        }
    }

    /** Loads what export saved from a gauge of the same kind; any other file throws IOException. */
    public void Import(FileFormat format, String fileName) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName))) {
            Settings read = (Settings) in.readObject();
            if (!Objects.equals(kind(read), kind(s))) {
                throw new IOException(fileName + " holds another kind of gauge");
            }
            s = read;
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException(e);
        }
        repaint();
    }

    private static Class<?> kind(Settings settings) {
        return settings.scales == null ? null : settings.scales.getClass();
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        if (s.antialiasing.contains(AntialiasingModes.GRAPHIC)) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        if (getWidth() > 8 && getHeight() > 8) {
            paintGauge(g, getWidth(), getHeight());
        }
        g.dispose();
    }

    abstract void paintGauge(Graphics2D g, int w, int h);

    /** The face inside the border: the border's inside colour, else the palette's. */
    Color face() {
        return s.gaugeBorder.insideColor != null ? s.gaugeBorder.insideColor
                : s.palette == Palette.BLACK_FOREST ? new Color(28, 34, 28) : new Color(236, 241, 247);
    }

    /** The palette's colour for text and marks. */
    Color fore() {
        return s.palette == Palette.BLACK_FOREST ? new Color(225, 232, 225) : new Color(30, 40, 60);
    }

    static String label(double value) {
        return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : String.format("%.1f", value);
    }

    public Palette getPalette() {
        return s.palette;
    }

    public void setPalette(Palette palette) {
        s.palette = palette;
        repaint();
    }

    public EnumSet<AntialiasingModes> getAntialiasing() {
        return s.antialiasing;
    }

    public void setAntialiasing(EnumSet<AntialiasingModes> antialiasing) {
        s.antialiasing = antialiasing;
        repaint();
    }

    public GaugeFont getGaugeFont() {
        return s.gaugeFont;
    }

    public void setGaugeFont(GaugeFont gaugeFont) {
        s.gaugeFont = gaugeFont;
        repaint();
    }

    public TitleCollection getTitles() {
        return s.titles;
    }

    public void setTitles(TitleCollection titles) {
        s.titles = titles;
    }

    public ShadowEffect getShadow() {
        return s.shadow;
    }

    public void setShadow(ShadowEffect shadow) {
        s.shadow = shadow;
    }

    public GaugeBorder getGaugeBorder() {
        return s.gaugeBorder;
    }
}
