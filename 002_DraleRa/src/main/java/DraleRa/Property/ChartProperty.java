/*
 * Shows a chart's settings as a read-only two-column table of labels and values, and lets the user
 * change them through dialogs. The chart constructor fills twenty rows from the chart's current
 * state, then replaces the first two values with the "Style" entry stored for this component in
 * the shared property list. A left click or Enter on a value cell goes through TableAction to a
 * dialog chosen by row. After a change, the panel re-reads the rows taken from the chart, and
 * UpdatePropertyData saves the table and exports the chart to a file in the designer's folder.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyChart;

import static DraleRa.Languages.DesignerProperty;

import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.FileFormat;
import com.softwarefx.chartfx.desktop.TitleCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public final class ChartProperty extends javax.swing.JPanel {    
    /**
     * Set only from the MyChart constructor argument; TableAction casts it back to MyChart to
     * record the chosen chart type.
     */
    JPanel source;
    Chart chart;
    /**
     * Position of source in the component list; the same index picks this chart's entry in
     * ObjectsProperty, both when the stored style is read and when UpdatePropertyData saves.
     */
    int Index;
    List ObjectsProperty;
    JTable Table;

    public ChartProperty(MyChart source, List ComponentList,List ObjectsProperty ,Dimension PreferredSize) {
        initComponents();
        this.source = source;
        chart=source.chart;
        this.ObjectsProperty = ObjectsProperty;
        this.setPreferredSize(PreferredSize);
        
        // Cells are never edited in place; every change goes through a dialog opened by
        // TableAction, so the table only shows values written by code.
        Table=new JTable(0,2){
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            } 
        };
        Table.getTableHeader().setReorderingAllowed(false);
        Table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt){
                TableMousePressed(evt);
            }
        });
        Table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt){
                TablekeyPressed(evt);
            }
        });
        JTableHeader th=Table.getTableHeader();
        TableColumnModel tcm=th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(DesignerProperty[19]);
        
        DefaultTableModel model=(DefaultTableModel)Table.getModel();
        model.getDataVector().removeAllElements();
       // Each cell is drawn as a new opaque label. The one selected cell gets a magenta outline,
       // and rows alternate between the two colours from Main. Values are expected to be Strings;
       // any other value falls back to an int cast and is shown as a number.
       Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
           @Override
           public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus, int row, int column) {
                   JLabel label=new JLabel();
                   label.setOpaque(true);
                   if ((table.getSelectedRow()==row)&(table.getSelectedColumn()==column)) 
                       label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                   label.setBackground(row%2==0?Main.AlternateRowColor:Main.RowColor);
                   try{
                       label.setText((String) value);
                   }catch(Exception e){label.setText(Integer.toString((int)value));}
                   return label;
            } 
        }); 
        // Rows are added in a fixed order, and TableAction, its refresh and the stored-style
        // loader all address them by row number (0 to 19), so adding or reordering a row means
        // updating every index. The values in rows 0 and 1 are defaults that the stored style
        // below can replace.
        model.addRow(new Object[]{DesignerProperty[41],"8"});
        model.addRow(new Object[]{DesignerProperty[144],"Realtime"});
        model.addRow(new Object[]{DesignerProperty[163],DesignerProperty[164]});//all series
        model.addRow(new Object[]{DesignerProperty[165],chart.getAxesStyle().toString()});//axes style
        model.addRow(new Object[]{DesignerProperty[166],DesignerProperty[167]});//axis x
        model.addRow(new Object[]{DesignerProperty[168],DesignerProperty[169]});//axis y
        model.addRow(new Object[]{DesignerProperty[170],DesignerProperty[170]});//Secondary Y Axis
        model.addRow(new Object[]{DesignerProperty[171],DesignerProperty[171]});//Background
        model.addRow(new Object[]{DesignerProperty[172],DesignerProperty[172]});//Border
        model.addRow(new Object[]{DesignerProperty[173],DesignerProperty[173]});//Conditional
        // The context menu row shows one of two labels, depending on whether context menus are
        // enabled on the chart.
        if(chart.isContextMenus()){
             model.addRow(new Object[]{DesignerProperty[174],DesignerProperty[182]});
        }
        else{
             model.addRow(new Object[]{DesignerProperty[174],DesignerProperty[183]});//Context Menu
        }
        model.addRow(new Object[]{DesignerProperty[175],DesignerProperty[175]});//Data Grid
        model.addRow(new Object[]{DesignerProperty[176],chart.getGallery().toString()});//Gallery
        model.addRow(new Object[]{DesignerProperty[177],DesignerProperty[177]});//legend box
        model.addRow(new Object[]{DesignerProperty[15],chart.getPalette()});//Palette
        model.addRow(new Object[]{DesignerProperty[178],DesignerProperty[178]});//panes
        model.addRow(new Object[]{DesignerProperty[179],chart.getPlotAreaMargin().toString()});//plot area margin
        model.addRow(new Object[]{DesignerProperty[180],DesignerProperty[180]});//series
        

        // Titles are joined with a trailing space: titles "Sales" and "Q1" give "Sales Q1 ". The
        // refresh in TableAction joins them with " , " instead.
        TitleCollection Tc=chart.getTitles();
        if(Tc.isEmpty())
            model.addRow(new Object[]{DesignerProperty[18],""});//titles   
        else{
            String str="";
            for (int j = 0; j < Tc.size(); j++) {
                str+=Tc.get(j).getText()+" ";
            }
            model.addRow(new Object[]{DesignerProperty[18],str});//titles 
        }
        
        model.addRow(new Object[]{DesignerProperty[181],DesignerProperty[181]});//view 3D
        
        // stored properties are separated by char 1, name and value by char 2, value fields by char 3
        Index = ComponentList.indexOf(source);
        // ComponentList and ObjectsProperty are parallel lists, so source must be in ComponentList
        // for Index to point at its entry. An empty stored string leaves the defaults in rows 0
        // and 1.
        String str = (String) ObjectsProperty.get(Index);
        String chr1=String.valueOf((char)1);
        String chr2=String.valueOf((char)2);
        String chr3=String.valueOf((char)3);
        if(!"".equals(str))
        {
            String[] arrOfProperty = str.split(chr1, -1);
            for (int j = 0; j < arrOfProperty.length; j++) 
            {
               // Only the first entry starting with Style is used. Its value needs at least three
               // fields: field 0 goes to row 0 and field 2 to row 1, so fields a, b, c give "a"
               // and "c", and field 1 is skipped.
               if(arrOfProperty[j].startsWith("Style")){
                   String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);  
                   String[] arrOfTableValue=arrOfThisProperty[1].split(chr3,-1);
                   Table.setValueAt(arrOfTableValue[0], 0, 1);
                   Table.setValueAt(arrOfTableValue[2], 1, 1);
        
                   break;
               }
            }
        }

        // This layout replaces the empty one set by initComponents, so the scrolled table fills
        // the whole panel.
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();       
        jScrollPane1.setViewportView(Table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
        );

    }
    /**
     * Saves the current state. The file name is the designer's folder name, then the component's
     * name, then ".xml", so the enclosing window must be a Designer. DesignerHelper is passed the
     * chart, the property list, Index, the table and that file name; the chart is then exported in
     * binary format to the same file name.
     */
    private void UpdatePropertyData()
    {
       Designer d=(Designer) SwingUtilities.getWindowAncestor (this);        
       String FileName=d.FolderName+source.getName()+".xml";
       DesignerHelper.SoftwareFXPropertyData(chart, ObjectsProperty, Index, Table,FileName);
       chart.exportChart(FileFormat.BINARY, FileName);    
    }
    /**
     * Opens the editor for the selected row. Rows 0 and 1 have their own dialogs and return right
     * after applying the result. Rows 2 to 19 map to an English property name for the general
     * chart property dialog. Any other row, including -1 when nothing is selected, does nothing.
     */
    private void TableAction()
    { 
        String PropertyName="";
        switch(Table.getSelectedRow()){
            case 0://border
                Designer d=(Designer) SwingUtilities.getWindowAncestor (this);
                // The dialog starts from the current text of row 0, and its status is read right
                // after setVisible, so the dialog must block until closed. Only a status of 1
                // applies the new border to the component and saves.
                BorderDialog dialog=new BorderDialog(d,true,0);
                dialog.BorderString=(String) Table.getValueAt(0, 1);
                dialog.SetBorderFromString();
                dialog.setVisible(true);
                if(dialog.getReturnStatus()==1){
                    Table.setValueAt(dialog.BorderString, 0, 1);
                    source.setBorder(dialog.SelectedBorder);
                    UpdatePropertyData();
                }
                return;
            case 1:
                d=(Designer) SwingUtilities.getWindowAncestor (this);
                // The chosen type is written to row 1 and saved, then recorded on the MyChart; a
                // status other than 1 changes nothing.
                ChartTypeDialog Cdialog=new ChartTypeDialog(d,true);
                Cdialog.SelectedType=(String) Table.getValueAt(1, 1);
                Cdialog.SetCurrent();
                Cdialog.setVisible(true);
                if(Cdialog.getReturnStatus()==1){
                    Table.setValueAt(Cdialog.SelectedType, 1, 1);
                    UpdatePropertyData();
                    ((MyChart)source).ChartType=Cdialog.SelectedType;
                }
                return;
            case 2: PropertyName="All Series";break;
            case 3: PropertyName="Axes Style";break;
            case 4: PropertyName="Axis X";break;
            case 5: PropertyName="Axis Y";break;
            case 6: PropertyName="Secondary Y Axis";break;
            case 7: PropertyName="Background";break;
            case 8: PropertyName="Border";break;
            case 9: PropertyName="Conditional";break;
            case 10: PropertyName="Context Menu";break;
            case 11: PropertyName="Data Grid";break;
            case 12: PropertyName="Gallery";break;
            case 13: PropertyName="Legend Box";break;
            case 14: PropertyName="Palette";break;
            case 15: PropertyName="Panes";break;
            case 16: PropertyName="Plot Area Margin";break;
            case 17: PropertyName="Series";break;
            case 18: PropertyName="Titles";break;
            case 19: PropertyName="View 3D";break;
            default: return;
        }
        // Always true here, since every case that gets this far has set a name.
        if(!PropertyName.equals("")){
            Designer d=(Designer) SwingUtilities.getWindowAncestor (this);
            ChartPropertyDialog gaugePropertyDialog=new ChartPropertyDialog(d,true);
            gaugePropertyDialog.chart=chart;
            gaugePropertyDialog.CreateProperty(PropertyName);
            
            gaugePropertyDialog.setVisible(true);

            // The dialog changes the chart directly. After pending events run, the rows whose
            // values come from the chart (3, 10, 12, 14, 16 and 18) are read again and the result
            // is saved, with no check for whether anything changed.
            EventQueue.invokeLater(() -> {
                    Table.setValueAt(chart.getAxesStyle().toString(), 3, 1);
    
                    if(chart.isContextMenus()){
                        Table.setValueAt(DesignerProperty[182], 10, 1);
                    }
                    else{
                        Table.setValueAt(DesignerProperty[183], 10, 1); 
                    }
                    Table.setValueAt(chart.getGallery().toString() , 12, 1);
                    Table.setValueAt(chart.getPalette() , 14, 1);         
                    Table.setValueAt(chart.getPlotAreaMargin().toString() , 16, 1);
                    
                    TitleCollection Tc=chart.getTitles();
                    if(Tc.isEmpty()){
                        Table.setValueAt("" , 18, 1);
                    }
                    else{
                        // Here titles are joined with " , " and no trailing space: "Sales" and
                        // "Q1" give "Sales , Q1".
                        String str=Tc.get(0).getText();
                        for (int j = 1; j < Tc.size(); j++) {
                            str+=" , "+Tc.get(j).getText();
                        }
                        Table.setValueAt(str , 18, 1);
                    }
                    
                    UpdatePropertyData();
            });
        }
    }    
    /**
     * Only a left-button press in the value column starts an edit; a press on the label column
     * only selects the row.
     */
    private void TableMousePressed(MouseEvent evt) {
            if((evt.getButton()==MouseEvent.BUTTON1)&(Table.getSelectedColumn()==1))
                TableAction();
    }
    /**
     * Enter starts the same edit as a click, for the cell currently selected in the value column.
     */
    private void TablekeyPressed(KeyEvent evt) {
        if((evt.getKeyCode()== KeyEvent.VK_ENTER)&(Table.getSelectedColumn()==1))
                TableAction();
    }
    
    /**
     * Builds an empty panel with no chart, table or stored properties set up.
     */
    public ChartProperty() {
        initComponents();
    }
    /**
     * Sets a placeholder layout that starts at 186 by 90 and can grow; the chart constructor
     * installs its own layout afterwards.
     */
    private void initComponents() {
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
