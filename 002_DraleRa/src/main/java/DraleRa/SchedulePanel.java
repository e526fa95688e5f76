/*
 * Shows the schedule list as an 11-column table and keeps it in step with Main.ScheduleList, whose
 * String[10] entries map to table columns 1–10 at the same index. Column 0 holds a 1-based row
 * number, and a final placeholder row whose column 0 is Languages.General[4] serves as the "add"
 * row. A left double-click or Enter calls TableAction, which opens a modal dialog for the selected
 * column; after OK it writes the cells back and replaces the matching list entry through
 * TableToString. Delete, Ctrl+C, Ctrl+V and Ctrl+X move rows through the system clipboard in a
 * text format built from control characters. Each edit path updates both the table model and
 * ScheduleList at the same index and then renumbers column 0.
 */
package DraleRa;

import java.awt.Event;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SchedulePanel extends javax.swing.JPanel {

    /**
     * Starts with 0 rows and 11 columns, and no cell can be edited in place, so every change goes
     * through TableAction or the clipboard methods. Those paths are the only ones that keep
     * ScheduleList in step with the table.
     */
    public JTable Table = new javax.swing.JTable(0, 11) {
        @Override
        public boolean isCellEditable(int rowIndex, int colIndex) {
            return false; //Disallow the editing of any cell
        }
    };

    public SchedulePanel() {
        // TableAction's switch and every getValueAt call use view column indices as fixed
        // meanings, so letting the user drag columns would send edits to the wrong fields.
        Table.getTableHeader().setReorderingAllowed(false);
        Table.setRowSelectionAllowed(true);
        // Several rows can be selected at once, and CopyFunction and DeleteFunction act on all of
        // them.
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
        // On focus gain, the shared static Main.LastFocusComponent is set to "ScheduleList", so
        // code that reads it can tell this table had focus last.
        Table.addFocusListener(new java.awt.event.FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                Main.LastFocusComponent = "ScheduleList";
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        // Column 0 takes its label from the Communication table, and the rest come from
        // Languages.Schedule.
        tcm.getColumn(0).setHeaderValue(Languages.Communication[14]);
        tcm.getColumn(1).setHeaderValue(Languages.Schedule[0]);
        tcm.getColumn(2).setHeaderValue(Languages.Schedule[1]);
        tcm.getColumn(3).setHeaderValue(Languages.Schedule[2]);
        tcm.getColumn(4).setHeaderValue(Languages.Schedule[3]);
        tcm.getColumn(5).setHeaderValue(Languages.Schedule[4]);
        // Columns 6–8 reuse the labels of columns 2–4 because both conditions have the same type,
        // expression and value layout; columns 1 and 5 are the two tag columns.
        tcm.getColumn(6).setHeaderValue(Languages.Schedule[1]);
        tcm.getColumn(7).setHeaderValue(Languages.Schedule[2]);
        tcm.getColumn(8).setHeaderValue(Languages.Schedule[3]);
        tcm.getColumn(9).setHeaderValue(Languages.Schedule[5]);
        tcm.getColumn(10).setHeaderValue(Languages.Schedule[6]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();

        // Clears any model rows before rebuilding from ScheduleList.
        model.getDataVector().removeAllElements();
        for (int j = 0; j < Main.ScheduleList.size(); j++) {
            String[] str = (String[]) Main.ScheduleList.get(j);
            // Each list entry must be a String[] with at least 10 elements. The row number is
            // stored as an Integer j+1, so entry 0 is shown as 1.
            model.addRow(new Object[]{Integer.valueOf(j + 1), str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7], str[8], str[9]});
        }
        // The placeholder row sets only column 0, and its other cells stay null. That is why every
        // column case in TableAction returns early on the last row.
        model.addRow(new Object[]{Languages.General[4]});

        // Selects column 1 of the first row, which is the placeholder when the list is empty.
        Table.changeSelection(0, 1, false, false);

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(Table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1));

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1));
    }

    /**
     * Copies columns 1–10 of the given row into a new String[10] in ScheduleList order, for use
     * after an edit to replace the entry at the same index. Each cell is cast to String, so it
     * relies on those columns holding strings or nulls.
     */
    String[] TableToString(int Row) {
        String[] str = new String[]{
                (String) Table.getValueAt(Row, 1), (String) Table.getValueAt(Row, 2),
                (String) Table.getValueAt(Row, 3), (String) Table.getValueAt(Row, 4),
                (String) Table.getValueAt(Row, 5), (String) Table.getValueAt(Row, 6),
                (String) Table.getValueAt(Row, 7), (String) Table.getValueAt(Row, 8),
                (String) Table.getValueAt(Row, 9), (String) Table.getValueAt(Row, 10)};
        return str;
    }

    /**
     * Dispatches on the selected column. Columns 0, 1, 3, 4, 5, 7, 8, 9 and 10 have cases, and
     * columns 2 and 6 (the types) do nothing.
     */
    private void TableAction() {
        // The unsaved flag is set before the dispatch, so it is raised even when no case matches
        // or a dialog is cancelled.
        Main.NotSaved = true;
        switch (Table.getSelectedColumn()) {
            case 0:
                // Column 0 acts only on the placeholder row, whose label is compared by equals.
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(Languages.General[4])) {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // With only the placeholder present, the list is empty, so the new row is
                    // seeded from the first tag in Main.TagList whose type (index 2) is "Boolean",
                    // using "=" and "true". If no tag is Boolean, nothing is added.
                    if (Table.getRowCount() == 1) {
                        for (int j = 0; j < Main.TagList.size(); j++) {
                            String[] TagStr = (String[]) Main.TagList.get(j);
                            if (TagStr[2].equals("Boolean")) {
                                model.insertRow(0, new Object[]{1, TagStr[1], TagStr[2], "=", "true", "", "", "", "", "", ""});
                                String[] str = new String[]{TagStr[1], TagStr[2], "=", "true", "", "", "", "", "", ""};
                                Main.ScheduleList.add(str);
                                // Stops after the first Boolean tag, so at most one row is added.
                                break;
                            }
                        }
                    } else {
                        // Otherwise the last real row is duplicated. With 3 data rows plus the
                        // placeholder, the row count is 4, so Index = 2 is copied to the list end
                        // and inserted at index 3 with the number "4".
                        int Index = Table.getRowCount() - 2;
                        String[] str = new String[]{
                                (String) Table.getValueAt(Index, 1), (String) Table.getValueAt(Index, 2),
                                (String) Table.getValueAt(Index, 3), (String) Table.getValueAt(Index, 4),
                                (String) Table.getValueAt(Index, 5), (String) Table.getValueAt(Index, 6),
                                (String) Table.getValueAt(Index, 7), (String) Table.getValueAt(Index, 8),
                                (String) Table.getValueAt(Index, 9), (String) Table.getValueAt(Index, 10)};
                        Main.ScheduleList.add(str);
                        model.insertRow(Table.getRowCount() - 1, new Object[]{String.valueOf(Table.getRowCount()),
                                (String) Table.getValueAt(Index, 1), (String) Table.getValueAt(Index, 2),
                                (String) Table.getValueAt(Index, 3), (String) Table.getValueAt(Index, 4),
                                (String) Table.getValueAt(Index, 5), (String) Table.getValueAt(Index, 6),
                                (String) Table.getValueAt(Index, 7), (String) Table.getValueAt(Index, 8),
                                (String) Table.getValueAt(Index, 9), (String) Table.getValueAt(Index, 10)});
                    }
                    // Moves the selection to column 0 of whatever row is now selected, so repeated
                    // activation keeps acting on column 0.
                    Table.changeSelection(Table.getSelectedRow(), 0, false, false);
                }
                break;

            case 1: // Tag Number 1
                // The placeholder row has no schedule entry to edit.
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Seeds the tag dialog with the current tag and reads its result right after
                // setVisible, which relies on the dialog being modal.
                Main.tagDialogNumericBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                Main.tagDialogNumericBool.SetCurrentTag(true);
                Main.tagDialogNumericBool.setVisible(true);

                if (Main.tagDialogNumericBool.getReturnStatus() == 1) {
                    // An empty tag returned with OK means the condition was cleared, and that case
                    // is handled in the else branch.
                    if (!Main.tagDialogNumericBool.SelectedTag.equals("")) {
                        Table.setValueAt(Main.tagDialogNumericBool.SelectedTag, Table.getSelectedRow(), 1);
                        Table.setValueAt(Main.tagDialogNumericBool.SelectedType, Table.getSelectedRow(), 2);

                        // After the tag or type changes, the value in column 4 is revalidated. A
                        // numeric or boolean literal is kept only if Helper.CheckRange accepts it
                        // for the new type; otherwise it resets to "true" for Boolean or "1" for
                        // other types.
                        if (Helper.isNumericWithBool((String) Table.getValueAt(Table.getSelectedRow(), 4))) {
                            if (!Helper.CheckRange(Main.tagDialogNumericBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 4))) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 4);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 4);
                                }
                            }
                        } else //Value is not numeric
                        if (Table.getValueAt(Table.getSelectedRow(), 4).equals(Main.tagDialogNumericBool.SelectedTag)) {
                            if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                Table.setValueAt("true", Table.getSelectedRow(), 4);
                            } else {
                                Table.setValueAt("1", Table.getSelectedRow(), 4);
                            }
                        } else // Value is a tag
                        {
                            // Any other text is treated as a tag name. A name not found in TagList
                            // resets to the default.
                            int Index = Helper.TagListIndexOf((String) Table.getValueAt(Table.getSelectedRow(), 4));
                            if (Index == -1) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 4);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 4);
                                }
                            } else {
                                String[] str = (String[]) Main.TagList.get(Index);
                                // A Boolean condition tag compared against a non-Boolean tag
                                // always becomes "true", and a non-Boolean condition tag compared
                                // against a Boolean tag always becomes "1". When the Boolean-ness
                                // matches, the tag value is kept.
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
                        // An empty operator defaults to "=".
                        if (Table.getValueAt(Table.getSelectedRow(), 3).equals("")) {
                            Table.setValueAt("=", Table.getSelectedRow(), 3);
                        }
                        // A Boolean tag allows only "=" or "<>", and any other operator is forced
                        // back to "=".
                        if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                            if (!Table.getValueAt(Table.getSelectedRow(), 3).equals("=")
                                    && !Table.getValueAt(Table.getSelectedRow(), 3).equals("<>")) {
                                Table.setValueAt("=", Table.getSelectedRow(), 3);
                            }
                        }
                    } else {
                        // Clearing the tag blanks the tag, type, operator and value of this
                        // condition.
                        Table.setValueAt("", Table.getSelectedRow(), 1);
                        Table.setValueAt("", Table.getSelectedRow(), 2);
                        Table.setValueAt("", Table.getSelectedRow(), 3);
                        Table.setValueAt("", Table.getSelectedRow(), 4);
                    }
                    // Runs only after OK, so a cancelled dialog leaves both the table and the list
                    // unchanged.
                    Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                }
                break;

            case 3: //Expression 1
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // The expression dialog also receives the row's tag name. It is shown only if
                // SetCurrentExpression returns true.
                Main.expressionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                Main.expressionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                if (Main.expressionDialog.SetCurrentExpression()) {
                    Main.expressionDialog.setVisible(true);
                    if (Main.expressionDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.expressionDialog.SelectedExpression, Table.getSelectedRow(), 3);
                        Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                    }
                }
                break;

            case 4: //Value 1
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // MainTag is the condition's tag from column 1, and SelectedTag is the current
                // value from column 4. The dialog opens only when SetCurrentTagOrValue(false)
                // returns true.
                Main.tagOrValueDialog.MainTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                Main.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 4);
                if (Main.tagOrValueDialog.SetCurrentTagOrValue(false)) {

                    Main.tagOrValueDialog.setVisible(true);
                    if (Main.tagOrValueDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 4);
                        Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                    }
                }
                break;

            // Mirrors case 1 for the second condition, using columns 5–8 instead of 1–4.
            case 5: // Tag Number 2
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                Main.tagDialogNumericBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 5);
                Main.tagDialogNumericBool.SetCurrentTag(true);
                Main.tagDialogNumericBool.setVisible(true);

                if (Main.tagDialogNumericBool.getReturnStatus() == 1) {
                    if (!Main.tagDialogNumericBool.SelectedTag.equals("")) {
                        Table.setValueAt(Main.tagDialogNumericBool.SelectedTag, Table.getSelectedRow(), 5);
                        Table.setValueAt(Main.tagDialogNumericBool.SelectedType, Table.getSelectedRow(), 6);

                        if (Helper.isNumericWithBool((String) Table.getValueAt(Table.getSelectedRow(), 8))) {
                            if (!Helper.CheckRange(Main.tagDialogNumericBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 8))) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 8);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 8);
                                } //Check the new Range
                            }
                        } else //Value is not numeric
                        if (Table.getValueAt(Table.getSelectedRow(), 8).equals(Main.tagDialogNumericBool.SelectedTag)) {
                            if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                Table.setValueAt("true", Table.getSelectedRow(), 8);
                            } else {
                                Table.setValueAt("1", Table.getSelectedRow(), 8);
                            } //Check the new Range
                        } else // Value is a tag
                        {
                            int Index = Helper.TagListIndexOf((String) Table.getValueAt(Table.getSelectedRow(), 8));
                            if (Index == -1) {
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 8);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 8);
                                } //Check the new Range
                            } else {
                                String[] str = (String[]) Main.TagList.get(Index);
                                if (Main.tagDialogNumericBool.SelectedType.equals("Boolean") && !str[2].equals("Boolean")) {
                                    if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                        Table.setValueAt("true", Table.getSelectedRow(), 8);
                                    } else {
                                        Table.setValueAt("1", Table.getSelectedRow(), 8);
                                    } //Check the new Range
                                } else if (!Main.tagDialogNumericBool.SelectedType.equals("Boolean") && str[2].equals("Boolean")) {
                                    if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                                        Table.setValueAt("true", Table.getSelectedRow(), 8);
                                    } else {
                                        Table.setValueAt("1", Table.getSelectedRow(), 8);
                                    } //Check the new Range
                                }
                            }
                        }
                        if (Table.getValueAt(Table.getSelectedRow(), 7).equals("")) {
                            Table.setValueAt("=", Table.getSelectedRow(), 7);
                        }
                        if (Main.tagDialogNumericBool.SelectedType.equals("Boolean")) {
                            if (!Table.getValueAt(Table.getSelectedRow(), 7).equals("=")
                                    && !Table.getValueAt(Table.getSelectedRow(), 7).equals("<>")) {
                                Table.setValueAt("=", Table.getSelectedRow(), 7);
                            }
                        }
                    } else {
                        Table.setValueAt("", Table.getSelectedRow(), 5);
                        Table.setValueAt("", Table.getSelectedRow(), 6);
                        Table.setValueAt("", Table.getSelectedRow(), 7);
                        Table.setValueAt("", Table.getSelectedRow(), 8);
                    }
                    Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                }
                break;

            case 7: //Expression 2
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Same as case 3, but for the second condition: the expression is in column 7 and
                // the tag in column 5.
                Main.expressionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 7);
                Main.expressionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 5);
                if (Main.expressionDialog.SetCurrentExpression()) {
                    Main.expressionDialog.setVisible(true);
                    if (Main.expressionDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.expressionDialog.SelectedExpression, Table.getSelectedRow(), 7);
                        Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                    }
                }
                break;

            case 8: //Value 2
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // Same as case 4, but for the second condition: the tag is in column 5 and the
                // value in column 8.
                Main.tagOrValueDialog.MainTag = (String) Table.getValueAt(Table.getSelectedRow(), 5);
                Main.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 8);
                if (Main.tagOrValueDialog.SetCurrentTagOrValue(false)) {

                    Main.tagOrValueDialog.setVisible(true);
                    if (Main.tagOrValueDialog.getReturnStatus() == 1) {
                        Table.setValueAt(Main.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 8);
                        Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                    }
                }
                break;

            case 9: // Time
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                // A new modal time dialog is created on each activation, owned by Main.MainForm,
                // and is seeded with the text in column 9.
                ScheduleTimeDialog scheduleTimeDialog = new ScheduleTimeDialog(Main.MainForm, true);
                scheduleTimeDialog.Value = (String) Table.getValueAt(Table.getSelectedRow(), 9);
                scheduleTimeDialog.SetCurrent();
                scheduleTimeDialog.setVisible(true);
                if (scheduleTimeDialog.getReturnStatus() == 1) {
                    Table.setValueAt(scheduleTimeDialog.Value, Table.getSelectedRow(), 9);
                    Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                }
                break;

            case 10: //Functions
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }


                String chr2 = String.valueOf((char) 2); // STX (Start of Text)
                // The functions cell stores the function name, parameter 1 and parameter 2 joined
                // by STX. A split limit of -1 keeps trailing empty fields, so "F", STX, "a", STX
                // splits into ["F", "a", ""].
                String[] FunctionStr = ((String) Table.getValueAt(Table.getSelectedRow(), Table.getSelectedColumn())).split(chr2, -1);
                // At least three fields are needed to seed the dialog. An empty cell splits into
                // [""] of length 1, so the dialog starts blank.
                if (FunctionStr.length > 2) {
                    Main.functionDialog.Function = FunctionStr[0];
                    Main.functionDialog.Parameter1 = FunctionStr[1];
                    Main.functionDialog.Parameter2 = FunctionStr[2];
                } else {
                    Main.functionDialog.Function = "";
                    Main.functionDialog.Parameter1 = "";
                    Main.functionDialog.Parameter2 = "";
                }

                Main.functionDialog.SetSelectedFucntion(false);
                Main.functionDialog.setVisible(true);
                if (Main.functionDialog.getReturnStatus() == 1) {
                    // An empty function name clears the cell; otherwise the three parts are joined
                    // with STX again.
                    if (!Main.functionDialog.Function.equals("")) {
                        Table.setValueAt(Main.functionDialog.Function + chr2
                                + Main.functionDialog.Parameter1 + chr2
                                + Main.functionDialog.Parameter2, Table.getSelectedRow(),
                                Table.getSelectedColumn());
                    } else {
                        Table.setValueAt("", Table.getSelectedRow(), Table.getSelectedColumn());
                    }
                    Main.ScheduleList.set(Table.getSelectedRow(), TableToString(Table.getSelectedRow()));
                }
                break;
        }
    }

    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        // MouseEvent button 1 is the primary button, and only its double-click acts.
        if (evt.getButton() != 1) {
            return; // 1=Left Button
        }
        if (evt.getClickCount() != 2) {
            return;
        }
        TableAction();
    }

    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            // Enter is not consumed here, so the table's own Enter binding still runs after
            // TableAction.
            case java.awt.event.KeyEvent.VK_ENTER:
                TableAction();
                break;

            // Consuming the Ctrl combinations stops the table's key bindings from also handling
            // the same keys.
            case KeyEvent.VK_F:
                if ((evt.getModifiers() & Event.CTRL_MASK) != 0) {
                    SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
                    searchDialog.setVisible(true);
                    evt.consume();
                }
                break;

            // Delete acts with or without modifiers.
            case KeyEvent.VK_DELETE:
                DeleteFunction();
                evt.consume();
                break;

            case KeyEvent.VK_C:
                if ((evt.getModifiers() & Event.CTRL_MASK) != 0) {
                    CopyFunction();
                    evt.consume();
                }
                break;

            case KeyEvent.VK_V:
                if ((evt.getModifiers() & Event.CTRL_MASK) != 0) {
                    PasteFunction();
                    evt.consume();
                }
                break;

            // Cut is a copy followed by a delete of the same selected rows.
            case KeyEvent.VK_X:
                if ((evt.getModifiers() & Event.CTRL_MASK) != 0) {
                    CopyFunction();
                    DeleteFunction();
                    evt.consume();
                }
                break;

        }
    }

    /**
     * Builds "ScheduleList", then for each selected real row an ENQ followed by all 11 cells, each
     * ending in ACK, and puts the text on the system clipboard. A single row looks like
     * "ScheduleList", ENQ, "1", ACK, "Tag", ACK and so on, ending with ACK after column 10.
     */
    public void CopyFunction() {
        String chr5 = String.valueOf((char) 5); // ENQ (enquiry)
        String CopyStr = "ScheduleList";
        String chr6 = String.valueOf((char) 6); // ACK (acknowledge)
        String RowStr = "";
        for (int Row : Table.getSelectedRows()) {

            // The placeholder row is skipped, so copying only the placeholder produces no entries.
            if (!Table.getValueAt(Row, 0).equals(Languages.General[4])) {
                RowStr = "";
                for (int Col = 0; Col < Table.getColumnCount(); Col++) {
                    // String concatenation turns the Integer row number in column 0 into its text.
                    RowStr += Table.getValueAt(Row, Col) + chr6;
                }
                CopyStr += chr5 + RowStr;
            }
        }
        // RowStr stays empty only when no real row was selected, and in that case the clipboard is
        // left untouched.
        if (RowStr.equals("")) {
            return;
        }

        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.StringSelection stringSelection = new java.awt.datatransfer.StringSelection(CopyStr);
        clipboard.setContents(stringSelection, null);
    }

    /**
     * Reads clipboard text in CopyFunction's format and inserts each row after the selected row,
     * both in the model and in ScheduleList at the same index.
     */
    public void PasteFunction() {
        Main.NotSaved = true;
        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.DataFlavor flavor = java.awt.datatransfer.DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String chr5 = String.valueOf((char) 5); // ENQ (enquiry)
                // Clipboard text without the "ScheduleList" plus ENQ prefix is ignored.
                if (CopyString.startsWith("ScheduleList" + chr5)) {
                    // Element 0 is the "ScheduleList" header, so rows start at index 1.
                    String[] listOfObject = CopyString.split(chr5, -1);
                    String chr6 = String.valueOf((char) 6); // ACK (acknowledge)

                    String[] listOfProperty;
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();

                    // Rows go after the selection. With no selection, getSelectedRow is -1 and
                    // rows go to the top. When the placeholder is selected, StartIndex equals the
                    // row count and is stepped back one so pasted rows land before the
                    // placeholder.
                    int StartIndex = Table.getSelectedRow() + 1;
                    if (StartIndex == Table.getRowCount()) {
                        StartIndex--;
                    }
                    int EndIndex = StartIndex;
                    for (int j = 1; j < listOfObject.length; j++) {
                        // Each row splits into 12 parts: the 11 cells plus the empty text after
                        // the final ACK. The copied number in part 0 is dropped, and parts 1–10
                        // become the entry.
                        listOfProperty = listOfObject[j].split(chr6, -1);
                        model.insertRow(EndIndex, new Object[]{"", listOfProperty[1], listOfProperty[2], listOfProperty[3], listOfProperty[4], listOfProperty[5], listOfProperty[6], listOfProperty[7], listOfProperty[8], listOfProperty[9], listOfProperty[10]});
                        String[] str = new String[]{listOfProperty[1], listOfProperty[2], listOfProperty[3], listOfProperty[4], listOfProperty[5], listOfProperty[6], listOfProperty[7], listOfProperty[8], listOfProperty[9], listOfProperty[10]};
                        // EndIndex advances once per pasted row. With 4 data rows and row 1
                        // selected, two pasted rows land at 2 and 3, and EndIndex ends at 4.
                        Main.ScheduleList.add(EndIndex++, str);
                    }
                    // Renumbers every row except the placeholder, because the inserted rows were
                    // given "" in column 0.
                    for (int j = 0; j < Table.getRowCount() - 1; j++) {
                        Table.setValueAt(j + 1, j, 0);
                    }
                    // Selects exactly the pasted rows, from StartIndex to EndIndex - 1.
                    Table.setRowSelectionInterval(StartIndex, EndIndex - 1);
                }
            } catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException ex) {
                // Clipboard read failures are shown in a message dialog over the main form.
                javax.swing.JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
    }

    /**
     * Removes the selected real rows from both the model and ScheduleList, then renumbers and
     * selects the row that now sits where the first deleted row was.
     */
    public void DeleteFunction() {
        Main.NotSaved = true;
        int Count = 0;
        int StartIndex = -1;
        // getSelectedRows is captured once in ascending order. Count holds the number already
        // removed, so Row - Count is the row's current index; for a selection of 1, 2 and 4 the
        // removals happen at 1, 1 and 2.
        for (int Row : Table.getSelectedRows()) {

            // The placeholder is the last row, so reaching it ends the loop and it is never
            // deleted.
            if (Table.getValueAt(Row - Count, 0).equals(Languages.General[4])) {
                break;
            }
            if (StartIndex == -1) {
                StartIndex = Row;
            }
            ((DefaultTableModel) Table.getModel()).removeRow(Row - Count);
            Main.ScheduleList.remove(Row - Count);
            Count++;
        }

        // Renumbering starts at 1 and skips the placeholder.
        for (int j = 0; j < Table.getRowCount() - 1; j++) {
            Table.setValueAt(j + 1, j, 0);
        }
        if (Table.getRowCount() > 0) {
            if (StartIndex > -1) {
                // StartIndex is always a valid row after the deletion, because the rows before it
                // and the placeholder remain; it may now be the placeholder itself.
                Table.setRowSelectionInterval(StartIndex, StartIndex);
            }
        }
    }
}
