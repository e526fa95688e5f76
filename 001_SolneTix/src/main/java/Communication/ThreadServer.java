/*
 * Runs a Modbus TCP slave that maps protocol addresses onto tags held in static tables of Main.
 * main accepts connections on the given port and gives each socket its own ServerThread. That
 * thread reads request frames and passes those addressed to the configured unit to TCP. TCP picks
 * a handler by function code: the read handlers (1 to 4) build replies from Main.TagValue, and the
 * write handlers (5, 6, 15, 16) store decoded values through Helper.SetTagValue, with 6 and 16
 * sharing WriteValue. Addresses become tag indexes through Main.ModbusSlaveList, with one offset
 * per data area, and every thread shares these tables.
 */
package Communication;

import SolneTix.Helper;
import SolneTix.Main;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ThreadServer {

   /**
    * Blocks in accept for good, starting one thread per client so that clients are served at the
    * same time. If the port cannot be bound or accept throws, the stack trace is printed and the
    * method returns.
    */
   public static void main(int PortNo) {
		
		try 
		{ 
			ServerSocket server=new ServerSocket(PortNo);
			while(true) 
			{ 
				Socket socket=server.accept(); 
				new Thread(new ServerThread(socket)).start(); 
			}
		}
		catch(Exception e) { e.printStackTrace(); } 
    }


	/**
	 * Serves one client connection until the peer closes it or an exception occurs, then closes
	 * the socket.
	 */
	static class ServerThread implements Runnable { 
			
		/**
		 * Socket served by this thread; run closes it in its finally block.
		 */
		Socket client=null; 

		ServerThread(Socket c) throws SocketException 
		{  
			client=c; 
		} 
		
		public void run() 
		{ 
			// The buffer is reused for every read of this connection. Since read returns at most
			// 267 bytes, the upper bound test below always holds.
			byte TcpRcvBuffer[]=new byte[267]; DataInputStream InpStream;
			int TcpRcvBufferCnt;  DataOutputStream OutStream = null;
			
			try 
			{ 
				InpStream=new DataInputStream(new BufferedInputStream(client.getInputStream()));
				// Each single read is handled as one whole frame; frames are not joined across
				// reads.
				do
				{
					// More than 7 bytes are needed so that the function code at index 7 exists.
					// Byte 6, the unit identifier of the Modbus TCP header, must equal
					// Main.SetupData[33] parsed as an integer. Frames that fail these checks get
					// no reply, and the loop ends when read returns -1 at end of stream.
					if( (TcpRcvBufferCnt=InpStream.read(TcpRcvBuffer)) > 7 
					&&  (TcpRcvBufferCnt < 268)
					&&  (UByteToShort(TcpRcvBuffer[6]) == Integer.valueOf(Main.SetupData[33])) )
					{
						OutStream=new DataOutputStream(client.getOutputStream());
						// The array returned by TCP is written unchanged as the whole reply frame.
						OutStream.write(TCP(TcpRcvBuffer));
					} 
				}while (TcpRcvBufferCnt > 0);
			}
			catch(Exception e) { e.printStackTrace(); }
			finally
			{
				// Runs after a normal end or an exception, so the socket is released in both
				// cases.
				try { client.close(); } catch(IOException e) {}
			}
		}
	}


    /**
     * Functions 1 and 2 share Func_1_2, and 3 and 4 share Func_3_4. Each pair differs only in its
     * address offset into Main.ModbusSlaveList and the error code passed on; for example, address
     * 0 with function 3 looks up entry 40001. Because Buffer[7] is a signed byte, codes above 127
     * fall to the default branch.
     */
    static byte[] TCP(byte Buffer[]) 
	{
		switch(Buffer[7]) 
		{
			case 1: 
				return Func_1_2(Buffer,1, (byte)1);
			
			case 2: 
				return Func_1_2(Buffer,10001, (byte)2);
			
			case 3: 
				return Func_3_4(Buffer,40001, (byte)3);
				
			case 4: 
				return Func_3_4(Buffer,30001, (byte)4);
			
			case 5: 
				return Func_5(Buffer);
				
			case 6: 
				return Func_6(Buffer);
			
			case 15: 
				return Func_15(Buffer);
				
			case 16: 
				return Func_16(Buffer);
			default: 
				// Unknown function codes get exception code 1.
				return InvalidRequest(((byte)((1))) , Buffer);
		}	
	}


    /**
     * Java bytes are signed, so masking with 0xFF yields 0 to 255; for example, byte 0xFF (-1)
     * becomes 255. This step is needed before bytes are shifted into wider values.
     */
    static short UByteToShort(byte value) { return ((short)(value & 0xFF)); }


    /**
     * Builds a 9-byte exception reply. The 7 header bytes are copied so the transaction and unit
     * ids match the request. Byte 5 becomes 3 (unit id, function, code), the function code gets
     * its high bit set, and the caller's code follows. For example, function 3 gives byte 7 =
     * 0x83.
     */
    static byte[] InvalidRequest(byte ErrCode, byte Buffer[]) 
	{ 
		byte[] SendBuffer= new byte[9]; 
		
		for (int i=0; i<7; i++) SendBuffer[i]=Buffer[i]; //wird im folgenden vorallem bei Error benötigt
		SendBuffer[5]=3;
		SendBuffer[7]=(byte)(Buffer[7] | 0x80);         //aktuelle Funktion merken und Error Bit in Byte 7 setzen
		SendBuffer[8]=ErrCode; 
		
		return SendBuffer;
	}

	
	/**
	 * Answers bit reads. The Boolean tags at TotalRegCount consecutive addresses, starting at the
	 * request address plus StartIndex, are packed after the 9-byte header, with the lowest address
	 * in bit 0 of the first data byte. A bit is set only when the stored string equals "true". An
	 * unmapped address or a non-Boolean tag aborts with an exception reply carrying funcCode.
	 */
	static byte[] Func_1_2(byte Buffer[], int StartIndex, byte funcCode) 
	{
		int BitIndex=0, ByteIndex=0, TotalRegCount, ByteCount, i, FirstRegAdr, BufferSize, TagIndex;

		// Quantity is big-endian in bytes 10 and 11.
		TotalRegCount = ((UByteToShort(Buffer[10]) <<8) | (UByteToShort(Buffer[11])));
		
		// ByteCount is the quantity divided by 8 and rounded up, with a minimum of 1. For example,
		// 10 gives 2, 16 gives 2, and 0 or 8 give 1.
		if(TotalRegCount>8)
		{
			if( TotalRegCount % 8 == 0 ) ByteCount = TotalRegCount/8;
			else ByteCount = TotalRegCount/8 + 1;
		}
		else ByteCount = 1;
 		
		// Nine bytes come first: the 7 header bytes, the function code and the byte count.
		BufferSize = ByteCount + 9; 
		byte SendBuffer[]= new byte[BufferSize]; 
		
		for (i=0; i<8; i++) SendBuffer[i]=Buffer[i]; 
		// Length field covers the unit id, function, byte count and data; for example, 2 data
		// bytes give 5.
		SendBuffer[5]=(byte)(ByteCount+3);
		
        FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9])));
		FirstRegAdr += StartIndex; // Byte 8+9 Startadresse, durch verschiedene Datenbereiche 00001 = 1 10001 = 2
			
		for (i=FirstRegAdr; i<FirstRegAdr+TotalRegCount; i++)
		{	
			// An entry of 0 in ModbusSlaveList means that no tag is mapped to this address.
			if(( TagIndex = Main.ModbusSlaveList[i]) > 0)               //gibt es den Tag?
			{
				if(Main.TagType[TagIndex].equals("Boolean"))            //entspricht dat den Typ?
				{
					if(Main.TagValue[TagIndex].equals("true"))          //entspricht der Wert TRUE
					{
						// This sets the bit with value 1 << BitIndex. For example, the eleventh
						// requested address has ByteIndex 1 and BitIndex 2, so it ORs 0x04 into
						// SendBuffer[10].
						switch(BitIndex)
						{
							case 0: SendBuffer[ByteIndex+9] |= 0x01;    //bitmaskieren und ggf das bit setzen
							break;
												
							case 1: SendBuffer[ByteIndex+9] |= 0x02;
							break;
												
							case 2: SendBuffer[ByteIndex+9] |= 0x04;
							break;
												
							case 3: SendBuffer[ByteIndex+9] |= 0x08;
							break;
								
							case 4: SendBuffer[ByteIndex+9] |= 0x10;
							break;
												
							case 5: SendBuffer[ByteIndex+9] |= 0x20;
							break;
												
							case 6: SendBuffer[ByteIndex+9] |= 0x40;
							break;
												
							case 7: SendBuffer[ByteIndex+9] |= 0x80;
							break;
						}
					}	
				} 				
				else return InvalidRequest(funcCode, Buffer);                //Tag falscher Typ sende Fehler
			} 
			else return InvalidRequest(funcCode, Buffer);                //Tag existiert nicht senden Fehler
		
			// After 8 bits the next data byte is started.
			BitIndex++;
				
			if (BitIndex >= 8)
			{ 	
				ByteIndex++; 
				BitIndex =0; 
			} 
		} 
			
		// The byte count is written only after every address has been checked, because error
		// returns do not use this buffer.
		SendBuffer[8]=(byte)ByteCount;
		
		return SendBuffer;
    }


	/**
	 * Answers register reads. Each address is looked up in Main.ModbusSlaveList, and the tag's
	 * string value is converted by its Main.TagType into big-endian bytes at 9 + 2*i. Types wider
	 * than one register fill the following slots and move i past them, so those addresses are not
	 * looked up. The request must cover the whole tag, or an exception reply with funcCode is
	 * returned; Boolean tags, unmapped addresses and unparsable dates or times get the same reply.
	 */
	static byte[] Func_3_4(byte Buffer[], int StartIndex, byte funcCode) 
	{ 
		int TotalRegCount, i, FirstRegAdr, BufferSize, RegisterAdr, TagIndex;

		TotalRegCount = ((UByteToShort(Buffer[10]) <<8) | (UByteToShort(Buffer[11])));
		// Two bytes per register plus the header. For example, 3 registers give a 15-byte buffer,
		// with byte 5 = 9 and byte 8 = 6.
		BufferSize = TotalRegCount * 2 + 9; 
		byte SendBuffer[]= new byte[BufferSize]; 
		
		for (i=0; i<8; i++) SendBuffer[i]=Buffer[i]; 
		SendBuffer[5]=(byte)(TotalRegCount*2+3); 
		SendBuffer[8]=(byte)(TotalRegCount*2);
		
        FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9])));
		FirstRegAdr += StartIndex;
		
		for (i=0; i<TotalRegCount; i++)                              //alle angeforderten Register all werden nacheinander durchgenäht
		{
			RegisterAdr= FirstRegAdr+i;
							
			if( ( TagIndex=Main.ModbusSlaveList[RegisterAdr]) > 0)   //alle Tags durchsuchen Fehler wenn nicht gefunden
			{	
				switch(Main.TagType[TagIndex])
				{
					case "Boolean": return InvalidRequest(funcCode, Buffer);			

					// These types write the low 16 bits of the parsed int, high byte first; for
					// example, "-2" becomes 0xFF 0xFE.
					case "Uint8":                                                         //ein Register
					case "Int8": 
					case "Uint16": 
					case "Int16": 
					{
						int Value = Integer.valueOf(Main.TagValue[TagIndex]);
						SendBuffer[9+i*2] = (byte)(Value >>> 8); 
						SendBuffer[10+i*2] = (byte)Value; 
					}
					break;


					case "Uint32":                                                          //zwei Register
					case "Int32": 
					{
						// TotalRegCount < i+2 means the tag's second register lies beyond the
						// request. For example, a quantity of 3 with this tag at i = 2 is
						// rejected.
						if (TotalRegCount <i+2) return InvalidRequest(funcCode, Buffer); 
							
						// The low 32 bits go out high byte first, across two registers.
						long Value = Long.valueOf(Main.TagValue[TagIndex]);
						SendBuffer[9+i*2] = (byte)(Value >>> 24); 
						SendBuffer[10+i*2] = (byte)(Value >>> 16); 
						SendBuffer[11+i*2] = (byte)(Value >>> 8);
						SendBuffer[12+i*2] = (byte)Value;
						i++;
					}
					break;


					case "Float": 
					{
						if (TotalRegCount < i+2) return InvalidRequest(funcCode, Buffer);
						// The IEEE bit pattern is sent, so "1.0" becomes 3F 80 00 00.
						int Value = Float.floatToIntBits(Float.valueOf(Main.TagValue[TagIndex]));
						SendBuffer[9+i*2] = (byte)(Value >>> 24); 
						SendBuffer[10+i*2] = (byte)(Value >>> 16); 
						SendBuffer[11+i*2] = (byte)(Value >>> 8);
						SendBuffer[12+i*2] = (byte)Value;
						i++; 
					}
					break;
							
							
					case "Double": 
					{
						if (TotalRegCount < i+4) return InvalidRequest(funcCode, Buffer);
						// Four registers are used, and i += 3 together with the loop's own
						// increment skips the three extra addresses.
						long Value = Double.doubleToLongBits(Double.valueOf(Main.TagValue[TagIndex]));
						SendBuffer[9+i*2] = (byte)(Value >>> 56); 
						SendBuffer[10+i*2] = (byte)(Value >>> 48); 
						SendBuffer[11+i*2] = (byte)(Value >>> 40);
						SendBuffer[12+i*2] = (byte)(Value >>> 32);
						SendBuffer[13+i*2] = (byte)(Value >>> 24);
						SendBuffer[14+i*2] = (byte)(Value >>> 16);
						SendBuffer[15+i*2] = (byte)(Value >>> 8);
						SendBuffer[16+i*2] = (byte)Value;
						i=i+3;
					}
					break;


					case "Int64":
					{
						if (TotalRegCount < i+4) return InvalidRequest(funcCode, Buffer);
						long Value = Long.valueOf(Main.TagValue[TagIndex]);
						SendBuffer[9+i*2] = (byte)(Value >>> 56);
						SendBuffer[10+i*2] = (byte)(Value >>> 48);
						SendBuffer[11+i*2] = (byte)(Value >>> 40);
						SendBuffer[12+i*2] = (byte)(Value >>> 32);
						SendBuffer[13+i*2] = (byte)(Value >>> 24);
						SendBuffer[14+i*2] = (byte)(Value >>> 16);
						SendBuffer[15+i*2] = (byte)(Value >>> 8);
						SendBuffer[16+i*2] = (byte)Value;
						i += 3;
					}
					break;


					// Packs the four lowest decimal digits as BCD. For example, 1234 gives Tmp 12
					// and Tmp2 (1<<4)+2 = 0x12, so Value is 0x1200; then 34 adds 0x30+4, giving
					// 0x1234. Each nibble holds one digit for values from 0 to 9999.
					case "BCD 16":
					{
						long Value, Tmp, Tmp2;
						int TagValue = Integer.valueOf(Main.TagValue[TagIndex]);
							
						Tmp = TagValue /100;
						Tmp2 = Tmp/10 << 4;
						Tmp2 = Tmp2 + (Tmp % 10);
						Value = Tmp2 << 8;
						Tmp = TagValue % 100;
						Value += Tmp / 10 << 4;
						Value += Tmp % 10;
							
						SendBuffer[9+i*2] = (byte)(Value >>> 8);
						SendBuffer[10+i*2] = (byte)Value;
					}
					break;

					 
					// Eight digits are packed two per byte by taking /1000000, then
					// %1000000/10000, then %10000/100, then %100. For example, 12345678 becomes
					// 0x12345678 across two registers.
					case "BCD 32":
					{
						if (TotalRegCount < i+2) return InvalidRequest(funcCode, Buffer);
							
						long Value , Tmp , Tmp2; 
						int TagValue = Integer.valueOf(Main.TagValue[TagIndex]);
							
						Tmp = TagValue / 1000000;
						Tmp2 = Tmp / 10 << 4;
						Tmp2 += Tmp % 10;
						Value = (Tmp2) << 24;

						Tmp = (TagValue %1000000) / 10000;
						Tmp2 = Tmp / 10 << 4;
						Tmp2 += Tmp % 10;
						Value += (Tmp2)<<16;

						Tmp = (TagValue %10000) / 100;
						Tmp2 = Tmp / 10 << 4;
						Tmp2 += Tmp % 10; 
						Value += (Tmp2)<<8;
							
						Tmp = TagValue % 100;
						Value += (Tmp / 10) << 4;
						Value += Tmp % 10;
						
						SendBuffer[9+i*2] = (byte)(Value >>> 24);
						SendBuffer[10+i*2] = (byte)(Value >>> 16);
						SendBuffer[11+i*2] = (byte)(Value >>> 8);
						SendBuffer[12+i*2] = (byte)Value;
						i++;
					}
					break;


					// The date is sent in one register as a day count from 1990. It is the day
					// number from Helper.get_yday, plus 365 per year since 1990, plus Year/4 leap
					// days. One more is subtracted when Year/4 has a fraction below 0.75, that is,
					// when Year mod 4 is 0, 1 or 2. For example, 1992 gives Year 2, adding 730 and
					// then subtracting 1.
					case "Date":
					{		
						// Main.DateFormat must match the stored tag text, or the ParseException
						// branch sends an exception reply.
						SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);

						try 
						{
							Date date = sdf.parse(Main.TagValue[TagIndex]);
					
							Calendar cal = Calendar.getInstance();
							cal.setTime(date);
						
							int Year = cal.get(Calendar.YEAR); 
							int Month = (cal.get(Calendar.MONTH) + 1);
							int Day = cal.get(Calendar.DAY_OF_MONTH);

							int TotalDay = Helper.get_yday(Month, Day, Year);
							Year -= 1990;
							TotalDay += (Year*365);                      //die Anzahl der Schalttage noch dazu
							TotalDay += Year / 4;                        //und das hinterste Jahr evtl abziehen zur Schaltzeit
							float fraction = Year/4.0F;
							if (fraction - (Year/4) < 0.75 ) TotalDay -= 1;
							
							SendBuffer[9+i*2] = (byte)(TotalDay >>> 8);
							SendBuffer[10+i*2] = (byte)TotalDay;
						}
						catch (ParseException ex) 
						{
							return InvalidRequest(funcCode, Buffer);
						}
					}
					break;


					// The time is sent as milliseconds since midnight in two registers. For
					// example, 01:02:03.004 gives 3600000+120000+3000+4 = 3723004.
					case "Time":
					try 
					{		
						if (TotalRegCount < i+2) return InvalidRequest(funcCode, Buffer);

						SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
				
						Date time = sdf.parse(Main.TagValue[TagIndex]);
						Calendar cal = Calendar.getInstance();
						cal.setTime(time);
						long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
						TotalMiliSec += cal.get(Calendar.MINUTE) * 60000;
						TotalMiliSec += cal.get(Calendar.SECOND) * 1000;
						TotalMiliSec += cal.get(Calendar.MILLISECOND);
							
						SendBuffer[9+i*2] = (byte)(TotalMiliSec >>> 24); 
						SendBuffer[10+i*2] = (byte)(TotalMiliSec >>> 16); 
						SendBuffer[11+i*2] = (byte)(TotalMiliSec >>> 8);
						SendBuffer[12+i*2] = (byte)TotalMiliSec;
						i++;
					}
					catch (ParseException ex) 
					{
						return InvalidRequest(funcCode, Buffer);
					}
					break;


					// Length comes from field 6 of the tag's Main.TagList entry. The value is cut
					// or space-padded to that length, then padded to an even length, with two
					// chars per register and the first char in the high byte; each char keeps only
					// its low 8 bits. For example, Len 5 with "AB" becomes "AB" followed by four
					// spaces, filling 3 registers.
					case "String": 
					{	
						int Len, j; char chr32 = ' ';
						String[] TagStr = (String[]) Main.TagList.get(TagIndex);
						String Value = Main.TagValue[TagIndex];
						Len = Integer.valueOf(TagStr[6]);
							
						if (TotalRegCount <i+((Len+1)/2) )
						return InvalidRequest(funcCode, Buffer);  
							
						if (Value.length() > Len)
								Value = Value.substring(0,Len);
							
						else if (Value.length() < Len )
						{	
							for(j = Value.length(); j<Len; j++)
							Value += String.valueOf(chr32);
						}
							
						if ( Value.length() % 2 != 0) Value += String.valueOf(chr32);
							
						for (j=0; j<Value.length(); j++) 
						{
							SendBuffer[9+j+i*2] = (byte)Value.charAt(j);
						}
							
						// The extra registers are skipped, minus the one that the loop's own
						// increment covers.
						i += ((Len+1)/2) - 1;
					}
					break;	
				}
			}  
			else return InvalidRequest(funcCode, Buffer);
		}			
		return SendBuffer;
	}


	/**
	 * Writes a single coil at the request address plus 1. The value 0xFF00 in bytes 10 and 11 sets
	 * "true", and 0x0000 sets "false". SetTagValue is called only when the state changes, and any
	 * other value leaves the tag as it is. The first 13 request bytes are echoed as the reply.
	 */
	static byte[] Func_5(byte Buffer[]) 
	{ 	
		int FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9])))+1;
		int TagIndex = Main.ModbusSlaveList[FirstRegAdr];  
		byte[] SendBuffer= new byte[13]; 

		System.arraycopy(Buffer, 0, SendBuffer, 0, 13);
			
		if(TagIndex > 0)
		{
			if((Buffer[10]==(byte)0xFF) & (Buffer[11]==0))
			{
				if(!(Main.TagValue[TagIndex].equals("true")))
				{
					Helper.SetTagValue(TagIndex, "true");
				}
			}
			else if((Buffer[10]==0) & (Buffer[11]==0))
			{
				if ((Main.TagValue[TagIndex].equals("true")))
				{
					Helper.SetTagValue(TagIndex, "false");
				}
			}
		} 
		else return InvalidRequest((byte)(0x05), Buffer);
		
		return SendBuffer;
	}


    /**
     * Decodes one tag from the request bytes at BufferIndex according to the tag's type and stores
     * its text when it differs from Main.TagValue. It returns the registers used beyond the first:
     * 0 for one-register types, 1 for 32-bit types, 3 for 64-bit types and (StrLen+1)/2-1 for
     * strings. It returns -1 for Boolean tags or when TotalRegCount does not reach RegisterCount
     * plus the registers the tag needs; callers advance their positions by the result.
     */
    static int WriteValue(byte[] Buffer , int BufferIndex , int TagIndex, int RegisterCount, int TotalRegCount)
    {
        int Len = 0; String Value = "";
                    
        short number;
                
        switch (Main.TagType[TagIndex])
        {
            case "Boolean": return -1;
                    
            case "Uint8":  
            {
                // Uint8 reads only the low byte of the register and ignores the high byte.
                number = UByteToShort(Buffer[BufferIndex+1]);
                Value = String.valueOf(number);
            }
            break;
                
            case "Int8": 
            {
                // Int8 keeps the sign, so 0xFF is stored as "-1".
                byte number2 = Buffer[BufferIndex+1]; 
                Value = String.valueOf(number2);
            }
            break;
                
                
            // Uint16 yields 0 to 65535, while Int16 casts to short, so 0xFFFE gives "-2".
            case "Uint16":
            {
                int number3 = 0;
                number3 |=  UByteToShort(Buffer[BufferIndex])<<8; 
                number3 |=  UByteToShort(Buffer[BufferIndex+1]);
                Value = String.valueOf(number3);
            }
            break;
                
                
            case "Int16": 
            {
                short number4 = 0;
                number4 |=  (short)(UByteToShort(Buffer[BufferIndex])<<8); 
                number4 |=  (short)UByteToShort(Buffer[BufferIndex+1]);
                Value = String.valueOf(number4);
            }
            break;
                
                
            case "Uint32":
            {
                if (TotalRegCount < RegisterCount+2) return -1;
                 
                long number5 = 0;
                // The cast to long before << 24 keeps a top byte of 0x80 or more positive, so
                // 0xFFFFFFFF is stored as "4294967295".
                number5 |= (long)UByteToShort(Buffer[BufferIndex])<<24;
                number5 |= UByteToShort(Buffer[BufferIndex+1])<<16;
                number5 |= UByteToShort(Buffer[BufferIndex+2])<<8;
                number5 |= UByteToShort(Buffer[BufferIndex+3]);
                Value = String.valueOf(number5);
                Len = 1;
            }
            break;
                
                
            case "Int32": 
            {
                if (TotalRegCount < RegisterCount+2) return -1;
                    
                int number6 = 0;
                // Shifting into an int makes a top bit of 1 negative, which matches the signed
                // type.
                number6 |= UByteToShort(Buffer[BufferIndex])<<24;
                number6 |= UByteToShort(Buffer[BufferIndex+1])<<16;
                number6 |= UByteToShort(Buffer[BufferIndex+2])<<8;
                number6 |= UByteToShort(Buffer[BufferIndex+3]);
                Value = String.valueOf(number6);
                Len = 1;
            }
            break;
                    
                    
            case "Float":
            { 
                if (TotalRegCount < RegisterCount+2) return -1;
                
                int bits = 0;
                bits |= UByteToShort(Buffer[BufferIndex])<<24;
                bits |= UByteToShort(Buffer[BufferIndex+1])<<16;
                bits |= UByteToShort(Buffer[BufferIndex+2])<<8;
                bits |= UByteToShort(Buffer[BufferIndex+3]);
                // For example, the bits 0x3F800000 give "1.0".
                float number7 = Float.intBitsToFloat(bits);
                Value = String.valueOf(number7);     
                Len = 1;
            }
            break;
                
                
            case "Double":
            {
                if (TotalRegCount < RegisterCount+4) return -1;
                
                // ByteBuffer reads big-endian by default, matching the byte order that Func_3_4
                // sends.
                final ByteBuffer bb = ByteBuffer.wrap( new byte[]{ Buffer[BufferIndex] , Buffer[BufferIndex+1] , Buffer[BufferIndex+2] , Buffer[BufferIndex+3] , 
                Buffer[BufferIndex+4] , Buffer[BufferIndex+5] , Buffer[BufferIndex+6] , Buffer[BufferIndex+7] });
                 
                double number8 = bb.getDouble();
                Value = String.valueOf(number8);
                Len = 3;
            }
            break;
               
                
            case "Int64": 
            {
                if (TotalRegCount < RegisterCount+4) return -1;
             
                final ByteBuffer dd = ByteBuffer.wrap( new byte[]{ Buffer[BufferIndex] , Buffer[BufferIndex+1] , Buffer[BufferIndex+2] , Buffer[BufferIndex+3] , 
                Buffer[BufferIndex+4] , Buffer[BufferIndex+5] , Buffer[BufferIndex+6] , Buffer[BufferIndex+7] });
                 
                long number9 = dd.getLong();
                Value = String.valueOf(number9);
                Len = 3;
            }
            break;
                    
                    
            // Each nibble is multiplied by its place value. For example, 0x12 0x34 gives
            // 1000+200+30+4 = 1234.
            case "BCD 16":
            {
                long number10=0;
                number10 |= (UByteToShort(Buffer[BufferIndex])>>4) * 1000;
                number10 += (UByteToShort(Buffer[BufferIndex]) & 0x0F) * 100;
                number10 += (UByteToShort(Buffer[BufferIndex+1])>>4) * 10;
                number10 += (UByteToShort(Buffer[BufferIndex+1]) & 0x0F) ;
                Value = String.valueOf(number10);
            }
            break;
                        
                 
            case "BCD 32":
            {
                if (TotalRegCount < RegisterCount+2) return -1;
                    
                long number11=0;
                // The same nibble sum across four bytes; for example, 0x12345678 gives 12345678.
                number11 |= (UByteToShort(Buffer[BufferIndex])>>4) * 10000000;
                number11 += (UByteToShort(Buffer[BufferIndex]) & 0x0F) * 1000000;
                number11 += (UByteToShort(Buffer[BufferIndex+1])>>4) * 100000;
                number11 += (UByteToShort(Buffer[BufferIndex+1]) & 0x0F) * 10000;
                number11 += (UByteToShort(Buffer[BufferIndex+2])>>4) * 1000;
                number11 += (UByteToShort(Buffer[BufferIndex+2]) & 0x0F) * 100;
                number11 += (UByteToShort(Buffer[BufferIndex+3])>>4) * 10;
                number11 += (UByteToShort(Buffer[BufferIndex+3]) & 0x0F);
                Value = String.valueOf(number11);
                Len = 1;
            }
            break;
                   
                    
            case "Date":
            {
                // The register counts days from 1 January 1990 at midnight. For example, 365 gives
                // 1 January 1991, which is then formatted through Main.DateFormatter.
                int days = UByteToShort(Buffer[BufferIndex]);
                days<<=8;
                days |= UByteToShort(Buffer[BufferIndex+1]);
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, 1990);                   //starte mit dem 90er
                cal.set(Calendar.DAY_OF_YEAR, 1);               //mit dem ersten Januar
                cal.set(Calendar.HOUR, 0);                      //und beginne Sekunden-genau
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.AM_PM, Calendar.AM);
                cal.add(Calendar.DAY_OF_MONTH, days);           //Anzahl Tage seit 1990 addieren
                Value = Main.DateFormatter.format(cal.getTime());         
            }
            break;
                    

            // The 32-bit value is a millisecond count added to 1 January 1990 at midnight; only
            // the time of day is formatted, through Main.TimeFormatter. For example, 3723004 ms is
            // 1 h 2 min 3.004 s.
            case "Time":
            {
                if (TotalRegCount < RegisterCount+2) return -1;
                    
                long number12 = UByteToShort(Buffer[BufferIndex]); number12<<=24; 
                number12 |= UByteToShort(Buffer[BufferIndex+1])<<16;
                number12 |= UByteToShort(Buffer[BufferIndex+2])<<8;
                number12 |= UByteToShort(Buffer[BufferIndex+3]);
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, 1990);                   //stürze dich in den 90er rein
                cal.set(Calendar.DAY_OF_YEAR, 1);               //der erste Januar muss es sein
                cal.set(Calendar.HOUR, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.AM_PM, Calendar.AM);
                cal.add(Calendar.MILLISECOND, (int)number12);
                Value = Main.TimeFormatter.format(cal.getTime());
                Len = 1;
            }
            break;
 
            case "String": 
            {
                int j, StrLen;
                String[] TagStr = (String[]) Main.TagList.get(TagIndex);
                StrLen = Integer.valueOf(TagStr[6]);
                    
                // The request must hold (StrLen+1)/2 registers from RegisterCount onward.
                if (TotalRegCount < RegisterCount+(StrLen+1)/2)
                    return -1;   
                // Reads one char per byte; control bytes up to 0x1F are stored as spaces.
                for (j=0; j < StrLen; j++) 
                {
                    number = UByteToShort(Buffer[BufferIndex+j]);
                        
                    if (number > 0x1F)                      // in den druckbaren Zeichen
                    {
                        Value = Value + (char)number;
                    }
                    else Value += " ";
                }
                // For example, StrLen 5 uses 3 registers, so 2 is returned.
                Len = (StrLen+1)/2 - 1;
            } 
            break;
        }


        // Unchanged values do not call SetTagValue.
        if(!(Main.TagValue[TagIndex].equals(Value)))
        {
            Helper.SetTagValue(TagIndex, Value);
        }
        
        return Len;
    }
        
    
    /**
     * Writes one holding register at the request address plus 40001. WriteValue gets bytes 10 and
     * 11 with RegisterCount 0 and TotalRegCount 1, so a Boolean tag, or any type that needs more
     * than one register, returns -1 and an exception reply. On success the first 13 request bytes
     * are echoed.
     */
    static byte[] Func_6(byte Buffer[]) 
	{ 	
		int FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9])))+40001;
		int TagIndex = Main.ModbusSlaveList[FirstRegAdr];  
		byte[] SendBuffer= new byte[13]; 

		System.arraycopy(Buffer, 0, SendBuffer, 0, 13);

		if(TagIndex > 0)
		{
            if( WriteValue(Buffer , 10 , TagIndex, 0, 1) == -1 )
            {
                return InvalidRequest((byte)0x06, Buffer); 
            }
		}
		else return InvalidRequest((byte)(0x06), Buffer);
		
		return SendBuffer;
	}
    

    /**
     * Writes consecutive coils starting at the request address plus 1. Coil bits start at byte 13,
     * after the byte count at byte 12, lowest bit first. For example, byte 13 = 0x05 with 3 coils
     * sets the first and third to "true" and the second to "false". An unmapped address stops the
     * loop with an exception reply, and coils already written keep their new values.
     */
    static byte[] Func_15(byte Buffer[]) 
    { 	
        int FirstRegAdr, TotalRegCount, i,  BitIndex = 0, TagIndex, ByteIndex = 13;
        byte[] SendBuffer= new byte[12]; 

        FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9]))) + 1;
        TotalRegCount = (UByteToShort(Buffer[10]) <<8) | (UByteToShort(Buffer[11]));

        for (i = 0; i < 12; i++) SendBuffer[i] = Buffer[i];		// Response ist Query außer dem Längenbyte

        // Length 6 covers the unit id, function, address and quantity.
        SendBuffer[5] = 6;
        
        for( i = FirstRegAdr; i < (FirstRegAdr+TotalRegCount); i++ )
        {
            if( (TagIndex = Main.ModbusSlaveList[i]) > 0 )
            {
                // The byte is widened to a signed int, but masking with 1 << BitIndex still
                // isolates a single positive bit, including bit 7.
                if( (Buffer[ByteIndex] & (1 << BitIndex)) > 0 )
                {
                    if(!(Main.TagValue[TagIndex].equals("true")))
                    {
                        Helper.SetTagValue(TagIndex, "true");
                    }    
                }

                else if( (Main.TagValue[TagIndex].equals("true")))
                {
                    Helper.SetTagValue(TagIndex, "false");
                }
            }
            else return InvalidRequest((byte)(0x0F), Buffer); 
            
            BitIndex++;
            if(BitIndex >= 8 )
            {
                BitIndex = 0;
                ByteIndex++;
            }
        }
        return SendBuffer;
    }
        
        
    /**
     * Writes consecutive holding registers starting at the request address plus 40001, with values
     * from byte 13. For each mapped address, WriteValue returns the extra registers used, and i,
     * RegisterCount and ByteIndex all advance by that amount plus one register. For example, a
     * Float tag first returns 1, so i skips one address, RegisterCount becomes 2 and ByteIndex
     * moves from 13 to 17. Writes made before a failing address stay applied.
     */
    static byte[] Func_16(byte Buffer[]) //Funktion 10 Preset multiple registers
    {
        int FirstRegAdr, TotalRegCount, i, RegisterCount = 0, Len, ByteIndex = 13, TagIndex;
                
        byte [] SendBuffer = new byte [12];
      
        FirstRegAdr = ((UByteToShort(Buffer[8]) <<8) | (UByteToShort(Buffer[9]))) + 40001;
        TotalRegCount = (UByteToShort(Buffer[10]) <<8) | (UByteToShort(Buffer[11]));

        for (i = 0; i < 12; i++) SendBuffer[i] = Buffer[i];
        SendBuffer[5] = 0x06;
                
        for (i = FirstRegAdr; i < (FirstRegAdr+TotalRegCount); i++)
        {
            if ((TagIndex = Main.ModbusSlaveList[i]) > 0 )
            {
                Len = WriteValue(Buffer , ByteIndex , TagIndex, RegisterCount, TotalRegCount);
                if( Len == -1)
                {
                    return InvalidRequest((byte)(0x10), Buffer);
                }
                               
                // Together with the loop's own increment, i moves past every register that this
                // tag consumed.
                i += Len; 
                RegisterCount += Len + 1;
                ByteIndex += Len*2;
                ByteIndex+=2;
                        
            }
            else return InvalidRequest((byte)(0x10), Buffer);
        }

        return SendBuffer;
    }
}
