/*
 * Edits the "Enable" entry inside one designer component's encoded property string, using a
 * three-column table of tag, expression and value rows. The constructor finds the component's
 * position in ComponentList and reads the string at that same position in ObjectsProperty. It
 * splits that string on control characters 1, 2 and 3 into rows and appends a trailing placeholder
 * row, which is used to add new entries. Mouse presses and Enter both go through TableAction,
 * which opens one of the enclosing Designer window's dialogs according to the selected column.
 * Each confirmed edit, insertion or deletion calls UpdatePropertyData, which rewrites the string
 * at the same index so that it matches the table without its placeholder row.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Enable extends javax.swing.JPanel
{
    /**
     * The component whose property is being edited; its position in ComponentList selects the
     * string to read and write.
     */
    Component source;
    /**
     * Position of source in ComponentList, and so also the slot in ObjectsProperty that
     * UpdatePropertyData overwrites.
     */
    int Index;
    /**
     * Shared list of encoded property strings, kept at the same positions as the component list;
     * this panel changes it in place through set.
     */
    List ObjectsProperty;
    JTable Table;
    
    /**
     * Builds the table, loads the existing Enable rows, and then replaces the placeholder layout
     * from initComponents with a button-and-table layout at the given preferred size.
     */
    public Enable(Component c,List ComponentList,List ObjectsProperty,Dimension PreferredSize)
    {
    initComponents();
    source=c;
    this.ObjectsProperty=ObjectsProperty;
    this.setPreferredSize(PreferredSize);

                // Cells are never edited in place; every change goes through the dialogs in
                // TableAction.
                Table = new JTable(0,3)
                {
                    public boolean isCellEditable(int rowIndex, int colIndex)
                    {
                        //all cells false
                        return false;
                    }
                };
                Table.getTableHeader().setReorderingAllowed(false);
                Table.addMouseListener(new java.awt.event.MouseAdapter()
                {
                    @Override
                    public void mousePressed(java.awt.event.MouseEvent evt)
                    {
                        TableMousePressed(evt);
                    }
                });
                Table.addKeyListener(new java.awt.event.KeyAdapter()
                {
                    @Override
                    public void keyPressed(java.awt.event.KeyEvent evt)
                    {
                        TablekeyPressed(evt);
                    }
                });
            JTableHeader th=Table.getTableHeader();
            TableColumnModel tcm=th.getColumnModel();
            tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[1]);
            tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[2]);
            tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[3]);
            DefaultTableModel model=(DefaultTableModel)Table.getModel();
            // Clears the model's rows directly through its data vector, which fires no table
            // change event.
            model.getDataVector().removeAllElements();
            // Draws every cell as an opaque label, with a magenta border on the single selected
            // cell and backgrounds alternating by row parity; each cell value is cast to String.
            Table.setDefaultRenderer(Object.class,new DefaultTableCellRenderer()
            {
                public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
                {
                    JLabel label = new JLabel();
                    label.setOpaque(true);
                    if(table.getSelectedRow()==row&table.getSelectedColumn()==column)
                    {
                        label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                    }
                    label.setBackground(row%2==0?Main.AlternateRowColor:Main.RowColor);
                    label.setText((String)value);
                    return label;
                }
            });
            // The delete button is enabled only when a real row is selected, meaning any row above
            // the placeholder. With rows a, b and placeholder, selecting row 1 gives 1<2 and
            // enables it, while selecting row 2 disables it. A cleared selection returns early and
            // leaves the button as it was. The listener only touches jButton3 once a row is
            // selected, and jButton3 is only created further down.
            Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
            {
                @Override
                public void valueChanged(ListSelectionEvent lse) 
                {
                    if(Table.getSelectedRow()==-1)
                    {
                        return;
                    }
                    if(Table.getSelectedRow()<Table.getRowCount()-1)
                    {
                        jButton3.setEnabled(true);
                    }
                    else
                    {
                        jButton3.setEnabled(false);
                    }
                }
            });
        // Precondition: source must be in ComponentList, and ObjectsProperty must have a string at
        // the same index.
        Index=ComponentList.indexOf(source);
        String str=(String)ObjectsProperty.get(Index);
        String chr1=String.valueOf((char)1);
        String chr2=String.valueOf((char)2);
        String chr3=String.valueOf((char)3);
        // An empty string means no properties yet, so only the placeholder row is added.
        if(!"".equals(str))
        {
            // Segments are separated by char 1; the limit of -1 keeps trailing empty fields. Any
            // segment beginning with "Enable" counts, and only the first such segment is loaded
            // because of the break.
            String[] arrOfProperty=str.split(chr1,-1);
            for(int j=0;j<arrOfProperty.length;j++)
            {
                if(arrOfProperty[j].startsWith("Enable"))
                {
                    String[] arrOfThisProperty=arrOfProperty[j].split(chr2,-1);
                    // Index 0 of the char-2 split is the "Enable" header itself, so rows start at
                    // 1. Each entry is expected to hold at least three char-3 fields: tag,
                    // expression and value.
                    for(int i=1;i<arrOfThisProperty.length;i++)
                    {
                        String[] arrOfTableValue=arrOfThisProperty[i].split(chr3,-1);
                        model.addRow(new Object[] {arrOfTableValue[0],arrOfTableValue[1],arrOfTableValue[2]});
                    }
                    break;
                }
            }
        }
        // Trailing placeholder row; clicking its first cell adds an entry, and it is never written
        // back.
        model.addRow(new Object[] {Languages.General[4],"",""});
        JScrollPane jScrollPane1=new JScrollPane();
        jScrollPane1.setViewportView(Table);
                
        jButton3=new JButton();
        jButton3.setEnabled(false);
        jButton3.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Images/delete_32_h.png")));
        jButton3.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        // The button sits to the left of the scroll pane, and both are aligned to the top.
        GroupLayout layout=new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jButton3))
                                                    .addComponent(jScrollPane1)
                                                    ));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                                                    .addComponent(jButton3))
                .addComponent(jScrollPane1)
                                                                );
    }
    
    /**
     * Removes the selected row and keeps a selection near it. With rows a, b and placeholder:
     * deleting a (index 0) leaves b and the placeholder, and 0<1 reselects index 0, which is b.
     * Deleting b (index 1) leaves a and the placeholder, 1<1 fails and 1>0 selects index 0. The
     * placeholder always remains, so row 0 exists in every branch.
     */
    private void jButton3ActionPerformed(ActionEvent evt)
    {
        int SelectedRow=Table.getSelectedRow();
        DefaultTableModel model=(DefaultTableModel)Table.getModel();
        model.removeRow(SelectedRow);
        if(SelectedRow<Table.getRowCount()-1)
        {
            Table.setRowSelectionInterval(SelectedRow, SelectedRow);
        }
        else if(SelectedRow>0)
        {
            Table.setRowSelectionInterval(SelectedRow-1, SelectedRow-1);
        }
        else
        {
            Table.setRowSelectionInterval(0, 0);
        }
        UpdatePropertyData();
    }
    
    /**
     * Rebuilds the property string. All non-Enable segments are kept in order, and one fresh
     * Enable segment is appended built from every table row except the last. For example, "A"
     * char1 "Enable" char2 "t" char3 "=" char3 "1", after the table loses its only real row,
     * becomes just "A". With no real rows, no Enable segment is written at all.
     */
    private void UpdatePropertyData()
    {
        String str=(String)ObjectsProperty.get(Index);
        String chr1=String.valueOf((char)1);
        String chr2=String.valueOf((char)2);
        String chr3=String.valueOf((char)3);
        String CurrentProperty="";
        // An empty string splits into one empty segment, which leaves CurrentProperty empty rather
        // than starting it with a separator.
        String[] arrOfProperty=str.split(chr1,-1);
        for(String arrOfProperty1 : arrOfProperty)
        {
            if(!arrOfProperty1.startsWith("Enable"))
            {
                if("".equals(CurrentProperty))
                {
                    CurrentProperty=arrOfProperty1;
                }
                else
                {
                    CurrentProperty=CurrentProperty+chr1+arrOfProperty1;
                }
            }
        }
        str="Enable";
        for(int i=0;i<Table.getRowCount()-1;i++)
        {
            str=str+chr2+Table.getValueAt(i, 0)+chr3+Table.getValueAt(i, 1)+chr3+Table.getValueAt(i, 2);
        }
        if(!str.equals("Enable"))
        {
            if("".equals(CurrentProperty))
            {
                CurrentProperty=str;
            }
            else
            {
                CurrentProperty=CurrentProperty+chr1+str;
            }
        }
        ObjectsProperty.set(Index, CurrentProperty);
    }
    
    /**
     * Acts on the selected cell: column 0 chooses a tag, column 1 edits the expression, and any
     * other column, including none, edits the tag or value.
     */
    private void TableAction()
    {
        switch (Table.getSelectedColumn())
        {
            case 0:
                // On the placeholder row, a new row with the placeholder tag, "=" and an empty
                // value is inserted above it. The selection is collapsed to the selected row, and
                // the new row is saved before the tag dialog opens. That row stays saved even if
                // the dialog is cancelled.
                if(Table.getSelectedRow()==Table.getRowCount()-1)
                {
                    DefaultTableModel model=(DefaultTableModel)Table.getModel();
                    model.insertRow(Table.getSelectedRow(),new Object[] {Languages.DesignerProperty[5],"=",""});
                    Table.setRowSelectionInterval(Table.getSelectedRow(), Table.getSelectedRow());
                    UpdatePropertyData();
                }
                    Designer dd=(Designer)SwingUtilities.getWindowAncestor(this);
                    dd.tagDialogNmBool.SelectedTag=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                    dd.tagDialogNmBool.SetCurrentTag(false);
                    dd.tagDialogNmBool.setVisible(true);
                    // A return status of 1 is treated as confirmation; any other status leaves the
                    // row unchanged.
                    if(dd.tagDialogNmBool.getReturnStatus()==1)
                    {
                        //get the value of expression with the new tage type
                        String Value=(String)Table.getValueAt(Table.getSelectedRow(), 2);
                        // The value in column 2 is reconciled with the newly chosen tag's type.
                        // Boolean types default to "true" and other types to "1".
                        if(!"".equals(Value))
                        {
                            if(Helper.isNumericWithBool(Value))
                            {
                                if("Boolean".equals(dd.tagDialogNmBool.SelectedType))
                                {
                                    if(!"false".equals(Value)&!"true".equals(Value))
                                    {
                                        Table.setValueAt("true", Table.getSelectedRow(), 2);//the new tage is Boolean
                                    }
                                }
                                else
                                {
                                    // For a non-Boolean type, a numeric value that
                                    // Helper.CheckRange rejects is replaced with "1".
                                    if(!Helper.CheckRange(dd.tagDialogNmBool.SelectedType, Value))
                                    {
                                        Table.setValueAt("1", Table.getSelectedRow(), 2);//the new tage is Integer
                                    }
                                }
                            }
                            else//is a tage name
                            {
                                // The value names a tag, and the code looks it up in Main.TagList,
                                // where index 1 of each entry is the name and index 2 is the type.
                                // A match sets j to 1000000, and the loop increment then makes it
                                // 1000001, which ends the loop. If there is no match, j ends at
                                // the list size. If the value equals the chosen tag itself, the
                                // scan is skipped and j stays 0.
                                int j=0;
                                if(!dd.tagDialogNmBool.SelectedTag.equals(Value))
                                {
                                    for(j=0;j<Main.TagList.size();j++)
                                    {
                                        String[] str=(String[])Main.TagList.get(j);
                                        if(str[1].equals(Value))
                                        {
                                            if("Boolean".equals(dd.tagDialogNmBool.SelectedType))
                                            {
                                                if(!"Boolean".equals(str[2]))//new tage is Boolean but old tage is Integere
                                                {
                                                    Table.setValueAt("true", Table.getSelectedRow(), 2);
                                                }
                                            }
                                            else if("Boolean".equals(str[2]))//old is Boolean new is Integer
                                            {
                                                Table.setValueAt("1", Table.getSelectedRow(), 2);
                                            }
                                            j=1000000;
                                        }
                                    }
                                }
                                // j ends at 1000001 only when the tag was found in the list
                                if(j!=1000001)
                                {
                                    // Reached when the value is the chosen tag itself or names no
                                    // listed tag; the value is reset to the type's default.
                                    if("Boolean".equals(dd.tagDialogNmBool.SelectedType))
                                    {
                                        Table.setValueAt("true", Table.getSelectedRow(), 2);
                                    }
                                    else
                                    {
                                        Table.setValueAt("1", Table.getSelectedRow(), 2);
                                    }
                                }
                            }
                        }
                        else//if value is empty
                        {
                            if("Boolean".equals(dd.tagDialogNmBool.SelectedType))
                            {
                                Table.setValueAt("true", Table.getSelectedRow(), 2);
                            }
                            else
                            {
                                Table.setValueAt("1", Table.getSelectedRow(), 2);
                            }
                        }
                        //Check the expression with the new tagname
                        String Expression=dd.expresssionDialog.ExpressionCheck(dd.tagDialogNmBool.SelectedType,(String)Table.getValueAt(Table.getSelectedRow(), 1));
                        // The expression is rechecked against the new type before the tag name is
                        // written into column 0.
                        Table.setValueAt(Expression, Table.getSelectedRow(), 1);//set the expression
                        Table.setValueAt(dd.tagDialogNmBool.SelectedTag, Table.getSelectedRow(), 0);
                        UpdatePropertyData();
                    }
                break;
            case 1:
                {
                    // Expression and value edits are refused on the placeholder row and on rows
                    // whose tag is still the unchosen placeholder text.
                    if(Table.getSelectedRow()+1>=Table.getRowCount()||Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 0)))
                    {
                        return;
                    }
                    Designer d=(Designer)SwingUtilities.getWindowAncestor(this);
                    d.expresssionDialog.SelectedExpression=(String)Table.getValueAt(Table.getSelectedRow(), 1);
                    d.expresssionDialog.SelectedTagName=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                    // The dialog is shown only if SetCurrentExpression accepts the preset
                    // expression and tag name.
                    if(d.expresssionDialog.SetCurrentExpression())
                    {
                        d.expresssionDialog.setVisible(true);
                        if(d.expresssionDialog.getReturnStatus()==1)
                        {
                            Table.setValueAt(d.expresssionDialog.SelectedExpression, Table.getSelectedRow(), 1);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
            default:
                {
                    if(Table.getSelectedRow()+1>=Table.getRowCount()||Languages.DesignerProperty[5].equals(Table.getValueAt(Table.getSelectedRow(), 0)))
                    {
                        return;
                    }
                    Designer d=(Designer)SwingUtilities.getWindowAncestor(this);
                    d.tagOrValueDialog.MainTag=(String)Table.getValueAt(Table.getSelectedRow(), 0);
                    d.tagOrValueDialog.SelectedTag=(String)Table.getValueAt(Table.getSelectedRow(), 2);
                    // MainTag carries the row's tag, and SelectedTag carries the current value,
                    // which the dialog replaces when it is confirmed.
                    if(d.tagOrValueDialog.SetCurrentTagOrValue(false))
                    {
                        d.tagOrValueDialog.setVisible(true);
                        if(d.tagOrValueDialog.getReturnStatus()==1)
                        {
                            Table.setValueAt(d.tagOrValueDialog.SelectedTag, Table.getSelectedRow(), 2);
                            UpdatePropertyData();
                        }
                    }
                }
                break;
        }
    }
    
    /**
     * Only the left button acts. On the placeholder row a double click is required, so a stray
     * single press does not add a row; other rows act on a single press.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt)
    {
        if(evt.getButton()!=java.awt.event.MouseEvent.BUTTON1)
        {
            return;
        }
        if(Table.getSelectedRow()==Table.getRowCount()-1)
        {
            if(evt.getClickCount()!=2)
            {
                return; 
            }
        }
        TableAction();
    }
    
    /**
     * Enter runs the same action as a mouse press on the selected cell, with no double-click rule
     * for the placeholder row.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt)
    {
        if(evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER)
        {
            return;
        }
        TableAction();
    }
    
    /**
     * Builds only the empty fixed-size layout; the table, button and property fields remain unset.
     */
    public Enable()
    {
        initComponents();
    }
    
    /**
     * Gives the panel a flexible 186 by 90 placeholder layout, which the data constructor replaces
     * with its own.
     */
    private void initComponents()
    {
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
    
  /**
   * Delete button; the selection listener enables it only for non-placeholder rows.
   */
  JButton jButton3;
}
