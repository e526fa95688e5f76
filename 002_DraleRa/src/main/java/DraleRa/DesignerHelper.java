package DraleRa;

import DraleRa.ObjectHelper.AlarmView;
import DraleRa.ObjectHelper.EventView;
import DraleRa.ObjectHelper.MyDatePicker;
import DraleRa.ObjectHelper.RecipeView;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.gauge.desktop.HorizontalGauge;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;
import com.softwarefx.chartfx.gauge.desktop.VerticalGauge;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import DraleRa.ObjectHelper.DrawArc;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import DraleRa.ObjectHelper.DrawLine;
import DraleRa.ObjectHelper.DrawRectangle;
import DraleRa.ObjectHelper.DrawRoundRectangle;
import DraleRa.ObjectHelper.MyChart;
import com.softwarefx.chartfx.desktop.MarkerShape;
import com.softwarefx.chartfx.desktop.ToolBar;
import DraleRa.ObjectHelper.MyBarcode;
import DraleRa.ObjectHelper.MyClock;
import DraleRa.ObjectHelper.MyDigitalClock;
import DraleRa.ObjectHelper.MyDigitalPanel;
import DraleRa.ObjectHelper.MyGauge;
import DraleRa.ObjectHelper.MyHorizontalGauge;
import DraleRa.ObjectHelper.MyVerticalGauge;
import DraleRa.ObjectHelper.MyWebView;
import com.softwarefx.chartfx.gauge.desktop.FileFormat;
import javax.swing.JToggleButton;

public class DesignerHelper {
    /**
     * Returns an empty string when the name is already taken, otherwise the name itself.
     */
    private static String CheckFileName(File[] fList, String Name) {
        for (File file : fList) {
            if (Name.equals(file.getName())) {
                return "";
            }
        }
        return Name;
    }
    
     public static String CopyImgFile(Designer d, String Path) {
        File directory = new File(d.FolderName);
        // listFiles is taken once, so names are checked against this snapshot. The folder must
        // exist, because fList is iterated without a null check.
        File[] fList = directory.listFiles();
        int FileNo = 0;
        String FileName = "";
        // Tries Picture_0.pic, Picture_1.pic and so on, and takes the first name not already in
        // the folder.
        while ("".equals(FileName)) {
            FileName = CheckFileName(fList, "Picture_" + FileNo + ".pic");
            FileNo++;
        }

        // FolderName is joined with no separator, so it must already end with one.
        Path target = Paths.get(d.FolderName+FileName);
        String Resize = "";
        // "?Stretch" is 8 characters. It is stripped before copying and appended again to the
        // returned name. For example, "a.png?Stretch" copies "a.png" and returns
        // "Picture_3.pic?Stretch".
        if(Path.endsWith("?Stretch")){
            Path = Path.substring(0, Path.length()- 8);
            Resize="?Stretch";
        }
        Path source = Paths.get(Path);
        try {
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(Main.MainForm, ex);
            // An empty string tells the caller the copy failed, after the error has been shown.
            return "";
        }
        return FileName+Resize;
    }
    
     public static void SoftwareFXPropertyData(Component source, List ObjectsProperty, int Index, JTable Table, String FileName) {
        String PropertyText = (String)ObjectsProperty.get(Index);
        String Separator1 = String.valueOf((char) 1);
        String Separator2 = String.valueOf((char) 2);
        String Separator3 = String.valueOf((char) 3);
        String CurrentProperty = "";

        // Entries are split on char 1, their key from their value on char 2, and fields on char 3.
        // The -1 limit keeps trailing empty fields so field positions stay fixed.
        String arrOfProperty[] = PropertyText.split(Separator1, -1);
        String[] arrOfValue;
        String ThisProperty, NewValue, SeriesName;
        int ValueSize=1;
        if (source instanceof RadialGauge) {
            RadialGauge gauge = (RadialGauge) source;
            ValueSize = gauge.getMainScale().getIndicators().size();
        }else if (source instanceof HorizontalGauge) {
            HorizontalGauge gauge = (HorizontalGauge) source;
            ValueSize = gauge.getMainScale().getIndicators().size();
        }else if (source instanceof VerticalGauge) {
            VerticalGauge gauge = (VerticalGauge) source;
            ValueSize = gauge.getMainScale().getIndicators().size();
        }else if (source instanceof Chart) {
            Chart gauge = (Chart) source;
            // A chart gets two fixed leading slots before its series. With 3 series, ValueSize is
            // 5: slot 0 and slot 1 come from language entries and slots 2 to 4 from series 0 to 2.
            ValueSize = gauge.getSeries().size()+2;
        }
        
        

        // Every Style entry is dropped here and a single new one is added at the end. Value
        // entries are padded or cut to ValueSize, so slots beyond the current indicator or series
        // count are discarded.
        for (String arrOfProperty1 : arrOfProperty) {
            ThisProperty = arrOfProperty1;
            if (!ThisProperty.startsWith("Style")) {
                if (ThisProperty.startsWith("Value")) {
                    arrOfValue = ThisProperty.split(Separator2, -1);
                    NewValue = "Value";
                    if(source instanceof Chart){
                        for (int i = 0; i < ValueSize; i++) {
                            switch (i){
                                case 0:SeriesName=Languages.DesignerProperty[13];break;
                                case 1:SeriesName=Languages.DesignerProperty[51];break;
                                default:SeriesName=((Chart)source).getSeries().get(i-2).getText();
                                    break;
                            }
                            if(SeriesName==null){
                                // The number is the series index, so the first series with no text
                                // becomes "Series 0".
                                SeriesName = "Series "+(i-2);
                            }
                            
                            if(arrOfValue.length>(i + 1)){
                                String[] Val = arrOfValue[(i + 1)].split(Separator3, -1);
                                // Only field 1 of an existing chart slot survives; the series name
                                // is rebuilt from the chart and the last four fields are written
                                // empty. The old slot therefore needs at least two Separator3
                                // fields.
                                NewValue += Separator2+SeriesName+Separator3+Val[1]+Separator3+Separator3+Separator3+Separator3;
                            }else{
                                NewValue += Separator2+SeriesName+Separator3+Languages.DesignerProperty[5]+Separator3+Separator3+Separator3+Separator3;
                            }
                        }
                    }else{
                        for (int i = 0; i < ValueSize; i++) {
                            if(arrOfValue.length>(i + 1)){
                                // Non-chart slots that already exist are kept verbatim. Only
                                // missing slots get the default text.
                                NewValue += Separator2 + arrOfValue[(i + 1)];
                            }else{
                                NewValue += Separator2 + Languages.DesignerProperty[195] + " " + i + Separator3+Languages.DesignerProperty[5] + Separator3+Separator3+Separator3+Separator3;
                            }
                        }
                    }
                    ThisProperty = NewValue;
                }

                if ("".equals(CurrentProperty)) {
                    CurrentProperty = ThisProperty;
                } else {
                    CurrentProperty = CurrentProperty + Separator1 + ThisProperty;
                }
            }
        }
        PropertyText = "Style" + Separator2 + (String) Table.getValueAt(0, 1);
        PropertyText = PropertyText + Separator3 + FileName;
        // This is a prefix test on the class name, so any class whose name starts with MyChart
        // also gets the second table value.
        if (source.getClass().getName().startsWith("DraleRa.ObjectHelper.MyChart")){
             PropertyText += Separator3 + (String) Table.getValueAt(1, 1);
        }

        if ("".equals(CurrentProperty)) {
            CurrentProperty = PropertyText;
        } else {
            CurrentProperty = CurrentProperty + Separator1 + PropertyText;
        }
        // The rebuilt string replaces the entry at Index in place, so the caller's list is
        // changed.
        ObjectsProperty.set(Index, CurrentProperty);
    }
     
