/*
 * Hosts a Swing dialog that edits one property group of a ChartFX Chart at a time. The caller must
 * assign the public chart field and then call CreateProperty with a category string. That call
 * places either a JComboBox or a JavaBeans custom property editor into the dialog's single scroll
 * pane. Most editors write every change straight back to the chart through a listener. Series and
 * titles edits are instead held in fields and written to the chart in closeDialog, when the
 * window-closing event arrives. The constructor switches the look and feel to Metal when the
 * application theme differs, and closeDialog switches it back.
 */
package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import com.softwarefx.chartfx.desktop.Attributes3D;
import com.softwarefx.chartfx.desktop.AxesStyle;
import com.softwarefx.chartfx.desktop.AxisX;
import com.softwarefx.chartfx.desktop.AxisY;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.ConditionalAttributesCollection;
import com.softwarefx.chartfx.desktop.DataGrid;
import com.softwarefx.chartfx.desktop.Gallery;
import com.softwarefx.chartfx.desktop.GlobalAttributes;
import com.softwarefx.chartfx.desktop.LegendBox;
import com.softwarefx.chartfx.desktop.Margins;
import com.softwarefx.chartfx.desktop.PaneCollection;
import com.softwarefx.chartfx.desktop.SeriesAttributesCollection;
import com.softwarefx.chartfx.desktop.TitleCollection;
import com.softwarefx.chartfx.desktop.adornments.IBackgroundAdornment;
import com.softwarefx.chartfx.desktop.adornments.IBorderAdornment;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

public class ChartPropertyDialog extends javax.swing.JDialog {
    /**
     * Chart being edited; it must be set before CreateProperty, because every builder method calls
     * chart.getClass() and reads its current values.
     */
    public Chart chart;
    /**
     * Category key from the last CreateProperty call; nothing else in this class reads it.
     */
    public String Type;
    /**
     * Pending titles collection from the titles editor; it stays null until that editor fires a
     * change, and closeDialog applies it only if non-null.
     */
    private TitleCollection NewTitle = null;
    /**
     * Pending series collection from the series editor; like NewTitle, it is applied in
     * closeDialog and stays null until an edit arrives.
     */
    private SeriesAttributesCollection SeriesData = null;
    /**
     * Owner frame, kept so CreateProperty can center the dialog on it.
     */
    java.awt.Frame parent;

