// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// A chart: a plain, non-opaque Swing component that keeps its settings and data, draws each series
// as a line over an X/Y frame, and saves its settings to a file of its own format.
package com.softwarefx.chartfx.desktop;

import com.softwarefx.chartfx.desktop.adornments.IBackgroundAdornment;
import com.softwarefx.chartfx.desktop.adornments.IBorderAdornment;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;
import javax.swing.JComponent;

public class Chart extends JComponent {

    static String licenseString;

    private static final Color[] SERIES_COLORS = {new Color(31, 119, 180), new Color(214, 39, 40), new Color(44, 160, 44),
        new Color(255, 127, 14), new Color(148, 103, 189), new Color(23, 190, 207)};

    private final Data data = new Data();
    private Settings s = new Settings();

    /** Everything exportChart saves. */
    private static class Settings implements java.io.Serializable {

        Color foreColor = Color.black;
        boolean contextMenus = true;
        ToolBar toolBar = new ToolBar();
        AxisX axisX = new AxisX();
        AxisY axisY = new AxisY();
        AxisY axisY2 = new AxisY();
        SeriesAttributesCollection series = new SeriesAttributesCollection();
        GlobalAttributes allSeries = new GlobalAttributes();
        IBorderAdornment chartBorder;
        IBackgroundAdornment chartBackground;
        AxesStyle axesStyle = AxesStyle.FLAT_FRAME;
        Gallery gallery = Gallery.LINES;
        String palette = "Default";
        Margins plotAreaMargin = new Margins();
        TitleCollection titles = new TitleCollection();
        ConditionalAttributesCollection conditionalAttributes = new ConditionalAttributesCollection();
        DataGrid dataGrid = new DataGrid();
        LegendBox legendBox = new LegendBox();
        PaneCollection panes = new PaneCollection();
        Attributes3D view3D = new Attributes3D();
    }

    public Chart() {
        setOpaque(false);
        s.series.add(new SeriesAttributesCollection.SeriesAttributes());
    }

    public static void setLicenseString(String license) {
        licenseString = license;
    }

    /** A chart number counts seconds since 1970; the conversion back is exact to the millisecond. */
    public static double dateToNumber(Date date) {
        return date.getTime() / 1000.0;
    }

    public static Date numberToDate(double number) {
        return new Date(Math.round(number * 1000));
    }

    // Mouse presses, releases and moves reach the callers through the ordinary AWT listeners they
    // also add, so the stand-in does not report them a second time through these.
    public void addMouseDownListener(HitTestListener listener) {
    }

    public void addMouseUpListener(HitTestListener listener) {
    }

    public void addMouseMoveListener(HitTestListener listener) {
    }

