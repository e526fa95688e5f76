package plc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HexFormat;

/**
 * Stand-in for an Omron PLC on a Host Link (C-mode) serial line (the runtime's Hostlink driver).
 * It opens one end of a pty pair (socat) and answers from its own memory table of words: areas R
 * (IR), L (LR), H (HR), J (AR), D (DM) and W (WR). Commands {@code @UUR<area>WWWWCCCC<FCS>*\r}
 * read and {@code @UUW<area>WWWW<hex words><FCS>*\r} write. Start:
 * {@code java plc.HostlinkDevice <pty path> [unit]}.
 */
public class HostlinkDevice {

    public final Memory memory = new Memory(2);
    /** While set, the device answers nothing, as a PLC that is switched off. */
    public volatile boolean silent;

    public HostlinkDevice(String pty, int unit) throws Exception {
        InputStream in = new FileInputStream(pty);
        OutputStream out = new FileOutputStream(pty);
        Thread t = new Thread(() -> {
            StringBuilder f = new StringBuilder();
            try {
                for (int c; (c = in.read()) >= 0; ) {
                    f.append((char) (c & 127));
                    if (c != '\r') {
                        continue;
                    }
                    String q = f.substring(Math.max(0, f.lastIndexOf("@")));
                    f.setLength(0);
                    // "@" unit(2) command(2) ... FCS(2) "*" CR; a wrong FCS or unit gets no answer.
                    if (silent || q.length() < 9 || !q.substring(q.length() - 4, q.length() - 2).equals(fcs(q.substring(0, q.length() - 4)))
                            || Integer.parseInt(q.substring(1, 3)) != unit) {
                        continue;
                    }
                    String area = q.substring(4, 5);
                    int word = Integer.parseInt(q.substring(5, 9));
                    String r = q.substring(0, 5) + "00";
                    if (q.charAt(3) == 'R') {
                        r += HexFormat.of().withUpperCase().formatHex(memory.read(area, word * 2, Integer.parseInt(q.substring(9, 13)) * 2));
                    } else {
                        memory.write(area, word * 2, HexFormat.of().parseHex(q.substring(9, q.length() - 4)));
                    }
                    out.write((r + fcs(r) + "*\r").getBytes());
                }
            } catch (Exception ex) {
            }
        }, "HostlinkDevice");
        t.start();
    }

    /** The XOR of all characters as two upper-case hex digits. */
    static String fcs(String s) {
        int x = 0;
        for (char c : s.toCharArray()) {
            x ^= c;
        }
        return String.format("%02X", x);
    }

    public static void main(String[] args) throws Exception {
        new HostlinkDevice(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0).memory.console(System.in);
    }
}
