/*
 * Runs the PlcModbus example against a simulated Modbus TCP station on port 15040 and, when socat
 * is installed, a simulated RTU station and a barcode line on pty pairs. It also checks Main's own
 * Modbus TCP slave from a j2mod client on port 15041. Values set in a station's process image must
 * appear in the tags, and entered tags must reach its registers and coils. Closing the TCP station
 * must set its fault tag. Tests that need a pty are skipped without socat.
 */
package Communication;

import static Communication.ExampleRun.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plc.ModbusDevice;

/**
 * The Modbus TCP and Modbus RTU drivers, the HMI's own Modbus TCP slave and the barcode reader as
 * Main starts them from examples/PlcModbus.
 */
class ModbusExampleTest {

    /**
     * rtu, and barcode below, stay null without socat.
     */
    static ModbusDevice tcp, rtu;
    static String barcode;

    @BeforeAll
    static void start(@TempDir Path dir, @TempDir Path ptys) throws Exception {
        tcp = new ModbusDevice("tcp", "15040", 1);
        String rtuPort = pty("ttyUSB74", ptys);
        if (rtuPort != null) {
            rtu = new ModbusDevice("rtu", rtuPort, 1);
        }
        barcode = pty("ttyUSB75", ptys);
        // Four pairs: TCP port 15020 becomes 15040, ttyUSB70 the RTU pty, ttyUSB73 the barcode
        // pty, and 15024 becomes 15041, the port the slave test's client connects to.
        ExampleRun.start("PlcModbus", dir, "15020", "15040", "ttyUSB70", "ttyUSB74", "ttyUSB73", "ttyUSB75", "15024", "15041");
    }

    @AfterAll
    static void stop() {
        stopPtys();
    }

    @Test
    void modbusTcpReadsAndWritesCoilsRegistersAndStringsAndSetsTheFaultTagWhenThePlcStops() throws Exception {
        tcp.image.getDigitalOut(0).set(true);
        tcp.image.getRegister(0).setValue(1234);
        tcp.image.getRegister(1).setValue(1);
        // Registers 1 and 2 form a dword, high word first: 0x0001 and 0x86A0 give 0x000186A0,
        // which is 100000.
        tcp.image.getRegister(2).setValue(0x86A0);
        // Two characters per register, high byte first: 0x4142 is "AB", so registers 3 to 6 read
        // "ABCDEFGH".
        tcp.image.getRegister(3).setValue(0x4142);
        tcp.image.getRegister(4).setValue(0x4344);
        tcp.image.getRegister(5).setValue(0x4546);
        tcp.image.getRegister(6).setValue(0x4748);
        awaitValue("TcpBit", "true");
        awaitValue("TcpWord", "1234");
        awaitValue("TcpDword", "100000");
        awaitValue("TcpText", "ABCDEFGH");

        enter("TcpDword", "-2");
        enter("TcpBit", "false");
        enter("TcpText", "xy");
        // The dword was entered before the bit and the string, so once those writes are seen its
        // registers are checked at once.
        await(() -> !tcp.image.getDigitalOut(0).isSet(), () -> "the coil write did not arrive");
        await(() -> tcp.image.getRegister(3).getValue() == 0x7879, () -> "the string write did not arrive");
        // -2 as a dword is 0xFFFFFFFE: 0xFFFF in register 1 and 0xFFFE in register 2.
        assertEquals(0xFFFF, tcp.image.getRegister(1).getValue());
        assertEquals(0xFFFE, tcp.image.getRegister(2).getValue());

        awaitValue("TcpFault", "false");
        // Once the station is closed the polls fail, and TcpFault must turn true.
        tcp.close();
        awaitValue("TcpFault", "true");
    }

    @Test
    void modbusRtuReadsAndWritesOverASerialLine() throws Exception {
        assumeTrue(rtu != null, "socat is not installed (.ci/run installs it)");
        // 0xFFFB read as a signed 16-bit value is -5.
        rtu.image.getRegister(0).setValue(0xFFFB);
        rtu.image.getRegister(3).setValue(0x5254);
        rtu.image.getRegister(4).setValue(0x5520);
        awaitValue("RtuWord", "-5");
        awaitValue("RtuText", "RTU     ");

        enter("RtuWord", "300");
        await(() -> rtu.image.getRegister(0).getValue() == 300, () -> "the register write did not arrive");
        awaitValue("RtuFault", "false");
    }

    @Test
    void theSlaveServesThePanelTagsToAModbusClient() throws Exception {
        enter("RtuWord", "-7");
        enter("RtuDword", "70000");
        // -7 is 0xFFF9; 70000 is 0x00011170, so its high word is 1 and its low word is 70000 -
        // 65536.
        if (rtu != null) {
            // the RTU station is polled as well: a poll under way may bring back the old values until the writes arrive
            await(() -> rtu.image.getRegister(0).getValue() == 0xFFF9 && rtu.image.getRegister(1).getValue() == 1
                    && rtu.image.getRegister(2).getValue() == 70000 - 65536,
                    () -> "the register writes did not arrive");
            awaitValue("RtuWord", "-7");
            awaitValue("RtuDword", "70000");
        }
        // Main's slave, on the port the start put in place of 15024.
        ModbusTCPMaster client = new ModbusTCPMaster("127.0.0.1", 15041);
        client.connect();
        try {
            // 40004 is RtuWord, 40005 and 40006 RtuDword high word first.
            var r = client.readMultipleRegisters(1, 3, 3);
            assertEquals(0xFFF9, r[0].getValue());
            assertEquals(1, r[1].getValue());
            assertEquals(70000 - 65536, r[2].getValue());

            // Register 3 is 40004, RtuWord, so this write must change the tag.
            client.writeSingleRegister(1, 3, new SimpleRegister(555));
            awaitValue("RtuWord", "555");
            client.writeCoil(1, 1, true);
            awaitValue("RtuBit", "true");
            assertEquals(true, client.readCoils(1, 1, 1).getBit(0));
            // 40010 is mapped to no tag.
            assertThrows(ModbusSlaveException.class, () -> client.readMultipleRegisters(1, 9, 1));
        } finally {
            client.disconnect();
        }
    }

    @Test
    void theBarcodeReaderPutsEachScanIntoTheBarcodeTag() throws Exception {
        assumeTrue(barcode != null, "socat is not installed (.ci/run installs it)");
        // BarcodeRead flips on each scan, so the expected value is the opposite of the value
        // before this scan.
        String read = value("BarcodeRead");
        // The scan ends with a carriage return, and the tag must hold the text without it.
        Files.write(Paths.get(barcode), "4006381333931\r".getBytes());
        awaitValue("Barcode", "4006381333931");
        awaitValue("BarcodeRead", String.valueOf(!Boolean.parseBoolean(read)));
    }
}
