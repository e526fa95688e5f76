/*
 * The caller sets SelectedType, calls SetCurrent and then shows the dialog. OK copies the combo
 * box choice back into SelectedType and closes with RET_OK, while Cancel leaves SelectedType
 * unchanged.
 */
package DraleRa.Property;

import DraleRa.Languages;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/**
 * Modal choice of MyChart.ChartType, stored as the runtime reads it: "Realtime", "Historical" or
 * "XY Chart".
 */
public final class ChartTypeDialog extends PropertyDialog {

    public String SelectedType;
    private final JComboBox<String> jComboBox1 = new JComboBox<>(new String[]{"Realtime", "Historical", "XY Chart"});

    public ChartTypeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[144], modal);
        getContentPane().add(jComboBox1, BorderLayout.CENTER);
        pack();
        // The width is fixed at 260 after pack, so the packed height is kept.
        setSize(260, getHeight());
    }

    /**
     * Selects SelectedType.
     */
    public void SetCurrent() {
        // A value that is not one of the three items leaves the combo box selection as it was.
        jComboBox1.setSelectedItem(SelectedType);
        setLocationRelativeTo(getParent());
    }

    @Override
    void Enter() {
        SelectedType = (String) jComboBox1.getSelectedItem();
        doClose(RET_OK);
    }
}
