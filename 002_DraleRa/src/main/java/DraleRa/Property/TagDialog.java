/*
 * Modal picker that lists tag names and their value types from Main.SortedTagList in a two-column
 * table, with a filter field above it that narrows the rows as the user types. The caller sets
 * SelectedTag, calls SetCurrentTag to preselect and scroll to that tag, then shows the dialog. OK,
 * Enter, Cancel, Escape, Clear and closing the window all end in doClose, which records the status
 * and hides the dialog. Afterwards getReturnStatus tells OK from cancel, and SelectedTag and
 * SelectedType hold the chosen row, or two empty strings after Clear. Rows pass through the
 * overridable Accept check when the table is built.
 */
package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class TagDialog extends JDialog {

  /**
   * Owner frame; SetCurrentTag centres the dialog on it again each time the dialog is prepared for
   * showing.
   */
  Frame     parent;
  /**
   * Both input and output: it must be non-null before SetCurrentTag, which calls equals on it;
   * after OK it holds column 0 of the chosen row, and after Clear it holds an empty string.
   */
  public String     SelectedTag;
  /**
   * Written only on OK (column 1 of the chosen row) or on Clear (empty string); SetCurrentTag
   * never reads it.
   */
  public String     SelectedType;
  /**
   * Holds the filter for the view rows, so the row indexes that SetCurrentTag and Enter use count
   * only the rows the filter lets through.
   */
  TableRowSorter sorter;
  /**
   * While true, edits to the text field leave the row filter as it is; SetCurrentTag sets it so
   * the current tag name can be shown without filtering the table down to it.
   */
  boolean   BlockSorter;

  public TagDialog(java.awt.Frame parent, boolean modal) {
    super(parent, Languages.DesignerProperty[9], modal);
    initComponents();

    // Column order is locked because JTable.getValueAt takes view column indexes, and columns 0
    // and 1 are read as name and type throughout.
    jTable1.getTableHeader().setReorderingAllowed(false);

    this.parent = parent;
    // The shared manager turns tooltips off for every component in the application, not only this
    // dialog, and nothing here turns them back on.
    ToolTipManager.sharedInstance().setEnabled(false);

    okButton.setText(Languages.General[0]);
    cancelButton.setText(Languages.General[1]);
    clearButton.setText(Languages.General[5]);

    String cancelName    = "cancel";
    // Escape is bound on the root pane for whatever has focus inside the dialog, so it cancels
    // from the filter field as well as from the table.
    InputMap inputMap    = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), cancelName);
    ActionMap actionMap  = getRootPane().getActionMap();
    actionMap.put(cancelName, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        doClose(RET_CANCEL);
      }
    });

    // Runs after initComponents has packed the dialog, so the centring uses its real size.
    this.setLocationRelativeTo(parent);

    JTableHeader th = jTable1.getTableHeader();
    TableColumnModel tcm = th.getColumnModel();
    tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[6]);
    tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[7]);

    DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

    // The sorter wraps the model once; CreateTagTable refills that same model, so the sorter and
    // any filter it holds carry over across refills.
    sorter = new TableRowSorter<DefaultTableModel>(model);
    jTable1.setRowSorter(sorter);

    jTextField1.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e)  {search(jTextField1.getText()); }
      public void removeUpdate(DocumentEvent e)  {search(jTextField1.getText()); }
      public void changedUpdate(DocumentEvent e) {search(jTextField1.getText()); }
      public void search(String text) {
        if (BlockSorter) return;
        // Empty text removes the filter. Any other text is a case-insensitive regular expression
        // searched in every column, so "a.b" also matches "axb". Text that does not compile as a
        // pattern leaves the previous filter in place.
        if (text.length()==0) sorter.setRowFilter(null);
        else {
          try { sorter.setRowFilter(RowFilter.regexFilter("(?i)"+text) ); }
          catch (PatternSyntaxException ex) { }
        }
      }
    });

    // Create Tag Table
    CreateTagTable();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  public void CreateTagTable() {
    // With no tag list the table keeps the rows it already has, which is none on first
    // construction.
    if (Main.SortedTagList==null) return;

    DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
    // Emptied through the model, so the table and its row sorter (whose filter may be set) forget
    // the old rows; the addRow calls below fire their own events.
    model.setRowCount(0);

    for (String[] tag : Main.SortedTagList) {
      // Rows keep the order of Main.SortedTagList, and the type string stored in column 1 is what
      // Enter later reads back as SelectedType.
      if (Accept(tag[1])) model.addRow(new Object[]{tag[0], tag[1]}) ;
    }
  }

  /**
   * Type filter of CreateTagTable. Every type is listed here; the typed pickers override it. It
   * runs from the constructor, so an override may use no field of its own class.
   */
  boolean Accept(String Type) {
    return true;
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  public void SetCurrentTag(boolean ClearVisible) {
    // Centres again on the owner, which may sit somewhere else than when the dialog was built.
    setLocationRelativeTo(parent);
    clearButton.setVisible(ClearVisible);
    // Clearing the field while BlockSorter is false sends empty text to the listener, which
    // removes any filter left from the last use, so the search below sees every accepted row.
    jTextField1.setText("");
    // When SelectedTag equals the Languages.DesignerProperty[5] entry, no row is preselected and
    // the field stays empty for typing.
    if (SelectedTag.equals(Languages.DesignerProperty[5])) { jTextField1.requestFocus(); return; }

    // The tag name goes into the field without being applied as a filter, so all rows stay visible
    // while the loop searches them.
    BlockSorter = true;
    jTextField1.setText(SelectedTag);
    BlockSorter = false;

    // Scans the view rows for an exact, case-sensitive match in column 0 and selects the first
    // one; when none matches, nothing is selected and the view does not scroll.
    for (int row = 0; row<jTable1.getRowCount(); row++) {
      if (!jTable1.getValueAt(row,0).equals(SelectedTag)) continue;
      jTable1.setRowSelectionInterval(row,row);

      Point p = new Point();
      // Puts the selected row at the top of the viewport, assuming every row has the same height;
      // for example, row 12 at height 16 gives y = 192.
      p.y = jTable1.getRowHeight()*jTable1.getSelectedRow();
      jScrollPane1.getViewport().setViewPosition(p);
      break;
    }

    // With focus in the field and the name fully selected, the first key typed replaces the name
    // and starts a fresh filter.
    jTextField1.requestFocus();
    jTextField1.selectAll();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  public int getReturnStatus() {
    // Holds RET_OK or RET_CANCEL from the last doClose; read it after a modal setVisible(true)
    // returns.
    return returnStatus;
  }

  // Variables declaration
  private JButton     cancelButton;
  private JButton     clearButton;
  private JScrollPane jScrollPane1;
  private JTable      jTable1;
  private JTextField jTextField1;
  private JButton okButton;

  // -------------------------------------------------------------------

  private void initComponents() {
    okButton = new JButton();
    cancelButton = new JButton();
    jScrollPane1 = new JScrollPane();
    jTable1 = new JTable();
    jTextField1 = new JTextField();
    clearButton = new JButton();

    // Closing through the window frame counts as cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    // Both columns are read-only; the declared classes (String for names, Object for types) decide
    // which renderer the table uses and which comparator the sorter uses for each column.
    jTable1.setModel(new DefaultTableModel(
      new Object[][] {},
      new String [] { "Tag Name", "Value Type" }
    ) {
      Class[] types = new Class [] { java.lang.String.class, java.lang.Object.class };
      boolean[] canEdit = new boolean [] { false, false };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    // Single selection fits Enter, which reads one selected row.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // While the table has focus, Enter acts as OK and Escape as Cancel.
    jTable1.addKeyListener(new KeyAdapter() {
     public void keyPressed(KeyEvent evt) {
        jTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jTable1);

    jTextField1.setToolTipText("");

    clearButton.setText("Clear");
    clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        clearButtonActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // The filter field and the table span the full width; below them a trailing row holds Clear,
    // then a gap that stretches, then OK and Cancel.
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
      .addComponent(jTextField1)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
      .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(ComponentPlacement.RELATED)
      .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
    );
    // OK and Cancel get the same width, the larger of their two widths.
    layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
      .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addGap(1, 1, 1)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
      .addGap(18, 18, 18)
      .addGroup(layout.createParallelGroup(Alignment.BASELINE)
      .addComponent(cancelButton)
      .addComponent(okButton)
      .addComponent(clearButton))
      .addContainerGap())
    );
    // Enter in the filter field fires OK, so a row preselected by SetCurrentTag can be accepted
    // without moving focus to the table.
    getRootPane().setDefaultButton(okButton);
    pack();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void Enter() {
    // With no row selected, OK and Enter do nothing and the dialog stays open.
    if (jTable1.getSelectedRow()==-1) return;
    // getSelectedRow and getValueAt both use view indexes, so the row read is the one shown even
    // while a filter is set.
    SelectedTag = (String)jTable1.getValueAt(jTable1.getSelectedRow(),0);
    SelectedType = (String)jTable1.getValueAt(jTable1.getSelectedRow(),1);
    doClose(RET_OK);
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void okButtonActionPerformed(ActionEvent evt) {
    Enter();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void cancelButtonActionPerformed(ActionEvent evt) {
    doClose(RET_CANCEL);
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void closeDialog(WindowEvent evt) {
    doClose(RET_CANCEL);
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void clearButtonActionPerformed(ActionEvent evt) {
    // Clear still reports RET_OK; the empty strings stand in for a chosen tag.
    SelectedTag = "";
    SelectedType = "";
    doClose(RET_OK);
  }

// --------------------------------------------------------------------------

  private void jTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode()==KeyEvent.VK_ENTER) Enter();
    else if (evt.getKeyCode()==KeyEvent.VK_ESCAPE) doClose(RET_CANCEL);
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void doClose(int retStatus) {
    // The status is stored before hiding because, for a modal dialog, hiding is what returns
    // control to the code that showed it.
    returnStatus = retStatus;
    setVisible(false);
  }

// --------------------------------------------------------------------------

  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;

  /**
   * Starts as cancel; every close path in this class sets it again through doClose.
   */
  private int returnStatus = RET_CANCEL;
}
