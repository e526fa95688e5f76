/*
 * Edits a border description string in a modal dialog and previews the result live.
 * SetBorderFromString parses BorderString into the type combo and the editing widgets, and
 * ShowFields lays out only the widgets the selected type uses. Every widget change then runs
 * Build, which rewrites BorderString and SelectedBorder from all the widgets. Compound and titled
 * borders nest children, and each child is edited in a level-1 instance of this same dialog. The
 * Loading flag stops the widget listeners from rebuilding the string while it is still being
 * parsed.
 */
package DraleRa.Property;

import DraleRa.DesignerHelper;
import DraleRa.Languages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal border editor. BorderString is the "Style" field 0 that DesignerHelper.CreateBorder and
 * the runtime's ScreenHelper.CreateBorder parse: a type code, then its fields, split by char 6 at
 * level 0 and by char 7 in a child border (level 1).
 *   0 none; 3 empty; 8 (level 0 only) the object's own border;
 *   1 bevel, 6 soft bevel: code, raised/lowered (0/1), highlight outer, highlight inner, shadow
 *     outer, shadow inner, each colour as r, g, b;
 *   4 etched: code, raised/lowered, highlight r, g, b, shadow r, g, b;
 *   5 line: code, r, g, b, rounded ("true"/"false"), thickness;
 *   2 compound (level 0 only): code, inside child, outside child;
 *   7 titled (level 0 only): code, r, g, b, child, title, font name, style, size, justification
 *     (TitledBorder 0-3), title position (TitledBorder 0-6).
 * SelectedBorder is the border built from BorderString, null for 8.
 */
public final class BorderDialog extends PropertyDialog {

    /**
     * "8" (the object's own border) until a caller sets a string and calls SetBorderFromString.
     */
    public String BorderString = "8";
    public Border SelectedBorder;
    /**
     * Level picks both the field separator and the type codes offered. A child is split by char 7,
     * so its whole string stays one field when the parent is split by char 6.
     */
    final int Level;
    final String Separator;
    /**
     * Maps a typeCombo index to a type code. For example, at level 1, index 2 is code 3 (empty).
     */
    final int[] Codes;
    /**
     * Child border strings of a compound (inside and outside) or titled (Inside only) border, in
     * level-1 form; "0" is no border.
     */
    String Inside = "0";
    String Outside = "0";
    Font TitleFont = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Meaning depends on the type: bevel uses 0-3 as highlight outer, highlight inner, shadow
     * outer, shadow inner; etched uses 0 highlight and 1 shadow; line and titled use only 0.
     */
    final Color[] Colors = {Color.white, Color.lightGray, Color.darkGray, Color.gray};
    /**
     * True while SetBorderFromString sets widgets, so their listeners leave BorderString alone.
     */
    boolean Loading;

