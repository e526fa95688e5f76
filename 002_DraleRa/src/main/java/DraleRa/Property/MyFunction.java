/*
 * Edits, as a four-column table, the function entries packed inside one component's property
 * string, and writes every change straight back into the shared property list. The constructor
 * finds the component's slot in the property list by its position in the component list. It
 * unpacks the segment beginning with "Function" into rows and appends a final placeholder row used
 * to add entries. Selecting a row enables the move-up, move-down and delete buttons as its
 * position allows. Enter or a click opens the owning Designer's function dialog, to edit the row
 * or, from the placeholder, to insert a new one. Each change ends in UpdatePropertyData, which
 * rebuilds the packed string from every row but the placeholder.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class MyFunction extends JPanel {
    
    Component source;
    /**
     * Position of the edited component in the component list, reused as its slot in
     * ObjectsProperty, so the two lists are treated as parallel.
     */
    int Index;
    /**
     * The caller's list of packed property strings; UpdatePropertyData replaces the entry at Index
     * in place, so the caller sees edits with no further call.
     */
    List ObjectsProperty;
    /**
     * Its last row is always the placeholder; every other row holds one entry as four strings.
     */
    JTable Table;
    
    JButton jButton1, jButton2, jButton3;
    

    /**
     * Creates new form MyFunction
     */
    public MyFunction(final Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        initComponents();
        
        source = c;
        this.ObjectsProperty = ObjectsProperty;
  
        
        this.setPreferredSize(PreferredSize);

        // Cells are read-only; values change only through the function dialog and the three
        // buttons.
        Table = new JTable(0,4) {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        Table.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent evt) {
                        TableMousePressed(evt);
                    }
                });
        Table.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        TablekeyPressed(evt);
                    }
                });
        
        
        // JTable getValueAt and setValueAt take view column indices, so reordering would scramble
        // the fixed field order that is read and written below.
        Table.getTableHeader().setReorderingAllowed(false);
        
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[112]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[111]);
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[114]+" 1");
        tcm.getColumn(3).setHeaderValue(Languages.DesignerProperty[114]+" 2");
        
        DefaultTableModel model = (DefaultTableModel)Table.getModel();
        model.getDataVector().removeAllElements();
        
        // Draws each cell on a fresh opaque label. Even rows use AlternateRowColor and odd rows
        // use RowColor. Only the single selected cell gets a magenta border, since isSelected is
        // not consulted.
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label = new JLabel();

                label.setOpaque(true);
                
                if (table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }

                label.setBackground((row % 2 == 0) ? Main.AlternateRowColor : Main.RowColor);
                
                label.setText((String) value);

                return label;
            }
        });
            
        // With n rows counting the placeholder, up needs 0 < row < n-1, down needs row < n-2 so
        // the row below is a real entry, and delete needs row < n-1. With n = 3, row 1 enables up
        // and delete but not down.
        Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent lse) {
                    // An empty selection leaves the buttons as they were.
                    if (Table.getSelectedRow()==-1) return;
                    
                    if (Table.getSelectedRow()>0 & Table.getSelectedRow() < Table.getRowCount()-1) {
                        jButton1.setEnabled(true);
                    } else {
                        jButton1.setEnabled(false);
                    }
                    
                    if (Table.getSelectedRow() < Table.getRowCount()-2) {
                        jButton2.setEnabled(true);
                    } else {
                        jButton2.setEnabled(false);
                    }
                    
                    if (Table.getSelectedRow() < Table.getRowCount()-1) {
                        jButton3.setEnabled(true);
                    } else {
                        jButton3.setEnabled(false);
                    }
                }
            });
        
        
        
        // The component must be in ComponentList; otherwise indexOf gives -1 and the get below
        // cannot succeed.
        Index = ComponentList.indexOf(source);  
        String str = (String) ObjectsProperty.get(Index);

        // Characters 1, 2 and 3 separate, in turn, the properties, the entries within the Function
        // property, and the four fields of one entry.
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        if (!"".equals(str)) {
            
            String[] arrOfProperty = str.split(chr1,-1); // -1 perché ritorna celle vuote
            

            for (int j = 0; j < arrOfProperty.length; j++) {
                // Only the first segment starting with "Function" is read; the break below stops
                // after it.
                if (!arrOfProperty[j].startsWith("Function")) continue;
                String[] arrOfThisProperty = arrOfProperty[j].split(chr2,-1); // -1 perché ritorna celle vuote 
            

                // Piece 0 is the "Function" header itself, so entries start at 1, and each must
                // split into at least four fields. "Function", chr2, then a, b, c, d joined by
                // chr3 gives one row a | b | c | d.
                for (int i = 1; i < arrOfThisProperty.length; i++) {
                    String[] arrOfTableValue = arrOfThisProperty[i].split(chr3,-1); // -1 perché ritorna celle vuote 
                    
                    model.addRow(new Object[]{arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2], arrOfTableValue[3]});
                }

                break;
            }
        }
        // The placeholder row stays last; it is never saved, and it opens the dialog to add an
        // entry.
        model.addRow(new Object[]{Languages.General[4], "", "", ""});
        
        
        
        
        
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);

        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        
        // They stay disabled until a row is selected; the selection listener sets them from then
        // on.
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);
        
        jButton1.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/112_UpArrowShort_Green_32x32_72.png"))); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/112_DownArrowShort_Green_32x32_72.png"))); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png"))); // NOI18N
        
        
        jButton1.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jButton1ActionPerformed(evt);
                    }
                });

        jButton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jButton2ActionPerformed(evt);
                    }
                });
        
        jButton3.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jButton3ActionPerformed(evt);
                    }
                });

        
        // Replaces the layout set by initComponents, stacking the three buttons in a column to the
        // left of the table.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jButton1)
                        .addComponent(jButton2)
                        .addComponent(jButton3))
                    .addComponent(jScrollPane1)
                )               
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButton1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jButton2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jButton3)
                )
                .addComponent(jScrollPane1)
        );
    }
    
    
    /**
     * Swaps all four fields of the selected row with the row above, moves the selection along and
     * saves. Rows A, B, placeholder with B selected become B, A, placeholder, with B still
     * selected at row 0.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        int index = Table.getSelectedRow();
        
        String c1 = (String)Table.getValueAt(index, 0);
        String c2 = (String)Table.getValueAt(index, 1);
        String c3 = (String)Table.getValueAt(index, 2);
        String c4 = (String)Table.getValueAt(index, 3);
            
        String p1 = (String)Table.getValueAt(index-1, 0);
        String p2 = (String)Table.getValueAt(index-1, 1);
        String p3 = (String)Table.getValueAt(index-1, 2);
        String p4 = (String)Table.getValueAt(index-1, 3);


        Table.setValueAt(c1, index-1, 0);
        Table.setValueAt(c2, index-1, 1);
        Table.setValueAt(c3, index-1, 2);
        Table.setValueAt(c4, index-1, 3);
        
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);

        // Changing the selection fires the selection listener, which recomputes the button states
        // for the new position.
        Table.setRowSelectionInterval(index-1, index-1);
        
        UpdatePropertyData();
    }                                        

    /**
     * Mirrors the move-up handler with the row below; it is enabled only while row + 1 is a real
     * entry, so the placeholder never moves.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        int index = Table.getSelectedRow();
        
        String c1 = (String)Table.getValueAt(index, 0);
        String c2 = (String)Table.getValueAt(index, 1);
        String c3 = (String)Table.getValueAt(index, 2);
        String c4 = (String)Table.getValueAt(index, 3);
            
        String p1 = (String)Table.getValueAt(index+1, 0);
        String p2 = (String)Table.getValueAt(index+1, 1);
        String p3 = (String)Table.getValueAt(index+1, 2);
        String p4 = (String)Table.getValueAt(index+1, 3);


        Table.setValueAt(c1, index+1, 0);
        Table.setValueAt(c2, index+1, 1);
        Table.setValueAt(c3, index+1, 2);
        Table.setValueAt(c4, index+1, 3);
        
        Table.setValueAt(p1, index, 0);
        Table.setValueAt(p2, index, 1);
        Table.setValueAt(p3, index, 2);
        Table.setValueAt(p4, index, 3);

        Table.setRowSelectionInterval(index+1, index+1);
        
        UpdatePropertyData();
    }                                        

    /**
     * Removes the selected entry, then selects the row now at that index if it is still a real
     * entry, else the row above, else row 0, which is then the placeholder. Deleting B from A, B,
     * placeholder leaves 2 rows; 1 < 1 fails, so A at row 0 is selected.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        int SelectedRow = Table.getSelectedRow();    
         ((DefaultTableModel) Table.getModel()).removeRow(SelectedRow);
         
        if (SelectedRow < Table.getRowCount() - 1) {
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        } else if (SelectedRow > 0) {
            Table.setRowSelectionInterval(SelectedRow - 1, SelectedRow - 1);
        } else {
            Table.setRowSelectionInterval(0, 0);
        }
        
        UpdatePropertyData();
    }                    
    
    
    /**
     * Keeps every property not starting with "Function" in its order, rebuilds the Function
     * property from all rows but the placeholder and appends it last. With no entries left, the
     * Function property is dropped entirely.
     */
    private void UpdatePropertyData() {
        String str = (String) ObjectsProperty.get(Index);

        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        String CurrentProperty = "";
        String[] arrOfProperty = str.split(chr1,-1); // -1 perché ritorna celle vuote
        for (String arrOfProperty1 : arrOfProperty) {
            if (!arrOfProperty1.startsWith("Function")) {
                // While the result is still empty the segment is taken as is, so empty leading
                // segments vanish instead of leaving a leading separator.
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty1;
                }
            }
        }

        str = "Function";
        // Stops before the last row so the placeholder is never saved. Two entries give
        // "Function", chr2, four fields joined by chr3, chr2, then the next four fields.
        for (int i = 0; i < Table.getRowCount()-1; i++) {
            str = str + chr2 + Table.getValueAt(i, 0) + chr3 + Table.getValueAt(i, 1) + chr3 + Table.getValueAt(i, 2) + chr3 + Table.getValueAt(i, 3);
        }

        if (!str.equals("Function")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty = CurrentProperty + chr1 + str;
            }
        }

        // Writes into the caller's list in place.
        ObjectsProperty.set(Index, CurrentProperty);
    }

    
    /**
     * Preloads the Designer's function dialog with the selected row's four fields; from the
     * placeholder these are its label text and three empty strings. A return status of 1 either
     * inserts a new entry above the placeholder or overwrites the selected row, then saves. The
     * panel must sit inside a Designer window for the cast to hold.
     */
    private void TableAction() {
        
        if (Table.getSelectedRow() == -1) return;
        
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);  
            
            
        d.functionDialog.Action = (String) Table.getValueAt(Table.getSelectedRow(), 0);
        d.functionDialog.Function = (String) Table.getValueAt(Table.getSelectedRow(), 1);
        d.functionDialog.Parameter1 = (String) Table.getValueAt(Table.getSelectedRow(), 2);
        d.functionDialog.Parameter2 = (String) Table.getValueAt(Table.getSelectedRow(), 3);
        // Screens, scripts and reports may have been added since the dialog was made.
        d.functionDialog.FillLists();
        d.functionDialog.SetSelectedFucntion();
        d.functionDialog.setVisible(true);

        if (d.functionDialog.getReturnStatus() == 1) {

            // Inserting at index n-1 keeps the placeholder last, and the new entry, now at n-2, is
            // selected.
            if (Table.getSelectedRow() == Table.getRowCount()-1) {
                DefaultTableModel model = (DefaultTableModel)Table.getModel();
                model.insertRow(Table.getRowCount() - 1, new Object[]{d.functionDialog.Action, d.functionDialog.Function, d.functionDialog.Parameter1, d.functionDialog.Parameter2});
                Table.setRowSelectionInterval(Table.getRowCount()-2, Table.getRowCount()-2);
                // The buttons are set here for the new last entry. Up is enabled only if an entry
                // sits above it, meaning more than two rows with the placeholder. Down is never
                // enabled and delete always is.
                if (Table.getRowCount()>2) {
                    jButton1.setEnabled(true);
                } else {
                    jButton1.setEnabled(false);
                }
                jButton2.setEnabled(false);
                jButton3.setEnabled(true);
            } else {
                Table. setValueAt(d.functionDialog.Action, Table.getSelectedRow(), 0);
                Table. setValueAt(d.functionDialog.Function, Table.getSelectedRow(), 1);
                Table. setValueAt(d.functionDialog.Parameter1, Table.getSelectedRow(), 2);
                Table. setValueAt(d.functionDialog.Parameter2, Table.getSelectedRow(), 3);
            }

            UpdatePropertyData();
        }

    }
    
    
    /**
     * Only the left button acts. Regular rows open the dialog on a single press, while the
     * placeholder needs a double-click.
     */
    private void TableMousePressed(MouseEvent evt) {                                   
        if (evt.getButton() != MouseEvent.BUTTON1) return;
        
        if (Table.getSelectedRow() == Table.getRowCount()-1) {
            if (evt.getClickCount() != 2) return;
        }
        
        TableAction();
    }              
    
    
    /**
     * Enter opens the dialog for the selected row, including the placeholder, with no double-click
     * needed.
     */
    private void TablekeyPressed(KeyEvent evt) { 
        if (evt.getKeyCode() != 10) return; // Enter
        
        TableAction();
   }
    
    
    /**
     * Builds only the bare layout: no table, buttons or listeners are made, so source,
     * ObjectsProperty and Table stay null and Index stays 0.
     */
    public MyFunction() {
        initComponents();
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Preferred size 186 by 90 with unlimited growth; the four-argument constructor swaps this
        // layout out and sets its own preferred size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );
    }
}
