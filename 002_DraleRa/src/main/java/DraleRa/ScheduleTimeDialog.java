package DraleRa;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * Modal editor of a schedule's trigger time (schedule field 8) in the runtime's "hh:mm:ss" form,
 * where XX is a wildcard: "" none, "hh:mm:ss" every day at that time, "XX:mm:ss" each hour,
 * "XX:XX:ss" each minute, "XX:XX:XX" each second. Set Value, call SetCurrent(), show, read Value
 * when getReturnStatus() is RET_OK.
 */
public class ScheduleTimeDialog extends JDialog {

    public String Value;
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private int returnStatus = RET_CANCEL;
    private final java.awt.Frame parent;
    // None, Same Time, Each Hour, Each Minute, Each Second (Schedule[7..11])
    private final JRadioButton[] Mode = new JRadioButton[5];
    // Hour, Minute, Second (Schedule[12..14])
    private final JSpinner[] Time = {
        new JSpinner(new SpinnerNumberModel(0, 0, 23, 1)),
        new JSpinner(new SpinnerNumberModel(0, 0, 59, 1)),
        new JSpinner(new SpinnerNumberModel(0, 0, 59, 1))};

    public ScheduleTimeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.General[39], modal);
        this.parent = parent;
        JPanel Panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 8, 3, 8);
        ButtonGroup bg = new ButtonGroup();
        for (int i = 0; i < 5; i++) {
            Mode[i] = new JRadioButton(Languages.Schedule[7 + i]);
            Mode[i].addActionListener(evt -> EnableTime());
            bg.add(Mode[i]);
            c.gridx = 0;
            c.gridy = i;
            Panel.add(Mode[i], c);
        }
        for (int i = 0; i < 3; i++) {
            c.gridx = 1;
            c.gridy = i + 1;
            Panel.add(new JLabel(Languages.Schedule[12 + i]), c);
            c.gridx = 2;
            Panel.add(Time[i], c);
        }
        JButton okButton = new JButton(Languages.General[0]);
        JButton cancelButton = new JButton(Languages.General[1]);
        okButton.addActionListener(evt -> Enter());
        cancelButton.addActionListener(evt -> doClose(RET_CANCEL));
        JPanel Buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        Buttons.add(okButton);
        Buttons.add(cancelButton);
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.EAST;
        Panel.add(Buttons, c);
        setContentPane(Panel);
        getRootPane().setDefaultButton(okButton);
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        pack();
    }

    /**
     * Shows Value; a pattern that is none of the forms above shows "None".
     */
    public void SetCurrent() {
        setLocationRelativeTo(parent);
        String[] Part = (Value == null ? "" : Value).split(":", -1);
        int Selected = 0;
        if (Part.length == 3) {
            // The number of leading XX parts picks the mode: 0 daily, 1 hourly, 2 each minute, 3 each second.
            int Wild = 0;
            while (Wild < 3 && Part[Wild].equals("XX")) {Wild++;}
            Selected = Wild + 1;
            for (int i = Wild; i < 3; i++) {
                try {
                    Time[i].setValue(Integer.valueOf(Part[i]));
                } catch (IllegalArgumentException ex) {
                    Selected = 0;
                }
            }
        }
        Mode[Selected].setSelected(true);
        EnableTime();
    }

    private void EnableTime() {
        int Selected = 0;
        while (!Mode[Selected].isSelected()) {Selected++;}
        // Same Time edits all three, Each Hour minute and second, Each Minute only the second.
        for (int i = 0; i < 3; i++) {
            Time[i].setEnabled(Selected > 0 && i >= Selected - 1);
        }
    }

    private void Enter() {
        int Selected = 0;
        while (!Mode[Selected].isSelected()) {Selected++;}
        if (Selected == 0) {
            Value = "";
        } else {
            String[] Part = new String[3];
            for (int i = 0; i < 3; i++) {
                Part[i] = i < Selected - 1 ? "XX" : String.format("%02d", (Integer) Time[i].getValue());
            }
            Value = String.join(":", Part);
        }
        doClose(RET_OK);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
