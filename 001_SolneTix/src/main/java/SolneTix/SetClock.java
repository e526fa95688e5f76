/*
 * Builds a form of six number spinners, filled with the current local time and limited to fixed
 * ranges. Apply reads them in order, formats a "YYYY-MM-DD hh:mm:ss" string and runs sudo date -s
 * with it. Only when that exits with 0 does it write the hardware clock and close the dialog; a
 * nonzero exit shows a message and leaves the dialog open for a correction.
 */
package SolneTix;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The "Time Setting" dialog. Apply sets the system date and time through sudo date and writes it
 * to the hardware clock.
 */
public final class SetClock extends JDialog {

    /**
     * Year, month, day, hour, minute and second, in that order, beside labels General[9] to
     * General[14].
     */
    private final JSpinner[] Fields = new JSpinner[6];

    public SetClock(Frame parent, boolean modal) {
        super(parent, Languages.General[7], modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Font font = new Font("Tahoma", Font.PLAIN, 18);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so the +1 gives 1 to 12, the range the spinner and date
        // expect.
        int[] Value = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        // The day allows 31 in any month; the spinners do not check it against the month, and
        // Apply leaves that check to the date command's exit status.
        int[] Min = {2000, 1, 1, 0, 0, 0};
        int[] Max = {2099, 12, 31, 23, 59, 59};

        // Seven rows: one per field and a last one for the two buttons.
        JPanel content = new JPanel(new GridLayout(7, 2, 8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < 6; i++) {
            JLabel label = new JLabel(Languages.General[9 + i]);
            label.setFont(font);
            Fields[i] = new JSpinner(new SpinnerNumberModel(Value[i], Min[i], Max[i], 1));
            // The "#" pattern drops digit grouping, so the year shows as four plain digits.
            Fields[i].setEditor(new JSpinner.NumberEditor(Fields[i], "#"));
            Fields[i].setFont(font);
            content.add(label);
            content.add(Fields[i]);
        }
        JButton ApplyButton = new JButton(Languages.General[8]);
        JButton CancelButton = new JButton(Languages.General[17]);
        ApplyButton.setFont(font);
        CancelButton.setFont(font);
        ApplyButton.addActionListener(evt -> Apply());
        CancelButton.addActionListener(evt -> dispose());
        content.add(ApplyButton);
        content.add(CancelButton);
        setContentPane(content);
        pack();
        setLocationRelativeTo(parent);
    }

    private void Apply() {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = (Integer) Fields[i].getValue();
        }
        // Zero padding turns month 3 and minute 4 into "03" and "04".
        String DateTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
        try {
            // The array form passes the date and time, which holds a space, as one argument to
            // date.
            Process p = Runtime.getRuntime().exec(new String[]{"sudo", "date", "-s", DateTime});
            if (p.waitFor() != 0) {
                Helper.showMsgDialog("Could not set date and time: " + DateTime);
                return;
            }
            // Runs only after date succeeded; its exit status is not checked.
            p = Runtime.getRuntime().exec("sudo hwclock -w");
            p.waitFor();
        } catch (IOException | InterruptedException ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
        dispose();
    }
}
