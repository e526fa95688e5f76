package DraleRa.Property;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal choice of what a tag is compared with or given: either a constant, checked against the
 * type of MainTag with Helper.CheckRange, or another tag of the same kind (Boolean with Boolean,
 * numeric with numeric). The result, a constant or a tag name, is left in SelectedTag. The owner
 * may be any frame.
 */
public final class TagOrValueDialog extends PropertyDialog {

    public String MainTag;
    public String SelectedTag;
    String Type;
    private final JRadioButton valueRadio = new JRadioButton(Languages.General[2]);
    private final JRadioButton tagRadio = new JRadioButton(Languages.General[3]);
    private final JTextField valueField = new JTextField(14);
    private final JLabel rangeLabel = new JLabel();
    private final JComboBox<String> tagCombo = new JComboBox<>();

    public TagOrValueDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[11], modal);
        ButtonGroup group = new ButtonGroup();
        group.add(valueRadio);
        group.add(tagRadio);
        valueRadio.addActionListener(evt -> SetEnabled());
        tagRadio.addActionListener(evt -> SetEnabled());
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        panel.add(valueRadio);
        panel.add(valueField);
        panel.add(new JLabel());
        panel.add(rangeLabel);
        panel.add(tagRadio);
        panel.add(tagCombo);
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Loads MainTag's type and the tags that fit it, and shows SelectedTag. With ValueOnly the tag
     * choice is hidden, as for the constant of "Constant To Tag". Returns false, and the dialog is
     * not to be shown, when MainTag is not in Main.TagList.
     */
    public boolean SetCurrentTagOrValue(boolean ValueOnly) {
        int Index = Helper.TagListIndexOf(MainTag);
        if (Index == -1) return false;
        Type = ((String[]) Main.TagList.get(Index))[2];
        tagCombo.removeAllItems();
        for (Object o : Main.TagList) {
            String[] tag = (String[]) o;
            boolean Fits = "Boolean".equals(Type) ? "Boolean".equals(tag[2]) : !"Boolean".equals(tag[2]) && !"".equals(Helper.GetRange(tag[2], ""));
            if (Fits && !tag[1].equals(MainTag)) tagCombo.addItem(tag[1]);
        }
        tagRadio.setVisible(!ValueOnly);
        tagCombo.setVisible(!ValueOnly);
        tagCombo.setSelectedItem(SelectedTag);
        boolean IsTag = !ValueOnly && SelectedTag.equals(tagCombo.getSelectedItem());
        tagRadio.setSelected(IsTag);
        valueRadio.setSelected(!IsTag);
        valueField.setText(Helper.TagListIndexOf(SelectedTag) == -1 ? SelectedTag : "");
        rangeLabel.setText(Helper.GetRange(Type, ""));
        SetEnabled();
        pack();
        setLocationRelativeTo(getParent());
        return true;
    }

    private void SetEnabled() {
        valueField.setEnabled(valueRadio.isSelected());
        tagCombo.setEnabled(tagRadio.isSelected());
    }

    @Override
    void Enter() {
        if (tagRadio.isSelected()) {
            if (tagCombo.getSelectedItem() == null) return;
            SelectedTag = (String) tagCombo.getSelectedItem();
        } else {
            if (!Helper.CheckRange(Type, valueField.getText())) {
                JOptionPane.showMessageDialog(this, Languages.MainMessage[12] + " " + Helper.GetRange(Type, ""));
                return;
            }
            SelectedTag = valueField.getText();
        }
        doClose(RET_OK);
    }
}
