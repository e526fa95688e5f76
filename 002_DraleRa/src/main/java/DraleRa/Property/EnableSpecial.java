/*
 * Edits a designer component's "Enable" entry, kept inside a delimited property string, through a
 * four-column table (description, tag, expression, value). The constructor finds the component's
 * slot in the shared property list, turns the "Enable" segment into table rows, or seeds default
 * rows chosen by the component's name prefix. A left click or Enter on a cell opens one of the
 * dialogs held by the enclosing Designer window. After a confirmed change, or when the delete
 * button resets a row, UpdatePropertyData rebuilds the string and writes it back into the same
 * list slot.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class EnableSpecial extends javax.swing.JPanel {

    /**
     * The component whose property is edited; its name prefix decides which default rows and
     * descriptions appear.
     */
    Component source;
    /**
     * Position of source in ComponentList, used as the slot in ObjectsProperty, so the two lists
     * must line up entry by entry.
     */
    int Index;
    /**
     * List passed in by the caller; UpdatePropertyData replaces the string at Index, so the change
     * is seen through the caller's list.
     */
    List ObjectsProperty;
    JTable Table;

    public EnableSpecial(Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        initComponents();
        source = c;
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);

        //initialize Table
        Table = new JTable(0, 4) {
            // Cells cannot be typed into; every edit goes through the dialogs opened from
            // TableAction, so each change is checked and then saved.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;//This causes all cells to be not editable
            }
        };

        // Columns stay in place because all reads and writes use fixed column indices 0 to 3 and
        // getSelectedColumn, which would point at the wrong data after a drag.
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

        //set Table Header Name
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();

        //column Description
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[111]);

        //column Tag
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[1]);

        //column expression
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[2]);

        //column Value
        tcm.getColumn(3).setHeaderValue(Languages.DesignerProperty[3]);

        //remove Rows
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        // A fresh JTable(0, 4) has no rows, so this leaves the model empty before parsing.
        model.getDataVector().removeAllElements();

        //set alternate rows background color
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new label is built for every cell, so no style carries over from one cell to
                // the next.
                JLabel label = new JLabel();
                label.setOpaque(true);

                // Only the one focused cell gets the magenta border; selection does not change the
                // background.
                if (table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }

                // Even rows (0, 2, 4, ...) take AlternateRowColor and odd rows take RowColor.
                if (row % 2 == 0) {
                    label.setBackground(Main.AlternateRowColor);
                } else {
                    label.setBackground(Main.RowColor);
                }

                // The cast needs every cell value to be a String; all rows added in this class
                // hold Strings.
                label.setText((String) value);
                return label;
            }
        });

        //seperate property string to Main Array to get current property
        //and seperate all properties to string array to sperate current property
        Index = ComponentList.indexOf(source);
        String str = (String) ObjectsProperty.get(Index);
        // Segments of the property string are split by char 1, rows within the Enable segment by
        // char 2, and fields within a row by char 3.
        String Sep1 = String.valueOf((char) 1);
        String Sep2 = String.valueOf((char) 2);
        String Sep3 = String.valueOf((char) 3);
        boolean PropertyFound = false;
        // An empty string yields no rows at all: neither parsed rows nor the defaults below.
        if (!"".equals(str)) {
            // A limit of -1 keeps trailing empty pieces, so blank expressions or values still
            // count as fields.
            String[] arrOfProperty = str.split(Sep1, -1);
            for (int j = 0; j < arrOfProperty.length; j++) {
                // Only the first segment starting with "Enable" is read; the loop then breaks.
                if (arrOfProperty[j].startsWith("Enable")) {
                    PropertyFound = true;
                    String[] arrOfThisProperty = arrOfProperty[j].split(Sep2, -1);
                    // Index 0 is the "Enable" header itself. Example: "Enable" + char2 + "T1" +
                    // char3 + "=" + char3 + "1" splits into ["Enable", "T1…"] and gives one row
                    // ("", "T1", "=", "1").
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        String[] arrOfTableValue = arrOfThisProperty[i].split(Sep3, -1);
                        // Each stored row must hold at least three fields, or the array access
                        // throws; the description column is not stored and starts empty.
                        model.addRow(new Object[]{"", arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2]});
                    }
                    break;
                }
            }
            // With no stored entry, one prefix gets seven rows and the other eight, each with the
            // placeholder tag DesignerProperty[5] and empty expression and value; any other name
            // gets no rows.
            if (!PropertyFound) {
                if (source.getName().startsWith(Languages.DesignerTree1[33])) {
                    model.addRow(new Object[]{Languages.DesignerProperty[119], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[120], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[121], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[122], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[123], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[124], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[125], Languages.DesignerProperty[5], "", ""});
                } else if (source.getName().startsWith(Languages.DesignerTree1[35])) {
                    model.addRow(new Object[]{Languages.DesignerProperty[119], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[126], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[127], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[128], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[129], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[130], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[131], Languages.DesignerProperty[5], "", ""});
                    model.addRow(new Object[]{Languages.DesignerProperty[132], Languages.DesignerProperty[5], "", ""});
                }
            } else {
                // Descriptions are not saved, so they are restored by row position; this needs at
                // least seven or eight stored rows, or setValueAt throws for a missing row.
                if (source.getName().startsWith(Languages.DesignerTree1[33])) {
                    Table.setValueAt(Languages.DesignerProperty[119], 0, 0);
                    Table.setValueAt(Languages.DesignerProperty[120], 1, 0);
                    Table.setValueAt(Languages.DesignerProperty[121], 2, 0);
                    Table.setValueAt(Languages.DesignerProperty[122], 3, 0);
                    Table.setValueAt(Languages.DesignerProperty[123], 4, 0);
                    Table.setValueAt(Languages.DesignerProperty[124], 5, 0);
                    Table.setValueAt(Languages.DesignerProperty[125], 6, 0);
                } else if (source.getName().startsWith(Languages.DesignerTree1[35])) {
                    Table.setValueAt(Languages.DesignerProperty[119], 0, 0);
                    Table.setValueAt(Languages.DesignerProperty[126], 1, 0);
                    Table.setValueAt(Languages.DesignerProperty[127], 2, 0);
                    Table.setValueAt(Languages.DesignerProperty[128], 3, 0);
                    Table.setValueAt(Languages.DesignerProperty[129], 4, 0);
                    Table.setValueAt(Languages.DesignerProperty[130], 5, 0);
                    Table.setValueAt(Languages.DesignerProperty[131], 6, 0);
                    Table.setValueAt(Languages.DesignerProperty[132], 7, 0);
                }
            }
        }

        //add scroll to Table
        JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        // The table scrolls within this panel.
        jScrollPane1.setViewportView(Table); //add table to Scroll

        //add button
        jButton3 = new javax.swing.JButton();
        // The icon is loaded from the classpath, so the image must be packaged with the classes.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png"))); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // Replaces the layout from initComponents: the button sits left of the scroll pane, and
        // both are aligned to the top.
        GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButton3))
                        .addComponent(jScrollPane1))
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton3))
                .addComponent(jScrollPane1)
        );
    }

    /**
     * Button that resets the selected row; wired in the constructor rather than in initComponents.
     */
    private javax.swing.JButton jButton3;

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing happens when no row is selected, since getSelectedRow returns -1. The row keeps its
        // description, its tag is reset to the placeholder, and its expression and value are
        // cleared.
        if (Table.getSelectedRow() < 0) {
            return;
        }
        Table.setValueAt(Languages.DesignerProperty[5], Table.getSelectedRow(), 1);
        Table.setValueAt("", Table.getSelectedRow(), 2);
        Table.setValueAt("", Table.getSelectedRow(), 3);
        // The reset is written straight back to the property list.
        UpdatePropertyData();
    }

    /**
     * Rebuilds the property string: every segment not starting with "Enable" is kept in its old
     * order, and a new Enable segment built from the table is appended last. Example: "A" + char1
     * + "Enable…" + char1 + "B" becomes "A" + char1 + "B" + char1 + "Enable…", so the Enable
     * segment moves to the end.
     */
    private void UpdatePropertyData() {
        // Starts from the stored string, so segments written by other property editors are kept.
        String str = (String) ObjectsProperty.get(Index);
        String Sep1 = String.valueOf((char) 1);
        String Sep2 = String.valueOf((char) 2);
        String Sep3 = String.valueOf((char) 3);

        String CurrentProperty = "";
        String[] arrOfProperty;
        arrOfProperty = str.split(Sep1, -1);
        for (String arrOfProperty1 : arrOfProperty) {
            if (!arrOfProperty1.startsWith("Enable")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty += Sep1 + arrOfProperty1;
                }
            }
        }
        str = "Enable";
        for (int i = 0; i < Table.getRowCount(); i++) {
            // Every row is written, placeholder tags included, so row positions survive and the
            // constructor can relabel descriptions by index.
            str += Sep2 + Table.getValueAt(i, 1) + Sep3 + Table.getValueAt(i, 2) + Sep3 + Table.getValueAt(i, 3);
        }

        // With zero rows only the bare header remains, and then the Enable segment is dropped
        // entirely.
        if (!str.equals("Enable")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty += Sep1 + str;
            }
        }

        ObjectsProperty.set(Index, CurrentProperty);
    }

    /**
     * Acts on the selected cell: column 1 opens the tag dialog, while columns 2 and 3 open only
     * when the row already has a real tag; column 0 does nothing. The cast needs this panel to sit
     * inside a Designer window.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 1: //Tag
                Designer dd = (Designer) SwingUtilities.getWindowAncestor(this);
                // The dialog is preloaded with the row's current tag before it is shown.
                dd.tagDialogNmBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                dd.tagDialogNmBool.SetCurrentTag(true);
                dd.tagDialogNmBool.setVisible(true);
                // Nothing in the row changes unless the dialog reports status 1.
                if (dd.tagDialogNmBool.getReturnStatus() == 1) {
                    // A row that gets its first tag starts with the "=" expression.
                    if ("".equals((String) Table.getValueAt(Table.getSelectedRow(), 2))) {
                        Table.setValueAt("=", Table.getSelectedRow(), 2);
                    }
                    //check value
                    String Value = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                    if (!"".equals(Value)) {
                        if (Helper.isNumericWithBool(Value)) {
                            if ("Boolean".equals(dd.tagDialogNmBool.SelectedType)) {
                                if (!"false".equals(Value) & !"true".equals(Value)) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 3);
                                }
                            } else if (!Helper.CheckRange(dd.tagDialogNmBool.SelectedType, Value)) {
                                Table.setValueAt("1", Table.getSelectedRow(), 3);
                            }
                        } else {
                            // The literal "Boolean" is reset to "1" for a non-Boolean type, and
                            // any other non-numeric value is reset to "true" for a Boolean type.
                            if ("Boolean".equals(Value) & !"Boolean".equals(dd.tagDialogNmBool.SelectedType)) {
                                Table.setValueAt("1", Table.getSelectedRow(), 3);
                            }
                            if (!"Boolean".equals(Value) & "Boolean".equals(dd.tagDialogNmBool.SelectedType)) {
                                Table.setValueAt("true", Table.getSelectedRow(), 3);
                            }
                        }
                    } else {
                        if ("Boolean".equals(dd.tagDialogNmBool.SelectedType)) {
                            Table.setValueAt("true", Table.getSelectedRow(), 3);
                        } else {
                            Table.setValueAt("1", Table.getSelectedRow(), 3);
                        }
                    }

                    // The expression is checked against the new tag's type before the tag is
                    // stored, and all three changes are saved by a single call to
                    // UpdatePropertyData.
                    String Expression = dd.expresssionDialog.ExpressionCheck(dd.tagDialogNmBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2)); //check expression
                    Table.setValueAt(Expression, Table.getSelectedRow(), 2);
                    Table.setValueAt(dd.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 2: //Expression
                // Rows still showing the placeholder tag have no tag yet, so their expression
                // cannot be edited.
                if (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                    d.expresssionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 2);
                    d.expresssionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                    // The dialog is shown only when SetCurrentExpression returns true.
                    if (d.expresssionDialog.SetCurrentExpression()) {
                        d.expresssionDialog.setVisible(true);
                        if (d.expresssionDialog.getReturnStatus() == 1) {
                            Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 2);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            case 3: //Value
                // As with the expression, a value can be set only after a real tag has been
                // chosen.
                if (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                    d.tagOrValueDialog.MainTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                    // MainTag carries the row's tag and SelectedTag its current value, which the
                    // dialog returns edited.
                    d.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                    if (d.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                        d.tagOrValueDialog.setVisible(true);
                        if (d.tagOrValueDialog.getReturnStatus() == 1) {
                            Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 3);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
        }
    }

    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        // Right or middle presses still let JTable change the selection but open no dialog.
        if (evt.getButton() != MouseEvent.BUTTON1) { // Just respond to left-mouse-button clicks
            return;
        }
        TableAction();
    }

    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        // Only Enter opens the dialog, acting on the cell that is selected when the key is
        // pressed.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER) { // Just respond to Enter key pressed
            return;
        }
        TableAction();
    }

    /**
     * Leaves Table, source and the lists unset, so only the empty layout exists and the table
     * handlers must not run.
     */
    public EnableSpecial() {
        initComponents();
    }

    /**
     * Sets up a blank panel with 186 by 90 gaps; the full constructor then replaces this layout
     * with its own.
     */
    private void initComponents() {

        GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 186, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 90, Short.MAX_VALUE)
        );
    }
}
