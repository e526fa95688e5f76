package DraleRa;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * The designer as Main.main joins it, for the tests: the language tables, the main window, and a
 * project folder; private members of the main window are reached as its own menus reach them.
 */
final class DesignerTestSupport {

    interface Action {
        void run() throws Exception;
    }

    /** Runs on the event thread, where the designer's windows live, and hands back its failure. */
    static void onEdt(Action action) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    /** A main window with no project, as the designer starts, then an empty project in folder. */
    static Main start(Path folder) throws Exception {
        Languages.getLanguages();
        onEdt(() -> new Main());
        call("ClearProject");
        Main.ProjectFolder = folder.toString() + java.io.File.separator;
        call("CreateSystemTags");
        call("ProjectLoaded", new java.util.ArrayList<Integer>());
        return Main.MainForm;
    }

    /** Calls a method of the main window by name on the event thread. */
    static Object call(String name, Object... args) throws Exception {
        Method method = Arrays.stream(Main.class.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        Object[] result = new Object[1];
        onEdt(() -> result[0] = method.invoke(Main.MainForm, args));
        return result[0];
    }
}
