/*
 * Hosts one editor for a single gauge property in a modal dialog and writes each change back to
 * the gauge as it happens. A caller sets the public gauge field, calls CreateProperty with a
 * property name to put the matching editor in the scroll pane, then shows the dialog. Most editors
 * come from the JavaBeans PropertyDescriptor found by PropertyEditorHelper, with a change listener
 * that passes each new value to the gauge setter; shadow uses a plain combo box instead. The
 * constructor switches the look and feel to Metal when another theme is active, and closing the
 * window switches it back.
 */
package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import com.softwarefx.chartfx.gauge.desktop.GaugeFont;
import com.softwarefx.chartfx.gauge.desktop.Palette;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;
import com.softwarefx.chartfx.gauge.desktop.RadialScaleCollection;
import com.softwarefx.chartfx.gauge.desktop.ShadowEffect;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("unchecked")
public class GaugePropertyDialog extends JDialog {
    //<editor-fold defaultstate="collapsed" desc=" Variables Declaration ">
    public RadialGauge gauge;
    Frame parent;
    //</editor-fold>;

    /**
     * Creates new form GaugePropertyDialog
     */
    public GaugePropertyDialog(Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[21], modal);
        initComponents();
        this.parent = parent;
        // Paired with closeDialog, which calls SetUIManager with Main.Theme when the user closes
        // the window; nothing is switched when the theme is already Metal.
        if(!(Main.Theme.equals("Metal")))Main.MainForm.SetUIManager("Metal",false,false);
    }

    public void CreateProperty(String Type){
        // Centered on the parent before any editor is added.
        setLocationRelativeTo(parent);
        // Any other Type matches no case and leaves the scroll pane empty.
        switch (Type) {
            case "Titles":
                jScrollPane1.setViewportView(getEditorTitles());
                break;
            case "Scales":
                jScrollPane1.setViewportView(getEditorScales());
                // Hides the first child of the scales editor; the cast requires that editor to be
                // a JPanel.
                JPanel jp=(JPanel)jScrollPane1.getViewport().getView();
                jp.getComponent(0).setVisible(false);
                break;
            case "Shadow":
                jScrollPane1.setViewportView(getEditorShadow());
                break;
            case "Antialiasing":
                jScrollPane1.setViewportView(getEditorAntialising());
                break;
            case "Font":
                jScrollPane1.setViewportView(getEditorFont());
                break;
            case "Palette":
                jScrollPane1.setViewportView(getEditorPalette());
                // A palette editor narrower than 700 pixels shrinks the dialog to its width plus
                // 20, e.g. a 480-pixel editor gives a 500-pixel dialog; wider editors keep the
                // packed width.
                if(jScrollPane1.getViewport().getView().getWidth()<700)
                    setSize(jScrollPane1.getViewport().getView().getWidth()+20,getHeight());
                break;
        }
    }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        
        // Listeners run before the dialog's default close operation, so closeDialog restores the
        // theme as the window is being hidden.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane starts at 500 by 400 for pack and may grow without limit in both
        // directions.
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
    }// </editor-fold>                        

    private void closeDialog(WindowEvent evt) {                             
        validate();
        if(!(Main.Theme.equals("Metal")))Main.MainForm.SetUIManager(Main.Theme,false,false);
    }  

    private JScrollPane jScrollPane1;
    // End of variables declaration    
    private Component getEditorAntialising() {
        // Returns null when the gauge class has no such property or the descriptor yields no
        // editor, and the scroll pane then shows nothing.
        final PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(),"antialiasing");
        if (property != null) {
            final PropertyEditor editor = property.createPropertyEditor(gauge);
            if (editor != null) {
                // The current value is loaded before the listener is added, so this initial
                // setValue does not reach the gauge.
                editor.setValue(gauge.getAntialiasing());
                // Each value the editor reports is applied to the gauge at once, while the dialog
                // is still open.
                editor.addPropertyChangeListener( (PropertyChangeEvent evt) -> {
                        	gauge.setAntialiasing((EnumSet) evt.getNewValue());
                } );
                return editor.getCustomEditor(); 
            }              
        }        
        return null;
    }
    
    private Component getEditorFont() {
        // Same pattern as antialiasing, for the gaugeFont property.
        final PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(),"gaugeFont");
        if (property != null) {
            final PropertyEditor editor = property.createPropertyEditor(gauge);
            if (editor != null) {
                editor.setValue(gauge.getGaugeFont());
                editor.addPropertyChangeListener( (PropertyChangeEvent evt) -> {
                        	gauge.setGaugeFont((GaugeFont) evt.getNewValue());
                } );
                return editor.getCustomEditor(); 
            }              
        }        
        return null;
    }
    
    private Component getEditorPalette() {
        // Same pattern for palette; CreateProperty later sizes the dialog from this editor's
        // width.
        final PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(),"palette");
        if (property != null) {
            final PropertyEditor editor = property.createPropertyEditor(gauge);
            if (editor != null) {
                editor.setValue(gauge.getPalette());
                editor.addPropertyChangeListener( (PropertyChangeEvent evt) -> {
                        	gauge.setPalette((Palette) evt.getNewValue());
                } );
                return editor.getCustomEditor(); 
            }              
        }        
        return null;
    }
    
    private Component getEditorScales() {
        final PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(),"scales");
        if (property != null) {
            final PropertyEditor editor = property.createPropertyEditor(gauge);
            if (editor != null) {    
                // The editor starts from the collection now on the gauge, and the listener
                // replaces it with whatever collection the editor reports.
                RadialScaleCollection scales = gauge.getScales();
                editor.setValue(scales);
                editor.addPropertyChangeListener( (PropertyChangeEvent evt) -> {
                        	RadialScaleCollection newScales = (RadialScaleCollection) evt.getNewValue();
                                gauge.setScales(newScales);
                } );
                return editor.getCustomEditor(); 
            }              
        }        
        return null;
    }

    
    
    private Component getEditorShadow() {
        // Offers the three ShadowEffect values and preselects the gauge's current one before the
        // listener exists, so the preselection does not change the gauge.
        final JComboBox jc= new JComboBox();
        jc.addItem(ShadowEffect.NONE);
        jc.addItem(ShadowEffect.PLAIN);
        jc.addItem(ShadowEffect.REALISTIC);
        jc.setSelectedItem(gauge.getShadow());
	jc.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires a deselect and a select event, so setShadow runs twice,
                // each time with the item selected at that moment.
                gauge.setShadow((ShadowEffect) jc.getSelectedItem());
            }
        });
        return jc;
    }
    

    
    private Component getEditorTitles() {
        // Same pattern for titles; GaugeProperty reads the titles back afterwards to refresh its
        // row.
        final PropertyDescriptor property = PropertyEditorHelper.getProperty(gauge.getClass(),"titles");
        if (property != null) {
            final PropertyEditor editor = property.createPropertyEditor(gauge);
            if (editor != null) {
                editor.setValue(gauge.getTitles());
                editor.addPropertyChangeListener( (PropertyChangeEvent evt) -> {
                        	gauge.setTitles((TitleCollection) evt.getNewValue());
                } );
                return editor.getCustomEditor(); 
            }              
        }        
        return null;
    }
    

}
