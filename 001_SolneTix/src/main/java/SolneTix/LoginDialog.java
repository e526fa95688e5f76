/*
 * Presents a login dialog that picks a user name from Main.UserList, checks the typed password
 * against that entry, and writes the outcome into the shared tag values through
 * Helper.SetTagValue. The constructor builds the form, replaces its texts with Languages entries,
 * fills the combo box and preselects the user name currently held in Main.TagValue. Login, logoff,
 * Escape and the window close box all end in doClose, which records RET_OK or RET_CANCEL for the
 * caller to read through getReturnStatus once the dialog is hidden. Pressing the password field
 * can open a numeric keypad or the system on-screen keyboard.
 */
package SolneTix;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ToolTipManager;

public final class LoginDialog extends JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /** Creates new form JDialog */
    public LoginDialog(Frame parent, boolean modal) {
        // The title comes from the Languages table, and initComponents runs before any text is
        // set, so the constructor's labels replace the placeholder texts written there.
        super(parent, Languages.General[4], modal);
        initComponents();
        // ToolTipManager.sharedInstance is process-wide, so this turns tooltips off for every
        // component in the application, not only for this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        setLocationRelativeTo(parent);
        okButton.setText(Languages.General[0]);
        logoffButton.setText(Languages.General[1]);
        jLabel1.setText(Languages.General[2]);
        jLabel2.setText(Languages.General[3]);
        jPasswordField1.setText("");
        jComboBox1.removeAllItems();
        // Each UserList entry is a String array read here as the name at index 0; the login
        // handler also reads the password at index 1 and the level at index 2.
        for (int j = 0; j < Main.UserList.size(); j++) {
            String[] Users = (String[]) Main.UserList.get(j);
            jComboBox1.addItem(Users[0]);
        }
        // After removeAllItems, the first addItem makes the first user selected; this call moves
        // the selection to the stored user name only when that name is in the list, otherwise the
        // first user stays selected.
        jComboBox1.setSelectedItem(Main.TagValue[Main.UserNameTagIndex]);
        
        String cancelName = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape close the
        // dialog with RET_CANCEL whichever field has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        // Starts as RET_CANCEL and is set only in doClose, so it is meaningful only after the
        // dialog has been hidden.
        return returnStatus;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        okButton = new JButton();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jLabel2 = new JLabel();
        logoffButton = new JButton();
        jPasswordField1 = new JPasswordField();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        okButton.setText("Login");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel1.setText("User Name:");

        jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N

        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel2.setText("Password:");

        logoffButton.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        logoffButton.setText("Logoff");
        logoffButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                logoffButtonActionPerformed(evt);
            }
        });

        jPasswordField1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jPasswordField1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jPasswordField1MousePressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPasswordField1))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 22, Short.MAX_VALUE)
                        .addComponent(logoffButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(32, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                    .addComponent(logoffButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // As the default button, the login button fires when Enter is pressed in any field of the
        // dialog.
        getRootPane().setDefaultButton(okButton);
        getRootPane().setDefaultButton(okButton);

        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Every entry whose name equals the selected item is tested; when no entry matches,
        // nothing happens and the dialog stays open. A wrong password shows a message and also
        // leaves the dialog open for another try.
        for (int j = 0; j < Main.UserList.size(); j++) {
            String[] Users = (String[]) Main.UserList.get(j);
            if (jComboBox1.getSelectedItem().equals(Users[0])) {
                String password = new String( jPasswordField1.getPassword());
                if (password.equals(Users[1])) {
                    // On a match the selected name and the entry's level go into the shared tags,
                    // and LogOutTime is reset to zero before the dialog closes with RET_OK.
                    Helper.SetTagValue(Main.UserNameTagIndex, (String) jComboBox1.getSelectedItem());
                    Helper.SetTagValue(Main.UserLevelTagIndex, Users[2]);
                    Main.LogOutTime=0;
                    doClose(RET_OK);
                }
                else{
                    Helper.showMsgDialog(Languages.Message[4]);
                }
            }
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void logoffButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_logoffButtonActionPerformed
        // Logoff empties the user name and sets the level tag to "0", yet closes with RET_OK just
        // like a login, so a caller tells the two apart by the tags, not by the return status.
        Helper.SetTagValue(Main.UserNameTagIndex,"");
        Helper.SetTagValue(Main.UserLevelTagIndex,"0");
        doClose(RET_OK);
    }//GEN-LAST:event_logoffButtonActionPerformed

    private void jPasswordField1MousePressed(MouseEvent evt) {//GEN-FIRST:event_jPasswordField1MousePressed
        // A press does nothing at all when Main.onScreenKeyboard is null.
        if (Main.onScreenKeyboard != null) {
            // Numeric passwords use the built-in keypad; otherwise the system on-screen keyboard is started
            for (int j = 0; j < Main.UserList.size(); j++) {
                String[] Users = (String[]) Main.UserList.get(j);
                if (jComboBox1.getSelectedItem().equals(Users[0])) {
                    // Example: if the selected user's stored password passes Helper.isNumeric, the
                    // keypad is cleared with an empty value and shown, its ReturnValue is copied
                    // into the field only when its return status is 1, and the method returns
                    // without starting any system keyboard.
                    if(Helper.isNumeric(Users[1])) {
                        Main.onScreenKeyboard.SetValue(null, "");
                        Main.onScreenKeyboard.setVisible(true);
                        if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                            jPasswordField1.setText(Main.onScreenKeyboard.ReturnValue);
                        }
                        return;
                    }
                }
               
            }
            // Reached when the selected user's password is not numeric or when the selection
            // matches no entry; the os.name property decides which external keyboard is launched.
            String OSName =System.getProperty("os.name");
            try {
                // Systems whose os.name contains Windows start osk through cmd; any other system
                // starts the onboard program, and a launch that throws IOException shows the
                // exception message instead.
                if(OSName.contains("Windows"))
                    Runtime.getRuntime().exec("cmd /c osk");
                else{
                    Runtime.getRuntime().exec("onboard");
                }
            } catch (IOException ex) {
                Helper.showMsgDialog(ex.getMessage());
            }
            
        }
    }//GEN-LAST:event_jPasswordField1MousePressed

    private void doClose(int retStatus) {
        // The status is stored before hiding, so a caller returning from a modal setVisible(true)
        // already sees the final value; dispose then releases the window's native resources.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    // Variables declaration//GEN-BEGIN:variables
    private JComboBox<String> jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPasswordField jPasswordField1;
    private JButton logoffButton;
    private JButton okButton;
    // End of variables declaration//GEN-END:variables

    private int returnStatus = RET_CANCEL;
}
