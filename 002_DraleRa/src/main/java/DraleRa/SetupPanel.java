/*
 * Builds the Setup page as three columns of titled sections, with one control per Main.SetupData
 * field. Each control is registered in Field under its field index, and each text field's check
 * name goes in Check. Edits are committed by SaveProperty, which every text field calls on focus
 * loss and on Enter, and which the theme box calls on change, so the page and Main.SetupData stay
 * in step without an apply step. The shared GridBagConstraints c and the current Section are
 * changed by each Add call, so sections and rows are laid out strictly in call order.
 */
package DraleRa;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The Setup page (Main.setupPanel): edits Main.SetupData field by field as the runtime reads it,
 * the project's date and time formats, and, through SetupUsers, the users. SaveProperty() writes
 * the page into Main.SetupData; UpdateScriptList() refills the script boxes from Main.ScriptList.
 */
public class SetupPanel extends JPanel {

    /**
     * The users table, for the Edit menu (Main.LastFocusComponent "UserList").
     */
    public SetupUsers setupUsers;
    // Control of each SetupData field, and the check its text must pass; fields 19..23 belong to
    // the runtime's IP dialog and are not edited here.
    private final JComponent[] Field = new JComponent[47];
    /**
     * Null for combo and check boxes. CheckValue is reached only for text fields, so a null here
     * is never switched on.
     */
    private final String[] Check = new String[47];
    private final JTextField DateField = new JTextField(Main.DateFormat, 10);
    private final JTextField TimeField = new JTextField(Main.TimeFormat, 10);
    private final JLabel Result = new JLabel();
    /**
     * One listener is shared by every text field and by the two format fields, so leaving any of
     * them saves the whole page.
     */
    private final FocusAdapter Commit = new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent evt) {
            SaveProperty();
        }
    };
    /**
     * Shared by all the Add methods. GridBagLayout keeps its own copy at each add, so changing c
     * afterwards affects only later rows.
     */
    private final GridBagConstraints c = new GridBagConstraints();
    private JPanel Section;

    public SetupPanel() {
        super(new BorderLayout());
        Box Column1 = Box.createVerticalBox(), Column2 = Box.createVerticalBox(), Column3 = Box.createVerticalBox();
        c.insets = new Insets(2, 6, 2, 6);

        AddSection(Column1, Languages.Setup[0]);
        // "" starts the runtime on the first screen.
        String[] Screens = new String[Main.ScreenNameList.size() + 1];
        Screens[0] = "";
        for (int j = 0; j < Main.ScreenNameList.size(); j++) {Screens[j + 1] = (String) Main.ScreenNameList.get(j);}
        AddCombo(0, Languages.Setup[1], Screens);
        AddCombo(46, Languages.Setup[9], new String[]{"Metal", "Dark", "Light", "High light", "Nimbus"});
        AddCheck(1, Languages.Setup[2]);
        AddCheck(29, Languages.Setup[29]);
        AddCheck(30, Languages.Setup[46]);
        AddCheck(45, Languages.Setup[49]);
        AddText(37, Languages.Setup[45], "Uint16");
        AddSection(Column1, Languages.Setup[38]);
        AddRow(Languages.Setup[39], DateField);
        AddRow(Languages.Setup[40], TimeField);
        AddRow(Languages.Setup[41], Result);
        DateField.addFocusListener(Commit);
        TimeField.addFocusListener(Commit);
        AddSection(Column1, null);
        AddCheck(34, Languages.Setup[42]);
        AddText(35, Languages.Setup[43], "Uint32");
        AddText(36, Languages.Setup[44], "Period");

        AddSection(Column2, Languages.Setup[14]);
        // Script boxes start out holding only the stored name. UpdateScriptList, called once all
        // five exist, swaps in the full list and reselects that name.
        AddCombo(12, Languages.Setup[15], null);
        AddCombo(13, Languages.Setup[16], null);
        AddText(14, Languages.Setup[17], "Period");
        // With no label, this box sits alone in the control column below the previous row.
        AddCombo(15, null, null);
        AddCombo(16, Languages.Setup[18], null);
        AddCombo(17, Languages.Setup[19], null);
        UpdateScriptList();
        AddSection(Column2, Languages.Setup[3]);
        AddCheck(2, Languages.Setup[37]);
        AddText(3, Languages.Setup[4], "Text");
        AddCombo(4, Languages.Setup[5], new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"});
        AddCombo(5, Languages.Setup[6], new String[]{"None", "Even", "Odd"});
        AddCombo(6, Languages.Setup[7], new String[]{"1", "2"});
        AddCombo(7, Languages.Setup[8], new String[]{"7", "8"});
        AddText(8, Languages.Setup[10], "Uint8");
        AddCheck(9, Languages.Setup[11]);
        AddText(10, Languages.Setup[12], "Uint8");
        AddText(11, Languages.Setup[13], "Period");

        AddSection(Column3, Languages.Setup[22]);
        AddCheck(24, Languages.Setup[23]);
        AddText(25, Languages.Setup[24], "Uint16");
        AddText(26, Languages.Setup[25], "Uint8");
        AddCheck(27, Languages.Setup[26]);
        AddCheck(28, Languages.Setup[27]);
        AddCheck(42, Languages.Setup[28]);
        AddCheck(43, Languages.Setup[47]);
        AddCheck(44, Languages.Setup[48]);
        AddSection(Column3, Languages.Setup[30]);
        AddCheck(31, Languages.Setup[31]);
        AddText(32, Languages.Setup[32], "Uint16");
        AddText(33, Languages.Setup[33], "Uint8");
        AddSection(Column3, Languages.MainMenu[3]);
        AddText(38, Languages.HmiCommunication[1], "Text");
        AddText(39, Languages.HmiCommunication[2], "Uint16");
        AddText(40, Languages.HmiCommunication[3], "Text");
        AddText(41, Languages.HmiCommunication[4], "");
        AddSection(Column3, Languages.Setup[20]);
        AddText(18, Languages.Setup[21], "Uint16");
        // The users table goes into the last section made (Languages.Setup[20]), spanning both
        // columns and filling its space.
        setupUsers = new SetupUsers(new Dimension(300, 160));
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        c.fill = GridBagConstraints.BOTH;
        Section.add(setupUsers, c);

        // The theme is also the designer's own look and feel, so it is applied at once.
        ((JComboBox<?>) Field[46]).addActionListener(evt -> {
            // SaveProperty must run first so that SetupData[46] already holds the new theme when
            // it is applied. The listener is attached after AddCombo has selected the stored
            // theme, so building the page does not apply it again.
            SaveProperty();
            Main.MainForm.SetUIManager(Main.SetupData[46], true, true);
        });
        // Shows the sample date and time once, using the formats loaded at start.
        UpdateResult();

        JPanel Page = new JPanel(new GridBagLayout());
        GridBagConstraints p = new GridBagConstraints();
        p.anchor = GridBagConstraints.NORTHWEST;
        p.insets = new Insets(6, 6, 6, 6);
        p.weighty = 1;
        Page.add(Column1, p);
        Page.add(Column2, p);
        // Only the third column takes extra width, and weighty together with NORTHWEST keeps all
        // three columns at the top.
        p.weightx = 1;
        Page.add(Column3, p);
        add(new JScrollPane(Page));
    }

    /**
     * Writes the page into Main.SetupData, Main.DateFormat and Main.TimeFormat; a text that fails
     * its check is put back to the stored value. Main.NotSaved is set only when something changed.
     */
    public void SaveProperty() {
        for (int i = 0; i < Field.length; i++) {
            if (Field[i] == null) {continue;}
            String Value = GetValue(Field[i]);
            // Unchanged fields are skipped before the check, so a stored value that would fail it
            // is never reset and never marks the project unsaved.
            if (Value.equals(Main.SetupData[i])) {continue;}
            // Only text fields are checked. For example, "0" typed in a Period field fails and is
            // put back to the last stored period.
            if (Field[i] instanceof JTextField && !CheckValue(Check[i], Value)) {
                ((JTextField) Field[i]).setText(Main.SetupData[i]);
                continue;
            }
            Main.SetupData[i] = Value;
            Main.NotSaved = true;
        }
        // The format texts follow the same rule as the fields: they are saved only if changed and
        // valid, and are restored otherwise.
        if (!DateField.getText().equals(Main.DateFormat)) {
            if (CheckValue("Format", DateField.getText())) {
                Main.DateFormat = DateField.getText();
                Main.NotSaved = true;
            } else {DateField.setText(Main.DateFormat);}
        }
        if (!TimeField.getText().equals(Main.TimeFormat)) {
            if (CheckValue("Format", TimeField.getText())) {
                Main.TimeFormat = TimeField.getText();
                Main.NotSaved = true;
            } else {TimeField.setText(Main.TimeFormat);}
        }
        // Refreshes the sample so that a new format shows its effect at once.
        UpdateResult();
    }

    /**
     * Refills the script boxes (fields 12, 13, 15, 16, 17) with "" and Main.ScriptList, keeping
     * each choice while its script still exists.
     */
    public void UpdateScriptList() {
        for (int i : new int[]{12, 13, 15, 16, 17}) {
            JComboBox<String> Box = (JComboBox<String>) Field[i];
            String Selected = GetValue(Box);
            Box.removeAllItems();
            Box.addItem("");
            for (int j = 0; j < Main.ScriptList.size(); j++) {Box.addItem((String) Main.ScriptList.get(j));}
            // removeAllItems clears the selection, and the first added item, "", becomes selected.
            // So when the old script is no longer listed, setSelectedItem leaves "" chosen.
            Box.setSelectedItem(Selected);
        }
    }

    private void AddSection(Box Column, String Title) {
        // Each call starts a new section and resets gridy, so the rows added afterwards go into
        // this section until the next call.
        Section = new JPanel(new GridBagLayout());
        Section.setBorder(Title == null ? BorderFactory.createEtchedBorder() : BorderFactory.createTitledBorder(Title));
        Section.setAlignmentX(LEFT_ALIGNMENT);
        Column.add(Section);
        c.gridy = 0;
    }

    /**
     * One line of the section: the label (none if null) and the control beside it.
     */
    private void AddRow(String Label, JComponent Control) {
        c.gridy++;
        // Every constraint is set again because AddCheck and the users table leave gridwidth and
        // fill changed in c.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridx = 0;
        if (Label != null) {Section.add(new JLabel(Label), c);}
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        Section.add(Control, c);
    }

    private void AddText(int Index, String Label, String CheckType) {
        // The field starts from the stored value, which is also what a failing edit is put back
        // to.
        JTextField Text = new JTextField(Main.SetupData[Index], 10);
        Text.addFocusListener(Commit);
        Text.addActionListener(evt -> SaveProperty());
        Field[Index] = Text;
        Check[Index] = CheckType;
        AddRow(Label, Text);
    }

    /**
     * Items null: a script box, filled by UpdateScriptList.
     */
    private void AddCombo(int Index, String Label, String[] Items) {
        // For a script box, the single stored item lets UpdateScriptList read the old choice
        // through GetValue before it clears the list.
        JComboBox<String> Box = Items == null ? new JComboBox<>(new String[]{Main.SetupData[Index]}) : new JComboBox<>(Items);
        Box.setSelectedItem(Main.SetupData[Index]);
        Field[Index] = Box;
        AddRow(Label, Box);
    }

    private void AddCheck(int Index, String Label) {
        // The stored value must not be null here. Only "true" ticks the box, and GetValue writes
        // back "true" or "false", so any other stored text becomes "false" at the next save.
        JCheckBox Box = new JCheckBox(Label, Main.SetupData[Index].equals("true"));
        Field[Index] = Box;
        c.gridy++;
        c.gridx = 0;
        // The box carries its own label, so it spans both columns.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        Section.add(Box, c);
    }

    private static String GetValue(JComponent Control) {
        if (Control instanceof JCheckBox) {return String.valueOf(((JCheckBox) Control).isSelected());}
        if (Control instanceof JComboBox) {
            Object Selected = ((JComboBox<?>) Control).getSelectedItem();
            // A box with no selection reads as "", the same empty choice that the script boxes
            // offer.
            return Selected == null ? "" : (String) Selected;
        }
        return ((JTextField) Control).getText();
    }

    /**
     * "" any text, "Text" not empty, "Period" a number of ms or minutes above 0, "Format" a date
     * or time pattern, otherwise a type name for Helper.CheckRange.
     */
    private static boolean CheckValue(String CheckType, String Value) {
        switch (CheckType) {
            case "":
                return true;
            case "Text":
                return !Value.trim().equals("");
            case "Period":
                // The && stops at a range failure before parseInt runs. A value that passes Int32
                // must also be above 0, so "0" fails.
                return Helper.CheckRange("Int32", Value) && Integer.parseInt(Value) > 0;
            case "Format":
                try {
                    // Both the java.time parser and SimpleDateFormat must accept the pattern, and
                    // each throws IllegalArgumentException otherwise. A blank pattern is refused
                    // even after both pass.
                    DateTimeFormatter.ofPattern(Value);
                    new SimpleDateFormat(Value);
                    return !Value.trim().equals("");
                } catch (IllegalArgumentException ex) {
                    return false;
                }
            default:
                return Helper.CheckRange(CheckType, Value);
        }
    }

    private void UpdateResult() {
        Date Now = new Date();
        // The same Now is used for both parts, so the date and time come from one instant.
        Result.setText(new SimpleDateFormat(Main.DateFormat).format(Now) + " " + new SimpleDateFormat(Main.TimeFormat).format(Now));
    }
}
