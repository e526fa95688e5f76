/*
 * Shows a dialog for editing one named value whose kind is given by a type string, and hands back
 * the edited value together with an OK or Cancel status. The constructor turns the incoming value
 * into text: packed-BCD integers are unpacked digit by digit, and dates are formatted with the
 * patterns held in Main. The OK handler checks that text with Helper.CheckRange and converts it
 * back into an object of the matching type. Type and returnValue are shared by the constructor,
 * the click handler and the OK handler; the status comes back through getReturnStatus, and
 * returnValue is package-visible.
 */
package SolneTix;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.ToolTipManager;

public final class ScriptInputBox extends javax.swing.JDialog {

    
    public static final int RET_CANCEL = 0;
    /**
     * RET_OK is also compared against the status of Main.onScreenKeyboard in the click handler, so
     * both dialogs share the same meaning of 1.
     */
    public static final int RET_OK = 1;
    
    /**
     * Starts as RET_CANCEL, so closing the window without pressing OK reports a cancel.
     */
    int returnStatus = RET_CANCEL;
    /**
     * Holds the caller's original value until the OK handler replaces it with a successfully
     * parsed one.
     */
    Object returnValue;
    /**
     * Chooses both the text formatting in the constructor and the parsing in the OK handler; the
     * two switches use the same type strings for BCD and date values.
     */
    String Type;
    /**
    Creates new form ScriptInputBox
    */
    public ScriptInputBox(java.awt.Frame parent, boolean modal, String Name, Object Value, String Type) {
        super(parent, modal);
        initComponents();
        
        // The shared ToolTipManager is global to Swing, so this turns tooltips off for every
        // component in the application, not only for this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        this.setLocationRelativeTo(parent);
        
        // Replaces the default captions that initComponents sets, so it must run after
        // initComponents.
        this.setTitle(Languages.General[15]);
        OkButton.setText(Languages.General[16]);
        CancelButton.setText(Languages.General[17]);
        
        NameLabel.setText(Name);
        try{
            switch (Type) {
                case "BCD 16":{
                    
                    // Value must be a boxed Integer here; any other type makes the cast throw,
                    // which lands in the catch below and only shows a message.
                    int Val_1 = (int) Value;
                    // Splits the int big-endian, most significant byte first, so that each byte
                    // holds two BCD digits.
                    byte[] Temp = new byte[] {(byte) (Val_1 >>> 24),(byte)(Val_1 >>> 16),(byte)(Val_1 >>> 8),(byte)Val_1};
                    // Each nibble is one decimal digit, and the top nibble weighs 10,000,000; for
                    // example, 0x00001234 gives 1*1000 + 2*100 + 3*10 + 4 = 1234.
                    int Val_2 = UByteToShort(Temp[0]) >> 4; Val_2 *= 10000000;
                    Val_2 += (UByteToShort(Temp[0]) & 0x0F) * 1000000;
                    Val_2 += (UByteToShort(Temp[1])  >> 4) * 100000;
                    Val_2 += (UByteToShort(Temp[1]) & 0x0F) * 10000;
                    Val_2 += (UByteToShort(Temp[2])  >> 4) * 1000;
                    Val_2 += (UByteToShort(Temp[2]) & 0x0F) * 100;
                    Val_2 += (UByteToShort(Temp[3]) >> 4) * 10;
                    Val_2 += UByteToShort(Temp[3]) & 0x0F;
                    // The digits pass through Helper.CheckMaximum and are then parsed as a Short;
                    // a result outside the short range throws NumberFormatException into the
                    // catch.
                    ValueTextField.setText(Short.valueOf(Helper.CheckMaximum("BCD 16", String.valueOf(Val_2))).toString());
                    break;
                }
                case "BCD 32":{
                    
                    // Value must be a boxed Long here; only its low 32 bits are split into digits.
                    long Val_1 = (long) Value;
                    byte[] Temp = new byte[] {(byte) (Val_1 >>> 24),(byte)(Val_1 >>> 16),(byte)(Val_1 >>> 8),(byte)Val_1};
                    int Val_2 = UByteToShort(Temp[0]) >> 4; Val_2 *= 10000000;
                    Val_2 += (UByteToShort(Temp[0]) & 0x0F) * 1000000;
                    Val_2 += (UByteToShort(Temp[1])  >> 4) * 100000;
                    Val_2 += (UByteToShort(Temp[1]) & 0x0F) * 10000;
                    Val_2 += (UByteToShort(Temp[2])  >> 4) * 1000;
                    Val_2 += (UByteToShort(Temp[2]) & 0x0F) * 100;
                    Val_2 += (UByteToShort(Temp[3]) >> 4) * 10;
                    Val_2 += UByteToShort(Temp[3]) & 0x0F;
                    // Same unpacking as BCD 16, but the checked text is parsed as an Integer.
                    ValueTextField.setText(Integer.valueOf(Helper.CheckMaximum("BCD 32", String.valueOf(Val_2))).toString());
                    break;
                }
                case "Date":{
                    
                    // Uses the same pattern as the OK handler, so that unedited text parses back
                    // into the same date.
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                case "Time":{
                    
                    DateFormat dateFormat = new SimpleDateFormat(Main.TimeFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                case "DateTime":{
                    
                    // Date and time patterns are joined by a single space, exactly as they are
                    // when the text is parsed on OK.
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    ValueTextField.setText(dateFormat.format(Value));
                    break;
                }
                default:{
                    
                    // Covers the plain numeric, Boolean and String types; a null Value throws here
                    // and is caught below.
                    ValueTextField.setText(Value.toString());
                    break;
                }
            }
        } catch(Exception exp) {
            // After a failure the text field keeps its initial empty text, but the dialog is still
            // built and can be shown.
            JOptionPane.showMessageDialog(Main.MainForm, exp.getMessage());
        }
        
        CancelButton.requestFocus();
        
        // Keeping the original means that Cancel, window close, or a type that the OK switch does
        // not handle all hand back the value unchanged.
        returnValue = Value;        
        this.Type = Type;
    }

    /**
    This method is called from within the constructor to
    initialize the form.
    WARNING: Do NOT modify this code. The content of this method is
    always regenerated by the Form Editor.
    */
    @SuppressWarnings("unchecked")    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {
        ValueTextField = new javax.swing.JTextField();
        NameLabel = new javax.swing.JLabel();
        OkButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        // Closing via the window frame goes through formWindowClosing, which records RET_CANCEL
        // before disposal.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Input box"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        ValueTextField.setToolTipText(""); // NOI18N
        ValueTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ValueTextFieldMouseClicked(evt);
            }
        });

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both buttons are fixed at 100 pixels wide, and the stretchable gap between them pushes
        // them to opposite edges of the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ValueTextField, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(NameLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(OkButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(CancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(NameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OkButton)
                    .addComponent(CancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>                        
    
    /**
     * Masks away sign extension so the result is 0..255; for byte 0x90 (-112), the mask gives 144
     * and 144 >> 4 = 9, whereas -112 >> 4 would give -7.
     */
    static short UByteToShort(byte value) {
        return (short)(value & 0xff);
    }
    
    /**
    Converts the entered text to the value type and closes the dialog
    */
    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The range check runs on the raw text before any parsing; on failure, message 22 is shown
        // and the dialog stays open for correction.
        if (Helper.CheckRange(Type, ValueTextField.getText()) == false) {
            
            Helper.showMsgDialog(Languages.Message[22]);
            return;
        }
        try {
            
            switch (Type) {
                // Unsigned types are stored in the next wider signed box, so that their full range
                // fits: Uint8 as Short, Uint16 as Integer, Uint32 as Long.
                case "Uint8":  
                case "Int16": {
                    returnValue = Short.valueOf(ValueTextField.getText());
                    break;
                }
                case "Int8": {
                    returnValue = Byte.valueOf(ValueTextField.getText());
                    break;
                }
                case "Uint16":
                case "Int32": {
                    returnValue = Integer.valueOf(ValueTextField.getText());
                    break;
                }
                case "Uint32":
                case "Int64": {
                    returnValue = Long.valueOf(ValueTextField.getText());
                    break;
                }
                case "BCD 16": {
                    
                    // Packs four decimal digits into nibbles; for 1234, Tmp = 12 gives 0x12,
                    // shifted to 0x1200, then 34 adds 0x34, giving 0x1234. The result is an
                    // Integer, which matches the int cast in the constructor.
                    int Bcd16 = Integer.valueOf(ValueTextField.getText());
                    int Tmp = Bcd16 / 100;
                    int Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;
                    int Val_1 = Tmp2 << 8;
                    Tmp = Bcd16 % 100;
                    Val_1 +=  (Tmp / 10) << 4;
                    Val_1 += Tmp % 10;
                    returnValue = Val_1;
                    break; 
                }
                case "BCD 32": {
                    
                    // Packs eight digits two at a time; for 12345678, the pairs 12, 34, 56 and 78
                    // become 0x12 << 24, 0x34 << 16, 0x56 << 8 and 0x78, giving 0x12345678 as a
                    // Long.
                    long Bcd32 = Long.valueOf(ValueTextField.getText());
                    
                    long Tmp = Bcd32 / 1000000L;
                    long Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += Tmp % 10L;
                    long Val_1 = Tmp2 << 24;
                    
                    Tmp = (Bcd32 % 1000000L) / 10000L;
                    Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += Tmp % 10L;
                    Val_1 +=  Tmp2 << 16;
                    
                    Tmp = (Bcd32 % 10000L) / 100L;
                    Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += Tmp % 10L;
                    Val_1 +=  Tmp2 << 8;
                    
                    Tmp = (Bcd32 % 100L);
                    Val_1 +=  (Tmp / 10L) << 4;
                    Val_1 += (Tmp % 10L);
                    
                    returnValue = Val_1;
                    break; 
                }
                case "Float": {
                    returnValue = Float.valueOf(ValueTextField.getText());
                    break;
                }
                case "Double": {
                    returnValue = Double.valueOf(ValueTextField.getText());
                    break;
                }
                case "Boolean": {
                    // Boolean.valueOf yields true only for "true" in any letter case; any other
                    // text becomes false without an error.
                    returnValue = Boolean.valueOf(ValueTextField.getText());
                    break;
                }
                case "Date": {
                    
                    try {
                            
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        returnValue = date1;
                    }
                    catch (ParseException e) {
                        // If the text does not parse, a message is shown and the dialog stays
                        // open.
                        JOptionPane.showMessageDialog(Main.MainForm, e.getMessage());
                        return;
                    }
                    break;
                }
                case "Time": {
                    
                    try {
                            
                        // Same handling as Date, but with the time pattern alone.
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        returnValue = date1;
                    }
                    catch (ParseException e) {
                        JOptionPane.showMessageDialog(Main.MainForm, e.getMessage());
                        return;
                    }
                    break;
                }
                case "DateTime": {
                    
                    try {
                    
                        // The combined pattern must match the one used in the constructor, or text
                        // shown there would fail to parse here.
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                        Date date1 = formatter1.parse(ValueTextField.getText());
                        returnValue = date1;
                    }
                    catch (ParseException e) {
                        JOptionPane.showMessageDialog(Main.MainForm, e.getMessage());
                        return;
                    }
                    break;
                }
                case "String":{
                    
                    // Text is stored as typed, with no conversion.
                    returnValue = ValueTextField.getText();
                    break;
                }
            }
        }
        catch(Exception exp) {
            // Number format errors from the parses above arrive here; after the message, the
            // method still closes with RET_OK, and returnValue keeps the value it already had.
            JOptionPane.showMessageDialog(Main.MainForm, exp.getMessage());
        }
        
        // Also reached when Type matches no case, which leaves returnValue as the original value.
        doClose(RET_OK);
    }                                        

    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Leaves returnValue untouched, so the caller still holds the original value.
        doClose(RET_CANCEL);
    }                                            

