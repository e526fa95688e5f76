/*
 * Edits the Text property of one designer component through a four-column table. Row 0 holds the
 * default text, the middle rows hold variants, and the last row is a placeholder that adds a new
 * variant. The constructor finds the component's entry in ObjectsProperty by its position in
 * ComponentList, builds the rows from it and wires the mouse, key, selection and editor listeners.
 * Column 0 is edited through SelectText, which pushes committed text to the component and the
 * table; columns 1 to 3 open the Designer window's dialogs through TableAction. After each change
 * UpdatePropertyData rebuilds the serialized string in the shared list.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyBarcode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Row 0 can never be moved or deleted by the buttons, and the final placeholder row is never
 * editable and never saved. Moving, deleting and the column 1 to 3 dialogs only act on the rows
 * between them.
 */
public class Text extends JPanel {    
    /**
     * The concrete Swing type of this component decides which setter SetText and which getter
     * GetText use.
     */
    Component source;//JComponent - Im Hauptprogramm das ausgewählte Objekt
    /**
     * UpdatePropertyData reads and writes this position, so ComponentList and ObjectsProperty must
     * line up by index.
     */
    int Index;//Index des aktuellen Objektes in der ObjectsProperty Liste
    /**
     * Holds one String per component, and set() in UpdatePropertyData changes the caller's list in
     * place.
     */
    List ObjectsProperty;//ObjectsProperty Liste wie im Hauptprogramm VariableSelectDoc
    JTable Table;//Tabelle erstellen
    JButton jButton1;//Button um Zeile nach oben zu schieben
    JButton jButton2;//Button um Zeile nach unten zu schieben
    JButton jButton3;//Button um Zeile zu löschen
    /**
     * Text field of the column 0 cell editor, captured by SelectText; it stays null until
     * SelectText first runs, and the editingStopped listener reads it.
     */
    JTextField jf;
    
