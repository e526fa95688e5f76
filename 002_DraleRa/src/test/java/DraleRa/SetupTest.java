/*
 * Drives the Setup page of a project opened once for the class: choosing setup values, adding
 * users by typing into the users table, cutting users, and refusing values out of range. Saved
 * results are read back with Desk.records from Project File.fpr, where the first field of each row
 * names it, such as Setup or UserList. The tests share one project, so users added by one test
 * stay for the next, and rows are located from the table's row count rather than fixed numbers.
 */
package DraleRa;

import static DraleRa.Desk.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Setup page and its users, saved as the runtime reads them; then the checks of setup values
 * and users.
 */
class SetupTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    /** A new user on the Setup page, named by typing; its row. */
    static int newUser(JTable users, String name) throws Exception {
        // The last row is the one for adding; a double-click on its name cell makes the new user
        // there.
        int row = onEdt(() -> users.getRowCount() - 1);
        Desk.doubleClick(users, row, 0);
        Desk.type(users, name);
        return row;
    }

    @Test
    void theSetupPageAndItsUsersAreSavedAsTheRuntimeReadsThem() throws Exception {
        Desk.select("Setup");
        SetupPanel setup = Desk.page(SetupPanel.class);
        onEdt(() -> {
            // Only boxes whose list holds "Second" get it; getIndexOf gives -1 for the rest.
            for (JComboBox<?> box : Desk.all(setup, JComboBox.class)) if (((javax.swing.DefaultComboBoxModel<?>) box.getModel()).getIndexOf("Second") != -1) box.setSelectedItem("Second");
            // doClick toggles the box, so the saved "true" depends on it having started unchecked.
            for (JCheckBox box : Desk.all(setup, JCheckBox.class)) if (box.getText().equals(Languages.Setup[23])) box.doClick();
            return null;
        });
        // The field is found by the text it shows, 8080.
        NetworkTest.edit(NetworkTest.field(setup, "8080"), "8090");
        JTable users = onEdt(() -> setup.setupUsers.Table);
        int row = newUser(users, "oper");
        Desk.doubleClick(users, row, 1);
        Desk.type(users, "123");
        Desk.doubleClick(users, row, 2);
        Desk.type(users, "10");
        Desk.save();

        String[] saved = Desk.records("Project File.fpr").stream().filter(r -> r[0].equals("Setup")).findFirst().get();
        // The Setup record has 48 fields, the first being its name.
        assertEquals(48, saved.length);
        // The chosen "Second" is at index 1, the check box at 25 and the port at 26.
        assertArrayEquals(new String[]{"Second", "true", "8090"}, new String[]{saved[1], saved[25], saved[26]});
        List<String> userList = Desk.records("Project File.fpr").stream().filter(r -> r[0].equals("UserList")).map(r -> String.join("|", r)).collect(Collectors.toList());
        // Admin stays the first user with password 1234 and level 255.
        assertEquals("UserList|Admin|1234|255", userList.get(0));
        // UserList records follow the table rows, so the row index finds the new user.
        assertEquals("UserList|oper|123|10", userList.get(row));
    }

    @Test
    void cuttingSeveralUsersTakesEveryOneOfThem() throws Exception {
        Desk.select("Setup");
        SetupPanel setup = Desk.page(SetupPanel.class);
        JTable users = onEdt(() -> setup.setupUsers.Table);
        int first = newUser(users, "cut1");
        newUser(users, "cut2");
        newUser(users, "kept");
        int before = onEdt(() -> Main.UserList.size());
        onEdt(() -> {
            // Selects the first two new users together, so one cut must take both.
            users.setRowSelectionInterval(first, first + 1);
            setup.setupUsers.CutFunction();
            return null;
        });
        assertEquals(before - 2, (int) onEdt(() -> Main.UserList.size()));
        // With two rows removed before it, "kept" moves up to the index of the first one.
        assertEquals("kept", onEdt(() -> Main.UserList.get(first)[0]));
    }

    @Test
    void aSetupValueOutOfItsRangeAndAUserWithATakenNameOrALevelAbove255AreRefused() throws Exception {
        Desk.select("Setup");
        SetupPanel setup = Desk.page(SetupPanel.class);
        // 0 is below the range of the field showing 10000 and 70000 above that of the field
        // showing 502; both edits are refused and the old values stay in SetupData.
        NetworkTest.edit(NetworkTest.field(setup, "10000"), "0");
        NetworkTest.edit(NetworkTest.field(setup, "502"), "70000");
        assertArrayEquals(new String[]{"10000", "502"}, onEdt(() -> new String[]{Main.SetupData[36], Main.SetupData[32]}));

        JTable users = onEdt(() -> setup.setupUsers.Table);
        // Admin is taken, so the new user keeps the default name User 1, and level 256 is refused,
        // leaving 255.
        int row = newUser(users, "Admin");
        Desk.doubleClick(users, row, 2);
        Desk.type(users, "256");
        assertArrayEquals(new String[]{"User 1", "255"}, onEdt(() -> new String[]{Main.UserList.get(row)[0], Main.UserList.get(row)[2]}));
        // Admin keeps its name and level.
        assertFalse(onEdt(() -> {
            // Row 0, Admin, is selected before the editability check.
            users.changeSelection(0, 0, false, false);
            return users.isCellEditable(0, 0);
        }));
    }
}
