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

public class ModbusRtu {
    public static void main(int NetIndex,ArrayList TagList){
        ModbusRs485 rs485 = new ModbusRs485(NetIndex,TagList);        
        Main.PlcCommInterface.add(rs485);
        rs485.start();
    }
    
    public static class ModbusRs485 extends Thread {
        int NetIndex;
        ArrayList TagList;
        
        String SeriaPortName;
        int Baudrate,DelaySet,Delay=0,TimeOutSet,TimeOut=0;
        int Parity,DataBit,StopBit;
        String[] StationName;
        int[] StationAddress,RepeatCount,FaultTagIndex;
        boolean[] Fault,Func6Enable,FirstHigh;
        int[] DiscBlockSize,AnBlockSize;

        int StationIndex,TagIndex,NextTagIndex;

        ArrayList <byte[]> QueryList = new ArrayList(); 
        ArrayList StationList = new ArrayList();
        ArrayList TagLenghtOfQuery = new ArrayList();
        ArrayList RcvDataLenghtOfQuery = new ArrayList();
        ArrayList BitWordValueList = new ArrayList();
        
        int FaultCount=0;               
        byte ReadByte[] = new byte [265];
        boolean WriteActive = false;
        SerialPort comPort;
        int ReadByteCount=0;
        long ByteTransmitTime;
        byte[] SendByte;
        
        ModbusRs485 (int nn,ArrayList t){
            NetIndex = nn;
            TagList=t;
        }
        
