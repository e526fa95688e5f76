/*
 * Shows the settings of a horizontal linear gauge in a read-only two-column table and saves each
 * change to the gauge's XML file. The constructor fills seven fixed rows from the gauge and
 * restores the border text from the component's saved property string. A left click or Enter on
 * the value column runs TableAction, which opens BorderDialog for the border row or
 * HVGaugePropertyDialog for the other rows. When the dialog closes, the table is refreshed from
 * the gauge and UpdatePropertyData writes the result out. The constructor, the switch in
 * TableAction and the refresh all rely on the same row order, so they must change together.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.DesignerHelper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.ObjectHelper.MyHorizontalGauge;

import com.softwarefx.chartfx.gauge.desktop.FileFormat;
import com.softwarefx.chartfx.gauge.desktop.LinearGauge;
import com.softwarefx.chartfx.gauge.desktop.TitleCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.table.TableColumnModel;

public final class HGaugeProperty extends javax.swing.JPanel {

    /**
     * The gauge panel being edited: its name builds the XML file name, and the border row sets its
     * border.
     */
    JPanel source;
    LinearGauge gauge;
    /**
     * Position of source in the component list, reused as the index of its entry in
     * ObjectsProperty.
     */
    int Index;
    /**
     * Serialized property strings, one per component at the same index as in the component list
     * passed to the constructor.
     */
    List ObjectsProperty;

    JTable Table;

    /**
     * Requires source to be in ComponentList and a String at the same index of ObjectsProperty;
     * otherwise the lookup below throws.
     */
    public HGaugeProperty(MyHorizontalGauge source, List ComponentList, List ObjectsProperty, Dimension PreferredSize) {
        super();
        initComponents();

        this.source = source;
        gauge = source.gauge;
        this.ObjectsProperty = ObjectsProperty;

        setPreferredSize(PreferredSize);

        //----------------------------------------------------------------------------------------
        Table = new JTable(0, 2) {
            // No cell can be edited in place, so values change only through the dialogs opened by
            // TableAction.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        Table.getTableHeader().setReorderingAllowed(false);

        Table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                TableMousePressed(evt);
            }
        });

        Table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                TablekeyPressed(evt);
            }
        });

        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        tcm.getColumn(0).setHeaderValue(Languages.DesignerProperty[20]);
        tcm.getColumn(1).setHeaderValue(Languages.DesignerProperty[19]);

        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        model.getDataVector().removeAllElements();

        // Builds a new opaque label for each cell, so selection colours come only from the border
        // and row stripes set here.
        Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label = new JLabel();
                label.setOpaque(true);

                // The selected cell gets a magenta frame unless it is in the last row; with seven
                // rows, selecting row 6 shows no frame because 6 + 1 is not below 7.
                if (table.getSelectedRow() == row & table.getSelectedColumn() == column & table.getRowCount() > row + 1) {
                    label.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
                }

                label.setBackground(row % 2 == 0 ? Main.AlternateRowColor : Main.RowColor);

                // Values are normally Strings; if the cast fails, the value is treated as an
                // Integer and shown in decimal.
                try {
                    label.setText((String) value);
                } catch (Exception e) {
                    label.setText(Integer.toString((Integer) value));
                }

                return label;
            }
        });

        // The border row starts as "8" and is replaced below when the saved property string holds
        // a Style entry.
        model.addRow(new Object[]{Languages.DesignerProperty[41], "8"});
        model.addRow(new Object[]{Languages.DesignerProperty[12], gauge.getAntialiasing().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[62], gauge.getGaugeFont().toString()});
        model.addRow(new Object[]{Languages.DesignerProperty[15], gauge.getPalette().toString()});
        // The scales row has no summary text, so its label is repeated as its value.
        model.addRow(new Object[]{Languages.DesignerProperty[16], Languages.DesignerProperty[16]});
        model.addRow(new Object[]{Languages.DesignerProperty[17], gauge.getShadow().toString()});

        // Titles are joined with " , ", so titles "A" and "B" show as "A , B"; with no titles the
        // cell is empty.
        TitleCollection Tc = gauge.getTitles();
        if (Tc.isEmpty()) {
            model.addRow(new Object[]{Languages.DesignerProperty[18], ""});
        } else {
            String str = Tc.get(0).getText();
            for (int j = 1; j < Tc.size(); j++) {
                str += " , " + Tc.get(j).getText();
            }

            model.addRow(new Object[]{Languages.DesignerProperty[18], str});
        }

        Index = ComponentList.indexOf(this.source);
        String str = (String) (ObjectsProperty.get(Index));
        // Separators in the saved string: char 1 between entries, char 2 between an entry name and
        // its value, char 3 between the parts of a value.
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);

        if (!str.equals("")) {
            // The limit of -1 keeps trailing empty fields, so the field positions stay fixed even
            // when the last values are blank.
            String[] arrOfProperty = str.split(chr1, -1);

            for (int j = 0; j < arrOfProperty.length; j++) {

                if (arrOfProperty[j].startsWith("Style")) {

                    String[] arrOfThisProperty = arrOfProperty[j].split(chr2, -1);

                    //Property Value
                    String[] arrOfTableValue = arrOfThisProperty[1].split(chr3, -1);

                    // Only the first char-3 part goes into the border cell, and the break means
                    // only the first Style entry counts; for example, Style, char 2, "A", char 3,
                    // "B" sets row 0 to "A".
                    Table.setValueAt(arrOfTableValue[0], 0, 1);
                    break;
                }
            }
        }

        //----------------------------------------------------------------------------------------
        JScrollPane jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(Table);

        // Replaces the placeholder layout from initComponents with one that fills the panel with
        // the table's scroll pane.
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

    /**
     * Must run while the panel sits inside a Designer window, because the window ancestor supplies
     * the folder; FolderName "p/" and name "G1" give "p/G1.xml".
     */
    private void UpdatePropertyData() {
        Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
        String FileName = d.FolderName + source.getName() + ".xml";

        DesignerHelper.SoftwareFXPropertyData(gauge, ObjectsProperty, Index, Table, FileName);

        try {
            // An export failure only shows an error dialog; the table and the gauge keep their new
            // values.
            gauge.export(FileFormat.XML, FileName);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(d, ex.toString(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Dispatches on the selected row; the border row is handled here, and rows 1 to 6 map to the
     * property names that HVGaugePropertyDialog.CreateProperty understands.
     */
    private void TableAction() {

        String PropertyName = "";

        switch (Table.getSelectedRow()) {
            case 0:
                Designer d = (Designer) SwingUtilities.getWindowAncestor(this);
                BorderDialog dialog = new BorderDialog(d, true, 0);
                dialog.BorderString = (String) Table.getValueAt(0, 1);
                dialog.SetBorderFromString();

                dialog.setVisible(true);

                // Only return status 1 writes the new border to the table, the panel and the file;
                // any other status leaves all three unchanged.
                if (dialog.getReturnStatus() == 1) {
                    Table.setValueAt(dialog.BorderString, 0, 1);
                    source.setBorder(dialog.SelectedBorder);

                    UpdatePropertyData();
                }
                return;

            case 1:
                PropertyName = "Antialiasing";
                break;

            case 2:
                PropertyName = "Font";
                break;

            case 3:
                PropertyName = "Palette";
                break;

            case 4:
                PropertyName = "Scales";
                break;

            case 5:
                PropertyName = "Shadow";
                break;

            case 6:
                PropertyName = "Titles";
                break;

            default:
                return;
        }

        if (!PropertyName.equals("")) {
            Designer d = (Designer) SwingUtilities.getWindowAncestor(this);

            // The dialog is modal, so setVisible blocks until it closes; its editors have already
            // written each change straight into the gauge.
            HVGaugePropertyDialog gaugePropertyDialog = new HVGaugePropertyDialog(d, true);
            gaugePropertyDialog.gauge = gauge;
            gaugePropertyDialog.CreateProperty(PropertyName);
            gaugePropertyDialog.setVisible(true);

            // Rereads the refreshed rows from the gauge after the current event finishes; rows 0
            // and 4 are not touched.
            EventQueue.invokeLater(() -> {
                Table.setValueAt(gauge.getAntialiasing().toString(), 1, 1);
                Table.setValueAt(gauge.getGaugeFont().toString(), 2, 1);
                Table.setValueAt(gauge.getPalette().toString(), 3, 1);
                Table.setValueAt(gauge.getShadow().toString(), 5, 1);

                TitleCollection Tc = gauge.getTitles();
                if (Tc.isEmpty()) {
                    Table.setValueAt("", 6, 1);
                } else {
                    String str = Tc.get(0).getText();
                    for (int j = 1; j < Tc.size(); j++) {
                        str += " , " + Tc.get(j).getText();
                    }

                    Table.setValueAt(str, 6, 1);
                }

                //Put the value at the middle of the main scale
                gauge.setValue(gauge.getMainScale().getMax() / 2);

                UpdatePropertyData();
            });

        }
    }

    /**
     * Only a left-button press on the value column opens an editor.
     */
    private void TableMousePressed(MouseEvent evt) {
        if (evt.getButton() != MouseEvent.BUTTON1) {
            return;
        }

        if (Table.getSelectedColumn() != 1) {
            return;
        }

        TableAction();
    }

    /**
     * Enter on the value column opens the same editor as a click.
     */
    private void TablekeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }

        if (Table.getSelectedColumn() != 1) {
            return;
        }

        TableAction();
    }

    /**
     * Creates new form HGaugeProperty
     */
    public HGaugeProperty() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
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
}
