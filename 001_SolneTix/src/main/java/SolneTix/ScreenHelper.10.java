package SolneTix;
import ObjectHelper.MyChart;
import ObjectHelper.MyDigitalPanel;
import ObjectHelper.MyGauge;
import ObjectHelper.MyHorizontalGauge;
import ObjectHelper.MyVerticalGauge;
import com.softwarefx.chartfx.desktop.Chart;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds runtime components from the designer's property strings, and adds the chart zoom and
 * export menus. A Property string holds entries separated by char 1. Each entry is a name and its
 * fields separated by char 2, and each field has subfields separated by char 3.
 */
public class ScreenHelper {
    /**
     * Two popup menus are built once per chart. Zoom is offered while chart.Zoom is 0 and Reset
     * otherwise, so the menu a press opens depends on the current zoom state. Both menus carry the
     * same CSV export item.
     */
    private static void ChartMenu(MyChart chart) {
        JPopupMenu Zoom = new JPopupMenu();
        JPopupMenu Reset = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem(Languages.DesignerProperty[20], new ImageIcon(Main.class.getResource("/SolneTix/Images/Zoom.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("Zoom");
        menuItem.addActionListener(e -> {
            // This runs before the dialog is built, because the dialog is seeded from ZoomStart
            // and ZoomEnd as they stand after this call.
            chart.SetCurrentZoom();
            ChartZoom dt = new ChartZoom(null, true, chart.ZoomStart, chart.ZoomEnd);
            dt.setVisible(true);
            // Only a return status of 1 applies the new range. Any other status leaves Zoom,
            // ZoomStart and ZoomEnd unchanged.
            if (dt.getReturnStatus() == 1) {
                // The Reset menu pops up at once after a confirmed zoom, at the same top-right
                // spot the mouse handler uses.
                Reset.show(chart, chart.getWidth() - 120, 0);
                chart.Zoom = 1;
                chart.ZoomStart = dt.Start;
                chart.ZoomEnd = dt.End;
                chart.Refresh();
            }
        });
        Zoom.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[26], new ImageIcon(Main.class.getResource("/SolneTix/Images/excel.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("ZoomSave");
        menuItem.addActionListener(e -> ChartExport(chart));
        Zoom.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[21], new ImageIcon(Main.class.getResource("/SolneTix/Images/Reset.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("Reset");
        menuItem.addActionListener(e -> {
            chart.Zoom = 0;
            // This restores the X axis to a window of LastLength ending at LastMax. For example,
            // LastMax 100 and LastLength 30 give 70 to 100. LastMax is cleared only after both
            // bounds are set, because both are read from it.
            chart.chart.getAxesX().get(0).setMin(chart.LastMax - chart.LastLength);
            chart.chart.getAxesX().get(0).setMax(chart.LastMax);
            chart.LastMax = 0;
            chart.Refresh();
        });
        Reset.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[26], new ImageIcon(Main.class.getResource("/SolneTix/Images/excel.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("ResetSave");
        menuItem.addActionListener(e -> ChartExport(chart));
        Reset.add(menuItem);

        chart.addMouseListener(new MouseAdapter() {
            // Any mouse button opens the menu, 120 px left of the chart's right edge at its top.
            public void mousePressed(MouseEvent e) {
                if (chart.Zoom == 0) {
                    Zoom.show(e.getComponent(), chart.getWidth() - 120, 0);
                } else {
                    Reset.show(e.getComponent(), chart.getWidth() - 120, 0);
                }

            }

            public void mouseReleased(MouseEvent e) {
            }
        });
    }

    /**
     * Writes every chart series to a semicolon-separated .csv in a folder the user picks. The
     * chooser starts in ProjectFolder/Report Data/<chart name>/.
     */
    private static void ChartExport(MyChart chart) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String filePath = Main.ProjectFolder + "Report Data" + File.separatorChar;
        File file = new File(filePath);
        // mkdir creates only the last path level, so "Report Data" must exist before the per-chart
        // folder below it is made.
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = filePath + chart.getName() + File.separatorChar;
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        fileChooser.setCurrentDirectory(file);
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, so 1 is added to give 1 to 12.
            int Month = calendar.get(Calendar.MONTH) + 1;
            // Dots stand in for colons, which Windows does not allow in file names. Fields are not
            // zero-padded: month 3, day 5 at 9:07:02 gives "…3.5 9.7.2.…". The milliseconds keep
            // two exports in the same second apart.
            String DateTime = calendar.get(Calendar.YEAR) + "." + Month + "." + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + "." + calendar.get(Calendar.MINUTE) + "." + calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND);
            filePath = fileChooser.getSelectedFile().getAbsolutePath() + File.separator + DateTime + ".csv";
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                // The header row is "Time" followed by each series' toString, in series order.
                // Every cell, including the last one in a row, ends with ';'.
                String fileData = "Time;";
                for (int i = 0; i < chart.chart.getSeries().size(); i++) {
                    fileData = fileData + chart.chart.getSeries().get(i).toString() + ";";
                }
                fileData = fileData + "\n";
                for (int i = 0; i < chart.chart.getData().getPoints(); i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    // Each X value is a chart number turned into a date, then formatted with the
                    // project's date and time formats.
                    fileData = fileData + sdf.format(Chart.numberToDate(chart.chart.getData().getX().get(i))) + ";";
                    for (int j = 0; j < chart.chart.getSeries().size(); j++) {
                        // Y is indexed by series first and point second.
                        fileData = fileData + chart.chart.getData().getY().get(j, i) + ";";
                    }
                    fileData = fileData + "\n";
                }
                // The whole file is built in memory and encoded once with the project charset.
                fos.write(fileData.getBytes(Charset.forName(Main.CharSetName)));
                // The data is forced to disk before the stream closes.
                fos.getFD().sync();
                fos.close();
            } catch (IOException ex) {
                // An I/O error is only shown to the user. A file that was already created is left
                // as it is.
                Helper.showMsgDialog(ex.getMessage());
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Create MyDigitalPanel <- CreateDigitalPanel(Screen screen, String TypeName, String Property)">
    public static void CreateDigitalPanel(Screen screen, String TypeName, String Property) {
        MyDigitalPanel digitalPanel = new MyDigitalPanel();

        // The panel stays opaque only when Property contains "BackColor" directly followed by char
        // 1. Otherwise it is transparent.
        if (!Property.contains("BackColor" + (char) 1)) {
            digitalPanel.setOpaque(false);
        }

        digitalPanel.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        // The -1 limit keeps trailing empty fields, so positional indexes such as arrOfValue[10]
        // stay fixed when the last fields are blank.
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            // Every entry needs at least one char 2. Without one, index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, digitalPanel, arrOfValue);
                    // A Layout entry needs at least 11 subfields, and subfield 10 names the
                    // parent. Without a Layout entry the parent stays the string "null".
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyDigitalPanel", digitalPanel, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, digitalPanel, arrOfThisProperty);
                    break;
                case "Function":
                    // Each field after the name is one function. Subfield 0 matching
                    // DesignerProperty[6] or [7] sets Down or Up for addComponent.
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        // Tag names are swapped for tag indexes here, once, at load time. A name
                        // GetTagIndex cannot resolve (-1) is kept as text, and in the two-tag form
                        // both names must resolve for either to be swapped. Each function needs at
                        // least four subfields.
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    // FunctionObject and FunctionObjectProperty are appended together, so the same
                    // index in each refers to the same component.
                    screen.FunctionObject.add(digitalPanel);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":
                    // Only field 1 is kept here, unlike the gauges, which keep the whole entry.
                    // The later split uses char 3 for that reason.
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel, arrOfValue[0], 0));
                    break;
            }
        }

        // A saved gauge layout <FolderName><name>.xml is imported when present, before the value
        // binding is registered. An import failure is ignored and the panel keeps its defaults.
        String FileName = screen.FolderName + digitalPanel.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            // The Value field needs at least six subfields. Subfields 1, 4 and 5 are passed on.
            String[] arrOfValue = Value.split(delimiter3, -1);
            Helper.RegisterDigitalPanel(digitalPanel, screen, "Value", "0", arrOfValue[1], arrOfValue[4], arrOfValue[5]);
        }

        // The panel is added last, once every property has been applied, with the Up and Down
        // flags collected from Function.
        screen.addComponent(digitalPanel, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyGauge <- CreateGauge(Screen screen, String TypeName, String Property)">
    public static void CreateGauge(Screen screen, String TypeName, String Property) {
        MyGauge gauge = new MyGauge();

        // Parsing follows CreateDigitalPanel. Only the Value entry is handled differently.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    // The whole entry is kept so that each of its fields can be bound to its own
                    // index later.
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            // Field 0 is the name "Value". Each later field binds subfield 1 to index j-1, so
            // "Value",A,B registers A as "0" and B as "1". Each field needs at least two
            // subfields.
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyHorizontalGauge <- CreateHorizontalGauge(Screen screen, String TypeName, String Property)">
    public static void CreateHorizontalGauge(Screen screen, String TypeName, String Property) {
        MyHorizontalGauge gauge = new MyHorizontalGauge();

        // Parsing and value binding match CreateGauge, with a horizontal gauge.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyHorizontalGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyVerticalGauge <- CreateVerticalGauge(Screen screen, String TypeName, String Property)">
    public static void CreateVerticalGauge(Screen screen, String TypeName, String Property) {
        MyVerticalGauge gauge = new MyVerticalGauge();

        // Parsing and value binding match CreateGauge, with a vertical gauge.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyVerticalGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>

}
