/*
 * Reads, writes and edits named tags kept as string arrays in Main.TagList, and sends e-mail with
 * an optional attachment. Each tag is found by Helper.TagListIndexOf, and its type name decides
 * how its stored text is handled. getValue turns that text into a typed object and packs BCD tags
 * into hex digits. setValue does the reverse: it clamps unsigned ranges, unpacks BCD and formats
 * dates before storing a string. sendMail reports its result through setValue on a Boolean error
 * tag, and InputBox lets a user edit a value in a modal dialog.
 */
package DraleRa;

import com.sun.mail.smtp.SMTPTransport;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

public class Accessing {

    /**
     * Shows every outcome in a dialog and never throws to the caller. An empty ErrorTag skips the
     * tag check. A non-empty one must name an existing tag of type Boolean, or nothing is sent; it
     * is set true when sending fails and false when it succeeds.
     */
    public static void sendMail(String SmtpHost, String Port, boolean TlsEnable, String UserName, String Pass,
            String From, String To, String Subject, String Text, String Attachment, String ErrorTag) {

        // A non-empty tag name is checked up front, so a missing or non-Boolean tag stops the send
        // before any mail work starts.
        if (!(ErrorTag.equals(""))) {

            int TagIndex = Helper.TagListIndexOf(ErrorTag);
            if (TagIndex == -1) {
                JOptionPane.showMessageDialog(null, "Tag named '" + ErrorTag + "' not found in tag list.");
                return;
            } else {

                String[] TagStr = Main.TagList.get(TagIndex);
                if (!(TagStr[2].equals("Boolean"))) {
                    JOptionPane.showMessageDialog(null, "Tag type must be Boolean. '" + ErrorTag + "' type "
                            + TagStr[2] + ".");
                    return;
                }
            }
        }

        try {

            // These settings go into the JVM-wide system properties object, so they stay set for
            // every later session built from it in this process. Both timeouts are in
            // milliseconds: 30 seconds for connecting and for reading.
            Properties properties = System.getProperties();

            properties.put("mail.transport.protocol", "smtps");
            properties.put("mail.smtp.auth", "yes");
            properties.put("mail.smtp.starttls.enable", TlsEnable);
            properties.put("mail.smtp.host", SmtpHost);
            properties.put("mail.smtp.port", Port);

            properties.put("mail.smtp.timeout", 30000);
            properties.put("mail.smtp.connectiontimeout", 30000);

            Session session = Session.getInstance(properties, null);

            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(From));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(To, false));
            msg.setSubject(Subject);

            // A non-empty path that points at an existing file makes a two-part multipart body,
            // text first and then the attachment. A missing file falls back to a plain text body,
            // and no message is shown for it.
            if (!(Attachment.equals(""))) {

                File file = new File(Attachment);
                if (file.exists()) {

                    MimeBodyPart p1 = new MimeBodyPart();
                    p1.setText(Text);

                    MimeBodyPart p2 = new MimeBodyPart();
                    p2.attachFile(file);

                    Multipart mp = new MimeMultipart();
                    mp.addBodyPart(p1);
                    mp.addBodyPart(p2);
                    msg.setContent(mp);

                } else msg.setText(Text);

            } else msg.setText(Text);

            msg.setSentDate(new Date());

