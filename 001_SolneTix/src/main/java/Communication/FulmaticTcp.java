/*
 * Polls a controller over TCP and copies the values it returns into the global tag table, with one
 * thread per configured network. run reads the network settings from Main.CommNetworkList and
 * waits for Main.RuntimeLoaded. It then loops forever: it connects, sends either the head of the
 * write queue (built by WriteQuery) or the cached read frame for the current batch of tags
 * (GetQuery/NewQuery), checks the echoed transaction and command bytes, and decodes a read reply
 * with ReadData. Writes queued through SetValue are sent before any further read. setFault counts
 * failed exchanges; after RepeatCount retries it skips the current item and raises an optional
 * fault tag.
 */
package Communication;

import SolneTix.Helper;
import SolneTix.Languages;
import SolneTix.Main;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds only the static entry point; the protocol logic lives in the nested client thread.
 */
public class FulmaticTcp {

    /**
     * Creates the client for network NetIndex with the Main tag indexes of its tags, registers it
     * in Main.PlcCommInterface and then starts its thread.
     */
    public static void main(int NetIndex, ArrayList TagList) {
        FulmaticTcpClient f = new FulmaticTcpClient(NetIndex, TagList);
        Main.PlcCommInterface.add(f);
        f.start();
    }

    /**
     * Apart from run, its one public method is SetValue, which is synchronized and touches only
     * the two write queues; the socket, the cached frames and the counters are handled in run and
     * the methods it calls.
     */
    public static class FulmaticTcpClient extends Thread {

        int NetIndex;
        ArrayList TagList;
        /**
         * Port, DelaySet (pause between requests, in 1 ms steps), TimeOut (connect and read
         * timeout in ms), StationAddress, RepeatCount and FaultTagIndex are filled once by run
         * from the network settings.
         */
        int Port;
        int DelaySet;
        int TimeOut;
        int StationAddress;
        int RepeatCount;
        int FaultTagIndex;

        /**
         * TagIndex is the position in TagList where the current read batch starts; NextTagIndex is
         * where the following batch starts, wrapping to 0 after the last tag.
         */
        int TagIndex;
        int NextTagIndex;

        /**
         * Both lists are indexed by position in TagList. The entry at a batch's first tag holds
         * its prepared request frame and the number of tags it covers; an empty array and 0 mean
         * no frame has been built yet for a batch starting there.
         */
        ArrayList QueryList = new ArrayList();
        ArrayList TagLenghtOfQuery = new ArrayList();

        /**
         * FaultCount counts consecutive failures of the current request; Fault records whether the
         * fault tag is raised, so the tag is written only when this state changes.
         */
        int FaultCount = 0;
        boolean Fault = false;
        /**
         * Receive buffer; a reply is read into it in one call, with the header in bytes 0 to 7 and
         * tag data from byte 8.
         */
        byte[] ReadByte = new byte[265];
        /**
         * Put into byte 0 of every request and expected back in byte 0 of the reply; counts 0 to
         * 255 and wraps.
         */
        int TransactionIdentifier = 0;
        /**
         * WriteActive marks that the request in flight came from the write queue; WriteOnly, set
         * from the settings, makes the loop send nothing until a write is queued.
         */
        boolean WriteActive = false;
        boolean WriteOnly = false;
        String TagValueString[];

        /**
         * TagList holds Main tag indexes as Integer objects; its size fixes the size of the
         * per-tag lists built in run.
         */
        FulmaticTcpClient(int NetIndex, ArrayList TagList) {
            this.NetIndex = NetIndex;
            this.TagList = TagList;
            TagValueString = new String[TagList.size()];
        }

        @Override
        public void run() {

            // NetProperty[1] holds records separated by char 0, each made of fields separated by
            // char 1. Record 0 gives IP, port, delay, timeout and the write-only flag; record 1
            // gives station, repeat count and fault tag name in fields 1 to 3. The -1 limit keeps
            // empty trailing fields, so the indexes stay fixed.
            String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);
            char chr0 = 0;
            String[] Rc = NetProperty[1].split(String.valueOf(chr0), -1);
            char chr1 = 0x01;
            String[] ServerInfo = Rc[0].split(String.valueOf(chr1), -1);
            String IP = ServerInfo[0];
            Port = Integer.valueOf(ServerInfo[1]);
            DelaySet = Integer.valueOf(ServerInfo[2]);
            TimeOut = Integer.valueOf(ServerInfo[3]);
            WriteOnly = Boolean.valueOf(ServerInfo[4]);
            ServerInfo = Rc[1].split(String.valueOf(chr1), -1);
            StationAddress = Integer.valueOf(ServerInfo[1]);
            RepeatCount = Integer.valueOf(ServerInfo[2]);
            // A result of -1 is treated as no fault tag, and every later SetFaultTag call then
            // returns at once; otherwise the tag starts out false.
            FaultTagIndex = Helper.GetTagIndex(ServerInfo[3]);
            if (FaultTagIndex != -1) {
                SetFaultTag(false);
            }

