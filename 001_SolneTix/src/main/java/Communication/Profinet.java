/*
 * Runs one background thread per configured PLC network. Each thread polls a list of tags over TCP
 * and writes queued tag values back to the PLC. main builds a ProfinetTcpClient, registers it in
 * Main.PlcCommInterface and starts it. run reads the connection settings, sends two handshake
 * packets, then loops forever. On each pass it sends either a write request for the oldest queued
 * value or a read request covering a run of adjacent tags; read requests are built once by
 * NewQuery and cached. A reply is accepted only if it echoes a rolling counter in byte 11; read
 * replies are decoded by ReadData into Main's tag values. Failures are counted against RepeatCount
 * before the fault tag is raised and polling moves on. SetValue is called from other threads and
 * feeds the write queue that run drains ahead of reads.
 */
package Communication;

import SolneTix.Helper;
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

public class Profinet
{
  /**
   * NetIndex selects the settings entry in Main.CommNetworkList. TagList holds Integer indexes
   * into Main's tag tables in polling order. The client is registered before start so other code
   * can reach its SetValue as soon as the thread runs.
   */
  public static void main (int NetIndex, ArrayList TagList)
  {
    ProfinetTcpClient f = new ProfinetTcpClient (NetIndex, TagList);
    Main.PlcCommInterface.add (f);
    f.start ();
  }

  /**
   * Owns one socket and the poll state for one network. Its write queue is the only part touched
   * from other threads.
   */
  public static class ProfinetTcpClient extends Thread //Client
  {
    int NetIndex;
    /**
     * Holds Integer indexes into Main.TagList and Main.TagValue; ReadData and NewQuery cast its
     * entries back to int.
     */
    ArrayList TagList;

    int Port;
    int DelaySet;
    int TimeOut;
    int SlotNo;
    int RepeatCount;
    /**
     * Index of the tag that reports communication faults, or -1 when none is configured;
     * SetFaultTag does nothing in that case.
     */
    int FaultTagIndex;

    /**
     * Position in TagList of the first tag covered by the read query now in progress.
     */
    int TagIndex;
    /**
     * Position in TagList where the following read query starts. It wraps to 0 past the end, so
     * polling cycles through all tags.
     */
    int NextTagIndex;
    /**
     * One entry per TagList position. An empty array means no query has been built for that start
     * position yet; only positions where a query begins are ever filled.
     */
    ArrayList QueryList = new ArrayList ();
    /**
     * Number of TagList entries covered by the query cached at the same position, used to step
     * TagIndex forward.
     */
    ArrayList TagLenghtOfQuery = new ArrayList (); //Taglength of one Query
    /**
     * Consecutive failures of the current request; setFault acts once this passes RepeatCount.
     */
    int FaultCount = 0;
    boolean Fault = false;

    /**
     * Receive buffer for one reply, filled by a single read call, so a reply is expected to arrive
     * in one piece.
     */
    byte[] ReadByte = new byte[265];
    /**
     * True while the request in flight is a write, so the reply and failure paths know whether to
     * drop the queue head or advance the read cursor.
     */
    boolean WriteActive = false;

    ProfinetTcpClient (int NetIndex, ArrayList TagList)
    {
      this.NetIndex = NetIndex;
      this.TagList = TagList;
    }

    @Override
    public void run ()
    {
      // Settings are one string per network. Char 0 separates groups and char 1 separates fields.
      // The first group holds IP, port, slot, delay in ms and timeout in ms; the second holds the
      // repeat count in field 1 and the fault tag name in field 2.
      String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);
      String[] arrOfProperty = NetProperty[1].split(String.valueOf((char)0), -1);
      String[] valueOfProperty = arrOfProperty[0].split(String.valueOf((char)1), -1);
      String IP = valueOfProperty[0];

      Port = Integer.valueOf(valueOfProperty[1]);
      SlotNo = Integer.valueOf(valueOfProperty[2]);
      DelaySet = Integer.valueOf(valueOfProperty[3]);
      TimeOut = Integer.valueOf(valueOfProperty[4]);

      valueOfProperty = arrOfProperty[1].split(String.valueOf((char)1), -1);
      RepeatCount = Integer.valueOf(valueOfProperty[1]);

      FaultTagIndex = Helper.GetTagIndex(valueOfProperty[2]);
      // Clears a fault left over from an earlier run, so the tag starts as "false" when a fault
      // tag exists.
      if (FaultTagIndex != -1) SetFaultTag(false);
      
      // Fills one empty placeholder per tag so QueryList and TagLenghtOfQuery can be indexed in
      // step with TagList.
      for (Object TagList1 : TagList)
      {
        QueryList.add(new byte[0]);
        TagLenghtOfQuery.add(0);
      }

