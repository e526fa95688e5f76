/*
 * Runs the PlcS7 example against a simulated S7 PLC on port 15050. It checks that DB1 bytes reach
 * the tags and that entered tags reach DB1. It also checks that S7Fault turns true while the
 * simulation is silent and false again once it answers.
 */
package Communication;

import static Communication.ExampleRun.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plc.S7Device;

/** The Profinet (S7 over ISO-on-TCP) driver as Main starts it from examples/PlcS7. */
class S7ExampleTest {

    static S7Device plc;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        plc = new S7Device(15050);
        ExampleRun.start("PlcS7", dir, "15022", "15050");
    }

    @Test
    void readsAndWritesDataBlockTagsAndSetsTheFaultTagWhenThePlcFallsSilent() throws Exception {
        // Big-endian DB1 layout: bit in byte 0, word 0x04D2 (1234) at 2, dword 0x000186A0 (100000)
        // at 4, and 8 text bytes at 8.
        plc.memory.write("DB1", 0, new byte[]{8, 0, 0x04, (byte) 0xD2, 0, 1, (byte) 0x86, (byte) 0xA0, 'S', '7', ' ', 't', 'e', 'x', 't', '!'});
        awaitValue("S7Bit", "true");
        awaitValue("S7Word", "1234");
        awaitValue("S7Dword", "100000");
        awaitValue("S7Text", "S7 text!");

        enter("S7Word", "-2");
        enter("S7Text", "abc");
        enter("S7Bit", "false");
        await(() -> plc.memory.read("DB1", 0, 1)[0] == 0, () -> "the bit write did not arrive");
        // -2 as a word is FF FE, and "abc" is padded with spaces to 8 bytes.
        assertArrayEquals(new byte[]{-1, -2}, plc.memory.read("DB1", 2, 2));
        assertArrayEquals("abc     ".getBytes(), plc.memory.read("DB1", 8, 8));

        awaitValue("S7Fault", "false");
        plc.silent = true;
        awaitValue("S7Fault", "true");
        plc.silent = false;
        awaitValue("S7Fault", "false");
    }
}
