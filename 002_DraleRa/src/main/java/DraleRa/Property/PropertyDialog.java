package DraleRa.Property;

import DraleRa.Languages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Frame shared by the modal dialogs of this package: the content goes in the centre, OK and
 * Cancel below it. Escape and the close box cancel. The dialog is only hidden, so one instance
 * serves again after its SetCurrent method.
 */
abstract class PropertyDialog extends JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private int returnStatus = RET_CANCEL;

    final JButton okButton = new JButton(Languages.General[0]);
    final JButton cancelButton = new JButton(Languages.General[1]);
    final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    PropertyDialog(java.awt.Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        okButton.addActionListener(evt -> Enter());
        cancelButton.addActionListener(evt -> doClose(RET_CANCEL));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * OK: takes the choice into the public fields and closes with RET_OK, or leaves the dialog
     * open when the choice is not valid.
     */
    abstract void Enter();

    public int getReturnStatus() {
        return returnStatus;
    }

    void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
    }
}
