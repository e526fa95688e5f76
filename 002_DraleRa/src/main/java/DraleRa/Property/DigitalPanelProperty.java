package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyDigitalPanel;

import com.softwarefx.chartfx.gauge.desktop.DigitalPanel;
import com.softwarefx.chartfx.gauge.desktop.FileFormat;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DigitalPanelProperty extends javax.swing.JPanel {
    JPanel source;
    DigitalPanel gauge;

    int Index;
    List ObjectsProperty;
    
    /** Creates new form Digital Panel Property */
    public DigitalPanelProperty(MyDigitalPanel source , List ComponentList , List ObjectsProperty , Dimension PreferredSize) {
        initComponents();
        this.source=source;
        this.gauge=source.gauge;
        this.ObjectsProperty=ObjectsProperty;
        this.setPreferredSize(PreferredSize);        
        Table=new JTable( 0 , 2 ) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        Table.getTableHeader().setReorderingAllowed(false); 
        Table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
        Table.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });        
        JTableHeader th=Table.getTableHeader();
        TableColumnModel tcm=th.getColumnModel();
        TableColumn tc=tcm.getColumn(0);tc.setHeaderValue(Languages.DesignerProperty[20]);
        tc=tcm.getColumn(1);tc.setHeaderValue(Languages.DesignerProperty[19]);
        DefaultTableModel model=(DefaultTableModel)Table.getModel();
        model.getDataVector().removeAllElements();         
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() 
        { 
           @Override
           public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) 
           { 
              JLabel cellComponent=new JLabel();
              cellComponent.setOpaque(true);
              boolean focused = table.getSelectedRow()==row & table.getSelectedColumn()==column;
              if (focused) {
                  cellComponent.setBorder(BorderFactory.createLineBorder(Color.MAGENTA) );
              }
              cellComponent.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);
              try{
                  cellComponent.setText((String)value);
              }
              catch(Exception ex){
                  cellComponent.setText(Integer.toString((int)value));
              }
              return cellComponent; 
           } 
        });
        model.addRow(new Object[]{Languages.DesignerProperty[41],"8"});
        model.addRow(new Object[]{Languages.DesignerProperty[12],gauge.getAntialiasing().toString()});        
        model.addRow(new Object[]{Languages.DesignerProperty[162],Languages.DesignerProperty[162]});
        model.addRow(new Object[]{Languages.DesignerProperty[15],gauge.getPalette().toString()});        
        TitleCollection Tc;
        Tc=gauge.getTitles();
        if(Tc.isEmpty()){
            model.addRow(new Object[]{Languages.DesignerProperty[18],""});
        }
        else{
            String str="";
            for (int j = 0; j < Tc.size(); j++) {
                str+=Tc.get(j).getText()+" ";
            }
            model.addRow(new Object[]{Languages.DesignerProperty[18],str});
        }
    //Get Current Object's Property
        String [] arrOfProperty,arrOfThisProperty,arrOfTableValue;
        Index=ComponentList.indexOf(source);
        String str=(String)ObjectsProperty.get(Index);
        // Property records and their fields are separated by control characters
        String chr1=String.valueOf('\u0001');
        String chr2=String.valueOf('\u0002');
        String chr3=String.valueOf('\u0003');
        if(!"".equals(str)){
            //Object's Property Exist
            arrOfProperty=str.split(chr1,-1);
            for (int j = 0; j < arrOfProperty.length; j++) {
                if(arrOfProperty[j].startsWith("Style")){
                    arrOfThisProperty=arrOfProperty[j].split(chr2,-1);
                    arrOfTableValue=arrOfThisProperty[1].split(chr3,-1);
                    Table.setValueAt(arrOfTableValue[0], 0, 1);
                    break;
                }
            }
        }   
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
         );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
         );        
    }
    private void UpdatePropertyData(){
        Designer d = (Designer)SwingUtilities.getWindowAncestor(this);
        String FileName=d.FolderName+source.getName()+".xml";
        DesignerHelper.SoftwareFXPropertyData(gauge, ObjectsProperty, Index, Table, FileName);
        //Save Changes
        try{
            gauge.export(FileFormat.XML, FileName);
        }
        catch(IOException e){            
            JOptionPane.showMessageDialog(this, e.toString(), null, JOptionPane.ERROR_MESSAGE);
        }
    }    
    private void TableAction(){
        String PropertyName="";
        switch(Table.getSelectedRow()){
            case 0:
                Designer d = (Designer)SwingUtilities.getWindowAncestor(this);
                BorderDialog dialog = new BorderDialog(d, true, 0);
                dialog.BorderString=(String)Table.getValueAt(0, 1);
                dialog.SetBorderFromString();                
                dialog.setVisible(true);
                if(dialog.getReturnStatus() == 1) {
                    Table.setValueAt(dialog.BorderString,0,1);
                    source.setBorder(dialog.SelectedBorder);
                    UpdatePropertyData();
                }                
                return;
            case 1:
                PropertyName="Antialiasing";
                break;
            case 2:
                PropertyName="Appearance";
                break;
            case 3:
                PropertyName="Palette";
                break;
            case 4:
                PropertyName="Titles";
                break;
            default:
                return;
        }
        if(!PropertyName.equals("")){            
            //All Properties
            Designer d = (Designer)SwingUtilities.getWindowAncestor(this);
            DigitalPanelPropertyDialog gaugePropertyDialog = new DigitalPanelPropertyDialog(d, true);
            gaugePropertyDialog.gauge=gauge;
            gaugePropertyDialog.CreateProperty(PropertyName);
            gaugePropertyDialog.setVisible(true);                
            EventQueue.invokeLater(() -> {
                Table.setValueAt(gauge.getAntialiasing().toString(),1,1);
                Table.setValueAt(gauge.getPalette().toString(),3,1);
                TitleCollection Tc;Tc=gauge.getTitles();
                if(Tc.isEmpty()){
                    Table.setValueAt("",4,1);
                }
                else{
                    String str=Tc.get(0).getText();
                    for (int j = 1; j < Tc.size(); j++) {
                        str+=" , "+Tc.get(j).getText();
                    }
                    Table.setValueAt(str,4,1);
                }
                UpdatePropertyData();
            });
        }        
    }    
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if ((evt.getButton()==evt.BUTTON1)&& Table.getSelectedColumn()==1){
            TableAction();
        }
        else
            return;
    }
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {
        if ((evt.getKeyCode()==evt.VK_ENTER)&& Table.getSelectedColumn()==1){
            TableAction();
        }
        else
            return;
    }    
    public DigitalPanelProperty() {
        initComponents();
    }
    /** This method is called from within the constructor to
     * initialize the form.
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

    javax.swing.JTable Table;
}
