/*
 * Shows the PLC tags from the shared Main.TagList in a nine-column table, filtered to one network
 * or to one network/station pair, and writes user edits back to that list. Selection changes and
 * keys call SelectText, which opens the cell editor and records the row, column and old value.
 * When the editor stops or loses focus, UpdatePropertyData checks the text and pushes the row
 * through Helper.UpdateTagList, restoring the old value if it is rejected. Double-click or Enter
 * runs TableAction, which adds tags from the trailing placeholder row of a station list or opens
 * the type and historical dialogs.
 */
package DraleRa.Communication;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.SearchDialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class PlcTagList extends javax.swing.JPanel{
 
  public javax.swing.JTable Table;
  public String Type;
  public String StationName;
  public String NetworkName;
  
  public PlcTagList(String Type, String NetName, String StName){
    this.Type = Type;
    NetworkName = NetName;
    StationName = StName;
    // Column 0 holds a row number. Columns 1 to 8 hold the eight strings of a TagList entry in
    // order, so column 2 is the tag name that UpdateTagList uses as its key.
    Table = new javax.swing.JTable( 0, 9 ){
      @Override
      public boolean isCellEditable(int row, int column) {    
        // In a station list the last row is the add-tag placeholder, so it is never editable.
        // Column 7 is editable only for String tags, and column 8 is locked when column 7 holds
        // the DesignerProperty[73] marker text.
        if(row == Table.getRowCount() - 1 && ! StationName.equals("")) return false;
        if(column == 8){
          return ! Table.getValueAt(row, 7).equals(Languages.DesignerProperty[73]);
        } else if(column == 1 || column == 2){
          return true;
        } else if(column == 7){
          return Table.getValueAt(row, 3).equals("String");
        } else return false;
      }
    };
    Table.getTableHeader().setReorderingAllowed(false); 
    javax.swing.table.JTableHeader th = Table.getTableHeader();
    javax.swing.table.TableColumnModel tcm = th.getColumnModel();
    tcm.getColumn(0).setHeaderValue(Languages.Communication[14]);
    tcm.getColumn(1).setHeaderValue(Languages.Communication[15]);
    tcm.getColumn(2).setHeaderValue(Languages.Communication[16]);
    tcm.getColumn(3).setHeaderValue(Languages.Communication[17]);
    tcm.getColumn(4).setHeaderValue(Languages.Communication[18]);
    tcm.getColumn(5).setHeaderValue(Languages.Communication[19]);
    tcm.getColumn(6).setHeaderValue(Languages.Communication[20]);
    tcm.getColumn(7).setHeaderValue(Languages.Communication[21]);
    tcm.getColumn(8).setHeaderValue(Languages.Communication[22]);

    javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) Table.getModel ();
    model.getDataVector().removeAllElements();
    // Numbering starts at 1 and counts only the rows that match the filter.
    int RowCnt = 1;
    if(StationName.equals("")){
      for(int j = 0; j < Main.TagList.size(); j++){
        String[] str = Main.TagList.get(j);
        // The trailing slash keeps network "N1" from matching a station path such as "N10/S1".
        if(str[3].startsWith(NetworkName + "/")){
          model.addRow(new Object[] { RowCnt++, str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7] });
        }
      }
    }else{
      for(int j = 0; j < Main.TagList.size(); j++){
        String[] str = Main.TagList.get(j);
        if(str[3].equals(NetworkName + "/" + StationName)){
          model.addRow(new Object[] { RowCnt++, str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7] });
        }
      }
      // Last row of a station list is the placeholder used to add a new tag
      model.addRow(new Object[] { Languages.General[4], "","","","","","","","" });
    }
    
    Table.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mousePressed(java.awt.event.MouseEvent evt){  TableMousePressed(evt);  } 
    });           
    Table.addKeyListener(new java.awt.event.KeyAdapter() {
        @Override
        public void keyPressed(java.awt.event.KeyEvent evt){
          TablekeyPressed(evt);
        }
      });
    Table.addFocusListener(new java.awt.event.FocusListener() {
      @Override
      public void focusGained(java.awt.event.FocusEvent e) {
        Main.LastFocusComponent = Type;
      }
      @Override
      public void focusLost(java.awt.event.FocusEvent e) {
      }
    });
    // Commits only when the editor that gained focus belongs to the selected column.
    // TableFocusedColumn is then reset to 0, which stands for no pending edit because column 0 is
    // never edited, so the focus-lost path does not commit a second time.
    Table.getDefaultEditor(String.class).addCellEditorListener(new javax.swing.event.CellEditorListener(){
      @Override
      public void editingStopped(javax.swing.event.ChangeEvent e){
        if(Table.getSelectedColumn() == 1 || Table.getSelectedColumn() == 2 || Table.getSelectedColumn() == 7 || Table.getSelectedColumn() == 8){
          if(TableFocusedColumn == Table.getSelectedColumn()){
            UpdatePropertyData();
          }
        }
        TableFocusedColumn = 0;
      }
      @Override
      public void editingCanceled(javax.swing.event.ChangeEvent e){
      }
    });
    // Row changes and column changes each have a listener, so moving the selection in either
    // direction starts editing. Column 7 opens only on String rows, and the -1 check keeps
    // getValueAt from receiving an invalid row.
    Table.getSelectionModel().addListSelectionListener((javax.swing.event.ListSelectionEvent lse) -> {
            if(Table.getSelectedColumn() == 1 || Table.getSelectedColumn() == 2 || Table.getSelectedColumn() == 8){
              SelectText();
            }else if(Table.getSelectedColumn() == 7 && Table.getSelectedRow() != -1 && Table.getValueAt(Table.getSelectedRow(), 3).equals("String")){
              SelectText();
            }
          });
    tcm.getSelectionModel().addListSelectionListener((javax.swing.event.ListSelectionEvent lse) -> {
      if(Table.getSelectedColumn() == 1 || Table.getSelectedColumn() == 2 || Table.getSelectedColumn() == 8){
        SelectText();
      }else if(Table.getSelectedColumn() == 7 ){
        if(Table.getSelectedRow() == -1) return;
        if(Table.getValueAt(Table.getSelectedRow(), 3).equals("String")) SelectText();
      }
    });

    javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    jScrollPane1.setViewportView(Table);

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
   * Builds a TagList entry from columns 1 to 8 and drops column 0. Every cell in those columns
   * must hold a String, or the casts fail.
   */
  String[] TableToString(int row){
    String[] str = new String[8];
    str[0] = (String) Table.getValueAt(row, 1);    
    str[1] = (String) Table.getValueAt(row, 2);  
    str[2] = (String) Table.getValueAt(row, 3);  
    str[3] = (String) Table.getValueAt(row, 4);  
    str[4] = (String) Table.getValueAt(row, 5);  
    str[5] = (String) Table.getValueAt(row, 6);  
    str[6] = (String) Table.getValueAt(row, 7);  
    str[7] = (String) Table.getValueAt(row, 8);  
    return str;
  }
  
  /**
   * Committing an open edit fires editingStopped, which lets UpdatePropertyData save the value
   * before the caller reads the table.
   */
  public void Validate(){
    if(Table.isEditing()) Table.getCellEditor().stopCellEditing();
  }
  /**
   * Skips the placeholder row. It rewrites each tag's path to the current network/station names,
   * saves each row under its tag name, and then refreshes the main form once.
   */
  public void UpdateStationTagList(){
    for(int j = 0; j < Table.getRowCount() - 1; j++){
      Table.setValueAt(NetworkName + "/" + StationName, j, 4);
      Helper.UpdateTagList((String) Table.getValueAt(j, 2), TableToString(j));
    }
    Main.MainForm.UpdateTagList(false);
  }
  /**
   * A network list has no placeholder, so every row is visited. Only the network part of the path
   * is replaced, so "OldNet/S1" becomes "NewNet/S1" when NetworkName is "NewNet"; the path must
   * contain a slash.
   */
  public void UpdateNetworkTagList(){
    for(int j = 0; j < Table.getRowCount(); j++){
      String[] StName = ((String) Table.getValueAt(j, 4)).split("/");
      Table.setValueAt(NetworkName + "/" + StName[1], j, 4);
      Helper.UpdateTagList((String) Table.getValueAt(j, 2), TableToString(j));
    }
    Main.MainForm.UpdateTagList(false);
  }
  
  /**
   * Column whose editor currently holds focus, or 0 when no edit is pending.
   */
  public int TableFocusedColumn;
  
  public void UpdatePropertyData(){
    // Works on LastRow and LastColumn from SelectText rather than the current selection, because
    // the selection may already have moved when focus is lost.
    if(jf.getText().equals(OldValue)) return;
    Main.NotSaved = true;
    switch(LastColumn){
      case 1:{
        // The address is normalized for this protocol and the row's data type, and the normalized
        // text replaces what the user typed.
        jf.setText(CommHelper.PlcCheckAddress(Type, jf.getText(), (String) Table.getValueAt(LastRow, 3)));
        Table.setValueAt(jf.getText(), LastRow, LastColumn);
        if(Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))){
          Main.MainForm.UpdateTagList(false);
          OldValue = jf.getText();
        }else{
          Table.setValueAt(OldValue, LastRow, LastColumn);
        }
        break;
      }
      case 2:{
        if(Helper.CheckTagName(jf.getText())){
          Table.setValueAt(jf.getText(), LastRow, LastColumn);
          // The name itself is changing, so the entry is looked up by the previous name held in
          // OldValue.
          if(Helper.UpdateTagList(OldValue, TableToString(LastRow))){
            Main.MainForm.UpdateTagList(false);
            OldValue = jf.getText();
          }else{
            Table.setValueAt(OldValue, LastRow, LastColumn);
          }
        }else{
          Table.setValueAt(OldValue, LastRow, LastColumn);
        }
        break;
      }
      case 7:{
        // The length is first limited to the Uint8 range and then to each protocol's range. For
        // Modbus, 5 becomes 6 and 65 becomes 66 and then 64. For Omron, 61 becomes 62 and then 60.
        jf.setText(Helper.CheckMaximum("Uint8", jf.getText()));
        switch(Type){
          case "FulmaticTagList":
          case "ProfinetTagList":{
            if(Integer.valueOf(jf.getText()) < 1) jf.setText("1");
            if(Integer.valueOf(jf.getText()) > 64) jf.setText("64");
            break;
          }
          case "ModbusTagList":{
            if(Integer.valueOf(jf.getText()) < 2) jf.setText("2");
            if(Integer.valueOf(jf.getText()) % 2 != 0) jf.setText(String.valueOf(Integer.valueOf(jf.getText()) + 1));
            if(Integer.valueOf(jf.getText()) > 64) jf.setText("64");
            break;
          }
          case "OmronTagList":{
            if(Integer.valueOf(jf.getText()) < 2) jf.setText("2");
            if(Integer.valueOf(jf.getText()) % 2 != 0) jf.setText(String.valueOf(Integer.valueOf(jf.getText()) + 1));
            if(Integer.valueOf(jf.getText()) > 60) jf.setText("60");
            break;
          }
        }
        // A new length clears column 8. The old column 8 value is saved so a rejected update can
        // restore both cells.
        String OldColumn8 = (String) Table.getValueAt(LastRow, 8);
        if(! jf.getText().equals(OldValue)) Table.setValueAt("", LastRow, 8);
        Table.setValueAt(jf.getText(), LastRow, LastColumn);
        if(Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))){
          Main.MainForm.UpdateTagList(false);
          OldValue = jf.getText();
        }else{
          Table.setValueAt(OldValue, LastRow, LastColumn);
          Table.setValueAt(OldColumn8, LastRow, 8);
        }
        break;
      }
      case 8:{
        // The cell is written first, then CheckModbusSlave checks it against the row's type and
        // length, and the old value is restored if the check fails.
        Table.setValueAt(jf.getText(), LastRow, LastColumn);
        if(CommHelper.CheckModbusSlave((String) Table.getValueAt(LastRow, 3), jf.getText(), (String) Table.getValueAt(LastRow, 7))){
          if(Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))){
            Main.MainForm.UpdateTagList(false);
            OldValue = jf.getText();
          }else{
            Table.setValueAt(OldValue, LastRow, LastColumn);
          }
        }else{
          Table.setValueAt(OldValue, LastRow, LastColumn);
        }
        break;
      }
    }
  }
  /**
   * Edit state shared by SelectText, UpdatePropertyData and the editor listeners. Row and column
   * stay -1 until the first edit starts.
   */
  int LastColumn = -1;
  int LastRow = -1;
  String OldValue;
  /**
   * The listeners are kept so they can be removed later. The default editor reuses one text field
   * for every edit, and without removal the listeners would pile up on it.
   */
  FocusListener listener = null;
  KeyListener keyListener = null;
  JTextField jf;
  private void SelectText(){
    // editCellAt does nothing on a non-editable cell, which leaves no active editor, and the null
    // check then ends the call.
    Table.editCellAt(Table.getSelectedRow(), Table.getSelectedColumn());
    javax.swing.DefaultCellEditor ed = (javax.swing.DefaultCellEditor) Table.getCellEditor();
    if(ed == null) return; 
    if(jf != null){
      jf.removeFocusListener(listener);
      jf.removeKeyListener(keyListener);
    }
    LastColumn = Table.getSelectedColumn();
    LastRow = Table.getSelectedRow();
    OldValue = (String) Table.getValueAt(LastRow, LastColumn);
    jf = (JTextField) ed.getComponent();
    jf.requestFocus();
    jf.selectAll();
    keyListener = new KeyListener(){
      @Override
      public void keyTyped(KeyEvent e) {
      }
      @Override
      public void keyPressed(KeyEvent evt) {
        // Escape restores the committed cell value in the text field.
        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
          jf.setText((String) Table.getValueAt(LastRow, LastColumn));
        } 
      }
      @Override
      public void keyReleased(KeyEvent e) {
      }
    };
    jf.addKeyListener(keyListener);
    listener = new FocusListener(){
      @Override
      public void focusGained(FocusEvent e){
        TableFocusedColumn = Table.getSelectedColumn();
      }
      @Override
      public void focusLost(FocusEvent e){
        // Temporary focus losses, such as switching windows, are ignored. A real loss commits the
        // edit, and the reset keeps editingStopped from committing it again.
        if(! e.isTemporary() && TableFocusedColumn != 0){
          UpdatePropertyData();
          TableFocusedColumn = 0;
        }
      }
    };
    jf.addFocusListener(listener);
  }
  private void TableAction(){
    // Marks the project unsaved before checking whether anything changes.
    Main.NotSaved = true;
    switch(Table.getSelectedColumn()){
      case 0:{
        // A new tag can only be added from the placeholder row of a station list.
        if(Table.getSelectedRow() == Table.getRowCount() -1 && ! StationName.equals("")){
          String TagName = Helper.GetNewTagName();
          javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) Table.getModel ();
          int MainTagListIndex = -1;
          // The station has no tags yet, so a protocol-specific default tag is inserted. An
          // unknown Type returns without adding anything.
          if(Table.getSelectedRow() == 0){
            switch(Type){
              case "FulmaticTagList":{
                model.insertRow(0, new Object[] { "1", "MB 0", TagName, "Uint8", NetworkName + "/" + StationName, Languages.Communication[4], "0", "1", "" });
                break;
              }
              case "ModbusTagList":{
                model.insertRow(0, new Object[] { "1", "40001", TagName, "Uint16", NetworkName + "/" + StationName, Languages.Communication[4], "0", "2", "" });
                break;
              }
              case "ProfinetTagList":{
                model.insertRow(0, new Object[] { "1", "MB 0", TagName, "Uint8", NetworkName + "/" + StationName, Languages.Communication[4], "0", "1", "" });
                break;
              }
              case "OmronTagList":{
                model.insertRow(0, new Object[] { "1", "DM 0", TagName, "Uint16", NetworkName + "/" + StationName, Languages.Communication[4], "0", "2", "" });
                break;
              }
              default:
                return;
            }
            Table.changeSelection(0, 1, false, false);
          }else{
            // Copies every field except the name and column 8 from the tag above. The new number
            // is the row count before insertion; for example, three tags plus the placeholder give
            // 4. Inserting at the placeholder's index pushes the placeholder down.
            model.insertRow(Table.getSelectedRow(), new Object[] { Table.getRowCount(), (String) Table.getValueAt(Table.getSelectedRow() - 1, 1), TagName, Table.getValueAt(Table.getSelectedRow() - 1, 3), Table.getValueAt(Table.getSelectedRow() - 1, 4),
                                                             Table.getValueAt(Table.getSelectedRow() - 1, 5), Table.getValueAt(Table.getSelectedRow() - 1, 6), Table.getValueAt(Table.getSelectedRow() - 1, 7), "" });
            Table.changeSelection(Table.getSelectedRow(), 1, false, false);
            // The selection now sits on the new row, so the row above is the previous tag, and the
            // new entry goes right after it in Main.TagList to keep the same order.
            MainTagListIndex = Helper.TagListIndexOf((String) Table.getValueAt(Table.getSelectedRow() - 1, 2));
          }
          String[] str = new String[8];
          str[0] = (String) Table.getValueAt(Table.getSelectedRow(), 1);  
          str[1] = TagName;
          str[2] = (String) Table.getValueAt(Table.getSelectedRow(), 3);
          str[3] = (String) Table.getValueAt(Table.getSelectedRow(), 4);
          str[4] = (String) Table.getValueAt(Table.getSelectedRow(), 5);
          str[5] = (String) Table.getValueAt(Table.getSelectedRow(), 6);
          str[6] = (String) Table.getValueAt(Table.getSelectedRow(), 7);
          str[7] = "";
          if(MainTagListIndex > -1){
            Main.TagList.add(MainTagListIndex + 1, str);
          }else{
            Main.TagList.add(Helper.GetNewTagIndex(NetworkName), str);
          }
          Main.MainForm.UpdateTagList(false);
          // Opens the address editor of the new row at once.
          SelectText();
        }
        break;
      }
      case 1:
      case 2:{
        SelectText();
        break;
      }
      case 7:{
        SelectText();
        break;
      }
      case 8:{
        SelectText();
        break;
      }
      case 3:{
        if(Table.getSelectedRow() == Table.getRowCount() - 1 && ! StationName.equals("")) return;
        TagTypeDialog tagTypeDialog = new TagTypeDialog(Main.MainForm, true, Type);
        tagTypeDialog.SelectedType = (String) Table.getValueAt(Table.getSelectedRow(), 3);
        tagTypeDialog.SelectedValue = (String) Table.getValueAt(Table.getSelectedRow(), 6);
        tagTypeDialog.SetCurrentType();
        tagTypeDialog.setVisible(true);
        if (tagTypeDialog.getReturnStatus() == 1) {
          Table.setValueAt(tagTypeDialog.SelectedValue, Table.getSelectedRow(), 6);
          String OldLength = (String) Table.getValueAt(Table.getSelectedRow(), 7);
          // A type change copies the dialog's length, using "2" when the dialog returns the marker
          // text. Any length change clears column 8, and the address is checked again against the
          // chosen type.
          if(! Table.getValueAt(Table.getSelectedRow(), 3).equals(tagTypeDialog.SelectedType)){
            if(tagTypeDialog.SelectedLength.equals(Languages.DesignerProperty[73])){
              Table.setValueAt("2", Table.getSelectedRow(), 7);
            } else{
              Table.setValueAt(tagTypeDialog.SelectedLength, Table.getSelectedRow(), 7);
            }
            Table.setValueAt(tagTypeDialog.SelectedType, Table.getSelectedRow(), 3);
          }
          if(! Table.getValueAt(Table.getSelectedRow(), 7).equals(OldLength)){
            Table.setValueAt("", Table.getSelectedRow(), 8);
          }
          Table.setValueAt(CommHelper.PlcCheckAddress(Type, (String) Table.getValueAt(Table.getSelectedRow(), 1), tagTypeDialog.SelectedType), Table.getSelectedRow(), 1); 
          if(Helper.UpdateTagList((String) Table.getValueAt(Table.getSelectedRow(), 2), TableToString(Table.getSelectedRow()))){
            Main.MainForm.UpdateTagList(false);
          }
        }
        break;
      }
      case 5:{
        // The placeholder row has no historical setting to edit.
        if(Table.getSelectedRow() == Table.getRowCount() - 1 && ! StationName.equals("")) return;
        Main.historicalDialog.SelectedType = (String) Table.getValueAt(Table.getSelectedRow(), 5);
        Main.historicalDialog.SetCurrentType();
        Main.historicalDialog.setVisible(true);
        if (Main.historicalDialog.getReturnStatus() == 1) {
          Table.setValueAt(Main.historicalDialog.SelectedType, Table.getSelectedRow(), 5);
          if(Helper.UpdateTagList((String) Table.getValueAt(Table.getSelectedRow(), 2), TableToString(Table.getSelectedRow()))){
            Main.MainForm.UpdateTagList(false);
          }
        }
        break;
      }
    }
  }
  /**
   * Only a left-button double-click triggers an action.
   */
  private void TableMousePressed(java.awt.event.MouseEvent evt){                           
    if(evt.getButton() != java.awt.event.MouseEvent.BUTTON1) return;
    if(evt.getClickCount() != 2) return;
    TableAction();
  }      
  private void TablekeyPressed(java.awt.event.KeyEvent evt){
    switch(evt.getKeyCode()){
      case KeyEvent.VK_ENTER:{
        TableAction();
        break;
      }
      // Ctrl pressed alone must not start an edit through the default branch.
      case KeyEvent.VK_CONTROL:
        break;
      // Without Ctrl, C, F, V and X reach break rather than default, so typing those letters does
      // not open the editor.
      case KeyEvent.VK_C:{
        if((evt.getModifiers() & InputEvent.CTRL_MASK) != 0){
          CommHelper.CopyFunction(Table, Type);
          evt.consume();
        }
        break;
      }
      case KeyEvent.VK_F:{
        if((evt.getModifiers() & InputEvent.CTRL_MASK) != 0){
          SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
          searchDialog.setVisible(true);
          evt.consume();
        }
        break;
      }
      case KeyEvent.VK_V:{
        if((evt.getModifiers() & InputEvent.CTRL_MASK) != 0){
          CommHelper.PastePlcTagList(Table);
          evt.consume();
        }
        break;
      }
      case KeyEvent.VK_X:{
        if((evt.getModifiers() & InputEvent.CTRL_MASK) != 0){
          CommHelper.CutFunction(Table, Type);
          evt.consume();
        }
        break;
      }
      case KeyEvent.VK_DELETE:{
        CommHelper.DeleteFunction(Table);
        evt.consume();
        break;
      }
      // Any other key opens the selected cell's editor when none is open, so typing starts an
      // edit.
      default:{
        if(! Table.isEditing()) SelectText();
        break;
      }
    } 
  }                                   
}
