/*
 * Shows the project's tags as an editable nine-column table beside a cross-reference list of where
 * the selected tag is used. The constructor fills the table from Main.TagList, either all tags
 * plus a trailing add-row marker or only the non-system tags on the given networks. SelectText
 * opens a cell editor and records its row, column and old text. UpdatePropertyData later checks
 * the typed text and writes it back through Helper.UpdateTagList, or restores the old text.
 * Dialog-edited columns and the add-row marker go through TableAction. Every accepted change sets
 * Main.NotSaved and calls Main.MainForm.UpdateTagList(false).
 */
package DraleRa.Communication;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.SearchDialog;

import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Panel with the tag table on the left and the cross-reference table on the right of a split pane.
 * Table columns follow the TagList entry order, shifted one place right by the row-number column
 * 0.
 */
public class MainTagList extends javax.swing.JPanel {

    /**
     * Tag table; its column 0 holds a row number or the add-row marker, and columns 1 to 8 mirror
     * the eight fields of a TagList entry.
     */
    public JTable Table;
    /**
     * Names of the networks to list. Null means the full tag list, which is the only mode with an
     * add-row marker and with paste enabled.
     */
    public String[] ListOfNetwork;
    /**
     * One-column table listing the places that refer to the tag in the selected row;
     * GetCrossReferance rebuilds it.
     */
    JTable CrossTable;