        @Override
        public void run(){
            
            String[] NetProperty = (String[]) Main.CommNetworkList.get(NetIndex);            
            String nullChar = String.valueOf('\u0000');
            String[] arrOfProperty = NetProperty[1].split(nullChar, -1);
            String separator = String.valueOf('\u0001');
            String[] valueOfProperty = arrOfProperty[0].split(separator, -1);
            
            SeriaPortName=valueOfProperty[0];
            Baudrate=Integer.valueOf(valueOfProperty[1]);
            double BitCnt = 9;
            switch (valueOfProperty[2]) {
                case "None":
                    Parity=SerialPort.NO_PARITY;
                    break;
                case "Even":
                    BitCnt++;
                    Parity=SerialPort.EVEN_PARITY;
                    break;
                default:
                    BitCnt++;
                    Parity=SerialPort.ODD_PARITY;
                    break;
            }
            if (valueOfProperty[3].equals("1")){
                BitCnt++;
                StopBit=SerialPort.ONE_STOP_BIT;    
            }else{
                BitCnt+=2;
                StopBit=SerialPort.TWO_STOP_BITS;
            }
            ByteTransmitTime = (long)(1000000000 / (Baudrate / BitCnt));
            DelaySet=Integer.valueOf(valueOfProperty[4]);
            TimeOutSet=Integer.valueOf(valueOfProperty[5]);
            DataBit=Integer.valueOf(valueOfProperty[6]);
            StationName = new String[arrOfProperty.length-1];
            StationAddress = new int[arrOfProperty.length-1];
            RepeatCount = new int[arrOfProperty.length-1];
            FaultTagIndex = new int[arrOfProperty.length-1];
            Fault = new boolean[arrOfProperty.length-1];
            Func6Enable = new boolean[arrOfProperty.length-1];
            FirstHigh = new boolean[arrOfProperty.length-1];
            DiscBlockSize = new int[arrOfProperty.length-1];
            AnBlockSize = new int[arrOfProperty.length-1];
            for (int j=1;j<arrOfProperty.length;j++){
                valueOfProperty = arrOfProperty[j].split(separator, -1);
                StationIndex=j-1;
                
                StationName[StationIndex]=valueOfProperty[0];
                StationAddress[StationIndex]=Integer.valueOf(valueOfProperty[1]);
                RepeatCount[StationIndex]=Integer.valueOf(valueOfProperty[2]);
                FaultTagIndex[StationIndex]=Helper.GetTagIndex(valueOfProperty[7]);
                if (FaultTagIndex[StationIndex]!=-1) SetFaultTag(false);
                Func6Enable[StationIndex]=valueOfProperty[3].equals("true");
                FirstHigh[StationIndex]=valueOfProperty[4].equals("true");
                DiscBlockSize[StationIndex]=Integer.valueOf(valueOfProperty[5]);
                AnBlockSize[StationIndex]=Integer.valueOf(valueOfProperty[6]);
            }
                                    
            for (int j=0;j<TagList.size();j++){
                QueryList.add(new byte[0]);
                StationList.add(-1); 
                TagLenghtOfQuery.add(0);                
                RcvDataLenghtOfQuery.add(0);
                BitWordValueList.add(0);
            }

            TagIndex=0;
            if (Helper.checkPortNames(SeriaPortName)) {
                while (!Main.RuntimeLoaded){
                    try {
                        sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
                comPort = SerialPort.getCommPort(SeriaPortName);
                comPort.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
                comPort.setComPortParameters(Baudrate, DataBit, StopBit, Parity);
                if (comPort.openPort()) {
                    if (Main.PraimFaya) Hardware.SetDigital(SeriaPortName, 0);
                    comPort.addDataListener(new SerialPortDataListener() {
                        @Override
                        public int getListeningEvents() {
                            return SerialPort.LISTENING_EVENT_DATA_AVAILABLE; 
                        }

                        @Override
                        public void serialEvent(SerialPortEvent event) {
                            if(event.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
                                int Length = comPort.bytesAvailable();
                                if (Length + ReadByteCount < 265) {
                                    comPort.readBytes(ReadByte, Length, ReadByteCount);
                                    ReadByteCount += Length;

                                } else {
                                    byte [] Temp = new byte[Length];
                                    comPort.readBytes(Temp, Length);
                                }
                            }
                        }
                    });
                    
                    Send();
                
                    while (true) {
                        if (Delay > 0) {
                            Delay--;
                            if (!WriteTagIndex.isEmpty()){
                                if (DelaySet-DelaySet/5>Delay) Delay=0;
                            }else{
                                if (Main.BlockPlcComm) Delay++;
                            }
                            if (Delay == 0) Send();
                        }else if (TimeOut > 0) {
                            if (WriteActive){
                                if (ReadByteCount == 8) Receive(ReadByteCount);
                            }else if (ReadByteCount == (int)RcvDataLenghtOfQuery.get(TagIndex))Receive(ReadByteCount);
                            
                            TimeOut--;
                            if (TimeOut == 0){
                                setFault();
                                Send();
                            } 
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {}
                    }
                }
                Helper.showMsgDialog(Languages.Message[15]+" "+SeriaPortName);
                for (StationIndex=0;StationIndex<FaultTagIndex.length;StationIndex++) SetFaultTag(true);
            } else {                
                if (!Main.OsWindows || (!SeriaPortName.equals("ttyS1") && !SeriaPortName.equals("ttyS2"))) Helper.showMsgDialog(Languages.Message[14] + " " + SeriaPortName);
                for (StationIndex=0;StationIndex<FaultTagIndex.length;StationIndex++) SetFaultTag(true);
            }
        }
        
//==Receiving the data=======================
        void Receive(int RcvByteCnt){
            ReadByteCount=0;
            TimeOut=0;
            if (CRC.Test(ReadByte,RcvByteCnt)){
                FaultCount=0;
                if (Fault[StationIndex]) {
                    Fault[StationIndex]=false;
                    SetFaultTag(false);
                }
//For Write Control
                if (WriteActive){
                    CheckWrite();
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                    WaitWrite=false;
                }else{
                    ReadData(RcvByteCnt);
                    TagIndex=NextTagIndex;
                    StationIndex = (int)StationList.get(TagIndex);
                }
            }else{
                setFault();
            }
            Delay=DelaySet;
            if (Delay == 0) Send();
        }
 //===Sending the Query=========================       
        void Send(){
            if (Main.PraimFaya) Hardware.SetDigital(SeriaPortName, 1);
            Delay=0;
            if (!WriteTagIndex.isEmpty()){
                if (!WriteActive) FaultCount=0;
                SendByte = WriteQuery();
            }else{
                WriteActive=false;
                SendByte = GetQuery();
            }
            comPort.writeBytes(SendByte, SendByte.length);  
            ReadByteCount=0;
            if (Main.PraimFaya){
                long SendTime = SendByte.length*ByteTransmitTime;
                LockSupport.parkNanos(SendTime); 
                Hardware.SetDigital(SeriaPortName, 0);
            }            
            TimeOut=TimeOutSet;
        }
 //===Setting the Fault====================
        void setFault(){
            FaultCount++;
            if (RepeatCount[StationIndex] < FaultCount) {
                FaultCount = 0;
                if (!Fault[StationIndex]) {
                    Fault[StationIndex] = true;
                    SetFaultTag(true);
                }
                //For write
                if (WriteActive) {
                    CheckWrite();
                    WriteTagIndex.remove(0);
                    WriteTagValue.remove(0);
                    WaitWrite = false;
                } else {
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
//===== Fault show tag ====================  
        void SetFaultTag(boolean Value){
           if (FaultTagIndex[StationIndex] == -1) return;
           if (Value) {
               if (Main.TagValue[FaultTagIndex[StationIndex]].equals("true")) return;
           }else {
               if (Main.TagValue[FaultTagIndex[StationIndex]].equals("false")) return;
           }
           Helper.SetTagValue(FaultTagIndex[StationIndex], String.valueOf(Value));
        }

 //==================================
        void SetTagValue(int MainTagIndex, String Value) {
            if (WriteTagIndex.indexOf(MainTagIndex) > -1) {
                return;
            }
            if (Main.TagValue[MainTagIndex].equals(Value)) {
                return;
            }
            if (Main.CpuLoad > 0.75) {
                try {
                    sleep(25);
                } catch (InterruptedException ex) {
                }
            }
            Helper.SetTagValuePlc(MainTagIndex, Value, false);        
        }
        
//=====================================        
short UByteToShort(byte b){
    return (short)(b & 0xff);
}
        
//===== Read the data ================================       
        void ReadData(int Length){
            int MainTagIndex=(int)TagList.get(TagIndex);
            int Value,TagLength=(int)TagLenghtOfQuery.get(TagIndex);          
            int CurrentTag=0;
            byte BitNo=0;

            for (int j=3;j<Length-2;j++){
                switch (Main.TagType[MainTagIndex]) {
                    case "Boolean":{
                        if ((ReadByte[j] & 1<<BitNo) > 0) {
                            SetTagValue(MainTagIndex, "true");
                        }else{
                            SetTagValue(MainTagIndex, "false");
                        }
                        if (TagLength > ++CurrentTag) {
                            BitNo++;
                            if (BitNo<8){
                                j--;
                            }else{
                                BitNo=0;
                            }
                        }
                    }
                    break;
                    case "Uint16": {
                        Value = UByteToShort(ReadByte[j]) << 8| UByteToShort(ReadByte[j + 1]);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                    }
                    break;
                    case "Int16": {
                        Value= UByteToShort(ReadByte[j]) << 8| UByteToShort(ReadByte[j + 1]);                       
                        SetTagValue(MainTagIndex, String.valueOf((short)Value));
                        j++;
                    }
                    break;
                    case "Uint32": {
                        long ValueL;
                        if (FirstHigh[StationIndex]) {
                            ValueL = (long) UByteToShort(ReadByte[j]) << 24 | UByteToShort(ReadByte[j + 1]) << 16 | UByteToShort(ReadByte[j + 2]) << 8 | UByteToShort(ReadByte[j + 3]);
                        } else {
                            ValueL = (long) UByteToShort(ReadByte[j + 2]) << 24 | UByteToShort(ReadByte[j + 3]) << 16 | UByteToShort(ReadByte[j]) << 8 | UByteToShort(ReadByte[j + 1]);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(ValueL));
                        j = j+3;
                    }
                    break;
                    case "Int32": {
                        if (FirstHigh[StationIndex]){
                            Value = UByteToShort(ReadByte[j])<<24| UByteToShort(ReadByte[j+1])<<16| UByteToShort(ReadByte[j+2])<<8|UByteToShort(ReadByte[j+3]);
                        }else{
                            Value = UByteToShort(ReadByte[j+2])<<24| UByteToShort(ReadByte[j+3])<<16| UByteToShort(ReadByte[j])<<8|UByteToShort(ReadByte[j+1]);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j=j+3;
                    }
                    break;
                    case "Float": {
                        float ValueF;
                        if (FirstHigh[StationIndex]){
                            ValueF = Float.intBitsToFloat(UByteToShort(ReadByte[j])<<24| UByteToShort(ReadByte[j+1])<<16| UByteToShort(ReadByte[j+2])<<8|UByteToShort(ReadByte[j+3]));                            
                        }else{
                            ValueF = Float.intBitsToFloat(UByteToShort(ReadByte[j+2])<<24| UByteToShort(ReadByte[j+3])<<16| UByteToShort(ReadByte[j])<<8|UByteToShort(ReadByte[j+1]));
                        }
                        SetTagValue(MainTagIndex, String.valueOf(ValueF));
                        j=j+3;
                    }
                    break;
                    case "Double": {
                        double ValueD;
                        ByteBuffer bb;
                        if (FirstHigh[StationIndex]){
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j],ReadByte[j+1],ReadByte[j+2],ReadByte[j+3],ReadByte[j+4],ReadByte[j+5],ReadByte[j+6],ReadByte[j+7]});
                            ValueD = bb.getDouble();
                        }else{
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j+6],ReadByte[j+7],ReadByte[j+4],ReadByte[j+5],ReadByte[j+2],ReadByte[j+3],ReadByte[j],ReadByte[j+1]});
                            ValueD = bb.getDouble();
                        }
                        SetTagValue(MainTagIndex, String.valueOf(ValueD));
                        j=j+7;
                    }
                    break;
                    case "Int64": {
                        long ValueL;
                        ByteBuffer bb;
                        if (FirstHigh[StationIndex]){
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j], ReadByte[j + 1], ReadByte[j + 2], ReadByte[j + 3], ReadByte[j + 4], ReadByte[j + 5], ReadByte[j + 6], ReadByte[j + 7]});
                            ValueL = bb.getLong();
                        }else{
                            bb = ByteBuffer.wrap(new byte[]{ReadByte[j+6],ReadByte[j+7],ReadByte[j+4],ReadByte[j+5],ReadByte[j+2],ReadByte[j+3],ReadByte[j],ReadByte[j+1]});
                            ValueL = bb.getLong();
                                }
                        SetTagValue(MainTagIndex, String.valueOf(ValueL));
                        j=j+7;
                    }
                    break;
                    case "BCD 16": {
                        Value = (UByteToShort(ReadByte[j]) >> 4)*1000;
                        Value += (UByteToShort(ReadByte[j]) & 0x0F)*100;
                        Value += (UByteToShort(ReadByte[j + 1]) >> 4)*10;
                        Value += (UByteToShort(ReadByte[j + 1]) & 0x0F);
                        SetTagValue(MainTagIndex, String.valueOf(Value));
                        j++;
                    }
                    break;
                    case "BCD 32": {
                        long ValueL;
                        if (FirstHigh[StationIndex]){
                            ValueL = (UByteToShort(ReadByte[j]) >> 4)*10000000;                            
                            ValueL+= (UByteToShort(ReadByte[j]) & 0x0F)*1000000;
                            ValueL+= (UByteToShort(ReadByte[j+1]) >> 4)*100000;
                            ValueL+= (UByteToShort(ReadByte[j+1]) & 0x0F)*10000;
                            ValueL+= (UByteToShort(ReadByte[j+2]) >> 4)*1000;
                            ValueL+= (UByteToShort(ReadByte[j+2]) & 0x0F)*100;
                            ValueL+= (UByteToShort(ReadByte[j+3]) >> 4)*10;
                            ValueL+= (UByteToShort(ReadByte[j+3]) & 0x0F);
                        }else{
                            ValueL = (UByteToShort(ReadByte[j+2]) >> 4)*10000000;
                            ValueL+= (UByteToShort(ReadByte[j+2]) & 0x0F)*1000000;
                            ValueL+= (UByteToShort(ReadByte[j+3]) >> 4)*100000;
                            ValueL+= (UByteToShort(ReadByte[j+3]) & 0x0F)*10000;
                            ValueL+= (UByteToShort(ReadByte[j]) >> 4)*1000;                            
                            ValueL+= (UByteToShort(ReadByte[j]) & 0x0F)*100;
                            ValueL+= (UByteToShort(ReadByte[j+1]) >> 4)*10;
                            ValueL+= (UByteToShort(ReadByte[j+1]) & 0x0F);
                        }
                        SetTagValue(MainTagIndex, String.valueOf(ValueL));
                        j=j+3;
                    }
                    break;
                    case "Date": {
                        Value = UByteToShort(ReadByte[j])<<8 |UByteToShort(ReadByte[j+1]);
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
                    }
                    break;
                    case "Time": {
                        if (FirstHigh[StationIndex]){
                            Value =UByteToShort(ReadByte[j])<<24 |UByteToShort(ReadByte[j+1])<<16 |UByteToShort(ReadByte[j+2])<<8 |UByteToShort(ReadByte[j+3]);
                        }else{
                            Value = UByteToShort(ReadByte[j+2])<<24 |UByteToShort(ReadByte[j+3])<<16 |UByteToShort(ReadByte[j])<<8 |UByteToShort(ReadByte[j+1]);
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 1990);
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        cal.set(Calendar.HOUR, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        cal.add(Calendar.MILLISECOND, Value);
                        String Value2 = Main.TimeFormatter.format(cal.getTime());

                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j=j+3;
                    }
                    break;
                    case "String": {
                        String[] TagStr = (String[])Main.TagList.get(MainTagIndex);
                        int StrLen= Integer.valueOf(TagStr[6]);
                        String Value2 = "";
                        
                        for (int i=0;i<StrLen;i++){
                            short v = UByteToShort(ReadByte[j+i]);
                            if (v>31){
                                Value2 +=(char)v;
                            }else{
                                Value2+=" ";
                            }
                        }
                        SetTagValue(MainTagIndex, String.valueOf(Value2));
                        j=j+StrLen-1;
                    }
                    break;
                }
                MainTagIndex++;
            }
        }  
//=====================================
        byte[] GetQuery(){
        if (QueryList.get(TagIndex).length==0) return NewQuery();
            
            if (FaultCount == 0) {
                NextTagIndex = TagIndex + (int) TagLenghtOfQuery.get(TagIndex);
                if (NextTagIndex >= TagLenghtOfQuery.size()) {
                    NextTagIndex = 0;
                }
            }
            StationIndex = (int) StationList.get(TagIndex);
            return QueryList.get(TagIndex);
        }
        
