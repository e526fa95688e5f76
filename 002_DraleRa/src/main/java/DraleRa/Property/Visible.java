/*
 * Edits the "Visible" entry inside one component's packed property string, shown as a three-column
 * table of tag, expression and value. The constructor unpacks the entry into table rows and adds a
 * final placeholder row that is used for adding new rows. Mouse, keyboard and the delete button
 * change rows, and every change calls UpdatePropertyData, which repacks the rows into the shared
 * ObjectsProperty list. Editing a cell opens one of the Designer window's dialogs, chosen by
 * column.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Visible extends JPanel {
    /**
     * The component whose property is edited; its position in ComponentList selects the entry in
     * ObjectsProperty.
     */
    Component source;
    /**
     * Index into ObjectsProperty, fixed at construction and used by every rewrite of the property
     * string.
     */
    int Index;
    /**
     * The caller's list of packed property strings; UpdatePropertyData writes into it with set, so
     * edits land in this same list object.
     */
    List ObjectsProperty;
    JTable Table;
    /**
     * Delete button; the selection listener enables it only for rows above the placeholder row.
     */
    JButton jButton3;
    
    /**
     * component must be an element of ComponentList, because its index selects the string read
     * from ObjectsProperty.
     */
    public Visible(Component component,List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        initComponents();
        this.source=component;
        this.ObjectsProperty=ObjectsProperty;
        this.setPreferredSize(PreferredSize);
        
        // The cells are read-only because all editing goes through dialogs opened by TableAction.
        this.Table = new JTable(0,3) {
            @Override
            public boolean isCellEditable(int row, int column) { return false; }
        };
        this.Table.getTableHeader().setReorderingAllowed(false);
        this.Table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
        this.Table.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });
        JTableHeader header = this.Table.getTableHeader();
        TableColumnModel columnModel = header.getColumnModel();
        columnModel.getColumn(0).setHeaderValue(Languages.DesignerProperty[1]);
        columnModel.getColumn(1).setHeaderValue(Languages.DesignerProperty[2]);
        columnModel.getColumn(2).setHeaderValue(Languages.DesignerProperty[3]);
        final DefaultTableModel model = (DefaultTableModel)this.Table.getModel();
        model.getDataVector().removeAllElements();
        // Each cell is drawn as a new opaque label: the single selected cell gets a magenta
        // border, and the background alternates, with even rows (0, 2, …) using AlternateRowColor.
        this.Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label=new JLabel();
                label.setOpaque(true);
                if ((table.getSelectedRow()==row)&(table.getSelectedColumn()==column)) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }
                if (row%2==0) {
                    label.setBackground(Main.AlternateRowColor);
                } else {
                    label.setBackground(Main.RowColor);
                }
                label.setText((String)value);
                return label;
            }
        });
        this.Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                // A value of -1 means nothing is selected, which happens while rows are being
                // removed, so the button state is left unchanged.
                if (Table.getSelectedRow()==-1) return;
                if (Table.getSelectedRow()<Table.getRowCount()-1) {
                    jButton3.setEnabled(true);
                }
                else {
                    jButton3.setEnabled(false);
                }
            }
        });

        // The property string holds entries split by propertySeparator. The Visible entry starts
        // with "Visible", and each later field in it is one row split into tag, expression and
        // value by valueSeparator.
        this.Index=ComponentList.indexOf(source);
        String propertyValue=(String)this.ObjectsProperty.get(this.Index);
        String propertySeparator=String.valueOf('\001');
        String fieldSeparator=String.valueOf('\002');
        String valueSeparator=String.valueOf('\003');
        if (!"".equals(propertyValue)) {
            // A limit of -1 keeps trailing empty strings, so an empty value field still produces a
            // third element. Each row field needs at least two valueSeparators, or index 2 fails.
            String[] arrOfProperty=propertyValue.split(propertySeparator,-1);
            for (int j=0; j<arrOfProperty.length; j++) {
                if (arrOfProperty[j].startsWith("Visible")) {
                    String[] arrOfThisProperty=arrOfProperty[j].split(fieldSeparator,-1);
                    for (int i=1; i<arrOfThisProperty.length; i++) {
                        String[] arrOfTableValue=arrOfThisProperty[i].split(valueSeparator,-1);
                        model.addRow(new Object[]{arrOfTableValue[0],arrOfTableValue[1],arrOfTableValue[2]});
                    }
                    // Only the first entry starting with "Visible" is loaded.
                    break;
                }
            }
        }
        // The placeholder row always stays last. UpdatePropertyData skips it, and clicking column
        // 0 on it inserts a new row.
        model.addRow(new Object[]{Languages.General[4],"",""});

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane1.setViewportView(this.Table);
        jButton3 = new javax.swing.JButton();
        jButton3.setEnabled(false);
        jButton3.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png")));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton3)
                        )
                        .addComponent(jScrollPane1)
                )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton3)
                )
                .addComponent(jScrollPane1)
        );
    }
    
    /**
     * Removes the selected row and moves the selection to a nearby row. For example, with three
     * data rows plus the placeholder (4 rows), deleting row 1 leaves 3 rows; since 1 < 2, row 1
     * stays selected. Deleting row 2 fails that test, so row 1 is selected. Deleting the only data
     * row selects row 0, which is the placeholder.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) { 
        int SelectedRow=this.Table.getSelectedRow();
        ((DefaultTableModel)Table.getModel()).removeRow(SelectedRow);
        if (SelectedRow<Table.getRowCount()-1) this.Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        else if (SelectedRow>0) this.Table.setRowSelectionInterval(SelectedRow-1, SelectedRow-1);
        else this.Table.setRowSelectionInterval(0, 0);
        UpdatePropertyData();
    }

    /**
     * Rebuilds the whole property string from the table. Every entry that does not start with
     * "Visible" is kept in order, and a new Visible entry is appended.
     */
    private void UpdatePropertyData() {
        String propertyValue=(String)this.ObjectsProperty.get(this.Index);
        String propertySeparator=String.valueOf('\001');
        String fieldSeparator=String.valueOf('\002');
        String valueSeparator=String.valueOf('\003');
        String CurrentProperty="";
        // Every entry starting with "Visible" is dropped here, including any beyond the first.
        for (String property : propertyValue.split(propertySeparator,-1)) {
            if (!property.startsWith("Visible")) {
                if ("".equals(CurrentProperty)) CurrentProperty=property;
                else CurrentProperty=CurrentProperty+propertySeparator+property;
            }
        }
        propertyValue="Visible";
        // The bound stops one row short so the placeholder row is never written. For example, rows
        // (A,"=",1) and (B,">",2) give "Visible" followed by two fields, each made of a tag,
        // expression and value joined by valueSeparator.
        for (int i=0; i<Table.getRowCount()-1; i++) {
            propertyValue=propertyValue+fieldSeparator+Table.getValueAt(i, 0)+valueSeparator+Table.getValueAt(i, 1)+valueSeparator+Table.getValueAt(i, 2);
        }
        // With no data rows the Visible entry is left out entirely, rather than stored as a bare
        // "Visible".
        if (!propertyValue.equals("Visible")) {
            if ("".equals(CurrentProperty)) CurrentProperty=propertyValue;
            else CurrentProperty=CurrentProperty+propertySeparator+propertyValue;
        }
        this.ObjectsProperty.set(this.Index,CurrentProperty);
    }
    
    /**
     * Opens the editor for the selected cell. Column 0 chooses a tag, column 1 edits the
     * expression, and column 2 edits the tag or value. A dialog's result is read once its
     * setVisible(true) call returns.
     */
    private void TableAction() {
        switch (Table.getSelectedColumn()) {
            case 0: {
                // Clicking the tag column on the placeholder row inserts a new row above it,
                // filled with the unassigned-tag label, "=" and an empty value. The new row is
                // saved before the tag dialog opens.
                if (Table.getSelectedRow()==Table.getRowCount()-1) {
                    DefaultTableModel model = (DefaultTableModel)Table.getModel();
                    model.insertRow(Table.getSelectedRow(), new Object[]{Languages.DesignerProperty[5],"=",""});
                    Table.setRowSelectionInterval(Table.getSelectedRow(),Table.getSelectedRow());
                    UpdatePropertyData();
                }
                Designer designer=(Designer)SwingUtilities.getWindowAncestor(this);
                designer.tagDialogNmBool.SelectedTag=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                designer.tagDialogNmBool.SetCurrentTag(false);
                designer.tagDialogNmBool.setVisible(true);
                // A return status of 1 accepts the chosen tag. The value column is then kept only
                // if it fits the tag's type, and otherwise reset to "true" for Boolean tags or "1"
                // for all others.
                if (designer.tagDialogNmBool.getReturnStatus() == 1) {
                    String Value=(String)Table.getValueAt(Table.getSelectedRow(), 2);
                    if (!"".equals(Value)) {
                        if (Helper.isNumericWithBool(Value)) {
                            if ("Boolean".equals(designer.tagDialogNmBool.SelectedType)) {
                                // For a Boolean tag, a literal value survives only when it is
                                // exactly "true" or "false".
                                if ((!"false".equals(Value))&(!"true".equals(Value))) {
                                    Table.setValueAt("true",Table.getSelectedRow(),2);
                                }
                            } else {
                                // For non-Boolean tags, a literal value is kept only if
                                // Helper.CheckRange accepts it for the selected type.
                                if (!Helper.CheckRange(designer.tagDialogNmBool.SelectedType,Value)) {
                                    Table.setValueAt("1",Table.getSelectedRow(),2);
                                }
                            }
                        } else {
                            // A non-literal value is treated as a tag name and looked up by
                            // element 1 of each Main.TagList entry. Element 2 gives that tag's
                            // type, and a Boolean/non-Boolean mismatch resets the value.
                            int i=0;
                            if (!designer.tagDialogNmBool.SelectedTag.equals(Value)) {
                                for (i=0; i<Main.TagList.size(); i++) {
                                    String[] tag = (String[])Main.TagList.get(i);
                                    if (tag[1].equals(Value)) {
                                        if ("Boolean".equals(designer.tagDialogNmBool.SelectedType)) {
                                            if (!"Boolean".equals(tag[2])) {
                                                Table.setValueAt("true",Table.getSelectedRow(),2);
                                            }
                                        } else {
                                            if ("Boolean".equals(tag[2])) {
                                                Table.setValueAt("1",Table.getSelectedRow(),2);
                                            }
                                        }
                                        // ends the loop with i==1000001 to mark a matching tag
                                        i=1000000;
                                    }
                                }
                            }
                            // After a match, i is 1000001. Otherwise i is TagList.size(), or 0
                            // when the value equals the selected tag, and in those cases the value
                            // is reset to the default.
                            if (i!=1000001) {
                                if ("Boolean".equals(designer.tagDialogNmBool.SelectedType)) {
                                    Table.setValueAt("true",Table.getSelectedRow(),2);
                                } else {
                                    Table.setValueAt("1",Table.getSelectedRow(),2);
                                }
                            }
                        }
                    } else {
                        if ("Boolean".equals(designer.tagDialogNmBool.SelectedType)) {
                            Table.setValueAt("true",Table.getSelectedRow(),2);
                        } else {
                            Table.setValueAt("1",Table.getSelectedRow(),2);
                        }
                    }
                    // The existing expression is passed through ExpressionCheck for the new tag
                    // type before the tag is written into column 0.
                    String Expression=designer.expresssionDialog.ExpressionCheck(designer.tagDialogNmBool.SelectedType,(String)Table.getValueAt(Table.getSelectedRow(), 1));
                    Table.setValueAt(Expression,Table.getSelectedRow(),1);
                    Table.setValueAt(designer.tagDialogNmBool.SelectedTag,Table.getSelectedRow(), 0);
                    UpdatePropertyData();
                }
                break;
            }
            case 1: {
                // Expressions can be edited only on data rows whose tag has been assigned, so
                // neither the placeholder nor an unassigned row opens the dialog.
                if ((Table.getSelectedRow()+1<Table.getRowCount()) && (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 0)))) {
                    Designer designer=(Designer)SwingUtilities.getWindowAncestor(this);
                    designer.expresssionDialog.SelectedExpression=(String)Table.getValueAt(Table.getSelectedRow(), 1);
                    designer.expresssionDialog.SelectedTagName=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                    // The dialog is shown only when SetCurrentExpression returns true for the
                    // preset expression and tag name.
                    if (designer.expresssionDialog.SetCurrentExpression()) {
                        designer.expresssionDialog.setVisible(true);
                        if (designer.expresssionDialog.getReturnStatus() == 1) {
                            Table.setValueAt(designer.expresssionDialog.SelectedExpression,Table.getSelectedRow(),1);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            }
            default: {
                // Same guard as column 1. The row's tag and current value are passed so the dialog
                // can offer either a tag or a literal value.
                if ((Table.getSelectedRow()+1<Table.getRowCount()) && (!Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 0)))) {
                    Designer designer=(Designer)SwingUtilities.getWindowAncestor(this);
                        designer.tagOrValueDialog.MainTag=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                        designer.tagOrValueDialog.SelectedTag=(String)Table.getValueAt(Table.getSelectedRow(), 2);
                        if (designer.tagOrValueDialog.SetCurrentTagOrValue(false)) {
                            designer.tagOrValueDialog.setVisible(true);
                            if (designer.tagOrValueDialog.getReturnStatus() == 1) {
                                Table.setValueAt(designer.tagOrValueDialog.SelectedTag,Table.getSelectedRow(),2);
                                UpdatePropertyData();
                            }
                        }
                }
                break;
            }
        }
    }

    private void TableMousePressed(java.awt.event.MouseEvent evt) { 
        // Only button 1 (the primary button) reacts. On the placeholder row a double click is
        // required, so a single click there just selects it.
        if (evt.getButton()!=1) return;
        if ((Table.getSelectedRow()==Table.getRowCount()-1)&(evt.getClickCount()!=2)) return;
        TableAction();
    }
    
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        // Enter opens the same editor as a click, for the currently selected cell.
        if (evt.getKeyCode()!=KeyEvent.VK_ENTER) return;
        TableAction();
    }

    /**
     * Creates new form Visible
     */
    public Visible() {
        initComponents();
    }
    
    /**
     * Sets up an empty resizable layout. The full constructor later replaces it with a new
     * GroupLayout holding the button and the scroll pane.
     */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );
    }
}