    /**
     * The dialog title is read from Languages.DesignerProperty, and the scroll pane is built
     * before any category content is chosen.
     */
    public ChartPropertyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[21], modal);
        initComponents();
        this.parent = parent;
        // The look and feel is switched here, before CreateProperty builds any editor components,
        // so those components are created under Metal; closeDialog makes the reverse switch using
        // the same test.
        if (!Main.Theme.equals("Metal")) {
            Main.MainForm.SetUIManager("Metal", false, false);
        }
    }

    /**
     * Centers the dialog, records the key, and picks a builder by exact, case-sensitive string
     * match. A null Type throws a NullPointerException from the string switch. A key that matches
     * no case leaves the scroll pane's current view unchanged. A builder that returns null,
     * because no descriptor or editor was found, leaves the viewport empty.
     */
    public void CreateProperty(String Type) {
        this.setLocationRelativeTo(parent);
        this.Type = Type;
        switch (Type) {
            case "All Series":
                jScrollPane1.setViewportView(getAllSeries());
                break;
            case "Axes Style":
                jScrollPane1.setViewportView(getAxesStyle());
                break;
            case "Axis X":
                jScrollPane1.setViewportView(getAxisX());
                break;
            case "Axis Y":
                jScrollPane1.setViewportView(getAxisY());
                break;
            case "Secondary Y Axis":
                jScrollPane1.setViewportView(getAxisY2());
                break;
            case "Background":
                jScrollPane1.setViewportView(getChartBackground());
                break;
            case "Border":
                jScrollPane1.setViewportView(getChartBorder());
                break;
            case "Conditional":
                jScrollPane1.setViewportView(getConditionalAttributes());
                break;
            case "Context Menu":
                jScrollPane1.setViewportView(getContextMenu());
                break;
            case "Data Grid":
                jScrollPane1.setViewportView(getDataGrid());
                break;
            case "Gallery":
                jScrollPane1.setViewportView(getGallery());
                break;
            case "Legend Box":
                jScrollPane1.setViewportView(getLegendBox());
                break;
            case "Palette":
                jScrollPane1.setViewportView(getEditorPalette());
                break;
            case "Panes":
                jScrollPane1.setViewportView(getPanes());
                break;
            case "Plot Area Margin":
                jScrollPane1.setViewportView(getPlotAreaMargin());
                break;
            case "Series":
                jScrollPane1.setViewportView(getSeries());
                break;
            case "Titles":
                jScrollPane1.setViewportView(getTitles());
                break;
            case "View 3D":
                jScrollPane1.setViewportView(getView3D());
                break;
        }
    }

    /**
     * Builds the dialog's only content: one scroll pane filling the content pane, with a preferred
     * size of 500 by 400 that can grow to Short.MAX_VALUE in both directions. pack() then sizes
     * the window from that preferred size.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();

        // Only the window-closing event, as raised by the title-bar close control, reaches
        // closeDialog. A programmatic dispose does not fire it, so pending series and title edits
        // would not be applied in that case. JDialog's default close operation then hides the
        // window after this listener runs.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Runs on window closing: it validates the layout, writes any pending series and titles to the
     * chart, and restores the application theme. It does not dispose the dialog itself.
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        validate();
        // Series and title edits are applied only when the dialog closes
        if (SeriesData != null) {
            chart.setSeries(SeriesData);
        }
        if (NewTitle != null) {
            chart.setTitles(NewTitle);
        }
        // Mirrors the constructor's test, so the theme is restored only when it was replaced with
        // Metal on the way in.
        if (!Main.Theme.equals("Metal")) {
            Main.MainForm.SetUIManager(Main.Theme, false, false);
        }
    }

    /**
     * Editor pattern shared by most builders. The helper finds the bean property by name.
     * createPropertyEditor instantiates the descriptor's editor class, passing the chart to its
     * constructor when one accepts an Object, and returns null when no editor class is set. The
     * editor is seeded with the chart's current value. Its listener casts each new value and calls
     * the matching setter. A failed cast or setter exception is swallowed, leaving the chart
     * unchanged. The returned custom editor component may itself be null.
     */
    private Component getAllSeries() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "allSeries");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getAllSeries());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        GlobalAttributes pp = (GlobalAttributes) evt.getNewValue();
                        chart.setAllSeries(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    private Component getAxesStyle() {
        // The combo offers four fixed axes styles. Adding the first item to the empty combo
        // selects NONE, and that stays selected if the chart's current style is not among the
        // four.
        JComboBox jc = new JComboBox();
        jc.addItem(AxesStyle.NONE);
        jc.addItem(AxesStyle.FRAME_3D);
        jc.addItem(AxesStyle.MATH);
        jc.addItem(AxesStyle.FLAT_FRAME);
        jc.setSelectedItem(chart.getAxesStyle());
        // The listener is added after the initial selection, so seeding the combo does not write
        // back to the chart. Each user change fires a deselect and a select event, and both simply
        // set the currently selected style.
        jc.addItemListener((ItemEvent e) -> {
            chart.setAxesStyle((AxesStyle) jc.getSelectedItem());
        });
        return jc;
    }

    /**
     * Same descriptor and editor pattern as getAllSeries, for the axisX property; each change is
     * applied to the chart at once.
     */
    private Component getAxisX() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "axisX");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getAxisX());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        AxisX pp = (AxisX) evt.getNewValue();
                        chart.setAxisX(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern as getAllSeries, for the primary Y axis.
     */
    private Component getAxisY() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "axisY");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getAxisY());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        AxisY pp = (AxisY) evt.getNewValue();
                        chart.setAxisY(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern for the secondary Y axis; its value has the same AxisY type as the primary
     * axis, hence the AxisY cast.
     */
    private Component getAxisY2() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "axisY2");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getAxisY2());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        AxisY pp = (AxisY) evt.getNewValue();
                        chart.setAxisY2(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern for the chart background; the new value is cast to the adornment interface, so
     * any implementing adornment is accepted.
     */
    private Component getChartBackground() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "chartBackground");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getChartBackground());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        IBackgroundAdornment pp = (IBackgroundAdornment) evt.getNewValue();
                        chart.setChartBackground(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern for the chart border, cast to the border adornment interface.
     */
    private Component getChartBorder() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "chartBorder");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getChartBorder());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        IBorderAdornment pp = (IBorderAdornment) evt.getNewValue();
                        chart.setChartBorder(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern for the conditional attributes collection; the editor works on the whole
     * collection and the setter replaces it in one call.
     */
    private Component getConditionalAttributes() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "conditionalAttributes");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getConditionalAttributes());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        ConditionalAttributesCollection pp = (ConditionalAttributesCollection) evt.getNewValue();
                        chart.setConditionalAttributes(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Builds a two-choice combo from localized strings. The first string maps to enabled, and the
     * initial selection reflects only isContextMenus.
     */
    private Component getContextMenu() {
        JComboBox jc = new JComboBox();
        jc.addItem(Languages.DesignerProperty[182]);
        jc.addItem(Languages.DesignerProperty[183]);

        if (chart.isContextMenus()) {
            jc.setSelectedItem(Languages.DesignerProperty[182]);
        } else {
            jc.setSelectedItem(Languages.DesignerProperty[183]);
        }

        // Both choices drive context menus and toolbar visibility together. For example, picking
        // the second string calls setContextMenus(false) and hides the toolbar. The choice is
        // matched by string equality against the first entry.
        jc.addItemListener((ItemEvent e) -> {
            if (jc.getSelectedItem().equals(Languages.DesignerProperty[182])) {
                chart.setContextMenus(true);
                chart.getToolBar().setVisible(true);
            } else {
                chart.setContextMenus(false);
                chart.getToolBar().setVisible(false);
            }
        });
        return jc;
    }

    /**
     * Same descriptor and editor pattern as getAllSeries, for the data grid.
     */
    private Component getDataGrid() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "dataGrid");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getDataGrid());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        DataGrid pp = (DataGrid) evt.getNewValue();
                        chart.setDataGrid(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * The combo lists 21 gallery types. If the chart's current gallery is not one of them, the
     * first entry, LINES, stays shown but is not applied until the user picks an item.
     */
    private Component getGallery() {
        JComboBox jc = new JComboBox();
        jc.addItem(Gallery.LINES);
        jc.addItem(Gallery.BAR);
        jc.addItem(Gallery.AREA);
        jc.addItem(Gallery.SCATTER);
        jc.addItem(Gallery.PIE);
        jc.addItem(Gallery.STEP);
        jc.addItem(Gallery.HIGH_LOW_CLOSE);
        jc.addItem(Gallery.RADAR);
        jc.addItem(Gallery.POLAR);
        jc.addItem(Gallery.CUBE);
        jc.addItem(Gallery.BUBBLE);
        jc.addItem(Gallery.OPEN_HIGH_LOW_CLOSE);
        jc.addItem(Gallery.CANDLESTICK);
        jc.addItem(Gallery.GANTT);
        jc.addItem(Gallery.CURVE);
        jc.addItem(Gallery.PARETO);
        jc.addItem(Gallery.SURFACE);
        jc.addItem(Gallery.DOUGHNUT);
        jc.addItem(Gallery.PYRAMID);
        jc.addItem(Gallery.CONTOUR);
        jc.addItem(Gallery.CURVE_AREA);
        jc.setSelectedItem(chart.getGallery());
        jc.addItemListener((ItemEvent e) -> {
            chart.setGallery((Gallery) jc.getSelectedItem());
        });
        return jc;
    }

    /**
     * Same pattern as getAllSeries, for the legend box.
     */
    private Component getLegendBox() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "legendBox");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getLegendBox());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        LegendBox pp = (LegendBox) evt.getNewValue();
                        chart.setLegendBox(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Palettes are offered as plain name strings, and setSelectedItem matches by equality. For
     * example, if getPalette returns "Mesa", that entry is selected. Any other spelling leaves
     * "Nature.Adventure" shown, and it is applied only once the selection changes.
     */
    private Component getEditorPalette() {
        JComboBox jc = new JComboBox();
        jc.addItem("Nature.Adventure");
        jc.addItem("ChartFX6.Alternate");
        jc.addItem("ChartFX6.ChartFX6");
        jc.addItem("Default");
        jc.addItem("ChartFX6.EarthTones");
        jc.addItem("HighContrast");
        jc.addItem("Mesa");
        jc.addItem("ChartFX6.ModernBusiness");
        jc.addItem("DarkPastels.Pastels");
        jc.addItem("Nature.Sky");
        jc.addItem("Vivid");
        jc.addItem("ChartFX6.Windows");
        jc.addItem("Schemes.Colorful");
        jc.addItem("Schemes.Classic");
        jc.addItem("Schemes.Simple");
        jc.addItem("Schemes.Professional");
        jc.addItem("Schemes2.Autumn");
        jc.addItem("Schemes2.Oceanica");
        jc.addItem("Schemes2.Brown Sugar");
        jc.addItem("Schemes2.Slate");
        jc.addItem("Schemes3.Sand & Sky");
        jc.addItem("Schemes3.Rainy Day");
        jc.addItem("Schemes3.Snowy Pine");
        jc.addItem("Schemes3.Lilacs in Mist");
        jc.addItem("Schemes4.Mocha");
        jc.setSelectedItem(chart.getPalette());
        // The listener casts the selected item back to String, which holds because every entry
        // added above is a String.
        jc.addItemListener((ItemEvent e) -> {
            chart.setPalette((String) jc.getSelectedItem());
        });
        return jc;
    }

    /**
     * Same pattern as getAllSeries, for the panes collection.
     */
    private Component getPanes() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "panes");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getPanes());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        PaneCollection pp = (PaneCollection) evt.getNewValue();
                        chart.setPanes(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern as getAllSeries, for the plot area margins.
     */
    private Component getPlotAreaMargin() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "plotAreaMargin");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getPlotAreaMargin());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        Margins pp = (Margins) evt.getNewValue();
                        chart.setPlotAreaMargin(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Follows the getAllSeries pattern, except that the listener only stores the new collection in
     * SeriesData. The chart keeps its old series until closeDialog applies it, and a failed cast
     * leaves any earlier pending value in place.
     */
    private Component getSeries() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "series");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getSeries());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        SeriesData = (SeriesAttributesCollection) evt.getNewValue();
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Same pattern as getAllSeries, for the 3D view attributes, applied immediately.
     */
    private Component getView3D() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "view3D");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getView3D());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        Attributes3D pp = (Attributes3D) evt.getNewValue();
                        chart.setView3D(pp);
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Like getSeries, this defers the write: new titles are held in NewTitle and passed to
     * setTitles only when the dialog receives its window-closing event.
     */
    private Component getTitles() {
        PropertyEditor editor;
        java.beans.PropertyDescriptor property = PropertyEditorHelper.getProperty(chart.getClass(),
                "titles");
        if (property != null) {
            editor = property.createPropertyEditor(chart);
            if (editor != null) {
                editor.setValue(chart.getTitles());
                editor.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                    try {
                        NewTitle = (TitleCollection) evt.getNewValue();
                    } catch (Exception ex) {

                    }
                });
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    /**
     * Sole content component; initComponents creates it from the constructor, so it is non-null
     * before CreateProperty sets its view.
     */
    private JScrollPane jScrollPane1;
}
