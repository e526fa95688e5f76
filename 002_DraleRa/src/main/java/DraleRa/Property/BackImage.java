/*
 * A Swing panel that edits the "BackImage" entry of one component's property string as a
 * four-column table of image file, tag, expression and value. The constructor parses that entry
 * into rows and always appends a final "add" row; row 0 acts as a fixed base row. Selecting a row
 * enables the move and delete buttons and previews its image on the source component through
 * SetImage. Mouse clicks and Enter go to TableAction, which opens the designer's file chooser or
 * its tag, expression and value dialogs. Every edit, move and delete rewrites the entry through
 * UpdatePropertyData, which treats the last table row as the add row and never saves it.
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
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class BackImage extends javax.swing.JPanel {

    /**
     * Component being edited; it receives the preview icon, and its current width and height drive
     * the Stretch and Resize image options.
     */
    Component source;
    /**
     * Position of source in the component list, and therefore of its string in ObjectsProperty;
     * set once in the constructor and reused by every UpdatePropertyData call.
     */
    int Index;
    /**
     * Property strings parallel to the component list: entries are separated by char 1, and the
     * BackImage entry is "BackImage" followed by rows, each prefixed by char 2 and holding four
     * cells separated by char 3.
     */
    List ObjectsProperty;
    JTable Table;
    /**
     * Moves the selected row up by swapping it with the row above.
     */
    JButton jButton1;
    /**
     * Moves the selected row down by swapping it with the row below.
     */
    JButton jButton2;
    /**
     * Deletes the selected row, or only clears the file of row 0.
     */
    JButton jButton3;

    public BackImage(Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        initComponents();

        source = c;
        this.ObjectsProperty = ObjectsProperty;
        this.setPreferredSize(PreferredSize);

        // In-place editing is off, so every change goes through the dialogs opened by TableAction
        // and is saved right away.
        Table = new JTable(0, 4) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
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
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[24]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[1]);
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[2]);
        tcm.getColumn(3).setHeaderValue(Languages.DesignerProperty[3]);
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        // Each cell is drawn as a plain label with alternating row colours and a magenta border on
        // the selected cell; the cast to String requires every cell value to be a String.
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus, int row, int column) {
                JLabel label = new JLabel();
                label.setOpaque(true);
                if ((table.getSelectedRow() == row) & (table.getSelectedColumn() == column)) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }
                label.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);
                label.setText((String) value);
                return label;
            }
        });

        Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // The selected row is -1 while the selection is cleared, for example during a row
                // removal, and nothing is updated then.
                if (Table.getSelectedRow() == -1) {
                    return;
                }

                // Up is allowed only from row 2 to the second-to-last row, so row 1 never swaps
                // with the base row; with 5 rows (0 to 3 plus the add row), rows 2 and 3 can move
                // up.
                if ((Table.getSelectedRow() > 1) & (Table.getRowCount()>3) & (Table.getSelectedRow() < (Table.getRowCount() - 1))) {
                    jButton1.setEnabled(true);
                } else {
                    jButton1.setEnabled(false);
                }

                // Down is allowed only from row 1 to count-3, so the base row never moves and
                // nothing is swapped into the add row; with 5 rows, rows 1 and 2 can move down.
                if ((Table.getSelectedRow() < (Table.getRowCount() - 2)) & (Table.getSelectedRow() > 0)) {
                    jButton2.setEnabled(true);
                } else {
                    jButton2.setEnabled(false);
                }

                // Any row except the add row can be deleted; for row 0 this only clears its file.
                if (Table.getSelectedRow() < (Table.getRowCount() - 1)) {
                    jButton3.setEnabled(true);
                } else {
                    jButton3.setEnabled(false);
                }
                // Preview the image of the selected row on the source component
                if (Table.getSelectedRow() < (Table.getRowCount() - 1)) {
                    SetImage((String) Table.getValueAt(Table.getSelectedRow(), 0));
                }
            }
        });

        // The source must be in ComponentList; its index selects the property string to parse here
        // and to rewrite later.
        Index = ComponentList.indexOf(source);
        String str = (String) ObjectsProperty.get(Index);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        // An empty property string produces no base row at all, only the add row; the first click
        // on the add row then inserts the default base row.
        if (!"".equals(str)) {
            // A limit of -1 keeps trailing empty fields, so rows with blank expression or value
            // cells still split into all four cells.
            String[] arrOfProperty = str.split(chr1, -1);
            boolean PropertyFound = false;
            for (int j = 0; j < arrOfProperty.length; j++) { // Loop for the property
                // Only the first entry whose text starts with "BackImage" is loaded.
                if (!arrOfProperty[j].startsWith("BackImage")) {
                    continue;
                }

                // Element 0 is the "BackImage" name. For example, "BackImage", char 2, "a.png",
                // char 3, "T", char 3, char 3 yields one row {a.png, T, "", ""}. Each row must
                // contain three char-3 separators, or the indexing below throws.
                String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);
                for (int i = 1; i < arrOfThisProperty.length; i++) { // Loop for the tag in the property
                    String[] arrOfTableValue = arrOfThisProperty[i].split(chr3, -1);
                    model.addRow(new Object[]{arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2], arrOfTableValue[3]});
                }
                PropertyFound = true;
                break;
            }
            // Without a BackImage entry, a default base row is shown with an empty file and the
            // DesignerProperty[4] placeholder tag. It is written to the property string only when
            // something is saved.
            if (!PropertyFound) {
                model.addRow(new Object[]{"", Languages.DesignerProperty[4], "", ""});
            }
        }
        // The add row always stays last; the button rules, TableAction, TableMousePressed and
        // UpdatePropertyData all depend on it being the last row.
        model.addRow(new Object[]{Languages.General[4], "", "", ""});

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(Table);

        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        // The buttons stay disabled until the first selection event applies the row rules.
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);
       jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png")));
       jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png")));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png")));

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

        // The buttons are stacked in a left column beside the scrolling table, replacing the
        // layout set by initComponents.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jButton1)
                                .addComponent(jButton2)
                                .addComponent(jButton3))
                        .addComponent(jScrollPane1)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3))
                .addComponent(jScrollPane1));
    }

    /**
     * An empty value clears the icon of a JLabel, JButton or JToggleButton source; other component
     * types are left unchanged. Otherwise the file name is resolved against the designer's
     * FolderName, and the enclosing window must be a Designer for the cast to work.
     */
    private void SetImage(String Value) {

        if ("".equals(Value)) {
            if (source instanceof javax.swing.JLabel) {
                ((javax.swing.JLabel) source).setIcon(null);
            }
            if (source instanceof javax.swing.JButton) {
                ((javax.swing.JButton) source).setIcon(null);
            }
            if (source instanceof javax.swing.JToggleButton) {
                ((javax.swing.JToggleButton) source).setIcon(null);
            }
        } else {
            int mnemonic = 0;
            Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
            ImageIcon ic;
            // The "?Stretch" suffix is 8 characters, so "pic.png?Stretch" becomes "pic.png". The
            // image is scaled to the source's current size, and Image.getScaledInstance throws if
            // that size is zero. The description keeps the real path, and the mnemonic is set to 1
            // as a marker.
            if (Value.endsWith("?Stretch")) {
                String Value2 = Value.substring(0, Value.length() - 8);
                mnemonic = 1;
                String path = d.FolderName + Value2;
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(source.getWidth(), source.getHeight(), Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                ic.setDescription(path);
            } else {
                ic = new ImageIcon(d.FolderName + Value);
            }
            // The icon and the mnemonic (1 when stretched, 0 otherwise) are set together on each
            // supported component type.
            if (source instanceof javax.swing.JLabel) {
                ((javax.swing.JLabel) source).setIcon(ic);
                 ((javax.swing.JLabel) source).setDisplayedMnemonic(mnemonic);
            }
            if (source instanceof javax.swing.JButton) {
                ((javax.swing.JButton) source).setIcon(ic);
                ((javax.swing.JButton) source).setMnemonic(mnemonic);
            }
            if (source instanceof javax.swing.JToggleButton) {
                ((javax.swing.JToggleButton) source).setIcon(ic);
                ((javax.swing.JToggleButton) source).setMnemonic(mnemonic);
            }
        }

    }

    /**
     * The enabling rule guarantees that index-1 is at least 1 here. Reselecting the moved row
     * fires the selection listener, which updates the buttons and the preview before the new order
     * is saved.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        int index = Table.getSelectedRow();
        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);
        String p1 = (String) Table.getValueAt(index-1, 0);
        String p2 = (String) Table.getValueAt(index-1, 1);
        String p3 = (String) Table.getValueAt(index-1, 2);
        String p4 = (String) Table.getValueAt(index-1, 3);
        Table.setValueAt(c1,index-1, 0); 
        Table.setValueAt(c2, index-1,1);
        Table.setValueAt(c3, index-1,2);
        Table.setValueAt(c4, index-1,3);
        Table.setValueAt(p1, index,0); 
        Table.setValueAt(p2, index,1);
        Table.setValueAt(p3, index,2);
        Table.setValueAt(p4, index,3);
        Table.setRowSelectionInterval(index-1, index-1);
        UpdatePropertyData();
    }

    /**
     * The enabling rule guarantees that index+1 is an image row and never the add row; the
     * selection then follows the moved row and the order is saved.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
         int index = Table.getSelectedRow();
        String c1 = (String) Table.getValueAt(index, 0);
        String c2 = (String) Table.getValueAt(index, 1);
        String c3 = (String) Table.getValueAt(index, 2);
        String c4 = (String) Table.getValueAt(index, 3);
        String p1 = (String) Table.getValueAt(index+1, 0);
        String p2 = (String) Table.getValueAt(index+1, 1);
        String p3 = (String) Table.getValueAt(index+1, 2);
        String p4 = (String) Table.getValueAt(index+1, 3);
        Table.setValueAt(c1,index+1, 0); 
        Table.setValueAt(c2, index+1,1);
        Table.setValueAt(c3, index+1,2);
        Table.setValueAt(c4, index+1,3);
        Table.setValueAt(p1, index,0); 
        Table.setValueAt(p2, index,1);
        Table.setValueAt(p3, index,2);
        Table.setValueAt(p4, index,3);
        Table.setRowSelectionInterval(index+1, index+1);
        UpdatePropertyData();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        int SelectedRow = Table.getSelectedRow();
        // Row 0 is kept, because it carries the base placeholder tag; only its file is cleared and
        // the preview removed.
        if (SelectedRow == 0) {
            Table.setValueAt("", SelectedRow, 0);
            SetImage("");
        } else {
            ((DefaultTableModel) Table.getModel()).removeRow(SelectedRow);
            // The same index is kept selected if an image row moved into it; otherwise the row
            // above is chosen. With rows 0, 1, 2 and the add row, deleting row 2 selects row 1,
            // and deleting row 1 selects the former row 2.
            if (SelectedRow < (Table.getRowCount() - 1)) {
                Table.setRowSelectionInterval(SelectedRow, SelectedRow);
            } else {
                Table.setRowSelectionInterval(SelectedRow - 1, SelectedRow - 1);
            }
        }
        UpdatePropertyData();
    }

    /**
     * Rebuilds the source's property string. Every non-BackImage entry is kept in its order, and a
     * fresh BackImage entry built from all rows except the add row is appended last.
     */
    private void UpdatePropertyData() {
        String CurrentProperty;
        String str = (String) ObjectsProperty.get(Index);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        CurrentProperty = "";
        // An empty string splits into one empty entry, which leaves CurrentProperty empty.
        String[] arrOfProperty = str.split(chr1, -1);
        for (String arrOfProperty1 : arrOfProperty) {
            if (!arrOfProperty1.startsWith("BackImage")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty1;
                }
            }
        }
        str = "BackImage";
        // Stops one short of the row count so the add row is never written.
        for (int i = 0; i < Table.getRowCount() - 1; i++) {
            str = str + chr2 + Table.getValueAt(i, 0)
                    + chr3 + Table.getValueAt(i, 1)
                    + chr3 + Table.getValueAt(i, 2)
                    + chr3 + Table.getValueAt(i, 3);

        }
        // Without braces this condition governs the whole if/else below, so when only the add row
        // remains the BackImage entry is dropped entirely rather than saved empty.
        if(!str.equals("BackImage"))
        if ("".equals(CurrentProperty)) {
            CurrentProperty = str;
        } else {
            CurrentProperty = CurrentProperty + chr1 + str;
        }
        ObjectsProperty.set(Index, CurrentProperty);
    }

    
    
    /**
     * Scales the image and paints the result onto a new ARGB buffer so ImageIO can write it as a
     * PNG of exactly the target size.
     */
    BufferedImage resizeImage(BufferedImage originalImage, int targetWidth, int targetHeight) throws IOException {
        //image is scaled to fit the desired bounding box
        Image resultingImage = originalImage.getScaledInstance(targetWidth, targetHeight, Image.SCALE_SMOOTH);
        // BufferedImage.TYPE_INT_ARGB This represents an image with 8-bit RGBA color components packed into integer pixels
        BufferedImage outputImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);
        outputImage.getGraphics().drawImage(resultingImage, 0, 0, null);
        return outputImage;
     }
    /**
     * Dispatches on the selected column: 0 picks an image file, 1 picks the tag, 2 edits the
     * expression, and any other column edits the value.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 0: { // Bitmap File
                // Clicking the add row first inserts a new row in its place. It copies the file of
                // the row above and gets the placeholder DesignerProperty[5] as tag and "=" as
                // expression; with no row above, a default row like the constructor's is inserted.
                // The row is saved immediately, so it stays even if the chooser is cancelled.
                if (Table.getSelectedRow() == (Table.getRowCount() - 1)) { 
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    model.insertRow(Table.getSelectedRow(), Table.getSelectedRow() == 0 ? new Object[]{"", Languages.DesignerProperty[4], "", ""} : new Object[]{Table.getValueAt(Table.getSelectedRow() - 1, 0), Languages.DesignerProperty[5], "=", ""});
                    Table.setRowSelectionInterval(Table.getSelectedRow(), Table.getSelectedRow());
                    UpdatePropertyData();
                }

                // The chooser and its last size are kept on the Designer, so the dialog reopens at
                // the size the user left it; returning early from the option dialog skips storing
                // that size.
                Designer dd = (Designer) SwingUtilities.getWindowAncestor(this);
                JFileChooser chooser = dd.ImgFileChooser;
                chooser.setPreferredSize(dd.ImgFileChooserSize);
                int returnVal = chooser.showOpenDialog(dd);
                if (returnVal == JFileChooser.APPROVE_OPTION) { // Open
                    Object[] colours = {Languages.DesignerMessage[4], Languages.DesignerMessage[5], Languages.DesignerMessage[6]};
                    // The three options map to 0 = copy as is, 1 = resize to the source's size,
                    // and 2 = stretch at display time; closing the dialog returns -1 and leaves
                    // the table unchanged.
                    int n = JOptionPane.showOptionDialog(
                            null,
                            Languages.DesignerMessage[3],
                            Languages.DesignerMessage[2],
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            colours,
                            colours[0]);
                    String FileName;
                    switch (n) {
                        case 0: // OK
                            // The name returned by CopyImgFile is what gets stored in the cell,
                            // and SetImage later resolves it against FolderName.
                            FileName = DesignerHelper.CopyImgFile(dd, chooser.getSelectedFile().getPath());
                            break;
                        case 1: // Resize
                            try {
                                // Resize reads the chosen file, scales it to the source's current
                                // size, writes it as TempPicture.png in the project folder and
                                // copies that file; a read or write failure returns without
                                // changing anything.
                                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new File(chooser.getSelectedFile().getPath()));
                                java.awt.image.BufferedImage bimage = resizeImage(image, source.getWidth(), source.getHeight());
                                javax.imageio.ImageIO.write(bimage, "png", new File(Main.ProjectFolder + "TempPicture.png"));
                                FileName = DesignerHelper.CopyImgFile(dd, Main.ProjectFolder + "TempPicture.png");
                            } catch (IOException ex) {
                                return;
                            }
                            break;
                        case 2: // Stretch
                            // Stretch stores the unscaled copy with the "?Stretch" suffix, so
                            // SetImage scales it to the component's size each time it is shown.
                            FileName = DesignerHelper.CopyImgFile(dd, chooser.getSelectedFile().getPath()) + "?Stretch";
                            break;
                        default: // Cancel
                            return;
                    }
                    // The new file goes into the selected row, is previewed and then saved.
                    Table.setValueAt(FileName, Table.getSelectedRow(), 0);
                    SetImage(FileName);
                    UpdatePropertyData();
                }
                dd.ImgFileChooserSize = chooser.getSize();
                break;
            }

            
            case 1: { // Tag Name Or Bool
                // Only rows between the base row and the add row can have their tag changed, and
                // only an OK result (status 1) from the tag dialog changes anything.
                if ((Table.getSelectedRow() + 1) < Table.getRowCount()) {
                    if (Table.getSelectedRow() > 0) {
                        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                        d.tagDialogNmBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                        d.tagDialogNmBool.SetCurrentTag(false);
                        d.tagDialogNmBool.setVisible(true);

                        if (d.tagDialogNmBool.getReturnStatus() == 1) {
                            // Before the new tag is stored, the value column is reconciled with
                            // its type: Boolean tags need "true" or "false", numeric tags need an
                            // in-range number or a tag of non-Boolean type, and anything else is
                            // reset to "true" or "1".
                            String Value = (String) Table.getValueAt(Table.getSelectedRow(), 3);
                            if (!"".equals(Value)) {
                                if (Helper.isNumericWithBool(Value)) { // Value is Numeric or Bool
                                    if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) { // Input is Bool
                                        if (("false".equals(Value) == false) & ("true".equals(Value) == false)) {
                                            Table.setValueAt("true", Table.getSelectedRow(), 3);
                                        }
                                    } else {
                                        // A numeric value outside the range of the chosen type is
                                        // reset to "1".
                                        if (!Helper.CheckRange(d.tagDialogNmBool.SelectedType, Value)) {
                                            Table.setValueAt("1", Table.getSelectedRow(), 3);
                                        }
                                    }
                                } else {
                                    // Value is TagName
                                    int j = 0;
                                    // The value names a tag. It is looked up by name in column 1
                                    // of Main.TagList, with column 2 giving the type; a tag of the
                                    // wrong kind resets the value.
                                    if (!d.tagDialogNmBool.SelectedTag.equals(Value)) { // not same as input
                                        for (j = 0; j < Main.TagList.size(); j++) {
                                            String[] str2 = (String[]) Main.TagList.get(j);
                                            if (str2[1].equals(Value)) { // Tag is Exists
                                                if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) { // Bool
                                                    if (!"Boolean".equals(str2[2])) {
                                                        Table.setValueAt("true", Table.getSelectedRow(), 3);
                                                    }
                                                } else {
                                                    if ("Boolean".equals(str2[2])) {
                                                        Table.setValueAt("1", Table.getSelectedRow(), 3);
                                                    }
                                                }
                                                // Found marker: the loop increment turns 1000000
                                                // into 1000001 and ends the loop. With three tags
                                                // and a match at j=1, j becomes 1000001 and the
                                                // reset below is skipped.
                                                j = 1000000;
                                            }
                                        }
                                    }
                                    // The value is reset when no tag matched (j ends at the list
                                    // size) or when the value equals the chosen tag itself (the
                                    // loop is skipped, so j stays 0).
                                    if (j != 1000001) {
                                        if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) { // Bool
                                            Table.setValueAt("true", Table.getSelectedRow(), 3);
                                        } else {
                                            Table.setValueAt("1", Table.getSelectedRow(), 3);
                                        }
                                    }
                                }
                            } else {
                                // An empty value takes the default for the new type.
                                if ("Boolean".equals(d.tagDialogNmBool.SelectedType)) {
                                    Table.setValueAt("true", Table.getSelectedRow(), 3);
                                } else {
                                    Table.setValueAt("1", Table.getSelectedRow(), 3);
                                }
                            }
                            String Expression;
                            // The expression is checked against the new tag's type before the tag
                            // itself is written, so all three cells change together in one save.
                            Expression = d.expresssionDialog.ExpressionCheck(d.tagDialogNmBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2));
                            Table.setValueAt(Expression, Table.getSelectedRow(), 2); // Update Expression
                            Table.setValueAt(d.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 1); // Update SrcTag
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            }

            case 2: { // Expression
                // Skips the base row, the add row and rows whose tag is still the
                // DesignerProperty[5] placeholder, so a tag must be chosen before the expression;
                // the dialog opens only if SetCurrentExpression accepts the current values.
                if ((Table.getSelectedRow() + 1) < Table.getRowCount() && Table.getSelectedRow() > 0 && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) { // Not Last
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                    d.expresssionDialog.SelectedExpression = (String) Table.getValueAt(Table.getSelectedRow(), 2);
                    d.expresssionDialog.SelectedTagName = (String) Table.getValueAt(Table.getSelectedRow(), 1);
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

            default: {// Value
                // Uses the same guards as the expression column; MainTag gives the dialog the
                // row's tag, and SelectedTag carries the current value, which may be a literal or
                // a tag name.
                if ((Table.getSelectedRow() + 1) < Table.getRowCount() && Table.getSelectedRow() > 0 && !Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 1))) { // Not Last
                    Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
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
                break;
            }

        }
    }

    /**
     * Only the left button acts. The add row needs a double click, so a single press there only
     * selects it, while any other row acts on a single press.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) { // Left Button
            return;
        }
        if ((Table.getSelectedRow() == (Table.getRowCount() - 1)) && (evt.getClickCount() != 2)) {
            return;
        }
        TableAction();
    }

    /**
     * Enter runs the same action as a click on the selected cell, and unlike a mouse press it also
     * acts on the add row.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER) {
            return;
        }
        TableAction();
    }

    /**
     * Builds only the empty placeholder layout; the table, buttons, source and property list stay
     * null, and the other methods depend on them.
     */
    public BackImage() {
        initComponents();
    }

    
    /**
     * Sets an empty 186 by 90 GroupLayout; the main constructor replaces it with its own layout.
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
