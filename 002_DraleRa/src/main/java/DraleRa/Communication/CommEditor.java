package DraleRa.Communication;

import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.Property.TagDialogBoolean;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Common part of the network and station editors shown under the tree of a CommPanel. The editor
 * edits one record of Value[1] (records split by char 0, fields by char 1): record 0 holds the
 * network settings, records 1.. the stations. Every accepted change goes back through the
 * CommPanel setters, which write Main.CommNetworkList and set Main.NotSaved.
 */
abstract class CommEditor extends JPanel {

    /**
     * Name of the text field whose edit has not been committed yet, or empty; Validate commits that
     * field first.
     */
    public String LastFocused = "";
    String[] Record;            // fields of the edited record
    int RecordIndex;            // 0 = network settings, 1.. = station
    String FieldFirst;          // text of the focused field at focus gain, restored on rejection
    final ArrayList<JTextField> TextFields = new ArrayList<>();
    final GridBagConstraints Cell = new GridBagConstraints();
    static final String chr0 = String.valueOf((char) 0);
    static final String chr1 = String.valueOf((char) 1);

    /**
     * StationName null edits the network settings, otherwise the station record that starts with
     * StationName followed by char 1.
     */
    CommEditor(String[] Value, String StationName) {
        String[] NwList = Value[1].split(chr0, -1);
        if (StationName != null) {
            for (int i = 1; i < NwList.length; i++) {
                if (NwList[i].startsWith(StationName + chr1)) {RecordIndex = i; break;}
            }
        }
        Record = NwList[RecordIndex].split(chr1, -1);
        setLayout(new GridBagLayout());
        Cell.gridx = 0;
        Cell.gridy = 0;
        Cell.fill = GridBagConstraints.HORIZONTAL;
        Cell.weightx = 1;
        Cell.insets = new Insets(2, 6, 2, 6);
        // CommPanel's split panes follow the preferred widths whenever a side is replaced; the
        // strut keeps the editor as wide as the 165 px the panel starts with.
        AddRow(Box.createHorizontalStrut(150));
        if (StationName == null) {AddText(Languages.Communication[27], -1, "Name", Value[0]);}
    }

    public void Validate() {
        for (JTextField f : TextFields) {
            if (f.getName().equals(LastFocused)) {UpdateField(f);}
        }
    }

    void AddRow(Component c) {
        add(c, Cell);
        Cell.gridy++;
    }

    /**
     * Ends the form: the empty cell takes the spare height, so the rows stay at the top.
     */
    void AddEnd() {
        Cell.weighty = 1;
        add(new JLabel(), Cell);
    }

    void AddHeading(String Text) {
        JLabel l = new JLabel(Text);
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        AddRow(l);
    }

    /**
     * Field -1 is the network name (Value[0]); Check is "Name", "Text" (not empty), "Size"
     * (1..65535) or a type name for Helper.CheckRange.
     */
    void AddText(String Label, int Field, String Check, String Text) {
        AddRow(new JLabel(Label));
        JTextField f = new JTextField(Text);
        f.setName(String.valueOf(Field));
        f.putClientProperty("Check", Check);
        f.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                FieldFirst = f.getText();
                LastFocused = f.getName();
            }
            @Override
            public void focusLost(FocusEvent evt) {
                UpdateField(f);
                if (LastFocused.equals(f.getName())) {LastFocused = "";}
            }
        });
        f.addActionListener(evt -> UpdateField(f));
        TextFields.add(f);
        AddRow(f);
    }

    void AddText(String Label, int Field, String Check) {
        AddText(Label, Field, Check, Record[Field]);
    }

    /**
     * Texts are shown, Values are stored (null: the texts themselves); a null Label adds no label.
     */
    void AddCombo(String Label, int Field, String[] Texts, String[] Values) {
        String[] Stored = Values == null ? Texts : Values;
        if (Label != null) {AddRow(new JLabel(Label));}
        JComboBox<String> c = new JComboBox<>(Texts);
        int Index = Arrays.asList(Stored).indexOf(Record[Field]);
        if (Index != -1) {c.setSelectedIndex(Index);}
        c.addActionListener(evt -> Commit(Field, Stored[c.getSelectedIndex()]));
        AddRow(c);
    }

    void AddCheck(String Label, int Field) {
        JCheckBox c = new JCheckBox(Label, Record[Field].equals("true"));
        c.addActionListener(evt -> Commit(Field, String.valueOf(c.isSelected())));
        AddRow(c);
    }

    /**
     * The station's fault tag: a Boolean tag chosen with the tag dialog, which can also clear it.
     */
    void AddFaultTag(int Field) {
        AddRow(new JLabel(Languages.Communication[52]));
        JTextField f = new JTextField(Record[Field]);
        f.setEditable(false);
        f.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                TagDialogBoolean d = new TagDialogBoolean(Main.MainForm, true);
                d.SelectedTag = f.getText();
                d.SetCurrentTag(true);
                d.setVisible(true);
                if (d.getReturnStatus() == TagDialogBoolean.RET_OK) {
                    f.setText(d.SelectedTag);
                    Commit(Field, d.SelectedTag);
                }
            }
        });
        AddRow(f);
    }

    void UpdateField(JTextField f) {
        // Enter, focus loss and Validate all come here; only the pending field is committed.
        if (!LastFocused.equals(f.getName())) {return;}
        if (f.getText().equals(FieldFirst)) {return;}
        int Field = Integer.parseInt(f.getName());
        if (!CheckField(Field, (String) f.getClientProperty("Check"), f.getText())) {
            f.setText(FieldFirst);
            return;
        }
        FieldFirst = f.getText();
        Commit(Field, f.getText());
    }

    boolean CheckField(int Field, String Check, String Text) {
        switch (Check) {
            case "Name":
                if (Text.equals("") || Text.contains("/") || Text.equals(Languages.General[4])) {return false;}
                if (Field == -1) {return !Main.MainForm.GetNetworkNameList().contains(Text);}
                return GetPanel().CheckStationName(Text);
            case "Text":
                return !Text.trim().equals("");
            case "Size":
                return Helper.CheckRange("Uint16", Text) && Integer.parseInt(Text) > 0;
            default:
                return Helper.CheckRange(Check, Text);
        }
    }

    void Commit(int Field, String Text) {
        CommPanel Panel = GetPanel();
        if (Field == -1) {
            Panel.SetNetworkName(Text);
            return;
        }
        Record[Field] = Text;
        if (RecordIndex == 0) {
            Panel.SetNetworkValue(String.join(chr1, Record));
        } else {
            Panel.SetStationValue(String.join(chr1, Record), RecordIndex);
            // The tree node and the station's tags follow a new station name.
            if (Field == 0) {Panel.SetStationName(Text, RecordIndex);}
        }
    }

    CommPanel GetPanel() {
        return (CommPanel) SwingUtilities.getAncestorOfClass(CommPanel.class, this);
    }

    /**
     * The station record as stored in Value[1], without the leading char 0 (CommPanel.GetStationValue,
     * CommHelper.CopyStation).
     */
    public String GetStationString() {
        return String.join(chr1, Record);
    }
}
