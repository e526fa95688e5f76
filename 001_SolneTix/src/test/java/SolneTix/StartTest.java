package SolneTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the runtime as its command line does, on a copy of examples/Demo (the runtime writes its
 * databases into the project folder), and waits until the start screen is built. Messages the
 * start shows on a machine without the panel (no sudo) stay open; loading goes on behind them.
 */
class StartTest {

    @Test
    void startScreenOfTheDemoIsBuilt(@TempDir Path project) throws Exception {
        try (Stream<Path> files = Files.list(Paths.get("../examples/Demo"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, project.resolve(f.getFileName()));
            }
        }
        Main.main(new String[]{project.toString()});

        Screen[] start = new Screen[1];
        for (int i = 0; i < 300 && start[0] == null; i++) {
            Thread.sleep(200);
            EventQueue.invokeAndWait(() -> {
                if (Main.RuntimeLoaded) start[0] = (Screen) Main.LoadedScreen.get(0);
            });
        }
        assertNotNull(start[0], "the runtime did not finish loading");
        Map<String, JComponent> objects = new HashMap<>();
        EventQueue.invokeAndWait(() -> {
            for (Object c : start[0].ComponentList) objects.put(((JComponent) c).getName(), (JComponent) c);
        });
        assertEquals("Main", start[0].ScreenDisplayName);
        assertEquals("50", ((JTextField) objects.get("Field 1")).getText());
        assertNotNull(objects.get("Label 2"));
        assertNotNull(objects.get("Push Button 1"));
    }
}