            // connect is given the host and credentials directly. The finally block closes the
            // transport whether sending succeeds or throws, and a failure inside close is caught
            // below like any other MessagingException.
            SMTPTransport t = (SMTPTransport) session.getTransport("smtp");
            try {
                t.connect(SmtpHost, UserName, Pass);
                t.sendMessage(msg, msg.getAllRecipients());

                // On success the server's last reply is shown and the error tag is cleared to
                // false.
                JOptionPane.showMessageDialog(null, t.getLastServerResponse());
                setValue(ErrorTag, false);
            } finally {
                t.close();
            }

        } catch (AddressException ex) {
            // A bad From or To address ends up here. Like every other failure, it is shown in a
            // dialog and sets the error tag to true.
            JOptionPane.showMessageDialog(null, ex.getMessage());
            setValue(ErrorTag, true);
        } catch (MessagingException | IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            setValue(ErrorTag, true);
        }
    }

    /**
     * Returns the named tag's value converted by its type. A name that is not found gives Integer
     * 0, and a type that matches no case gives null. Unsigned types come back in the next wider
     * signed type so their full range fits, for example Uint8 as Short and Uint32 as Long.
     * Unparseable numeric text throws NumberFormatException to the caller.
     */
    public static Object getValue(String Name) {

        int Index = Helper.TagListIndexOf(Name);

        if (Index == -1) return 0;
        else {

            // NOTE: index 2 holds the tag type, index 5 the value
            String[] TagStr = Main.TagList.get(Index);
            switch (TagStr[2]) {
                case "Int8":
                    return Byte.valueOf(TagStr[5]);
                case "Uint8":
                case "Int16":
                    return Short.valueOf(TagStr[5]);
                case "Uint16":
                case "Int32":
                    return Integer.valueOf(TagStr[5]);
                case "Uint32":
                case "Int64":
                    return Long.valueOf(TagStr[5]);
                // Packs the stored decimal into binary-coded decimal, two digits per byte.
                // Example: 1234 gives Tmp 12 and a high byte of 0x12, then 34 gives a low byte of
                // 0x34, so the result is 0x1234 (4660), returned as an Integer.
                case "BCD 16": {
                    int Bcd16 = Integer.valueOf(TagStr[5]);
                    int Tmp = Bcd16 / 100;
                    int Tmp2 = (Tmp / 10) << 4;
                    Tmp2 = (Tmp2 + Tmp % 10);
                    int Val_1 = (Tmp2 << 8);
                    Tmp = (Bcd16 % 100);
                    Val_1 += (Tmp / 10) << 4;
                    Val_1 += (Tmp % 10);
                    return Val_1;
                }
                // Applies the same packing to four digit pairs in a long. Example: 12345678 splits
                // into 12, 34, 56 and 78 and becomes 0x12345678 (305419896).
                case "BCD 32": {
                    long Bcd32 = Long.valueOf(TagStr[5]);
                    long Tmp = (Bcd32 / 1000000);
                    long Tmp2 = (Tmp / 10) << 4;
                    Tmp2 = (Tmp2 + Tmp % 10);
                    long Val_1 = (Tmp2 << 24);
                    Tmp = ((Bcd32 % 1000000) / 10000);
                    Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;
                    Val_1 += (Tmp2 << 16);
                    Tmp = ((Bcd32 % 10000) / 100);
                    Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;
                    Val_1 += (Tmp2 << 8);
                    Tmp = (Bcd32 % 100);
                    Val_1 += (Tmp / 10) << 4;
                    Val_1 += (Tmp % 10);
                    return Val_1;
                }
                case "Float":
                    return Float.valueOf(TagStr[5]);
                case "Double":
                    return Double.valueOf(TagStr[5]);
                case "Boolean":
                    return Boolean.valueOf(TagStr[5]);
                // A stored date that cannot be parsed does not fail; the current date and time are
                // returned instead. Time and DateTime below work the same way, using
                // Main.TimeFormat and the two formats joined by a space.
                case "Date":
                    try {
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat);
                        Date date1 = formatter1.parse(TagStr[5]);
                        return date1;
                    } catch (ParseException ex) {
                        return new Date();
                    }
                case "Time":
                    try {
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                        Date date1 = formatter1.parse(TagStr[5]);
                        return date1;
                    } catch (ParseException ex) {
                        return new Date();
                    }
                case "DateTime":
                    try {
                        SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                        Date date1 = formatter1.parse(TagStr[5]);
                        return date1;
                    } catch (ParseException ex) {
                        return new Date();
                    }
                case "String":
                    return String.valueOf(TagStr[5]);
            }
        }
        return null;
    }

    /**
     * Reads a byte as unsigned. Example: (byte) 0x92 is -110 as a signed byte but 146 here, so the
     * nibble arithmetic below sees the digits 9 and 2.
     */
    static short UByteToShort(byte value) {
        return (short) (value & 0xFF);
    }

    /**
     * Stores Value into the named tag as text, and ignores a name that is not found. The caller
     * must pass the boxed type cast for the tag type, or a ClassCastException is thrown: Short for
     * Int8 and Uint8, Integer for Uint16 and BCD 16, Long for Uint32 and BCD 32, a Date for the
     * date types, Float and Double. Types without a case, such as Int16 or Boolean, are stored
     * unchanged through String.valueOf.
     */
    public static void setValue(String Name, Object Value) {

        int Index = Helper.TagListIndexOf(Name);
        if (Index == -1) return;

        // NOTE: index 2 holds the tag type, index 5 the value
        String[] TagStr = Main.TagList.get(Index);

        switch (TagStr[2]) {
            case "Int8":
                // Out-of-range values are clamped to the type's limits rather than rejected. For
                // Int8, 200 is stored as 127.
                if ((Short) Value > Byte.MAX_VALUE) Value = (short) Byte.MAX_VALUE;
                if ((Short) Value < Byte.MIN_VALUE) Value = (short) Byte.MIN_VALUE;
                break;
            case "Uint8":
                if ((Short) Value > 0xff) Value = (short) 0xff;
                if ((Short) Value < 0x00) Value = (short) 0x00;
                break;
            case "Uint16":
                if ((Integer) Value > 0xffff) Value = (int) 0xffff;
                if ((Integer) Value < 0x0000) Value = (int) 0x0000;
                break;
            case "Uint32":
                if ((Long) Value > 0xffffffffL) Value = 0xffffffffL;
                if ((Long) Value < 0x00000000L) Value = 0x00000000L;
                break;
            // Reverses the packing in getValue by reading each hex nibble of the int as one
            // decimal digit. Example: 0x1234 splits into the bytes 00, 00, 0x12 and 0x34 and
            // yields 1*1000 + 2*100 + 3*10 + 4 = 1234. The digit string then passes through
            // Helper.CheckMaximum and is parsed as a Short.
            case "BCD 16":
                int Val_1 = (Integer) Value;
                byte[] Temp = new byte[]{
                    (byte) (Val_1 >>> 24), (byte) (Val_1 >>> 16),
                    (byte) (Val_1 >>> 8), (byte) Val_1
                };
                // Each nibble is one decimal digit
                int Val_2 = (UByteToShort(Temp[0]) >> 4) * 10000000;
                Val_2 += (UByteToShort(Temp[0]) & 0x0F) * 1000000;
                Val_2 += (UByteToShort(Temp[1]) >> 4) * 100000;
                Val_2 += (UByteToShort(Temp[1]) & 0x0F) * 10000;
                Val_2 += (UByteToShort(Temp[2]) >> 4) * 1000;
                Val_2 += (UByteToShort(Temp[2]) & 0x0F) * 100;
                Val_2 += (UByteToShort(Temp[3]) >> 4) * 10;
                Val_2 += (UByteToShort(Temp[3]) & 0x0F);
                Value = Short.valueOf(Helper.CheckMaximum("BCD 16", String.valueOf(Val_2)));
                break;
            // Does the same unpacking for a long, but reads only its low 32 bits. Example:
            // 0x12345678 gives 12345678, which is parsed as an Integer after Helper.CheckMaximum.
            case "BCD 32":
                long Val_3 = (Long) Value;
                byte[] Temp2 = new byte[]{
                    (byte) (Val_3 >>> 24), (byte) (Val_3 >>> 16),
                    (byte) (Val_3 >>> 8), (byte) Val_3
                };
                // Each nibble is one decimal digit
                int Val_4 = (UByteToShort(Temp2[0]) >> 4) * 10000000;
                Val_4 += (UByteToShort(Temp2[0]) & 0x0F) * 1000000;
                Val_4 += (UByteToShort(Temp2[1]) >> 4) * 100000;
                Val_4 += (UByteToShort(Temp2[1]) & 0x0F) * 10000;
                Val_4 += (UByteToShort(Temp2[2]) >> 4) * 1000;
                Val_4 += (UByteToShort(Temp2[2]) & 0x0F) * 100;
                Val_4 += (UByteToShort(Temp2[3]) >> 4) * 10;
                Val_4 += (UByteToShort(Temp2[3]) & 0x0F);
                Value = Integer.valueOf(Helper.CheckMaximum("BCD 32", String.valueOf(Val_4)));
                break;
            // Dates are stored as text in the configured formats, which are the same patterns
            // getValue parses back.
            case "Date":
                DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat);
                Value = dateFormat.format(Value);
                break;
            case "Time":
                dateFormat = new SimpleDateFormat(Main.TimeFormat);
                Value = dateFormat.format(Value);
                break;
            case "DateTime":
                dateFormat = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                Value = dateFormat.format(Value);
                break;
            case "Float":
                float fValue = (Float) Value;
                Value = fValue;
                break;
            case "Double":
                // BigDecimal.toPlainString keeps the stored text free of exponent notation.
                // Example: 1.0E7 is stored as 10000000.
                BigDecimal BigDec = BigDecimal.valueOf((double) Value);
                Value = BigDec.toPlainString();
                break;
            case "String":
                break;
        }

        // The array is changed in place and then written back to the same list position.
        TagStr[5] = String.valueOf(Value);
        Main.TagList.set(Index, TagStr);
    }

    /**
     * Opens a modal input dialog over the main window, and setVisible blocks until it closes. Only
     * a return status of 1 gives the entered value; any other close returns the original Value
     * unchanged.
     */
    public static Object InputBox(String Name, Object Value, String Type) {

        ScriptInputBox Dialog = new ScriptInputBox(Main.MainForm, true, Name, Value, Type);
        Dialog.setVisible(true);
        if (Dialog.getReturnStatus() == 1) {
            return Dialog.returnValue;
        } else return Value;
    }


}
