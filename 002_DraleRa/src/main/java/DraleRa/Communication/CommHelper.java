/*
 * Handles clipboard cut, copy, paste and delete for communication tag tables, networks and
 * stations, and checks and normalises the PLC and Modbus addresses of the tags involved. The
 * tables and the tree show the data, while the shared lists Main.TagList (eight-field tag arrays)
 * and Main.CommNetworkList hold it; most edits change both and then call
 * Main.MainForm.UpdateTagList(false). Clipboard text is a single string: a leading type word, then
 * records split by char 5 whose fields each end with char 6. Each paste method checks that type
 * word before it parses anything. Pasted tags are renamed when their name clashes, and tags pasted
 * into a PLC list have their address passed through a per-protocol correction method that returns
 * "" on bad input, so a default address is used instead. The cut, copy, paste, delete and create
 * methods and the two default-settings builders set Main.NotSaved on entry.
 */
package DraleRa.Communication;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.TreeCellRender;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Has no fields and only static methods; all the state it touches lives in Main's static lists and
 * in the Swing components passed in.
 */
public class CommHelper {
    
    /**
     * Returns whether ModbusAdr may be used as the Modbus slave address of a tag of type
     * MainTagType and length Length. An empty address means no slave mapping and is always
     * accepted. Otherwise the address must be a number from 1 to 105536: at most 19999 for Boolean
     * and at least 30001 for any other type. None of the registers it needs may already be marked
     * by a tag in Main.TagList.
     */
    public static boolean CheckModbusSlave(String MainTagType, String ModbusAdr, String Length) {
        int i;
        
        if (ModbusAdr.equals("")) {
            return true;
        }
        // A Length equal to Languages.DesignerProperty[73] is rejected outright. List entries with
        // that same length take no register in the map below.
        if (Length.equals(Languages.DesignerProperty[73])) {
            return false;
        }
        if (!Helper.CheckRange("Uint32", ModbusAdr)) {
            return false;
        }
        if (Integer.valueOf(ModbusAdr) < 1) {
            return false;
        }
        if (Integer.valueOf(ModbusAdr) > 105536) {
            return false;
        }
        // For the address under test, Boolean and non-Boolean ranges are disjoint, so a bit tag
        // and a word tag are never checked against the same number.
        if (MainTagType.equals("Boolean")) {
            if (Integer.valueOf(ModbusAdr) > 19999) {
                return false;
            }
        } else {
            if (Integer.valueOf(ModbusAdr) < 30001) {
                return false;
            }
        }
        
        // Occupancy map indexed directly by slave address. Its size is 105537, so index 105536,
        // the highest accepted address, is valid. It is rebuilt from Main.TagList on every call,
        // so it always reflects the current list.
        boolean[] TagTableModbus = new boolean[105537];
        for (int j = 0; j < Main.TagList.size(); j++) {
            String[] TagStr = (String[]) Main.TagList.get(j);
            // In a TagList entry, TagStr[7] holds the slave address and TagStr[6] the length; tags
            // without a slave address take no slot.
            if (!TagStr[7].equals("")) {
                // A length of 0 or 1 takes one slot. If two listed tags already share such a slot,
                // the check fails whatever ModbusAdr is.
                if (TagStr[6].equals("0") || TagStr[6].equals("1")) {
                    if (TagTableModbus[Integer.valueOf(TagStr[7])] == true) {
                        return false;
                    } else {
                        TagTableModbus[Integer.valueOf(TagStr[7])] = true;
                    }
                } else if (!TagStr[6].equals(Languages.DesignerProperty[73])) {
                    // Longer tags take one slot per two length units, rounded up: the loop marks
                    // Length/2 slots and the test below adds one more when Length is odd. Length 5
                    // marks adr, adr+1 and adr+2; length 4 marks adr and adr+1. Only single-slot
                    // tags are tested for clashes while the map is built.
                    for (i = 0; i < Integer.valueOf(TagStr[6]) / 2; i++) {
                        TagTableModbus[Integer.valueOf(TagStr[7]) + i] = true;
                    }
                    if (i * 2 < Integer.valueOf(TagStr[6])) {
                        TagTableModbus[Integer.valueOf(TagStr[7]) + i] = true;
                    }
                }
            }
        }
        // Registers the candidate needs, with the same rounding: Boolean or length 0 or 1 gives 1,
        // length 4 gives (4+1)/2 = 2, and length 5 gives 3.
        int Regs = (MainTagType.equals("Boolean") || Length.equals("0") || Length.equals("1")) ? 1 : (Integer.valueOf(Length) + 1) / 2;
        // The bound on the map's length means a multi-register candidate near the top of the range
        // is checked only up to address 105536.
        for (i = 0; i < Regs && Integer.valueOf(ModbusAdr) + i < TagTableModbus.length; i++) {
            if (TagTableModbus[Integer.valueOf(ModbusAdr) + i] == true) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Copy must run before delete, because DeleteFunction removes the rows that CopyFunction
     * reads.
     */
    public static void CutFunction(JTable Table, String Type) {
        Main.NotSaved = true;
        
        CopyFunction(Table, Type);
        DeleteFunction(Table);
    }
    
    /**
     * Builds the clipboard text from Type followed, for each selected row, by char 5 and the row's
     * cells, each cell followed by char 6. Two rows of three columns give
     * Type+5+a+6+b+6+c+6+5+d+6+e+6+f+6. Rows whose first cell equals Languages.General[4] are left
     * out.
     */
    public static void CopyFunction(JTable Table, String Type) {
        Main.NotSaved = true;
        
        String chr5 = String.valueOf((char) 5);
        String CopyStr = Type;
        String RowStr;
        
        String chr6 = String.valueOf((char) 6);
        RowStr = "";
        for (int row : Table.getSelectedRows()) {
            if (!Table.getValueAt(row, 0).equals(Languages.General[4])) {
                RowStr = "";
                for (int column = 0; column < Table.getColumnCount(); column++) {
                    RowStr += Table.getValueAt(row, column) + chr6;
                }
                CopyStr += chr5 + RowStr;
            }
        }
        // RowStr holds the last row built, so it is still empty only when no selected row
        // qualified; the clipboard is then left as it was.
        if (RowStr.equals("")) return;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection(CopyStr);
        clipboard.setContents(stringSelection, null);
    }
    
    /**
     * Removes the selected rows and their tags, renumbers the first column and selects the row
     * that moved into the first deleted position.
     */
    public static void DeleteFunction(JTable Table) {
        Main.NotSaved = true;
        
        // An open cell editor is closed first. It keeps its value when it has one and is cancelled
        // otherwise, so it cannot write into a row that is about to be removed or shifted.
        CellEditor cellEditor = Table.getCellEditor();
        if (cellEditor != null) {
            if (cellEditor.getCellEditorValue() != null) {
                cellEditor.stopCellEditing();
            } else {
                cellEditor.cancelCellEditing();
            }
        }
        
        int Count = 0;
        int StartIndex = -1;
        // getSelectedRows gives ascending indices, and each removal shifts later rows up by one,
        // so row - Count is the row's current index. Selecting rows 2, 3 and 5 removes index 2,
        // then index 2 again, then index 3.
        for (int row : Table.getSelectedRows()) {
            // Rows whose column 4 equals Languages.Communication[12] are skipped and not counted.
            // A row whose first cell is Languages.General[4] ends the deletion loop.
            if (!Table.getValueAt(row - Count, 4).equals(Languages.Communication[12])) {
                if (Table.getValueAt(row - Count, 0).equals(Languages.General[4])) {
                    break;
                }
                if (StartIndex == -1) {
                    StartIndex = row;
                }
                // The tag is removed from Main.TagList by the name in column 2 while that cell can
                // still be read, before its row is removed.
                Helper.RemoveTagList((String) Table.getValueAt(row - Count, 2));
                ((DefaultTableModel) Table.getModel()).removeRow(row - Count);
                Count++;
            }
        }
        
        // Renumbers column 0 from 1, leaving any row whose first cell is Languages.General[4]
        // unchanged.
        for (int j = 0; j < Table.getRowCount(); j++) {
            if (!Table.getValueAt(j, 0).equals(Languages.General[4])) {
                Table.setValueAt(j + 1, j, 0);
            }
        }
        // StartIndex is the original index of the first deleted row, which now holds the row that
        // followed the deleted block.
        if (Table.getRowCount() > 0 && StartIndex > -1) {
            Table.setRowSelectionInterval(StartIndex, StartIndex);
        }
        Main.MainForm.UpdateTagList(false);
        
        // After the table and tag list have changed, the editor is checked again with the same
        // keep-or-cancel rule.
        cellEditor = Table.getCellEditor();
        if (cellEditor != null) {
            if (cellEditor.getCellEditorValue() != null) {
                cellEditor.stopCellEditing();
            } else {
                cellEditor.cancelCellEditing();
            }
        }
    }
    
    /**
     * Inserts tags from clipboard text built by CopyFunction into the main tag table after the
     * selected row, and appends each to the end of Main.TagList. Text of any of the five tag-list
     * types is accepted; other text is ignored, though the tag list is still refreshed at the end.
     */
    public static void PasteMainTagList(JTable Table) {
        Main.NotSaved = true;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        final DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String chr5 = String.valueOf((char) 5);
                if (CopyString.startsWith("MainTagList" + chr5) ||
                        CopyString.startsWith("FulmaticTagList" + chr5) ||
                        CopyString.startsWith("ModbusTagList" + chr5) ||
                        CopyString.startsWith("ProfinetTagList" + chr5) ||
                        CopyString.startsWith("OmronTagList" + chr5)) {
                    // The -1 limit keeps empty pieces. Piece 0 is the type word and each later
                    // piece is one row. Because every field ends with char 6, splitting a row
                    // gives one more field, an empty one, than the source table had columns.
                    String[] listOfObject = CopyString.split(chr5, -1);
                    
                    String chr6 = String.valueOf((char) 6);
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    
                    int StartIndex = Table.getSelectedRow() + 1;
                    // When the selected row's column 4 equals Languages.Communication[12],
                    // StartIndex moves to the first row from StartIndex+1 on whose column 4
                    // differs.
                    if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[12])) {
                        for (int j = StartIndex + 1; j < Table.getRowCount(); j++) {
                            if (!Table.getValueAt(j, 4).equals(Languages.Communication[12])) {
                                StartIndex = j;
                                break;
                            }
                        }
                    }
                    // Unless the selected row's column 4 is Languages.Communication[13], the scan
                    // continues from the row after StartIndex. Each non-matching row moves
                    // StartIndex on by one, so it stops on the first row whose column 4 is
                    // Communication[13], or on the last row if there is none. With rows 0 to 5,
                    // StartIndex 3 and no match, it ends at 5.
                    if (!Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[13])) {
                        for (int j = StartIndex + 1; j < Table.getRowCount(); j++) {
                            if (Table.getValueAt(j, 4).equals(Languages.Communication[13])) {
                                StartIndex = j;
                                break;
                            } else {
                                StartIndex++;
                            }
                        }
                    }
                    // StartIndex equals the row count only when the selection is the last row and
                    // neither scan ran. Stepping back puts the pasted rows in front of that last
                    // row.
                    if (StartIndex == Table.getRowCount()) {
                        StartIndex--;
                    }
                    
                    int EndIndex = StartIndex;
                    String[] listOfProperty;
                    String[] TagStr;
                    for (int j = 1; j < listOfObject.length; j++) {
                        // Row fields: 0 row number, 1 address, 2 name, 3 type, 4 network column, 7
                        // length and 8 slave address.
                        listOfProperty = listOfObject[j].split(chr6, -1);
                        // Names are checked against Main.TagList, which already holds the rows
                        // pasted earlier in this loop, so two clipboard rows with the same name
                        // also end up with distinct names.
                        if (Helper.TagListIndexOf(listOfProperty[2]) != -1) {
                            listOfProperty[2] = Helper.GetNewTagName();
                        }
                        // A pasted row always gets Languages.Communication[13] in the network
                        // column, whatever it had before.
                        listOfProperty[4] = Languages.Communication[13];
                        // A String tag gets Languages.DesignerProperty[73] as its length.
                        if (listOfProperty[3].equals("String")) {
                            listOfProperty[7] = Languages.DesignerProperty[73];
                        }
                        // An address is kept only if it has exactly one dot, such as 12.3. MW 10
                        // (no dot) and D1.X2.3 (two dots) are cleared.
                        String[] BitNo_Check = listOfProperty[1].split("\\.", -1);
                        if (BitNo_Check.length != 2) {
                            listOfProperty[1] = "";
                        }
                        // A slave address that fails CheckModbusSlave is cleared, and the row is
                        // still pasted. Rows pasted earlier count as occupied. For a String tag,
                        // the length just set to Languages.DesignerProperty[73] makes the check
                        // fail, so its slave address is always cleared.
                        if (!listOfProperty[8].equals("")) {
                            if (!CheckModbusSlave(listOfProperty[3], listOfProperty[8], listOfProperty[7])) {
                                listOfProperty[8] = "";
                            }
                        }
                        // Column 0 gets a provisional number, which the renumbering loop below
                        // overwrites.
                        model.insertRow(EndIndex++, new Object[]{Table.getRowCount(),
                            listOfProperty[1], listOfProperty[2], listOfProperty[3],
                            listOfProperty[4], listOfProperty[5], listOfProperty[6],
                            listOfProperty[7], listOfProperty[8]});
                        
                        // The stored tag drops the row number, so a TagList entry is table fields
                        // 1 to 8 shifted down by one.
                        TagStr = new String[]{listOfProperty[1], listOfProperty[2],
                            listOfProperty[3], listOfProperty[4],
                            listOfProperty[5], listOfProperty[6],
                            listOfProperty[7], listOfProperty[8]};
                        Main.TagList.add(TagStr);
                    }
                    // Renumbers every row except the last one.
                    for (int j = 0; j < Table.getRowCount() - 1; j++) {
                        Table.setValueAt(j + 1, j, 0);
                    }
                    // Selects the pasted block, from StartIndex to the last inserted row.
                    Table.setRowSelectionInterval(StartIndex, EndIndex - 1);
                    
                    CellEditor cellEditor = Table.getCellEditor();
                    if (cellEditor != null) {
                        if (cellEditor.getCellEditorValue() != null) {
                            cellEditor.stopCellEditing();
                        } else {
                            cellEditor.cancelCellEditing();
                        }
                    }
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
        Main.MainForm.UpdateTagList(false);
    }
    
