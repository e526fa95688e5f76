package SolneTix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The built-in keypad for numeric input. SetValue preloads the text, setVisible(true) blocks until
 * OK or Cancel, then getReturnStatus and ReturnValue give the result. One instance is reused.
 */
public final class OnScreenKeyboard extends JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    public String ReturnValue = "";
    private int returnStatus = RET_CANCEL;
    private final JTextField ValueTextField = new JTextField();

    public OnScreenKeyboard(Frame parent, boolean modal) {
        super(parent, Languages.General[6], modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        setAlwaysOnTop(true);
        Font font = new Font("Tahoma", Font.PLAIN, 24);
        ValueTextField.setFont(font);
        ValueTextField.setHorizontalAlignment(JTextField.RIGHT);

        JPanel keys = new JPanel(new GridLayout(4, 4, 4, 4));
        String[] Labels = {"7", "8", "9", "\u2190", "4", "5", "6", "C", "1", "2", "3", "-", "0", ".", Languages.General[16], Languages.General[17]};
        for (String label : Labels) {
            JButton b = new JButton(label);
            b.setFont(font);
            b.setFocusable(false);
            b.setMargin(new java.awt.Insets(2, 2, 2, 2));
            b.setPreferredSize(new java.awt.Dimension(110, 60));
            b.addActionListener(evt -> KeyPressed(label));
            keys.add(b);
        }
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(ValueTextField, BorderLayout.NORTH);
        content.add(keys, BorderLayout.CENTER);
        setContentPane(content);

        // Enter confirms and Escape cancels, as the buttons do.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("ok", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                KeyPressed(Languages.General[16]);
            }
        });
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        pack();
    }

    /**
     * Preloads the text, all of it selected so that the first key replaces it, and centres the
     * keypad over owner (over the screen when owner is null).
     */
    public void SetValue(Component owner, String initialText) {
        returnStatus = RET_CANCEL;
        ValueTextField.setText(initialText == null ? "" : initialText);
        ValueTextField.selectAll();
        setLocationRelativeTo(owner);
    }

    private void KeyPressed(String label) {
        String text = ValueTextField.getText();
        int start = ValueTextField.getSelectionStart(), end = ValueTextField.getSelectionEnd();
        if (label.equals(Languages.General[16])) {
            ReturnValue = text;
            doClose(RET_OK);
        } else if (label.equals(Languages.General[17])) {
            doClose(RET_CANCEL);
        } else if (label.equals("C")) {
            ValueTextField.setText("");
        } else if (label.equals("\u2190")) {
            if (start != end) {
                ValueTextField.setText(text.substring(0, start) + text.substring(end));
                ValueTextField.setCaretPosition(start);
            } else if (start > 0) {
                ValueTextField.setText(text.substring(0, start - 1) + text.substring(start));
                ValueTextField.setCaretPosition(start - 1);
            }
        } else {
            ValueTextField.replaceSelection(label);
        }
        ValueTextField.requestFocusInWindow();
    }

    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }
}
