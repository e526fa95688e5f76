/*
 * Edits the tag bindings of one designer component in a six-column table: name, tag, minimum,
 * maximum, decimals and unit. The full constructor finds the component's entry in the shared
 * ObjectsProperty list, parses its "Value" section into rows (or builds default rows), and hides
 * the columns that the Type code does not use. Clicking the tag column, or pressing Enter on it,
 * opens one of the designer's tag dialogs through SetTag. Selecting any later column starts an
 * in-cell edit through SelectText, whose focus listener and the cell editor listener commit the
 * text through UpdateTextValue. Each accepted change ends in UpdatePropertyData, which rewrites
 * the same list entry and refreshes the component's preview. Table, textField, LastRow, LastColumn
 * and OldValue are shared state between these handlers.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyChart;
import DraleRa.ObjectHelper.MyDigitalPanel;
import DraleRa.ObjectHelper.MyGauge;
import DraleRa.ObjectHelper.MyHorizontalGauge;
import DraleRa.ObjectHelper.MyVerticalGauge;

import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.gauge.desktop.HorizontalGauge;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;
import com.softwarefx.chartfx.gauge.desktop.VerticalGauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Type chooses both the columns that stay visible and the tag dialog SetTag opens. The list below
 * leaves codes 4, 5, 6 and 9 unnamed, but the switches still handle them.
 */
public class Value extends JPanel {
    /**
     * The component being edited. Depending on Type it is cast to JTextField, JLabel, JSlider, a
     * JScrollPane wrapping a JSpinner, MyChart or one of the gauge wrappers, so Type and the
     * component's class must agree.
     */
    Component source;
    /**
     * Position of source in the component list passed to the constructor. The same index is used
     * to read and write ObjectsProperty, so the two lists must run in parallel.
     */
    int Index;
    /**
     * One serialized property string per component. Sections are separated by char 1, and only the
     * section that starts with "Value" is owned by this panel.
     */
    List ObjectsProperty;
    JTable Table;
    int Type;
    /**
     * Chart type text, read only for Type 11. It stays empty for every other Type, so neither
     * chart test in the renderer matches.
     */
    String ValueForChart = "";
    /*
        Type Value:
        0: TextField
        1: Spinner
        2: Label
        3: Slider
        7: NowTime
        8: NowDate
        10: Gauges
        11: Chart
    */

    public Value(Component component, List ComponentList, List ObjectsProperty, Dimension PreferredSize, int Type) {
        // Installs an empty placeholder layout. The constructor replaces it near its end with a
        // layout holding the table's scroll pane.
        initComponents();
        this.source = component;
        this.Type = Type;
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);

