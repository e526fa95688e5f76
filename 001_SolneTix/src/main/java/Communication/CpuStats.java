package Communication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * CPU load from the first line of /proc/stat, as the share of busy time since the previous call.
 * Where /proc/stat cannot be read the load is 0.
 */
public class CpuStats {
    long LastTotal, LastIdle;

    public CpuStats() {
        getUsage();
    }

    public double getUsage() {
        try {
            // cpu user nice system idle iowait irq softirq steal ...
            String[] f = Files.readAllLines(Paths.get("/proc/stat")).get(0).trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length && i <= 8; i++) total += Long.parseLong(f[i]);
            long idle = Long.parseLong(f[4]) + Long.parseLong(f[5]);
            long dTotal = total - LastTotal, dIdle = idle - LastIdle;
            LastTotal = total;
            LastIdle = idle;
            return dTotal > 0 ? (double) (dTotal - dIdle) / dTotal : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
