/*
 * Polls and writes tags on one serial network, with one thread per network: run parses the network
 * record from Main.CommNetworkList, opens the port and then drives a 1 ms loop that alternates
 * between a send delay and a reply timeout. NewQuery and CalcAdr build one read request per group
 * of consecutive tags on the same station and cache it in lists parallel to TagList; ReadData
 * decodes each reply into Main tag values. Writes queued through SetValue take priority: Send
 * encodes the head of the queue with WriteQuery, and Receive or setFault removes it. A serial data
 * listener appends incoming bytes to ReadByte, and the loop compares their count with the expected
 * reply length before the CRC is checked. Failures are counted per request and set a per-station
 * fault tag once the station's repeat count is exceeded.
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
 * Holds the entry point that starts one polling thread per network; all per-network state lives in
 * the nested thread class.
 */
public class FulmaticRs485 {
    /**
     * Creates the worker for the network at NetIndex of Main.CommNetworkList, registers it in
     * Main.PlcCommInterface and starts it. TagList holds indices into Main.TagList, read back as
     * int, for this network's tags.
     */
    public static void main(int NetIndex, ArrayList TagList) {
        FulmaticRs485Slave f = new FulmaticRs485Slave(NetIndex, TagList);
        Main.PlcCommInterface.add(f);
        f.start();
    }

    /**
     * The polling loop in run reads and writes these fields. Callers also fill the write queue
     * through SetValue, and the serial data listener fills ReadByte and ReadByteCount.
     */
    public static class FulmaticRs485Slave extends Thread {

        /**
         * Index of this network's record in Main.CommNetworkList.
         */
        int NetIndex;
        /**
         * Main.TagList indices of this network's tags. The parallel lists below are indexed by
         * position in this list, not by Main tag index.
         */
        ArrayList TagList;
        //Network property
        String SeriaPortName;
        int Baudrate;
        int DelaySet;
        /**
         * Counts down once per loop pass of at least 1 ms, and the next frame goes out when it
         * reaches zero; it is set from DelaySet after each handled reply.
         */
        int Delay = 0;//milisecond
        int TimeOutSet;
        /**
         * Counts down while a reply is awaited, starting from TimeOutSet at each Send; reaching
         * zero counts a failure and resends at once.
         */
        int TimeOut = 0;//milisecond
        int Parity;
        int StopBit;

        /**
         * Per-station arrays of equal length, indexed by StationIndex in the order in which the
         * station records follow the port record.
         */
        String[] StationName;
        int[] StationAddress;
        int[] RepeatCount;
        /**
         * Main tag index of each station's fault tag, or -1 when Helper.GetTagIndex finds none, in
         * which case SetFaultTag does nothing.
         */
        int[] FaultTagIndex;
        /**
         * Whether the station is currently marked faulty, so the fault tag is written only when
         * this state changes.
         */
        boolean[] Fault;

        /**
         * Station of the request in flight; setFault, Receive and SetFaultTag all act on this
         * station.
         */
        int StationIndex;
        /**
         * Position in TagList of the first tag of the read group being polled; QueryList and the
         * other caches are keyed by it.
         */
        int TagIndex;
        /**
         * Position in TagList where the group after the current one starts, wrapped to 0 past the
         * end.
         */
        int NextTagIndex;

        /**
         * These four lists have one slot per TagList entry, but only the slot of each group's
         * first tag is filled. They hold the cached frame, its station (-1 while unbuilt), the
         * number of tags the frame covers, and the expected reply length in bytes.
         */
        ArrayList QueryList = new ArrayList();
        ArrayList StationList = new ArrayList();
        ArrayList TagLenghtOfQuery = new ArrayList();
        ArrayList RcvDataLenghtOfQuery = new ArrayList();
        /**
         * Consecutive failures of the current request, compared by setFault against RepeatCount of
         * its station.
         */
        int FaultCount = 0;
        /**
         * Reply buffer that the serial listener fills from offset ReadByteCount; a chunk that
         * would reach its end is discarded.
         */
        byte[] ReadByte = new byte[256 + 9];
        /**
         * True while the frame in flight is a write, so the loop matches the reply against
         * WriteReplyByteCnt instead of the cached read length.
         */
        boolean WriteActive = false;
        /**
         * Reply length expected for the current write: 8 bytes, or 9 when the address carries a
         * bit number. WriteQuery sets it.
         */
        int WriteReplyByteCnt;

        SerialPort comPort;

        /**
         * Bytes received since the last Send. The listener advances it, and the loop compares it
         * and resets it.
         */
        int ReadByteCount = 0;

        /**
         * Nanoseconds needed to send one character with the configured framing; used to keep the
         * digital output at 1 until a frame has left the port.
         */
        long ByteTransmitTime;
        /**
         * Last frame sent: either the cached read frame from QueryList or a newly encoded write.
         */
        byte[] SendByte;
        /**
         * Set by CalcAdr to the 16-bit address of the entry it just handled, so NewQuery can add
         * the following byte addresses of a multi-entry tag.
         */
        int LastAddress;//Data استفاده می شود برای محاسبه آدرس بلاک های

        /**
         * Only stores the arguments; all parsing and port setup happen in run on the new thread.
         */
        FulmaticRs485Slave(int NetIndex, ArrayList TagList) {
            this.NetIndex = NetIndex;
            this.TagList = TagList;
        }

        @Override
        public void run() {
            // Field 1 of the network record holds records separated by char 0: the first describes
            // the port and each further one a station. Fields within a record are separated by
            // char 1.
            String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);
            String[] arrOfProperty = NetProperty[1].split(String.valueOf((char) 0), -1);
            String[] valueOfProperty = arrOfProperty[0].split(String.valueOf((char) 1), -1);
            // Port record fields in order: name, baud rate, parity, stop bits, delay and timeout.
            SeriaPortName = valueOfProperty[0];
            Baudrate = Integer.valueOf(valueOfProperty[1]);
            // Bits per character on the wire, used for ByteTransmitTime: start bit plus 8 data
            // bits, one more for any parity other than None, then one or two stop bits.
            double BitCnt = 9; //Start bit +Data 8bit
            // Any parity text other than None and Even selects odd parity.
            switch (valueOfProperty[2]) {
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
            }

