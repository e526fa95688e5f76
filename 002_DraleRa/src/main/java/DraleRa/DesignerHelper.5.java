package DraleRa;
import DraleRa.ObjectHelper.DrawArc;
import DraleRa.ObjectHelper.MyDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// This file is an excerpt of the DesignerHelper class. It holds the factory methods that build
// spinner, date picker, time picker, table and arc components from their saved property strings.
// Members used here and declared elsewhere in the class:
//   private static Color GetColor(String[] arrOfValue, String Type, boolean BackColor)
//   private static Border CreateBorder(JComponent c, String BorderString, int Level)
//   static void AddPropertyChange(JScrollPane scroolpane4, JSpinner spinner)
public class DesignerHelper {

    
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
                        // headed Style[1], Style[2], "Title 4" and "Title 5".
                        for (int j = StyleArr.length; j < arrOfValue.length; j++) {
                            tcm.getColumn(j - 1).setHeaderValue("Title " + (j + 1));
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

}
