/*
 * Runs the PlcFulmatic example against two simulated Fulmatic PLCs: one on TCP port 15060, and one
 * on the device end of a socat pty pair when socat is installed. Each test writes bytes into a
 * simulated memory area and waits for the tags Main reads from it. It then enters new tag values
 * and checks the bytes that arrive. Finally it makes the simulation silent and waits for the fault
 * tag to turn true.
 */
package Communication;

import static Communication.ExampleRun.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plc.FulmaticRs485Device;
import plc.FulmaticTcpDevice;

/** The Fulmatic TCP and Fulmatic RS485 drivers as Main starts them from examples/PlcFulmatic. */
class FulmaticExampleTest {

    /**
     * rs485 stays null without socat, and the RS485 test is then skipped.
     */
    static FulmaticTcpDevice tcp;
    static FulmaticRs485Device rs485;

    @BeforeAll
    static void start(@TempDir Path dir, @TempDir Path ptys) throws Exception {
        tcp = new FulmaticTcpDevice(15060, 1);
        String port = pty("ttyUSB76", ptys);
        if (port != null) {
            rs485 = new FulmaticRs485Device(port, 1);
        }
        // Replaces port 15021 with 15060 and ttyUSB71 with ttyUSB76 in the project file, so the
        // drivers reach these two simulations.
        ExampleRun.start("PlcFulmatic", dir, "15021", "15060", "ttyUSB71", "ttyUSB76");
    }

    @AfterAll
    static void stop() {
        stopPtys();
    }

    @Test
    void fulmaticTcpReadsAndWritesMarkersAndSetsTheFaultTagWhenThePlcFallsSilent() throws Exception {
        tcp.memory.write("M", 0, new byte[]{8});
        tcp.memory.write("M", 10, new byte[]{0x04, (byte) 0xD2});
        // Big-endian, as the expected tags show: the word 0x04D2 is 1234, and the dword 0x000186A0
        // is 100000.
        tcp.memory.write("M", 20, new byte[]{0, 1, (byte) 0x86, (byte) 0xA0});
        tcp.memory.write("M", 30, "Fulmatic".getBytes());
        awaitValue("TcpBit", "true");
        awaitValue("TcpWord", "1234");
        awaitValue("TcpDword", "100000");
        awaitValue("TcpText", "Fulmatic");

        enter("TcpBit", "false");
        // -2 goes out as the 32-bit two's complement FF FF FF FE, checked at offset 20 below.
        enter("TcpDword", "-2");
        enter("TcpText", "ab");
        // Only the string write is awaited; the bit and the dword were entered first and are
        // checked right after it. The two characters are padded with spaces to the 8 bytes.
        await(() -> new String(tcp.memory.read("M", 30, 8)).equals("ab      "), () -> "the string write did not arrive");
        assertArrayEquals(new byte[]{0}, tcp.memory.read("M", 0, 1));
        assertArrayEquals(new byte[]{-1, -1, -1, -2}, tcp.memory.read("M", 20, 4));

        awaitValue("TcpFault", "false");
        tcp.silent = true;
        awaitValue("TcpFault", "true");
    }

    @Test
    void fulmaticRs485ReadsAndWritesADataBlockOverASerialLine() throws Exception {
        assumeTrue(rs485 != null, "socat is not installed (.ci/run installs it)");
        rs485.memory.write("D1", 0, new byte[]{8});
        // 0xFFFB, read signed, is -5.
        rs485.memory.write("D1", 10, new byte[]{-1, -5});
        awaitValue("RsBit", "true");
        awaitValue("RsWord", "-5");

        enter("RsWord", "300");
        enter("RsBit", "false");
        await(() -> rs485.memory.read("D1", 0, 1)[0] == 0, () -> "the bit write did not arrive");
        // 300 is 0x012C, high byte first: {1, 44}.
        assertArrayEquals(new byte[]{1, 44}, rs485.memory.read("D1", 10, 2));

        awaitValue("RsFault", "false");
        rs485.silent = true;
        awaitValue("RsFault", "true");
    }
}
