/*
 * Shows the rows of one Main.CategoryList entry in a five-column table and, when a recipe name is
 * given, the values of the matching line in Main.RecipeList at the same index. Both lists hold
 * String arrays whose element 1 packs lines separated by char 0 and fields separated by char 1.
 * Each edit writes the table change back into those strings by splitting, replacing and re-joining
 * them. With an empty recipe name the panel edits the category rows themselves (add, retype, cut,
 * copy, paste, delete) and keeps every recipe line's values aligned with them; otherwise only
 * column 4, the recipe's values, can be edited. Mouse and key events go to TableAction and
 * SelectText, which opens a text editor on the cell and records it so UpdatePropertyData can
 * commit it when editing stops or focus leaves.
 */
package DraleRa.Recipe;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.SearchDialog;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class RecipeTagList extends javax.swing.JPanel {

    /**
     * Position of this panel's entry in both Main.CategoryList and Main.RecipeList; every read and
     * write-back uses it.
     */
    public int Index;
    /**
     * Index of this recipe's line within the char-0-separated RecipeList string, set in the
     * constructor; stays -1 when RecipeName is empty or no line matches.
     */
    public int RecipeIndex;
    public JTable Table;

    /**
     * An empty string selects category mode and any other value selects recipe mode; most actions
     * check this first.
     */
    public String RecipeName;
    public String CategoryName;

    /**
     * Column whose text editor last gained focus, or 0 when no commit is pending; column 0 is
     * never editable, so 0 cannot clash with a real column. The editingStopped and focusLost
     * handlers commit only when this is armed and then reset it, so one edit is written back once.
     */
    public int TableFocusedColumn;

    /**
     * Text field of the active cell editor, captured by SelectText; it is null until the first
     * SelectText call, which UpdatePropertyData relies on having happened.
     */
    JTextField jf;

    /**
     * NetName becomes CategoryName and StName becomes RecipeName; Index must be valid in
     * Main.CategoryList and, in recipe mode, in Main.RecipeList.
     */
    public RecipeTagList(String NetName, String StName, int Index) {
        this.Index = Index;
        CategoryName = NetName;
        RecipeName = StName;

        // Category mode: only column 3 is editable, and not on the last row, which holds the add
        // marker. Recipe mode: only column 4.
        Table = new JTable(0, 5) {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (RecipeName.equals("")) {
                    if (row == Table.getRowCount() - 1) {
                        return false;
                    }
                    return column == 3;
                }
                return column == 4;
            }
        };
        Table.getTableHeader().setReorderingAllowed(false);

        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.Communication[14]);
        tcm.getColumn(1).setHeaderValue(Languages.Recipe[4]);
        tcm.getColumn(2).setHeaderValue(Languages.Recipe[5]);
        tcm.getColumn(3).setHeaderValue(Languages.Recipe[6]);
        tcm.getColumn(4).setHeaderValue(Languages.Recipe[7]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();

        int RowCnt = 1;

        // Stored data: lines separated by chr0, fields within a line by chr1
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);

        String[] str = Main.CategoryList.get(Index);
        // Limit -1 keeps trailing empty fields, so exactly 3 fields marks a full category line;
        // lines with any other count, such as the single empty line an empty string splits into,
        // add no row.
        String RecipeLine[] = str[1].split(chr0, -1);
        for (String RecipeLine1 : RecipeLine) {
            String RecipeValue[] = RecipeLine1.split(chr1, -1);
            if (RecipeValue.length == 3) {
                model.addRow(new Object[]{RowCnt++, RecipeValue[0], RecipeValue[1], RecipeValue[2], ""});
            }
        }

        RecipeIndex = -1;
        if (!RecipeName.equals("")) {
            str = Main.RecipeList.get(Index);
            String Recipe[] = str[1].split(chr0, -1);
            for (int j = 0; j < Recipe.length; j++) {
                // Matching on the name followed by char 1 keeps a recipe whose name merely starts
                // with RecipeName from being picked.
                if (Recipe[j].startsWith(RecipeName + chr1)) {
                    RecipeIndex = j;
                    String RecipeValue[] = Recipe[j].split(chr1, -1);
                    // Field 0 is the recipe name and value i belongs to table row i-1. A value
                    // passing Helper.CheckRange for the row's type in column 2 is shown; otherwise
                    // Helper.GetMinimum of that type is shown in the table only, leaving the
                    // stored string as is. The loop stops at the first empty value.
                    for (int i = 1; i < RecipeValue.length && !RecipeValue[i].equals(""); i++) {
                        if (Helper.CheckRange((String) Table.getValueAt(i - 1, 2), RecipeValue[i])) {
                            Table.setValueAt(RecipeValue[i], i - 1, 4);
                        } else {
                            Table.setValueAt(Helper.GetMinimum((String) Table.getValueAt(i - 1, 2)), i - 1, 4);
                        }
                    }
                    break;
                }
            }
        } else {
            // Category mode ends the table with a marker row whose column 0 is
            // Languages.General[4]; activating its column 0 adds a row, and copy, delete and
            // renumbering skip it.
            model.addRow(new Object[]{Languages.General[4], "", "", "", ""});
        }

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

        // Records this table as the last focused component in Main.LastFocusComponent.
        Table.addFocusListener(new java.awt.event.FocusListener() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                Main.LastFocusComponent = "RecipeList";
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
            }
        });

        // Commits when the editor stops in column 3 or 4, but only if SelectText's focus listener
        // armed TableFocusedColumn for that same column; resetting it to 0 keeps the following
        // focusLost from committing a second time.
        Table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                if ((Table.getSelectedColumn() == 3 || Table.getSelectedColumn() == 4)
                        && TableFocusedColumn == Table.getSelectedColumn()) {
                    UpdatePropertyData();
                }
                TableFocusedColumn = 0;
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Selecting a cell in column 3 or 4 starts editing it at once, with its text selected.
        Table.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if (Table.getSelectedColumn() == 3 || Table.getSelectedColumn() == 4) {
                SelectText();
            }
        });

        // Moving to another column in the same row changes only the column selection model, so a
        // second listener covers that case.
        tcm.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if (Table.getSelectedColumn() == 3 || Table.getSelectedColumn() == 4) {
                SelectText();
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
     * Returns columns 1 to 4 of a row; the casts assume those cells hold String values.
     */
    String[] TableToString(int row) {
        String str[] = new String[4];
        str[0] = (String) Table.getValueAt(row, 1);
        str[1] = (String) Table.getValueAt(row, 2);
        str[2] = (String) Table.getValueAt(row, 3);
        str[3] = (String) Table.getValueAt(row, 4);
        return str;
    }

    /**
     * stopCellEditing fires editingStopped, so an edit in progress is committed through
     * UpdatePropertyData before the caller goes on.
     */
    public void Validate() {
        if (Table.isEditing()) {
            Table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Writes jf's text into the cell at LastRow, LastColumn recorded by SelectText and into the
     * packed strings. Main.NotSaved is set even when the text is unchanged, which then returns
     * early.
     */
    public void UpdatePropertyData() {
        Main.NotSaved = true;
        if (jf.getText().equals(OldValue)) {
            return;
        }

        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);

        // Table row numbers equal category line indexes, so in column 3 line LastRow is rebuilt
        // from columns 1 to 3 and the lines are re-joined with char 0.
        switch (LastColumn) {
            case 3: {
                Table.setValueAt(jf.getText(), LastRow, LastColumn);
                String[] Category = Main.CategoryList.get(Index);
                String RecipeLine[] = Category[1].split(chr0, -1);
                RecipeLine[LastRow] = (String) Table.getValueAt(LastRow, 1)
                        + chr1
                        + (String) Table.getValueAt(LastRow, 2)
                        + chr1
                        + (String) Table.getValueAt(LastRow, 3);
                Category[1] = RecipeLine[0];
                for (int j = 1; j < RecipeLine.length; j++) {
                    Category[1] += chr0 + RecipeLine[j];
                }
                Main.CategoryList.set(Index, Category);
                // Updating OldValue makes a second commit of the same text, from editingStopped
                // and focusLost both firing, return early.
                OldValue = jf.getText();
            }
            break;
            // Column 4 accepts only text Helper.CheckRange allows for the row's type; rejected
            // text restores OldValue in the table and leaves RecipeList unchanged.
            case 4: {
                if (Helper.CheckRange((String) Table.getValueAt(LastRow, 2), jf.getText())) {
                    Table.setValueAt(jf.getText(), LastRow, LastColumn);
                    String[] Recipe = Main.RecipeList.get(Index);
                    String RecipeLine[] = Recipe[1].split(chr0, -1);
                    String RecipeValue[] = RecipeLine[RecipeIndex].split(chr1, -1);
                    String NewRecipeValue = RecipeValue[0];
                    // Rebuilds the recipe line field by field, replacing field LastRow+1. Example:
                    // fields "R",5,7 with LastRow 1 and text 9 give "R",5,9, joined by char 1.
                    for (int j = 1; j < RecipeValue.length; j++) {
                        if (j - 1 == LastRow) {
                            NewRecipeValue += chr1 + jf.getText();
                        } else {
                            NewRecipeValue += chr1 + RecipeValue[j];
                        }
                    }
                    RecipeLine[RecipeIndex] = NewRecipeValue;
                    Recipe[1] = RecipeLine[0];
                    for (int j = 1; j < RecipeLine.length; j++) {
                        Recipe[1] += chr0 + RecipeLine[j];
                    }
                    Main.RecipeList.set(Index, Recipe);
                } else {
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                }
            }
            break;
        }
    }

    /**
     * These record the cell being edited, its value when editing began, and the listeners last
     * attached to jf so SelectText can remove them.
     */
    int LastColumn = -1;
    int LastRow = -1;
    String OldValue;
    java.awt.event.FocusListener listener = null;
    java.awt.event.KeyListener keyListener = null;

    /**
     * When the selected cell is not editable, editCellAt leaves no active editor and the method
     * returns with the previous hooks still in place.
     */
    private void SelectText() {
        Table.editCellAt(Table.getSelectedRow(), Table.getSelectedColumn());
        javax.swing.DefaultCellEditor ed = (javax.swing.DefaultCellEditor) Table.getCellEditor();
        if (ed == null) {
            return;
        }
        // DefaultCellEditor reuses its component, so the old listeners are removed first;
        // otherwise each selection would add another set and commit repeatedly.
        if (jf != null) {
            jf.removeFocusListener(listener);
            jf.removeKeyListener(keyListener);
        }
        LastColumn = Table.getSelectedColumn();
        LastRow = Table.getSelectedRow();
        // OldValue is read before the field's text can change; UpdatePropertyData compares against
        // it and restores it on rejection.
        OldValue = (String) Table.getValueAt(LastRow, LastColumn);
        jf = (JTextField) ed.getComponent();
        jf.requestFocus();
        jf.selectAll();
        keyListener = new java.awt.event.KeyListener() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                // Escape puts the cell's stored value back into the field.
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
                    jf.setText((String) Table.getValueAt(LastRow, LastColumn));
                }
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        };
        jf.addKeyListener(keyListener);

        // Gaining focus arms TableFocusedColumn; a permanent focus loss commits and disarms it,
        // while a temporary one, such as switching windows, does not.
        listener = new java.awt.event.FocusListener() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                TableFocusedColumn = Table.getSelectedColumn();
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                if (!e.isTemporary() && TableFocusedColumn != 0) {
                    UpdatePropertyData();
                    TableFocusedColumn = 0;
                }
            }

        };
        jf.addFocusListener(listener);
    }

    /**
     * Appends one value, Helper.GetMinimum of column 2 of the selected row, to the end of every
     * recipe line, so the lines gain a field for a newly added category row. Returns when the
     * RecipeList string is empty. Example with m as that value: a line "R" plus char 1 becomes
     * "R", char 1, m; a line "R", char 1, "5" becomes "R", char 1, "5", char 1, m.
     */
    private void AddNewTagInRecipe() {
        Main.NotSaved = true;

        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);

        String[] Recipe = Main.RecipeList.get(Index);
        if (Recipe[1].equals("")) {
            return;
        }
        String RecipeLine[] = Recipe[1].split(chr0, -1);

        String Value = Helper.GetMinimum((String) Table.getValueAt(Table.getSelectedRow(), 2));
        for (int j = 0; j < RecipeLine.length; j++) {
            if (RecipeLine[j].endsWith(chr1)) {
                RecipeLine[j] += Value;
            } else {
                RecipeLine[j] += chr1 + Value;
            }
            if (j == 0) {
                Recipe[1] = RecipeLine[j];
            } else {
                Recipe[1] += chr0 + RecipeLine[j];
            }
        }
        Main.RecipeList.set(Index, Recipe);
    }

    /**
     * Rechecks every stored recipe value against the type in field 1 of its category line and
     * replaces out-of-range values with Helper.GetMinimum of that type. Only changed lines are
     * rebuilt, and RecipeList is written only if a line changed. Assumes each category line has at
     * least two fields and no recipe line has more values than there are category lines.
     */
    public void TypeChangedInRecipe() {
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);

        String[] Category = Main.CategoryList.get(Index);
        String CategoryLine[] = Category[1].split(chr0, -1);
        String[] TypeList = new String[CategoryLine.length];

        for (int j = 0; j < CategoryLine.length; j++) {
            String CategoryValue[] = CategoryLine[j].split(chr1, -1);
            TypeList[j] = CategoryValue[1];
        }

        String[] Recipe = Main.RecipeList.get(Index);
        String RecipeLine[] = Recipe[1].split(chr0, -1);
        boolean ChangedMain = false;

        for (int j = 0; j < RecipeLine.length; j++) {
            boolean Changed = false;
            String RecipeValue[] = RecipeLine[j].split(chr1, -1);
            for (int i = 1; i < RecipeValue.length; i++) {
                // Value i pairs with category line i-1, since field 0 is the recipe name.
                if (!Helper.CheckRange(TypeList[i - 1], RecipeValue[i])) {
                    RecipeValue[i] = Helper.GetMinimum(TypeList[i - 1]);
                    Changed = true;
                }
            }
            if (Changed) {
                ChangedMain = true;
                String NewRecipeValue = RecipeValue[0];
                for (int i = 1; i < RecipeValue.length; i++) {
                    NewRecipeValue += chr1 + RecipeValue[i];
                }
                RecipeLine[j] = NewRecipeValue;
            }
        }

        if (ChangedMain) {
            String NewRecipeValue = RecipeLine[0];
            for (int j = 1; j < RecipeLine.length; j++) {
                NewRecipeValue += chr0 + RecipeLine[j];
            }
            Recipe[1] = NewRecipeValue;
            Main.RecipeList.set(Index, Recipe);
        }
    }

    /**
     * Handles Enter or a double left click on the selected cell; Main.NotSaved is set before any
     * check, even when nothing changes.
     */
    private void TableAction() {
        Main.NotSaved = true;
        switch (Table.getSelectedColumn()) {
            case 0: {
                // Column 0 acts only in category mode and only on the marker row.
                if (!RecipeName.equals("")) {
                    return;
                }
                if (Table.getValueAt(Table.getSelectedRow(), 0).equals(
                        Languages.General[4])) {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    String chr1 = String.valueOf((char) 1);
                    // With only the marker row left the category is empty: the Main.TagList entry
                    // at position Main.SystemTagList.size() supplies the first row's tag and type,
                    // and the category string becomes that single line with an empty third field.
                    // With no such entry a message is shown instead.
                    if (Table.getRowCount() == 1) {
                        int j = Main.SystemTagList.size();
                        if (j < Main.TagList.size()) {
                            String[] TagStr = Main.TagList.get(j);
                            model.insertRow(0, new Object[]{1, TagStr[1], TagStr[2], "", ""});

                            String RecipeLine = TagStr[1] + chr1 + TagStr[2] + chr1 + "";
                            String[] str = {Main.CategoryList.get(Index)[0], RecipeLine};
                            Main.CategoryList.set(Index, str);

                            AddNewTagInRecipe();
                            // Selects the new row, which sits just above the marker.
                            Table.changeSelection(Table.getRowCount() - 2, 0, false, false);
                            return;
                        }
                        javax.swing.JOptionPane.showMessageDialog(Main.MainForm, Languages.Recipe[8]);
                        return;
                    }

                    // Otherwise the row just above the marker is duplicated: its line is appended
                    // to the category string and a copy is inserted before the marker. Example:
                    // three data rows plus the marker give 4 rows, RowIndex 2, number "4" (counted
                    // before insertRow), inserted at index 3.
                    int RowIndex = Table.getRowCount() - 2;

                    String chr0 = String.valueOf((char) 0);
                    String RecipeLine = (String) Table.getValueAt(RowIndex, 1) + chr1 + (String) Table.getValueAt(RowIndex, 2) + chr1 + (String) Table.getValueAt(RowIndex, 3);
                    String[] Category = Main.CategoryList.get(Index);
                    Category[1] += chr0 + RecipeLine;
                    Main.CategoryList.set(Index, Category);

                    model.insertRow(Table.getRowCount() - 1, new Object[]{
                            String.valueOf(Table.getRowCount()),
                            (String) Table.getValueAt(RowIndex, 1),
                            (String) Table.getValueAt(RowIndex, 2),
                            (String) Table.getValueAt(RowIndex, 3),
                            ""
                    });
                    AddNewTagInRecipe();
                    Table.changeSelection(Table.getRowCount() - 2, 0, false, false);
                }
            }
            break;
            // Column 1, in category mode and off the marker row, lets the user pick a tag and type
            // in Main.tagDialog; the result is read right after setVisible(true), and status 1
            // accepts it.
            case 1: {
                if (!RecipeName.equals("")) {
                    return;
                }
                if (Table.getSelectedRow() == Table.getRowCount() - 1) {
                    return;
                }
                String OldType = (String) Table.getValueAt(Table.getSelectedRow(), 2);
                Main.tagDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                Main.tagDialog.SetCurrentTag(false);
                Main.tagDialog.setVisible(true);
                if (Main.tagDialog.getReturnStatus() == 1) {
                    Table.setValueAt(Main.tagDialog.SelectedTag, Table.getSelectedRow(), 1);
                    if (!Main.tagDialog.SelectedType.equals(OldType)) {
                        Table.setValueAt(Main.tagDialog.SelectedType, Table.getSelectedRow(), 2);
                        // OldType is reused as a flag so the recipe values are rechecked only when
                        // the type actually changed.
                        OldType = "TypeChanged";
                    }
                    String[] Category = Main.CategoryList.get(Index);
                    String chr0 = String.valueOf((char) 0);
                    String RecipeLine[] = Category[1].split(chr0, -1);
                    String chr1 = String.valueOf((char) 1);
                    RecipeLine[Table.getSelectedRow()] = (String) Table.getValueAt(Table.getSelectedRow(), 1)
                            + chr1
                            + (String) Table.getValueAt(Table.getSelectedRow(), 2)
                            + chr1
                            + (String) Table.getValueAt(Table.getSelectedRow(), 3);
                    Category[1] = RecipeLine[0];
                    for (int j = 1; j < RecipeLine.length; j++) {
                        Category[1] += chr0 + RecipeLine[j];
                    }
                    Main.CategoryList.set(Index, Category);
                    if (OldType.equals("TypeChanged")) {
                        // A new type can put stored recipe values out of range, so they are
                        // corrected here.
                        TypeChangedInRecipe();
                    }
                }
            }
            break;
            // No break: in category mode column 3 falls through to case 4 and opens the editor; in
            // recipe mode it does nothing. In category mode column 4 is not editable, so
            // SelectText returns early there.
            case 3: {
                if (!RecipeName.equals("")) {
                    return;
                }
            }
            case 4: {
                SelectText();
            }
            break;
        }
    }

    /**
     * Only a double click with the primary button acts.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
            return;
        }
        if (evt.getClickCount() != 2) {
            return;
        }
        TableAction();
    }

    /**
     * Cut is copy followed by delete, and only in category mode.
     */
    public void CutFunction() {
        if (!RecipeName.equals("")) {
            return;
        }
        CopyFunction();
        DeleteFunction();
    }

    /**
     * Main.NotSaved is set before the mode check, so recipe mode marks the data unsaved without
     * pasting.
     */
    public void PasteFunction() {
        Main.NotSaved = true;
        if (!RecipeName.equals("")) {
            return;
        }
        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit
                .getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.DataFlavor flavor = java.awt.datatransfer.DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                String CopyString = (String) clipboard.getData(flavor);
                String chr5 = String.valueOf((char) 5);
                // Expected text is "RecipeList", then per row char 5 followed by three fields each
                // ending in char 6, as CopyFunction writes it; the trailing char 6 is why a valid
                // row splits into exactly 4 parts. Other clipboard text is ignored.
                if (CopyString.startsWith("RecipeList" + chr5)) {
                    String chr6 = String.valueOf((char) 6);
                    String chr1 = String.valueOf((char) 1);
                    String chr0 = String.valueOf((char) 0);
                    String listOfObject[] = CopyString.split(chr5, -1);
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();

                    // Rows go after the selected row; with the marker selected they go just before
                    // it, and with no selection (-1) at the top.
                    int StartIndex = Table.getSelectedRow() + 1;
                    if (StartIndex == Table.getRowCount()) {
                        StartIndex--;
                    }
                    int EndIndex = StartIndex;
                    for (int j = 1; j < listOfObject.length; j++) {
                        String listOfProperty[] = listOfObject[j].split(chr6, -1);
                        if (listOfProperty.length == 4) {
                            model.insertRow(EndIndex++, new Object[]{
                                    "",
                                    listOfProperty[0],
                                    listOfProperty[1],
                                    listOfProperty[2],
                                    ""
                            });
                        }
                    }

                    // Category lines are rebuilt as those before StartIndex (capped at the number
                    // of lines), then the pasted rows read back from the table, then the rest;
                    // each recipe line follows the same layout, with GetMinimum of the row's type
                    // as each new value. Example: lines A,B,C with row 1 selected give StartIndex
                    // 2; pasting P,Q gives A,B,P,Q,C, and recipe "R",a,b,c becomes
                    // "R",a,b,min(P),min(Q),c.
                    String[] Category = Main.CategoryList.get(Index);
                    String CategoryValue[] = Category[1].split(chr0, -1);
                    String NewCategory = "";

                    String[] Recipe = Main.RecipeList.get(Index);
                    String RecipeLine[] = Recipe[1].split(chr0, -1);
                    String NewRecipe[] = new String[RecipeLine.length];
                    String RecipeValue[][] = new String[RecipeLine.length][CategoryValue.length + 1];
                    for (int j = 0; j < RecipeLine.length; j++) {
                        String RecipeLineValue[] = RecipeLine[j].split(chr1, -1);
                        RecipeValue[j] = RecipeLineValue;
                        // Values are appended only to lines with a non-empty name field, so an
                        // empty RecipeList string, which splits into one empty line, stays empty.
                        NewRecipe[j] = RecipeLineValue[0];
                    }

                    boolean First = false;

                    int LastIndex = CategoryValue.length;

                    if (LastIndex > StartIndex) {
                        LastIndex = StartIndex;
                    }

                    for (int j = 0; j < LastIndex; j++) {
                        if (First) {
                            NewCategory += chr0 + CategoryValue[j];
                        } else {
                            First = true;
                            NewCategory += CategoryValue[j];
                        }
                        for (int i = 0; i < RecipeLine.length; i++) {
                            if (!NewRecipe[i].equals("")) {
                                NewRecipe[i] += chr1 + RecipeValue[i][j + 1];
                            }
                        }
                    }

                    for (int j = StartIndex; j < EndIndex; j++) {
                        if (First) {
                            NewCategory += chr0 + Table.getValueAt(j, 1)
                                    + chr1 + Table.getValueAt(j, 2)
                                    + chr1 + Table.getValueAt(j, 3);
                        } else {
                            First = true;
                            NewCategory += Table.getValueAt(j, 1)
                                    + chr1 + Table.getValueAt(j, 2)
                                    + chr1 + Table.getValueAt(j, 3);
                        }
                        String Value = Helper.GetMinimum((String) Table.getValueAt(j, 2));
                        for (int i = 0; i < RecipeLine.length; i++) {
                            if (!NewRecipe[i].equals("")) {
                                NewRecipe[i] += chr1 + Value;
                            }
                        }
                    }

                    // An empty category string splits into one empty line, which this check keeps
                    // out of the result.
                    if (!Category[1].equals("")) {
                        for (int j = LastIndex; j < CategoryValue.length; j++) {
                            NewCategory += (First ? chr0 : "") + CategoryValue[j];
                            First = true;
                            for (int i = 0; i < RecipeLine.length; i++) {
                                if (!NewRecipe[i].equals("")) {
                                    NewRecipe[i] += chr1 + RecipeValue[i][j + 1];
                                }
                            }
                        }
                    }
                    Category[1] = NewCategory;
                    Main.CategoryList.set(Index, Category);

                    String NewValue = NewRecipe[0];
                    for (int j = 1; j < NewRecipe.length; j++) {
                        NewValue += chr0 + NewRecipe[j];
                    }
                    Recipe[1] = NewValue;
                    Main.RecipeList.set(Index, Recipe);

                    // Renumbers every row except the marker, which also fills the blank numbers of
                    // the pasted rows.
                    for (int j = 0; j < Table.getRowCount() - 1; j++) {
                        Table.setValueAt(j + 1, j, 0);
                    }
                    // Selects exactly the pasted rows, then closes any editor the selection
                    // listeners may have opened.
                    Table.setRowSelectionInterval(StartIndex, EndIndex - 1);

                    javax.swing.table.TableCellEditor cellEditor = Table.getCellEditor();
                    if (cellEditor != null) {
                        if (cellEditor.getCellEditorValue() != null) {
                            cellEditor.stopCellEditing();
                        } else {
                            cellEditor.cancelCellEditing();
                        }
                    }
                }
            } catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException ex) {
                javax.swing.JOptionPane.showMessageDialog(Main.MainForm, ex);
            }
        }
        // Runs whenever the mode check passed, whether or not anything was pasted.
        Main.MainForm.UpdateTagList(false);
    }

    /**
     * Builds the clipboard text PasteFunction reads from the selected rows, skipping the marker;
     * when no row was taken the clipboard is left untouched.
     */
    public void CopyFunction() {
        if (!RecipeName.equals("")) {
            return;
        }

        String chr5 = String.valueOf((char) 5);
        String CopyStr = "RecipeList";
        String chr6 = String.valueOf((char) 6);
        String RowStr = "";

        for (int row : Table.getSelectedRows()) {
            if (!Table.getValueAt(row, 0).equals(Languages.General[4])) {
                RowStr = "";
                // Takes columns 1 to 3, as the loop stops before the last column; each value is
                // converted by string concatenation and followed by char 6.
                for (int column = 1; column < Table.getColumnCount() - 1; column++) {
                    RowStr += Table.getValueAt(row, column) + chr6;
                }
                CopyStr += chr5 + RowStr;
            }
        }
        if (RowStr.equals("")) {
            return;
        }
        java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit
                .getDefaultToolkit().getSystemClipboard();
        java.awt.datatransfer.StringSelection stringSelection = new java.awt.datatransfer.StringSelection(
                CopyStr);
        clipboard.setContents(stringSelection, null);
    }

    /**
     * Ends any edit first in both modes, then in category mode removes the selected rows up to the
     * marker and drops their category lines and recipe values.
     */
    public void DeleteFunction() {
        Main.NotSaved = true;
        javax.swing.table.TableCellEditor cellEditor = Table.getCellEditor();
        if (cellEditor != null) {
            if (cellEditor.getCellEditorValue() != null) {
                cellEditor.stopCellEditing();
            } else {
                cellEditor.cancelCellEditing();
            }
        }

        if (!RecipeName.equals("")) {
            return;
        }
        int Count = 0;

        int StartIndex = -1;

        // One flag per data row, indexed by the row's number before deletion; the marker row is
        // excluded.
        boolean[] Deleted = new boolean[Table.getRowCount() - 1];

        for (int row : Table.getSelectedRows()) {
            // Reaching the marker stops deletion; as the last row, no data row follows it.
            if (Table.getValueAt(row - Count, 0).equals(Languages.General[4])) {
                break;
            }
            if (StartIndex == -1) {
                StartIndex = row;
            }
            Deleted[row] = true;
            ((DefaultTableModel) Table.getModel()).removeRow(row - Count);
            Count++;
        }

        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);

        String[] Category = Main.CategoryList.get(Index);
        String CategoryValue[] = Category[1].split(chr0, -1);
        String NewCategory = "";

        String[] Recipe = Main.RecipeList.get(Index);
        String RecipeLine[] = Recipe[1].split(chr0, -1);
        String NewRecipe[] = new String[RecipeLine.length];
        String RecipeValue[][] = new String[RecipeLine.length][CategoryValue.length + 1];
        for (int j = 0; j < RecipeLine.length; j++) {
            String RecipeLineValue[] = RecipeLine[j].split(chr1, -1);
            RecipeValue[j] = RecipeLineValue;
            NewRecipe[j] = RecipeLineValue[0];
        }

        boolean First = false;

        // Assumes table rows and category lines have the same order and count.
        for (int j = 0; j < Deleted.length; j++) {
            if (!Deleted[j]) {
                if (First) {
                    NewCategory += chr0 + CategoryValue[j];
                } else {
                    First = true;
                    NewCategory += CategoryValue[j];
                }
                for (int i = 0; i < RecipeLine.length; i++) {
                    if (!NewRecipe[i].equals("")) {
                        NewRecipe[i] += chr1 + RecipeValue[i][j + 1];
                    }
                }
            }
        }
        Category[1] = NewCategory;
        Main.CategoryList.set(Index, Category);

        String NewValue = NewRecipe[0];
        for (int j = 1; j < NewRecipe.length; j++) {
            NewValue += chr0 + NewRecipe[j];
        }
        Recipe[1] = NewValue;
        Main.RecipeList.set(Index, Recipe);

        for (int j = 0; j < Table.getRowCount(); j++) {
            if (!Table.getValueAt(j, 0).equals(Languages.General[4])) {
                Table.setValueAt(j + 1, j, 0);
            }
        }
        // Selects the row now at the first deleted position.
        if (Table.getRowCount() > 0 && StartIndex > -1) {
            Table.setRowSelectionInterval(StartIndex, StartIndex);
        }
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
     * Enter runs TableAction; Ctrl with X, C, V or F cuts, copies, pastes or opens a SearchDialog
     * over this table; Delete deletes. Ctrl alone and those four letters without Ctrl do nothing
     * here, and any other key starts editing the selected cell unless it is already being edited.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case java.awt.event.KeyEvent.VK_ENTER:
                TableAction();
                break;
            case java.awt.event.KeyEvent.VK_CONTROL:
                break;
            case java.awt.event.KeyEvent.VK_X:
                if ((evt.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) != 0) {
                    CutFunction();
                    evt.consume();
                }
                break;
            case java.awt.event.KeyEvent.VK_V:
                if ((evt.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) != 0) {
                    PasteFunction();
                    evt.consume();
                }
                break;
            case java.awt.event.KeyEvent.VK_C:
                if ((evt.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) != 0) {
                    CopyFunction();
                    evt.consume();
                }
                break;
            case java.awt.event.KeyEvent.VK_DELETE:
                DeleteFunction();
                evt.consume();
                break;
            case java.awt.event.KeyEvent.VK_F:
                if ((evt.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) != 0) {
                    SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
                    searchDialog.setVisible(true);
                    evt.consume();
                }
                break;
            default:
                if (!Table.isEditing()) {
                    SelectText();
                }
                break;
        }
    }
}
