/*
 * Edits a component's foreground color as a table of conditional rows, and stores the result in
 * the shared ObjectsProperty list. The constructor reads the entry for the source component from
 * ObjectsProperty and fills the table from it, with a trailing "add" row. Selecting a row previews
 * that row's color on the source. The arrow and delete buttons reorder or remove rows, and
 * TableAction opens the Designer's color, tag, expression and tag-or-value dialogs. Every change
 * ends in UpdatePropertyData, which writes the table back into ObjectsProperty at Index, so Index
 * must be set before any button or dialog runs.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Many checks treat row 0 as the fixed first row and the last row as the add row. Only rows in
 * between can be moved or deleted.
 */
public class ForeColor extends javax.swing.JPanel {

    /**
     * Component whose foreground is previewed and set, both on row selection and after the color
     * dialog.
     */
    JComponent source;
    /**
     * Position of source in ComponentList, found once in the constructor. It is the slot
     * UpdatePropertyData reads and overwrites in ObjectsProperty.
     */
    int Index;
    /**
     * Holds one property string per component. Entries inside it are separated by char 1.
     */
    List ObjectsProperty;
    JTable Table;
    /**
     * Moves the selected row up. It is enabled by the selection listener only for rows above 1.
     */
    javax.swing.JButton jButton1;
    /**
     * Moves the selected row down, but never into the add row.
     */
    javax.swing.JButton jButton2;
    /**
     * Deletes the selected row. Row 0 and the add row cannot be deleted.
     */
    javax.swing.JButton jButton3;
    
