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

public class ModbusEthernet {

    public static void main(int NetIndex, ArrayList TagList) {
        ModbusTcpClient f = new ModbusTcpClient(NetIndex, TagList);
        Main.PlcCommInterface.add(f);
        f.start();
    }

    public static class ModbusTcpClient extends Thread {

        int NetIndex;
        ArrayList TagList;
        int Port;
        int DelaySet;
        int TimeOut;
        int StationAddress;
        int RepeatCount;
        int FaultTagIndex;
        boolean Func6Enable;
        boolean FirstHigh;
        int DiscBlockSize;
        int AnBlockSize;

        int TagIndex;
        int NextTagIndex;

        ArrayList QueryList = new ArrayList();
        ArrayList TagLenghtOfQuery = new ArrayList();

        int FaultCount = 0;
        boolean Fault = false;
        byte ReadByte[] = new byte[265];
        int TransactionIdentifier = 0;

        boolean WriteActive = false;

        boolean WriteOnly = false;

        ModbusTcpClient(int NetIndex, ArrayList TagList) {
            this.NetIndex = NetIndex;
            this.TagList = TagList;
        }

        @Override
        public void run() {
            // [0]=IP [1]=Port [2]=DelaySet [3]=TimeOut [4]=WriteOnly
            String NetProperty[] = (String[]) Main.CommNetworkList.get(NetIndex);
            String nullSeparator = String.valueOf('\u0000');
            String[] arrOfProperty = NetProperty[1].split(nullSeparator, -1);

            String fieldSeparator = String.valueOf('\u0001');
            String[] valueOfProperty = arrOfProperty[0].split(fieldSeparator, -1);

            String IP;
            IP = valueOfProperty[0];
            Port = Integer.valueOf(valueOfProperty[1]);
            DelaySet = Integer.valueOf(valueOfProperty[2]);
            TimeOut = Integer.valueOf(valueOfProperty[3]);
            WriteOnly = Boolean.valueOf(valueOfProperty[4]);

            valueOfProperty = arrOfProperty[1].split(fieldSeparator, -1);

            StationAddress = Integer.valueOf(valueOfProperty[1]);
            RepeatCount = Integer.valueOf(valueOfProperty[2]);
            Func6Enable = (valueOfProperty[3].equals("true") ? true : false);
            FirstHigh = (valueOfProperty[4].equals("true") ? true : false);
            DiscBlockSize = Integer.valueOf(valueOfProperty[5]);
            AnBlockSize = Integer.valueOf(valueOfProperty[6]);
            FaultTagIndex = Helper.GetTagIndex(valueOfProperty[7]);
            if (FaultTagIndex != -1) {
                SetFaultTag(false);
            }
                
            for(Object item: TagList) {
                QueryList.add(new byte[0]);
                TagLenghtOfQuery.add(0);
            }
            TagIndex = 0;

            while (Main.RuntimeLoaded == false) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }

