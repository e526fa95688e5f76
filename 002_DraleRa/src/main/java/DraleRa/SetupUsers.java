package DraleRa;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SetupUsers extends JPanel
{
    JTable Table;
    JTextField jf;
    //-----------------------------------------------------------------------------
    public SetupUsers(Dimension PreferredSize)
    {
        initComponents();
        setPreferredSize(PreferredSize);
        Table = new JTable(0, 3){
                @Override
                public boolean isCellEditable(int row, int column) {
                    if ((row == 0)&&((column == 0)||(column == 2))) 
                        return false;
                    return (row!= (Table.getRowCount() -1));
                };};
        Table.getTableHeader().setReorderingAllowed( false );
        Table.addMouseListener(new MouseAdapter() 
        {
            @Override
            public void mousePressed( MouseEvent evt )
            {
                TableMousePressed( evt );
            }
        } );
        Table.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                TablekeyPressed( evt );
            }
        } );
        Table.addFocusListener( new FocusListener()
        {
            @Override
            public void focusGained( FocusEvent e )
            {
                Main.LastFocusComponent="UserList";
            }

            @Override
            public void focusLost( FocusEvent e )
            {
            }
        } );
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        tcm.getColumn( 0 ).setHeaderValue( Languages.Setup[34] );
        tcm.getColumn( 1 ).setHeaderValue( Languages.Setup[35] );
        tcm.getColumn( 2 ).setHeaderValue( Languages.Setup[36] );
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();
        Table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener(){
            @Override
            public void editingStopped(ChangeEvent e) {
                UpdatePropertyData();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
        Table.getSelectionModel().addListSelectionListener(
            lse -> {
                if  ((Table.getSelectedRow() == 0)&&((Table.getSelectedColumn() == 0)||(Table.getSelectedColumn() == 2))) return;
                SelectText();
        });
        tcm.getSelectionModel().addListSelectionListener(
            lse -> {
                if ((Table.getSelectedRow() == 0)&&((Table.getSelectedColumn() == 0)||(Table.getSelectedColumn() == 2))) return;
                SelectText();        
        });
        for (int j = 0; j < Main.UserList.size(); j++)
        {
            String[] Value = (String[]) Main.UserList.get( j );
            model.addRow( new Object[]
            {
                Value[0], Value[1], Value[2]
            } );
        }
        model.addRow( new Object[]
        {
            Languages.General[4], "", ""
        } );
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView( Table );
        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)).
                        addComponent(jScrollPane1)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup()).
                addComponent(jScrollPane1));
    }

    //-----------------------------------------------------------------------------
    int LastColumn=-1;
    int LastRow=-1;
    String OldValue;
    FocusListener listener=null;
    KeyListener keyListener=null; 
    private void SelectText()
    {
        Table.editCellAt(Table.getSelectedRow(),Table.getSelectedColumn());
        DefaultCellEditor ed = (DefaultCellEditor) Table.getCellEditor();
        if (ed == null) return;
        if (jf!=null){
            jf.removeFocusListener(listener);
            jf.removeKeyListener(keyListener);
        }
        LastColumn = Table.getSelectedColumn();
        LastRow = Table.getSelectedRow();
        OldValue = (String) Table.getValueAt(LastRow,LastColumn);
        jf = (JTextField) ed.getComponent();
        jf.requestFocus();
        jf.selectAll();
        keyListener = new KeyListener(){
            @Override
            public void keyTyped(KeyEvent e) {
            }
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode()==KeyEvent.VK_ESCAPE) {
                    jf.setText((String)Table.getValueAt(LastRow,LastColumn));
                }
            }
            @Override
            public void keyReleased(KeyEvent e) {
            }    
        };
        jf.addKeyListener(keyListener);
        listener = new FocusListener(){
            @Override
            public void focusGained(FocusEvent e) {
            }
            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) UpdatePropertyData();
            }
        };
        jf.addFocusListener(listener);    
    }
    //-----------------------------------------------------------------------------
    private void UpdatePropertyData()
    {
        Main.NotSaved = true;
        if (jf.getText().equals(OldValue)) return;
        switch (LastColumn){
            case 0:
                for (int j = 0; j < Table.getRowCount() - 1; j++)
                    if ((j!=LastRow)&&(Table.getValueAt(j, LastColumn).equals(jf.getText())))
                    {
                        Table.setValueAt(OldValue, LastRow, LastColumn);
                        return;
                    }
                break;
            case 2: 
                if (!Helper.CheckRange("Uint8",(String)Table.getValueAt(LastRow, LastColumn))){
                    Table.setValueAt(OldValue, LastRow, LastColumn);
                    return;
                }
                break;
        }
        UpdateArray();
    }
    //-----------------------------------------------------------------------------    
    private void UpdateArray(){
                    Main.NotSaved = true;
                    Main.UserList.clear();
                    Main.UserList.trimToSize();
                    for (int j = 0; j < Table.getRowCount()-1; j++) {
                        String[] Value=new String[3];
                        Value[0] = (String) Table.getValueAt( j, 0);
                        Value[1] = (String) Table.getValueAt( j, 1);
                        Value[2] = (String) Table.getValueAt( j, 2);
                        Main.UserList.add(Value);
                    }
    }
    //-----------------------------------------------------------------------------    
    String GetNewUserName () {
        String Name="";
        int No=1;
        while("".equals(Name))
        {
            int i;
            for (i = 0; i < Table.getRowCount() - 1; i++)
                if (Table.getValueAt( i, 0).equals("User "+No)){
                    No++;
                    break;
                }
            if (i==Table.getRowCount() - 1) Name = "User "+No;
        }
        return Name;
    }
    //------------------------------------------------------------------------
    private void TableAction()
    {
        Main.NotSaved = true;
        switch (Table.getSelectedColumn())
        {
            case 0:
                Object ActionOn = Table.getValueAt(Table.getSelectedRow(), 0);
                if (ActionOn.equals(Languages.General[4]))
                {
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    model.insertRow(Table.getSelectedRow(),
                                  new Object[]{
                                      GetNewUserName(),
                                      Table.getValueAt(Table.getSelectedRow() - 1, 1),
                                      Table.getValueAt(Table.getSelectedRow() - 1, 2)
                                  });
                    Table.changeSelection(Table.getSelectedRow(), 0, false, false);
                    UpdateArray();
                }
                break;
            default:
               break;
        }
        if  ((Table.getSelectedRow() == 0)&&((Table.getSelectedColumn() == 0)||(Table.getSelectedColumn() == 2))) return;
        SelectText();  
    }
    //------------------------------------------------------------------------    
    private void TableMousePressed( MouseEvent evt )
    {
        if ( evt.getButton() != MouseEvent.BUTTON1 ) return;
        TableAction();
    }
    public void DeleteFunction()
    {
        Main.NotSaved = true;
        CellEditor cellEditor = Table.getCellEditor();
        if ( cellEditor != null )
        {
            if ( cellEditor.getCellEditorValue() != null )
                cellEditor.stopCellEditing();
            else
                cellEditor.cancelCellEditing();
        }
        int Index = Table.getSelectedRow();
        if ( Index == -1 ) return;
        if ( (Index < Table.getRowCount() - 1) && (Index > 0) )
        {
            DefaultTableModel model = (DefaultTableModel) Table.getModel();
            // Every selected row goes, from the last up so the lower indexes stay; the add row
            // stays. The selection is cleared first, so no cell editor opens on a row that goes.
            int[] SelectedRows = Table.getSelectedRows();
            Table.clearSelection();
            for ( int i = SelectedRows.length - 1; i >= 0; i-- )
                if ( SelectedRows[i] < Table.getRowCount() - 1 ) model.removeRow( SelectedRows[i] );
            Table.setRowSelectionInterval( Index, Index );
            UpdateArray();
            cellEditor = Table.getCellEditor();
            if ( cellEditor != null )
            {
                if ( cellEditor.getCellEditorValue() != null )
                    cellEditor.stopCellEditing();
                else
                    cellEditor.cancelCellEditing();
            }
        }
    }
    //-----------------------------------------------------------------------------
    public void CopyFunction()
    {
        int Index = Table.getSelectedRow();
        if ( Index == -1 ) return;
        if ( Index == Table.getRowCount() - 1 ) return;
        // Clipboard format: "UserList", then one record per \u0006, fields separated by \u0005
        String chr5 = String.valueOf( (char) 5 );
        String chr6 = String.valueOf( (char) 6 );
        String CopyStr = "UserList";
        int[] SelectedRows = Table.getSelectedRows();
        for (int i=0;i<SelectedRows.length;i++)
            CopyStr = CopyStr + chr6 + Table.getValueAt( SelectedRows[i], 0) + chr5
                            + Table.getValueAt( SelectedRows[i], 1) + chr5
                            + Table.getValueAt( SelectedRows[i], 2);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection( CopyStr );
        clipboard.setContents( stringSelection, null );
    }
    //-----------------------------------------------------------------------------
    public void PasteFunction()
    {
        Main.NotSaved = true;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        DataFlavor flavor = DataFlavor.stringFlavor;
        if ( clipboard.isDataFlavorAvailable( flavor ) )
        {
            try
            {
                String CopyString = (String) clipboard.getData( flavor );
                String chr6 = String.valueOf( (char) 6 );
                if ( CopyString.startsWith( "UserList" + chr6 ) )
                {
                    int Index = Table.getSelectedRow();
                    if ( Index == -1 )
                        Index = Table.getRowCount() - 1;
                    else
                    if ( Index < Table.getRowCount() - 1 )
                        Index++;
                    DefaultTableModel model = (DefaultTableModel) Table.getModel();
                    String chr5 = String.valueOf( (char) 5 );
                    String[] listOfObject = CopyString.split( chr6, -1 );
                    for ( int i = 1; i < listOfObject.length; i++ )
                    {
                        String[] listOfProperty = listOfObject[i].split( chr5, -1 );
                        if ( listOfProperty[2].equals( "" ) ) break;
                        for (int j=0;j<Table.getRowCount()-1;j++)
                        if ((Table.getValueAt( j, 0)).equals(listOfProperty[0])){
                            listOfProperty[0] = GetNewUserName();
                            break;
                        }
                        model.insertRow( Index + i - 1,
                                         new Object[]
                                         {
                                             listOfProperty[0], listOfProperty[1], listOfProperty[2]
                                         } );
                    }
                    Table.changeSelection( Index, 0, false, false );
                    UpdateArray();
                    CellEditor cellEditor = Table.getCellEditor();
                    if ( cellEditor != null )
                    {
                        if ( cellEditor.getCellEditorValue() != null )
                            cellEditor.stopCellEditing();
                        else
                            cellEditor.cancelCellEditing();
                    }
                }
            }
            catch ( UnsupportedFlavorException | IOException ex )
            {
                JOptionPane.showMessageDialog( Main.MainForm, ex );
            }
        }
    }
    //-----------------------------------------------------------------------------
    public void CutFunction()
    {
        int Index = Table.getSelectedRow();
        if ( Index == -1 ) return;
        CopyFunction();
        DeleteFunction();
    }
    private void TablekeyPressed( KeyEvent evt )
    {
        switch (evt.getKeyCode()){
            case KeyEvent.VK_ENTER:
                TableAction();
                break;
            case KeyEvent.VK_DELETE:
                DeleteFunction();
                evt.consume();
                break;
            case KeyEvent.VK_CONTROL:
                break;
            case KeyEvent.VK_C:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
                {
                    CopyFunction();
                    evt.consume();
                }
                break;
            case KeyEvent.VK_X:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
                {
                    CutFunction();
                    evt.consume();
                }
                break;
            case KeyEvent.VK_V:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
                {
                    PasteFunction();
                    evt.consume();
                }
                break;
            default:
                if (!Table.isEditing())
                    SelectText();
                break;
        }
    }
    //-----------------------------------------------------------------------------
    private void initComponents()
    {
        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 186, Short.MAX_VALUE ) );
        layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 90, Short.MAX_VALUE ) );
    }
    
}
//-----------------------------------------------------------------------------
