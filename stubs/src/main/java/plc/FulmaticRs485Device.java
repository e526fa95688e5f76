package plc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for a Fulmatic PLC on an RS485 line (the runtime's FulmaticRs485 driver). It opens one
 * end of a pty pair (socat) and answers, from its own memory table, the frames of the Fulmatic
 * TCP stand-in with the Modbus CRC (low byte first) in place of the TCP header. Start:
 * {@code java plc.FulmaticRs485Device <pty path> [station]}.
 */
public class FulmaticRs485Device {

    public final Memory memory = new Memory(1);
    /** While set, the device answers nothing, as a PLC that is switched off. */
    public volatile boolean silent;

    public FulmaticRs485Device(String pty, int station) throws Exception {
        InputStream in = new FileInputStream(pty);
        OutputStream out = new FileOutputStream(pty);
        Thread t = new Thread(() -> {
            byte[] f = new byte[300];
            int n = 0;
            long last = 0;
            try {
                while (true) {
                    int k = in.read(f, n, f.length - n);
                    if (k < 0) {
                        return;
                    }
                    // A pause of 50 ms or a full buffer starts a new frame.
                    if (System.currentTimeMillis() - last > 50 || n + k == f.length) {
                        System.arraycopy(f, n, f, 0, k);
                        n = 0;
                    }
                    last = System.currentTimeMillis();
                    n += k;
                    if (n > 4 && crc(f, n - 2) == ((f[n - 2] & 255) | (f[n - 1] & 255) << 8)) {
                        byte[] r = FulmaticTcpDevice.answer(memory, station, f, 0, n - 2);
                        n = 0;
                        if (r != null && !silent) {
                            r = Arrays.copyOf(r, r.length + 2);
                            int c = crc(r, r.length - 2);
                            r[r.length - 2] = (byte) c;
                            r[r.length - 1] = (byte) (c >> 8);
                            out.write(r);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }, "FulmaticRs485Device");
        t.start();
    }

    /** Modbus CRC-16 (polynomial 0xA001, start 0xFFFF) of b[0..len). */
    static int crc(byte[] b, int len) {
        int c = 0xFFFF;
        for (int i = 0; i < len; i++) {
            c ^= b[i] & 255;
            for (int j = 0; j < 8; j++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
            }
        }
        return c;
    }

    public static void main(String[] args) throws Exception {
        new FulmaticRs485Device(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1).memory.console(System.in);
    }
}
