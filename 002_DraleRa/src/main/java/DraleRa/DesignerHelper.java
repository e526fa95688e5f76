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
    
    private static Border CreateBorder(JComponent c, String BorderString, int Level) {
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
}
