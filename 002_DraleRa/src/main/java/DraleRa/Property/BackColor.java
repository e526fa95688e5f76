/*
 * Edits the BackColor property of one designer component as a table of rows and keeps a shared
 * list of strings in step with it. The constructor reads the component's entry from
 * ObjectsProperty and unpacks its BackColor part into table rows. It then always appends a final
 * add row. Row 0 is the unconditional default colour, and later rows pair a colour with a tag, an
 * expression and a value. Clicks and Enter go to TableAction, which opens the Designer window's
 * dialogs by column, while three buttons move or delete rows. Each change ends in
 * UpdatePropertyData, which writes the rows back into the same list slot, and each selection
 * previews the row's colour on the component.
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
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BackColor extends JPanel {

    /**
     * The component being edited; its background and opacity are changed live, both for selection
     * previews and for dialog results.
     */
    JComponent source;
    /**
     * Position of source in ComponentList, used as the slot in ObjectsProperty; the two lists are
     * read as parallel by index.
     */
    int Index;
    /**
     * Shared list of packed property strings, one per component; UpdatePropertyData replaces the
     * entry at Index.
     */
    List ObjectsProperty;
    JTable Table;
    /**
     * Move-up, move-down and delete buttons, in that order; only the selection listener changes
     * their enabled state after construction.
     */
    JButton jButton1;
    JButton jButton2;
    JButton jButton3;

    /**
     * c must be a JComponent that is an element of ComponentList, otherwise the cast fails or
     * ObjectsProperty.get is called with -1.
     */
    public BackColor(Component c, List ComponentList, List ObjectsProperty,
            Dimension PreferredSize) {
        // Installs a placeholder layout that the GroupLayout built at the end of this constructor
        // replaces.
        initComponents();
        this.source = (JComponent) c;
        this.ObjectsProperty = ObjectsProperty;
        this.setPreferredSize(PreferredSize);

        // Four columns with no rows; cells are never edited in place, so every change goes through
        // the dialogs or the buttons.
        Table = new JTable(0, 4) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // The column order is fixed because the code addresses cells by column index 0 to 3.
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
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setHeaderValue(Languages.DesignerProperty[0]);
        TableColumn tc1 = tcm.getColumn(1);
        tc1.setHeaderValue(Languages.DesignerProperty[1]);
        TableColumn tc2 = tcm.getColumn(2);
        tc2.setHeaderValue(Languages.DesignerProperty[2]);
        TableColumn tc3 = tcm.getColumn(3);
        tc3.setHeaderValue(Languages.DesignerProperty[3]);
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        // Builds a fresh component for each cell on every paint instead of reusing the renderer
        // itself.
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                Color clr;
                JComponent label;
                // Column 0 of every row except the last add row shows the colour itself; the add
                // row and the other columns fall through to plain labels.
                if ((column == 0) & (table.getRowCount() > row + 1)) {
                    label = new JTextField();
                    ((JTextField) label).setText((String) value);
                    String str = (String) value;
                    // Colour text has the form r,g,b,a,opaque; the -1 limit keeps empty fields, so
                    // the default form ",,,,true" still yields five parts with an empty first one.
                    String[] arrOfStr = str.split(",", -1);
                    if (!"".equals((String) arrOfStr[0])) {
                        int r = Integer.parseInt(arrOfStr[0]);
                        int g = Integer.parseInt(arrOfStr[1]);
                        int b = Integer.parseInt(arrOfStr[2]);
                        int a = Integer.parseInt(arrOfStr[3]);
                        clr = new Color(r, g, b, a);
                    } else {
                        // An empty red field means no explicit colour, shown as the component's
                        // default background.
                        clr = DesignerHelper.GetDefaultBackColor(source);
                    }
                    label.setBackground(clr);
                    // Packs RGB into one 24-bit number to choose the text colour: 128,128,128
                    // gives 8421504, not below 8000000, so black text; 100,200,200 gives 6604999,
                    // so white text. The red byte weighs most in the sum.
                    int Value = (clr.getRed() << 16) + (clr.getGreen() << 8)
                            + clr.getBlue();
                    if (Value < 8000000) {
                        label.setForeground(java.awt.Color.white);
                    } else {
                        label.setForeground(java.awt.Color.black);
                    }
                    // Only the selected cell gets a magenta outline; otherwise the border takes
                    // the cell's own colour and does not show.
                    if ((table.getSelectedRow() == row) & (table
                            .getSelectedColumn() == column)) {
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    } else {
                        label.setBorder(BorderFactory.createLineBorder(clr));
                    }
                } else {
                    label = new JLabel();
                    label.setOpaque(true);
                    if ((table.getSelectedRow() == row) & (table
                            .getSelectedColumn() == column)) {
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    }
                    // Even rows use AlternateRowColor and odd rows RowColor.
                    clr = (row % 2 == 0 ? Main.AlternateRowColor
                            : Main.RowColor);
                    label.setBackground(clr);
                    ((JLabel) label).setText((String) value);
                }
                return label;
            }
        });
        // Runs on every selection change: enables the buttons for the selected row and previews
        // that row's colour on the component. A cleared selection (-1) does nothing.
        Table.getSelectionModel().addListSelectionListener(
                new javax.swing.event.ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent lse) {
                        if (Table.getSelectedRow() == -1) {
                            return;
                        }
                        // Move up needs row 2 or later and excludes the add row, so row 0 and row
                        // 1 never trade places; rowCount > 3 already follows from the other two
                        // tests.
                        if ((Table.getSelectedRow() > 1)
                                & (Table.getRowCount() > 3) & (Table
                                .getSelectedRow() < Table.getRowCount() - 1)) {
                            jButton1.setEnabled(true);
                        } else {
                            jButton1.setEnabled(false);
                        }
                        // Move down is allowed from row 1 to the row above the last condition row,
                        // so no row moves into row 0 or past the add row.
                        if ((Table.getSelectedRow() < Table.getRowCount() - 2)
                                & (Table.getSelectedRow() > 0)) {
                            jButton2.setEnabled(true);
                        } else {
                            jButton2.setEnabled(false);
                        }
                        // Delete is allowed for any row except row 0 and the add row.
                        if ((Table.getSelectedRow() > 0)
                                & (Table.getSelectedRow() < Table.getRowCount() - 1)) {
                            jButton3.setEnabled(true);
                        } else {
                            jButton3.setEnabled(false);
                        }
                        // The add row holds no colour and is skipped; any other row is applied to
                        // source at once.
                        if (Table.getSelectedRow() < Table.getRowCount() - 1) {
                            String str = (String) Table.getValueAt(
                                    Table.getSelectedRow(), 0);
                            String[] arrOfStr = str.split(",", -1);
                            if (!"".equals((String) arrOfStr[0])) {
                                int r = Integer.parseInt(arrOfStr[0]);
                                int g = Integer.parseInt(arrOfStr[1]);
                                int b = Integer.parseInt(arrOfStr[2]);
                                int a = Integer.parseInt(arrOfStr[3]);

                                Color clr = new Color(r, g, b, a);
                                source.setBackground(clr);
                            } else {
                                source.setBackground(DesignerHelper
                                        .GetDefaultBackColor(source));
                            }
                            // Field 4 holds the opacity flag in both the explicit and the default
                            // colour form.
                            source.setOpaque(Boolean
                                    .valueOf((String) arrOfStr[4]));
                            source.repaint();
                            // Repaints the parent too, so the area behind the component is redrawn
                            // when its opacity has just changed.
                            source.getParent().repaint();
                        }
                    }
                });
        Index = ComponentList.indexOf(source);
        String str = (String) ObjectsProperty.get(Index);
        // Characters 1, 2 and 3 separate the packed string: 1 between properties, 2 between the
        // BackColor name and each row, 3 between a row's four cells.
        char chr_1 = 1;
        String chr1 = String.valueOf(chr_1);
        char chr_2 = 2;
        String chr2 = String.valueOf(chr_2);
        char chr_3 = 3;
        String chr3 = String.valueOf(chr_3);
        // An empty entry leaves only the add row; choosing that row later creates the default row.
        if (!"".equals(str)) {
            // Only the first entry that starts with BackColor is read.
            String[] arrOfProperty = str.split(chr1, -1);
            int i, j;
            boolean PropertyFound = false;
            for (j = 0; j < arrOfProperty.length; j++) {
                if (arrOfProperty[j].startsWith("BackColor")) {
                    String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);
                    // Element 0 is the property name, so rows start at 1. For example, BackColor,
                    // char 2, then 255,0,0,255,true char 3 X char 3 char 3 yields one row with
                    // colour red, tag X and an empty expression and value.
                    for (i = 1; i < arrOfThisProperty.length; i++) {
                        String[] arrOfTableValue = arrOfThisProperty[i].split(chr3, -1);
                        model.addRow(new Object[]{arrOfTableValue[0],
                            arrOfTableValue[1], arrOfTableValue[2],
                            arrOfTableValue[3]});
                    }
                    PropertyFound = true;
                    break;
                }
            }
            // A non-empty entry without BackColor gets a default row that records the component's
            // current opacity and no explicit colour.
            if (!PropertyFound) {
                String opaque;
                if (source.isOpaque()) {
                    opaque = "true";
                } else {
                    opaque = "false";
                }
                model.addRow(new Object[]{"," + "," + "," + "," + opaque,
                    Languages.DesignerProperty[4], "", ""});
            }
        }
        // The last row is always the add row; many checks expect it at getRowCount() - 1, and
        // saving leaves it out.
        model.addRow(new Object[]{Languages.General[4], "", "", ""});
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);

        // The selection listener above reads these fields only when a selection changes, which the
        // constructor itself never causes.
        this.jButton1 = new javax.swing.JButton();

        this.jButton2 = new javax.swing.JButton();

        this.jButton3 = new javax.swing.JButton();

        // All buttons start disabled until a row is selected.
        jButton1.setEnabled(false);

        jButton2.setEnabled(false);

        jButton3.setEnabled(false);

        jButton1
                .setIcon(new javax.swing.ImageIcon(
                                getClass().getResource(
                                        "/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png")));

        jButton2
                .setIcon(new javax.swing.ImageIcon(
                                getClass().getResource(
                                        "/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png")));

        jButton3
                .setIcon(new javax.swing.ImageIcon(
                                getClass().getResource(
                                        "/DraleRa/Images/delete_32_h.png")));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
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
        // Replaces the placeholder layout: the buttons stack in a column on the left, the scroll
        // pane sits to its right, and both start at the top edge.
        GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButton1).addComponent(jButton2)
                .addComponent(jButton3)).addComponent(jScrollPane1)));
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3)).addComponent(jScrollPane1));
    }

    /**
     * Swaps all four cells of the selected row with the row above, selects the moved row so the
     * button rules and the preview follow it, and saves. It depends on the listener enabling it
     * only for rows 2 and beyond.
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

        Table.setValueAt(c1, index - 1, 0);
        Table.setValueAt(c2, index - 1, 1);
        Table.setValueAt(c3, index - 1, 2);
        Table.setValueAt(c4, index - 1, 3);

        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);
        Table.setRowSelectionInterval(index - 1, index - 1);
        UpdatePropertyData();
    }

    /**
     * Mirror of move up: swaps with the row below, which the enable rule keeps from being the add
     * row, then selects the moved row and saves.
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
        Table.setRowSelectionInterval(index + 1, index + 1);
        UpdatePropertyData();
    }

    /**
     * Removes the selected row and keeps a nearby row selected. With rows default, A and add,
     * deleting A leaves SelectedRow 1 equal to the add row's index, so row 0 is selected instead.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        int SelectedRow = Table.getSelectedRow();
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.removeRow(SelectedRow);
        if (SelectedRow < Table.getRowCount() - 1) {
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        } else {
            Table.setRowSelectionInterval(SelectedRow - 1,
                    SelectedRow - 1);
        }
        UpdatePropertyData();
    }

    /**
     * Rebuilds this component's entry. Every other property is kept in order and joined with char
     * 1, and a fresh BackColor part built from all rows except the add row is appended at the end.
     * When no rows remain, the BackColor part is dropped.
     */
    private void UpdatePropertyData() {
        String str = (String) ObjectsProperty.get(Index);
        char chr_1 = 1;
        String chr1 = String.valueOf(chr_1);
        char chr_2 = 2;
        String chr2 = String.valueOf(chr_2);
        char chr_3 = 3;
        String chr3 = String.valueOf(chr_3);

        String CurrentProperty = "";
        String[] arrOfProperty = str.split(chr1, -1);
        for (String arrOfProperty1 : arrOfProperty) {
            // Every old BackColor part is removed here, wherever it was, so the rebuilt part
            // always ends up last.
            if (!arrOfProperty1.startsWith("BackColor")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty1;
                }
            }
        }
        str = "BackColor";
        // Leaves out the add row; each row adds char 2 and then its four cells joined by char 3.
        for (int i = 0; i < Table.getRowCount() - 1; i++) {
            str = str + chr2 + (String) Table.getValueAt(i, 0) + chr3
                    + (String) Table.getValueAt(i, 1) + chr3
                    + (String) Table.getValueAt(i, 2) + chr3
                    + (String) Table.getValueAt(i, 3);
        }
        // The bare name alone means no rows, so nothing is appended.
        if (!str.equals("BackColor")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty = CurrentProperty + chr1 + str;
            }
        }
        ObjectsProperty.set(Index, CurrentProperty);
    }

    /**
     * Dispatches on the selected column to the dialogs of the enclosing window, which must be a
     * Designer or the cast fails. Each path that changes a row saves through UpdatePropertyData.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 0:   //color
                // Opening the colour on the add row first inserts a real row there. The very first
                // row becomes the default row with no colour and the component's opacity. A later
                // row copies the previous row's colour and gets the placeholder tag, the
                // expression "=" and an empty value.
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    model.insertRow(Table.getSelectedRow(),
                            Table.getSelectedRow() == 0
                            ? new Object[]{"," + "," + "," + "," + source.isOpaque(),
                                Languages.DesignerProperty[4], "", ""}
                            : new Object[]{
                                (String) Table.getValueAt(Table.getSelectedRow() - 1, 0),
                                Languages.DesignerProperty[5], "=", ""});
                    Table.setRowSelectionInterval(Table.getSelectedRow(),
                            Table.getSelectedRow());
                    UpdatePropertyData();
                }
                Designer dd = (Designer) SwingUtilities
                        .getWindowAncestor(BackColor.this);
                // No -1 limit here, so trailing empty fields are dropped; in strings this class
                // writes, field 4 is true or false and never empty, so five parts remain.
                String str = (String) Table.getValueAt(Table.getSelectedRow(), 0);
                String[] arrOfStr = str.split(",");
                // The dialog starts from the component's current background, which the selection
                // preview has set from this row.
                dd.colorDialog.MyColor = source.getBackground();
                if ("true".equals(arrOfStr[4])) {
                    dd.colorDialog.MyOpaque = true;
                } else {
                    dd.colorDialog.MyOpaque = false;
                }
                dd.colorDialog.SetColor(true);
                dd.colorDialog.setVisible(true);
                // Return status 1 counts as confirmation; any other status leaves the row and the
                // component unchanged.
                if (dd.colorDialog.getReturnStatus() == 1) {
                    String opaque;
                    source.setOpaque(dd.colorDialog.MyOpaque);
                    if (dd.colorDialog.MyOpaque) {
                        opaque = "true";
                    } else {
                        opaque = "false";
                    }
                    String ColorStr;
                    // A null colour from the dialog means the default background, stored with
                    // empty colour fields. For example, 255,128,0 with alpha 255 and opacity on
                    // becomes "255,128,0,255,true".
                    if (dd.colorDialog.MyColor != null) {
                        source.setBackground(dd.colorDialog.MyColor);
                        ColorStr = dd.colorDialog.MyColor.getRed()
                                + "," + dd.colorDialog.MyColor.getGreen()
                                + "," + dd.colorDialog.MyColor.getBlue()
                                + "," + dd.colorDialog.MyColor.getAlpha()
                                + "," + opaque;
                    } else {
                        source.setBackground(DesignerHelper
                                .GetDefaultBackColor(source));

                        ColorStr = "," + "," + "," + "," + opaque;
                    }
                    source.setOpaque(dd.colorDialog.MyOpaque);
                    source.repaint();
                    Table.setValueAt(
                            ColorStr,
                            Table.getSelectedRow(), Table.getSelectedColumn());
                    UpdatePropertyData();
                    // Repaints the whole Designer window, not only the component.
                    dd.repaint();
                }
                break;
            case 1: //main tag
                // Tags apply only to condition rows; row 0 and the add row return at once.
                if ((Table.getSelectedRow() + 1 >= Table.getRowCount())
                        | (Table.getSelectedRow() <= 0)) {
                    return;
                }
                Designer d = (Designer) SwingUtilities
                        .getWindowAncestor(this);
                // The dialog opens on the row's current tag and returns the choice and its type in
                // SelectedTag and SelectedType.
                d.tagDialogNmBool.SelectedTag = (String) Table
                        .getValueAt(Table.getSelectedRow(), 1);
                d.tagDialogNmBool.SetCurrentTag(false);
                d.tagDialogNmBool.setVisible(true);

                if (d.tagDialogNmBool.getReturnStatus() != 1) {
                    return;
                }

                // Column 3 holds either a literal or another tag's name; it is checked against the
                // new tag's type and replaced with true for Boolean or 1 otherwise when it does
                // not fit.
                String Value = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                if (!"".equals(Value)) {
                    // A value that is neither numeric nor boolean is read as a tag name.
                    if (!Helper.isNumericWithBool(Value)) {
                        int j = 0;
                        if (!(d.tagDialogNmBool.SelectedTag)
                                .equals(Value)) {
                            // Finds the value tag in Main.TagList by field 1 and compares its type
                            // in field 2: a Boolean main tag with a non-Boolean value tag, or the
                            // reverse, resets the value.
                            for (j = 0; j < Main.TagList.size(); j++) {
                                String[] str2 = (String[]) Main.TagList
                                        .get(j);
                                if (str2[1].equals(Value)) {
                                    if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                        if (!"Boolean".equals(str2[2])) {
                                            Table
                                                    .setValueAt(
                                                            "true",
                                                            Table
                                                            .getSelectedRow(),
                                                            3);
                                        }
                                    } else {
                                        if ("Boolean".equals(str2[2])) {
                                            Table
                                                    .setValueAt(
                                                            "1",
                                                            Table
                                                            .getSelectedRow(),
                                                            3);
                                        }
                                    }
                                    // Setting j to 1000000 ends the loop, and the loop's own j++
                                    // makes it 1000001, the marker tested below for a found tag.
                                    // If the value equals the new main tag, the loop never runs, j
                                    // stays 0 and the value is reset.
                                    j = 1000000;
                                }
                            }
                        }
                        // value is not a known tag: reset to the default for the type
                        if (j != 1000001) {
                            if ("Boolean"
                                    .equals(d.tagDialogNmBool.SelectedType)) {
                                Table
                                        .setValueAt(
                                                "true",
                                                Table
                                                .getSelectedRow(), 3);
                            } else {
                                Table.setValueAt("1", Table
                                        .getSelectedRow(), 3);
                            }
                        }
                    } else {
                        // A literal under a Boolean tag must be exactly true or false; other types
                        // go through Helper.CheckRange with the type name.
                        if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                            if (("false".equals(Value)) | ("true".equals(Value))) {
                            } else {
                                Table.setValueAt("true", Table
                                        .getSelectedRow(), 3);
                            }
                        } else {
                            if (!Helper.CheckRange(
                                    d.tagDialogNmBool.SelectedType, Value)) {
                                Table
                                        .setValueAt("1",
                                                Table
                                                .getSelectedRow(), 3);
                            }
                        }
                    }
                } else {
                    // An empty value gets the default for the type.
                    if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                        Table.setValueAt("true",
                                Table.getSelectedRow(), 3);
                    } else {
                        Table
                                .setValueAt("1",
                                        Table.getSelectedRow(), 3);
                    }
                }
                // The existing expression is rechecked for the new tag's type before the tag
                // itself is written, and then the row is saved.
                String Expression = d.expresssionDialog.ExpressionCheck(
                        d.tagDialogNmBool.SelectedType, (String) Table
                        .getValueAt(Table.getSelectedRow(), 2));
                Table.setValueAt(Expression, Table.getSelectedRow(), 2);
                Table.setValueAt(d.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1);
                UpdatePropertyData();
                break;
            // Only condition rows are handled. The placeholder test compares the text, so it
            // matches both new rows and rows reloaded from the stored string.
            case 2: //expression
                if ((Table.getSelectedRow() + 1 >= Table.getRowCount())
                        || (Table.getSelectedRow() <= 0)
                        || (Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1)))) {
                    return;
                }
                // Reuses d from case 1, whose declaration stays in scope across the switch body.
                d = (Designer) SwingUtilities.getWindowAncestor(this);
                d.expresssionDialog.SelectedExpression = (String) Table
                        .getValueAt(Table.getSelectedRow(), 2);
                d.expresssionDialog.SelectedTagName = (String) Table
                        .getValueAt(Table.getSelectedRow(), 1);
                // The dialog is shown only when SetCurrentExpression returns true, and the row
                // changes only on return status 1.
                if (d.expresssionDialog.SetCurrentExpression()) {
                    d.expresssionDialog.setVisible(true);
                    if (d.expresssionDialog.getReturnStatus() == 1) {
                        Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 2);
                        UpdatePropertyData();
                    }
                }
                break;
            default:  //value tag
                // Same guard as the expression column: row 0, the add row and rows still showing
                // the placeholder tag are skipped.
                if ((Table.getSelectedRow() + 1 >= Table.getRowCount())
                        || (Table.getSelectedRow() <= 0)
                        || (Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1)))) {
                    return;
                }
                d = (Designer) SwingUtilities.getWindowAncestor(this);
                // The dialog gets the row's main tag and current value in MainTag and SelectedTag
                // and returns the choice in SelectedTag.
                d.tagOrValueDialog.MainTag = (String) Table.getValueAt( Table.getSelectedRow(), 1);
                d.tagOrValueDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                if (d.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                    d.tagOrValueDialog.setVisible(true);
                    if (d.tagOrValueDialog.getReturnStatus() == 1) {
                        Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 3);
                        UpdatePropertyData();
                    }
                }
                break;
        }
    }

    /**
     * Only the left button acts. On the add row a single press does nothing and a double click is
     * needed; other rows act on the first press.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
            return;
        }
        if ((Table.getSelectedRow() == Table.getRowCount() - 1)) {
            if (evt.getClickCount() != 2) {
                return;
            }
        }
        TableAction();
    }

    /**
     * Enter acts like a click on the selected cell, including a single step on the add row.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER) {
            return;
        }
        TableAction();
    }

    /**
     * Builds only the placeholder layout; source, Table and the buttons stay null, and no data is
     * loaded.
     */
    public BackColor() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Empty layout of 186 by 90 that can stretch without limit; the main constructor replaces
        // it.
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

    }// </editor-fold>
}
