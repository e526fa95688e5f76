/*
 * Edits a one-row table that mirrors the columns of a source table held in a scroll pane. Column 0
 * holds a tag for the row, and each later column holds a tag for one source column. The
 * constructor loads these tags from the Value record of the component's string in the shared
 * property list, or writes a default record when none exists. A click or Enter on a cell opens a
 * tag dialog from the enclosing Designer. The add and delete buttons insert or remove a column in
 * both tables together, keeping table column k paired with source column k-1. After every
 * confirmed change, UpdatePropertyData rewrites the Value record.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ValueTable extends javax.swing.JPanel {
    
    /**
     * The table being configured, taken from the view of the scroll pane passed to the
     * constructor.
     */
    JTable source;
    /**
     * Position of the scroll pane in the component list, used as the position of its string in
     * ObjectsProperty.
     */
    int Index;
    List ObjectsProperty;
    
    /**
     * Has one column more than source: column 0 holds the row tag, and column j+1 pairs with
     * source column j.
     */
    JTable Table;

    public ValueTable(Component c, List ComponentList, List ObjectsProperty,
            Dimension PreferredSize) {
        
        initComponents();
        // The component must be a JScrollPane whose view is a JTable, or these casts fail.
        source = (JTable) (((JScrollPane)c)).getViewport().getView();
        this.ObjectsProperty = ObjectsProperty;
        
        setPreferredSize(PreferredSize);
        
        Table = new JTable(0, source.getColumnCount()+1){
            @Override
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
        
        // Columns cannot be dragged, which keeps the index pairing with the source columns.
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
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[39]);
        
        for(int j=0;j<source.getColumnCount();j++){
            // Value headers count from 0, so column 1 carries suffix 0 and column j+1 carries
            // suffix j.
            tcm.getColumn(j+1).setHeaderValue(Languages.DesignerProperty[40] + " " + j);
        }
        
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        
        Table.setDefaultRenderer(Object.class, new javax.swing.table.DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                    boolean hasFocus,int row, int column) {
                
                JLabel label = new JLabel();
                label.setOpaque(true);
                if(table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }
                

                label.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);
                // Values are cast to String, so every cell must hold a String or null.
                label.setText((String)value);
                return label;
            }
        });
        
        // Delete is enabled only while a column above 1 is selected, so it is never enabled for
        // column 0 or the first value column; a selection of -1 leaves the button as it was.
        tcm.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                
                if(Table.getSelectedColumn()==-1)
                    return;
                
                if (Table.getSelectedColumn() > 1)
                    jButton3.setEnabled(true);
                else
                    jButton3.setEnabled(false);
            }
        });
       
        Index = ComponentList.indexOf(c);
        
        String str = (String) ObjectsProperty.get(Index);
        
        char Separator = 1;
        char SeparatorFeatures = 2;
        char SeparatorMember = 3;
        
        // A null entry skips loading and leaves the table with no rows.
        if (str != null) {
         
            String[] arrOfProperty = str.split(String.valueOf(Separator), -1);
            boolean PropertyFound = false;

            // Only the first record starting with "Value" is read. Each feature after the name
            // adds a row holding its first member, and its remaining members fill row 0 from
            // column 1. For Value, char 2, T, char 3, a, char 3, b, the row reads T, a, b.
            for (int j=0; j < arrOfProperty.length ; j++) {

                if (!arrOfProperty[j].startsWith("Value"))
                    continue;
                
                String[] arrOfThisProperty = arrOfProperty[j].split(String.valueOf(SeparatorFeatures), -1);

                for (int i = 1; i < arrOfThisProperty.length; i++) {

                    String[] arrOfTableValue = arrOfThisProperty[i].split(String.valueOf(SeparatorMember), -1);
                    model.addRow(new Object[]{arrOfTableValue[0]});

                    for (int y = 1; y < arrOfTableValue.length; y++)
                        Table.setValueAt(arrOfTableValue[y], 0, y);
                }

                PropertyFound = true;
                break;
            }

            // With no Value record, every cell gets the default label and a matching record is
            // appended, so the stored string then holds one. An empty property string becomes that
            // record alone.
            if (!PropertyFound){
                
                model.addRow(new Object[]{Languages.DesignerProperty[5]});
                
                String CurrentProperty = str;
                str = "Value" + String.valueOf(SeparatorFeatures);
                Table.setValueAt(Languages.DesignerProperty[5],0,0);
                str = str+Languages.DesignerProperty[5];
                
                // Fills every value column with the default label, so a source with 2 columns
                // gives Value, char 2, then the label three times separated by char 3.
                for (int j=1;j<Table.getColumnCount();j++){
                    
                   Table.setValueAt(Languages.DesignerProperty[5],0,j);
                   
                   str=str+String.valueOf(SeparatorMember)+Languages.DesignerProperty[5]; 
                }
                
                CurrentProperty = ("").equals(CurrentProperty) ? str : CurrentProperty+String.valueOf(Separator)+str;
                ObjectsProperty.set(Index, CurrentProperty);
            }
        }


        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(Table);

        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        
        // Delete starts disabled until the selection listener sees a column above 1.
        jButton3.setEnabled(false);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Add.png"))); // NOI18N
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png"))); // NOI18N

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButton2)
            .addComponent(jButton3)
            )
            .addComponent(jScrollPane1))
        );
        
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jButton2)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jButton3))
            .addComponent(jScrollPane1)
            
        );
    }
    
    /**
     * Inserts a new value column right after the selected one, or after the last column when
     * nothing or column 0 is selected. AddColumn only appends at the end, so values from the
     * insertion point on are copied aside and shifted one place right. The new cell gets the
     * default label and the headers are renumbered. The source gets the same insertion one index
     * lower. Example: with tag, v0, v1, v2 and column 1 selected, new column 2 is added, old v1
     * and v2 move to columns 3 and 4, and source column 1 becomes "Title 2" holding "0".
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt){
        
        int SelectedColumn;
        SelectedColumn = Table.getSelectedColumn();
        
        // The row tag is read before the columns change and written back at the end.
        String RowTag = (String) Table.getValueAt(0, 0);
        
        if (SelectedColumn < 1)
            SelectedColumn = Table.getColumnCount()-1;

        TableColumnModel tcm = Table.getColumnModel();
        AddColumn(Table);
        
        String[] ColumnData = new String[Table.getColumnCount()];
        
        // Saves the values of the old columns after the selection, from SelectedColumn+1 to the
        // old last column, under their old indexes.
        for(int j=SelectedColumn+1;j<Table.getColumnCount()-1;j++)
            ColumnData[j] = (String) Table.getValueAt(0, j);
        
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[39]);
        
        for(int j = 1; j<SelectedColumn+2; j++)
            tcm.getColumn(j).setHeaderValue(Languages.DesignerProperty[40] + " " + (j-1));

        Table.setValueAt(Languages.DesignerProperty[5], 0, SelectedColumn+1);
        
        // Each later column takes the value that was one column to its left.
        for(int j=SelectedColumn+2;j<Table.getColumnCount();j++){
            tcm.getColumn(j).setHeaderValue(Languages.DesignerProperty[40] + " " + (j-1));
            Table.setValueAt(ColumnData[j-1], 0, j);
        }
        
        // Source column SelectedColumn pairs with the new table column SelectedColumn+1.
        tcm = source.getColumnModel();
        AddColumn(source);
        
        ColumnData = new String[source.getColumnCount()];
        
        String[] ColumnHeadData = new String[source.getColumnCount()];
        
        // Captures every old source value and header; the last index, left out, is the column just
        // appended.
        for(int j=0;j<source.getColumnCount()-1;j++){
            ColumnData[j] = (String) source.getValueAt(0,j);
            ColumnHeadData[j] =  (String) tcm.getColumn(j).getHeaderValue();
        }     
        
        for(int j=0;j<SelectedColumn;j++){
             tcm.getColumn(j).setHeaderValue(ColumnHeadData[j]);
             source.setValueAt(ColumnData[j], 0, j);
        }
        
        // The new source header is "Title " plus its 1-based position, and its cell starts as "0".
        tcm.getColumn(SelectedColumn).setHeaderValue("Title " + (SelectedColumn+1));
        source.setValueAt("0", 0, SelectedColumn);
        
        for(int j = SelectedColumn+1; j<source.getColumnCount(); j++){
            tcm.getColumn(j).setHeaderValue(ColumnHeadData[j-1]);
            source.setValueAt(ColumnData[j-1], 0, j);
        }
        
        Table.setValueAt(RowTag, 0, 0);

        UpdatePropertyData();
    }
    
    /**
     * Appends a view column with a model column of its own, so it does not share model column 0.
     * Columns are not rebuilt from the model, which would bring back removed ones.
     */
    static void AddColumn(JTable table) {
        table.setAutoCreateColumnsFromModel(false);
        ((DefaultTableModel) table.getModel()).addColumn(null);
        // The new model column is the last one, so a model with 3 columns grows to 4 and the view
        // column points at model index 3.
        table.getColumnModel().addColumn(new TableColumn(table.getModel().getColumnCount()-1));
    }

    /**
     * Removes the selected value column, or the last one when nothing is selected, from the view
     * only; the model keeps the data, but reads by view index no longer see it. The selection
     * stays at the same index, or moves one left when the last column was removed. Example:
     * deleting column 2 of tag, v0, v1, v2 leaves tag, v0, v2, gives column 2 suffix 1 and removes
     * source column 1.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        
        int SelectedColumn;
        SelectedColumn = Table.getSelectedColumn();
        
        if (SelectedColumn == -1)
            SelectedColumn = Table.getColumnCount()-1;
        
        TableColumnModel tcm = Table.getColumnModel();
        
		tcm.removeColumn(tcm.getColumn(SelectedColumn));  
                
                
                if(SelectedColumn<Table.getColumnCount())
                    Table.setColumnSelectionInterval(SelectedColumn, SelectedColumn);
                else
                    Table.setColumnSelectionInterval(SelectedColumn-1, SelectedColumn-1);
                
                // Renumbering starts at column 2, so column 1 keeps suffix 0.
                for(int j=2;j<Table.getColumnCount();j++)
                    tcm.getColumn(j).setHeaderValue(Languages.DesignerProperty[40] + " " + (j-1));

                  
                tcm=source.getColumnModel();              
                // The source view column paired with the removed table column sits one index
                // lower.
                tcm.removeColumn(tcm.getColumn(SelectedColumn-1));
        
        UpdatePropertyData();
    }                             
    
    /**
     * Rebuilds this component's string: every record not starting with "Value" is kept in order,
     * joined by char 1, and a fresh Value record built from row 0 is appended last. Row 0 is read
     * by view index, so deleted columns drop out. Example: Style..., char 1, an old Value record,
     * with row T, a, b, becomes Style..., char 1, Value, char 2, T, char 3, a, char 3, b. The
     * entry must not be null, as it is split here.
     */
    private void UpdatePropertyData(){
        
        String str = (String) ObjectsProperty.get(Index);
        
        char Separator = 1;
        char SeparatorFeatures = 2;
        char SeparatorMember = 3;
        
        String CurrentProperty="";
        
        String[] arrOfProperty = str.split(String.valueOf(Separator), -1);
        
        for(String property : arrOfProperty){
            if(!property.startsWith("Value")){
                if(("").equals(CurrentProperty))
                    CurrentProperty = property;
                else
                    CurrentProperty = CurrentProperty+String.valueOf(Separator)+property;
            }  
        }
        str="Value"+String.valueOf(SeparatorFeatures);
        
        str=str+Table.getValueAt(0, 0);
        
        for (int j=1;j<Table.getColumnCount();j++)
            str=str+String.valueOf(SeparatorMember)+Table.getValueAt(0, j);
        
        if(("").equals(CurrentProperty))
            CurrentProperty=str;
         else
            CurrentProperty=CurrentProperty+String.valueOf(Separator)+str;
        
         ObjectsProperty.set(Index, CurrentProperty);
    }
    
    /**
     * Column 0 opens the Designer's tagDialogNmNoBool and any other column opens its tagDialog,
     * each preloaded with the cell's current tag and called with SetCurrentTag(false). The status
     * is read right after setVisible, so the dialog must have closed by then. Only a status of 1
     * writes the chosen tag back to row 0 and saves it. Both dialogs belong to the Designer and
     * are reused on every call.
     */
    private void TableAction(){
            
        switch(Table.getSelectedColumn()){
                    
            case 0:
                
            Designer d = (Designer) (SwingUtilities.getWindowAncestor(ValueTable.this));
            d.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(0, 0);
            d.tagDialogNmNoBool.SetCurrentTag(false);
            d.tagDialogNmNoBool.setVisible(true);

            if (d.tagDialogNmNoBool.getReturnStatus() ==1){  

                Table.setValueAt(d.tagDialogNmNoBool.SelectedTag,0,0);
                UpdatePropertyData();
            }
            break;
                
            default:
            
            Designer d1 = (Designer) (SwingUtilities.getWindowAncestor(ValueTable.this));
            d1.tagDialog.SelectedTag = (String) Table.getValueAt(0, Table.getSelectedColumn());
            d1.tagDialog.SetCurrentTag(false);
            d1.tagDialog.setVisible(true);

            if (d1.tagDialog.getReturnStatus() ==1){  

                Table.setValueAt(d1.tagDialog.SelectedTag,0,Table.getSelectedColumn());
                UpdatePropertyData();
            }
            break;
        }
    }
    
    /**
     * Any column responds, column 0 included; only button 1 counts.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        
        if (evt.getButton() != 1)
            return;

        TableAction();
    }
    
    /**
     * Enter opens the dialog for the selected cell, as a click does.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        
        if (evt.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        
        TableAction();
    }

    /**
     * Builds only the placeholder layout; source, Table and both buttons stay null.
     */
    public ValueTable() {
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

    /**
     * Add button: inserts a column after the selected one, in both tables.
     */
    javax.swing.JButton jButton2;
    /**
     * Delete button: enabled only while a column above 1 is selected.
     */
    javax.swing.JButton jButton3;
    
}
