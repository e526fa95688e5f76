/*
 * Shows a modal dialog where the user edits one value, converting between its stored form and
 * editable text by a type name. The constructor renders the incoming value into the text field and
 * keeps the original in returnValue. It decodes packed BCD digits and formats dates with Main's
 * patterns. OK checks the text with Helper.CheckRange, parses it back into the boxed type chosen
 * by the type name and closes with RET_OK. Cancel and the window close button close with
 * RET_CANCEL and leave returnValue as given. Global tooltips stay off from construction until
 * doClose restores the earlier setting.
 */
package DraleRa;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

/**
 * A modal input box for the HMI designer
 */
public final class ScriptInputBox extends javax.swing.JDialog {

    /**
     * Status codes stored in returnStatus by doClose and read back through getReturnStatus once
     * the dialog has closed.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Starts as RET_CANCEL, so the status is cancel unless the OK path reaches doClose(RET_OK).
     */
    int returnStatus = RET_CANCEL;

    /**
     * Holds the original value from the constructor and is replaced only when OK parses a
     * recognised type, so Cancel or an unlisted type returns the value unchanged.
     */
    Object returnValue;
    /**
     * Type name that selects both the text rendering in the constructor and the parse in the OK
     * handler, so the two switches must list matching names.
     */
    String Type;
    /**
     * Captures the global tooltip setting before the constructor turns tooltips off, so doClose
     * can put back whatever the rest of the application had.
     */
    private final boolean tooltipsWereEnabled = ToolTipManager.sharedInstance().isEnabled();
    /** Creates new form ScriptInputBox */
    public ScriptInputBox(java.awt.Frame parent, boolean modal, String Name, Object Value, String Type) {
        super(parent, modal);
        initComponents();
        // Tooltips are a shared, application-wide setting; this change lasts until doClose runs.
        ToolTipManager.sharedInstance().setEnabled(false);
        setLocationRelativeTo(parent);
        setTitle(Languages.General[45]);
        OkButton.setText(Languages.General[0]);
        CancelButton.setText(Languages.General[1]);
        NameLabel.setText(Name);
       
       
        // Any exception while rendering, such as a cast failing because Value's class does not
        // match Type, is shown as a message and the dialog still opens.
        try {
            switch (Type) {
                case "BCD 16": {
                    // Reads the low 32 bits as eight packed BCD nibbles, most significant first,
                    // weighting them from ten million down to one. For example, 0x1234 splits into
                    // bytes 00 00 12 34, giving digits 0,0,0,0,1,2,3,4 and the decimal 1234.
                    int Val_1 = (Integer) Value;
                    byte[] Temp = new byte[4];
                    Temp[0] = (byte)(Val_1 >>> 24);
                    Temp[1] = (byte)(Val_1 >>> 16);
                    Temp[2] = (byte)(Val_1 >>> 8);
                    Temp[3] = (byte)Val_1;
                    Val_1 = ((UByteToShort(Temp[0]) >> 4) * 10000000);
                    Val_1 += ((UByteToShort(Temp[0]) & 0xF) * 1000000);
                    Val_1 += ((UByteToShort(Temp[1]) >> 4) * 100000);
                    Val_1 += ((UByteToShort(Temp[1]) & 0xF) * 10000);
                    Val_1 += ((UByteToShort(Temp[2]) >> 4) * 1000);
                    Val_1 += ((UByteToShort(Temp[2]) & 0xF) * 100);
                    Val_1 += ((UByteToShort(Temp[3]) >> 4) * 10);
                    Val_1 += (UByteToShort(Temp[3]) & 0xF);
  
                    // The decoded decimal goes through Helper.CheckMaximum with the type name, and
                    // the returned text is parsed as a Short before display.
                    ValueTextField.setText(Short.valueOf(Helper.CheckMaximum("BCD 16", String.valueOf(Val_1))).toString());
                    break;
                }
                case "BCD 32": {
                    // Same nibble decoding as BCD 16 on a long. Only the low 32 bits are read,
                    // because each byte is taken by shifting and then casting to byte.
                    long Val_1 = (Long) Value;
                    byte[] Temp = new byte[4];
                    Temp[0] = (byte)(Val_1 >>> 24);
                    Temp[1] = (byte)(Val_1 >>> 16);
                    Temp[2] = (byte)(Val_1 >>> 8);
                    Temp[3] = (byte)(Val_1);
                    Val_1 = ((UByteToShort(Temp[0]) >> 4) * 10000000);
                    Val_1 += ((UByteToShort(Temp[0]) & 0xF) * 1000000);
                    Val_1 += ((UByteToShort(Temp[1]) >> 4) * 100000);
                    Val_1 += ((UByteToShort(Temp[1]) & 0xF) * 10000);
                    Val_1 += ((UByteToShort(Temp[2]) >> 4) * 1000);
                    Val_1 += ((UByteToShort(Temp[2]) & 0xF) * 100);
                    Val_1 += ((UByteToShort(Temp[3]) >> 4) * 10);
                    Val_1 += (UByteToShort(Temp[3]) & 0xF);    
                    ValueTextField.setText(Integer.valueOf(Helper.CheckMaximum("BCD 32", String.valueOf(Val_1))).toString());
                    break;
                }
                case "Date": {
                    // DateFormat.format accepts a Date or a Number, so any other Value type throws
                    // IllegalArgumentException, which the catch below reports.
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                case "Time": {
                    DateFormat dateFormat = new SimpleDateFormat(Main.TimeFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                case "DateTime": {
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                default:
                    // Every other type, numeric or String, is shown through its toString.
                    ValueTextField.setText(Value.toString());
                    break;
            }
        } catch (Exception exp) {
            JOptionPane.showMessageDialog(Main.MainForm, exp.getMessage());
        }
        // The dialog opens with Cancel focused rather than the text field.
        CancelButton.requestFocus();
        // Set after rendering so the unedited value is what Cancel hands back.
        this.returnValue = Value;
        // Type is stored last; the OK handler depends on it, and it has no other assignment.
        this.Type = Type;
        
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ValueTextField = new javax.swing.JTextField();
        NameLabel = new javax.swing.JLabel();
        OkButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        // Closing the window runs formWindowClosing, which goes through doClose, so the tooltip
        // setting is restored and the status stays cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Input box");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        ValueTextField.setToolTipText("");

        NameLabel.setText("jLabel1");

        OkButton.setText("OK");
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        // Places the name label above the full-width text field, with the 100-pixel OK and Cancel
        // buttons pushed to opposite edges on the row below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ValueTextField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(NameLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(OkButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(CancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(NameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ValueTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(OkButton)
                    .addComponent(CancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Masks the sign extension away so a byte reads as 0 to 255. For example, (byte)0x98 is -104
     * and becomes 152, so a right shift by 4 yields the BCD digit 9 instead of a negative number.
     */
    static short UByteToShort(byte value) {
     return (short) (value & 0x00FF);
    }
    
    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OkButtonActionPerformed
        // Failing the range check shows a message and returns without closing, so the user can
        // correct the text.
        if (!Helper.CheckRange(Type, ValueTextField.getText())) {
            JOptionPane.showMessageDialog(Main.MainForm, Languages.MainMessage[12]);
            return;
        }
       
        try {
            switch (Type) {
                // Unsigned types are held in the next wider signed type so their full range fits:
                // Uint8 in Short, Uint16 in Integer, Uint32 in Long.
                case "Uint8":
                case "Int16":
                    this.returnValue = Short.valueOf(ValueTextField.getText());
                    break;
                case "Int8":
                    this.returnValue = Byte.valueOf(ValueTextField.getText());
                    break;
                case "Uint16":
                    this.returnValue = Integer.valueOf(ValueTextField.getText()); 
                    break;
                case "Int32":
                    this.returnValue = Integer.valueOf(ValueTextField.getText());   
                    break;
                case "Uint32":
                    this.returnValue = Long.valueOf(ValueTextField.getText());
                    break;
                case "Int64":
                    this.returnValue = Long.valueOf(ValueTextField.getText());        
                    break;
                case "BCD 16":
                    // Encodes the decimal into four packed BCD nibbles, two per byte. For example,
                    // 1234 gives Tmp 12, hence high byte 0x12 shifted to 0x1200, then Tmp 34 adds
                    // 0x30 and 4, making 0x1234.
                    int Bcd16 = Integer.valueOf(ValueTextField.getText());
                    int Tmp = Bcd16 / 100;
                    int Tmp2 = Tmp / 10;
                    Tmp2 = Tmp2 << 4;
                    Tmp2 += Tmp % 10;
                    int Val_1 = Tmp2 << 8;
                    Tmp = Bcd16 % 100;
                    Val_1 += Tmp / 10 << 4;
                    Val_1 += (Tmp % 10);
                    this.returnValue = (int) Val_1;
                    break;
                case "BCD 32":
                    // Encodes eight decimal digits as four BCD byte pairs from most to least
                    // significant. For example, 12345678 yields pairs 12, 34, 56 and 78, placed at
                    // shifts 24, 16, 8 and 0 to give 0x12345678.
                    long Bcd32 = Long.valueOf(ValueTextField.getText());
                    long Tmp_32 = Bcd32 / 1000000;
                    long Tmp2_32 = Tmp_32 / 10;
                    Tmp2_32 = Tmp2_32 << 4;
                    Tmp2_32 += Tmp_32 % 10;
                    long Val_1_32 = Tmp2_32 << 24;
                    Tmp_32 = (Bcd32 % 1000000) / 10000;
                    Tmp2_32 = Tmp_32 / 10;
                    Tmp2_32 = Tmp2_32 << 4;
                    Tmp2_32 += Tmp_32 % 10;
                    Val_1_32 += Tmp2_32 << 16;        
                    Tmp_32 = (Bcd32 % 10000) / 100;
                    Tmp2_32 = Tmp_32 / 10;
                    Tmp2_32 = Tmp2_32 << 4;
                    Tmp2_32 += Tmp_32 % 10;
                    Val_1_32 +=  Tmp2_32 << 8;
                    Tmp_32 = Bcd32 % 100;
                    Val_1_32 += Tmp_32 / 10 << 4;
                    Val_1_32 += (Tmp_32 % 10);
                    this.returnValue = (long) Val_1_32;
                    break;
                case "Float":
                    this.returnValue = Float.valueOf(ValueTextField.getText());
                    break;
                case "Double":
                    this.returnValue = Double.valueOf(ValueTextField.getText());
                    break;
                case "Boolean":
                    // Boolean.valueOf returns true only for the text "true", ignoring case; any
                    // other text becomes false.
                    this.returnValue = Boolean.valueOf(ValueTextField.getText());
                    break;
                case "Date":
                    // A ParseException shows a message and keeps the dialog open so the user can
                    // correct the entry.
                    try {
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        this.returnValue =  date1;
                    } catch (ParseException pexp) {
                        JOptionPane.showMessageDialog(Main.MainForm, pexp.getMessage());
                        return;
                    }
                    break;
                case "Time":
                    // Same handling as the Date case, using only Main.TimeFormat.
                    try {
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        this.returnValue =  date1;
                    } catch (ParseException pexp) {
                        JOptionPane.showMessageDialog(Main.MainForm, pexp.getMessage());
                        return;
                    }
                    break;
                case "DateTime":
                    try {
                        // The pattern joins the date and time formats with one space, matching the
                        // constructor's DateTime rendering so displayed text parses back
                        // unchanged.
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " +  Main.TimeFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        this.returnValue =  date1;
                    } catch (ParseException pexp) {
                        JOptionPane.showMessageDialog(Main.MainForm, pexp.getMessage());
                        return;
                    }
                    break;
                case "String":
                    this.returnValue =  ValueTextField.getText();
                    break;
                // Unlisted types leave returnValue as the original value and still close with
                // RET_OK.
                default:
                    break;
            }
        } catch (java.lang.Exception exp) {
            JOptionPane.showMessageDialog(Main.MainForm, exp.getMessage());
        }
        doClose(RET_OK);
    }//GEN-LAST:event_OkButtonActionPerformed

    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_CancelButtonActionPerformed

    /** Closes the dialog */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doClose(RET_CANCEL);
    }//GEN-LAST:event_formWindowClosing

    /**
     * Central exit for OK, Cancel and window closing: records the status, restores the tooltip
     * setting captured at construction, then hides and disposes the dialog.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        ToolTipManager.sharedInstance().setEnabled(tooltipsWereEnabled);
        setVisible(false);
        dispose();
    }

    /**
     * Meaningful after the modal dialog returns; compare the result with RET_OK before reading
     * returnValue.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CancelButton;
    private javax.swing.JLabel NameLabel;
    private javax.swing.JButton OkButton;
    private javax.swing.JTextField ValueTextField;
    // End of variables declaration//GEN-END:variables
}