        // The table starts with six columns and no rows. Columns 0 and 1 are never editable
        // in-cell; the tag column changes only through the dialogs in SetTag. Columns 2 to 5 are
        // locked when the row's tag still holds the text Languages.DesignerProperty[5], which the
        // code writes when no tag is bound. They are also locked when the cell holds the literal
        // "null", which SetTag writes where a tag type has no range or decimals.
        Table = new JTable(0, 6) {
            public boolean isCellEditable(int row, int column) {
                if (column > 1) {
                    String cellValue = (String) Table.getValueAt(row, column);
                    if (Languages.DesignerProperty[5].equals(Table.getValueAt(row, 1))) {
                        return false;
                    } else if ("null".equals(cellValue)) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        };
        // Reordering is disabled because every handler treats getSelectedColumn as a fixed model
        // column (2 is minimum, 4 is decimals, and so on). That holds only while view order equals
        // model order.
        Table.getTableHeader().setReorderingAllowed(false);
        // A primary-button press routes either to a tag dialog or to an in-cell edit, depending on
        // the selected column; see TableMousePressed.
        Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                TableMousePressed(evt);
            }
        });
        // Enter on the tag column opens the dialog, and other keys on an editable column start an
        // edit; see TablekeyPressed.
        Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });
        // Header texts come from the Languages table in model order: name, tag, minimum, maximum,
        // decimals, unit.
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[14]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[1]);
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[35]);
        tcm.getColumn(3).setHeaderValue(Languages.DesignerProperty[36]);
        tcm.getColumn(4).setHeaderValue(Languages.DesignerProperty[37]);
        tcm.getColumn(5).setHeaderValue(Languages.DesignerProperty[38]);

        // ColumnVisible collapses a column to zero width. Each case therefore lists the columns
        // hidden for that Type, and the trailing remarks name those hidden columns. For example,
        // Type 1 keeps tag, minimum, maximum and decimals on screen. A digital panel under Type 10
        // keeps decimals and unit, while the other gauges lose them.
        switch (Type) {
            case 0:  //TextField
                ColumnVisible(tcm.getColumn(0)); //Name
                break;
            case 1: //Spinner
                ColumnVisible(tcm.getColumn(0)); //Name
                ColumnVisible(tcm.getColumn(5)); //Unit
                break;
            case 2: //Label
                ColumnVisible(tcm.getColumn(0)); //Name
                ColumnVisible(tcm.getColumn(2)); //Minimum
                ColumnVisible(tcm.getColumn(3)); //Maximum
                break;
            case 3: //Slider
                ColumnVisible(tcm.getColumn(0)); //Name
                ColumnVisible(tcm.getColumn(4)); //Decimals
                ColumnVisible(tcm.getColumn(5)); //Unit
                break;
            case 4:
            case 5:
            case 6:
            case 7: //NowTime
            case 8: //NowDate
            case 9:
                ColumnVisible(tcm.getColumn(0)); //Name
                ColumnVisible(tcm.getColumn(2)); //Minimum
                ColumnVisible(tcm.getColumn(3)); //Maximum
                ColumnVisible(tcm.getColumn(4)); //Decimals
                ColumnVisible(tcm.getColumn(5)); //Unit
                break;
            case 10: //Gauges
                ColumnVisible(tcm.getColumn(2)); //Minimum
                ColumnVisible(tcm.getColumn(3)); //Maximum
                if (!(component instanceof MyDigitalPanel)) {
                    ColumnVisible(tcm.getColumn(4)); //Decimals
                    ColumnVisible(tcm.getColumn(5)); //Unit
                }
                break;
            case 11: //Chart
                ColumnVisible(tcm.getColumn(2)); //Minimum
                ColumnVisible(tcm.getColumn(3)); //Maximum
                ColumnVisible(tcm.getColumn(4)); //Decimals
                ColumnVisible(tcm.getColumn(5)); //Unit
                // Type 11 requires source to be a MyChart, otherwise this cast throws. The chart
                // type is read once here, so the renderer keeps using the type the chart had when
                // the panel was built.
                MyChart chart = (MyChart) source;
                ValueForChart = chart.ChartType;
        }
        // Clears the model before rows are parsed or defaulted, so the rows reflect only the
        // stored entry.
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();

        // Builds a fresh opaque JLabel for every cell. Rows alternate between the two colours from
        // Main, and the selected cell gets a magenta border. For an "XY Chart" the name in row 1,
        // and for a "Realtime" chart the name in row 0, are shown as
        // Languages.DesignerProperty[145]. This replacement only affects display; the model keeps
        // the stored name, and UpdatePropertyData writes that stored name back.
        Table.setDefaultRenderer(Object.class, (table, value, isSelected, hasFocus, row, column) -> {
            JLabel label = new JLabel();
            label.setOpaque(true);
            if (table.getSelectedRow() == row & table.getSelectedColumn() == column) {
                label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
            }
            label.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);
            if (ValueForChart.equals("XY Chart")) {
                if (row == 1 && column == 0) {
                    value = Languages.DesignerProperty[145];
                }
            } else if ((ValueForChart.equals("Realtime")) && (row == 0) && (column == 0)) {
                value = Languages.DesignerProperty[145];
            }
            // The cast requires every cell to hold a String. All rows added in this class are
            // built from strings, and null series names are replaced before insertion.
            label.setText((String) value);
            return label;
        });

        // String has no editor of its own in JTable, so this lookup resolves to the editor
        // registered for Object, which is the one every cell here uses. A stopped edit in columns
        // 2 to 5 is committed; cancelled edits change nothing.
        Table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                if (Table.getSelectedColumn() > 1) {
                    UpdateTextValue();
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Both the row selection model and the column selection model are listened to. Moving
        // sideways within the same row changes only the column selection, and moving up or down
        // changes only the row selection. Either move starts an edit on an editable column and
        // records LastColumn.
        Table.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if (Table.getSelectedColumn() > 1) {
                SelectText();
            }
            LastColumn = Table.getSelectedColumn();
        });
        tcm.getSelectionModel().addListSelectionListener((ListSelectionEvent lse) -> {
            if (Table.getSelectedColumn() > 1) {
                SelectText();
            }
            LastColumn = Table.getSelectedColumn();
        });

        // If the component is not in the list, indexOf gives -1 and the following get throws. The
        // panel therefore needs a component that is already registered.
        this.Index = ComponentList.indexOf(component);
        String str = (String) ObjectsProperty.get(this.Index);
        // Three control characters separate the levels of the stored text: char 1 between property
        // sections, char 2 between table rows inside the "Value" section, and char 3 between the
        // six cells of a row. For example, "Value" + char 2 + "n" + char 3 + "T1" + char 3 + "0" +
        // char 3 + "100" + char 3 + "2" + char 3 + "V" produces one row with minimum 0, maximum
        // 100, 2 decimals and unit V.
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        // An empty entry adds no rows at all, not even the default row. The table then stays empty
        // until something else writes the entry.
        if (!"".equals(str)) {
            // The -1 limit keeps trailing empty fields. This way a row whose unit is empty still
            // splits into six cells.
            String[] arrOfProperty = str.split(chr1, -1);
            boolean SkipDefaultRow = false;
            for (int j = 0; j < arrOfProperty.length; j++) {
                // Only the first section starting with "Value" is used, and the loop stops after
                // it. Element 0 of the char 2 split is the "Value" header itself, which is why
                // rows start at index 1.
                if (arrOfProperty[j].startsWith("Value")) {
                    SkipDefaultRow = true;
                    String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        String[] arrOfTableValue = arrOfThisProperty[i].split(chr3, -1);
                        // Each stored row must carry at least six char 3 fields, or indexing here
                        // throws ArrayIndexOutOfBoundsException.
                        model.addRow(new Object[]{arrOfTableValue[0], arrOfTableValue[1], arrOfTableValue[2], arrOfTableValue[3], arrOfTableValue[4], arrOfTableValue[5]});
                    }
                    // The preview text is applied here only for text fields and labels. Other
                    // components get their preview the first time UpdatePropertyData runs.
                    if (component instanceof JTextField) {
                        SetTextField();
                    } else if (component instanceof JLabel) {
                        SetLabel();
                    }
                    break;
                }
            }
            // An entry without a "Value" section gets the per-Type defaults from CreateDefaultRow.
            if (SkipDefaultRow == false) {
                CreateDefaultRow(model);
            }

        }

        // The table lives in a scroll pane that fills the panel in both directions. This replaces
        // the placeholder layout from initComponents.
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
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
     * Commits the editor text to the cell at LastRow and LastColumn, with checks that depend on
     * the column. Text equal to OldValue, the value when the edit began, returns at once, so
     * repeated focus and stop events for an unchanged edit do not rewrite the property entry.
     */
    private void UpdateTextValue() {
        if (textField.getText().equals(OldValue)) {
            return;
        }
        // Minimum and maximum are checked against the type of the row's tag, taken from element 2
        // of its Main.TagList entry. When the tag is not in the tag list (index -1), the typed
        // text is not written to the table, but UpdatePropertyData below still runs.
        if (LastColumn < 4) {
            int TagIndex = Helper.TagListIndexOf((String) Table.getValueAt(LastRow, 1));
            if (TagIndex > -1) {
                String[] str = (String[]) Main.TagList.get(TagIndex);
                if (Helper.CheckRange(str[2], textField.getText())) {
                    // For sliders and progress bars the value is clamped to plus or minus one
                    // million; for example, 2500000 becomes 1000000. On a slider, a new minimum or
                    // maximum is applied immediately. Integer.valueOf then needs whole-number
                    // text: "1.5" passes the Double parse above but throws here.
                    if (source instanceof javax.swing.JSlider || source instanceof javax.swing.JProgressBar) {
                        if (Double.valueOf(textField.getText()) > 1000000) {
                            textField.setText("1000000");
                        } else if (Double.valueOf(textField.getText()) < -1000000) {
                            textField.setText("-1000000");
                        }
                        if (source instanceof javax.swing.JSlider) {
                            if (LastColumn == 2) {
                                ((JSlider) source).setMinimum(Integer.valueOf(textField.getText()));
                            }
                            if (LastColumn == 3) {
                                ((JSlider) source).setMaximum(Integer.valueOf(textField.getText()));
                            }
                        }
                    } else if (source instanceof JScrollPane)
                        if (((JScrollPane) source).getViewport().getView() instanceof javax.swing.JScrollBar) {
                            if (Double.valueOf(textField.getText()) > 1000000) {
                                textField.setText("1000000");
                            } else if (Double.valueOf(textField.getText()) < -1000000) {
                                textField.setText("-1000000");
                            }
                        }
                    // OldValue moves forward only after a successful write. A later identical
                    // commit is then skipped by the check at the top.
                    Table.setValueAt(textField.getText(), LastRow, LastColumn);
                    OldValue = textField.getText();
                } else {
                    // Out-of-range text is replaced by the tag type's own limit from Helper and
                    // written back. OldValue is left unchanged here.
                    if (LastColumn == 2) {
                        textField.setText(Helper.GetMinimum(str[2]));
                    } else if (LastColumn == 3) {
                        textField.setText(Helper.GetMaximum(str[2]));
                    }
                    Table.setValueAt(textField.getText(), LastRow, LastColumn);
                }
            }
        } else if (LastColumn == 4) {
            if (Helper.isNumeric(textField.getText())) {
                if (Double.parseDouble(textField.getText()) > 10) {
                    textField.setText("10");
                }
                if (Double.parseDouble(textField.getText()) < 0) {
                    textField.setText("0");
                }
                if (textField.getText().startsWith("0")) {
                    textField.setText("0");
                }
                Table.setValueAt(textField.getText(), LastRow, LastColumn);
                OldValue = textField.getText();
            } else {
                // An emptied decimals cell is stored as empty; the formatters treat it like zero
                // decimals. Any other non-numeric text becomes "0".
                if (textField.getText().equals("")) {
                    Table.setValueAt(textField.getText(), LastRow, LastColumn);
                    OldValue = textField.getText();
                } else {
                    textField.setText("0");
                    Table.setValueAt(textField.getText(), LastRow, LastColumn);
                }
            }
        } else {
            // The unit column is stored exactly as typed.
            Table.setValueAt(textField.getText(), LastRow, LastColumn);
            OldValue = textField.getText();
        }
        // Every path that gets past the unchanged-text check ends here, so the shared entry and
        // the preview follow the table.
        UpdatePropertyData();
    }

    /**
     * The JTextField of the active cell editor. SelectText replaces it and moves its listeners
     * each time an edit starts.
     */
    JTextField textField;
    /**
     * Column and row of the cell being edited. UpdateTextValue writes into this cell even after
     * the table selection has moved on. Both start at -1, meaning no edit yet.
     */
    int LastColumn = -1;
    int LastRow = -1;
    /**
     * Cell text when the current edit began. It is used to skip commits that change nothing.
     */
    String OldValue;

    /**
     * Starts an in-cell edit on the selected cell and attaches listeners that commit it. Hidden
     * columns (maximum width 0) are skipped, so keyboard moves onto them do nothing.
     */
    private void SelectText() {
        if (Table.getColumnModel().getColumn(Table.getSelectedColumn()).getMaxWidth() == 0) {
            return;
        }
        Table.editCellAt(Table.getSelectedRow(), Table.getSelectedColumn());
        DefaultCellEditor ed = (DefaultCellEditor) Table.getCellEditor();
        // editCellAt refuses cells that isCellEditable locks. No editor is then active, so
        // getCellEditor returns null and nothing is attached.
        if (ed == null) {
            return;
        }
        // DefaultCellEditor returns the same JTextField on every edit. Without removing the
        // previous listeners, each selection would add another pair, and one focus loss would
        // commit several times.
        if (textField != null) {
            textField.removeKeyListener(keyListener);
            textField.removeFocusListener(listener);
        }
        LastColumn = Table.getSelectedColumn();
        LastRow = Table.getSelectedRow();
        OldValue = (String) Table.getValueAt(LastRow, LastColumn);
        textField = (JTextField) ed.getComponent();
        textField.requestFocus();
        textField.selectAll();
        // Escape puts the cell's stored text back into the field, so the later commit sees nothing
        // changed.
        keyListener = new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    textField.setText((String) Table.getValueAt(LastRow, LastColumn));
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        };
        textField.addKeyListener(keyListener);
        listener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            // Temporary focus loss, such as switching to another window, is ignored. Only a
            // permanent loss commits the edit.
            public void focusLost(FocusEvent e) {
                if (e.isTemporary()) {
                    return;
                } else {
                    UpdateTextValue();
                }
            }

        };
        textField.addFocusListener(listener);
    }

    FocusListener listener = null;
    KeyListener keyListener = null;

    /**
     * Builds the rows used when the stored entry has no "Value" section. Column 1 holds the
     * unbound-tag text Languages.DesignerProperty[5], except Types 7 and 8, which are bound to
     * "NowTime" and "NowDate" from the start. Types 0 to 2 start decimals at "0", while the others
     * leave it empty.
     */
    private void CreateDefaultRow(DefaultTableModel model) {
        switch (Type) {
            case 0:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "0", ""});
                break;
            case 1:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "0", ""});
                break;
            case 2:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "0", ""});
                break;
            case 3:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "", ""});
                break;
            case 4:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "", ""});
                break;
            case 5:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "", ""});
                break;
            case 6:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "", ""});
                break;
            case 7:
                model.addRow(new Object[]{"", "NowTime", "", "", "", ""});
                break;
            case 8:
                model.addRow(new Object[]{"", "NowDate", "", "", "", ""});
                break;
            case 9:
                model.addRow(new Object[]{"", Languages.DesignerProperty[5], "", "", "", ""});
                break;
            case 10:
                // A gauge gets one row per indicator on its main scale, named
                // Languages.DesignerProperty[195] plus the index. A gauge with three indicators
                // gets rows 0, 1 and 2, and one with none gets no rows. Any other source, such as
                // a digital panel, gets a single row 0 with decimals "0".
                if (source instanceof MyGauge gauge) {
                    RadialGauge gauge1 = gauge.gauge;
                    for (int i = 0; i < gauge1.getMainScale().getIndicators().size(); i++) {
                        model.addRow(new Object[]{Languages.DesignerProperty[195] + " " + i, Languages.DesignerProperty[5], "", "", "", ""});
                    }
                } else if (source instanceof MyHorizontalGauge gauge) {
                    HorizontalGauge gauge1 = gauge.gauge;
                    for (int i = 0; i < gauge1.getMainScale().getIndicators().size(); i++) {
                        model.addRow(new Object[]{Languages.DesignerProperty[195] + " " + i, Languages.DesignerProperty[5], "", "", "", ""});
                    }
                } else if (source instanceof MyVerticalGauge gauge) {
                    VerticalGauge gauge1 = gauge.gauge;
                    for (int i = 0; i < gauge1.getMainScale().getIndicators().size(); i++) {
                        model.addRow(new Object[]{Languages.DesignerProperty[195] + " " + i, Languages.DesignerProperty[5], "", "", "", ""});
                    }
                } else {
                    model.addRow(new Object[]{Languages.DesignerProperty[195] + " 0", Languages.DesignerProperty[5], "", "", "0", ""});
                }
                break;
            // A chart gets two fixed rows first, then one row per series. A series without text is
            // named "Series i", so a chart with three series yields five rows. The renderer
            // relabels one of the two fixed rows for XY and Realtime charts.
            case 11: //Chart
                model.addRow(new Object[]{Languages.DesignerProperty[13], Languages.DesignerProperty[5], "", "", "", ""});
                model.addRow(new Object[]{Languages.DesignerProperty[51], Languages.DesignerProperty[5], "", "", "", ""});
                Chart gauge = ((MyChart) source).chart;
                for (int i = 0; i < gauge.getSeries().size(); i++) {
                    String SeriesName = gauge.getSeries().get(i).getText();
                    if (SeriesName == null) {
                        SeriesName = "Series " + i;
                    }
                    model.addRow(new Object[]{SeriesName, Languages.DesignerProperty[5], "", "", "", ""});
                }
        }
    }

    /**
     * Hides a column by giving it zero width. The minimum is lowered first, because TableColumn
     * never lets the maximum go below the minimum. The zero maximum is also what SelectText and
     * SetTag test to skip hidden columns.
     */
    private void ColumnVisible(TableColumn column) {
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    /**
     * Appends the unit from row 0 only, after a space. For example, "###.##" with unit "V" gives
     * "###.## V", and an empty unit returns the text unchanged.
     */
    private String GetUnit(String text) {
        if ("".equals((String) Table.getValueAt(0, 5))) {
            return text;
        }
        return text + " " + (String) Table.getValueAt(0, 5);
    }

    /**
     * Shows a placeholder in the text field whose hash count after the point equals the decimals
     * in row 0. For example, "3" gives "###.###". Empty, "0", "null" and any other text fall to
     * "###".
     */
    private void SetTextField() {
        switch ((String) Table.getValueAt(0, 4)) {
            case "1":
                ((JTextField) source).setText(GetUnit("###.#"));
                break;
            case "2":
                ((JTextField) source).setText(GetUnit("###.##"));
                break;
            case "3":
                ((JTextField) source).setText(GetUnit("###.###"));
                break;
            case "4":
                ((JTextField) source).setText(GetUnit("###.####"));
                break;
            case "5":
                ((JTextField) source).setText(GetUnit("###.#####"));
                break;
            case "6":
                ((JTextField) source).setText(GetUnit("###.######"));
                break;
            case "7":
                ((JTextField) source).setText(GetUnit("###.#######"));
                break;
            case "8":
                ((JTextField) source).setText(GetUnit("###.########"));
                break;
            case "9":
                ((JTextField) source).setText(GetUnit("###.#########"));
                break;
            case "10":
                ((JTextField) source).setText(GetUnit("###.##########"));
                break;
            default:
                ((JTextField) source).setText(GetUnit("###"));
        }
    }

    /**
     * Same mapping as SetTextField, applied to a JLabel source.
     */
    private void SetLabel() {
        switch ((String) Table.getValueAt(0, 4)) {
            case "1":
                ((JLabel) source).setText(GetUnit("###.#"));
                break;
            case "2":
                ((JLabel) source).setText(GetUnit("###.##"));
                break;
            case "3":
                ((JLabel) source).setText(GetUnit("###.###"));
                break;
            case "4":
                ((JLabel) source).setText(GetUnit("###.####"));
                break;
            case "5":
                ((JLabel) source).setText(GetUnit("###.#####"));
                break;
            case "6":
                ((JLabel) source).setText(GetUnit("###.######"));
                break;
            case "7":
                ((JLabel) source).setText(GetUnit("###.#######"));
                break;
            case "8":
                ((JLabel) source).setText(GetUnit("###.########"));
                break;
            case "9":
                ((JLabel) source).setText(GetUnit("###.#########"));
                break;
            case "10":
                ((JLabel) source).setText(GetUnit("###.##########"));
                break;
            default:
                ((JLabel) source).setText(GetUnit("###"));
        }
    }

    /**
     * Shows a sample reading of 100 with as many zero decimals as row 0 asks for, plus the unit.
     * For example, "3" with unit "bar" shows "100.000 bar". Any other text shows "100".
     */
    private void SetDigitalPanel() {
        switch ((String) Table.getValueAt(0, 4)) {
            case "1":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.0"));
                break;
            case "2":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.00"));
                break;
            case "3":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.000"));
                break;
            case "4":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.0000"));
                break;
            case "5":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.00000"));
                break;
            case "6":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.000000"));
                break;
            case "7":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.0000000"));
                break;
            case "8":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.00000000"));
                break;
            case "9":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.000000000"));
                break;
            case "10":
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100.0000000000"));
                break;
            default:
                ((MyDigitalPanel) source).gauge.setValue(GetUnit("100"));
        }
    }

    /**
     * Rebuilds the component's property entry from the table. Every section not starting with
     * "Value" is kept in its original order, and a fresh "Value" section is appended at the end.
     * Afterwards the preview is refreshed for Types 0, 1, 2 and digital panels under Type 10.
     */
    private void UpdatePropertyData() {
        String str = (String) ObjectsProperty.get(this.Index);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String CurrentProperty = "";
        String[] arrOfProperty = str.split(chr1, -1);
        for (String arrOfProperty1 : arrOfProperty) {
            if (!arrOfProperty1.startsWith("Value")) {
                if ("".equals(CurrentProperty)) {
                    CurrentProperty = arrOfProperty1;
                } else {
                    CurrentProperty = CurrentProperty + chr1 + arrOfProperty1;
                }
            }
        }
        str = "Value";
        // One char 2 block per row, with the six cells joined by char 3. This mirrors the parsing
        // in the constructor, so a saved entry reloads into the same rows.
        for (int j = 0; j < Table.getRowCount(); j++) {
            str = str + chr2;
            str = str + Table.getValueAt(j, 0) + chr3 + Table.getValueAt(j, 1) + chr3 + Table.getValueAt(j, 2) + chr3 + Table.getValueAt(j, 3) + chr3 + Table.getValueAt(j, 4) + chr3 + Table.getValueAt(j, 5);
        }
        // An empty table leaves just the header "Value". The section is then dropped instead of
        // saved with no rows.
        if (!str.equals("Value")) {
            if ("".equals(CurrentProperty)) {
                CurrentProperty = str;
            } else {
                CurrentProperty = CurrentProperty + chr1 + str;
            }
        }
        switch (Type) {
            case 0:
                SetTextField();
                break;
            case 1: //Spinner
                // For Type 1 the source is a scroll pane whose view is a JSpinner with a
                // NumberEditor, and the decimals setting becomes the minimum and maximum fraction
                // digits of its format.
                JSpinner spinner = (javax.swing.JSpinner) ((JScrollPane) source).getViewport().getView();
                JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
                DecimalFormat format = editor.getFormat();
                // Needs row 0, column 4 to hold whole-number text; the default row for this type
                // writes "0" there, and an empty cell counts as no fraction digits.
                String decimals = (String) Table.getValueAt(0, 4);
                int digits = "".equals(decimals) ? 0 : Integer.valueOf(decimals);
                format.setMinimumFractionDigits(digits);
                format.setMaximumFractionDigits(digits);
                // Setting 51 and then 50 makes the value really change, so the spinner fires a
                // change and redraws its text with the new format. It always ends showing 50.
                spinner.setValue(51);
                spinner.setValue(50);
                break;
            case 2:
                SetLabel();
                break;
            case 10:
                if (source instanceof MyDigitalPanel) {
                    SetDigitalPanel();
                }
                break;
        }
        // Writes the rebuilt entry back at the same index. Other parts of the designer reading
        // ObjectsProperty then see the change.
        ObjectsProperty.set(this.Index, CurrentProperty);
    }

    /**
     * Opens the tag dialog that fits Type and, when the dialog returns status 1, stores the chosen
     * tag in column 1 and adjusts the range and decimals cells. The dialogs are taken from the
     * Designer window that contains this panel. Any other return status leaves the row untouched.
     */
    private void SetTag() {
        if (Table.getColumnModel().getColumn(Table.getSelectedColumn()).getMaxWidth() == 0) {
            return;
        }

        switch (Type) {
            case 0:
                Designer designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialog.SetCurrentTag(true);
                designer.tagDialog.setVisible(true);
                if (designer.tagDialog.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialog.SelectedTag, Table.getSelectedRow(), 1);
                    // An empty selected type means the binding was cleared. The row goes back to
                    // the unbound text, with empty range and unit and decimals "0".
                    if ("".equals(designer.tagDialog.SelectedType)) {
                        Table.setValueAt(Languages.DesignerProperty[5], Table.getSelectedRow(), 1);
                        Table.setValueAt("", Table.getSelectedRow(), 2);
                        Table.setValueAt("", Table.getSelectedRow(), 3);
                        Table.setValueAt("0", Table.getSelectedRow(), 4);
                        Table.setValueAt("", Table.getSelectedRow(), 5);
                    } else if ("String".equals(designer.tagDialog.SelectedType) |
                            "Date".equals(designer.tagDialog.SelectedType) |
                            "DateTime".equals(designer.tagDialog.SelectedType) |
                            "Time".equals(designer.tagDialog.SelectedType)) {
                        // Text and time tag types have no range or decimals. Writing "null" makes
                        // isCellEditable lock these cells.
                        Table.setValueAt("null", Table.getSelectedRow(), 2);
                        Table.setValueAt("null", Table.getSelectedRow(), 3);
                        Table.setValueAt("null", Table.getSelectedRow(), 4);
                    } else {
                        // Numeric types pass the current minimum and maximum through
                        // Helper.CheckMinimum and CheckMaximum for the new type. A Boolean tag
                        // locks decimals; otherwise a locked decimals cell is reopened at "0".
                        Table.setValueAt(Helper.CheckMinimum(designer.tagDialog.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2)), Table.getSelectedRow(), 2);
                        Table.setValueAt(Helper.CheckMaximum(designer.tagDialog.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 3)), Table.getSelectedRow(), 3);
                        if ("Boolean".equals(designer.tagDialog.SelectedType)) {
                            Table.setValueAt("null", Table.getSelectedRow(), 4);
                        } else {
                            if (Table.getValueAt(Table.getSelectedRow(), 4).equals("null")) {
                                Table.setValueAt("0", Table.getSelectedRow(), 4);
                            }
                        }
                    }
                    UpdatePropertyData();
                }
                break;
            case 1: //Spinner
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogNmNoBool.SetCurrentTag(false);
                designer.tagDialogNmNoBool.setVisible(true);
                if (designer.tagDialogNmNoBool.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogNmNoBool.SelectedTag, Table.getSelectedRow(), 1);
                    // Spinners only accept tags from the dialog without Boolean, so there is no
                    // "null" handling. Only the range is rechecked for the new type.
                    Table.setValueAt(Helper.CheckMinimum(designer.tagDialogNmNoBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 2)), Table.getSelectedRow(), 2);
                    Table.setValueAt(Helper.CheckMaximum(designer.tagDialogNmNoBool.SelectedType, (String) Table.getValueAt(Table.getSelectedRow(), 3)), Table.getSelectedRow(), 3);
                    UpdatePropertyData();
                }
                break;
            case 2:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialog.SetCurrentTag(true);
                designer.tagDialog.setVisible(true);
                if (designer.tagDialog.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialog.SelectedTag, Table.getSelectedRow(), 1);
                    // Labels keep their range cells, since those columns are hidden for Type 2.
                    // Only decimals and unit are reset or locked, and Boolean also locks decimals
                    // here.
                    if ("".equals(designer.tagDialog.SelectedType)) {
                        Table.setValueAt(Languages.DesignerProperty[5], Table.getSelectedRow(), 1);
                        Table.setValueAt("0", Table.getSelectedRow(), 4);
                        Table.setValueAt("", Table.getSelectedRow(), 5);
                    } else if ("String".equals(designer.tagDialog.SelectedType) |
                            "Date".equals(designer.tagDialog.SelectedType) |
                            "DateTime".equals(designer.tagDialog.SelectedType) |
                            "Time".equals(designer.tagDialog.SelectedType) |
                            "Boolean".equals(designer.tagDialog.SelectedType)) {
                        Table.setValueAt("null", Table.getSelectedRow(), 4);
                    } else {
                        if (Table.getValueAt(Table.getSelectedRow(), 4).equals("null")) {
                            Table.setValueAt("0", Table.getSelectedRow(), 4);
                        }
                    }
                    UpdatePropertyData();
                }
                break;
            case 3:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogNmNoBool.SetCurrentTag(false);
                designer.tagDialogNmNoBool.setVisible(true);
                if (designer.tagDialogNmNoBool.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogNmNoBool.SelectedTag, Table.getSelectedRow(), 1);
                    // Binding a slider resets its range to 0 through 100 in both the table and the
                    // slider itself. The table is saved first, then the slider is updated.
                    Table.setValueAt("0", Table.getSelectedRow(), 2);
                    Table.setValueAt("100", Table.getSelectedRow(), 3);
                    UpdatePropertyData();
                    if (source instanceof JSlider) {
                        ((JSlider) source).setMinimum(0);
                        ((JSlider) source).setMaximum(100);
                    }
                }
                break;
            case 4:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogNmNoBool.SetCurrentTag(false);
                designer.tagDialogNmNoBool.setVisible(true);
                if (designer.tagDialogNmNoBool.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogNmNoBool.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 5:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogBool.SetCurrentTag(true);
                designer.tagDialogBool.setVisible(true);
                if (designer.tagDialogBool.getReturnStatus() == 1) {
                    // The Boolean dialog falls back to the unbound text when no type is chosen.
                    if ("".equals(designer.tagDialogBool.SelectedType)) {
                        Table.setValueAt(Languages.DesignerProperty[5], Table.getSelectedRow(), 1);
                    } else {
                        Table.setValueAt(designer.tagDialogBool.SelectedTag, Table.getSelectedRow(), 1);
                    }
                    UpdatePropertyData();
                }
                break;
            case 6:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialog.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialog.SetCurrentTag(true);
                designer.tagDialog.setVisible(true);
                if (designer.tagDialog.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialog.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 7: //NowTime
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogTime.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogTime.SetCurrentTag(false);
                designer.tagDialogTime.setVisible(true);
                if (designer.tagDialogTime.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogTime.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 8: //NowDate
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogDate.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogDate.SetCurrentTag(false);
                designer.tagDialogDate.setVisible(true);
                if (designer.tagDialogDate.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogDate.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 9:
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogString.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogString.SetCurrentTag(false);
                designer.tagDialogString.setVisible(true);
                if (designer.tagDialogString.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogString.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 10: //Gauges
                designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                designer.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                designer.tagDialogNmNoBool.SetCurrentTag(false);
                designer.tagDialogNmNoBool.setVisible(true);
                if (designer.tagDialogNmNoBool.getReturnStatus() == 1) {
                    Table.setValueAt(designer.tagDialogNmNoBool.SelectedTag, Table.getSelectedRow(), 1);
                    UpdatePropertyData();
                }
                break;
            case 11: //Chart
                MyChart chart = (MyChart) source;
                // In a Historical chart, row 0 is bound through the time tag dialog. Every other
                // chart row uses the numeric dialog without Boolean.
                if (chart.ChartType.equals("Historical") && Table.getSelectedRow() == 0) {
                    designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                    designer.tagDialogTime.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                    designer.tagDialogTime.SetCurrentTag(false);
                    designer.tagDialogTime.setVisible(true);
                    if (designer.tagDialogTime.getReturnStatus() == 1) {
                        Table.setValueAt(designer.tagDialogTime.SelectedTag, Table.getSelectedRow(), 1);
                        UpdatePropertyData();
                    }

                } else {
                    designer = (Designer) SwingUtilities.getWindowAncestor(Value.this);
                    designer.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Table.getSelectedRow(), 1);
                    designer.tagDialogNmNoBool.SetCurrentTag(false);
                    designer.tagDialogNmNoBool.setVisible(true);
                    if (designer.tagDialogNmNoBool.getReturnStatus() == 1) {
                        Table.setValueAt(designer.tagDialogNmNoBool.SelectedTag, Table.getSelectedRow(), 1);
                        UpdatePropertyData();
                    }
                }

                break;
        }
    }

    /**
     * Reacts only to the primary button. The tag column opens a dialog; any other column tries an
     * in-cell edit, which SelectText refuses for locked or hidden cells.
     */
    private void TableMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != 1) {
            return;
        }
        if (Table.getSelectedColumn() == 1) {
            SetTag();
        } else {
            SelectText();
        }
    }

    /**
     * Enter on the tag column opens the dialog. Other keys on columns 2 to 5 start an edit when
     * none is running, so keyboard navigation reaches the editor without a mouse.
     */
    private void TablekeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Table.getSelectedColumn() == 1) {
                SetTag();
            }
        } else if (!Table.isEditing()) {
            if (Table.getSelectedColumn() > 1) {
                SelectText();
            }
        }
    }

    /**
     * Creates new form Value
     */
    public Value() {
        initComponents();
    }

    /**
     * Lays out an empty 186 by 90 area. The full constructor replaces this layout with one holding
     * the table.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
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
