/*
 * Polls a serial line of controller stations with ASCII request frames, maps the replies onto
 * runtime tags, and sends queued tag writes in between. One thread per network runs HostlinkRs485.
 * Its run method reads the port and station settings, opens the port and then loops in 1 ms steps.
 * Each step moves between Send, which puts a write frame or a cached read frame on the wire, and
 * Receive, which is called once the port listener has gathered the expected number of characters.
 * Read frames are built on first use by NewQuery, which groups consecutive tags of one station
 * into a block, and ReadData decodes each reply back onto those tags. Writes queued through
 * SetValue take priority over polling, and repeated failures set a station's fault tag and move
 * reads past that station.
 */
package Communication;

import SolneTix.Hardware;
import SolneTix.Helper;
import SolneTix.Languages;
import SolneTix.Main;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * Holds the entry point that starts one poller per network.
 */
public class Hostlink {

    /**
     * Creates the poller for network NetIndex over the given tag indices, registers it in
     * Main.PlcCommInterface and starts its thread.
     */
    public static void main(int NetIndex, ArrayList TagList) {
       
        final HostlinkRs485 f = new HostlinkRs485(NetIndex,TagList);
        Main.PlcCommInterface.add(f);
        f.start();

    }

    /**
     * Poller thread for one serial network; the port listener fills the receive buffer and
     * SetValue fills the write queues, while everything else is driven from run.
     */
    public static class HostlinkRs485 extends Thread {

        /**
         * NetIndex selects this network's settings in Main.CommNetworkList.
         */
        int NetIndex;
        /**
         * Indices into Main.TagList of the tags served here; every per-tag list below is parallel
         * to it.
         */
        ArrayList TagList;
        String SeriaPortName;
        /**
         * Delay counts loop steps left before the next Send; each step ends with a 1 ms sleep, and
         * DelaySet is the reload value.
         */
        int Baudrate, DelaySet, Delay = 0;
        /**
         * TimeOut counts loop steps left to wait for a reply, reloaded from TimeOutSet by Send.
         */
        int TimeOutSet, TimeOut = 0, Parity, DataBit,StopBit;
        /**
         * Per-station settings, indexed by StationIndex in the order of the station records.
         */
        String[] StationName;
        /**
         * RepeatCount is how many consecutive failures a station may have before it is marked
         * faulty; FaultTagIndex is -1 when the station has no fault tag.
         */
        int[] StationAddress, RepeatCount, FaultTagIndex;
        boolean[] Fault;
        /**
         * StationIndex is the station of the current exchange, TagIndex the TagList position of
         * the first tag in the current read query, and NextTagIndex the position where the
         * following query starts.
         */
        int StationIndex,TagIndex,NextTagIndex;
        /**
         * Cache of read frames keyed by the TagList position of a query's first tag; an empty
         * array means not built yet.
         */
        ArrayList QueryList = new ArrayList(); 
        /**
         * Station of each cached query, -1 until built; setFault relies on -1 to skip unbuilt
         * entries.
         */
        ArrayList StationList = new ArrayList();
        /**
         * Number of tags covered by the query starting at this position.
         */
        ArrayList TagLenghtOfQuery = new ArrayList();
        /**
         * Exact character count of the expected reply to that query.
         */
        ArrayList RcvDataLenghtOfQuery = new ArrayList();
        /**
         * Last polled word for each Boolean tag, used by WriteQuery to change one bit without
         * disturbing the others.
         */
        ArrayList BitWordValueList = new ArrayList();
        /**
         * Consecutive failed exchanges on the current station; any good reply resets it.
         */
        int FaultCount = 0;

        /**
         * Receive buffer filled by the port listener at offset ReadByteCount.
         */
        byte[] ReadByte = new byte[265];
        /**
         * True while the outstanding frame is a write, which changes both the expected reply
         * length and what happens on success or failure.
         */
        boolean WriteActive = false;
        SerialPort comPort;
        int ReadByteCount = 0;
        /**
         * Time in nanoseconds to send one character at the configured framing.
         */
        long ByteTransmitTime;
        byte[] SendByte;

        /**
         * Only stores its arguments; all settings are parsed later in run on the poller thread.
         */
        HostlinkRs485(int NetIndex, ArrayList TagList) {
            this.NetIndex = NetIndex;
            this.TagList = TagList;
        }

        /**
         * Parses the settings, prepares the per-tag lists, opens the port and runs the endless
         * polling loop. If the port name fails Helper.checkPortNames or the port cannot be opened,
         * it sets the fault tag of station 0 and returns; a message is shown except for ttyS1 or
         * ttyS2 on Windows.
         */
        @Override
        public void run() {

            final String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);
            final String nullSeparator = String.valueOf((char) 0);
            // The property string holds records separated by char 0: the first is the port record
            // and each further one a station record. Fields inside a record are separated by char
            // 1.
            String[] arrOfProperty = NetProperty[1].split(nullSeparator, -1);
            final String fieldSeparator = String.valueOf((char) 1);
            String[] valueOfProperty = arrOfProperty[0].split(fieldSeparator, -1);
            SeriaPortName = valueOfProperty[0];
            Baudrate = Integer.valueOf(valueOfProperty[1]);
            // Bits per character for timing: a base of 9, plus one for parity and one or two for
            // stop bits, independent of DataBit.
            double BitCnt = 9;
            switch (valueOfProperty[2]) {
                case "None":
                    Parity = SerialPort.NO_PARITY;
                    break;
                case "Even":
                    Parity = SerialPort.EVEN_PARITY;
                    BitCnt++;
                    break;
                default:
                    Parity = SerialPort.ODD_PARITY;
                    BitCnt++;
                    break;
            }
            if (valueOfProperty[3].equals("1")) {
                StopBit = SerialPort.ONE_STOP_BIT;
                BitCnt++;
            } else {
                StopBit = SerialPort.TWO_STOP_BITS;
                BitCnt += 2;
            }
            // Nanoseconds per character. Example: 9600 baud, Even parity and one stop bit give 11
            // bits, and 1e9 / (9600 / 11.0) = 1145833 ns, about 1.15 ms.
            ByteTransmitTime = (long) (1000000000.0 / (Baudrate / BitCnt));
            DelaySet = Integer.valueOf(valueOfProperty[4]);
            TimeOutSet = Integer.valueOf(valueOfProperty[5]);
            DataBit = Integer.valueOf(valueOfProperty[6]);