            while (true) {
                Socket socket = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(IP, Port);
                try {
                    socket.connect(socketAddress, TimeOut);
                    socket.setSoTimeout(TimeOut);

                    while (!socket.isClosed()) {
                        byte[] sendByte;

                        if(WriteOnly == true) {
                            while(WriteTagIndex.isEmpty() == true) {
                                try {
                                    Thread.sleep(1);
                                } catch (InterruptedException ex) {
                                }
                            }
                        }
                        
                        if (WriteTagIndex.isEmpty() == false) {
                            if (!WriteActive) {
                                FaultCount = 0;
                            }
                            sendByte = WriteQuery();
                        } else {
                            WriteActive = false;
                            sendByte = GetQuery();
                        }

                        sendByte[0] = (byte) TransactionIdentifier;
                        sendByte[5] = (byte) (sendByte.length - 6); //Message Lenght

                        socket.getOutputStream().write(sendByte);
                        socket.getOutputStream().flush();

                        int RcvLen = socket.getInputStream().read(ReadByte);
                        if (RcvLen != 0) {
                            if (((byte) TransactionIdentifier) == ReadByte[0] && sendByte[7] == ReadByte[7]) {
                                if (WriteActive) {
                                    CheckWrite();
                                    WriteTagIndex.remove(0);
                                    WriteTagValue.remove(0);
                                    WaitWrite = false;
                                } else {
                                    ReadData(RcvLen);
                                    TagIndex = NextTagIndex;
                                }

                                FaultCount = 0;
                                if (Fault) {
                                    Fault = false;
                                    SetFaultTag(false);
                                }

                                if (TransactionIdentifier < 255) {
                                    TransactionIdentifier++;
                                } else {
                                    TransactionIdentifier = 0;
                                }
                            } else {
                            setFault();
                        } 
                        } else {
                            setFault();
                        }

                        for (int i = 0; i < DelaySet; i++) {
                            if (Main.BlockPlcComm) {
                                i--;
                            }
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException ex) {
                            }
                            if (WriteTagIndex.isEmpty() == false) {
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    setFault();
                } finally {
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                }

            }
        }

        void setFault() {
            FaultCount++;
            if (RepeatCount < FaultCount) {
                if (TransactionIdentifier < 255) {
                    TransactionIdentifier++;
                } else {
                    TransactionIdentifier = 0;
                }

                if (WriteActive) {
                    CheckWrite();
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                    WaitWrite = false;
                    WriteActive = false;
                } else {
                    TagIndex = NextTagIndex;
                }

                FaultCount = 0;
                if (Fault == false) {
                    Fault = true;
                    SetFaultTag(true);
                }
            }
        }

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

        void SetTagValue(int MainTagIndex, String Value) {
            if (WriteTagIndex.indexOf(MainTagIndex) > -1) {
                return;
            }
            if(Main.TagValue[MainTagIndex].equals(Value)) {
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

       short UByteToShort(byte value) {
            return (short) (((short) value) & 0x00ff);
        }

        void ReadData(int Length) {
            int MainTagIndex = (int) TagList.get(TagIndex);
            int TagLength = (int) TagLenghtOfQuery.get(TagIndex);
            int CurrentTag = 0;
            byte BitNo = 0;
            for (int j = 9; j < Length; j++) {
                switch (Main.TagType[MainTagIndex]) {
                    case "Boolean":                        
                        if ((ReadByte[j] & (1 << BitNo)) > 0) {
                            SetTagValue(MainTagIndex, "true");
                        } else {
                            SetTagValue(MainTagIndex, "false");
                        }
                        if (TagLength > ++CurrentTag) {
                            if (++BitNo < 8) {
                                j--;
                            } else {
                                BitNo = 0;
                            }
                        }
                        break;
                    case "Int16": {
                        short Value = (short)((UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "Uint16": {
                        int Value = (int) ((UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]));
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "Int32": {
                        int Value;
                        if (FirstHigh) {
                            Value = (UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | UByteToShort(ReadByte[j + 3]);
                        } else {
                            Value = (UByteToShort(ReadByte[j + 2]) << 24) | (UByteToShort(ReadByte[j + 3]) << 16) | (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Uint32": {
                        long Value;
                        if (FirstHigh) {
                            Value = ((long)UByteToShort(ReadByte[j]) << 24) 
                                    | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | UByteToShort(ReadByte[j + 3]);
                        } else {
                            Value = ((long)UByteToShort(ReadByte[j + 2]) << 24) 
                                    | (UByteToShort(ReadByte[j + 3]) << 16) | (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Float": {
                        float Value;
                        if (FirstHigh) {
                            int IntValue = (UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | UByteToShort(ReadByte[j + 3]);
                            Value = Float.intBitsToFloat(IntValue);
                        } else {
                            int IntValue = (UByteToShort(ReadByte[j + 2]) << 24) | (UByteToShort(ReadByte[j + 3]) << 16) | (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                            Value = Float.intBitsToFloat(IntValue);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 3;
                        break;
                    }
                    case "Double": {
                        double Value;
                        ByteBuffer bb;
                        if (FirstHigh) {
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                            Value = bb.getDouble();                                
                        } else {
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j + 6], ReadByte[j + 7], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j], ReadByte[j + 1]});
                            Value = bb.getDouble();                                
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 7;
                        break;
                    }
                    case "Int64": {
                        long Value;
                        ByteBuffer bb;
                        if (FirstHigh) {
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                            Value = bb.getLong();                                
                        } else {
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j + 6], ReadByte[j + 7], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j], ReadByte[j + 1]});
                            Value = bb.getLong();                                
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j += 7;
                        break;
                    }
                    case "BCD 16": {
                        int Value = (UByteToShort(ReadByte[j]) >> 4) * 1000;
                        Value += (UByteToShort(ReadByte[j]) & 0x0F) * 100;
                        Value += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
                        Value += (UByteToShort(ReadByte[j + 1]) & 0x0F);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                        break;
                    }
                    case "BCD 32": {
                        long TempValue;
                        if (FirstHigh) {
                            TempValue = (UByteToShort(ReadByte[j]) >> 4) * 10000000;
                            TempValue += (UByteToShort(ReadByte[j]) & 0x0F) * 1000000;
                            TempValue += (UByteToShort(ReadByte[j + 1]) >> 4) * 100000;
                            TempValue += (UByteToShort(ReadByte[j + 1]) & 0x0F) * 10000;
                            TempValue += (UByteToShort(ReadByte[j + 2]) >> 4) * 1000;
                            TempValue += (UByteToShort(ReadByte[j + 2]) & 0x0F) * 100;
                            TempValue += (UByteToShort(ReadByte[j + 3]) >> 4) * 10;
                            TempValue += (UByteToShort(ReadByte[j + 3]) & 0x0F);
                        } else {
                            TempValue = (UByteToShort(ReadByte[j + 2]) >> 4) * 10000000;
                            TempValue += (UByteToShort(ReadByte[j + 2]) & 0x0F) * 1000000;
                            TempValue += (UByteToShort(ReadByte[j + 3]) >> 4) * 100000;
                            TempValue += (UByteToShort(ReadByte[j + 3]) & 0x0F) * 10000;
                            TempValue += (UByteToShort(ReadByte[j]) >> 4) * 1000;
                            TempValue += (UByteToShort(ReadByte[j]) & 0x0F) * 100;
                            TempValue += (UByteToShort(ReadByte[j + 1]) >> 4) * 10;
                            TempValue += (UByteToShort(ReadByte[j + 1]) & 0x0F);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(TempValue));
                        j += 3;
                        break;
                    }
                    case "Date": {
                        int Value = (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        cal.add(Calendar.DATE, Value);
                        String Value2 = Main.DateFormatter.format(cal.getTime());

                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j++;
                        break;
                    }
                    case "Time": {
                        long Value;
                        if (FirstHigh) {
                            Value = (UByteToShort(ReadByte[j]) << 24) | (UByteToShort(ReadByte[j + 1]) << 16) | (UByteToShort(ReadByte[j + 2]) << 8) | UByteToShort(ReadByte[j + 3]);
                        } else {
                            Value = (UByteToShort(ReadByte[j + 2]) << 24) | (UByteToShort(ReadByte[j + 3]) << 16) | (UByteToShort(ReadByte[j]) << 8) | UByteToShort(ReadByte[j + 1]);
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        cal.add(Calendar.MILLISECOND, (int) Value);
                        String Value2 = Main.TimeFormatter.format(cal.getTime());

                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j += 3;
                        break;
                    }
                    case "String": {
                        String TagStr[] = (String[]) Main.TagList.get(MainTagIndex);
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
                        j += (StrLen - 1);
                        break;
                    }
                }

                MainTagIndex++;

            }
        }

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

        byte[] NewQuery() {
            int ReadRegCnt = 0;
            int FirstAdr = -1;
            int LastAdr = -1;
            byte FuncCode = -1;

            int TagLength = 0;
            for (int j = NextTagIndex; j < TagList.size(); j++) {
                String TagStr[] = (String[]) Main.TagList.get((int) TagList.get(j));
                int RegAdr = Integer.valueOf(TagStr[0]);
                if (LastAdr > -1 && LastAdr != RegAdr) {
                    break;
                }
                if (RegAdr < 10001 || TagStr[0].startsWith("0")) {
                    if (FirstAdr == -1) {
                        FirstAdr = RegAdr - 1;
                    }
                    if (FuncCode > -1 && FuncCode != 1) {
                        break;
                    }
                    ReadRegCnt++;
                    if (ReadRegCnt > DiscBlockSize) {
                        break;
                    }
                    FuncCode = 0x01;
                    LastAdr = RegAdr + 1;
                } else {
                    if (RegAdr < 30001 || TagStr[0].startsWith("1")) {
                        if (FirstAdr == -1) {
                            if (RegAdr > 100000) {
                                FirstAdr = RegAdr - 100001;
                            } else {
                                FirstAdr = RegAdr - 10001;
                            }
                        }
                        if (FuncCode > -1 && FuncCode != 2) {
                            break;
                        }
                        ReadRegCnt++;
                        if (ReadRegCnt > DiscBlockSize) {
                            break;
                        }
                        FuncCode = 0x02;
                        LastAdr = RegAdr + 1;
                    } else {
                        if (RegAdr < 40001 || TagStr[0].startsWith("3")) {
                            if (FirstAdr == -1) {
                                if (RegAdr > 300000) {
                                    FirstAdr = RegAdr - 300001;
                                } else {
                                    FirstAdr = RegAdr - 30001;
                                }
                            }
                            if (FuncCode > -1 && FuncCode != 4) {
                                break;
                            }
                            int Len = (Integer.valueOf(TagStr[6]) / 2);
                            if (ReadRegCnt + Len > AnBlockSize) {
                                break;
                            }
                            ReadRegCnt += Len;
                            FuncCode = 0x04;
                            LastAdr = RegAdr + Len;
                        } else {
                            if (FirstAdr == -1) {
                                if (RegAdr > 400000) {
                                    FirstAdr = RegAdr - 400001;
                                } else {
                                    FirstAdr = RegAdr - 40001;
                                }
                            }
                            if (FuncCode > -1 && FuncCode != 3) {
                                break;
                            }
                            int Len = (Integer.valueOf(TagStr[6]) / 2);
                            if (ReadRegCnt + Len > AnBlockSize) {
                                break;
                            }
                            ReadRegCnt += Len;
                            FuncCode = 0x03;
                            LastAdr = RegAdr + Len;
                        }
                    }
                }

                TagLength++;
            }

            byte[] sendByte = new byte[12];

            sendByte[6] = (byte) StationAddress;
            sendByte[7] = FuncCode;
            sendByte[8] = (byte) (FirstAdr >>> 8);
            sendByte[9] = (byte) FirstAdr;
            sendByte[10] = (byte) (ReadRegCnt >>> 8);
            sendByte[11] = (byte) ReadRegCnt;

            QueryList.set(TagIndex, sendByte);
            TagLenghtOfQuery.set(TagIndex, TagLength);
            NextTagIndex = TagIndex + TagLength;
            if (NextTagIndex >= TagLenghtOfQuery.size()) {
                NextTagIndex = 0;
            }

            return sendByte;
        }

        CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList();
        CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList();
        volatile boolean WaitWrite = false;

        public void SetValue(int Index, String Value) {
            CheckWrite();
            int WriteIndex = WriteTagIndex.indexOf(Index);
            if (WriteIndex == -1) {
                WriteTagIndex.add(Index);
                WriteTagValue.add(Value);
            } else {
                WriteIndex = WriteTagIndex.indexOf(Index, WriteIndex + 1);
                if (WriteIndex == -1) {
                    WriteTagIndex.add(Index);
                    WriteTagValue.add(Value);
                } else {
                    WriteTagValue.set(WriteIndex, Value);
                }
            }
            WaitWrite = false;
        }

        synchronized void CheckWrite() {
            while (WaitWrite) {
                Thread.yield();
            }
            WaitWrite = true;
        }

        /**
         * Drops the head write, which cannot be sent, and builds the next request instead: the
         * next write, or a read once none is left.
         */
        byte[] DropWrite() {
            CheckWrite();
            WriteTagIndex.remove(0);
            WriteTagValue.remove(0);
            if (WriteTagIndex.isEmpty()) {
                WriteActive = false;
                WaitWrite = false;
                return GetQuery();
            }
            WaitWrite = false;
            return WriteQuery();
        }

        byte[] WriteQuery() {
            String TagStr[] = (String[]) Main.TagList.get((int) WriteTagIndex.get(0));
            int RegAdr = Integer.valueOf(TagStr[0]);
            byte[] Value = GetValueToByte(TagStr);
            if (Value == null) {
                return DropWrite();
            }

            if (RegAdr < 10001 || TagStr[0].startsWith("0")) {
                RegAdr--;
                byte[] sendByte = new byte[12];
                sendByte[6] = (byte) StationAddress; //Station Address
                sendByte[7] = 5; //Function
                sendByte[8] = (byte) (RegAdr >>> 8); //Operation Address
                sendByte[9] = (byte) RegAdr; //Operation Address
                sendByte[10] = Value[0]; //Operation valu
                sendByte[11] = Value[1]; //Operation valu
                WriteActive = true;
                return sendByte;
            } else {
                if (RegAdr < 30001 || TagStr[0].startsWith("1")) {
                    return DropWrite();
                } else {
                    if (RegAdr < 40001 || TagStr[0].startsWith("3")) {
                        return DropWrite();
                    } else {
                        if (RegAdr > 400000) {
                            RegAdr = RegAdr - 400001;
                        } else {
                            RegAdr = RegAdr - 40001;
                        }
                        if (Func6Enable && Value.length == 2) {
                            byte[] sendByte = new byte[12];
                            sendByte[6] = (byte) StationAddress; //Station Address
                            sendByte[7] = 6; //Function
                            sendByte[8] = (byte) (RegAdr >>> 8); //Operation Address
                            sendByte[9] = (byte) RegAdr; //Operation Address
                            sendByte[10] = Value[0]; //Operation valu
                            sendByte[11] = Value[1]; //Operation valu
                            WriteActive = true;
                            return sendByte;
                        } else {
                            byte[] sendByte = new byte[13 + Value.length];
                            sendByte[6] = (byte) StationAddress; //Station Address
                            sendByte[7] = 16; //Function
                            sendByte[8] = (byte) (RegAdr >>> 8); //Operation Address
                            sendByte[9] = (byte) RegAdr; //Operation Address
                            int NumberOfReg = Value.length / 2;
                            sendByte[10] = (byte) (NumberOfReg >>> 8); //Register count
                            sendByte[11] = (byte) NumberOfReg; //Register count
                            sendByte[12] = (byte) Value.length; //Operation Length
                            System.arraycopy(Value, 0, sendByte, 13, Value.length);
                            WriteActive = true;
                            return sendByte;
                        }
                    }
                }
            }

        }

        byte[] GetValueToByte(String[] TagStr) {
            int i = -1;
            switch (TagStr[2]) {
                    case "Boolean":
                        i=0;
                        break;
                    case "Uint16":
                        i=1;
                        break;
                    case "Int16":
                        i=2;
                        break;
                    case "Uint32":
                        i=3;
                        break;
                    case "Int32":
                        i=4;
                        break;
                    case "Float":
                        i=5;
                        break;
                    case "Double":
                        i=6;
                        break;
                    case "Int64":
                        i=7;
                        break;
                    case "BCD 16":
                        i=8;
                        break;
                    case "BCD 32":
                        i=9;
                        break;
                    case "Date":
                        i=10;
                        break;
                    case "Time":
                        i=11;
                        break;
                    case "String":
                        i=12;
                        break;
            }
            switch (i) {
                case 0:
                    if (WriteTagValue.get(0).equals("true")) {
                        return new byte[]{(byte) 0xFF, 0};
                    } else {
                        return new byte[]{0, 0};
                    }
                case 1:
                case 2: {
                    int Value = Integer.valueOf((String) WriteTagValue.get(0));
                    return new byte[]{(byte) (Value >>> 8), (byte) Value};
                }
                case 3:
                case 4: {
                    long Value = Long.valueOf((String) WriteTagValue.get(0));
                    if (FirstHigh) {
                        return new byte[]{(byte) (Value >>> 24), (byte) (Value >>> 16), (byte) (Value >>> 8), (byte) Value};
                    } else {
                        return new byte[]{(byte) (Value >>> 8), (byte) Value, (byte) (Value >>> 24), (byte) (Value >>> 16)};
                    }
                }
                        
                case 5: {
                    int intBits = Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
                    if (FirstHigh) {
                        return new byte[]{(byte) (intBits >>> 24), (byte) (intBits >>> 16), (byte) (intBits >>> 8), (byte) intBits};
                    } else {
                        return new byte[]{(byte) (intBits >>> 8), (byte) intBits, (byte) (intBits >>> 24), (byte) (intBits >>> 16)};
                    }
                }
                case 6: {
                    long longBits = Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
                    if (FirstHigh) {
                        return new byte[]{(byte) (longBits >>> 56), (byte) (longBits >>> 48), (byte) (longBits >>> 40), (byte) (longBits >>> 32), (byte) (longBits >>> 24), (byte) (longBits >>> 16), (byte) (longBits >>> 8), (byte) longBits};
                    } else {
                        return new byte[]{(byte) (longBits >>> 8), (byte) longBits, (byte) (longBits >>> 24), (byte) (longBits >>> 16), (byte) (longBits >>> 40), (byte) (longBits >>> 32), (byte) (longBits >>> 56), (byte) (longBits >>> 48)};
                    }
                }
                case 7: {
                    long Value = Long.valueOf((String) WriteTagValue.get(0));
                    if (FirstHigh) {
                        return new byte[]{(byte) (Value >>> 56), (byte) (Value >>> 48), (byte) (Value >>> 40), (byte) (Value >>> 32),
                            (byte) (Value >>> 24), (byte) (Value >>> 16), (byte) (Value >>> 8), (byte) Value};
                    } else {
                        return new byte[]{(byte) (Value >>> 8), (byte) Value, (byte) (Value >>> 24), (byte) (Value >>> 16),
                            (byte) (Value >>> 40), (byte) (Value >>> 32), (byte) (Value >>> 56), (byte) (Value >>> 48)};
                    }
                }
                case 8: {
                    int TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    long Tmp = TagValue / 100;
                    long Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += (Tmp % 10L);
                    long Value = (Tmp2 << 8);
                    Tmp = TagValue % 100;
                    Value += (Tmp / 10L) << 4;
                    Value += (Tmp % 10L);
                    return new byte[]{(byte) (Value >>> 8), (byte) Value};
                }
                case 9: {
                    int TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    long Tmp = TagValue / 1000000;
                    long Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += (Tmp % 10L);
                    long Value = (Tmp2 << 24);
                    Tmp = (TagValue % 1000000) / 10000;
                    Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += (Tmp % 10L);
                    Value += (Tmp2 << 16);
                    Tmp = (TagValue % 10000) / 100;
                    Tmp2 = (Tmp / 10L) << 4;
                    Tmp2 += (Tmp % 10L);
                    Value += (Tmp2 << 8);
                    Tmp = TagValue % 100;
                    Value += (Tmp / 10L) << 4;
                    Value += (Tmp % 10L);
                    if (FirstHigh) {
                        return new byte[]{(byte) (Value >>> 24), (byte) (Value >>> 16), (byte) (Value >>> 8), (byte) Value};
                    } else {
                        return new byte[]{(byte) (Value >>> 8), (byte) Value, (byte) (Value >>> 24), (byte) (Value >>> 16)};
                    }
                }
                // A date or time that does not parse has nothing to write
                case 10: {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                        Date date = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int Year = cal.get(Calendar.YEAR);
                        int TotalDay = Helper.get_yday(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), Year);
                        Year -= 1990;
                        TotalDay += (Year * 365);
                        TotalDay += (Year / 4);
                        float fraction = (float) Year / 4;
                        if (fraction - (Year / 4) < 0.75) {
                            TotalDay--;
                        }
                        return new byte[]{(byte) (TotalDay >>> 8), (byte) TotalDay};
                    } catch (ParseException ex) {
                        return null;
                    }
                }
                case 11: {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                        Date time = sdf.parse((String) WriteTagValue.get(0));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(time);
                        long TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
                        TotalMiliSec += (cal.get(Calendar.MINUTE) * 60000);
                        TotalMiliSec += (cal.get(Calendar.SECOND) * 1000);
                        TotalMiliSec += cal.get(Calendar.MILLISECOND);
                        if (FirstHigh) {
                            return new byte[]{(byte) (TotalMiliSec >>> 24), (byte) (TotalMiliSec >>> 16), (byte) (TotalMiliSec >>> 8), (byte) TotalMiliSec};
                        } else {
                            return new byte[]{(byte) (TotalMiliSec >>> 8), (byte) TotalMiliSec, (byte) (TotalMiliSec >>> 24), (byte) (TotalMiliSec >>> 16)};
                        }
                    } catch (ParseException ex) {
                        return null;
                    }
                }
                case 12: {
                    int Len = Integer.valueOf(TagStr[6]);
                    String Value = (String) WriteTagValue.get(0);
                    String space = String.valueOf(' ');
                    if (Value.length() > Len) {
                        Value = Value.substring(0, Len);
                    } else if (Value.length() < Len) {
                        for (int j = Value.length(); j < Len; j++) {
                            Value += space;
                        }
                    }
                    byte[] bytes = new byte[Len];
                    for (int j = 0; j < Value.length(); j++) {
                        char c = Value.charAt(j);
                        bytes[j] = (byte) c;
                    }
                    return bytes;
                }
            }

            return new byte[]{0, 0};

        }
    }

}