            // Any stop-bit text other than 1 selects two stop bits.
            if (valueOfProperty[3].equals("1")) {
                BitCnt++;     //Start bit +Data 8bit +1 StopBit
                StopBit = SerialPort.ONE_STOP_BIT;
            } else {
                BitCnt += 2;
                StopBit = SerialPort.TWO_STOP_BITS;
            }
            // Time per character in nanoseconds. At 9600 baud with no parity and one stop bit,
            // BitCnt is 10, so 9600 / 10 = 960 characters per second and 1e9 / 960 gives 1041666
            // ns.
            ByteTransmitTime = (long) ((1000000000.0d / (double) (Baudrate / BitCnt)));//nanosecond

            DelaySet = Integer.valueOf(valueOfProperty[4]);
            TimeOutSet = Integer.valueOf(valueOfProperty[5]);

            // One entry for each station record, that is, each record after the port record.
            StationName = new String[arrOfProperty.length - 1];
            StationAddress = new int[arrOfProperty.length - 1];
            RepeatCount = new int[arrOfProperty.length - 1];
            FaultTagIndex = new int[arrOfProperty.length - 1];
            Fault = new boolean[arrOfProperty.length - 1];

            // Station record fields: name, address, repeat count and fault tag name.
            for (int j = 1; j < arrOfProperty.length; j++) {
                valueOfProperty = arrOfProperty[j].split(String.valueOf((char) 1), -1);
                // SetFaultTag reads StationIndex, so it is set before the call that clears this
                // station's fault tag at start-up; the tag is written only if it is not already
                // false.
                StationIndex = j - 1;
                StationName[StationIndex] = valueOfProperty[0];
                StationAddress[StationIndex] = Integer.valueOf(valueOfProperty[1]);
                RepeatCount[StationIndex] = Integer.valueOf(valueOfProperty[2]);
                FaultTagIndex[StationIndex] = Helper.GetTagIndex(valueOfProperty[3]);
                if (FaultTagIndex[StationIndex] != -1) {
                    SetFaultTag(false);
                }
            }
            // Polling starts at the first tag with an empty cache. The placeholders create every
            // slot, so set and get by TagIndex work before any query is built.
            StationIndex = 0;
            for (Object TagList1 : TagList) {
                QueryList.add(new byte[0]);
                StationList.add(-1);
                TagLenghtOfQuery.add(0);
                RcvDataLenghtOfQuery.add(0);
            }
            TagIndex = 0;

            // Only a name accepted by Helper.checkPortNames is opened.
            if (Helper.checkPortNames(SeriaPortName)) {
                // Waits in 100 ms steps until Main.RuntimeLoaded is set before touching the port.
                while (!Main.RuntimeLoaded) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
                comPort = SerialPort.getCommPort(SeriaPortName);
                comPort.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
                // Data bits are fixed at 8; stop bits and parity come from the port record.
                comPort.setComPortParameters(Baudrate, 8, StopBit, Parity);
                if (comPort.openPort()) {
                    // With Main.PraimFaya set, the Hardware digital output named after the port is
                    // set to 0, the level Send returns it to after each frame.
                    if (Main.PraimFaya) {
                        Hardware.SetDigital(SeriaPortName, 0);
                    }
                    // The listener runs on the serial library's event thread and only appends
                    // bytes; all decoding happens in the loop below.
                    comPort.addDataListener(new SerialPortDataListener() {
                        @Override
                        public int getListeningEvents() {
                            return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                        }

                        @Override
                        public void serialEvent(SerialPortEvent event) {
                            if (event.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
                                int Length = comPort.bytesAvailable();
                                // The strict < keeps ReadByteCount below the buffer length. A
                                // chunk that does not fit is read into a scratch array and
                                // dropped, leaving ReadByteCount unchanged.
                                if (Length + ReadByteCount < ReadByte.length) {
                                    // readBytes with an offset appends after the bytes already
                                    // collected for this reply.
                                    comPort.readBytes(ReadByte, Length, ReadByteCount);
                                    ReadByteCount += Length;
                                } else {
                                    byte[] Temp = new byte[Length];
                                    comPort.readBytes(Temp, Length);
                                }
                            }
                        }
                    });

                    // The first frame goes out directly; after that, each Send is triggered by the
                    // delay or the timeout reaching zero.
                    Send();
                    // Each pass sleeps 1 ms, so Delay and TimeOut count passes that each last at
                    // least a millisecond. A pass is in the delay phase when Delay > 0, otherwise
                    // in the reply phase while TimeOut > 0.
                    while (true) {
                        if (Delay > 0) {
                            Delay--;
                            // A pending write cuts the delay short once a fifth of it has passed:
                            // with DelaySet 50, the cut happens as soon as Delay drops below 40.
                            if (!WriteTagIndex.isEmpty()) {
                                if (DelaySet - (DelaySet / 5) > Delay) {
                                    Delay = 0;
                                }
                            } else {
                                // This hold exists only on the branch with no pending write, so
                                // queued writes still shorten the delay and go out while
                                // Main.BlockPlcComm is set.
                                if (Main.BlockPlcComm) {
                                    Delay++;//Hold the delay while PLC communication is blocked
                                }
                            }
                            if (Delay == 0) {
                                Send();
                            }
                        } else if (TimeOut > 0) {
                            // Replies are recognised by byte count alone; Receive then checks the
                            // CRC and counts a mismatch as a failure.
                            if (WriteActive) {
                                if (ReadByteCount == WriteReplyByteCnt) {
                                    Receive(ReadByteCount);
                                }
                            } else if (ReadByteCount == (int) RcvDataLenghtOfQuery.get(TagIndex)) {
                                Receive(ReadByteCount);
                            } else if (ReadByteCount == 5 && ReadByte[1] == -74 && CRC.Test(ReadByte, ReadByteCount)) {
                                Helper.showMsgDialog(Languages.Message[21]);
                                // The rejection counts as one failure, so the dialog shows once.
                                TimeOut = 1;
                            }
                            // After Receive has zeroed TimeOut, this leaves it at -1, so a reply
                            // just handled is not also counted as a timeout; the delay branch
                            // takes over on the next pass.
                            TimeOut--;
                            // A timeout counts a failure and sends immediately, without the delay.
                            // Depending on setFault, the frame is a retry of the same request, the
                            // next group, or the new head of the write queue.
                            if (TimeOut == 0) {
                                setFault();
                                Send();
                            }
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException ex) {
                        }
                    }
                } else {
                    // Opening failed: message 15 names the port, and the fault tag of station 0 is
                    // set, since StationIndex was reset to 0 above.
                    Helper.showMsgDialog(Languages.Message[15] + " " + SeriaPortName);
                    SetFaultTag(true);
                }
            } else {
                // On Windows the names ttyS1 and ttyS2 fail the check without a message, but the
                // fault tag of station 0 is still set.
                if (!(Main.OsWindows && (SeriaPortName.equals("ttyS1") || SeriaPortName.equals("ttyS2")))) {
                    Helper.showMsgDialog(Languages.Message[14] + " " + SeriaPortName);
                }
                SetFaultTag(true);
            }
        }

