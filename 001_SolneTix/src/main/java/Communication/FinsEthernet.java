/*
 * Polls a PLC over UDP with FINS frames and writes tag values back to it. FinsEthernet.main starts
 * one FinsUdpClient thread per network. That thread reads its settings, waits for the runtime,
 * then loops forever sending one request per pass: the head of the write queue if there is one,
 * otherwise the next read block. GetQuery and NewQuery group consecutive tags into blocks and
 * cache a frame for each block start, and ReadData decodes replies into Main's tag values. Other
 * threads queue writes through SetValue, WriteQuery encodes them, and setFault counts failures and
 * drives the fault tag.
 */
package Communication;

import SolneTix.Helper;
import SolneTix.Main;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public class FinsEthernet {
  /**
   * Creates the polling thread for the network at NetIndex and adds it to Main.PlcCommInterface
   * before starting it, so it is listed before its loop runs.
   */
  public static void main(int NetIndex, ArrayList TagList) {
    FinsUdpClient f = new FinsUdpClient(NetIndex, TagList);
    Main.PlcCommInterface.add(f);
    f.start();
  }
  
  /**
   * TagList holds indexes into Main.TagList, and its order decides how tags are grouped into read
   * blocks.
   */
  public static class FinsUdpClient extends Thread {

    /**
     * TagIndex is the position in TagList where the current read block starts, and NextTagIndex is
     * where the following block starts. FaultTagIndex is -1 when no fault tag is configured.
     */
    int NetIndex, Port, DelaySet, TimeOut, RepeatCount, FaultTagIndex, TagIndex, NextTagIndex;
    int NetworkAdr, NodeAdr, UnitAdr, ComputerNetAdr, ComputerNodeAdr, ComputerUnitAdr;
    /**
     * These three lists run parallel to TagList by position. QueryList caches the frame for a
     * block starting at that position and holds an empty array until it is built. TagLenghtOfQuery
     * holds that block's tag count, and BitWordValueList holds the last word read for each Boolean
     * tag.
     */
    ArrayList TagList, QueryList = new ArrayList(), TagLenghtOfQuery = new ArrayList(), BitWordValueList = new ArrayList();
    int FaultCount = 0;
    boolean Fault = false;
    /**
     * Receive buffer reused for every reply; only the first getLength() bytes of the latest packet
     * are valid.
     */
    byte[] ReadByte = new byte[265];
    /**
     * FINS service ID, written into byte 9 of every request and expected back in byte 9 of the
     * reply; it cycles through 0 to 255.
     */
    int TransactionIdentifier = 0;
    /**
     * Tells a good reply or a given-up failure whether to pop the write queue or to advance the
     * read block.
     */
    boolean WriteActive = false;

    FinsUdpClient(int NetIndex, ArrayList TagList) {
      this.NetIndex = NetIndex;
      this.TagList = TagList;
    }
    
    @Override
    public void run() {
      // NetProperty[1] holds the settings: parts are separated by char 0 and fields within a part
      // by char 1. Part 0 has the IP, port, PLC and computer addresses, delay and timeout; part 1
      // has the retry count and the fault tag name at positions 1 and 2.
      String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);
      String separator = String.valueOf((char) 0);
      String[] linePart = NetProperty[1].split(separator, -1);
      separator = String.valueOf((char) 1);
      String[] netPar = linePart[0].split(separator, -1);
      String IP = netPar[0];
      Port = Integer.valueOf(netPar[1]);
      NetworkAdr = Integer.valueOf(netPar[2]);
      NodeAdr = Integer.valueOf(netPar[3]);
      UnitAdr = Integer.valueOf(netPar[4]);
      ComputerNetAdr = Integer.valueOf(netPar[5]);
      ComputerNodeAdr = Integer.valueOf(netPar[6]);
      ComputerUnitAdr = Integer.valueOf(netPar[7]);
      DelaySet = Integer.valueOf(netPar[8]);
      TimeOut = Integer.valueOf(netPar[9]);
      netPar = linePart[1].split(separator, -1);
      RepeatCount = Integer.valueOf(netPar[1]);
      FaultTagIndex = Helper.GetTagIndex(netPar[2]);
      // Clears the fault tag at startup so it does not keep a stale true.
      if (FaultTagIndex != -1)
        SetFaultTag(false);
      // Fills every position with a placeholder so the later set() calls by position are in range.
      for (Object Tag : TagList) {
        QueryList.add(new byte[0]);
        TagLenghtOfQuery.add(0);
        BitWordValueList.add(0);
      }
      TagIndex = 0;
      // No request is sent until the runtime reports it is loaded; the check runs every 100 ms.
      while (!Main.RuntimeLoaded){
        try {
          Thread.sleep(100);
        } catch (InterruptedException ex) {
        }
      }
      while (true) {
        // A new socket is opened on each pass. The timeout makes receive throw
        // SocketTimeoutException, an IOException, which is counted as a failure.
        try (DatagramSocket Socket = new DatagramSocket()) {
          Socket.setSoTimeout(TimeOut);
          byte[] sendByte;
          // Pending writes take priority over reads. FaultCount is reset only when switching from
          // reading to writing, so read failures do not use up the write's retries.
          if (!WriteTagIndex.isEmpty()) { //Write Value
            if (!WriteActive)
              FaultCount = 0;
            sendByte = WriteQuery();
            WriteActive = true;
          } else {//Read Value
            WriteActive = false;
            sendByte = GetQuery();
          }
          // The ID is stamped on every send, retries included; it only changes after success or
          // after giving up.
          sendByte[9] = (byte) TransactionIdentifier;
          DatagramPacket packet = new DatagramPacket(sendByte, sendByte.length, InetAddress.getByName(IP), Port);
          Socket.send(packet);
          packet = new DatagramPacket(ReadByte, ReadByte.length);
          Socket.receive(packet);
          int RcvLen = packet.getLength();
          // A reply of 13 bytes or fewer has no end code and counts as a failure. Otherwise the
          // reply must echo the service ID, and bytes 12 and 13 must sum to zero.
          if (RcvLen > 13) {
            if (((byte) TransactionIdentifier == ReadByte[9]) && (ReadByte[12] + ReadByte[13] == 0)) {
              if (WriteActive) {
                // The queue head is removed under the same lock SetValue holds, so SetValue never
                // inspects the queue halfway through the removal.
                CheckWrite();
                synchronized (this) {
                  WriteTagIndex.remove(0);
                  WriteTagValue.remove(0);
                }
                WaitWrite = false;
              } else {
                // Decodes against the current block, then moves on to the block chosen when the
                // frame was fetched.
                ReadData(RcvLen);
                TagIndex = NextTagIndex;
              }
              FaultCount = 0;
              if (Fault) {
                Fault = false;
                SetFaultTag(false);
              }
              if (TransactionIdentifier < 255)
                TransactionIdentifier++;
              else TransactionIdentifier = 0;
            } else {
              setFault();
            }
          } else {
            setFault();
          }
          // Waits about DelaySet ms in 1 ms steps. While Main.BlockPlcComm is set the counter is
          // held back, so the wait stretches. A newly queued write cuts the wait short.
          for (int i = 0; i < DelaySet; i++) {
            if (Main.BlockPlcComm) {
              i--;
            }
            try {
              Thread.sleep(1);
            } catch (InterruptedException ex) {
            }
            if (!WriteTagIndex.isEmpty())
              break;
          }
        } catch (SocketException ex) {
          setFault();
        } catch (IOException ex) {
          setFault();
        }
      }
    }
    /**
     * The same request is retried until FaultCount exceeds RepeatCount. Retrying works because
     * GetQuery keeps NextTagIndex while FaultCount is non-zero and the write head stays queued.
     * With RepeatCount 2, the first two failures are retried; the third gives up: it drops the
     * write or skips the read block, advances the ID, resets the count and raises the fault tag
     * once.
     */
    void setFault() {
      FaultCount++;
      if (RepeatCount < FaultCount) {
        if (TransactionIdentifier < 255)
          TransactionIdentifier++;
        else TransactionIdentifier = 0;
        if (WriteActive) {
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
     * Writes the fault tag only when its value changes, and does nothing if no fault tag is
     * configured.
     */
    void SetFaultTag(boolean Value) {
      if (FaultTagIndex == -1)
        return;
      if (Value) {
        if (Main.TagValue[FaultTagIndex].equals("true"))
          return;
      } else if (Main.TagValue[FaultTagIndex].equals("false")) {
        return;
      }
      Helper.SetTagValue(FaultTagIndex, String.valueOf(Value));
    }
    
    /**
     * Skips tags with a queued write, so a value read before the write cannot overwrite the
     * pending one. It also skips unchanged values, and pauses 25 ms when CpuLoad is above 0.75
     * before storing.
     */
    void SetTagValue(int MainTagIndex, String Value) {
      if (WriteTagIndex.indexOf(MainTagIndex) > -1)
        return;
      if (Main.TagValue[MainTagIndex].equals(Value))
        return;
      if (Main.CpuLoad > 0.75) {
        try {
          Thread.sleep(25);
        } catch (InterruptedException ex) {
        }
      }
      Helper.SetTagValuePlc(MainTagIndex, Value, false);
    }

    /**
     * Widens a byte to 0..255, so (byte) 0xFE gives 254 rather than -2.
     */
    short UByteToShort(byte byteValue) {
      return (short) (byteValue & 0xff);
    }

    /**
     * Decodes the reply for the block at TagIndex. Data starts at byte 14, after the 10-byte
     * header, the command code and the end code. MainTagIndex steps by one per decoded tag, so the
     * block's tags must be consecutive entries in Main.TagList, and j advances by each type's
     * width.
     */
    void ReadData(int Length) {
      int MainTagIndex = (int) TagList.get(TagIndex), TagLength = (int) TagLenghtOfQuery.get(TagIndex);
      int CurrentTag = 0;
      int TagIndexForBool = TagIndex;
      for (int j = 14; j < Length; j++) {
        switch (Main.TagType[MainTagIndex]) {
          case "Boolean":
            String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
            String[] AdrStr = TagStr[0].split("\\.", -1);
            int BitNo = Integer.valueOf(AdrStr[1]);
            // The whole word is stored for later bit writes, then bit BitNo is tested; word 0x0024
            // with bit 2 gives true.
            int Value = UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            BitWordValueList.set(TagIndexForBool, Value);
            if ((Value & (1 << BitNo)) > 0)
              SetTagValue(MainTagIndex, "true");
            else
              SetTagValue(MainTagIndex, "false");
            //Check next tag
            if (TagLength > ++CurrentTag) { //more tags left in this query
              if ((MainTagIndex + 1) < Main.TagList.size()) { //next tag exists
                TagStr = (String[]) Main.TagList.get(MainTagIndex + 1);  //get next tag
                if (TagStr[0].startsWith(AdrStr[0] + ".")) { //check same adress, if yes, repeat loop
                  // Cancels the loop's increment, so the next bit tag on the same word decodes the
                  // same two bytes. Otherwise the j++ below skips the word's second byte.
                  --j;
                  break;
                }
              }
            }
            j++;
            break;
          case "Uint16":
            Value = UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            SetTagValue(MainTagIndex, String.valueOf(Value));
            j++;
            break;
          case "Int16":
            short Value16 = (short) (UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]));
            SetTagValue(MainTagIndex, String.valueOf(Value16));
            j++;
            break;
          case "Uint32":
            // 32-bit values arrive low word first, each word big-endian: bytes 00 01 00 02 give
            // 0x00020001, which is 131073.
            long Value32 = (long) UByteToShort(ReadByte[j + 2]) << 24 | UByteToShort(ReadByte[j + 3]) << 16 | UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            SetTagValue(MainTagIndex, String.valueOf(Value32));
            j += 3;
            break;
          case "Int32":
            int Value32i = UByteToShort(ReadByte[j + 2]) << 24 | UByteToShort(ReadByte[j + 3]) << 16 | UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            SetTagValue(MainTagIndex, String.valueOf(Value32i));
            j += 3;
            break;
          case "Float":
            float ValueF = Float.intBitsToFloat(UByteToShort(ReadByte[j + 2]) << 24 | UByteToShort(ReadByte[j + 3]) << 16 | UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]));
            SetTagValue(MainTagIndex, String.valueOf(ValueF));
            j += 3;
            break;
          case "Double":
            // The four words are put in reverse order, giving the big-endian layout that
            // ByteBuffer reads by default.
            byte[] bt = {ReadByte[j + 6], ReadByte[j + 7], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j], ReadByte[j + 1]};
            ByteBuffer bb = ByteBuffer.wrap(bt);
            double ValueD = bb.getDouble();
            SetTagValue(MainTagIndex, String.valueOf(ValueD));
            j += 7;
            break;
          case "Int64":
            byte[] btL = {ReadByte[j + 6], ReadByte[j + 7], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j], ReadByte[j + 1]};
            ByteBuffer bbL = ByteBuffer.wrap(btL);
            long ValueL = bbL.getLong();
            SetTagValue(MainTagIndex, String.valueOf(ValueL));
            j += 7;
            break;
          case "BCD 16":
            int ValueInt;
            // Each nibble is one decimal digit: bytes 0x12 0x34 give 1234.
            ValueInt = (UByteToShort(ReadByte[j]) >> 4) * 1000;
            ValueInt += (UByteToShort(ReadByte[j]) & 0xf) * 100;
            ValueInt += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
            ValueInt += (UByteToShort(ReadByte[j + 1]) & 0xf);
            SetTagValue(MainTagIndex, String.valueOf(ValueInt));
            j++;
            break;
          case "BCD 32":
            long ValueLong;
            // The high word sits at j+2, so bytes 0x56 0x78 0x12 0x34 give 12345678.
            ValueLong = (UByteToShort(ReadByte[j + 2]) >> 4)* 10000000;
            ValueLong += (UByteToShort(ReadByte[j + 2]) & 0xf)* 1000000;
            ValueLong += (UByteToShort(ReadByte[j + 3]) >> 4) * 100000;
            ValueLong += (UByteToShort(ReadByte[j + 3]) & 0xf) * 10000;
            ValueLong += (UByteToShort(ReadByte[j]) >> 4) * 1000;
            ValueLong += (UByteToShort(ReadByte[j]) & 0xf) * 100;
            ValueLong += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
            ValueLong += (UByteToShort(ReadByte[j + 1]) & 0xf);
            SetTagValue(MainTagIndex, String.valueOf(ValueLong));
            j += 3;
            break;
          case "Date":
            // An unsigned 16-bit day count is added to 1 Jan 1990 at midnight in the local
            // calendar: 0 gives 1 Jan 1990 and 365 gives 1 Jan 1991.
            int DateCount = UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, 1990);
            cal.set(Calendar.DAY_OF_YEAR, 1);
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.AM_PM, Calendar.AM);
            cal.add(Calendar.DATE, DateCount);
            String Value2 = Main.DateFormatter.format(cal.getTime());
            SetTagValue(MainTagIndex, String.valueOf(Value2));
            j++;
            break;
          case "Time":
            // A word-swapped 32-bit millisecond count is added to the same base; 3,600,000 gives
            // 01:00 on 1 Jan 1990.
            long TimeCount = UByteToShort(ReadByte[j + 2]) << 24 | UByteToShort(ReadByte[j + 3]) << 16 | UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
            cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, 1990);
            cal.set(Calendar.DAY_OF_YEAR, 1);
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.AM_PM, Calendar.AM);
            cal.add(Calendar.MILLISECOND, (int) TimeCount);
            Value2 = Main.TimeFormatter.format(cal.getTime());
            SetTagValue(MainTagIndex, String.valueOf(Value2));
            j += 3;
            break;
          case "String":
            TagStr = (String[]) Main.TagList.get(MainTagIndex);
            // Takes TagStr[6] bytes, one char each, with control bytes below 0x20 shown as spaces.
            // j stops on the last byte so that the loop's increment reaches the next tag.
            int StrLen = Integer.valueOf(TagStr[6]);
            String Value3 = "";
            for (int i = 0; i < StrLen; i++) {
              short v = UByteToShort(ReadByte[j + i]);
              if (v > 0x1f)
                Value3 += (char) v;
              else
                Value3 += " ";
            }
            SetTagValue(MainTagIndex, String.valueOf(Value3));
            j += (StrLen - 1);
            break;
            
        }
        MainTagIndex++;
        TagIndexForBool++;
      }
    }

    /**
     * Returns the cached frame for the block at TagIndex and builds it on first use. NextTagIndex
     * is recomputed only when FaultCount is zero, so a retry keeps its target. It wraps to 0 past
     * the end, so polling cycles through the list.
     */
    byte[] GetQuery() {
      if (((byte[]) QueryList.get(TagIndex)).length == 0)
        return NewQuery();
      if (FaultCount == 0) {
        NextTagIndex = TagIndex + ((int) TagLenghtOfQuery.get(TagIndex));
        if (NextTagIndex >= TagLenghtOfQuery.size())
          NextTagIndex = 0;
      }
      return (byte[]) QueryList.get(TagIndex);
    }
    /**
     * Word address parsed by the most recent FirstString call; only FirstString reads it.
     */
    int LastAddress = 0;

    /**
     * Scans forward from NextTagIndex but caches the result under TagIndex, so it relies on the
     * two being equal here. Tags are gathered into one request until one of these happens: a
     * Boolean/non-Boolean switch, an area change, an address gap, more than 250 bytes, or the end
     * of the list. ReceiveDataLength counts bytes and Length counts tags, and the word count goes
     * into bytes 16 and 17. Length is at least one, because no undo path fires on the first tag.
     */
    byte[] NewQuery() {
      int ReceiveDataLength = 0, Length = 0, j, Len, LastAddrStr = -1;
      String Type = "";
      int MainTagIndex = (int) TagList.get(NextTagIndex);
      String[] TagStr = (String[]) Main.TagList.get(MainTagIndex);
      byte[] Query = FirstString(TagStr[0], false, null);
      boolean isBoolean = false;
      String LastBoolAdr = "";
      for (j = NextTagIndex; j < TagList.size(); j++) {
        MainTagIndex = (int) TagList.get(j);
        TagStr = (String[]) Main.TagList.get(MainTagIndex);
        Len = 0;
        // The first bit tag costs one word and later bits on the same address cost nothing. A new
        // address continues the block only in the same area and one word above LastBoolAdr. "D
        // 10.0", "D 10.5" and "D 11.2" make 3 tags, 4 bytes, a word count of 2.
        if (TagStr[2].equals("Boolean")) {
          if (!isBoolean) {
            // A Boolean after a non-Boolean tag ends the block before being counted, so a block
            // never mixes the two kinds.
            if (LastBoolAdr.equals("NotBool")) { //End of block, if BOOL after Word/String
              ReceiveDataLength /= 2;
              Query[16] = (byte) (ReceiveDataLength >>> 8);
              Query[17] = (byte) ReceiveDataLength;
              break;
            } else {
              isBoolean = true;
              Len = 2;
              String[] s = TagStr[0].split("\\.", -1);
              LastBoolAdr = s[0];
            }
          } else { //if last is BOOL
            String[] AdrStr = TagStr[0].split("\\.", -1); //Adres, Number of bit
            if (!LastBoolAdr.equals(AdrStr[0])) { //Look if same Adres, not count next byte
              AdrStr = AdrStr[0].split(" ", -1); //Adres type and number
              String[] AdrStrLast = LastBoolAdr.split(" ", -1);
              if (!AdrStrLast[0].equals(AdrStr[0])) { //if not same type ("D" =! "A")
                ReceiveDataLength /= 2;
                Query[16] = (byte) (ReceiveDataLength >>> 8);
                Query[17] = (byte) ReceiveDataLength;
                break;
              }
              if ((Integer.valueOf(AdrStrLast[1]) + 1) != Integer.valueOf(AdrStr[1])) { //if adress is not the next one
                ReceiveDataLength /= 2;
                Query[16] = (byte) (ReceiveDataLength >>> 8);
                Query[17] = (byte) ReceiveDataLength;
                break;
              } else Len = 2;
            }
          }
        } else {
          if (isBoolean) { //done, if last tag in block BOOL and next not BOOL
            ReceiveDataLength /= 2;
            Query[16] = (byte) (ReceiveDataLength >>> 8);
            Query[17] = (byte) ReceiveDataLength;
            break;
          } else { //if tag is not BOOL
            LastBoolAdr = "NotBool";
            // A non-Boolean tag is TagStr[6] bytes wide, with at least 2 because reads are in
            // whole words, so a 1-byte tag counts as one word.
            Len = Integer.valueOf(TagStr[6]);
            if (Len < 2)
              Len = 2;
          }
        }
        ReceiveDataLength += Len;
        Length++;
        // An over-limit tag is backed out and starts the next block, unless it is the only tag, in
        // which case it is kept.
        if (ReceiveDataLength > 250) {
          if (Length > 1) {
            Length--;
            ReceiveDataLength -= Len;
          }
          ReceiveDataLength /= 2;
          Query[16] = (byte) (ReceiveDataLength >>> 8);
          Query[17] = (byte) ReceiveDataLength;
          break;
        }
        if (!Type.equals("") && !Type.equals(TagStr[0].substring(0, 1))) { //Not same char, end block
          Length--; //    ("D"  != "A")
          ReceiveDataLength -= Len;
          ReceiveDataLength /= 2;
          Query[16] = (byte) (ReceiveDataLength >>> 8);
          Query[17] = (byte) ReceiveDataLength;
          break;
        }
        if (!isBoolean) {
          // LastAddrStr is the word just after the previous tag. Example: D 100 with 2 bytes, then
          // D 101 with 4 bytes, expects 103. If D 105 comes next, the block ends with 2 tags, 6
          // bytes, a word count of 3.
          String[] Adr = TagStr[0].split(" ", -1);
          Adr = Adr[1].split("\\.", -1);
          if (LastAddrStr != -1) {
            if (Integer.valueOf(Adr[0]) != LastAddrStr) {
              Length--;//  if adres not continuous, end block
              ReceiveDataLength -= Len;
              ReceiveDataLength /= 2;
              Query[16] = (byte) (ReceiveDataLength >>> 8);
              Query[17] = (byte) ReceiveDataLength;
              break;
            }
          }
          LastAddrStr = Integer.valueOf(Adr[0]) + (Len / 2);
          Type = TagStr[0].substring(0, 1);
        }
        if (j == (TagList.size() - 1)) {//end of block, last tag in list
          ReceiveDataLength /= 2;
          Query[16] = (byte) (ReceiveDataLength >>> 8);
          Query[17] = (byte) ReceiveDataLength;
          break;
        }
      }
      QueryList.set(TagIndex, Query);
      TagLenghtOfQuery.set(TagIndex, Length);
      NextTagIndex = TagIndex + Length;
      if (NextTagIndex >= TagLenghtOfQuery.size())
        NextTagIndex = 0;
      return Query;
    }

    /**
     * Builds a FINS memory command. Bytes 0-8 hold the header and the PLC and computer addresses,
     * byte 9 is left for the service ID, and bytes 10-11 hold the command. Byte 12 is the area
     * code, bytes 13-14 the word address, byte 15 the bit number (always 0) and bytes 16-17 the
     * word count. For reads NewQuery fills in the count; writes get Value.length/2 words with the
     * data from byte 18. An address is an area letter, a space, a word number and an optional "."
     * plus bit. A first letter other than I, H, A, D or W leaves byte 12 at zero.
     */
    byte[] FirstString(String address, boolean Write, byte[] Value) {
      byte[] Query;
      if (!Write) {
        Query = new byte[18];
        Query[11] = 0x01;//read
      } else {
        Query = new byte[18 + Value.length];
        Query[11] = 0x02;//write
        Query[16] = 0;
        Query[17] = (byte) (Value.length / 2);
        System.arraycopy(Value, 0, Query, 18, Value.length);
      }
      Query[0] = (byte) 0x80;//ICF
      Query[1] = 0x00;//RSV
      Query[2] = 0x02;//GWC
      Query[3] = (byte) NetworkAdr;
      Query[4] = (byte) NodeAdr;//Unit
      Query[5] = (byte) UnitAdr;
      Query[6] = (byte) ComputerNetAdr;//Computer
      Query[7] = (byte) ComputerNodeAdr;
      Query[8] = (byte) ComputerUnitAdr;
      Query[10] = 0x01;//Command Code1
      if (address.startsWith("I"))
        Query[12] = (byte) 0xb0;
      else if (!address.startsWith("L") && address.startsWith("H"))
        Query[12] = (byte) 0xb2;
      if (address.startsWith("A"))
        Query[12] = (byte) 0xb3;
      if (address.startsWith("D"))
        Query[12] = (byte) 0x82;
      if (address.startsWith("W"))
        Query[12] = (byte) 0xb1;
      String[] ss = address.split(" ", -1);
      ss = ss[1].split("\\.", -1);
      LastAddress = Integer.valueOf(ss[0]);
      Query[13] = (byte) (LastAddress >>> 8);//Addres
      Query[14] = (byte) (LastAddress >>> 0);
      Query[15] = (byte) 0x00;
      return Query;
    }
    CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList();
    CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList();

    /**
     * Queues a write from another thread. The value is added before the index because the run loop
     * checks the index list first and then reads the value at the same position. Each tag has at
     * most two entries: a third write replaces the second value and leaves the first, which may be
     * in flight. Writes 1, 2, 3 to one tag queue 1 and 3.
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
     * Set by CheckWrite and cleared once the written entry has been removed from the queue.
     */
    boolean WaitWrite = false;

    /**
     * Spins while WaitWrite is true, then sets it.
     */
    void CheckWrite() {
      while (WaitWrite);
      WaitWrite = true;
    }

    /**
     * Encodes the head of the write queue as a write frame for that tag's address. The byte orders
     * mirror ReadData, so a written value reads back unchanged.
     */
    byte[] WriteQuery() {
      int Len, Index, Value;
      String[] TagStr;
      int MainTagIndex = (int) WriteTagIndex.get(0);
      TagStr = (String[]) Main.TagList.get(MainTagIndex);
      switch (TagStr[2]) {
        case "Boolean":
          // A bit write sends the whole word: the last word read, with the bit set or cleared.
          // Word 0x0005 with bit 1 set to true becomes 0x0007.
          Index = TagList.indexOf(MainTagIndex); 
          Value = (int) BitWordValueList.get(Index);
          String[] AdrStr = TagStr[0].split("\\.", -1);
          if (WriteTagValue.get(0).equals("true")) {
            Value = Value | (1 << Integer.valueOf(AdrStr[1]));
          } else {
            Value = Value & (~(1 << Integer.valueOf(AdrStr[1])));
          }
          byte[] Result = {(byte) (Value >>> 8), (byte) (Value)};
          return FirstString(TagStr[0], true, Result);
        case "Uint16":
        case "Int16":
          Value = Integer.valueOf((String) WriteTagValue.get(0));
          Result = new byte[]{(byte) (Value >>> 8), (byte) (Value)};
          return FirstString(TagStr[0], true, Result);
        case "Uint32":
        case "Int32":
          long ValueL = Long.valueOf((String) WriteTagValue.get(0));
          // Sent low word first: 131073 becomes 00 01 00 02.
          Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL), (byte) (ValueL >>> 24), (byte) (ValueL >>> 16)};
          return FirstString(TagStr[0], true, Result);
        case "Float":
          Value = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
          Result = new byte[]{(byte) (Value >>> 8), (byte) (Value), (byte) (Value >>> 24), (byte) (Value >>> 16)};
          return FirstString(TagStr[0], true, Result);
        case "Double":
          ValueL = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
          // The four words go least significant first, each big-endian.
          Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL), (byte) (ValueL >>> 24), (byte) (ValueL >>> 16), (byte) (ValueL >>> 40), (byte) (ValueL >>> 32), (byte) (ValueL >>> 56), (byte) (ValueL >>> 48)};
          return FirstString(TagStr[0], true, Result);
        case "Int64":
          ValueL = Long.valueOf((String) WriteTagValue.get(0));
          Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL), (byte) (ValueL >>> 24), (byte) (ValueL >>> 16), (byte) (ValueL >>> 40), (byte) (ValueL >>> 32), (byte) (ValueL >>> 56), (byte) (ValueL >>> 48)};
          return FirstString(TagStr[0], true, Result);
        case "BCD 16":
          Value = Integer.valueOf((String) WriteTagValue.get(0));
          // 1234 splits into the digit pairs 12 and 34, which gives 0x1234 and the bytes 12 34.
          long Tmp = Value / 100;
          long Tmp2 = Tmp / 10 << 4;
          Tmp2 += Tmp % 10;
          ValueL = Tmp2 << 8;
          Tmp = Value % 100;
          ValueL += Tmp / 10 << 4;
          ValueL += Tmp % 10;
          Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL)};
          return FirstString(TagStr[0], true, Result);
        case "BCD 32":
          Value = Integer.valueOf((String) WriteTagValue.get(0));
          // 12345678 splits into the pairs 12, 34, 56 and 78, giving 0x12345678, sent low word
          // first as 56 78 12 34.
          Tmp = Value / 1000000;
          Tmp2 = Tmp / 10 << 4;
          Tmp2 += Tmp % 10;
          ValueL = Tmp2 << 24;
          Tmp = Value % 1000000 / 10000;
          Tmp2 = Tmp / 10 << 4;
          Tmp2 += Tmp % 10;
          ValueL += Tmp2 << 16;
          Tmp = Value % 10000 / 100;
          Tmp2 = Tmp / 10 << 4;
          Tmp2 += Tmp % 10;
          ValueL += Tmp2 << 8;
          Tmp = Value % 100;
          ValueL += Tmp / 10 << 4;
          ValueL += Tmp % 10;
          Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL), (byte) (ValueL >>> 24), (byte) (ValueL >>> 16)};
          return FirstString(TagStr[0], true, Result);
        case "Date":
          try {
            SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
            Date date = sdf.parse((String) WriteTagValue.get(0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int Year = cal.get(Calendar.YEAR);
            // Day count since 1990: the get_yday result plus 365 per year plus Year/4 leap days.
            // One is then taken off unless Year/4 has a fractional part of 0.75 (Year % 4 == 3).
            // Year 3 adds 1095 with no decrement; Year 2 adds 730, minus one.
            Value = Helper.get_yday(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), Year);
            Year -= 1990;
            Value += Year * 365;
            Value += Year / 4;
            float s = Year / 4F;
            if ((s - (int) (Year / 4)) < 0.75) {
              Value--;
            }
            Result = new byte[]{(byte) (Value >>> 8), (byte) (Value)};
            return FirstString(TagStr[0], true, Result);
          } catch (ParseException e) {
            break;
          }
        case "Time":
          try {
            SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
            Date time = sdf.parse((String) WriteTagValue.get(0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(time);
            // Milliseconds since midnight, sent low word first; 01:00:00.000 is 3,600,000.
            ValueL = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
            ValueL += cal.get(Calendar.MINUTE) * 60000;
            ValueL += cal.get(Calendar.SECOND) * 1000;
            ValueL += cal.get(Calendar.MILLISECOND);
            Result = new byte[]{(byte) (ValueL >>> 8), (byte) (ValueL), (byte) (ValueL >>> 24), (byte) (ValueL >>> 16)};
            return FirstString(TagStr[0], true, Result);
          } catch (ParseException e) {
            break;
          }
        case "String":
          // The value is padded with spaces or cut to TagStr[6] chars, and each char's low 8 bits
          // become one byte.
          Len = Integer.valueOf(TagStr[6]);
          String Value3 = (String) WriteTagValue.get(0);
          char zero = (char) 32;
          String str = String.valueOf(zero);
          if (Value3.length() > Len) {
            Value3 = Value3.substring(0, Len);
          } else if (Value3.length() < Len) {
            for (int j = Value3.length(); j < Len; j++) {
              Value3 += str;
            }
          }
          Result = new byte[Value3.length()];
          for (int i = 0; i < Value3.length(); i++) {
            char c = Value3.charAt(i);
            Result[i] = (byte) c;
          }
          return FirstString(TagStr[0], true, Result);
      }
      // Reached for an unmatched type or an unparsable date or time; the run loop still stamps and
      // sends this 17-byte zero frame.
      return new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }
  }
}