        byte[] NewQuery() {
            int ReadRegCnt = 0;
            int FirstAdr = -1;
            int LastAdr = -1;
            byte FuncCode = -1;
            int TagLength = 0;
            int RegAdr;
            String NetworkName;
            String[] TagStr = (String[])Main.TagList.get((int)TagList.get(NextTagIndex));
            NetworkName=TagStr[3];
            
            for (int j = 0; j < StationName.length; j++) {
                if (NetworkName.endsWith("/" + StationName[j])) {
                    StationIndex = j;
                    break;
                }
            } 
            for (int j=NextTagIndex;j<TagList.size();j++){
                TagStr = (String[])Main.TagList.get((int)TagList.get(j));
                if (!TagStr[3].equals(NetworkName)) break;
                RegAdr = Integer.valueOf(TagStr[0]);
                if (LastAdr>-1 && LastAdr!=RegAdr) break;

               if (RegAdr >= 10001 && !TagStr[0].startsWith("0")) {
                    if (RegAdr >= 30001 && !TagStr[0].startsWith("1")) {
                        if (RegAdr >= 40001 && !TagStr[0].startsWith("3")) {
                            if (FirstAdr==-1) {
                                if (RegAdr>400000) {
                                    FirstAdr = RegAdr-400001;
                                }else{
                                    FirstAdr=RegAdr-40001;
                                }
                            }
                            if (FuncCode>-1 &&  FuncCode!=3) break;                            
                            int Len = Integer.valueOf(TagStr[6])/2;
                            if ((ReadRegCnt + Len) > AnBlockSize[StationIndex]) break;
                            ReadRegCnt += Len;
                            FuncCode = 3;
                            LastAdr = RegAdr + Len;
                        } else { // 3x
                            if (FirstAdr == -1) {
                                if (RegAdr > 300000) {
                                    FirstAdr = RegAdr - 300001;
                                } else {
                                    FirstAdr = RegAdr - 30001;
                                }
                            }
                            if (FuncCode>-1 && FuncCode != 4) break;
                            int Len = Integer.valueOf(TagStr[6])/2;
                            if ((ReadRegCnt + Len) > AnBlockSize[StationIndex]) break;
                            ReadRegCnt += Len;
                            FuncCode = 4;
                            LastAdr = RegAdr + Len;
                        }
                    } else { // 1x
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
                        if (ReadRegCnt > DiscBlockSize[StationIndex]) {
                            break;
                               }
                           FuncCode = 2;
                           LastAdr = RegAdr + 1;
                        }
                } else {  // 0x
                    if (FirstAdr == -1) {
                               FirstAdr = RegAdr - 1;
                    }
                    if (FuncCode>-1 && FuncCode != 1) break;
                    ReadRegCnt++;
                    if (ReadRegCnt > DiscBlockSize[StationIndex]) break;
                    FuncCode = 1;
                    LastAdr = RegAdr + 1;
                    }
                TagLength++;
                }
            
            byte[] sendByte = new byte[8];                
            sendByte[0]=(byte)StationAddress[StationIndex];
            sendByte[1]=FuncCode;
            sendByte[2]=(byte)(FirstAdr>>>8);
            sendByte[3]=(byte)FirstAdr;
            sendByte[4]=(byte)(ReadRegCnt>>>8);
            sendByte[5]=(byte)ReadRegCnt;
            sendByte = CRC.Make(sendByte);
            QueryList.set(TagIndex,sendByte);
            StationList.set(TagIndex, StationIndex);
            TagLenghtOfQuery.set(TagIndex,TagLength);
            if (FuncCode<3){
                if (ReadRegCnt>8){
                    // number of data bytes needed for the bits
                    ReadRegCnt = (ReadRegCnt+7)/8;
                    RcvDataLenghtOfQuery.set(TagIndex,ReadRegCnt+5);
                }else{
                    RcvDataLenghtOfQuery.set(TagIndex,6);
                }
            }else{
                RcvDataLenghtOfQuery.set(TagIndex,(ReadRegCnt*2)+5);
            }
            NextTagIndex = TagIndex + TagLength;
            if (NextTagIndex >= TagLenghtOfQuery.size()) {
                NextTagIndex = 0;
            }
            return sendByte;
        }
//============Writing=======================          
        CopyOnWriteArrayList WriteTagIndex = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList WriteTagValue = new CopyOnWriteArrayList<>();
        