    private final JComboBox<String> typeCombo = new JComboBox<>();
    private final JComboBox<String> raisedCombo = new JComboBox<>(new String[]{Languages.DesignerProperty[74], Languages.DesignerProperty[75]});
    private final JButton[] colorButtons = {new JButton(), new JButton(), new JButton(), new JButton()};
    private final JCheckBox roundedCheckBox = new JCheckBox(Languages.DesignerProperty[59]);
    /**
     * Thickness 1 to 100; a stored value outside this range makes setValue throw, which
     * SetBorderFromString swallows.
     */
    private final JSpinner thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 100, 1));
    private final JTextField titleField = new JTextField();
    private final JButton fontButton = new JButton();
    private final JComboBox<String> justificationCombo = new JComboBox<>(new String[]{Languages.DesignerProperty[4],
        Languages.DesignerProperty[45], Languages.DesignerProperty[46], Languages.DesignerProperty[47]});
    private final JComboBox<String> positionCombo = new JComboBox<>(new String[]{Languages.DesignerProperty[76],
        Languages.DesignerProperty[77], Languages.DesignerProperty[48], Languages.DesignerProperty[78],
        Languages.DesignerProperty[79], Languages.DesignerProperty[49], Languages.DesignerProperty[80]});
    private final JButton insideButton = new JButton();
    private final JButton outsideButton = new JButton();
    private final JPanel fieldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
    private final JLabel previewLabel = new JLabel(Languages.DesignerProperty[81], SwingConstants.CENTER);

    /**
     * Level 0 edits the border of an object, any other level a child border of a compound or
     * titled border (callers pass 0).
     */
    public BorderDialog(java.awt.Frame parent, boolean modal, int Level) {
        super(parent, Languages.DesignerProperty[50], modal);
        this.Level = Level;
        Separator = String.valueOf((char) (Level == 0 ? 6 : 7));
        // Level 0 lists 8 first, so it is the fallback type; children cannot be compound, titled
        // or the object's own border.
        Codes = Level == 0 ? new int[]{8, 0, 1, 2, 3, 4, 5, 6, 7} : new int[]{0, 1, 3, 4, 5, 6};
        for (int Code : Codes) typeCombo.addItem(TypeName(Code));
        typeCombo.addActionListener(evt -> ShowFields());
        raisedCombo.addActionListener(evt -> Build());
        justificationCombo.addActionListener(evt -> Build());
        positionCombo.addActionListener(evt -> Build());
        roundedCheckBox.addActionListener(evt -> Build());
        thicknessSpinner.addChangeListener(evt -> Build());
        titleField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {Build();}
            public void removeUpdate(DocumentEvent e) {Build();}
            public void changedUpdate(DocumentEvent e) {Build();}
        });
        for (int j = 0; j < colorButtons.length; j++) {
            int Index = j;
            colorButtons[j].setContentAreaFilled(false);
            colorButtons[j].setOpaque(true);
            // Cancelling the chooser returns null and keeps the old colour; Build still runs.
            colorButtons[j].addActionListener(evt -> {
                Color clr = JColorChooser.showDialog(this, Languages.DesignerProperty[8], Colors[Index]);
                if (clr != null) Colors[Index] = clr;
                Build();
            });
        }
        fontButton.addActionListener(evt -> {
            FontChooserDialog dialog = new FontChooserDialog((java.awt.Frame) getOwner(), true);
            dialog.SetSelectedFont(TitleFont);
            dialog.setVisible(true);
            if (dialog.getReturnStatus() == RET_OK) TitleFont = dialog.GetSelectedFont();
            Build();
        });
        insideButton.addActionListener(evt -> {
            Inside = EditChild(Inside);
            Build();
        });
        outsideButton.addActionListener(evt -> {
            Outside = EditChild(Outside);
            Build();
        });
        previewLabel.setPreferredSize(new Dimension(220, 80));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        top.add(typeCombo, BorderLayout.NORTH);
        top.add(fieldPanel, BorderLayout.CENTER);
        top.add(previewLabel, BorderLayout.SOUTH);
        getContentPane().add(top, BorderLayout.CENTER);
    }

    /**
     * Label text for a type: code 8 uses entry 4, any other code entry 65 + code, e.g. line (5)
     * uses 70.
     */
    static String TypeName(int Code) {
        return Code == 8 ? Languages.DesignerProperty[4] : Languages.DesignerProperty[65 + Code];
    }

    /**
     * Opens a level-1 dialog on a child border string and returns the new one, or Child on cancel.
     */
    private String EditChild(String Child) {
        BorderDialog dialog = new BorderDialog((java.awt.Frame) getOwner(), true, 1);
        dialog.BorderString = Child;
        dialog.SetBorderFromString();
        dialog.setVisible(true);
        // A cancelled child dialog leaves the child string as it was, even though its own Build
        // calls rewrote its BorderString.
        return dialog.getReturnStatus() == RET_OK ? dialog.BorderString : Child;
    }

    /**
     * Shows BorderString. Fields it lacks keep their last values.
     */
    public void SetBorderFromString() {
        Loading = true;
        // The -1 limit keeps trailing empty fields, such as an empty title, so the indexes below
        // stay fixed.
        String[] v = BorderString.split(Separator, -1);
        // If the code itself fails to parse, the first offered type is used (8 at level 0, 0 at
        // level 1).
        int Code = Codes[0];
        // Any bad number, missing field or out-of-range index throws here. The parsed code is
        // kept, fields set before the failure keep their new values, and the rest keep their old
        // ones.
        try {
            Code = Integer.parseInt(v[0]);
            switch (Code) {
                case 1:
                case 6:
                case 4:
                    raisedCombo.setSelectedIndex(Integer.parseInt(v[1]));
                    // Colours start at field 2, three fields each: bevel reads 2, 5, 8 and 11;
                    // etched reads only 2 and 5.
                    for (int j = 0; j < (Code == 4 ? 2 : 4); j++) Colors[j] = GetColor(v, 2 + 3 * j);
                    break;
                case 2:
                    Inside = v[1];
                    Outside = v[2];
                    break;
                case 5:
                    Colors[0] = GetColor(v, 1);
                    roundedCheckBox.setSelected(Boolean.parseBoolean(v[4]));
                    thicknessSpinner.setValue(Integer.valueOf(v[5]));
                    break;
                case 7:
                    Colors[0] = GetColor(v, 1);
                    Inside = v[4];
                    titleField.setText(v[5]);
                    TitleFont = new Font(v[6], Integer.parseInt(v[7]), Integer.parseInt(v[8]));
                    justificationCombo.setSelectedIndex(Integer.parseInt(v[9]));
                    positionCombo.setSelectedIndex(Integer.parseInt(v[10]));
                    break;
            }
        } catch (RuntimeException ex) {
        }
        int Index = 0;
        // A code not offered at this level leaves index 0 selected.
        for (int j = 0; j < Codes.length; j++) if (Codes[j] == Code) Index = j;
        Loading = false;
        // Loading is cleared first so the selection and the explicit ShowFields build and show the
        // loaded border.
        typeCombo.setSelectedIndex(Index);
        ShowFields();
        setLocationRelativeTo(getParent());
    }

    private static Color GetColor(String[] v, int Index) {
        return new Color(Integer.parseInt(v[Index]), Integer.parseInt(v[Index + 1]), Integer.parseInt(v[Index + 2]));
    }

    /**
     * Lays out the fields of the selected type.
     */
    private void ShowFields() {
        if (Loading) return;
        fieldPanel.removeAll();
        // Numbers passed to AddField are DesignerProperty label entries. Codes 0, 3 and 8 have no
        // fields, so the panel is left empty.
        switch (Codes[typeCombo.getSelectedIndex()]) {
            case 1:
            case 6:
                AddField(107, raisedCombo);
                AddField(53, colorButtons[0]);
                AddField(52, colorButtons[1]);
                AddField(55, colorButtons[2]);
                AddField(54, colorButtons[3]);
                break;
            case 4:
                AddField(107, raisedCombo);
                AddField(53, colorButtons[0]);
                AddField(55, colorButtons[1]);
                break;
            case 2:
                AddField(56, insideButton);
                AddField(57, outsideButton);
                break;
            case 5:
                AddField(58, colorButtons[0]);
                AddField(59, roundedCheckBox);
                AddField(60, thicknessSpinner);
                break;
            case 7:
                AddField(58, colorButtons[0]);
                AddField(81, insideButton);
                AddField(61, titleField);
                AddField(62, fontButton);
                AddField(63, justificationCombo);
                AddField(64, positionCombo);
                break;
        }
        // Build is called directly because the type change alone alters BorderString; pack then
        // resizes for the new field count.
        Build();
        pack();
    }

    private void AddField(int Text, JComponent c) {
        fieldPanel.add(new JLabel(Languages.DesignerProperty[Text]));
        fieldPanel.add(c);
    }

    /**
     * Writes BorderString and SelectedBorder from the fields and shows them.
     */
    private void Build() {
        if (Loading) return;
        int Code = Codes[typeCombo.getSelectedIndex()];
        String S = Separator;
        // Fields belonging to other types are not written. For example, a level-0 red line border,
        // rounded off, thickness 2, becomes 5, 255, 0, 0, false, 2 joined by char 6.
        switch (Code) {
            case 1:
            case 6:
                BorderString = Code + S + raisedCombo.getSelectedIndex() + S + Rgb(0) + S + Rgb(1) + S + Rgb(2) + S + Rgb(3);
                break;
            case 4:
                BorderString = Code + S + raisedCombo.getSelectedIndex() + S + Rgb(0) + S + Rgb(1);
                break;
            case 2:
                BorderString = Code + S + Inside + S + Outside;
                break;
            case 5:
                BorderString = Code + S + Rgb(0) + S + roundedCheckBox.isSelected() + S + thicknessSpinner.getValue();
                break;
            case 7:
                BorderString = Code + S + Rgb(0) + S + Inside + S + titleField.getText() + S + TitleFont.getFamily() + S
                        + TitleFont.getStyle() + S + TitleFont.getSize() + S + justificationCombo.getSelectedIndex() + S
                        + positionCombo.getSelectedIndex();
                break;
            // Codes 0, 3 and 8 have no fields, so the string is just the code.
            default:
                BorderString = String.valueOf(Code);
        }
        // For 8 the preview shows no border, as the object's own border is not known here.
        SelectedBorder = Code == 8 ? null : DesignerHelper.CreateBorder(null, BorderString, Level);
        for (int j = 0; j < colorButtons.length; j++) colorButtons[j].setBackground(Colors[j]);
        // Only the child's type code, its first char-7 field, is shown on the buttons, e.g. "0"
        // shows the name of code 0.
        insideButton.setText(TypeName(Integer.parseInt(Inside.split(String.valueOf((char) 7), -1)[0])));
        outsideButton.setText(TypeName(Integer.parseInt(Outside.split(String.valueOf((char) 7), -1)[0])));
        fontButton.setText(TitleFont.getFamily() + ", " + TitleFont.getSize());
        previewLabel.setBorder(SelectedBorder);
    }

    private String Rgb(int Index) {
        // Each colour becomes three separate fields, split by this level's separator.
        return Colors[Index].getRed() + Separator + Colors[Index].getGreen() + Separator + Colors[Index].getBlue();
    }

    @Override
    void Enter() {
        // Rebuilds once more so the returned string matches the widgets as they are at the moment
        // of confirming.
        Build();
        doClose(RET_OK);
    }
}
