/*
 * Builds an alarm list panel: a toolbar of four icon buttons and two filter combo boxes sits above
 * a scrolling, read-only table of alarm rows. Public getters and setters let the hosting code do
 * several things by index: hide, show, rename and size table columns, and edit the first,
 * catch-all entry of each combo box. Listeners registered in the constructor push later changes to
 * the panel's background, foreground and font down to the children. Mouse events on the scroll
 * pane, toolbar and buttons are re-sent to this panel, so mouse listeners attached to the panel
 * also see activity over its children.
 */
package DraleRa.ObjectHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class AlarmView extends JPanel
{  
 /**
  * Shows or hides one column purely through its widths; the column stays in the column model, so
  * indices of other columns never shift.
  */
 public void SetColumnVisible(int Column, boolean Value)
 {
  TableColumnModel tcm = jTable1.getColumnModel();
  if (Value==true)
  {
   // A minimum of 5 keeps a shown column from collapsing to nothing, and the 2000 px request lets
   // it claim space again when the table fits its column widths.
   tcm.getColumn(Column).setMinWidth(5);
   tcm.getColumn(Column).setPreferredWidth(2000);
   tcm.getColumn(Column).setWidth(2000);
   tcm.getColumn(Column).setResizable(true);         
  }
  else
  {
   // Before hiding, every column still shown, the target included, is widened to the table's
   // width; columns already at width 0 are skipped so they stay hidden.
   for (int j=0; j < tcm.getColumnCount(); j++)
   {
    if (tcm.getColumn(j).getWidth() > 0)
    {
     tcm.getColumn(j).setPreferredWidth(jTable1.getWidth());  
     tcm.getColumn(j).setWidth(jTable1.getWidth());      
    }
   }

   // The minimum must drop to 0 first, because TableColumn clamps preferred width and width to at
   // least the minimum; without this a hidden column would keep the default 15 px minimum.
   tcm.getColumn(Column).setMinWidth(0);
   tcm.getColumn(Column).setPreferredWidth(0);
   tcm.getColumn(Column).setWidth(0);         
   tcm.getColumn(Column).setResizable(false);         
  }
 }

 /**
  * Splits this panel's width evenly among the shown columns, which are found here by preferred
  * width. With none shown, nothing changes.
  */
 public void SetFitColumn()
 {
  TableColumnModel tcm = jTable1.getColumnModel();
  int VisibleColumn=0;
  for (int j=0; j < tcm.getColumnCount(); j++)
  {
   if (tcm.getColumn(j).getPreferredWidth() > 0)
   {
    VisibleColumn++;
   }
  }
  if (VisibleColumn == 0)
  {
   return;
  }

  // Integer division drops the remainder: a 700 px panel with 3 shown columns gives 233 px each,
  // leaving 1 px unassigned. The width is the whole panel's, border included, not the table's.
  int ColumnWidth=getWidth() / VisibleColumn;
  for (int j=0; j < tcm.getColumnCount(); j++)
  {
   if (tcm.getColumn(j).getPreferredWidth() > 0)
   {
    tcm.getColumn(j).setPreferredWidth(ColumnWidth);
    tcm.getColumn(j).setWidth(ColumnWidth);
   }
  }

 }

 /**
  * Reports a column as shown when its current width is above 0, whereas SetFitColumn tests
  * preferred width. A column hidden by SetColumnVisible has width 0 and reads false; the array is
  * indexed like the column model.
  */
 public boolean[] GetColumnVisible()
 {
  TableColumnModel tcm = jTable1.getColumnModel();
  boolean Result[]=new boolean[tcm.getColumnCount()];
  for (int j=0; j < tcm.getColumnCount(); j++)
  {
   Result[j]=false;
   if (tcm.getColumn(j).getWidth() > 0)
   {
    Result[j]=true;
   }
  }
  return Result;
 }

 /**
  * The cast assumes every header value is a String. That holds for the initial values, which are
  * the model's column names, and for values from SetColumnName; a non-String header set elsewhere
  * would throw ClassCastException.
  */
 public String[] GetColumnName()
 {
  TableColumnModel tcm = jTable1.getColumnModel();
  String Result[]=new String[tcm.getColumnCount()];

  for (int j=0; j < tcm.getColumnCount(); j++)
  {
   Result[j]=(String)tcm.getColumn(j).getHeaderValue();
  }
  return Result;
 }

 /**
  * Changes only the displayed header, not the table model's column name, so the model still
  * reports the original name.
  */
 public void SetColumnName(int column, String Value)
 {
  JTableHeader th;
  TableColumnModel tcm;

  th=jTable1.getTableHeader();
  tcm=jTable1.getColumnModel();

  tcm.getColumn(column).setHeaderValue((Object)Value);

  // The header is repainted explicitly so the new text shows at once.
  th.repaint();
 }

 public boolean GetGroupVisible()
 {
  return GroupComboBox.isVisible();
 }

 public void SetGroupVisible(boolean Value)
 {
  GroupComboBox.setVisible(Value);
 }
 
 /**
  * Returns the combo box's first entry, the catch-all one (initially "All Group"), whichever entry
  * is currently selected.
  */
 public String GetAllGroupName()
 {
  return GroupComboBox.getItemAt(0);
 }

 public int GetSelectedGroup()
 {
  if (GroupComboBox.isVisible()==true)
  {
   return 0;
  }
  else
  {
   return GroupComboBox.getSelectedIndex();
  }
 }

 public void SetSelectedGroup(int Value)
 {
  GroupComboBox.setSelectedIndex(Value);
 }

 public boolean GetPriorityVisible()
 {
  return PriorityComboBox.isVisible();
 }

 public void SetPriorityVisible(boolean Value)
 {
  PriorityComboBox.setVisible(Value);
 }

 public String GetAllPriorityName()
 {
  return PriorityComboBox.getItemAt(0);
 }

 public int GetSelectedPriority()
 {
  if (PriorityComboBox.isVisible()==true)
  {
   return 0;
  }
  else
  {  
   return PriorityComboBox.getSelectedIndex();
  }
 }

 public void SetSelectedPriority(int Value)
 {
  PriorityComboBox.setSelectedIndex(Value);
 }

 /**
  * Replaces the first entry's text while keeping the selection at the same position. The index is
  * captured first because removing entry 0 can move the selection. Restoring it reselects that
  * position: with "5" at index 5 selected, index 5 is still "5" after the swap, and with the
  * catch-all selected, index 0 now selects the new text. The box must hold at least one entry for
  * removeItemAt(0) to work.
  */
 public void SetAllGroupText(String Value)
 {
  int SelectedIndex=GroupComboBox.getSelectedIndex();

  GroupComboBox.removeItemAt(0);
  GroupComboBox.insertItemAt(Value, 0);

  GroupComboBox.setSelectedIndex(SelectedIndex);
 }

 /**
  * Same steps as SetAllGroupText, applied to the priority combo box.
  */
 public void SetAllPriorityText(String Value)
 {
  int SelectedIndex=PriorityComboBox.getSelectedIndex();
  PriorityComboBox.removeItemAt(0);
  PriorityComboBox.insertItemAt(Value, 0);
  PriorityComboBox.setSelectedIndex(SelectedIndex);
 }

 /**
  * Children must exist before the listeners below reference them, so initComponents runs first.
  * The listeners fire only when a property actually changes value, so they act on later changes,
  * not on the defaults.
  */
 public AlarmView()
 {
  initComponents();

  // With reordering disabled, the column model keeps the order it was built in, so the column
  // indices used by the public methods and by the header loop below match the table model's
  // indices.
  jTable1.getTableHeader().setReorderingAllowed(false);

  // Copies a new background onto the toolbar, each button, both combo boxes, the table (including
  // its selection background), the header and the scroll pane.
  addPropertyChangeListener("background", new PropertyChangeListener()
   {
  	 public void propertyChange(PropertyChangeEvent evt)
   	 {
     jToolBar1.setBackground( (Color)evt.getNewValue());
     AckButton.setBackground((Color)evt.getNewValue());
     AckAllButton.setBackground((Color)evt.getNewValue());
     HistoricalButton.setBackground((Color)evt.getNewValue());
     ActiveButton.setBackground((Color)evt.getNewValue());
     GroupComboBox.setBackground((Color)evt.getNewValue());
     PriorityComboBox.setBackground((Color)evt.getNewValue());
     jTable1.setBackground((Color)evt.getNewValue());
     jTable1.setSelectionBackground((Color)evt.getNewValue());
     JTableHeader header=jTable1.getTableHeader();
     header.setBackground((Color)evt.getNewValue());
     // One shared plain renderer is installed on every column so header cells are painted in this
     // background. It replaces whatever header renderer the columns had, and each background
     // change installs a fresh one.
     DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
     headerRenderer.setBackground((Color)evt.getNewValue());
     // The loop counts model columns but indexes the column model; the two match because the
     // columns were created from the model and cannot be reordered.
     for (int i=0;i<jTable1.getModel().getColumnCount();i++)
     {
      jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
     }
     jScrollPane1.setBackground((Color)evt.getNewValue());
    }
  });

  // Foreground goes to the combo boxes, the table text, the selection text and the header, but not
  // to the toolbar or buttons.
  addPropertyChangeListener("foreground", new PropertyChangeListener()
  {
  	 public void propertyChange(PropertyChangeEvent evt)
   	 {
     GroupComboBox.setForeground((Color)evt.getNewValue());
     PriorityComboBox.setForeground((Color)evt.getNewValue());
     jTable1.setForeground((Color)evt.getNewValue());
     jTable1.setSelectionForeground((Color)evt.getNewValue());
     JTableHeader header=jTable1.getTableHeader();
     header.setForeground((Color)evt.getNewValue());


   }
  });

  addPropertyChangeListener("font", new PropertyChangeListener()
  {
  	 public void propertyChange(PropertyChangeEvent evt)
   	 {
     GroupComboBox.setFont((Font)evt.getNewValue());
     PriorityComboBox.setFont((Font)evt.getNewValue());
     jTable1.setFont((Font)evt.getNewValue());
     JTableHeader header=jTable1.getTableHeader();
     header.setFont((Font)evt.getNewValue());

     // Row height follows the new font's line height; a font whose metrics report 17 px gives 17
     // px rows.
     jTable1.setRowHeight(getFontMetrics((Font)evt.getNewValue()).getHeight());
    }
  });

 }

 /**
  * Creates, configures and wires every child and fills all component fields; nothing else in the
  * class may touch those fields before this has run.
  */
 private void initComponents()//GEN-BEGIN:initComponents
 {
  jToolBar1 = new javax.swing.JToolBar();
  AckButton = new javax.swing.JButton();
  AckAllButton = new javax.swing.JButton();
  HistoricalButton = new javax.swing.JButton();
  ActiveButton = new javax.swing.JButton();
  // Zero minimum and preferred size with a maximum width of 32767 lets the filler absorb the
  // toolbar's spare width, which pushes the two combo boxes to the right end.
  filler2 = new javax.swing.Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
  GroupComboBox = new javax.swing.JComboBox<>();
  PriorityComboBox = new javax.swing.JComboBox<>();
  jScrollPane1 = new javax.swing.JScrollPane();
  jTable1 = new javax.swing.JTable();

  setBorder(javax.swing.BorderFactory.createEtchedBorder());

  jToolBar1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
  jToolBar1.setFloatable(false);
  jToolBar1.setRollover(true);
  jToolBar1.setAlignmentY(0.5F);
  // Toolbar mouse events go to handlers that forward them to this panel; the buttons and scroll
  // pane are wired the same way further down.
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

  // getResource returns null when an image is missing from the classpath, and the ImageIcon
  // constructor then throws. Each of the four icons must therefore be present for the panel to be
  // built.
  AckButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/005_Task_32x32_72.png")));
  // A non-focusable button does not take keyboard focus away from the table when clicked.
  AckButton.setFocusable(false);
  AckButton.setHorizontalTextPosition(SwingConstants.CENTER);
  AckButton.setVerticalTextPosition(SwingConstants.BOTTOM);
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

  jToolBar1.add(AckButton);

  AckAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/settings_32.png")));
  AckAllButton.setFocusable(false);
  AckAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
  AckAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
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

  jToolBar1.add(AckAllButton);

  HistoricalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Book_Journal_32x32.png")));
  HistoricalButton.setFocusable(false);
  HistoricalButton.setHorizontalTextPosition(SwingConstants.CENTER);
  HistoricalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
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

  jToolBar1.add(HistoricalButton);

  ActiveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/008_Reminder_32x32_72.png")));
  ActiveButton.setFocusable(false);
  ActiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
  ActiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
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

  jToolBar1.add(ActiveButton);

  jToolBar1.add(filler2);

  // Entry 0 is the catch-all text that SetAllGroupText replaces and GetAllGroupName reads. Entries
  // 1 to 15 are the strings "1" to "15", so a selected index equals the number shown.
  GroupComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Group", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
  GroupComboBox.setMinimumSize(new java.awt.Dimension(39, 39));
  GroupComboBox.setPreferredSize(new java.awt.Dimension(90, 39));
  jToolBar1.add(GroupComboBox);

  // Same layout as the group box: the catch-all entry at index 0, then "1" to "15".
  PriorityComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Priority", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
  PriorityComboBox.setMinimumSize(new java.awt.Dimension(39, 39));
  PriorityComboBox.setPreferredSize(new java.awt.Dimension(90, 39));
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

  // Three sample rows fill eight columns. The column classes make Alarm No, Group and Priority
  // Integer columns, which JTable draws with its number renderer. getColumnClass and
  // isCellEditable index fixed eight-entry arrays, so a model with more columns would throw
  // ArrayIndexOutOfBoundsException there.
  jTable1.setModel(new DefaultTableModel(
   new Object [][] {
    {new Integer(0), "Tag 1 Alarm !", "10", "10", "09:00 17.02.1999", "", new Integer(0), new Integer(0)},
    {new Integer(1), "Tag 2 Alarm !", "20", "20", "19:00 12.08.2006", null, new Integer(1), new Integer(0)},
    {new Integer(2), "Tag 3 Alarm !", "30", "30", "13:00 15.01.2016", null, new Integer(2), new Integer(0)}
   },
   new String [] {
    "Alarm No", "Message", "Value", "Set Value", "Start Time", "End Time", "Group", "Priority"
   }
  ) {
   Class[] types = new Class [] {
    Integer.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class
   };
   boolean[] canEdit = new boolean [] {
    false, false, false, false, false, false, false, false
   };

   public Class getColumnClass(int columnIndex) {
    return types [columnIndex];
   }

   public boolean isCellEditable(int rowIndex, int columnIndex) {
    return canEdit [columnIndex];
   }
  });
  jScrollPane1.setViewportView(jTable1);

  // The toolbar sits at the top at its preferred height, then comes a 1 px gap, and the scroll
  // pane takes the remaining height; both stretch to the full width.
  GroupLayout layout = new GroupLayout(this);
  this.setLayout(layout);
  layout.setHorizontalGroup(
   layout.createParallelGroup(Alignment.LEADING)
   .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
   .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
  );
  layout.setVerticalGroup(
   layout.createParallelGroup(Alignment.LEADING)
   .addGroup(layout.createSequentialGroup()
    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    .addGap(1, 1, 1)
    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
  );


 }//GEN-END:initComponents

 /**
  * After setSource, evt.getComponent() returns the scroll pane's parent, this panel, so the new
  * event is created for and dispatched to the panel. Its y is shifted by the scroll pane's top
  * offset to turn scroll-pane coordinates into panel coordinates: a press at y=10 with the scroll
  * pane at y=45 arrives at y=55. x is passed unchanged, the timestamp is the current time, and the
  * popup-trigger flag is always false.
  */
 void MouseDispatchTable(MouseEvent evt)
 {
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(new MouseEvent(evt.getComponent(), evt.getID(), System.currentTimeMillis(),
                                                  evt.getModifiers(), evt.getX(), evt.getY()+jScrollPane1.getY(),
                                                  evt.getClickCount(), false));
 }

 /**
  * Each scroll-pane handler here forwards through MouseDispatchTable, covering press, release,
  * enter, exit, move and drag.
  */
 private void jScrollPane1MousePressed(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MousePressed
 {//GEN-HEADEREND:event_jScrollPane1MousePressed
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MousePressed

 private void jScrollPane1MouseReleased(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseReleased
 {//GEN-HEADEREND:event_jScrollPane1MouseReleased
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MouseReleased

 private void jScrollPane1MouseEntered(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseEntered
 {//GEN-HEADEREND:event_jScrollPane1MouseEntered
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MouseEntered

 private void jScrollPane1MouseExited(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseExited
 {//GEN-HEADEREND:event_jScrollPane1MouseExited
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MouseExited

 private void jScrollPane1MouseMoved(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseMoved
 {//GEN-HEADEREND:event_jScrollPane1MouseMoved
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MouseMoved

 private void jScrollPane1MouseDragged(MouseEvent evt)//GEN-FIRST:event_jScrollPane1MouseDragged
 {//GEN-HEADEREND:event_jScrollPane1MouseDragged
  MouseDispatchTable(evt);
 }//GEN-LAST:event_jScrollPane1MouseDragged

 /**
  * The toolbar handlers point the event at the toolbar's parent, this panel, and dispatch that
  * same event object there. Unlike MouseDispatchTable, they translate nothing, so the coordinates
  * stay relative to the toolbar.
  */
 private void jToolBar1MouseEntered(MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseEntered
 {//GEN-HEADEREND:event_jToolBar1MouseEntered
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MouseEntered

 private void jToolBar1MouseExited(MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseExited
 {//GEN-HEADEREND:event_jToolBar1MouseExited
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MouseExited

 private void jToolBar1MousePressed(MouseEvent evt)//GEN-FIRST:event_jToolBar1MousePressed
 {//GEN-HEADEREND:event_jToolBar1MousePressed
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MousePressed

 private void jToolBar1MouseReleased(MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseReleased
 {//GEN-HEADEREND:event_jToolBar1MouseReleased
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MouseReleased

 private void jToolBar1MouseDragged(MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseDragged
 {//GEN-HEADEREND:event_jToolBar1MouseDragged
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MouseDragged

 private void jToolBar1MouseMoved(MouseEvent evt)//GEN-FIRST:event_jToolBar1MouseMoved
 {//GEN-HEADEREND:event_jToolBar1MouseMoved
  evt.setSource(evt.getComponent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_jToolBar1MouseMoved

 /**
  * Button events go two levels up, past the toolbar to this panel, again unchanged, so x and y
  * stay relative to the button. Only press, release and drag are forwarded from the buttons.
  */
 private void AckButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_AckButtonMousePressed
 {//GEN-HEADEREND:event_AckButtonMousePressed
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckButtonMousePressed

 private void AckButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_AckButtonMouseReleased
 {//GEN-HEADEREND:event_AckButtonMouseReleased
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckButtonMouseReleased

 private void AckButtonMouseDragged(MouseEvent evt)//GEN-FIRST:event_AckButtonMouseDragged
 {//GEN-HEADEREND:event_AckButtonMouseDragged
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckButtonMouseDragged

 private void AckAllButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_AckAllButtonMousePressed
 {//GEN-HEADEREND:event_AckAllButtonMousePressed
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckAllButtonMousePressed

 private void AckAllButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_AckAllButtonMouseReleased
 {//GEN-HEADEREND:event_AckAllButtonMouseReleased
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckAllButtonMouseReleased

 private void AckAllButtonMouseDragged(MouseEvent evt)//GEN-FIRST:event_AckAllButtonMouseDragged
 {//GEN-HEADEREND:event_AckAllButtonMouseDragged
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_AckAllButtonMouseDragged

 private void HistoricalButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_HistoricalButtonMousePressed
 {//GEN-HEADEREND:event_HistoricalButtonMousePressed
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_HistoricalButtonMousePressed

 private void HistoricalButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_HistoricalButtonMouseReleased
 {//GEN-HEADEREND:event_HistoricalButtonMouseReleased
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_HistoricalButtonMouseReleased

 private void HistoricalButtonMouseDragged(MouseEvent evt)//GEN-FIRST:event_HistoricalButtonMouseDragged
 {//GEN-HEADEREND:event_HistoricalButtonMouseDragged
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_HistoricalButtonMouseDragged

 private void ActiveButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_ActiveButtonMousePressed
 {//GEN-HEADEREND:event_ActiveButtonMousePressed
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_ActiveButtonMousePressed

 private void ActiveButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_ActiveButtonMouseReleased
 {//GEN-HEADEREND:event_ActiveButtonMouseReleased
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_ActiveButtonMouseReleased

 private void ActiveButtonMouseDragged(MouseEvent evt)//GEN-FIRST:event_ActiveButtonMouseDragged
 {//GEN-HEADEREND:event_ActiveButtonMouseDragged
  evt.setSource(evt.getComponent().getParent().getParent());
  evt.getComponent().dispatchEvent(evt);
 }//GEN-LAST:event_ActiveButtonMouseDragged


 // Variables declaration - do not modify//GEN-BEGIN:variables
 private JButton AckButton;
 private JButton AckAllButton;
 private JButton HistoricalButton;
 private JButton ActiveButton;
 private Box.Filler filler2;
 /**
  * Its index 0 holds the catch-all entry; the public group methods read or replace it by that
  * position.
  */
 private JComboBox<String> GroupComboBox;
 private JComboBox<String> PriorityComboBox;
 private JScrollPane jScrollPane1;
 /**
  * Every public column method reads and writes this table's column model; initComponents is the
  * only place its model is set.
  */
 private JTable jTable1;
 private JToolBar jToolBar1;
 // End of variables declaration//GEN-END:variables
}