        /**
         * Handles a reply whose length matched. It first clears ReadByteCount and TimeOut so the
         * loop stops matching, then checks the CRC over RcvByteCnt bytes. Every outcome ends by
         * arming the delay, so a CRC failure is retried only after DelaySet passes, unlike a
         * timeout.
         */
        void Receive(int RcvByteCnt) {
            ReadByteCount = 0;
            TimeOut = 0;
            if (CRC.Test(ReadByte, RcvByteCnt)) {
                // A valid frame ends the failure run and clears the station fault, writing the
                // fault tag only if the state changes.
                FaultCount = 0;
                if (Fault[StationIndex]) {
                    Fault[StationIndex] = false;
                    SetFaultTag(false);
                }
                if (WriteActive) {
                    CheckWrite();
                    // Both lists lose their head together so indices stay aligned. WaitWrite is
                    // claimed through CheckWrite before removal and released right after, and
                    // SetValue waits for the pair.
                    synchronized (this) {
                        WriteTagIndex.remove(0);
                        WriteTagValue.remove(0);
                    }
                    WaitWrite = false;
                } else {//Read
                    // Decoding uses the TagIndex of the group just answered, so it must run before
                    // TagIndex moves on. StationList at the new position may still be -1 for an
                    // unbuilt group; NewQuery or WriteQuery sets StationIndex before the next
                    // frame.
                    ReadData(RcvByteCnt);
                    TagIndex = NextTagIndex;
                    StationIndex = (int) StationList.get(TagIndex);
                }
            } else {
                setFault();
            }
            Delay = DelaySet;
        }

        /**
         * Picks the next frame: pending writes come first, otherwise the cached or newly built
         * read for TagIndex. FaultCount is cleared only when switching from reads to writes, so
         * retries of the same write keep counting.
         */
        void Send() {
            if (Main.PraimFaya) {
                Hardware.SetDigital(SeriaPortName, 1);
            }
            Delay = 0;
            if (!WriteTagIndex.isEmpty()) {
                if (!WriteActive) {
                    FaultCount = 0;
                }
                SendByte = WriteQuery();
                WriteActive = true;
            } else {
                WriteActive = false;
                SendByte = GetQuery();
            }
            // ReadByteCount is reset after the write, so bytes that arrived before this frame are
            // not taken as part of its reply.
            comPort.writeBytes(SendByte, SendByte.length);
            ReadByteCount = 0;
            // The output stays at 1 for the frame's transmit time, its length times
            // ByteTransmitTime. A 10-byte frame at 9600 baud with 10 bits per character parks
            // about 10.4 ms before the output goes back to 0.
            if (Main.PraimFaya) {
                long SendTime = SendByte.length * ByteTransmitTime;
                LockSupport.parkNanos(SendTime);
                Hardware.SetDigital(SeriaPortName, 0);
            }
            // Starts the reply phase of the loop.
            TimeOut = TimeOutSet;
        }

        /**
         * Counts one failure of the current request. Until the count exceeds the station's
         * RepeatCount nothing moves, so the next Send repeats the same request. With RepeatCount
         * 2, the third failure marks the station faulty, resets the count and moves on.
         */
        void setFault() {
            FaultCount++;
            if (RepeatCount[StationIndex] < FaultCount) {
                FaultCount = 0;
                if (!Fault[StationIndex]) {
                    Fault[StationIndex] = true;
                    SetFaultTag(true);
                }
                // A write that keeps failing is dropped from the head of the queue, so later
                // writes and polling can continue.
                if (WriteActive) {
                    CheckWrite();
                    synchronized (this) {
                        WriteTagIndex.remove(0);
                        WriteTagValue.remove(0);
                    }
                    WaitWrite = false;
                } else {
                    // For reads, it skips ahead to the next built group: the first slot from
                    // NextTagIndex whose station differs from the faulty one, passing over slots
                    // that are still -1. If there is none, polling resumes at NextTagIndex.
                    for (int j = NextTagIndex; j < StationList.size(); j++) {
                        if ((int) StationList.get(j) > -1) {
                            if (StationIndex != (int) StationList.get(j)) {
                                TagIndex = j;
                                StationIndex = (int) StationList.get(TagIndex);
                                return;
                            }
                        }
                    }
                    TagIndex = NextTagIndex;
                    StationIndex = (int) StationList.get(TagIndex);
                }
            }
        }

