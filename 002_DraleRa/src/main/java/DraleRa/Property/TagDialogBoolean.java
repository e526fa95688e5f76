/*
 * Modal picker that lists only the tags from Main.SortedTagList whose type is exactly "Boolean",
 * in a two-column table of name and type with a filter field above it. The caller sets
 * SelectedTag, calls SetCurrentTag to preselect and scroll to it, then shows the dialog. Every way
 * of closing goes through doClose, which stores RET_OK or RET_CANCEL before hiding. After Clear,
 * SelectedTag and SelectedType are empty strings under RET_OK; after OK they hold the chosen row.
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

public final class TagDialogBoolean extends JDialog {

  /**
   * Owner frame, used to centre the dialog again in each SetCurrentTag.
   */
  Frame     parent;
  /**
   * Must be non-null before SetCurrentTag, which calls equals on it; OK replaces it with the
   * chosen name and Clear replaces it with an empty string.
   */
  public String     SelectedTag;
  /**
   * Written only by OK (the row's type, always "Boolean" here) or by Clear (empty string).
   */
  public String     SelectedType;
  /**
   * Applies the text-field filter to the view; SetCurrentTag and Enter work with row indexes in
   * this filtered view.
   */
  TableRowSorter sorter;
  /**
   * Suppresses filtering while SetCurrentTag writes the current name into the field.
   */
  boolean   BlockSorter;

  public TagDialogBoolean(java.awt.Frame parent, boolean modal) {
    super(parent, Languages.DesignerProperty[9], modal);
    initComponents();

    // Locked column order keeps view column 0 as the name and column 1 as the type for every
    // getValueAt here.
    jTable1.getTableHeader().setReorderingAllowed(false);

    this.parent = parent;
    // Turns tooltips off through the shared manager, which affects the whole application, and
    // nothing here re-enables them.
    ToolTipManager.sharedInstance().setEnabled(false);

    // The dialog was packed in initComponents, so this centring already uses its final size.
    this.setLocationRelativeTo(parent);

    okButton.setText(Languages.General[0]);
    cancelButton.setText(Languages.General[1]);
    clearButton.setText(Languages.General[5]);

    String cancelName    = "cancel";
    // Escape works from any focused component in the dialog, including the filter field, and acts
    // as cancel.
    InputMap inputMap    = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), cancelName);
    ActionMap actionMap  = getRootPane().getActionMap();
    actionMap.put(cancelName, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        doClose(RET_CANCEL);
      }
    });

    JTableHeader th = jTable1.getTableHeader();
    TableColumnModel tcm = th.getColumnModel();
    tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[6]);
    tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[7]);

    DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

    // Created once around the model; CreateTagTable refills that model, so this sorter and its
    // current filter stay in use.
    sorter = new TableRowSorter<DefaultTableModel>(model);
    jTable1.setRowSorter(sorter);

    jTextField1.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e)  {search(jTextField1.getText()); }
      public void removeUpdate(DocumentEvent e)  {search(jTextField1.getText()); }
      public void changedUpdate(DocumentEvent e) {search(jTextField1.getText()); }
      public void search(String text) {
        if (BlockSorter) return;
        // Empty text shows all rows. Any other text is a case-insensitive regular expression
        // matched anywhere in either column; "Bool" matches every row here. A pattern that does
        // not compile leaves the current filter in place.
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
    // Without a tag list the existing rows stay, which is an empty table on first construction.
    if (Main.SortedTagList==null) return;

    DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
    // Emptied through the model, so the table and its row sorter (whose filter may be set) forget
    // the old rows; the addRow calls below fire their own events.
    model.setRowCount(0);

    for (String[] tag : Main.SortedTagList) {
      // Only an exact, case-sensitive "Boolean" type is added; a null type is skipped rather than
      // failing, because the literal is the receiver of equals.
      if ("Boolean".equals(tag[1])) model.addRow(new Object[]{tag[0], tag[1]});
    }
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  public void SetCurrentTag(boolean ClearVisible) {
    // Centres again on the owner, which may have moved since construction.
    setLocationRelativeTo(parent);
    clearButton.setVisible(ClearVisible);
    // Emptying the field with filtering active clears any leftover filter, so the search below
    // runs over every Boolean row.
    jTextField1.setText("");
    // When SelectedTag equals the Languages.DesignerProperty[5] entry, nothing is preselected and
    // the empty field gets focus.
    if (SelectedTag.equals(Languages.DesignerProperty[5])) { jTextField1.requestFocus(); return; }

    // The current name is shown without being applied as a filter, so the search loop still sees
    // every row.
    BlockSorter = true;
    jTextField1.setText(SelectedTag);
    BlockSorter = false;

    // Looks for the first view row whose column 0 equals SelectedTag exactly; a name absent from
    // the Boolean rows leaves nothing selected and the view unscrolled.
    for (int row = 0; row<jTable1.getRowCount(); row++) {
      if (!jTable1.getValueAt(row,0).equals(SelectedTag)) continue;
      jTable1.setRowSelectionInterval(row,row);

      Point p = new Point();
      // Scrolls so the selected row is at the top, taking all rows to be the same height; for
      // example, row 5 at height 20 gives y = 100.
      p.y = jTable1.getRowHeight()*jTable1.getSelectedRow();
      jScrollPane1.getViewport().setViewPosition(p);
      break;
    }

    // With focus and the whole name selected, typing replaces the name and starts a new filter.
    jTextField1.requestFocus();
    jTextField1.selectAll();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  public int getReturnStatus() {
    // Holds RET_OK or RET_CANCEL from the most recent doClose, for the caller to read once a modal
    // setVisible(true) returns.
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

    // Closing the window from its frame is treated as cancel.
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

    // Neither column can be edited; the declared column classes (String, then Object) steer the
    // table's renderer and the sorter's comparator.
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
    // Only one row can be selected, matching the single row Enter reads.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Gives the table Enter for OK and Escape for cancel while it has focus.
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
    // The text field and table fill the width; Clear sits left of a stretching gap, with OK and
    // Cancel after it.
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
    // Gives OK and Cancel equal widths, the larger of the two.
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
    // Makes Enter in the filter field act as OK on the row SetCurrentTag preselected.
    getRootPane().setDefaultButton(okButton);
    pack();
  }

// ------------------------------------------------------------------------------------------------------------------------------------

  private void Enter() {
    // Without a selection, OK and Enter leave the dialog open and the fields unchanged.
    if (jTable1.getSelectedRow()==-1) return;
    // Both the selected index and getValueAt use view indexes, so the filtered row on screen is
    // the one read.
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
    // Clear returns RET_OK with empty strings instead of a tag.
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
    // The status must be set before hiding, since hiding a modal dialog returns control to its
    // caller at once.
    returnStatus = retStatus;
    setVisible(false);
  }

// --------------------------------------------------------------------------

  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;

  /**
   * Initially cancel; every close path in this class overwrites it through doClose.
   */
  private int returnStatus = RET_CANCEL;
}