    /**
     * Pastes clipboard tag rows into a PLC station's table and converts each row to what that
     * station's protocol accepts. The tags go into Main.TagList right after the selected row's
     * tag, so the station's tags stay together.
     */
    public static void PastePlcTagList(JTable Table) {
        Main.NotSaved = true;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        final DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String chr5 = String.valueOf((char) 5);
                if (CopyString.startsWith("MainTagList" + chr5) ||
                        CopyString.startsWith("FulmaticTagList" + chr5) ||
                        CopyString.startsWith("ModbusTagList" + chr5) ||
                        CopyString.startsWith("ProfinetTagList" + chr5) ||
                        CopyString.startsWith("OmronTagList" + chr5)) {
                    String[] listOfObject = CopyString.split(chr5, -1);
                    
                    String chr6 = String.valueOf((char) 6);
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    
                    // The insertion point is the row after the selection. It moves back to the
                    // last row when the selection is already the last row.
                    int StartIndex = Table.getSelectedRow() + 1;
                    if (StartIndex == Table.getRowCount()) {
                        StartIndex--;
                    }
                    
                    int EndIndex = StartIndex;
                    // The table's third ancestor is cast to PlcTagList, which supplies the network
                    // name, the station name and the protocol type.
                    PlcTagList PlcList = (PlcTagList) Table.getParent().getParent().getParent();
                    // Without a station name nothing is pasted, and the method returns before the
                    // tag-list refresh at the end.
                    if (PlcList.StationName.equals("")) {
                        return;
                    }
                    String NetworkName = ((PlcTagList) Table.getParent().getParent().getParent()).NetworkName
                            + "/" + ((PlcTagList) Table.getParent().getParent().getParent()).StationName;
                    
                    // Tags are inserted into Main.TagList right after the selected row's tag. If
                    // that name is not in the list, Helper.GetNewTagIndex chooses the position
                    // from the network name alone.
                    int TagListIndex = Helper.TagListIndexOf((String) Table.getValueAt(Table.getSelectedRow(), 2));
                    if (TagListIndex > -1) {
                        TagListIndex++;
                    } else {
                        String[] NetName = NetworkName.split("/", -1);
                        TagListIndex = Helper.GetNewTagIndex(NetName[0]);
                    }
                    
                    String[] listOfProperty;
                    String[] TagStr;
                    for (int j = 1; j < listOfObject.length; j++) {
                        listOfProperty = listOfObject[j].split(chr6, -1);
                        // Rows with fewer than seven fields are skipped.
                        if (listOfProperty.length >= 7) {
                            if (Helper.TagListIndexOf(listOfProperty[2]) != -1) {
                                listOfProperty[2] = Helper.GetNewTagName();
                            }
                            listOfProperty[4] = NetworkName;
                            // A String tag whose length is Languages.DesignerProperty[73] gets the
                            // length of field 6's text, with a minimum of 2: ABCDE gives 5 and A
                            // gives 2.
                            if (listOfProperty[3].equals("String")) {
                                if (listOfProperty[7].equals(Languages.DesignerProperty[73])) {
                                    if (listOfProperty[6].length() > 2) {
                                        listOfProperty[7] = String.valueOf(listOfProperty[6].length());
                                    } else {
                                        listOfProperty[7] = "2";
                                    }
                                }
                            } else if (listOfProperty[3].equals("DateTime")) {
                                listOfProperty[3] = "Uint16";
                                listOfProperty[6] = "0";
                                listOfProperty[7] = "2";
                            }
                            
                            // Each protocol corrects the address or replaces it with a default.
                            // Modbus and Omron first widen 8-bit types to 16 bits, so the address
                            // check sees the final type.
                            switch (PlcList.Type) {
                                case "FulmaticTagList":
                                    listOfProperty[1] = FulmaticCheckAddress(listOfProperty[1], listOfProperty[3]);
                                    break;
                                case "ModbusTagList":
                                    listOfProperty[3] = TypeConverter(listOfProperty[3]);
                                    listOfProperty[1] = ModbusCheckAddress(listOfProperty[1], listOfProperty[3]);
                                    // Modbus strings need an even length of at least 2: 1 becomes
                                    // 2 and 5 becomes 6. Other types with length 1 become 2.
                                    if (listOfProperty[3].equals("String")) {
                                        if (Integer.valueOf(listOfProperty[7]) < 2) {
                                            listOfProperty[7] = "2";
                                        } else if (Integer.valueOf(listOfProperty[7]) % 2 != 0) {
                                            listOfProperty[7] = String.valueOf(Integer.valueOf(listOfProperty[7]) + 1);
                                        }
                                    } else {
                                        if (listOfProperty[7].equals("1")) {
                                            listOfProperty[7] = "2";
                                        }
                                    }
                                    break;
                                case "ProfinetTagList":
                                    listOfProperty[1] = ProfinetCheckAddress(listOfProperty[1], listOfProperty[3]);
                                    break;
                                case "OmronTagList":
                                    listOfProperty[3] = TypeConverter(listOfProperty[3]);
                                    listOfProperty[1] = OmronCheckAddress(listOfProperty[1], listOfProperty[3]);
                                    // Omron uses the same rule and then caps the length at 60: 61
                                    // becomes 62 and then 60.
                                    if (listOfProperty[3].equals("String")) {
                                        if (Integer.valueOf(listOfProperty[7]) < 2) {
                                            listOfProperty[7] = "2";
                                        } else if (Integer.valueOf(listOfProperty[7]) % 2 != 0) {
                                            listOfProperty[7] = String.valueOf(Integer.valueOf(listOfProperty[7]) + 1);
                                        }
                                        
                                        if (Integer.valueOf(listOfProperty[7]) > 60) {
                                            listOfProperty[7] = "60";
                                        }
                                    } else {
                                        if (listOfProperty[7].equals("1")) {
                                            listOfProperty[7] = "2";
                                        }
                                    }
                                    break;
                                // An unknown list type ends the paste at once. Rows already
                                // inserted stay, and the renumbering, selection and tag-list
                                // refresh are skipped.
                                default:
                                    return;
                            }
                            
                            if (!listOfProperty[8].equals("")) {
                                if (!CheckModbusSlave(listOfProperty[3], listOfProperty[8], listOfProperty[7])) {
                                    listOfProperty[8] = "";
                                }
                            }
                            // Column 0 is left empty here and filled by the renumbering below.
                            model.insertRow(EndIndex++, new Object[]{"",
                                listOfProperty[1], listOfProperty[2], listOfProperty[3],
                                listOfProperty[4], listOfProperty[5], listOfProperty[6],
                                listOfProperty[7], listOfProperty[8]});
                            
                            TagStr = new String[]{listOfProperty[1], listOfProperty[2],
                                listOfProperty[3], listOfProperty[4],
                                listOfProperty[5], listOfProperty[6],
                                listOfProperty[7], listOfProperty[8]};
                            // TagListIndex advances after each insert, so the pasted tags keep
                            // clipboard order in one contiguous run.
                            Main.TagList.add(TagListIndex++, TagStr);
                        }
                    }
                    for (int j = 0; j < Table.getRowCount() - 1; j++) {
                        Table.setValueAt(j + 1, j, 0);
                    }
                    Table.setRowSelectionInterval(StartIndex, EndIndex - 1);
                    
                    CellEditor cellEditor = Table.getCellEditor();
                    if (cellEditor != null) {
                        if (cellEditor.getCellEditorValue() != null) {
                            cellEditor.stopCellEditing();
                        } else {
                            cellEditor.cancelCellEditing();
                        }
                    }
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
        Main.MainForm.UpdateTagList(false);
    }
    
    /**
     * Sends an address to the checker for the given tag-list type. Any other type gets Value back
     * unchanged.
     */
    public static String PlcCheckAddress(String Type, String Value, String ValueType) {
        switch (Type) {
            case "FulmaticTagList":
                return FulmaticCheckAddress(Value, ValueType);
            case "ModbusTagList":
                return ModbusCheckAddress(Value, ValueType);
            case "ProfinetTagList":
                return ProfinetCheckAddress(Value, ValueType);
            case "OmronTagList":
                return OmronCheckAddress(Value, ValueType);
            default:
                return Value;
        }
    }
    
    /**
     * Returns a usable Fulmatic address: the corrected form of Value, or the type's default when
     * Value is empty or cannot be corrected. Because every default is non-empty, the result is
     * never empty.
     */
    public static String FulmaticCheckAddress(String Value, String Type) {
        if (Value.equals("")) {
            return GetNewFulmaticAddress(Type);
        } else {
            String Address = FulmaticAddressCorrection(Value, Type);
            if (Address.equals("")) {
                Address = GetNewFulmaticAddress(Type);
            }
            return Address;
        }
    }
    
    /**
     * Same pattern for Modbus: the corrected value, or the type's default when Value is empty or
     * rejected.
     */
    public static String ModbusCheckAddress(String Value, String Type) {
        if (Value.equals("")) {
            return GetNewModbusAddress(Type);
        } else {
            String Address = ModbusAddressCorrection(Value, Type);
            if (Address.equals("")) {
                Address = GetNewModbusAddress(Type);
            }
            return Address;
        }
    }
    
    /**
     * Same pattern for Profinet, falling back to the type's default address.
     */
    public static String ProfinetCheckAddress(String Value, String Type) {
        if (Value.equals("")) {
            return GetNewProfinetAddress(Type);
        } else {
            String Address = ProfinetAddressCorrection(Value, Type);
            if (Address.equals("")) {
                Address = GetNewProfinetAddress(Type);
            }
            return Address;
        }
    }
    
    /**
     * Same pattern for Omron, falling back to the type's default address.
     */
    public static String OmronCheckAddress(String Value, String Type) {
        if (Value.equals("")) {
            return GetNewOmronAddress(Type);
        } else {
            String Address = OmronAddressCorrection(Value, Type);
            if (Address.equals("")) {
                Address = GetNewOmronAddress(Type);
            }
            return Address;
        }
    }
    
    /**
     * Defaults follow the widths from GetLength(Type, true): 1 byte gives MB 0, 2 bytes give MW 0,
     * 4 bytes give MD 0, and Boolean gets the bit M 0.0. Each default therefore passes
     * FulmaticAddressCorrection's width check for its type.
     */
    private static String GetNewFulmaticAddress(String Type) {
        switch (Type) {
            case "Uint8":
            case "Int8":
            case "String":
            case "Int64":
            case "Double":
                return "MB 0";
            case "Uint16":
            case "Int16":
            case "BCD 16":
            case "Date":
                return "MW 0";
            case "Uint32":
            case "Int32":
            case "Float":
            case "BCD 32":
            case "Time":
                return "MD 0";
            case "Boolean":
                return "M 0.0";
            default:
                return "MB 0";
        }
    }
    
    /**
     * Boolean defaults to 1, which ModbusAddressCorrection accepts only for Boolean. Every other
     * type gets 40001, which it accepts only for non-Boolean types.
     */
    private static String GetNewModbusAddress(String Type) {
        switch (Type) {
            case "Boolean":
                return "1";
            default:
                return "40001";
        }
    }
    
    /**
     * Profinet uses the same defaults as Fulmatic, matched to GetLength(Type, true).
     */
    private static String GetNewProfinetAddress(String Type) {
        switch (Type) {
            case "Uint8":
            case "Int8":
            case "String":
            case "Int64":
            case "Double":
                return "MB 0";
            case "Uint16":
            case "Int16":
            case "BCD 16":
            case "Date":
                return "MW 0";
            case "Uint32":
            case "Int32":
            case "Float":
            case "BCD 32":
            case "Time":
                return "MD 0";
            case "Boolean":
                return "M 0.0";
            default:
                return "MB 0";
        }
    }
    
    /**
     * Types that GetLength(Type, false) sizes as 2 bytes get DM 0, 4-byte types get DMD 0 and
     * Boolean gets AR 0.0. 8-bit types fall through to DM 0, which OmronAddressCorrection rejects
     * for a 1-byte width; the PLC paste path widens them with TypeConverter first.
     */
    private static String GetNewOmronAddress(String Type) {
        switch (Type) {
            case "String":
            case "Int64":
            case "Double":
                return "DM 0";
            case "Uint16":
            case "Int16":
            case "BCD 16":
            case "Date":
                return "DM 0";
            case "Uint32":
            case "Int32":
            case "Float":
            case "BCD 32":
            case "Time":
                return "DMD 0";
            case "Boolean":
                return "AR 0.0";
            default:
                return "DM 0";
        }
    }
    
    /**
     * Returns the byte width that the correction methods require for an address of this type.
     * SupportedByte decides whether String, Int64 and Double count as 1 (byte-addressed) or 2
     * (word-addressed). Boolean and unknown types give 0, which no width test accepts.
     */
    private static int GetLength(String Type, boolean SupportedByte) {
        switch (Type) {
            case "Uint8":
            case "Int8":
                return 1;
            case "String":
            case "Int64":
            case "Double":
                if (SupportedByte) {
                    return 1;
                } else {
                    return 2;
                }
            case "Uint16":
            case "Int16":
            case "BCD 16":
            case "Date":
                return 2;
            case "Uint32":
            case "Int32":
            case "Float":
            case "BCD 32":
            case "Time":
                return 4;
            case "Boolean":
                return 0;
            default:
                return 0;
        }
    }
    
    /**
     * Widens Uint8 and Int8 to Uint16 and Int16 for word-addressed protocols; other types pass
     * through unchanged.
     */
    public static String TypeConverter(String Type) {
        switch (Type) {
            case "Uint8":
                return "Uint16";
            case "Int8":
                return "Int16";
            default:
                return Type;
        }
    }
    
    /**
     * Tells whether BitNo is a valid bit of the named tag, judged by its type in TagStr[2]: at
     * most 7 for 8-bit, 15 for 16-bit, 31 for 32-bit and 63 for Int64. An unknown tag or any other
     * type, BCD and Float included, gives false.
     */
    public static boolean CheckBitInTag(String TagName, String BitNo) {
        int TagIndex = Helper.TagListIndexOf(TagName);
        if (TagIndex == -1) {
            return false;
        }
        
        String[] TagStr = (String[]) Main.TagList.get(TagIndex);
        switch (TagStr[2]) {
            case "Uint8":
            case "Int8":
                if (Integer.valueOf(BitNo) > 7) {
                    return false;
                }
                break;
            case "Uint16":
            case "Int16":
                if (Integer.valueOf(BitNo) > 15) {
                    return false;
                }
                break;
            case "Uint32":
            case "Int32":
                if (Integer.valueOf(BitNo) > 31) {
                    return false;
                }
                break;
            case "Int64":
                if (Integer.valueOf(BitNo) > 63) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }
    
    /**
     * True only for the numeric types listed. An unknown tag name, or a type such as Boolean,
     * String, Date or Time, gives false.
     */
    public static boolean CheckScaleTag(String TagName) {
        int TagIndex = Helper.TagListIndexOf(TagName);
        if (TagIndex == -1) {
            return false;
        }
        
        String[] TagStr = (String[]) Main.TagList.get(TagIndex);
        switch (TagStr[2]) {
            case "Uint8":
            case "Int8":
            case "Uint16":
            case "Int16":
            case "BCD 16":
            case "Uint32":
            case "Int32":
            case "Float":
            case "BCD 32":
            case "Int64":
            case "Double":
                return true;
            default:
                return false;
        }
    }
    
    private static String FulmaticAddressCorrection(String Value, String Type) {
        try {
            String AdrFirst = Value.toUpperCase();
            String Str[];
            String VarAdr;
            if (AdrFirst.length() < 3) {
                return "";
            }
            if (AdrFirst.startsWith("M") || AdrFirst.startsWith("I") || AdrFirst.startsWith("Q")) {
                if (AdrFirst.contains(".")) {
                    // A dotted address is a bit address and is valid only for Boolean tags.
                    if (!Type.equals("Boolean")) {
                        return "";
                    }

                    Str = AdrFirst.split("\\.", -1);
                    if (Str.length != 2) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", Str[1])) {
                        return "";
                    }
                    if (Integer.valueOf(Str[1]) > 7) {
                        return "";
                    }
                    // Leading zeros are refused, so 07 or 012 never match, while a single 0 is
                    // allowed.
                    if (Str[1].startsWith("0") && Str[1].length() > 1) {
                        return "";
                    }

                    // The space after the letter is optional: m12.3 and M 12.3 both give M 12.3.
                    if (Str[0].substring(1, 2).equals(" ")) {
                        VarAdr = Str[0].substring(2, Str[0].length());
                    } else {
                        VarAdr = Str[0].substring(1, Str[0].length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    if (Integer.valueOf(VarAdr) < 1024) {
                        return AdrFirst.substring(0, 1) + " " + VarAdr + "." + Str[1];
                    } else {
                        return "";
                    }
                } else {
                    // Without a dot, the second character is the width letter and the number
                    // starts at index 2, or at index 3 after a space.
                    if (AdrFirst.substring(2, 3).equals(" ")) {
                        VarAdr = AdrFirst.substring(3, AdrFirst.length());
                    } else {
                        VarAdr = AdrFirst.substring(2, AdrFirst.length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    // The width letter must match GetLength(Type, true). The limits keep the last
                    // byte of the value at 1023 or below: MW 1022 covers bytes 1022 and 1023, and
                    // MD 1020 covers bytes 1020 to 1023.
                    switch (AdrFirst.substring(1, 2)) {
                        case "B":
                            if (GetLength(Type, true) != 1) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1024) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                        case "W":
                            if (GetLength(Type, true) != 2) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1023) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                        case "D":
                            if (GetLength(Type, true) != 4) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1021) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                    }
                    return "";
                }
            } else if (AdrFirst.startsWith("D")) {
                if (AdrFirst.length() < 5) {
                    return "";
                }
                if (!AdrFirst.contains(".")) {
                    return "";
                }
                Str = AdrFirst.split("\\.", -1);
                if (Str.length == 3) {
                    if (!Type.equals("Boolean")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", Str[2])) {
                        return "";
                    }
                    if (Integer.valueOf(Str[2]) > 7) {
                        return "";
                    }
                    if (Str[2].startsWith("0") && Str[2].length() > 1) {
                        return "";
                    }

                    // The character after the first dot is dropped, and the rest is the byte
                    // offset, 0 to 1023. The output always writes .X for a bit.
                    VarAdr = Str[1].substring(1, Str[1].length());
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }
                    if (Integer.valueOf(VarAdr) > 1023) {
                        return "";
                    }

                    // The block number follows the D and must pass the Uint8 range check, without
                    // leading zeros.
                    String DbAdr = Str[0].substring(1, Str[0].length());
                    if (DbAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", DbAdr)) {
                        return "";
                    }
                    if (DbAdr.startsWith("0") && DbAdr.length() > 1) {
                        return "";
                    }

                    return "D" + DbAdr + ".X" + VarAdr + "." + Str[2];
                } else if (Str.length == 2) {
                    VarAdr = Str[1].substring(1, Str[1].length());
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    String DbAdr = Str[0].substring(1, Str[0].length());
                    if (DbAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", DbAdr)) {
                        return "";
                    }
                    if (DbAdr.startsWith("0") && DbAdr.length() > 1) {
                        return "";
                    }
                    switch (Str[1].substring(0, 1)) {
                        case "B":
                            if (GetLength(Type, true) != 1) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1024) {
                                return "D" + DbAdr + ".B" + VarAdr;
                            } else {
                                return "";
                            }
                        case "W":
                            if (GetLength(Type, true) != 2) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1023) {
                                return "D" + DbAdr + ".W" + VarAdr;
                            } else {
                                return "";
                            }
                        case "D":
                            if (GetLength(Type, true) != 4) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 1021) {
                                return "D" + DbAdr + ".D" + VarAdr;
                            } else {
                                return "";
                            }
                    }
                    return "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Returns a Modbus address unchanged if it fits the type, or "" if it does not. Values with a
     * leading 0, or below 10000, are bit addresses: at most 65535 and Boolean only. Values of
     * 10000 or more are grouped by their first digit. A 4 or 3 means non-Boolean, up to 465535 or
     * 365535. A 1 means Boolean only, up to 165535. The bare bases 40000, 400000, 30000, 300000,
     * 10000 and 100000 are refused. Any other first digit is returned as is.
     */
    private static String ModbusAddressCorrection(String Value, String Type) {
        try {
            if (Value.equals("")) {
                return "";
            }
            if (!Helper.CheckRange("Uint32", Value)) {
                return "";
            }
            if (Integer.valueOf(Value) < 1) {
                return "";
            }

            // Examples: 5 with Boolean gives 5, and 40001 with Int16 gives 40001. 40001 with
            // Boolean gives "", which ModbusCheckAddress replaces with 1.
            if (Value.startsWith("0") || Integer.valueOf(Value) < 10000) {
                if (Integer.valueOf(Value) > 65535) {
                    return "";
                }
                if (!Type.equals("Boolean")) {
                    return "";
                }
                return Value;
            } else {
                if (Value.startsWith("4")) {
                    if (Integer.valueOf(Value) > 465535 || Integer.valueOf(Value) == 40000 || Integer.valueOf(Value) == 400000) {
                        return "";
                    }
                    if (Type.equals("Boolean")) {
                        return "";
                    }
                    return Value;
                } else if (Value.startsWith("3")) {
                    if (Integer.valueOf(Value) > 365535 || Integer.valueOf(Value) == 30000 || Integer.valueOf(Value) == 300000) {
                        return "";
                    }
                    if (Type.equals("Boolean")) {
                        return "";
                    }
                    return Value;
                } else if (Value.startsWith("1")) {
                    if (Integer.valueOf(Value) > 165535 || Integer.valueOf(Value) == 10000 || Integer.valueOf(Value) == 100000) {
                        return "";
                    }
                    if (Type.equals("Boolean")) {
                        return Value;
                    }
                    return "";
                } else {
                    return Value;
                }
            }
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Follows the same scheme as FulmaticAddressCorrection, but offsets run from 0 to 8191 and
     * data blocks are written DB1.DBX 2.3, DB1.DBB 2, DB1.DBW 2 or DB1.DBD 2. Input such as
     * db1.dbw4 becomes DB1.DBW 4. Any exception gives "".
     */
    private static String ProfinetAddressCorrection(String Value, String Type) {
        try {
            String AdrFirst = Value.toUpperCase();
            String Str[];
            String VarAdr;
            if (AdrFirst.length() < 3) {
                return "";
            }
            if (AdrFirst.startsWith("M") || AdrFirst.startsWith("I") || AdrFirst.startsWith("Q")) {
                if (AdrFirst.contains(".")) {
                    if (!Type.equals("Boolean")) {
                        return "";
                    }

                    Str = AdrFirst.split("\\.", -1);
                    if (Str.length != 2) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", Str[1])) {
                        return "";
                    }
                    if (Integer.valueOf(Str[1]) > 7) {
                        return "";
                    }
                    if (Str[1].startsWith("0") && Str[1].length() > 1) {
                        return "";
                    }

                    if (Str[0].substring(1, 2).equals(" ")) {
                        VarAdr = Str[0].substring(2, Str[0].length());
                    } else {
                        VarAdr = Str[0].substring(1, Str[0].length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    if (Integer.valueOf(VarAdr) < 8192) {
                        return AdrFirst.substring(0, 1) + " " + VarAdr + "." + Str[1];
                    } else {
                        return "";
                    }
                } else {
                    if (AdrFirst.substring(2, 3).equals(" ")) {
                        VarAdr = AdrFirst.substring(3, AdrFirst.length());
                    } else {
                        VarAdr = AdrFirst.substring(2, AdrFirst.length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    // The width letter must match GetLength(Type, true). The limits keep the last
                    // byte at 8191 or below: MW 8190 covers bytes 8190 and 8191, and MD 8188
                    // covers bytes 8188 to 8191.
                    switch (AdrFirst.substring(1, 2)) {
                        case "B":
                            if (GetLength(Type, true) != 1) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8192) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                        case "W":
                            if (GetLength(Type, true) != 2) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8191) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                        case "D":
                            if (GetLength(Type, true) != 4) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8189) {
                                return AdrFirst.substring(0, 2) + " " + VarAdr;
                            } else {
                                return "";
                            }
                    }
                    return "";
                }
            } else if (AdrFirst.startsWith("DB")) {
                if (AdrFirst.length() < 5) {
                    return "";
                }
                if (!AdrFirst.contains(".")) {
                    return "";
                }
                Str = AdrFirst.split("\\.", -1);
                if (Str.length == 3) {
                    if (!Type.equals("Boolean")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", Str[2])) {
                        return "";
                    }
                    if (Integer.valueOf(Str[2]) > 7) {
                        return "";
                    }
                    if (Str[2].startsWith("0") && Str[2].length() > 1) {
                        return "";
                    }

                    // After the dot, three letters such as DBX come before the number, with an
                    // optional space, so the number starts at index 4 when there is a space and at
                    // index 3 when there is not.
                    if (Str[1].contains(" ")) {
                        VarAdr = Str[1].substring(4, Str[1].length());
                    } else {
                        VarAdr = Str[1].substring(3, Str[1].length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }
                    if (Integer.valueOf(VarAdr) > 8191) {
                        return "";
                    }

                    // The block number follows DB. It must pass the Uint16 range check, have no
                    // leading zeros and be at most 8191.
                    String DbAdr = Str[0].substring(2, Str[0].length());
                    if (DbAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", DbAdr)) {
                        return "";
                    }
                    if (DbAdr.startsWith("0") && DbAdr.length() > 1) {
                        return "";
                    }
                    if (Integer.valueOf(DbAdr) > 8191) {
                        return "";
                    }

                    return "DB" + DbAdr + ".DBX " + VarAdr + "." + Str[2];
                } else if (Str.length == 2) {
                    if (Str[1].contains(" ")) {
                        VarAdr = Str[1].substring(4, Str[1].length());
                    } else {
                        VarAdr = Str[1].substring(3, Str[1].length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    String DbAdr = Str[0].substring(2, Str[0].length());
                    if (DbAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", DbAdr)) {
                        return "";
                    }
                    if (DbAdr.startsWith("0") && DbAdr.length() > 1) {
                        return "";
                    }
                    if (Integer.valueOf(DbAdr) > 8191) {
                        return "";
                    }
                    // The third letter after the dot, as in DBW, selects the width.
                    switch (Str[1].substring(2, 3)) {
                        case "B":
                            if (GetLength(Type, true) != 1) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8192) {
                                return "DB" + DbAdr + ".DBB " + VarAdr;
                            } else {
                                return "";
                            }
                        case "W":
                            if (GetLength(Type, true) != 2) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8191) {
                                return "DB" + DbAdr + ".DBW " + VarAdr;
                            } else {
                                return "";
                            }
                        case "D":
                            if (GetLength(Type, true) != 4) {
                                return "";
                            }
                            if (Integer.valueOf(VarAdr) < 8189) {
                                return "DB" + DbAdr + ".DBD " + VarAdr;
                            } else {
                                return "";
                            }
                    }
                    return "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Normalises an Omron area address or returns "". Bit addresses such as HR 5.12 are allowed in
     * IR, LR, HR and AR for Boolean tags, with bits 0 to 15. Word addresses use the two-letter
     * area for 2-byte types (DM 100) and the three-letter D form for 4-byte types (DMD 100), with
     * widths from GetLength(Type, false). Any other width, including Boolean without a dot, gives
     * "".
     */
    private static String OmronAddressCorrection(String Value, String Type) {
        try {
            String AdrFirst = Value.toUpperCase();
            String Str[];
            String VarAdr;
            if (AdrFirst.length() < 3) {
                return "";
            }
            
            // IRD, LRD, HRD, ARD and DMD start with these same prefixes, so double-word forms
            // enter this branch too.
            if (AdrFirst.startsWith("IR") || AdrFirst.startsWith("LR") || AdrFirst.startsWith("HR") ||
                    AdrFirst.startsWith("AR") || AdrFirst.startsWith("DM")) {
                if (AdrFirst.contains(".")) {
                    // DM has no bit addresses.
                    if (AdrFirst.startsWith("DM")) {
                        return "";
                    }
                    if (!Type.equals("Boolean")) {
                        return "";
                    }

                    Str = AdrFirst.split("\\.", -1);
                    if (Str.length != 2) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint8", Str[1])) {
                        return "";
                    }
                    if (Integer.valueOf(Str[1]) > 15) {
                        return "";
                    }
                    if (Str[1].startsWith("0") && Str[1].length() > 1) {
                        return "";
                    }

                    if (Str[0].substring(2, 3).equals(" ")) {
                        VarAdr = Str[0].substring(3, Str[0].length());
                    } else {
                        VarAdr = Str[0].substring(2, Str[0].length());
                    }
                    if (VarAdr.equals("")) {
                        return "";
                    }
                    if (!Helper.CheckRange("Uint16", VarAdr)) {
                        return "";
                    }
                    if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                        return "";
                    }

                    // Upper bounds per area: IR below 2556, LR below 64, HR below 100 and AR below
                    // 512. For words, DM is below 10000.
                    if (AdrFirst.startsWith("IR")) {
                        if (Integer.valueOf(VarAdr) < 2556) {
                            return "IR " + VarAdr + "." + Str[1];
                        } else {
                            return "";
                        }
                    } else if (AdrFirst.startsWith("LR")) {
                        if (Integer.valueOf(VarAdr) < 64) {
                            return "LR " + VarAdr + "." + Str[1];
                        } else {
                            return "";
                        }
                    } else if (AdrFirst.startsWith("HR")) {
                        if (Integer.valueOf(VarAdr) < 100) {
                            return "HR " + VarAdr + "." + Str[1];
                        } else {
                            return "";
                        }
                    } else if (AdrFirst.startsWith("AR")) {
                        if (Integer.valueOf(VarAdr) < 512) {
                            return "AR " + VarAdr + "." + Str[1];
                        } else {
                            return "";
                        }
                    } else {
                        return "";
                    }
                } else {
                    if (GetLength(Type, false) == 2) {
                        if (AdrFirst.substring(2, 3).equals(" ")) {
                            VarAdr = AdrFirst.substring(3, AdrFirst.length());
                        } else {
                            VarAdr = AdrFirst.substring(2, AdrFirst.length());
                        }
                        if (VarAdr.equals("")) {
                            return "";
                        }
                        if (!Helper.CheckRange("Uint16", VarAdr)) {
                            return "";
                        }
                        if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                            return "";
                        }

                        if (AdrFirst.startsWith("IR")) {
                            if (Integer.valueOf(VarAdr) < 2556) {
                                return "IR " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("LR")) {
                            if (Integer.valueOf(VarAdr) < 64) {
                                return "LR " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("HR")) {
                            if (Integer.valueOf(VarAdr) < 100) {
                                return "HR " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("AR")) {
                            if (Integer.valueOf(VarAdr) < 512) {
                                return "AR " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("DM")) {
                            if (Integer.valueOf(VarAdr) < 10000) {
                                return "DM " + VarAdr;
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    } else if (GetLength(Type, false) == 4) {
                        if (AdrFirst.substring(3, 4).equals(" ")) {
                            VarAdr = AdrFirst.substring(4, AdrFirst.length());
                        } else {
                            VarAdr = AdrFirst.substring(3, AdrFirst.length());
                        }
                        if (VarAdr.equals("")) {
                            return "";
                        }
                        if (!Helper.CheckRange("Uint16", VarAdr)) {
                            return "";
                        }
                        if (VarAdr.startsWith("0") && VarAdr.length() > 1) {
                            return "";
                        }

                        // Each double-word limit is one below the word limit, so the second word
                        // stays inside the area: DMD 9998 uses DM 9998 and DM 9999.
                        if (AdrFirst.startsWith("IRD")) {
                            if (Integer.valueOf(VarAdr) < 2555) {
                                return "IRD " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("LRD")) {
                            if (Integer.valueOf(VarAdr) < 63) {
                                return "LRD " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("HRD")) {
                            if (Integer.valueOf(VarAdr) < 99) {
                                return "HRD " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("ARD")) {
                            if (Integer.valueOf(VarAdr) < 511) {
                                return "ARD " + VarAdr;
                            } else {
                                return "";
                            }
                        } else if (AdrFirst.startsWith("DMD")) {
                            if (Integer.valueOf(VarAdr) < 9999) {
                                return "DMD " + VarAdr;
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Builds the default settings string for a network whose localized category name is Type, one
     * of Languages.MainTree1[10] to [16]. The network fields come first, separated by char 1. Then
     * come char 0 and one station record that starts with Languages.Communication[24] and ends
     * with a trailing char 1; the name has " 1" added for every category except [14] and [16]. An
     * unknown type gives "".
     */
    public static String GetDefaultNetwork(String Type) {
        Main.NotSaved = true;
        
        String chr0 = String.valueOf((char)0);
        String chr1 = String.valueOf((char)1);
        
        if (Type.equals(Languages.MainTree1[10])) {
            return "ttyS1" + chr1 + "115200" + chr1 + "None" + chr1 + "1" + chr1 + "50" + chr1 + "250" + chr1 + "8" + chr0 + Languages.Communication[24] + " 1" + chr1 + "0" + chr1 + "3" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[11])) {
            return "192.168.0.10" + chr1 + "502" + chr1 + "50" + chr1 + "250" + chr1 + "false" + chr0 + Languages.Communication[24] + " 1" + chr1 + "0" + chr1 + "3" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[12])) {
            return "ttyS1" + chr1 + "115200" + chr1 + "None" + chr1 + "1" + chr1 + "25" + chr1 + "1000" + chr1 + "8" + chr0 + Languages.Communication[24] + " 1" + chr1 + "0" + chr1 + "3" + chr1 + "true" + chr1 + "true" + chr1 + "1920" + chr1 + "120" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[13])) {
            return "192.168.0.10" + chr1 + "502" + chr1 + "25" + chr1 + "500" + chr1 + "false" + chr0 + Languages.Communication[24] + " 1" + chr1 + "0" + chr1 + "3" + chr1 + "true" + chr1 + "true" + chr1 + "1920" + chr1 + "120" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[14])) {
            return "192.168.0.10" + chr1 + "102" + chr1 + "1" + chr1 + "25" + chr1 + "500" + chr0 + Languages.Communication[24] + chr1 + "3" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[15])) {
            return "ttyS1" + chr1 + "9600" + chr1 + "Even" + chr1 + "2" + chr1 + "50" + chr1 + "1000" + chr1 + "7" + chr0 + Languages.Communication[24] + " 1" + chr1 + "0" + chr1 + "3" + chr1 + "";
        } else if (Type.equals(Languages.MainTree1[16])) {
            return "192.168.0.10" + chr1 + "9600" + chr1 + "0" + chr1 + "1" + chr1 + "0" + chr1 + "0" + chr1 + "2" + chr1 + "0" + chr1 + "50" + chr1 + "500" + chr0 + Languages.Communication[24] + chr1 + "3" + chr1 + "";
        } else {
            return "";
        }
    }
    
    /**
     * Returns a station record to append to a network's settings: char 0, the name, then
     * protocol-specific fields each preceded by char 1, and a trailing char 1. DeleteStation finds
     * a station's record by its name followed by char 1, which matches this layout.
     */
    public static String GetDefaultStation(String Type, String Name) {
        Main.NotSaved = true;
        
        String chr0 = String.valueOf((char)0);
        String chr1 = String.valueOf((char)1);
        
        switch (Type) {
            case "FulmaticRs485":
            case "FulmaticEthernet":
            case "Hostlink":
                return chr0 + Name + chr1 + "1" + chr1 + "3" + chr1 + "";
            case "ModbusRs485":
            case "ModbusEthernet":
                return chr0 + Name + chr1 + "1" + chr1 + "3" + chr1 + "true" + chr1 + "true" + chr1 + "1920" + chr1 + "120" + chr1 + "";
            case "Profinet":
            case "FinsEthernet":
                return chr0 + Name + chr1 + "";
            default:
                return "";
        }
    }
    
    /**
     * Copies a network, Value[0] being its name and Value[1] its settings, together with its tags.
     * The text is Type, char 5, the name, char 5, the settings, then one char 5 record per tag
     * with each of its eight fields followed by char 6.
     */
    public static void CopyNetwork(String[] Value, String Type) {
        Main.NotSaved = true;
        
        String chr5 = String.valueOf((char) 5);
        String chr6 = String.valueOf((char) 6);
        
        String CopyStr = Type + chr5 + Value[0] + chr5 + Value[1];
        String RowStr;
        
        // Scanning starts after the system tags. The first tag whose network field (index 3)
        // begins with the name and a slash starts a run, which ends at the first tag outside the
        // network, so only one contiguous block is copied.
        for (int j = Main.SystemTagList.size(); j < Main.TagList.size(); j++) {
            String[] TagStr = (String[]) Main.TagList.get(j);
            
            if (TagStr[3].startsWith(Value[0] + "/")) {
                for (int i = j; i < Main.TagList.size(); i++) {
                    TagStr = (String[]) Main.TagList.get(i);
                    if (!TagStr[3].startsWith(Value[0] + "/")) {
                        break;
                    }
                    
                    RowStr = "";
                    for (String TagStr1 : TagStr) {
                        RowStr += TagStr1 + chr6;
                    }
                    CopyStr += chr5 + RowStr;
                }
                break;
            }
        }
        
        // Char 0 separators in the settings are changed to char 10 before the text goes to the
        // clipboard, and PasteNetwork changes char 10 back to char 0.
        String chr0 = String.valueOf((char) 0);
        String chr10 = String.valueOf((char) 10);
        CopyStr = CopyStr.replaceAll(chr0, chr10);
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection(CopyStr);
        clipboard.setContents(stringSelection, null);
    }
    
    /**
     * Pastes a network copied by CopyNetwork into category Type. It adds the tags under a new
     * network name, then creates the tree node and the CommNetworkList entry with the copied
     * settings.
     */
    public static void PasteNetwork(JTree jTree1, String Type) {
        Main.NotSaved = true;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        final DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String NetworkInfo = "";
                // The localized category is mapped to the type word the copied text must start
                // with. Text from another category does not match and is ignored.
                if (Type.equals(Languages.MainTree1[10])) {
                    NetworkInfo = "FulmaticRs485Network";
                } else if (Type.equals(Languages.MainTree1[11])) {
                    NetworkInfo = "FulmaticEthernetNetwork";
                } else if (Type.equals(Languages.MainTree1[12])) {
                    NetworkInfo = "ModbusRs485Network";
                } else if (Type.equals(Languages.MainTree1[13])) {
                    NetworkInfo = "ModbusEthernetNetwork";
                } else if (Type.equals(Languages.MainTree1[14])) {
                    NetworkInfo = "ProfinetNetwork";
                } else if (Type.equals(Languages.MainTree1[15])) {
                    NetworkInfo = "HostlinkNetwork";
                } else if(Type.equals(Languages.MainTree1[16])){
                    NetworkInfo = "FinsEthernetNetwork";
                }
                
                String chr5 = String.valueOf((char) 5);
                String CopyString = (String) clipboard.getData(flavor);
                String chr0 = String.valueOf((char) 0);
                String chr10 = String.valueOf((char) 10);
                CopyString = CopyString.replaceAll(chr10, chr0);
                
                if (CopyString.startsWith(NetworkInfo + chr5)) {
                    String[] listOfObject = CopyString.split(chr5, -1);
                    // The tags are labelled with this name, and CreateNewNetwork calls
                    // GetNewNetworkName again. The two names agree only if the name list it reads
                    // is unchanged between the calls.
                    String NewNetworkName = GetNewNetworkName();
                    
                    String chr6 = String.valueOf((char) 6);
                    String[] listOfProperty;
                    
                    String[] NetName = NewNetworkName.split("/", -1);
                    int TagListIndex = Helper.GetNewTagIndex(NetName[0]);
                    
                    // Pieces 0 to 2 are the type word, the old name and the settings; tags start
                    // at piece 3. Their fields are already in TagList order, so they are copied
                    // without shifting.
                    for (int j = 3; j < listOfObject.length; j++) {
                        listOfProperty = listOfObject[j].split(chr6, -1);
                        // Renaming on a clash uses a list that already holds the tags pasted
                        // before, so duplicates inside the clipboard are renamed too.
                        if (Helper.TagListIndexOf(listOfProperty[1]) != -1) {
                            listOfProperty[1] = Helper.GetNewTagName();
                        }
                        // Only the station part after the slash is kept: Network 1/S2 pasted as
                        // Network 4 becomes Network 4/S2.
                        String[] StationName = listOfProperty[3].split("/", -1);
                        listOfProperty[3] = NewNetworkName + "/" + StationName[1];
                        
                        String[] TagStr = {listOfProperty[0], listOfProperty[1],
                            listOfProperty[2], listOfProperty[3],
                            listOfProperty[4], listOfProperty[5],
                            listOfProperty[6], listOfProperty[7]};
                        Main.TagList.add(TagListIndex++, TagStr);
                    }
                    Main.MainForm.UpdateTagList(false);
                    
                    // A level-3 node is passed as it is, and any other node passes its last child.
                    // Either way, CreateNewNetwork inserts under the parent of the node it
                    // receives.
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
                    if (Node != null) {
                        if (Node.getLevel() == 3) {
                            CreateNewNetwork(jTree1, Node, listOfObject[2]);
                        } else {
                            CreateNewNetwork(jTree1, (DefaultMutableTreeNode) Node.getChildAt(Node.getChildCount() - 1),
                                    listOfObject[2]);
                        }
                    }
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
    }
    
    /**
     * Adds a network node named by GetNewNetworkName under Node1's parent and records the name and
     * settings in Main.CommNetworkList. Empty NetworkInfo means default settings for the parent's
     * category name.
     */
    public static void CreateNewNetwork(JTree jTree1, DefaultMutableTreeNode Node1, String NetworkInfo) {
        Main.NotSaved = true;
        
        // model.reload() collapses the tree, so the expanded paths are saved here and restored
        // after it.
        List<TreePath> Expand = Helper.GetExpand(jTree1);
        jTree1.expandPath(jTree1.getSelectionPath());
        
        DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) Node1.getParent();
        
        String NetworkName = GetNewNetworkName();
        TreeCellRender.Node newNode = new TreeCellRender.Node(NetworkName, "/DraleRa/Images/FullScreenHS.png", "");
        DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(newNode);
        // Inserting at count - 1 keeps the parent's last child in last place.
        ParentNode.insert(TmpNode, ParentNode.getChildCount() - 1);
        
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        model.reload();
        Helper.SetExpand(jTree1, Expand);
        
        String[] NetworkStr = new String[2];
        NetworkStr[0] = NetworkName;
        TreeCellRender.Node NodeInfo = (TreeCellRender.Node) ParentNode.getUserObject();
        if (NetworkInfo.equals("")) {
            NetworkStr[1] = GetDefaultNetwork(NodeInfo.getName());
        } else {
            NetworkStr[1] = NetworkInfo;
        }
        Main.CommNetworkList.add(NetworkStr);
        jTree1.setSelectionPath(new TreePath(model.getPathToRoot(TmpNode)));
    }
    
    /**
     * Returns Network N for the smallest N from 1 that matches no name in
     * MainForm.GetNetworkNameList(). Each match raises N and restarts the scan: with Network 1 and
     * Network 3 taken, N goes from 1 to 2 and the result is Network 2.
     */
    private static String GetNewNetworkName() {
        int NetworkNo;
        int i;
        ArrayList NameList = Main.MainForm.GetNetworkNameList();
        String NetworkName = "";
        NetworkNo = 1;
        while ("".equals(NetworkName)) {
            for (i = 0; i < NameList.size(); i++) {
                if (((String)NameList.get(i)).equals("Network " + NetworkNo)) {
                    NetworkNo++;
                    break;
                }
            }
            if (i == NameList.size()) {
                NetworkName = "Network " + NetworkNo;
            }
        }
        
        return NetworkName;
    }
    
    /**
     * Copies a station's settings and table rows as Type, char 5, StationValue, then one char 5
     * record per row with every cell followed by char 6. The table's last row is left out.
     */
    public static void CopyStation(JTable Table, String Type, String StationValue) {
        Main.NotSaved = true;
        
        String chr5 = String.valueOf((char) 5);
        String chr6 = String.valueOf((char) 6);
        
        String CopyStr = Type + chr5 + StationValue;
        String RowStr;
        
        for (int row = 0; row < Table.getRowCount() - 1; row++) {
            RowStr = "";
            for (int column = 0; column < Table.getColumnCount(); column++) {
                RowStr += Table.getValueAt(row, column) + chr6;
            }
            CopyStr += chr5 + RowStr;
        }
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection(CopyStr);
        clipboard.setContents(stringSelection, null);
    }
    
    /**
     * Adds a station copied by CopyStation to the network Value. It appends the station's settings
     * under a new name to Value[1] in place, inserts its tags into Main.TagList, rebuilds the tree
     * from Value and selects the new station. Only text whose type word equals Type is accepted.
     */
    public static void PasteStation(JTree jTree1, String[] Value, String Type) {
        Main.NotSaved = true;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        final DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String chr5 = String.valueOf((char) 5);
                if (CopyString.startsWith(Type + chr5)) {
                    String[] listOfObject = CopyString.split(chr5, -1);
                    
                    String chr6 = String.valueOf((char) 6);
                    String[] listOfProperty;
                    String[] StationValue;
                    String[] TagStr;
                    
                    String chr0 = String.valueOf((char) 0);
                    String chr1 = String.valueOf((char) 1);
                    // The new name is Languages.Communication[24], a space and the first number
                    // not already used as a root child's name.
                    String Name = GetNewStationName(jTree1, Languages.Communication[24] + " ");
                    StationValue = listOfObject[1].split(chr1, -1);
                    
                    // Field 0 of the copied settings was the old name. It is replaced with the new
                    // name, and the other fields follow, each after char 1.
                    Value[1] += chr0 + Name;
                    for (int j = 1; j < StationValue.length; j++) {
                        Value[1] += chr1 + StationValue[j];
                    }
                    
                    int TagListIndex = Helper.GetNewTagIndex(Value[0]);
                    // Tag rows start at piece 2 and are in table layout, so fields 1 to 8 become
                    // the eight TagList fields. Field 4 is set to the network and the new station
                    // name.
                    for (int j = 2; j < listOfObject.length; j++) {
                        listOfProperty = listOfObject[j].split(chr6, -1);
                        if (Helper.TagListIndexOf(listOfProperty[2]) != -1) {
                            listOfProperty[2] = Helper.GetNewTagName();
                        }
                        listOfProperty[4] = Value[0] + "/" + Name;
                        
                        TagStr = new String[]{listOfProperty[1], listOfProperty[2],
                            listOfProperty[3], listOfProperty[4],
                            listOfProperty[5], listOfProperty[6],
                            listOfProperty[7], listOfProperty[8]};
                        Main.TagList.add(TagListIndex++, TagStr);
                    }
                    
                    TreeCellRender.CreateNetwork(jTree1, Value, Type);
                    DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
                    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                    // After TreeCellRender.CreateNetwork rebuilds the tree, the new station is
                    // taken to be the root's second-to-last child.
                    DefaultMutableTreeNode NewNode = (DefaultMutableTreeNode) root.getChildAt(root.getChildCount() - 2);
                    jTree1.setSelectionPath(new TreePath(NewNode.getPath()));
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
        Main.MainForm.UpdateTagList(false);
    }
    
    /**
     * Deletes the selected station after confirmation. It drops the station's record from
     * Value[1], stores Value at Index in Main.CommNetworkList, removes the station's tags from
     * Main.TagList and removes its node. Nothing changes when nothing is selected, the root is
     * selected, the node is named Languages.General[4] or the root has fewer than three children.
     */
    public static void DeleteStation(JTree jTree1, String[] Value, int Index) {
        Main.NotSaved = true;
        
        DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (SelectedNode == null) {
            return;
        }
        if (SelectedNode.getLevel() < 1) {
            return;
        }
        TreeCellRender.Node SelectedNodeInfo = (TreeCellRender.Node) SelectedNode.getUserObject();
        String StationName = SelectedNodeInfo.getName();
        
        DefaultTreeModel JTreeModel = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) JTreeModel.getRoot();
        if (root.getChildCount() < 3) {
            return;
        }
        if (SelectedNodeInfo.getName().equals(Languages.General[4])) {
            return;
        }
        if (Main.MainForm.DeleteConfirme(StationName)) {
            String chr0 = String.valueOf((char) 0);
            String chr1 = String.valueOf((char) 1);
            String[] ArrOfProperty = Value[1].split(chr0, -1);
            String NewValue = "";
            // The settings are split on char 0, and the part that starts with the station name
            // plus char 1 is dropped. The remaining parts are joined again with char 0, with no
            // leading separator.
            for (String ArrOfProperty1 : ArrOfProperty) {
                if (!ArrOfProperty1.startsWith(StationName + chr1)) {
                    if (NewValue.equals("")) {
                        NewValue += ArrOfProperty1;
                    } else {
                        NewValue += chr0 + ArrOfProperty1;
                    }
                }
            }
            Value[1] = NewValue;
            Main.CommNetworkList.set(Index, Value);
            
            String[] TagStr;
            int Count;
            String NetworkName = Value[0] + "/" + StationName;
            // A station's tags form one block. From its first tag after the system tags, entries
            // are removed at the same index j while they match, because each removal shifts the
            // next tag into j. Count, the list size before removal, caps the number of passes.
            for (int j = Main.SystemTagList.size(); j < Main.TagList.size(); j++) {
                TagStr = (String[]) Main.TagList.get(j);
                if (TagStr[3].equals(NetworkName)) {
                    Count = Main.TagList.size();
                    for (int i = j; i < Count; i++) {
                        TagStr = (String[]) Main.TagList.get(j);
                        if (!TagStr[3].equals(NetworkName)) {
                            break;
                        }
                        Main.TagList.remove(j);
                    }
                    Main.MainForm.UpdateTagList(false);
                    break;
                }
            }
            
            // The node removed is the one still selected. After the reload, the selection moves to
            // the root.
            root.remove((DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent());
            JTreeModel.reload();
            jTree1.setSelectionPath(new TreePath(root.getPath()));
        }
    }
    
    /**
     * Returns Keyword plus the smallest number from 1 that no root child uses as its name. Each
     * match raises the number and restarts the scan: with Keyword+1 and Keyword+2 taken, the
     * result is Keyword+3.
     */
    public static String GetNewStationName(JTree Tmp, String Keyword) {
        String TagName = "";
        int NodeNo = 1;
        
        DefaultTreeModel model = (DefaultTreeModel) Tmp.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        
        while ("".equals(TagName)) {
            int i;
            DefaultMutableTreeNode ChlNode;
            TreeCellRender.Node ChlNodeInfo;
            for (i = 0; i < root.getChildCount(); i++) {
                ChlNode = (DefaultMutableTreeNode) root.getChildAt(i);
                ChlNodeInfo = (TreeCellRender.Node) ChlNode.getUserObject();
                if (ChlNodeInfo.getName().equals(Keyword + NodeNo)) {
                    NodeNo++;
                    break;
                }
            }
            if (i == root.getChildCount()) {
                TagName = Keyword + NodeNo;
            }
        }
        return TagName;
    }
}
