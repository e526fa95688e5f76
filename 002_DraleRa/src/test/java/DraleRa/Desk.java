package DraleRa;

import static DraleRa.HmiMenuTest.find;
import static DraleRa.HmiMenuTest.showing;
import static DraleRa.HmiMenuTest.waitUntil;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drives the designer's main window as a user does, for the tests of its project jobs: it starts
 * on a copy of examples/Demo, selects nodes of the project tree, double-clicks table cells and
 * answers the modal dialogs those open.
 */
class Desk {

    static JTree tree;

    static void open(Path temp) throws Exception {
        Path project = temp.resolve("Demo");
        HmiMenuTest.copy(Paths.get("../examples/Demo"), project);
        Main.main(new String[]{project.toString()});
        waitUntil(() -> Main.MainForm != null && Main.ProjectFolder != null);
        tree = onEdt(() -> find(Main.MainForm, JTree.class));
    }

    /** The tree node under the root named by the path, e.g. "Communication", "Modbus RTU Master", "New". */
    static DefaultMutableTreeNode node(String... path) throws Exception {
        return onEdt(() -> {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (String name : path) {
                DefaultMutableTreeNode parent = node;
                node = null;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
                    if (child.getUserObject() instanceof TreeCellRender.Node && ((TreeCellRender.Node) child.getUserObject()).getName().equals(name)) {
                        node = child;
                    }
                }
            }
            return node;
        });
    }

    /** Selects a node; the main window shows its page. */
    static void select(String... path) throws Exception {
        DefaultMutableTreeNode node = node(path);
        onEdt(() -> {
            tree.setSelectionPath(new TreePath(node.getPath()));
            return null;
        });
    }

    /** The page the main window shows for the selected node. */
    static <T> T page(Class<T> type) throws Exception {
        return onEdt(() -> find(((javax.swing.JSplitPane) Main.MainForm.getContentPane().getComponent(0)).getRightComponent(), type));
    }

    /** Double-clicks a cell (queued: what it opens may be modal). */
    static void doubleClick(JTable table, int row, int column) throws Exception {
        onEdt(() -> {
            Rectangle r = table.getCellRect(row, column, true);
            EventQueue.invokeLater(() -> {
                for (int count = 1; count <= 2; count++) {
                    for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                                r.x + 2, r.y + 2, count, false, MouseEvent.BUTTON1));
                    }
                }
            });
            return null;
        });
        onEdt(() -> null);
    }

    /** A mouse press or click on a component (queued: what it opens may be modal). */
    static void mouse(Component component, int id) throws Exception {
        onEdt(() -> {
            EventQueue.invokeLater(() -> component.dispatchEvent(new MouseEvent(component, id, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
            return null;
        });
        onEdt(() -> null);
    }

    /** The enabled text field of the dialog that shows the text. */
    static JTextField field(Window dialog, String text) throws Exception {
        Callable<JTextField> field = () -> all(dialog, JTextField.class).stream().filter(f -> f.isEnabled() && f.isShowing() && f.getText().equals(text)).findFirst().orElse(null);
        waitUntil(() -> field.call() != null);
        return onEdt(field);
    }

    /** Types a text into the cell editor open in the table and commits it. */
    static void type(JTable table, String text) throws Exception {
        onEdt(() -> {
            // The editor has the focus, as when the user clicked into the cell.
            JTextField editor = (JTextField) table.getEditorComponent();
            editor.dispatchEvent(new java.awt.event.FocusEvent(editor, java.awt.event.FocusEvent.FOCUS_GAINED));
            editor.setText(text);
            table.getCellEditor().stopCellEditing();
            return null;
        });
    }

    /** The showing dialog of that class. */
    static <T extends JDialog> T dialog(Class<T> type) throws Exception {
        return showing(type);
    }

    /** Selects the row or item of the dialog's table or list that shows the text. */
    static void choose(Window dialog, String text) throws Exception {
        onEdt(() -> {
            JTable table = find(dialog, JTable.class);
            if (table != null) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (text.equals(table.getValueAt(row, 0))) table.setRowSelectionInterval(row, row);
                }
            } else {
                find(dialog, JList.class).setSelectedValue(text, false);
            }
            return null;
        });
    }

    /** Clicks the dialog's button or radio button with that text (queued: it may open another dialog). */
    static void press(Window dialog, String text) throws Exception {
        onEdt(() -> {
            for (AbstractButton button : all(dialog, AbstractButton.class)) {
                if (text.equals(button.getText()) && button.isShowing()) EventQueue.invokeLater(button::doClick);
            }
            return null;
        });
        onEdt(() -> null);
    }

    /** Chooses the text in the showing dialog of that class and presses OK. */
    static void answer(Class<? extends JDialog> type, String text) throws Exception {
        JDialog dialog = dialog(type);
        choose(dialog, text);
        press(dialog, Languages.General[0]);
        waitUntil(() -> !dialog.isShowing());
    }

    /** Runs on the event thread, also when called there. */
    static <T> T onEdt(Callable<T> call) throws Exception {
        return EventQueue.isDispatchThread() ? call.call() : HmiMenuTest.onEdt(call);
    }

    static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) found.add(type.cast(component));
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) found.addAll(all(child, type));
        }
        return found;
    }

    static void save() throws Exception {
        HmiMenuTest.click(Languages.MainMenu[6]);
        onEdt(() -> null);
    }

    /** The records of a project file: one a line, fields split at char 5. */
    static List<String[]> records(String file) throws Exception {
        String[] lines = new String(Files.readAllBytes(Paths.get(Main.ProjectFolder, file)), StandardCharsets.UTF_8).split("\n", -1);
        List<String[]> records = new ArrayList<>();
        for (int i = 0; i < lines.length - 1; i++) records.add(lines[i].split("\u0005", -1));
        return records;
    }

    static String[] last(List<String[]> records) {
        return records.get(records.size() - 1);
    }
}