        volatile boolean WaitWrite=false;
        
        public void SetValue(int Index , String Value) {            
            CheckWrite();
            int WriteIndex=WriteTagIndex.indexOf(Index); 
            if (WriteIndex == -1) {
                WriteTagValue.add(Value);
                WriteTagIndex.add(Index);
            } else {
                int WriteIndex2 = WriteTagIndex.indexOf(Index, WriteIndex+1);
                if (WriteIndex2 == -1) {
                    WriteTagValue.add(Value);
                    WriteTagIndex.add(Index);
                } else {
                    WriteTagValue.set(WriteIndex2,Value);
                }
            }
            WaitWrite=false;
        }
        
        synchronized void CheckWrite(){
            while (WaitWrite){};
            WaitWrite=true;
        }

        /**
         * Drops the head write, which cannot be sent, and builds the next request instead: the
         * next write, or a read once none is left.
         */
        byte[] DropWrite(){
            CheckWrite();
            WriteTagIndex.remove(0);
            WriteTagValue.remove(0);
            if (WriteTagIndex.isEmpty()) {
                WriteActive = false;
                WaitWrite=false;
                return GetQuery();
            }
            WaitWrite=false;
            return WriteQuery();
        }
        
        byte[] WriteQuery(){
            String[] TagStr = (String[])Main.TagList.get((int)WriteTagIndex.get(0)); 
            for (int j=0;j<StationName.length;j++){
                if (TagStr[3].endsWith("/"+StationName[j])){
                    StationIndex=j;
                    break;
                }
            }

            int RegAdr = Integer.valueOf(TagStr[0]);
            byte[] Value=GetValueToByte(TagStr);     
            if (Value == null) {
                return DropWrite();
            }
            
            if (RegAdr >= 10001 && !TagStr[0].startsWith("0")) {
                if (RegAdr >= 30001 && !TagStr[0].startsWith("1")) {
                    if (RegAdr >= 40001 && !TagStr[0].startsWith("3")) {
                        if (RegAdr > 400000) {
                            RegAdr= RegAdr-400001;
                        } else {
                            RegAdr= RegAdr-40001;
                        }
                        if (Func6Enable[StationIndex] && Value.length == 2) {
                            byte[] sendByte = new byte[8];
                            sendByte[0] = (byte)StationAddress[StationIndex];
                            sendByte[1] = 6;
                            sendByte[2] = (byte) (RegAdr >>> 8);
                            sendByte[3] = (byte) RegAdr;
                            sendByte[4] = Value[0];
                            sendByte[5] = Value[1];
                            sendByte = CRC.Make(sendByte);
                            WriteActive = true;
                            return sendByte;
                        } else {
                            byte[] sendByte = new byte[9 + Value.length];
                            sendByte[0] = (byte)StationAddress[StationIndex];
                            sendByte[1] = 16;
                            sendByte[2] = (byte) (RegAdr >>> 8);
                            sendByte[3] = (byte) RegAdr;
                            int NumberOfReg = Value.length / 2;
                            sendByte[4] = (byte) (NumberOfReg >>> 8);
                            sendByte[5] = (byte) NumberOfReg;
                            sendByte[6] = (byte) Value.length;
                            System.arraycopy(Value, 0, sendByte, 7, Value.length);                            
                            sendByte = CRC.Make(sendByte);
                            WriteActive = true;
                            return sendByte;
                        }
                    } else {
                        return DropWrite();
                    }
                } else {
                    return DropWrite();
                }
            } else {
                RegAdr--;
                byte[] sendByte = new byte[8];
                sendByte[0]=(byte)StationAddress[StationIndex];
                sendByte[1]=5;
                sendByte[2]=(byte)(RegAdr>>>8);
                sendByte[3]=(byte)RegAdr;
                sendByte[4]=Value[0];
                sendByte[5]=Value[1];
                sendByte = CRC.Make(sendByte);
                
                WriteActive=true;                              
                return sendByte;
            }
        }
       
