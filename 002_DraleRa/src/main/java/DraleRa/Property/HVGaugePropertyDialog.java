/*
 * Hosts one editor for a single property of a LinearGauge in a modal dialog whose scroll pane is
 * filled by CreateProperty. The caller must assign gauge before calling CreateProperty and then
 * make the dialog visible. Most editors come from the bean property editors that
 * PropertyEditorHelper finds for the gauge class; shadow uses a combo box. Each editor writes its
 * new value straight into the gauge, so changes take effect at once. The constructor switches the
 * look and feel to Metal when another theme is active, and closing the window restores the theme.
 */
package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import com.softwarefx.chartfx.gauge.desktop.GaugeFont;
import com.softwarefx.chartfx.gauge.desktop.LinearGauge;
import com.softwarefx.chartfx.gauge.desktop.LinearScaleCollection;
import com.softwarefx.chartfx.gauge.desktop.Palette;
import com.softwarefx.chartfx.gauge.desktop.ShadowEffect;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HVGaugePropertyDialog extends JDialog {

    /**
     * The gauge being edited; the getEditor methods read it when building an editor and write to
     * it on every change.
     */
    public LinearGauge gauge;
    /**
     * Kept so CreateProperty can center the dialog on its owner.
     */
    Frame parent;

    /**
     * Creates new form HVGaugePropertyDialog
     */
    public HVGaugePropertyDialog(Frame parent, boolean modal) {
        // Switching to Metal here is undone only in closeDialog, which runs when the window is
        // closed from its title bar.
        super(parent, Languages.DesignerProperty[21], modal);
        initComponents();
        this.parent = parent;

        if (!Main.Theme.equals("Metal")) {
            Main.MainForm.SetUIManager("Metal", false, false);
        }
    }

    /**
     * Accepts "Antialiasing", "Font", "Palette", "Scales", "Shadow" or "Titles"; any other value
     * leaves the scroll pane empty.
     */
    public void CreateProperty(String Type) {
        setLocationRelativeTo(parent);

        switch (Type) {
            case "Antialiasing":
                jScrollPane1.setViewportView(getEditorAntialising());
                break;

            case "Font":
                jScrollPane1.setViewportView(getEditorFont());
                break;

            case "Palette":
                jScrollPane1.setViewportView(getEditorPalette());

                // Narrows the dialog to fit the palette editor plus 20 pixels when it is under 700
                // wide; an editor 600 wide gives a dialog 620 wide, and the height stays the same.
                if (jScrollPane1.getViewport().getView().getPreferredSize().width < 700) {
                    setSize(jScrollPane1.getViewport().getView().getPreferredSize().width + 20, getHeight());
                }
                break;

            case "Scales":
                jScrollPane1.setViewportView(getEditorScales());

                // Hides the first child of the scales editor panel, so the remaining controls fill
                // the view.
                JPanel jp = (JPanel) jScrollPane1.getViewport().getView();
                jp.getComponent(0).setVisible(false);
                break;

            case "Shadow":
                jScrollPane1.setViewportView(getEditorShadow());
                break;

            case "Titles":
                jScrollPane1.setViewportView(getEditorTitles());
                break;

        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();

        // Closing the window goes through closeDialog to restore the theme; the dialog itself
        // hides by the JDialog default.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Gives the scroll pane a preferred size of 500 by 400, so pack makes that the dialog's
        // starting size.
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
     * Puts back the theme that the constructor replaced with Metal, if it was not Metal.
     */
    private void closeDialog(WindowEvent evt) {
        this.validate();
        if (!Main.Theme.equals("Metal")) {
            Main.MainForm.SetUIManager(Main.Theme, false, false);
        }
    }

    private JScrollPane jScrollPane1;

    /**
     * Returns null when no descriptor or editor exists for the property; the bean property editors
     * follow the same pattern.
     */
    private Component getEditorAntialising() {
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "antialiasing");
        if (property != null) {
            PropertyEditor editor = property.createPropertyEditor(gauge);

            if (editor != null) {
                editor.setValue(gauge.getAntialiasing());
                // The editor's property change events copy each new value into the gauge, so
                // changes apply while the dialog is still open.
                editor.addPropertyChangeListener(evt -> gauge.setAntialiasing((EnumSet) evt.getNewValue()));
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    private Component getEditorFont() {
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "gaugeFont");
        if (property != null) {
            PropertyEditor editor = property.createPropertyEditor(gauge);

            if (editor != null) {
                editor.setValue(gauge.getGaugeFont());
                editor.addPropertyChangeListener(evt -> gauge.setGaugeFont((GaugeFont) evt.getNewValue()));
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    private Component getEditorPalette() {
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "palette");
        if (property != null) {
            PropertyEditor editor = property.createPropertyEditor(gauge);

            if (editor != null) {
                editor.setValue(gauge.getPalette());
                editor.addPropertyChangeListener(evt -> gauge.setPalette((Palette) evt.getNewValue()));
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    private Component getEditorScales() {
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "scales");
        if (property != null) {
            PropertyEditor editor = property.createPropertyEditor(gauge);

            if (editor != null) {
                LinearScaleCollection scales = gauge.getScales();
                // The editor receives the gauge's own scale collection and not a new one.
                editor.setValue(scales);
                editor.addPropertyChangeListener(evt -> gauge.setScales((LinearScaleCollection) evt.getNewValue()));
                return editor.getCustomEditor();
            }
        }
        return null;
    }

    private Component getEditorShadow() {
        // Offers the three shadow effects directly, without a bean property editor.
        JComboBox jc = new JComboBox<>();

        jc.addItem(ShadowEffect.NONE);
        jc.addItem(ShadowEffect.PLAIN);
        jc.addItem(ShadowEffect.REALISTIC);

        // The current shadow is selected before the listener is added, so building the combo does
        // not write to the gauge.
        jc.setSelectedItem(gauge.getShadow());

        // JComboBox reports a deselect and then a select for each change, so setShadow runs twice
        // and ends on the new selection.
        jc.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                gauge.setShadow((ShadowEffect) jc.getSelectedItem());
            }
        });

        return jc;
    }

    private Component getEditorTitles() {
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "titles");
        if (property != null) {
            PropertyEditor editor = property.createPropertyEditor(gauge);

            if (editor != null) {
                // Whatever collection the titles editor reports replaces the gauge's titles, and
                // HGaugeProperty rejoins them for its table row.
                editor.setValue(gauge.getTitles());
                editor.addPropertyChangeListener(evt -> gauge.setTitles((TitleCollection) evt.getNewValue()));
                return editor.getCustomEditor();
            }
        }
        return null;
    }
}
