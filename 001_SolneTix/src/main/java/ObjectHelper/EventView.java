/*
 * Shows the most recent event history rows from a SQLite database in a table and lets callers
 * hide, resize and rename its columns. The constructor builds the scroll pane, creates the table,
 * and registers listeners that copy this panel's enabled state, colors and font onto the table; it
 * then calls LoadData. LoadData can be called again to refresh, and it reuses the existing columns
 * so that names, widths and renderers set through the other methods persist. Mouse events on the
 * scroll pane are forwarded to this panel.
 */
package ObjectHelper;

import SolneTix.Helper;
import SolneTix.Main;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class EventView extends JPanel 
{
    /**
     * Created in the constructor after initComponents, because it is placed into jScrollPane1,
     * which initComponents creates.
     */
    private javax.swing.JTable jTable1;
    /**
     * A single model is reused across reloads; LoadData replaces its rows and column names in
     * place.
     */
    private final javax.swing.table.DefaultTableModel tableModel = new javax.swing.table.DefaultTableModel();
    private javax.swing.JScrollPane jScrollPane1;
    
    public EventView() 
    {
        initComponents();
        
        jTable1 = new javax.swing.JTable(tableModel) ;    
        // Disabling dragging keeps column-model positions aligned with the database column order,
        // which LoadData relies on when it reuses header names by index.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        // These listeners are registered only after jTable1 exists, since every handler
        // dereferences it.
        addPropertyChangeListener("enabled",new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {
                // The new value of the enabled property is a Boolean, so its text is compared with
                // true.
                if ("true".equals(evt.getNewValue().toString()))
                {
                    jTable1.setEnabled(true);
                }
                else
                {
                    jTable1.setEnabled(false);
                }  
            }            
        });
        addPropertyChangeListener("background",new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {
                // While Main.UIManagerChangeColor is set, the table keeps its own colors. The
                // foreground and font handlers use the same guard.
                if (Main.UIManagerChangeColor)
                {
                    return;
                }                
                jTable1.setBackground((java.awt.Color)evt.getNewValue());
                // The selection background equals the normal background, so selected rows are not
                // highlighted by color.
                jTable1.setSelectionBackground((java.awt.Color)evt.getNewValue());
                JTableHeader header = jTable1.getTableHeader();
                header.setBackground((java.awt.Color)evt.getNewValue());
                // The loop runs over the model's current columns, so before the first LoadData
                // adds columns no header receives this renderer.
                DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
                headerRenderer.setBackground((java.awt.Color)evt.getNewValue());                
                for (int i = 0; i < jTable1.getModel().getColumnCount(); i++)
                {
                    jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
                jScrollPane1.setBackground((java.awt.Color)evt.getNewValue());                
            }            
        });        
        addPropertyChangeListener("foreground",new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {                
                if (Main.UIManagerChangeColor)
                {
                    return;
                }                
                jTable1.setForeground((java.awt.Color)evt.getNewValue());                
                jTable1.setSelectionForeground((java.awt.Color)evt.getNewValue());
                JTableHeader header = jTable1.getTableHeader();
                header.setForeground((java.awt.Color)evt.getNewValue());
            }            
        });                
        addPropertyChangeListener("font",new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {                
                if (Main.UIManagerChangeColor)
                {
                    return;
                }                
                jTable1.setFont((Font)evt.getNewValue());
                JTableHeader header=jTable1.getTableHeader();
                header.setFont((java.awt.Font)evt.getNewValue());
                // Row height follows the font's line height, so rows fit the text after a font
                // change.
                jTable1.setRowHeight(getFontMetrics((java.awt.Font)evt.getNewValue()).getHeight());
            }            
        });                                        
        LoadData();
    
    }
    
    public void LoadData()
    {
        // Load Event History Data From Database
        String Query;        
        ResultSet rs  = null;    
        // The database file is EventDB.sqlite directly under Main.ProjectFolder, which must end
        // with a path separator for the name to join correctly.
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "EventDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement())
        {
            // The inner query keeps the 10000 highest IDs and the outer query lists them newest
            // first. The column order here fixes the indices used below, with Time at position 2.
            Query = "SELECT ID,Time,User,Screen,Object,Info,Tag,Value "
                    + "FROM (SELECT * FROM MyTable ORDER BY ID DESC LIMIT 10000) ORDER BY ID DESC;";            
            rs = stmt.executeQuery(Query);
            ResultSetMetaData metaData = rs.getMetaData(); 
            java.util.Vector<String> columnNames = new java.util.Vector<>();        
            int columnCount = metaData.getColumnCount(); 
            TableColumnModel tcm = jTable1.getColumnModel(); 
            // Keep existing header names, fall back to database column names
            for (int i = 1; i <= columnCount; i++) 
            { 
                // The model takes the header names already on the table, including ones set by
                // SetColumnName. On the first load there are none, and the database names are used.
                if (tcm.getColumnCount() >= i)
                {
                    columnNames.add((String) tcm.getColumn(i-1).getHeaderValue());  
                }
                else
                {
                    columnNames.add(metaData.getColumnName(i));  
                }
            } 

            // Extract data from result set 
            java.util.Vector<java.util.Vector<Object>> data = new java.util.Vector<>();
            while (rs.next()) 
            {      
                java.util.Vector<Object> vector = new java.util.Vector<>();      
                for (int i = 1; i <= columnCount; i++) 
                { 
                    // Only the Time column is passed through Helper.ResolveDateTime; all other
                    // values are shown as raw strings.
                    if (i==2)
                    {
                        vector.add(Helper.ResolveDateTime(rs.getString(i)));
                    }
                    else
                    {                        
                        vector.add(rs.getString(i));
                    }
                } 
                data.add(vector);
            } 
            // Once the columns exist, keep them so widths and header renderers survive a reload.
            jTable1.setAutoCreateColumnsFromModel(tcm.getColumnCount() != columnCount);
            tableModel.setDataVector(data, columnNames);
            conn.close();
        }
        catch (Exception e) 
        {
            // A failure while reading, such as a missing file or table, shows a dialog and leaves
            // the table's previous contents unchanged.
            Helper.showMsgDialog("Event View Error message: " + e.getMessage());       
        } 
    }
    
    /**
     * Reports each column as visible when its current width is above zero, matching how
     * SetColumnVisible hides columns. Entries default to false.
     */
    public boolean [] GetColumnVisible() 
    {
        TableColumnModel tcm = jTable1.getColumnModel();   
        boolean [] Result = new boolean [tcm.getColumnCount()];
        for (int j=0;j<tcm.getColumnCount();j++)
        {
            if (tcm.getColumn(j).getWidth()>0)
            {
                Result[j] = true;
            }
        }
        return Result;
    }    
        
    public void SetColumnVisible(int Column,boolean Value) 
    {
        // Column is an index into the table's column model; an index outside it throws.
        TableColumnModel tcm = jTable1.getColumnModel();              

        if (Value)
        {
            // A shown column gets a small minimum, a large width request of 2000, and becomes
            // resizable again.
            tcm.getColumn(Column).setMinWidth(5);
            tcm.getColumn(Column).setPreferredWidth(2000);
            tcm.getColumn(Column).setWidth(2000);
            tcm.getColumn(Column).setResizable(true);            
        } 
        else
        {
            // Before hiding, every column still wider than zero, including the one about to be
            // hidden, is set to the table's current width.
            for (int j=0;j<tcm.getColumnCount();j++)
            {
                if (tcm.getColumn(j).getWidth()>0)
                {
                    tcm.getColumn(j).setPreferredWidth(jTable1.getWidth());   
                    tcm.getColumn(j).setWidth(jTable1.getWidth());                        
                }
            }
            // A hidden column is one with zero width
            tcm.getColumn(Column).setMinWidth(0); 
            tcm.getColumn(Column).setPreferredWidth(0); 
            tcm.getColumn(Column).setWidth(0);             
            tcm.getColumn(Column).setResizable(false);    
        }
    }   
    
     public void SetFitColumn()
    {
        TableColumnModel tcm = jTable1.getColumnModel();  
        // find visible columns
        int VisibleColumn =0;
         
        for (int j=0;j<tcm.getColumnCount();j++)
        {
            if (tcm.getColumn(j).getPreferredWidth()>0)
            {               
                VisibleColumn++;
            }           
        }
        
        if (VisibleColumn == 0)
        {
            // With no visible column the method stops early, which also avoids dividing by zero.
            return;
        }
        // Each column gets an integer share of this panel's width: 800 pixels over 3 visible
        // columns gives 266 each, leaving a 2-pixel remainder unassigned.
        int ColumnWidth = getWidth() / VisibleColumn;
        
        for (int j=0;j<tcm.getColumnCount();j++)
        {
            if (tcm.getColumn(j).getPreferredWidth()>0)
            {              
                tcm.getColumn(j).setPreferredWidth(ColumnWidth);
                tcm.getColumn(j).setWidth(ColumnWidth);                
            }           
        }


    }     
        
    
    
      /**
       * Returns the header text of each column in column-model order; LoadData reads these same
       * values back on reload.
       */
      public String [] GetColumnName()
    {        
        TableColumnModel tcm = jTable1.getColumnModel();   
        String [] Result = new String [tcm.getColumnCount()];
        for (int j=0;j<tcm.getColumnCount();j++)
        {
            Result[j] = (String) tcm.getColumn(j).getHeaderValue();
        }
        return Result;
    }
    
    public void SetColumnName(int column,String Value)
    {    
        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = jTable1.getColumnModel();       
        // The header value is stored on the TableColumn, and the header is repainted so the new
        // text shows at once.
        tcm.getColumn(column).setHeaderValue(Value);
        th.repaint();
    }

    private void initComponents() 
    {

        jScrollPane1 = new javax.swing.JScrollPane();

        // The etched border surrounds the scroll pane, which the GroupLayout below stretches to
        // fill the panel in both directions.
        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        
        jScrollPane1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() 
        {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MouseDragged(evt);
            }
            @Override
            public void mouseMoved(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MouseMoved(evt);
            }
        });
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() 
        {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MouseEntered(evt);
            }
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MouseExited(evt);
            }
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MousePressed(evt);
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) 
            {
                jScrollPane1MouseReleased(evt);
            }
        });
    
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The preferred size is 366 by 196, with a maximum of Short.MAX_VALUE so the scroll pane
        // grows with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
        );
    }     
    
    // Mouse handlers forward the event to the parent of the scroll pane
    private void jScrollPane1MousePressed(java.awt.event.MouseEvent evt) 
    {
        // After setSource, getComponent returns the new source, so dispatchEvent delivers the
        // event to this panel, the scroll pane's parent. The event's coordinates are left as they
        // were.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt); 
    }                                         

    private void jScrollPane1MouseReleased(java.awt.event.MouseEvent evt) 
    {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt); 
    }                                        

    private void jScrollPane1MouseEntered(java.awt.event.MouseEvent evt) 
    {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }                                         

    private void jScrollPane1MouseExited(java.awt.event.MouseEvent evt) 
    {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);    
    }                                        

    private void jScrollPane1MouseDragged(java.awt.event.MouseEvent evt) 
    {         
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }                                         

    private void jScrollPane1MouseMoved(java.awt.event.MouseEvent evt) 
    {                                        
        evt.setSource(evt.getComponent().getParent());        
        evt.getComponent().dispatchEvent(evt);    
    }                                           

    
}
