/*
 * Shows recipes in a Swing panel with a category combo box, a recipe combo box for the chosen
 * category, and a table that pairs each tag of the category with the recipe's stored value and the
 * tag's live value. Category and recipe data come from the shared lists in Main. Choosing a
 * category fills the recipe list, and choosing a recipe rebuilds the table. Save, Save As and
 * Delete rewrite the selected category's recipe string in Main.RecipeList and then write every
 * category back to one file. Upload copies live tag values into the recipe column, while Load
 * writes the recipe column to the tags through Helper. A java.util.Timer refreshes the live column
 * every second on the Swing thread; the toolbar and combo box handlers cancel it before changing
 * the table or lists and start it again on their main path.
 */
package ObjectHelper;

import SolneTix.Helper;
import SolneTix.Languages;
import SolneTix.Main;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class RecipeView extends javax.swing.JPanel {
    /**
     * Column-2 text of the most recently selected row, or of the last accepted edit. A rejected
     * edit, typed or entered on the keyboard dialog, writes this value back into the cell.
     */
    String LastGoodValue;
    /**
     * Once a java.util.Timer is cancelled it rejects new tasks, so TimerControl builds a fresh one
     * on every start; this field holds the current timer so it can be cancelled.
     */
    Timer PeriodicallyTimer;
    /**
     * Guards TimerControl so that a second start does not create a second timer, and so that a
     * stop without a running timer does nothing.
     */
    boolean TimerRunning = false;

    /**
     * Creates new form RecipeView
     */
    public RecipeView() {
        // Must run first, because every statement below uses the components it creates.
        initComponents();

        jTable1.getTableHeader().setReorderingAllowed(false);
        //disable column reordering

        CategoryComboBox.removeAllItems();
        // Both combo boxes hold placeholder entries from initComponents; clearing them leaves only
        // entries built from Main.CategoryList.
        RecipeComboBox.removeAllItems();
        
        if (Main.CategoryList.size() > 0) {
            // Each CategoryList entry is a String array whose element 0 is the display name.
            // Adding the first item to the empty combo box selects it, which runs
            // CategoryComboBoxActionPerformed and so fills the recipe list. That in turn loads the
            // table for the first recipe.
            for (int j = 0; j < Main.CategoryList.size(); j++) {
                String[] category = (String[]) Main.CategoryList.get(j);
                CategoryComboBox.addItem(category[0]);
            }
        }        
        // Ensures the first category is the selected one whenever the list has any entries; with
        // an empty list nothing is selected and the table stays empty.
        if (CategoryComboBox.getItemCount() > 0) {
            CategoryComboBox.setSelectedIndex(0);
        }

        
         // Setting one background on the panel restyles its whole content: the toolbar, the
         // buttons, both combo boxes, the table, its selection, the header and the scroll pane.
         // Nothing changes while Main.UIManagerChangeColor is true.
         this.addPropertyChangeListener("background", (PropertyChangeEvent pce) -> {
            //Property change listener background color
            if (Main.UIManagerChangeColor) {
                return;
            }
            jToolBar1.setBackground((Color) pce.getNewValue());
            SaveButton.setBackground((Color) pce.getNewValue());
            SaveAsButton.setBackground((Color) pce.getNewValue());
            DeleteButton.setBackground((Color) pce.getNewValue());
            UploadButton.setBackground((Color) pce.getNewValue());
            LoadButton.setBackground((Color) pce.getNewValue());
            CategoryComboBox.setBackground((Color) pce.getNewValue());
            RecipeComboBox.setBackground((Color) pce.getNewValue());
            jTable1.setBackground((Color) pce.getNewValue());
            jTable1.setSelectionBackground((Color) pce.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setBackground((Color) pce.getNewValue());
            // A single renderer carrying the new color is shared by every column header and
            // replaces whatever header renderer each column had before.
            DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
            hr.setBackground((Color) pce.getNewValue());
            for (int i = 0; i < jTable1.getModel().getColumnCount(); i++){
                jTable1.getColumnModel().getColumn(i).setHeaderRenderer(hr);
            }
            jScrollPane1.setBackground((Color) pce.getNewValue());
        });

        // Applies the panel's new foreground to the combo boxes, the table text, the selected-row
        // text and the header. Like the background listener, it is skipped while
        // Main.UIManagerChangeColor is true.
        this.addPropertyChangeListener("foreground",(PropertyChangeEvent pce) -> {
            //Property change listener foreground color
            if (Main.UIManagerChangeColor) {
                return;
            }
            CategoryComboBox.setForeground((Color) pce.getNewValue());
            RecipeComboBox.setForeground((Color) pce.getNewValue());
            jTable1.setForeground((Color) pce.getNewValue());
            jTable1.setSelectionForeground((Color) pce.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setForeground((Color) pce.getNewValue());
        });

        // Applies the panel's new font to the combo boxes, the table and the header, unless
        // Main.UIManagerChangeColor is true.
        this.addPropertyChangeListener("font", (PropertyChangeEvent pce) -> {
            //Property change listener font
            if (Main.UIManagerChangeColor) {
                return;
            }
            CategoryComboBox.setFont((Font) pce.getNewValue());
            RecipeComboBox.setFont((Font) pce.getNewValue());
            jTable1.setFont((Font) pce.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setFont((Font) pce.getNewValue());
            // Row height follows the new font's line height, so a larger font is not clipped and a
            // smaller one leaves no gaps.
            jTable1.setRowHeight(this.getFontMetrics((Font) pce.getNewValue()).getHeight());
        });

        // Takes the snapshot used to undo bad edits: selecting a row stores its recipe value
        // before any editing starts. An index of -1 occurs when the selection is cleared, for
        // example when the table is emptied, and is ignored.
        jTable1.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if (jTable1.getSelectedRow() != -1) {
                LastGoodValue = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2);
            }
        });

        // Without an on-screen keyboard the recipe column is edited in place. A text field editor
        // that starts after one click is registered for column 2's class, String. Every column has
        // that class, but only column 2 is editable.
        if (Main.onScreenKeyboard ==  null) {
            JTextField jtextfield = new JTextField();
            DefaultCellEditor singleclick = new DefaultCellEditor(jtextfield);
            singleclick.setClickCountToStart(1); //Start the cell edit
            jTable1.setDefaultEditor(jTable1.getColumnClass(2), singleclick);

            //select all text when column edit mode starts
            jtextfield.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // The listener sits on the editor's text field, so a press inside it selects
                    // the whole text. A typed value then replaces the old one instead of being
                    // inserted into it; presses while another column is selected leave the text
                    // alone.
                    if (jTable1.getSelectedColumn() != 2) //Column Recipe Value
                    {
                        return;
                    }
                    jtextfield.selectAll();
                }
            });
        }
        
        // Checks every committed edit. The committed text is read back from the selected cell, and
        // the row's tag name in column 0 is looked up through Helper.GetTagIndex. The tag's type
        // then decides how the text is validated. An unknown tag (-1) leaves the text as typed.
        // Without an on-screen keyboard this editor is the single-click one above; otherwise it is
        // the table's standard String editor.
        jTable1.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingCanceled(ChangeEvent e) {
            }
            
            @Override
            public void editingStopped(ChangeEvent e) {
                String textValue = (String)jTable1.getValueAt(jTable1.getSelectedRow(), jTable1.getSelectedColumn());
                int Index = Helper.GetTagIndex((String)jTable1.getValueAt(jTable1.getSelectedRow(), 0));
                if (Index == -1) {
                    return;
                }                
                //Numeric tags
                if (!Main.TagType[Index].equals("String") &&
                        !Main.TagType[Index].equals("Date") &&
                        !Main.TagType[Index].equals("Time") &&
                        !Main.TagType[Index].equals("Boolean")) {

                    try {                    
                        double dValue = Double.valueOf(textValue);
                        if (Helper.CheckRangeFromDouble(Main.TagType[Index], dValue)) {
                            String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                            jTable1.setValueAt(NewValue, jTable1.getSelectedRow(), 2);
                            LastGoodValue = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2);
                        }
                        else {
                            jTable1.setValueAt(LastGoodValue, jTable1.getSelectedRow(), 2);
                        }
                    }
                    catch(NumberFormatException ex) {
                        jTable1.setValueAt(LastGoodValue, jTable1.getSelectedRow(), 2);
                    }                    
                }
                else if (Helper.CheckRange(Main.TagType[Index], textValue)) {
                    //If the digit lenght is bigger than available in the tag
                    if (Main.TagType[Index].equals("String")) {
                        // Element 6 of the tag's TagList entry caps the length of String values
                        // when it is numeric. With "5", typing "ABCDEFG" stores "ABCDE". A
                        // non-numeric element 6 means no cap.
                        String[] TagStr = (String[]) Main.TagList.get(Index);
                        if (Helper.isNumeric(TagStr[6])) {
                            if (textValue.length() > Integer.valueOf(TagStr[6])) {
                                textValue = textValue.substring(0, Integer.valueOf(TagStr[6]));
                            }
                        }
                    }
                    jTable1.setValueAt(textValue, jTable1.getSelectedRow(), 2);
                    LastGoodValue = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2);
                }
                else {
                    jTable1.setValueAt(LastGoodValue, jTable1.getSelectedRow(), 2);
                }
            }            
        });
 
        // With an on-screen keyboard, presses on the recipe column drive data entry. Numeric tags
        // use the application's keyboard dialog. Other types start the operating system's keyboard
        // and are then edited through the normal cell editor and its listener above. Presses on a
        // disabled table, another column, no row or an unknown tag do nothing.
        if (Main.onScreenKeyboard !=  null) {
            jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    if (!jTable1.isEnabled()) {
                        return;
                    }
                    if (jTable1.getSelectedColumn() != 2) //Column Recipe Value
                    {
                        return;
                    }
                    if (jTable1.getSelectedRow() == -1) {
                        return;
                    }
                    int Index = Helper.GetTagIndex((String)jTable1.getValueAt(jTable1.getSelectedRow(), 0));
                    if (Index == -1) {
                        return;
                    }                
                    //Numeric tags
                    if (!Main.TagType[Index].equals("String") &&
                            !Main.TagType[Index].equals("Date") &&
                            !Main.TagType[Index].equals("Time") &&
                            !Main.TagType[Index].equals("Boolean")) {

                        // The dialog is filled with the cell's current text and shown. Only a
                        // return status of 1 writes its result back, through the same parse, range
                        // check and formatting as typed edits. Any other status leaves the cell
                        // unchanged.
                        try {
                            Main.onScreenKeyboard.SetValue(Main.MainForm, (String) jTable1.getValueAt(jTable1.getSelectedRow(), jTable1.getSelectedColumn()));
                            Main.onScreenKeyboard.setVisible(true);

                            if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                                try {
                                    double dValue = Double.valueOf(Main.onScreenKeyboard.ReturnValue);
                                    if (Helper.CheckRangeFromDouble(Main.TagType[Index], dValue)) {
                                        String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                                        jTable1.setValueAt(NewValue, jTable1.getSelectedRow(), 2);
                                        LastGoodValue = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2);
                                    }
                                    else {
                                        jTable1.setValueAt(LastGoodValue, jTable1.getSelectedRow(), 2);
                                    }
                                }
                                catch(NumberFormatException ex) {
                                    jTable1.setValueAt(LastGoodValue, jTable1.getSelectedRow(), 2);
                                }
                            }
                        }
                        catch(Exception ex) 
                        {
                           Helper.showMsgDialog(ex.getMessage());
                        }                        
                    }
                    else {
                        //Open operation system on screen keyboard
                        String OSName = System.getProperty("os.name");
                        try {
                            if (OSName.contains("Windows")) {
                                Runtime.getRuntime().exec("cmd /c osk");
                            }
                            else {
                                String[] command = {"/bin/sh","-c","xvkbd -no-repeat >/dev/null 2>&1 &"};
                                Runtime.getRuntime().exec(command);
                            }
                        }
                        catch (IOException ex)
                        {
                           Helper.showMsgDialog(ex.getMessage());
                        }
                    }
                }
            });
        }

        // Starts the periodic refresh of the actual-value column once the table and listeners are
        // in place.
        TimerControl(false);
        
    }
    
    /**
     * Passing true stops the refresh and false starts it; TimerRunning makes repeated calls of
     * either kind harmless. Stopping cancels the timer and purges its queue. Starting always
     * builds a new task and a new Timer, because a cancelled Timer cannot be scheduled again.
     */
    public void TimerControl(boolean Cancel) {
        if (Cancel) {
            if (TimerRunning) {
                if (PeriodicallyTimer == null) {
                   return;
                }
                TimerRunning = false;
                PeriodicallyTimer.cancel();
                PeriodicallyTimer.purge();
            }
        }
        else {
            if (!TimerRunning) {
                TimerRunning = true;
                
                // The task runs on the Timer's own thread and hands the table work to the Swing
                // event thread. After a first delay of 1000 ms, and then every 1000 ms, it copies
                // each row's live tag value into column 3. Rows whose tag name is not found keep
                // their value.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        SwingUtilities.invokeLater(() -> {
                            for (int j = 0; j < jTable1.getRowCount(); j++) {
                                int Index = Helper.GetTagIndex((String)jTable1.getValueAt(j, 0));
                                if (Index > -1) {
                                    jTable1.setValueAt(Main.TagValue[Index], j, 3);
                                }
                            }
                        });
                    }
                };
                PeriodicallyTimer = new Timer("PeriodicallyTimer");

                PeriodicallyTimer.schedule(task, 1000, 1000);
            }
        }
    }    
    
    /**
     * Enables or disables all seven toolbar controls together; the setters that follow toggle one
     * control each.
     */
    public void SetToolbar(boolean Value) {
        CategoryComboBox.setEnabled(Value);
        RecipeComboBox.setEnabled(Value);
        SaveButton.setEnabled(Value);
        SaveAsButton.setEnabled(Value);
        DeleteButton.setEnabled(Value);
        UploadButton.setEnabled(Value);
        LoadButton.setEnabled(Value);
    }
    
    public void SetCategory(boolean Value) {
        CategoryComboBox.setEnabled(Value);
    }    
    
    public void SetRecipe(boolean Value) {
        RecipeComboBox.setEnabled(Value);
    } 
    
    public void SetSave(boolean Value) {
        SaveButton.setEnabled(Value);
    }    
    
    public void SetSaveas(boolean Value) {
        SaveAsButton.setEnabled(Value);
    }        
 
    public void SetDelete(boolean Value) {
        DeleteButton.setEnabled(Value);
    }       
 
    public void SetUpload(boolean Value) {
        UploadButton.setEnabled(Value);
    }       
 
    public void SetDownload(boolean Value) {
        LoadButton.setEnabled(Value);
    }       
   
    /**
     * A column counts as visible when its current width is above 0, which matches how
     * SetColumnVisible hides a column by shrinking it to 0. Entries follow the column model's
     * order, so a model with 4 columns yields 4 flags.
     */
    public boolean[] GetColumnVisible(){
        TableColumnModel tcm = jTable1.getColumnModel();
        boolean[] Result = new boolean[tcm.getColumnCount()];
        int maxcolumn = tcm.getColumnCount();
        for (int j = 0; j < maxcolumn; j++){
            if (tcm.getColumn(j).getWidth() > 0) {
                Result[j] = true;
            }
        }
        return Result;
    }
    
    /**
     * Column is an index into the column model. Showing gives the column a minimum of 5 and a
     * preferred width of 2000, so it claims space and can be resized. Hiding first stretches every
     * visible column to the table width, then collapses the target to width 0 with minimum 0 and
     * no resizing, so the layout hands its space to the remaining columns.
     */
    public void SetColumnVisible(int Column, boolean Value){
        TableColumnModel tcm = jTable1.getColumnModel();
        if (Value) {
            tcm.getColumn(Column).setMinWidth(5);
            tcm.getColumn(Column).setPreferredWidth(2000);
            tcm.getColumn(Column).setWidth(2000);
            tcm.getColumn(Column).setResizable(true);
         }
        else {            
            int maxcolumn = tcm.getColumnCount();
            for (int j = 0; j < maxcolumn; j++){
                if (tcm.getColumn(j).getWidth() > 0) {
                    tcm.getColumn(j).setPreferredWidth(jTable1.getWidth());
                    tcm.getColumn(j).setWidth(jTable1.getWidth());
                 }
            }
            tcm.getColumn(Column).setMinWidth(0);
            tcm.getColumn(Column).setPreferredWidth(0);
            tcm.getColumn(Column).setWidth(0);
            tcm.getColumn(Column).setResizable(false);
        }

   }    
    
    /**
     * Splits the panel width equally among columns whose preferred width is above 0. For example,
     * a 400 pixel panel with 3 visible columns gives each 133. With no visible column nothing
     * changes.
     */
    public void SetFitColumn() {
        TableColumnModel tcm = jTable1.getColumnModel();
        int VisibleColumn = 0;
        int maxcolumn = tcm.getColumnCount();
        for (int j = 0; j < maxcolumn; j++) {
            if (tcm.getColumn(j).getPreferredWidth() > 0) {
                VisibleColumn ++;
            }
        }
        if (VisibleColumn == 0) {
            return;
        }
        // Uses this panel's width, not the table's, and integer division drops the remainder.
        int ColumnWidth = this.getWidth()/VisibleColumn;
        for (int j = 0; j < maxcolumn; j++) {
            if (tcm.getColumn(j).getPreferredWidth() > 0) {
                tcm.getColumn(j).setPreferredWidth(ColumnWidth);
                tcm.getColumn(j).setWidth(ColumnWidth);
            }
        }       
    }
    
    /**
     * Returns the header text of every column in column-model order, cast to String.
     */
    public String[] GetColumnName(){
        TableColumnModel tcm = jTable1.getColumnModel();
        String[] Result = new String[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++){
            Result[j] = (String) tcm.getColumn(j).getHeaderValue();
        }
        return Result;
    }
    
    /**
     * Sets the header text of one column by column-model index, then repaints the header so the
     * new text shows at once.
     */
    public void SetColumnName(int column, String Value){
        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = jTable1.getColumnModel();
        tcm.getColumn(column).setHeaderValue(Value);
        th.repaint();
    }  
    
    public boolean GetCategoryVisible(){
        return (CategoryComboBox.isVisible());        
    }
    
    public void SetCategoryVisible(boolean Value){
        CategoryComboBox.setVisible(Value);
    }   
    
    /**
     * Replaces the items of the given combo box with this panel's category names and mirrors the
     * selected index. With no categories the index is -1, so the target ends up empty with nothing
     * selected.
     */
    public void GetCategoryList(JComboBox combo) {
        combo.removeAllItems();
        for (int j = 0; j < CategoryComboBox.getItemCount(); j++) {
            combo.addItem(CategoryComboBox.getItemAt(j));
        }
        combo.setSelectedIndex(CategoryComboBox.getSelectedIndex());        
    }
    
    public int  GetSelectedCategory() {
        if (CategoryComboBox.isVisible()) {
            return 0;
        }
        else {
            return CategoryComboBox.getSelectedIndex();
        }
    }
    
    /**
     * Choosing a different index fires the category handler, which reloads the recipe list and the
     * table. JComboBox throws IllegalArgumentException for an index below -1 or past the last
     * item.
     */
    public void SetSelectedCategory(int Value) {
        CategoryComboBox.setSelectedIndex(Value);
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        CategoryComboBox = new javax.swing.JComboBox<>();
        RecipeComboBox = new javax.swing.JComboBox<>();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        SaveButton = new javax.swing.JButton();
        SaveAsButton = new javax.swing.JButton();
        DeleteButton = new javax.swing.JButton();
        UploadButton = new javax.swing.JButton();
        LoadButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jToolBar1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setAlignmentY(0.5F);
        // The toolbar, each button and the scroll pane pass their mouse events on to enclosing
        // containers through the handlers further down. Presses, drags and moves over them
        // therefore also reach whatever listens on those containers.
        jToolBar1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jToolBar1MouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jToolBar1MouseMoved(evt);
            }
        });
        jToolBar1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jToolBar1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jToolBar1MouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jToolBar1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jToolBar1MouseReleased(evt);
            }
        });

        // These placeholder names are removed in the constructor before the real categories are
        // added.
        CategoryComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Category 0", "Category 1", "Category 2" }));
        CategoryComboBox.setMinimumSize(new java.awt.Dimension(50, 20));
        CategoryComboBox.setPreferredSize(new java.awt.Dimension(95, 39));
        CategoryComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CategoryComboBoxActionPerformed(evt);
            }
        });
        jToolBar1.add(CategoryComboBox);

        // Placeholder recipes, cleared in the constructor and refilled by the category handler.
        RecipeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Recipe 0", "Recipe 1", "Recipe 2" }));
        RecipeComboBox.setMinimumSize(new java.awt.Dimension(50, 20));
        RecipeComboBox.setPreferredSize(new java.awt.Dimension(95, 39));
        RecipeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RecipeComboBoxActionPerformed(evt);
            }
        });
        jToolBar1.add(RecipeComboBox);
        jToolBar1.add(filler2);

        SaveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/save_32_h.png"))); // NOI18N
        SaveButton.setAlignmentX(0.5F);
        SaveButton.setFocusable(false);
        SaveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        SaveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        SaveButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                SaveButtonMouseDragged(evt);
            }
        });
        SaveButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                SaveButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                SaveButtonMouseReleased(evt);
            }
        });
        SaveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(SaveButton);

        SaveAsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/SaveAs 32x32.png"))); // NOI18N
        SaveAsButton.setAlignmentX(0.5F);
        SaveAsButton.setFocusable(false);
        SaveAsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        SaveAsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        SaveAsButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                SaveAsButtonMouseDragged(evt);
            }
        });
        SaveAsButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                SaveAsButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                SaveAsButtonMouseReleased(evt);
            }
        });
        SaveAsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveAsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(SaveAsButton);

        DeleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/delete_32_h.png"))); // NOI18N
        DeleteButton.setFocusable(false);
        DeleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        DeleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        DeleteButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                DeleteButtonMouseDragged(evt);
            }
        });
        DeleteButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                DeleteButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                DeleteButtonMouseReleased(evt);
            }
        });
        DeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeleteButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(DeleteButton);

        UploadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/112_UpArrowShort_Green_32x32_72.png"))); // NOI18N
        UploadButton.setAlignmentX(0.5F);
        UploadButton.setFocusable(false);
        UploadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        UploadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        UploadButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                UploadButtonMouseDragged(evt);
            }
        });
        UploadButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                UploadButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                UploadButtonMouseReleased(evt);
            }
        });
        UploadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UploadButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(UploadButton);

        LoadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/112_DownArrowShort_Green_32x32_72.png"))); // NOI18N
        LoadButton.setAlignmentX(0.5F);
        LoadButton.setFocusable(false);
        LoadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        LoadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        LoadButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                LoadButtonMouseDragged(evt);
            }
        });
        LoadButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                LoadButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                LoadButtonMouseReleased(evt);
            }
        });
        LoadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(LoadButton);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jScrollPane1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseMoved(evt);
            }
        });
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jScrollPane1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseReleased(evt);
            }
        });

        // Four String columns, addressed by index everywhere in this class: 0 is the tag name, 1
        // the info text, 2 the recipe value and 3 the actual (live) value. Only column 2 is
        // editable, which the edit and keyboard handlers rely on when they write to column 2.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tag Name", "Info", "Recipe Value", "Actual Value"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);

        // The toolbar spans the full width at its preferred height, then comes a 1-pixel gap, and
        // the scroll pane with the table takes the remaining height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Forwards a mouse event to the parent. After setSource, getComponent() returns the parent, so
     * the copy is dispatched there. Y is shifted by the source component's top to turn its
     * coordinates into panel coordinates.
     */
    void MouseDispatchTable(MouseEvent evt) {
       int sourceTop = evt.getComponent().getY();
       evt.setSource(evt.getComponent().getParent());
       evt.getComponent().dispatchEvent(new MouseEvent(evt.getComponent(),
       evt.getID(),
       System.currentTimeMillis(),
       evt.getModifiers(),
       evt.getX(),
       evt.getY() + sourceTop,
       evt.getClickCount(),
       false));        
    }
    
    /**
     * The six scroll-pane handlers all hand the event to MouseDispatchTable, which re-dispatches
     * it to this panel with its Y position shifted into panel coordinates.
     */
    private void jScrollPane1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MousePressed
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MousePressed

    private void jScrollPane1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseReleased
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseReleased

    private void jScrollPane1MouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseDragged
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseDragged

    private void jScrollPane1MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseEntered
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseEntered

    private void jScrollPane1MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseExited
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseExited

    private void jScrollPane1MouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseMoved
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseMoved

    /**
     * Each button handler makes the button's grandparent the event's source and dispatches the
     * same event object there. A button's parent is the toolbar, so the event reaches this panel.
     * Unlike MouseDispatchTable, the coordinates are not translated and stay relative to the
     * button.
     */
    private void LoadButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_LoadButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_LoadButtonMousePressed

    private void LoadButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_LoadButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);         
    }//GEN-LAST:event_LoadButtonMouseReleased

    private void LoadButtonMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_LoadButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_LoadButtonMouseDragged

    private void UploadButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_UploadButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_UploadButtonMousePressed

    private void UploadButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_UploadButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_UploadButtonMouseReleased

    private void UploadButtonMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_UploadButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_UploadButtonMouseDragged

    private void SaveButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_SaveButtonMousePressed

    private void SaveButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_SaveButtonMouseReleased

    private void SaveButtonMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_SaveButtonMouseDragged

    private void SaveAsButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveAsButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);      
    }//GEN-LAST:event_SaveAsButtonMousePressed

    private void SaveAsButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveAsButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);      
    }//GEN-LAST:event_SaveAsButtonMouseReleased

    private void SaveAsButtonMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SaveAsButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_SaveAsButtonMouseDragged

    /**
     * The six toolbar handlers forward through MouseDispatchTable, the same way the scroll-pane
     * handlers do.
     */
    private void jToolBar1MouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MouseDragged
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseDragged

    private void jToolBar1MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MouseEntered
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseEntered

    private void jToolBar1MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MouseExited
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseExited

    private void jToolBar1MouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MouseMoved
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseMoved

    private void jToolBar1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MousePressed
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MousePressed

    private void jToolBar1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jToolBar1MouseReleased
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseReleased

    private void DeleteButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DeleteButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_DeleteButtonMousePressed

    private void DeleteButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DeleteButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_DeleteButtonMouseReleased

    private void DeleteButtonMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DeleteButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);       
    }//GEN-LAST:event_DeleteButtonMouseDragged

    /**
     * Rebuilds the recipe list for the newly selected category. Clearing the recipe box also runs
     * the recipe handler, which returns at once because nothing is selected.
     */
    private void CategoryComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CategoryComboBoxActionPerformed
        TimerControl(true);
        RecipeComboBox.removeAllItems();
        
        if (CategoryComboBox.getSelectedIndex() <= -1)
            return;        
        
        String[] recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] RecipeList = recipeLine[1].split(chr0);
        for (String RecipeList1 : RecipeList) {
            // The limit of -1 keeps empty fields, so the value positions stay aligned with the
            // category's tag list. Adding the first name selects it, which loads that recipe into
            // the table.
            String[] RecipeValue = RecipeList1.split(chr1, -1);
            RecipeComboBox.addItem(RecipeValue[0]);
        }
        
        TimerControl(false);
    }//GEN-LAST:event_CategoryComboBoxActionPerformed

    /**
     * Rebuilds the table for the selected recipe. The rows are cleared, the recipe is found by
     * name in the category's recipe string, and then one row is added per tag definition of the
     * category.
     */
    private void RecipeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RecipeComboBoxActionPerformed
        TimerControl(true);
        if ((CategoryComboBox.getSelectedIndex() <= -1) ||
                (RecipeComboBox.getSelectedIndex() <= -1)) {
            return;
        }
        
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.setRowCount(0);
        
        String[] recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] RecipeList = recipeLine[1].split(chr0);
        for (String RecipeList1 : RecipeList) {
            String[] RecipeValue = RecipeList1.split(chr1, -1);
            if (RecipeComboBox.getSelectedItem().equals(RecipeValue[0])) {
                // Element 1 of the CategoryList entry holds the tag definitions. Character 0
                // separates definitions, and each definition has exactly three character-1 fields:
                // field 0 is the tag name and field 2 the info text. An empty element 1 leaves the
                // table without rows.
                String[] CategoryList = (String[]) Main.CategoryList.get(CategoryComboBox.getSelectedIndex());
                if (CategoryList[1].equals("")) {
                    jTable1.repaint();
                    return;
                }
                String[] CategoryValue = CategoryList[1].split(chr0, -1);
                for (int i1 = 0; i1 < CategoryValue.length; i1++) {
                    String[] CategoryValue2 = CategoryValue[i1].split(chr1, -1);
                    // A definition without exactly three fields stops the loop. Rows already added
                    // stay, and the refresh timer is started again.
                    if (CategoryValue2.length != 3) {
                        jTable1.repaint();
                        TimerControl(false);
                        return;
                    }
                    int Index = Helper.GetTagIndex(CategoryValue2[0]);
                    if (Index !=-1){
                        model.addRow(new String[]{CategoryValue2[0], CategoryValue2[2], RecipeValue[i1 + 1], Main.TagValue[Index]});
                    } else {
                        model.addRow(new String[]{CategoryValue2[0], CategoryValue2[2], RecipeValue[i1 + 1], RecipeValue[i1 + 1]});
                    }
                }
                break;
            }
        }
        TimerControl(false);
    }//GEN-LAST:event_RecipeComboBoxActionPerformed

    /**
     * Rewrites the whole recipe file from Main.RecipeList. Each category becomes one line: element
     * 0, character 5, element 1, then a newline. The text is built in memory, encoded with
     * Main.CharSetName, written to "Recipe List.bin" in Main.ProjectFolder, and synced so the
     * bytes reach the disk before closing. Failures appear through Helper.showMsgDialog.
     */
    private void SaveFile() {
        String fileData = "";
        String chr5 = String.valueOf((char) 5);
        for (int j = 0; j < Main.RecipeList.size(); j++) {
            String[] str = (String[]) Main.RecipeList.get(j);
            fileData += str[0] + chr5 + str[1];
            fileData += "\n";
        }

        try (FileOutputStream fos = new FileOutputStream(Main.ProjectFolder + "Recipe List.bin")) {
            fos.write(fileData.getBytes(Charset.forName(Main.CharSetName)));
            fos.getFD().sync();
            fos.close();
        } catch (IOException ex) {      
            Helper.showMsgDialog(ex.getMessage());
        }
    }
    
    /**
     * Stores the table's recipe column back into the selected recipe, then saves the file. A
     * category, a recipe and at least one row are required.
     */
    private void SaveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SaveButtonActionPerformed
        TimerControl(true);
        if ((CategoryComboBox.getSelectedIndex() <= -1) ||
                (RecipeComboBox.getSelectedIndex() <= -1)) {
            return;
        }

        if (jTable1.getRowCount() == 0)
            return;        
        
        String[] recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] RecipeList = recipeLine[1].split(chr0);
        for (int j = 0; j < RecipeList.length; j++) {
            String[] RecipeValue = RecipeList[j].split(chr1, -1);
            if (RecipeComboBox.getSelectedItem().equals(RecipeValue[0])) {
                String NewValue = RecipeValue[0];
                for (int i = 1; i < RecipeValue.length; i++) {
                    NewValue = NewValue + chr1 + jTable1.getValueAt(i - 1, 2);
                }
                RecipeList[j] = NewValue;
                // Joins all recipes of the category again with character 0 and puts the result
                // into the category's entry before writing the file.
                NewValue = RecipeList[0];
                for (int i = 1; i < RecipeList.length; i++) {
                    NewValue = NewValue + chr0 + RecipeList[i];
                }
                
                recipeLine[1] = NewValue;
                Main.RecipeList.set(CategoryComboBox.getSelectedIndex(), recipeLine);

                SaveFile();
                
                break;
            }
        }
        TimerControl(false);
    }//GEN-LAST:event_SaveButtonActionPerformed

    /**
     * Creates a new recipe in the selected category from the table's current recipe column, under
     * a name the user enters. The new recipe is stored, selected and written to the file.
     */
    private void SaveAsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SaveAsButtonActionPerformed
        TimerControl(true);
        if (CategoryComboBox.getSelectedIndex() <= -1) {
            return;
        }

        if (jTable1.getRowCount() == 0)
            return;
        
        // With an on-screen keyboard configured, the operating system's keyboard is opened so the
        // name can be typed: osk on Windows, onboard elsewhere.
        if (Main.onScreenKeyboard !=  null) {
            //Open operation system on screen keyboard
            String OSName = System.getProperty("os.name");
            try {
                if (OSName.contains("Windows")) {
                    Runtime.getRuntime().exec("cmd /c osk");
                }
                else {
                    Runtime.getRuntime().exec("onboard");
                }
            }
            catch (IOException ex)
            {
               Helper.showMsgDialog(ex.getMessage());
            }
        }        
        
        // The suggested name is Languages.Message[6], a space and the current number of recipes;
        // with 3 recipes it ends in " 3". Cancel returns null, and both null and an empty answer
        // end the action without changes.
        String Input = JOptionPane.showInputDialog(Languages.Message[5], Languages.Message[6] + " " + RecipeComboBox.getItemCount());
        if ((Input == null) || ("".equals(Input))) {
            TimerControl(false);
            return;
        }
        
        // An exact, case-sensitive match with an existing recipe name is refused with
        // Languages.Message[7].
        for (int z = 0; z < RecipeComboBox.getItemCount(); z++)
            if (Input.equals(RecipeComboBox.getItemAt(z))) {
                Helper.showMsgDialog(Languages.Message[7]);
                TimerControl(false);
                return;
            }
        
        RecipeComboBox.addItem(Input);
        
        String[] recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] RecipeList = recipeLine[1].split(chr0);
        
        // All existing recipes are copied unchanged and the new record goes last. It holds the
        // name and then the column-2 value of every table row in order.
        String[] NewRecipeList = new String[RecipeList.length + 1];
        System.arraycopy(RecipeList, 0, NewRecipeList, 0, NewRecipeList.length - 1);
        String NewValue = Input;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            NewValue = NewValue + chr1 + jTable1.getValueAt(i, 2);
        }
        NewRecipeList[NewRecipeList.length - 1] = NewValue;

        // Joins all recipes, including the new one, with character 0 and puts the result into the
        // category's entry.
        NewValue = NewRecipeList[0];
        for (int i = 1; i < NewRecipeList.length; i++) {
            NewValue = NewValue + chr0 + NewRecipeList[i];
        }
        
        recipeLine[1] = NewValue;
        Main.RecipeList.set(CategoryComboBox.getSelectedIndex(), recipeLine);

        // Selecting the new name runs the recipe handler, which rebuilds the table from the record
        // just stored.
        RecipeComboBox.setSelectedItem(Input);
        
        SaveFile();
        TimerControl(false);
    }//GEN-LAST:event_SaveAsButtonActionPerformed

    /**
     * Removes the selected recipe from its category and saves the file. A category, a recipe and
     * at least one row are required.
     */
    private void DeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeleteButtonActionPerformed
        TimerControl(true);
        if ((CategoryComboBox.getSelectedIndex() <= -1) ||
                (RecipeComboBox.getSelectedIndex() <= -1)) {
            return;
        }

        if (jTable1.getRowCount() == 0)
            return;
        
        // The last remaining recipe of a category cannot be deleted; Languages.Message[8] is shown
        // instead.
        if (RecipeComboBox.getItemCount() <= 1) {
            Helper.showMsgDialog(Languages.Message[8]);
            TimerControl(false);
            return;
        }
        
        String[] recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] RecipeList = recipeLine[1].split(chr0);
        
        for (int j = 0; j < RecipeList.length; j++) {
            String[] RecipeValue = RecipeList[j].split(chr1, -1);
            if (RecipeComboBox.getSelectedItem().equals(RecipeValue[0])) {
                // The record at position j is removed with two copies: first the records before
                // it, then the records after it, moved down by one. With recipes A, B, C and j =
                // 1, A is copied and then C lands at position 1, giving A, C.
                String[] NewRecipeList = new String[RecipeList.length - 1];
                if (j > 0) {
                    System.arraycopy(RecipeList, 0, NewRecipeList, 0, j);
                }
                
                System.arraycopy(RecipeList, j + 1, NewRecipeList, j, NewRecipeList.length - j);               
                
                String NewValue = NewRecipeList[0];
                for (int i = 1; i < NewRecipeList.length; i++) {
                    NewValue = NewValue + chr0 + NewRecipeList[i];
                }
                
                recipeLine[1] = NewValue;
                Main.RecipeList.set(CategoryComboBox.getSelectedIndex(), recipeLine);

                // Removing the combo entry and selecting index 0 leave the first remaining recipe
                // selected and loaded into the table.
                RecipeComboBox.removeItemAt(RecipeComboBox.getSelectedIndex());
                RecipeComboBox.setSelectedIndex(0);
                
                SaveFile();
                
                break;
            }
        }
        TimerControl(false);
    }//GEN-LAST:event_DeleteButtonActionPerformed

    /**
     * Copies each known tag's live value into both the recipe column and the actual column. Rows
     * whose tag name is unknown are left as they are. Only the table changes; Save is needed to
     * keep the values in the file.
     */
    private void UploadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UploadButtonActionPerformed
        TimerControl(true);
        for (int j = 0; j < jTable1.getRowCount(); j++) {
            int Index = Helper.GetTagIndex((String)jTable1.getValueAt(j, 0));
            if (Index > -1) {
                jTable1.setValueAt(Main.TagValue[Index], j, 2);
                jTable1.setValueAt(jTable1.getValueAt(j, 2), j, 3);
            }
        }
        TimerControl(false);
    }//GEN-LAST:event_UploadButtonActionPerformed

    /**
     * Copies every row's recipe value into its actual column, then writes it to the tag through
     * Helper.SetTagValue when the tag name is known. Rows with unknown tags still get the copy in
     * column 3. The recipe file is not written.
     */
    private void LoadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LoadButtonActionPerformed
        TimerControl(true);
        for (int j = 0; j < jTable1.getRowCount(); j++) {
            jTable1.setValueAt(jTable1.getValueAt(j, 2), j, 3);
            int Index = Helper.GetTagIndex((String)jTable1.getValueAt(j, 0));
            if (Index > -1) {
                Helper.SetTagValue(Index, (String) jTable1.getValueAt(j, 2));
            }
        }
        TimerControl(false);
    }//GEN-LAST:event_LoadButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> CategoryComboBox;
    private javax.swing.JButton DeleteButton;
    private javax.swing.JButton LoadButton;
    private javax.swing.JComboBox<String> RecipeComboBox;
    private javax.swing.JButton SaveAsButton;
    private javax.swing.JButton SaveButton;
    private javax.swing.JButton UploadButton;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