            StationName = new String[arrOfProperty.length - 1];
            StationAddress = new int[arrOfProperty.length - 1];
            RepeatCount = new int[arrOfProperty.length - 1];
            FaultTagIndex = new int[arrOfProperty.length - 1];
            Fault = new boolean[arrOfProperty.length - 1];
            // Station record fields are name, address, repeat count and fault tag name.
            // StationIndex is set per record because SetFaultTag reads it, so each existing fault
            // tag is cleared at start.
            for (int j = 1; j < arrOfProperty.length; j++) {
                valueOfProperty = arrOfProperty[j].split(fieldSeparator, -1);
                StationIndex = j - 1;
                StationName[StationIndex] = valueOfProperty[0];
                StationAddress[StationIndex] = Integer.valueOf(valueOfProperty[1]);
                RepeatCount[StationIndex] = Integer.valueOf(valueOfProperty[2]);
                FaultTagIndex[StationIndex] = Helper.GetTagIndex(valueOfProperty[3]);
                if (FaultTagIndex[StationIndex] != -1) {
                    SetFaultTag(false);
                }
            }
            
            // Reset so the first query and any later fault-tag update start at station 0.
            StationIndex=0;
            // One placeholder per served tag keeps all per-tag lists the same length as TagList,
            // so TagIndex addresses each of them.
            for (Object TagList1 : TagList) {
                QueryList.add(new byte[0]);
                StationList.add(-1);
                TagLenghtOfQuery.add(0);
                RcvDataLenghtOfQuery.add(0);
                BitWordValueList.add(0);
            }
            TagIndex = 0;

            if (Helper.checkPortNames(SeriaPortName)) {
                // Polling waits until Main.RuntimeLoaded, checking every 100 ms.
                while (!Main.RuntimeLoaded) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }

                comPort = SerialPort.getCommPort(SeriaPortName);
                comPort.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
                comPort.setComPortParameters(Baudrate, DataBit, StopBit, Parity);

