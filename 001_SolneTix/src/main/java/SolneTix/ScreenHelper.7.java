package SolneTix;
import ObjectHelper.MyDatePicker;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.application.Platform;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ScreenHelper {

    //Create different type of control
    
    public static void CreateDatePicker(Screen d, String TypeName, String Property) {
        Main.JavaFxInUse = true;
        MyDatePicker DtPicker = new MyDatePicker();
        if(!Property.contains("BackColor" + (char) 1)) {
            DtPicker.setBackground(GetColor(null, "MyDatePicker", true));
            DtPicker.setForeground(GetColor(null, "MyDatePicker", false));
            DtPicker.setOpaque(true);
        }
        DtPicker.setFont(new java.awt.Font("Dialog", 0, 12)); //$NON-NLS-1$
        DtPicker.setName(TypeName);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, DtPicker, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "MyDatePicker", DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, DtPicker, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, DtPicker, arrOfThisProperty);
                    break;
                case "Function":
                    //0------------1------------2------------3
                    //source-------method-------parameter----value
                    for(int j=1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        //Replace Tag
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(DtPicker);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "MyDatePicker", DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    DtPicker.setBorder(CreateBorder(DtPicker, arrOfValue[0], 0));
                    break;
            }
        }
        if(Value.equals(""))
            Value = ""; //$NON-NLS-1$
        String[] arrOfValue = Value.split(chr3, -1);
        Value = Helper.RegisterComponent(DtPicker, d, "Value", "", arrOfValue[1], "", ""); //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$
        int Index = Helper.LastTagIndex;
        final String Val = Value;
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            DtPicker.setValue(Val);
            if(Index >= -1) {
                DtPicker.datePicker.setOnAction((event) -> {
                    _lambda$CreateDatePicker$20(DtPicker, d, Index, event);
                });
            }
        });
        d.addComponent(DtPicker, Parent, Down, Up);
    }
    
    public static void CreateTimePicker(Screen d, String TypeName, String Property) {
        SpinnerDateModel spinnerModel = new SpinnerDateModel();
        JSpinner spinner = new JSpinner(spinnerModel);
        spinner.setName(TypeName); //$NON-NLS-1$
        JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(spinner, Main.TimeFormat);
        if(!Property.contains("BackColor" + (char) 1)) {
            spinner.setOpaque(false);
            dateEditor.setOpaque(false);
        }
        spinner.setEditor(dateEditor);
        AddPropertyChange(spinner);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, spinner, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, spinner, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, spinner, arrOfThisProperty);
                    break;
                case "Function":
                    //0------------1------------2------------3
                    //source-------method-------parameter----value
                    for(int j=1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        //Replace Tag
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(spinner);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    spinner.setBorder(CreateBorder(spinner, arrOfValue[0], 0));
                    break;
            }
        }
        if(Value.equals(""))
            Value = ""; //$NON-NLS-1$
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setName("SpinnerTextField"); //$NON-NLS-1$
        String[] arrOfValue = Value.split(chr3, -1);
        Value = Helper.RegisterComponent(spinner, d, "Value", "", arrOfValue[1], "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //Dynamic Value
        //Load default value
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
            Date date = sdf.parse(Value);
            spinner.setValue(date);
        } catch(ParseException e) {}
        if(Helper.LastTagIndex >= -1) { //Tag added
            int Index = Helper.LastTagIndex;
            spinner.addChangeListener((ChangeEvent evt) -> {
                if(!spinner.isEnabled())
                    return;
                Date value = (Date) spinner.getValue();
                String formattedValue = new SimpleDateFormat(Main.TimeFormat).format(value);
                if(formattedValue.equals(Main.TagValue[Index]))
                    return;
                Helper.AddEvent(d.ScreenDisplayName, spinner.getName(), "", Main.TagName[Index], formattedValue);
                Helper.SetTagValue(Index, formattedValue);
            });
        }
        //Add Interactive
        if(Down) {
            ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    d.MousePressed(evt);
                }
            });
        }
        if(Up) {
            ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseReleased(java.awt.event.MouseEvent evt) {
                    d.MouseReleased(evt);
                }
            });
        }
        d.addComponent(spinner, Parent, Down, Up);
    }
    
    public static void CreateTable(Screen d, String TypeName, String Property) {
        JTable table = new JTable();
        table.getTableHeader().setReorderingAllowed(false);
        JScrollPane scroolpane = new JScrollPane();
        scroolpane.setName(TypeName); //$NON-NLS-1$
        scroolpane.setBackground(table.getBackground());
        scroolpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> { //BackColor Change
            table.setBackground((Color) evt.getNewValue());
            table.setSelectionBackground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setBackground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("foreground", (PropertyChangeEvent evt) -> { //ForeColor Change
            table.setForeground((Color) evt.getNewValue());
            table.setSelectionForeground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setForeground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("font", (PropertyChangeEvent evt) -> { //Font Change
            table.setFont((java.awt.Font) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setFont((java.awt.Font) evt.getNewValue());
            table.setRowHeight(table.getFontMetrics((java.awt.Font) evt.getNewValue()).getHeight());
        });
        scroolpane.addPropertyChangeListener("enabled", (PropertyChangeEvent evt) -> { //Enable Change
            table.setEnabled((Boolean) evt.getNewValue());
        });
        table.setOpaque(true);
        scroolpane.setBorder(BorderFactory.createEtchedBorder());
        scroolpane.setViewportView(table);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        String Value = "";
        Dimension size = new Dimension(106, 26);
        String Style = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, scroolpane, arrOfValue);
                    Parent = arrOfValue[10];
                    size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                    break;
                case "BackColor":
                    SetBackColor(d, "JTable", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroolpane, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, scroolpane, arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JTable", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                    Style = arrOfThisProperty[1];
                    break;
            }
        }
        final int[] ColumnTagIndex;
        if("".equals(Value)) {
            table.setModel(new DefaultTableModel(
                new Object[][] {
                    {"1", "2", "3", "4"}    //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                },
                new String[] {
                    "Title 1", "Title 2", "Title 3", "Title 4"  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
            ));
            TableColumnModel tcm = table.getColumnModel();
            if(!Style.equals("")) {
                String[] arrOfValue = Style.split(chr3, -1);
                for(int j=0; j<4; j++) {
                    tcm.getColumn(j).setHeaderValue(arrOfValue[j+1]);
                }
            }
        } else {
            DefaultTableModel model = new DefaultTableModel();
            table.setModel(model);
            String[] arrOfValue = Value.split(chr3, -1);
            if(Style.equals("")) { //Haven't set style
                for(int j=1; j < arrOfValue.length; j++) {
                    model.addColumn(new TableColumn());
                }
                TableColumnModel tcm = table.getColumnModel();
                //Assign column header value
                for(int j=1; j < arrOfValue.length; j++) {
                    tcm.getColumn(j-1).setHeaderValue("Title " + j);
                }
            } else {
                String[] StyleArr = Style.split(chr3, -1);
                if(StyleArr.length < arrOfValue.length) {
                    //Len < Value.Length
                    for(int j=1; j < StyleArr.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    for(int j=StyleArr.length; j < arrOfValue.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    TableColumnModel tcm = table.getColumnModel();
                    //Assign column header value
                    for(int j=1; j < StyleArr.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue(StyleArr[j]);
                    }
                    for(int j=StyleArr.length; j < arrOfValue.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue("Title " + (j+1));
                    }
                } else { // >=
                    //Len >= Value.Length
                    for(int j=1; j < StyleArr.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    TableColumnModel tcm = table.getColumnModel();
                    //Assign column header value
                    for(int j=1; j < StyleArr.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue(StyleArr[j]);
                    }
                }
            }
            String[] RowValue = new String[model.getColumnCount()];
            int RowIndex = 0;
            arrOfValue = Value.split(chr3, -1);
            //Convert row Value to Integer
            int RowTagIndex = Helper.GetTagIndex(arrOfValue[0]);
            if(RowTagIndex != -1)
                RowIndex = Integer.valueOf(Main.TagValue[RowTagIndex]);
            if(RowIndex > 1000)
                RowIndex = 1000;
            for(int j=0; j <= RowIndex; j++) {
                model.addRow(RowValue);
            }
            ColumnTagIndex = new int[model.getColumnCount()];
            for(int j=0; j < model.getColumnCount(); j++) {
                ColumnTagIndex[j] = Helper.GetTagIndex(arrOfValue[j+1]); //j+1 to ignore the row Index
                //Set Value
                if(ColumnTagIndex[j] != -1) {
                    table.setValueAt(Main.TagValue[ColumnTagIndex[j]], RowIndex, j);
                } else {
                    table.setValueAt("", RowIndex, j);
                }
            }
            table.getSelectionModel().setSelectionInterval(RowIndex,RowIndex);
            Helper.RegisterComponent(table, d, "TableValue", String.valueOf(RowTagIndex), ColumnTagIndex);
            table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
                @Override
                public void editingCanceled(ChangeEvent e) {
                    //Not in use
                }
                @Override
                public void editingStopped(ChangeEvent e) {
                    //OnTextChanged
                    String textValue = (String) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
                    int Index = ColumnTagIndex[table.getSelectedColumn()];
                    if(Index == -1)
                        return;
                    if(!Main.TagType[Index].equals("String") && !Main.TagType[Index].equals("Date") && !Main.TagType[Index].equals("Time") && !Main.TagType[Index].equals("DateTime") && !Main.TagType[Index].equals("Boolean")) { //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$	//$NON-NLS-5$
                        //Numeric
                        try {
                            double dValue = Double.valueOf(textValue);
                            if(!Helper.CheckRangeFromDouble(Main.TagType[Index], dValue))
                                return;
                            String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                            if(!NewValue.equals(Main.TagValue[Index])) {
                                Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], NewValue);
                                Helper.SetTagValue(Index, NewValue);
                            }
                        } catch(NumberFormatException e1) {
                            //Not a number, tag value stays unchanged
                        }
                    }
                    else {
                        if(!Helper.CheckRange(Main.TagType[Index], textValue)) {
                            return;
                        } else if(Main.TagType[Index].equals("String")) { //$NON-NLS-1$
                            //Check length
                            String[] TagStr = (String[]) Main.TagList.get(Index); //Get Tag Str Len
                            if(Helper.isNumeric(TagStr[6]) && textValue.length() > Integer.valueOf(TagStr[6])) {
                                //Cut string
                                textValue = textValue.substring(0, Integer.valueOf(TagStr[6]));
                            }
                        }
                        if(textValue.equals(Main.TagValue[Index]))
                            return;
                        Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], textValue);
                        Helper.SetTagValue(Index, textValue);
                    }
                }
            });
            //Check keyboard exist
            if(Main.onScreenKeyboard != null) {
                //Add mouse pressed to rise the keyboard on touch
                table.addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mousePressed(java.awt.event.MouseEvent evt) {
                        if (table.isEnabled()) {
                            if(table.getSelectedColumn()==-1)
                                return;
                            if(table.getSelectedRow()==-1)
                                return;
                            int Index = ColumnTagIndex[table.getSelectedColumn()];
                            if(Index == -1)
                                return;
                            if(!Main.TagType[Index].equals("String") && !Main.TagType[Index].equals("Date") && !Main.TagType[Index].equals("Time") && !Main.TagType[Index].equals("DateTime") && !Main.TagType[Index].equals("Boolean")) { //$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$	//$NON-NLS-5$
                                //Numeric
                                try {
                                    Main.onScreenKeyboard.SetValue(null, (String) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()));
                                    Main.onScreenKeyboard.setVisible(true);
                                    if(Main.onScreenKeyboard.getReturnStatus() != 1)
                                        return;
                                    try {
                                        double dValue = Double.valueOf(Main.onScreenKeyboard.ReturnValue);
                                        if(!Helper.CheckRangeFromDouble(Main.TagType[Index], dValue))
                                            return;
                                        String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                                        if(!NewValue.equals(Main.TagValue[Index])) {
                                            Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], NewValue);
                                            Helper.SetTagValue(Index, NewValue);
                                        }
                                    } catch(NumberFormatException e) {
                                        //Not a number, tag value stays unchanged
                                    }
                                } catch (Exception ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                            else {
                                String OSName = System.getProperty("os.name");
                                try {
                                    if (OSName.contains("Windows"))
                                        Runtime.getRuntime().exec("");
                                    else
                                        Runtime.getRuntime().exec("onboard");
                                } catch (IOException ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        }
        d.addComponent(scroolpane, Parent, false, false);
    }
}