      TagIndex = 0;
      // Polls every 100 ms until the runtime is loaded, so tag tables are populated before the
      // first decode writes into them.
      while (!Main.RuntimeLoaded) try{Thread.sleep(100);}catch(InterruptedException e){}
      // Outer loop never ends; each pass opens a fresh socket after the inner loop is left through
      // an exception.
      while (true)
      {
        Socket socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(IP, Port);

        try
        {
          // The same TimeOut bounds both connect and each read, so a PLC that stops answering
          // raises a timeout here instead of blocking the thread.
          socket.connect(socketAddress, TimeOut);
          socket.setSoTimeout(TimeOut);

          while (!socket.isClosed())
          {
            byte[] sendByte;

            // Clearing byte 0 makes a pass that receives nothing fail the check below. For
            // example, read returning -1 at end of stream leaves byte 0 at zero.
            ReadByte[0] = 0;
            // ConnectionStep 0 sends the first handshake packet, 1 sends the second, and 2 or more
            // exchanges data.
            if (ConnectionStep > 1)
            {
              // Queued writes take priority over reads. FaultCount is reset when switching from
              // reads to writes so earlier read failures do not count against the write.
              if (!WriteTagIndex.isEmpty ())
              {
                if (!WriteActive) FaultCount = 0;
                WriteActive = true;
                sendByte = WriteValue ();
              }
              else
              {
                WriteActive = false;
                sendByte = GetQuery ();
              }
              // Cached read queries are reused, so the low byte of the counter is stamped into
              // byte 11 before every send.
              sendByte[11] = (byte) TransactionIdentifier;
            }
            else if (ConnectionStep == 0)
            {
              // The handshake packets carry fixed byte-11 values of -64 and 0. Setting the counter
              // to match lets the echo check below accept their replies.
              TransactionIdentifier = -64;
              sendByte = ConnectionByteFirst ();
            }
            else
            {
              TransactionIdentifier = 0;
              sendByte = ConnectionByteSecond ();
            }

            socket.getOutputStream().write(sendByte);
            socket.getOutputStream().flush();
            int RcvLen = socket.getInputStream().read(ReadByte);

            // Accepts the reply only if bytes arrived, byte 0 is nonzero and byte 11 echoes the
            // counter. Comparison is on the low byte, so counter 200 is matched against byte value
            // -56.
            if (RcvLen != 0 && ReadByte[0] != 0 && (byte) TransactionIdentifier == ReadByte[11]) // check S7 header
            {
              if (ConnectionStep > 1)
              {
                if (WriteActive)
                {
                  CheckWrite();
                  // Locks against SetValue so the index and value lists stay paired while the head
                  // is removed.
                  synchronized (WriteTagIndex)
                  {
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                  }
                  WaitWrite = false;
                }
                else
                {
                  ReadData(RcvLen);
                  // Only a read that decodes without a size fault moves on to the next query; a
                  // failed read keeps TagIndex and resends the same cached query.
                  TagIndex = NextTagIndex;
                }
                FaultCount = 0;
              }
              else if (ConnectionStep == 0)
              {
                ConnectionStep = 1;
              }
              else ConnectionStep = 2;


              // The fault tag is cleared once, on the first good reply after a fault.
              if (Fault)
              {
                Fault = false;
                SetFaultTag (false);
              }
              
              // Counter wraps 255 to 0. After the handshake it is 0, so the first data request
              // carries 1.
              if (TransactionIdentifier < 255) TransactionIdentifier++;
              else TransactionIdentifier = 0;
            }
            else //Fault
            {
              setFault();
            }

            // Waits DelaySet ms in 1 ms steps. While Main.BlockPlcComm is set, the decrement stops
            // the count from advancing. A newly queued write ends the wait early so writes go out
            // promptly.
            for (int i = 0; i < DelaySet; i++)
            {
              if (Main.BlockPlcComm)
              {
                //Hold the delay while PLC communication is blocked
                i--;
              }
              try{Thread.sleep(1);}catch(InterruptedException e){}
              if (!WriteTagIndex.isEmpty ()) break;
            }
          }

        }
        catch (Exception ex)
        {
          // Any exception, including a read timeout, counts as one failure, and the next pass
          // opens a new socket and starts again with the handshake.
          try{socket.close();}catch(Exception e){}
          // Step 0 forces the handshake on the next socket. setFault then counts this failure and,
          // past RepeatCount, drops the pending write or skips the current read query.
          ConnectionStep = 0;
          setFault();
        }
      }
    }

    /**
     * Rolling request counter whose low byte is sent in byte 11 and must come back in the reply.
     * Data requests use 0 to 255; the handshake steps force -64 and 0.
     */
    int TransactionIdentifier = 0;

    /**
     * Counts a failure and acts only once FaultCount exceeds RepeatCount. With RepeatCount 2, the
     * third consecutive failure triggers. It then restarts the handshake on the next pass, bumps
     * the counter, discards the queued write or skips the read query, and raises the fault tag
     * once.
     */
    void setFault()
    {
      FaultCount++;

      if (RepeatCount < FaultCount)
      {
        ConnectionStep = 0;
        if (TransactionIdentifier < 255) TransactionIdentifier++;
        else TransactionIdentifier = 0;

        // A write that keeps failing is dropped, so one bad value cannot block the queue forever.
        if (WriteActive)
        {
          CheckWrite();
          synchronized (WriteTagIndex)
          {
            WriteTagIndex.remove(0);
            WriteTagValue.remove(0);
          }
          WaitWrite = false;
        }
        else
        {
          TagIndex = NextTagIndex;
        }
        FaultCount = 0;

        if (!Fault)
        {
          Fault = true;
          SetFaultTag (true);
        }
      }      
    }

    /**
     * Writes the fault tag only when its current text differs from the new state, so repeated
     * faults or recoveries do not re-set the same value.
     */
    void SetFaultTag (boolean Value)
    {
      if (FaultTagIndex == -1) return;

      if (Value) //Fault?
      {
        if (Main.TagValue[FaultTagIndex].equals("true")) return;
      }
      else if (Main.TagValue[FaultTagIndex].equals("false")) return;

      Helper.SetTagValue (FaultTagIndex, String.valueOf (Value));
    }

    /**
     * Stores a decoded value unless a write for the same tag is still queued. That keeps a value
     * read before the write completes from overwriting the value being written. Unchanged values
     * are skipped. When Main.CpuLoad is above 0.75, each update waits 25 ms first, which slows
     * decoding under load.
     */
    void SetTagValue(int MainTagIndex, String Value)
    {
      if (WriteTagIndex.indexOf (MainTagIndex) > -1) return; //New writevalue is set, Ignore Value 

      if (Main.TagValue[MainTagIndex].equals(Value)) return;

      if (Main.CpuLoad > 0.75)
      {
        try{Thread.sleep(25);}catch(InterruptedException e){}
      }

      Helper.SetTagValuePlc(MainTagIndex, Value, false);
    }

    /**
     * Widens a byte as unsigned, so (byte) -1 becomes 255, not -1.
     */
    short UByteToShort (byte value)
    {
      return (short) (value & 0xff);
    }

