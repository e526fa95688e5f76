/*
 * Shows alarm records from an SQLite database file in the project folder in a ten-column table,
 * with a toolbar to acknowledge one or all alarms, switch between active and historical views, and
 * filter by group and priority. Button and combo-box handlers only store a command in LastCommand,
 * and the database work runs when LoadData is next called. In active mode LoadData merges new rows
 * into the table step by step, using LastID and CheckOldRecord, and it queries only when this
 * view's AlarmChanged flag is set. Any view registered in Main.AlarmChanged can set that flag. The
 * table renderer colours each row from the colour strings of its entry in Main.AlarmList, and
 * property-change listeners pass the panel's colours and font on to its child components.
 */
package ObjectHelper;

import SolneTix.Helper;
import SolneTix.Main;
import SolneTix.ScreenHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class AlarmView extends JPanel{

    /**
     * Created in the constructor after initComponents, with an overridden prepareRenderer, and
     * placed into jScrollPane1 as its viewport view.
     */
    JTable jTable1; //Comp.
    
    /**
     * Makes both combo-box handlers return at once until SetFitColumn clears it, so selections
     * made before that call queue no command.
     */
    boolean Blocked = true;
    /**
     * Dirty flag for this view. It starts true so the first active pass loads. The active branch
     * of LoadData queries only while it is set and clears it before querying. Because it is added
     * to Main.AlarmChanged, AckSingle and AckAll of any registered view can set it.
     */
    Helper.AlarmChanged AlrChanged = new Helper.AlarmChanged(true);
    /**
     * Command for the next LoadData call: "LoadData", "Historical", "AckAll" or "Ack". After a
     * historical load it becomes "WaitHistorical", which matches no case, so later calls do
     * nothing until a handler stores another command.
     */
    String LastCommand = "LoadData";
    
    public AlarmView() {
        super();
        initComponents();
        // Zero rows and ten columns. The column order matches the SELECT in LoadData: 0 AlarmNo, 1
        // Message, 2 Value, 3 SetValue, 4 Time, 5 EndTime, 6 GroupNo, 7 Priority, 8 Acknowledge, 9
        // ID.
        jTable1 = new JTable(0, 10) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // The superclass prepares the cell, including its selection colours, and the code
                // below then overwrites those colours from the row's alarm state.
                Component returnComp = super.prepareRenderer(renderer, row, column);
                if (column == 9) { //Column 9 (ID) keeps the default colours
                    return returnComp;
                } 
                
                // Column 0 is parsed as an index into Main.AlarmList. A value of -1, or an index
                // past the end of the list, keeps the default colours.
                int Index = Integer.valueOf(jTable1.getValueAt(row, 0).toString());
                if (Index == -1) {
                    return returnComp;
                } else if (Index >= Main.AlarmList.size()) {
                    return returnComp;
                }
    
                // Each list entry is a String array, and its elements 11, 12 and 13 hold the
                // colour strings used below.
                String[] AlrStr = (String[]) Main.AlarmList.get(Index);
                String[] Clr;
                // Row state picks the entry. With EndTime (column 5) and Acknowledge (column 8)
                // both empty it uses element 11. With only EndTime empty it uses 12, with only
                // Acknowledge empty it uses 13, and with both filled it uses 12 again.
                if (jTable1.getValueAt(row, 5) == null) {
                    if (jTable1.getValueAt(row, 8) == null) {
                        Clr = AlrStr[11].split("/",-1);
                    } else {
                        Clr = AlrStr[12].split("/",-1);
                    }
                } else if (jTable1.getValueAt(row, 8) == null){
                    Clr = AlrStr[13].split("/",-1);
                } else {
                    Clr = AlrStr[12].split("/",-1);
                }
                // Each entry has the form "background/foreground", each half written as "r,g,b",
                // so "255,0,0/255,255,255" gives a red background with white text. The -1 limit
                // keeps empty parts, so Clr[1] exists even when both halves are blank.
                String[] ColorStr = Clr[0].split(",",-1);
                
                // An empty red part means no colour is set for that half.
                if (!"".equals(ColorStr[0])){
                    returnComp.setBackground(new Color(Integer.valueOf(ColorStr[0])
                            ,Integer.valueOf(ColorStr[1])
                            ,Integer.valueOf(ColorStr[2])));
                } else {
                    // Without an entry colour the background alternates: AlternateRowColor on even
                    // rows and RowColor on odd rows.
                    returnComp.setBackground(row % 2 == 0 ?  Main.AlternateRowColor : Main.RowColor);
                }
                ColorStr = Clr[1].split(",",-1);
                if (!"".equals(ColorStr[0])){
                    returnComp.setForeground(new Color(Integer.valueOf(ColorStr[0])
                            ,Integer.valueOf(ColorStr[1])
                            ,Integer.valueOf(ColorStr[2])));
                } else {
                    // Here this is the table, so the fallback is the default fore colour that
                    // ScreenHelper gives for the table.
                    returnComp.setForeground(ScreenHelper.GetDefaultForeColor(this));
                }
                
                return returnComp;
            }
        };
        // Keeps view column indices equal to model indices, which the renderer's
        // jTable1.getValueAt calls and the column-width methods assume.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.setRowSelectionAllowed(true);
        jTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jScrollPane1.setViewportView(jTable1);
        
        // Passes the panel's new background to the toolbar, the buttons, the combo boxes, the
        // table and its selection, the header and the scroll pane. Nothing is passed while
        // Main.UIManagerChangeColor is set.
        addPropertyChangeListener("background",(PropertyChangeEvent evt) -> {
            if (Main.UIManagerChangeColor) return;
                
            jToolBar1.setBackground((Color) evt.getNewValue());
            AckButton.setBackground((Color) evt.getNewValue());
            AckAllButton.setBackground((Color) evt.getNewValue());
            HistoricalButton.setBackground((Color) evt.getNewValue());
            ActiveButton.setBackground((Color) evt.getNewValue());
            GroupComboBox.setBackground((Color) evt.getNewValue());
            PriorityComboBox.setBackground((Color) evt.getNewValue());
            jTable1.setBackground((Color) evt.getNewValue());
            jTable1.setSelectionBackground((Color) evt.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setBackground((Color) evt.getNewValue());
            // One new header renderer with the new background is shared by every model column.
            DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
            headerRenderer.setBackground((Color) evt.getNewValue());
            for (int i = 0; i < jTable1.getModel().getColumnCount() ; i++) {
                jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
            }
            jScrollPane1.setBackground((Color) evt.getNewValue());
        });
        
        // Same pattern for the foreground: the combo boxes, the table text, the selected text and
        // the header.
        addPropertyChangeListener("foreground", (PropertyChangeEvent evt) -> {
            if (Main.UIManagerChangeColor) return;

            GroupComboBox.setForeground((Color) evt.getNewValue());
            PriorityComboBox.setForeground((Color) evt.getNewValue());
            jTable1.setForeground((Color) evt.getNewValue());
            jTable1.setSelectionForeground((Color) evt.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setForeground((Color) evt.getNewValue());

        });

        // Same pattern for the font. The row height is also set to the font's metrics height, so
        // rows follow the font size.
        addPropertyChangeListener("font", (PropertyChangeEvent evt) -> {
            if (Main.UIManagerChangeColor) return;

            GroupComboBox.setFont((Font) evt.getNewValue());
            PriorityComboBox.setFont((Font) evt.getNewValue());
            jTable1.setFont((Font) evt.getNewValue());
            JTableHeader th = jTable1.getTableHeader();
            th.setFont((Font) evt.getNewValue());
            jTable1.setRowHeight(getFontMetrics((Font) evt.getNewValue()).getHeight());
        });

        // The panel starts in active mode: Active is hidden and Historical is shown. LoadData and
        // the combo handlers read these visibilities as the mode.
        ActiveButton.setVisible(false);
        // Registers this view's flag in the shared list. AckSingle and AckAll walk that list and
        // set every flag, so each registered view reloads.
        Main.AlarmChanged.add(AlrChanged);
    }

    /**
     * Highest ID merged by the last active pass, or -1 to make the next pass clear the table and
     * rebuild it. Rows with an ID above it count as new.
     */
    long LastID = -1;

    /**
     * Runs the pending LastCommand. Every database access of the panel happens inside this method.
     */
    public void LoadData(){
        switch (LastCommand) {
            case "LoadData":
                // The active refresh runs only when the flag is set and the panel is in active
                // mode (Historical visible). The flag is cleared before the query.
                if (!AlrChanged.GetChanged()) return;
                if (!HistoricalButton.isVisible()) return;
                AlrChanged.SetChanged(false);
                // The database is AlarmDB.sqlite in Main.ProjectFolder. It is opened on each call
                // and closed by try-with-resources.
                String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";

                try (Connection conn = DriverManager.getConnection(url)) {
                    try (Statement stmt = conn.createStatement()) {
                        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
                        // LastID -1 means a full rebuild: the table is emptied and every result
                        // row below counts as new.
                        if (LastID == -1) {
                            model.setRowCount(0);
                        }

                        // The inner query keeps rows that are still active or not yet
                        // acknowledged, applies the filters and takes the 1000 highest IDs. The
                        // outer query returns them highest ID first.
                        String Query = "SELECT AlarmNo,Message,Value,SetValue,Time,EndTime,GroupNo,Priority,Acknowledge,ID FROM (SELECT * FROM MyTable WHERE (EndTime IS NULL OR Acknowledge IS NULL)";
                        // The combo index is the group number, because item 0 is the "All" entry
                        // and items 1 to 15 hold the numbers 1 to 15. Selecting "3" adds AND
                        // GroupNo = '3', and index 0 adds no filter.
                        if (GroupComboBox.getSelectedIndex() != 0) {
                            Query += " AND GroupNo = '" + GroupComboBox.getSelectedIndex() + "'";
                        }
                        if (PriorityComboBox.getSelectedIndex() != 0) {
                            Query += " AND Priority = '" + PriorityComboBox.getSelectedIndex() + "'";
                        }
                        Query += " ORDER BY ID DESC LIMIT 1000) ORDER BY ID DESC;";

                        ResultSet rs = stmt.executeQuery(Query);
                        // NewRowIndex is where the next new row is inserted. OldRowIndex is the
                        // table row compared with the next known row, and it also advances on each
                        // insert because every insert pushes the old rows down one place.
                        int NewRowIndex = 0;
                        int OldRowIndex = 0;
                        long NewID = -1;
                        boolean Empty = true;
                        // Worked example: the table holds IDs 5 and 3 with LastID 5, and the query
                        // returns 7, 6, 5, 3. ID 7 is inserted at row 0 and 6 at row 1. Then 5 is
                        // checked against row 2 and 3 against row 3, and NewID becomes 7, the
                        // first new ID seen.
                        while (rs.next()) {
                            Empty = false;
                            long ID = rs.getLong(10);
                            if (LastID < ID) {
                                if (NewID == -1) {
                                    NewID = ID;
                                }
                                // Time and EndTime go through Helper.ResolveDateTime and the other
                                // columns keep the database string. That includes the ID, stored
                                // as text in column 9, which CheckOldRecord parses back to a long.
                                model.insertRow(NewRowIndex, new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), Helper.ResolveDateTime(rs.getString(5)), Helper.ResolveDateTime(rs.getString(6)), rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10)});
                                NewRowIndex++;
                                OldRowIndex++;
                            } else {
                                // A known ID syncs the existing row at OldRowIndex, and table rows
                                // that left the result are removed on the way.
                                CheckOldRecord(model, rs, ID, OldRowIndex);
                                OldRowIndex++;
                            }
                        }
                        // When no row was newer than LastID, NewID is still -1 here, so the next
                        // active pass clears the table and reloads every row.
                        LastID = NewID;
                        // An empty result clears the table. Otherwise, rows past 1000 at the
                        // bottom, the lowest IDs, are cut off.
                        if (Empty) {
                            model.setRowCount(0);
                        } else if (model.getRowCount() > 1000) {
                            model.setRowCount(1000);
                        }
                    }
                } catch (Exception e) {
                    // Any failure forces a full reload and sets the flag again, so the next call
                    // retries. No message is shown.
                    LastID = -1;
                    AlrChanged.SetChanged(true);
                }
                break;
            // The historical query runs once, then the command waits at "WaitHistorical" so later
            // calls do not repeat it.
            case "Historical":
                LoadHistorical();
                LastCommand = "WaitHistorical";
                break;
            // After acknowledging, the command returns to active loading with LastID -1. The next
            // pass then rebuilds the table with the new Acknowledge values, since AckAll and
            // AckSingle have already set every registered flag.
            case "AckAll":
                AckAll();
                LastCommand = "LoadData";
                LastID = -1;
                break;
            case "Ack":
                AckSingle();
                LastCommand = "LoadData";
                LastID = -1;
                break;
        }
    }
    
    /**
     * Brings table row OldRowIndex in line with the result row whose ID is ID. Table rows whose
     * column 9 does not match are removed one at a time, with a recursive call at the same index,
     * until a match or the table end. For example, with table IDs 9, 8, 7 and result 9, 7, row 8
     * is removed at index 1 and then 7 matches. Every exception is swallowed and the row stays as
     * it was.
     */
    private void CheckOldRecord(DefaultTableModel model, ResultSet rs, long ID, int OldRowIndex) {
        try {
            // Past the last table row nothing happens, and the result row is not added here.
            if (OldRowIndex >= model.getRowCount()) return;
            long TableID = Long.valueOf(model.getValueAt(OldRowIndex, 9).toString());
            if (TableID != ID) {
                model.removeRow(OldRowIndex);
                CheckOldRecord(model, rs, ID, OldRowIndex);
            } else {
                boolean Changed = false;
                // EndTime and Acknowledge are only filled in, never cleared. A cell is written
                // only when it is empty in the table and the result holds a non-null value, since
                // null is compared by reference with the string.
                if (model.getValueAt(OldRowIndex, 5) == null && model.getValueAt(OldRowIndex, 5) != rs.getString(6)) { //EndTime
                    model.setValueAt(Helper.ResolveDateTime(rs.getString(6)), OldRowIndex, 5);
                    Changed = true;
                }
                if (model.getValueAt(OldRowIndex, 8) == null && model.getValueAt(OldRowIndex, 8) != rs.getString(9)) { //Ack
                    model.setValueAt(Helper.ResolveDateTime(rs.getString(9)), OldRowIndex, 8);
                    Changed = true;
                }
                //Rewrite the row cells so the changed row is refreshed
                if (Changed) {
                    for (int i=0; i < 8; i++) {
                        model.setValueAt((String) model.getValueAt(OldRowIndex, i), OldRowIndex, i);
                    }
                }
            }
        } catch (Exception ex) {}
    }
    
    /**
     * Replaces the table with ended alarms. It queries rows whose EndTime is set, takes the newest
     * 5000 by ID under the same group and priority filters, and appends them highest ID first.
     * Each row carries nine values, so column 9 (ID) stays empty. Errors are shown in a dialog.
     */
    private void LoadHistorical(){
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.setRowCount(0);
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";

        try (Connection conn = DriverManager.getConnection(url)) {
            try (Statement stmt = conn.createStatement()) {
                String Query = "SELECT AlarmNo,Message,Value,SetValue,Time,EndTime,GroupNo,Priority,Acknowledge FROM (SELECT * FROM MyTable WHERE EndTime IS NOT NULL";
                if (GroupComboBox.getSelectedIndex() != 0) {
                    Query += " AND GroupNo = '" + GroupComboBox.getSelectedIndex() + "'";
                }
                if (PriorityComboBox.getSelectedIndex() != 0) {
                    Query += " AND Priority = '" + PriorityComboBox.getSelectedIndex() + "'";
                }
                Query += " ORDER BY ID DESC LIMIT 5000) ORDER BY ID DESC;";

                ResultSet rs = stmt.executeQuery(Query);
                while (rs.next()) {
                    model.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), Helper.ResolveDateTime(rs.getString(5)), Helper.ResolveDateTime(rs.getString(6)), rs.getString(7), rs.getString(8), rs.getString(9)});
                }
            }
        }catch (Exception ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
        // Re-enables the Active button that HistoricalButtonActionPerformed disabled, including
        // after a failed query.
        ActiveButton.setEnabled(true);
    }

    //Toolbar
    public void SetToolbarEnable(boolean Value){
        // Enables or disables all six toolbar controls together and leaves their visibility
        // unchanged.
        AckButton.setEnabled(Value);
        AckAllButton.setEnabled(Value);
        HistoricalButton.setEnabled(Value);
        ActiveButton.setEnabled(Value);
        GroupComboBox.setEnabled(Value);
        PriorityComboBox.setEnabled(Value);
    }
    
    public void SetAckEnable(boolean Value){
        AckButton.setEnabled(Value);
    }
    
    public void SetAckAllEnable(boolean Value){
        AckAllButton.setEnabled(Value);
    }
    
    public void SetHistoricalEnable(boolean Value){
        HistoricalButton.setEnabled(Value);
    }

    public void SetActiveEnable(boolean Value){
        ActiveButton.setEnabled(Value);
    }

    public void SetGroupEnable(boolean Value){
        GroupComboBox.setEnabled(Value);
    }

    public void SetPriorityEnable(boolean Value){
        PriorityComboBox.setEnabled(Value);
    }

    //Columns
    public void SetColumnVisible(int Column, boolean Value){
        // Showing a column gives it a minimum width of 5, a width of 2000 and lets it be resized.
        // Hiding first widens every column whose width is above 0 to the table's width, then sets
        // the target to width 0, minimum 0 and not resizable. A width of 0 is what
        // GetColumnVisible reads as hidden.
        TableColumnModel tcm = jTable1.getColumnModel(); 
        if (Value) {
            tcm.getColumn(Column).setMinWidth(5);
            tcm.getColumn(Column).setPreferredWidth(2000);
            tcm.getColumn(Column).setWidth(2000);
            tcm.getColumn(Column).setResizable(true);
        } else {
            for (int j = 0; j < tcm.getColumnCount(); j++){
                if (tcm.getColumn(j).getWidth() > 0){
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
    
    public void SetFitColumn(){
        // Column 8 (Acknowledge) is always hidden here. The remaining visible columns share the
        // panel width equally; for example 900 px over 9 visible columns gives 100 px each. With
        // no visible column nothing changes.
        SetColumnVisible(8,false);

        TableColumnModel tcm = jTable1.getColumnModel(); 
        int VisibleColumn = 0;
        for (int j = 0; j < tcm.getColumnCount(); j++){
            // Visible columns are counted by preferred width here, while GetColumnVisible uses the
            // actual width. SetColumnVisible sets both to 0 when it hides a column.
            if (tcm.getColumn(j).getPreferredWidth() > 0){
                VisibleColumn++;
            }
        }
        if (VisibleColumn == 0) {
            return;
        }
        // Uses the panel width with integer division, so the remainder is dropped: 905 px over 9
        // columns still gives 100 px each.
        int ColumnWidth = getWidth() / VisibleColumn; 
        for (int j = 0; j < tcm.getColumnCount(); j++){
            if (tcm.getColumn(j).getPreferredWidth() > 0){
                tcm.getColumn(j).setPreferredWidth(ColumnWidth);
                tcm.getColumn(j).setWidth(ColumnWidth);
            }
        }
        
        // Unblocks the group and priority handlers, so combo selections queue commands from now
        // on.
        Blocked = false;
    }
    
    /**
     * True for each column wider than 0, indexed by column position, which matches model order
     * because reordering is off.
     */
    public boolean[] GetColumnVisible(){
        TableColumnModel tcm = jTable1.getColumnModel(); 
        boolean[] Result = new boolean[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++){
            if (tcm.getColumn(j).getWidth() > 0){
                Result[j] = true;
            }
        }
        return Result;
    }

    public String[] GetColumnName(){
        TableColumnModel tcm = jTable1.getColumnModel();
        String[] Result = new String[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++){
            // Each header value is cast to String.
            Result[j] = (String) tcm.getColumn(j).getHeaderValue();
        }
        return Result;
    }

    public void SetColumnName(int column, String Value){
        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = jTable1.getColumnModel();
        // The header is repainted so the new text shows.
        tcm.getColumn(column).setHeaderValue(Value);
        th.repaint();
    }
    
    //Group
    public boolean GetGroupVisible(){
        return GroupComboBox.isVisible();
    }

    public void SetGroupVisible(boolean Value){
        GroupComboBox.setVisible(Value);
    }

    /**
     * Text of item 0, the "All" entry, which SetAllGroupText can replace.
     */
    public String GetAllGroupName(){
        return GroupComboBox.getItemAt(0);
    }
    
    /**
     * Returns 0 while the combo box is visible, and returns the selected index only when it is
     * hidden.
     */
    public int GetSelectedGroup(){
        if (GroupComboBox.isVisible()){
            return 0;
        } else {
            return GroupComboBox.getSelectedIndex();
        }
    }

    public void SetSelectedGroup(int Value){
        GroupComboBox.setSelectedIndex(Value);
    }

    //Priority
    public boolean GetPriorityVisible(){
        return PriorityComboBox.isVisible();
    }

    public void SetPriorityVisible(boolean Value){
        PriorityComboBox.setVisible(Value);
    }

    public String GetAllPriorityName(){
        return PriorityComboBox.getItemAt(0);
    }

    public int GetSelectedPriority(){
        if (PriorityComboBox.isVisible()){
            return 0;
        } else {
            return PriorityComboBox.getSelectedIndex();
        }
    }

    public void SetSelectedPriority(int Value){
        PriorityComboBox.setSelectedIndex(Value);
    }

    /**
     * Replaces only the "All" label at index 0. The selected index is saved first and restored
     * after, because removing and inserting item 0 can move the selection.
     */
    public void SetAllGroupText(String Value){
        int SelectedIndex = GroupComboBox.getSelectedIndex();
        GroupComboBox.removeItemAt(0);
        GroupComboBox.insertItemAt(Value,0);
        GroupComboBox.setSelectedIndex(SelectedIndex);
    }

    /**
     * Same label replacement for the priority list, keeping the selected index.
     */
    public void SetAllPriorityText(String Value){
        int SelectedIndex = PriorityComboBox.getSelectedIndex();
        PriorityComboBox.removeItemAt(0);
        PriorityComboBox.insertItemAt(Value,0);
        PriorityComboBox.setSelectedIndex(SelectedIndex);
    }
    
    /**
     * Builds the toolbar with the four buttons, a horizontal filler that pushes the combo boxes to
     * its right end, and the scroll pane. The layout places the toolbar above the scroll pane with
     * a 1 px gap.
     */
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        AckButton = new javax.swing.JButton();
        AckAllButton = new javax.swing.JButton();
        HistoricalButton = new javax.swing.JButton();
        ActiveButton = new javax.swing.JButton();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        GroupComboBox = new javax.swing.JComboBox<>();
        PriorityComboBox = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jToolBar1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setAlignmentY(0.5F);
        // Toolbar mouse events are forwarded through the jToolBar1Mouse handlers below.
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

        AckButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/005_Task_32x32_72.png"))); // NOI18N
        AckButton.setFocusable(false);
        AckButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AckButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AckButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                AckButtonMouseDragged(evt);
            }
        });
        AckButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AckButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                AckButtonMouseReleased(evt);
            }
        });
        AckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AckButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(AckButton);

        AckAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/settings_32.png"))); // NOI18N
        AckAllButton.setFocusable(false);
        AckAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AckAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AckAllButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                AckAllButtonMouseDragged(evt);
            }
        });
        AckAllButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AckAllButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                AckAllButtonMouseReleased(evt);
            }
        });
        AckAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AckAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(AckAllButton);

        HistoricalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/Book_Journal_32x32.png"))); // NOI18N
        HistoricalButton.setFocusable(false);
        HistoricalButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        HistoricalButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        HistoricalButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                HistoricalButtonMouseDragged(evt);
            }
        });
        HistoricalButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                HistoricalButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                HistoricalButtonMouseReleased(evt);
            }
        });
        HistoricalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HistoricalButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(HistoricalButton);

        ActiveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/008_Reminder_32x32_72.png"))); // NOI18N
        ActiveButton.setFocusable(false);
        ActiveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ActiveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ActiveButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                ActiveButtonMouseDragged(evt);
            }
        });
        ActiveButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                ActiveButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                ActiveButtonMouseReleased(evt);
            }
        });
        ActiveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ActiveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(ActiveButton);
        jToolBar1.add(filler2);

        // Items 1 to 15 equal their own index, which the group filters in the queries rely on.
        GroupComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Group", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        GroupComboBox.setMinimumSize(new java.awt.Dimension(39, 39));
        GroupComboBox.setPreferredSize(new java.awt.Dimension(90, 39));
        GroupComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GroupComboBoxActionPerformed(evt);
            }
        });
        jToolBar1.add(GroupComboBox);

        PriorityComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Priority", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        PriorityComboBox.setMinimumSize(new java.awt.Dimension(39, 39));
        PriorityComboBox.setPreferredSize(new java.awt.Dimension(90, 39));
        PriorityComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PriorityComboBoxActionPerformed(evt);
            }
        });
        jToolBar1.add(PriorityComboBox);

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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
        );
    }

    //Mouse Dispatch
    void MouseDispatchTable(MouseEvent evt){
        // Forwards a scroll-pane mouse event to its parent. setSource makes getComponent() return
        // the parent, and a new event is dispatched there with y shifted by the scroll pane's y
        // position so it fits the parent's coordinates. The x value is not shifted, and
        // popupTrigger is false.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(
                        new MouseEvent(evt.getComponent(),evt.getID(), System.currentTimeMillis(), evt.getModifiers(),
                                       evt.getX(),evt.getY() + jScrollPane1.getY(), evt.getClickCount(), false));
    }
    /**
     * Each toolbar handler changes the event's source to the toolbar's parent and dispatches the
     * same event there. Mouse listeners on that parent then also get entries, exits, presses,
     * releases, drags and moves over the toolbar, with coordinates still relative to the toolbar.
     */
    private void jToolBar1MouseEntered(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void jToolBar1MouseExited(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void jToolBar1MousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void jToolBar1MouseReleased(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void jToolBar1MouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void jToolBar1MouseMoved(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    /**
     * Button presses, releases and drags go two levels up, past the toolbar to its parent, with
     * the button's own coordinates.
     */
    private void AckButtonMousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void AckButtonMouseReleased(java.awt.event.MouseEvent evt) {
       evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void AckButtonMouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void AckAllButtonMousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void AckAllButtonMouseReleased(java.awt.event.MouseEvent evt) {
       evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void AckAllButtonMouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void HistoricalButtonMousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void HistoricalButtonMouseReleased(java.awt.event.MouseEvent evt) {
       evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void HistoricalButtonMouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void ActiveButtonMousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void ActiveButtonMouseReleased(java.awt.event.MouseEvent evt) {
       evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void ActiveButtonMouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    /**
     * All six scroll-pane handlers go through MouseDispatchTable.
     */
    private void jScrollPane1MouseReleased(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }

    private void jScrollPane1MousePressed(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }

    private void jScrollPane1MouseExited(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }

    private void jScrollPane1MouseEntered(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }

    private void jScrollPane1MouseMoved(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }

    private void jScrollPane1MouseDragged(java.awt.event.MouseEvent evt) {
        MouseDispatchTable(evt);
    }
    
    /**
     * Acknowledges the alarm number in column 0 of the first selected row. Every row with that
     * AlarmNo and no Acknowledge gets the time stamp, not only the selected record. The stamp is
     * the tag values at NowTimeTagIndex - 1 and NowTimeTagIndex joined by a space.
     */
    private void AckSingle() {
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";

        try (Connection conn = DriverManager.getConnection(url)){
            String Query = "UPDATE MyTable SET Acknowledge = ?";
            Query += " WHERE AlarmNo = ?";
            Query += " AND Acknowledge IS NULL";

            try (PreparedStatement ps = conn.prepareStatement(Query)) {
                ps.setString(1, Main.TagValue[Main.NowTimeTagIndex - 1] + " " + Main.TagValue[Main.NowTimeTagIndex]);
                ps.setString(2, String.valueOf(jTable1.getValueAt(jTable1.getSelectedRow(), 0)));
                ps.executeUpdate();
            }

            // After a successful update, each registered view's flag is set so all of them
            // refresh. On failure the flags are left unchanged and a dialog shows the message.
            for (int j=0; j < Main.AlarmChanged.size(); j++){
                ((Helper.AlarmChanged) Main.AlarmChanged.get(j)).SetChanged(true);
            }
        }catch (Exception ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
    }

    /**
     * Only stores the command, and the update runs in the next LoadData call. With no row selected
     * nothing is queued.
     */
    private void AckButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTable1.getSelectedRow() == -1) {
            return;
        };
        LastCommand = "Ack";
    }

    /**
     * Acknowledges every unacknowledged row that matches the current group and priority filters,
     * using the same time stamp as AckSingle, then flags all registered views.
     */
    private void AckAll() {
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";

        try (Connection conn = DriverManager.getConnection(url)){

            String Query = "UPDATE MyTable SET Acknowledge = ?";
            Query += " WHERE Acknowledge IS NULL";
            // Filters use the selected combo index, 1 to 15. At index 0 that filter is left out,
            // so all groups or priorities are acknowledged.
            if (GroupComboBox.getSelectedIndex() != 0) {
                Query += " AND GroupNo = '" + GroupComboBox.getSelectedIndex() + "'";
            }
            if (PriorityComboBox.getSelectedIndex() != 0) {
                Query += " AND Priority = '" + PriorityComboBox.getSelectedIndex() + "'";
            }

            try (PreparedStatement ps = conn.prepareStatement(Query)) {
                ps.setString(1, Main.TagValue[Main.NowTimeTagIndex - 1] + " " + Main.TagValue[Main.NowTimeTagIndex]);
                ps.executeUpdate();
            }

            for (int j=0; j < Main.AlarmChanged.size(); j++){
                ((Helper.AlarmChanged) Main.AlarmChanged.get(j)).SetChanged(true);
            }
        }catch (Exception ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
    }
    
    /**
     * Queues acknowledge-all, which needs no table selection.
     */
    private void AckAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        LastCommand = "AckAll";
    }

    /**
     * Enters historical mode: Ack and AckAll are hidden, and Active is shown but disabled until
     * LoadHistorical enables it. With HistoricalButton hidden, the active branch of LoadData
     * returns early.
     */
    private void HistoricalButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HistoricalButton.setVisible(false);
        ActiveButton.setVisible(true);
        ActiveButton.setEnabled(false);
        AckButton.setVisible(false);
        AckAllButton.setVisible(false);
        LastCommand = "Historical";
    }

    /**
     * Returns to active mode. The buttons are restored, and LastID -1 plus the set flag make the
     * next LoadData rebuild the table from scratch.
     */
    private void ActiveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ActiveButton.setVisible(false);
        AckButton.setVisible(true);
        AckAllButton.setVisible(true);
        HistoricalButton.setVisible(true);
        LastID = -1;
        AlrChanged.SetChanged(true);
        LastCommand = "LoadData";
    }

    /**
     * In historical mode (Active visible) a new priority reruns the historical query. In active
     * mode it forces a full active reload.
     */
    private void PriorityComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (Blocked) return;
        if (ActiveButton.isVisible()) {
            LastCommand = "Historical";
        } else {
            LastCommand = "LoadData";
            LastID = -1;
            AlrChanged.SetChanged(true);
        }
    }

    /**
     * Same rules for a group change: rerun the historical query, or fully reload the active list.
     */
    private void GroupComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (Blocked) return;
        if (ActiveButton.isVisible()) {
            LastCommand = "Historical";
        } else {
            LastCommand = "LoadData";
            LastID = -1;
            AlrChanged.SetChanged(true);
        }
    }
    
    // Variables declaration - do not modify
    private javax.swing.JButton AckAllButton;
    private javax.swing.JButton AckButton;
    private javax.swing.JButton ActiveButton;
    private javax.swing.JComboBox<String> GroupComboBox;
    private javax.swing.JButton HistoricalButton;
    private javax.swing.JComboBox<String> PriorityComboBox;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration

}
