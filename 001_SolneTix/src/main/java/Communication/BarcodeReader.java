/*
 * Reads barcodes from a serial port on a background thread and publishes each scan into the shared
 * tag table. The thread takes its port settings from Main.SetupData, opens the port and registers
 * a data listener. Each burst of bytes becomes text, cut at a configured end byte if one is set,
 * and is written to the barcode tag while a second tag is toggled so that repeat scans stay
 * visible. When wake-up is enabled, a timer sends a one-byte code whenever a whole period passes
 * with no incoming data. With Main.PraimFaya set, the port's driver-enable line is raised only
 * while that byte is sent.
 */
package Communication;

import SolneTix.Hardware;
import SolneTix.Helper;
import SolneTix.Languages;
import SolneTix.Main;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.LockSupport;

public class BarcodeReader {
    /**
     * Starts the reader thread with the indices of the "Barcode" tag, which gets the decoded text,
     * and the "BarcodeRead" tag, which is flipped on every scan, then returns at once.
     */
    public static void main() {
        BarcodeReaderRead Port = new BarcodeReaderRead(Helper.GetTagIndex("Barcode"), Helper.GetTagIndex("BarcodeRead"));
        Port.start();
    }

    public static class BarcodeReaderRead extends Thread{
        int TagIndex;
        /**
         * Index of the tag that flips between "true" and "false" on every scan.
         */
        int BarcodeReadIndex;
        String SeriaPortName;
        int Baudrate;
        int Parity;
        int StopBit;
        int DataBit;
        int EndChar;
        boolean WakeUp;
        int WakeUpCode;
        int WakeUpDelay;
        Timer WakeUpTimer;
        SerialPort comPort;
        /**
         * Time to shift one byte out with the configured framing, in nanoseconds; Send holds the
         * driver on for this long.
         */
        long ByteTransmitTime;
        /**
         * Set by the serial listener on each data event and cleared by the wake-up timer, so it is
         * shared between those two threads.
         */
        boolean ReadInThisPeriod;
        byte[] ReadByte;

        BarcodeReaderRead(int lTagIndex, int lBarcodeReadIndex) {
            TagIndex = lTagIndex;
            BarcodeReadIndex = lBarcodeReadIndex;
        }

