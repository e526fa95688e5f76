/*
 * Gives scripts access to the shared tag table, plus mail and input helpers. getValue turns a
 * tag's stored text into a boxed number, Boolean, Date or String according to the tag's declared
 * type. setValue does the reverse, clamping unsigned and small types to their ranges and
 * converting between decimal and packed BCD. sendMail returns at once, and its outcome reaches the
 * caller only through a Boolean error tag that is written when the send thread finishes. InputBox
 * asks the user for a value in a dialog.
 */
package SolneTix;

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

public class Accessing {
    /**
     * Always returns an empty string straight away; success or failure is written to ErrorTag
     * later by SendAsynchronous.
     */
    public static String sendMail(String SmtpHost, String Port, boolean TlsEnable, String UserName, String Pass, String From, String To, String Subject, String Text, String Attachment, String ErrorTag) {
        SendAsynchronous Setup = new SendAsynchronous(SmtpHost, Port, TlsEnable, UserName, Pass, From, To, Subject, Text, Attachment, ErrorTag);
        Setup.start();
        return "";
    }

    /**
     * Holds one message's settings and sends it on its own thread.
     */
    public static class SendAsynchronous extends Thread{
        String SmtpHost;
        String Port;
        boolean TlsEnable;
        String UserName;
        String Pass;
        String From;
        String To;
        String Subject;
        String Text;
        String Attachment;
        String ErrorTag;

        SendAsynchronous(String lSmtpHost, String lPort, boolean lTlsEnable, String lUserName, String lPass, String lFrom, String lTo, String lSubject, String lText, String lAttachment, String lErrorTag) {
            SmtpHost = lSmtpHost;
            Port = lPort;
            TlsEnable = lTlsEnable;
            UserName = lUserName;
            Pass = lPass;
            From = lFrom;
            To = lTo;
            Subject = lSubject;
            Text = lText;
            Attachment = lAttachment;
            ErrorTag = lErrorTag;
        }

