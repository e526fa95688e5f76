/*
 * Gives a table a find box: typing a text and pressing the button, or Enter since it is the
 * default button, runs one pass over the rows starting just after the current selection. A hit
 * selects that row and scrolls its matching cell into view; no hit beeps. The table is kept by
 * reference, so each search reads its current rows and selection, and closing the window disposes
 * the dialog.
 */
package DraleRa;

import java.awt.Toolkit;

import javax.swing.JTable;

/**
 * Searches the cells of a table for a text. Each Search selects and shows the next row, after the
 * selected one and wrapping at the end, that has a cell containing the text, ignoring case.
 */
public class SearchDialog extends javax.swing.JDialog {

    JTable Table;

    public SearchDialog(java.awt.Frame parent, boolean modal, JTable Table) {
        super(parent, Languages.General[23], modal);
        initComponents();
        setLocationRelativeTo(parent);
        // Table is set after initComponents, which causes no harm because it is read only when the
        // button is clicked.
        this.Table = Table;
        // Replaces the placeholder label that initComponents sets with the localized one.
        SearchButton.setText(Languages.General[24]);
        getRootPane().setDefaultButton(SearchButton);
    }

    private void initComponents() {

        SearchTextField = new javax.swing.JTextField();
        SearchButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        SearchButton.setText("Search");
        SearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SearchButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(SearchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(SearchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(SearchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(SearchButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void SearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Both sides are lowercased, so "pump" matches a cell showing "PUMP1". An empty text
        // returns before any row is visited.
        String text = SearchTextField.getText().toLowerCase();
        int rows = Table.getRowCount();
        if (text.isEmpty())
            return;
        // j runs from 1 to rows, so each row is visited once and the selected row itself comes
        // last. With 5 rows and row 3 selected the order is 4, 0, 1, 2, 3. With no selection (-1)
        // it is 0 to 4. With no rows the loop does not run, so the modulo never divides by zero,
        // and the dialog beeps.
        for (int j = 1; j <= rows; j++) {
            int row = (Table.getSelectedRow() + j) % rows;
            for (int col = 0; col < Table.getColumnCount(); col++) {
                Object value = Table.getValueAt(row, col);
                if (value != null && value.toString().toLowerCase().contains(text)) {
                    Table.setRowSelectionInterval(row, row);
                    Table.scrollRectToVisible(Table.getCellRect(row, col, true));
                    return;
                }
            }
        }
        Toolkit.getDefaultToolkit().beep();
    }

    private javax.swing.JButton SearchButton;
    private javax.swing.JTextField SearchTextField;
}