        @Override
        public void run() {
            SeriaPortName = Main.SetupData[3];
            Baudrate = Integer.valueOf(Main.SetupData[4]);
            DataBit = Integer.valueOf(Main.SetupData[7]);
            // Bits per character on the wire: a start bit plus the data bits, with parity and stop
            // bits added below; only 7 data bits give 8, and every other setting counts 9.
            double BitCnt;
            if (DataBit == 7) BitCnt = 8f;
            else BitCnt = 9f;
            // Any parity text other than "None" or "Even" selects odd parity.
            switch (Main.SetupData[5]) {
                case "None":
                    Parity = SerialPort.NO_PARITY;
                    break;
                case "Even":
                    BitCnt++;
                    Parity = SerialPort.EVEN_PARITY;
                    break;
                default:
                    BitCnt++;
                    Parity = SerialPort.ODD_PARITY;
                    break;
            }
            // Only "1" selects one stop bit; any other text selects two.
            if (Main.SetupData[6].equals("1")) {
                BitCnt++;
                StopBit = SerialPort.ONE_STOP_BIT;
            } else {
                BitCnt+=2;
                StopBit = SerialPort.TWO_STOP_BITS;
            }
            // Milliseconds per byte, scaled to nanoseconds: at 9600 baud, 8 data bits, no parity
            // and one stop bit, BitCnt is 10, which gives 960 bytes/s, 1.0417 ms per byte and
            // 1041666 ns.
            ByteTransmitTime = (long) ( (1000f / (Baudrate /BitCnt ) ) * 1000000f);
            EndChar = Integer.valueOf(Main.SetupData[8]);
            WakeUp = Main.SetupData[9].equals("true");
            WakeUpCode = Integer.valueOf(Main.SetupData[10]);
            WakeUpDelay = Integer.valueOf(Main.SetupData[11]);
            if (Helper.checkPortNames(SeriaPortName)) {
                comPort = SerialPort.getCommPort(SeriaPortName);
                comPort.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
                comPort.setComPortParameters(Baudrate, DataBit, StopBit, Parity);
                if (comPort.openPort()) {
                    // Starting with the enable line at 0 leaves the port in receive mode before
                    // listening begins.
                    if (Main.PraimFaya) Hardware.SetDigital(SeriaPortName, 0);
                    comPort.addDataListener(new SerialPortDataListener() {
                        @Override
                        public int getListeningEvents() {
                            return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                        }

                        @Override
                        public void serialEvent(SerialPortEvent event) {
                            int Length;
                            String Value;
                            if (event.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
                                Length = comPort.bytesAvailable();
                                ReadInThisPeriod = true;
                                // All buffered bytes are read in one call, but a burst of 265 or
                                // more bytes is not read; it still counts as activity for the
                                // wake-up timer.
                                if (Length < 265) {
                                    ReadByte = new byte[Length];
                                    comPort.readBytes(ReadByte, Length);
                                    Value = "";
                                    // With an end byte set, only the text before its first
                                    // occurrence is published: bytes "AB12" followed by 13, with
                                    // EndChar 13, give "AB12". Bytes after it are dropped, and a
                                    // burst without the end byte publishes nothing.
                                    if (EndChar != 0) {
                                        for (int i = 0; i < Length; i++) {
                                            if (EndChar == ReadByte[i]) {
                                                for (int j = 0 ; j < i; j++) {
                                                    // Each byte becomes the char with the same unsigned
                                                    // value 0..255, so byte -23 becomes char 233.
                                                    short v = UByteToShort(ReadByte[j]);
                                                    Value += ((char) v);
                                                }
                                                SetTagValue(TagIndex, Value);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Without an end byte, the whole burst becomes the value.
                                        for (int i = 0; i < Length; i++) {
                                            short v = UByteToShort(ReadByte[i]);
                                            Value += ((char) v);
                                        }
                                        SetTagValue(TagIndex, Value);
                                    }
                                }
                            }
                        }
                    });
                    // The task first runs after WakeUpDelay ms and then every WakeUpDelay ms; a
                    // period that saw data skips the send and clears the flag. A delay of 0 or
                    // less makes schedule throw IllegalArgumentException.
                    if (WakeUp) {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                if (ReadInThisPeriod) {
                                    ReadInThisPeriod = false;
                                    return;
                                }
                                Send();
                            }
                        };
                        WakeUpTimer = new Timer("WakeUpTimer");
                        WakeUpTimer.schedule(task, WakeUpDelay, WakeUpDelay);
                        // The code is also sent once right away, without waiting for the first
                        // period.
                        Send();
                    }
                } else {
                    Helper.showMsgDialog(Languages.Message[15] + " " + SeriaPortName);
                }
            } else {
                // No message is shown on Windows for ttyS1 or ttyS2.
                if (!Main.OsWindows || !(SeriaPortName.equals("ttyS1") || SeriaPortName.equals("ttyS2")))
                    Helper.showMsgDialog(Languages.Message[14] + " " + SeriaPortName);
            }
        }

        /**
         * Writes Value only when it differs from the stored text, but flips the BarcodeReadIndex
         * tag in both cases, so scanning the same code twice still shows up as a new read.
         */
        void SetTagValue(int MainTagIndex, String Value) {
            if (Main.TagValue[MainTagIndex].equals(Value)) {
                if (Main.TagValue[BarcodeReadIndex].equals("true") ) {
                    Helper.SetTagValuePlc(BarcodeReadIndex, "false", false);
                } else {
                    Helper.SetTagValuePlc(BarcodeReadIndex, "true", false);
                }
            } else {
                Helper.SetTagValuePlc(MainTagIndex, Value, false);
                if (Main.TagValue[BarcodeReadIndex].equals("true")) {
                    Helper.SetTagValuePlc(BarcodeReadIndex, "false", false);
                } else {
                    Helper.SetTagValuePlc(BarcodeReadIndex, "true", false);
                }
            }
        }

        /**
         * Writes the single WakeUpCode byte; with Main.PraimFaya set, this port's enable line is
         * raised before the write.
         */
        void Send() {
            if (Main.PraimFaya) Hardware.SetDigital(SeriaPortName, 1);
            comPort.writeBytes(new byte[]{(byte) WakeUpCode}, 1);
            if (Main.PraimFaya) {
                // wait until the byte is on the line, then switch the RS485 driver back to receive
                LockSupport.parkNanos(ByteTransmitTime);
                Hardware.SetDigital(SeriaPortName, 0);
            }
        }

        /**
         * Masks off sign extension so that bytes map to 0..255.
         */
        short UByteToShort(byte value) {
            return (short) (value & 0xff);
        }
    }
}
