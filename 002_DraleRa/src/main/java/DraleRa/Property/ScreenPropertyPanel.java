/*
 * The constructor splits the screen property string into Values once and binds each control to one
 * field. Every edit writes its field back, then Update joins all fields into
 * designer.ScreenProperties. Edits to the pop-up flag or the pop-up spinners also go through
 * SetSize, which enables or disables those spinners and resizes the designer's screen. The name is
 * checked on Enter and on focus loss. The colour is picked with the designer's shared colorDialog.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Property page of the screen itself. It edits Designer.ScreenProperties, whose fields (split by
 * char 1) the runtime's Screen reads: 0 display name, 1 pop-up "true"/"false", 2 background
 * "r,g,b" ("" parts for the look-and-feel colour), 3 pop-up x, 5 pop-up y, 7 width, 9 height
 * (of a pop-up), 11 loading script, 12 closing script, 13 time-based script, 14 its period in
 * milliseconds. Fields 4, 6, 8 and 10 are kept as they are.
 */
public class ScreenPropertyPanel extends JPanel {
    Designer designer;
    /**
     * Split with limit -1, so trailing empty fields such as unset scripts are kept and Update
     * rejoins the same number of fields.
     */
    String[] Values;
    final JTextField nameField = new JTextField();
    final JCheckBox popUpCheckBox = new JCheckBox();
    final JButton colorButton = new JButton(" ");
    /**
     * Indexes 0 to 3 hold pop-up x, y, width and height, and index 4 holds the script period.
     */
    final JSpinner[] spinners = new JSpinner[5];
    /**
     * The three combos hold the loading, closing and time-based scripts, which are fields 11, 12
     * and 13.
     */
    final JComboBox[] scriptCombos = {new JComboBox<String>(), new JComboBox<String>(), new JComboBox<String>()};

    public ScreenPropertyPanel(Designer d, Dimension PreferredSize) {
        designer = d;
        setPreferredSize(PreferredSize);
        // ScreenProperties needs at least 15 fields, and fields 3, 5, 7, 9 and 14 must parse as
        // integers, or construction fails with NumberFormatException.
        Values = d.ScreenProperties.split(String.valueOf((char) 1), -1);
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        nameField.setText(Values[0]);
        // Enter and focus loss both call SetName, and an unchanged name returns at once, so
        // calling it twice does no harm.
        nameField.addActionListener(evt -> SetName());
        nameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                SetName();
            }
        });
        AddField(panel, 135, nameField);
        // Any text other than "true" counts as not a pop-up.
        popUpCheckBox.setSelected("true".equals(Values[1]));
        popUpCheckBox.addActionListener(evt -> {
            // Values[1] is set before SetSize, because SetSize ends in Update, which stores
            // Values.
            Values[1] = String.valueOf(popUpCheckBox.isSelected());
            SetSize();
        });
        AddField(panel, 184, popUpCheckBox);
        // With the content area unfilled and the button opaque, the button shows the screen colour
        // as a swatch.
        colorButton.setContentAreaFilled(false);
        colorButton.setOpaque(true);
        colorButton.setBackground(d.GetScreenColor());
        colorButton.addActionListener(evt -> SetColor());
        AddField(panel, 185, colorButton);
        // Location x, y, width and height of a pop-up: fields 3, 5, 7 and 9.
        for (int j = 0; j < 4; j++) {
            // Maps j to every second field, for example j = 2 gives 3 + 4 = 7, the width.
            int Field = 3 + 2 * j;
            // x and y may be 0, while width and height must be at least 1. A stored value outside
            // its range makes the SpinnerNumberModel constructor throw IllegalArgumentException.
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(Integer.parseInt(Values[Field]), j < 2 ? 0 : 1, 32767, 1));
            spinners[j] = spinner;
            // Field is a fresh local in each pass, so each listener writes only its own field.
            spinner.addChangeListener(evt -> {
                Values[Field] = String.valueOf(spinner.getValue());
                SetSize();
            });
            AddField(panel, 26 + j, spinners[j]);
        }
        for (int j = 0; j < 3; j++) {
            int Field = 11 + j;
            JComboBox combo = scriptCombos[j];
            // The empty first entry means no script and matches an empty stored field.
            combo.addItem("");
            for (Object Script : Main.ScriptList) combo.addItem(Script);
            // A stored name that is not listed leaves the empty entry shown. Values keeps that
            // name until this combo is changed.
            combo.setSelectedItem(Values[Field]);
            // The listener is added after the initial selection, so filling the combo does not
            // call Update.
            combo.addActionListener(evt -> {
                Values[Field] = (String) combo.getSelectedItem();
                Update();
            });
            AddField(panel, 186 + j, scriptCombos[j]);
        }
        // The period must be at least 1 ms and steps by 100.
        spinners[4] = new JSpinner(new SpinnerNumberModel(Integer.parseInt(Values[14]), 1, Integer.MAX_VALUE, 100));
        spinners[4].addChangeListener(evt -> {
            Values[14] = String.valueOf(spinners[4].getValue());
            Update();
        });
        AddField(panel, 189, spinners[4]);
        SetEnabled();
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    private static void AddField(JPanel panel, int Text, JComponent c) {
        panel.add(new JLabel(Languages.DesignerProperty[Text]));
        panel.add(c);
    }

    private void SetEnabled() {
        for (int j = 0; j < 4; j++) spinners[j].setEnabled(popUpCheckBox.isSelected());
    }

    /**
     * Takes the typed name unless it is empty or the name of another screen.
     */
    private void SetName() {
        String Name = nameField.getText();
        // Rejected text is replaced by the stored name, so the field never shows an unsaved name.
        if (Name.equals(Values[0]) || Name.isEmpty() || Main.ScreenNameList.contains(Name)) {
            nameField.setText(Values[0]);
            return;
        }
        Values[0] = Name;
        designer.setTitle(Languages.General[20] + " - " + Name);
        Update();
    }

    /**
     * A pop-up is designed at its own size, any other screen at the panel's.
     */
    private void SetSize() {
        SetEnabled();
        // A pop-up uses its stored width and height, which are fields 7 and 9.
        if (popUpCheckBox.isSelected()) designer.SetScreenSize(Integer.parseInt(Values[7]), Integer.parseInt(Values[9]));
        else designer.SetScreenSize(Main.ScreenSize.width, Main.ScreenSize.height);
        designer.repaint();
        Update();
    }

    private void SetColor() {
        // An empty red part means the look-and-feel colour, so null is passed and the dialog shows
        // white.
        designer.colorDialog.MyColor = "".equals(Values[2].split(",", -1)[0]) ? null : designer.GetScreenColor();
        designer.colorDialog.MyOpaque = false;
        designer.colorDialog.SetColor(false);
        designer.colorDialog.setVisible(true);
        // Cancel leaves the field, the designer and the swatch unchanged.
        if (designer.colorDialog.getReturnStatus() != 1) return;
        Color clr = designer.colorDialog.MyColor;
        // Default is stored as ",,", three empty parts, and red is stored as "255,0,0".
        Values[2] = clr == null ? ",," : clr.getRed() + "," + clr.getGreen() + "," + clr.getBlue();
        designer.SetScreenColor(clr == null ? UIManager.getColor("Panel.background") : clr);
        colorButton.setBackground(designer.GetScreenColor());
        Update();
    }

    private void Update() {
        // Joins with char 1, which reverses the split in the constructor.
        designer.ScreenProperties = String.join(String.valueOf((char) 1), Values);
    }
}
