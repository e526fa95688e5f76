package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.AlarmView;
import DraleRa.ObjectHelper.DrawArc;
import DraleRa.ObjectHelper.DrawLine;
import DraleRa.ObjectHelper.DrawRectangle;
import DraleRa.ObjectHelper.DrawRoundRectangle;
import DraleRa.ObjectHelper.EventView;
import DraleRa.ObjectHelper.MyBarcode;
import DraleRa.ObjectHelper.RecipeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Property page "Style" of the objects outside the chart library. Row 0 is the border (field 0,
 * BorderDialog; "8" keeps the object's own border). The other rows are read from the object
 * itself; an edit is applied to the object at once and the "Style" entry is rewritten from the
 * object, with the fields (split by char 3) in the order DesignerHelper.Create* and the runtime's
 * ScreenHelper.Create* read them:
 *   Field: border, horizontal alignment (0 left, 1 centre, 2 right), editable;
 *   Label, Picture Box, Check Box, Radio Button: border, horizontal alignment, horizontal text
 *     position, vertical alignment (0 top, 1 centre, 2 bottom), vertical text position;
 *   Push and Toggle Button: the same, then content area filled;
 *   Combo Box: border, "" (read by neither), items; Tabbed Panel: border, tab placement - 1,
 *     tab titles; Table: border, column titles;
 *   Split Panel: border, one touch expandable, orientation, divider location;
 *   Progress Bar: border, orientation, string painted, indeterminate; Scroll Bar: border,
 *     orientation, unit increment, block increment; Slider: border, orientation, minor and major
 *     tick spacing, paint labels, paint track, paint ticks; Numeric Up Down: border, step;
 *   Arc: border, line width, start, extent, type; Line: border, line width, mirror; Rectangle:
 *     border, line width; Round Rectangle: border, line width, arc;
 *   Alarm View: border, 8 column visible flags, 8 column names, group visible, fixed group,
 *     priority visible, fixed priority; Event View: border, 8 flags, 8 names; Recipe View:
 *     border, 4 flags, 4 names, category visible, fixed category;
 *   Barcode: border, module width, bar height, dpi, quiet zone, its width and height, type,
 *     message position, value, wide factor, bearer box, bearer bar width, intercharacter gap,
 *     short bar height, baseline position;
 *   Panel, Scroll Panel, Date and Time Picker, Web View, Analog Clock: border.
 * Boolean fields are "true"/"false", choices their index.
 */
public class Style extends JPanel {
    Component source;
    int Index;
    List ObjectsProperty;
    JTable Table;
    String Border = "8";
    /**
     * Fields of the stored "Style" entry, null while there is none.
     */
    String[] Stored;
    /**
     * Column visible flags of a view. The views tell a hidden column by its width, which their
     * table layout gives back, so the flags are kept here from the stored entry.
     */
    boolean[] ColumnVisible;
    final List<Row> Rows = new ArrayList<>();
    /**
     * Index in Rows of the first item row of a combo box or tabbed pane, -1 for other objects.
     */
    int FirstItem = -1;
    boolean Updating;
    final JTextField ItemField = new JTextField(10);
    static final String[] BOOL = {"false", "true"};

    /**
     * One setting of the object: its label, its choices (null for typed text), and how it is read
     * from the object and written to it (Set null: not editable).
     */
    static final class Row {
        String Label;
        String[] Choices;
        Supplier<String> Get;
        Consumer<String> Set;

        String Display() {
            String Value = Get.get();
            if (Choices == null || Choices == BOOL) return Value;
            int i = Integer.parseInt(Value);
            return i >= 0 && i < Choices.length ? Choices[i] : Value;
        }

        String Store(String Text) {
            return Choices == null || Choices == BOOL ? Text : String.valueOf(Arrays.asList(Choices).indexOf(Text));
        }
    }

    public Style(Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        source = c;
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);
        Index = ComponentList.indexOf(source);
        for (String property : ((String) ObjectsProperty.get(Index)).split(String.valueOf((char) 1), -1)) {
            if (property.startsWith("Style")) Stored = property.split(String.valueOf((char) 2), -1)[1].split(String.valueOf((char) 3), -1);
        }
        if (Stored != null) Border = Stored[0];

        Table = new JTable(0, 2) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1 && row > 0 && Rows.get(row - 1).Set != null;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                if (row > 0 && Rows.get(row - 1).Choices != null) return new DefaultCellEditor(new JComboBox<>(Rows.get(row - 1).Choices));
                return super.getCellEditor(row, column);
            }
        };
        Table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel tcm = Table.getTableHeader().getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[19]);
        Table.setDefaultRenderer(Object.class, (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) -> {
            JLabel label = new JLabel((String) value);
            label.setOpaque(true);
            if (table.getSelectedRow() == row & table.getSelectedColumn() == column) label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
            label.setBackground((row % 2 == 0) ? Main.AlternateRowColor : Main.RowColor);
            return label;
        });
        Table.getModel().addTableModelListener(evt -> {
            if (Updating || evt.getColumn() != 1 || evt.getFirstRow() < 1) return;
            Row row = Rows.get(evt.getFirstRow() - 1);
            try {
                row.Set.accept(row.Store((String) Table.getValueAt(evt.getFirstRow(), 1)));
            } catch (RuntimeException ex) {
                // A value the object refuses (not a number, out of range) leaves it unchanged.
            }
            Updating = true;
            for (int j = 0; j < Rows.size(); j++) Table.setValueAt(Rows.get(j).Display(), j + 1, 1);
            Updating = false;
            source.repaint();
            UpdatePropertyData();
        });
        Table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON1) BorderAction();
            }
        });
        Table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) BorderAction();
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(Table), BorderLayout.CENTER);
        if (source instanceof JComboBox || source instanceof JTabbedPane) {
            JButton addButton = new JButton(Languages.DesignerProperty[92]);
            JButton removeButton = new JButton(Languages.DesignerProperty[93]);
            addButton.addActionListener(evt -> AddItem());
            removeButton.addActionListener(evt -> RemoveItem());
            JPanel itemPanel = new JPanel();
            itemPanel.add(new JLabel(Languages.DesignerProperty[91]));
            itemPanel.add(ItemField);
            itemPanel.add(addButton);
            itemPanel.add(removeButton);
            add(itemPanel, BorderLayout.SOUTH);
        }
        Refresh();
    }

    /**
     * Rebuilds the rows for the object as it is now.
     */
    private void Refresh() {
        Rows.clear();
        AddRows();
        Updating = true;
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.setRowCount(0);
        model.addRow(new Object[]{Languages.DesignerProperty[41], BorderDialog.TypeName(Integer.parseInt(Border.split(String.valueOf((char) 6), -1)[0]))});
        for (Row row : Rows) model.addRow(new Object[]{row.Label, row.Display()});
        Updating = false;
    }

    private void Add(String Label, String[] Choices, Supplier<String> Get, Consumer<String> Set) {
        Row row = new Row();
        row.Label = Label;
        row.Choices = Choices;
        row.Get = Get;
        row.Set = Set;
        Rows.add(row);
    }

    private void Add(int Text, String[] Choices, Supplier<String> Get, Consumer<String> Set) {
        Add(Languages.DesignerProperty[Text], Choices, Get, Set);
    }

    private static String[] Choices(int... Texts) {
        String[] Result = new String[Texts.length];
        for (int j = 0; j < Texts.length; j++) Result[j] = Languages.DesignerProperty[Texts[j]];
        return Result;
    }

    /**
     * A number 0-15: the "all" item, then groups or priorities 1-15.
     */
    private static String[] Numbers(String All) {
        String[] Result = new String[16];
        Result[0] = All;
        for (int j = 1; j < 16; j++) Result[j] = String.valueOf(j);
        return Result;
    }

    private static int Count(boolean[] Visible) {
        int Result = 0;
        for (boolean b : Visible) if (b) Result++;
        return Result;
    }

    private void AddAlignment(IntSupplier GetHA, IntConsumer SetHA, IntSupplier GetHTP, IntConsumer SetHTP, IntSupplier GetVA, IntConsumer SetVA, IntSupplier GetVTP, IntConsumer SetVTP) {
        String[] Hor = Choices(45, 46, 47);
        String[] Ver = Choices(48, 46, 49);
        Add(42, Hor, () -> "" + DesignerHelper.GetHorAlignFromJava(GetHA.getAsInt()), v -> SetHA.accept(DesignerHelper.GetHorAlign(Integer.parseInt(v))));
        Add(43, Hor, () -> "" + DesignerHelper.GetHorAlignFromJava(GetHTP.getAsInt()), v -> SetHTP.accept(DesignerHelper.GetHorAlign(Integer.parseInt(v))));
        Add(44, Ver, () -> "" + DesignerHelper.GetVerAlignFromJava(GetVA.getAsInt()), v -> SetVA.accept(DesignerHelper.GetVerAlign(Integer.parseInt(v))));
        Add(43, Ver, () -> "" + DesignerHelper.GetVerAlignFromJava(GetVTP.getAsInt()), v -> SetVTP.accept(DesignerHelper.GetVerAlign(Integer.parseInt(v))));
    }

    /**
     * Column rows of a view: Count visible flags, then Count names. The last visible column cannot
     * be hidden, since the views share the width among the visible ones.
     */
    private void AddColumns(int Count, boolean[] Visible, Supplier<String[]> GetName, Runnable Fit, Setter SetVisible, Setter SetName) {
        if (ColumnVisible == null) {
            ColumnVisible = Visible;
            for (int j = 0; Stored != null && j < Count; j++) ColumnVisible[j] = Boolean.parseBoolean(Stored[1 + j]);
        }
        for (int j = 0; j < Count; j++) {
            int Column = j;
            Add(Languages.DesignerProperty[108] + " " + (j + 1), BOOL, () -> "" + ColumnVisible[Column], v -> {
                if (Boolean.parseBoolean(v) || Count(ColumnVisible) > 1) {
                    ColumnVisible[Column] = Boolean.parseBoolean(v);
                    SetVisible.Set(Column, v);
                }
                Fit.run();
            });
        }
        for (int j = 0; j < Count; j++) {
            int Column = j;
            Add(Languages.DesignerProperty[23] + " " + (j + 1), null, () -> GetName.get()[Column], v -> SetName.Set(Column, v));
        }
    }

    interface Setter {
        void Set(int Column, String Value);
    }

    private void AddRows() {
        String[] Orientation = Choices(97, 98);
        FirstItem = -1;
        if (source instanceof JTextField) {
            JTextField t = (JTextField) source;
            Add(42, Choices(45, 46, 47), () -> "" + DesignerHelper.GetHorAlignFromJava(t.getHorizontalAlignment()), v -> t.setHorizontalAlignment(DesignerHelper.GetHorAlign(Integer.parseInt(v))));
            Add(160, BOOL, () -> "" + t.isEditable(), v -> t.setEditable(Boolean.parseBoolean(v)));
        } else if (source instanceof JLabel) {
            JLabel l = (JLabel) source;
            AddAlignment(l::getHorizontalAlignment, l::setHorizontalAlignment, l::getHorizontalTextPosition, l::setHorizontalTextPosition,
                    l::getVerticalAlignment, l::setVerticalAlignment, l::getVerticalTextPosition, l::setVerticalTextPosition);
        } else if (source instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) source;
            AddAlignment(b::getHorizontalAlignment, b::setHorizontalAlignment, b::getHorizontalTextPosition, b::setHorizontalTextPosition,
                    b::getVerticalAlignment, b::setVerticalAlignment, b::getVerticalTextPosition, b::setVerticalTextPosition);
            if (!(source instanceof JCheckBox) && !(source instanceof JRadioButton))
                Add(82, BOOL, () -> "" + b.isContentAreaFilled(), v -> b.setContentAreaFilled(Boolean.parseBoolean(v)));
        } else if (source instanceof JComboBox) {
            JComboBox combo = (JComboBox) source;
            FirstItem = Rows.size();
            for (int j = 0; j < combo.getItemCount(); j++) {
                int Item = j;
                Add(91, null, () -> String.valueOf(combo.getItemAt(Item)), null);
            }
        } else if (source instanceof JTabbedPane) {
            JTabbedPane tab = (JTabbedPane) source;
            Add(94, Choices(48, 45, 49, 47), () -> "" + (tab.getTabPlacement() - 1), v -> tab.setTabPlacement(Integer.parseInt(v) + 1));
            FirstItem = Rows.size();
            for (int j = 0; j < tab.getTabCount(); j++) {
                int Item = j;
                Add(91, null, () -> tab.getTitleAt(Item), null);
            }
        } else if (source instanceof JSplitPane) {
            JSplitPane split = (JSplitPane) source;
            Add(83, BOOL, () -> "" + split.isOneTouchExpandable(), v -> split.setOneTouchExpandable(Boolean.parseBoolean(v)));
            Add(84, Choices(98, 97), () -> "" + split.getOrientation(), v -> split.setOrientation(Integer.parseInt(v)));
            Add(161, null, () -> "" + split.getDividerLocation(), v -> split.setDividerLocation(Integer.parseInt(v)));
        } else if (source instanceof JProgressBar) {
            JProgressBar p = (JProgressBar) source;
            Add(84, Orientation, () -> "" + p.getOrientation(), v -> p.setOrientation(Integer.parseInt(v)));
            Add(87, BOOL, () -> "" + p.isStringPainted(), v -> p.setStringPainted(Boolean.parseBoolean(v)));
            Add(90, BOOL, () -> "" + p.isIndeterminate(), v -> p.setIndeterminate(Boolean.parseBoolean(v)));
        } else if (source instanceof JSlider) {
            JSlider s = (JSlider) source;
            Add(84, Orientation, () -> "" + s.getOrientation(), v -> s.setOrientation(Integer.parseInt(v)));
            Add(95, null, () -> "" + s.getMinorTickSpacing(), v -> s.setMinorTickSpacing(Integer.parseInt(v)));
            Add(96, null, () -> "" + s.getMajorTickSpacing(), v -> s.setMajorTickSpacing(Integer.parseInt(v)));
            Add(87, BOOL, () -> "" + s.getPaintLabels(), v -> s.setPaintLabels(Boolean.parseBoolean(v)));
            Add(88, BOOL, () -> "" + s.getPaintTrack(), v -> s.setPaintTrack(Boolean.parseBoolean(v)));
            Add(89, BOOL, () -> "" + s.getPaintTicks(), v -> s.setPaintTicks(Boolean.parseBoolean(v)));
        } else if (source instanceof JScrollPane) {
            Component view = ((JScrollPane) source).getViewport().getView();
            if (view instanceof JScrollBar) {
                JScrollBar s = (JScrollBar) view;
                Add(84, Orientation, () -> "" + s.getOrientation(), v -> s.setOrientation(Integer.parseInt(v)));
                Add(85, null, () -> "" + s.getUnitIncrement(), v -> s.setUnitIncrement(Integer.parseInt(v)));
                Add(86, null, () -> "" + s.getBlockIncrement(), v -> s.setBlockIncrement(Integer.parseInt(v)));
            } else if (view instanceof JSpinner && ((JSpinner) view).getModel() instanceof SpinnerNumberModel) {
                SpinnerNumberModel model = (SpinnerNumberModel) ((JSpinner) view).getModel();
                Add(85, null, () -> "" + model.getStepSize().doubleValue(), v -> model.setStepSize(Double.valueOf(v)));
            } else if (view instanceof JTable) {
                JTable table = (JTable) view;
                for (int j = 0; j < table.getColumnCount(); j++) {
                    int Column = j;
                    Add(Languages.DesignerProperty[23] + " " + (j + 1), null, () -> String.valueOf(table.getColumnModel().getColumn(Column).getHeaderValue()), v -> {
                        table.getColumnModel().getColumn(Column).setHeaderValue(v);
                        table.getTableHeader().repaint();
                    });
                }
            }
        } else if (source instanceof DrawArc) {
            DrawArc a = (DrawArc) source;
            Add(102, null, () -> "" + a.GetLineWidth(), v -> a.SetLineWidth(Integer.parseInt(v)));
            Add(104, null, () -> "" + a.GetStart(), v -> a.SetStart(Integer.parseInt(v)));
            Add(105, null, () -> "" + a.GetExtent(), v -> a.SetExtent(Integer.parseInt(v)));
            Add(107, Choices(99, 100, 101), () -> "" + a.GetType(), v -> a.SetType(Integer.parseInt(v)));
        } else if (source instanceof DrawLine) {
            DrawLine l = (DrawLine) source;
            Add(102, null, () -> "" + l.GetLineWidth(), v -> l.SetLineWidth(Integer.parseInt(v)));
            Add(106, BOOL, () -> "" + l.GetMirror(), v -> l.SetMirror(Boolean.parseBoolean(v)));
        } else if (source instanceof DrawRectangle) {
            DrawRectangle r = (DrawRectangle) source;
            Add(102, null, () -> "" + r.GetLineWidth(), v -> r.SetLineWidth(Integer.parseInt(v)));
        } else if (source instanceof DrawRoundRectangle) {
            DrawRoundRectangle r = (DrawRoundRectangle) source;
            Add(102, null, () -> "" + r.GetLineWidth(), v -> r.SetLineWidth(Integer.parseInt(v)));
            Add(103, null, () -> "" + r.GetArc(), v -> r.SetArc(Integer.parseInt(v)));
        } else if (source instanceof AlarmView) {
            AlarmView a = (AlarmView) source;
            AddColumns(8, a.GetColumnVisible(), a::GetColumnName, a::SetFitColumn, (j, v) -> a.SetColumnVisible(j, Boolean.parseBoolean(v)), a::SetColumnName);
            Add(109, BOOL, () -> "" + a.GetGroupVisible(), v -> a.SetGroupVisible(Boolean.parseBoolean(v)));
            Add(116, Numbers(a.GetAllGroupName()), () -> "" + a.GetSelectedGroup(), v -> a.SetSelectedGroup(Integer.parseInt(v)));
            Add(110, BOOL, () -> "" + a.GetPriorityVisible(), v -> a.SetPriorityVisible(Boolean.parseBoolean(v)));
            Add(117, Numbers(a.GetAllPriorityName()), () -> "" + a.GetSelectedPriority(), v -> a.SetSelectedPriority(Integer.parseInt(v)));
        } else if (source instanceof EventView) {
            EventView e = (EventView) source;
            AddColumns(8, e.GetColumnVisible(), e::GetColumnName, e::SetFitColumn, (j, v) -> e.SetColumnVisible(j, Boolean.parseBoolean(v)), e::SetColumnName);
        } else if (source instanceof RecipeView) {
            RecipeView r = (RecipeView) source;
            AddColumns(4, r.GetColumnVisible(), r::GetColumnName, r::SetFitColumn, (j, v) -> r.SetColumnVisible(j, Boolean.parseBoolean(v)), r::SetColumnName);
            JComboBox<String> Categories = new JComboBox<>();
            r.GetCategoryList(Categories);
            String[] Names = new String[Categories.getItemCount()];
            for (int j = 0; j < Names.length; j++) Names[j] = Categories.getItemAt(j);
            Add(113, BOOL, () -> "" + r.GetCategoryVisible(), v -> r.SetCategoryVisible(Boolean.parseBoolean(v)));
            Add(118, Names, () -> "" + r.GetSelectedCategory(), v -> r.SetSelectedCategory(Integer.parseInt(v)));
        } else if (source instanceof MyBarcode) {
            MyBarcode b = (MyBarcode) source;
            Add(146, null, () -> "" + b.getModuleWidth(), v -> b.setModuleWidth(Float.parseFloat(v)));
            Add(147, null, () -> "" + b.getBarHeight(), v -> b.setBarHeight(Float.parseFloat(v)));
            Add(148, null, () -> "" + b.getDpi(), v -> b.setDpi(Integer.parseInt(v)));
            Add(149, BOOL, () -> "" + b.getDoQuietZone(), v -> b.setDoQuietZone(Boolean.parseBoolean(v)));
            Add(150, null, () -> "" + b.getHorizontalQuietZone(), v -> b.setHorizontalQuietZone(Integer.parseInt(v)));
            Add(151, null, () -> "" + b.getVerticalQuietZone(), v -> b.setVerticalQuietZone(Integer.parseInt(v)));
            Add(107, new String[]{"Interleaved 2 of 5", "ITF-14", "Code 39", "Code 128", "Codabar", "UPC-A", "UPC-E", "EAN-13",
                "EAN-8", "POSTNET", "Royal Mail CBC", "USPS Intelligent Mail", "PDF417", "DataMatrix"}, () -> "" + b.getType(), v -> b.setType(Integer.parseInt(v)));
            Add(43, Choices(158, 48, 49), () -> "" + b.getMsgPosition(), v -> b.setMsgPosition(Integer.parseInt(v)));
            Add(23, null, b::getValue, v -> {
                String Old = b.getValue();
                try {
                    b.setValue(v);
                } catch (RuntimeException ex) {
                    // A value the symbology cannot encode is not kept.
                    b.setValue(Old);
                }
            });
            Add(152, null, () -> "" + b.getWideFactor(), v -> b.setWideFactor(Float.parseFloat(v)));
            Add(153, BOOL, () -> "" + b.getBearerBox(), v -> b.setBearerBox(Boolean.parseBoolean(v)));
            Add(154, null, () -> "" + b.getBearerBarWidth(), v -> b.setBearerBarWidth(Float.parseFloat(v)));
            Add(155, null, () -> "" + b.getIntercharGapWidth(), v -> b.setIntercharGapWidth(Float.parseFloat(v)));
            Add(156, null, () -> "" + b.getShortBarHeight(), v -> b.setShortBarHeight(Float.parseFloat(v)));
            Add(157, Choices(48, 49), () -> "" + b.getBaselinePosition(), v -> b.setBaselinePosition(Integer.parseInt(v)));
        }
    }

    /**
     * Adds the typed item to a combo box, or a tab of that title to a tabbed pane. A tab title
     * is part of its pane's name, which objects placed in it store as their parent, so it must be
     * new and hold no space.
     */
    private void AddItem() {
        String Item = ItemField.getText();
        if (source instanceof JComboBox) ((JComboBox) source).addItem(Item);
        else {
            JTabbedPane tab = (JTabbedPane) source;
            if (Item.isEmpty() || Item.contains(" ") || tab.indexOfTab(Item) != -1) return;
            JLayeredPane pane = new JLayeredPane();
            pane.setLayout(null);
            pane.setName(tab.getName() + " " + Item);
            pane.setOpaque(tab.isOpaque());
            pane.setBackground(tab.getBackground());
            tab.addTab(Item, pane);
        }
        ItemField.setText("");
        Refresh();
        UpdatePropertyData();
    }

    /**
     * Removes the item of the selected row; a tab only while it is empty and not the last one.
     */
    private void RemoveItem() {
        int Item = Table.getSelectedRow() - 1 - FirstItem;
        if (Table.getSelectedRow() < 1 || Item < 0) return;
        if (source instanceof JComboBox) ((JComboBox) source).removeItemAt(Item);
        else {
            JTabbedPane tab = (JTabbedPane) source;
            if (tab.getTabCount() < 2 || ((Container) tab.getComponentAt(Item)).getComponentCount() > 0) return;
            tab.removeTabAt(Item);
        }
        Refresh();
        UpdatePropertyData();
    }

    private void BorderAction() {
        if (Table.getSelectedRow() != 0 || Table.getSelectedColumn() != 1) return;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
        BorderDialog dialog = new BorderDialog(d, true, 0);
        dialog.BorderString = Border;
        dialog.SetBorderFromString();
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1) {
            Border = dialog.BorderString;
            ((JComponent) source).setBorder(dialog.SelectedBorder);
            // "8" keeps the object's own border: the look and feel gives it back.
            if ("8".equals(Border)) ((JComponent) source).updateUI();
            Refresh();
            UpdatePropertyData();
        }
    }

    /**
     * Rewrites the "Style" entry from Border and the rows; it goes after the other entries.
     */
    private void UpdatePropertyData() {
        String chr1 = String.valueOf((char) 1);
        String chr3 = String.valueOf((char) 3);
        String str = "Style" + (char) 2 + Border;
        if (source instanceof JComboBox) str += chr3;
        for (Row row : Rows) str += chr3 + row.Get.get();
        String CurrentProperty = "";
        for (String property : ((String) ObjectsProperty.get(Index)).split(chr1, -1)) {
            if (!property.startsWith("Style")) CurrentProperty += property + chr1;
        }
        ObjectsProperty.set(Index, CurrentProperty + str);
    }
}
