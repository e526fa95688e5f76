/*
 * Shows the alarm list as a 17-column table: column 0 holds a 1-based row number and columns 1–16
 * hold the 16 strings of one Main.AlarmList entry. A final extra row holds Languages.General[4] in
 * column 0 and acts as the "add" row. A double-click or Enter goes through TableAction, which,
 * depending on the column, appends an alarm, opens a modal dialog and writes back its result, or
 * starts inline editing through SelectText. Inline edits are committed by UpdatePropertyData when
 * the editor stops or its text field loses focus. After each change the row is written back into
 * Main.AlarmList at the same index, so table rows and list entries must stay aligned one to one;
 * copy, paste and delete keep that alignment and renumber column 0.
 */
package DraleRa;

import DraleRa.Property.ColorDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class AlarmPanel extends javax.swing.JPanel {
    /**
     * Builds the table with its editing rules and custom rendering, wires the mouse, key, focus,
     * editor and selection listeners, sets the header labels, then fills one row per alarm plus
     * the add row.
     */
    public AlarmPanel() {
        
        // Captured once at construction and used as the text colour for unselected, non-colour
        // cells in prepareRenderer.
        Color ForeColor = UIManager.getColor("Table.foreground");
        // JTable(0, 17) creates a DefaultTableModel with no rows and 17 columns; later casts of
        // getModel() to DefaultTableModel rely on this.
        Table =  new javax.swing.JTable(0, 17) {

                @Override
                public boolean isCellEditable(int row, int column) {
                    // The add row is never editable, so typing on it cannot start inline editing.
                    if (Table.getValueAt(row, 0).equals(Languages.General[4])) {
                        return false;
                    }
                    // Only columns 6, 10 and 11 are always edited inline; column 7 is editable
                    // only when column 3 holds an ordering comparison, so for "=" or "<>" it stays
                    // locked (TableAction also clears it in that case).
                    if (column == 6 || column == 10 || column == 11) {
                        return true;
                    } else if (column == 7) {
                        if (Table.getValueAt(row, 3).equals(">")) {
                            return true;
                        } else if (Table.getValueAt(row, 3).equals(">=")) {
                            return true;
                        } else if (Table.getValueAt(row, 3).equals("<")) {
                            return true;
                        } else if (Table.getValueAt(row, 3).equals("<=")) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

                    // Columns 12–14 hold "background/foreground" colour pairs such as
                    // "255,0,51/255,255,255", which renders a red background with white text;
                    // these cells return early and keep their own colours even when selected.
                    Component returnComp = super.prepareRenderer(renderer, row, column);
                    if (column == 12 || column == 13 || column == 14) {
                        String ColorStr = (String) Table.getValueAt(row, column);
                        if (!(ColorStr == null || ColorStr.equals(""))) {
                            int r, g, b;
                            // The -1 limit keeps empty parts, so "/0,0,0" gives an empty
                            // background part and a foreground part, and each empty half falls
                            // back to the DesignerHelper default colour.
                            String[] colorOfStr = ColorStr.split("/", -1);
                            String[] arrOfStr = colorOfStr[0].split(",", -1); // Get Background Color 255,255,255
                            if (!"".equals(arrOfStr[0])) {
                                r = Integer.parseInt(arrOfStr[0]);
                                g = Integer.parseInt(arrOfStr[1]);
                                b = Integer.parseInt(arrOfStr[2]);
                                returnComp.setBackground(new Color(r, g, b));
                            } else {
                                returnComp.setBackground(DesignerHelper.GetDefaultBackColor(Table));
                            }
                            arrOfStr = colorOfStr[1].split(",", -1); // Get Foreground Color 255,255,255
                            if (!"".equals(arrOfStr[0])) {
                                r = Integer.parseInt(arrOfStr[0]);
                                g = Integer.parseInt(arrOfStr[1]);
                                b = Integer.parseInt(arrOfStr[2]);
                                returnComp.setForeground(new Color(r, g, b));
                            } else {
                                returnComp.setForeground(DesignerHelper.GetDefaultForeColor(Table));
                            }
                            return returnComp;
                        }
                    }
                    // Any other cell not painted with the selection background gets striped rows:
                    // even rows (0, 2, …) use Main.AlternateRowColor and odd rows use
                    // Main.RowColor; selected cells keep the selection background and take the
                    // selection foreground.
                    if (!returnComp.getBackground().equals(getSelectionBackground())) {
                        returnComp.setForeground(ForeColor);
                        returnComp.setBackground((row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor));
                    } else {
                        returnComp.setForeground(getSelectionForeground());
                    }
                    return returnComp;
                }
            };
            

        // Column indices are fixed throughout (6, 7, 10, 11 and so on), and getSelectedColumn and
        // getValueAt use view positions, so blocking reordering keeps each view position equal to
        // its model column.
        Table.getTableHeader().setReorderingAllowed(false);
        Table.setRowSelectionAllowed(true);
        // Multiple-interval selection lets copy, cut and delete act on several separate rows at
        // once.
        Table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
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
            public void focusGained(FocusEvent evt) {
                // Records in shared Main state that this table was the last component to gain
                // focus.
                Main.LastFocusComponent = "AlarmList";
            }

            public void focusLost(FocusEvent evt) {
            }
        });

        javax.swing.table.JTableHeader th = Table.getTableHeader();
        javax.swing.table.TableColumnModel tcm = th.getColumnModel();
        // Column 0 takes its label from Languages.Communication[14], and columns 1–16 map one to
        // one to Languages.Alarm[0..15], matching the 16 fields of an alarm array.
        tcm.getColumn(0).setHeaderValue(Languages.Communication[14]);
        tcm.getColumn(1).setHeaderValue(Languages.Alarm[0]);
        tcm.getColumn(2).setHeaderValue(Languages.Alarm[1]);
        tcm.getColumn(3).setHeaderValue(Languages.Alarm[2]);
        tcm.getColumn(4).setHeaderValue(Languages.Alarm[3]);
        tcm.getColumn(5).setHeaderValue(Languages.Alarm[4]);
        tcm.getColumn(6).setHeaderValue(Languages.Alarm[5]);
        tcm.getColumn(7).setHeaderValue(Languages.Alarm[6]);
        tcm.getColumn(8).setHeaderValue(Languages.Alarm[7]);
        tcm.getColumn(9).setHeaderValue(Languages.Alarm[8]);
        tcm.getColumn(10).setHeaderValue(Languages.Alarm[9]);
        tcm.getColumn(11).setHeaderValue(Languages.Alarm[10]);
        tcm.getColumn(12).setHeaderValue(Languages.Alarm[11]);
        tcm.getColumn(13).setHeaderValue(Languages.Alarm[12]);
        tcm.getColumn(14).setHeaderValue(Languages.Alarm[13]);
        tcm.getColumn(15).setHeaderValue(Languages.Alarm[14]);
        tcm.getColumn(16).setHeaderValue(Languages.Alarm[15]);


        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        // Clears the data vector directly, without firing model events; the model is new and has
        // no rows here, so nothing visible changes.
        model.getDataVector().removeAllElements();

        // getDefaultEditor walks up the class hierarchy, so for String it returns the Object
        // editor, which every column uses because DefaultTableModel reports Object for all
        // columns; stopping an edit in an inline column commits it through UpdatePropertyData.
        Table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                if (Table.getSelectedColumn() == 6 || Table.getSelectedColumn() == 7 || Table.getSelectedColumn() == 10 || Table.getSelectedColumn() == 11) {
                    UpdatePropertyData();
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {

            }
        });
        
        // A row change that lands on an inline column starts editing straight away, with the whole
        // text selected.
        Table.getSelectionModel().addListSelectionListener(lse -> {  
                if (Table.getSelectedColumn() == 6 || Table.getSelectedColumn() == 7 || Table.getSelectedColumn() == 10 || Table.getSelectedColumn() == 11) {
                    SelectText();
                }
            });
        
        // Column selection changes separately (for example with Left/Right arrows), so it needs
        // its own listener to start editing when moving across columns within the same row.
        tcm.getSelectionModel().addListSelectionListener(lse -> {  
                if (Table.getSelectedColumn() == 6 || Table.getSelectedColumn() == 7 || Table.getSelectedColumn() == 10 || Table.getSelectedColumn() == 11) {
                    SelectText();
                }
            });


        // Fill one row per alarm, followed by the "add" row
        for (int j = 0; j < Main.AlarmList.size(); j++) {
            // Each list entry is a 16-element String array; column 0 gets the 1-based position j +
            // 1 as an Integer.
            String[] alarmRow = (String[]) Main.AlarmList.get(j);
            model.addRow(new Object[]{(j + 1), alarmRow[0], alarmRow[1], alarmRow[2], alarmRow[3], alarmRow[4], alarmRow[5], alarmRow[6],
                alarmRow[7], alarmRow[8], alarmRow[9], alarmRow[10], alarmRow[11], alarmRow[12], alarmRow[13], alarmRow[14], alarmRow[15]});
        }

        // Only column 0 of the add row is set and its other cells stay null, which is why
        // TableAction returns early on the last row and CopyFunction skips it.
        model.addRow(new Object[]{Languages.General[4]});

        // Starts on row 0, column 1; with an empty alarm list that is the add row.
        Table.changeSelection(0, 1, false, false);
        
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
     * Public so other code can reach the table directly; its model rows mirror Main.AlarmList by
     * index, plus the trailing add row.
     */
    public javax.swing.JTable Table;
    
    /**
     * Builds a new 16-element array from columns 1–16 of the given row, the reverse of the fill in
     * the constructor; column 0, the row number, is left out. Every cell is cast to String, so it
     * relies on those cells holding strings.
     */
    String[] TableToString(int row) {
        String[] alarmRow = {(String) Table.getValueAt(row, 1), (String) Table.getValueAt(row, 2), (String) Table.getValueAt(row, 3), (String) Table.getValueAt(row, 4), (String) Table.getValueAt(row, 5),
            (String) Table.getValueAt(row, 6), (String) Table.getValueAt(row, 7), (String) Table.getValueAt(row, 8), (String) Table.getValueAt(row, 9), (String) Table.getValueAt(row, 10), (String) Table.getValueAt(row, 11),
            (String) Table.getValueAt(row, 12), (String) Table.getValueAt(row, 13), (String) Table.getValueAt(row, 14), (String) Table.getValueAt(row, 15), (String) Table.getValueAt(row, 16)};

        return alarmRow;
    }
    
    /**
     * The cell editor's text field, captured by SelectText; UpdatePropertyData reads it, so
     * SelectText must have run before any commit.
     */
    javax.swing.JTextField jf;
    
    /**
     * Commits jf's text to the cell at LastRow/LastColumn and to the matching list entry.
     * Unchanged text returns before Main.NotSaved is set. Column 6 is free text. Column 7 is
     * checked with Helper.CheckRange against the tag type in column 2. Columns 10 and 11 must pass
     * the "Uint8" check and be below 16, so "20" passes the range check but is still rejected.
     * Rejected input restores OldValue in the cell.
     */
    private void UpdatePropertyData() {
        if (jf.getText().equals(OldValue)) {
            return;
        }
        Main.NotSaved = true;

        // Uses the row and column saved when editing began, not the current selection, because a
        // focus loss or selection change may already have moved the selection.
        switch (LastColumn) {
            case 6:
                // OldValue tracks the last committed text, so a second commit of the same text
                // (from both the focus and editor listeners) returns early.
                OldValue = jf.getText();
                Table.setValueAt(jf.getText(), LastRow, LastColumn);
                Main.AlarmList.set(LastRow, (String[]) TableToString(LastRow));
                break;

            case 7:
                if (Helper.CheckRange((String) Table.getValueAt(LastRow, 2), jf.getText())) {
                    OldValue = jf.getText();
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    Main.AlarmList.set(LastRow, (String[]) TableToString(LastRow));
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
                
            case 10:
            case 11:
                if (Helper.CheckRange("Uint8", jf.getText())) {
                    if (Integer.valueOf(jf.getText()) < 16) {
                        OldValue = jf.getText();
                        Table.setValueAt(jf.getText(), LastRow, LastColumn);
                        Main.AlarmList.set(LastRow, (String[]) TableToString(LastRow));
                    } else {
                        Table.setValueAt(OldValue, LastRow, LastColumn);
                    }
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
                break;
        }
    }
    
    /**
     * LastColumn and LastRow stay -1 until the first SelectText; OldValue holds the cell text when
     * editing started.
     */
    int LastColumn = -1;
    int LastRow = -1;
    String OldValue;
    /**
     * The listeners are kept in fields so they can be removed before new ones are added, because
     * DefaultCellEditor reuses one text field and would otherwise collect duplicate listeners.
     */
    FocusListener listener = null;
    KeyListener keyListener = null;

    /**
     * Starts editing the selected cell and prepares its text field. For a non-editable cell no
     * editor becomes active and the method returns with the previous state unchanged.
     */
    private void SelectText() {
        Table.editCellAt(Table.getSelectedRow(), Table.getSelectedColumn());
        // The cast assumes the active editor is a DefaultCellEditor whose component is a
        // JTextField, as the default Object editor is.
        DefaultCellEditor ed = (DefaultCellEditor) Table.getCellEditor();
        if ( ed == null) {
            return;
        }

        // Removes the listeners from the previous edit before adding new ones.
        if (jf != null) {
            jf.removeFocusListener(listener);
            jf.removeKeyListener(keyListener);
        }

        LastColumn = Table.getSelectedColumn();
        LastRow = Table.getSelectedRow();
        OldValue = (String) Table.getValueAt(LastRow, LastColumn);
        jf = (javax.swing.JTextField) ed.getComponent();
        // Focus and select-all let the first typed key replace the whole value.
        jf.requestFocus();
        jf.selectAll();

        keyListener = new KeyListener() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Key code 27 (Escape) puts back the text stored in the table; it matches
                // OldValue, so the later commit exits without a change.
                if (evt.getKeyCode() == 27) { //ESC
                    jf.setText((String) Table.getValueAt(LastRow, LastColumn));
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        };
        jf.addKeyListener(keyListener);

        listener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Temporary focus losses, such as switching windows, are ignored; only a permanent
                // loss commits the edit.
                if (!e.isTemporary()) {
                    UpdatePropertyData();
                }
            }
        };
        jf.addFocusListener(listener);
    }

    /**
     * Handles a double-click or Enter according to the selected column. Main.NotSaved is set
     * first, even if a dialog is later cancelled. Each dialog branch writes its result to the
     * table and then copies the whole row into Main.AlarmList at the same index.
     */
    private void TableAction() {
        Main.NotSaved = true;
        switch (Table.getSelectedColumn()) {
            case 0:            
                // On the add row, column 0 appends an alarm. If the table holds only the add row,
                // the first Boolean tag in Main.TagList supplies name and type with default
                // values, and nothing is added if there is no Boolean tag. Otherwise the last
                // alarm is copied in front of the add row. Example: with 3 alarms plus the add
                // row, Index is 2, and the copy goes to row 3 numbered "4".
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(Languages.General[4])) {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    if (Table.getRowCount() == 1) {
                        for (int j = 0; j < Main.TagList.size(); j++) {
                            String[] TagStr = (String[]) Main.TagList.get(j);
                            if (TagStr[2].equals("Boolean")) {
                                model.insertRow(0, new Object[]{1, TagStr[1], TagStr[2], "=", "true", "", "Alarm Message", "", "", "", "0", "0", "255,0,51/255,255,255", "51,255,255/0,0,0", "0,255,51/0,0,0", "", ""});
                                String[] alarmRow = {TagStr[1], TagStr[2], "=", "true", "", "Alarm Message", "", "", "", "0", "0", "255,0,51/255,255,255", "51,255,255/0,0,0", "0,255,51/0,0,0", "", ""};
                                Main.AlarmList.add(alarmRow);
                                break;
                            }
                        }
                    } else {
                        // The last alarm row is two below the row count because the add row is
                        // last.
                        int Index = Table.getRowCount() - 2;
                        String[] alarmRow = {(String) Table.getValueAt(Index, 1), (String) Table.getValueAt(Index, 2), (String) Table.getValueAt(Index, 3), (String) Table.getValueAt(Index, 4), (String) Table.getValueAt(Index, 5),
                            (String) Table.getValueAt(Index, 6), (String) Table.getValueAt(Index, 7), (String) Table.getValueAt(Index, 8), (String) Table.getValueAt(Index, 9),
                            (String) Table.getValueAt(Index, 10), (String) Table.getValueAt(Index, 11), (String) Table.getValueAt(Index, 12), (String) Table.getValueAt(Index, 13),
                            (String) Table.getValueAt(Index, 14), (String) Table.getValueAt(Index, 15), (String) Table.getValueAt(Index, 16)};

                        Main.AlarmList.add(alarmRow);
                        // Arguments are evaluated left to right, so both the insert position (row
                        // count − 1) and the number label (row count) are read before the row is
                        // added.
                        model.insertRow(Table.getRowCount() - 1, new Object[]{String.valueOf(Table.getRowCount()), (String) Table.getValueAt(Index, 1), (String) Table.getValueAt(Index, 2),
                            (String) Table.getValueAt(Index, 3), (String) Table.getValueAt(Index, 4), (String) Table.getValueAt(Index, 5), (String) Table.getValueAt(Index, 6),
                            (String) Table.getValueAt(Index, 7), (String) Table.getValueAt(Index, 8), (String) Table.getValueAt(Index, 9), (String) Table.getValueAt(Index, 10),
                            (String) Table.getValueAt(Index, 11), (String) Table.getValueAt(Index, 12), (String) Table.getValueAt(Index, 13), (String) Table.getValueAt(Index, 14),
                            (String) Table.getValueAt(Index, 15), (String) Table.getValueAt(Index, 16)});

                    }
                    Table.changeSelection(Table.getSelectedRow(), 0, false, false);
                }
                break;
            case 1:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Tag picker for column 1; after a new tag is chosen, the code below reconciles
                // the comparison value (column 4), expression (column 3) and column 7 with the new
                // tag type.
                Main.tagDialogNumericBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                Main.tagDialogNumericBool.SetCurrentTag(false);
                Main.tagDialogNumericBool.setVisible(true);
                if (Main.tagDialogNumericBool.getReturnStatus() == 1) {
                    Table.setValueAt(Main.tagDialogNumericBool.SelectedTag, Table.getSelectedRow(), 1);
                    Table.setValueAt(Main.tagDialogNumericBool.SelectedType, Table.getSelectedRow(), 2);
                    
                    // A literal in column 4 that is out of range for the new type resets to "true"
                    // for Boolean tags or "1" otherwise.
                    if (Helper.isNumericWithBool((String) Table.getValueAt(Table.getSelectedRow(), 4))) {
                        if (!Helper.CheckRange(Main.tagDialogNumericBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 4))) {
                            if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                Table.setValueAt("true", Table.getSelectedRow(), 4);
                            } else {
                                Table.setValueAt("1", Table.getSelectedRow(), 4);
                            }
                        }
                    } else if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Main.tagDialogNumericBool.SelectedTag)) {
                        if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                            Table.setValueAt("true", Table.getSelectedRow(), 4);
                        } else {
                            Table.setValueAt("1", Table.getSelectedRow(), 4);
                        }
                    } else {
                        // If column 4 names an unknown tag, or a tag whose Boolean-ness differs
                        // from the new type, it resets the same way; a compatible tag is kept.
                        int Index = Helper.TagListIndexOf((String) Table.getValueAt(Table.getSelectedRow(), 4));
                        if (Index == -1) {
                            if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                Table.setValueAt("true", Table.getSelectedRow(), 4);
                            } else {
                                Table.setValueAt("1", Table.getSelectedRow(), 4);
                            }
                        } else {
                            String[] str = (String[]) Main.TagList.get(Index);
                            if (Main.tagDialogNumericBool.SelectedType.equals("Boolean") && !str[2].equals("Boolean")) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 4);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 4);
                                }
                            } else if (!Main.tagDialogNumericBool.SelectedType.equals("Boolean") && str[2].equals("Boolean")) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 4);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 4);
                                }
                            }
                        }
                    }

                    // Boolean tags allow only "=" or "<>" and clear column 7; other types keep
                    // column 7 unless it is out of range for the type, in which case it becomes
                    // "0".
                    if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                        Table.setValueAt("", Table.getSelectedRow(), 7);
                        if (!Table.getValueAt(Table.getSelectedRow(), 3).equals("=") && !Table.getValueAt(Table.getSelectedRow(), 3).equals("<>")) {
                            Table.setValueAt("=", Table.getSelectedRow(), 3);
                        }
                    } else {
                        if (!Helper.CheckRange(Main.tagDialogNumericBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 7))) {
                            Table.setValueAt("0", Table.getSelectedRow(), 7);
                        }
                    }

                    Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                }
                break;

            case 3:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                Main.expressionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                Main.expressionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                // The expression dialog opens only when SetCurrentExpression returns true;
                // otherwise nothing changes.
                if (Main.expressionDialog.SetCurrentExpression()) {
                    Main.expressionDialog.setVisible(true);
                    if (Main.expressionDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.expressionDialog.SelectedExpression, Table.getSelectedRow(), 3);
                        // Only ordering operators keep column 7, matching isCellEditable; any
                        // other expression clears it.
                        switch (Main.expressionDialog.SelectedExpression) {
                            case ">":
                            case ">=":
                            case "<":
                            case "<=":

                                break;
                            default:
                                Table.setValueAt("", Table.getSelectedRow(), 7);
                                break;
                        }
                        Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                    }
                }
                break;

            case 4:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // The row's own tag (column 1) is passed as MainTag along with the current value
                // in column 4.
                Main.tagOrValueDialog.MainTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                Main.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 4);
                if (Main.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                    Main.tagOrValueDialog.setVisible(true);
                    if (Main.tagOrValueDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 4);
                        Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                    }
                }
                break;
            case 5:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Column 5 uses the same tag dialog as column 1 but with SetCurrentTag(true), and
                // only column 5 is updated.
                Main.tagDialogNumericBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 5);
                Main.tagDialogNumericBool.SetCurrentTag(true);
                Main.tagDialogNumericBool.setVisible(true);
                if (Main.tagDialogNumericBool.getReturnStatus() == 1) {
                    Table.setValueAt(Main.tagDialogNumericBool.SelectedTag, Table.getSelectedRow(), 5);
                    Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                }
                break;
            case 6:
            case 7:
            case 10:
            case 11:
                // The inline-edit columns hand off to SelectText; the add row is skipped because
                // its cells are null.
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                SelectText();
                break;
                
            case 8:
            case 9:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Columns 8 and 9 store "function, param1, param2" joined by character code 2, so
                // a stored value splits into three parts; fewer than three parts opens the dialog
                // blank.
                String functionSeparator = String.valueOf((char) 2);
                String[] FunctionStr = ((String) Table.getValueAt(Table.getSelectedRow(), Table.getSelectedColumn())).split(functionSeparator, -1);
                if (FunctionStr.length > 2) {
                    Main.functionDialog.Function = FunctionStr[0];
                    Main.functionDialog.Parameter1 = FunctionStr[1];
                    Main.functionDialog.Parameter2 = FunctionStr[2];
                } else {
                    Main.functionDialog.Function = "";
                    Main.functionDialog.Parameter1 = "";
                    Main.functionDialog.Parameter2 = "";
                }

                Main.functionDialog.SetSelectedFucntion(true);
                Main.functionDialog.setVisible(true);

                if (Main.functionDialog.getReturnStatus() == 1) {
                    if (!Main.functionDialog.Function.equals("")) {
                        // An empty function name stores an empty string instead of two bare
                        // separators.
                        Table.setValueAt(Main.functionDialog.Function + functionSeparator + Main.functionDialog.Parameter1 + functionSeparator + Main.functionDialog.Parameter2, Table.getSelectedRow(), Table.getSelectedColumn());
                    } else {
                        Table.setValueAt("", Table.getSelectedRow(), Table.getSelectedColumn());
                    }
                    Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                }
                break;
            case 12:
            case 13:
            case 14:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }

                // The shared Main.colorDialogForAlarm is created once, the first time any colour
                // cell is opened.
                if (Main.colorDialogForAlarm == null) {
                    Main.colorDialogForAlarm = new ColorDialog(Main.MainForm, true);
                }
                // A new AlarmColorDialog is built on each action; its Value uses the same
                // "background/foreground" text that prepareRenderer parses.
                AlarmColorDialog alarmColorDialog = new AlarmColorDialog(Main.MainForm, true);
                alarmColorDialog.Value = (String) Table.getValueAt(Table.getSelectedRow(), Table.getSelectedColumn());
                alarmColorDialog.SetCurrentColor();
                alarmColorDialog.setVisible(true);
                if (alarmColorDialog.getReturnStatus() == 1) {
                    Table.setValueAt(alarmColorDialog.Value, Table.getSelectedRow(), Table.getSelectedColumn());
                    Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                }
                break;
            case 15:
            case 16:
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Columns 15 and 16 are picked with Main.tagDialog, and the result goes into the
                // selected column.
                Main.tagDialog.SelectedTag =  (String) Table.getValueAt(Table.getSelectedRow(), Table.getSelectedColumn());
                Main.tagDialog.SetCurrentTag(true);
                Main.tagDialog.setVisible(true);
                if (Main.tagDialog.getReturnStatus() == 1) {
                    Table.setValueAt(Main.tagDialog.SelectedTag, Table.getSelectedRow(), Table.getSelectedColumn());
                    Main.AlarmList.set(Table.getSelectedRow(), (String[]) TableToString(Table.getSelectedRow()));
                }
                break;
        }
    }
    
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        // Only a left-button double-click triggers TableAction; single clicks just select.
        if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
            return;
        }
        if (evt.getClickCount() != 2) {
            return;
        }
        TableAction();
    }
    
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        // Ctrl combinations test modifier bit 2, the Ctrl mask. Plain F, C, V or X without Ctrl
        // only break and do not start editing. Ctrl pressed alone (key code 17) is also ignored,
        // so it does not fall into the default branch.
        switch (evt.getKeyCode()) {
            case 17: // CTRL
            break;
            case 10: // Enter
            TableAction();
            break;
            
            case 70: // F
            if ((evt.getModifiers() & 2) != 0) {
                // Ctrl+F opens a modal search dialog built over this table.
                SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
                searchDialog.setVisible(true);
                evt.consume();
            }
            break;
            
            case 67: // C
            if ((evt.getModifiers() & 2) != 0) {
                CopyFunction();
                evt.consume();
            }
            break;
            
            case 86: // V
            if ((evt.getModifiers() & 2) != 0) {
                PasteFunction();
                evt.consume();
            }
            break;
            
            case 88: // X
            // Ctrl+X copies first so the rows are on the clipboard before DeleteFunction removes
            // them.
            if ((evt.getModifiers() & 2) != 0) {
                CopyFunction();
                DeleteFunction();
                evt.consume();
            }
            break;

            case KeyEvent.VK_DELETE:
            DeleteFunction();
            evt.consume();
            break;

            // Any other key starts inline editing on an editable cell, so typing on columns 6, 7,
            // 10 or 11 edits them directly; on other cells SelectText returns without effect.
            default:
            if (!Table.isEditing()) {
                SelectText();
            }
        }
    }
    
    /**
     * Puts the selected alarm rows on the system clipboard as "AlarmList", then for each row a
     * character-5 separator followed by all 17 cells, each ending in a character-6 separator. The
     * add row is skipped.
     */
    public void CopyFunction() {
        String rowSeparator = String.valueOf((char) 5);
        String CopyStr = "AlarmList";
        String cellSeparator = String.valueOf((char) 6);
        String RowStr = "";
        for (int row : Table.getSelectedRows()) {
            if (!Table.getValueAt(row, 0).equals(Languages.General[4])) {
                RowStr = "";
                for (int column = 0; column < Table.getColumnCount(); column++) {
                    RowStr += Table.getValueAt(row, column) + cellSeparator;
                }
                CopyStr += rowSeparator + RowStr;
            }
        }
        // RowStr is reset only for alarm rows, so it is empty only when no alarm row was selected;
        // in that case the clipboard is left unchanged.
        if (RowStr.equals("")) {
            return;
        }
        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.StringSelection stringSelection = new java.awt.datatransfer.StringSelection(CopyStr);
        clipboard.setContents(stringSelection, null);
    }

    /**
     * Accepts only clipboard text that starts with "AlarmList" and a row separator, as written by
     * CopyFunction. Each part after the header splits into 18 pieces (17 cells plus a trailing
     * empty one); piece 0, the old row number, is ignored. Each pasted row is inserted into the
     * model and into Main.AlarmList at the same index, so they stay aligned.
     */
    public void PasteFunction() {
        Main.NotSaved = true;
        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.DataFlavor flavor = java.awt.datatransfer.DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String rowSeparator = String.valueOf((char) 5);
                if (CopyString.startsWith("AlarmList" + rowSeparator)) {
                    String[] listOfObject = CopyString.split(rowSeparator, -1);
                    String cellSeparator = String.valueOf((char) 6);
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // Rows go below the selected row; if the add row is selected they go just
                    // above it instead. With no selection, getSelectedRow is -1 and pasting starts
                    // at row 0. Example: 3 alarms, row 1 selected, two rows pasted go to rows 2
                    // and 3.
                    int StartIndex = Table.getSelectedRow() + 1;
                    if (StartIndex == Table.getRowCount()) {
                        StartIndex--;
                    }
                    int EndIndex = StartIndex;
                    for (int j = 1; j < listOfObject.length; j++) {
                        String[] listOfProperty = listOfObject[j].split(cellSeparator, -1);
                        model.insertRow(EndIndex, new Object[]{"", listOfProperty[1], listOfProperty[2], listOfProperty[3], listOfProperty[4], listOfProperty[5], listOfProperty[6],
                            listOfProperty[7], listOfProperty[8], listOfProperty[9], listOfProperty[10], listOfProperty[11], listOfProperty[12], listOfProperty[13], listOfProperty[14], listOfProperty[15], listOfProperty[16]});
                        String[] alarmRow = {listOfProperty[1], listOfProperty[2], listOfProperty[3], listOfProperty[4], listOfProperty[5], listOfProperty[6],
                            listOfProperty[7], listOfProperty[8], listOfProperty[9], listOfProperty[10], listOfProperty[11], listOfProperty[12], listOfProperty[13], listOfProperty[14], listOfProperty[15], listOfProperty[16]};
                        Main.AlarmList.add(EndIndex++, alarmRow);
                    }
                    // Renumbers every alarm row 1..n, stopping before the add row, because
                    // inserted rows carry an empty number.
                    for (int j = 0; j < Table.getRowCount() - 1; j++) {
                        Table.setValueAt(j + 1, j, 0);
                    }

                    // Selects the pasted block, from StartIndex to the last inserted index.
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
                javax.swing.JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
    }

    /**
     * Removes the selected alarm rows from both the model and Main.AlarmList. Editing is ended
     * first, so a pending inline edit is committed through the editor listener while LastRow still
     * points at its row.
     */
    public void DeleteFunction() {
        Main.NotSaved = true;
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
        // getSelectedRows is ascending, and each removal shifts later rows up by one, so Count is
        // subtracted. Example: selected 1, 2, 4 removes rows 1, then 1, then 2. Reaching the add
        // row stops the loop, and as the last row it always comes last.
        for (int row : Table.getSelectedRows()) {
            if (Table.getValueAt(row - Count, 0).equals(Languages.General[4])) {
                break;
            }
            if (StartIndex == -1) {
                StartIndex = row;
            }
            ((DefaultTableModel) Table.getModel()).removeRow(row - Count);
            Main.AlarmList.remove(row - Count);
            Count++;
        }
        
        // Renumbers the remaining alarms 1..n; the add row keeps its label.
        for (int j = 0; j < Table.getRowCount() - 1; j++) {
            Table.setValueAt(j + 1, j, 0);
        }
        // Selects the first deleted position, which now holds the next alarm or the add row.
        if (Table.getRowCount() > 0 && StartIndex > -1) {
            Table.setRowSelectionInterval(StartIndex, StartIndex);
        }
        
        // Ends any editing again in case the selection change started an inline edit on the new
        // row.
        cellEditor = Table.getCellEditor();
        if (cellEditor != null) {
            if (cellEditor.getCellEditorValue() != null) {
                cellEditor.stopCellEditing();
            } else {
                cellEditor.cancelCellEditing();
            }
        }
    }
}