                if (comPort.openPort()) {
                    // When Main.PraimFaya is set, the port's digital output is held at 0 here, and
                    // Send raises it to 1 only while a frame is being transmitted.
                    if (Main.PraimFaya) {
                        Hardware.SetDigital(SeriaPortName, 0);
                    }

                    // Runs on the library's event thread and appends incoming bytes to ReadByte;
                    // the polling loop only watches ReadByteCount.
                    comPort.addDataListener(new SerialPortDataListener() {
                        @Override
                        public int getListeningEvents() {
                            return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                        }

                        @Override
                        public void serialEvent(SerialPortEvent event) {
                            if (event.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
                                int Length = comPort.bytesAvailable();
                                // Bytes are kept only while the total stays below 265; a chunk
                                // that would reach it is drained and dropped.
                                if ((Length + ReadByteCount) < 265) {
                                    comPort.readBytes(ReadByte, Length, ReadByteCount);
                                    ReadByteCount += Length;
                                } else {
                                    // buffer would overflow: read and discard
                                    byte[] Temp = new byte[Length];
                                    comPort.readBytes(Temp, Length);
                                }
                            }
                        }
                    });
     
                    // The first frame goes out at once; after that the loop is in either the Delay
                    // phase or the TimeOut phase.
                    Send();
                    while (true) {

                        if (Delay > 0) {
                            Delay--;
                            // A pending write shortens the wait: once Delay falls below DelaySet -
                            // DelaySet / 5, it is cut to 0. Example: DelaySet 50 gives a threshold
                            // of 40, so the write goes out after 11 steps instead of 50.
                            if (!WriteTagIndex.isEmpty()) {
                                if ((DelaySet - (DelaySet / 5)) > Delay) {
                                    Delay = 0;
                                }
                            } else {
                                // With no write pending and Main.BlockPlcComm set, the decrement
                                // is undone, so polling pauses without losing the remaining delay.
                                if (Main.BlockPlcComm) {
                                    Delay++;
                                }
                            }
                            if (Delay == 0) {
                                Send();
                            }
                        } else if (TimeOut > 0) {
                            if (WriteActive) {
                                if (ReadByteCount == 11) {
                                    Receive(ReadByteCount);
                                }
                            } else {
                                if (ReadByteCount == (int) RcvDataLenghtOfQuery.get(TagIndex)) {
                                    Receive(ReadByteCount);
                                }
                            }
                            // Receive zeroes TimeOut and reloads Delay, so Send is called here
                            // only when DelaySet is 0; otherwise the Delay phase takes over.
                            if (TimeOut == 0) {
                                if (Delay == 0) {
                                    Send();
                                }
                            } else {
                                // On expiry the failure is counted, and the next frame is sent
                                // without a delay: either a retry or a move, as chosen by
                                // setFault.
                                TimeOut--;
                                if (TimeOut == 0) {
                                    setFault();
                                    Send();
                                }
                            }
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException ex) {
                        }

                    }
                } else {
                    Helper.showMsgDialog(Languages.Message[15] + " " + SeriaPortName);
                    SetFaultTag(true);
                }
            } else {
                if (!(Main.OsWindows && (SeriaPortName.equals("ttyS1") || SeriaPortName.equals("ttyS2")))) {
                    Helper.showMsgDialog(Languages.Message[14] + " " + SeriaPortName);
                }
                SetFaultTag(true);
            }

        }

        /**
         * Checks and applies a complete reply of RcvByteCnt characters, then arms the Delay phase.
         * A reply is valid when it is longer than 6 characters and the two characters before its
         * last two equal the XOR checksum of everything before them. This matches the checksum,
         * "*" and CR trailer that SaveQuery and WriteQuery append.
         */
        void Receive(int RcvByteCnt) {
            ReadByteCount = 0;
            TimeOut = 0;
            // Characters are decoded with the platform default charset; the frames are ASCII hex
            // text.
            String RcvStr = new String(ReadByte, 0, RcvByteCnt);

            if ((RcvByteCnt > 6) && RcvStr.substring((RcvStr.length() - 4), (RcvStr.length() - 2)).equals(CheckSum(RcvStr.substring(0, RcvStr.length() - 4)))) {
                FaultCount = 0;
                // A good reply clears the station's fault flag and its tag.
                if (Fault[StationIndex]) {
                    Fault[StationIndex] = false;
                    SetFaultTag(false);
                }
                // A confirmed write leaves the queue; the head is removed while holding the
                // WaitWrite flag, so SetValue cannot change the lists at the same time.
                if (WriteActive) {
                    CheckWrite();
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                    WaitWrite = false;
                } else {

                    ReadData(RcvStr, RcvByteCnt);

                    // Only a good read moves polling on; after a bad one TagIndex stays, and the
                    // same query is retried.
                    TagIndex = NextTagIndex;
                    StationIndex = (int) StationList.get(TagIndex);

                }
            } else {
                setFault();
            }

            // Delay is reloaded after good and bad replies alike, while a timeout in the loop
            // sends at once.
            Delay = DelaySet;

        }

        /**
         * Sends the head of the write queue if there is one, otherwise the read query at TagIndex.
         * It then clears the receive count and arms TimeOut.
         */
        void Send() {

            if (Main.PraimFaya) {
                Hardware.SetDigital(SeriaPortName, 1);
            }

            Delay = 0;

            if (!WriteTagIndex.isEmpty()) {
                // A fault count left from reads is dropped when switching to writes, so the write
                // gets its own RepeatCount retries; a failing write keeps counting across its
                // retries.
                if (!WriteActive) {
                    FaultCount = 0;
                }
                SendByte = WriteQuery();
                WriteActive = true;
            } else {
                WriteActive = false;
                SendByte = GetQuery();
            }

            comPort.writeBytes(SendByte, SendByte.length);

            // Clearing here discards any stray bytes left from the previous exchange, so the reply
            // is gathered from offset 0.
            ReadByteCount = 0;

            // Holds the output at 1 for the frame's transmit time before dropping it. Example: 17
            // characters at 1145833 ns each take about 19.5 ms.
            if (Main.PraimFaya) {
                long SendTime = SendByte.length * ByteTransmitTime;
                LockSupport.parkNanos(SendTime);
                Hardware.SetDigital(SeriaPortName, 0);
            }

            TimeOut = TimeOutSet;
            
        }

        /**
         * Counts a failed exchange. Until FaultCount passes the station's RepeatCount nothing
         * moves, so the same frame is resent. Example: RepeatCount 2 marks the station faulty on
         * the third consecutive failure.
         */
        void setFault() {

            FaultCount++;
            if (RepeatCount[StationIndex] < FaultCount) {
                FaultCount = 0;
                if (!Fault[StationIndex]) {
                    Fault[StationIndex] = true;
                    SetFaultTag(true);
                }
                // A failed write is dropped from the queue instead of being retried further.
                if(WriteActive){
                    CheckWrite();
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                    WaitWrite = false;
                }else{
                     // A failed read skips ahead: starting at NextTagIndex, it looks for the first
                     // built query of another station, passing over unbuilt entries (-1) and
                     // further queries of the faulty station. If none is found, polling continues
                     // at NextTagIndex.
                     for (int j1 = NextTagIndex; j1 < StationList.size(); j1++) {
                        if (((int) StationList.get(j1)) > -1 && StationIndex != (int) StationList.get(j1)) {
                            TagIndex=j1;
                            StationIndex = (int) StationList.get(TagIndex);        
                            return;
                        }       
                    }

                    TagIndex = NextTagIndex;
                    StationIndex = (int) StationList.get(TagIndex);
                }
            }

        }

        /**
         * Writes Value to the fault tag of StationIndex only when that tag exists and its current
         * text differs, so repeated calls cause no tag updates.
         */
        void SetFaultTag(boolean Value) {
            if (FaultTagIndex[StationIndex] == -1) {
                return;
            }
            if (Value) {
                if (Main.TagValue[FaultTagIndex[StationIndex]].equals("true")) {
                    return;
                }
            } else if (Main.TagValue[FaultTagIndex[StationIndex]].equals("false")) {
                return;
            }
            Helper.SetTagValue(FaultTagIndex[StationIndex], String.valueOf(Value));
        }

        /**
         * Publishes a polled value unless a write to the same tag is still queued, so a poll reply
         * cannot overwrite a value just set. Unchanged values are skipped, and under a CPU load
         * above 0.75 each update first waits 25 ms.
         */
        void SetTagValue(int MainTagIndex, String Value) {    
            if(WriteTagIndex.indexOf(MainTagIndex) > -1){
                return;
            }
            if(Main.TagValue[MainTagIndex].equals(Value)){
                return;
            }
            if (Main.CpuLoad > 0.75) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException ex) {

                }
            }
            Helper.SetTagValuePlc(MainTagIndex, Value, false);
        }

        /**
         * Widens a byte without sign: (byte) 0xF3 becomes 243 instead of -13.
         */
        short UByteToShort(byte value) {
            return (short) (value & 0xff);
        }

        /**
         * Decodes the data field of a read reply onto the query's tags. The field runs from
         * character 7 to Length - 4, between the 7-character header and the 4-character trailer.
         * Each tag consumes four hex characters per 16-bit word, and j is advanced by the tag's
         * width minus one because the loop adds one.
         */
        void ReadData(String ReadValue, int Length) {
            // MainTagIndex is advanced by one per tag, so the tags of a query must also be
            // consecutive in Main.TagList.
            int MainTagIndex = (int) TagList.get(TagIndex);
            int TagIndexForBool = TagIndex;
            String Value;
            int TagLength = (int) TagLenghtOfQuery.get(TagIndex);
            // CurrentTag counts decoded Boolean tags, so a shared word stops being reread once all
            // TagLength tags are done.
            int CurrentTag = 0;
            for (int j = 7; j < Length - 4; j++) {
                switch (Main.TagType[MainTagIndex]) {
                    case "Boolean": {

                        String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        String[] AdrStr = TagStr[0].split("\\.", -1);
                        // Boolean addresses have the form "area word.bit"; the part after the dot
                        // is the bit number.
                        int BitNo = Integer.valueOf(AdrStr[1]);

                        int Value2 = Integer.parseInt(ReadValue.substring(j, j + 4), 16);

                        BitWordValueList.set(TagIndexForBool, Value2);

                        // Example: word "0009" with bit 3 gives 9 & 8 = 8, so the tag becomes
                        // true.
                        if ((Value2 & (1 << BitNo)) > 0) {
                            SetTagValue(MainTagIndex, "true");
                        } else {
                            SetTagValue(MainTagIndex, "false");
                        }
                        // next bit of the same word: read the same word again
                        if (TagLength > ++CurrentTag && (MainTagIndex + 1) < Main.TagList.size()) {
                            // If the next tag shares this word's address, j-- cancels the loop's
                            // increment, so the same four characters are read for it.
                            TagStr = (String[]) Main.TagList.get(MainTagIndex + 1);
                            // The prefix includes the dot, so "D 10." does not match "D 100.1".
                            if (TagStr[0].startsWith(AdrStr[0]+".")) {
                                j--;
                                break;
                            }
                        }
                        // Otherwise the word is consumed, and the next tag starts four characters
                        // on.
                        j += 3;

                        break;
                    }
                    case "Uint16":
                        int Value2 = Integer.parseInt(ReadValue.substring(j, j + 4), 16);    
                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j += 3;
                        break;
                    case "Int16":
                        // The cast keeps the sign: "FFFF" gives -1.
                        short value16 = (short) Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        SetTagValue(MainTagIndex, String.valueOf(value16));
                        j += 3;
                        break;
                    case "Uint32":

                        // 32-bit values arrive low word first: "5678" followed by "1234" gives
                        // 0x12345678.
                        long value = (Long.parseLong(ReadValue.substring(j + 4, j + 8), 16) << 16) | Long.parseLong(ReadValue.substring(j, j + 4), 16);
                        SetTagValue(MainTagIndex, String.valueOf(value));
                        j += 7;
                        break;
                    case "Int32":

                        int value2 = (Integer.parseInt(ReadValue.substring(j + 4, j + 8), 16) << 16) | Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        SetTagValue(MainTagIndex, String.valueOf(value2));
                        j += 7;

                        break;
                    case "Float":

                        // Same word order, with the bits read as an IEEE float: "0000" followed by
                        // "3F80" gives 1.0.
                        value2 = (Integer.parseInt(ReadValue.substring(j + 4, j + 8), 16) << 16) | Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        byte[] bytes = ByteBuffer.allocate(4).putInt(value2).array();
                        ByteBuffer bb = ByteBuffer.wrap(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
                        float fvalue = bb.getFloat();
                        SetTagValue(MainTagIndex, String.valueOf(fvalue));
                        j += 7;
                        break;
                    case "Double":

                        // Four words, lowest first; bytes2 holds the upper 32 bits and goes first
                        // into the big-endian buffer. Example: "0000" "0000" "0000" "3FF0" gives
                        // 1.0.
                        value2 = (Integer.parseInt(ReadValue.substring(j + 4, j + 8), 16) << 16) | Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        byte[] bytes1 = ByteBuffer.allocate(4).putInt(value2).array();
                        value2 = (Integer.parseInt(ReadValue.substring(j + 12, j + 16), 16) << 16) | Integer.parseInt(ReadValue.substring(j + 8, j + 12), 16);
                        byte[] bytes2 = ByteBuffer.allocate(4).putInt(value2).array();
                        bb = ByteBuffer.wrap(new byte[]{bytes2[0], bytes2[1], bytes2[2], bytes2[3], bytes1[0], bytes1[1], bytes1[2], bytes1[3]});
                        double dvalue = bb.getDouble();
                        SetTagValue(MainTagIndex, String.valueOf(dvalue));
                        j += 15;
                        break;
                    case "Int64":

                        // Same layout as Double, read as a signed long.
                        value2 = (Integer.parseInt(ReadValue.substring(j + 4, j + 8), 16) << 16) | Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        bytes1 = ByteBuffer.allocate(4).putInt(value2).array();
                        value2 = (Integer.parseInt(ReadValue.substring(j + 12, j + 16), 16) << 16) | Integer.parseInt(ReadValue.substring(j + 8, j + 12), 16);
                        bytes2 = ByteBuffer.allocate(4).putInt(value2).array();
                        bb = ByteBuffer.wrap(new byte[]{bytes2[0], bytes2[1], bytes2[2], bytes2[3], bytes1[0], bytes1[1], bytes1[2], bytes1[3]});
                        long lvalue = bb.getLong();
                        SetTagValue(MainTagIndex, String.valueOf(lvalue));
                        j += 15;

                        break;
                    case "BCD 16": {

                        // Each nibble of the low 16 bits is one decimal digit: "1234" gives 1*1000
                        // + 2*100 + 3*10 + 4 = 1234.
                        value2 = Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        byte[] bytes3 = ByteBuffer.allocate(4).putInt(value2).array();
                        value2 = (UByteToShort(bytes3[2]) >> 4) * 1000;
                        value2 += ((UByteToShort(bytes3[2]) & 15) * 100);
                        value2 += ((UByteToShort(bytes3[3]) >> 4) * 10);
                        value2 += (UByteToShort(bytes3[3]) & 15);
                        SetTagValue(MainTagIndex, String.valueOf(value2));
                        j += 3;
                        break;
                    }
                    case "BCD 32": {

                        // Low word first, then eight digits taken from the most significant nibble
                        // down: "5678" followed by "1234" gives 12345678.
                        value2 = (Integer.parseInt(ReadValue.substring(j + 4, j + 8), 16) << 16) | Integer.parseInt(ReadValue.substring(j, j + 4), 16);
                        byte[] bytes3 = ByteBuffer.allocate(4).putInt(value2).array();
                        long value4 = (UByteToShort(bytes3[0]) >> 4) * 10000000;
                        value4 += ((UByteToShort(bytes3[0]) & 15) * 1000000);
                        value4 += ((UByteToShort(bytes3[1]) >> 4) * 100000);
                        value4 += ((UByteToShort(bytes3[1]) & 15) * 10000);
                        value4 += ((UByteToShort(bytes3[2]) >> 4) * 1000);
                        value4 += ((UByteToShort(bytes3[2]) & 15) * 100);
                        value4 += ((UByteToShort(bytes3[3]) >> 4) * 10);
                        value4 += (UByteToShort(bytes3[3]) & 15);
                        SetTagValue(MainTagIndex, String.valueOf(value4));
                        j += 7;
                        break;
                    }
                    case "Date": {

                        // days since 1990-01-01
                        int value3 = Integer.parseInt(ReadValue.substring(j, j + 4), 16);

                        // HOUR and AM_PM are both set so the calendar sits at 0:00 before the day
                        // count is added.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, 0);
                        cal.add(Calendar.DAY_OF_MONTH, value3);

                        Value = Main.DateFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value));

                        j += 3;
                        break;
                    }
                    case "Time": {
                        // milliseconds since midnight
                        long value4 = (Long.parseLong(ReadValue.substring(j + 4, j + 8), 16) << 16) | Long.parseLong(ReadValue.substring(j, j + 4), 16);
                        // Example: "4240" followed by "000F" is 0x000F4240 = 1000000 ms, which is
                        // 00:16:40.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, 0);
                        cal.add(Calendar.MILLISECOND, (int) value4);
                        Value = Main.TimeFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value));

                        j += 7;
                        break;
                    }
                    case "String":
                        String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        short cval;
                        // TagStr[6] is the string length in bytes, read as half as many words.
                        // Each word holds two characters, high byte first, and bytes below 32
                        // become spaces. Example: "4142" gives "AB".
                        int StrLen = Integer.valueOf(TagStr[6]) / 2;
                        Value="";
                        for (int i = 0; i < StrLen; i++) {
                            cval = (short) Integer.parseInt(ReadValue.substring(j + (i * 4), j + 4 + (i * 4)), 16);
                            short v = UByteToShort((byte) (cval >> 8));
                            if (v > 31) {
                                Value += (char) v;
                            } else {
                                Value += " ";
                            }
                            v = UByteToShort((byte) cval);
                            if (v > 31) {
                                Value += (char) v;
                            } else {
                                Value += " ";
                            }
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += StrLen * 4 - 1;
                        break;
 

                }

                // Moves to the next tag of the query; for a Boolean that reused its word, j was
                // already stepped back.
                MainTagIndex++;
                TagIndexForBool++;
            }
        }

        /**
         * Returns the cached frame for TagIndex, building it on first use. NextTagIndex moves past
         * this query only when no failure is being retried, so a retry keeps its successor.
         * Example: with 10 tags, TagIndex 8 and a length of 2, NextTagIndex wraps to 0.
         */
        byte[] GetQuery() {
            if (((byte[]) QueryList.get(TagIndex)).length == 0) {
                return NewQuery();
            } else {
                if (FaultCount == 0) {
                    NextTagIndex=TagIndex+(int)TagLenghtOfQuery.get(TagIndex);
                    if(NextTagIndex>=TagLenghtOfQuery.size()) NextTagIndex=0;
                }
                StationIndex = (int) StationList.get(TagIndex);
                return (byte[]) QueryList.get(TagIndex);
            }
        }

        /**
         * Start word address of the query being built; FirstString sets it and SaveQuery writes it
         * into the frame.
         */
        int LastAddress=0;           
        /**
         * Builds, caches and returns the read frame for the block of tags starting at
         * NextTagIndex, stored under TagIndex. The two are equal whenever GetQuery finds no cached
         * frame, since TagIndex only moves to NextTagIndex or to an already built entry. A block
         * ends at a tag of another station, at a switch between Boolean and other tags, at an
         * address gap, at a change of address letter, past 60 data bytes, or at the end of the
         * list.
         */
        byte[] NewQuery() {
            
            int j, k,ReceiveDataLength=0,Length=0;
            String Type="";
            int LastAddrStr=-1;
            int i=NextTagIndex;
            int MainTagIndex = (int) TagList.get(i);
            String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);

            String NetworkName = TagStr[3];
            // The station is the one whose name follows a slash at the end of the tag's network
            // name.
            for (j = 0; j < StationName.length; j++) {
                if (NetworkName.endsWith("/" + StationName[j])) {
                    StationIndex = j;
                    break;
                }
            }

            // FirstString also records the block's start address in LastAddress.
            String Query = FirstString(TagStr[0]);
            int Len;
            boolean isBoolean=false;
            String LastBoolAdr="";
            for (k = NextTagIndex; k < TagList.size(); k++) {
              
                MainTagIndex = (int) TagList.get(k);
                TagStr = (String[]) Main.TagList.get(MainTagIndex);

                if (!TagStr[3].equals(NetworkName)) {
                    Query = SaveQuery(ReceiveDataLength, Query);
                    break;
                }

                Len=0;
                // Booleans on the same word add nothing, and a Boolean on the next word of the
                // same area adds one word (Len 2). Example: "D 10.0", "D 10.5" and "D 11.2" give 4
                // bytes, and a following "D 13.0" ends the block.
                if(TagStr[2].equals("Boolean")){
                    if(!isBoolean){
                        // A Boolean after non-Boolean tags starts its own block.
                        if(LastBoolAdr.equals("NotBool")){
                            Query=SaveQuery(ReceiveDataLength, Query);
                            break;
                        }
                        isBoolean=true;
                        Len=2;
                        String[] s = TagStr[0].split("\\.", -1);
                        LastBoolAdr=s[0];
                    }else{
                        
                        String[] AdrStr = TagStr[0].split("\\.", -1);
                        if(!LastBoolAdr.equals(AdrStr[0])){
                            
                            // Splits "D 10" into area and word, to compare the area and check for
                            // word + 1.
                            AdrStr = AdrStr[0].split(" ", -1);                            
                            String[] AdrStrLast = LastBoolAdr.split(" ", -1);
                            if(!AdrStrLast[0].equals(AdrStr[0])){
                                Query=SaveQuery(ReceiveDataLength, Query);
                                break;
                            }
                            if((Integer.valueOf(AdrStrLast[1])+1)!=Integer.valueOf(AdrStr[1])){
                                Query=SaveQuery(ReceiveDataLength, Query);
                                break;
                            }
                            Len=2;
                            LastBoolAdr=TagStr[0].split("\\.", -1)[0];
                        }
                        
                    }
                }else{
                    
                    // A non-Boolean after Booleans ends the block.
                    if(isBoolean){
                        Query=SaveQuery(ReceiveDataLength, Query);
                        break;
                    }else{
                        LastBoolAdr="NotBool";
                    }
                    // TagStr[6] gives the size in bytes; anything under one word is counted as a
                    // word.
                    Len=Integer.valueOf(TagStr[6]);
                    if(Len < 2) Len=2;     
                }
                
                ReceiveDataLength+=Len;
                Length++;
                // Past 60 data bytes the current tag is left for the next block, unless it is the
                // only one, in which case it is sent alone.
                if(ReceiveDataLength > 60){
                    if(Length>1){
                        Length--;
                        ReceiveDataLength-=Len;
                    }

                    Query=SaveQuery(ReceiveDataLength, Query);
                    break;    
                }
                
                // All non-Boolean tags of a block must share the first letter of their address.
                if(!Type.equals("") && !Type.equals(TagStr[0].substring(0, 1))){
                    
                    Length--;
                    ReceiveDataLength-=Len;
                    Query=SaveQuery(ReceiveDataLength, Query);
                    break;
                }
                
                // Non-Boolean tags must follow each other without gaps, with LastAddrStr as the
                // word just after the previous tag. Example: an Int32 at "D 100" has Len 4, so the
                // next tag must be at "D 102".
                if(!isBoolean){
                    String[] Adr = TagStr[0].split(" ", -1);
                    Adr = Adr[1].split("\\.", -1);
                    if(LastAddrStr!=-1 && Integer.valueOf(Adr[0])!=LastAddrStr){

                        Length--;
                        ReceiveDataLength-=Len;
                        Query=SaveQuery(ReceiveDataLength, Query);
                        break;
                    }else{
                        LastAddrStr=Integer.valueOf(Adr[0])+(int)(Len/2);
                    }
                    Type=TagStr[0].substring(0, 1);
                }
                
                if(k==(TagList.size()-1)){
                    Query=SaveQuery(ReceiveDataLength, Query);
                    break;
                }
            }
            
            byte[] byteArray = Query.getBytes();
            QueryList.set(TagIndex,byteArray);
            StationList.set(TagIndex,StationIndex);
            // The expected reply is two hex characters per data byte plus 11 for header and
            // trailer. Example: three Uint16 tags are 6 bytes, giving 6 * 2 + 11 = 23 characters.
            RcvDataLenghtOfQuery.set(TagIndex,ReceiveDataLength*2+11);
            TagLenghtOfQuery.set(TagIndex,Length);

            // Ends past the block, wrapping to 0 at the end of the list.
            NextTagIndex=TagIndex+Length;
            if(NextTagIndex>=TagLenghtOfQuery.size()) NextTagIndex=0;
            
            return byteArray;
        }
        
        String SaveQuery(int ReceiveDataLength,String Query){
            String AddressStr=String.valueOf(LastAddress);
            // This only pads; a value of more than four digits is kept whole.
            for(int i1=AddressStr.length(); i1<4;i1++) AddressStr="0"+AddressStr;
            Query+=AddressStr;
            String RcvDataLen=String.valueOf(ReceiveDataLength/2);
            for(int i1=RcvDataLen.length(); i1<4;i1++) RcvDataLen="0"+RcvDataLen;
            Query+=RcvDataLen;
            Query+=CheckSum(Query)+"*"+Character.toString ((char) 13);
            return Query;
        }

        String CheckSum(String Query) {
            short cks = 0;
            short character;
            for (int j = 0; j < Query.length(); j++) {
                character = (short) Query.charAt(j);
                cks = (short) (cks ^ character);
            }
            String cksm = Integer.toHexString(cks).toUpperCase();
            if (cksm.length() < 2) {
                cksm = "0" + cksm;
            }
            return cksm;
        }

        String FirstString(String address) {

            String Query = "@";

            if (String.valueOf(StationAddress[StationIndex]).length() == 1) {
                Query += ("0" + StationAddress[StationIndex]);
            } else {
                Query += String.valueOf(StationAddress[StationIndex]);
            }

            Query += "R";
 
            if (address.startsWith("I")) {
                Query += "R";
            } else if (address.startsWith("L")) {
                Query += "L";
            } else if (address.startsWith("H")) {
                Query += "H";
            }

            if (address.startsWith("A")) {
                Query += "J";
            }
          
            if (address.startsWith("D")) {
                Query += "D";
            }
            
            if (address.startsWith("W")) {
                Query += "W";
            }
            
            String[] adrParts = address.split(" ", -1);
            adrParts = adrParts[1].split("\\.", -1); 
            LastAddress=Integer.valueOf(adrParts[0]);
            
            return Query;  
        }

        /**
         * Pending writes as parallel lists of Main tag index and value text, head first. WaitWrite
         * is the flag that CheckWrite takes, and whoever holds it clears it when done with the
         * lists.
         */
        CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList();
        CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList();
        volatile boolean WaitWrite = false;

        /**
         * Queues a write of Value to tag Index, with at most two entries per tag. The first entry
         * may already be on the wire, so a new value goes into a second entry, and later values
         * replace that second one. Example: writing 1, 2 and 3 while the first is pending leaves
         * entries 1 and 3.
         */
        public void SetValue(int Index, String Value) {
            CheckWrite();
            final int WriteIndex = WriteTagIndex.indexOf(Index);
            if (WriteIndex == -1) {
                WriteTagIndex.add(Index);
                WriteTagValue.add(Value);
            } else {
                final int WriteIndex2 = WriteTagIndex.indexOf(Index, WriteIndex + 1);
                if (WriteIndex2 == -1) {
                    WriteTagIndex.add(Index);
                    WriteTagValue.add(Value);
                } else {
                    WriteTagValue.set(WriteIndex2, Value);
                }
            }
            WaitWrite = false;
        }

        // busy-waits until the write lists are free, then takes them
        void CheckWrite() {
            // The test and set of WaitWrite run inside a block synchronized on WriteTagIndex, so
            // only one caller can take the flag; the caller must set WaitWrite back to false.
            while (true) {
                synchronized (WriteTagIndex) {
                    if (!WaitWrite) {
                        WaitWrite = true;
                        return;
                    }
                }
            }
        }

        /**
         * Builds the frame for the head of the write queue: "@", station address, "W", area code,
         * the word address as four digits, then the value as hex in the word order ReadData
         * decodes. It ends with the checksum, "*" and CR. The station is looked up from the tag's
         * network name and left in StationIndex for fault handling.
         */
        byte[] WriteQuery() {
            int j,MainTagIndex = (int) WriteTagIndex.get(0);
            String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
            for (j = 0; j < StationName.length; j++) {
                if (TagStr[3].endsWith("/" + StationName[j])) {
                    StationIndex = j;
                    break;
                }
            }
            String PlcAdr = TagStr[0];
            String Query = "@";
            if (String.valueOf(StationAddress[StationIndex]).length() == 1) {
                Query += ("0" + StationAddress[StationIndex]);
            } else {
                Query += String.valueOf(StationAddress[StationIndex]);
            }
 
            Query += "W"; 
        
            if (PlcAdr.startsWith("I")) {
                Query += "R";
            } else if (PlcAdr.startsWith("L")) {
                Query += "L";
            } else if (PlcAdr.startsWith("H")) {
                Query += "H";
            }
            
            if (PlcAdr.startsWith("A")) {
                Query += "J";
            }
            
            if (PlcAdr.startsWith("D")) {
                Query += "D";
            }
            
            if (PlcAdr.startsWith("W")) {
                Query += "W";
            }
           
            String[] adrParts = PlcAdr.split(" ", -1);
            adrParts = adrParts[1].split("\\.", -1);
            String AddressStr=adrParts[0];
            for(int i=AddressStr.length(); i<4;i++) AddressStr="0"+AddressStr;
            Query+=AddressStr;
            int TagValue,irecbuffer;
            byte elm;
            switch (TagStr[2]) {
                case "Uint16":
                case "Int16":
                    // One word, high byte first: 300 becomes "012C".
                    TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    elm = (byte) (TagValue >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) TagValue;
                    Query += getByteToHex(elm);
                    break;
                case "Boolean": {
                    // Booleans are written as a whole word: the bit is set or cleared in the last
                    // polled word, so the other bits keep their polled values. Example: with
                    // 0x0009 polled, clearing bit 0 sends "0008".
                    TagValue = (int) BitWordValueList.get(TagList.indexOf(MainTagIndex));
                    String[] AdrStr = TagStr[0].split("\\.", -1);
                    if (WriteTagValue.get(0).equals("true")) {
                        TagValue |= (1 << Integer.valueOf(AdrStr[1]));
                    } else {
                        TagValue &= ~(1 << Integer.valueOf(AdrStr[1]));
                    }
                    elm = (byte) (TagValue >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) TagValue;
                    Query += getByteToHex(elm);
                    break;
                }
                case "Uint32":
                case "Int32":
                    // Two words, low word first and each high byte first: 0x12345678 becomes
                    // "5678" "1234".
                    long lTagValue = Long.valueOf((String) WriteTagValue.get(0));
                    elm = (byte) (lTagValue >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) lTagValue;
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 24);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 16);
                    Query += getByteToHex(elm);
                    break;
                case "Float":
                    // Float bits in the same word order: 1.0 (0x3F800000) becomes "0000" "3F80".
                    irecbuffer = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
                    elm = (byte) (irecbuffer >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) irecbuffer;
                    Query += getByteToHex(elm);
                    elm = (byte) (irecbuffer >>> 24);
                    Query += getByteToHex(elm);
                    elm = (byte) (irecbuffer >>> 16);
                    Query += getByteToHex(elm);
                    break;
                case "Double":
                    // Four words, lowest first, matching the Double layout in ReadData.
                    long lrecbuffer = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
                    elm = (byte) (lrecbuffer >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) lrecbuffer;
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 24);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 16);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 40);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >> 32);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 56);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >> 48);
                    Query += getByteToHex(elm);
                    break;
                case "Int64":
                    lTagValue = Long.valueOf((String) WriteTagValue.get(0));
                    elm = (byte) (lTagValue >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) lTagValue;
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 24);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 16);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 40);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >> 32);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >>> 56);
                    Query += getByteToHex(elm);
                    elm = (byte) (lTagValue >> 48);
                    Query += getByteToHex(elm);
                    break;
                case "BCD 16":
                    int bcd = Integer.valueOf((String) WriteTagValue.get(0));
                    long hi;
                    long lo;

                    // Packs four decimal digits into nibbles: 1234 gives 0x12 in the high byte and
                    // 0x34 in the low byte, sent as "1234".
                    hi = (bcd / 100);
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer = hi + lo;

                    lrecbuffer <<= 8;

                    hi = (bcd % 100);
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer += hi + lo;

                    elm = (byte) (lrecbuffer >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) lrecbuffer;
                    Query += getByteToHex(elm);
                    break;
                case "BCD 32":
                    bcd = Integer.valueOf((String) WriteTagValue.get(0));
                    // Packs eight digits two per byte, then sends the low word first: 12345678
                    // becomes 0x12345678 and goes out as "5678" "1234".
                    hi = (bcd / 1000000);
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer = hi + lo;
                    lrecbuffer <<= 8;

                    hi = (bcd % 1000000) / 10000;
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer += hi + lo;
                    lrecbuffer <<= 8;

                    hi = (bcd % 10000) / 100;
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer += hi + lo;
                    lrecbuffer <<= 8;

                    hi = (bcd % 100);
                    lo = (hi % 10);
                    hi = (hi / 10) << 4;
                    lrecbuffer += hi + lo;

                    elm = (byte) (lrecbuffer >>> 8);
                    Query += getByteToHex(elm);
                    elm = (byte) lrecbuffer;
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 24);
                    Query += getByteToHex(elm);
                    elm = (byte) (lrecbuffer >>> 16);
                    Query += getByteToHex(elm);
                    break;
                case "Date": {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                        Date date = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int Year = cal.get(Calendar.YEAR);
                        // Day number from 1990: Year * 365 plus Year / 4 extra days, less one
                        // unless Year % 4 is 3, because yearFraction minus the integer quotient is
                        // (Year % 4) / 4. Example: 1995 gives Year 5, so 5 * 365 + 1 = 1826 is
                        // added to the day of year, then one is taken off since 0.25 < 0.75.
                        int TotalDay = Helper.get_yday((cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DATE), Year);
                        Year -= 1990;
                        TotalDay += (Year * 365);
                        TotalDay += (Year / 4);
                        float yearFraction = (float) Year / 4;
                        if ((yearFraction - (int) Year / 4) < 0.75) {
                            TotalDay--;
                        }
                        elm = (byte) (TotalDay >>> 8);
                        Query += getByteToHex(elm);
                        elm = (byte) TotalDay;
                        Query += getByteToHex(elm);
                        break;
                    } catch (ParseException ex) {
                        break;
                    }
                }
                case "Time": {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                        Date time = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(time);
                        // Milliseconds since midnight, sent as two words, low word first, like
                        // Uint32.
                        long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
                        TotalMiliSec += cal.get(Calendar.MINUTE) * 60000;
                        TotalMiliSec += cal.get(Calendar.SECOND) * 1000;
                        TotalMiliSec += cal.get(Calendar.MILLISECOND);

                        elm = (byte) (TotalMiliSec >>> 8);
                        Query += getByteToHex(elm);
                        elm = (byte) TotalMiliSec;
                        Query += getByteToHex(elm);
                        elm = (byte) (TotalMiliSec >>> 24);
                        Query += getByteToHex(elm);
                        elm = (byte) (TotalMiliSec >>> 16);
                        Query += getByteToHex(elm);
                        break;

                    } catch (ParseException ex) {
                        break;
                    }
                }
                case "String":
                    // String values are cut or space-padded to TagStr[6] characters, one byte each
                    // in hex; a character above 255 keeps only its low byte.
                    TagValue = Integer.valueOf(TagStr[6]);
                    String ws=(String) WriteTagValue.get(0);
                    String spaceChar = String.valueOf(' ');
                    if (ws.length() > TagValue) {
                        ws = ws.substring(0, TagValue);
                    } else if (ws.length() < TagValue) {
                        for (int l = ws.length(); l < TagValue; l++) {
                            ws += spaceChar;
                        }
                    }
                    for (int l = 0; l < ws.length(); l++) {
                        char c = ws.charAt(l);
                        elm = (byte) c;
                        Query += getByteToHex(elm);
                    }
                    break;  
            }
            
            Query+=CheckSum(Query)+"*"+Character.toString ((char) 13);
            return Query.getBytes();
        }

        /**
         * Two uppercase hex digits for a byte. Negative bytes widen to eight digits, so only the
         * last two are kept: (byte) 0x80 gives "FFFFFF80" and then "80".
         */
        String getByteToHex(byte Value) {
            String hex = Integer.toHexString(Value).toUpperCase();
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            if (hex.length() > 2) {
                hex = hex.substring(hex.length() - 2, hex.length());
            }
            return hex;
        }

    }
}