        byte[] GetValueToByte(String[] TagStr) {
            int Value, TagValue, Len;
            long ValueL, Tmp, Tmp2, TotalMiliSec;
            String Value2;
            byte[] Value1;

            switch (TagStr[2]) {
                case "Uint16":
                case "Int16":
                        Value = Integer.valueOf((String) WriteTagValue.get(0));
                        return new byte[]{(byte) (Value >>> 8), (byte) Value};
                        
                case "Uint32":
                case "Int32":
                    ValueL = Long.valueOf((String) WriteTagValue.get(0));
                        if (FirstHigh[StationIndex]){
                            return new byte[]{(byte)(ValueL>>>24),(byte)(ValueL>>>16),(byte)(ValueL>>>8),(byte)ValueL};
                        }else{
                            return new byte[]{(byte)(ValueL>>>8),(byte)ValueL,(byte)(ValueL>>>24),(byte)(ValueL>>>16)};
                        }                       
                        
                case "Boolean":
                    if (WriteTagValue.get(0).equals("true")) {
                        return new byte[]{(byte) 0xFF, 0};
                    } else {
                        return new byte[]{0, 0};
                    }
                    
                case "Float":
                    Value=Float.floatToIntBits(Float.valueOf((String) WriteTagValue.get(0)));
                        if (FirstHigh[StationIndex]){
                            return new byte[]{(byte)(Value>>>24),(byte)(Value>>>16),(byte)(Value>>>8),(byte)Value};
                        }else{
                            return new byte[]{(byte)(Value>>>8),(byte)Value,(byte)(Value>>>24),(byte)(Value>>>16)};
                        }

                case "Double":
                    ValueL=Double.doubleToLongBits(Double.valueOf((String) WriteTagValue.get(0)));
                    if (FirstHigh[StationIndex]){
                            return new byte[]{(byte)(ValueL>>>56),(byte)(ValueL>>>48),(byte)(ValueL>>>40),(byte)(ValueL>>>32),(byte)(ValueL>>>24),(byte)(ValueL>>>16),(byte)(ValueL>>>8),(byte)ValueL};
                        }else{
                            return new byte[]{(byte)(ValueL>>>8),(byte)ValueL,(byte)(ValueL>>>24),(byte)(ValueL>>>16),(byte)(ValueL>>>40),(byte)(ValueL>>>32),(byte)(ValueL>>>56),(byte)(ValueL>>>48)};
                }   
                case "Int64":
                    ValueL=Long.valueOf((String) WriteTagValue.get(0));
                    if (FirstHigh[StationIndex]){
                            return new byte[]{(byte)(ValueL>>>56),(byte)(ValueL>>>48),(byte)(ValueL>>>40),(byte)(ValueL>>>32),(byte)(ValueL>>>24),(byte)(ValueL>>>16),(byte)(ValueL>>>8),(byte)ValueL};
                        }else{
                            return new byte[]{(byte)(ValueL>>>8),(byte)ValueL,(byte)(ValueL>>>24),(byte)(ValueL>>>16),(byte)(ValueL>>>40),(byte)(ValueL>>>32),(byte)(ValueL>>>56),(byte)(ValueL>>>48)};
                        }                       
                case "BCD 16":
                    TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    Tmp = (TagValue / 100);
                    Tmp2 = 0;
                    Tmp2 += (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;
                    ValueL = Tmp2 << 8;
                    Tmp = (TagValue % 100);
                    ValueL += (Tmp / 10) << 4;
                    ValueL += Tmp % 10;
                    return new byte[]{(byte) (ValueL >>> 8), (byte) ValueL};

                case "BCD 32":
                    TagValue = Integer.valueOf((String) WriteTagValue.get(0));
                    Tmp = (TagValue / 1000000);
                    Tmp2 = 0;
                    Tmp2 += (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;                            
                    ValueL = Tmp2 << 24;
                    Tmp = (TagValue % 1000000 / 10000);                            
                    Tmp2 = 0;
                    Tmp2 += (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;                            
                    ValueL += Tmp2 << 16;
                    Tmp = (TagValue % 10000 / 100);
                    Tmp2 = 0;
                    Tmp2 += (Tmp / 10) << 4;
                    Tmp2 += Tmp % 10;                            
                    ValueL += Tmp2 << 8;
                    Tmp= (TagValue % 100);
                    ValueL+=(Tmp/10)<<4;
                    ValueL+=Tmp%10; 
                    if (FirstHigh[StationIndex]) {
                        return new byte[]{(byte) (ValueL >>> 24), (byte) (ValueL >>> 16), (byte) (ValueL >>> 8), (byte) ValueL};
                    } else {
                        return new byte[]{(byte) (ValueL >>> 8), (byte) ValueL, (byte) (ValueL >>> 24), (byte) (ValueL >>> 16)};
                    }
                        
                    case "Date":
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                            Date date = sdf.parse((String) WriteTagValue.get(0));
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            int Year = cal.get(Calendar.YEAR);
                            int TotalDay = Helper.get_yday((cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DATE), Year);
                            Year = Year - 1990;
                            TotalDay = TotalDay + Year * 365 + Year / 4;
                            float yearFraction = (float) Year / 4;
                            
                            if (yearFraction - Year / 4 < 0.75) TotalDay--;
                            
                            return new byte[]{(byte) (TotalDay >>> 8), (byte) TotalDay};
                        } catch (ParseException ex) {
                            // unparsable date: nothing to write
                            return null;
                        }
                    
                    case "Time":    
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                            Date time = sdf.parse((String) WriteTagValue.get(0));
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(time);
                            TotalMiliSec = cal.get(Calendar.HOUR_OF_DAY) * 3600000;
                            TotalMiliSec += cal.get(Calendar.MINUTE) * 60000;
                            TotalMiliSec += cal.get(Calendar.SECOND) * 1000;
                            TotalMiliSec += cal.get(Calendar.MILLISECOND);
                            if (FirstHigh[StationIndex]) {
                                return new byte[]{(byte) (TotalMiliSec >>> 24), (byte) (TotalMiliSec >>> 16), (byte) (TotalMiliSec >>> 8), (byte) TotalMiliSec};
                            } else {
                                return new byte[]{(byte) (TotalMiliSec >>> 8), (byte) TotalMiliSec, (byte) (TotalMiliSec >>> 24), (byte) (TotalMiliSec >>> 16)};
                            }
                        } catch (ParseException ex) {
                            return null;
                        }   
                        
                case "String":                    
                    Len = Integer.valueOf(TagStr[6]);
                    Value2 = (String) WriteTagValue.get(0);
                    String spaceChar = String.valueOf(' ');
                    if (Value2.length() > Len) {
                        Value2 = Value2.substring(0, Len);
                    } else if (Value2.length() < Len) {
                        for (int j = Value2.length(); j < Len; j++) {
                            Value2 += spaceChar;
                        }
                    }
                    
                    Value1 = new byte[Len];
                    for (int j = 0; j < Value2.length(); j++) {
                        char c = Value2.charAt(j);
                        Value1[j] = (byte) c;
                    }
                    return Value1;
                default:
                    return new byte[]{0, 0};
            }
        }
    }
}
