package DraleRa;

import static DraleRa.Desk.onEdt;
import static DraleRa.HmiMenuTest.waitUntil;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Communication.CommHelper;
import DraleRa.Communication.CommPanel;
import DraleRa.Communication.ModbusStation;

/**
 * Networks and stations of the seven protocols, made in the project tree and edited in their
 * pages, saved as the Network records the runtime's drivers parse; then the rules for addresses
 * per protocol and for network names.
 */
class NetworkTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    /** Enter on the "New" node of the protocol, answered Yes: the new network's page. */
    static CommPanel newNetwork(int protocol) throws Exception {
        DefaultMutableTreeNode communication = Desk.node("Communication");
        String name = onEdt(() -> ((TreeCellRender.Node) ((DefaultMutableTreeNode) communication.getChildAt(protocol)).getUserObject()).getName());
        Desk.select("Communication", name, Languages.General[4]);
        enter(Desk.tree);
        HmiMenuTest.answer(JOptionPane.YES_OPTION);
        waitUntil(() -> Desk.page(CommPanel.class) != null);
        return Desk.page(CommPanel.class);
    }

    static void enter(JTree tree) throws Exception {
        onEdt(() -> {
            EventQueue.invokeLater(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
            return null;
        });
    }

    /** Types into an editor's field as a user does: focus, text, Enter. */
    static void edit(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            field.setText(text);
            field.postActionEvent();
            return null;
        });
    }

    static JTextField field(Object editor, String text) throws Exception {
        return onEdt(() -> Desk.all((java.awt.Component) editor, JTextField.class).stream().filter(f -> f.getText().equals(text)).findFirst().get());
    }

    @Test
    void aNetworkOfEachProtocolWithAStationAndATagIsSavedAsTheRuntimeParsesIt() throws Exception {
        for (int protocol = 0; protocol < 7; protocol++) newNetwork(protocol);
        // A Modbus RTU network: its port, a second station with its own address, and a tag there.
        CommPanel panel = newNetwork(2);
        edit(field(panel, "ttyS1"), "ttyUSB7");
        JTree stations = onEdt(panel::GetTree);
        onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) stations.getModel().getRoot();
            stations.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) root.getLastChild()).getPath()));
            return null;
        });
        enter(stations);
        HmiMenuTest.answer(JOptionPane.YES_OPTION);
        ModbusStation station = Desk.page(ModbusStation.class);
        edit(Desk.all(station, JTextField.class).get(1), "7");
        JTable tags = onEdt(panel::GetTable);
        Desk.doubleClick(tags, 0, 0);
        Desk.type(tags, "40010");
        Desk.save();

        // Record 0 of the network and each station, fields split at char 1: counts as the drivers read them.
        int[][] fields = {{7, 4}, {5, 4}, {7, 8}, {5, 8}, {5, 3}, {7, 4}, {10, 3}};
        List<String[]> networks = new ArrayList<>();
        for (String[] record : Desk.records("Project File.fpr")) if (record[0].equals("Network")) networks.add(record);
        assertEquals(Main.CommNetworkList.size(), networks.size());
        for (String[] network : networks) {
            String[] records = network[3].split("\u0000", -1);
            int[] count = fields[Integer.parseInt(network[1])];
            assertEquals(count[0], records[0].split("\u0001", -1).length, network[2]);
            for (int i = 1; i < records.length; i++) assertEquals(count[1], records[i].split("\u0001", -1).length, network[2]);
        }
        String[] edited = networks.stream().filter(n -> n[2].equals(panel.Value[0])).findFirst().get();
        assertEquals("2", edited[1]);
        assertEquals(String.join("\u0000", "ttyUSB7\u0001115200\u0001None\u00011\u000125\u00011000\u00018", "Station 1\u00010\u00013\u0001true\u0001true\u00011920\u0001120\u0001",
                "Station 2\u00017\u00013\u0001true\u0001true\u00011920\u0001120\u0001"), edited[3]);
        String[] tag = Desk.records("Tag List.bin").get(0);
        assertArrayEquals(new String[]{"40010", "Uint16", edited[2] + "/Station 2", Languages.Communication[4], "0", "2", ""},
                new String[]{tag[0], tag[2], tag[3], tag[4], tag[5], tag[6], tag[7]});
    }

    @Test
    void aNetworkIsNamedNetworkNWithTheLowestFreeNumberAndRenamedOnlyToAFreeNameWithoutSlash() throws Exception {
        CommPanel first = newNetwork(0);
        String name = onEdt(() -> first.Value[0]);
        CommPanel second = newNetwork(1);
        assertEquals("Network " + (Integer.parseInt(name.substring(8)) + 1), onEdt(() -> second.Value[0]));
        String secondName = onEdt(() -> second.Value[0]);
        for (String refused : new String[]{name, "Line/1", "", Languages.General[4]}) {
            edit(field(second, secondName), refused);
            assertEquals(secondName, onEdt(() -> second.Value[0]));
        }
        edit(field(second, secondName), "Line 1");
        assertEquals("Line 1", onEdt(() -> second.Value[0]));
        assertTrue(onEdt(() -> Main.MainForm.GetNetworkNameList().contains("Line 1")));
        assertTrue(onEdt(() -> second.CheckStationName("Station 2")));
        assertFalse(onEdt(() -> second.CheckStationName("Station 1")));
    }

    @Test
    void fulmaticAddressesAreNormalisedOrReplacedByTheFirstAddressOfTheType() {
        String[][] cases = {{"mw10", "Int16", "MW 10"}, {"q 3.7", "Boolean", "Q 3.7"}, {"d2.x5.3", "Boolean", "D2.X5.3"}, {"D1.W4", "Uint16", "D1.W4"},
            {"ID 1020", "Float", "ID 1020"}, {"m3.8", "Boolean", "M 0.0"}, {"MW 10", "Uint8", "MB 0"}, {"MB 1024", "Int8", "MB 0"},
            {"MW 05", "Int16", "MW 0"}, {"D1.W4", "Int32", "MD 0"}, {"xyz", "Double", "MB 0"}, {"", "Time", "MD 0"}};
        for (String[] c : cases) assertEquals(c[2], CommHelper.FulmaticCheckAddress(c[0], c[1]), c[0] + " " + c[1]);
    }

    @Test
    void modbusAddressesSelectCoilsInputsAndRegistersByTheirRange() {
        String[][] cases = {{"40010", "Uint16", "40010"}, {"30001", "Int16", "30001"}, {"5", "Boolean", "5"}, {"10005", "Boolean", "10005"},
            {"400001", "Int32", "400001"}, {"40001", "Boolean", "1"}, {"5", "Int16", "40001"}, {"40000", "Float", "40001"},
            {"465536", "Int16", "40001"}, {"x", "Boolean", "1"}, {"", "Float", "40001"}};
        for (String[] c : cases) assertEquals(c[2], CommHelper.ModbusCheckAddress(c[0], c[1]), c[0] + " " + c[1]);
    }

    @Test
    void profinetAddressesNameADataBlockOrAnAreaWithTheSizeOfTheType() {
        String[][] cases = {{"db1.dbw2", "Int16", "DB1.DBW 2"}, {"db1.dbx0.7", "Boolean", "DB1.DBX 0.7"}, {"i 0.1", "Boolean", "I 0.1"},
            {"qb8191", "Uint8", "QB 8191"}, {"md 4", "Float", "MD 4"}, {"MW 8191", "Int16", "MW 0"}, {"DB1.DBD 4", "Int16", "MW 0"},
            {"m 0.8", "Boolean", "M 0.0"}, {"", "Uint8", "MB 0"}};
        for (String[] c : cases) assertEquals(c[2], CommHelper.ProfinetCheckAddress(c[0], c[1]), c[0] + " " + c[1]);
    }

    @Test
    void omronAddressesNameAnAreaWithWordsDoubleWordsOrBits() {
        String[][] cases = {{"dm5", "Uint16", "DM 5"}, {"dmd 6", "Float", "DMD 6"}, {"ir 1.15", "Boolean", "IR 1.15"}, {"hr 99", "Int16", "HR 99"},
            {"ard 510", "Int32", "ARD 510"}, {"ir 1.16", "Boolean", "AR 0.0"}, {"dm 1.2", "Boolean", "AR 0.0"}, {"hr 100", "Int16", "DM 0"},
            {"dm 5", "Float", "DMD 0"}, {"", "String", "DM 0"}};
        for (String[] c : cases) assertEquals(c[2], CommHelper.OmronCheckAddress(c[0], c[1]), c[0] + " " + c[1]);
    }
}