        /**
         * Writes the current station's fault tag through Helper.SetTagValue only when a fault tag
         * exists and its text in Main.TagValue differs from Value; the caller must have set
         * StationIndex.
         */
        void SetFaultTag(boolean Value) {
            if (FaultTagIndex[StationIndex] == -1) {
                return;
            }
            if (Value) {
                if (Main.TagValue[FaultTagIndex[StationIndex]].equals("true")) {
                    return;
                }
            } else {
                if (Main.TagValue[FaultTagIndex[StationIndex]].equals("false")) {
                    return;
                }
            }
            Helper.SetTagValue(FaultTagIndex[StationIndex], String.valueOf(Value));
        }

        /**
         * Publishes one decoded value. A tag with a queued write is left alone, so a poll cannot
         * overwrite a value that has not yet reached the device, and an unchanged value is
         * skipped. Above 0.75 Main.CpuLoad, each changed value costs a 25 ms pause on this thread.
         */
        void SetTagValue(int MainTagIndex, String Value) {
            if (WriteTagIndex.indexOf(MainTagIndex) > -1) {
                return;
            }
            if (Main.TagValue[MainTagIndex].equals(Value)) {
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
         * Reads a byte as unsigned, so byte -1 becomes 255.
         */
        short UByteToShort(byte value) {
            return ((short) (value & 0xFF));
        }

        /**
         * Decodes a read reply from ReadByte: data starts after the two header bytes and stops
         * before the last two. Each switch pass consumes the bytes of one tag and advances
         * MainTagIndex by one. The tags of a group must therefore be consecutive in Main.TagList,
         * starting at TagList[TagIndex].
         */
        void ReadData(int Length) {
            int MainTagIndex = (int) TagList.get(TagIndex);
            int TagLength = (int) TagLenghtOfQuery.get(TagIndex);
            int CurrentTag = 0;
            for (int j = 2; j < Length - 2; j++) {
                String Value;
                switch (Main.TagType[MainTagIndex]) {
                    case "Boolean":
                        int BitNo;
                        String[] AdrStr;
                        String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        // The bit number is the third dot field of a D address (D5.X10.3 gives 3)
                        // and the second dot field of other addresses (I 0.3 gives 3).
                        if (TagStr[0].startsWith("D")) {
                            AdrStr = TagStr[0].split("\\.", -1);
                            BitNo = Integer.valueOf(AdrStr[2]);
                        } else {
                            AdrStr = TagStr[0].split("\\.", -1);
                            BitNo = Integer.valueOf(AdrStr[1]);
                        }
                        if ((ReadByte[j] & (1 << BitNo)) > 0) {
                            SetTagValue(MainTagIndex, "true");
                        } else {
                            SetTagValue(MainTagIndex, "false");
                        }
                        // When the next tag addresses a bit in the same byte, for example I 0.3
                        // followed by I 0.4, j is stepped back so the loop's j++ stays on the same
                        // byte. This mirrors CalcAdr requesting that byte only once.
                        if (TagLength > ++CurrentTag && MainTagIndex + 1 < Main.TagList.size()) {
                            TagStr = (String[]) Main.TagList.get(MainTagIndex + 1);
                            switch (AdrStr.length) {
                                case 2:
                                    if (TagStr[0].startsWith(AdrStr[0] + ".")) {
                                        j--;
                                    }
                                    break;
                                default:
                                    if (TagStr[0].startsWith(AdrStr[0] + "." + AdrStr[1] + ".")) {
                                        j--;
                                    }
                            }
                        }

                        break;
                    // Uint8 and Int8 differ only in sign: byte 0xFF gives 255 and -1 respectively.
                    case "Uint8":
                        Value = String.valueOf((short) (UByteToShort(ReadByte[j])));
                        SetTagValue(MainTagIndex, Value);
                        break;
                    case "Int8":
                        Value = String.valueOf((short) ReadByte[j]);
                        SetTagValue(MainTagIndex, Value);
                        break;
                    // Big-endian: bytes 0x01 0x2C give 300. Int16 casts to short, so 0xFF 0xFE
                    // gives -2 there.
                    case "Uint16":
                        Value = String.valueOf((int) (UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1])));
                        SetTagValue(MainTagIndex, Value);
                        j++;
                        break;
                    case "Int16":
                        Value = String.valueOf((short) (UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1])));
                        SetTagValue(MainTagIndex, Value);
                        j++;
                        break;
                    // Only the first byte is shifted as a long and the rest combine as positive
                    // ints, so the result stays unsigned: FF FF FF FF gives 4294967295. Int32
                    // below uses int and gives -1 for the same bytes.
                    case "Uint32":
                        Value = String.valueOf((long) UByteToShort(ReadByte[j]) << 24 | UByteToShort(ReadByte[j + 1]) << 16 | UByteToShort(ReadByte[j + 2]) << 8 | UByteToShort(ReadByte[j + 3]));
                        SetTagValue(MainTagIndex, Value);
                        j += 3;
                        break;
                    case "Int32":
                        Value = String.valueOf(UByteToShort(ReadByte[j]) << 24 | UByteToShort(ReadByte[j + 1]) << 16 | UByteToShort(ReadByte[j + 2]) << 8 | UByteToShort(ReadByte[j + 3]));
                        SetTagValue(MainTagIndex, Value);
                        j += 3;
                        break;
                    // The four bytes are the IEEE bits of the float, most significant first: 3F 80
                    // 00 00 gives 1.0.
                    case "Float":
                        Value = String.valueOf(Float.intBitsToFloat(UByteToShort(ReadByte[j]) << 24 | UByteToShort(ReadByte[j + 1]) << 16 | UByteToShort(ReadByte[j + 2]) << 8 | UByteToShort(ReadByte[j + 3])));
                        SetTagValue(MainTagIndex, Value);
                        j += 3;
                        break;
                    // ByteBuffer reads big-endian by default, matching the other cases.
                    case "Double":
                        ByteBuffer bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                        Value = String.valueOf(bb.getDouble());
                        SetTagValue(MainTagIndex, Value);
                        j += 7;
                        break;
                    case "Int64":
                        bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                        Value = String.valueOf(bb.getLong());
                        SetTagValue(MainTagIndex, Value);
                        j += 7;
                        break;
                    // Each nibble is one decimal digit, most significant first: bytes 0x12 0x34
                    // give 1234; BCD 32 extends this to eight digits.
                    case "BCD 16":
                        long Value1 = (UByteToShort(ReadByte[j]) >> 4) * 1000;
                        Value1 += (UByteToShort(ReadByte[j]) & 0x0F) * 100;
                        Value1 += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
                        Value1 += UByteToShort(ReadByte[j + 1]) & 0x0F;
                        Value = String.valueOf(Value1);
                        SetTagValue(MainTagIndex, Value);
                        j += 1;
                        break;
                    case "BCD 32":
                        Value1 = (UByteToShort(ReadByte[j]) >> 4) * 10000000;
                        Value1 += (UByteToShort(ReadByte[j]) & 0x0F) * 1000000;
                        Value1 += (UByteToShort(ReadByte[j + 1]) >> 4) * 100000;
                        Value1 += (UByteToShort(ReadByte[j + 1]) & 0x0F) * 10000;
                        Value1 += (UByteToShort(ReadByte[j + 2]) >> 4) * 1000;
                        Value1 += (UByteToShort(ReadByte[j + 2]) & 0x0F) * 100;
                        Value1 += (UByteToShort(ReadByte[j + 3]) >> 4) * 10;
                        Value1 += UByteToShort(ReadByte[j + 3]) & 0x0F;
                        Value = String.valueOf(Value1);
                        SetTagValue(MainTagIndex, Value);
                        j += 3;
                        break;
                    // Two bytes count days after 1 January 1990, so 0x0001 gives 2 January 1990,
                    // formatted with Main.DateFormatter. AM_PM is reset as well because HOUR is
                    // the 12-hour field.
                    case "Date":
                        int Value2 = UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, 0);
                        cal.add(Calendar.DAY_OF_MONTH, Value2);
                        String Value3 = Main.DateFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value3));
                        j += 1;
                        break;
                    // Four bytes count milliseconds after midnight: 3723004 gives 01:02:03.004
                    // before Main.TimeFormatter formats it.
                    case "Time":
                        Value1 = UByteToShort(ReadByte[j]) << 24 | UByteToShort(ReadByte[j + 1]) << 16 | UByteToShort(ReadByte[j + 2]) << 8 | UByteToShort(ReadByte[j + 3]);
                        cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, 0);
                        cal.add(Calendar.MILLISECOND, (int) Value1);
                        Value3 = Main.TimeFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value3));
                        j += 3;
                        break;
                    // Field 6 of the tag record gives the fixed length. Bytes below 0x20 become
                    // spaces, and j skips past the whole string.
                    case "String":
                        TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        int StrLen = Integer.valueOf(TagStr[6]);
                        Value = "";
                        for (int i = 0; i < StrLen; i++) {
                            short v = (UByteToShort(ReadByte[j + i]));
                            if (v > 0x1F) {
                                Value += (char) v;
                            } else {
                                Value += " ";
                            }
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += StrLen - 1;
                        break;
                }
                MainTagIndex++;
            }
        }

        /**
         * Returns the frame for TagIndex, building and caching it on first use. NextTagIndex is
         * recomputed only when FaultCount is 0, so retries of a failed group keep the target that
         * setFault uses.
         */
        byte[] GetQuery() {
            // NewQuery reads tags from NextTagIndex. Whenever this slot is still empty, TagIndex
            // equals NextTagIndex, because TagIndex only moves onto NextTagIndex or onto a slot
            // that already holds a query.
            if (((byte[]) QueryList.get(TagIndex)).length == 0) {
                return NewQuery();
            } else {
                if (FaultCount == 0) {
                    NextTagIndex = TagIndex + (int) TagLenghtOfQuery.get(TagIndex);
                    if (NextTagIndex >= TagLenghtOfQuery.size()) {
                        NextTagIndex = 0;
                    }
                }
                StationIndex = (int) StationList.get(TagIndex);
                return ((byte[]) QueryList.get(TagIndex));
            }
        }

        /**
         * Builds a read frame for the run of tags from NextTagIndex that share the first tag's
         * network name. The frame holds the station address, function 54, then one 3-byte entry
         * per address from CalcAdr, plus two extra bytes passed to CRC.Make. The frame and its
         * metadata are cached at TagIndex.
         */
        byte[] NewQuery() {
            ArrayList Query = new ArrayList();
            int Length = 0;
            int ReceiveDataLength = 0;
            String[] TagStr = (String[]) Main.TagList.get((int) TagList.get(NextTagIndex));
            String NetworkName = TagStr[3];
            // The station is the one whose name ends the network name after a slash; if none
            // matches, StationIndex keeps its previous value.
            for (int j = 0; j < StationName.length; j++) {
                if (NetworkName.endsWith("/" + StationName[j])) {
                    StationIndex = j;
                    break;
                }
            }
            for (int j = (int) NextTagIndex; j < TagList.size(); j++) {
                TagStr = (String[]) Main.TagList.get((int) TagList.get(j));
                if (!TagStr[3].equals(NetworkName)) {
                    break;
                }
                // Int64, Double and String tags span Len entries. The first comes from CalcAdr
                // with its own width; each further entry is a single byte at the next address with
                // the same block number.
                if (TagStr[2].equals("Int64") || TagStr[2].equals("Double") || TagStr[2].equals("String")) {
                    int Len = Integer.valueOf(TagStr[6]);
                    // Checked before adding, so such a tag is never split across frames; the group
                    // stops at 250 reply bytes or 250 request bytes.
                    if (ReceiveDataLength + Len > 250 || Query.size() + Len * 3 > 250) {
                        break;
                    }
                    ReceiveDataLength += CalcAdr(TagStr[0], Query);
                    Length++;
                    for (int i = 1; i < Len; i++) {
                        ReceiveDataLength++;
                        Query.add((Byte) Query.get(Query.size() - 3));
                        LastAddress++;
                        Query.add((byte) (LastAddress >>> 8));
                        Query.add((byte) LastAddress);
                    }

                } else {
                    ReceiveDataLength += CalcAdr(TagStr[0], Query);
                    Length++;
                }
                // Single-entry tags are checked after they are added, so the last tag may take the
                // totals slightly past 250.
                if (ReceiveDataLength > 250 || Query.size() > 250) {
                    break;
                }
            }
            // Example: tags I 0.0, I 0.1 and IW 2 give entries 00 20 00 and 00 40 02, with the two
            // bits sharing one entry. The frame is then 6 + 4 = 10 bytes, covers 3 tags, and
            // expects a reply of 3 + 4 = 7 bytes.
            byte[] sendByte = new byte[Query.size() + 4];
            sendByte[0] = (byte) StationAddress[StationIndex];
            sendByte[1] = 54;
            for (int j = 0; j < Query.size(); j++) {
                sendByte[j + 2] = (byte) Query.get(j);
            }
            sendByte = CRC.Make(sendByte);
            QueryList.set(TagIndex, sendByte);
            StationList.set(TagIndex, StationIndex);
            RcvDataLenghtOfQuery.set(TagIndex, ReceiveDataLength + 4);
            TagLenghtOfQuery.set(TagIndex, Length);
            NextTagIndex = TagIndex + Length;
            if (NextTagIndex >= TagLenghtOfQuery.size()) {
                NextTagIndex = 0;
            }
            return sendByte;
        }

        /**
         * Appends one 3-byte request entry (block number, then the 16-bit address big-endian) and
         * returns how many reply bytes it adds. Dn addresses give block number n + 1, all others
         * 0. The area sets the base: 8192 for bits and bytes, 16384 for words, 24576 for double
         * words, plus 1024 for Q and 2048 for F or M.
         */
        int CalcAdr(String address, ArrayList Query) {
            String str = "";
            int ReceiveDataLength = 0;
            String[] str_sp;
            int DbNo;
            if (address.startsWith("D")) {
                str_sp = address.split("\\.", -1);
                str = str_sp[0].substring(1, str_sp[0].length());
                DbNo = (Integer.valueOf(str) + 1);
            } else {
                str_sp = address.split(" ", -1);
                DbNo = 0;
            }

            LastAddress = 0;
            // The bit areas I, Q, F and M use the byte base because a bit is read as its whole
            // byte; ReadData then picks out the bit.
            switch (str_sp[0]) {
                case "I":
                    LastAddress = 8192;
                    ReceiveDataLength++;
                    break;
                case "IB":
                    LastAddress = 8192;
                    ReceiveDataLength++;
                    break;
                case "IW":
                    LastAddress = 16384;
                    ReceiveDataLength += 2;
                    break;
                case "ID":
                    LastAddress = 8192 * 3;
                    ReceiveDataLength += 4;
                    break;
                case "Q":
                    LastAddress = 8192 + 1024;
                    ReceiveDataLength++;
                    break;
                case "QB":
                    LastAddress = 8192 + 1024;
                    ReceiveDataLength++;
                    break;
                case "QW":
                    LastAddress = 16384 + 1024;
                    ReceiveDataLength += 2;
                    break;
                case "QD":
                    LastAddress = 8192 * 3 + 1024;
                    ReceiveDataLength += 4;
                    break;
                case "F":
                    LastAddress = 8192 + 2048;
                    ReceiveDataLength++;
                    break;
                case "FB":
                    LastAddress = 8192 + 2048;
                    ReceiveDataLength++;
                    break;
                case "FW":
                    LastAddress = 16384 + 2048;
                    ReceiveDataLength += 2;
                    break;
                case "FD":
                    LastAddress = 8192 * 3 + 2048;
                    ReceiveDataLength += 4;
                    break;
                case "M":
                    LastAddress = 8192 + 2048;
                    ReceiveDataLength++;
                    break;
                case "MB":
                    LastAddress = 8192 + 2048;
                    ReceiveDataLength++;
                    break;
                case "MW":
                    LastAddress = 16384 + 2048;
                    ReceiveDataLength += 2;
                    break;
                case "MD":
                    LastAddress = 8192 * 3 + 2048;
                    ReceiveDataLength += 4;
                    break;
                // For D addresses, the letter of the second dot field (X, B, W or D) picks the
                // width and base in the same way.
                default:
                    if (str_sp[1].startsWith("X")) {
                        ReceiveDataLength++;
                        LastAddress = 8192;
                    } else if (str_sp[1].startsWith("B")) {
                        ReceiveDataLength++;
                        LastAddress = 8192;
                    } else if (str_sp[1].startsWith("W")) {
                        ReceiveDataLength += 2;
                        LastAddress = 16384;
                    } else if (str_sp[1].startsWith("D")) {
                        ReceiveDataLength += 4;
                        LastAddress = 8192 * 3;
                    }
                    break;
            }
            // D5.X10.3 gives block 6, address 8192 + 10 and a bit read; I 0.3 gives block 0 and
            // address 8192 + 0.
            boolean ReadBit = false;
            String[] str_sp2;
            if (address.startsWith("D")) {
                if (str_sp.length == 3) {
                    ReadBit = true;
                }
                str = str_sp[1].substring(1, str_sp[1].length());
                str_sp2 = str.split("\\.", -1);
            } else {
                ReadBit = str_sp[1].contains(".");
                str_sp2 = str_sp[1].split("\\.", -1);
            }
            LastAddress += (Integer.valueOf(str_sp2[0]));
            byte[] bytes = {(byte) DbNo, (byte) (LastAddress >>> 8), (byte) (LastAddress)};
            // A bit in the same byte as the previous entry adds nothing and returns 0, so several
            // bits of one byte cost one entry and one reply byte.
            if (ReadBit && Query.size() >= 3 && (byte) Query.get(Query.size() - 3) == bytes[0] && (byte) Query.get(Query.size() - 2) == bytes[1] && (byte) Query.get(Query.size() - 1) == bytes[2]) {
                return 0;
            }
            Query.add(bytes[0]);
            Query.add(bytes[1]);
            Query.add(bytes[2]);
            return ReceiveDataLength;
        }

        /**
         * Write queue made of two index-aligned lists: tag index and value as text. Copy-on-write
         * lists let the loop read the head while SetValue appends from another thread.
         */
        CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList();
        CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList();
        /**
         * Claimed by CheckWrite while the head of the queue is being removed.
         */
        boolean WaitWrite = false;

        /**
         * Queues a write of Value to Main tag Index; a tag is queued at most twice. The first
         * entry may already be the head that Send has encoded, so a newer value is added as a
         * second entry, and later values replace only that second entry. The value is added before
         * the index, so once Send sees the index, its value is already there.
         */
        public synchronized void SetValue(int Index, String Value) {
            int WriteIndex = WriteTagIndex.indexOf(Index);
            if (WriteIndex == -1) {
                WriteTagValue.add(Value);
                WriteTagIndex.add(Index);
            } else {
                int WriteIndex2 = WriteTagIndex.indexOf(Index, WriteIndex + 1);
                if (WriteIndex2 == -1) {
                    WriteTagValue.add(Value);
                    WriteTagIndex.add(Index);
                } else {
                    WriteTagValue.set(WriteIndex2, Value);
                }
            }
        }

        /**
         * Busy-waits until WaitWrite is free, then claims it; the caller releases it after
         * removing the queue head.
         */
        void CheckWrite() {
            while (WaitWrite) {
            }
            ;
            WaitWrite = true;
        }

        /**
         * Encodes the head of the write queue as: station address, function 55 (56 for a bit),
         * block number, 16-bit address, the value big-endian, then two extra bytes passed to
         * CRC.Make.
         */
        byte[] WriteQuery() {
            String str = "";
            int Address;
            String[] str_sp, str_sp2;
            String PlcAdr;
            String[] TagStr = (String[]) Main.TagList.get((int) WriteTagIndex.get(0));
            for (int j = 0; j < StationName.length; j++) {
                if (TagStr[3].endsWith("/" + StationName[j])) {
                    StationIndex = j;
                    break;
                }
            }

            PlcAdr = TagStr[0];
            int DbNo;
            if (PlcAdr.startsWith("D")) {
                str_sp = PlcAdr.split("\\.", -1);
                str = str_sp[0].substring(1, str_sp[0].length());
                DbNo = (Integer.valueOf(str) + 1);
            } else {
                str_sp = PlcAdr.split(" ", -1);
                DbNo = 0;
            }
            Address = 0;
            // Write addresses use their own bases: 0 for bits, 8192 for bytes, 16384 for words and
            // 24576 for double words, plus 1024 for Q and 2048 for F or M. Unlike reads, a bit is
            // addressed in the bit area and its bit number is sent separately.
            switch (str_sp[0]) {
                case "I":
                    Address = 0;
                    break;
                case "IB":
                    Address = 32 * 256;

                    break;
                case "IW":
                    Address = 64 * 256;

                    break;
                case "ID":
                    Address = 96 * 256;
                    break;
                case "Q":
                    Address = 4 * 256;

                    break;
                case "QB":
                    Address = 36 * 256;

                    break;
                case "QW":
                    Address = 68 * 256;

                    break;
                case "QD":
                    Address = 100 * 256;

                    break;
                case "F":
                    Address = 8 * 256;

                    break;
                case "FB":
                    Address = 40 * 256;

                    break;
                case "FW":
                    Address = 72 * 256;

                    break;
                case "FD":
                    Address = 104 * 256;

                    break;
                case "M":
                    Address = 8 * 256;

                    break;
                case "MB":
                    Address = 40 * 256;
                    break;
                case "MW":
                    Address = 72 * 256;
                    break;
                case "MD":
                    Address = 104 * 256;
                    break;
                default:
                    if (str_sp[1].startsWith("X")) {
                        Address = 0;
                    } else if (str_sp[1].startsWith("B")) {
                        Address = 32 * 256;
                    } else if (str_sp[1].startsWith("W")) {
                        Address = 64 * 256;
                    } else if (str_sp[1].startsWith("D")) {
                        Address = 96 * 256;
                    }
                    break;
            }
            // A bit number, taken from the third field of a D address or from the part after the
            // dot otherwise, makes the expected reply one byte longer.
            byte BitNo = 0;
            WriteReplyByteCnt = 8;
            if (PlcAdr.startsWith("D")) {
                str = str_sp[1].substring(1, str_sp[1].length());
                str_sp2 = str.split("\\.", -1);
                if (str_sp.length > 2) {
                    BitNo = (byte) Byte.valueOf(str_sp[2]);
                    WriteReplyByteCnt = 9;
                }
            } else {
                str_sp2 = str_sp[1].split("\\.", -1);
                if (str_sp2.length > 1) {
                    BitNo = (byte) Byte.valueOf(str_sp2[1]);
                    WriteReplyByteCnt = 9;
                }
            }
            // Example: MW 10 with value 300 gives address 72 * 256 + 10 = 0x480A. The frame is
            // then function 55, block 0, address bytes 0x48 0x0A and data 0x01 0x2C.
            Address += (Integer.valueOf(str_sp2[0]));
            ArrayList Query = new ArrayList();
            Query.add((byte) StationAddress[StationIndex]);
            Query.add((byte) 55);
            Query.add((byte) DbNo);
            Query.add((byte) (Address >>> 8));
            Query.add((byte) Address);

            switch (TagStr[2]) {
                // Bit writes switch the function to 56 and send the bit number, then 1 for the
                // text true and 0 for anything else.
                case "Boolean":
                    Query.set(1, (byte) 56);
                    Query.add((byte) BitNo);
                    if (WriteTagValue.get(0).equals("true")) {
                        Query.add((byte) 1);
                    } else {

                        Query.add((byte) 0);
                    }
                    break;
                // Only the low byte, or the low two bytes for 16-bit types, is sent with no range
                // check, so 300 written to a Uint8 tag sends 0x2C.
                case "Uint8":
                case "Int8":
                    int Value = Integer.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) Value);
                    break;
                case "Uint16":
                case "Int16":
                    Value = Integer.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                case "Uint32":
                case "Int32":
                    long Value2 = Long.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value2 >>> 24));
                    Query.add((byte) (Value2 >>> 16));
                    Query.add((byte) (Value2 >>> 8));
                    Query.add((byte) (Value2));
                    break;
                case "Float":
                    Value = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) (Value));
                    break;
                case "Double":
                    Value2 = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
                    Query.add((byte) (Value2 >>> 56));
                    Query.add((byte) (Value2 >>> 48));
                    Query.add((byte) (Value2 >>> 40));
                    Query.add((byte) (Value2 >>> 32));
                    Query.add((byte) (Value2 >>> 24));
                    Query.add((byte) (Value2 >>> 16));
                    Query.add((byte) (Value2 >>> 8));
                    Query.add((byte) (Value2));
                    break;
                case "Int64":
                    Value2 = Long.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value2 >>> 56));
                    Query.add((byte) (Value2 >>> 48));
                    Query.add((byte) (Value2 >>> 40));
                    Query.add((byte) (Value2 >>> 32));
                    Query.add((byte) (Value2 >>> 24));
                    Query.add((byte) (Value2 >>> 16));
                    Query.add((byte) (Value2 >>> 8));
                    Query.add((byte) (Value2));
                    break;
                // Decimal to BCD, two digits per byte: 1234 splits into 12 and 34, giving 0x12
                // 0x34.
                case "BCD 16":
                    int TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    long Tmp = TagValue / 100;
                    long Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += (Tmp % 10);
                    long Value3 = Tmp2 << 8;
                    Tmp = TagValue % 100;
                    Value3 += (Tmp / 10) << 4;
                    Value3 += (Tmp % 10);
                    Query.add((byte) (Value3 >>> 8));
                    Query.add((byte) (Value3));
                    break;
                // The same scheme over four digit pairs: 12345678 gives 0x12 0x34 0x56 0x78.
                case "BCD 32":
                    TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    Tmp = TagValue / 1000000;
                    Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += (Tmp % 10);
                    Value3 = Tmp2 << 24;
                    Tmp = TagValue % 1000000 / 10000;
                    Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += (Tmp % 10);
                    Value3 += Tmp2 << 16;
                    Tmp = TagValue % 10000 / 100;
                    Tmp2 = (Tmp / 10) << 4;
                    Tmp2 += (Tmp % 10);
                    Value3 += Tmp2 << 8;
                    Tmp = TagValue % 100;
                    Value3 += (Tmp / 10) << 4;
                    Value3 += (Tmp % 10);
                    Query.add((byte) (Value3 >>> 24));
                    Query.add((byte) (Value3 >>> 16));
                    Query.add((byte) (Value3 >>> 8));
                    Query.add((byte) (Value3));
                    break;
                // Encodes the date as a 16-bit day count from 1990: the day of year from
                // Helper.get_yday, plus 365 per elapsed year and one more per four years. One is
                // then subtracted unless the year offset modulo 4 is 3, because 3 / 4F is 0.75,
                // which is not below 0.75. Text that does not parse sends the frame without value
                // bytes.
                case "Date":
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                        Date date = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int Year = cal.get(Calendar.YEAR);
                        int TotalDay = Helper.get_yday(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), Year);
                        Year -= 1990;
                        TotalDay += Year * 365;
                        TotalDay += Year / 4;
                        float var = Year / 4F;
                        if (var - Year / 4 < 0.75) {
                            TotalDay--;
                        }
                        Query.add((byte) (TotalDay >>> 8));
                        Query.add((byte) (TotalDay));
                        break;
                    } catch (ParseException ex) {
                        break;
                    }
                // Milliseconds since midnight, 32-bit big-endian: 01:02:03.004 gives 3600000 +
                // 120000 + 3000 + 4 = 3723004.
                case "Time":
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                        Date date = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
                        TotalMiliSec += (cal.get(Calendar.MINUTE) * 60000);
                        TotalMiliSec += (cal.get(Calendar.SECOND) * 1000);
                        TotalMiliSec += cal.get(Calendar.MILLISECOND);
                        Query.add((byte) (TotalMiliSec >>> 24));
                        Query.add((byte) (TotalMiliSec >>> 16));
                        Query.add((byte) (TotalMiliSec >>> 8));
                        Query.add((byte) (TotalMiliSec));
                        break;
                    } catch (ParseException ex) {
                        break;
                    }
                // Uses the fixed length from field 6 of the tag record: longer text is cut and
                // shorter text padded with spaces. Each char is sent as its low 8 bits.
                case "String":
                    int Len = Integer.valueOf(TagStr[6]);
                    String Value1 = ((String) WriteTagValue.get(0));
                    String chr32 = String.valueOf((char) 32);
                    if (Value1.length() > Len) {
                        Value1 = Value1.substring(0, Len);
                    } else if (Value1.length() < Len) {
                        for (int j = Value1.length(); j < Len; j++) {// Space Character
                            Value1 += chr32;
                        }
                    }
                    for (int j = 0; j < Value1.length(); j++) {
                        char c = Value1.charAt(j);
                        Query.add((byte) c);
                    }
                    break;
            }

            // Two bytes beyond the encoded fields are allocated before the array is passed to
            // CRC.Make.
            byte[] sendByte = new byte[Query.size() + 2];
            for (int j = 0; j < Query.size(); j++) {
                sendByte[j] = (byte) Query.get(j);
            }
            sendByte = CRC.Make(sendByte);
            return sendByte;
        }

    }
}
