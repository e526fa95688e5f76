package plc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/**
 * Stand-in part: the memory table of the PLC stand-ins in this package. Each area is a byte
 * array; a read returns what is stored and a write stores. Addresses on the console are in the
 * device's own unit (1 byte, or 2 for word-addressed PLCs). Console lines on standard input:
 * {@code set <area> <address> <hex bytes>} and {@code get <area> <address> <count>}.
 */
public class Memory {

    final Map<String, byte[]> areas = new HashMap<>();
    final int unit;

    public Memory(int unit) {
        this.unit = unit;
    }

    byte[] area(String name) {
        return areas.computeIfAbsent(name, k -> new byte[131072]);
    }

    /** Bytes from a byte offset. */
    public synchronized byte[] read(String area, int offset, int count) {
        byte[] b = new byte[count];
        System.arraycopy(area(area), offset, b, 0, count);
        return b;
    }

    /** Stores bytes at a byte offset and tells it on standard output. */
    public synchronized void write(String area, int offset, byte[] data) {
        System.arraycopy(data, 0, area(area), offset, data.length);
        System.out.println("write " + area + " " + offset / unit + ": " + HexFormat.of().formatHex(data));
    }

    /** Sets or clears one bit of the byte at a byte offset. */
    public synchronized void writeBit(String area, int offset, int bit, boolean on) {
        byte b = area(area)[offset];
        write(area, offset, new byte[]{(byte) (on ? b | (1 << bit) : b & ~(1 << bit))});
    }

    /** Reads console lines until the end of the input. */
    public void console(InputStream in) throws Exception {
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = r.readLine()) != null; ) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 4 && f[0].equals("set")) {
                write(f[1], Integer.parseInt(f[2]) * unit, HexFormat.of().parseHex(f[3]));
            } else if (f.length == 4 && f[0].equals("get")) {
                System.out.println(HexFormat.of().formatHex(read(f[1], Integer.parseInt(f[2]) * unit, Integer.parseInt(f[3]) * unit)));
            } else {
                System.out.println("set <area> <address> <hex bytes> | get <area> <address> <count>");
            }
        }
    }
}
