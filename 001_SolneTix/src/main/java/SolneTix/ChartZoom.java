/*
 * Shows a dialog with two date-and-time spinners for a chart range, both filled from the given
 * start and end, or from the current time where those are null. OK is accepted only when the start
 * lies strictly before the end; it then stores both in Start and End and closes with RET_OK, while
 * Cancel closes with RET_CANCEL. A caller that opened the dialog modally reads getReturnStatus
 * once setVisible returns, and reads Start and End only when it is RET_OK.
 */
package SolneTix;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Asks for the start and end time of a chart zoom. After OK, Start and End hold the range and
 * getReturnStatus gives RET_OK.
 */
public final class ChartZoom extends JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Stay null until a valid OK, so a cancelled dialog leaves them null.
     */
    public Date Start, End;
    /**
     * Starts as RET_CANCEL because closing the window goes through DISPOSE_ON_CLOSE, not doClose,
     * and must still count as cancel.
     */
    private int returnStatus = RET_CANCEL;

    public ChartZoom(Frame parent, boolean modal, Date start, Date end) {
        super(parent, Languages.DesignerProperty[20], modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Font font = new Font("Tahoma", Font.PLAIN, 18);
        JSpinner StartSpinner = DateSpinner(start, font);
        JSpinner EndSpinner = DateSpinner(end, font);
        JButton OkButton = new JButton(Languages.DesignerProperty[24]);
        JButton CancelButton = new JButton(Languages.DesignerProperty[25]);
        OkButton.setFont(font);
        CancelButton.setFont(font);
        OkButton.addActionListener(evt -> {
            Date s = (Date) StartSpinner.getValue();
            Date e = (Date) EndSpinner.getValue();
            // before() is false for equal times too, so a start of 10:00 and an end of 10:00 shows
            // the message and keeps the dialog open.
            if (!s.before(e)) {
                Helper.showMsgDialog(Languages.Message[20]);
                return;
            }
            Start = s;
            End = e;
            doClose(RET_OK);
        });
        CancelButton.addActionListener(evt -> doClose(RET_CANCEL));

        JPanel content = new JPanel(new GridLayout(3, 2, 8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Strings become labels and components go in as they are; the 3 x 2 grid fills row by row:
        // start label and spinner, end label and spinner, then OK and Cancel.
        for (Object c : new Object[]{Languages.DesignerProperty[22], StartSpinner, Languages.DesignerProperty[23], EndSpinner, OkButton, CancelButton}) {
            if (c instanceof String) {
                JLabel label = new JLabel((String) c);
                label.setFont(font);
                content.add(label);
            } else {
                content.add((java.awt.Component) c);
            }
        }
        setContentPane(content);
        // Enter presses OK, which runs the same start-before-end check.
        getRootPane().setDefaultButton(OkButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private static JSpinner DateSpinner(Date value, Font font) {
        // Null minimum and maximum leave the range open; the arrows step by one minute.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(value == null ? new Date() : value, null, null, java.util.Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, Main.DateFormat + " " + Main.TimeFormat));
        spinner.setFont(font);
        return spinner;
    }

    /**
     * The status is set before hiding, so a modal caller that resumes in setVisible already sees
     * it.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }
}
