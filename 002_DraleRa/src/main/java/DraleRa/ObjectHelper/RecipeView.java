/*
 * Builds a recipe panel: a toolbar holding a category combo, a recipe combo and five icon buttons,
 * above a read-only four-column table. The constructor fills the category combo from
 * Main.CategoryList. Each category action event refills the recipe combo from the Main.RecipeList
 * entry at the same index, so the two lists must stay in the same order. Property listeners copy
 * color and font changes made on the panel down to its child widgets, and mouse events from the
 * toolbar, scroll pane and buttons are re-sent to the panel itself. Public getters and setters
 * hide, fit and rename table columns and read or set the category selection.
 */
package DraleRa.ObjectHelper;

import DraleRa.Main;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Every widget field is created in initComponents, which the constructor calls before anything
 * else. The public methods read these fields directly and never check them for null.
 */
public class RecipeView extends JPanel{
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

    public RecipeView()
    {
        // initComponents must run first: it creates every field used below and registers the
        // category combo's action listener. Because of that, the removeAllItems and addItem calls
        // that follow already run CategoryComboBoxActionPerformed.
        initComponents();
        // With reordering off, column-model positions stay equal to model column indexes, and the
        // public column methods below rely on that when they take or return a column index.
        jTable1.getTableHeader().setReorderingAllowed(false); //Kolon yerinin değiştirilmesi engellendi

        // Removes the placeholder items set in initComponents. Any action event raised while the
        // category combo is empty reaches the handler with index -1, and the handler then only
        // empties the recipe combo.
        CategoryComboBox.removeAllItems();
        RecipeComboBox.removeAllItems();
        if (Main.CategoryList.size() > 0)
        {
            for (int j = 0; j < Main.CategoryList.size(); j++)
            {
                // Each CategoryList entry is cast to String[], and only element [0] is shown as
                // the category name. An entry of any other type throws ClassCastException.
                String[] category = (String[]) Main.CategoryList.get(j);
                CategoryComboBox.addItem(category[0]);
            }
        }
        // Selecting index 0 fires the combo's action event, so the recipe combo is filled for the
        // first category. With an empty list there is nothing to select, and both combos stay
        // empty.
        if (CategoryComboBox.getItemCount() > 0) CategoryComboBox.setSelectedIndex(0);
        
        //Event Listener oluşturuyoruz
            addPropertyChangeListener("background", new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    jToolBar1.setBackground((Color)evt.getNewValue());
                    SaveButton.setBackground((Color)evt.getNewValue());
                    SaveAsButton.setBackground((Color)evt.getNewValue());
                    DeleteButton.setBackground((Color)evt.getNewValue());
                    UploadButton.setBackground((Color)evt.getNewValue());
                    LoadButton.setBackground((Color)evt.getNewValue());
                    CategoryComboBox.setBackground((Color)evt.getNewValue());
                    RecipeComboBox.setBackground((Color)evt.getNewValue());
                    jTable1.setBackground((Color)evt.getNewValue());
                    jTable1.setSelectionBackground((Color)evt.getNewValue());
                    JTableHeader header = jTable1.getTableHeader();
                    header.setBackground((Color)evt.getNewValue());
                    // One new renderer is shared by every header cell and replaces each column's
                    // own header renderer, so all headers take this background. The loop counts
                    // model columns but indexes the column model, so the two counts must match, or
                    // getColumn throws.
                    DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
                    headerRenderer.setBackground((Color)evt.getNewValue());
                    for (int i=0; i<jTable1.getModel().getColumnCount(); i++){
                        jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                    }
                    jScrollPane1.setBackground((Color)evt.getNewValue());
                } 
            });
            // "foreground" changes reach only the two combos, the table text, the selected-row
            // text and the header. The toolbar and the buttons keep their own foreground.
            addPropertyChangeListener("foreground", new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    CategoryComboBox.setForeground((Color)evt.getNewValue());
                    RecipeComboBox.setForeground((Color)evt.getNewValue());
                    jTable1.setForeground((Color)evt.getNewValue());
                    jTable1.setSelectionForeground((Color)evt.getNewValue());
                    JTableHeader header = jTable1.getTableHeader();
                    header.setForeground((Color)evt.getNewValue());
                } 
            });
            // "font" changes go to the two combos, the table and its header.
            addPropertyChangeListener("font", new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    CategoryComboBox.setFont((Font)evt.getNewValue());
                    RecipeComboBox.setFont((Font)evt.getNewValue());
                    jTable1.setFont((Font)evt.getNewValue());
                    JTableHeader header = jTable1.getTableHeader();
                    header.setFont((Font)evt.getNewValue());
                    // Row height follows the line height of the new font. For example, a font
                    // whose metrics give a height of 17 makes every row 17 pixels tall, so larger
                    // fonts are not clipped.
                    jTable1.setRowHeight(getFontMetrics((Font)evt.getNewValue()).getHeight());
                } 
            });
        
    }
    /**
     * Returns one flag per column-model position, true where the column's current width is above
     * 0. SetColumnVisible hides a column by forcing its width to 0, so a hidden column reads
     * false. Before the table has been laid out, columns still have TableColumn's default width of
     * 75, so every flag reads true.
     */
    public boolean[] GetColumnVisible()
    {
        TableColumnModel tcm = jTable1.getColumnModel();
        boolean[] Result = new boolean[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++)
        {
            if (tcm.getColumn(j).getWidth() > 0)
            {
                Result[j] = true;
            }
        }
        return Result;
    }
    /**
     * Column is a column-model position. An index outside 0 to count-1 makes getColumn throw.
     */
    public void SetColumnVisible(int Column, boolean Value)
    {
        TableColumnModel tcm = jTable1.getColumnModel();
        if (Value == true)
        {
            // Raising the minimum from 0 back to 5 undoes the hide branch, which lowers it to 0.
            // The large preferred and actual width of 2000 asks for a wide column.
            tcm.getColumn(Column).setMinWidth(5);
            tcm.getColumn(Column).setPreferredWidth(2000);
            tcm.getColumn(Column).setWidth(2000);
            tcm.getColumn(Column).setResizable(true);
        }
        else
        {
            // Before hiding, every column that is still visible gets the table's full width as
            // both its preferred and its actual width. For example, in a 600-pixel table with
            // columns 0, 1 and 2 visible, hiding column 1 first sets all three to 600 and then
            // sets column 1 to 0.
            for (int j = 0; j < tcm.getColumnCount(); j++)
            {
                if (tcm.getColumn(j).getWidth() > 0)
                {
                    tcm.getColumn(j).setPreferredWidth(jTable1.getWidth());
                    tcm.getColumn(j).setWidth(jTable1.getWidth());
                }
            }
            // The minimum must drop to 0 before the widths are set, because TableColumn clamps
            // preferred and actual width to the minimum, which is 15 by default. A clamped column
            // would stay partly visible. Marking it non-resizable stops the user from dragging the
            // hidden column open again.
            tcm.getColumn(Column).setMinWidth(0);
            tcm.getColumn(Column).setPreferredWidth(0);
            tcm.getColumn(Column).setWidth(0);
            tcm.getColumn(Column).setResizable(false);
        }
    }
    /**
     * Splits the panel width, not the table width, evenly among columns whose preferred width is
     * above 0; hidden columns keep 0. For example, a 400-pixel panel with 3 visible columns gives
     * 133 each, and the leftover pixel is lost to integer division. With no visible column
     * nothing changes.
     */
    public void SetFitColumn()
    {
        TableColumnModel tcm = jTable1.getColumnModel();
        int VisibleColumn = 0;
        for (int j = 0; j < tcm.getColumnCount(); j++)
        {
            // Visibility is judged here by preferred width. SetColumnVisible sets preferred width
            // and width to 0 together, so this test and GetColumnVisible agree on hidden columns.
            if (tcm.getColumn(j).getPreferredWidth() > 0) VisibleColumn++;
        }
        if (VisibleColumn == 0) return;
        int ColumnWidth = getWidth() / VisibleColumn;
        for (int j = 0; j < tcm.getColumnCount(); j++)
        {
            if (tcm.getColumn(j).getPreferredWidth() > 0)
            {
                tcm.getColumn(j).setPreferredWidth(ColumnWidth);
                tcm.getColumn(j).setWidth(ColumnWidth);
            }
        }
    }
    /**
     * Returns the header texts in column-model order. Each header value is cast to String, so a
     * header holding any other object throws ClassCastException.
     */
    public String[] GetColumnName()
    {
        TableColumnModel tcm = jTable1.getColumnModel();
        String[] Result = new String[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++)
        {
            Result[j] = (String) tcm.getColumn(j).getHeaderValue();
        }
        return Result;
    }
    /**
     * The column is a column-model position, which matches the model index while columns keep
     * their order. The header is repainted so the new text is drawn at once.
     */
    public void SetColumnName(int column, String Value)
    {
        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = jTable1.getColumnModel();
        tcm.getColumn(column).setHeaderValue(Value);
        th.repaint();
    }
    public boolean GetCategoryVisible()
    {
        return CategoryComboBox.isVisible();
    }
    /**
     * Hiding the combo only takes it out of view. Its items, its selection and the recipe combo's
     * contents stay as they are.
     */
    public void SetCategoryVisible(boolean Value)
    {
        CategoryComboBox.setVisible(Value);
    }
    /**
     * Copies the category names, in order, into the caller's combo and selects the same index
     * there, so an index picked in that combo can be passed back to SetSelectedCategory. The
     * target is emptied first, so its old items are lost. Its model must be mutable, or
     * JComboBox.removeAllItems throws. With no categories the copied index is -1, which leaves the
     * target with no selection.
     */
    public void GetCategoryList(JComboBox combo)
    {
        combo.removeAllItems();
        for (int j = 0; j < CategoryComboBox.getItemCount(); j++)
        {
            combo.addItem(CategoryComboBox.getItemAt(j));
        }
        
        combo.setSelectedIndex(CategoryComboBox.getSelectedIndex());
    }
    public int GetSelectedCategory()
    {
        if (CategoryComboBox.isVisible() == true) return 0;
        else return CategoryComboBox.getSelectedIndex();
    }
    public void SetSelectedCategory(int Value)
    {
        // Setting the index fires the combo's action event, so the recipe combo is refilled from
        // the matching RecipeList entry. The value must lie between -1 and the item count minus 1,
        // or JComboBox throws IllegalArgumentException.
        CategoryComboBox.setSelectedIndex(Value);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()
    {

        jToolBar1 = new javax.swing.JToolBar();
        CategoryComboBox = new javax.swing.JComboBox<>();
        RecipeComboBox = new javax.swing.JComboBox<>();
        // The filler has no minimum width but may grow to 32767 pixels. It takes up the spare
        // toolbar width, which pushes the five buttons to the right end while the two combos stay
        // at the left.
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
        // Every toolbar mouse and mouse-motion event goes to MouseDispatchTable, which re-sends it
        // to this panel.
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

        // Placeholder items only. The constructor removes them and loads the real category names.
        CategoryComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Category 0", "Category 1", "Category 2" }));
        CategoryComboBox.setMinimumSize(new java.awt.Dimension(50, 20));
        CategoryComboBox.setPreferredSize(new java.awt.Dimension(95, 39));
        // In this view, the only action listener on either combo. It rebuilds the recipe list on
        // every category action event, including the ones raised by adding, removing or selecting
        // items.
        CategoryComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CategoryComboBoxActionPerformed(evt);
            }
        });
        jToolBar1.add(CategoryComboBox);

        // Placeholder recipes. They are removed in the constructor and replaced on each category
        // change.
        RecipeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Recipe 0", "Recipe 1", "Recipe 2" }));
        RecipeComboBox.setMinimumSize(new java.awt.Dimension(50, 20));
        RecipeComboBox.setPreferredSize(new java.awt.Dimension(95, 39));
        jToolBar1.add(RecipeComboBox);
        jToolBar1.add(filler2);

        // getResource returns null when the image is missing from the classpath, and ImageIcon
        // then throws NullPointerException, so a missing icon file stops the panel from being
        // built. The buttons are not focusable, so clicking them leaves keyboard focus where it
        // was.
        SaveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/save_32_h.png"))); // NOI18N
        SaveButton.setAlignmentX(0.5F);
        SaveButton.setFocusable(false);
        SaveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        SaveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // No action listener is added to any button here. Presses, releases and drags are only
        // forwarded to the button's grandparent, and the same holds for the other four buttons.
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
        jToolBar1.add(SaveButton);

        SaveAsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/SaveAs 32x32.png"))); // NOI18N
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
        jToolBar1.add(SaveAsButton);

        DeleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png"))); // NOI18N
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
        jToolBar1.add(DeleteButton);

        UploadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png"))); // NOI18N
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
        jToolBar1.add(UploadButton);

        LoadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png"))); // NOI18N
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

        // Three sample rows under four headers. Every cell is a String and no cell can be edited.
        // The types and canEdit arrays are indexed by column, so a model with more than four
        // columns would throw from getColumnClass or isCellEditable.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Tag_1", "Information", "10", "10"},
                {"Tag_2", "Information", "20", "20"},
                {"Tag_3", "Information", "30", "30"}
            },
            new String [] {
                "Tag Name", "Info", "Recipe Value", "Actual Value"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The header row appears only because the table sits inside a scroll pane, which installs
        // the table header as its column header.
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the toolbar and the scroll pane both stretch to the panel's width. The
        // scroll pane's minimum and preferred width of 0 keep a wide table from widening the
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically, the toolbar keeps its preferred height, a fixed 1-pixel gap follows, and the
        // scroll pane takes all the remaining height, preferring 152 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
        );
    }
    /**
     * Re-sends a toolbar or scroll-pane mouse event to this panel. setSource swaps the source to
     * the parent, so evt.getComponent() then returns the panel, and the new event is created and
     * dispatched there. Y is shifted by the source component's top offset. For example, an event at
     * y=10 with the scroll pane at y=40 reaches the panel at y=50. X is unchanged, the timestamp
     * is the current time rather than the original one, and popupTrigger is always passed as
     * false.
     */
    void MouseDispatchTable(MouseEvent evt)
    {
        // The offset must be read before setSource, because after the swap getComponent returns
        // the parent, not the component that got the event.
        int offsetY = evt.getComponent().getY();
        evt.setSource(evt.getComponent().getParent()); // JMouseEventin kaynağı triggerlanan objenin ünitesi olmalı
        evt.getComponent().dispatchEvent(new MouseEvent(evt.getComponent(), evt.getID(), System.currentTimeMillis(), evt.getModifiers(), 
            evt.getX(), evt.getY() + offsetY, evt.getClickCount(), false));
    }
    
    
    
    
    /**
     * All six scroll-pane handlers pass the event to MouseDispatchTable, which re-sends it to this
     * panel with Y moved into panel coordinates. Only events that Swing delivers to the scroll
     * pane itself arrive here.
     */
    private void jScrollPane1MousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MousePressed
    {//GEN-HEADEREND:event_jScrollPane1MousePressed
       MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MousePressed

    private void jScrollPane1MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseReleased
    {//GEN-HEADEREND:event_jScrollPane1MouseReleased
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseReleased

    private void jScrollPane1MouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseDragged
    {//GEN-HEADEREND:event_jScrollPane1MouseDragged
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseDragged

    private void jScrollPane1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseEntered
    {//GEN-HEADEREND:event_jScrollPane1MouseEntered
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseEntered

    private void jScrollPane1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseExited
    {//GEN-HEADEREND:event_jScrollPane1MouseExited
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseExited

    private void jScrollPane1MouseMoved(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseMoved
    {//GEN-HEADEREND:event_jScrollPane1MouseMoved
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jScrollPane1MouseMoved

    private void LoadButtonMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_LoadButtonMousePressed
    {//GEN-HEADEREND:event_LoadButtonMousePressed
        // setSource moves the event to the button's grandparent, the toolbar's parent, which is
        // this panel. getComponent then returns the panel, so dispatchEvent delivers the same
        // event object there. X and Y stay relative to the button, unlike the Y shift that
        // MouseDispatchTable applies.
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_LoadButtonMousePressed

    private void LoadButtonMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_LoadButtonMouseReleased
    {//GEN-HEADEREND:event_LoadButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }//GEN-LAST:event_LoadButtonMouseReleased

    private void LoadButtonMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_LoadButtonMouseDragged
    {//GEN-HEADEREND:event_LoadButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }//GEN-LAST:event_LoadButtonMouseDragged

    /**
     * Same forwarding as the Load button: the event goes unchanged to this panel.
     */
    private void UploadButtonMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_UploadButtonMousePressed
    {//GEN-HEADEREND:event_UploadButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_UploadButtonMousePressed

    private void UploadButtonMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_UploadButtonMouseReleased
    {//GEN-HEADEREND:event_UploadButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_UploadButtonMouseReleased

    private void UploadButtonMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_UploadButtonMouseDragged
    {//GEN-HEADEREND:event_UploadButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }//GEN-LAST:event_UploadButtonMouseDragged

    /**
     * Same grandparent forwarding, with button-relative coordinates kept.
     */
    private void SaveButtonMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveButtonMousePressed
    {//GEN-HEADEREND:event_SaveButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_SaveButtonMousePressed

    private void SaveButtonMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveButtonMouseReleased
    {//GEN-HEADEREND:event_SaveButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_SaveButtonMouseReleased

    private void SaveButtonMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveButtonMouseDragged
    {//GEN-HEADEREND:event_SaveButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }//GEN-LAST:event_SaveButtonMouseDragged

    /**
     * Same grandparent forwarding as the other buttons.
     */
    private void SaveAsButtonMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveAsButtonMousePressed
    {//GEN-HEADEREND:event_SaveAsButtonMousePressed
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_SaveAsButtonMousePressed

    private void SaveAsButtonMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveAsButtonMouseReleased
    {//GEN-HEADEREND:event_SaveAsButtonMouseReleased
       evt.setSource(evt.getComponent().getParent().getParent());
       evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_SaveAsButtonMouseReleased

    private void SaveAsButtonMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_SaveAsButtonMouseDragged
    {//GEN-HEADEREND:event_SaveAsButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }//GEN-LAST:event_SaveAsButtonMouseDragged

    /**
     * The toolbar is laid out at the top of the panel, just inside its etched border, so the Y
     * shift MouseDispatchTable adds for toolbar events is only that border's top inset.
     */
    private void jToolBar1MouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseDragged
    {//GEN-HEADEREND:event_jToolBar1MouseDragged
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseDragged

    private void jToolBar1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseEntered
    {//GEN-HEADEREND:event_jToolBar1MouseEntered
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseEntered

    private void jToolBar1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseExited
    {//GEN-HEADEREND:event_jToolBar1MouseExited
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseExited

    private void jToolBar1MouseMoved(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseMoved
    {//GEN-HEADEREND:event_jToolBar1MouseMoved
        MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseMoved

    private void jToolBar1MousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MousePressed
    {//GEN-HEADEREND:event_jToolBar1MousePressed
       MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MousePressed

    private void jToolBar1MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseReleased
    {//GEN-HEADEREND:event_jToolBar1MouseReleased
       MouseDispatchTable(evt);
    }//GEN-LAST:event_jToolBar1MouseReleased

    /**
     * Same grandparent forwarding as the other toolbar buttons.
     */
    private void DeleteButtonMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_DeleteButtonMousePressed
    {//GEN-HEADEREND:event_DeleteButtonMousePressed
       evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt); 
    }//GEN-LAST:event_DeleteButtonMousePressed

    private void DeleteButtonMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_DeleteButtonMouseReleased
    {//GEN-HEADEREND:event_DeleteButtonMouseReleased
        evt.setSource(evt.getComponent().getParent().getParent());
       evt.getComponent().dispatchEvent(evt); 
    }//GEN-LAST:event_DeleteButtonMouseReleased

    private void DeleteButtonMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_DeleteButtonMouseDragged
    {//GEN-HEADEREND:event_DeleteButtonMouseDragged
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }//GEN-LAST:event_DeleteButtonMouseDragged

    private void CategoryComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_CategoryComboBoxActionPerformed
    {//GEN-HEADEREND:event_CategoryComboBoxActionPerformed
       // Clearing first means the recipe combo never mixes entries from two categories.
       RecipeComboBox.removeAllItems();
       // Index -1 appears while the category combo has no selection, for example during
       // removeAllItems, and it is skipped so RecipeList.get is never called with -1.
       if (CategoryComboBox.getSelectedIndex() > -1)
       {
           // The RecipeList entry is cast to String[], and its element [1] holds every recipe of
           // the category. Recipes are separated by the character with code 0, and within each
           // recipe the fields are separated by the character with code 1. Only the first field is
           // shown.
           String []recipeLine = (String[]) Main.RecipeList.get(CategoryComboBox.getSelectedIndex());
                    String chr0 = String.valueOf((char)0);
                    String chr1 = String.valueOf((char)1);
                    // Split without a limit drops trailing empty strings, so a trailing separator
                    // adds no blank recipe. An empty element [1] still yields one empty name.
                    String [] RecipeList = recipeLine[1].split(chr0);
                    for (String RecipeList1 : RecipeList) {
                        // The -1 limit keeps empty fields, so element [0] exists even for a recipe
                        // made only of separators. For example, a recipe A with one field 5,
                        // followed by a recipe B with one field 7, lists A and B, and adding A to
                        // the empty combo selects it.
                        String[] RecipeValue = RecipeList1.split(chr1, -1);
                        RecipeComboBox.addItem(RecipeValue[0]);
                    }
       }
    }//GEN-LAST:event_CategoryComboBoxActionPerformed

}
