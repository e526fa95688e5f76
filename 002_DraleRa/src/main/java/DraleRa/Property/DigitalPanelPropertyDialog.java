/*
 * A modal dialog that shows one Java Beans property editor for a DigitalPanel gauge and writes
 * each edit straight back into that gauge. The caller sets the public gauge field, calls
 * CreateProperty with a property name, then makes the dialog visible. CreateProperty picks an
 * editor builder. Each builder looks up the bean property through PropertyEditorHelper, seeds the
 * editor with the gauge's current value, and adds a listener that copies every new value into the
 * gauge. The constructor switches the look and feel to Metal when the application theme differs,
 * and closing the window switches it back.
 */
package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import com.softwarefx.chartfx.gauge.desktop.DigitalAppearance;
import com.softwarefx.chartfx.gauge.desktop.DigitalPanel;
import com.softwarefx.chartfx.gauge.desktop.GaugeFont;
import com.softwarefx.chartfx.gauge.desktop.Palette;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JDialog;

public class DigitalPanelPropertyDialog extends JDialog {
    /**
     * Must be assigned before CreateProperty, because every builder calls gauge.getClass() and
     * reads its current value; the dialog edits this same object rather than a copy.
     */
    public DigitalPanel gauge;

    /**
     * Kept so CreateProperty can centre the dialog on it when the editor is chosen.
     */
    Frame parent;
    public DigitalPanelPropertyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[21], modal);
        initComponents();
        this.parent=parent;
        // The property editors are shown with the Metal look and feel
        if(!Main.Theme.equals("Metal")){
            Main.MainForm.SetUIManager("Metal", false, false);
        }
    }  
    /**
     * Names that match no case, and builders that return null, leave the scroll pane without a
     * view.
     */
    public void CreateProperty(String Type) {
        this.setLocationRelativeTo(parent);
        switch(Type){
            case "Antialiasing":
                this.jScrollPane1.setViewportView(getEditorAntialising());
                break;
            case "Appearance":
                this.jScrollPane1.setViewportView(getEditorAppearance());
                break;
            case "Font":
                this.jScrollPane1.setViewportView(getEditorFont());
                break;
            case "Palette":
                this.jScrollPane1.setViewportView(getEditorPalette());
                // Narrows the dialog to the editor's preferred width plus a 20-pixel margin, but
                // only when that width is under 700. For example, a 450-wide editor gives a
                // 470-wide dialog, while wider editors keep the packed size.
                if(this.jScrollPane1.getViewport().getView().getPreferredSize().width<700)
                     this.setSize(this.jScrollPane1.getViewport().getView().getPreferredSize().width+20,this.getHeight());
                break;
            case "Titles":
                this.jScrollPane1.setViewportView(getEditorTitles());
                break;
        }        
    }
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();

        // Swing's default close behaviour still hides the dialog; this listener only adds the
        // theme restore.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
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
        // Sizes the dialog from the scroll pane's preferred 500 by 400 before any editor is placed
        // in it.
        pack();
    }
    /** Restores the application theme when the dialog is closing */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        this.validate();
        if(!Main.Theme.equals("Metal")){
            Main.MainForm.SetUIManager(Main.Theme, false, false);
        }
    }
    private java.awt.Component getEditorAntialising(){
        // A null descriptor, or a property whose editor cannot be created, makes this method
        // return null instead of a component.
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "antialiasing");
        if (property != null) {
            
                // createPropertyEditor receives the gauge as the bean, so an editor class with a
                // constructor that takes an Object is built around this gauge.
                PropertyEditor pedit = property.createPropertyEditor(gauge);
                if (pedit != null) {
                    pedit.setValue(gauge.getAntialiasing());
                    // Each change event is applied to the gauge at once, so there is no cancel
                    // step. The property panels re-read the gauge only after the modal dialog
                    // returns.
                    pedit.addPropertyChangeListener((PropertyChangeEvent pce) -> {
                        gauge.setAntialiasing((EnumSet) pce.getNewValue());
                    });
                    return pedit.getCustomEditor();
                }
        }
        return null;
    }
    private java.awt.Component getEditorAppearance(){
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "appearance");
        if (property != null) {
            
                PropertyEditor pedit = property.createPropertyEditor(gauge);
                if (pedit != null) {
                    pedit.setValue(gauge.getAppearance());
                    // Same seed-then-listen pattern as the antialiasing editor, with the new value
                    // cast to DigitalAppearance.
                    pedit.addPropertyChangeListener((PropertyChangeEvent pce) -> {
                        gauge.setAppearance((DigitalAppearance) pce.getNewValue());
                    });
                    return pedit.getCustomEditor();
                }
        }
        return null;
    }
    private java.awt.Component getEditorFont(){
        // Not reachable from the property panels' row actions; only a CreateProperty call with
        // "Font" builds it.
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "gaugeFont");
        if (property != null) {
            
                PropertyEditor pedit = property.createPropertyEditor(gauge);
                if (pedit != null) {
                    pedit.setValue(gauge.getGaugeFont());
                    pedit.addPropertyChangeListener((PropertyChangeEvent pce) -> {
                        gauge.setGaugeFont((GaugeFont) pce.getNewValue());
                    });
                    return pedit.getCustomEditor();
                }
        }
        return null;
    }
    private java.awt.Component getEditorPalette(){
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "palette");
        if (property != null) {
            
                PropertyEditor pedit = property.createPropertyEditor(gauge);
                if (pedit != null) {
                    pedit.setValue(gauge.getPalette());
                    pedit.addPropertyChangeListener((PropertyChangeEvent pce) -> {
                        gauge.setPalette((Palette) pce.getNewValue());
                    });
                    return pedit.getCustomEditor();
                }
        }
        return null;
    }
    
    private java.awt.Component getEditorTitles(){
        PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(), "titles");
        if (property != null) {
            
                PropertyEditor pedit = property.createPropertyEditor(gauge);
                if (pedit != null) {
                    // Seeds the editor with the gauge's own TitleCollection, and any replacement
                    // collection the editor fires is set back through setTitles.
                    pedit.setValue(gauge.getTitles());
                    pedit.addPropertyChangeListener((PropertyChangeEvent pce) -> {
                        gauge.setTitles((TitleCollection) pce.getNewValue());
                    });
                    return pedit.getCustomEditor();
                }
        }
        return null;
    }

    private javax.swing.JScrollPane jScrollPane1;
    
}