            // One empty slot per tag, so the first GetQuery for any start position builds a new
            // frame.
            for (Object TagList1 : TagList) {
                QueryList.add(new byte[0]);
                TagLenghtOfQuery.add(0);
            }
            TagIndex = 0;

            // Polling starts only once Main.RuntimeLoaded is set, which is checked every 100 ms.
            while (!Main.RuntimeLoaded) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }

            // This loop never ends. Any connection failure or I/O exception falls to the catch,
            // which closes the socket and counts a fault, and the next pass opens a fresh socket.
            while (true) {
                Socket socket = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(IP, Port);
                try {
                    socket.connect(socketAddress, TimeOut);
                    socket.setSoTimeout(TimeOut);

                    // One request and one reply per pass; exceptions leave this loop through the
                    // catch, and the loop itself does not close the socket.
                    while (!socket.isClosed()) {

                        // In write-only mode no read frames are sent; the thread checks the write
                        // queue every millisecond until an entry arrives.
                        if (WriteOnly) {
                            while (WriteTagIndex.isEmpty()) {
                                try {
                                    Thread.sleep(1);
                                } catch (InterruptedException ex) {
                                }
                            }
                        }

                        // Senden:
                        byte[] sendByte;
                        // Writes go first. FaultCount is reset only when switching from reading to
                        // writing, so earlier read failures are not charged to the first write
                        // attempt, while retries of the same write keep counting.
                        if (!WriteTagIndex.isEmpty()) {
                            if (!WriteActive) {
                                FaultCount = 0;
                            }
                            sendByte = WriteQuery();
                            WriteActive = true;
                        } else {
                            WriteActive = false;
                            sendByte = GetQuery();
                        }

                        // Byte 0 is overwritten in the cached frame itself, so a retried read
                        // carries the current transaction number.
                        sendByte[0] = (byte) TransactionIdentifier;
                        socket.getOutputStream().write(sendByte);
                        socket.getOutputStream().flush();

                        // Empfangen:
                        int RcvLen = socket.getInputStream().read(ReadByte);
                        // A reply is accepted only if it has at least the 8-byte header and the
                        // same transaction byte and byte 7 as the request. Anything else counts as
                        // a failure, including a short read or -1 at end of stream.
                        if (RcvLen >= 8 && ((byte) TransactionIdentifier) == ReadByte[0] && sendByte[7] == ReadByte[7]) {

                            // The head entries of both queues are removed together under the
                            // object's lock, which SetValue also holds, so the removal cannot
                            // interleave with SetValue.
                            if (WriteActive) {
                                CheckWrite();
                                synchronized (this) {
                                    WriteTagIndex.remove(0);
                                    WriteTagValue.remove(0);
                                }
                                WaitWrite = false;
                            } else {
                                // For a read, the reply is decoded and the following batch becomes
                                // current.
                                ReadData(RcvLen);
                                TagIndex = NextTagIndex;
                            }
                            FaultCount = 0;
                            if (Fault) {
                                Fault = false;
                                SetFaultTag(false);
                            }
                            // For example, after 255 the next request carries 0. The byte cast in
                            // the check above keeps the comparison valid for numbers above 127:
                            // 200 and the received byte -56 match.
                            if (TransactionIdentifier < 255) {
                                TransactionIdentifier++;
                            } else {
                                TransactionIdentifier = 0;
                            }
                        } else {
                            // A reply whose byte 7 is -74 shows message 21 of Languages.Message
                            // before the failure is counted.
                            if (RcvLen >= 8) {
                                if (ReadByte[7] == -74) {
                                    Helper.showMsgDialog(Languages.Message[21]);
                                }
                            }
                            setFault();
                        }

                        // Pauses about DelaySet milliseconds between requests, in 1 ms sleeps.
                        // While Main.BlockPlcComm is set, i-- cancels the loop's increment, so the
                        // pause lasts as long as the block. A queued write ends the pause at once,
                        // even during a block.
                        if (DelaySet != 0) {

                            for (int i = 0; i < DelaySet; i++) {

                                if (Main.BlockPlcComm) {
                                    i--;
                                }

                                try {
                                    Thread.sleep(1);
                                } catch (InterruptedException ex) {
                                }

                                if (!WriteTagIndex.isEmpty()) {
                                    break;
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                    // Errors while closing are ignored; the failure is counted and the outer loop
                    // reconnects.
                    try {
                        socket.close();
                    } catch (Exception ex1) {
                    }
                    setFault();
                }
            }
        }

        /**
         * Counts a failed exchange. While FaultCount is at most RepeatCount, the same request is
         * repeated on the next pass. With RepeatCount 2, the third failure in a row drops the
         * current write or moves on to the next read batch, resets the count and raises the fault
         * tag.
         */
        void setFault() {
            FaultCount++;
            if (RepeatCount < FaultCount) {
                // The transaction number is also advanced, so the next request does not reuse the
                // number of the abandoned one.
                if (TransactionIdentifier < 255) {
                    TransactionIdentifier++;
                } else {
                    TransactionIdentifier = 0;
                }
                // A write is dropped only if one is still queued; otherwise the read position
                // advances to the NextTagIndex that GetQuery or NewQuery computed for the batch
                // just sent.
                if (WriteActive && !WriteTagIndex.isEmpty()) {
                    CheckWrite();
                    synchronized (this) {
                        WriteTagIndex.remove(0);
                        WriteTagValue.remove(0);
                    }
                    WaitWrite = false;
                } else {
                    TagIndex = NextTagIndex;
                }
                FaultCount = 0;
                if (!Fault) {
                    Fault = true;
                    SetFaultTag(true);
                }
            }
        }

        /**
         * Writes the fault tag through Helper.SetTagValue only when its current text in
         * Main.TagValue is not already "true" or "false" to match, so repeated calls cause no
         * extra updates.
         */
        void SetFaultTag(boolean Value) {
            if (FaultTagIndex == -1) {
                return;
            }

            if (Value) {
                if (Main.TagValue[FaultTagIndex].equals("true")) {
                    return;
                }
            } else {
                if (Main.TagValue[FaultTagIndex].equals("false")) {
                    return;
                }
            }
            Helper.SetTagValue(FaultTagIndex, String.valueOf(Value));
        }

        /**
         * Stores a value read from the controller. Tags with a pending write are skipped, so a
         * poll cannot overwrite a value that is still waiting to be sent, and unchanged values are
         * skipped too. When Main.CpuLoad exceeds 0.75, each update first sleeps 25 ms.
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
         * Reads a byte as unsigned: -1 gives 255 and -128 gives 128. The decoders below use it
         * before shifting, so the sign bit does not spread.
         */
        short UByteToShort(byte value) {
            return (short) (value & 0xff);
        }

        /**
         * Decodes the data part of a read reply, from byte 8 up to Length. Each loop pass decodes
         * one tag, starting with the batch's first tag, and then moves to the next tag in Main's
         * list (MainTagIndex++). Each case advances j by the extra bytes its type needs, and the
         * loop's own j++ takes the last one.
         */
        void ReadData(int Length) {
            int MainTagIndex = (int) TagList.get(TagIndex);
            // Number of tags in this batch; only the Boolean case uses it, to decide whether
            // another bit may follow from the same byte.
            int TagLength = (int) TagLenghtOfQuery.get(TagIndex);
            int CurrentTag = 0;
            for (int j = 8; j < Length; j++) {
                switch (Main.TagType[MainTagIndex]) {
                    case "Boolean": {
                        String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        String[] AdrStr;
                        int BitNo;
                        // The bit number is in the third field for addresses starting with D
                        // ("D5.X10.3" gives 3) and in the second field otherwise ("I 0.3" gives
                        // 3).
                        if (TagStr[0].startsWith("D")) {
                            AdrStr = TagStr[0].split("\\.", -1);
                            BitNo = Integer.valueOf(AdrStr[2]);
                        } else {
                            AdrStr = TagStr[0].split("\\.", -1);
                            BitNo = Integer.valueOf(AdrStr[1]);
                        }
                        // The byte's sign does not matter here: for bit 7 of 0x80 the int is -128,
                        // and -128 & 128 is 128.
                        if ((((int) ReadByte[j]) & (1 << BitNo)) > 0) {
                            SetTagValue(MainTagIndex, "true");
                        } else {
                            SetTagValue(MainTagIndex, "false");
                        }
                        // If more tags of this batch remain and the next tag in Main's list has
                        // the same byte prefix before its bit number, j-- makes the next pass
                        // decode that tag from this same byte. This matches NewQuery, which
                        // requests consecutive bits of one byte with a single entry.
                        if (TagLength > ++CurrentTag) {
                            if (MainTagIndex + 1 < Main.TagList.size()) {
                                TagStr = (String[]) Main.TagList.get(MainTagIndex + 1);
                                if (AdrStr.length == 2) {
                                    if (TagStr[0].startsWith(AdrStr[0] + ".")) {
                                        j--;
                                    }
                                } else if (TagStr[0].startsWith(AdrStr[0] + "." + AdrStr[1] + ".")) {
                                    j--;
                                }
                            }
                        }
                        break;
                    }
                    case "Uint8": {
                        short Value = UByteToShort(ReadByte[j]);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        break;
                    }
                    case "Int8": {
                        String Value = String.valueOf(ReadByte[j]);
                        SetTagValue(MainTagIndex, Value);

                        break;
                    }
                    case "Uint16": {
                        // Big-endian: bytes 0x01 0x02 give 258.
                        int Value = (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "Int16": {
                        // The short cast restores the sign: 0xFF 0xFE gives -2.
                        short Value = (short) ((UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "Uint32": {
                        // The first byte is widened to long before shifting, so 0xFF 0xFF 0xFF
                        // 0xFF gives 4294967295 rather than -1.
                        long Value = ((long) UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | (UByteToShort(ReadByte[j + 3]));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Int32": {
                        // Plain int arithmetic, so the top bit gives the sign: 0xFF 0xFF 0xFF 0xFF
                        // gives -1.
                        int Value = (UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | (UByteToShort(ReadByte[j + 3]));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Float": {
                        // The four bytes are taken big-endian as IEEE 754 bits: 0x3F 0x80 0x00
                        // 0x00 gives 1.0.
                        float Value = Float.intBitsToFloat((UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | (UByteToShort(ReadByte[j + 3])));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Double": {
                        // ByteBuffer reads big-endian by default, which matches the byte order of
                        // the other decoders.
                        ByteBuffer bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                        double Value = bb.getDouble();
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 7;
                        break;
                    }
                    case "Int64": {
                        ByteBuffer bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                        long Value = bb.getLong();
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 7;
                        break;
                    }
                    case "BCD 16": {
                        // Each nibble is one decimal digit: 0x12 0x34 gives 1*1000 + 2*100 + 3*10
                        // + 4 = 1234.
                        int Value = (UByteToShort(ReadByte[j]) >> 4) * 1000;
                        Value += (UByteToShort(ReadByte[j]) & 15) * 100;
                        Value += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
                        Value += (UByteToShort(ReadByte[j + 1]) & 15);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "BCD 32": {
                        // Same scheme over four bytes: 0x12 0x34 0x56 0x78 gives 12345678.
                        long Value = (UByteToShort(ReadByte[j]) >> 4) * 10000000;
                        Value += (UByteToShort(ReadByte[j]) & 15) * 1000000;
                        Value += (UByteToShort(ReadByte[j + 1]) >> 4) * 100000;
                        Value += (UByteToShort(ReadByte[j + 1]) & 15) * 10000;
                        Value += (UByteToShort(ReadByte[j + 2]) >> 4) * 1000;
                        Value += (UByteToShort(ReadByte[j + 2]) & 15) * 100;
                        Value += (UByteToShort(ReadByte[j + 3]) >> 4) * 10;
                        Value += (UByteToShort(ReadByte[j + 3]) & 15);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Date": {
                        // Plc: 01.01.1990=0
                        int Value = (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        // The Calendar field numbers are 1 YEAR, 6 DAY_OF_YEAR, 10 HOUR, 12
                        // MINUTE, 13 SECOND, 14 MILLISECOND, 9 AM_PM and 5 DAY_OF_MONTH. The
                        // calendar is set to midnight on 1 January 1990 and Value days are added,
                        // so 365 gives 1 January 1991, formatted with Main.DateFormatter.
                        Calendar cal = Calendar.getInstance();
                        cal.set(1, 1990);
                        cal.set(6, 1);
                        cal.set(10, 0);
                        cal.set(12, 0);
                        cal.set(13, 0);
                        cal.set(14, 0);
                        cal.set(9, 0);
                        cal.add(5, Value);
                        String Value2 = Main.DateFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j++;
                        break;
                    }
                    case "Time": {
                        // The value is a number of milliseconds, added to midnight on 1 January
                        // 1990 and formatted with Main.TimeFormatter; 3723000 is 1 h 2 min 3 s
                        // past midnight.
                        long Value = (UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | (UByteToShort(ReadByte[j + 3]));
                        Calendar cal = Calendar.getInstance();
                        cal.set(1, 1990);
                        cal.set(6, 1);
                        cal.set(10, 0);
                        cal.set(12, 0);
                        cal.set(13, 0);
                        cal.set(14, 0);
                        cal.set(9, 0);
                        cal.add(14, (int) Value);
                        String Value2 = Main.TimeFormatter.format(cal.getTime());
                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j += 3;
                        break;
                    }
                    case "String": {
                        // Field 6 of the tag definition is the string length. Each byte becomes
                        // one character, and bytes below 32 become spaces, so 0x41 0x00 gives "A
                        // ".
                        String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
                        int StrLen = Integer.valueOf(TagStr[6]);
                        String Value = "";
                        for (int i = 0; i < StrLen; i++) {
                            short v = UByteToShort(ReadByte[j + i]);
                            if (v > 31) {
                                Value += (char) v;
                            } else {
                                Value += " ";
                            }
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        // Advancing by StrLen - 1 leaves the loop's own j++ to step past the
                        // string.
                        j += StrLen - 1;
                        break;
                    }
                }
                MainTagIndex++;
            }
        }

        /**
         * Returns the cached frame for the batch starting at TagIndex, building it on first use.
         * NextTagIndex is recomputed only when FaultCount is 0; during retries it keeps its
         * earlier value, which setFault uses when skipping. A batch at index 10 covering 5 of 15
         * tags gives 15, which wraps to 0.
         */
        byte[] GetQuery() {
            if (((byte[]) QueryList.get(TagIndex)).length == 0) {
                return NewQuery();
            }
            if (FaultCount == 0) {
                NextTagIndex = TagIndex + (int) TagLenghtOfQuery.get(TagIndex);
                if (NextTagIndex >= TagLenghtOfQuery.size()) {
                    NextTagIndex = 0;
                }
            }
            return (byte[]) QueryList.get(TagIndex);
        }

        /**
         * Builds the read frame for a batch starting at NextTagIndex (run copies it into TagIndex
         * after each finished batch) and caches the frame under TagIndex. Each request entry is
         * three bytes: the block number and a 16-bit address from CalcAdr. ReceiveDataLength adds
         * up the reply bytes those entries produce, and Length counts the tags covered.
         */
        byte[] NewQuery() {
            ArrayList Query = new ArrayList();
            int Length = 0;
            int ReceiveDataLength = 0;

            String LastBoolAdr = "";

            for (int j = NextTagIndex; j < TagList.size(); j++) {

                String[] TagStr = (String[]) Main.TagList.get((int) TagList.get(j));

                // Int64, Double and String tags take their byte count from field 6 and are
                // requested one address per byte. After the first entry from CalcAdr, each further
                // entry copies the block number from three bytes back and uses LastAddress + 1.
                // The whole item is left out, which ends the batch, if it would take the reply or
                // the request past 250 bytes.
                if (TagStr[2].equals("Int64") || TagStr[2].equals("Double") || TagStr[2].equals("String")) {
                    int Len = Integer.valueOf(TagStr[6]);
                    if (ReceiveDataLength + Len > 250 || Query.size() + (Len * 3) > 250) {
                        break;
                    } else {
                        ReceiveDataLength += CalcAdr(TagStr[0], Query);
                        Length++;
                        for (int i = 1; i < Len; i++) {
                            ReceiveDataLength++;
                            Query.add(Query.get(Query.size() - 3));
                            LastAddress++;
                            Query.add((byte) (LastAddress >>> 8));
                            Query.add((byte) LastAddress);
                        }
                    }
                    // Clearing LastBoolAdr stops a later bit from being merged with a bit that
                    // came before a non-Boolean tag.
                    LastBoolAdr = "";
                } else {
                    // A Boolean tag whose address shares the byte part of the previous Boolean ("I
                    // 0.1" after "I 0.0", or "D5.X10.1" after "D5.X10.0") needs no new request
                    // entry. A change in address shape or byte starts a new entry, and every
                    // Boolean still counts toward Length.
                    if (TagStr[2].equals("Boolean")) {
                        Length++;
                        if (LastBoolAdr.equals("")) {
                            ReceiveDataLength += CalcAdr(TagStr[0], Query);
                        } else {
                            String[] AdrStr = TagStr[0].split("\\.", -1);
                            String[] AdrStrLast = LastBoolAdr.split("\\.", -1);
                            if (AdrStr.length != AdrStrLast.length) {
                                ReceiveDataLength += CalcAdr(TagStr[0], Query);
                            } else {
                                if (AdrStr.length == 2) {
                                    if (!AdrStrLast[0].equals(AdrStr[0])) {
                                        ReceiveDataLength += CalcAdr(TagStr[0], Query);
                                    }
                                } else {
                                    if (!AdrStrLast[0].equals(AdrStr[0]) || !AdrStrLast[1].equals(AdrStr[1])) {
                                        ReceiveDataLength += CalcAdr(TagStr[0], Query);
                                    }
                                }

                            }
                        }
                        LastBoolAdr = TagStr[0];
                    } else {
                        ReceiveDataLength += CalcAdr(TagStr[0], Query);
                        Length++;
                        LastBoolAdr = "";
                    }
                }
                // The limit is checked after adding, so the last tag added can push the totals
                // slightly past 250; the 265-byte receive buffer leaves room for that.
                if (ReceiveDataLength > 250 || Query.size() > 250) {
                    break;
                }
            }

            // Frame layout: run fills byte 0 with the transaction number. Bytes 1-2 and 4-5 both
            // hold the total frame length big-endian, byte 3 stays 0, byte 6 is the station and
            // byte 7 the command 54, followed by the request entries. For example, "IW 0", "IW 2"
            // and "MB 5" make 9 entry bytes, a 17-byte frame with length bytes 0x00 0x11, and a
            // reply with 5 data bytes.
            byte[] sendByte = new byte[Query.size() + 8];
            int Len = sendByte.length;
            sendByte[1] = (byte) (Len >>> 8);
            sendByte[2] = (byte) Len;

            sendByte[4] = sendByte[1];
            sendByte[5] = sendByte[2];

            sendByte[6] = (byte) StationAddress;
            sendByte[7] = 54;

            for (int j = 0; j < Query.size(); j++) {
                sendByte[j + 8] = (byte) Query.get(j);
            }

            // The frame is cached under the batch's first tag, and the next batch starts after the
            // Length tags covered, wrapping to 0 past the end.
            QueryList.set(TagIndex, sendByte);
            TagLenghtOfQuery.set(TagIndex, Length);
            NextTagIndex = TagIndex + Length;
            if (NextTagIndex >= TagLenghtOfQuery.size()) {
                NextTagIndex = 0;
            }
            return sendByte;
        }
        /**
         * Address of the entry most recently built by CalcAdr; NewQuery increments it for the
         * per-byte entries of multi-byte tags.
         */
        int LastAddress;

        /**
         * Turns a tag address into one three-byte request entry and returns the number of reply
         * bytes it adds. Addresses starting with D are split at dots and get block number n + 1
         * ("D5" gives 6), with the area taken from the letter of the second part (X, B, W or D).
         * Other addresses are split at a space and get block 0, with the area taken from the
         * mnemonic before the space. Each area has a fixed base, and the byte offset is added to
         * it.
         */
        int CalcAdr(String address, ArrayList Query) {
            String[] str_sp;
            String str = "";
            int DbNo;
            if (address.startsWith("D")) {
                str_sp = address.split("\\.", -1);
                str = str_sp[0].substring(1, str_sp[0].length());
                DbNo = Integer.valueOf(str) + 1;
            } else {
                str_sp = address.split(" ", -1);
                DbNo = 0;
            }
            LastAddress = 0;
            int ReceiveDataLength = 0;
            // For example, "IW 10" has base 16384, so the entry is 0, 0x40, 0x0A and the reply
            // gains 2 bytes; "D5.B3" gives 6, 0x20, 0x03 and 1 byte.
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
                    LastAddress = 24576;
                    ReceiveDataLength += 4;
                    break;
                case "Q":
                    LastAddress = 9216;
                    ReceiveDataLength++;
                    break;
                case "QB":
                    LastAddress = 9216;
                    ReceiveDataLength++;
                    break;
                case "QW":
                    LastAddress = 17408;
                    ReceiveDataLength += 2;
                    break;
                case "QD":
                    LastAddress = 25600;
                    ReceiveDataLength += 4;
                    break;
                case "F":
                case "M":
                    LastAddress = 10240;
                    ReceiveDataLength++;
                    break;
                case "FB":
                case "MB":
                    LastAddress = 10240;
                    ReceiveDataLength++;
                    break;
                case "FW":
                case "MW":
                    LastAddress = 18432;
                    ReceiveDataLength += 2;
                    break;
                case "FD":
                case "MD":
                    LastAddress = 26624;
                    ReceiveDataLength += 4;
                    break;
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
                        LastAddress = 24576;
                    }
                    break;
            }
            // An address counts as a bit address if it has a third dot-separated part (for D
            // addresses) or a dot in the offset (otherwise); only the byte offset before the dot
            // goes into the address.
            boolean ReadBit = false;
            String[] str_sp2;
            if (address.startsWith("D")) {
                if (str_sp.length == 3) {
                    ReadBit = true;
                }
                str = str_sp[1].substring(1, str_sp[1].length());
                str_sp2 = str.split("\\.", -1);
            } else {
                if (str_sp[1].contains(".")) {
                    ReadBit = true;
                }
                str_sp2 = str_sp[1].split("\\.", -1);
            }

            LastAddress += Integer.valueOf(str_sp2[0]);
            byte[] bytes = new byte[]{(byte) DbNo, (byte) (LastAddress >>> 8), (byte) LastAddress};
            // Falls kein Bit oder die Adresse von der zuletzt eingefügten Adresse abweicht:
            if (!ReadBit
                    || Query.size() < 3
                    || (((byte) Query.get(Query.size() - 3)) != bytes[0])
                    || ((((byte) Query.get(Query.size() - 2)) != bytes[1]))
                    || ((((byte) Query.get(Query.size() - 1)) != bytes[2]))) {
                Query.add((byte) DbNo);
                Query.add((byte) (LastAddress >>> 8));
                Query.add((byte) LastAddress);
            } else {
                // Returning 0 leaves ReceiveDataLength unchanged, so several bits of one byte
                // share one entry and one reply byte.
                return 0;
            }
            return ReceiveDataLength;
        }
        /**
         * Pending writes, kept as two parallel lists of Main tag index and value text; index 0 is
         * the write being sent. CopyOnWriteArrayList lets run read them without the lock while
         * SetValue changes them.
         */
        CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList();
        CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList();
        /**
         * Set by CheckWrite before the queue head is removed and cleared right after.
         */
        boolean WaitWrite = false;

        /**
         * Queues a write of Value to Main tag Index, keeping at most two entries per tag: the
         * first, which may already be in flight, and one latest value behind it. For example,
         * values 1, 2 and 3 for tag 7 in quick succession leave (7,1) and (7,3). Value is added
         * before Index, so the index list is never longer than the value list.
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
         * Waits while WaitWrite is set, then sets it; run clears it after removing the queue head,
         * and setFault does the same.
         */
        void CheckWrite() {
            while (WaitWrite) {
            }
            WaitWrite = true;
        }

        /**
         * Builds a write frame for the head of the queue. The address is parsed as in CalcAdr, but
         * the plain bit areas use other bases (I 0, Q 1024, F/M 2048), X in D addresses has base
         * 0, and the bit number is sent separately. The frame has bytes 0-5 laid out as in
         * NewQuery, then the station, the command 55, the block number, the 16-bit address and the
         * value bytes.
         */
        byte[] WriteQuery() {
            String[] str_sp;
            String str = "";
            String[] TagStr = (String[]) Main.TagList.get((int) WriteTagIndex.get(0));
            String PlcAdr = TagStr[0];
            int DbNo;
            if (PlcAdr.startsWith("D")) {
                str_sp = PlcAdr.split("\\.", -1);
                str = str_sp[0].substring(1, str_sp[0].length());
                DbNo = Integer.valueOf(str) + 1;
            } else {
                str_sp = PlcAdr.split(" ", -1);
                DbNo = 0;
            }
            int Address = 0;
            switch (str_sp[0]) {
                case "I":
                    Address = 0;
                    break;
                case "IB":
                    Address = 8192;
                    break;
                case "IW":
                    Address = 16384;
                    break;
                case "ID":
                    Address = 24576;
                    break;
                case "Q":
                    Address = 1024;
                    break;
                case "QB":
                    Address = 9216;
                    break;
                case "QW":
                    Address = 17408;
                    break;
                case "QD":
                    Address = 25600;
                    break;
                case "F":
                case "M":
                    Address = 2048;
                    break;
                case "FB":
                case "MB":
                    Address = 10240;
                    break;
                case "FW":
                case "MW":
                    Address = 18432;
                    break;
                case "FD":
                case "MD":
                    Address = 26624;
                    break;
                default:
                    if (str_sp[1].startsWith("X")) {
                        Address = 0;
                    } else if (str_sp[1].startsWith("B")) {
                        Address = 8192;
                    } else if (str_sp[1].startsWith("W")) {
                        Address = 16384;
                    } else if (str_sp[1].startsWith("D")) {
                        Address = 24576;
                    }
                    break;
            }
            String[] str_sp2;
            byte BitNo = 0;
            // The bit number comes from the third part of a D address or from after the dot
            // otherwise; "Q 2.5" gives address 1026 and bit 5.
            if (PlcAdr.startsWith("D")) {
                str = str_sp[1].substring(1, str_sp[1].length());
                str_sp2 = str.split("\\.", -1);
                if (str_sp.length > 2) {
                    BitNo = Byte.valueOf(str_sp[2]);
                }
            } else {
                str_sp2 = str_sp[1].split("\\.", -1);
                if (str_sp2.length > 1) {
                    BitNo = Byte.valueOf(str_sp2[1]);
                }
            }

            Address += Integer.valueOf(str_sp2[0]);

            ArrayList Query = new ArrayList();
            Query.add((byte) StationAddress);
            Query.add((byte) 55);
            Query.add((byte) DbNo);
            Query.add((byte) (Address >>> 8));
            Query.add((byte) Address);
            switch (TagStr[2]) {
                // Booleans switch the command byte to 56 and send the bit number followed by 0 or
                // 1; any text other than "true" writes 0.
                case "Boolean":
                    Query.set(1, (byte) 56);
                    Query.add(BitNo);
                    if (WriteTagValue.get(0).equals("true")) {
                        Query.add((byte) 1);
                    } else {
                        Query.add((byte) 0);
                    }
                    break;
                // Integers are parsed from the text and sent big-endian in 1, 2 or 4 bytes; the
                // casts keep only the low bytes, so "-1" as Int16 sends 0xFF 0xFF and "300" as
                // Uint8 sends 0x2C. Text that does not parse throws a NumberFormatException out to
                // run's catch, which closes the connection and counts a fault.
                case "Uint8":
                case "Int8": {
                    int Value = Integer.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) Value);
                    break;
                }
                case "Uint16":
                case "Int16": {
                    int Value = Integer.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                case "Uint32":
                case "Int32": {
                    long Value = Long.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                case "Float": {
                    // Floats and doubles are sent as their IEEE 754 bit patterns, high byte first,
                    // matching ReadData.
                    int Value = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                case "Double": {
                    long Value = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
                    Query.add((byte) (Value >>> 56));
                    Query.add((byte) (Value >>> 48));
                    Query.add((byte) (Value >>> 40));
                    Query.add((byte) (Value >>> 32));
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                case "Int64": {
                    long Value = Long.valueOf((String) WriteTagValue.get(0));
                    Query.add((byte) (Value >>> 56));
                    Query.add((byte) (Value >>> 48));
                    Query.add((byte) (Value >>> 40));
                    Query.add((byte) (Value >>> 32));
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                // Two decimal digits per byte: for 1234, Tmp 12 becomes 0x12 and then Tmp 34
                // becomes 0x34, so 0x12 0x34 is sent.
                case "BCD 16": {
                    int TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    long Tmp = TagValue / 100;
                    long Value = (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Value <<= 8;
                    Tmp = TagValue % 100;
                    Value += (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                // Same scheme over four bytes: 12345678 is split into 12, 34, 56 and 78 and sent
                // as 0x12 0x34 0x56 0x78.
                case "BCD 32": {
                    int TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    long Tmp = TagValue / 1000000;
                    long Value = (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Value <<= 8;
                    Tmp = (TagValue % 1000000) / 10000;
                    Value += (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Value <<= 8;
                    Tmp = (TagValue % 10000) / 100;
                    Value += (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Value <<= 8;
                    Tmp = TagValue % 100;
                    Value += (Tmp / 10) << 4;
                    Value += Tmp % 10;
                    Query.add((byte) (Value >>> 24));
                    Query.add((byte) (Value >>> 16));
                    Query.add((byte) (Value >>> 8));
                    Query.add((byte) Value);
                    break;
                }
                // Counts days from the parsed date: the Helper.get_yday result, plus 365 per year
                // since 1990, plus Year / 4, minus one unless Year leaves remainder 3 when divided
                // by 4. If Helper.get_yday gives 1 for 1 January 1990, the result is 1 + 0 + 0 - 1
                // = 0, which ReadData decodes as that date. A date that does not parse sends no
                // value bytes.
                case "Date":
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                        Date date = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int Year = cal.get(Calendar.YEAR);
                        int TotalDay = Helper.get_yday(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), Year);
                        Year -= 1990;
                        // Normale Tage
                        TotalDay += Year * 365;
                        // Schaltjahre
                        TotalDay += (Year / 4);
                        float yearFraction = Year / 4f;
                        if (yearFraction - Year / 4 < 0.75) {
                            TotalDay--;
                        }
                        Query.add((byte) (TotalDay >>> 8));
                        Query.add((byte) TotalDay);
                        break;
                    } catch (ParseException ex) {
                        break;
                    }
                // Milliseconds since midnight, built from hours, minutes, seconds and milliseconds
                // and sent in four bytes: 01:02:03 gives 3723000. A time that does not parse sends
                // no value bytes.
                case "Time":
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                        Date time = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(time);
                        long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
                        TotalMiliSec += cal.get(Calendar.MINUTE) * 60000;
                        TotalMiliSec += cal.get(Calendar.SECOND) * 1000;
                        TotalMiliSec += cal.get(Calendar.MILLISECOND);

                        Query.add((byte) (TotalMiliSec >>> 24));
                        Query.add((byte) (TotalMiliSec >>> 16));
                        Query.add((byte) (TotalMiliSec >>> 8));
                        Query.add((byte) TotalMiliSec);
                        break;
                    } catch (ParseException ex) {
                        break;
                    }
                // The string is padded with spaces or cut to the length in field 6 of the tag
                // definition; each char is cast to a byte, which keeps only its low 8 bits.
                case "String": {
                    int Len = Integer.valueOf(TagStr[6]);
                    String Value = (String) WriteTagValue.get(0);
                    char chr32 = 32;
                    if (Value.length() > Len) {
                        Value = Value.substring(0, Len);
                    } else if (Value.length() < Len) {
                        for (int j = Value.length(); j < Len; j++) {
                            Value += String.valueOf(chr32);
                        }
                    }
                    for (int j = 0; j < Value.length(); j++) {
                        char c = Value.charAt(j);
                        Query.add((byte) c);
                    }
                    break;
                }
                // An unknown type sends the address with no value bytes.
                default:
                    break;
            }

            // Six header bytes come before Query, which already starts with the station and
            // command, so these land at bytes 6 and 7 as in NewQuery's frames; run sets byte 0 to
            // the transaction number.
            byte[] sendByte = new byte[Query.size() + 6];
            int Len = sendByte.length;
            sendByte[1] = (byte) (Len >>> 8);
            sendByte[2] = (byte) Len;

            sendByte[4] = sendByte[1];
            sendByte[5] = sendByte[2];

            for (int j = 0; j < Query.size(); j++) {
                sendByte[j + 6] = (byte) Query.get(j);
            }

            return sendByte;
        }
    }
}