    /**
     * Length is the byte count returned by read. Decoding starts at the Main tag of
     * TagList[TagIndex]. Each loop pass decodes one tag and moves to the next Main tag index, so
     * the query's tags are taken as consecutive entries in Main.TagList.
     */
    void ReadData (int Length)
    {
      int MainTagIndex = (int)TagList.get(TagIndex);
      int TagLength = (int) TagLenghtOfQuery.get(TagIndex);
      int CurrentTag = 0;
      String[] TagStr;

      // Bytes 23-24 carry the data size in bits, turned into the end offset of data that starts at
      // byte 25. For example, 0x00 0x20 is 32 bits, which is 4 bytes and an end offset of 29. An
      // end beyond the received length counts as a failure.
      int ReadByteCnt = UByteToShort (ReadByte[23]);
      ReadByteCnt = (ReadByteCnt * 256) + UByteToShort (ReadByte[24]);
      ReadByteCnt = (ReadByteCnt / 8) + 25;
      if (ReadByteCnt > Length) //Check Read size
      {
        setFault();
        return;
      }

      // Multi-byte cases advance j by their size minus one and the loop adds the last step.
      // Booleans may step j back to reread the same byte.
      for (int j = 25; j < ReadByteCnt; j++)
      {
        switch (Main.TagType[MainTagIndex])
        {
          case "Boolean":
            {
              TagStr = (String[]) Main.TagList.get (MainTagIndex);
              String[] AdrStr;
              int BitNo;
              // The bit number is the last dot-separated part: the third part for D addresses and
              // the second for others.
              if (TagStr[0].startsWith ("D"))
              {
                AdrStr = TagStr[0].split ("\\.", -1);
                BitNo = Integer.valueOf (AdrStr[2]);
              }
              else
              {
                AdrStr = TagStr[0].split ("\\.", -1);
                BitNo = Integer.valueOf (AdrStr[1]);
              }

              if ((ReadByte[j] & (1 << BitNo)) > 0)
              {
                SetTagValue(MainTagIndex, "true");
              }
              else SetTagValue(MainTagIndex, "false");

              // CurrentTag counts decoded Booleans against the query's tag count. If another tag
              // remains and the next Main tag starts with the same byte prefix, j is stepped back
              // so it reads the same byte. For example, M 10.3 followed by M 10.5 both read byte
              // 10.
              if (TagLength > ++CurrentTag && (MainTagIndex + 1) < Main.TagList.size()) //Stay on this byte if the next tag uses the same byte
              {
                TagStr = (String[]) Main.TagList.get (MainTagIndex + 1);

                if (AdrStr.length == 2)
                {
                  if (TagStr[0].startsWith(AdrStr[0] + "."))
                  {
                    j--;
                  }
                }
                else if (TagStr[0].startsWith(AdrStr[0] + "." + AdrStr[1] + "."))
                {
                  j--;
                }
              }
            }
            break;
          case "Uint8":
            {
              // Unsigned byte 0 to 255; Int8 below prints the signed value, so byte 0xFF shows 255
              // here and -1 there.
              short Value = UByteToShort (ReadByte[j]);
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Int8":
            {
              String Value = String.valueOf (ReadByte[j]);
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Uint16":
            {
              int Value = UByteToShort (ReadByte[j]);
              Value = (Value << 8) | UByteToShort (ReadByte[j + 1]);
              j++;
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Int16":
            {
              // Bytes are big-endian; the short cast makes 0xFF 0xFE read as -2.
              short Value = UByteToShort (ReadByte[j]);
              Value = (short) ((Value << 8) | UByteToShort (ReadByte[j + 1]));
              j++;
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Uint32":
            {
              // Building in a long keeps values above 2^31 positive, so FF FF FF FF gives
              // 4294967295.
              long Value = UByteToShort (ReadByte[j]);
              Value = (Value << 24) | (UByteToShort (ReadByte[j + 1]) << 16) | (UByteToShort (ReadByte[j + 2]) << 8) | UByteToShort (ReadByte[j + 3]);
              j += 3;
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Int32":
            {
              // The int wraps to signed, so FF FF FF FF gives -1.
              int Value = UByteToShort (ReadByte[j]);
              Value = (Value << 24) | (UByteToShort (ReadByte[j + 1]) << 16) | (UByteToShort (ReadByte[j + 2]) << 8) | UByteToShort (ReadByte[j + 3]);
              j += 3;
              SetTagValue(MainTagIndex, String.valueOf ((int) Value));
            }
            break;
          case "Float":
            {
              // The four big-endian bytes are reinterpreted as IEEE 754 single-precision bits, not
              // converted numerically.
              int Value = UByteToShort (ReadByte[j]);
              Value = (Value << 24) | (UByteToShort (ReadByte[j + 1]) << 16) | (UByteToShort (ReadByte[j + 2]) << 8) | UByteToShort (ReadByte[j + 3]);
              j += 3;
              float Value2 = Float.intBitsToFloat (Value);
              SetTagValue(MainTagIndex, String.valueOf (Value2));
            }
            break;
          case "Double":
            {
              // ByteBuffer reads big-endian by default, matching the byte order used by the other
              // cases.
              ByteBuffer bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
              double Value = bb.getDouble ();
              j += 7;
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
          case "Int64":
            {
              ByteBuffer bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
              long Value = bb.getLong ();
              j += 7;
              SetTagValue(MainTagIndex, String.valueOf (Value));
            }
            break;
            case "BCD 16":
            {
              // Each nibble is one decimal digit, high nibble first, so bytes 0x12 0x34 give 1234.
              int Value = UByteToShort (ReadByte[j]) >> 4;
              Value *= 1000;
              Value += (UByteToShort (ReadByte[j]) & 15) * 100;
              Value += (UByteToShort (ReadByte[j + 1]) >> 4) * 10;
              Value += (UByteToShort (ReadByte[j + 1]) & 15);
              j++;
              SetTagValue(MainTagIndex, String.valueOf(Value));
            }
            break;
          case "BCD 32":
            {
              // Eight nibbles give up to eight digits, so 0x12 0x34 0x56 0x78 gives 12345678.
              long Value = UByteToShort (ReadByte[j]) >> 4;
              Value *= 10000000;
              Value += (UByteToShort (ReadByte[j]) & 15) * 1000000;
              Value += (UByteToShort (ReadByte[j + 1]) >> 4) * 100000;
              Value += (UByteToShort (ReadByte[j + 1]) & 15) * 10000;
              Value += (UByteToShort (ReadByte[j + 2]) >> 4) * 1000;
              Value += (UByteToShort (ReadByte[j + 2]) & 15) * 100;
              Value += (UByteToShort (ReadByte[j + 3]) >> 4) * 10;
              Value += (UByteToShort (ReadByte[j + 3]) & 15);
              j += 3;
              SetTagValue(MainTagIndex, String.valueOf(Value));
            }
            break;
          case "Date":
            {
              // The 16-bit value is a day count added to midnight on 1 January 1990 in the local
              // calendar. For example, 0 gives 1 Jan 1990 and 365 gives 1 Jan 1991.
              int Value = UByteToShort (ReadByte[j]);
              Value = (Value << 8) | UByteToShort (ReadByte[j + 1]);
              // getInstance starts at the current moment, so every field down to milliseconds is
              // reset to reach the 1990 base.
              Calendar cal = Calendar.getInstance ();
              cal.set (Calendar.YEAR, 1990);
              cal.set (Calendar.DAY_OF_YEAR, 1);
              cal.set (Calendar.HOUR, 0);
              cal.set (Calendar.MINUTE, 0);
              cal.set (Calendar.SECOND, 0);
              cal.set (Calendar.MILLISECOND, 0);
              cal.set (Calendar.AM_PM, 0);
              cal.add (Calendar.DATE, Value);
              String Value2 = Main.DateFormatter.format (cal.getTime ());
              j++;
              SetTagValue(MainTagIndex, String.valueOf (Value2));
            }
            break;
          case "Time":
            {
              // The 32-bit value is a millisecond count added to the same 1990 midnight base, so
              // 3600000 formats as 01:00:00 with Main.TimeFormatter.
              long Value = UByteToShort (ReadByte[j]);
              Value = (Value << 24) | (UByteToShort (ReadByte[j + 1]) << 16) | (UByteToShort (ReadByte[j + 2]) << 8) | UByteToShort (ReadByte[j + 3]);
              Calendar cal = Calendar.getInstance ();
              cal.set (Calendar.YEAR, 1990);
              cal.set (Calendar.DAY_OF_YEAR, 1);
              cal.set (Calendar.HOUR, 0);
              cal.set (Calendar.MINUTE, 0);
              cal.set (Calendar.SECOND, 0);
              cal.set (Calendar.MILLISECOND, 0);
              cal.set (Calendar.AM_PM, 0);
              cal.add (Calendar.MILLISECOND, (int) Value);
              String Value2 = Main.TimeFormatter.format (cal.getTime ());
              j += 3;
              SetTagValue(MainTagIndex, String.valueOf (Value2));
            }
            break;
          case "String":
            {
              TagStr = (String[]) Main.TagList.get (MainTagIndex);
              // Field 6 of the tag's settings gives the string length in bytes. Bytes below 32 are
              // shown as spaces and others map to chars 0 to 255.
              int StrLen = Integer.valueOf (TagStr[6]);
              String Value = "";
              short v;
              for (int i = 0; i < StrLen; i++)
              {
                v = UByteToShort (ReadByte[j + i]);
                if (v > 31) Value += (char) v;
                else Value += ' ';
              }

              j += StrLen - 1;
              SetTagValue(MainTagIndex, String.valueOf(Value));
            }
            break;
        }
        MainTagIndex++;
      }
    }
    
    /**
     * Builds the query on first use at this position; afterwards it reuses the cached bytes.
     * Example: with 5 tags, a query at 0 covering 3 sets next to 3, and a query at 3 covering 2
     * gives 5, which wraps to 0.
     */
    byte[] GetQuery()
    {
      if (((byte[]) QueryList.get(TagIndex)).length == 0)
      {
        return NewQuery();
      }

      // On a retry (FaultCount above 0) NextTagIndex keeps the value computed on the first
      // attempt.
      if (FaultCount == 0)
      {
        NextTagIndex = TagIndex + (Integer) TagLenghtOfQuery.get(TagIndex);

        if (NextTagIndex >= TagLenghtOfQuery.size())
        {
          NextTagIndex = 0;
        }
      }

      return (byte[]) QueryList.get(TagIndex);
    }

    /**
     * Builds a one-item read request. Byte 24 gets the byte count, bytes 25-26 the DB number, byte
     * 27 the area code and bytes 28-30 the start as a bit address. The request is cached under
     * TagIndex together with the number of tags it covers.
     */
    byte[] NewQuery ()
    {
      byte[] Query = new byte[31];
      Query[0] = 3;
      Query[1] = 0;
      Query[2] = 0;
      Query[3] = 31; //Length

      Query[4] = 2;
      Query[5] = -16;

      Query[6] = -128;

      Query[7] = 50; //S7 Header
      Query[8] = 1; //Job
      Query[9] = 0;
      Query[10] = 0;
      Query[11] = 0;
      Query[12] = 0;


      Query[13] = 0;
      Query[14] = 14; //RequestDataLength
      Query[15] = 0;
      Query[16] = 0;

      Query[17] = 4; //Function read
      Query[18] = 1; //ItemCount

      Query[19] = 18; //Varspec
      Query[20] = 10; //Variable Length
      Query[21] = 16;
      Query[22] = 2; //Datatype

      Query[23] = 0;
      Query[24] = 0; //ReceiveDataLength

      Query[25] = 0;
      Query[26] = 0; //DB
      Query[27] = 0; //DBType

      Query[28] = 0;
      Query[29] = 0;
      Query[30] = 0; //Address

      int Length = 0;
      int ReceiveDataLength = 0;
      String LastDb = "First";
      String LastArea = "First";
      String LastByteAdr = "First";
      int LastLength = 0; //BitByte length before

      // isBoolean is -1 before any tag, 0 after Booleans and 1 after other types. A query never
      // mixes the two kinds, because switching kind ends the scan.
      int isBoolean = -1;
      // The scan starts at NextTagIndex and runs toward the end of TagList without wrapping. It
      // stops at the first tag that cannot join the block.
      for (int j = NextTagIndex; j < TagList.size(); j++)
      {
        String[] TagStr = (String[]) Main.TagList.get ((int) TagList.get (j));

        if (!TagStr[2].equals("Boolean"))
        {
          if (isBoolean == 0) break;
          isBoolean = 1;
          int Len = Integer.valueOf(TagStr[6]);
          // Field 6 is the tag's byte size. A non-Boolean joins only if the total stays within 222
          // bytes, it is in the same area and DB, and it starts right after the previous one. For
          // example, a 2-byte tag at byte 4 must be followed by one at byte 6.
          if (ReceiveDataLength + Len > 222) break; //ReceiveDataLength max 222 Bytes
          if (TagStr[0].startsWith("D"))
          {
            if (!LastArea.equals("First") && !LastArea.equals("D")) break; //If change Reading Area not support in one Query
            String[] Str = TagStr[0].split("\\.", -1);
            if (!LastDb.equals("First") && !Str[0].equals(LastDb)) break;
            String[] Str2 = Str[1].split(" ", -1);

            if (!LastByteAdr.equals("First") && !Str2[1].equals(String.valueOf(Integer.valueOf(LastByteAdr) + (LastLength)))) break; //If discontine break

            LastDb = Str[0];
            LastByteAdr = Str2[1];
            LastArea = "D";
          }
          else
          {
            String[] Str = TagStr[0].split(" ", -1);
            if (!(LastArea.equals("First") || Str[0].startsWith(LastArea)) || !(LastByteAdr.equals("First") || Str[1].equals(String.valueOf(Integer.valueOf(LastByteAdr) + (LastLength))))) break; //If discontine break

            LastByteAdr = Str[1];
            LastDb = "";
            LastArea = Str[0].substring(0, 1);
          }
          LastLength = Len;
          ReceiveDataLength += Len;
        }
        else
        {
          if (isBoolean == 1) break;
          isBoolean = 0;
          // Booleans join while they stay in the same area and DB and their byte equals the
          // previous one or the next. Each new byte adds one to the size, so M 0.0, M 0.7 and M
          // 1.2 need 2 bytes, and M 3.0 would end the query.
          if (TagStr[0].startsWith("D"))
          {
            if (!LastArea.equals("First") && !LastArea.equals("D")) break;
            String[] Str = TagStr[0].split("\\.", -1);
            if (!LastDb.equals("First") && !Str[0].equals(LastDb)) break;
            String[] Str2 = Str[1].split(" ", -1);
            if (!LastByteAdr.equals("First"))
            {
              if (!Str2[1].equals(LastByteAdr))
              {
                if (!Str2[1].equals(String.valueOf(Integer.valueOf(LastByteAdr) + 1))) break;
                ReceiveDataLength++;
              }
            }
            else
            {
              ReceiveDataLength = 1;
            }

            LastDb = Str[0];
            LastByteAdr = Str2[1];
            LastArea = "D";
          }
          else
          {
            String[] Str = TagStr[0].split(" ", -1);
            if (!LastArea.equals("First") && !Str[0].startsWith(LastArea)) break;
            String[] Str2 = Str[1].split("\\.", -1);
            if (!LastByteAdr.equals("First"))
            {
              if (!Str2[0].equals(LastByteAdr))
              {
                if (!Str2[0].equals(String.valueOf(Integer.valueOf(LastByteAdr) + 1))) break;
                ReceiveDataLength++;
              }
            }
            else
            {
              ReceiveDataLength = 1;
            }

            LastByteAdr = Str2[0];
            LastDb = "";
            LastArea = Str[0].substring(0, 1);
          }
        }

        Length++;
      }

      // The size fits in one byte, so the request can ask for at most 255 bytes.
      Query[24] = (byte) ReceiveDataLength;

      // The start address comes from the first tag in the block. For D addresses, the DB number is
      // the first dot-separated part after its first two characters, and the byte is the text
      // after the space in the second part. The byte number is multiplied by 8 because the address
      // is given in bits, so byte 10 becomes 80.
      String[] TagStr = (String[]) Main.TagList.get ((int) TagList.get (NextTagIndex));
      if (TagStr[0].startsWith("D"))
      {
        String[] Str = TagStr[0].split("\\.", -1);
        String DbNo = Str[0].substring(2, Str[0].length());
        
        int Value = Integer.valueOf(DbNo);
        Query[25] = (byte) (Value >>> 8);
        Query[26] = (byte) Value;

        Query[27] = (byte) 132;

        Str = Str[1].split(" ", -1);
        Value = Integer.valueOf(Str[1]) * 8;
        Query[29] = (byte) (Value >>> 8);
        Query[30] = (byte) Value;
      }
      else
      {
        Query[25] = 0;
        Query[26] = 0;

        if (TagStr[0].startsWith("I"))
        {
          Query[27] = (byte) 129;
        }
        else if (TagStr[0].startsWith("Q"))
        {
          Query[27] = (byte) 130;
        }
        else Query[27] = (byte) 131;

        String[] Str = TagStr[0].split("\\.", -1);
        Str = Str[0].split(" ", -1);

        int Value = Integer.valueOf(Str[1]) * 8;
        Query[29] = (byte) (Value >>> 8);
        Query[30] = (byte) Value;
      }
      QueryList.set(TagIndex, Query);
      TagLenghtOfQuery.set(TagIndex, Length);

      // Same wrap as in GetQuery, so the cursor returns to the start of TagList after the last
      // block.
      NextTagIndex = TagIndex + Length;

      if (NextTagIndex >= TagLenghtOfQuery.size())
      {
        NextTagIndex = 0;
      }

      return Query;
    }

    /**
     * Parallel queues: entry i of WriteTagIndex is a Main tag index and entry i of WriteTagValue
     * its text value. The head is the write being sent; run removes it after a reply or after
     * failures exceed RepeatCount.
     */
    CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList ();
    CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList ();

    /**
     * Keeps at most two entries per tag: the first may already be in flight, and the second holds
     * the latest value. For example, SetValue(5,"1"), SetValue(5,"2"), SetValue(5,"3") leaves
     * 5:"1" and 5:"3". The value is appended before the index, so a thread that sees the new index
     * through the unlocked isEmpty check also finds its value.
     */
    public void SetValue (int Index, String Value)
    {
      synchronized (WriteTagIndex)
      {
        int WriteIndex = WriteTagIndex.indexOf (Index);
        if (WriteIndex == -1)
        {
          WriteTagValue.add (Value);
          WriteTagIndex.add (Index);
        }
        else
        {
          int WriteIndex2 = WriteTagIndex.indexOf (Index, WriteIndex + 1);
          if (WriteIndex2 == -1)
          {
            WriteTagValue.add (Value);
            WriteTagIndex.add (Index);
          }
          else WriteTagValue.set (WriteIndex2, Value);
        }
      }
    }

    /**
     * Set by CheckWrite and cleared by run and setFault around removal of the queue head.
     */
    boolean WaitWrite = false;

    /**
     * Spins until WaitWrite is false, then claims it; the caller clears it after removing the
     * queue head.
     */
    void CheckWrite ()
    {
      while (WaitWrite);
      WaitWrite = true;
    }

    /**
     * Parses the address of the tag at the head of the queue. For D addresses the DB number is the
     * first dot part after its first two characters, the byte is the second part after its first
     * four, and a Boolean's bit is the third part. Other addresses split on the space into area
     * and "byte" or "byte.bit".
     */
    byte[] WriteValue () //Build the write request for the first pending tag
    {
      String dbNoText = "";
      int DbNo = 0; //DB
      int ByteNo = 0; //Address 1
      int BitNo = 0; //Address 2
      String[] TagStr = (String[]) Main.TagList.get ((int) WriteTagIndex.get (0));
      String PlcAdr = TagStr[0];
      if (PlcAdr.startsWith("D"))
      {
        String[] str_sp = PlcAdr.split("\\.", -1);

        dbNoText = str_sp[0].substring(2, str_sp[0].length());
        
        DbNo = Integer.valueOf(dbNoText);

        ByteNo = Integer.valueOf(str_sp[1].substring(4, str_sp[1].length()));

        if (TagStr[2].equals("Boolean"))
        {
          BitNo = Integer.valueOf(str_sp[2]);
        }
      }
      else
      {
        String[] str_sp = PlcAdr.split(" ", -1);

        if (TagStr[2].equals("Boolean"))
        {
          String[] str_sp2 = str_sp[1].split("\\.", -1);
          ByteNo = Integer.valueOf(str_sp2[0]);
          BitNo = Integer.valueOf(str_sp2[1]);
        }
        else
        {
          ByteNo =  Integer.valueOf(str_sp[1]);
        }
      }

      byte[] Query = null;

      // Each case sizes the request as 35 header bytes plus its data bytes, sets byte 16 to 4 plus
      // the data bytes, and puts the value big-endian from byte 35. For example, a 2-byte value
      // gives 37 and 6.
      switch (TagStr[2])
      {
        case "Boolean":
          {
            Query = new byte[36];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 0, TagStr[0]);

            Query[3] = (byte) 36; //Query length
            Query[16] = (byte) 5; //ParameterLength

            // A Boolean is sent as a single bit: WriteQuery sets a count of 1 for ByteCount 0, and
            // bytes 22 and 32 replace the byte-sized defaults.
            Query[22] = 1; //Write bit
            Query[32] = 3;

            if (WriteTagValue.get (0).equals("true"))
            {
              Query[35] = 1;
            }
            else Query[35] = 0;
          }
          break;
        case "Uint8":
        case "Int8":
          {
            Query = new byte[36];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 1, TagStr[0]);

            Query[3] = (byte) 36; //Query length
            Query[16] = (byte) 5; //ParameterLength

            // Signed and unsigned share this code because the byte cast keeps only the low 8 bits,
            // so "200" is sent as 0xC8.
            int Value = Integer.valueOf((String) WriteTagValue.get (0));
            Query[35] = (byte) Value;
          }
          break;
        case "Uint16":
        case "Int16":
          {
            Query = new byte[37];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 2, TagStr[0]);

            Query[3] = (byte) 37; //Query length
            Query[16] = (byte) 6; //ParameterLength

            int Value = Integer.valueOf((String) WriteTagValue.get (0));
            Query[35] = (byte) (Value >>> 8);
            Query[36] = (byte) Value;
          }
          break;
        case "Uint32":
        case "Int32":
          {
            Query = new byte[39];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 4, TagStr[0]);

            Query[3] = (byte) 39; //Query length
            Query[16] = (byte) 8; //ParameterLength

            // Parsing as long accepts unsigned values up to 4294967295; the shifts keep the low 32
            // bits.
            long Value = Long.valueOf((String) WriteTagValue.get (0));
            Query[35] = (byte) (Value >>> 24);
            Query[36] = (byte) (Value >>> 16);
            Query[37] = (byte) (Value >>> 8);
            Query[38] = (byte) Value;
          }
          break;
        case "Float":
          {
            Query = new byte[39];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 4, TagStr[0]);

            Query[3] = (byte) 39; //Query length
            Query[16] = (byte) 8; //ParameterLength

            // Sends the raw IEEE 754 bits, the reverse of the Float decode in ReadData.
            int Value = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get (0)));
            Query[35] = (byte) (Value >>> 24);
            Query[36] = (byte) (Value >>> 16);
            Query[37] = (byte) (Value >>> 8);
            Query[38] = (byte) Value;
          }
          break;
        case "Double":
          {
            Query = new byte[43];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 8, TagStr[0]);

            Query[3] = (byte) 43; //Query length
            Query[16] = (byte) 12; //ParameterLength

            long Value = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get (0)));
            Query[35] = (byte) (Value >>> 56);
            Query[36] = (byte) (Value >>> 48);
            Query[37] = (byte) (Value >>> 40);
            Query[38] = (byte) (Value >>> 32);

            Query[39] = (byte) (Value >>> 24);
            Query[40] = (byte) (Value >>> 16);
            Query[41] = (byte) (Value >>> 8);
            Query[42] = (byte) Value;
          }
          break;
        case "Int64":
          {
            Query = new byte[43];
            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 8, TagStr[0]);

            Query[3] = (byte) 43; //Query length
            Query[16] = (byte) 12; //ParameterLength

            long Value = Long.valueOf((String) WriteTagValue.get (0));
            Query[35] = (byte) (Value >>> 56);
            Query[36] = (byte) (Value >>> 48);
            Query[37] = (byte) (Value >>> 40);
            Query[38] = (byte) (Value >>> 32);

            Query[39] = (byte) (Value >>> 24);
            Query[40] = (byte) (Value >>> 16);
            Query[41] = (byte) (Value >>> 8);
            Query[42] = (byte) Value;
          }
          break;
        case "BCD 16":
        {
          Query = new byte[37];
          Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 2, TagStr[0]);

          Query[3] = (byte)37; //Query length
          Query[16] = (byte)6; //ParameterLength

          // Splits the number into two-digit groups and packs each digit into a nibble, so 1234
          // gives 0x12 then 0x34, sent as bytes 0x12 0x34.
          int TagValue = Integer.valueOf((String)WriteTagValue.get(0));

          long Tmp = TagValue / 100;
          long Value = (Tmp / 10) << 4; //First
          Value += Tmp % 10; //First
          Value = Value << 8;
          Tmp = TagValue % 100;
          Value += ((Tmp / 10) << 4); //Second
          Value += (Tmp % 10); //Second
          Query[35] = (byte)(Value >>> 8);
          Query[36] = (byte)Value;
        }
        break;
        case "BCD 32":
        {
          Query = new byte[39];
          Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 4, TagStr[0]);

          Query[3] = (byte)39; //Query length
          Query[16] = (byte)8; //ParameterLength

          // Four two-digit groups fill four bytes, so 12345678 is sent as 0x12 0x34 0x56 0x78.
          int TagValue = Integer.valueOf((String)WriteTagValue.get(0));

          long Tmp = TagValue / 1000000;
          long Value = (Tmp / 10) << 4; //First
          Value += Tmp % 10; //First
          Value = Value << 24;

          Tmp = (TagValue % 1000000) / 10000; //Second
          Value += ((Tmp / 10) << 4) << 16;
          Value += (Tmp % 10) << 16;

          Tmp = (TagValue % 10000) / 100; //Third
          Value += ((Tmp / 10) << 4) << 8;
          Value += (Tmp % 10) << 8;

          Tmp = TagValue % 100; //Fourth
          Value += ((Tmp / 10) << 4);
          Value += (Tmp % 10);

          Query[35] = (byte)(Value >>> 24);
          Query[36] = (byte)(Value >>> 16);
          Query[37] = (byte)(Value >>> 8);
          Query[38] = (byte)Value;
        }
        break;
        // Converts the parsed date to a day count from 1990. The count is the year day from
        // Helper.get_yday, plus 365 per year, plus one per four years, minus one unless the year
        // offset mod 4 is 3. For an offset of 2, that is the year day plus 730 minus 1.
        case "Date":
          Query = new byte[37];
          Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 2, TagStr[0]);

          Query[3] = (byte) 37; //Query length
          Query[16] = (byte) 6; //ParameterLength

          SimpleDateFormat sdf;
          try
          {
            sdf = new SimpleDateFormat(Main.DateFormat);
            Date date = sdf.parse((String) WriteTagValue.get (0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int Year = cal.get(Calendar.YEAR);

            int TotalDay = Helper.get_yday(cal.get (Calendar.MONTH) + 1, cal.get (Calendar.DAY_OF_MONTH), Year);

            Year -= 1990;

            TotalDay += Year * 365;
            TotalDay += Year / 4;


            float var = (float) Year / 4;
            if (((var - (Year / 4)) < 0.75)) TotalDay--;

            Query[35] = (byte)(TotalDay >>> 8);
            Query[36] = (byte)TotalDay;
            // A successful parse returns here, and a ParseException is rethrown.
            return Query;
          }
          catch (ParseException e)
          {
            // The unchecked exception reaches run's catch, which closes the socket and counts a
            // failure, so an unparsable value is retried and then dropped by setFault.
            throw new IllegalArgumentException(e);
          }
        // Sends the time of day as milliseconds since midnight in four bytes, so 01:00:00.000
        // becomes 3600000. The date part of the parsed value is ignored.
        case "Time":
          Query = new byte[39];
          Query = WriteQuery(Query, DbNo, ByteNo, BitNo, 4, TagStr[0]);

          Query[3] = (byte) 39; //Query length
          Query[16] = (byte) 8; //ParameterLength

          try
          {
            sdf = new SimpleDateFormat(Main.TimeFormat);
            java.util.Date time = sdf.parse((String) WriteTagValue.get (0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(time);

            long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
            TotalMiliSec += cal.get(Calendar.MINUTE) * 60 * 1000;
            TotalMiliSec += cal.get(Calendar.SECOND) * 1000;
            TotalMiliSec += cal.get(Calendar.MILLISECOND);

            Query[35] = (byte) (TotalMiliSec >>> 24);
            Query[36] = (byte) (TotalMiliSec >>> 16);
            Query[37] = (byte) (TotalMiliSec >>> 8);
            Query[38] = (byte) TotalMiliSec;
            return Query;
          }
          catch (ParseException e)
          {
            throw new IllegalArgumentException(e);
          }
        case "String":
          {

            // Field 6 gives the fixed string size. The value is cut or padded with spaces to
            // exactly that many bytes, and each char is cast to a byte, keeping its low 8 bits.
            int Len = Integer.valueOf(TagStr[6]);
            Query = new byte[35 + Len];

            Query = WriteQuery(Query, DbNo, ByteNo, BitNo, Len, TagStr[0]);

            Query[3] = (byte)(35 + Len); //Query length
            Query[16] = (byte)(4 + Len); //ParameterLength

            String Value = (String) WriteTagValue.get (0);
            String chr32 = String.valueOf((char)32);
            if (Value.length() > Len)
            {
              Value = Value.substring (0, Len); //Cut String to Len
            }
            else if (Value.length() < Len)
            {
              for (int j = Value.length(); j < Len; j++)
              {
                Value += chr32; //Add Spaces in to compensate
              }
            }

            for (int j = 0; j < Value.length(); j++)
            {
              char c = Value.charAt (j);
              Query[35 + j] = (byte) c;
            }
          }
          break;
      }
      return Query;
    }

    /**
     * Fills the header shared by all write requests with one item. Callers then overwrite the
     * total length in byte 3, byte 16 and, for bits, bytes 22 and 32. ByteCount 0 means a single
     * bit.
     */
    byte[] WriteQuery(byte[] Query, int DbNo, int BytNo, int BitNo, int ByteCount, String Address)
    {
      Query[0] = 3;
      Query[1] = 0;
      Query[2] = 0;

      Query[4] = 2;
      Query[5] = -16;

      Query[6] = -128;

      Query[7] = 50; //S7 Header
      Query[8] = 1; //Job
      Query[9] = 0;
      Query[10] = 0;
      Query[11] = 0;
      Query[12] = 41;


      Query[13] = 0;
      Query[14] = 14; //RequestDataLength
      Query[15] = 0;
      Query[16] = 0;

      Query[17] = 5; //Function write
      Query[18] = 1; //ItemCount

      Query[19] = 18; //Varspec
      Query[20] = 10; //Variable Length
      Query[21] = 16;
      Query[22] = 2; //Datatype

      Query[23] = 0;
      if (ByteCount != 0)
      {
        Query[24] = (byte) ByteCount; //Receive Data length
      }
      else Query[24] = (byte) 1;


      // I, Q and M map to area codes 129, 130 and 131 with DB 0; any other prefix is treated as a
      // data block with its number in bytes 25-26.
      if (Address.startsWith("I"))
      {
        Query[25] = 0;
        Query[26] = 0; //DB
        Query[27] = (byte) 129; //DBType
      }
      else if (Address.startsWith("Q"))
      {
        Query[25] = 0;
        Query[26] = 0; //DB
        Query[27] = (byte) 130; //DBType
      }
      else if (Address.startsWith("M"))
      {
        Query[25] = 0;
        Query[26] = 0; //DB
        Query[27] = (byte) 131; //DBType
      }
      else
      {
        Query[25] = (byte) (DbNo >>> 8);
        Query[26] = (byte) DbNo; //DB
        Query[27] = (byte) 132; //DBType
      }

      Query[28] = 0;;
      // The address is given in bits: byte 10 bit 3 becomes 83, with the high byte 28 left at
      // zero.
      BytNo = (BytNo) * 8 + BitNo;
      Query[29] = (byte) ( BytNo >>> 8);
      Query[30] = (byte) BytNo; //Address
      Query[31] = 0;
      Query[32] = 4; //Datatype

      // The count in bytes 33-34 is in bits, so 2 bytes becomes 16 and a Boolean's 0 becomes 1.
      ByteCount = 8*ByteCount;

      if (ByteCount == 0) ByteCount = 1;

      Query[33] = (byte) (ByteCount >>> 8);
      Query[34] = (byte) ByteCount; //Count
      return Query;
    }

    /**
     * Handshake progress: 0 before the first packet, 1 after its reply, 2 once data exchange may
     * start. run and setFault reset it to 0.
     */
    int ConnectionStep = 0;

    /**
     * First handshake packet. Its contents are fixed except the last byte, which carries the
     * configured slot number, and byte 11 matches the -64 that run sets in TransactionIdentifier
     * for this step.
     */
    byte[] ConnectionByteFirst ()
    {
      byte[] FirstByte = new byte[22];
      FirstByte[0] = 3;
      FirstByte[1] = 0;
      FirstByte[2] = 0;

      FirstByte[3] = 22;

      FirstByte[4] = 17;
      FirstByte[5] = -32;

      FirstByte[6] = 0;
      FirstByte[7] = 0;
      FirstByte[8] = 0;

      FirstByte[9] = 1;
      FirstByte[10] = 0;

      FirstByte[11] = -64;

      FirstByte[12] = 1;
      FirstByte[13] = 9;

      FirstByte[14] = -63;
      FirstByte[15] = 2;

      FirstByte[16] = 75;
      FirstByte[17] = 84;

      FirstByte[18] = -62;
      FirstByte[19] = 2;

      FirstByte[20] = 3;
      FirstByte[21] = (byte)SlotNo;
      return FirstByte;
    }

    /**
     * Second handshake packet, sent after the first is acknowledged. Its byte 11 is 0, matching
     * the counter run sets for this step.
     */
    byte[] ConnectionByteSecond ()
    {
      byte[] SecondByte = new byte[25];
      SecondByte[0] = 3;
      SecondByte[1] = 0;
      SecondByte[2] = 0;

      SecondByte[3] = 25;

      SecondByte[4] = 2;
      SecondByte[5] = -16;

      SecondByte[6] = -128;

      SecondByte[7] = 50;
      SecondByte[8] = 1;
      SecondByte[9] = 0;
      SecondByte[10] = 0;
      SecondByte[11] = 0;
      SecondByte[12] = 0;
      SecondByte[13] = 0;

      SecondByte[14] = 8;
      SecondByte[15] = 0;
      SecondByte[16] = 0;

      SecondByte[17] = -16;
      SecondByte[18] = 0;
      SecondByte[19] = 0;

      SecondByte[20] = 1;
      SecondByte[21] = 0;

      SecondByte[22] = 1;
      SecondByte[23] = 0;

      SecondByte[24] = -16;
      return SecondByte;
    }
  }
}
