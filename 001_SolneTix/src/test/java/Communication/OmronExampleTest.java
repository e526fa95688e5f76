/*
 * Runs the PlcOmron example against a simulated FINS/UDP PLC on port 15070 and, when socat is
 * installed, a Host Link PLC on a pty pair. Each test checks that data memory is read into tags
 * and that entered tags are written back. It then checks that the fault tag turns true while the
 * simulation is silent.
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

import plc.FinsDevice;
import plc.HostlinkDevice;

/** The Omron Host Link and FINS/UDP drivers as Main starts them from examples/PlcOmron. */
class OmronExampleTest {

    static FinsDevice fins;
    static HostlinkDevice hostlink;

    @BeforeAll
    static void start(@TempDir Path dir, @TempDir Path ptys) throws Exception {
        fins = new FinsDevice(15070);
        String port = pty("ttyUSB77", ptys);
        if (port != null) {
            hostlink = new HostlinkDevice(port, 0);
        }
        ExampleRun.start("PlcOmron", dir, "15023", "15070", "ttyUSB72", "ttyUSB77");
    }

    @AfterAll
    static void stop() {
        stopPtys();
    }

    @Test
    void finsReadsAndWritesDataMemoryAndSetsTheFaultTagWhenThePlcFallsSilent() throws Exception {
        // Words D200 to D207; 32-bit values low word first.
        fins.memory.write("D", 400, new byte[]{0, 8, 0x04, (byte) 0xD2, (byte) 0x86, (byte) 0xA0, 0, 1, 'F', 'I', 'N', 'S', ' ', 'U', 'D', 'P'});
        // The dword 100000 is 0x000186A0; stored low word first, its bytes are 86 A0 00 01.
        awaitValue("FinsBit", "true");
        awaitValue("FinsWord", "1234");
        awaitValue("FinsDword", "100000");
        awaitValue("FinsText", "FINS UDP");

        enter("FinsDword", "70000");
        enter("FinsBit", "false");
        // The bit shares the first word with the others; the low byte of that word, at offset 401,
        // must drop to 0.
        await(() -> fins.memory.read("D", 400, 2)[1] == 0, () -> "the bit write did not arrive");
        // 70000 is 0x00011170; low word first, it becomes 11 70 00 01 at offset 404.
        assertArrayEquals(new byte[]{0x11, 0x70, 0, 1}, fins.memory.read("D", 404, 4));

        awaitValue("FinsFault", "false");
        fins.silent = true;
        awaitValue("FinsFault", "true");
    }

    @Test
    void hostlinkReadsAndWritesDataMemoryOverASerialLine() throws Exception {
        assumeTrue(hostlink != null, "socat is not installed (.ci/run installs it)");
        // {-1, -5} at offset 202 is 0xFFFB, which HlWord reads as -5.
        hostlink.memory.write("D", 200, new byte[]{0, 8, -1, -5});
        awaitValue("HlBit", "true");
        awaitValue("HlWord", "-5");

        enter("HlWord", "300");
        enter("HlText", "Host");
        // 300 is 0x012C, so its low byte, 44, lands at offset 203.
        await(() -> hostlink.memory.read("D", 202, 2)[1] == 44, () -> "the word write did not arrive");
        // The four characters are padded with spaces to 8 bytes.
        await(() -> new String(hostlink.memory.read("D", 208, 8)).equals("Host    "), () -> "the string write did not arrive");

        awaitValue("HostlinkFault", "false");
        hostlink.silent = true;
        awaitValue("HostlinkFault", "true");
    }
}
