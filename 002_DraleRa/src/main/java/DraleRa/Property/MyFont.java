/*
 * Edits the font entries stored for one component as a table. Row 0 is the base font, the rows
 * after it are conditional fonts with a tag, an expression and a value, and the last row is a
 * placeholder used to add rows. The constructor finds the component's encoded property string in
 * ObjectsProperty, at the component's position in ComponentList, and fills the table from it. It
 * then wires the mouse, key, selection and button handlers. Each accepted edit changes the table
 * and then calls UpdatePropertyData, which rewrites that same list entry, so the table and the
 * list stay in step. Selecting a row also previews its font on the component itself.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*
 * Property panel for editing the font entries of a component
 */

public class MyFont extends javax.swing.JPanel {
    //Component list and selected component index
    Component source;

    /**
     * Position of source in the component list, used as the index into ObjectsProperty, so the two
     * lists are read in parallel.
     */
    int Index;

    /**
     * Per-component property strings: properties are separated by char 1, the entries of a Font
     * property by char 2, and the four cells of each entry by char 3.
     */
    List ObjectsProperty;

    /**
     * Four columns: the font as family,style,size, then tag, expression and value. The last row is
     * always the add placeholder and is never written back.
     */
    JTable Table;

    /**
     * Creates new form MyFont
     *
     * @param c component reference
     * @param ComponentList reference to component list
     * @param ObjectsProperty reference to property list
     * @param PreferredSize preferred panel size
     */
    public MyFont(Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        // Builds the generated layout first; the GroupLayout set further down replaces it.
        initComponents();

        this.source = c;
        this.ObjectsProperty = ObjectsProperty;

        this.setPreferredSize(PreferredSize);

        // Cells are never edited in place; edits go through TableAction and its dialogs, which
        // write values with setValueAt.
        Table = new JTable(0, 4) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        // Column order is fixed because every method reads cells by column index 0 to 3.
        Table.getTableHeader().setReorderingAllowed(false);

        Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });

        Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });

        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setHeaderValue(Languages.DesignerProperty[62]);
        tc = tcm.getColumn(1);
        tc.setHeaderValue(Languages.DesignerProperty[1]);
        tc = tcm.getColumn(2);
        tc.setHeaderValue(Languages.DesignerProperty[2]);
        tc = tcm.getColumn(3);
        tc.setHeaderValue(Languages.DesignerProperty[3]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();

        // Builds a fresh JLabel for each cell. The selected cell gets a magenta border, even rows
        // use Main.AlternateRowColor and odd rows Main.RowColor, and font cells are drawn in their
        // own font.
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label = new JLabel();
                label.setOpaque(true);

                // Both comparisons must hold, so the border marks only the single selected cell,
                // not the whole row.
                if (table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }

                if (row % 2 == 0) {
                    label.setBackground(Main.AlternateRowColor);
                } else {
                    label.setBackground(Main.RowColor);
                }

                label.setText((String) value);

                // The placeholder row is skipped because its text is not a family,style,size
                // string. The size is fixed at 12 whatever is stored, e.g. Dialog,1,20 renders as
                // bold Dialog at 12 points.
                if (column == 0 & table.getRowCount() > row + 1) {
                    String str = (String) Table.getValueAt(row, 0);
                    String[] arrOfStr = str.split(",", -1);

                    label.setFont(new Font(arrOfStr[0], Integer.parseInt(arrOfStr[1]), 12));
                }

                return label;
            }
        });

        // On each selection change, enables the move and delete buttons that fit the new row and
        // previews the row's font on the component.
        Table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent lse) {

                // -1 means nothing is selected; the buttons keep their current state and nothing
                // is previewed.
                if (Table.getSelectedRow() == -1) {
                    return;
                }

                // Moving up needs a row above that is not the base row. With base, A, B, C and the
                // placeholder (5 rows), B at 2 and C at 3 can move up, but A at 1 cannot.
                if (Table.getSelectedRow() > 1 & Table.getRowCount() > 3 & Table.getSelectedRow() < Table.getRowCount() - 1) {
                    jButton1.setEnabled(true);
                } else {
                    jButton1.setEnabled(false);
                }

                // Moving down needs a row below that is not the placeholder. In the same 5 rows, A
                // at 1 and B at 2 can move down, but C at 3 cannot because 3 < 3 fails.
                if (Table.getSelectedRow() < Table.getRowCount() - 2 & Table.getSelectedRow() > 0) {
                    jButton2.setEnabled(true);
                } else {
                    jButton2.setEnabled(false);
                }

                // Delete is allowed for each conditional row, never for base row 0 or the
                // placeholder.
                if (Table.getSelectedRow() > 0 & Table.getSelectedRow() < Table.getRowCount() - 1) {
                    jButton3.setEnabled(true);
                } else {
                    jButton3.setEnabled(false);
                }

                // The style and size are parsed as integers and applied at full size; the
                // placeholder is excluded because its text holds no font.
                if (Table.getSelectedRow() < Table.getRowCount() - 1) {
                    String str = (String) Table.getValueAt(Table.getSelectedRow(), 0);
                    String[] arrOfStr = str.split(",", -1);

                    source.setFont(new Font(arrOfStr[0], Integer.parseInt(arrOfStr[1]), Integer.parseInt(arrOfStr[2])));
                }

            }
        });

        // Index ties this panel to one slot of ObjectsProperty, and UpdatePropertyData writes back
        // to that same slot.
        Index = ComponentList.indexOf(source);

        String str = (String) ObjectsProperty.get(Index);

        // Control characters 1, 2 and 3 are the three separator levels, the same ones
        // UpdatePropertyData uses to rebuild the string.
        char chr1 = 1;
        char chr2 = 2;
        char chr3 = 3;

        int i;

        // An empty property string adds no base row. The table then holds only the placeholder,
        // and the base row is created when the user activates it in TableAction.
        if (!"".equals(str)) {
            String[] arrOfProperty = str.split(String.valueOf(chr1), -1);
            boolean PropertyFound = false;

            for (i = 0; i < arrOfProperty.length; i++) {

                // Only the first property whose name starts with Font is read; break stops at it.
                if (arrOfProperty[i].startsWith("Font")) {
                    String[] arrOfThisProperty = arrOfProperty[i].split(String.valueOf(chr2), -1);

                    // Element 0 is the property name Font itself, so entries start at 1, and each
                    // entry splits into four cells in column order.
                    for (int a = 1; a < arrOfThisProperty.length; a++) {
                        String[] arrOfTableValue = arrOfThisProperty[a].split(String.valueOf(chr3), -1);

                        model.addRow(new Object[]{arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2], arrOfTableValue[3]});
                    }

                    PropertyFound = true;
                    break;
                }
            }

            // Without a stored Font property, the component's current font becomes the base row,
            // so a non-empty string always shows one.
            if (!PropertyFound) {
                String fontStr = source.getFont().getFamily() + "," + source.getFont().getStyle() + "," + source.getFont().getSize();

                model.addRow(new Object[]{fontStr, Languages.DesignerProperty[4], "", ""});

            }

        }

        // The placeholder row is appended last in every case; the code below relies on it sitting
        // at getRowCount() - 1.
        model.addRow(new Object[]{Languages.General[4], "", "", ""});

        JScrollPane jScrollPane1 = new JScrollPane();

        jScrollPane1.setViewportView(Table);

        // All three buttons start disabled until the selection listener finds a row they may act
        // on.
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);

        // The up arrow, down arrow and delete icons are loaded as classpath resources under
        // /DraleRa/Images.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png"))); // NOI18N

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png"))); // NOI18N

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png"))); // NOI18N

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // Replaces the layout from initComponents: the buttons are stacked in a column to the left
        // of the table's scroll pane, and both start at the top.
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
     * Moves the selected row up by swapping all four cells with the row above; the button is
     * enabled only when both rows are conditional rows. For example, selecting B at 2 in base, A,
     * B, C gives base, B, A, C with row 1 selected.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        int index = Table.getSelectedRow();

        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);

        String p1 = (String) Table.getValueAt(index - 1, 0);
        String p2 = (String) Table.getValueAt(index - 1, 1);
        String p3 = (String) Table.getValueAt(index - 1, 2);
        String p4 = (String) Table.getValueAt(index - 1, 3);

        //Update new values
        Table.setValueAt(c1, index - 1, 0);
        Table.setValueAt(c2, index - 1, 1);
        Table.setValueAt(c3, index - 1, 2);
        Table.setValueAt(c4, index - 1, 3);

        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);

        //Set new current row selection
        Table.setRowSelectionInterval(index - 1, index - 1);

        // Row order is the order of entries in the stored Font property, so the swap has to be
        // saved.
        UpdatePropertyData();
    }

    /**
     * Mirror of the up move: swaps all four cells with the row below, which is never the
     * placeholder because the button is disabled there. For example, A at 1 in base, A, B, C gives
     * base, B, A, C with row 2 selected.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {

        int index = Table.getSelectedRow();

        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);

        String p1 = (String) Table.getValueAt(index + 1, 0);
        String p2 = (String) Table.getValueAt(index + 1, 1);
        String p3 = (String) Table.getValueAt(index + 1, 2);
        String p4 = (String) Table.getValueAt(index + 1, 3);

        Table.setValueAt(c1, index + 1, 0);
        Table.setValueAt(c2, index + 1, 1);
        Table.setValueAt(c3, index + 1, 2);
        Table.setValueAt(c4, index + 1, 3);

        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);

        // The selection follows the moved row, which re-runs the selection listener so the buttons
        // and the preview fit its new position.
        Table.setRowSelectionInterval(index + 1, index + 1);

        UpdatePropertyData();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {

        //Delete row using table model
        int SelectedRow = Table.getSelectedRow();

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        // After removal the placeholder sits at getRowCount() - 1, and if the freed index now
        // points at it, the selection moves up. For example, in base, A, placeholder, deleting A
        // at 1 leaves 2 rows; 1 < 1 fails, so row 0 is selected.
        model.removeRow(SelectedRow);

        //Keep selection at the same position or move it one position up
        if (SelectedRow < Table.getRowCount() - 1) {
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        } else {
            Table.setRowSelectionInterval(SelectedRow - 1, SelectedRow - 1);
        }

        UpdatePropertyData();
    }

    //Write current Property Data to ObjectsProperty List
    private void UpdatePropertyData() {

        // Rebuilds the entry from scratch: the non-font properties are kept in their order, then
        // one Font property is appended from the table rows.
        String str = (String) ObjectsProperty.get(Index);

        char chr1 = 1;
        char chr2 = 2;
        char chr3 = 3;

        String CurrentProperty = "";
        int i;

        //Copy properties elements that are not font
        String[] arrOfProperty = str.split(String.valueOf(chr1), -1);

        // Each property whose name starts with Font is dropped here and replaced by the single
        // rebuilt one below.
        for (i = 0; i < arrOfProperty.length; i++) {
            if (!arrOfProperty[i].startsWith("Font")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty[i];
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty[i];
                }
            }
        }

        // Each row except the placeholder is appended as chr2 followed by font, tag, expression
        // and value joined by chr3. Two rows give Font, chr2, four cells, chr2, four cells.
        str = "Font";

        for (i = 0; i < Table.getRowCount() - 1; i++) {
            str = str + chr2 + Table.getValueAt(i, 0) + chr3 + Table.getValueAt(i, 1) + chr3 + Table.getValueAt(i, 2) + chr3 + Table.getValueAt(i, 3);
        }

        // When only the placeholder is left, the result is just Font, so no Font property is
        // written at all.
        if (!str.equals("Font")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty = CurrentProperty + chr1 + str;
            }
        }

        ObjectsProperty.set(Index, CurrentProperty);
    }

    /**
     * Runs the edit for the selected cell's column: the font chooser for column 0, the tag dialog
     * for column 1, the expression dialog for column 2, and the tag-or-value dialog otherwise. On
     * the base row and the placeholder, only the font column acts.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 0: //Font

                //If user select the last line, add an explanation line.
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // If the placeholder is row 0, the table is empty, so the new row is the base
                    // row with the component's current font. Otherwise a conditional row copies
                    // the font of the row above, with DesignerProperty[5] as its tag and = as its
                    // expression.
                    if (Table.getSelectedRow() == 0) {
                        String baseFontStr = source.getFont().getFamily() + "," + source.getFont().getStyle() + "," + source.getFont().getSize();
                        model.insertRow(0, new Object[]{baseFontStr, Languages.DesignerProperty[4], "", ""});
                    } else {
                        model.insertRow(Table.getSelectedRow(), new Object[]{Table.getValueAt(Table.getSelectedRow() - 1, 0),
                            Languages.DesignerProperty[5], "=", ""});
                    }

                    //Move row selection
                    Table.setRowSelectionInterval(Table.getSelectedRow(), Table.getSelectedRow());

                    // The inserted row is saved before the font chooser opens, so it stays even
                    // when the chooser is cancelled.
                    UpdatePropertyData();
                }

                // The enclosing window is cast to Designer, so this panel must be shown inside a
                // Designer window.
                Designer dd = (Designer) javax.swing.SwingUtilities.getWindowAncestor(this);
                FontChooserDialog fontChooser = new FontChooserDialog(dd, true);

                // The chooser starts from the component's font, which the selection listener sets
                // from the selected row.
                fontChooser.SetSelectedFont(source.getFont());

                fontChooser.setVisible(true);

                // Return status 1 means accepted. The font is stored as family,style,size, e.g.
                // bold 14 point Dialog is stored as Dialog,1,14.
                if (fontChooser.getReturnStatus() == 1) {
                    source.setFont(fontChooser.GetSelectedFont());
                    String fontStr = source.getFont().getFamily() + "," + source.getFont().getStyle() + "," + source.getFont().getSize();

                    //Update table
                    Table.setValueAt(fontStr, Table.getSelectedRow(), 0);
                    UpdatePropertyData();
                }
                break;

            case 1: //Tag

                // Tags are edited only on conditional rows, never on the base row or the
                // placeholder.
                if (Table.getSelectedRow() + 1 < Table.getRowCount() & Table.getSelectedRow() > 0) {
                    Designer d = (Designer) javax.swing.SwingUtilities.getWindowAncestor(this);

                    d.tagDialogNmBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                    d.tagDialogNmBool.SetCurrentTag(false);

                    d.tagDialogNmBool.setVisible(true);

                    if (d.tagDialogNmBool.getReturnStatus() == 1) {
                        //Check content is valid
                        String Value = (String) Table.getValueAt(Table.getSelectedRow(), 3);

                        // Once a new tag is chosen, the value in column 3 is checked against the
                        // tag's type. When it no longer fits, it is reset to a default: true for
                        // Boolean tags and 1 for other tags.
                        if (!"".equals(Value)) {
                            // A value accepted by Helper.isNumericWithBool must be true or false
                            // for a Boolean tag, and must pass Helper.CheckRange for any other
                            // type.
                            if (Helper.isNumericWithBool(Value)) {
                                //Is a Boolean tag
                                if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                    //Wrong Argument
                                    if (!"false".equals(Value) & !"true".equals(Value)) {
                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                    }
                                    //Not Boolean tag
                                } else {
                                    if (!Helper.CheckRange(d.tagDialogNmBool.SelectedType, Value)) {
                                        Table.setValueAt("1", Table.getSelectedRow(), 3);
                                    }
                                }
                            } else {
                                //Search for value Tag

                                int j = 0;

                                // A value naming another tag is looked up in Main.TagList, whose
                                // entries hold the name at index 1 and the type at index 2; a
                                // Boolean versus non-Boolean mismatch resets the value.
                                if (!d.tagDialogNmBool.SelectedTag.equals(Value)) {
                                    //Tag are not the same. The value tag should have the same type of new tag
                                    for (j = 0; j < Main.TagList.size(); j++) {
                                        String[] str = (String[]) Main.TagList.get(j);

                                        if (str[1].equals(Value)) {
                                            //Are the same

                                            if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                                //Tag is Boolean
                                                if (!"Boolean".equals(str[2])) {
                                                    Table.setValueAt("true", Table.getSelectedRow(), 3);
                                                }

                                            } else {
                                                //Tag is not Boolean
                                                if ("Boolean".equals(str[2])) {
                                                    Table.setValueAt("1", Table.getSelectedRow(), 3);
                                                }
                                            }

                                            // The loop's j++ turns 1000000 into 1000001, which
                                            // ends the loop and marks that the value tag was
                                            // found.
                                            j = 1000000;
                                        }
                                    }
                                }

                                // j is not 1000001 when the value tag is missing from TagList or
                                // equals the new tag itself, and then the value is reset to the
                                // default for the new type. For example, a TagList of 3 entries
                                // with no match leaves j at 3.
                                if (j != 1000001) {
                                    if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                    } else {
                                        Table.setValueAt("1", Table.getSelectedRow(), 3);
                                    }
                                }
                            }
                        } else {
                            if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                Table.setValueAt("true", Table.getSelectedRow(), 3);
                            } else {
                                Table.setValueAt("1", Table.getSelectedRow(), 3);
                            }
                        }

                        // The existing expression is passed through ExpressionCheck for the new
                        // type and replaced by its result, before the new tag is stored in column
                        // 1.
                        String Expression = d.expresssionDialog.ExpressionCheck(d.tagDialogNmBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2));
                        Table.setValueAt(Expression, Table.getSelectedRow(), 2);

                        Table.setValueAt(d.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1);
                        UpdatePropertyData();
                    }
                }
                break;

            case 2:

                // Expressions are edited only on conditional rows whose tag has been chosen, that
                // is, no longer DesignerProperty[5] from row insertion.
                if (Table.getSelectedRow() + 1 < Table.getRowCount() & Table.getSelectedRow() > 0) {
                    if (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {

                        Designer d = (Designer) javax.swing.SwingUtilities.getWindowAncestor(this);
                        d.expresssionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 2);
                        d.expresssionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 1);

                        // The dialog is shown only when SetCurrentExpression returns true for the
                        // preset expression and tag name.
                        if (d.expresssionDialog.SetCurrentExpression()) {
                            d.expresssionDialog.setVisible(true);

                            if (d.expresssionDialog.getReturnStatus() == 1) {
                                Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 2);
                                UpdatePropertyData();
                            }
                        }
                    }
                }
                break;

            default:
                // Reached for column 3, and also when no column is selected (-1); the same row and
                // tag rules as the expression column apply.
                if (Table.getSelectedRow() + 1 < Table.getRowCount() & Table.getSelectedRow() > 0) {
                    if (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {
                        Designer d = (Designer) javax.swing.SwingUtilities.getWindowAncestor(this);

                        // MainTag is the row's tag and SelectedTag the current value, which the
                        // tag branch above treats as either a literal or a tag name.
                        d.tagOrValueDialog.MainTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                        d.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 3);

                        if (d.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                            d.tagOrValueDialog.setVisible(true);

                            if (d.tagOrValueDialog.getReturnStatus() == 1) {
                                Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 3);
                                UpdatePropertyData();
                            }
                        }

                    }
                }
                break;
        }

    }

    //Activate associated item action to edit (using the mouse)
    private void TableMousePressed(java.awt.event.MouseEvent evt) {

        // Only the primary button, MouseEvent.BUTTON1 with value 1, starts an edit.
        if (evt.getButton() != 1) {
            return;
        }

        //On the last row, act only on a double click
        if (Table.getSelectedRow() == Table.getRowCount() - 1) {
            // Without this check, a single click on the placeholder would add a row at once; a
            // double click is required instead.
            if (evt.getClickCount() != 2) {
                return;
            }
        }

        TableAction();

    }

    //Activate associated item action to edit (using the keyboard)
    private void TablekeyPressed(KeyEvent evt) {

        // Only Enter starts an edit of the selected cell; other keys are ignored here.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }

        TableAction();

    }

    /**
     * Creates new form MyFont
     */
    public MyFont() {
        // Only builds the generated layout; no table or buttons are created, and source, Index and
        // ObjectsProperty stay unset.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The 186 by 90 gaps give the empty form its size; the main constructor replaces this
        // layout with its own.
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
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton jButton1;
    /**
     * Together with jButton1 (move up), jButton2 moves the selected row down and jButton3 deletes
     * it; all three are created in the main constructor, not in initComponents.
     */
    javax.swing.JButton jButton2;
    javax.swing.JButton jButton3;
    // End of variables declaration//GEN-END:variables
}