    /**
    Closes the dialog
    */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        doClose(RET_CANCEL);
    }                                  

    private void ValueTextFieldMouseClicked(java.awt.event.MouseEvent evt) {                                            
        // Clicking does nothing unless the application has created an on-screen keyboard.
        if (Main.onScreenKeyboard != null) {

            switch(Type) {
                case "String":
                case "Date":
                case "Time":
                case "DateTime":{
                    
                    try {
                        
                        // Text and date types start the operating system's on-screen keyboard as a
                        // separate process; that process types into whatever has focus, and this
                        // code does not copy anything back into the field.
                        if (Main.OsWindows) {
                            
                            Runtime.getRuntime().exec("cmd /c osk");
                        }
                        else {
                            
                            Runtime.getRuntime().exec("onboard");
                        }
                    }
                    catch (IOException ex) {
                        
                        Helper.showMsgDialog(ex.getMessage());
                    }
                    break;
                }
                default: {
                    
                    // Numeric types use the application's keyboard dialog, seeded with the current
                    // text; its status is read as soon as setVisible returns, and the text is
                    // copied back only on RET_OK.
                    Main.onScreenKeyboard.SetValue(null, ValueTextField.getText());
                    Main.onScreenKeyboard.setVisible(true);

                    if (Main.onScreenKeyboard.getReturnStatus() == RET_OK) {

                        ValueTextField.setText(Main.onScreenKeyboard.ReturnValue);
                    }
                    break;
                } 
            }          
        }            
    }                                           

    private void doClose(int retStatus) {
        // The status is stored before hiding, so that code resuming after a modal setVisible
        // already sees the final result.
        returnStatus = retStatus;
        this.setVisible(false);
        this.dispose();
    }

    /**
    @return the return status of this dialog - one of RET_OK or RET_CANCEL
    */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless the OK handler reached doClose(RET_OK).
        return returnStatus;
    }

    
    // Variables declaration - do not modify                     
    private javax.swing.JButton CancelButton;
    private javax.swing.JLabel NameLabel;
    private javax.swing.JButton OkButton;
    private javax.swing.JTextField ValueTextField;
    // End of variables declaration                   

}