    /** Saves every setting, not the data; the format is Java serialization. */
    public void exportChart(FileFormat format, String fileName) {
        // The format argument is not read, so every requested FileFormat gives the same file; the
        // library writes the format it is given.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
            out.writeObject(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads what exportChart saved. A file it cannot read leaves the chart as it was. */
    public void importChart(FileFormat format, String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName))) {
            s = (Settings) in.readObject();
        } catch (Exception e) {
            return;
        }
        repaint();
    }

    static String label(double value) {
        return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : String.format("%.2f", value);
    }

    /** Draws the titles, a frame with five labels per axis (fewer on X where they would overlap), and each series as a line; X follows the axis, Y fits the data. */
    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(getFont() != null ? getFont() : g.getFont().deriveFont(11f));
        g.setColor(s.foreColor);
        int w = getWidth(), h = getHeight(), fh = g.getFontMetrics().getHeight();
        // Any border adornment draws the same rounded frame, and the background adornment is never
        // drawn; the library draws the adornment that is set.
        if (s.chartBorder != null) {
            g.drawRoundRect(0, 0, w - 1, h - 1, 16, 16);
        }
        StringBuilder text = new StringBuilder();
        s.titles.forEach(t -> text.append(t.getText()).append(' '));
        g.drawString(text.toString().trim(), (w - g.getFontMetrics().stringWidth(text.toString().trim())) / 2, 4 + fh);
        int left = 8 + g.getFontMetrics().stringWidth("-000000.00"), top = 8 + (s.titles.isEmpty() ? 0 : fh), right = w - 16, bottom = h - 8 - fh;
        if (right <= left || bottom <= top) {
            g.dispose();
            return;
        }
        double[] x = s.axisX.shown();
        if (!(x[1] > x[0])) {
            x = new double[]{x[0], x[0] + 1};
        }
        double yMin = Double.POSITIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
        for (List<Double> row : data.getY().rows) {
            for (double v : row) {
                yMin = v < yMin ? v : yMin;
                yMax = v > yMax ? v : yMax;
            }
        }
        if (!(yMin <= yMax)) {
            yMin = 0;
            yMax = 100;
        } else if (yMin == yMax) {
            yMin -= 1;
            yMax += 1;
        }
        g.drawRect(left, top, right - left, bottom - top);
        for (int i = 0; i <= 4; i++) {
            String xl = s.axisX.getLabelsFormat().label(x[0] + (x[1] - x[0]) * i / 4), yl = label(yMin + (yMax - yMin) * i / 4);
            int px = left + (right - left) * i / 4, py = bottom - (bottom - top) * i / 4;
            g.drawLine(px, bottom, px, bottom + 3);
            int step = g.getFontMetrics().stringWidth(xl) + 8 > (right - left) / 4 ? (g.getFontMetrics().stringWidth(xl) + 8 > (right - left) / 2 ? 4 : 2) : 1;
            if (i % step == 0) g.drawString(xl, Math.max(0, Math.min(w - g.getFontMetrics().stringWidth(xl), px - g.getFontMetrics().stringWidth(xl) / 2)), bottom + fh);
            g.drawLine(left - 3, py, left, py);
            g.drawString(yl, left - 5 - g.getFontMetrics().stringWidth(yl), py + fh / 3);
        }
        g.clipRect(left, top, right - left + 1, bottom - top + 1);
        g.setStroke(new BasicStroke(1.5f));
        for (int n = 0; n < data.getY().rows.size(); n++) {
            Path2D.Double line = new Path2D.Double();
            boolean drawing = false;
            // Gallery, palette, axes style, margins, legend and 3D view are kept and saved but
            // never read while drawing, so every series is a line whatever the gallery; the
            // library draws the chart type that the gallery names.
            g.setColor(SERIES_COLORS[n % SERIES_COLORS.length]);
            for (int p = 0; p < data.getY().rows.get(n).size(); p++) {
                double xv = data.getX().get(n < data.getX().rows.size() ? n : 0, p), yv = data.getY().get(n, p);
                double px = left + (right - left) * ((Double.isNaN(xv) ? p : xv) - x[0]) / (x[1] - x[0]);
                double py = bottom - (bottom - top) * (yv - yMin) / (yMax - yMin);
                if (Double.isNaN(yv) || Double.isNaN(px)) {
                    drawing = false;
                    continue;
                }
                if (drawing) {
                    line.lineTo(px, py);
                } else {
                    line.moveTo(px, py);
                }
                drawing = true;
                if (s.allSeries.markers()) {
                    g.fillRect((int) px - 2, (int) py - 2, 5, 5);
                }
            }
            g.draw(line);
        }
        g.dispose();
    }

    public Color getForeColor() {
        return s.foreColor;
    }

    public void setForeColor(Color foreColor) {
        s.foreColor = foreColor;
        repaint();
    }

    public boolean isContextMenus() {
        return s.contextMenus;
    }

    public void setContextMenus(boolean contextMenus) {
        s.contextMenus = contextMenus;
    }

    public ToolBar getToolBar() {
        return s.toolBar;
    }

    /** The X axes; the stand-in has one, the same object as getAxisX(). */
    public List<AxisX> getAxesX() {
        return List.of(s.axisX);
    }

    public AxisX getAxisX() {
        return s.axisX;
    }

    public void setAxisX(AxisX axisX) {
        s.axisX = axisX;
    }

    public AxisY getAxisY() {
        return s.axisY;
    }

    public void setAxisY(AxisY axisY) {
        s.axisY = axisY;
    }

    public AxisY getAxisY2() {
        return s.axisY2;
    }

    public void setAxisY2(AxisY axisY2) {
        s.axisY2 = axisY2;
    }

    public Data getData() {
        return data;
    }

    public SeriesAttributesCollection getSeries() {
        return s.series;
    }

    public void setSeries(SeriesAttributesCollection series) {
        s.series = series;
    }

    public GlobalAttributes getAllSeries() {
        return s.allSeries;
    }

    public void setAllSeries(GlobalAttributes allSeries) {
        s.allSeries = allSeries;
    }

    public IBorderAdornment getChartBorder() {
        return s.chartBorder;
    }

    public void setChartBorder(IBorderAdornment chartBorder) {
        s.chartBorder = chartBorder;
    }

    public IBackgroundAdornment getChartBackground() {
        return s.chartBackground;
    }

    public void setChartBackground(IBackgroundAdornment chartBackground) {
        s.chartBackground = chartBackground;
    }

    public AxesStyle getAxesStyle() {
        return s.axesStyle;
    }

    public void setAxesStyle(AxesStyle axesStyle) {
        s.axesStyle = axesStyle;
    }

    public Gallery getGallery() {
        return s.gallery;
    }

    public void setGallery(Gallery gallery) {
        s.gallery = gallery;
    }

    public String getPalette() {
        return s.palette;
    }

    public void setPalette(String palette) {
        s.palette = palette;
    }

    public Margins getPlotAreaMargin() {
        return s.plotAreaMargin;
    }

    public void setPlotAreaMargin(Margins plotAreaMargin) {
        s.plotAreaMargin = plotAreaMargin;
    }

    public TitleCollection getTitles() {
        return s.titles;
    }

    public void setTitles(TitleCollection titles) {
        s.titles = titles;
        repaint();
    }

    public ConditionalAttributesCollection getConditionalAttributes() {
        return s.conditionalAttributes;
    }

    public void setConditionalAttributes(ConditionalAttributesCollection conditionalAttributes) {
        s.conditionalAttributes = conditionalAttributes;
    }

    public DataGrid getDataGrid() {
        return s.dataGrid;
    }

    public void setDataGrid(DataGrid dataGrid) {
        s.dataGrid = dataGrid;
    }

    public LegendBox getLegendBox() {
        return s.legendBox;
    }

    public void setLegendBox(LegendBox legendBox) {
        s.legendBox = legendBox;
    }

    public PaneCollection getPanes() {
        return s.panes;
    }

    public void setPanes(PaneCollection panes) {
        s.panes = panes;
    }

    public Attributes3D getView3D() {
        return s.view3D;
    }

    public void setView3D(Attributes3D view3D) {
        s.view3D = view3D;
    }
}
