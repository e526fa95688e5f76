package SolneTix;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Starts the runtime as its command line does on a copy of examples/Scripts (it writes into the
 * project folder) and works its screens and dialogs the way an operator does. The web server
 * listens on {@link #WEB_PORT} instead of the example's port, so a runtime started by hand does
 * not get in the way.
 */
final class RuntimeFixture {

    static final int WEB_PORT = 18087;

    private RuntimeFixture() {
    }

    static void start(Path project) throws Exception {
        Path example = Paths.get("../examples/Scripts");
        try (Stream<Path> files = Files.walk(example)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = project.resolve(example.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to);
            }
        }
        Path fpr = project.resolve("Project File.fpr");
        String setup = new String(Files.readAllBytes(fpr), StandardCharsets.UTF_8);
        Files.write(fpr, setup.replace("\u000518080\u0005", "\u0005" + WEB_PORT + "\u0005").getBytes(StandardCharsets.UTF_8));
        Main.main(new String[]{project.toString()});
        until(() -> edt(() -> Main.RuntimeLoaded), "the runtime finished loading");
    }

    static <T> T edt(Callable<T> call) throws Exception {
        if (EventQueue.isDispatchThread()) return call.call();
        Object[] result = new Object[1];
        Exception[] thrown = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        if (thrown[0] != null) throw thrown[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    static void until(Callable<Boolean> condition, String what) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (condition.call()) return;
            Thread.sleep(100);
        }
        fail("timed out waiting until " + what);
    }

    static String tag(String name) throws Exception {
        return edt(() -> Main.TagValue[Helper.GetTagIndexSilent(name)]);
    }

    /** Writes a tag as the runtime does, and waits until the write and its actions are done. */
    static void setTag(String name, String value) throws Exception {
        edt(() -> {
            Helper.SetTagValue(Helper.GetTagIndexSilent(name), value);
            return null;
        });
        edt(() -> null);
    }

    static Screen screen() throws Exception {
        return edt(() -> (Screen) find(Main.MainForm.getContentPane(), JScrollPane.class, x -> true).getViewport().getView());
    }

    /** Opens a screen by its display name, as the Open Screen function does. */
    static Screen open(String name) throws Exception {
        edt(() -> {
            Main.MainForm.RunOpenScreen(new String[]{"Open Screen", name, ""});
            return null;
        });
        until(() -> name.equals(screen().ScreenDisplayName), "screen " + name + " is shown");
        return screen();
    }

    static JComponent object(String name) throws Exception {
        return edt(() -> {
            for (Object c : screen().ComponentList) {
                if (name.equals(((JComponent) c).getName())) return (JComponent) c;
            }
            return null;
        });
    }

    /** A tap on a screen object: its Mouse Up function runs, as a release of the touch does. */
    static void tap(String name) throws Exception {
        JComponent c = object(name);
        edt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Waits for a shown window of the given kind and returns it. */
    static <W extends Window> W window(Class<W> type, Predicate<W> which) throws Exception {
        Object[] found = new Object[1];
        until(() -> edt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }), "a " + type.getSimpleName() + " is shown");
        return type.cast(found[0]);
    }

    /** Waits for a message box whose text holds the given text, and presses its OK. */
    static void answer(String text, Object input) throws Exception {
        Window w = window(Window.class, x -> {
            JOptionPane p = find(x, JOptionPane.class, o -> true);
            return p != null && String.valueOf(p.getMessage()).contains(text);
        });
        edt(() -> {
            JOptionPane pane = find(w, JOptionPane.class, o -> true);
            if (input != null) pane.setInputValue(input);
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        until(() -> edt(() -> !w.isShowing()), "the message closed");
    }

    static <C extends Component> C find(Container in, Class<C> type, Predicate<C> which) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && which.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                C inner = find((Container) c, type, which);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    static void click(Container in, String text) throws Exception {
        AbstractButton b = find(in, AbstractButton.class, x -> text.equals(x.getText()));
        assertTrue(b != null, "a button " + text);
        EventQueue.invokeLater(b::doClick);
    }
}
