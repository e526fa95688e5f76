/*
 * Tests the protocol clients by calling their request builders and reply handlers directly, with
 * no connection. tags() replaces Main's shared tag table and type list and returns the row indexes
 * a client is built on. slots() then gives each per-tag list one entry per tag, and the test
 * checks the bytes of NewQuery or CalcAdr. The last two tests check the Modbus CRC, the Host Link
 * FCS, and how repeated failures turn into a station fault and drop a pending write.
 */
package Communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SolneTix.Main;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the drivers rest on: how addresses become requests, the checksums, and the fault count. */
class DriverRulesTest {

    /** Makes Main's tag table of {address, type, length} rows on station "Net/Station 1"; returns the driver's tag list. */
    static ArrayList tags(String... rows) {
        // Main.TagList is shared, so each call discards the table built by the call before it.
        Main.TagList = new ArrayList();
        ArrayList list = new ArrayList();
        for (int i = 0; i < rows.length; i += 3) {
            // Columns: address, name, type, station, history mode, "0", length, "". Since i steps
            // by 3, the names run T0, T3, T6.
            Main.TagList.add(new String[]{rows[i], "T" + i, rows[i + 1], "Net/Station 1", "Not Historical", "0", rows[i + 2], ""});
            list.add(i / 3);
        }
        // TagType must stay parallel to TagList, one type per row.
        Main.TagType = ((List<String[]>) Main.TagList).stream().map(t -> t[2]).toArray(String[]::new);
        return list;
    }

    /**
     * Lists are told apart by identity: the first gets an empty byte array per tag, the others get
     * 0.
     */
    static void slots(ArrayList tagList, ArrayList... lists) {
        for (ArrayList l : lists) {
            tagList.forEach(t -> l.add(l == lists[0] ? new byte[0] : (Object) 0));
        }
    }

    @Test
    void modbusAddressesSelectTheFunctionAndTheZeroBasedStart() {
        // Each case holds an address, type and length, then the expected function code and
        // zero-based start: "0123" reads coils from 122, and the six-digit "400010" reads holding
        // registers from 9.
        String[][] cases = {{"1", "Boolean", "0", "1", "0"}, {"0123", "Boolean", "0", "1", "122"}, {"10001", "Boolean", "0", "2", "0"},
            {"100005", "Boolean", "0", "2", "4"}, {"30002", "Int16", "2", "4", "1"}, {"40001", "Int32", "4", "3", "0"}, {"400010", "Int16", "2", "3", "9"}};
        for (String[] c : cases) {
            ArrayList list = tags(c[0], c[1], c[2]);
            ModbusEthernet.ModbusTcpClient tcp = new ModbusEthernet.ModbusTcpClient(0, list);
            // Blocks of 100 are large enough for every case to fit in one request.
            tcp.DiscBlockSize = 100;
            tcp.AnBlockSize = 100;
            slots(list, tcp.QueryList, tcp.TagLenghtOfQuery);
            byte[] q = tcp.NewQuery();
            // Byte 7 follows the 7-byte MBAP header and holds the function code; bytes 8 and 9
            // hold the start address, high byte first.
            assertEquals(Integer.parseInt(c[3]), q[7], c[0]);
            assertEquals(Integer.parseInt(c[4]), ((q[8] & 255) << 8) | (q[9] & 255), c[0]);
        }
        // Consecutive registers go in one request: 40001 (1 register) and 40002 (2 registers).
        ArrayList list = tags("40001", "Int16", "2", "40002", "Uint32", "4", "40010", "Int16", "2");
        ModbusEthernet.ModbusTcpClient tcp = new ModbusEthernet.ModbusTcpClient(0, list);
        tcp.AnBlockSize = 100;
        slots(list, tcp.QueryList, tcp.TagLenghtOfQuery);
        // Byte 11 is the low byte of the register count: 1 for the Int16 and 2 for the Uint32.
        assertEquals(3, tcp.NewQuery()[11]);
        // Two tags went into the first request; the third waits for a later one.
        assertEquals(2, tcp.TagLenghtOfQuery.get(0));
    }

