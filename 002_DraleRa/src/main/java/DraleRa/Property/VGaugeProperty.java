/*
 * Shows a vertical gauge's properties in a read-only, two-column table with seven fixed rows:
 * border, antialiasing, font, palette, scales, shadow and titles. The constructor fills the rows
 * from the gauge. It takes the border text from the Style record of this component's entry in the
 * shared property list, found at the component's index in the component list. A left click or
 * Enter on the value column opens an editor dialog for the selected row. After an edit,
 * TableAction refreshes the row text, passes the table to DesignerHelper and exports the gauge to
 * an XML file named after the component in the designer's folder.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyVerticalGauge;

import com.softwarefx.chartfx.gauge.desktop.FileFormat;
import com.softwarefx.chartfx.gauge.desktop.LinearGauge;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public final class VGaugeProperty extends javax.swing.JPanel{
    
    /**
     * The panel being described; the main constructor only accepts the vertical gauge wrapper,
     * whose gauge is kept alongside.
     */
    JPanel source;
    LinearGauge gauge;
    /**
     * Position of the source in the component list, reused as the position of its entry in
     * ObjectsProperty, so the two lists must stay parallel.
     */
    int Index;
    /**
     * Shared list of property strings, one per component: records are split by char 1, a record's
     * name and features by char 2, and a feature's members by char 3.
     */
    List ObjectsProperty;
    
    /**
     * Row order is fixed and indexed by number in TableAction and in the deferred refresh: 0
     * border, 1 antialiasing, 2 font, 3 palette, 4 scales, 5 shadow, 6 titles.
     */
    JTable Table;
    
    public VGaugeProperty(MyVerticalGauge source, List ComponentList, List ObjectsProperty,
            Dimension PreferredSize) {
        
        initComponents();
        this.source = source;
        this.gauge = source.gauge;
        this.ObjectsProperty = ObjectsProperty;
        
        setPreferredSize(PreferredSize);
        
        // Cells are never edited in place; values change only through the dialogs opened from
        // TableAction.
        Table = new JTable(0, 2){
            @Override
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
        
        // Columns cannot be dragged, because the handlers treat view column 1 as the value column.
        Table.getTableHeader().setReorderingAllowed(false);
        
        Table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
       
        Table.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });

        JTableHeader th=Table.getTableHeader();
        TableColumnModel tcm=th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[19]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        // Empties the data vector so the rows added below sit at indexes 0 to 6.
        model.getDataVector().removeAllElements();
        
        Table.setDefaultRenderer(Object.class, new javax.swing.table.DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                    boolean hasFocus,int row, int column) {
                
                JLabel label = new JLabel();
                label.setOpaque(true);
                
                // Puts a magenta border on the selected cell except on the last row, where row+1
                // equals the row count; with seven rows, selecting row 6 shows no border.
                if(table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    if(table.getRowCount()>row+1){
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    }
                }
                
                // Even rows use the alternate colour and odd rows the normal one.
                label.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);
                
                // Values are shown as strings; when the String cast fails, the value is shown as
                // an Integer instead.
                try{                    
                    label.setText((String)value);
                }catch(Exception e){
                    label.setText(Integer.toString((Integer)value));
                }
                
                return label;
            }
        });
        
        // Row 0 starts with the text "8" and is overwritten below when a Style record is stored.
        model.addRow(new Object[]{Languages.DesignerProperty[41],"8"});
        model.addRow(new Object[]{Languages.DesignerProperty[12], 
            gauge.getAntialiasing().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[62], 
            gauge.getGaugeFont().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[15], 
            gauge.getPalette().toString()});
        // The scales row shows its own label as its value; the refresh after a dialog never
        // rewrites this row.
        model.addRow(new Object[]{Languages.DesignerProperty[16], Languages.DesignerProperty[16]});
        
        model.addRow(new Object[]{Languages.DesignerProperty[17], gauge.getShadow().toString()});
        
        TitleCollection Tc = gauge.getTitles();
        
        // Titles are joined with a space after each text, so titles A and B show as "A B ".
        if (Tc.isEmpty()) {
            model.addRow(new Object[]{Languages.DesignerProperty[18], ""}); 
        } else {
            
            String str = "";
            
            for(int j = 0; j < Tc.size(); j++) 
                str = str + Tc.get(j).getText() + " ";
            
            model.addRow(new Object[]{Languages.DesignerProperty[18], str});
        }
        
        Index = ComponentList.indexOf(this.source);
        
        String str = (String) ObjectsProperty.get(Index);
        
        char Separator = 1;
        char SeparatorFeatures = 2;
        char SeparatorMember = 3;
        
        // An empty string has no records. Otherwise the first record starting with "Style"
        // supplies the border text: for Style, char 2, X, char 3, Y, member X goes into row 0.
        if(!"".equals(str)) {
        
            String[] arrOfProperty = str.split(String.valueOf(Separator), -1);
            
            for (int j=0; j < arrOfProperty.length ; j++) {
                
                if(arrOfProperty[j].startsWith("Style")){           
                    
                    String[] arrOfThisProperty = arrOfProperty[j].split(String.valueOf(SeparatorFeatures), -1);
                    String[] arrOfTableValue = arrOfThisProperty[1].split(String.valueOf(SeparatorMember), -1);
                    Table.setValueAt(arrOfTableValue[0], 0, 1);
                    break;
                }
            }
        }
        
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(Table);

        // Replaces the placeholder layout from initComponents with one that fills the panel with
        // the table's scroll pane.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
    }
    
    /**
     * Builds the file name as the Designer's FolderName, then the component name, then ".xml"; for
     * a component named G1 the file is G1.xml in that folder. It passes the gauge, the property
     * list, this index, the table and that name to DesignerHelper, then exports the gauge to the
     * same file. The panel must sit in a Designer window, as the cast requires. An export failure
     * is shown in an error dialog titled with the file name and is not rethrown.
     */
    private void UpdatePropertyData(){
        
        Designer d = (Designer) (SwingUtilities.getWindowAncestor(VGaugeProperty.this));
        String FileName = d.FolderName + source.getName() + ".xml";
        DesignerHelper.SoftwareFXPropertyData(gauge,ObjectsProperty, Index, Table, FileName);
        //save XML
        try {
            gauge.export(FileFormat.XML, FileName);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(d, ex.getLocalizedMessage(), FileName,
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Dispatches on the selected row: row 0 edits the border, rows 1 to 6 open the gauge property
     * dialog for the matching property name, and any other row, including no selection (-1), does
     * nothing.
     */
    private void TableAction(){
        
        String PropertyName = "";
            
        switch (Table.getSelectedRow()){
            
            case 0:
                
                Designer d = (Designer) (SwingUtilities.getWindowAncestor(VGaugeProperty.this));

                BorderDialog dialog = new BorderDialog(d, true,0);
                dialog.BorderString = (String) Table.getValueAt(0, 1);
                dialog.SetBorderFromString();
                dialog.setVisible(true);

                // The status is read right after setVisible, so the dialog must have closed by
                // then. Only a status of 1 stores the border text, sets the border on the source
                // panel and saves; any other status changes nothing.
                if (dialog.getReturnStatus() ==1){  

                    Table.setValueAt(dialog.BorderString,0,1);
                    source.setBorder(dialog.SelectedBorder);
                    UpdatePropertyData();
                }
                return;
            case 1:
                PropertyName = "Antialiasing";
                break;
            case 2:
                PropertyName = "Font";
                break;
            case 3:
                PropertyName = "Palette";
                break;
            case 4:
                PropertyName = "Scales";
                break;
            case 5:
                PropertyName = "Shadow";
                break;
            case 6:
                PropertyName = "Titles";
                break;
            default:
                return;
        }
        
        if(!PropertyName.equals("")){
            
                    Designer d = (Designer) (SwingUtilities.getWindowAncestor(VGaugeProperty.this));
            HVGaugePropertyDialog gaugePropertyDialog = new HVGaugePropertyDialog(d, true);
            gaugePropertyDialog.gauge = gauge;
            gaugePropertyDialog.CreateProperty(PropertyName);
            gaugePropertyDialog.setVisible(true);
            
            // Runs later on the event queue and rereads every row except border and scales from
            // the gauge, whether or not the dialog changed anything.
            EventQueue.invokeLater(() -> {
                Table.setValueAt(gauge.getAntialiasing().toString(), 1, 1);
                Table.setValueAt(gauge.getGaugeFont().toString(), 2, 1);
                Table.setValueAt(gauge.getPalette().toString(), 3, 1);
                Table.setValueAt(gauge.getShadow().toString(), 5, 1);
                
                TitleCollection Tc = gauge.getTitles();
                
                if (Tc.isEmpty()) {
                    Table.setValueAt("", 6, 1);
                } else {

                    // Here titles are joined with " , " between texts, so A and B show as "A , B".
                    String str = Tc.get(0).getText();

                    for(int j = 1; j < Tc.size(); j++) 
                        str = str + " , " + Tc.get(j).getText();

                    Table.setValueAt(str, 6, 1);
                }
                
                // Sets the gauge value to half its main scale maximum, for example 50 for a
                // maximum of 100, before saving.
                gauge.setValue(gauge.getMainScale().getMax() / 2.0);
                UpdatePropertyData(); 
            });
        }
    }
    
    /**
     * Only button 1 counts, and only when the value column is selected.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != 1)
            return;

        if(Table.getSelectedColumn()!=1)
            return;

        TableAction();
    }
    
    /**
     * Enter on the value column opens the same editor as a click.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        
        if (evt.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        
        if(Table.getSelectedColumn()!=1)
            return;
        
        TableAction();
    }

    /**
     * Builds only the placeholder layout; the source, gauge, table and property list stay null.
     */
    public VGaugeProperty() {
        initComponents();
    }
    
    /**
     * Placeholder layout with a preferred size of 186 by 90; the main constructor then installs
     * its own layout.
     */
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );

        
    }                  
    
}
