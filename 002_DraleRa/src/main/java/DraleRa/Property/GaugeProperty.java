/*
 * Shows a RadialGauge's settings in a read-only two-column table and lets the user edit them from
 * that table. The constructor fills seven fixed rows from the gauge, then copies the stored Style
 * value for this component from the shared property list into row 0. Left-clicking or pressing
 * Enter on the value column calls TableAction, which opens a BorderDialog for row 0 or a
 * GaugePropertyDialog for rows 1 to 6. After an edit, UpdatePropertyData writes the table back to
 * the shared list and exports the gauge to XML, so the row order set in the constructor must match
 * the indices used in TableAction and its refresh.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyGauge;

import com.softwarefx.chartfx.gauge.desktop.FileFormat;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

@SuppressWarnings({"unchecked","all"})
public final class GaugeProperty extends JPanel{
    //<editor-fold defaultstate="collapsed" desc=" Variables Declaration ">
    JPanel source;
    RadialGauge gauge;
    // Position of source in the component list; the same position selects this component's entry
    // in ObjectsProperty both when reading and when saving.
    int Index;
    // Per-component property strings shared with the caller; UpdatePropertyData writes this
    // panel's table into the entry at Index.
    List ObjectsProperty;
    JTable Table;
    //</editor-fold>

    public GaugeProperty(MyGauge source, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        initComponents();
        this.source = source;
        gauge = source.gauge;
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);

        // Cells are never editable in place; every change goes through a dialog opened by
        // TableAction.
        Table=new JTable( 0, 2) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
      	};
        Table.getTableHeader().setReorderingAllowed(false);
        Table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                TableMousePressed(evt);
            }});
        Table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                TablekeyPressed(evt);
            }});  
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[19]);
        DefaultTableModel model= (DefaultTableModel) Table.getModel();
        // The table was created with zero rows, so after this the rows added below start at index
        // 0.
        model.getDataVector().removeAllElements(); //clear the table
        
        Table.setDefaultRenderer(Object.class,new DefaultTableCellRenderer() {
            
            @Override
    	    public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                
                JLabel JL=new JLabel();
                JL.setOpaque(true);
                // The magenta frame marks the selected cell, except on the last row, where row + 1
                // equals the row count.
                if((table.getSelectedRow()==row)&(table.getSelectedColumn()==column)&(table.getRowCount()>(row+1))) JL.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                // Even rows use AlternateRowColor and odd rows use RowColor.
                JL.setBackground(((row%2)==0) ? Main.AlternateRowColor : Main.RowColor);
                // Values are expected to be Strings; a non-String value makes the cast throw, and
                // the value is then shown as an Integer instead.
                try{JL.setText((String) value);}
                catch(Exception e){JL.setText(Integer.toString((Integer)(value)));}
                return JL;
            }});
      	// Row order is fixed: 0 border, 1 antialiasing, 2 font, 3 palette, 4 scales, 5 shadow, 6
      	// titles, and TableAction and its refresh address cells by these indices. Row 0 starts as
      	// "8" and is replaced below when a stored Style entry exists.
      	model.addRow(new Object[]{Languages.DesignerProperty[41],"8"});
        model.addRow(new Object[]{Languages.DesignerProperty[12],gauge.getAntialiasing().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[62],gauge.getGaugeFont().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[15],gauge.getPalette().toString()});
        // Scales has no single text value here, so the row repeats its own label.
        model.addRow(new Object[]{Languages.DesignerProperty[16],Languages.DesignerProperty[16]});
        model.addRow(new Object[]{Languages.DesignerProperty[17],gauge.getShadow().toString()});
        TitleCollection Tc = gauge.getTitles();
        if (Tc.isEmpty()) 
            model.addRow(new Object[]{Languages.DesignerProperty[18],""});
        else{
            String str="";
            // Each title is followed by a space, so titles "A" and "B" show as "A B ".
            for (int j = 0; j < Tc.size(); j++) {
                str=str+ Tc.get(j).getText()+" ";
            }
            model.addRow(new Object[]{Languages.DesignerProperty[18],str});
        }

        // source must be in ComponentList; otherwise indexOf returns -1 and the get below throws.
        Index = ComponentList.indexOf(this.source);
        String str = (String) ObjectsProperty.get(Index); // stored property string of this object
        // These control characters are separators: char 1 between properties, char 2 between a
        // property's name and its values, char 3 between values.
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        // An empty stored string leaves row 0 at its starting value.
        if (!"".equals(str)) {
            String[] arrOfProperty = str.split(chr1,-1);
            for (int j = 0; j < arrOfProperty.length; j++) {
                // Only the first entry starting with "Style" is used, and it must contain a char 2
                // separator or index 1 below is out of bounds. For "Style" + chr2 + "x" + chr3 +
                // "y", row 0 becomes "x".
                if (arrOfProperty[j].startsWith("Style")) {
                    String[] arrOfThisProperty = arrOfProperty[j].split(chr2,-1);
                    String[] arrOfTableValue = arrOfThisProperty[1].split(chr3,-1);
                    Table.setValueAt(arrOfTableValue[0],0,1);
                    break;
                }
            }
        }
        // scroll pane
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);
        // control layout
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
        );
    }
    
    // Writes the table into the stored property list at Index, then exports the gauge as XML to
    // FolderName plus the component name plus ".xml". This panel must sit inside a Designer
    // window. An IOException from the export is shown in an error dialog, and the property list is
    // already updated by then.
    private void UpdatePropertyData(){
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
        String FileName = d.FolderName + source.getName() + ".xml";
        DesignerHelper.SoftwareFXPropertyData(gauge,ObjectsProperty,Index,Table,FileName);
        try {
            gauge.export(FileFormat.XML,FileName);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.toString(), FileName, JOptionPane.ERROR_MESSAGE);
        }
    }

    private void TableAction(){
        String PropertyName = "";
        // getSelectedRow returns -1 when nothing is selected, which reaches default and does
        // nothing.
        switch (Table.getSelectedRow()){
            case 1:{PropertyName="Antialiasing";break;}
            case 2:{PropertyName="Font";break;}
            case 3:{PropertyName="Palette";break;}
            case 4:{PropertyName="Scales";break;}
            case 6:{PropertyName="Titles";break;}
            case 5:{PropertyName="Shadow";break;}
            // The border dialog starts from the current cell text; only a return status of 1
            // copies the new border string into the cell, applies the border to source and saves.
            case 0:{
                Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                BorderDialog dialog = new BorderDialog(d, true, (byte) 0);
                dialog.BorderString = (String) Table.getValueAt(0,1);
                dialog.SetBorderFromString();
                dialog.setVisible(true);
                if (dialog.getReturnStatus() == 1) {
                    Table.setValueAt(dialog.BorderString,0,1);
                    source.setBorder(dialog.SelectedBorder);
                    UpdatePropertyData();
                }
                return;
            }
            default: return;
        }
        if (!PropertyName.equals("")) {
            Designer d = (Designer) SwingUtilities.getWindowAncestor(GaugeProperty.this);
            GaugePropertyDialog gaugePropertyDialog = new GaugePropertyDialog(d, true);
            gaugePropertyDialog.gauge = gauge;
            gaugePropertyDialog.CreateProperty(PropertyName);
            // The dialog is modal, so setVisible blocks until it is hidden and the gauge already
            // holds the edits when the refresh below is queued.
            gaugePropertyDialog.setVisible(true);
            // Rereads rows 1, 2, 3, 5 and 6 from the gauge whatever was edited, then saves; rows 0
            // and 4 are left as they are.
            EventQueue.invokeLater(() -> {
                Table.setValueAt(gauge.getAntialiasing().toString(),1,1);
                Table.setValueAt(gauge.getGaugeFont().toString(),2,1);
                Table.setValueAt(gauge.getPalette().toString(),3,1);
                Table.setValueAt(gauge.getShadow().toString(),5,1);
                TitleCollection Tc = gauge.getTitles();
                if (Tc.isEmpty()) 
                    Table.setValueAt("",6,1);
                else{
                    // Titles are joined here with " , ", so "A" and "B" show as "A , B".
                    String str = Tc.get(0).getText();
                    for (int j = 1; j < Tc.size(); j++) {
                        str=str+ " , "+ Tc.get(j).getText();
                    }
                    Table.setValueAt(str,6,1);
                }
                // Sets the gauge value to half the main scale maximum, e.g. a maximum of 100 gives
                // 50.
                gauge.setValue(gauge.getMainScale().getMax() / 2d);                
                UpdatePropertyData();
            });
        }
    }  
    
    private void TableMousePressed(MouseEvent evt) {
        // Only a left-button press while the value column is selected opens an editor.
        if((evt.getButton() == MouseEvent.BUTTON1)&(Table.getSelectedColumn()==1))
            TableAction();
    }

    private void TablekeyPressed(KeyEvent evt) {
        // Enter opens the same editor as a left click, again only when column 1 is selected.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER & (Table.getSelectedColumn()==1))
            TableAction();
    }
    
    
    
    
    ////////////////////////////// NetBeans Code ///////////////////////////////////

    /**
     * Creates new form GaugeProperty
     */
    public GaugeProperty() {
        // Leaves gauge, Table and the property list unset, so only the empty placeholder layout is
        // shown.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Placeholder sizes of 186 by 90 pixels; the main constructor replaces this layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );
    }// </editor-fold>                        
}
