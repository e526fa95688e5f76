/*
 * Lets the user pick a tag data type from a one-column, read-only table, and hands the choice back
 * through public fields. The constructor fills the table with a type list chosen by the
 * network-type string, sets the translated labels and binds Esc to cancel. A caller sets
 * SelectedType and SelectedValue, calls SetCurrentType to preselect and scroll, shows the dialog,
 * and then reads getReturnStatus and the Selected fields. Cancel, Esc and closing the window go
 * through doClose with RET_CANCEL. OK and Enter go through Enter, which closes with RET_OK only
 * when a row is selected, after checking the value and computing the length.
 */
package DraleRa.Communication;

import DraleRa.Helper;
import DraleRa.Languages;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TagTypeDialog extends javax.swing.JDialog {
    /**
     * Kept so SetCurrentType can re-centre the dialog over the same frame each time it is reused.
     */
    Frame parent;

    /**
     * Holds the caller's current type, read by SetCurrentType for preselection; Enter overwrites
     * it with the chosen row only after checking the value.
     */
    public String SelectedType;
    /**
     * The caller's value is checked against the newly chosen type in Enter and may be replaced or
     * reformatted.
     */
    public String SelectedValue;
    /**
     * Only written, by Enter, from Helper.GetTagLength for the chosen type.
     */
    public String SelectedLength;

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    private JButton cancelButton;
    JScrollPane jScrollPane1;
    JTable jTable1;
    private JButton okButton;

    /**
     * A null NetworkType throws NullPointerException at the String switch. The empty string gives
     * 16 types including DateTime, the default case gives 15 without DateTime, and Modbus and
     * Omron give 13, also dropping Uint8 and Int8.
     */
    public TagTypeDialog(java.awt.Frame parent, boolean modal, String NetworkType) {
        super(parent, Languages.Communication[0], modal);
        initComponents();

        this.parent = parent;
        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setHeaderValue(Languages.Communication[1]);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Drops the design-time rows from initComponents, so that only the list for this network
        // type remains.
        model.getDataVector().removeAllElements();

        switch (NetworkType) {
            case "":
                model.addRow(new Object[]{"Boolean"});
                model.addRow(new Object[]{"Uint8"});
                model.addRow(new Object[]{"Int8"});
                model.addRow(new Object[]{"Uint16"});
                model.addRow(new Object[]{"Int16"});
                model.addRow(new Object[]{"Uint32"});
                model.addRow(new Object[]{"Int32"});
                model.addRow(new Object[]{"Int64"});
                model.addRow(new Object[]{"Float"});
                model.addRow(new Object[]{"Double"});
                model.addRow(new Object[]{"String"});
                model.addRow(new Object[]{"Date"});
                model.addRow(new Object[]{"Time"});
                model.addRow(new Object[]{"DateTime"});
                model.addRow(new Object[]{"BCD 16"});
                model.addRow(new Object[]{"BCD 32"});
                break;
            case "ModbusTagList":
            case "OmronTagList":
                model.addRow(new Object[]{"Boolean"});
                model.addRow(new Object[]{"Uint16"});
                model.addRow(new Object[]{"Int16"});
                model.addRow(new Object[]{"Uint32"});
                model.addRow(new Object[]{"Int32"});
                model.addRow(new Object[]{"Int64"});
                model.addRow(new Object[]{"Float"});
                model.addRow(new Object[]{"Double"});
                model.addRow(new Object[]{"String"});
                model.addRow(new Object[]{"Date"});
                model.addRow(new Object[]{"Time"});
                model.addRow(new Object[]{"BCD 16"});
                model.addRow(new Object[]{"BCD 32"});
                break;
            default:
                model.addRow(new Object[]{"Boolean"});
                model.addRow(new Object[]{"Uint8"});
                model.addRow(new Object[]{"Int8"});
                model.addRow(new Object[]{"Uint16"});
                model.addRow(new Object[]{"Int16"});
                model.addRow(new Object[]{"Uint32"});
                model.addRow(new Object[]{"Int32"});
                model.addRow(new Object[]{"Int64"});
                model.addRow(new Object[]{"Float"});
                model.addRow(new Object[]{"Double"});
                model.addRow(new Object[]{"String"});
                model.addRow(new Object[]{"Date"});
                model.addRow(new Object[]{"Time"});
                model.addRow(new Object[]{"BCD 16"});
                model.addRow(new Object[]{"BCD 32"});
                break;
        }

        // The shared ToolTipManager is application-wide, so this turns tooltips off for every
        // component, not just this dialog, and nothing here turns them back on.
        ToolTipManager.sharedInstance().setEnabled(false);
        setLocationRelativeTo(parent);
        okButton.setText(Languages.General[0]);
        cancelButton.setText(Languages.General[1]);

        // Close the dialog when Esc is pressed
        String cancelName = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Esc cancel wherever focus sits inside the
        // dialog, not only in the table.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /**
     * Call this after setting SelectedType and before showing the dialog. A linear search selects
     * the first matching row and scrolls it to the top of the viewport, and if nothing matches the
     * selection is left as it was.
     */
    public void SetCurrentType() {
        setLocationRelativeTo(parent);

        for (int i = 0; i < jTable1.getRowCount(); i++) {
            if (jTable1.getValueAt(i, 0).equals(SelectedType)) {
                jTable1.setRowSelectionInterval(i, i);
                Point p = new Point();
                // The row offset assumes uniform row height: for example, row 3 at a height of 16
                // gives y = 48.
                p.y = jTable1.getRowHeight() * jTable1.getSelectedRow();
                jScrollPane1.getViewport().setViewPosition(p);
                break;
            }
        }
    }

    /**
     * Stays RET_CANCEL unless Enter completed, so a caller must check this before trusting the
     * Selected fields.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Builds the widgets and layout. The rows given here are placeholders that the constructor
     * clears.
     */
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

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

        jScrollPane1.setOpaque(false);

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {"Boolean"},
                        {"Uint8"},
                        {"Int8"},
                        {"Uint16"},
                        {"Int16"},
                        {"Uint32"},
                        {"Int32"},
                        {"Int64"},
                        {"Float"},
                        {"Double"},
                        {"String"},
                        {"Date"},
                        {"Time"},
                        {"DateTime"},
                        {"BCD 16"},
                        {"BCD 32"},
                },
                new String[]{
                        "Tag Type"
                }
        ) {
            // Both arrays have a single entry, so only column 0 is valid, and it is a String that
            // cannot be edited.
            Class[] types = new Class[]{
                    java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                    false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });

        // Single selection makes getSelectedRow the one and only choice that Enter reads.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane spans the full width, and the buttons sit right-aligned beneath it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // Gives both buttons the width of the wider one, so translated labels of different lengths
        // still line up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(okButton))
                                .addContainerGap())
        );

        // Enter pressed anywhere in the dialog triggers OK, which then runs the same path as a
        // confirmed choice.
        getRootPane().setDefaultButton(okButton);

        pack();
    }

    /**
     * Returns without closing when no row is selected. The value is validated against the newly
     * chosen row before SelectedType is replaced, so the check always uses the new type.
     */
    void Enter() {
        if (jTable1.getSelectedRow() == -1)
            return;
        // If Helper.CheckRange rejects the current value for the chosen type, the value is
        // replaced by that type's default from Helper.GetDefault.
        if (!Helper.CheckRange((String) jTable1.getValueAt(jTable1.getSelectedRow(), 0), SelectedValue))
            SelectedValue = Helper.GetDefault((String) jTable1.getValueAt(jTable1.getSelectedRow(), 0));
        else if (((String) jTable1.getValueAt(jTable1.getSelectedRow(), 0)).equals("Float") || ((String) jTable1.getValueAt(jTable1.getSelectedRow(), 0)).equals("Double")) {
            // Valid Float and Double values are normalised through Double, so "5" becomes "5.0".
            SelectedValue = Double.valueOf(SelectedValue).toString();
        }
        SelectedLength = Helper.GetTagLength((String) jTable1.getValueAt(jTable1.getSelectedRow(), 0), true);
        SelectedType = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 0);
        doClose(RET_OK);
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        Enter();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Handles Enter and Esc while the table has focus. Esc duplicates the root-pane binding, and
     * both lead to RET_CANCEL.
     */
    private void jTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            Enter();
        else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            doClose(RET_CANCEL);
    }

    /**
     * Hides the dialog without disposing it, so the same instance can be shown again. For a modal
     * dialog, this is what releases the caller's setVisible(true).
     */
    void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
    }

    /**
     * Starts as RET_CANCEL so that any close other than a completed Enter reports cancel.
     */
    private int returnStatus = RET_CANCEL;

}