     public static String CopyXmlFile(String Property, String name, String FolderName) {
        String PropertyText = Property;
        String Separator1 = String.valueOf((char) 1);
        String Separator2 = String.valueOf((char) 2);
        String Separator3 = String.valueOf((char) 3);
        String CurrentProperty = "";

        String arrOfProperty[] = PropertyText.split(Separator1, -1);
        String NewStyle, FileName, NewPath;
        String arrOfThisProperty[];
        String[] arrOfValue;
        boolean FileCopied = false;

        for (String arrOfProperty1 : arrOfProperty) {
            PropertyText = arrOfProperty1;
            // Non-Style entries keep their order. Style entries are rewritten where they stand,
            // unlike SoftwareFXPropertyData, which moves Style to the end.
            if (!PropertyText.startsWith("Style")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = PropertyText;
                } else {
                    CurrentProperty = CurrentProperty + Separator1 + PropertyText;
                }
            } else {
                arrOfThisProperty = PropertyText.split(Separator2, -1);
                NewStyle = arrOfThisProperty[0] + Separator2;
                arrOfValue = arrOfThisProperty[1].split(Separator3, -1);
                NewStyle += arrOfValue[0] + Separator3;
                FileName = arrOfValue[1];
                File file = new File(String.valueOf(FileName));
                NewPath = FolderName + name + ".xml";
                if (file.exists()) {
                    try {
                        // FileCopied is set before the copy, so a copy that throws still counts as
                        // copied and leaves any existing target file in place.
                        FileCopied = true;
                        Files.copy(file.toPath(), (new File(NewPath)).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(Main.MainForm, e);
                    }
                }
                // The path is rewritten to the target even when the source file does not exist.
                // The cleanup below then removes any stale target.
                NewStyle += NewPath;
                for (int j = 2; j < arrOfValue.length; j++) {
                    NewStyle += Separator3 + arrOfValue[j];
                }
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = NewStyle;
                } else {
                    CurrentProperty = CurrentProperty + Separator1 + NewStyle;
                }
            }
        }
        // When no Style entry pointed at an existing file, a leftover name.xml from earlier is
        // deleted.
        if (!FileCopied) {
            FileName = FolderName + name + ".xml";
            File file = new File(String.valueOf(FileName));
            if (file.exists()) {
                file.delete();
            }
        }
        return CurrentProperty;
    }

    /**
     * Stored code 0 is left, 2 is right, and any other value is centre. GetHorAlignFromJava maps
     * back to these codes.
     */
    public static int GetHorAlign(int Value) {
        switch (Value) {
            case 0:
                return SwingConstants.LEFT;
            case 2:
                return SwingConstants.RIGHT;
            default:
                return SwingConstants.CENTER;
        }
    }

    public static int GetHorAlignFromJava(int Value) {
        switch (Value) {
            // SwingConstants LEFT is 2, RIGHT is 4, LEADING is 10 and TRAILING is 11. Leading and
            // trailing are stored as plain left and right.
            case 2:
            case 10:
                return 0;//Left
            case 4:
            case 11:
                return 2;//Right
            default:
                return 1;//Center
        }
    }

    public static int GetVerAlign(int Value) {
        switch (Value) {
            case 0:
                return SwingConstants.TOP;
            case 1:
                return SwingConstants.CENTER;
            default:
                return SwingConstants.BOTTOM;
        }
    }

    /**
     * This inverts GetVerAlign: SwingConstants CENTER is 0 and TOP is 1, so stored code 0 means
     * top, 1 means center and 2 means bottom.
     */
    public static int GetVerAlignFromJava(int Value) {
        switch (Value) {
            case 0:
                return 1;//center
            case 1:
                return 0;//top
            default:
                return 2;//bottom
        }
    }
    
    private static Color GetColor(String[] arrOfValue, String Type, boolean BackColor){
        Color clr;
        // A null array or an empty first field means the look-and-feel default for Type. Otherwise
        // fields 0 to 3 are parsed as red, green, blue and alpha, each 0 to 255.
        if((arrOfValue == null) || "".equals(arrOfValue[0])){
            if (BackColor) {
                switch (Type) {
                    case "JTextField": {
                        clr = UIManager.getColor("TextField.background");
                        break;
                    }
                    case "JLabel": {
                        clr = UIManager.getColor("Label.background");
                        break;
                    }
                    case "JButton": {
                        clr = UIManager.getColor("Button.background");
                        break;
                    }
                    case "JCheckBox": {
                        clr = UIManager.getColor("CheckBox.background");
                        break;
                    }
                    case "JRadioButton": {
                        clr = UIManager.getColor("RadioButton.background");
                        break;
                    }
                    case "JComboBox": {
                        clr = UIManager.getColor("ComboBox.background");
                        break;
                    }
                    case "JProgressBar": {
                        clr = UIManager.getColor("ProgressBar.background");
                        break;
                    }
                    case "JScrollBar": {
                        clr = UIManager.getColor("ScrollBar.background");
                        break;
                    }
                    case "JSlider": {
                        clr = UIManager.getColor("Slider.background");
                        break;
                    }
                    case "JSpinner": {
                        clr = UIManager.getColor("Spinner.background");
                        break;
                    }
                    case "JTable":
                    case "AlarmView":
                    case "RecipeView":
                    case "EventView": {
                        clr = UIManager.getColor("Table.background");
                        break;
                    }
                    default: {
                        clr = UIManager.getColor("Panel.background");
                        break;
                    }
                }
            } else {
                switch (Type) {
                    case "JTextField": {
                        clr = UIManager.getColor("TextField.foreground");
                        break;
                    }
                    case "JLabel": {
                        clr = UIManager.getColor("Label.foreground");
                        break;
                    }
                    case "JButton": {
                        clr = UIManager.getColor("Button.foreground");
                        break;
                    }
                    case "JCheckBox": {
                        clr = UIManager.getColor("CheckBox.foreground");
                        break;
                    }
                    case "JRadioButton": {
                        clr = UIManager.getColor("RadioButton.foreground");
                        break;
                    }
                    case "JComboBox": {
                        clr = UIManager.getColor("ComboBox.foreground");
                        break;
                    }
                    case "JProgressBar": {
                        clr = UIManager.getColor("ProgressBar.foreground");
                        break;
                    }
                    case "JScrollBar": {
                        clr = UIManager.getColor("ScrollBar.foreground");
                        break;
                    }
                    case "JSlider": {
                        clr = UIManager.getColor("Slider.foreground");
                        break;
                    }
                    case "JSpinner": {
                        clr = UIManager.getColor("Spinner.foreground");
                        break;
                    }
                    case "JTable":
                    case "AlarmView":
                    case "RecipeView":
                    case "EventView": {
                        clr = UIManager.getColor("Table.foreground");
                        break;
                    }
                    default: {
                        clr = UIManager.getColor("Panel.foreground");
                        break;
                    }
                }
            }
        }else{
            clr = new Color(Integer.parseInt(arrOfValue[0]), Integer.parseInt(arrOfValue[1]), Integer.parseInt(arrOfValue[2]), Integer.parseInt(arrOfValue[3]));
        }
        return clr;
    }
    
    /**
     * The first matching type wins. A subclass that needs a different key must be tested before
     * its supertype.
     */
    public static Color GetDefaultBackColor(JComponent source){
        if (source instanceof JTextField) {
            return UIManager.getColor("TextField.background");
        } else if (source instanceof JLabel) {
            return UIManager.getColor("Label.background");
        } else if (source instanceof JButton) {
            return UIManager.getColor("Button.background");
        } else if (source instanceof JCheckBox) {
            return UIManager.getColor("CheckBox.background");
        } else if (source instanceof JRadioButton) {
            return UIManager.getColor("RadioButton.background");
        } else if (source instanceof JComboBox) {
            return UIManager.getColor("ComboBox.background");
        } else if (source instanceof JProgressBar) {
            return UIManager.getColor("ProgressBar.background");
        } else if (source instanceof JScrollBar) {
            return UIManager.getColor("ScrollBar.background");
        } else if (source instanceof JSlider) {
            return UIManager.getColor("Slider.background");
        } else if (source instanceof JSpinner) {
            return UIManager.getColor("Spinner.background");
        } else if (source instanceof MyDatePicker) {
            return UIManager.getColor("Spinner.background");
        } else if (source instanceof JTable) {
            return UIManager.getColor("Table.background");
        } else if (source instanceof AlarmView) {
            return UIManager.getColor("Table.background");
        } else if (source instanceof RecipeView) {
            return UIManager.getColor("Table.background");
        } else if (source instanceof EventView) {
            return UIManager.getColor("Table.background");
        }else {
            return UIManager.getColor("Panel.background");
        }
    }
    
    public static Color GetDefaultForeColor(JComponent source){
        if (source instanceof JTextField) {
            return UIManager.getColor("TextField.foreground");
        } else if (source instanceof JLabel) {
            return UIManager.getColor("Label.foreground");
        } else if (source instanceof JButton) {
            return UIManager.getColor("Button.foreground");
        } else if (source instanceof JCheckBox) {
            return UIManager.getColor("CheckBox.foreground");
        } else if (source instanceof JRadioButton) {
            return UIManager.getColor("RadioButton.foreground");
        } else if (source instanceof JComboBox) {
            return UIManager.getColor("ComboBox.foreground");
        } else if (source instanceof JProgressBar) {
            return UIManager.getColor("ProgressBar.foreground");
        } else if (source instanceof JScrollBar) {
            return UIManager.getColor("ScrollBar.foreground");
        } else if (source instanceof JSlider) {
            return UIManager.getColor("Slider.foreground");
        } else if (source instanceof JSpinner) {
            return UIManager.getColor("Spinner.foreground");
        } else if (source instanceof MyDatePicker) {
            return UIManager.getColor("Spinner.foreground");
        } else if (source instanceof JTable) {
            return UIManager.getColor("Table.foreground");
        } else if (source instanceof AlarmView) {
            return UIManager.getColor("Table.foreground");
        } else if (source instanceof RecipeView) {
            return UIManager.getColor("Table.foreground");
        } else if (source instanceof EventView) {
            return UIManager.getColor("Table.foreground");
        }else {
            return UIManager.getColor("Panel.foreground");
        }
    }
    
    /**
     * Reads three consecutive fields as RGB. With ArrIndex 2, fields 2, 3 and 4 are read.
     */
    private static Color BorderGetColor(String[] arrOfValue, int ArrIndex) {
        return new Color(Integer.parseInt(arrOfValue[ArrIndex]),
                Integer.parseInt(arrOfValue[ArrIndex + 1]),
                Integer.parseInt(arrOfValue[ArrIndex + 2]));
    }
    
    /**
     * Nested borders are split on char 7. Compound and titled types return null here, so only one
     * level of nesting is supported.
     */
    private static Border ChildBorder(String str){
        String Separator7 = String.valueOf((char) 7);
        String[] arrOfValue = str.split(Separator7, -1);
        switch (arrOfValue[0]) {
            case "0":
                return null;
            case "1":
                // Field 1 is the bevel type, followed by four colours at fields 2, 5, 8 and 11, so
                // 14 fields are required.
                return BorderFactory.createBevelBorder(Integer.parseInt(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5),
                        BorderGetColor(arrOfValue, 8),
                        BorderGetColor(arrOfValue, 11));
            case "2":
                return null;
            case "3":
                return BorderFactory.createEmptyBorder();
            case "4":
                return BorderFactory.createEtchedBorder(Integer.parseInt(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5));
            case "5":
                // Line border: colour at fields 1 to 3, rounded flag at 4, thickness at 5.
                if ("true".equals(arrOfValue[4])) {
                    return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.parseInt(arrOfValue[5]), true);
                } else {
                    return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.parseInt(arrOfValue[5]), false);
                }
            case "6":
                return BorderFactory.createSoftBevelBorder(Integer.parseInt(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5),
                        BorderGetColor(arrOfValue, 8),
                        BorderGetColor(arrOfValue, 11));
            case "7":
                return null;
            default:
                return null;
        }
    }
    
    public static Border CreateBorder(JComponent c, String BorderString, int Level) {
        String Separator;
        // Only the top level splits on char 6. Its child borders are passed whole to ChildBorder,
        // which splits them on char 7.
        if (Level == 0) {
            Separator = String.valueOf((char) 6);
        } else {
            Separator = String.valueOf((char) 7);
        }
        String[] arrOfValue = BorderString.split(Separator, -1);

        switch (arrOfValue[0]) {
            case "0":
                return null;
            case "1":
                return BorderFactory.createBevelBorder(Integer.valueOf(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5),
                        BorderGetColor(arrOfValue, 8),
                        BorderGetColor(arrOfValue, 11));
            case "2":
                // Field 2 becomes the outer border and field 1 the inner one.
                return BorderFactory.createCompoundBorder(ChildBorder(arrOfValue[2]), ChildBorder(arrOfValue[1]));
            case "3":
                return BorderFactory.createEmptyBorder();
            case "4":
                return BorderFactory.createEtchedBorder(Integer.valueOf(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5));
            case "5":
                // Boolean.valueOf gives a rounded border only for "true", ignoring case.
                return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.valueOf(arrOfValue[5]), Boolean.valueOf(arrOfValue[4]));
            case "6":
                return BorderFactory.createSoftBevelBorder(Integer.valueOf(arrOfValue[1]),
                        BorderGetColor(arrOfValue, 2),
                        BorderGetColor(arrOfValue, 5),
                        BorderGetColor(arrOfValue, 8),
                        BorderGetColor(arrOfValue, 11));
            case "7":
                // Titled border: colour at fields 1 to 3, child border at 4, title at 5, font
                // name, style and size at 6 to 8, then justification at 9 and title position at
                // 10.
                return BorderFactory.createTitledBorder(ChildBorder(arrOfValue[4]), arrOfValue[5],
                        Integer.valueOf(arrOfValue[9]),
                        Integer.valueOf(arrOfValue[10]),
                        new Font(arrOfValue[6], Integer.parseInt(arrOfValue[7]), Integer.parseInt(arrOfValue[8])),
                        BorderGetColor(arrOfValue, 1));
            default:
                // Unknown type codes keep the component's current border, while code 0 removes it.
                return c.getBorder();
        }
    }
    
     public static void CreatePanel(Designer d, Point loc, String TypeName, String Property) {
        String Separator1, Separator2, Separator3;
        JLayeredPane panel = new JLayeredPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The outline is drawn after the normal paint so it sits on top of the background.
                d.DrawOutLine(this,g);
            }
        };
        panel.setLayout(null);
        panel.setOpaque(true);
        panel.setBorder(BorderFactory.createEtchedBorder());
        // An empty Property means a new panel: default 100x100 size and a generated name, placed
        // at loc.
        if(Property.equals("")){
            panel.setPreferredSize(new Dimension(100,100));
            d.ContainerPanel.addNext(panel,loc,d.ContainerPanel.getNextName(TypeName));
        }else{
            panel.setName(TypeName);

            String NewValue = "null";
            Separator1 = String.valueOf((char) 1);
            Separator2 = String.valueOf((char) 2);
            Separator3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(Separator1, -1);
            String[] arrOfThisProperty, arrOfValue;
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(Separator2, -1);
                // Every entry must contain a Separator2, or field 1 does not exist.
                arrOfValue = arrOfThisProperty[1].split(Separator3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        panel.setBounds(Integer.valueOf(arrOfValue[0]),
                                Integer.valueOf(arrOfValue[1]),
                                Integer.valueOf(arrOfValue[2]),
                                Integer.valueOf(arrOfValue[3]));
                        // Field 10 of Layout is handed to addOld. It stays "null" when there is no
                        // Layout entry.
                        NewValue = arrOfValue[10];
                        break;
                    case "BackColor":
                        // BackColor is comma-separated as red, green, blue, alpha and then the
                        // opaque flag at index 4.
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JPanel", true);
                        if ("true".equals(arrOfStr[4])) {
                            panel.setOpaque(true);
                        } else {
                            panel.setOpaque(false);
                        }
                        panel.setBackground(clr);
                        break;
                    case "Style":
                        // A Style entry replaces the etched border set above. Keys not listed here
                        // are ignored.
                        panel.setBorder(CreateBorder(panel, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(panel,NewValue);
        }
    }

    // Factory methods that build designer-side Swing components (scroll pane, split pane, tabbed pane,
    // text field, label) from their stored property strings.

    /**
     * Builds a designer scroll pane whose view is a null-layout JLayeredPane with the same name,
     * either new at loc or restored from Property.
     */
    public static void CreateScroolPane(Designer d, Point loc, String TypeName, String Property)
    {
        //Create a JScrollPane
        JScrollPane scroolpane = new JScrollPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The outline is drawn after the normal painting so it stays on top of the
                // content.
                d.DrawOutLine(this, g);
            }
        };
        
        //Only set border to Etched
        scroolpane.setBorder(BorderFactory.createEtchedBorder());
        // The viewport is made opaque too, so the background shows behind the content pane.
        scroolpane.setOpaque(true);
        scroolpane.getViewport().setOpaque(true);
        
        // An empty property string means a new component dropped at loc; otherwise the stored
        // settings are loaded and loc is not used.
        if (Property.equals(""))
        {   //First add 

            scroolpane.setPreferredSize(new Dimension(100, 100));
            // The content pane and listeners are only built when addNext reports the add
            // succeeded.
            if (d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName)))
            {
                JLayeredPane jp2 = new JLayeredPane();
                // The shared name links the content pane to its scroll pane; it is only known
                // after addNext has assigned it.
                jp2.setName(scroolpane.getName()); //Connect JScrollPane and JLayeredPane with the same name

                jp2.setOpaque(true);
                jp2.setPreferredSize(new Dimension(200, 200));
                jp2.setLayout(null);
                
                scroolpane.setViewportView(jp2);

                //if jp2 smaller than jsp setPreferredSize --> enable ScroolBar
                ComponentListener cv = new ComponentAdapter()  
                {  
                    @Override
                    public void componentResized(ComponentEvent evt) {  
                        // When the pane is larger than its content, the content's preferred size
                        // grows to match. For example, a 300-high pane with a 200-high jp2 sets
                        // jp2's preferred height to 300, so scrollbars only appear once the
                        // content really exceeds the pane.
                        if (jp2.getHeight() < scroolpane.getHeight())
                            jp2.setPreferredSize(new Dimension(jp2.getWidth(), scroolpane.getHeight()));
                        if (jp2.getWidth() < scroolpane.getWidth())
                            jp2.setPreferredSize(new Dimension(scroolpane.getWidth(), jp2.getHeight()));
                    }  
                };  

                scroolpane.addComponentListener(cv);
                
                //bg for scroolpane -> jp2
                scroolpane.addPropertyChangeListener("background", evt -> {
                    jp2.setBackground((Color) evt.getNewValue());
                });
                //opaque for scroolpane -> jp2 and viewport
                scroolpane.addPropertyChangeListener("opaque", evt -> {
                        // Opacity is forwarded to both jp2 and the viewport; changing only one
                        // would still show or hide the other's background.
                        jp2.setOpaque((Boolean) evt.getNewValue());
                        scroolpane.getViewport().setOpaque((Boolean) evt.getNewValue());
                });       
            }
        }
        else
        {   //Load old setting
            scroolpane.setName(TypeName);
            String Parent = "null";

            JLayeredPane jp2 = new JLayeredPane();
            jp2.setName(scroolpane.getName()); //Connect JScrollPane and JLayeredPane with the same name

            jp2.setOpaque(true);
            jp2.setLayout(null);
            scroolpane.setViewportView(jp2);
            
            //if jp2 smaller than jsp setPreferredSize --> enable ScroolBar
            ComponentListener cv = new ComponentAdapter()  
            {  
                @Override
                public void componentResized(ComponentEvent evt) {  
                    // The components are read from the event, so this listener works for whichever
                    // scroll pane it is attached to.
                    JScrollPane scroolpane = (JScrollPane)evt.getComponent();
                    // The viewport's only child is jp2, set as the view above.
                    JLayeredPane jp2 = (JLayeredPane)scroolpane.getViewport().getComponent(0);
                    
                    if (jp2.getHeight() < scroolpane.getHeight())
                        jp2.setPreferredSize(new Dimension(jp2.getWidth(), scroolpane.getHeight()));
                    if (jp2.getWidth() < scroolpane.getWidth())
                        jp2.setPreferredSize(new Dimension(scroolpane.getWidth(), jp2.getHeight()));
                }  
            };  

            scroolpane.addComponentListener(cv);
            
            //bg for scroolpane -> jp2
            scroolpane.addPropertyChangeListener("background", evt -> {
                jp2.setBackground((Color) evt.getNewValue());
            });
            //opaque for scroolpane -> jp2 and viewport
            scroolpane.addPropertyChangeListener("opaque", evt -> {
                    jp2.setOpaque((Boolean) evt.getNewValue());
                    scroolpane.getViewport().setOpaque((Boolean) evt.getNewValue());
            });           

            // Stored format: entries are separated by char 1, name and value by char 2, and value
            // fields by char 3. Splitting with -1 keeps empty trailing fields, so field positions
            // stay fixed.
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                // Every entry must contain char 2, otherwise index 1 is out of bounds; an empty
                // trailing entry fails the same way.
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        // Layout fields 0 to 3 are x, y, width and height, and field 10 is the
                        // parent's name. Non-numeric values throw NumberFormatException.
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        // The viewport content size is only applied when both stored sizes are
                        // positive; otherwise jp2 keeps its own preferred size.
                        if ((Integer.valueOf(arrOfValue[8]) > 0) & (Integer.valueOf(arrOfValue[9]) > 0))
                            scroolpane.getViewport().getView().setPreferredSize(new Dimension(Integer.valueOf(arrOfValue[8]), Integer.valueOf(arrOfValue[9])));
                        // Parent stays the string "null" when no Layout entry is present.
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JScrollPane", true);
                        // The colour list needs at least five fields; field 4 is the opacity flag,
                        // and only the exact text "true" makes the pane opaque.
                        if ("true".equals(arrOfStr[4]))
                            scroolpane.setOpaque(true);
                        else
                            scroolpane.setOpaque(false);
                        // Opacity is set before the background, so the opaque listener has already
                        // updated jp2 and the viewport when the colour arrives.
                        scroolpane.setBackground(clr);
                        break;
                    case "Style":
                        scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                        break;
                    default:
                        break;
                }
            }

            // The component is attached under the container named by Parent.
            d.ContainerPanel.addOld(scroolpane, Parent);
        }
    }
    
    /**
     * Builds a split pane with two null-layout panes named "<name> 0" and "<name> 1", either new
     * at loc or restored from Property.
     */
    public static void CreateSplitPane(Designer d, Point loc, String TypeName, String Property)
    {
        JSplitPane splitpane = new JSplitPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        splitpane.setOpaque(true);
        
        splitpane.setBorder(BorderFactory.createEtchedBorder());
        
        Dimension minimumSize = new Dimension(10, 10);
        // A new JSplitPane starts with two placeholder buttons, so both sides are non-null here.
        splitpane.getLeftComponent().setMinimumSize(minimumSize);
        splitpane.getRightComponent().setMinimumSize(minimumSize);
        
        if (Property.equals(""))
        {
            splitpane.setPreferredSize(new Dimension(100, 100));
            if (d.ContainerPanel.addNext(splitpane, loc, d.ContainerPanel.getNextName(TypeName)))
            {  
                JLayeredPane jp1b = new JLayeredPane();
                JLayeredPane jp2b = new JLayeredPane();
                jp1b.setName(splitpane.getName() + " " + "0");
                jp2b.setName(splitpane.getName() + " " + "1");
                jp1b.setLayout(null);
                jp2b.setLayout(null);
                
                splitpane.setLeftComponent(jp1b);
                splitpane.setRightComponent(jp2b);
                // Default divider position is 50 pixels.
                splitpane.setDividerLocation(50);
                
                splitpane.addPropertyChangeListener("background", evt -> {
                    jp1b.setBackground((Color) evt.getNewValue());
                    jp2b.setBackground((Color) evt.getNewValue());
                });
            }
        }
        else
        {
            splitpane.setName(TypeName);
            
            JLayeredPane jp1b = new JLayeredPane();
            JLayeredPane jp2b = new JLayeredPane();
            jp1b.setName(splitpane.getName() + " " + "0");
            jp2b.setName(splitpane.getName() + " " + "1");
            jp1b.setLayout(null);
            jp2b.setLayout(null);
            
            splitpane.setLeftComponent(jp1b);
            splitpane.setRightComponent(jp2b);
            splitpane.setDividerLocation(50);
            
            splitpane.addPropertyChangeListener("background", evt -> {
                jp1b.setBackground((Color) evt.getNewValue());
                jp2b.setBackground((Color) evt.getNewValue());
            });
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        splitpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSplitPane", true);
                        if ("true".equals(arrOfStr[4]))
                            splitpane.setOpaque(true);
                        else
                            splitpane.setOpaque(false);
                        splitpane.setBackground(clr);
                        break;
                    case "Style":
                        splitpane.setBorder(CreateBorder(splitpane, arrOfValue[0], 0));
                        splitpane.setOneTouchExpandable(Boolean.valueOf(arrOfValue[1]));
                        // JSplitPane only accepts 0 (vertical split) or 1 (horizontal split); any
                        // other stored value throws IllegalArgumentException.
                        splitpane.setOrientation(Integer.valueOf(arrOfValue[2]));
                        // The divider is placed after the orientation is set, so the location
                        // applies along the final axis.
                        splitpane.setDividerLocation(Integer.valueOf(arrOfValue[3]));
                        break;
                    default:
                        break;
                }
            }

            d.ContainerPanel.addOld(splitpane, Parent);
        }
    }
    
    /**
     * Builds a tabbed pane whose tabs are null-layout panes named "<pane name> <tab title>"; a new
     * pane gets tabs "0" and "1".
     */
    public static void CreateTabbedPane(Designer d, Point loc, String TypeName, String Property)
    {
        JTabbedPane tabbedpane = new JTabbedPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        tabbedpane.setOpaque(true);
        tabbedpane.setBackground(GetColor(null, "JTabbedPane", true));
        tabbedpane.setBorder(BorderFactory.createEtchedBorder());
        
        if (Property.equals(""))
        {
            JLayeredPane jp1c = new JLayeredPane();
            JLayeredPane jp2c = new JLayeredPane();
            jp1c.setOpaque(true);
            jp2c.setOpaque(true);
            jp1c.setLayout(null);
            jp2c.setLayout(null);

            tabbedpane.addTab("0", jp1c);
            tabbedpane.addTab("1", jp2c);

            tabbedpane.addPropertyChangeListener("background", evt -> {
                jp1c.setBackground((Color) evt.getNewValue());
                jp2c.setBackground((Color) evt.getNewValue());
            });
            tabbedpane.addPropertyChangeListener("opaque", evt -> {
                jp1c.setOpaque((Boolean) evt.getNewValue());
                jp2c.setOpaque((Boolean) evt.getNewValue());
            });

            tabbedpane.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(tabbedpane, loc, d.ContainerPanel.getNextName(TypeName));
            // Child names are set after addNext, because addNext assigns the pane's own name.
            jp1c.setName(tabbedpane.getName() + " " + "0");
            jp2c.setName(tabbedpane.getName() + " " + "1");
        }
        else
        {
            tabbedpane.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;
            boolean Style = false;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        tabbedpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        // Font fields are name, style (0 plain, 1 bold, 2 italic, 3 bold italic)
                        // and point size.
                        tabbedpane.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTabbedPane", true);
                        if ("true".equals(arrOfStr[4]))
                            tabbedpane.setOpaque(true);
                        else
                            tabbedpane.setOpaque(false);
                        tabbedpane.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTabbedPane", false);
                        tabbedpane.setForeground(clr);
                        break;
                    case "Style":
                        Style = true;
                        tabbedpane.setBorder(CreateBorder(tabbedpane, arrOfValue[0], 0));
                        //stored placement is zero-based, tab placement constants start at 1
                        tabbedpane.setTabPlacement(Integer.valueOf(arrOfValue[1])+1);
                        // Every value from index 2 on is a tab title; each tab pane is named
                        // "<pane name> <title>".
                        for (int j = 2; j < arrOfValue.length; j++)
                        {
                            JLayeredPane jp1 = new JLayeredPane();
                            jp1.setLayout(null);
                            tabbedpane.addTab(arrOfValue[j], jp1);
                            jp1.setName(tabbedpane.getName() + " " + arrOfValue[j]);
                        }
                        break;
                    default:
                        break;
                }
            }

            // With no Style entry, the same two default tabs "0" and "1" as a new pane are
            // created.
            if (Style == false)
            {
                JLayeredPane jp1c = new JLayeredPane();
                JLayeredPane jp2c = new JLayeredPane();
                jp1c.setLayout(null);
                jp2c.setLayout(null);

                tabbedpane.addTab("0", jp1c);
                tabbedpane.addTab("1", jp2c);
                jp1c.setName(tabbedpane.getName() + " " + "0");
                jp2c.setName(tabbedpane.getName() + " " + "1");
            }

            // Colours are pushed to the tab panes only after the loop, because a Style entry may
            // add tabs after BackColor was read.
            for (int j = 0; j < tabbedpane.getTabCount(); j++)
            {
                tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
                ((JLayeredPane)tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
            }
            // These listeners are added after loading, so later opacity or background changes
            // reach every tab, including ones added from Style.
            tabbedpane.addPropertyChangeListener("opaque", evt -> {
                for (int j = 0; j < tabbedpane.getTabCount(); j++)
                    ((JLayeredPane)tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
            });
            tabbedpane.addPropertyChangeListener("background", evt -> {
                for (int j = 0; j < tabbedpane.getTabCount(); j++)
                    tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
            });

            d.ContainerPanel.addOld(tabbedpane, Parent);
        }
    }
    
    /**
     * Builds a text field, either new at loc with a 35x20 size or restored from Property.
     */
    public static void CreateTextField(Designer d, Point loc, String TypeName, String Property)
    {
        JTextField textfield = new JTextField() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        textfield.setOpaque(true);
        // "###" is placeholder text shown until a Text entry replaces it.
        textfield.setText("###");
        textfield.setEditable(true);
        textfield.setMargin(new Insets(0, 0, 0, 0));

        if (Property.equals(""))
        {
            textfield.setPreferredSize(new Dimension(35, 20));
            d.ContainerPanel.addNext(textfield, loc, d.ContainerPanel.getNextName(TypeName));
        }
        else
        {
            textfield.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        textfield.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        textfield.setText(arrOfValue[0]);
                         break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        textfield.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTextField", true);
                        if ("true".equals(arrOfStr[4]))
                            textfield.setOpaque(true);
                        else
                            textfield.setOpaque(false);
                        textfield.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTextField", false);
                        textfield.setForeground(clr);
                        break;
                    case "Style":
                        textfield.setBorder(CreateBorder(textfield, arrOfValue[0], 0));
                        // Stored alignment codes go through GetHorAlign rather than being used as
                        // SwingConstants values directly.
                        textfield.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                        textfield.setEditable(Boolean.valueOf(arrOfValue[2]));
                        break;
                    default:
                        break;
                }
            }
            
            d.ContainerPanel.addOld(textfield, Parent);
        }
    }
    
    /**
     * Builds a label, either new at loc with a 30x16 size or restored from Property, including an
     * optional stretched background image.
     */
    public static void CreateLabel(Designer d, Point loc, String TypeName, String Property)
    {
        JLabel label = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };

        //rescale a stretched icon (marked by mnemonic 1) when the label is resized
        ComponentListener cl = new ComponentListener(){
            @Override
            public void componentResized(ComponentEvent e) {
                // Icons that are not stretched keep their natural size on resize.
                if (label.getDisplayedMnemonic() != 1) return;
                
                ImageIcon ic = (ImageIcon)label.getIcon();
                if (ic == null) return;
                
                String path = ic.getDescription();
                // The image is reloaded from the stored path each time, so repeated resizes do not
                // lose quality.
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                ic.setDescription(path);
                label.setIcon(ic);
            }
          
            @Override
            public void componentMoved(ComponentEvent e) { }

            @Override
            public void componentShown(ComponentEvent e) { }

            @Override
            public void componentHidden(ComponentEvent e) { }
        };
        
        label.addComponentListener(cl);
        
        //Set default setting
        label.setText("###");
        label.setOpaque(false);
        
        String BackImagePath = "";

        if (Property.equals(""))
        {
            label.setPreferredSize(new Dimension(30, 16));
            d.ContainerPanel.addNext(label, loc, d.ContainerPanel.getNextName(TypeName));
        }
        else
        {
            label.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        label.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        label.setText(arrOfValue[0]);
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        label.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JLabel", true);
                        if ("true".equals(arrOfStr[4]))
                            label.setOpaque(true);
                        else
                            label.setOpaque(false);
                        label.setBackground(clr);
                        break;
                    case "BackImage":
                        BackImagePath = arrOfValue[0];
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JLabel", false);
                        label.setForeground(clr);
                        break;
                    case "Style":
                        label.setBorder(CreateBorder(label, arrOfValue[0], 0));
                        label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                        label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                        label.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                        label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                        break;
                    default:
                        break;
                }
            }
            
            // The image is applied after the loop so that the label's size from the Layout entry
            // is already set, whatever order the entries came in.
            if ("".equals(BackImagePath) == false)
            {
                if (BackImagePath.endsWith("?Stretch"))
                {
                    // Removes the trailing "?Stretch" marker, which is 8 characters long;
                    // "pic.png?Stretch" becomes "pic.png".
                    String Value2 = BackImagePath.substring(0, BackImagePath.length() - 8);
                    String path = d.FolderName + Value2;
                    Image image = new ImageIcon(path).getImage();
                    // The image is scaled to the label's current bounds, so a stretched image
                    // follows the stored Layout size.
                    Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                    ImageIcon ic = new ImageIcon(scaled);
                    // The full path is kept in the description so the resize listener can reload
                    // the original image instead of rescaling an already scaled copy.
                    ic.setDescription(path);
                    label.setIcon(ic);
                    // Mnemonic 1 marks the icon as stretched; the resize listener only rescales
                    // icons carrying this mark.
                    label.setDisplayedMnemonic(1);
                }
                else
                    label.setIcon(new ImageIcon(d.FolderName + BackImagePath));
            }
            
            d.ContainerPanel.addOld(label, Parent);
        }
    }
    

    /**
     * Creates the designer's button, toggle, check box and radio controls. All four share one Property
     * format and the same stretched-image handling.
     */
	/**
	 * Builds a designer button, either new at loc or restored from a saved Property string. Every
	 * restored control is handed to addOld with its parent name.
	 */
	static public void CreateButton(final Designer d, Point loc, String TypeName, String Property){
		final JButton button = new JButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				// The outline is drawn after the normal painting so that it sits on top of the
				// control.
				d.DrawOutLine(this, g);
			}
		};
		
		button.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(button.getMnemonic()!=1) return;
				// The cast holds because the icon is only ever set as an ImageIcon, and mnemonic 1
				// is only set together with such an icon.
				ImageIcon ic=(ImageIcon)button.getIcon();
				if(ic==null) return;
				// The description already holds the folder-prefixed path, so FolderName is not
				// added again here.
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				button.setIcon(ic);
			}
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			@Override
			public void componentShown(ComponentEvent e) {
			}
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		
		button.setFocusPainted(false);
		// With zero margins, text and icon can use the whole control area, which the stretched
		// image also fills.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setOpaque(true);
		button.setText("Button");
		String BackImagePath="";
		// An empty Property means a new control dropped at loc with a generated name. Otherwise a
		// saved control is rebuilt under the name it was saved with.
		if(Property.equals("")){
			// Only new controls get this default size; restored ones take theirs from Layout.
			button.setPreferredSize(new Dimension(76,40));
			d.ContainerPanel.addNext(button, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			button.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			// Property holds entries split by char 1, each as a name and a value split by char 2,
			// with value fields split by char 3. The -1 limit keeps trailing empty fields so that
			// field indexes stay fixed. An entry without char 2 fails at index 1.
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				// Entry names not listed here are skipped without error.
				switch(arrOfThisProperty[0]){
				case "Layout":
					button.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					// Layout carries x, y, width and height in fields 0 to 3 and the parent name
					// in field 10, so it needs at least 11 fields. Without a Layout entry the
					// parent stays the string "null".
					Parent=arrOfValue[10];
					break;
				case "Text":button.setText(arrOfValue[0]);break;
				case "Font":
					// Font is "name,style,size"; style and size must be integers or
					// Integer.valueOf throws NumberFormatException.
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					button.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JButton",true);
					// The fifth colour field decides opacity. Only the exact text "true" keeps the
					// background painted.
					if("true".equals(arrOfStr[4]))
						button.setOpaque(true);
					else
						button.setOpaque(false);
					button.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JButton",false);
					button.setForeground(clr);
					break;
				case "Style":
					// Style fields are a border spec, then horizontal alignment, horizontal text
					// position, vertical alignment and vertical text position as integer codes,
					// then the content-area flag.
					button.setBorder(CreateBorder(button,arrOfValue[0],0));
					button.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					button.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					button.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					button.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					// Boolean.valueOf gives false for anything other than "true" in any case,
					// which turns off the filled content area.
					button.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
					break;
				}
			}
			// The image is applied after the loop, not inside the BackImage case, so that the
			// bounds from Layout are already set whatever order the entries come in. A Stretch
			// image with no Layout entry scales to a size of 0, which getScaledInstance rejects.
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					// This strips the 8-character "?Stretch" suffix, so "img/a.png?Stretch"
					// becomes "img/a.png".
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					// The description keeps the full unscaled path so the resize listener can
					// reload the original file. Rescaling the already scaled image would lose
					// quality with every resize.
					ic.setDescription(path);
					button.setIcon(ic);
					button.setMnemonic(1);
				}else
					button.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(button,Parent);
		}
	}
	
	/**
	 * Same build and restore steps as CreateButton, with a different default text.
	 */
	static public void CreateToggleButton(final Designer d, Point loc, String TypeName, String Property){
		final JButton togglebutton = new JButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		togglebutton.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(togglebutton.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)togglebutton.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(togglebutton.getWidth(), togglebutton.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				togglebutton.setIcon(ic);
			}
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			@Override
			public void componentShown(ComponentEvent e) {
			}
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		
		togglebutton.setFocusPainted(false);
		togglebutton.setMargin(new Insets(0, 0, 0, 0));
		togglebutton.setOpaque(true);
		togglebutton.setText("Toogle");
		String BackImagePath="";
		if(Property.equals("")){
			togglebutton.setPreferredSize(new Dimension(76,40));
			d.ContainerPanel.addNext(togglebutton, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			togglebutton.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					togglebutton.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":togglebutton.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					togglebutton.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JButton",true);
					if("true".equals(arrOfStr[4]))
						togglebutton.setOpaque(true);
					else
						togglebutton.setOpaque(false);
					togglebutton.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JButton",false);
					togglebutton.setForeground(clr);
					break;
				case "Style":
					togglebutton.setBorder(CreateBorder(togglebutton,arrOfValue[0],0));
					togglebutton.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					togglebutton.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					togglebutton.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					togglebutton.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					togglebutton.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(togglebutton.getWidth(), togglebutton.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					togglebutton.setIcon(ic);
					togglebutton.setMnemonic(1);
				}else
					togglebutton.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(togglebutton,Parent);
		}
	}

	/**
	 * Same Property handling as CreateButton, but Style has no content-area flag, so only fields 0
	 * to 4 are read.
	 */
	static public void CreateCheckBox(final Designer d, Point loc, String TypeName, String Property){
		final JCheckBox checkbox = new JCheckBox(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		checkbox.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(checkbox.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)checkbox.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				checkbox.setIcon(ic);
			}
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			@Override
			public void componentShown(ComponentEvent e) {
			}
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		checkbox.setFocusPainted(false);
		checkbox.setBorderPainted(true);
		// Check boxes start without a border and transparent, so only the text and box show until
		// a Style or BackColor entry changes that.
		checkbox.setBorder(null);
		checkbox.setMargin(new Insets(0, 0, 0, 0));
		checkbox.setOpaque(false);
		checkbox.setText("Check");
		String BackImagePath="";
		if(Property.equals("")){
			// Default size for a new check box.
			checkbox.setPreferredSize(new Dimension(55,16));
			d.ContainerPanel.addNext(checkbox, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			checkbox.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					checkbox.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":checkbox.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					checkbox.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JCheckBox",true);
					if("true".equals(arrOfStr[4]))
						checkbox.setOpaque(true);
					else
						checkbox.setOpaque(false);
					checkbox.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JCheckBox",false);
					checkbox.setForeground(clr);
					break;
				case "Style":
					checkbox.setBorder(CreateBorder(checkbox,arrOfValue[0],0));
					checkbox.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					checkbox.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					checkbox.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					checkbox.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					checkbox.setIcon(ic);
					checkbox.setMnemonic(1);
				}else
					checkbox.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					checkbox.setIcon(ic);
					checkbox.setMnemonic(1);
				}else
					checkbox.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(checkbox,Parent);
		}
	}

	/**
	 * Same Property handling as CreateCheckBox, for a radio button.
	 */
	static public void CreateRadioButton(final Designer d, Point loc, String TypeName, String Property){
		final JRadioButton radio = new JRadioButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		radio.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(radio.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)radio.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(radio.getWidth(), radio.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				radio.setIcon(ic);
			}
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			@Override
			public void componentShown(ComponentEvent e) {
			}
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		radio.setFocusPainted(false);
		radio.setBorderPainted(true);
		radio.setBorder(null);
		radio.setMargin(new Insets(0, 0, 0, 0));
		radio.setOpaque(false);
		radio.setText("Radio");
		String BackImagePath="";
		if(Property.equals("")){
			// Default size for a new radio button.
			radio.setPreferredSize(new Dimension(52,16));
			d.ContainerPanel.addNext(radio, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			radio.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					radio.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":radio.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					radio.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JRadioButton",true);
					if("true".equals(arrOfStr[4]))
						radio.setOpaque(true);
					else
						radio.setOpaque(false);
					radio.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JRadioButton",false);
					radio.setForeground(clr);
					break;
				case "Style":
					radio.setBorder(CreateBorder(radio,arrOfValue[0],0));
					radio.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					radio.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					radio.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					radio.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(radio.getWidth(), radio.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					radio.setIcon(ic);
					radio.setMnemonic(1);
				}else
					radio.setIcon(new ImageIcon(d.FolderName + BackImagePath));							
			}
			d.ContainerPanel.addOld(radio,Parent);
		}		
	}


    /**
     * Static builders for designer controls. An empty Property creates a control with default size and
     * content at the drop point. Otherwise Property is parsed as entries split by char 1, each a name
     * and value split by char 2, with value fields split by char 3.
     */

    public static void CreateComboBox(Designer d,Point loc,String TypeName,String Property){	
        // Creates a combo box object on panel by using property string

        final JComboBox combo;
        combo = new JComboBox()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        combo.setOpaque(true);
        // An empty Property means a fresh drop: default size and placeholder items, placed at loc
        // under a newly generated name.
        if ("".equals(Property)) {
            combo.setPreferredSize(new java.awt.Dimension(67, 24));
            combo.addItem("Item 1");
            combo.addItem("Item 2");
            combo.addItem("Item 3");
            d.ContainerPanel.addNext(combo, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            combo.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            boolean Style = false;
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                // Every entry must contain a char 2 separator, or index 1 is out of range; split
                // with -1 keeps trailing empty entries, so a trailing char 1 in Property also
                // throws here.
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        combo.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        // Layout needs at least 11 char 3 fields: x, y, width, height at 0 to 3
                        // and the parent name at 10. Without Layout, Parent stays the string
                        // "null".
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        // Font value is "name,style,size"; e.g. "Dialog,1,12" gives a 12 point
                        // bold font, since style 1 is Font.BOLD.
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        combo.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JComboBox", true);
                        // BackColor needs at least five comma fields; only the exact text "true"
                        // in field 4 makes the control opaque, anything else makes it transparent.
                        if ("true".equals(arrOfStr[4])) {
                            combo.setOpaque(true);
                        }
                        else {
                            combo.setOpaque(false);
                        }
                        combo.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JComboBox", false);
                        combo.setForeground(clr);
                        break;
                    case "Style":
                        Style = true;
                        combo.setBorder(CreateBorder(combo, arrOfValue[0], 0));
                        // Style field 0 is the border and field 1 is not read here; items start at
                        // field 2. A Style with only two fields leaves the combo empty.
                        for (int j = 2; j < arrOfValue.length; j++) {
                            combo.addItem(arrOfValue[j]);
                        }
                        break;
                    default:
                }
            }
            // Placeholder items are added only when no Style entry supplied the item list.
            if (!Style) {
                combo.addItem("Item 1");
                combo.addItem("Item 2");
                combo.addItem("Item 3");
            }
            d.ContainerPanel.addOld(combo, Parent);
        }
    }

    /**
     * Creates a label used as a picture box; the default size is 233x168 when dropped fresh.
     */
    public static void CreatePictureBox(Designer d,Point loc,String TypeName,String Property){	

        final JLabel label;
        label = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        label.addComponentListener(
                new ComponentListener()
                {
                    public void componentHidden(ComponentEvent e){
                    }
                    public void componentMoved(ComponentEvent e){
                    }
                    public void componentResized(ComponentEvent e)
                    {
                        // Displayed mnemonic 1 is used as a flag for stretched images (set after
                        // the BackImage is applied); other labels keep their icon at its natural
                        // size on resize.
                        if (label.getDisplayedMnemonic() != 1) {
                            return;
                        }
                        ImageIcon ic = (ImageIcon)label.getIcon();
                        if (ic == null) return;
                        // The icon description holds the source file path, so each resize rescales
                        // from the file and not from the last scaled copy, which would lose
                        // quality with every resize.
                        String path = ic.getDescription();
                        Image image = new ImageIcon(path).getImage();
                        Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                        ic = new ImageIcon(scaled);
                        ic.setDescription(path);
                        label.setIcon(ic);
                    }
                    public void componentShown(ComponentEvent e){
                    }});

        label.setOpaque(false);
        label.setText("");
        ImageIcon ic;
        String BackImagePath = "";
        if ("".equals(Property)) {
            label.setPreferredSize(new java.awt.Dimension(233, 168));
            d.ContainerPanel.addNext(label, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            String[] arrOfStr2, arrOfProperty, arrOfValue, arrOfStr;
            label.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        label.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        label.setText(arrOfValue[0]);
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        label.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JLabel", true);
                        if ("true".equals(arrOfStr[4])) {
                            label.setOpaque(true);
                        }
                        else {
                            label.setOpaque(false);
                        }
                        label.setBackground(clr);
                        break;
                    case "BackImage":
                        BackImagePath=arrOfValue[0];
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JLabel", false);
                        label.setForeground(clr);
                        break;
                    case "Style":
                        label.setBorder(CreateBorder(label, arrOfValue[0], 0));
                        label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                        label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                        label.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                        label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                        break;
                    default:
                }
            }
            // The image is applied after the loop so it always sees the final Layout size,
            // whatever order BackImage and Layout came in.
            if (!"".equals(BackImagePath)) {
                if (BackImagePath.endsWith("?Stretch")) {
                    // Strips the 8-character "?Stretch" suffix, e.g. "pic.png?Stretch" becomes
                    // "pic.png", then resolves it against the designer folder.
                    String Value2=BackImagePath.substring(0,BackImagePath.length()-8);
                    String path = d.FolderName + Value2;
                    Image image = new ImageIcon(path).getImage();
                    // Needs a non-zero label size from Layout; with width or height 0 the scaling
                    // call throws IllegalArgumentException.
                    Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                    ic = new ImageIcon(scaled);
                    ic.setDescription(path);
                    label.setIcon(ic);
                    // Marks this label so the resize listener rescales the image to each new size.
                    label.setDisplayedMnemonic(1);
                }
                else { // Normal position
                    ic= new ImageIcon(d.FolderName + BackImagePath);
                    label.setIcon(ic);
                }
            }
            d.ContainerPanel.addOld(label, Parent);
        }
    }

    public static void CreateProgressBar(Designer d,Point loc,String TypeName,String Property){	
        // Creates a progress bar object on panel by using property string

        final JProgressBar progress;
        progress = new JProgressBar()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        // This is a global UI default in milliseconds, so it affects every indeterminate progress
        // bar created afterwards, not just this one.
        UIManager.put("ProgressBar.cycleTime", 2000);
        progress.setOpaque(true);
        // Starts at 50 with the string painted, so a new bar shows "50%".
        progress.setValue(50);
        progress.setStringPainted(true);
                
        // Style 0 is Font.PLAIN; a Font entry replaces this.
        progress.setFont(new java.awt.Font("SansSerif",0,28));
        if ("".equals(Property)) {
            progress.setPreferredSize(new java.awt.Dimension(200, 35));
            d.ContainerPanel.addNext(progress, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            progress.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        progress.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        progress.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JProgressBar", true);
                        if ("true".equals(arrOfStr[4])) {
                            progress.setOpaque(true);
                        }
                        else {
                            progress.setOpaque(false);
                        }
                        progress.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JProgressBar", false);
                        progress.setForeground(clr);
                        break;
                    case "Style":
        /*0*/           progress.setBorder(CreateBorder(progress, arrOfValue[0], 0));
        /*1*/           progress.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           progress.setStringPainted(Boolean.valueOf(arrOfValue[2]));
        /*3*/           progress.setIndeterminate(Boolean.valueOf(arrOfValue[3]));
                        break;
                    default:
                }
            }
            d.ContainerPanel.addOld(progress, Parent);
        }
    }

    public static void CreateScrollBar(Designer d,Point loc,String TypeName,String Property){

        final JScrollBar scroll;
        scroll = new JScrollBar();
        scroll.setOrientation(JScrollBar.HORIZONTAL);
        scroll.setPreferredSize(new java.awt.Dimension(5, 5));
        scroll.setValue(50);
        final JScrollPane scroolpane;
        // The bar is wrapped in a scroll pane with both pane scrollbars turned off, so only the
        // viewport bar shows and the pane is what gets outlined and placed.
        scroolpane = new JScrollPane()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLineScrollPane(this, g);
            };
        };
        scroll.setOpaque(true);
        scroolpane.setOpaque(true);
        // Keeps the inner scroll bar's background in step with the pane whenever the pane's
        // background changes.
        scroolpane.addPropertyChangeListener("background", (propertyChangeEvent) -> {
            scroll.setBackground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroolpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The scroll bar has not been laid out yet, so its width and height are 0 and this gives
        // an empty border of 0, 0, 2, 2.
        scroolpane.setBorder(BorderFactory.createEmptyBorder(0, 0, scroll.getWidth() + 2, scroll.getHeight() + 2));
        scroolpane.setViewportView(scroll);
        scroolpane.getViewport().setOpaque(true);
        if ("".equals(Property)) {
            // Moves the drop point 3 pixels up and to the left before placing the pane.
            loc.x -= 3;
            loc.y -= 3;
            // The size and SetLoc call only run if addNext reports that the pane was added.
            if (d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName))) {
                scroolpane.setSize(106, 26);
                d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
            }
        } else {  // Property String
            scroolpane.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            // Defaults to 106x26, the same size a freshly dropped bar gets, unless Layout
            // overrides it.
            java.awt.Dimension size = new Dimension(106, 26);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        break;
                    case "BackColor":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JScrollBar", true);
                        if ("true".equals(arrOfStr[4])) {
                            scroolpane.setOpaque(true);
                            scroll.setOpaque(true);
                        }
                        else {
                            scroolpane.setOpaque(false);
                            scroll.setOpaque(false);
                        }
                        scroolpane.setBackground(clr);
                        scroll.setBackground(clr);
                        break;
                    case "Style":
        /*0*/           scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
        /*1*/           scroll.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           scroll.setUnitIncrement(Integer.valueOf(arrOfValue[2]));
        /*3*/           scroll.setBlockIncrement(Integer.valueOf(arrOfValue[3]));
                        break;
                    default:
                }
            }
            d.ContainerPanel.addOld(scroolpane, Parent);
            // Reapplies the Layout size, or 106x26 if there was no Layout, once the pane is
            // attached, then hands the final bounds to SetLoc.
            scroolpane.setSize(size);
            d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
        }
    }

    public static void CreateSlider(Designer d,Point loc,String TypeName,String Property){

        final JSlider slider;
        slider = new JSlider() {

            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        // Starts transparent; a BackColor entry with opacity "true" makes it opaque.
        slider.setOpaque(false);
        slider.setValue(50);
        String Value = "";
        boolean Style = false;
        if ("".equals(Property)) {
            slider.setOrientation(SwingConstants.HORIZONTAL);
            slider.setMinorTickSpacing(5);
            slider.setMajorTickSpacing(20);
            slider.setPaintLabels(true);
            slider.setPaintTicks(true);
            slider.setPaintTrack(true);
            slider.setPreferredSize(new java.awt.Dimension(200, 45));
            d.ContainerPanel.addNext(slider, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            slider.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        slider.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        slider.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JSlider", true);
                        if ("true".equals(arrOfStr[4])) {
                            slider.setOpaque(true);
                        }
                        else {
                            slider.setOpaque(false);
                        }
                        slider.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSlider", false);
                        slider.setForeground(clr);
                        break;
                    case "Value":
                        Value = arrOfStr2[1];
                        break;
                    case "Style":
        /*0*/           slider.setBorder(CreateBorder(slider, arrOfValue[0], 0));
        /*1*/           slider.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           slider.setMinorTickSpacing(Integer.valueOf(arrOfValue[2]));
        /*3*/           slider.setMajorTickSpacing(Integer.valueOf(arrOfValue[3]));
        /*4*/           slider.setPaintLabels(Boolean.valueOf(arrOfValue[4]));
        /*5*/           slider.setPaintTrack(Boolean.valueOf(arrOfValue[5]));
        /*6*/           slider.setPaintTicks(Boolean.valueOf(arrOfValue[6]));
                        Style = true;
                        break;
                    default:
                }
            }
            // Without a Style entry the slider gets the same defaults as a freshly dropped one.
            if (!Style) {
                slider.setOrientation(SwingConstants.HORIZONTAL);
                slider.setMinorTickSpacing(5);
                slider.setMajorTickSpacing(20);
                slider.setPaintLabels(true);
                slider.setPaintTicks(true);
                slider.setPaintTrack(true);
            }
            // Value holds the whole char 3 list; only fields 2 and 3 are read, as minimum and
            // maximum, rounded from decimals, e.g. 0.4 and 99.6 give 0 and 100.
            if (!"".equals(Value)) {
                arrOfValue = Value.split(chr3, -1);
                // The model adjusts the other bounds and the value to stay consistent, so a
                // current value of 50 outside the new range is clamped into it.
                slider.setMinimum((int) Math.round(Double.valueOf(arrOfValue[2])));
                slider.setMaximum((int) Math.round(Double.valueOf(arrOfValue[3])));
            }
            d.ContainerPanel.addOld(slider, Parent);
        }
    }

    /**
     * Forwards background, foreground, font and opacity set on the pane to the spinner and its
     * editor text field, so the pane can be styled as one control.
     */
    static void AddPropertyChange(JScrollPane scroolpane4, JSpinner spinner) {
        scroolpane4.addPropertyChangeListener("background", (var propertyChangeEvent) -> {
            spinner.setBackground((Color) propertyChangeEvent.getNewValue());
            // The spinner's editor must be a JSpinner.DefaultEditor, or this cast throws
            // ClassCastException.
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.setBackground((Color)propertyChangeEvent.getNewValue());
            ed.getTextField().setBackground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane4.addPropertyChangeListener("foreground", (var propertyChangeEvent) -> {
            spinner.setForeground((Color) propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.getTextField().setForeground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane4.addPropertyChangeListener("font", (var propertyChangeEvent) -> {
            spinner.setFont((Font) propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.getTextField().setFont((Font)propertyChangeEvent.getNewValue());
        });
        // Swing fires "opaque" from setOpaque only when the value changes, so setting the same
        // opacity again does not reach the spinner.
        scroolpane4.addPropertyChangeListener("opaque", (var propertyChangeEvent) -> {
            spinner.setOpaque((Boolean)propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.setOpaque((Boolean)propertyChangeEvent.getNewValue());
            ed.getTextField().setOpaque((Boolean)propertyChangeEvent.getNewValue());
        });
    }

    // The factory methods below build
    // spinner, date picker, time picker, table and arc components from their saved property strings.
    // Members used here and declared above:
    //   private static Color GetColor(String[] arrOfValue, String Type, boolean BackColor)
    //   public static Border CreateBorder(JComponent c, String BorderString, int Level)
    //   static void AddPropertyChange(JScrollPane scroolpane4, JSpinner spinner)

    
    public static void CreateSpinner(Designer d, Point loc, String TypeName, String Property) {
        JSpinner spinner = new JSpinner();
        spinner.setPreferredSize(new Dimension(5, 5));
        JScrollPane scroolpane = new JScrollPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLineScrollPane(this, g);
            }
        };
        // Double model with a range of 0 to 100 and a step of 1. The Integer 50 set next is
        // accepted, since the model takes any Number.
        spinner.setModel(new SpinnerNumberModel(0.0, 0.0, 100.0, 1.0));
        spinner.setValue(50);
        spinner.setOpaque(false);
        scroolpane.setOpaque(false);
        scroolpane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroolpane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The spinner has not been laid out yet, so its width and height are 0. This gives an
        // empty border of 0 top, 0 left, 1 bottom and 1 right.
        scroolpane.setBorder(BorderFactory.createEmptyBorder(0, 0, spinner.getWidth() + 1, spinner.getHeight() + 1));
        scroolpane.setViewportView(spinner);
        AddPropertyChange(scroolpane, spinner);
        // An empty Property means a newly placed component. Otherwise the component is rebuilt
        // from its saved property string.
        if (Property.equals("")) {
            boolean Success = d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName));
            if (Success) {
                // The default size is applied only after addNext reports success, then the new
                // bounds are passed to SetLoc.
                scroolpane.setSize(62, 31);
                d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
            }
        } else {
            scroolpane.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            // Entries are separated by char 1, a name and its value by char 2, and value fields by
            // char 3. The -1 limit keeps trailing empty fields, so every field keeps its position.
            String[] arrOfProperty = Property.split(chr1, -1);
            // Fallback size of 106 x 26, used only when no Layout entry is present.
            Dimension size = new Dimension(106, 26);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                // Every entry must hold a char 2. An entry without one, such as an empty entry
                // after a trailing char 1, has no index 1 and throws.
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        // Layout fields are 0 x, 1 y, 2 width, 3 height and 10 parent name. At
                        // least 11 fields are required.
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        // Without a Layout entry the parent stays the literal string "null" when
                        // passed to addOld.
                        Parent = arrOfValue[10];
                        size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        // The font string is "name,style,size". Style and size must parse as
                        // integers.
                        scroolpane.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "Value":
                        // This cast holds because the number model set above makes the spinner use
                        // a NumberEditor.
                        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
                        DecimalFormat format = (DecimalFormat) editor.getFormat();
                        // Field 4 sets both minimum and maximum fraction digits, so values always
                        // show exactly that many decimals.
                        format.setMinimumFractionDigits(Integer.valueOf(arrOfValue[4]));
                        format.setMaximumFractionDigits(Integer.valueOf(arrOfValue[4]));
                        // Setting 51 and then 50 fires two value changes, so the editor text is
                        // redrawn with the new fraction digits. Setting 50 alone when the value is
                        // already 50 fires nothing. The saved value itself is not applied; the
                        // spinner always ends at 50, and only field 4 is read here.
                        spinner.setValue(51);
                        spinner.setValue(50);
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JSpinner", true);
                        // The colour string needs at least 5 comma fields. Field 4 equal to "true"
                        // makes the pane opaque, and anything else makes it transparent.
                        if ("true".equals(arrOfStr[4])) {
                            scroolpane.setOpaque(true);
                        } else {
                            scroolpane.setOpaque(false);
                        }
                        scroolpane.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSpinner", false);
                        scroolpane.setForeground(clr);
                        break;
                    case "Style":
                        scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                        SpinnerNumberModel jspm = (SpinnerNumberModel) spinner.getModel();
                        // Style field 1 is parsed as a double and becomes the step between 0 and
                        // 100.
                        jspm.setStepSize(Double.valueOf(arrOfValue[1]));
                        break;
                    default:
                        break;
                }
            }

            // The size is set again after adding to the parent, and SetLoc receives the final
            // location and size.
            d.ContainerPanel.addOld(scroolpane, Parent);
            scroolpane.setSize(size);
            d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
        }

    }

    public static void CreateDatePicker(Designer d, Point loc, String TypeName, String Property) {
        // Set on both the new and the restore paths, before anything else is built.
        d.JavaFxInUse = true;
        MyDatePicker DtPicker = new MyDatePicker() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        DtPicker.setBackground(GetColor(null, "MyDatePicker", true));
        DtPicker.setForeground(GetColor(null, "MyDatePicker", false));
        DtPicker.setOpaque(true);
        // Style 0 is Font.PLAIN.
        DtPicker.setFont(new java.awt.Font("Dialog", 0, 12));
        if (Property.equals("")) {
            // Only a new picker gets this preferred size. A restored one is sized only by its
            // Layout entry.
            DtPicker.setPreferredSize(new Dimension(100, 28));
            d.ContainerPanel.addNext(DtPicker, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            DtPicker.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        DtPicker.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        DtPicker.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyDatePicker", true);
                        if ("true".equals(arrOfStr[4])) {
                            DtPicker.setOpaque(true);
                        } else {
                            DtPicker.setOpaque(false);
                        }
                        DtPicker.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "MyDatePicker", false);
                        DtPicker.setForeground(clr);
                        break;
                    case "Style":
                        DtPicker.setBorder(CreateBorder(DtPicker, arrOfValue[0], 0));
                        break;
                    default:
                        break;
                }
            }

            d.ContainerPanel.addOld(DtPicker, Parent);

        }
    }

    public static void CreateTimePicker(Designer d, Point loc, String TypeName, String Property) {
        SpinnerDateModel spinnerModel = new SpinnerDateModel();
        JSpinner spinner = new JSpinner(spinnerModel);
        spinner.setPreferredSize(new Dimension(5, 5));
        // The editor formats with Main.TimeFormat and replaces the spinner's default date editor.
        javax.swing.JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(spinner, Main.TimeFormat);
        dateEditor.setOpaque(false);
        spinner.setEditor(dateEditor);
        JScrollPane scroolpane = new JScrollPane() {

            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLineScrollPane(this, g);
            }
        };

        spinner.setOpaque(false);
        dateEditor.setOpaque(false);
        scroolpane.setOpaque(false);
        AddPropertyChange(scroolpane, spinner);

        scroolpane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroolpane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroolpane.setBorder(BorderFactory.createEmptyBorder(0, 0, spinner.getWidth() + 1, spinner.getHeight() + 1));
        scroolpane.setViewportView(spinner);
        if (Property.equals("")) {
            boolean Success = d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName));
            if (Success) {
                // The default size for a new time picker is wider than the number spinner's 62 x
                // 31.
                scroolpane.setSize(107, 31);
                d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
            }
        } else {
            scroolpane.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);
            // Fallback size, used only when no Layout entry is present.
            Dimension size = new Dimension(106, 26);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        scroolpane.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JSpinner", true);
                        if ("true".equals(arrOfStr[4])) {
                            scroolpane.setOpaque(true);
                        } else {
                            scroolpane.setOpaque(false);
                        }
                        scroolpane.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSpinner", false);
                        scroolpane.setForeground(clr);
                        break;
                    case "Style":
                        scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                        break;
                    default:
                        break;
                }
            }

            d.ContainerPanel.addOld(scroolpane, Parent);
            scroolpane.setSize(size);
            d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
        }

    }

    public static void CreateTable(Designer d, Point loc, String TypeName, String Property) {
        final JTable table = new JTable();
        JScrollPane scroolpane = new JScrollPane() {

            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLineScrollPane(this, g);
            }
        };
        table.setOpaque(true);
        // Header columns cannot be dragged, so column order always matches the saved header order.
        table.getTableHeader().setReorderingAllowed(false);
        // This runs before any listener is registered, so it only makes the pane match the table's
        // default and pushes nothing back into the table.
        scroolpane.setBackground(table.getBackground());
        // These listeners copy the scroll pane's background, foreground and font onto the table
        // and its header. The restore loop and the BackColor step below set them only on the
        // scroll pane, so the listeners must be registered before them.
        scroolpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> {
            table.setBackground((Color) evt.getNewValue());
            table.setSelectionBackground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setBackground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("foreground", (PropertyChangeEvent evt) -> {
            table.setForeground((Color) evt.getNewValue());
            table.setSelectionForeground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setForeground((Color) evt.getNewValue());

        });
        scroolpane.addPropertyChangeListener("font", (PropertyChangeEvent evt) -> {
            table.setFont((Font) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setFont((Font) evt.getNewValue());
            // The row height follows the new font's line height, so larger fonts do not clip the
            // cells.
            table.setRowHeight(table.getFontMetrics((Font) evt.getNewValue()).getHeight());
        });
        scroolpane.setBorder(BorderFactory.createEtchedBorder());
        scroolpane.setViewportView(table);
        if (Property.equals("")) {
            // A new table gets one row of four numbered cells and four default titles.
            scroolpane.setPreferredSize(new Dimension(200, 100));
            table.setModel(new javax.swing.table.DefaultTableModel(
                    new Object[][]{
                        {"1", "2", "3", "4"}
                    },
                    new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                    }
            ));
            d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            scroolpane.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);
            Dimension size = new Dimension(106, 26);
            String Value = "";
            String Style = "";
            String BackColor = "";

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                String[] arrOfStr;

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));

                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        scroolpane.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        // The colour is only stored here and applied after the model is built,
                        // whatever the order of the entries.
                        BackColor = arrOfValue[0];
                        break;

                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JTable", false);
                        scroolpane.setForeground(clr);
                        break;

                    case "Value":
                        Value = arrOfThisProperty[1];
                        break;

                    case "Style":
                        scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                        Style = arrOfThisProperty[1];
                        break;
                    default:
                        break;
                }
            }
            if ("".equals(Value)) {
                table.setModel(new javax.swing.table.DefaultTableModel(
                        new Object[][]{
                            {"1", "2", "3", "4"}
                        },
                        new String[]{
                            "Title 1", "Title 2", "Title 3", "Title 4"
                        }
                ));
                TableColumnModel tcm = table.getColumnModel();
                // A non-empty Style must have at least 5 fields. Fields 1 to 4 become the headers
                // of the four default columns.
                if (!Style.equals("")) {
                    String[] arrOfValue = Style.split(chr3, -1);
                    for (int j = 0; j < 4; j++) {
                        tcm.getColumn(j).setHeaderValue(arrOfValue[j + 1]);
                    }
                }

            } else {
                DefaultTableModel model = new DefaultTableModel();
                table.setModel(model);
                // Only the number of Value fields is used, never their text. Field 0 is skipped,
                // so "a␃b␃c" (3 fields) gives 2 columns.
                String[] arrOfValue = Value.split(chr3, -1);
                if (Style.equals("")) {
                    for (int j = 1; j < arrOfValue.length; j++) {
                        // The object passed is used only as the model's column identifier. Visible
                        // headers are set on the column model afterwards.
                        model.addColumn(new javax.swing.table.TableColumn());
                    }
                    // With no Style, the headers are "Title 1" up to "Title n" for n columns.
                    TableColumnModel tcm = table.getColumnModel();
                    for (int j = 1; j < arrOfValue.length; j++) {
                        tcm.getColumn(j - 1).setHeaderValue("Title " + j);
                    }
                } else {
                    String[] StyleArr = Style.split(chr3, -1);
                    // Style has fewer fields than Value. There is still one column per Value field
                    // after field 0, and only the first StyleArr.length - 1 columns get saved
                    // headers.
                    if (StyleArr.length < arrOfValue.length) {
                        for (int j = 1; j < StyleArr.length; j++) {
                            model.addColumn(new javax.swing.table.TableColumn());
                        }
                        for (int j = StyleArr.length; j < arrOfValue.length; j++) {
                            model.addColumn(new javax.swing.table.TableColumn());
                        }

                        TableColumnModel tcm = table.getColumnModel();
                        for (int j = 1; j < StyleArr.length; j++) {
                            tcm.getColumn(j - 1).setHeaderValue(StyleArr[j]);
                        }

                        // Example: with 3 Style fields and 5 Value fields there are 4 columns,
                        // headed Style[1], Style[2], "Title 3" and "Title 4".
                        for (int j = StyleArr.length; j < arrOfValue.length; j++) {
                            tcm.getColumn(j - 1).setHeaderValue("Title " + j);
                        }
                    } else {
                        for (int j = 1; j < StyleArr.length; j++) {
                            model.addColumn(new javax.swing.table.TableColumn());
                        }
                        TableColumnModel tcm = table.getColumnModel();
                        for (int j = 1; j < StyleArr.length; j++) {
                            tcm.getColumn(j - 1).setHeaderValue(StyleArr[j]);
                        }
                    }
                }

                // The new row starts with nulls for every column and is then filled with the
                // 1-based column numbers as strings. With zero columns it stays empty.
                Object[] RowValue = new String[model.getColumnCount()];
                model.addRow(RowValue);
                for (int j = 0; j < model.getColumnCount(); j++) {
                    table.setValueAt(String.valueOf(j + 1), 0, j);
                }
            }
            // Same colour string rule as the other components: field 4 controls opacity.
            if (!BackColor.equals("")) {
                String[] arrOfStr = BackColor.split(",", -1);
                Color clr = GetColor(arrOfStr, "JTable", true);
                if ("true".equals(arrOfStr[4])) {
                    scroolpane.setOpaque(true);
                } else {
                    scroolpane.setOpaque(false);
                }
                scroolpane.setBackground(clr);
            }
            d.ContainerPanel.addOld(scroolpane, Parent);
        }

    }

    public static void CreateArc(Designer d, Point loc, String TypeName, String Property) {
        final DrawArc Arc = new DrawArc(1, 0, 0, 270) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };

        // The arc stays transparent unless a BackColor entry with field 4 equal to "true" is
        // present.
        Arc.setOpaque(false);

        if (Property.equals("")) {
            Arc.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(Arc, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            Arc.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        Arc.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawArc", true);
                        if ("true".equals(arrOfStr[4])) {
                            Arc.setOpaque(true);
                        } else {
                            Arc.setOpaque(false);
                        }
                        Arc.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawArc", false);
                        Arc.setForeground(clr);
                        break;

                    case "Style":
                        Arc.setBorder(CreateBorder(Arc, arrOfValue[0], 0));
                        // Style fields 1 to 4 must be integers, read in order for line width,
                        // start, extent and type.
                        Arc.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        Arc.SetStart(Integer.valueOf(arrOfValue[2]));
                        Arc.SetExtent(Integer.valueOf(arrOfValue[3]));
                        Arc.SetType(Integer.valueOf(arrOfValue[4]));
                        break;
                    default:
                        break;
                }
            }
            d.ContainerPanel.addOld(Arc, Parent);
        }
    }


    
    public static void CreateLine(Designer d, Point loc, String TypeName, String Property) {
        DrawLine Line = new DrawLine(1, false) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        Line.setOpaque(false);

        if (Property.equals("")) {
            Line.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(Line, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            Line.setName(TypeName);
            String Parent = "null";

            // Properties are separated by \u0001, name and value by \u0002, value parts by \u0003
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        Line.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawLine", true);

                        if ("true".equals(arrOfStr[4])) {
                            Line.setOpaque(true);
                        } else {
                            Line.setOpaque(false);
                        }
                        Line.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawLine", false);

                        Line.setForeground(clr);
                        break;
                    case "Style":
                        Line.setBorder(CreateBorder(Line, arrOfValue[0], 0));
                        Line.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        Line.SetMirror(Boolean.valueOf(arrOfValue[2]));
                        break;
                }
            }
            d.ContainerPanel.addOld(Line, Parent);
        }
    }

    public static void CreateRectangle(Designer d, Point loc, String TypeName, String Property) {
        DrawRectangle Rectangle = new DrawRectangle(1) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        Rectangle.setOpaque(false);

        if (Property.equals("")) {
            Rectangle.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(Rectangle, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            Rectangle.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        Rectangle.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawRectangle", true);

                        if ("true".equals(arrOfStr[4])) {
                            Rectangle.setOpaque(true);
                        } else {
                            Rectangle.setOpaque(false);
                        }
                        Rectangle.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawRectangle", false);

                        Rectangle.setForeground(clr);
                        break;
                    case "Style":
                        Rectangle.setBorder(CreateBorder(Rectangle, arrOfValue[0], 0));
                        Rectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        break;
                }
            }
            d.ContainerPanel.addOld(Rectangle, Parent);
        }
    }

    public static void CreateRoundRectangle(Designer d, Point loc, String TypeName, String Property) {
        DrawRoundRectangle RoundRectangle = new DrawRoundRectangle(1, 32) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        RoundRectangle.setOpaque(false);

        if (Property.equals("")) {
            RoundRectangle.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(RoundRectangle, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            RoundRectangle.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        RoundRectangle.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawRoundRectangle", true);

                        if ("true".equals(arrOfStr[4])) {
                            RoundRectangle.setOpaque(true);
                        } else {
                            RoundRectangle.setOpaque(false);
                        }
                        RoundRectangle.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawRoundRectangle", false);

                        RoundRectangle.setForeground(clr);
                        break;
                    case "Style":
                        RoundRectangle.setBorder(CreateBorder(RoundRectangle, arrOfValue[0], 0));
                        RoundRectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        RoundRectangle.SetArc(Integer.valueOf(arrOfValue[2]));
                        break;
                }
            }
            d.ContainerPanel.addOld(RoundRectangle, Parent);
        }
    }

    public static void CreateAlarmView(Designer d, Point loc, String TypeName, String Property) {
        AlarmView AlrView = new AlarmView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        AlrView.setBackground(GetColor(null, "AlarmView", true));
        AlrView.setOpaque(true);

        if (Property.equals("")) {
            AlrView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(AlrView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            AlrView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        AlrView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        AlrView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "AlarmView", true);

                        if ("true".equals(arrOfStr[4])) {
                            AlrView.setOpaque(true);
                        } else {
                            AlrView.setOpaque(false);
                        }
                        AlrView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "AlarmView", false);

                        AlrView.setForeground(clr);
                        break;
                    case "Style":
                        AlrView.setBorder(CreateBorder(AlrView, arrOfValue[0], 0));
                        for (int j = 0; j < 8; j++) {
                            AlrView.SetColumnName(j, arrOfValue[j + 9]);
                            AlrView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        AlrView.SetGroupVisible(Boolean.valueOf(arrOfValue[17]));
                        AlrView.SetSelectedGroup(Integer.valueOf(arrOfValue[18]));
                        AlrView.SetPriorityVisible(Boolean.valueOf(arrOfValue[19]));
                        AlrView.SetSelectedPriority(Integer.valueOf(arrOfValue[20]));

                        AlrView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(AlrView, Parent);
        }
    }

    public static void CreateEventView(Designer d, Point loc, String TypeName, String Property) {
        EventView EvtView = new EventView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        EvtView.setBackground(GetColor(null, "AlarmView", true));
        EvtView.setOpaque(true);

        if (Property.equals("")) {
            EvtView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(EvtView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            EvtView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        EvtView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        EvtView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "EventView", true);

                        if ("true".equals(arrOfStr[4])) {
                            EvtView.setOpaque(true);
                        } else {
                            EvtView.setOpaque(false);
                        }
                        EvtView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "EventView", false);

                        EvtView.setForeground(clr);
                        break;
                    case "Style":
                        EvtView.setBorder(CreateBorder(EvtView, arrOfValue[0], 0));
                        for (int j = 0; j < 8; j++) {
                            EvtView.SetColumnName(j, arrOfValue[j + 9]);
                            EvtView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        EvtView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(EvtView, Parent);
        }
    }

    public static void CreateRecipeView(Designer d, Point loc, String TypeName, String Property) {
        RecipeView RcpView = new RecipeView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        RcpView.setBackground(GetColor(null, "AlarmView", true));
        RcpView.setOpaque(true);

        if (Property.equals("")) {
            RcpView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(RcpView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            RcpView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        RcpView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        RcpView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "RecipeView", true);

                        if ("true".equals(arrOfStr[4])) {
                            RcpView.setOpaque(true);
                        } else {
                            RcpView.setOpaque(false);
                        }
                        RcpView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "RecipeView", false);

                        RcpView.setForeground(clr);
                        break;
                    case "Style":
                        RcpView.setBorder(CreateBorder(RcpView, arrOfValue[0], 0));
                        for (int j = 0; j < 4; j++) {
                            RcpView.SetColumnName(j, arrOfValue[j + 5]);
                            RcpView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        RcpView.SetCategoryVisible(Boolean.valueOf(arrOfValue[9]));
                        RcpView.SetSelectedCategory(Integer.valueOf(arrOfValue[10]));

                        RcpView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(RcpView, Parent);
        }
    }

    public static void CreateChart(Designer d, Point loc, String TypeName, String Property) {
        MyChart chart = new MyChart();
        chart.setOpaque(false);

        if (Property.equals("")) {
            chart.setPreferredSize(new Dimension(300, 200));
            chart.chart.getAllSeries().setMarkerShape(MarkerShape.NONE);
            d.ContainerPanel.addNext(chart, loc, d.ContainerPanel.getNextName(TypeName));

            String FileName = d.FolderName + chart.getName() + ".xml";
            File file = new File(String.valueOf(FileName));
            if (file.exists()) {
                file.delete();
            }
            // Strip unused buttons from the chart toolbar
            ToolBar t = chart.chart.getToolBar();
            t.removeAt(0);
            t.removeAt(0);
            t.removeAt(2);
            t.removeAt(2);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(4);
        } else {
            chart.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        chart.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyChart", true);

                        if ("true".equals(arrOfStr[4])) {
                            chart.setOpaque(true);
                        } else {
                            chart.setOpaque(false);
                        }
                        chart.setBackground(clr);
                        break;
                    case "Style":
                        chart.setBorder(CreateBorder(chart, arrOfValue[0], 0));
                        chart.ChartType = arrOfValue[2];
                        break;
                }
            }

            String FileName = d.FolderName + chart.getName() + ".xml";
            File file = new File(String.valueOf(FileName));
            if (file.exists()) {
                chart.chart.importChart(com.softwarefx.chartfx.desktop.FileFormat.BINARY, FileName);
            } else {
                chart.chart.getAllSeries().setMarkerShape(MarkerShape.NONE);
            }
            if (chart.chart.isContextMenus()) {
                chart.chart.getToolBar().setVisible(true);
            }
            d.ContainerPanel.addOld(chart, Parent);
        }
    }


    public static void CreateDigitalPanel(Designer d, Point loc, String TypeName, String Property) {
        MyDigitalPanel DigitalPanel1 = new MyDigitalPanel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                d.DrawOutLine(this, g);
            }
        };
        DigitalPanel1.setOpaque(false);
        if (Property.equals("")) {
            DigitalPanel1.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(DigitalPanel1, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + DigitalPanel1.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            DigitalPanel1.setName(TypeName);
            String FileName = d.FolderName + DigitalPanel1.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    DigitalPanel1.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
                }
            }
            String Parent = "null";
            // properties are separated by \u0001, name and value by \u0002, the single values by \u0003
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        DigitalPanel1.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyDigitalPanel", true);
                        if ("true".equals(arrOfStr[4])) {
                            DigitalPanel1.setOpaque(true);
                        } else {
                            DigitalPanel1.setOpaque(false);
                        }
                        DigitalPanel1.setBackground(clr);
                        break;
                    case "Style":
                        DigitalPanel1.setBorder(CreateBorder(DigitalPanel1, arrOfValue[0], 0));
                        break;
                    case "Value":
                        String unit = "";
                        if (!arrOfValue[5].equals("") && arrOfValue[5] != null) {
                            unit = " " + arrOfValue[5];
                        }
                        switch (arrOfValue[4]) {
                            case "1":
                                DigitalPanel1.gauge.setValue("100.0" + unit);
                                break;
                            case "2":
                                DigitalPanel1.gauge.setValue("100.00" + unit);
                                break;
                            case "3":
                                DigitalPanel1.gauge.setValue("100.000" + unit);
                                break;
                            case "4":
                                DigitalPanel1.gauge.setValue("100.0000" + unit);
                                break;
                            case "5":
                                DigitalPanel1.gauge.setValue("100.00000" + unit);
                                break;
                            case "6":
                                DigitalPanel1.gauge.setValue("100.000000" + unit);
                                break;
                            case "7":
                                DigitalPanel1.gauge.setValue("100.0000000" + unit);
                                break;
                            case "8":
                                DigitalPanel1.gauge.setValue("100.00000000" + unit);
                                break;
                            case "9":
                                DigitalPanel1.gauge.setValue("100.000000000" + unit);
                                break;
                            case "10":
                                DigitalPanel1.gauge.setValue("100.0000000000" + unit);
                                break;
                            default:
                                DigitalPanel1.gauge.setValue("100" + unit);
                                break;
                        }
                        DigitalPanel1.setBorder(CreateBorder(DigitalPanel1, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(DigitalPanel1, Parent);
        }
    }

    public static void CreateGauge(Designer d, Point loc, String TypeName, String Property) {
        MyGauge gauge = new MyGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        gauge.setOpaque(false);
        if (Property.equals("")) {
            gauge.setPreferredSize(new Dimension(200, 200));
            d.ContainerPanel.addNext(gauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + gauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            gauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        gauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            gauge.setOpaque(true);
                        } else {
                            gauge.setOpaque(false);
                        }
                        gauge.setBackground(clr);
                        break;
                    case "Style":
                        gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + gauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    gauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
                }
            }
            d.ContainerPanel.addOld(gauge, Parent);
        }
    }

    public static void CreateHorizontalGauge(Designer d, Point loc, String TypeName, String Property) {
        MyHorizontalGauge hgauge = new MyHorizontalGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        hgauge.setOpaque(false);
        if (Property.equals("")) {
            hgauge.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(hgauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + hgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            hgauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        hgauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyHorizontalGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            hgauge.setOpaque(true);
                        } else {
                            hgauge.setOpaque(false);
                        }
                        hgauge.setBackground(clr);
                        break;
                    case "Style":
                        hgauge.setBorder(CreateBorder(hgauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + hgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    hgauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
                }
            }
            d.ContainerPanel.addOld(hgauge, Parent);
        }
    }

    public static void CreateVerticalGauge(Designer d, Point loc, String TypeName, String Property) {
        MyVerticalGauge vgauge = new MyVerticalGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        vgauge.setOpaque(false);
        if (Property.equals("")) {
            vgauge.setPreferredSize(new Dimension(100, 200));
            d.ContainerPanel.addNext(vgauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + vgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            vgauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        vgauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyVerticalGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            vgauge.setOpaque(true);
                        } else {
                            vgauge.setOpaque(false);
                        }
                        vgauge.setBackground(clr);
                        break;
                    case "Style":
                        vgauge.setBorder(CreateBorder(vgauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + vgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    vgauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
                }
            }
            d.ContainerPanel.addOld(vgauge, Parent);
        }
    }

    public static void CreateAnalogClock(Designer d, Point loc, String TypeName, String Property) {
        MyClock aclock = new MyClock() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        aclock.setOpaque(false);
        if (Property.equals("")) {
            aclock.setPreferredSize(new Dimension(200, 200));
            d.ContainerPanel.addNext(aclock, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            aclock.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        aclock.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyClock", true);
                        if ("true".equals(arrOfStr[4])) {
                            aclock.setOpaque(true);
                        } else {
                            aclock.setOpaque(false);
                        }
                        aclock.setBackground(clr);
                        break;
                    case "Style":
                        aclock.setBorder(CreateBorder(aclock, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(aclock, Parent);
        }
    }

    public static void CreateDigitalClock(Designer d, Point loc, String TypeName, String Property) {
        MyDigitalClock dclock = new MyDigitalClock() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        dclock.setOpaque(false);
        if (Property.equals("")) {
            dclock.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(dclock, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + dclock.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            dclock.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        dclock.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyDigitalClock", true);
                        if ("true".equals(arrOfStr[4])) {
                            dclock.setOpaque(true);
                        } else {
                            dclock.setOpaque(false);
                        }
                        dclock.setBackground(clr);
                        break;
                    case "Style":
                        dclock.setBorder(CreateBorder(dclock, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + dclock.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    dclock.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
                }
            }
            d.ContainerPanel.addOld(dclock, Parent);
        }
    }

    public static void CreateWebView(Designer d, Point loc, String TypeName, String Property) {
        d.JavaFxInUse = true;
        MyWebView webView = new MyWebView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        webView.setOpaque(true);
        if (Property.equals("")) {
            webView.setPreferredSize(new Dimension(300, 200));
            d.ContainerPanel.addNext(webView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            webView.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        webView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Style":
                        webView.setBorder(CreateBorder(webView, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(webView, Parent);
        }
    }

    public static void CreateBarcode(Designer d, Point loc, String TypeName, String Property) {
        MyBarcode barcode = new MyBarcode(2) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        barcode.setOpaque(false);
        if (Property.equals("")) {
            barcode.setPreferredSize(new Dimension(181, 97));
            d.ContainerPanel.addNext(barcode, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            barcode.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        barcode.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        barcode.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "Text":
                        barcode.setValue(arrOfValue[0]);
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyBarcode", true);
                        if ("true".equals(arrOfStr[4])) {
                            barcode.setOpaque(true);
                        } else {
                            barcode.setOpaque(false);
                        }
                        barcode.setBackground(clr);
                        break;
                    case "Style":
                        barcode.setBorder(CreateBorder(barcode, arrOfValue[0], 0));
                        barcode.setType(Integer.valueOf(arrOfValue[7]));
                        barcode.setUpdate(false);
                        barcode.setDpi(Integer.valueOf(arrOfValue[3]));
                        barcode.setModuleWidth(Float.valueOf(arrOfValue[1]));
                        barcode.setBarHeight(Float.valueOf(arrOfValue[2]));
                        barcode.setDoQuietZone(Boolean.valueOf(arrOfValue[4]));
                        barcode.setHorizontalQuietZone(Integer.valueOf(arrOfValue[5]));
                        barcode.setVerticalQuietZone(Integer.valueOf(arrOfValue[6]));
                        barcode.setMsgPosition(Integer.valueOf(arrOfValue[8]));
                        barcode.setValue(arrOfValue[9]);
                        barcode.setWideFactor(Float.valueOf(arrOfValue[10]));
                        barcode.setBearerBox(Boolean.valueOf(arrOfValue[11]));
                        barcode.setBearerBarWidth(Float.valueOf(arrOfValue[12]));
                        barcode.setIntercharGapWidth(Float.valueOf(arrOfValue[13]));
                        barcode.setShortBarHeight(Float.valueOf(arrOfValue[14]));
                        barcode.setBaselinePosition(Integer.valueOf(arrOfValue[15]));
                        barcode.setUpdate(true);
                        break;
                }
            }
            d.ContainerPanel.addOld(barcode, Parent);
        }
    }

    /**
     * Maps a designer component to the property categories its tree shows. Each label is read from
     * Languages.DesignerTree3 by index, so that array must hold at least twelve entries. Indices 1 to
     * 11 are read here and index 0 never is. In every typed list Layout comes first and Wizard comes
     * last.
     */

    // Property categories shown in the designer tree for the given component type
    public static TreeCellRender.Node[] GetPropertyNode(Component source) {
        // The tests run top to bottom and the first match wins. A type that extends a class tested
        // earlier gets the earlier list, so a branch for a subclass must sit above its parent's. A
        // null source fails every instanceof test and ends in the screen list at the bottom. The
        // branches join tests with the non-short-circuit |, which gives the same result as ||
        // because instanceof has no side effects. Every call builds a fresh array, so a caller can
        // change it without touching any other call's result.
        if ((source instanceof JTextField)) {
            // Text (index 4) is offered only here, for the barcode and for the button and label
            // family.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JProgressBar) | (source instanceof JSlider)) {
            // This is the full set minus Text and Image.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JComboBox)) {
            // This has the same categories as the progress bar and slider list, but the two are
            // separate literals, so an edit to one is not carried to the other.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof DrawArc) | (source instanceof DrawLine) | (source instanceof DrawRectangle) | (source instanceof DrawRoundRectangle)) {
            // Shapes get no Value, Text or Font category.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyBarcode)) {
            // The barcode has Text and Font but no ForeColor or Enable.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof AlarmView) | (source instanceof RecipeView)) {
            // These views get no Value or Function category, but Enable stays.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof EventView)) {
            // This is the alarm and recipe list without Enable.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JScrollPane)) {
            // Spinners, scroll bars and tables are recognised by the component shown in the scroll
            // pane's viewport, not by the pane itself. JViewport.getView returns null when the
            // viewport has no view, and null matches none of the inner tests, so such a pane takes
            // the plain list at the end of this branch.
            JScrollPane Js = (JScrollPane) source;
            if ((Js.getViewport().getView() instanceof JSpinner)) {
                // The spinner gets the same set as the progress bar and slider.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else if ((Js.getViewport().getView() instanceof JScrollBar)) {
                // The scroll bar has Value and Function but no Font or ForeColor.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else if ((Js.getViewport().getView() instanceof JTable)) {
                // The table is the only scroll-pane case without Function.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else {
                // Any other view, or none, gets the same categories as the layered and split pane
                // list below.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            }
        } else if ((source instanceof MyClock) | (source instanceof MyDigitalClock) | (source instanceof MyDigitalPanel) | (source instanceof MyGauge) | (source instanceof MyHorizontalGauge) | (source instanceof MyVerticalGauge)) {
            // Clocks, digital displays and gauges have Value and Function but no Font or
            // ForeColor.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyChart)) {
            // This has the same categories as the progress bar, slider, combo box and spinner
            // lists.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyWebView)) {
            // This is the shortest typed list: Layout, Value, Visible and Wizard only.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof JLayeredPane | source instanceof JSplitPane) {
            // JDesktopPane extends JLayeredPane, so desktop panes also match this test.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof JTabbedPane) {
            // This is the layered and split pane set plus Font and ForeColor.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof MyDatePicker) {
            // This has the same categories as the chart list.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JButton) | (source instanceof JLabel) | (source instanceof JToggleButton) | (source instanceof JCheckBox) | (source instanceof JRadioButton)) {
            // This is the only branch that offers Image (index 7). JCheckBox and JRadioButton
            // extend JToggleButton, so the toggle test already matches them. JButton and
            // JToggleButton share AbstractButton, but neither extends the other, so both tests are
            // needed.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[7], "/DraleRa/Property/Images/Image.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else {
            // This is reached for any component no branch above matches, and for null. The label
            // is a literal rather than an entry of Languages.DesignerTree3, and only the Wizard
            // category is offered.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node("Screen Properties", "/DraleRa/Property/Images/Wizard.png", "")};
        }
    }

}