    /**
     * Sets up the table and its listeners, fills the rows, then builds the split pane and layout.
     * The listeners call into the table, so they are added before any row is filled.
     */
    public MainTagList(String[] ListOfNetwork) {
        this.ListOfNetwork = ListOfNetwork;
        // Editability depends on other cells of the same row, so it is decided per cell here
        // rather than per column. Columns 0, 3, 4 and 5 never open a text editor; 3 and 5 are
        // changed through dialogs in TableAction.
        Table = new javax.swing.JTable(0, 9) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // The add-row marker row and rows whose network cell holds
                // Languages.Communication[12] are read-only in every column.
                if (Table.getValueAt(row, 0).equals(Languages.General[4])) {
                    return false;
                }
                if (Table.getValueAt(row, 4).equals(Languages.Communication[12])) {
                    return false;
                }
                // Column 8 stays locked when the type cell equals Languages.DesignerProperty[73]
                // or "DateTime".
                if (column == 8) {
                    return ((!Table.getValueAt(row, 3).equals(Languages.DesignerProperty[73])) && (!Table.getValueAt(row, 3).equals("DateTime")));
                } else if (column == 1) {
                    if (Table.getValueAt(row, 4).equals(Languages.Communication[13])) {
                        return ((Table.getValueAt(row, 3).equals("Boolean")) || (Table.getValueAt(row, 3).equals("Float")));
                    } else {
                        return true;
                    }
                } else if (column == 2) {
                    return true;
                } else if (column == 6) {
                    // Initial value only applies to local tags, while length is editable only for
                    // String tags on a real network.
                    return (Table.getValueAt(row, 4).equals(Languages.Communication[13]));
                } else if ((column == 7) && (!Table.getValueAt(row, 4).equals(Languages.Communication[13]))) {
                    return (Table.getValueAt(row, 3).equals("String"));
                }
                return false;
            }
        };
        // Column indexes are hard-coded throughout this class, so the user must not be able to
        // reorder columns.
        Table.getTableHeader().setReorderingAllowed(false);
        Table.setRowSelectionAllowed(true);
        Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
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
        Table.addFocusListener(new java.awt.event.FocusListener() {
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
            }

            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                // Records this table as the last focused component in the shared Main state.
                Main.LastFocusComponent = "MainTagList";
            }
        });

        TableColumnModel tcm;
        JTableHeader th;
        th = Table.getTableHeader();
        tcm = th.getColumnModel();
        // Header texts come from the language tables; the column order set here is the one every
        // index in this class relies on.
        tcm.getColumn(0).setHeaderValue(Languages.Communication[14]);
        tcm.getColumn(1).setHeaderValue(Languages.Communication[15]);
        tcm.getColumn(2).setHeaderValue(Languages.Communication[16]);
        tcm.getColumn(3).setHeaderValue(Languages.Communication[17]);
        tcm.getColumn(4).setHeaderValue(Languages.Communication[18]);
        tcm.getColumn(5).setHeaderValue(Languages.Communication[19]);
        tcm.getColumn(6).setHeaderValue(Languages.Communication[20]);
        tcm.getColumn(7).setHeaderValue(Languages.Communication[21]);
        tcm.getColumn(8).setHeaderValue(Languages.Communication[22]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        // Commits a text edit when the editor stops, but only for the columns that SelectText
        // opens. The text is validated against LastRow and LastColumn, not the current selection.
        Table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingCanceled(ChangeEvent e) {
            }

            @Override
            public void editingStopped(ChangeEvent e) {
                if ((Table.getSelectedColumn() == 1) || (Table.getSelectedColumn() == 2) || (Table.getSelectedColumn() == 6) || (Table.getSelectedColumn() == 7) || (Table.getSelectedColumn() == 8)) {
                    UpdatePropertyData();
                }
            }
        });
        // A row change opens the editor at once for the text columns and refreshes the
        // cross-reference list.
        Table.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if ((Table.getSelectedColumn() == 1) || (Table.getSelectedColumn() == 2) || (Table.getSelectedColumn() == 6) || (Table.getSelectedColumn() == 7) || (Table.getSelectedColumn() == 8)) {
                SelectText();
            }
            GetCrossReferance();
        });
        // The column selection model fires on its own when the user moves sideways within one row,
        // so it needs its own listener to open the editor; the cross-reference list only depends
        // on the row and is not refreshed here.
        tcm.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if ((Table.getSelectedColumn() == 1) || (Table.getSelectedColumn() == 2) || (Table.getSelectedColumn() == 6) || (Table.getSelectedColumn() == 7) || (Table.getSelectedColumn() == 8)) {
                SelectText();
            }
        });

        // ------------Fill Data
        if (ListOfNetwork == null) {
            // Full list: every tag, system tags included, numbered from 1 in TagList order, so
            // table row j matches TagList entry j.
            for (int j = 0; j < Main.TagList.size(); j++) {
                String str[] = Main.TagList.get(j);
                model.addRow(new Object[]{j + 1, str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7]});
            }
            // The marker row must stay last; TableAction inserts new tags just above it and copies
            // defaults from the row before it.
            model.addRow(new Object[]{Languages.General[4], "", "", "", "", "", "", "", ""});
        } else {
            // Rows here are numbered by match count, so a table row no longer lines up with its
            // TagList index.
            int Cnt = 0;
            // System tags are skipped, only tags of the given networks are listed
            for (int j = Main.SystemTagList.size(); j < Main.TagList.size(); j++) {
                String[] str = Main.TagList.get(j);
                for (String ListOfNetwork1 : ListOfNetwork) {
                    // The slash keeps prefixes apart: for network "Net1", a tag on "Net1/Slave1"
                    // matches but one on "Net10/Slave1" does not. The break stops a tag from being
                    // added twice when several networks match.
                    if (str[3].startsWith(ListOfNetwork1 + "/")) {
                        Cnt++;
                        model.addRow(new Object[]{Cnt, str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7]});
                        break;
                    }
                }
            }
        }

        JSplitPane jsplitpane1 = new JSplitPane();
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);
        jsplitpane1.setLeftComponent(jScrollPane1);
        CrossTable = new JTable(0, 1);
        th = CrossTable.getTableHeader();
        tcm = th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.Communication[51]);
        JScrollPane jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(CrossTable);
        jsplitpane1.setRightComponent(jScrollPane2);
        jsplitpane1.setDividerSize(6);
        // The proportional divider only takes effect once the pane has a size, so it is queued
        // behind the current event; 0.85 gives the tag table 85% of the width.
        SwingUtilities.invokeLater(() -> {
            jsplitpane1.setDividerLocation(0.85D);
        });

        //-------------Panel Layout
        GroupLayout layout = new GroupLayout(this);
        // Both groups hold just the split pane, so it fills the whole panel in either direction.
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jsplitpane1));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jsplitpane1));
    }
    //=================================Cross Referance
    int LastCrossreferanceRow = -1;

    /**
     * Rebuilds CrossTable for the selected row's tag name by scanning networks, tags, alarms,
     * schedules, categories and screen objects. Each matching field adds its own line, so one
     * alarm that uses the tag in two fields appears twice. Returns early when the row has not
     * changed since the last rebuild, so repeated selection events for one row cost nothing.
     */
    private void GetCrossReferance() {
        if (LastCrossreferanceRow == Table.getSelectedRow()) {
            return;
        }
        LastCrossreferanceRow = Table.getSelectedRow();
        DefaultTableModel model = (DefaultTableModel) CrossTable.getModel();
        // Rows are removed from the end so the remaining indexes stay valid while deleting.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // With no selection the list is left empty, and the remembered row of -1 keeps the next
        // deselection from clearing it again.
        if (Table.getSelectedRow() == -1) {
            return;
        }
        String TagName = (String) Table.getValueAt(Table.getSelectedRow(), 2);
        if (TagName.equals("")) {
            return;
        }
        // Character 0 separates properties and character 1 separates a property's name from its
        // value in network and screen-object strings.
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        for (int j = 0; j < Main.CommNetworkList.size(); j++) {
            String[] NetworkStr = Main.CommNetworkList.get(j);
            // A quick whole-string check skips networks that never mention the tag. Matching ones
            // are then split into properties, skipping index 0, and each property whose value
            // starts with the name after a character 1 is listed as "network property".
            if (NetworkStr[1].contains(chr1 + TagName)) {
                String ArrOfProperty[] = NetworkStr[1].split(chr0, -1);
                for (int i = 1; i < ArrOfProperty.length; i++) {
                    if (ArrOfProperty[i].contains(chr1 + TagName)) {
                        String ArrOfValue[] = ArrOfProperty[i].split(chr1, -1);
                        model.addRow(new Object[]{NetworkStr[0] + " " + ArrOfValue[0]});
                    }
                }
            }
        }

        // Derived tags count as references: for tag "Motor", entries named "Motor.Speed" or
        // "Motor/Run" are listed by their full names.
        for (int j = 0; j < Main.TagList.size(); j++) {
            String str[] = Main.TagList.get(j);
            if (str[0].startsWith(TagName + ".")) {
                model.addRow(new Object[]{str[0]});
            }
            if (str[0].startsWith(TagName + "/")) {
                model.addRow(new Object[]{str[0]});
            }
        }
        // Alarm fields 0, 3, 14 and 15 must equal the name, while 7 and 8 only need to contain it
        // as a substring. Hits are shown with a 1-based alarm number.
        for (int j = 0; j < Main.AlarmList.size(); j++) {
            String str[] = Main.AlarmList.get(j);
            if (str[0].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
            if (str[3].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
            if (str[14].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
            if (str[15].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
            if (str[7].contains(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
            if (str[8].contains(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[2] + " " + (j + 1)});
            }
        }
        // Schedules follow the same pattern: fields 0, 3, 4 and 7 must match exactly and field 9
        // by substring.
        for (int j = 0; j < Main.ScheduleList.size(); j++) {
            String str[] = Main.ScheduleList.get(j);
            if (str[0].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[4] + " " + (j + 1)});
            }
            if (str[3].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[4] + " " + (j + 1)});
            }
            if (str[4].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[4] + " " + (j + 1)});
            }
            if (str[7].equals(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[4] + " " + (j + 1)});
            }
            if (str[9].contains(TagName)) {
                model.addRow(new Object[]{Languages.MainTree1[4] + " " + (j + 1)});
            }
        }
        for (int j = 0; j < Main.CategoryList.size(); j++) {
            String[] str = Main.CategoryList.get(j);
            // Category field 1 is searched for the name followed by a character 1 separator, so
            // "Motor" matches "Motor"+chr1 but not "Motor2"+chr1.
            if (str[1].contains(TagName + chr1)) {
                model.addRow(new Object[]{Languages.Recipe[0] + " " + (j + 1)});
            }
        }
        for (int j = 0; j < Main.ScreenObjects.size(); j++) {
            String[] str = Main.ScreenObjects.get(j);
            if (str[1].contains(TagName)) {
                // The shown label is the screen name plus the part of field 1 before the first
                // character 0.
                String NameOfObject[] = str[1].split(chr0, -1);
                model.addRow(new Object[]{str[0] + " " + NameOfObject[0]});
            }
        }
        CrossTable.revalidate();
    }

    //==================Table Actions
    String[] TableToString(int row) {
        // Copies columns 1 to 8 of a row into an eight-element array in TagList field order,
        // leaving out the row number. Each cell must hold a String or the cast fails.
        String[] str
                = {(String) Table.getValueAt(row, 1),
                    (String) Table.getValueAt(row, 2),
                    (String) Table.getValueAt(row, 3),
                    (String) Table.getValueAt(row, 4),
                    (String) Table.getValueAt(row, 5),
                    (String) Table.getValueAt(row, 6),
                    (String) Table.getValueAt(row, 7),
                    (String) Table.getValueAt(row, 8)
                };
        return str;
    }

    /**
     * Stopping an active edit fires the editingStopped listener, so the pending text goes through
     * UpdatePropertyData before anyone reads the table.
     */
    public void Validate() {
        if (Table.isEditing()) {
            Table.getCellEditor().stopCellEditing();
        }
    }
    /**
     * Text field of the cell editor currently tracked by SelectText; UpdatePropertyData reads the
     * typed value from it.
     */
    JTextField jf;

    /**
     * Validates the text in jf for the cell saved in LastRow and LastColumn and writes it to that
     * cell and to the tag list. Any failed check puts OldValue back into the cell. On success
     * OldValue takes the new text, so a second trigger from the editor and from focus loss sees no
     * change and returns.
     */
    private void UpdatePropertyData() {
        if (jf.getText().equals(OldValue)) {
            return;
        }
        // The project is marked unsaved before validation, so a rejected edit still sets the flag.
        Main.NotSaved = true;
        switch (LastColumn) {
            case 1:
                if (Table.getValueAt(LastRow, 4).equals(Languages.Communication[13]))
                {
                    // A local Boolean address must be "tag.bit". For "Valve.3" the split gives
                    // ["Valve", "3"]; "3" must pass the Uint8 range check, must not have a leading
                    // zero ("03" is rejected), and the bit must be accepted by CheckBitInTag for
                    // tag "Valve". An empty text clears the alias.
                    if (Table.getValueAt(LastRow, 3).equals("Boolean")) {
                        if (!jf.getText().equals("")) {
                            String BitNo[] = jf.getText().split("\\.", -1);
                            if (BitNo.length != 2) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (!Helper.CheckRange("Uint8", BitNo[1])) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (BitNo[1].startsWith("0") && BitNo[1].length() > 1) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (!CommHelper.CheckBitInTag(BitNo[0], BitNo[1])) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                        }
                    } else {
                        if (!jf.getText().equals("")) {
                            // A local Float address must be "tag/divisor". For "Level/10", "10"
                            // must be a valid Float, "Level" must pass CheckScaleTag, and a
                            // divisor of 0 is rejected. Text with no slash or with two slashes
                            // splits into the wrong number of parts and is rejected.
                            String ScaleStr[] = jf.getText().split("/", -1);
                            if (ScaleStr.length != 2) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (!Helper.CheckRange("Float", ScaleStr[1])) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (!CommHelper.CheckScaleTag(ScaleStr[0])) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                            if (Double.valueOf(ScaleStr[1]) == 0) {
                                Table.setValueAt(OldValue, LastRow, LastColumn);
                                return;
                            }
                        }
                    }
                } else {
                    // The part of the network cell before the first slash names the network. Its
                    // communication type picks the address normaliser, and an unknown type keeps
                    // the text as typed.
                    String NetworkName[] = ((String) Table.getValueAt(LastRow, 4)).split("/", -1);
                    switch (Main.MainForm.GetCommunicationType(NetworkName[0])) {
                        case "Modbus":
                            jf.setText(CommHelper.ModbusCheckAddress(jf.getText(), (String) Table.getValueAt(LastRow, 3)));
                            break;
                        case "Profinet":
                            jf.setText(CommHelper.ProfinetCheckAddress(jf.getText(), (String) Table.getValueAt(LastRow, 3)));
                            break;
                        case "Fulmatic":
                            jf.setText(CommHelper.FulmaticCheckAddress(jf.getText(), (String) Table.getValueAt(LastRow, 3)));
                            break;
                        case "Omron":
                            jf.setText(CommHelper.OmronCheckAddress(jf.getText(), (String) Table.getValueAt(LastRow, 3)));
                            break;
                    }
                }
                Table.setValueAt(jf.getText(), LastRow, LastColumn);
                // The current tag name keys the update; if the tag list refuses the entry, the
                // cell goes back to the old address.
                if (Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))) {
                    Main.MainForm.UpdateTagList(false);
                    OldValue = jf.getText();
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
            case 2:
                // Renames are keyed by OldValue, the name before the edit, so the existing entry
                // can still be found under its old name.
                if (Helper.CheckTagName(jf.getText())) {
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    if (Helper.UpdateTagList(OldValue, TableToString(LastRow))) {
                        Main.MainForm.UpdateTagList(false);
                        OldValue = jf.getText();
                    } else {
                        Table.setValueAt(OldValue, LastRow, LastColumn);
                    }
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
            case 6:
                // The initial value is range-checked against the row's own type in column 3.
                if (Helper.CheckRange((String) Table.getValueAt(LastRow, 3), jf.getText())) {
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    if (Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))) {
                        Main.MainForm.UpdateTagList(false);
                        OldValue = jf.getText();
                    } else {
                        Table.setValueAt(OldValue, LastRow, LastColumn);
                    }
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
            case 7:
                // The length is first capped as a Uint8 and then clamped per protocol. Profinet
                // and Fulmatic allow 1 to 64. Omron rounds odd values up and allows 2 to 60, so 5
                // becomes 6 and 61 becomes 62 and then 60. Modbus does the same with a ceiling of
                // 64, so 63 becomes 64.
                jf.setText(Helper.CheckMaximum("Uint8", jf.getText()));
                String NetworkName[] = ((String) Table.getValueAt(Table.getSelectedRow(), 4)).split("/", -1);
                String CommType = Main.MainForm.GetCommunicationType(NetworkName[0]);
                switch (CommType) {
                    case "Profinet":
                    case "Fulmatic":
                        if ((Integer) Integer.valueOf(jf.getText()) < 1) {
                            jf.setText("1");
                        }
                        if ((Integer) Integer.valueOf(jf.getText()) > 64) {
                            jf.setText("64");
                        }
                        break;
                    case "Omron":
                        if ((Integer) Integer.valueOf(jf.getText()) < 2) {
                            jf.setText("2");
                        }
                        if ((Integer) Integer.valueOf(jf.getText()) % 2 != 0) {
                            jf.setText(String.valueOf((Integer) Integer.valueOf(jf.getText()) + 1));
                        }
                        if ((Integer) Integer.valueOf(jf.getText()) > 60) {
                            jf.setText("60");
                        }
                        break;
                    case "Modbus":
                        if ((Integer) Integer.valueOf(jf.getText()) < 2) {
                            jf.setText("2");
                        }
                        if ((Integer) Integer.valueOf(jf.getText()) % 2 != 0) {
                            jf.setText(String.valueOf((Integer) Integer.valueOf(jf.getText()) + 1));
                        }
                        if ((Integer) Integer.valueOf(jf.getText()) > 64) {
                            jf.setText("64");
                        }
                        break;
                }
                // A new length invalidates the column 8 value, so that cell is cleared before the
                // length is written.
                Table.setValueAt("", LastRow, 8);
                Table.setValueAt(jf.getText(), LastRow, LastColumn);
                if (Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))) {
                    Main.MainForm.UpdateTagList(false);
                    OldValue = jf.getText();
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }

            case 8: // Last Field
                Table.setValueAt(jf.getText(), LastRow, LastColumn);
                // Column 8 is checked together with the row's type and length before the entry is
                // stored.
                if (CommHelper.CheckModbusSlave((String) Table.getValueAt(LastRow, 3), jf.getText(), (String) Table.getValueAt(LastRow, 7))) {
                    if (Helper.UpdateTagList((String) Table.getValueAt(LastRow, 2), TableToString(LastRow))) {
                        Main.MainForm.UpdateTagList(false);
                        OldValue = jf.getText();
                    } else {
                        Table.setValueAt(OldValue, LastRow, LastColumn);
                    }
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
            default:
                return;
        }

    }
    /**
     * Cell text when editing began; it is used both to spot unchanged input and to roll back
     * rejected input.
     */
    String OldValue;
    /**
     * Cell being edited, kept so validation hits this cell even after the selection has moved on.
     */
    int LastColumn = -1, LastRow = -1;
    /**
     * Listeners currently attached to jf, kept so SelectText can detach them before attaching new
     * ones.
     */
    FocusListener listener = null;
    KeyListener keyListener = null;

    /**
     * Starts editing the selected cell, selects its text and attaches Escape and focus-loss
     * handlers to the editor's text field. Non-editable cells get no editor, so the method stops
     * without touching the saved state.
     */
    private void SelectText() {
        Table.editCellAt(Table.getSelectedRow(), Table.getSelectedColumn());
        // JTable's default editor for these cells is a DefaultCellEditor around a JTextField,
        // which the cast and the getComponent cast below depend on.
        DefaultCellEditor ed = (DefaultCellEditor) Table.getCellEditor();
        if (ed == null) {
            return;
        }
        // The default editor's text field is shared by every cell, so old listeners must come off
        // first; otherwise each selection would add another and commit the same edit several
        // times.
        if (jf != null) {
            jf.removeFocusListener(listener);
            jf.removeKeyListener(keyListener);
        }
        // Saved before any listener can fire, because UpdatePropertyData reads these fields.
        LastColumn = Table.getSelectedColumn();
        LastRow = Table.getSelectedRow();
        OldValue = (String) Table.getValueAt(LastRow, LastColumn);
        jf = (JTextField) ed.getComponent();
        jf.requestFocus();
        jf.selectAll();
        keyListener = new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Escape puts the cell's stored value back into the field, so the next commit sees
                // no change.
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    jf.setText((String) Table.getValueAt(LastRow, LastColumn));
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        };
        jf.addKeyListener(keyListener);
        listener = new FocusListener() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                // Temporary focus loss, such as switching windows, is ignored so the edit is not
                // committed before the user is done.
                if (e.isTemporary()) {
                    return;
                }
                UpdatePropertyData();
            }
        };
        jf.addFocusListener(listener);
    }

    /**
     * Runs the double-click or Enter action for the selected cell. It adds a tag from the marker
     * row, opens the text editor for text columns, and opens the type or historical dialog for
     * columns 3 and 5. NotSaved is set even when the action does nothing.
     */
    private void TableAction() {
        Main.NotSaved = true;
        switch (Table.getSelectedColumn()) {
            case 0:
                // New tags copy type, historical, initial value and length from the row above, get
                // a generated name and are always created on the local network.
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(Languages.General[4])) {
                    String TagName = Helper.GetNewTagName();
                    String str[] = {
                        "", // Address
                        TagName, // TagName
                        (String) Table.getValueAt(Table.getSelectedRow() - 1, 3), // Tag Type
                        Languages.Communication[13], // Network (local tag)
                        (String) Table.getValueAt(Table.getSelectedRow() - 1, 5), // Historical
                        (String) Table.getValueAt(Table.getSelectedRow() - 1, 6), // InitialValue
                        (String) Table.getValueAt(Table.getSelectedRow() - 1, 7), // Length
                        "",
                    };
                    Main.TagList.add(str);
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // With three tags and the marker there are four rows. The new row gets number
                    // 4, is inserted at the marker's index 3, and the marker moves to index 4.
                    // Main.TagList gets the same entry appended, so the two orders stay in step.
                    model.insertRow(Table.getSelectedRow(), new Object[]{Table.getRowCount(), "", TagName, Table.getValueAt(Table.getSelectedRow() - 1, 3), 
                        Languages.Communication[13], Table.getValueAt(Table.getSelectedRow() - 1, 5), Table.getValueAt(Table.getSelectedRow() - 1, 6), 
                        Table.getValueAt(Table.getSelectedRow() - 1, 7), ""});
                    // Moving to the name column and opening its editor lets the user rename the
                    // new tag at once.
                    Table.changeSelection(Table.getSelectedRow(), 2, false, false);
                    Main.MainForm.UpdateTagList(false);
                    SelectText();
                }
                break;
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
                SelectText();
                break;
            //----------------Tag Type -----------------
            case 3:
                // Read-only rows and the marker row are skipped, the same rows isCellEditable
                // locks.
                if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[12])) {
                    return;
                }
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(Languages.General[4])) {
                    return;
                }
                TagTypeDialog identifier;
                String NetworkName[] = ((String) Table.getValueAt(Table.getSelectedRow(), 4)).split("/", -1);
                String CommType = Main.MainForm.GetCommunicationType(NetworkName[0]);
                // Modbus and Omron share one type list, an empty communication type gets its own,
                // and every other type uses the Fulmatic list.
                switch (CommType) {
                    case "Modbus":
                    case "Omron":
                        identifier = new TagTypeDialog(Main.MainForm, true, "ModbusTagList");
                        break;
                    case "":
                        identifier = new TagTypeDialog(Main.MainForm, true, "");
                        break;
                    default:
                        identifier = new TagTypeDialog(Main.MainForm, true, "FulmaticTagList");
                }
                identifier.SelectedType = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                identifier.SelectedValue = (String) Table.getValueAt(Table.getSelectedRow(), 6);
                identifier.SetCurrentType();
                identifier.setVisible(true);
                // A return status of 1 means the dialog was accepted. The initial value is always
                // taken, but the type-related cells only change when the type itself changed.
                if (identifier.getReturnStatus() == 1) {
                    Table.setValueAt(identifier.SelectedValue, Table.getSelectedRow(), 6);
                    if (!Table.getValueAt(Table.getSelectedRow(), 3).equals(identifier.SelectedType)) {
                        String OldLength = (String) Table.getValueAt(Table.getSelectedRow(), 7);
                        // When the dialog reports Languages.DesignerProperty[73] as the length,
                        // local tags keep that marker while network tags get the length "2".
                        if (identifier.SelectedLength.equals(Languages.DesignerProperty[73])) {
                            if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[13])) {
                                Table.setValueAt(Languages.DesignerProperty[73], Table.getSelectedRow(), 7);
                            } else {
                                Table.setValueAt("2", Table.getSelectedRow(), 7);
                            }
                        } else {
                            Table.setValueAt(identifier.SelectedLength, Table.getSelectedRow(), 7);
                        }
                        Table.setValueAt(identifier.SelectedType, Table.getSelectedRow(), 3);
                        // Only Boolean local tags keep an address, as it holds a bit alias. A
                        // length change also clears column 8, as editing the length does.
                        if ((Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[13])) && (!identifier.SelectedType.equals("Boolean"))) {
                            Table.setValueAt("", Table.getSelectedRow(), 1);
                        }
                        if (!Table.getValueAt(Table.getSelectedRow(), 7).equals(OldLength)) {
                            Table.setValueAt("", Table.getSelectedRow(), 8);
                        }
                    }
                    // The address is normalised again for the new type, since a valid address can
                    // depend on the tag type.
                    switch (CommType) {
                        case "Modbus":
                            Table.setValueAt(CommHelper.ModbusCheckAddress((String) Table.getValueAt(Table.getSelectedRow(), 1), identifier.SelectedType), Table.getSelectedRow(), 1);
                            break;
                        case "Profinet":
                            Table.setValueAt(CommHelper.ProfinetCheckAddress((String) Table.getValueAt(Table.getSelectedRow(), 1), identifier.SelectedType), Table.getSelectedRow(), 1);
                            break;
                        case "Fulmatic":
                            Table.setValueAt(CommHelper.FulmaticCheckAddress((String) Table.getValueAt(Table.getSelectedRow(), 1), identifier.SelectedType), Table.getSelectedRow(), 1);
                            break;
                        case "Omron":
                            Table.setValueAt(CommHelper.OmronCheckAddress((String) Table.getValueAt(Table.getSelectedRow(), 1), identifier.SelectedType), Table.getSelectedRow(), 1);
                            break;
                    }
                    if (Helper.UpdateTagList((String) Table.getValueAt(Table.getSelectedRow(), 2), TableToString(Table.getSelectedRow()))) {
                        Main.MainForm.UpdateTagList(false);
                    }
                }
                break;
            // ---------------Historical--------------
            case 5:
                if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Languages.Communication[12])) {
                    return;
                }
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(Languages.General[4])) {
                    return;
                }
                // The historical dialog is one shared instance in Main, so its selection is reset
                // from this row before it is shown.
                Main.historicalDialog.SelectedType = (String) Table.getValueAt(Table.getSelectedRow(), 5);
                Main.historicalDialog.SetCurrentType();
                Main.historicalDialog.setVisible(true);
                if (Main.historicalDialog.getReturnStatus() == 1) {
                    Table.setValueAt(Main.historicalDialog.SelectedType, Table.getSelectedRow(), 5);
                    if (Helper.UpdateTagList((String) Table.getValueAt(Table.getSelectedRow(), 2), TableToString(Table.getSelectedRow()))) {
                        Main.MainForm.UpdateTagList(false);
                    }
                }
                break;
        }
    }

    /**
     * Only a left-button double-click runs the cell action; single clicks just change the
     * selection.
     */
    private void TableMousePressed(MouseEvent evt) {
        if (evt.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        if (evt.getClickCount() != 2) {
            return;
        }
        TableAction();
    }

    /**
     * Handles the Ctrl+F, C, V and X shortcuts, Delete and Enter. Any other key opens the editor
     * on the selected cell when none is open.
     */
    private void TablekeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_F: {
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                    SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
                    searchDialog.setVisible(true);
                    evt.consume();
                }
                break;
            }
            case KeyEvent.VK_C: {
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                    CommHelper.CopyFunction(Table, "MainTagList");
                    evt.consume();
                }
                break;
            }
            case KeyEvent.VK_V: {
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                    // Paste only works in the full-list view, but Ctrl+V is consumed in both
                    // views.
                    if (ListOfNetwork == null) {
                        CommHelper.PasteMainTagList(Table);
                    }
                    evt.consume();
                }
                break;
            }
            case KeyEvent.VK_X: {
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                    CommHelper.CutFunction(Table, "MainTagList");
                    evt.consume();
                }
                break;
            }
            // --------------Delete ----------
            case KeyEvent.VK_DELETE:
                CommHelper.DeleteFunction(Table);
                evt.consume();
                break;
            case KeyEvent.VK_ENTER:
                TableAction();
                break;
            // A bare Ctrl press is ignored so that starting a shortcut does not open the cell
            // editor.
            case KeyEvent.VK_CONTROL:
                break;
            default:
                if (!Table.isEditing()) {
                    SelectText();
                }
                break;
        }
    }
// ===============================End of Class===============

}