    @Test
    void fulmaticAddressesCarryTheBlockTheWidthAndTheByte() {
        // Each case holds an address, its expected address bytes in hex, and the reply bytes that
        // CalcAdr returns for it.
        String[][] cases = {{"MW 20", "00 48 14", "2"}, {"D5.W10", "06 40 0a", "2"}, {"I 0.3", "00 20 00", "1"}, {"QD 4", "00 64 04", "4"},
            {"FB 7", "00 28 07", "1"}, {"D0.X1.2", "01 20 01", "1"}, {"D2.D8", "03 60 08", "4"}};
        for (String[] c : cases) {
            ArrayList tcp = new ArrayList(), rs485 = new ArrayList();
            // CalcAdr appends the address bytes to the list and returns the reply length, and the
            // TCP and RS485 clients must agree on both.
            assertEquals(Integer.parseInt(c[2]), new FulmaticTcp.FulmaticTcpClient(0, new ArrayList()).CalcAdr(c[0], tcp), c[0]);
            assertEquals(Integer.parseInt(c[2]), new FulmaticRs485.FulmaticRs485Slave(0, new ArrayList()).CalcAdr(c[0], rs485), c[0]);
            assertEquals(c[1], HexFormat.ofDelimiter(" ").formatHex(toBytes(tcp)), c[0]);
            assertEquals(tcp, rs485, c[0]);
        }
        // A second bit of the same byte adds no address and no reply byte.
        ArrayList q = new ArrayList();
        FulmaticTcp.FulmaticTcpClient tcp = new FulmaticTcp.FulmaticTcpClient(0, new ArrayList());
        tcp.CalcAdr("M 4.1", q);
        // The second bit returns 0 and the list keeps its 3 bytes.
        assertEquals(0, tcp.CalcAdr("M 4.6", q));
        assertEquals(3, q.size());
    }

    @Test
    void s7AddressesReadOneContiguousRangeOfOneArea() {
        ArrayList list = tags("DB1.DBW 2", "Int16", "2", "DB1.DBD 4", "Int32", "4", "DB1.DBW 10", "Int16", "2");
        Profinet.ProfinetTcpClient s7 = new Profinet.ProfinetTcpClient(0, list);
        slots(list, s7.QueryList, s7.TagLenghtOfQuery);
        byte[] q = s7.NewQuery();
        // 6 bytes from DB 1 (area 0x84) at bit address 16; DBW 10 is not contiguous and waits.
        assertEquals("0006 0001 84 000010", HexFormat.of().formatHex(q, 23, 25) + " " + HexFormat.of().formatHex(q, 25, 27)
                + " " + HexFormat.of().formatHex(q, 27, 28) + " " + HexFormat.of().formatHex(q, 28, 31));
        // The start 0x000010 is 16, byte 2 times 8; the six bytes run from DBW 2 through DBD 4 to
        // byte 7.
        assertEquals(2, s7.TagLenghtOfQuery.get(0));

        list = tags("M 5.3", "Boolean", "0", "M 5.6", "Boolean", "0", "M 6.0", "Boolean", "0", "Q 7.0", "Boolean", "0");
        s7 = new Profinet.ProfinetTcpClient(0, list);
        slots(list, s7.QueryList, s7.TagLenghtOfQuery);
        q = s7.NewQuery();
        // M 5.3 to M 6.0 read two bytes of area 0x83 from bit address 0x28, which is 40, byte 5
        // times 8. Q 7.0 lies in another area and waits.
        assertEquals("0002 83 000028", HexFormat.of().formatHex(q, 23, 25) + " " + HexFormat.of().formatHex(q, 27, 28) + " " + HexFormat.of().formatHex(q, 28, 31));
        assertEquals(3, s7.TagLenghtOfQuery.get(0));
    }

    @Test
    void omronAddressesNameTheAreaAndTheWord() {
        ArrayList list = tags("D 100", "Int16", "2", "D 101", "Int32", "4", "D 103.2", "Boolean", "0");
        Hostlink.HostlinkRs485 hostlink = new Hostlink.HostlinkRs485(0, list);
        hostlink.StationName = new String[]{"Station 1"};
        hostlink.StationAddress = new int[]{5};
        // The Host Link client keeps four per-tag lists, so all four get slots.
        slots(list, hostlink.QueryList, hostlink.StationList, hostlink.TagLenghtOfQuery, hostlink.RcvDataLenghtOfQuery);
        // Three words from DM 100; the reply has 4 hex characters a word and 11 more.
        assertEquals("@05RD01000003", new String(hostlink.NewQuery()).substring(0, 13));
        // 3 words times 4 characters, plus 11, gives 23.
        assertEquals(23, hostlink.RcvDataLenghtOfQuery.get(0));
        // Bits of the next word add that word once: D 9.15, D 10.0 and D 10.1 read two words.
        list = tags("D 9.15", "Boolean", "0", "D 10.0", "Boolean", "0", "D 10.1", "Boolean", "0");
        hostlink = new Hostlink.HostlinkRs485(0, list);
        hostlink.StationName = new String[]{"Station 1"};
        hostlink.StationAddress = new int[]{5};
        slots(list, hostlink.QueryList, hostlink.StationList, hostlink.TagLenghtOfQuery, hostlink.RcvDataLenghtOfQuery);
        // Words 9 and 10: start 0009, count 0002.
        assertEquals("@05RD00090002", new String(hostlink.NewQuery()).substring(0, 13));

        String[][] cases = {{"D 100", "82 0064"}, {"W 5", "b1 0005"}, {"H 1.4", "b2 0001"}, {"A 2", "b3 0002"}, {"I 3", "b0 0003"}};
        for (String[] c : cases) {
            // Bytes 12 to 14 of the FINS request hold the area code and the word: D 100 gives area
            // 0x82 and word 0x0064.
            byte[] q = new FinsEthernet.FinsUdpClient(0, new ArrayList()).FirstString(c[0], false, null);
            assertEquals(c[1], HexFormat.of().formatHex(q, 12, 13) + " " + HexFormat.of().formatHex(q, 13, 15), c[0]);
        }
    }

