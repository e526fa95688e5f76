package DraleRa.Communication;

import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Modal picker for a tag's historical logging (tag field 4): one of Communication[4..8] ("Not
 * Historical", "Periodically", "Minute", "Hour", "Day"), or, for "Triggered", the name of the tag
 * whose change logs it. Same protocol as TagTypeDialog: set SelectedType, call SetCurrentType(),
 * show, read SelectedType when getReturnStatus() is RET_OK.
 */
public class HistoricalDialog extends TagTypeDialog {

    private final JTextField jTextField1 = new JTextField();
    private static final int TriggeredRow = 5;

    public HistoricalDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "");
        setTitle(Languages.Communication[2]);
        jTable1.getTableHeader().getColumnModel().getColumn(0).setHeaderValue(Languages.Communication[3]);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.setRowCount(0);
        for (int i = 4; i <= 8; i++) {
            model.addRow(new Object[]{Languages.Communication[i]});
        }
        model.addRow(new Object[]{Languages.Communication[10]});

        // The trigger tag goes under the list; it is picked with the shared tag dialog.
        jTextField1.setEditable(false);
        jTextField1.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                Main.tagDialog.SelectedTag = jTextField1.getText();
                Main.tagDialog.SetCurrentTag(false);
                Main.tagDialog.setVisible(true);
                if (Main.tagDialog.getReturnStatus() == RET_OK) {
                    jTextField1.setText(Main.tagDialog.SelectedTag);
                    jTable1.setRowSelectionInterval(TriggeredRow, TriggeredRow);
                }
            }
        });
        JPanel Trigger = new JPanel(new BorderLayout(6, 0));
        Trigger.add(new JLabel(Languages.Communication[11]), BorderLayout.WEST);
        Trigger.add(jTextField1);
        JPanel ListPanel = new JPanel(new BorderLayout(0, 6));
        ((GroupLayout) getContentPane().getLayout()).replace(jScrollPane1, ListPanel);
        ListPanel.add(jScrollPane1);
        ListPanel.add(Trigger, BorderLayout.SOUTH);
        pack();
    }

    /**
     * A value that is none of the listed types is a trigger tag name.
     */
    @Override
    public void SetCurrentType() {
        jTable1.clearSelection();
        super.SetCurrentType();
        jTextField1.setText("");
        if (jTable1.getSelectedRow() == -1 && SelectedType != null && !SelectedType.equals("")) {
            jTextField1.setText(SelectedType);
            jTable1.setRowSelectionInterval(TriggeredRow, TriggeredRow);
        }
    }

    /**
     * "Triggered" needs a trigger tag; without one the dialog stays open.
     */
    @Override
    void Enter() {
        int Row = jTable1.getSelectedRow();
        if (Row == -1) {return;}
        if (Row == TriggeredRow) {
            if (jTextField1.getText().equals("")) {return;}
            SelectedType = jTextField1.getText();
        } else {
            SelectedType = (String) jTable1.getValueAt(Row, 0);
        }
        doClose(RET_OK);
    }
}
