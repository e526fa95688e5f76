/*
 * Modal dialog that edits an alarm's color pair, held in Value as "R,G,B/R,G,B" with the
 * background first and the foreground second. The caller sets Value, calls SetCurrentColor to load
 * it into two sample fields, shows the dialog, and then reads getReturnStatus and Value. Clicking
 * a sample field opens the shared chooser in Main.colorDialogForAlarm and keeps the pick as
 * "R,G,B", or as ",," when no color is chosen. OK joins the two parts back into Value. Each sample
 * field also gets a contrasting companion color from a packed-RGB threshold.
 */
package DraleRa;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

public class AlarmColorDialog extends javax.swing.JDialog {

    /**
     * Color pair passed in and out. OK overwrites it, while cancelling leaves it as given.
     */
    public String Value;
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Pending halves of Value, each either "R,G,B" or ",," for the table default. They are filled
     * by SetCurrentColor or by a click on a sample field.
     */
    String BackGround, ForeGround;

    public AlarmColorDialog(java.awt.Frame parent, boolean modal) {
        // Title, button and field texts come from Languages. They are set after initComponents, so
        // they replace the English defaults set there.
        super(parent, Languages.General[22], modal);

        initComponents();
        setLocationRelativeTo(parent);

        okButton.setText(Languages.General[0]);
        cancelButton.setText(Languages.General[1]);
        jTextField1.setText(Languages.DesignerProperty[185]);
        jTextField2.setText(Languages.DesignerProperty[22]);

        // Binds Escape on the root pane to the same cancel path as the Cancel button.
        String cancelName = "cancel";
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /**
     * For Boolean tags only "=" and "<>" are accepted, and any other operator is replaced with
     * "=". Other types pass the expression through unchanged.
     */
    public static String ExpressionCheck(String Type, String Expression) {
        if ("Boolean".equals(Type) && ((!"=".equals(Expression)) & (!"<>".equals(Expression)))) {
            return "=";
        } else return Expression;
    }

    /**
     * Must run after Value is set and before the dialog is shown, because OK rebuilds Value from
     * BackGround and ForeGround, which are filled here. Value must contain a "/". Splitting with
     * -1 keeps empty parts, so ",," or an empty half selects the look-and-feel table color.
     */
    public void SetCurrentColor() {
        // 30,144,255/0,0,255  // R,G,B background, R,G,B foreground
        String[] colorOfStr = Value.split("/", -1);
        BackGround = colorOfStr[0];
        ForeGround = colorOfStr[1];
        // 30,144,255
        String[] arrOfStr = colorOfStr[0].split(",", -1);
        if (!("".equals(arrOfStr[0]))) {
            int r = Integer.parseInt(arrOfStr[0]);
            int g = Integer.parseInt(arrOfStr[1]);
            int b = Integer.parseInt(arrOfStr[2]);
            jTextField1.setBackground(new Color(r, g, b));
        } else jTextField1.setBackground(UIManager.getColor("Table.background"));
        Color clr = jTextField1.getBackground();
        // Packs RGB into one int and treats values under 8000000 as dark. Example: 30,144,255
        // gives 1966080 + 36864 + 255 = 2003199, so the field text turns white.
        int ClrValue = (clr.getRed() << 16) + (clr.getGreen() << 8) + clr.getBlue();
        if (ClrValue < 8000000) jTextField1.setForeground(Color.white);
        else jTextField1.setForeground(Color.black);
        arrOfStr = colorOfStr[1].split(",", -1);
        if (!("".equals(arrOfStr[0]))) {
            int r = Integer.parseInt(arrOfStr[0]);
            int g = Integer.parseInt(arrOfStr[1]);
            int b = Integer.parseInt(arrOfStr[2]);
            jTextField2.setForeground(new Color(r, g, b));
        } else jTextField2.setForeground(UIManager.getColor("Table.foreground"));
        // The second field shows the foreground as its text color, so the contrast goes to its
        // background instead: a dark foreground gets a white background.
        clr = jTextField2.getForeground();
        ClrValue = (clr.getRed() << 16) + (clr.getGreen() << 8) + clr.getBlue();
        if (ClrValue < 8000000) jTextField2.setBackground(Color.white);
        else jTextField2.setBackground(Color.black);

    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Lays out the two sample fields above the OK and Cancel buttons in two columns. OK is the
     * default button, so Enter triggers it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jTextField1.setEditable(false);
        jTextField1.setBackground(new java.awt.Color(255, 255, 255));
        jTextField1.setText("Background Color");
        jTextField1.setToolTipText("");
        jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1MouseClicked(evt);
            }
        });

        jTextField2.setEditable(false);
        jTextField2.setBackground(new java.awt.Color(255, 255, 255));
        jTextField2.setText("Foreground Color");
        jTextField2.setToolTipText("");
        jTextField2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField2MouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
        getRootPane().setDefaultButton(okButton);

        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Only OK writes back into Value, and both halves must already be set by SetCurrentColor
        // or by a click.
        Value = BackGround + "/" + ForeGround;
        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void jTextField1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextField1MouseClicked
        // Seeds the shared chooser with the current background, then reads its result once
        // setVisible returns. A status of 1 with a null color means no color was picked; that is
        // stored as ",," and shown with the table default.
        Main.colorDialogForAlarm.MyColor = jTextField1.getBackground();
        Main.colorDialogForAlarm.MyOpaque = false;
        Main.colorDialogForAlarm.SetColor(true);
        Main.colorDialogForAlarm.setVisible(true);
        if (Main.colorDialogForAlarm.getReturnStatus() == 1) {
            if (Main.colorDialogForAlarm.MyColor != null) {
                jTextField1.setBackground(Main.colorDialogForAlarm.MyColor);
                BackGround = Main.colorDialogForAlarm.MyColor.getRed() + "," + Main.colorDialogForAlarm.MyColor.getGreen() + "," + Main.colorDialogForAlarm.MyColor.getBlue();
            } else {
                jTextField1.setBackground(UIManager.getColor("Table.background"));
                BackGround = ",,";
            }
            Color clr = jTextField1.getBackground();
            int ClrValue = (clr.getRed() << 16) + (clr.getGreen() << 8) + clr.getBlue();
            if (ClrValue < 8000000) jTextField1.setForeground(Color.white);
            else jTextField1.setForeground(Color.black);
        }
    }//GEN-LAST:event_jTextField1MouseClicked

    private void jTextField2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextField2MouseClicked
        // Follows the same flow for the foreground. The contrast check then recolors this field's
        // background rather than its text.
        Main.colorDialogForAlarm.MyColor = jTextField2.getForeground();
        Main.colorDialogForAlarm.MyOpaque = false;
        Main.colorDialogForAlarm.SetColor(true);
        Main.colorDialogForAlarm.setVisible(true);
        if (Main.colorDialogForAlarm.getReturnStatus() == 1) {
            if (Main.colorDialogForAlarm.MyColor != null) {
                jTextField2.setForeground(Main.colorDialogForAlarm.MyColor);
                ForeGround = Main.colorDialogForAlarm.MyColor.getRed() + "," + Main.colorDialogForAlarm.MyColor.getGreen() + "," + Main.colorDialogForAlarm.MyColor.getBlue();
            } else {
                jTextField2.setForeground(UIManager.getColor("Table.foreground"));
                ForeGround = ",,";
            }
            Color clr = jTextField2.getForeground();
            int ClrValue = (clr.getRed() << 16) + (clr.getGreen() << 8) + clr.getBlue();
            if (ClrValue < 8000000) jTextField2.setBackground(Color.white);
            else jTextField2.setBackground(Color.black);
        }
    }//GEN-LAST:event_jTextField2MouseClicked

    /**
     * Records the status before hiding, so getReturnStatus reports how the dialog closed. The
     * window's close button, Escape and Cancel all end here with RET_CANCEL.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JButton okButton;
    /**
     * Starts as RET_CANCEL, so any close that does not go through OK counts as a cancel.
     */
    private int returnStatus = RET_CANCEL;

}