    public ForeColor(java.awt.Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        // Builds a placeholder layout, which the GroupLayout set further down replaces.
        initComponents();
        this.source = ((JComponent) c);
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);
        // The table has four columns and every cell is read-only, so all edits go through the
        // dialogs in TableAction.
        this.Table = new JTable(0, 4) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Column reordering is off because all code addresses cells by fixed column index 0 to 3.
        this.Table.getTableHeader().setReorderingAllowed(false);
        this.Table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
        this.Table.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });
        // fill table header
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        // Columns hold, in order, the color string, the tag, the expression and the value, as
        // TableAction's column cases show.
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[22]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[1]);
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[2]);
        tcm.getColumn(3).setHeaderValue(Languages.DesignerProperty[3]);
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        // A real row's column 0 is drawn as a text field filled with its own color. The add row
        // and columns 1 to 3 use plain labels on alternating row colors.
        this.Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // row + 1 < getRowCount() excludes the add row, whose column 0 holds text rather
                // than a color string.
                if ((column == 0) & (table.getRowCount() > row + 1)) {
                    JTextField label = new JTextField();
                    label.setText((String) value);
                    Color clr;
                    String str = (String) value;
                    // The -1 limit keeps trailing empty fields. "255,0,0,255" gives four numbers,
                    // while ",,," gives four empty strings and falls back to the component's
                    // default foreground.
                    String[] arrOfStr = str.split(",", -1);
                    if (!"".equals(arrOfStr[0])) {
                        int r = Integer.parseInt(arrOfStr[0]);
                        int g = Integer.parseInt(arrOfStr[1]);
                        int b = Integer.parseInt(arrOfStr[2]);
                        int a = Integer.parseInt(arrOfStr[3]);
                        clr = new Color(r, g, b, a);
                    } else {
                        clr = DesignerHelper.GetDefaultForeColor(source);
                    }
                    label.setBackground(clr);
                    int Value;
                    // Packs RGB into one integer and ignores alpha. For (0,128,255) that is 0 +
                    // 32768 + 255 = 33023, below 8000000, so the text is white. For (200,0,0) it
                    // is 13107200, so the text is black.
                    Value = (clr.getRed() << 16) + (clr.getGreen() << 8) + clr.getBlue();
                    if (Value < 8000000) {
                        label.setForeground(Color.white);
                    } else {
                        label.setForeground(Color.black);
                    }
                    // The selected cell gets a magenta border. Other color cells get a border
                    // matching their fill, so no frame shows.
                    if ((table.getSelectedRow() == row) & (table.getSelectedColumn() == column)) {
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    } else {
                        label.setBorder(BorderFactory.createLineBorder(clr));
                    }
                    return label;
                } else {
                    JLabel label = new JLabel();
                    label.setOpaque(true);
                    if ((table.getSelectedRow() == row) & (table.getSelectedColumn() == column)) {
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    }
                    // Even rows use AlternateRowColor and odd rows use RowColor.
                    if (row % 2 == 0) {
                        label.setBackground(Main.AlternateRowColor);
                    } else {
                        label.setBackground(Main.RowColor);
                    }
                    label.setText((String) value);
                    return label;
                }
            }
        });
        // On every selection change this listener recomputes which buttons are enabled. It also
        // applies the selected row's color to source as a live preview.
        this.Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // The selection is empty, for example while a removeRow is being processed.
                if (Table.getSelectedRow() == -1) {
                    return;
                }
                // For rows 0, 1, 2 and the add row (count 4), only row 2 enables Up. Row 1 is
                // never moved into row 0's place.
                if ((Table.getSelectedRow() > 1) & (Table.getRowCount() > 3) & (Table.getSelectedRow() < Table.getRowCount() - 1)) {
                    jButton1.setEnabled(true);
                } else {
                    jButton1.setEnabled(false);
                }
                // With count 4, row 1 can move down but row 2 cannot, because row 3 is the add
                // row.
                if ((Table.getSelectedRow() < Table.getRowCount() - 2) & (Table.getSelectedRow() > 0)) {
                    jButton2.setEnabled(true);
                } else {
                    jButton2.setEnabled(false);
                }
                // Delete is allowed for every row between row 0 and the add row.
                if ((Table.getSelectedRow() > 0) & (Table.getSelectedRow() < Table.getRowCount() - 1)) {
                    jButton3.setEnabled(true);
                } else {
                    jButton3.setEnabled(false);
                }
                //if Table.Selected Row< Table Row Count-1 Modify Property
                if (Table.getSelectedRow() < (Table.getRowCount() - 1)) {
                    //Get row Data
                    String str = (String) Table.getValueAt(Table.getSelectedRow(), 0);
                    // Column 0 uses the same "r,g,b,a" format the renderer parses. An empty first
                    // field means the default color.
                    String[] arrOfStr = str.split(",", -1);
                    if (!"".equals(arrOfStr[0])) {
                        int r = Integer.parseInt(arrOfStr[0]);
                        int g = Integer.parseInt(arrOfStr[1]);
                        int b = Integer.parseInt(arrOfStr[2]);
                        int a = Integer.parseInt(arrOfStr[3]);
                        Color clr;
                        clr = new Color(r, g, b, a);
                        source.setForeground(clr);
                    } else {
                        source.setForeground(DesignerHelper.GetDefaultForeColor(source));
                    }
                    source.repaint();
                    // Both the source and its container are repainted, so the preview is redrawn.
                    source.getParent().repaint();
                }
            }
        });

        //Get Property Data
        this.Index = ComponentList.indexOf(source);
        // The stored format is property entries separated by char 1. A color entry is "ForeColor"
        // followed by rows separated by char 2, and each row's four cells are separated by char 3.
        String str = (String) ObjectsProperty.get(Index);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        // An empty property string adds no rows here, so the table then holds only the add row.
        if (!"".equals(str)) {
            String[] arrOfProperty = str.split(chr1, -1);
            boolean PropertyFound = false;
            for (int j = 0; j < arrOfProperty.length; j++) {
                // Only the first entry starting with "ForeColor" is loaded, because the loop
                // breaks after it.
                if (!arrOfProperty[j].startsWith("ForeColor")) {
                    continue;
                }
                String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);
                // i starts at 1 to skip the "ForeColor" name itself. Each further piece becomes
                // one table row.
                for (int i = 1; i < arrOfThisProperty.length; i++) {
                    String[] arrOfTableValue = arrOfThisProperty[i].split(chr3, -1);
                    model.addRow(new Object[]{
                        arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2], arrOfTableValue[3]});
                }
                PropertyFound = true;
                break;
            }
            // When the component has other properties but no ForeColor entry, a default row with
            // ",,," and tag DesignerProperty[4] is added.
            if (!PropertyFound) {
                model.addRow(new Object[]{
                    ",,,", Languages.DesignerProperty[4], "", ""});
            }
        }
        // The add row is always appended last. UpdatePropertyData and the enable checks rely on it
        // being the final row.
        model.addRow(new Object[]{
            Languages.General[4], "", "", ""});
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(Table);
        // The buttons are created after the selection listener that uses them. That is fine
        // because selection only changes after construction.
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png")));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png")));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png")));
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

        // Replaces the layout from initComponents: the three buttons are stacked in a column to
        // the left of the scroll pane holding the table.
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
     * Swaps all four cells of the selected row with the row above, moves the selection with the
     * row, then saves. It relies on the listener having enabled it only for rows above 1.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        int index = Table.getSelectedRow();
        String c1, c2, c3, c4;
        String p1, p2, p3, p4;
        c1 = (String) Table.getValueAt(index, 0);
        c2 = (String) Table.getValueAt(index, 1);
        c3 = (String) Table.getValueAt(index, 2);
        c4 = (String) Table.getValueAt(index, 3);
        p1 = (String) Table.getValueAt(index - 1, 0);
        p2 = (String) Table.getValueAt(index - 1, 1);
        p3 = (String) Table.getValueAt(index - 1, 2);
        p4 = (String) Table.getValueAt(index - 1, 3);
        Table.setValueAt(c1, index - 1, 0);
        Table.setValueAt(c2, index - 1, 1);
        Table.setValueAt(c3, index - 1, 2);
        Table.setValueAt(c4, index - 1, 3);
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);
        // Reselecting fires the selection listener, which re-enables buttons for the new position
        // and previews the moved row's color again.
        Table.setRowSelectionInterval(index - 1, index - 1);
        UpdatePropertyData();
    }

    /**
     * Mirrors the move-up handler, swapping with the row below. The enable rule keeps index + 1
     * off the add row.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        int index = Table.getSelectedRow();
        String c1, c2, c3, c4;
        String p1, p2, p3, p4;
        c1 = (String) Table.getValueAt(index, 0);
        c2 = (String) Table.getValueAt(index, 1);
        c3 = (String) Table.getValueAt(index, 2);
        c4 = (String) Table.getValueAt(index, 3);
        p1 = (String) Table.getValueAt(index + 1, 0);
        p2 = (String) Table.getValueAt(index + 1, 1);
        p3 = (String) Table.getValueAt(index + 1, 2);
        p4 = (String) Table.getValueAt(index + 1, 3);
        Table.setValueAt(c1, index + 1, 0);
        Table.setValueAt(c2, index + 1, 1);
        Table.setValueAt(c3, index + 1, 2);
        Table.setValueAt(c4, index + 1, 3);
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);
        Table.setRowSelectionInterval(index + 1, index + 1);
        UpdatePropertyData();
    }

    /**
     * Removes the selected row and then selects a neighbor. The new selection triggers the
     * listener's preview of that row's color.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        int SelectedRow = Table.getSelectedRow();
        ((DefaultTableModel) Table.getModel())
                .removeRow(SelectedRow);
        // With rows 0, 1, 2 and add (count 4): deleting row 1 leaves count 3, and 1 < 2, so row 1
        // (the former row 2) is selected. Deleting row 2 fails that test, so row 1 is selected.
        if (SelectedRow < Table.getRowCount() - 1) {
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        } else {
            Table.setRowSelectionInterval(SelectedRow - 1, SelectedRow - 1);
        }
        UpdatePropertyData();
    }

    /**
     * Rebuilds this component's property string. It keeps every non-ForeColor entry in its
     * original order, drops all ForeColor entries, and appends one freshly built from the table.
     */
    private void UpdatePropertyData() {
        String str = (String) ObjectsProperty.get(Index);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String CurrentProperty = "";
        // An empty stored string splits to one empty element. CurrentProperty then stays "" and no
        // stray separator is produced.
        String[] arrOfProperty = str.split(chr1, -1);
        for (String arrOfProperty1 : arrOfProperty) {
            if (!arrOfProperty1.startsWith("ForeColor")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty1;
                }
            }
        }
        str = "ForeColor";
        // The bound stops before the last row, so the add row is never saved.
        for (int i = 0; i < Table.getRowCount() - 1; i++) {
            str = str + chr2 + Table.getValueAt(i, 0) + chr3
                    + Table.getValueAt(i, 1) + chr3 + Table.getValueAt(i, 2) + chr3
                    + Table.getValueAt(i, 3);

        }
        // If the table holds only the add row, str is still just "ForeColor" and no color entry is
        // written.
        if (!str.equals("ForeColor")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty = CurrentProperty + chr1 + str;
            }
        }
        // Overwrites the slot in place. Index comes from the constructor, so ComponentList order
        // must not change while this panel is open.
        ObjectsProperty.set(Index, CurrentProperty);
    }

    /**
     * Runs the action for the selected cell: column 0 opens the color dialog, 1 the tag dialog, 2
     * the expression dialog, and any other column the tag-or-value dialog. Each dialog's result is
     * read from its fields once setVisible returns.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 0:
            // Color Dialog
            {
                //if new line , new Property
                if (Table.getSelectedRow() == (Table.getRowCount() - 1)) {
                    // On the add row, a new row is first inserted above it. It copies the color of
                    // the previous row, with tag DesignerProperty[5], expression "=" and an empty
                    // value; with no row above, the default row 0 is inserted. It stays even if the
                    // color dialog is cancelled.
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    // Inserting at the add row's index pushes the add row down one. When the table
                    // held only the add row (selected row 0), the default row 0 is created instead
                    // of a copy.
                    model.insertRow((Table.getSelectedRow()), (Table.getSelectedRow() == 0) ? new Object[]{
                        ",,,", Languages.DesignerProperty[4], "", ""} : new Object[]{
                        Table.getValueAt(Table.getSelectedRow() - 1, 0), Languages.DesignerProperty[5], "=", ""
                    });
                    Table.setRowSelectionInterval(Table.getSelectedRow(), Table.getSelectedRow());
                    UpdatePropertyData();
                }
                //Get design form
                Designer dd = ((Designer) SwingUtilities.getWindowAncestor(this));
                // The dialog is seeded with the component's current foreground, not with the row's
                // stored color.
                dd.colorDialog.MyColor = source.getForeground();
                dd.colorDialog.SetColor(false);
                dd.colorDialog.setVisible(true);
                String ColorStr;
                // Only return status 1 applies the change. A null color stores ",,," and resets
                // the component to its default foreground.
                if (dd.colorDialog.getReturnStatus() == 1) {
                    if (dd.colorDialog.MyColor != null) {
                        source.setForeground(dd.colorDialog.MyColor);
                        // Builds the "r,g,b,a" text that the renderer and the selection listener
                        // parse. For example, opaque orange becomes "255,165,0,255".
                        ColorStr = dd.colorDialog.MyColor.getRed() + ","
                                + dd.colorDialog.MyColor.getGreen() + ","
                                + dd.colorDialog.MyColor.getBlue() + ","
                                + dd.colorDialog.MyColor.getAlpha();
                    } else {
                        source.setForeground(DesignerHelper.GetDefaultForeColor(source));
                        ColorStr = ",,,";
                    }
                    source.repaint();
                    Table.setValueAt(ColorStr, Table.getSelectedRow(), Table.getSelectedColumn());
                    UpdatePropertyData();
                    dd.repaint();
                }
                break;
            }
            case 1:
            //Application Bool
            {
                //if exist new line and not index =0, select the tag or value
                if (((Table.getSelectedRow() + 1) < Table.getRowCount()) & (Table.getSelectedRow()>0)) {
                    Designer d = ((Designer) SwingUtilities.getWindowAncestor(this));
                    d.tagDialogNmBool.SelectedTag = ((String) Table.getValueAt(Table.getSelectedRow(), 1));
                    d.tagDialogNmBool.SetCurrentTag(false);
                    d.tagDialogNmBool.setVisible(true);
                    if (d.tagDialogNmBool.getReturnStatus() == 1) {
                        //Test Types of selected tag and Type of Currentt value
                        String Value;
                        // After a tag is chosen, the value in column 3 is adjusted to fit the
                        // tag's type: "true" for Boolean, "1" otherwise.
                        Value = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                        if (!"".equals(Value)) {
                            // For a literal, a Boolean tag keeps only "true" or "false". Other
                            // types keep the number only if Helper.CheckRange accepts it.
                            if (Helper.isNumericWithBool(Value)) //check if value in range or convert the boolean value to 1 or 0
                            {
                                if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                    if ((!"false".equals(Value)) & (!"true".equals(Value)) ) {
                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                    }
                                } else if (!Helper.CheckRange(d.tagDialogNmBool.SelectedType, Value)) {
                                    Table.setValueAt("1", Table.getSelectedRow(), 3);
                                }
                            } else //check Tags
                            {
                                // A non-literal value is treated as a tag name and looked up in
                                // Main.TagList by name (index 1). The type at index 2 is compared
                                // Boolean against non-Boolean.
                                int j = 0;

                                String[] str2;
                                if (!(d.tagDialogNmBool.SelectedTag).equals(Value)) //test if map Value is in && no expression
                                {
                                    for (j = 0; j < Main.TagList.size(); j++) {
                                        str2 = (String[]) Main.TagList.get(j);
                                        if (str2[1].equals(Value)) {
                                            if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                                if (!"Boolean".equals(str2[2])) {
                                                    Table.setValueAt("true", Table.getSelectedRow(), 3);
                                                }
                                            } else {
                                                if ("Boolean".equals(str2[2])) {
                                                    Table.setValueAt("1", Table.getSelectedRow(), 3);
                                                }
                                            }
                                            // Setting j to 1000000 ends the loop. Its j++ then
                                            // leaves 1000001, the marker that the found tag's
                                            // value is kept.
                                            j = 1000000;
                                        }
                                    }
                                }
                                // If the value equals the selected tag itself, j stays 0. If the
                                // name is not found, j ends at TagList.size(). In both cases the
                                // value is reset to the default.
                                if (j != 1000001) // search in Application Tag if exist no other Change is necessary
                                {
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
                        //Check the expression against the type of the selected tag
                        String Expression = d.expresssionDialog.ExpressionCheck(d.tagDialogNmBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2));
                        Table.setValueAt(Expression, Table.getSelectedRow(), 2);
                        Table.setValueAt(d.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1);
                        UpdatePropertyData();
                    }
                }
                break;
            }
            case 2:
            // expression dialog
            {
                //if exist new line and not index =0, select the tag or value and not Add Property text
                if (((Table.getSelectedRow() + 1) < Table.getRowCount()) && (Table.getSelectedRow()>0) && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {
                    Designer d = ((Designer) SwingUtilities.getWindowAncestor(this));
                    d.expresssionDialog.SelectedExpression = ((String) Table.getValueAt(Table.getSelectedRow(), 2));
                    d.expresssionDialog.SelectedTagName = ((String) Table.getValueAt(Table.getSelectedRow(), 1));
                    // The dialog is shown only when SetCurrentExpression returns true for the
                    // current tag and expression.
                    if (d.expresssionDialog.SetCurrentExpression()) {
                        d.expresssionDialog.setVisible(true);
                        if (d.expresssionDialog.getReturnStatus() == 1) {
                            Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 2);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            }
            default: {
                //if exist new line and not index =0, select the tag or value and not Add Property text
                if (((Table.getSelectedRow() + 1) < Table.getRowCount()) && (Table.getSelectedRow()>0) && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) {
                    Designer d = ((Designer) SwingUtilities.getWindowAncestor(this));
                    // The row's tag is passed along with its current value, so the dialog knows
                    // which tag the value is compared against.
                    d.tagOrValueDialog.MainTag = ((String) Table.getValueAt(Table.getSelectedRow(), 1));
                    d.tagOrValueDialog.SelectedTag = ((String) Table.getValueAt(Table.getSelectedRow(), 3));
                    if (d.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                        d.tagOrValueDialog.setVisible(true);
                        if (d.tagOrValueDialog.getReturnStatus() == 1) {
                            Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 3);
                            UpdatePropertyData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the primary button acts. The add row needs a double click, while other rows act on a
     * single press.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != 1) {
            return;
        }
        if ((Table.getSelectedRow() == (Table.getRowCount() - 1)) & (evt.getClickCount() != 2)) {
            return;
        }
        TableAction();
    }

    /**
     * Enter runs the same action as a click on the selected cell. Any other key is ignored.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                break;
            default:
                return;
        }
        TableAction();
    }

    /**
     * Creates new form ForeColor
     */
    public ForeColor() {
        initComponents();
    }

    /**
     * Sets an empty GroupLayout with a default size of 186 by 90. The full constructor later
     * installs its own layout over it.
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
