package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Property page "Layout" of one object. It edits the "Layout" entry, whose fields (split by char
 * 3) are: 0-3 x, y, width, height; 4-7 the tags that set x, y, width and height at run time ("" for
 * none); 8-9 the view size of a scroll panel (0 elsewhere); 10 the name of the parent.
 */
public class Layout extends JPanel {
    Component source;
    int Index;
    List ObjectsProperty;
    JTable Table;
    String[] Fields = {"0", "0", "0", "0", "", "", "", "", "0", "0", "null"};
    /**
     * While true, changes of the table are not applied to the object.
     */
    boolean Updating;

    /**
     * c must be in ComponentList, whose order ObjectsProperty follows.
     */
    public Layout(Component c, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        source = c;
        this.ObjectsProperty = ObjectsProperty;
        setPreferredSize(PreferredSize);
        Index = ComponentList.indexOf(source);
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        for (String property : ((String) ObjectsProperty.get(Index)).split(chr1, -1)) {
            if (property.startsWith("Layout")) Fields = property.split(chr2, -1)[1].split(chr3, -1);
        }

        Table = new JTable(0, 3) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        Table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel tcm = Table.getTableHeader().getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[19]);
        tcm.getColumn(2).setHeaderValue(Languages.DesignerProperty[1]);
        Table.setDefaultRenderer(Object.class, (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) -> {
            JLabel label = new JLabel((String) value);
            label.setOpaque(true);
            if (table.getSelectedRow() == row & table.getSelectedColumn() == column) label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
            label.setBackground((row % 2 == 0) ? Main.AlternateRowColor : Main.RowColor);
            return label;
        });
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.addRow(new Object[]{Languages.DesignerProperty[26], "", TagText(Fields[4])});
        model.addRow(new Object[]{Languages.DesignerProperty[27], "", TagText(Fields[5])});
        model.addRow(new Object[]{Languages.DesignerProperty[28], "", TagText(Fields[6])});
        model.addRow(new Object[]{Languages.DesignerProperty[29], "", TagText(Fields[7])});
        if (IsScrollPanel()) {
            model.addRow(new Object[]{Languages.DesignerProperty[197], Fields[8], ""});
            model.addRow(new Object[]{Languages.DesignerProperty[198], Fields[9], ""});
        }
        SetLocation();
        SetSize();
        model.addTableModelListener(evt -> {
            if (!Updating && evt.getColumn() == 1 && evt.getFirstRow() >= 0) SetValue(evt.getFirstRow());
        });
        Table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON1) TagAction();
            }
        });
        Table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) TagAction();
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(Table), BorderLayout.CENTER);
    }

    /**
     * A scroll panel: a scroll pane whose view holds other objects.
     */
    private boolean IsScrollPanel() {
        return source instanceof JScrollPane && ((JScrollPane) source).getViewport().getView() instanceof JLayeredPane;
    }

    private static String TagText(String Tag) {
        return "".equals(Tag) ? Languages.DesignerProperty[5] : Tag;
    }

    /**
     * Shows the location of the object, after it was moved with the mouse or the keys.
     */
    public void SetLocation() {
        Updating = true;
        Table.setValueAt(String.valueOf(source.getX()), 0, 1);
        Table.setValueAt(String.valueOf(source.getY()), 1, 1);
        Updating = false;
    }

    /**
     * Shows the size of the object, after it was resized with the mouse.
     */
    public void SetSize() {
        Updating = true;
        Table.setValueAt(String.valueOf(source.getWidth()), 2, 1);
        Table.setValueAt(String.valueOf(source.getHeight()), 3, 1);
        Updating = false;
    }

    /**
     * Applies the typed value of row Row to the object; a text that is no number is undone.
     */
    private void SetValue(int Row) {
        try {
            int Value = Integer.parseInt(((String) Table.getValueAt(Row, 1)).trim());
            switch (Row) {
                case 0: source.setLocation(Value, source.getY()); break;
                case 1: source.setLocation(source.getX(), Value); break;
                case 2: source.setSize(Math.max(Value, 1), source.getHeight()); break;
                case 3: source.setSize(source.getWidth(), Math.max(Value, 1)); break;
                default: Fields[4 + Row] = String.valueOf(Math.max(Value, 0));
                    // The stored view size is applied only when both are above 0, as when loading.
                    if (Integer.parseInt(Fields[8]) > 0 & Integer.parseInt(Fields[9]) > 0)
                        ((JScrollPane) source).getViewport().getView().setPreferredSize(new Dimension(Integer.parseInt(Fields[8]), Integer.parseInt(Fields[9])));
                    ((JScrollPane) source).revalidate();
            }
        } catch (NumberFormatException ex) {
        }
        Updating = true;
        if (Row > 3) Table.setValueAt(Fields[4 + Row], Row, 1);
        Updating = false;
        SetLocation();
        SetSize();
        UpdatePropertyData();
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
        d.SetLayoutLabel(true);
        d.repaint();
    }

    /**
     * Column 2 of rows 0-3: picks the numeric tag that sets x, y, width or height at run time;
     * Clear removes it.
     */
    private void TagAction() {
        int Row = Table.getSelectedRow();
        if (Table.getSelectedColumn() != 2 || Row < 0 || Row > 3) return;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
        d.tagDialogNmNoBool.SelectedTag = (String) Table.getValueAt(Row, 2);
        d.tagDialogNmNoBool.SetCurrentTag(true);
        d.tagDialogNmNoBool.setVisible(true);
        if (d.tagDialogNmNoBool.getReturnStatus() == 1) {
            Table.setValueAt(TagText(d.tagDialogNmNoBool.SelectedTag), Row, 2);
            UpdatePropertyData();
        }
    }

    /**
     * Rewrites the "Layout" entry from the object and the table; it goes after the other entries.
     */
    private void UpdatePropertyData() {
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        Fields[0] = String.valueOf(source.getX());
        Fields[1] = String.valueOf(source.getY());
        Fields[2] = String.valueOf(source.getWidth());
        Fields[3] = String.valueOf(source.getHeight());
        for (int j = 0; j < 4; j++) {
            String Tag = (String) Table.getValueAt(j, 2);
            Fields[4 + j] = Tag.equals(Languages.DesignerProperty[5]) ? "" : Tag;
        }
        Fields[10] = String.valueOf(source.getParent().getName());
        String CurrentProperty = "";
        for (String property : ((String) ObjectsProperty.get(Index)).split(chr1, -1)) {
            if (!property.startsWith("Layout")) CurrentProperty += property + chr1;
        }
        ObjectsProperty.set(Index, CurrentProperty + "Layout" + chr2 + String.join(chr3, Fields));
    }
}