    /**
     * The listeners set up below use jButton1 to jButton3, which are created later in this
     * constructor; they only run once a row is selected, and the constructor selects none.
     */
    public Text(Component c, List ComponentList,List ObjectsProperty,Dimension PreferredSize) {
        initComponents();
        
        source = c;//gewähltes Objekt Source
        this.ObjectsProperty = ObjectsProperty;//ObjectsProperty Liste wie im Hauptprogramm VariableSelectDoc
        setPreferredSize(PreferredSize);
        
        // Only column 0 of non-placeholder rows is editable; columns 1 to 3 change only through
        // the dialogs opened in TableAction.
        Table = new JTable( 0, 4 ){//Erstellt neue Tabelle mit 0 Zeilen und 4 Spalten
            @Override
            public boolean isCellEditable(int row, int column) {//Nur erste Spalte und wenn nicht letzte Zeile ediatierbar
                return (column == 0 ) & ( row < Table.getRowCount()-1) ;
            }
        };
        // Column reordering is off because all code addresses columns by model index 0 to 3,
        // including the switch in TableAction.
        Table.getTableHeader().setReorderingAllowed(false);
        Table.addMouseListener(new MouseAdapter() {//MouseListener um Source zu ändern
            @Override
            public void mousePressed(MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
        Table.addKeyListener(new KeyAdapter() {//KeyListener um Source zu ändern
            @Override
            public void keyPressed(KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });
        
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        
        tcm.getColumn (0).setHeaderValue(Languages.DesignerProperty[23]);
        tcm.getColumn (1).setHeaderValue(Languages.DesignerProperty[1]);
        tcm.getColumn (2).setHeaderValue(Languages.DesignerProperty[2]);
        tcm.getColumn (3).setHeaderValue(Languages.DesignerProperty[3]);
        
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();//Tabellenzeilen löschen
        
        // The renderer ignores isSelected, so the selected cell is marked only by a magenta
        // border, and even rows get Main.AlternateRowColor. Each value is cast to String, so every
        // cell must hold a String.
        Table.setDefaultRenderer(Object.class, (JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) -> {
            JLabel label = new JLabel();
            label.setOpaque(true);
            if(table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
            }
            label.setBackground((row % 2 == 0) ? Main.AlternateRowColor : Main.RowColor);                
            label.setText((String) value);

            return label;
        });
        
        // When an edit of a column 0 non-placeholder cell ends, the text is committed the same way
        // as in the focusLost listener of SelectText. The OldValue check stops a second commit
        // when both listeners fire for the same edit. The text goes to the cell SelectText
        // recorded in LastRow and LastColumn.
        Table.getDefaultEditor( String.class ).addCellEditorListener(new CellEditorListener() {//Table Edit Listener
            @Override
            public void editingStopped(ChangeEvent e) {
                if(Table.getSelectedColumn() == 0 & Table.getSelectedRow() < Table.getRowCount()-1){
                    if(jf.getText().equals(OldValue)){return;}
                    OldValue = jf.getText();
                    SetText(jf.getText());
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    UpdatePropertyData();
                }
            }
            @Override
            public void editingCanceled(ChangeEvent e) {}
        });
        
        // Button rules, for example with 5 rows (default, three variants, placeholder): up is
        // enabled for rows 2 and 3, down for rows 1 and 2, and delete for rows 1 to 3.
        Table.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {//Table Listener
            if(Table.getSelectedRow() == -1){return;}
            if(Table.getSelectedRow() > 1 & Table.getRowCount() > 3 & Table.getSelectedRow() < Table.getRowCount()-1){
                jButton1.setEnabled(true);
            }else{
                jButton1.setEnabled(false);
            }
            
            if(Table.getSelectedRow() < Table.getRowCount()-2 & Table.getSelectedRow() > 0){
                jButton2.setEnabled(true);
            }else{
                jButton2.setEnabled(false);
            }

            if(Table.getSelectedRow() > 0 & Table.getSelectedRow() < Table.getRowCount()-1){
                jButton3.setEnabled(true);
            }else{
                jButton3.setEnabled(false);
            }
            
            // Selecting any non-placeholder row previews that row's text on the component at once.
            if(Table.getSelectedRow() < Table.getRowCount()-1){
                SetText((String)Table.getValueAt( Table.getSelectedRow(), 0 ));
            }
            // Selecting a cell in column 0 starts editing immediately.
            if(Table.getSelectedColumn() == 0){SelectText();}
        });
        
        // Handles selection changes that only move between columns, with the same button rules but
        // no SetText preview.
        tcm.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {//Spaltenauswahl Listener
            if(Table.getSelectedRow() == -1){return;}
            if(Table.getSelectedRow() > 1 & Table.getRowCount() > 3 & Table.getSelectedRow() < Table.getRowCount()-1){
                jButton1.setEnabled(true);
            }else{
                jButton1.setEnabled(false);
            }
            
            if(Table.getSelectedRow() < Table.getRowCount()-2 & Table.getSelectedRow() > 0){
                jButton2.setEnabled(true);
            }else{
                jButton2.setEnabled(false);
            }

            if(Table.getSelectedRow() > 0 & Table.getSelectedRow() < Table.getRowCount()-1){
                jButton3.setEnabled(true);
            }else{
                jButton3.setEnabled(false);
            }
            if(Table.getSelectedColumn() == 0){SelectText();}
        });
        
        // The component's position here is the key into ObjectsProperty for both reading and
        // UpdatePropertyData.
        Index = ComponentList.indexOf(source);//Objektindex in ComponentListe
        
        String str = (String) ObjectsProperty.get(Index);
        // Separators: char 1 sits between properties, char 2 between the rows of one property, and
        // char 3 between the four columns of a row.
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        // An empty property string adds only the default row with the object's current text,
        // followed by the placeholder.
        if(!"".equals(str)){             
            // The limit -1 keeps trailing empty strings, so a row whose last columns are empty
            // still yields four fields instead of too few for the addRow below.
            String[] arrOfProperty = str.split(chr1,-1);//Splittet String in seine Properties
            String[] arrOfThisProperty;//Property Daten 
            String[] arrOfTableValue;//Tabellen String Data

            boolean PropertyFound = false;//aktuelle Property gefunden
            for(int j = 0; j < arrOfProperty.length; j++) {//Search Property String Element    
                // Only the first property starting with "Text" is read; the break below stops at
                // it.
                if(!arrOfProperty[j].startsWith("Text")){continue;}//Wenn keine passende Propertyable vorhanden        
                arrOfThisProperty = arrOfProperty[j].split(chr2,-1);//Splittet String in einzelne Argumente und Daten
                // Index 0 is the property name. Each later part is one row, for example "Hi", "T",
                // "=", "1" joined by char 3 gives the row {Hi, T, =, 1}.
                for(int i = 1; i < arrOfThisProperty.length; i++) {
                    arrOfTableValue = arrOfThisProperty[i].split(chr3,-1);//Für jedes Tabellenelement die Daten splitten
                    model.addRow(new Object[]{arrOfTableValue[0],arrOfTableValue[1],arrOfTableValue[2],arrOfTableValue[3]});//Daten einpflegen
                }// erster Wert ist der Propertyname und wird übersprungen
                PropertyFound = true;
                break;
            }
            // Without a stored Text property the table starts with the component's current text
            // and Languages.DesignerProperty[4] in column 1.
            if(!PropertyFound){
                model.addRow(new Object[]{GetText(), Languages.DesignerProperty[4], "",""});
            }
        }else{
            model.addRow(new Object[]{GetText(), Languages.DesignerProperty[4], "",""});
        }
        // The placeholder row is always appended last, after the stored or default rows.
        model.addRow(new Object[]{Languages.General[4], "","",""});
        
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);
        
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);
        
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png")));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png")));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png")));
        
        jButton1.addActionListener(new ActionListener() {//Schiebt aktuelle Zeile nach oben
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        
        jButton2.addActionListener(new ActionListener() {//Schiebt aktuelle Zeile nach unten
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        
        jButton3.addActionListener(new ActionListener() {//Löscht aktuelle Variante
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        
        // Replaces the layout from initComponents: the three buttons are stacked in a column to
        // the left of the scrollable table.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addComponent(jButton3))
                .addComponent(jScrollPane1))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3))
            .addComponent(jScrollPane1)
        );
    }
    
    /**
     * Cell being edited, recorded by SelectText and used as the write target when an edit is
     * committed; TableAction case 0 resets LastColumn to -1.
     */
    int LastRow = -1;
    int LastColumn = -1;
    /**
     * Text of the edited cell at the start of the edit, updated on each commit. Comparing against
     * it skips commits that change nothing.
     */
    String OldValue;
    /**
     * Both listeners are kept in fields so SelectText can detach them from the old jf before
     * attaching new ones, leaving at most one pair from this class on the field.
     */
    FocusListener listener = null;
    KeyListener keyListener = null;
    /**
     * On the placeholder row editCellAt refuses because the cell is not editable, the cell editor
     * stays null and the method returns early.
     */
    private void SelectText(){
        Table.editCellAt(Table.getSelectedRow(), 0);
        DefaultCellEditor ed = (DefaultCellEditor) Table.getCellEditor();
        if (ed == null) { return; }

        if(jf != null){
            jf.removeKeyListener(keyListener);
            jf.removeFocusListener(listener);
        }           
        // The cast assumes the default editor wraps a JTextField, as DefaultCellEditor does for
        // text cells.
        jf = (JTextField) (ed.getComponent());
        jf.requestFocus();
        // Selecting all text lets typing replace the old value outright.
        jf.selectAll();

        LastRow = Table.getSelectedRow();
        LastColumn = Table.getSelectedColumn();
        OldValue = (String)Table.getValueAt(LastRow, LastColumn);
        
        // Escape restores the value still stored in the table at LastRow, column 0, which is the
        // last committed text.
        keyListener = new KeyListener() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
                    jf.setText((String)Table.getValueAt(LastRow, 0));
                }
            }
            @Override
            public void keyTyped(KeyEvent e) {}

            @Override
            public void keyReleased(KeyEvent e) {}
        };
        jf.addKeyListener(keyListener);
        
        // Temporary focus loss, such as switching windows, is ignored; only permanent loss commits
        // a changed text to the component, the table and the property string.
        listener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {}

            @Override
            public void focusLost(FocusEvent e) {
                if(!e.isTemporary()){
                    if(jf.getText().equals(OldValue)){return;}
                    OldValue = jf.getText();
                    SetText(jf.getText());
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    UpdatePropertyData();
                }
            }
        };
        jf.addFocusListener(listener);
    }
        
    private void SetText(String Value){
        if(source instanceof JTextField){((JTextField) source).setText(Value);}
        if(source instanceof JLabel){((JLabel) source).setText(Value);}
        if(source instanceof JButton){((JButton) source).setText(Value);}
        if(source instanceof JToggleButton){((JToggleButton) source).setText(Value);}
        // A JPanel whose name starts with Languages.DesignerTree1[44] is treated as a MyBarcode,
        // and the text becomes its value.
        if(source instanceof JPanel && source.getName().startsWith(Languages.DesignerTree1[44])){((MyBarcode) source).setValue(Value);}//Barcode
    }
    
    /**
     * Only used by the constructor to fill the default row; it returns "" when the component
     * matches none of the listed types.
     */
    String GetText(){
        if(source instanceof JTextField){return ((JTextField)source).getText();}
        if(source instanceof JLabel){return ((JLabel)source).getText();}
        if(source instanceof JButton){return ((JButton)source).getText();}
        if(source instanceof JToggleButton){return ((JToggleButton)source).getText();}
        if(source instanceof JCheckBox){return ((JCheckBox)source).getText();}
        if(source instanceof JRadioButton){return ((JRadioButton)source).getText();}
        if(source instanceof JPanel && source.getName().startsWith(Languages.DesignerTree1[44])){return ((MyBarcode) source).getValue();}//Barcode
        return "";
    }
    
    /**
     * Stopping the editor first commits any pending text before cells move. All four cells of the
     * selected row and the row above are swapped; for example, row 3 trades places with row 2 and
     * then row 2 is selected, which runs the row selection listener to preview the text and update
     * the buttons.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//Zeilen nach oben schieben
        if(Table.getCellEditor() != null){Table.getCellEditor().stopCellEditing();}
        
        int index = Table.getSelectedRow();
        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);
        
        String p1 = (String) Table.getValueAt(index-1, 0);
        String p2 = (String) Table.getValueAt(index-1, 1);
        String p3 = (String) Table.getValueAt(index-1, 2);
        String p4 = (String) Table.getValueAt(index-1, 3);
        
        Table.setValueAt(c1, index-1, 0);
        Table.setValueAt(c2, index-1, 1);
        Table.setValueAt(c3, index-1, 2);
        Table.setValueAt(c4, index-1, 3);
        
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);
        
        Table.setRowSelectionInterval(index-1, index-1);
        
        UpdatePropertyData();
    }
    
    /**
     * Mirror of the up move. The down button is enabled only below rowCount-2, so the row below is
     * never the placeholder; for example, row 1 swaps with row 2 and then row 2 is selected.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//Zeilen nach unten Schieben
        if(Table.getCellEditor() != null){Table.getCellEditor().stopCellEditing();}
                
        int index = Table.getSelectedRow();
        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);
        
        String p1 = (String) Table.getValueAt(index+1, 0);
        String p2 = (String) Table.getValueAt(index+1, 1);
        String p3 = (String) Table.getValueAt(index+1, 2);
        String p4 = (String) Table.getValueAt(index+1, 3);
        
        Table.setValueAt(c1, index+1, 0);
        Table.setValueAt(c2, index+1, 1);
        Table.setValueAt(c3, index+1, 2);
        Table.setValueAt(c4, index+1, 3);
        
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);
        
        Table.setRowSelectionInterval(index+1, index+1);
        
        UpdatePropertyData();
    }
    
    /**
     * After removal the same index stays selected unless it is now the placeholder. For example,
     * with 5 rows, deleting row 3 leaves 4 rows, 3 is not below 3, so row 2 is selected; deleting
     * row 1 keeps row 1 selected.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//Löscht aktuelle Variante    
        if(Table.getCellEditor() != null){Table.getCellEditor().stopCellEditing();}
        
        int SelectedRow = Table.getSelectedRow();
        ((DefaultTableModel)Table.getModel()).removeRow(SelectedRow);
        
        if(SelectedRow < Table.getRowCount()-1){
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        }else{
            Table.setRowSelectionInterval(SelectedRow-1, SelectedRow-1);
        }
        UpdatePropertyData();
    }
       
    /**
     * Rebuilds the whole entry: all non-Text properties are kept in their order and the Text
     * property is written fresh from the table, so it always ends up last.
     */
    private void UpdatePropertyData(){//Aktualisiert Objekt ObjectsProperty
        String str= (String) ObjectsProperty.get(Index);//Inhalt der Property Propertyable Liste
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        String CurrentProperty = "";//enthält alle Properties außer aktuelle Property
        
        String[] arrOfProperty = str.split(chr1,-1);//Splittet String in seine Properties
        // Every property starting with "Text" is dropped. Empty entries met before anything has
        // been kept disappear, because an empty CurrentProperty simply takes the next entry.
        for(String arrOfProperty1 : arrOfProperty) {
            if(arrOfProperty1.startsWith("Text")){continue;}
            if("".equals(CurrentProperty)){
                CurrentProperty = arrOfProperty1;
            }else{
                CurrentProperty += chr1 + arrOfProperty1;
            }
        }

        str = "Text";//Name der Property hinzufügen
        // The loop stops before the last row, so the placeholder is never saved. Two data rows
        // give "Text", then char 2 and row 0's four fields, then char 2 and row 1's four fields.
        for(int i=0; i < Table.getRowCount()-1; i++) {
            str += chr2 + Table.getValueAt(i,0) + chr3 + Table.getValueAt(i,1) + chr3 + Table.getValueAt(i,2) + chr3 + Table.getValueAt(i,3);
        }
        
        // The Text property is added only when at least one data row exists, joined with char 1
        // unless it is the only property.
        if(!str.equals("Text")){//Property hinzufügen wenn Daten vorhanden sind
            if("".equals(CurrentProperty)){
                CurrentProperty = str;
            }else{
                CurrentProperty += chr1 + str;
            }
        }

        ObjectsProperty.set(Index, CurrentProperty);//Setzt Wert in Liste
    }
    
    /**
     * Dispatches on the selected column. Cases 1 to 3 cast the window ancestor to Designer, so the
     * panel must sit inside a Designer window.
     */
    private void TableAction(){
        switch(Table.getSelectedColumn()){
            case 0:
                if(Table.getSelectedRow() == Table.getRowCount()-1){
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // Inserting at the placeholder's index puts the new variant just above it. The
                    // new row copies the text of the row above and gets
                    // Languages.DesignerProperty[5] in column 1, "=" in column 2 and an empty
                    // value.
                    model.insertRow(Table.getSelectedRow(), new Object[]{Table.getValueAt(Table.getSelectedRow()-1, 0), Languages.DesignerProperty[5],"=", ""});
                    LastColumn = -1;
                    UpdatePropertyData();
                }
                break;
            case 1:
                // Only variant rows qualify; row 0 and the placeholder are skipped.
                if(Table.getSelectedRow()+1 < Table.getRowCount() && Table.getSelectedRow() > 0){
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);// Anrufendes Fenster als Designer                     
                    d.tagDialogNmBool.SelectedTag = (String)Table.getValueAt(Table.getSelectedRow(),1);
                    d.tagDialogNmBool.SetCurrentTag(false);
                    d.tagDialogNmBool.setVisible(true);
            
                    // Only a return status of 1 applies the chosen tag; any other status leaves
                    // the row unchanged.
                    if(d.tagDialogNmBool.getReturnStatus() == 1){
                        String Value = (String)Table.getValueAt(Table.getSelectedRow(),3);
                        // Before the new tag is stored, the value in column 3 is made to fit the
                        // chosen type: an empty value becomes "true" for Boolean and "1"
                        // otherwise.
                        if(!"".equals(Value)){
                            // Numeric values: for Boolean only "true" and "false" are kept, and
                            // for other types Helper.CheckRange decides whether the value stays or
                            // becomes "1".
                            if(Helper.isNumericWithBool(Value)){//Wenn Datenwert eine Zahl ist
                                if("Boolean".equals(d.tagDialogNmBool.SelectedType)){
                                    if(!"false".equals(Value) & !"true".equals(Value)){
                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                    }
                                }else{
                                    if(!Helper.CheckRange(d.tagDialogNmBool.SelectedType,Value)){//Eingabewert zwischen Max und Min?
                                        Table.setValueAt("1", Table.getSelectedRow(), 3);//Value auf einen Wiederladen
                                    }
                                }
                            }else{//Wenn es ist kein Zahlenwert, dann ist es entweder ein Tag oder ein String Wert
                                // Non-numeric values are looked up as tag names in Main.TagList,
                                // where entry [1] is compared and [2] is the type. Setting j to
                                // 1000000 ends the loop, and its increment leaves 1000001 as the
                                // found marker.
                                int j=0;
                                String[] str;
                                // A value equal to the newly chosen tag skips the search, so j
                                // stays 0 and the value is reset to the default below.
                                if(!d.tagDialogNmBool.SelectedTag.equals(Value)){
                                    for(j=0;j<Main.TagList.size();j++){
                                        str = (String[])Main.TagList.get(j);
                                        if(str[1].equals(Value)){//Wenn Exprtession Tag exestiert
                                            if("Boolean".equals(d.tagDialogNmBool.SelectedType)){
                                                if(!"Boolean".equals(str[2])){
                                                    Table.setValueAt("true", Table.getSelectedRow(), 3);
                                                }
                                            }else{
                                                if("Boolean".equals(str[2])){
                                                    Table.setValueAt("1", Table.getSelectedRow(), 3);
                                                }//Datentyp des Expressiontags prüfen und anpassen damit es nicht zu Fehlern kommt
                                            }
                                            j=1000000;
                                        }
                                    }
                                }
                                // No matching tag was found, so the value falls back to "true" for
                                // Boolean and "1" otherwise.
                                if(j != 1000001){
                                    if("Boolean".equals(d.tagDialogNmBool.SelectedType)){//Wenn Tag nicht exestiert, Value auf 1 setzen
                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                    }else{
                                        Table.setValueAt("1", Table.getSelectedRow(), 3);
                                    }
                                }
                            } 
                        }else{
                            if("Boolean".equals(d.tagDialogNmBool.SelectedType)){
                                Table.setValueAt("true", Table.getSelectedRow(), 3);
                            }else{
                                Table.setValueAt("1", Table.getSelectedRow(), 3);
                            }
                        }
                        // The expression in column 2 is rechecked against the new type before the
                        // tag itself is written to column 1 and the property string is rebuilt.
                        String Expression = d.expresssionDialog.ExpressionCheck(d.tagDialogNmBool.SelectedType,(String)Table.getValueAt(Table.getSelectedRow(),2));//Prüft ob Expression noch passt!!
                        Table.setValueAt(Expression, Table.getSelectedRow(), 2);
                        Table.setValueAt(d.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1);
                        UpdatePropertyData();
                    }
                }       
                break;
            case 2:
                // Skips rows added through the placeholder, whose column 1 still holds the
                // Languages.DesignerProperty[5] text until a tag is chosen.
                if(Table.getSelectedRow()+1 < Table.getRowCount() && Table.getSelectedRow() > 0 && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(),1)) ){
                    // The dialog is only shown when SetCurrentExpression returns true, and only a
                    // return status of 1 stores the edited expression.
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);// Anrufendes Fenster als Designer 
                    d.expresssionDialog.SelectedExpression = (String)Table.getValueAt(Table.getSelectedRow(),2);
                    d.expresssionDialog.SelectedTagName = (String)Table.getValueAt(Table.getSelectedRow(),1);

                    if(d.expresssionDialog.SetCurrentExpression()){
                        d.expresssionDialog.setVisible(true);
                        if(d.expresssionDialog.getReturnStatus() == 1){
                            Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 2);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            default:
                // Column 3, for variant rows with a chosen tag. The tagOrValueDialog gets the
                // row's tag as MainTag and the current value as the preselection.
                if(Table.getSelectedRow()+1 < Table.getRowCount() && Table.getSelectedRow() > 0 && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(),1)) ){
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);//Anrufendes Fenster als Designer
                    d.tagOrValueDialog.MainTag = (String)Table.getValueAt(Table.getSelectedRow(),1);
                    d.tagOrValueDialog.SelectedTag = (String)Table.getValueAt(Table.getSelectedRow(),3);

                    if(d.tagOrValueDialog.SetCurrentTagOrValue(false)){//Wenn Markedvariantentag da ist 
                        d.tagOrValueDialog.setVisible(true); //Variableselektor öffnen

                        if(d.tagOrValueDialog.getReturnStatus() == 1){//Bei OK aktuellen Wert ändern
                            Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 3);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
        }
    }
    
    /**
     * Only the left button acts.
     */
    private void TableMousePressed(MouseEvent evt) {//Tabellen Maus Listener
        if (evt.getButton() != MouseEvent.BUTTON1){return;}
        // On the placeholder row, only a double click in column 0 adds a row. Execution then falls
        // through to the check below, which, with column 0 selected, calls SelectText.
        if(Table.getSelectedRow() == Table.getRowCount()-1){
            if(evt.getClickCount()!=2 | Table.getSelectedColumn() != 0){//Nur bei Doppelklick in erster Spalte neue Zeile hinzufügen
                return;
            }
            TableAction();
        }
        // A click on columns 1 to 3 opens the matching dialog at once, while column 0 starts text
        // editing.
        if(Table.getSelectedColumn() != 0){//Wenn nicht erste Spalte, Nachfragefenster starten, sonst Text bearbeiten
            TableAction();
        }else{
            SelectText();
        }
    }
    
    /**
     * Enter runs TableAction for columns 1 to 3, or on the placeholder row, where only column 0
     * adds a row because cases 1 to 3 skip the last row.
     */
    private void TablekeyPressed(KeyEvent evt) {//Tabellen Tasten Listener
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(Table.getSelectedColumn() != 0 | Table.getSelectedRow() == Table.getRowCount()-1){
               TableAction();
            }
        }else if(!Table.isEditing() && Table.getSelectedColumn() == 0){
            SelectText();
        }
    }

    /**
     * Only sets up the empty layout; source, Table and the buttons stay null, so the table methods
     * cannot run on a panel built this way.
     */
    public Text() {
        initComponents();
    }
    
    /**
     * Empty GroupLayout with a 186 by 90 gap that can shrink to 0 and stretch; the main
     * constructor replaces it with the real layout.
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