    @Test
    void serialRepliesCountOnlyWithTheirChecksum() {
        // The CRC of 01 03 00 00 00 02 is 0x0BC4, sent low byte first as c4 0b.
        assertArrayEquals(HexFormat.of().parseHex("010300000002c40b"), CRC.Make(HexFormat.of().parseHex("0103000000020000")));
        byte[] reply = HexFormat.of().parseHex("0103040021002cabe4");
        assertTrue(CRC.Test(reply, reply.length));
        // Flipping one data bit must make the same reply fail.
        reply[4] ^= 1;
        assertFalse(CRC.Test(reply, reply.length));

        // Host Link: the FCS is the XOR of the characters before it, as two upper-case hex digits.
        Hostlink.HostlinkRs485 hostlink = new Hostlink.HostlinkRs485(0, new ArrayList());
        assertEquals("5E", hostlink.CheckSum("@00RD0012345678"));
        // A single station with three repeats and a pending write, so the reply handling acts on
        // WriteTagIndex.
        hostlink.RepeatCount = new int[]{3};
        hostlink.Fault = new boolean[1];
        hostlink.FaultTagIndex = new int[]{-1};
        hostlink.WriteActive = true;
        hostlink.SetValue(0, "1");
        byte[] bad = "@00WD0054*\r".getBytes();
        System.arraycopy(bad, 0, hostlink.ReadByte, 0, bad.length);
        // FCS 54 does not match: the failure is counted and the write stays for a retry.
        hostlink.Receive(bad.length);
        assertEquals(1, hostlink.FaultCount);
        assertEquals(1, hostlink.WriteTagIndex.size());
        byte[] good = "@00WD0053*\r".getBytes();
        System.arraycopy(good, 0, hostlink.ReadByte, 0, good.length);
        // FCS 53 matches: the count resets and the write is done.
        hostlink.Receive(good.length);
        assertEquals(0, hostlink.FaultCount);
        assertTrue(hostlink.WriteTagIndex.isEmpty());
    }

    @Test
    void aStationFaultsAfterRepeatCountRetriesAndItsWriteIsDropped() {
        ModbusEthernet.ModbusTcpClient tcp = new ModbusEthernet.ModbusTcpClient(0, new ArrayList());
        // With RepeatCount 2, two failures are tolerated and the third sets Fault, resets
        // FaultCount and drops the write.
        tcp.RepeatCount = 2;
        tcp.FaultTagIndex = -1;
        tcp.WriteActive = true;
        tcp.SetValue(3, "1");
        tcp.setFault();
        tcp.setFault();
        assertFalse(tcp.Fault);
        assertEquals(1, tcp.WriteTagIndex.size());
        tcp.setFault();
        assertTrue(tcp.Fault);
        assertEquals(0, tcp.FaultCount);
        assertTrue(tcp.WriteTagIndex.isEmpty());
        // The station stays silent: the failures that follow are those of reads.
        for (int i = 0; i < 3; i++) {
            tcp.setFault();
        }
        assertTrue(tcp.Fault);

        // This client has no RepeatCount set here; its first failure already drops the write and
        // its second sets Fault.
        FulmaticTcp.FulmaticTcpClient fulmatic = new FulmaticTcp.FulmaticTcpClient(0, new ArrayList());
        fulmatic.FaultTagIndex = -1;
        fulmatic.WriteActive = true;
        fulmatic.SetValue(3, "1");
        fulmatic.setFault();
        assertTrue(fulmatic.WriteTagIndex.isEmpty());
        fulmatic.setFault();
        assertTrue(fulmatic.Fault);
    }

    /**
     * Each element is unboxed as a Byte, so the list must hold Byte objects or the cast throws
     * ClassCastException.
     */
    static byte[] toBytes(ArrayList query) {
        byte[] b = new byte[query.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) query.get(i);
        }
        return b;
    }
}