        @Override
        public void run() {
            Boolean Error = false;
            try {
                // These settings are written into a copy for this thread only. It falls back to the
                // JVM-wide system properties for any key not set here.
                Properties properties = new Properties(System.getProperties());
                properties.put("mail.transport.protocol", "smtps");
                properties.put("mail.smtp.auth", "yes");
                properties.put("mail.smtp.starttls.enable", TlsEnable);
                properties.put("mail.smtp.host", SmtpHost);
                properties.put("mail.smtp.port", Port);
                // Timeouts are in milliseconds: 30 s to connect and 30 s per socket read.
                properties.put("mail.smtp.timeout", 30000);
                properties.put("mail.smtp.connectiontimeout", 30000);

                Session session = Session.getInstance(properties, null);
                Message msg = new MimeMessage(session);
                msg.setFrom(new InternetAddress(From));
                msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(To, false));
                msg.setSubject(Subject);
                // An attachment path that names no existing file sends the text alone, without an
                // error. With a file, the body is a two-part multipart, text first and then the
                // file.
                if (!Attachment.equals("")) {
                    File file = new File(Attachment);
                    if (file.exists()) {
                        MimeBodyPart textPart = new MimeBodyPart();
                        textPart.setText(Text);

                        MimeBodyPart filePart = new MimeBodyPart();
                        filePart.attachFile(file);

                        Multipart multipart = new MimeMultipart();
                        multipart.addBodyPart(textPart);
                        multipart.addBodyPart(filePart);
                        msg.setContent(multipart);
                    } else {
                        msg.setText(Text);
                    }
                } else {
                    msg.setText(Text);
                }
                msg.setSentDate(new Date());
                // The connection is closed in finally whether or not the send succeeds.
                SMTPTransport transport = (SMTPTransport) session.getTransport("smtp");
                try {
                    // Logs in to SmtpHost with UserName and Pass.
                    transport.connect(SmtpHost, UserName, Pass);
                    transport.sendMessage(msg, msg.getAllRecipients());
                    transport.getLastServerResponse();
                } finally {
                    transport.close();
                }
            } catch (AddressException ex) {
                Error = true;
            } catch (MessagingException | IOException ex) {
                Error = true;
            }
            // The error tag is written as "true" or "false" only when it is named, found and of
            // type Boolean; otherwise it is skipped silently.
            if (!ErrorTag.equals("")) {
                int Index = Helper.GetTagIndex(ErrorTag);
                if (Index != -1) {
                    if (Main.TagType[Index].equals("Boolean")) {
                        Helper.SetTagValue(Index, String.valueOf(Error));
                    }
                }
            }
        }
    }

    /**
     * Returns Integer 0 for an unknown tag name and null for a type with no case. Unsigned types
     * come back as the next wider signed type so their full range fits, for example Uint8 as Short
     * and Uint32 as Long. Stored text that isn't a number of the target type throws
     * NumberFormatException.
     */
    public static Object getValue (String Name) {
        int Index = Helper.GetTagIndex(Name);
        if (Index == -1) return 0;
        long Val_1;
        switch (Main.TagType[Index]) {
            case "Uint8":
            case "Int16":
                return Short.valueOf(Main.TagValue[Index]);
            case "Int8":
                return Byte.valueOf(Main.TagValue[Index]);
            case "Uint16":
            case "Int32":
                return Integer.valueOf(Main.TagValue[Index]);
            case "Uint32":
            case "Int64":
                return Long.valueOf(Main.TagValue[Index]);
            // Packs a decimal of up to four digits into BCD, two digits per byte: "1234" gives a
            // high byte of 0x12 and a low byte of 0x34, so 0x1234 (4660) is returned as an
            // Integer.
            case "BCD 16": {
                int Bcd16 = Integer.valueOf(Main.TagValue[Index]);
                int Tmp = Bcd16 / 100;
                int Tmp2 = ((Tmp / 10) << 4);
                Tmp2 = Tmp2 + (Tmp % 10);
                int Val_1i = Tmp2 << 8;
                Tmp = ((Bcd16 % 100));
                Val_1i += ((Tmp / 10) << 4);
                Val_1i += (Tmp % 10);
                return Val_1i;
            }
            // Packs pairs of digits into four bytes the same way and returns a Long: 12345678
            // becomes 0x12345678.
            case "BCD 32":
                long Bcd32 = Long.valueOf(Main.TagValue[Index]);
                long Tmp = Bcd32 / 1000000;
                long Tmp2 = ((Tmp / 10) << 4);
                Tmp2 += (Tmp % 10);
                Val_1 = Tmp2 << 24;
                Tmp = (((Bcd32 % 1000000) / 10000));
                Tmp2 = ((Tmp / 10) << 4);
                Tmp2 = Tmp2 + (Tmp % 10);
                Val_1 += (Tmp2 << 16);
                Tmp = (((Bcd32 % 10000) / 100));
                Tmp2 = ((Tmp / 10) << 4);
                Tmp2 = Tmp2 + (Tmp % 10);
                Val_1 += (Tmp2 << 8);
                Tmp = ((Bcd32 % 100));
                Val_1 += ((Tmp / 10) << 4);
                Val_1 += (Tmp % 10);
                return Val_1;
            case "Float":
                return Float.valueOf(Main.TagValue[Index]);
            case "Double":
                return Double.valueOf(Main.TagValue[Index]);
            case "Boolean":
                return Boolean.valueOf(Main.TagValue[Index]);
            // Date, Time and DateTime parse with the formats held in Main; text that fails to
            // parse yields the current date and time instead of an error.
            case "Date":
                try {
                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat);
                    Date date1 = formatter1.parse(Main.TagValue[Index]);
                    return date1;
                } catch (ParseException ex) {
                    return new Date();
                }
            case "Time":
                try {
                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                    Date date1 = formatter1.parse(Main.TagValue[Index]);
                    return date1;
                } catch (ParseException ex) {
                    return new Date();
                }
            case "DateTime":
                try {
                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    Date date1 = formatter1.parse(Main.TagValue[Index]);
                    return date1;
                } catch (ParseException ex) {
                    return new Date();
                }
            case "String":
                return String.valueOf(Main.TagValue[Index]);
        }
        return null;
    }

    /**
     * Widens a byte to 0..255 so that >> 4 yields the high nibble and not a sign-extended value:
     * byte 0x95 gives 149, and 149 >> 4 = 9.
     */
    static short UByteToShort(byte value) {
        return (short) (value & 0xff);
    }

    /**
     * Stores Value as text after converting it by the tag's type. Each cast fixes the boxed type
     * the caller must pass: Short for Int8 and Uint8, Integer for Uint16 and BCD 16, Long for
     * Uint32 and BCD 32, Float, Double, and Date for the date types; any other boxed type throws
     * ClassCastException. Unknown names are ignored, and Int16, Int32, Int64, Boolean and String
     * are stored through String.valueOf unchanged.
     */
    public static void setValue(String Name, Object Value) {
        int Index = Helper.GetTagIndex(Name);
        if (Index == -1) return;
        switch (Main.TagType[Index]) {
            case "Int8":
                // Out-of-range values are clamped, not rejected: Int8 is held to -128..127, so 300
                // becomes 127.
                if ((short) Value > 127) Value = (short) 127;
                if ((short) Value < -128) Value = (short) -128;
                break;
            case "Uint8":
                if ((short) Value > 255) Value = (short) 255;
                if ((short) Value < 0) Value = (short) 0;
                break;
            case "Uint16":
                if ((int) Value > 65535) Value = (int) 65535;
                if ((int) Value < 0) Value = (int) 0;
                break;
            case "Uint32":
                if ((long) Value > 4294967295L) Value = 4294967295L;
                if ((long) Value < 0L) Value = 0L;
                break;
            case "BCD 16":
                int Val_1i = (int) Value;
                // Reads packed BCD from the int's four bytes, one decimal digit per nibble, most
                // significant first: 0x1234 gives bytes 00 00 12 34, so 1*1000 + 2*100 + 3*10 + 4
                // = 1234.
                byte[] Temp = {(byte) (Val_1i >>> 24), (byte) (Val_1i >>> 16), (byte) (Val_1i >>> 8), (byte) Val_1i};
                Val_1i = ((UByteToShort(Temp[0]) >> 4)) * 10000000;
                Val_1i += ((UByteToShort(Temp[0]) & 0x0f)) * 1000000;
                Val_1i += ((UByteToShort(Temp[1]) >> 4)) * 100000;
                Val_1i += ((UByteToShort(Temp[1]) & 0x0f)) * 10000;
                Val_1i += ((UByteToShort(Temp[2]) >> 4)) * 1000;
                Val_1i += ((UByteToShort(Temp[2]) & 0x0f)) * 100;
                Val_1i += ((UByteToShort(Temp[3]) >> 4)) * 10;
                Val_1i += (UByteToShort(Temp[3]) & 0x0f);
                // The decoded decimal passes through Helper.CheckMaximum for "BCD 16" and is then
                // parsed as a Short.
                Value = Short.valueOf(Helper.CheckMaximum("BCD 16", String.valueOf(Val_1i)));
                break;
            case "BCD 32":
                long Val_1 = (long) Value;
                // Only the low 32 bits of the long are decoded: 0x12345678 gives 12345678.
                Temp = new byte[]{(byte) (Val_1 >>> 24), (byte) (Val_1 >>> 16), (byte) (Val_1 >>> 8), (byte) Val_1};
                Val_1i = ((UByteToShort(Temp[0]) >> 4) * 10000000);
                Val_1i += ((UByteToShort(Temp[0]) & 0x0f) * 1000000);
                Val_1i += ((UByteToShort(Temp[1]) >> 4) * 100000);
                Val_1i += ((UByteToShort(Temp[1]) & 0x0f) * 10000);
                Val_1i += ((UByteToShort(Temp[2]) >> 4) * 1000);
                Val_1i += ((UByteToShort(Temp[2]) & 0x0f) * 100);
                Val_1i += ((UByteToShort(Temp[3]) >> 4) * 10);
                Val_1i += (UByteToShort(Temp[3]) & 0x0f);
                Value = Integer.valueOf(Helper.CheckMaximum("BCD 32", String.valueOf(Val_1i)));
                break;
            case "Date":
                // Date types are formatted with the same patterns getValue parses with.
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
                // The cast requires a Float; the value itself is not changed.
                float fValue = (float) Value;
                Value = fValue;
                break;
            case "Double":
                // toPlainString avoids exponent notation, so 1.0E10 is stored as "10000000000" and
                // not as "1.0E10".
                BigDecimal BigDec = BigDecimal.valueOf((double) Value);
                Value = BigDec.toPlainString();
                break;
        }
        Helper.SetTagValue(Index, String.valueOf(Value));
    }

    /**
     * Shows a ScriptInputBox built from Name, Value and Type, then returns what the user entered
     * or, for any other status, the Value passed in.
     */
    public static Object InputBox(String Name, Object Value, String Type) {
        ScriptInputBox Dialog = new ScriptInputBox(Main.MainForm, true ,Name, Value, Type);
        Dialog.setVisible(true);

        // status 1 means the dialog was confirmed
        if (Dialog.getReturnStatus() == 1) return Dialog.returnValue;
        return Value;
    }
}
