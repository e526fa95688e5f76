package Communication;

import static org.junit.jupiter.api.Assertions.fail;

import SolneTix.Helper;
import SolneTix.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Runs the runtime as its command line does, on a copy of one of the PLC example projects whose
 * ports and serial port names are changed to the test's own, so a person's run of the examples does
 * not collide with the tests. Serial links are socat pty pairs.
 */
class ExampleRun {

    static final boolean SOCAT = Stream.of(System.getenv("PATH").split(":")).anyMatch(d -> Files.isExecutable(Paths.get(d, "socat")));
    static final List<Process> PTYS = new ArrayList<>();

    /** Copies examples/name into dir, replaces each pair of strings in the project file, starts Main on it. */
    static void start(String name, Path dir, String... replace) throws Exception {
        try (Stream<Path> files = Files.list(Paths.get("../examples", name))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        Path fpr = dir.resolve("Project File.fpr");
        String s = Files.readString(fpr);
        for (int i = 0; i < replace.length; i += 2) {
            s = s.replace(replace[i], replace[i + 1]);
        }
        Files.writeString(fpr, s);
        Main.main(new String[]{dir.toString()});
        await(() -> Main.RuntimeLoaded, () -> "the runtime did not finish loading");
    }

    /**
     * A socat pty pair: /dev/name is the port the runtime opens, the returned path the device's
     * end; null without socat.
     */
    static String pty(String name, Path dir) throws Exception {
        if (!SOCAT) {
            return null;
        }
        Path device = dir.resolve(name);
        PTYS.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/" + name, "pty,raw,echo=0,link=" + device).inheritIO().start());
        await(() -> Files.exists(device) && Files.exists(Paths.get("/dev", name)), () -> "socat made no pty pair");
        return device.toString();
    }

    static void stopPtys() {
        PTYS.forEach(Process::destroy);
    }

    static String value(String tag) {
        return Main.TagValue[Helper.GetTagIndex(tag)];
    }

    /** Writes a tag as an input on the screen does. */
    static void enter(String tag, String value) {
        Helper.SetTagValue(Helper.GetTagIndex(tag), value);
    }

    static void awaitValue(String tag, String expected) throws InterruptedException {
        await(() -> expected.equals(value(tag)), () -> tag + " is " + value(tag) + ", not " + expected);
    }

    static void await(BooleanSupplier condition, Supplier<String> message) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail(message.get());
    }
}
