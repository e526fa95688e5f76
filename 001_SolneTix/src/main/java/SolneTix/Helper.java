/*
 * Keeps the runtime's SQLite files for alarms, events, last values and logged tag history in the
 * expected shape, queues and flushes their rows, saves and restores last tag values, and applies
 * tag changes to screen components. Nearly all state is static and comes from Main: TagValue,
 * TagType, TagName, TagList, TagAction, the query lists and the row counters, which these methods
 * read and write directly. A tag write goes SetTagValue, then SetTagValuePlc, then SetTagValueHmi
 * on the Swing event thread, which runs the ObjectAccess entries that the RegisterComponent
 * overloads placed in TagAction for that tag. CheckDatabase must run before CreateHistoricalList,
 * because the LastDbName it records decides which tags belong to a table. Rows are queued by
 * AddEvent, AddNewAlarm, CloseAlarm and the Triggered action, then written and pruned by
 * RecordEvent, RecordAlarm and RecordTriggered.
 */
package SolneTix;

import static SolneTix.Main.*;

import Communication.FinsEthernet;
import Communication.FulmaticRs485;
import Communication.FulmaticTcp;
import Communication.Hostlink;
import Communication.ModbusEthernet;
import Communication.ModbusRtu;
import Communication.Profinet;

import ObjectHelper.AlarmView;
import ObjectHelper.MyBarcode;
import ObjectHelper.MyChart;
import ObjectHelper.MyClock;
import ObjectHelper.MyDatePicker;
import ObjectHelper.MyDigitalClock;
import ObjectHelper.MyDigitalPanel;
import ObjectHelper.MyGauge;
import ObjectHelper.MyHorizontalGauge;
import ObjectHelper.MyVerticalGauge;
import ObjectHelper.MyWebView;
import ObjectHelper.RecipeView;

import com.fazecast.jSerialComm.SerialPort;
import com.softwarefx.chartfx.desktop.Chart;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

/**
 * Every member is static and the class keeps no instance fields, so it is used only through its
 * static methods and its two nested classes.
 */
public class Helper
{
    //Show MessageDialog
    public static void showMsgDialog(String Message)
    {
        // When PraimFaya is set and ScreenSaverSet is above zero, ScreenSaverBlock is raised until
        // the dialog has been closed. If the screen saver frame is showing, the backlight tag is
        // first set back to BackLightOldValue through SetTagValue, so the message is shown with
        // the backlight level stored before the saver.
        if (PraimFaya && ScreenSaverSet > 0)
        {
            ScreenSaverBlock = true;
            if (ScreenSaverFrame != null && ScreenSaverFrame.isVisible())
            {
                SetTagValue(BackLightTagIndex, String.valueOf(BackLightOldValue));
            }
        }
        // Any loading frame is hidden, disposed and set to null before the dialog opens, so it
        // cannot sit over the message, and later code that tests LoadingFrame for null sees it as
        // gone.
        if (LoadingFrame != null)
        {
            LoadingFrame.setVisible(false);
            LoadingFrame.dispose();
            LoadingFrame = null;
        }
        // A throwaway frame marked always-on-top is used as the dialog's parent so the message
        // appears above other windows. showMessageDialog blocks until the user closes it; only
        // then is the frame disposed and ScreenSaverBlock cleared again.
        JFrame jf = new JFrame();
        jf.setAlwaysOnTop(true);
        JOptionPane.showMessageDialog(jf, Message);
        jf.dispose();
        ScreenSaverBlock = false;
    }
    /**
     * File name passed to the latest CheckDatabase call. CreateHistoricalList reads it to choose
     * which tags belong to a log table, so it must be set before that list is built, and a check
     * of one database changes the tag set used for the next historical list.
     */
    public static String LastDbName = "";
    /**
     * Raw list of two-element String arrays {tag name, SQLite type} that CreateHistoricalList
     * rebuilds; GetNewHistoricalString, CheckColumn and CheckHistoricalTable all read it, so each
     * of them sees the list made by the most recent rebuild.
     */
    public static ArrayList ListOfHistorical;
    //Check Database------------------------------------------------------------------------------
    public static boolean CheckDatabase(String DbName, String TableName)
    {
        //Connection string
        String url = "jdbc:sqlite:" + ProjectFolder + DbName;
        LastDbName = DbName;
        try
        {
            // The JDBC URL is jdbc:sqlite: followed by ProjectFolder and DbName, so ProjectFolder
            // must end with a path separator. A missing file is created empty on connect, which
            // then leads to the table-not-found path of CheckDbSchema. Any exception is shown to
            // the user and the method returns false.
            try (Connection conn = DriverManager.getConnection(url))
            {
                if (conn != null)
                {
                    DatabaseMetaData meta = conn.getMetaData();
                    boolean Result = CheckDbSchema(meta, DbName, TableName);
                    if (!conn.isClosed())
                    {
                        conn.close();
                    }
                    return Result;
                }
            }
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
        }
        return false;
    }

    /**
     * Looks for TableName in the file; when found, it reads each column's name and type in table
     * order into Column[n][0] and Column[n][1] and hands that to the checker for DbName, otherwise
     * it hands the checker null, which each checker treats as create the table. AlarmDB, EventDB
     * and LastValueDB get their fixed-schema checkers and every other file name is treated as a
     * historical log.
     */
    public static boolean CheckDbSchema(DatabaseMetaData meta, String DbName, String TableName)
    {
        try
        {
            // Passing null for catalog, schema pattern, name pattern and types lists every table
            // in the file. Names compare with equals, so the match is case-sensitive and a table
            // called mytable is not taken for MyTable.
            ResultSet rs = meta.getTables(null, null, null, null);
            while (rs.next())
            {
                if (rs.getString("TABLE_NAME").equals(TableName))
                {
                    Statement statement = meta.getConnection().createStatement();
                    // The SELECT is run only to reach its result set metadata, which gives the
                    // column names and type names in the order the table defines them; no rows are
                    // read.
                    ResultSet resultSet = statement.executeQuery("SELECT * FROM " + TableName);
                    ResultSetMetaData metadata = resultSet.getMetaData();
                    // Column keeps the table's own column order, which matters because the
                    // fixed-schema checkers compare position by position; a table holding the
                    // right columns in a different order counts as mismatched and is dropped and
                    // recreated.
                    String[][] Column = new String[metadata.getColumnCount()][2];
                    for (int j = 0; j < metadata.getColumnCount(); j++)
                    {
                        Column[j][0] = metadata.getColumnName(j + 1);
                        Column[j][1] = metadata.getColumnTypeName(j + 1);
                    }
                    if (!resultSet.isClosed())
                    {
                        resultSet.close();
                    }
                    if (!rs.isClosed())
                    {
                        rs.close();
                    }
                    switch (DbName)
                    {
                        case "AlarmDB.sqlite":
                            return CheckAlarmTable(meta, Column);
                        case "EventDB.sqlite":
                            return CheckEventTable(meta, Column);
                        case "LastValueDB.sqlite":
                            return CheckLastValueTable(meta, Column);
                        default:
                            return CheckHistoricalTable(meta, Column, TableName, DbName);
                    }
                }
            }
            // Reaching this point means no table with that name exists, so each checker is called
            // with null and creates the table from its schema string.
            if (!rs.isClosed())
            {
                rs.close();
            }
            switch (DbName)
            {
                case "AlarmDB.sqlite":
                    return CheckAlarmTable(meta, null);
                case "EventDB.sqlite":
                    return CheckEventTable(meta, null);
                case "LastValueDB.sqlite":
                    return CheckLastValueTable(meta, null);
                default:
                    return CheckHistoricalTable(meta, null, TableName, DbName);
            }
        } catch (Exception e)
        {
            // On any failure the connection behind meta is closed before the database file is
            // deleted, the error is shown, and CheckDatabase is called again, which reconnects,
            // creates an empty file and runs the whole check from the start. When the file is
            // already gone, false is returned.
            try
            {
                if (!meta.getConnection().isClosed())
                {
                    meta.getConnection().close();
                }
            } catch (Exception e1)
            {
            }
            showMsgDialog(e.getMessage());
            //Delete Database becase Database is corrupted
            File DbFile = new File(ProjectFolder + DbName);
            if (DbFile.exists())
            {
                DbFile.delete();
                return CheckDatabase(DbName, TableName);
            } else
            {
                return false;
            }
        }
    }
    //Alarm Database-----------------------------------------------------------------------------------------------
    public static String GetAlarmString()
    {
        // Alarm rows. The ten columns, their order and their type names must match the positional
        // checks in CheckAlarmTable; AddNewAlarm fills Time, AlarmNo, Message, Value, SetValue,
        // GroupNo and Priority, CloseAlarm later sets EndTime, and ID is assigned by
        // AUTOINCREMENT.
        String Query = "CREATE TABLE IF NOT EXISTS MyTable (\n"
            + "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
            + "    Time INTEGER NOT NULL,\n"
            + "    AlarmNo INTEGER NOT NULL,\n"
            + "    Message TEXT,\n"
            + "    Value TEXT NOT NULL,\n"
            + "    SetValue TEXT NOT NULL,\n"
            + "    EndTime INTEGER,\n"
            + "    Acknowledge INTEGER,\n"
            + "    GroupNo INTEGER NOT NULL,\n"
            + "    Priority INTEGER NOT NULL\n"
            + ");";
        return Query;
    }

    /**
     * Returns true whenever the table ends up in the expected form, whether it was kept, created,
     * or dropped and recreated; false comes only when a statement throws, after the error is
     * shown. Dropping discards every stored alarm, so a change to GetAlarmString must be mirrored
     * in the checks below, or each check will drop the table again.
     */
    public static boolean CheckAlarmTable(DatabaseMetaData meta, String[][] Column)
    {
        try
        {
            try (Statement stmt = meta.getConnection().createStatement())
            {
                if (Column == null)
                {
                    //Table Not Found need to create Database
                    stmt.execute(GetAlarmString());
                    return true;
                }
                // A column count other than ten means columns were added or removed; the table is
                // rebuilt from GetAlarmString rather than migrated, and its rows are lost.
                if (Column.length != 10)
                {
                    //Table Length incorrect need to create Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetAlarmString());
                    return true;
                }
                // Each position must have the exact name and the exact type name; for example a
                // Message column declared as VARCHAR instead of TEXT makes the whole check fail
                // and the table is rebuilt.
                if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")
                    && Column[1][0].equals("Time") && Column[1][1].equals("INTEGER")
                    && Column[2][0].equals("AlarmNo") && Column[2][1].equals("INTEGER")
                    && Column[3][0].equals("Message") && Column[3][1].equals("TEXT")
                    && Column[4][0].equals("Value") && Column[4][1].equals("TEXT")
                    && Column[5][0].equals("SetValue") && Column[5][1].equals("TEXT")
                    && Column[6][0].equals("EndTime") && Column[6][1].equals("INTEGER")
                    && Column[7][0].equals("Acknowledge") && Column[7][1].equals("INTEGER")
                    && Column[8][0].equals("GroupNo") && Column[8][1].equals("INTEGER")
                    && Column[9][0].equals("Priority") && Column[9][1].equals("INTEGER"))
                {
                    //Database schema correct
                    //get row count and create auto delete old record
                    try
                    {
                        // The single aggregate row gives the lowest and highest ID; on an empty
                        // table both are SQL NULL, which getLong returns as 0, so both counters
                        // then start at 0.
                        ResultSet resultSet = stmt.executeQuery("SELECT MIN(ID) AS MIN,MAX(ID) AS MAX FROM MyTable");
                        long Min = resultSet.getLong("MIN");
                        long Max = resultSet.getLong("MAX");
                        if (!resultSet.isClosed())
                        {
                            resultSet.close();
                        }
                        // The row count is taken as Max - Min and the newest ID as Max;
                        // RecordAlarm then advances both with each INSERT. Example: IDs 5 to 1504
                        // give a count of 1499 and AlarmMaxID 1504.
                        AlarmRowCount = Max - Min;
                        AlarmMaxID = Max;
                        // Pruning fires only once the count is more than 1000 above DbMaxRowCount
                        // and then removes about 1000 of the oldest IDs, so it does not run on
                        // every insert. Example: DbMaxRowCount 5000, Min 1, Max 6101 gives count
                        // 6100 and excess 1100; Index = 6101 - 5100 = 1001, so IDs 1 to 1000 are
                        // deleted and the count becomes 5100.
                        if (AlarmRowCount - DbMaxRowCount > 1000L)
                        {
                            //Delete old Database record
                            long Index = AlarmMaxID - (AlarmRowCount - 1000L);
                            AlarmRowCount -= 1000L;
                            stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                            // VACUUM rebuilds the file to return the space freed by the delete;
                            // any error from it is swallowed inside VacuumSafe, so compaction
                            // never changes the result of the check.
                            VacuumSafe(stmt);
                        }
                    } catch (SQLException e)
                    {
                    }
                    // Errors while counting or pruning are ignored by the empty catch above, so a
                    // table whose schema matched still reports true even when the counters could
                    // not be refreshed.
                    return true;
                } else
                {
                    //Corrupted Database will create new Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetAlarmString());
                    return true;
                }
            }
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
            return false;
        }
    }
    //Event Database---------------------------------------------------------------------------------------------
    public static String GetEventString()
    {
        // Event rows. The eight columns, their order and type names must match the positional
        // checks in CheckEventTable and the column list of the INSERT that AddEvent builds.
        String Query = "CREATE TABLE IF NOT EXISTS MyTable (\n"
            + "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
            + "    Time INTEGER NOT NULL,\n"
            + "    User TEXT NOT NULL,\n"
            + "    Screen TEXT NOT NULL,\n"
            + "    Object TEXT NOT NULL,\n"
            + "    Info TEXT NOT NULL,\n"
            + "    Tag TEXT NOT NULL,\n"
            + "    Value TEXT NOT NULL\n"
            + ");";
        return Query;
    }

    /**
     * Same decision path as CheckAlarmTable for the eight event columns: null creates, a wrong
     * count or mismatch drops and recreates, a match refreshes EventRowCount and EventMaxID, which
     * RecordEvent later advances and prunes by. Returns false only when a statement throws.
     */
    public static boolean CheckEventTable(DatabaseMetaData meta, String[][] Column)
    {
        try
        {
            try (Statement stmt = meta.getConnection().createStatement())
            {
                if (Column == null)
                {
                    //Table Not Found need to create Database
                    stmt.execute(GetEventString());
                    return true;
                }
                if (Column.length != 8)
                {
                    //Table Length incorrect need to create Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetEventString());
                    return true;
                }
                if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")
                    && Column[1][0].equals("Time") && Column[1][1].equals("INTEGER")
                    && Column[2][0].equals("User") && Column[2][1].equals("TEXT")
                    && Column[3][0].equals("Screen") && Column[3][1].equals("TEXT")
                    && Column[4][0].equals("Object") && Column[4][1].equals("TEXT")
                    && Column[5][0].equals("Info") && Column[5][1].equals("TEXT")
                    && Column[6][0].equals("Tag") && Column[6][1].equals("TEXT")
                    && Column[7][0].equals("Value") && Column[7][1].equals("TEXT"))
                {
                    //Database schema correct
                    //get row count and create auto delete old record
                    try
                    {
                        ResultSet resultSet = stmt.executeQuery("SELECT MIN(ID) AS MIN,MAX(ID) AS MAX FROM MyTable");
                        long Min = resultSet.getLong("MIN");
                        long Max = resultSet.getLong("MAX");
                        if (!resultSet.isClosed())
                        {
                            resultSet.close();
                        }
                        EventRowCount = Max - Min;
                        EventMaxID = Max;
                        // Example: DbMaxRowCount 0 and IDs 1 to 1202 give count 1201, which
                        // exceeds by more than 1000; Index = 1202 - (1201 - 1000) = 1001, so IDs 1
                        // to 1000 are deleted and the count is set to 201.
                        if (EventRowCount - DbMaxRowCount > 1000L)
                        {
                            //Delete old Database record
                            long Index = EventMaxID - (EventRowCount - 1000L);
                            EventRowCount -= 1000L;
                            stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                            VacuumSafe(stmt);
                        }
                    } catch (Exception e)
                    {
                    }
                    return true;
                } else
                {
                    //Corrupted Database will create new Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetEventString());
                    return true;
                }
            }
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
            return false;
        }
    }
    //End Event Database-------------------------------------------------------------------------------------------

    public static void CreateHistoricalList(String TableName)
    {
        // Builds ListOfHistorical with one {name, SQLite type} pair per user tag that belongs to
        // the database named in LastDbName. An existing list is cleared and trimmed before a new
        // one replaces it, so callers holding the old reference see it emptied.
        if (ListOfHistorical != null)
        {
            ListOfHistorical.clear();
            ListOfHistorical.trimToSize();
        }
        ListOfHistorical = new ArrayList();
        //reld List Of Tag form TagList
        if (LastDbName.equals("TriggeredDB.sqlite"))
        {
            //Triggered
            for (int j = SystemTagList.size(); j < TagList.size(); j++)
            {
                // Loops start at SystemTagList.size() because system tags occupy the front of
                // TagList and are never logged. TagStr[1] is the tag name, TagStr[2] its type, and
                // TagStr[4] the label compared with Languages.Communication; for the triggered
                // database a tag qualifies only when that label matches none of entries 0 to 4 and
                // is not empty.
                String[] TagStr = (String[]) TagList.get(j);
                if (!TagStr[4].equals(Languages.Communication[0]) && !TagStr[4].equals(Languages.Communication[1])
                    && !TagStr[4].equals(Languages.Communication[2]) && !TagStr[4].equals(Languages.Communication[3])
                    && !TagStr[4].equals(Languages.Communication[4]) && !TagStr[4].equals(""))
                {
                    String[] Historical = new String[2];
                    //Tag Name
                    Historical[0] = TagStr[1];
                    //Tag Type
                    switch (TagStr[2])
                    {
                        // Float and Double map to REAL, String to TEXT, and every other type name,
                        // including the integer, BCD, Boolean and date types, to INTEGER.
                        // CheckColumn compares table columns against exactly these strings, so
                        // changing a mapping here makes existing columns look altered and triggers
                        // a rebuild of the table.
                        case "Float":
                        case "Double":
                            Historical[1] = "REAL";
                            break;
                        case "String":
                            Historical[1] = "TEXT";
                            break;
                        default:
                            //IntxXX or Boolean
                            Historical[1] = "INTEGER";
                            break;
                    }
                    ListOfHistorical.add(Historical);
                }
            }
        } else
        {
            String TableName2 = "";
            // Each periodic file keeps the tags whose TagStr[4] equals one Languages.Communication
            // entry: PeriodicallyDB uses index 1, MinuteDB 2, HourDB 3 and DayDB 4. Any other file
            // name leaves TableName2 empty, so only tags whose label is empty are picked.
            switch (LastDbName)
            {
                case "PeriodicallyDB.sqlite":
                    TableName2 = Languages.Communication[1];
                    break;
                case "MinuteDB.sqlite":
                    TableName2 = Languages.Communication[2];
                    break;
                case "HourDB.sqlite":
                    TableName2 = Languages.Communication[3];
                    break;
                case "DayDB.sqlite":
                    TableName2 = Languages.Communication[4];
                    break;
            }
            for (int j = SystemTagList.size(); j < TagList.size(); j++)
            {
                String[] TagStr = (String[]) TagList.get(j);
                if (TagStr[4].equals(TableName2))
                {
                    String[] Historical = new String[2];
                    //Tag Name
                    Historical[0] = TagStr[1];
                    //Tag Type
                    switch (TagStr[2])
                    {
                        case "Float":
                        case "Double":
                            Historical[1] = "REAL";
                            break;
                        case "String":
                            Historical[1] = "TEXT";
                            break;
                        default:
                            //IntxXX or Boolean
                            Historical[1] = "INTEGER";
                            break;
                    }
                    ListOfHistorical.add(Historical);
                }
            }
        }
    }

    /**
     * Rebuilds ListOfHistorical and returns a CREATE TABLE with ID and Time followed by one column
     * per listed tag, in list order. Example: tags Temp (Float) and Count (Int16) give columns ID,
     * Time, Temp REAL and Count INTEGER. Tag names are written unquoted, so they must be usable as
     * SQLite identifiers.
     */
    public static String GetNewHistoricalString(String TableName)
    {
        CreateHistoricalList(TableName);
        String Str = "CREATE TABLE IF NOT EXISTS " + TableName + " (\n"
            + "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
            + "    Time INTEGER NOT NULL";
        for (int j = 0; j < ListOfHistorical.size(); j++)
        {
            String[] Historical = (String[]) ListOfHistorical.get(j);
            Str += ",\n    " + Historical[0] + " " + Historical[1];
        }
        Str = Str + "\n" + ");";
        return Str;
    }

    /**
     * Keeps only the columns flagged true in Success: copies them into a temporary table, drops
     * the original, recreates it from the current tag list, copies the kept columns back by name
     * and drops the temporary table. It then rereads and returns the new column layout, or shows
     * the error and returns null if any step throws. Columns flagged false lose their data.
     */
    public static String[][] DeleteChangedHistorical(Statement stmt, String[][] Column, boolean[] Success, String TableName)
    {
        String SavedColumn = "";
        String SavedName = "";
        // Example: with columns ID INTEGER, Time INTEGER, Old TEXT, Temp REAL and Success {true,
        // true, false, true}, SavedColumn becomes ID INTEGER,Time INTEGER,Temp REAL and SavedName
        // becomes ID,Time,Temp.
        for (int j = 0; j < Success.length; j++)
        {
            if (Success[j])
            {
                // SavedColumn is a comma list of "name type" pairs used as the temporary table
                // definition. SavedName lists the same names for both copies.
                if (SavedColumn.equals(""))
                {
                    SavedColumn += Column[j][0] + " " + Column[j][1];
                    SavedName += Column[j][0];
                } else
                {
                    SavedColumn += "," + Column[j][0] + " " + Column[j][1];
                    SavedName += "," + Column[j][0];
                }
            }
        }
        try
        {
            // The order of these six statements matters: the data must be in t1_backup before the
            // DROP, and the new table must exist before the copy back. The backup is TEMPORARY, so
            // it exists only on this connection.
            stmt.execute("CREATE TEMPORARY TABLE t1_backup(" + SavedColumn + ")");
            stmt.execute("INSERT INTO t1_backup SELECT " + SavedName + " FROM " + TableName + ";");
            stmt.execute("DROP TABLE " + TableName + ";");
            stmt.execute(GetNewHistoricalString(TableName));
            stmt.execute("INSERT INTO " + TableName + " (" + SavedName + ") SELECT " + SavedName + " FROM t1_backup;");
            stmt.execute("DROP TABLE t1_backup;");
            // The layout is read again after the rebuild because the new table follows the current
            // tag list, so its columns can differ in number and order from the Column array passed
            // in.
            ResultSet resultSet = stmt.executeQuery("SELECT * FROM " + TableName);
            ResultSetMetaData metadata = resultSet.getMetaData();
            Column = new String[metadata.getColumnCount()][2];
            for (int j = 0; j < metadata.getColumnCount(); j++)
            {
                Column[j][0] = metadata.getColumnName(j + 1);
                Column[j][1] = metadata.getColumnTypeName(j + 1);
            }
            if (!resultSet.isClosed())
            {
                resultSet.close();
            }
            return Column;
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
        }
        return null;
    }

    /**
     * True only when the tag list holds a column with this exact name and the same SQLite type. A
     * name match with a different type returns false at once without looking further, and a name
     * not in the list returns false. Names compare case-sensitively.
     */
    public static boolean CheckColumn(String[] Column)
    {
        for (int j = 0; j < ListOfHistorical.size(); j++)
        {
            String[] Historical = (String[]) ListOfHistorical.get(j);
            if (Column[0].equals(Historical[0]))
            {
                return Column[1].equals(Historical[1]);
            }
        }
        return false;
    }
    
    /**
     * Runs VACUUM on the caller's statement and ignores any SQLException, so a failed compaction
     * never turns a successful check into a failure.
     */
    private static void VacuumSafe(Statement stmt)
    {
        try
        {
            stmt.execute("VACUUM");
        } catch (SQLException e)
        {

        }
    }

    /**
     * Brings a historical log table in line with the tags now assigned to it. A missing table is
     * created with an index on Time. Otherwise ID and Time must be the first two INTEGER columns
     * and every later column must match a listed tag; if any check fails, the table is rebuilt
     * keeping only matching columns. Tags still missing are then added with ALTER TABLE, and the
     * row counters for DbName are refreshed and old rows pruned. Returns false only when a
     * statement throws.
     */
    public static boolean CheckHistoricalTable(DatabaseMetaData meta, String[][] Column, String TableName, String DbName)
    {
        try
        {
            try (Statement stmt = meta.getConnection().createStatement())
            {
                if (Column == null)
                {

                    stmt.execute(GetNewHistoricalString(TableName));
                    stmt.execute("CREATE INDEX time ON " + TableName + " (Time)");
                    return true;
                }
                CreateHistoricalList(TableName);
                // Success[n] records whether column n may be kept: ID and Time are checked by
                // position, later columns by CheckColumn. A table with fewer than two columns
                // makes the Column[1] check throw, which ends in the error dialog and a false
                // result.
                boolean[] Success = new boolean[Column.length];
                //Check ID
                if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER"))
                {
                    Success[0] = true;
                }
                //Check Time
                if (Column[1][0].equals("Time") && Column[1][1].equals("INTEGER"))
                {
                    Success[1] = true;
                }
                boolean RequiredDelete = false;
                if (!Success[0] || !Success[1])
                {
                    RequiredDelete = true;
                }
                //Check Column for it was changed or not
                for (int j = 2; j < Column.length; j++)
                {
                    Success[j] = CheckColumn(Column[j]);
                    if (!Success[j])
                    {
                        RequiredDelete = true;
                    }
                }
                if (RequiredDelete)
                {
                    // After a rebuild the returned layout decides the next step: null means the
                    // rebuild failed and a CREATE TABLE IF NOT EXISTS with the Time index follows;
                    // a column count equal to the tag count plus two (ID and Time) means every tag
                    // is present and the method returns without refreshing the row counters. Any
                    // other count falls through to add the missing tag columns.
                    Column = DeleteChangedHistorical(stmt, Column, Success, TableName);
                    //Recheck and Resolve Colume after edit
                    if (Column == null)
                    {
                        //Cannot delete changed create new database
                        stmt.execute(GetNewHistoricalString(TableName));
                        stmt.execute("CREATE INDEX time ON " + TableName + " (Time)");
                        return true;
                    } else if (Column.length == ListOfHistorical.size() + 2)
                    {
                        return true;
                    }
                }
                //Now Historical not correct Add Historical to database
                for (int j = 0; j < ListOfHistorical.size(); j++)
                {
                    String[] Historical = (String[]) ListOfHistorical.get(j);
                    // The inner loop stops on a match by setting i to 1000000; the loop's i++ then
                    // makes it 1000001 and the i < Column.length test ends the loop. So i is
                    // 1000001 only when a column with the same name and type was found, and any
                    // other final value means the tag still needs an ADD COLUMN. This holds while
                    // the table has fewer than 1000000 columns.
                    int i;
                    for (i = 2; i < Column.length; i++)
                    {
                        if (Column[i][0].equals(Historical[0]) && Column[i][1].equals(Historical[1]))
                        {
                            //Stop Find
                            i = 1000000;
                        }
                    }
                    if (i != 1000001)
                    {
                        String Query = "ALTER TABLE " + TableName + "\n";
                        Query += "ADD COLUMN " + Historical[0] + " " + Historical[1] + ";";
                        stmt.execute(Query);
                    }
                }
                //get row count and create auto delete old record
                try
                {
                    // The counters chosen by DbName are the ones PeriodicallySqlite, MinuteSqlite,
                    // HourSqlite, DaySqlite and RecordTriggered later advance, and pruning follows
                    // the same rule as in CheckAlarmTable. A DbName not listed leaves every
                    // counter as it was, and any SQLException here is ignored while the method
                    // still returns true.
                    ResultSet resultSet = stmt.executeQuery("SELECT MIN(ID) AS MIN,MAX(ID) AS MAX FROM MyTable");
                    long Min = resultSet.getLong("MIN");
                    long Max = resultSet.getLong("MAX");
                    if (!resultSet.isClosed())
                    {
                        resultSet.close();
                    }
                    switch (DbName)
                    {
                        case "PeriodicallyDB.sqlite":
                            PeriodicallyRowCount = Max - Min;
                            PeriodicallyMaxID = Max;
                            if (PeriodicallyRowCount - DbMaxRowCount > 1000L)
                            {
                                long Index = PeriodicallyMaxID - (PeriodicallyRowCount - 1000L);
                                PeriodicallyRowCount -= 1000L;
                                stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                                VacuumSafe(stmt);
                            }
                            break;
                        case "MinuteDB.sqlite":
                            MinuteRowCount = Max - Min;
                            MinuteMaxID = Max;
                            if (MinuteRowCount - DbMaxRowCount > 1000L)
                            {
                                long Index = MinuteMaxID - (MinuteRowCount - 1000L);
                                MinuteRowCount -= 1000L;
                                stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                                VacuumSafe(stmt);
                            }
                            break;
                        case "HourDB.sqlite":
                            HourRowCount = Max - Min;
                            HourMaxID = Max;
                            if (HourRowCount - DbMaxRowCount > 1000L)
                            {
                                long Index = HourMaxID - (HourRowCount - 1000L);
                                HourRowCount -= 1000L;
                                stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                                VacuumSafe(stmt);
                            }
                            break;
                        case "DayDB.sqlite":
                            DayRowCount = Max - Min;
                            DayMaxID = Max;
                            if (DayRowCount - DbMaxRowCount > 1000L)
                            {
                                long Index = DayMaxID - (DayRowCount - 1000L);
                                DayRowCount -= 1000L;
                                stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                                VacuumSafe(stmt);
                            }
                            break;
                        case "TriggeredDB.sqlite":
                            TriggeredRowCount = Max - Min;
                            TriggeredMaxID = Max;
                            if (TriggeredRowCount - DbMaxRowCount > 1000L)
                            {
                                long Index = TriggeredMaxID - (TriggeredRowCount - 1000L);
                                TriggeredRowCount -= 1000L;
                                stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                                VacuumSafe(stmt);
                            }
                            break;
                    }
                } catch (SQLException e)
                {
                }
                return true;
            }
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
            return false;
        }
    }
    //LAST VALUE DATABASE-----------------------------------------------------------------------------------------------
    public static String GetLastValueString()
    {
        // ID holds the tag's index in TagList and TagName, written by SetLastValueTable, and is
        // not auto-incremented, so GetLastValueTable can map each row straight back to its tag;
        // Name lets it confirm that the tag at that index is still the same one.
        String Query = "CREATE TABLE IF NOT EXISTS MyTable (\n"
            + "    ID INTEGER PRIMARY KEY NOT NULL,\n"
            + "    Name TEXT NOT NULL,\n"
            + "    Value TEXT NOT NULL\n"
            + ");";
        return Query;
    }

    /**
     * When the table is created or recreated it is filled at once from the current tag values by
     * SetLastValueTable, which opens its own connection to the same file. A table that already
     * matches is kept and only compacted; this database keeps no row counters and is never pruned.
     */
    public static boolean CheckLastValueTable(DatabaseMetaData meta, String[][] Column)
    {
        try
        {
            try (Statement stmt = meta.getConnection().createStatement())
            {
                if (Column == null)
                {
                    //Table Not Found need to create Database
                    stmt.execute(GetLastValueString());
                    SetLastValueTable();
                    return true;
                }
                if (Column.length != 3)
                {
                    //Table Length incorrect need to create Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetLastValueString());
                    SetLastValueTable();
                    return true;
                }
                if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")
                    && Column[1][0].equals("Name") && Column[1][1].equals("TEXT")
                    && Column[2][0].equals("Value") && Column[2][1].equals("TEXT"))
                {
                    //Database schema correct
                    VacuumSafe(stmt);
                    return true;
                } else
                {
                    //Corrupted Database will create new Database
                    stmt.execute("DROP TABLE IF EXISTS MyTable");
                    stmt.execute(GetLastValueString());
                    SetLastValueTable();
                    return true;
                }
            }
        } catch (Exception e)
        {
            showMsgDialog(e.getMessage());
            return false;
        }
    }

    /**
     * Replaces the whole table with one row per non-system tag: ID is the tag index, Name and
     * Value have single quotes doubled by EscapeSql. Rows are batched into multi-row INSERTs that
     * are flushed whenever the pending text passes 100000 characters, with one last flush for the
     * remainder. Any failure, including a missing table, is silently ignored.
     */
    public static void SetLastValueTable()
    {
        //Connection string
        String url = "jdbc:sqlite:" + ProjectFolder + "LastValueDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            Statement stmt = conn.createStatement();
            //Clear last Records
            stmt.execute("DELETE FROM MyTable");
            String query = "";
            //Skip System Tag
            for (int j = SystemTagList.size(); j < TagName.length; j++)
            {
                query += ",(" + j + ",'" + EscapeSql(TagName[j]) + "','" + EscapeSql(TagValue[j]) + "')";
                if (query.length() > 100000)
                {
                    // Every row is added with a leading comma, and substring(1) drops the first
                    // one before the INSERT is built. Example: tags 3 and 4 named A and B with
                    // values 1 and x give ,(3,'A','1'),(4,'B','x') and then INSERT INTO MyTable
                    // (ID, Name, Value) VALUES (3,'A','1'),(4,'B','x').
                    query = query.substring(1, query.length());
                    query = "INSERT INTO MyTable (ID, Name, Value) VALUES " + query;
                    PreparedStatement ps = conn.prepareStatement(query);
                    ps.executeUpdate();
                    ps.close();
                    query = "";
                }
            }
            if (!query.equals(""))
            {
                query = query.substring(1, query.length());
                query = "INSERT INTO MyTable (ID, Name, Value) VALUES " + query;
                PreparedStatement ps = conn.prepareStatement(query);
                ps.executeUpdate();
                ps.close();
            }
            if (!conn.isClosed())
            {
                conn.close();
            }
        } catch (Exception ex)
        {
        }
    }

    /**
     * Restores saved values into the TagList entries (TagStr[5]) rather than into TagValue. A row
     * is applied only when its ID is a valid index and the tag at that index still has the saved
     * name, so renamed or moved tags are skipped. A value that fails CheckRange for the tag's type
     * is replaced by GetMinimum for that type. All errors are ignored.
     */
    public static void GetLastValueTable()
    {
        //Connection string
        String url = "jdbc:sqlite:" + ProjectFolder + "LastValueDB.sqlite";
        try
        {
            try (Connection conn = DriverManager.getConnection(url))
            {
                if (conn != null)
                {
                    //Connected
                    String sql = "SELECT ID,Name,Value FROM MyTable";
                    Statement stmt = conn.createStatement();
                    //Get Data
                    ResultSet rs = stmt.executeQuery(sql);
                    while (rs.next())
                    {
                        int Index = rs.getInt("ID");
                        // Reading stops entirely at the first row whose ID is past the end of
                        // TagList, so any rows returned after it are not applied either; rows
                        // before it keep their restored values.
                        if (Index >= TagList.size())
                        {
                            rs.close();
                            conn.close();
                            return;
                        }
                        String[] TagStr = (String[]) TagList.get(Index);
                        //Check for the tag is correct or not
                        if (TagStr[1].equals(rs.getString("Name")))
                        {
                            String NewValue = rs.getString("Value");
                            if (CheckRange(TagStr[2], NewValue))
                            {
                                // Example of the fallback: a saved 300 for a Uint8 tag fails
                                // CheckRange, and GetMinimum has no Uint8 case, so the tag gets 0;
                                // the same 300 for an Int8 tag fails Byte parsing and the tag gets
                                // -128.
                                TagStr[5] = NewValue;
                            } else
                            {
                                TagStr[5] = GetMinimum(TagStr[2]);
                            }
                            TagList.set(Index, TagStr);
                        }
                    }
                    if (!conn.isClosed())
                    {
                        conn.close();
                    }
                }
            }
        } catch (Exception ex)
        {
        }
    }

    /**
     * Restores values from two text files: TagListLastLoaded.bin has one line per tag with its
     * fields joined by char 5, and TagLastValue.bin has one value per line at the same line
     * positions. A current tag takes the saved value only when a saved tag with its name exists,
     * saved fields 0, 2, 3 and 6 equal the current ones and the value differs; out-of-range values
     * fall back to GetMinimum. Errors are shown to the user.
     */
    public static void GetLastValueFromBinFile()
    {
        File fileTagList = new File(ProjectFolder + "TagListLastLoaded.bin");
        if (fileTagList.exists())
        {
            InputStream inputStream = null;
            try
            {
                ArrayList TagListLastLoaded = new ArrayList();
                ArrayList TagListLastLoadedName = new ArrayList();
                inputStream = new FileInputStream(ProjectFolder + "TagListLastLoaded.bin");
                byte[] ListData = new byte[inputStream.available()];
                inputStream.read(ListData);
                inputStream.close();
                String str = new String(ListData, Charset.forName(CharSetName));
                String[] listOfValue = str.split("\n", -1);
                String chr5 = String.valueOf((char) 5);
                // Each line is written with a trailing newline, so split with limit -1 leaves an
                // empty last element; the loop stops one short to skip it. The same holds for
                // lastValue, whose real line count is lastValue.length - 1.
                for (int j = 0; j < listOfValue.length - 1; j++)
                {
                    String[] TagValue = listOfValue[j].split(chr5, -1);
                    TagListLastLoaded.add(TagValue);
                    TagListLastLoadedName.add(TagValue[1]);
                }
                fileTagList = new File(ProjectFolder + "TagLastValue.bin");
                if (fileTagList.exists())
                {
                    //Exist read
                    inputStream = new FileInputStream(ProjectFolder + "TagLastValue.bin");
                    ListData = new byte[inputStream.available()];
                    inputStream.read(ListData);
                    inputStream.close();
                    str = new String(ListData, Charset.forName(CharSetName));
                    String[] lastValue = str.split("\n", -1);
                    //Skip System Tag
                    for (int j = SystemTagList.size(); j < TagList.size(); j++)
                    {
                        String[] TagValueCurrent = (String[]) TagList.get(j);
                        // The saved line number of a tag comes from the name list and is used
                        // directly as the index into lastValue, which works because
                        // CreateTagListLastLoaded and SetLastValueToBinFile write their lines in
                        // the same tag order. Once that line number is beyond the stored values,
                        // the whole loop stops, and later tags are not restored.
                        int Index = TagListLastLoadedName.indexOf(TagValueCurrent[1]);
                        if (Index > -1)
                        {
                            if (Index >= lastValue.length - 1)
                            {
                                break;
                            }
                            String[] TagStrLoaded = (String[]) TagListLastLoaded.get(Index);
                            //Check data Tag Type Default Max Min 
                            if (TagStrLoaded[0].equals(TagValueCurrent[0])
                                && TagStrLoaded[2].equals(TagValueCurrent[2])
                                && TagStrLoaded[3].equals(TagValueCurrent[3])
                                && TagStrLoaded[6].equals(TagValueCurrent[6])
                                && !lastValue[Index].equals(TagValueCurrent[5]))
                            {
                                //Check Max min
                                if (CheckRange(TagStrLoaded[2], lastValue[Index]))
                                {
                                    TagValueCurrent[5] = lastValue[Index];
                                } else
                                {
                                    TagValueCurrent[5] = GetMinimum(TagStrLoaded[2]);
                                }
                                TagList.set(j, TagValueCurrent);
                            }
                        }
                    }
                }
            } catch (Exception ex)
            {
                showMsgDialog(ex.getMessage());
            } finally
            {
                try
                {
                    if (inputStream != null)
                    {
                        inputStream.close();
                    }
                } catch (IOException ex)
                {
                    showMsgDialog(ex.getMessage());
                }
            }

        }
    }

    /**
     * Writes the tag-list snapshot that GetLastValueFromBinFile matches against: each non-system
     * tag becomes one line of its fields joined by char 5. When InternalTagFirstIndex is set, tags
     * from that index to the end are written before those between the system tags and it, and
     * SetLastValueToBinFile must keep that same order so line n of both files describes the same
     * tag.
     */
    public static void CreateTagListLastLoaded()
    {
        try (FileOutputStream fos = new FileOutputStream(ProjectFolder + "TagListLastLoaded.bin"))
        {
            String chr5 = String.valueOf((char) 5);
            String fileData = "";
            if (InternalTagFirstIndex > -1)
            {
                //Add Internal Tag First
                for (int j = InternalTagFirstIndex; j < TagList.size(); j++)
                {
                    String[] TagStr = (String[]) TagList.get(j);
                    fileData += TagStr[0];
                    for (int i = 1; i < TagStr.length; i++)
                    {
                        fileData += chr5 + TagStr[i];
                    }
                    fileData += "\n";
                }
                //Add External Tag Second
                for (int j = SystemTagList.size(); j < InternalTagFirstIndex; j++)
                {
                    String[] TagStr = (String[]) TagList.get(j);
                    fileData += TagStr[0];
                    for (int i = 1; i < TagStr.length; i++)
                    {
                        fileData += chr5 + TagStr[i];
                    }
                    fileData += "\n";
                }
            } else
            {
                //No Internal Tag
                for (int j = SystemTagList.size(); j < TagList.size(); j++)
                {
                    String[] TagStr = (String[]) TagList.get(j);
                    fileData += TagStr[0];
                    for (int i = 1; i < TagStr.length; i++)
                    {
                        fileData += chr5 + TagStr[i];
                    }
                    fileData += "\n";
                }
            }
            fos.write(fileData.getBytes(Charset.forName(CharSetName)));
            // sync forces the written bytes to the storage device before the stream is closed, so
            // the snapshot is on disk even if power is lost right afterwards.
            fos.getFD().sync();
            fos.close();
        } catch (IOException ex)
        {
            showMsgDialog(ex.getMessage());
        }
    }

    /**
     * Writes one value per line, tags from InternalTagFirstIndex to the end first and then those
     * after the system tags up to InternalTagFirstIndex, matching CreateTagListLastLoaded so each
     * line pairs with the snapshot line of the same tag. Mode rwd makes every write to the file
     * content reach the storage device before it returns, and writing starts at offset 0. I/O
     * errors are ignored.
     */
    public static void SetLastValueToBinFile()
    {
        try
        {
            String fileDataInternal = "";
            //Get Data
            for (int j = InternalTagFirstIndex; j < TagValue.length; j++)
            {
                fileDataInternal += TagValue[j] + "\n";
            }
            if (!fileDataInternal.equals(""))
            {
                try (RandomAccessFile fileLastValue = new RandomAccessFile(ProjectFolder + "TagLastValue.bin", "rwd"))
                {
                    fileLastValue.write(fileDataInternal.getBytes(Charset.forName(CharSetName)));
                    //Get Data
                    String fileDataExternal = "";
                    for (int j = SystemTagList.size(); j < InternalTagFirstIndex; j++)
                    {
                        fileDataExternal += TagValue[j] + "\n";
                    }
                    if (!fileDataExternal.equals(""))
                    {
                        //Add External Tag
                        long position = fileLastValue.getFilePointer();
                        fileLastValue.seek(position);
                        fileLastValue.write(fileDataExternal.getBytes(Charset.forName(CharSetName)));
                    }
                    fileLastValue.close();
                }
            } else
            {
                //Get Data
                String fileDataExternal = "";
                // With no internal values, only the external ones are written, again starting at
                // offset 0; when both parts are empty the file is not opened at all.
                for (int j = SystemTagList.size(); j < InternalTagFirstIndex; j++)
                {
                    fileDataExternal += TagValue[j] + "\n";
                }
                if (!fileDataExternal.equals(""))
                {
                    try (RandomAccessFile fileLastValue = new RandomAccessFile(ProjectFolder + "TagLastValue.bin", "rwd"))
                    {
                        fileLastValue.write(fileDataExternal.getBytes(Charset.forName(CharSetName)));
                        fileLastValue.close();
                    }
                }
            }
        } catch (IOException e)
        {
        }
    }
    //END LAST VALUE DATABASE-----------------------------------------------------------------------------------------------
    //Event Register---------------------------------------------------------------------------------------------
    public static String ResolveDateTime(String Value)
    {
        // Converts a stored yyyy-MM-dd HH:mm:ss string into the display pattern DateFormat plus a
        // space plus TimeFormat. Null comes back as null and text that does not parse is returned
        // unchanged.
        if (Value == null)
        {
            return Value;
        }
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(Value);
            sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
            return sdf.format(date);
        } catch (ParseException ex)
        {
            return Value;
        }
    }

    /**
     * The reverse of ResolveDateTime: parses Value with the display pattern chosen by Type (Date,
     * Time, or both for any other Type) and rewrites it as yyyy-MM-dd HH:mm:ss, the form every
     * queued INSERT puts in Time. Text that does not parse gives 0. A date-only value gets
     * midnight, and a time-only value gets SimpleDateFormat's default epoch date.
     */
    public static String ConvertTimeFormat(String Value, String Type)
    {
        try
        {
            String Format;
            switch (Type)
            {
                case "Date":
                    Format = DateFormat;
                    break;
                case "Time":
                    Format = TimeFormat;
                    break;
                default:
                    Format = DateFormat + " " + TimeFormat;
                    break;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(Format);
            Date date = sdf.parse(Value);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(date);
        } catch (ParseException ex)
        {
            return "0";
        }
    }

    //Escape single quote for SQL string literal
    private static String EscapeSql(String Value)
    {
        // Doubles every single quote so the value can sit inside a quoted SQL literal: it's
        // becomes it''s. Null is returned as null, which the callers' string concatenation then
        // writes as the text null.
        if (Value == null)
        {
            return null;
        }
        return Value.replace("'", "''");
    }

    /**
     * Queues one INSERT for EventDB; nothing reaches the file until RecordEvent runs. The event is
     * dropped silently when EventRecorder is off or the queue is full. The time comes from the tag
     * right after NowTimeTagIndex, converted to the storage format, and the user from the tag at
     * UserNameTagIndex; all text fields are quote-escaped.
     */
    public static void AddEvent(String ScreenName, String ObjectName, String Info, String TagName, String Value)
    {
        if (!EventRecorder)
        {
            return;
        }
        // The size is checked before adding, so the queue can hold up to 101 entries; the 102nd
        // event is discarded.
        if (EventQueryList.size() > 100)
        {
            return;
        }
        String Query = "INSERT INTO MyTable (Time,User,Screen,Object,Info,Tag,Value) VALUES('";
        Query += Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime");
        Query += "','" + EscapeSql(TagValue[UserNameTagIndex]);
        Query += "','" + EscapeSql(ScreenName)
            + "','" + EscapeSql(ObjectName)
            + "','" + EscapeSql(Info)
            + "','" + EscapeSql(TagName)
            + "','" + EscapeSql(Value) + "');";
        EventQueryList.add(Query);
    }

    /**
     * Writes queued event INSERTs in queue order over one connection, removing each only after it
     * succeeded. The loop count is fixed from the size at entry, so entries added later wait for
     * the next call. After the inserts, the same prune rule as CheckEventTable is applied, but
     * without VACUUM. All errors are ignored.
     */
    public static void RecordEvent()
    {
        if (EventQueryList.isEmpty())
        {
            return;
        }
        String url = "jdbc:sqlite:" + ProjectFolder + "EventDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url);)
        {
            int Max = EventQueryList.size();
            for (int j = 0; j < Max; j++)
            {
                try (PreparedStatement ps = conn.prepareStatement((String) EventQueryList.get(0)))
                {
                    ps.executeUpdate();
                    // remove(0) runs only after executeUpdate succeeds, so a query that throws
                    // stays at the head of the queue, the exception ends this call, and that query
                    // is retried first next time with the rest waiting behind it.
                    EventQueryList.remove(0);
                    EventRowCount += 1L;
                    EventMaxID += 1L;
                }
            }
            // Example: DbMaxRowCount 10000, EventRowCount 11001 and EventMaxID 11050 give Index =
            // 11050 - (11001 - 1000) = 1049; rows with ID below 1049 are deleted and the count
            // drops to 10001.
            if (EventRowCount - DbMaxRowCount > 1000L)
            {
                long Index = EventMaxID - (EventRowCount - 1000L);
                EventRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }
    //END Event Register---------------------------------------------------------------------------------------------
    //Triggered Register---------------------------------------------------------------------------------------------

    public static void RecordTriggered()
    {
        // Same write-and-prune cycle as RecordEvent, for the INSERTs that the Triggered action in
        // SetTagValueHmi puts in TriggerQueryList, using TriggeredRowCount and TriggeredMaxID. A
        // failing query stays at the head of the queue for the next call.
        if (TriggerQueryList.isEmpty())
        {
            return;
        }
        String url = "jdbc:sqlite:" + ProjectFolder + "TriggeredDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            int Max = TriggerQueryList.size();
            for (int j = 0; j < Max; j++)
            {
                try (PreparedStatement ps = conn.prepareStatement((String) TriggerQueryList.get(0)))
                {
                    ps.executeUpdate();
                    TriggerQueryList.remove(0);
                    TriggeredRowCount += 1L;
                    TriggeredMaxID += 1L;
                }
            }
            if (TriggeredRowCount - DbMaxRowCount > 1000L)
            {
                long Index = TriggeredMaxID - (TriggeredRowCount - 1000L);
                TriggeredRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }
    //END Triggered---------------------------------------------------------------------------------------------

    static String PeriodicallyQuery = "";

    /**
     * Writes one row of the Periodically tags to PeriodicallyDB. The INSERT head with quoted
     * column names is built from PeriodicallyList on the first call and cached in
     * PeriodicallyQuery; the cached head does not follow later changes to the list unless
     * PeriodicallyQuery is set back to empty. Each call adds the current time and each listed
     * tag's current value. Counting and pruning follow RecordEvent, and on failure the row is
     * lost.
     */
    public static void PeriodicallySqlite()
    {
        if (PeriodicallyQuery.equals(""))
        {
            PeriodicallyQuery = "INSERT INTO MyTable ('Time'";
            for (int j = 0; j < PeriodicallyList.size(); j++)
            {
                PeriodicallyQuery += ",'" + TagName[(Integer) PeriodicallyList.get(j)] + "'";
            }
            PeriodicallyQuery += ") VALUES('";
        }
        // Example: list [7, 9] with tags Temp and Flag gives INSERT INTO MyTable
        // ('Time','Temp','Flag') VALUES('<time>','21.5','true'); Date, Time and DateTime tags are
        // converted to the storage format and all other values are quote-escaped.
        String Query = PeriodicallyQuery + Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        for (int j = 0; j < PeriodicallyList.size(); j++)
        {
            int Index = (Integer) PeriodicallyList.get(j);
            if (TagType[Index].equals("Date") || TagType[Index].equals("Time") || TagType[Index].equals("DateTime"))
            {
                Query += ",'" + Helper.ConvertTimeFormat(TagValue[Index], TagType[Index]) + "'";
            } else
            {
                Query += ",'" + EscapeSql(TagValue[Index]) + "'";
            }
        }
        Query += ");";
        String url = "jdbc:sqlite:" + ProjectFolder + "PeriodicallyDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            try (PreparedStatement ps = conn.prepareStatement(Query))
            {
                ps.executeUpdate();
                PeriodicallyRowCount += 1L;
                PeriodicallyMaxID += 1L;
            }
            if (PeriodicallyRowCount - DbMaxRowCount > 1000L)
            {
                long Index = PeriodicallyMaxID - (PeriodicallyRowCount - 1000L);
                PeriodicallyRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }

    static String MinuteQuery = "";

    /**
     * Same as PeriodicallySqlite for MinuteList, the cached head in MinuteQuery, MinuteDB.sqlite
     * and the Minute counters; the column order of the head and of each row both follow
     * MinuteList, so the two must come from the same list contents.
     */
    public static void MinuteSqlite()
    {
        if (MinuteQuery.equals(""))
        {
            MinuteQuery = "INSERT INTO MyTable ('Time'";
            for (int j = 0; j < MinuteList.size(); j++)
            {
                MinuteQuery += ",'" + TagName[(Integer) MinuteList.get(j)] + "'";
            }
            MinuteQuery += ") VALUES('";
        }
        String Query = MinuteQuery + Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        for (int j = 0; j < MinuteList.size(); j++)
        {
            int Index = (Integer) MinuteList.get(j);
            if (TagType[Index].equals("Date") || TagType[Index].equals("Time") || TagType[Index].equals("DateTime"))
            {
                Query += ",'" + Helper.ConvertTimeFormat(TagValue[Index], TagType[Index]) + "'";
            } else
            {
                Query += ",'" + EscapeSql(TagValue[Index]) + "'";
            }
        }
        Query += ");";
        String url = "jdbc:sqlite:" + ProjectFolder + "MinuteDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            try (PreparedStatement ps = conn.prepareStatement(Query))
            {
                ps.executeUpdate();
                MinuteRowCount += 1L;
                MinuteMaxID += 1L;
            }
            if (MinuteRowCount - DbMaxRowCount > 1000L)
            {
                long Index = MinuteMaxID - (MinuteRowCount - 1000L);
                MinuteRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }

    static String HourQuery = "";

    /**
     * Same as PeriodicallySqlite for HourList, the cached head in HourQuery, HourDB.sqlite and the
     * Hour counters. Every call opens and closes its own connection, and an exception in the
     * insert also skips pruning.
     */
    public static void HourSqlite()
    {
        if (HourQuery.equals(""))
        {
            HourQuery = "INSERT INTO MyTable ('Time'";
            for (int j = 0; j < HourList.size(); j++)
            {
                HourQuery += ",'" + TagName[(Integer) HourList.get(j)] + "'";
            }
            HourQuery += ") VALUES('";
        }
        String Query = HourQuery + Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        for (int j = 0; j < HourList.size(); j++)
        {
            int Index = (Integer) HourList.get(j);
            if (TagType[Index].equals("Date") || TagType[Index].equals("Time") || TagType[Index].equals("DateTime"))
            {
                Query += ",'" + Helper.ConvertTimeFormat(TagValue[Index], TagType[Index]) + "'";
            } else
            {
                Query += ",'" + EscapeSql(TagValue[Index]) + "'";
            }
        }
        Query += ");";
        String url = "jdbc:sqlite:" + ProjectFolder + "HourDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            try (PreparedStatement ps = conn.prepareStatement(Query))
            {
                ps.executeUpdate();
                HourRowCount += 1L;
                HourMaxID += 1L;
            }
            if (HourRowCount - DbMaxRowCount > 1000L)
            {
                long Index = HourMaxID - (HourRowCount - 1000L);
                HourRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }

    static String DayQuery = "";

    /**
     * Same as PeriodicallySqlite for DayList, the cached head in DayQuery, DayDB.sqlite and the
     * Day counters. The counters advance only after executeUpdate returns, so a failed insert
     * leaves them unchanged.
     */
    public static void DaySqlite()
    {
        if (DayQuery.equals(""))
        {
            DayQuery = "INSERT INTO MyTable ('Time'";
            for (int j = 0; j < DayList.size(); j++)
            {
                DayQuery += ",'" + TagName[(Integer) DayList.get(j)] + "'";
            }
            DayQuery += ") VALUES('";
        }
        String Query = DayQuery + Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        for (int j = 0; j < DayList.size(); j++)
        {
            int Index = (Integer) DayList.get(j);
            if (TagType[Index].equals("Date") || TagType[Index].equals("Time") || TagType[Index].equals("DateTime"))
            {
                Query += ",'" + Helper.ConvertTimeFormat(TagValue[Index], TagType[Index]) + "'";
            } else
            {
                Query += ",'" + EscapeSql(TagValue[Index]) + "'";
            }
        }
        Query += ");";
        String url = "jdbc:sqlite:" + ProjectFolder + "DayDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            try (PreparedStatement ps = conn.prepareStatement(Query))
            {
                ps.executeUpdate();
                DayRowCount += 1L;
                DayMaxID += 1L;
            }
            if (DayRowCount - DbMaxRowCount > 1000L)
            {
                long Index = DayMaxID - (DayRowCount - 1000L);
                DayRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
    }
    //Detect Windows and FireFloat HMI---------------------------------------------------
    public static int LastTagIndex;

    /**
     * Does nothing when PraimFaya is set. Otherwise reads License.lic from the folder given by
     * MainForm.GetFocusHmiFolder, decrypts it with AES using FocusHMIHeader, drops a leading part
     * as long as the encrypted form of getSystemInformation, and splits the rest on char 0. Only a
     * result of exactly four fields sets RecipeName, RecipeModel, RecipeCount and RecipeDate; a
     * missing or unreadable file leaves them unchanged.
     */
    public static void GetSettings()
    {
        if (PraimFaya)
        {
            return;
        }
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(MainForm.GetFocusHmiFolder() + "License.lic");
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            String PropertyValue = new String(data, Charset.forName("UTF-8"));
            String str = AES.decrypt(PropertyValue, FocusHMIHeader);
            //Cut info from speed up
            str = str.substring(AES.encrypt(getSystemInformation(), FocusHMIHeader).length(), str.length());
            String chr0 = String.valueOf((char) 0);
            String[] Value = str.split(chr0, -1);
            if (Value.length == 4)
            {
                RecipeName = Value[0];
                RecipeModel = Value[1];
                RecipeCount = Value[2];
                RecipeDate = Value[3];
            }
        } catch (FileNotFoundException e)
        {
        } catch (IOException e)
        {
        } finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            } catch (IOException e)
            {
            }
        }
    }

    /**
     * True when the os.name system property contains Windows; any exception, such as a null
     * property, gives false.
     */
    public static boolean DetectWindows()
    {
        try
        {
            String OSName = System.getProperty("os.name");
            if (!OSName.contains("Windows"))
            {
                return false;
            } else
            {
                return true;
            }
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Returns a board identifier: on Windows the baseboard serial from
     * getWindowsMotherboard_SerialNumber, elsewhere the Serial line of /proc/cpuinfo. GetSettings
     * uses the length of its encrypted form. On an exception the message is shown and null is
     * returned.
     */
    public static String getSystemInformation()
    {
        try
        {
            String OSName = System.getProperty("os.name");
            if (OSName.contains("Windows"))
            {
                return getWindowsMotherboard_SerialNumber();
            } else
            {
                String Name = GetLinuxMotherBoard_serialNumber();
                return Name;
            }
        } catch (Exception ex)
        {
            showMsgDialog(ex.getMessage());
        }
        return null;
    }

    /**
     * Writes a temporary VBScript that queries WMI for Win32_BaseBoard and echoes the first
     * SerialNumber, runs it with cscript //NoLogo, and joins every output line before trimming.
     * The temporary file is deleted once the process ends, with deleteOnExit as a fallback. On an
     * error the message is shown and whatever was read so far is returned.
     */
    public static String getWindowsMotherboard_SerialNumber()
    {
        String result = "";
        try
        {
            File file = File.createTempFile("FocusTmp", ".vbs");
            file.deleteOnExit();
            FileWriter fw = new FileWriter(file);
            String vbs
                = "Set objWMIService = GetObject(\"winmgmts:\\\\.\\root\\cimv2\")\n"
                + "Set colItems = objWMIService.ExecQuery _ \n"
                + "   (\"Select * from Win32_BaseBoard\") \n"
                + "For Each objItem in colItems \n"
                + "    Wscript.Echo objItem.SerialNumber \n"
                + "    exit for  ' do the first cpu only! \n"
                + "Next \n";
            fw.write(vbs);
            fw.close();
            Process p = Runtime.getRuntime().exec("cscript //NoLogo " + file.getPath());
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null)
            {
                result += line;
            }
            input.close();
            p.waitFor();
            file.delete();

        } catch (Exception ex)
        {
            showMsgDialog(ex.getMessage());
        }
        return result.trim();
    }

    public static String GetLinuxMotherBoard_serialNumber()
    {
        String result = "";
        try
        {
            // Runs a shell pipeline that takes the Serial line from /proc/cpuinfo and keeps its
            // second space-separated field; only the first output line is used, and an empty
            // string is returned when nothing matches.
            ProcessBuilder pb = new ProcessBuilder("sh", "-c", "cat /proc/cpuinfo | grep Serial | cut -d ' ' -f 2");

            Process process = pb.start();

            Scanner sc = new Scanner(process.getInputStream());
            if (sc.hasNext())
            {
                result = sc.nextLine();
            }
        } catch (Exception ex)
        {
            JOptionPane.showMessageDialog(MainForm, ex.getMessage());
        }
        return result;
    }

    /**
     * Adds the base name of each .class file in the project's Script folder to ScriptList,
     * skipping names that end in $1.class; the name is cut at the first dot. Entries are appended
     * without clearing, so a second call adds the same names again.
     */
    public static void UpdateScriptList()
    {
        File SourceFolder = new File(ProjectFolder + "Script");
        if (SourceFolder.exists() && SourceFolder.isDirectory())
        {
            File[] listOfFiles = SourceFolder.listFiles();
            for (File file : listOfFiles)
            {
                if (file.getName().endsWith(".class") && !file.getName().endsWith("$1.class"))
                {
                    String[] NameOnly = file.getName().split("\\.", -1);
                    ScriptList.add(NameOnly[0]);
                }
            }
        }
    }

    /**
     * Same scan for .rpt files in the Report folder into ReportList; the name is cut at the first
     * dot, so a.b.rpt is listed as a.
     */
    public static void UpdateReportList()
    {
        File SourceFolder = new File(ProjectFolder + "Report");
        if (SourceFolder.exists() && SourceFolder.isDirectory())
        {
            File[] listOfFiles = SourceFolder.listFiles();
            for (File file : listOfFiles)
            {
                if (file.getName().endsWith(".rpt"))
                {
                    String[] NameOnly = file.getName().split("\\.", -1);
                    ReportList.add(NameOnly[0]);
                }
            }
        }
    }

    //SET VALUE-------------------------------------------------------------------------------------------------------
    static boolean CompareResult(String Compare, String FirstValue, String SecondValue)
    {
        // Evaluates a display condition between two strings. If the first is exactly true or
        // false, only equality is tested: = compares the strings and any other operator means not
        // equal. Otherwise both parse as doubles for =, >, >=, <, <=, with any other operator
        // meaning not equal. Text that does not parse, or a null, gives false. Example: (>=, 10,
        // 9.5) is true, while (=, true, 1) is false.
        try
        {
            //Boolean
            if (FirstValue.equals("true") || FirstValue.equals("false"))
            {
                if (Compare.equals("="))
                {
                    return FirstValue.equals(SecondValue);
                } else
                {
                    return !FirstValue.equals(SecondValue);
                }
            } else
            {
                //Numeric
                switch (Compare)
                {
                    case "=":
                        return Double.valueOf(FirstValue).equals(Double.valueOf(SecondValue));
                    case ">":
                        return Double.valueOf(FirstValue) > Double.valueOf(SecondValue);
                    case ">=":
                        return Double.valueOf(FirstValue) >= Double.valueOf(SecondValue);
                    case "<":
                        return Double.valueOf(FirstValue) < Double.valueOf(SecondValue);
                    case "<=":
                        return Double.valueOf(FirstValue) <= Double.valueOf(SecondValue);
                    default:
                        return !Double.valueOf(FirstValue).equals(Double.valueOf(SecondValue));
                }
            }
        } catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Write path for a tag. The value is dropped when BlockMeClose is set or it fails CheckRange
     * for the tag's type. Special tags act first: backlight and buzzer call Hardware when
     * PraimFaya is set, a true on SaveTagValuesTagIndex saves all values to the bin file and the
     * last-value table and returns without storing, and ThemeNoTagIndex switches the look and
     * feel. A mapped driver then gets the value, and it continues to SetTagValuePlc.
     */
    public static void SetTagValue(int Index, String Value)
    {
        if (BlockMeClose)
        {
            return;
        }
        if (!CheckRange(TagType[Index], Value))
        {
            //Invalid Value Check 
            return;
        }
        if (Index == BackLightTagIndex && PraimFaya)
        {
            //Set Backlight
            Hardware.SetPwm(Integer.valueOf(Value));
        }
        if (Index == BuzzerTagIndex && PraimFaya)
        {
            //Set Buzzer
            Hardware.SetBuzzer(Value);
        }
        if (Index == SaveTagValuesTagIndex && Value.equals("true"))
        {
            SetLastValueToBinFile();
            SetLastValueTable();
            return;
        }
        // Theme numbers 0, 1, 2 and 4 pick named looks; 3 and any other value fall to Metal. The
        // theme tag still stores its value afterwards like any other tag.
        if (Index == ThemeNoTagIndex)
        {
            switch (Value)
            {
                case "0":
                    MainForm.SetUIManager("Dark", true, false);
                    break;
                case "1":
                    MainForm.SetUIManager("High light", true, false);
                    break;
                case "2":
                    MainForm.SetUIManager("Light", true, false);
                    break;
                case "4":
                    MainForm.SetUIManager("Nimbus", true, false);
                    break;
                default:
                    MainForm.SetUIManager("Metal", true, false);
                    break;
            }
        }
        // PlcTagWriteIndex[Index][0] is the driver kind plus one, with 0 meaning no driver, and
        // [1] is the position of the driver object in PlcCommInterface; the object is cast to the
        // class for that kind. Kinds 1 to 7 map to cases 0 to 6 and a larger kind is ignored. An
        // object of another class at that position throws ClassCastException.
        if (PlcTagWriteIndex != null && PlcTagWriteIndex[Index][0] > 0)
        {
            switch (PlcTagWriteIndex[Index][0] - 1)
            {
                case 0:
                    //Fulmatic Rs485
                    ((FulmaticRs485.FulmaticRs485Slave) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 1:
                    //Fulmatic Ethernet
                    ((FulmaticTcp.FulmaticTcpClient) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 2:
                    //Modbus Rs485
                    ((ModbusRtu.ModbusRs485) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 3:
                    //Modbus Ethernet
                    ((ModbusEthernet.ModbusTcpClient) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 4:
                    //Profinet
                    ((Profinet.ProfinetTcpClient) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 5:
                    //Hostlink
                    ((Hostlink.HostlinkRs485) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
                case 6:
                    //Omron Ethernet
                    ((FinsEthernet.FinsUdpClient) PlcCommInterface.get(PlcTagWriteIndex[Index][1])).SetValue(Index, Value);
                    break;
            }
        }
        // The local value is updated right after handing it to the driver, without waiting for any
        // reply from it, so the screen shows the written value at once.
        SetTagValuePlc(Index, Value, false);
    }

    /**
     * Stores the latest value for the tag and schedules one SetTagValueHmi on the Swing event
     * thread; while that call is pending, later values only overwrite TagNewValue, so a burst of
     * changes is shown once with its last value. BlockTrigger is captured by the call that
     * scheduled the update, so later calls in the same burst cannot change it. No range check is
     * done here.
     */
    public static void SetTagValuePlc(int Index, String Value, boolean BlockTrigger)
    {
        if (BlockMeClose)
        {
            return;
        }
        TagNewValue[Index] = Value;
        if (!TagNewValueWait[Index])
        {
            TagNewValueWait[Index] = true;
            EventQueue.invokeLater(() ->
            {
                SetTagValueHmi(Index, BlockTrigger);
            });
        }
    }

    /**
     * Runs on the event thread: commits TagNewValue to TagValue, clears the pending flag so the
     * next change schedules again, and then handles every ObjectAccess registered for the tag.
     * Each entry passes two switches: the first runs logic actions (Triggered, bit and scale
     * links, alarms, schedules), and unless BlockPlcComm is set the second updates the component's
     * display. Several actions write other tags, so one change can cascade through linked tags.
     */
    public static void SetTagValueHmi(int Index, boolean BlockTrigger)
    {
        TagNewValueWait[Index] = false;
        String Value = TagNewValue[Index];
        String OldValue = TagValue[Index];
        TagValue[Index] = Value;
        //Tag Change Action
        ArrayList Temp = (ArrayList) TagAction.get(Index);
        for (int j = 0; j < Temp.size(); j++)
        {
            ObjectAccess o = (ObjectAccess) Temp.get(j);
            // Value is reread from TagValue for each entry because an earlier entry may have
            // changed this tag, for example ScaleToValue writing OldValue back.
            Value = TagValue[Index];
            //Call Function
            switch (o.property)
            {
                //Trigger Event --------------------------------------------------------------------------------------------
                case "Triggered":
                    // Builds an INSERT that names each tag index in moreData as a quoted column,
                    // with the current time in Time, and queues it in TriggerQueryList for
                    // RecordTriggered. A non-numeric index abandons this row, and BlockTrigger
                    // suppresses the row entirely.
                    if (!BlockTrigger)
                    {
                        try
                        {
                            String TriggeredQuery = "INSERT INTO MyTable ('Time'";
                            String ValueQuery = Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
                            for (String Triggered1 : o.moreData)
                            {
                                TriggeredQuery += ",'" + TagName[Integer.valueOf(Triggered1)] + "'";
                                if (TagType[Integer.valueOf(Triggered1)].equals("Date") || TagType[Integer.valueOf(Triggered1)].equals("Time") || TagType[Integer.valueOf(Triggered1)].equals("DateTime"))
                                {
                                    ValueQuery += ",'" + Helper.ConvertTimeFormat(TagValue[Integer.valueOf(Triggered1)], TagType[Integer.valueOf(Triggered1)]) + "'";
                                } else
                                {
                                    ValueQuery += ",'" + EscapeSql(TagValue[Integer.valueOf(Triggered1)]) + "'";
                                }
                            }
                            // Example: moreData {4, 6} for tags Speed and Mode holding 12 and 2
                            // gives INSERT INTO MyTable ('Time','Speed','Mode')
                            // VALUES('<time>','12','2');.
                            TriggeredQuery += ") VALUES('" + ValueQuery + ");";
                            TriggerQueryList.add(TriggeredQuery);
                        } catch (NumberFormatException ex)
                        {
                        }
                    }
                    break;
                //End Trigger Event --------------------------------------------------------------------------------------------
                //ValueToBit --------------------------------------------------------------------------------------------
                case "ValueToBit":
                    // moreData[0] is the target tag and moreData[1] the bit number; GetBitValue
                    // reads that bit of this tag's value. Example: value 6 gives true for bit 1
                    // and false for bit 0. The target is updated through SetTagValueHmi directly,
                    // so it skips CheckRange, driver writes and the pending flag, and only when
                    // its text differs.
                    try
                    {
                        String NewValue = GetBitValue(Index, Integer.valueOf(o.moreData[1]), Value);
                        int TagIndex = Integer.valueOf(o.moreData[0]);
                        if (!NewValue.equals(TagValue[TagIndex]))
                        {
                            //Set Value X
                            TagNewValue[TagIndex] = NewValue;
                            SetTagValueHmi(TagIndex, BlockTrigger);
                        }
                    } catch (NumberFormatException ex)
                    {
                    }
                    break;
                //End ValueToBit --------------------------------------------------------------------------------------------
                //BitToValue --------------------------------------------------------------------------------------------
                case "BitToValue":
                    // The reverse link: this tag's true or false sets or clears bit moreData[1] in
                    // tag moreData[0], with the width of that tag's type (Int8, Int16, Int32,
                    // otherwise long). Example: an Int16 target at 4 with bit 0 and this tag true
                    // gives 4 | 1 = 5. The result goes through SetTagValue, so it is range-checked
                    // and sent to a driver, and only when it differs.
                    try
                    {
                        int TagIndex = Integer.valueOf(o.moreData[0]);
                        String ValueStr;
                        switch (TagType[TagIndex])
                        {
                            case "Int8":
                                byte value = Byte.valueOf(TagValue[TagIndex]);
                                if (Value.equals("true"))
                                {
                                    // The cast keeps eight bits, so setting bit 7 of an Int8 value
                                    // 0 gives (byte) 128, which is -128.
                                    value = (byte) (value | (1 << Byte.valueOf(o.moreData[1])));
                                } else
                                {
                                    value = (byte) (value & ~(1 << Byte.valueOf(o.moreData[1])));
                                }
                                ValueStr = String.valueOf(value);
                                break;
                            case "Int16":
                                short value2 = Short.valueOf(TagValue[TagIndex]);
                                if (Value.equals("true"))
                                {
                                    value2 = (short) (value2 | (1 << Byte.valueOf(o.moreData[1])));
                                } else
                                {
                                    value2 = (short) (value2 & ~(1 << Byte.valueOf(o.moreData[1])));
                                }
                                ValueStr = String.valueOf(value2);
                                break;
                            case "Int32":
                                int value3 = Integer.valueOf(TagValue[TagIndex]);
                                if (Value.equals("true"))
                                {
                                    value3 = (int) (value3 | (1 << Byte.valueOf(o.moreData[1])));
                                } else
                                {
                                    value3 = (int) (value3 & ~(1 << Byte.valueOf(o.moreData[1])));
                                }
                                ValueStr = String.valueOf(value3);
                                break;
                            default:
                                long value4 = Long.valueOf(TagValue[TagIndex]);
                                if (Value.equals("true"))
                                {
                                    value4 = (long) (value4 | (1L << Byte.valueOf(o.moreData[1])));
                                } else
                                {
                                    value4 = (long) (value4 & ~(1L << Byte.valueOf(o.moreData[1])));
                                }
                                ValueStr = String.valueOf(value4);
                                break;
                        }
                        if (!TagValue[TagIndex].equals(ValueStr))
                        {
                            SetTagValue(TagIndex, ValueStr);
                        }
                    } catch (NumberFormatException ex)
                    {
                    }
                    break;
                //End BitToValue --------------------------------------------------------------------------------------------
                //ScaleToValue --------------------------------------------------------------------------------------------
                case "ScaleToValue":
                    // Multiplies this tag by moreData[1] and writes the product to tag
                    // moreData[0], converted by GetValueFromDouble. Example: 2.75 times 10 = 27.5
                    // into an Int16 target gives 27. If the product is outside the target type's
                    // range, this tag is written back to its previous value instead.
                    try
                    {
                        int TagIndex = Integer.valueOf(o.moreData[0]);
                        double Dvalue = Double.valueOf(Value) * Double.valueOf(o.moreData[1]);
                        if (CheckRangeFromDouble(TagType[TagIndex], Dvalue))
                        {
                            String NewValue = GetValueFromDouble(TagType[TagIndex], Dvalue);
                            if (!NewValue.equals(TagValue[TagIndex]))
                            {
                                //Set Value X
                                SetTagValue(TagIndex, NewValue);
                            }
                        } else
                        {
                            SetTagValue(Index, OldValue);
                        }
                    } catch (NumberFormatException ex)
                    {
                    }
                    break;
                //ScaleToValue End--------------------------------------------------------------------------------------------
                //ValueToScale --------------------------------------------------------------------------------------------
                case "ValueToScale":
                    // Divides this tag by moreData[1] into tag moreData[0] without a range check;
                    // an integer target is truncated, so 275 / 10 = 27.5 gives 27. For an integer
                    // target a zero divisor gives infinity, which the BigDecimal constructor
                    // rejects with NumberFormatException, so the entry is skipped.
                    try
                    {
                        int TagIndex = Integer.valueOf(o.moreData[0]);
                        double Dvalue = Double.valueOf(Value) / Double.valueOf(o.moreData[1]);
                        String NewValue = GetValueFromDouble(TagType[TagIndex], Dvalue);
                        if (!NewValue.equals(TagValue[TagIndex]))
                        {
                            //Set Value X
                            SetTagValue(TagIndex, NewValue);
                        }
                    } catch (NumberFormatException ex)
                    {
                    }
                    break;
                //ValueToScale End --------------------------------------------------------------------------------------------
                //Alarm --------------------------------------------------------------------------------------------
                case "Alarm":
                    // moreData holds the alarm setup: [0] the operator, [1] the text C o n s t a n
                    // t or the first tag index, [2] the constant or second tag index, [3] the
                    // enable tag index or -1, [4] the dead band. AlarmResult[n] remembers whether
                    // alarm n is active, so AddNewAlarm and CloseAlarm run only when that state
                    // changes.
                    String[] AlarmStr = o.moreData;
                    int IndexEnable;
                    boolean Enable = true;
                    // An enable tag of type Boolean must be exactly true, and any other type must
                    // be above zero. While disabled, an active alarm is closed and the comparison
                    // is not evaluated.
                    if (!AlarmStr[3].equals("-1"))
                    {
                        //Check Enable
                        IndexEnable = Integer.valueOf(AlarmStr[3]);
                        //Check is it 0,1
                        if (TagType[IndexEnable].equals("Boolean"))
                        {
                            if (!TagValue[IndexEnable].equals("true"))
                            {
                                Enable = false;
                            }
                        } else if (GetNumericValue(IndexEnable) <= 0)
                        {
                            Enable = false;
                        }
                    } else
                    {
                        //Non Check
                        IndexEnable = -1;
                    }
                    //Use DecimalPlace because not use DecimalPlace for Alarm case
                    int AlarmIndex = Integer.valueOf(o.decimalPlace);
                    if (!Enable)
                    {
                        //not enable.
                        if (AlarmResult[AlarmIndex])
                        {
                            AlarmResult[AlarmIndex] = false;
                            //Close Alarm Need
                            CloseAlarm(AlarmIndex);
                        }
                        break;
                    }
                    if (AlarmStr[1].equals("C o n s t a n t"))
                    {
                        double CompareValue;
                        int CompareIndex = Index;
                        // When the enable tag is this same tag, the comparison uses the tag index
                        // held in field 0 of the AlarmList entry instead of this tag.
                        if (IndexEnable == Index)
                        {
                            //Same Tag 
                            String[] AlrStr = (String[]) AlarmList.get(AlarmIndex);
                            //Read Old Value
                            CompareIndex = Integer.valueOf(AlrStr[0]);
                        }
                        //Compare with Constant
                        if (CompareResultConstant(AlarmStr[0], CompareIndex, AlarmStr[2]))
                        {
                            //Active
                            if (!AlarmResult[AlarmIndex])
                            {
                                //Need Add new Alarm
                                AlarmResult[AlarmIndex] = true;
                                AddNewAlarm(AlarmIndex, false);
                            }
                        } else
                        {
                            //Deactive
                            if (AlarmResult[AlarmIndex])
                            {
                                //Need Close Alarm or Waiting Dead Band
                                if (AlarmStr[4].equals("") || AlarmStr[4].equals("0"))
                                {
                                    AlarmResult[AlarmIndex] = false;
                                    CloseAlarm(AlarmIndex);
                                } else
                                {
                                    //add dead band
                                    if (AlarmStr[0].startsWith(">"))
                                    {
                                        CompareValue = Double.valueOf(AlarmStr[2]) - Double.valueOf(AlarmStr[4]);
                                    } else
                                    {
                                        CompareValue = Double.valueOf(AlarmStr[2]) + Double.valueOf(AlarmStr[4]);
                                    }
                                    // With a dead band, an active alarm stays active until the
                                    // value has moved past the set point by the band. Example: >
                                    // with set point 80 and band 5 closes only once the value is
                                    // 75 or less; operators not starting with > add the band
                                    // instead, so < 20 with band 5 closes only at 25 or more.
                                    if (!CompareResultConstant(AlarmStr[0], CompareIndex, String.valueOf(CompareValue)))
                                    {
                                        //Deactive
                                        AlarmResult[AlarmIndex] = false;
                                        CloseAlarm(AlarmIndex);
                                    }
                                }
                            }
                        }
                    } else
                    {
                        double CompareValue;
                        //Compare With Tag
                        if (CompareResultTag(AlarmStr[0], Integer.valueOf(AlarmStr[1]), Integer.valueOf(AlarmStr[2])))
                        {
                            //Active
                            if (!AlarmResult[AlarmIndex])
                            {
                                //Need Add new Alarm
                                AlarmResult[AlarmIndex] = true;
                                AddNewAlarm(AlarmIndex, false);
                            }
                        } else
                        {
                            //Deactive
                            if (AlarmResult[AlarmIndex])
                            {
                                //Need Close Alarm or Waiting Dead Band
                                if (AlarmStr[4].equals("") || AlarmStr[4].equals("0"))
                                {
                                    AlarmResult[AlarmIndex] = false;
                                    CloseAlarm(AlarmIndex);
                                } else
                                {
                                    //add dead band
                                    if (AlarmStr[0].startsWith(">"))
                                    {
                                        CompareValue = Double.valueOf(TagValue[Integer.valueOf(AlarmStr[2])]) - Double.valueOf(AlarmStr[4]);
                                    } else
                                    {
                                        CompareValue = Double.valueOf(TagValue[Integer.valueOf(AlarmStr[2])]) + Double.valueOf(AlarmStr[4]);
                                    }
                                    // In tag-to-tag mode the band is applied to the second tag's
                                    // current value, and the first tag is then compared with that
                                    // number as if it were a constant.
                                    if (!CompareResultConstant(AlarmStr[0], Integer.valueOf(AlarmStr[1]), String.valueOf(CompareValue)))
                                    {
                                        //Deactive
                                        AlarmResult[AlarmIndex] = false;
                                        CloseAlarm(AlarmIndex);
                                    }
                                }
                            }
                        }
                    }
                    break;
                //Alarm End --------------------------------------------------------------------------------------------
                //Schedule --------------------------------------------------------------------------------------------
                case "Schedule":
                    // Runs only while ScheduleEnable for this schedule, whose number is in
                    // decimalPlace, is true: when the condition holds, RunFunction runs the action
                    // text in moreData[3]. It fires on every change of a linked tag while the
                    // condition is true, not only when it turns true.
                    String[] ScheduleStr = o.moreData;
                    int ScheduleIndex = Integer.valueOf(o.decimalPlace);
                    if (ScheduleEnable[ScheduleIndex])
                    {
                        if (ScheduleStr[1].equals("C o n s t a n t"))
                        {
                            //Compare with Constant
                            if (CompareResultConstant(ScheduleStr[0], Index, ScheduleStr[2]))
                            {
                                //Condition True Run Function
                                if (!ScheduleStr[3].equals(""))
                                {
                                    RunFunction(ScheduleStr[3]);
                                }
                            }
                        } else
                        {
                            //Compare With Tag
                            if (CompareResultTag(ScheduleStr[0], Integer.valueOf(ScheduleStr[1]), Integer.valueOf(ScheduleStr[2])))
                            {
                                //Condition True Run Function
                                if (!ScheduleStr[3].equals(""))
                                {
                                    RunFunction(ScheduleStr[3]);
                                }
                            }
                        }
                    }
                    break;
                //Schedule End--------------------------------------------------------------------------------------------
                //Schedule Enable --------------------------------------------------------------------------------------------
                case "ScheduleEnable":
                    // Recomputes the enable flag of schedule decimalPlace from its own condition
                    // on every change of a linked tag; Schedule entries read it on their next
                    // evaluation.
                    String[] ScheduleStr2 = o.moreData;
                    int ScheduleIndex2 = Integer.valueOf(o.decimalPlace);
                    if (ScheduleStr2[1].equals("C o n s t a n t"))
                    {
                        //Compare with Constant
                        ScheduleEnable[ScheduleIndex2] = CompareResultConstant(ScheduleStr2[0], Index, ScheduleStr2[2]);
                    } else
                    {
                        //Compare With Tag
                        ScheduleEnable[ScheduleIndex2] = CompareResultTag(ScheduleStr2[0], Integer.valueOf(ScheduleStr2[1]), Integer.valueOf(ScheduleStr2[2]));
                    }
                    break;
            }
            //Update New Value Custom String
            if (BlockPlcComm)
            {
                // BlockPlcComm skips only the display updates below; the logic actions in the
                // first switch have already run for this entry.
                continue;
            }
            switch (o.property)
            {
                // Layout values go through GetIntegerValue, so 12.7 places the component at 12 and
                // non-numeric text at 0; the other coordinate or dimension is kept.
                case "LayoutX":
                    o.component.setLocation(GetIntegerValue(Value), o.component.getLocation().y);
                    break;
                case "LayoutY":
                    o.component.setLocation(o.component.getLocation().x, GetIntegerValue(Value));
                    break;
                case "LayoutW":
                    o.component.setSize(GetIntegerValue(Value), o.component.getHeight());
                    break;
                case "LayoutH":
                    o.component.setSize(o.component.getWidth(), GetIntegerValue(Value));
                    break;
                case "Font":
                case "ForeColor":
                case "BackColor":
                case "BackImage":
                case "Text":
                    //Get Property From Component
                    Screen screen = null;
                    // The owning Screen is searched up to four parents above the component; a
                    // component nested deeper leaves screen null, and the lookups below then
                    // throw.
                    if (o.component.getParent() instanceof Screen)
                    {
                        screen = (Screen) o.component.getParent();
                    } else if (o.component.getParent().getParent() instanceof Screen)
                    {
                        screen = (Screen) o.component.getParent().getParent();
                    } else if (o.component.getParent().getParent().getParent() instanceof Screen)
                    {
                        screen = (Screen) o.component.getParent().getParent().getParent();
                    } else if (o.component.getParent().getParent().getParent().getParent() instanceof Screen)
                    {
                        screen = (Screen) o.component.getParent().getParent().getParent().getParent();
                    }
                    int ComIndex = screen.ComponentList.indexOf(o.component);
                    // ComponentList and ObjectsProperty share positions. The saved text splits on
                    // char 1 into properties and the matching one on char 2 into parts; part 1's
                    // first char 3 field is the default, and each later part splits on char 3 into
                    // value, tag index, operator, operand and the C o n s t a n t marker. Parts
                    // are tested from last to first and the first true one wins.
                    String Property = (String) screen.ObjectsProperty.get(ComIndex);
                    String chr1 = String.valueOf((char) 1);
                    String[] ArrOfProperty = Property.split(chr1, -1);
                    String chr2 = String.valueOf((char) 2);
                    for (int j2 = 0; j2 < ArrOfProperty.length; j2++)
                    {
                        if (ArrOfProperty[j2].startsWith(o.property))
                        {
                            String[] ArrOfThisProperty = ArrOfProperty[j2].split(chr2, -1);
                            String chr3 = String.valueOf((char) 3);
                            String[] ArrOfValue = ArrOfThisProperty[1].split(chr3, -1);
                            String LastValue = ArrOfValue[0];
                            //CHECK CONDITION
                            for (int z = ArrOfThisProperty.length - 1; z > 1; z--)
                            {
                                ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                                if (ArrOfValue[4].equals("C o n s t a n t"))
                                {
                                    //Compare with Constant
                                    if (CompareResult(ArrOfValue[2], TagValue[Integer.valueOf(ArrOfValue[1])], ArrOfValue[3]))
                                    {
                                        //Condition True
                                        LastValue = ArrOfValue[0];
                                        break;
                                    }
                                } else
                                {
                                    //Compare With Tag
                                    if (CompareResult(ArrOfValue[2], TagValue[Integer.valueOf(ArrOfValue[1])], TagValue[Integer.valueOf(ArrOfValue[3])]))
                                    {
                                        //Condition True
                                        LastValue = ArrOfValue[0];
                                        break;
                                    }
                                }
                            }
                            //seperate with ","
                            String[] PropertyValue = LastValue.split("\\,", -1);
                            switch (o.property)
                            {
                                case "Font":
                                    o.component.setFont(new Font(PropertyValue[0], Integer.parseInt(PropertyValue[1]), Integer.parseInt(PropertyValue[2])));
                                    // On systems other than Windows the font is set two points
                                    // smaller than the stored size.
                                    if (OsWindows)
                                    {
                                        o.component.setFont(new Font(PropertyValue[0], Integer.parseInt(PropertyValue[1]), Integer.parseInt(PropertyValue[2])));
                                    } else
                                    {
                                        o.component.setFont(new Font(PropertyValue[0], Integer.parseInt(PropertyValue[1]), Integer.parseInt(PropertyValue[2]) - 2));
                                    }
                                    break;
                                case "ForeColor": {
                                    Color c;
                                    if (!"".equals(PropertyValue[0]))
                                    {
                                        c = new java.awt.Color(Integer.valueOf(PropertyValue[0]), Integer.valueOf(PropertyValue[1]), Integer.valueOf(PropertyValue[2]), Integer.valueOf(PropertyValue[3]));
                                    } else
                                    {
                                        c = ScreenHelper.GetDefaultForeColor(o.component);
                                    }
                                    o.component.setForeground(c);
                                }
                                break;
                                case "BackColor": {
                                    Color c;
                                    if (!"".equals(PropertyValue[0]))
                                    {
                                        c = new java.awt.Color(Integer.valueOf(PropertyValue[0]), Integer.valueOf(PropertyValue[1]), Integer.valueOf(PropertyValue[2]), Integer.valueOf(PropertyValue[3]));
                                    } else
                                    {
                                        c = ScreenHelper.GetDefaultBackColor(o.component);
                                    }
                                    if (PropertyValue[4].equals("true"))
                                    {
                                        o.component.setOpaque(true);
                                    } else
                                    {
                                        o.component.setOpaque(false);
                                    }
                                    o.component.setBackground(c);
                                }
                                break;
                                case "BackImage":
                                    if ("".equals(LastValue))
                                    {
                                        switch (o.Type)
                                        {
                                            case "javax.swing.JLabel":
                                                ((JLabel) o.component).setIcon(null);
                                                break;
                                            case "javax.swing.JButton":
                                                ((JButton) o.component).setIcon(null);
                                                break;
                                            default:
                                                ((JToggleButton) o.component).setIcon(null);
                                                break;
                                        }
                                        break;
                                    }
                                    int mnemonic = 0;
                                    ImageIcon ic;
                                    // A value ending in ?Stretch loads the image named before that
                                    // eight-character suffix, so pump.png?Stretch loads pump.png,
                                    // and scales it to the component's current size, keeps the
                                    // full path as the icon description and sets the mnemonic to
                                    // 1; a plain value loads the image unscaled with mnemonic 0.
                                    // Paths are relative to the screen's FolderName, and an empty
                                    // value removes the icon.
                                    if (LastValue.endsWith("?Stretch"))
                                    {
                                        //Need to Stretch image to fit control
                                        String Value2 = LastValue.substring(0, LastValue.length() - 8);
                                        //First Need load imageicon
                                        String path = screen.FolderName + Value2;
                                        Image image = new ImageIcon(path).getImage(); // transform it

                                        Image scaled = image.getScaledInstance(o.component.getWidth(), o.component.getHeight(), java.awt.Image.SCALE_SMOOTH);
                                        ic = new ImageIcon(scaled);
                                        //Keep Path using when change language
                                        ic.setDescription(path);
                                        mnemonic = 1;
                                    } else
                                    {

                                        ic = new ImageIcon(screen.FolderName + LastValue);
                                    }
                                    switch (o.Type)
                                    {
                                        case "javax.swing.JLabel":
                                            ((JLabel) o.component).setIcon(ic);
                                            ((JLabel) o.component).setDisplayedMnemonic(mnemonic);
                                            break;
                                        case "javax.swing.JButton":
                                            ((JButton) o.component).setIcon(ic);
                                            ((JButton) o.component).setMnemonic(mnemonic);
                                            break;
                                        default:
                                            ((JToggleButton) o.component).setIcon(ic);
                                            ((JToggleButton) o.component).setMnemonic(mnemonic);
                                            break;
                                    }
                                    break;
                                case "Text":
                                    switch (o.Type)
                                    {
                                        case "javax.swing.JTextField":
                                            ((JTextField) o.component).setText(LastValue);
                                            break;
                                        case "javax.swing.JLabel":
                                            ((JLabel) o.component).setText(LastValue);
                                            break;
                                        case "javax.swing.JButton":
                                            ((JButton) o.component).setText(LastValue);
                                            break;
                                        case "javax.swing.JToggleButton":
                                            ((JToggleButton) o.component).setText(LastValue);
                                            break;
                                        case "javax.swing.JCheckBox":
                                            ((JCheckBox) o.component).setText(LastValue);
                                            break;
                                        case "javax.swing.JRadioButton":
                                            ((JRadioButton) o.component).setText(LastValue);
                                            break;
                                        // A JPanel is treated as a barcode only when its name
                                        // starts with Languages.DesignerTree1[44]; other panels
                                        // ignore Text.
                                        case "javax.swing.JPanel":
                                            //Backward Compatible Barcode
                                            if (o.component.getName().startsWith(Languages.DesignerTree1[44]))
                                            {
                                                ((MyBarcode) o.component).setValue(LastValue);
                                            }
                                            break;
                                        case "ObjectHelper.MyBarcode":
                                            ((MyBarcode) o.component).setValue(LastValue);
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                    }
                    break;
                //Enable Visible--------------------------------------------------------------------------------------------
                case "Enable":
                case "Visible":
                    // moreData is {operator, C o n s t a n t or first tag index, constant or
                    // second tag index}. When that condition is false and the component is
                    // currently enabled or visible, the other conditions stored in the screen's
                    // property text are also tested, and any true one keeps it on; so stored
                    // conditions act as an OR. Example: Visible with A = 1 and B > 5 stays visible
                    // when A becomes 0 while B is 7.
                    String[] Compare = o.moreData;
                    boolean Result;
                    if (Compare[1].equals("C o n s t a n t"))
                    {
                        //Compare with Constant
                        Result = CompareResult(Compare[0], TagValue[Index], Compare[2]);
                    } else
                    {
                        //Compare With Tag
                        Result = CompareResult(Compare[0], TagValue[Integer.valueOf(Compare[1])], TagValue[Integer.valueOf(Compare[2])]);
                    }
                    // In this property format each conditional part is tag index, operator,
                    // operand and marker, one position earlier than in the Font and colour format,
                    // and the loop starts at part 1.
                    if (!Result && ((o.property.equals("Enable") && o.component.isEnabled() != Result)
                        || (o.property.equals("Visible") && o.component.isVisible() != Result)))
                    {
                        //get Property
                        Screen screen2 = null;
                        if (o.component.getParent() instanceof Screen)
                        {
                            screen2 = (Screen) o.component.getParent();
                        } else if (o.component.getParent().getParent() instanceof Screen)
                        {
                            screen2 = (Screen) o.component.getParent().getParent();
                        } else if (o.component.getParent().getParent().getParent() instanceof Screen)
                        {
                            screen2 = (Screen) o.component.getParent().getParent().getParent();
                        } else if (o.component.getParent().getParent().getParent().getParent() instanceof Screen)
                        {
                            screen2 = (Screen) o.component.getParent().getParent().getParent().getParent();
                        }
                        int ComIndex2 = screen2.ComponentList.indexOf(o.component);
                        String Property2 = (String) screen2.ObjectsProperty.get(ComIndex2);
                        String chr4 = String.valueOf((char) 1);
                        String[] ArrOfProperty2 = Property2.split(chr4, -1);
                        String chr5 = String.valueOf((char) 2);
                        for (int j2 = 0; j2 < ArrOfProperty2.length; j2++)
                        {
                            if (ArrOfProperty2[j2].startsWith(o.property))
                            {
                                String[] ArrOfThisProperty = ArrOfProperty2[j2].split(chr5, -1);
                                if (ArrOfThisProperty.length > 2)
                                {
                                    //CHECK CONDITION
                                    String chr3 = String.valueOf((char) 3);
                                    for (int z = 1; z < ArrOfThisProperty.length; z++)
                                    {
                                        String[] ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                                        if (ArrOfValue[3].equals("C o n s t a n t"))
                                        {
                                            //Compare with Constant
                                            if (CompareResult(ArrOfValue[1], TagValue[Integer.valueOf(ArrOfValue[0])], ArrOfValue[2]))
                                            {
                                                //Condition True
                                                Result = true;
                                                break;
                                            }
                                        } else
                                        {
                                            //Compare With Tag
                                            if (CompareResult(ArrOfValue[1], TagValue[Integer.valueOf(ArrOfValue[0])], TagValue[Integer.valueOf(ArrOfValue[2])]))
                                            {
                                                //Condition True
                                                Result = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (o.property.equals("Enable"))
                    {
                        o.component.setEnabled(Result);
                    } else
                    {
                        // For a disabled JLabel the visibility change is made while the label is
                        // briefly enabled, and it is disabled again on a later turn of the event
                        // thread.
                        if (o.Type.equals("javax.swing.JLabel"))
                        {
                            if (!o.component.isEnabled())
                            {
                                //BUG Label when Enable change visible need to refresh
                                o.component.setEnabled(true);
                                o.component.setVisible(Result);
                                EventQueue.invokeLater(() ->
                                {
                                    //BUG Label when Enable change visible need to refresh
                                    o.component.setEnabled(false);
                                });
                            } else
                            {
                                o.component.setVisible(Result);
                            }
                        } else
                        {
                            o.component.setVisible(Result);
                        }
                    }
                    break;
                //END Enable Visible--------------------------------------------------------------------------------------------
                case "Enable.Alarm.Toolbar":
                case "Enable.Alarm.Ack":
                case "Enable.Alarm.Ackall":
                case "Enable.Alarm.Historical":
                case "Enable.Alarm.Active":
                case "Enable.Alarm.Group":
                case "Enable.Alarm.Priority":
                    // Same single-condition test as Enable, without the fallback to other stored
                    // conditions; the result switches one part of the AlarmView chosen by the
                    // property name.
                    String[] Compare2 = o.moreData;
                    boolean Result2;
                    if (Compare2[1].equals("C o n s t a n t"))
                    {
                        //Compare with Constant
                        Result2 = CompareResult(Compare2[0], TagValue[Index], Compare2[2]);
                    } else
                    {
                        //Compare With Tag
                        Result2 = CompareResult(Compare2[0], TagValue[Integer.valueOf(Compare2[1])], TagValue[Integer.valueOf(Compare2[2])]);
                    }
                    switch (o.property)
                    {
                        case "Enable.Alarm.Toolbar":
                            ((AlarmView) o.component).SetToolbarEnable(Result2);
                            break;
                        case "Enable.Alarm.Ack":
                            ((AlarmView) o.component).SetAckEnable(Result2);
                            break;
                        case "Enable.Alarm.Ackall":
                            ((AlarmView) o.component).SetAckAllEnable(Result2);
                            break;
                        case "Enable.Alarm.Historical":
                            ((AlarmView) o.component).SetHistoricalEnable(Result2);
                            break;
                        case "Enable.Alarm.Active":
                            ((AlarmView) o.component).SetActiveEnable(Result2);
                            break;
                        case "Enable.Alarm.Group":
                            ((AlarmView) o.component).SetGroupEnable(Result2);
                            break;
                        case "Enable.Alarm.Priority":
                            ((AlarmView) o.component).SetPriorityEnable(Result2);
                            break;
                    }
                    break;
                case "Enable.Recipe.Toolbar":
                case "Enable.Recipe.Category":
                case "Enable.Recipe.Recipe":
                case "Enable.Recipe.Save":
                case "Enable.Recipe.Saveas":
                case "Enable.Recipe.Delete":
                case "Enable.Recipe.Upload":
                case "Enable.Recipe.Download":
                    // Same single-condition test, switching one part of the RecipeView chosen by
                    // the property name; the condition is recomputed on every change of a linked
                    // tag.
                    String[] Compare3 = o.moreData;
                    boolean Result3;
                    if (Compare3[1].equals("C o n s t a n t"))
                    {
                        //Compare with Constant
                        Result3 = CompareResult(Compare3[0], TagValue[Index], Compare3[2]);
                    } else
                    {
                        //Compare With Tag
                        Result3 = CompareResult(Compare3[0], TagValue[Integer.valueOf(Compare3[1])], TagValue[Integer.valueOf(Compare3[2])]);
                    }
                    switch (o.property)
                    {
                        case "Enable.Recipe.Toolbar":
                            ((RecipeView) o.component).SetToolbar(Result3);
                            break;
                        case "Enable.Recipe.Category":
                            ((RecipeView) o.component).SetCategory(Result3);
                            break;
                        case "Enable.Recipe.Recipe":
                            ((RecipeView) o.component).SetRecipe(Result3);
                            break;
                        case "Enable.Recipe.Save":
                            ((RecipeView) o.component).SetSave(Result3);
                            break;
                        case "Enable.Recipe.Saveas":
                            ((RecipeView) o.component).SetSaveas(Result3);
                            break;
                        case "Enable.Recipe.Delete":
                            ((RecipeView) o.component).SetDelete(Result3);
                            break;
                        case "Enable.Recipe.Upload":
                            ((RecipeView) o.component).SetUpload(Result3);
                            break;
                        case "Enable.Recipe.Download":
                            ((RecipeView) o.component).SetDownload(Result3);
                            break;
                    }
                    break;
                //Table -----------------------------------------------------------------------------------------------------------
                case "TableValue":
                    // Row mode, registered on the row tag: its value is the row to fill, capped at
                    // 1000. Missing rows are appended empty until that row exists, then each
                    // column whose tag index is not -1 gets its tag's value and the row is
                    // selected. Example: value 3 on a one-row table appends rows 1 to 3, fills row
                    // 3 and selects it. A negative value does nothing.
                    try
                    {
                        JTable jt = (JTable) o.component;
                        if (o.decimalPlace.equals("Row"))
                        {
                            //Add Row
                            int RowIndex = Integer.valueOf(Value);
                            if (RowIndex > 1000)
                            {
                                //Warning only 1000 record
                                RowIndex = 1000;
                            }
                            if (RowIndex >= 0)
                            {
                                if (RowIndex >= jt.getRowCount())
                                {
                                    //Add Row with moreData Column
                                    DefaultTableModel model = (DefaultTableModel) jt.getModel();
                                    String[] RowValue = new String[model.getColumnCount()];
                                    for (int i = jt.getRowCount(); i <= RowIndex; i++)
                                    {
                                        model.addRow(RowValue);
                                    }
                                }
                                for (int i = 0; i < jt.getColumnCount(); i++)
                                {
                                    int TagIndex = Integer.valueOf(o.moreData[i]);
                                    if (TagIndex != -1)
                                    {
                                        jt.setValueAt(TagValue[TagIndex], RowIndex, i);
                                    }
                                }
                                //Select Changed Row
                                jt.getSelectionModel().setSelectionInterval(RowIndex, RowIndex);
                            }
                        } else
                        {
                            // Column mode: o.unit holds the row tag's index, -1 (no row tag)
                            // meaning row 0 as when the table was built. Only the currently
                            // selected row is updated, and only in the column whose tag index
                            // equals the changed tag. When no column matches, column 0 is used.
                            int RowIndex = o.unit.equals("-1") ? 0 : Integer.valueOf(TagValue[Integer.valueOf(o.unit)]);
                            //Update Changed Value in Selected Row
                            if (RowIndex > 1000)
                            {
                                //Warning only 1000 record
                                RowIndex = 1000;
                            }
                            // Because the row must equal the selected row, a column tag only
                            // writes into the row that Row mode last selected, or one the user
                            // selected; other rows keep their values.
                            if (RowIndex != -1 && RowIndex == jt.getSelectedRow())
                            {
                                int ColumnIndex = 0;
                                for (int i = 0; i < o.moreData.length; i++)
                                {
                                    if (o.moreData[i].equals(String.valueOf(Index)))
                                    {
                                        ColumnIndex = i;
                                        break;
                                    }
                                }
                                jt.setValueAt(TagValue[Integer.valueOf(o.moreData[ColumnIndex])], RowIndex, ColumnIndex);
                            }
                        }
                    } catch (NumberFormatException ex)
                    {
                    }
                    break;
                //Table End--------------------------------------------------------------------------------
                //Value ---------------------------------------------------------------------------------------------
                case "Value":
                    // Shows the new value according to the component's class name. Text fields and
                    // spinners are skipped while focused so typing is not overwritten; progress
                    // bars, scroll bars and sliders clamp to their range and round; combo boxes
                    // take the value as an item index; check boxes and radio buttons are selected
                    // only for the text true in any letter case.
                    switch (o.Type)
                    {
                        case "javax.swing.JTextField":
                            if (!o.component.isFocusOwner())
                            {
                                ((JTextField) o.component).setText(GetValue(Index, o.decimalPlace, o.unit));
                            }
                            break;
                        case "javax.swing.JLabel":
                            ((JLabel) o.component).setText(GetValue(Index, o.decimalPlace, o.unit));
                            break;
                        case "javax.swing.JSpinner":
                            JSpinner js = (JSpinner) o.component;
                            if (!((JSpinner.DefaultEditor) js.getEditor()).getTextField().isFocusOwner())
                            {
                                // A spinner with a date editor parses the value with TimeFormat
                                // only, and a value that does not parse leaves it unchanged; other
                                // spinners take the value as a double.
                                if (js.getEditor() instanceof JSpinner.DateEditor)
                                {
                                    try
                                    {
                                        SimpleDateFormat sdf = new SimpleDateFormat(TimeFormat);
                                        Date date = sdf.parse(Value);
                                        js.setValue(date);
                                    } catch (Exception ex)
                                    {
                                    }
                                } else
                                {
                                    js.setValue(Double.valueOf(Value));
                                }
                            }
                            break;
                        case "javax.swing.JProgressBar":
                            try
                            {
                                JProgressBar c = (JProgressBar) o.component;
                                if (Double.valueOf(Value) > c.getMaximum())
                                {
                                    c.setValue(c.getMaximum());
                                } else if (Double.valueOf(Value) < c.getMinimum())
                                {
                                    c.setValue(c.getMinimum());
                                } else
                                {
                                    // Example: 41.6 on a 0 to 100 bar shows 42, 130 shows 100 and
                                    // -5 shows 0.
                                    c.setValue((int) Math.round(Double.valueOf(Value)));
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "javax.swing.JScrollBar":
                            try
                            {
                                JScrollBar c = (JScrollBar) o.component;
                                if (Double.valueOf(Value) > c.getMaximum())
                                {
                                    c.setValue(c.getMaximum());
                                } else if (Double.valueOf(Value) < c.getMinimum())
                                {
                                    c.setValue(c.getMinimum());
                                } else
                                {
                                    c.setValue((int) Math.round(Double.valueOf(Value)));
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "javax.swing.JSlider":
                            try
                            {
                                JSlider c = (JSlider) o.component;
                                if (Double.valueOf(Value) > c.getMaximum())
                                {
                                    c.setValue(c.getMaximum());
                                } else if (Double.valueOf(Value) < c.getMinimum())
                                {
                                    c.setValue(c.getMinimum());
                                } else
                                {
                                    c.setValue((int) Math.round(Double.valueOf(Value)));
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "javax.swing.JComboBox":
                            try
                            {
                                int value5 = (int) Math.round(Double.valueOf(Value));
                                // The value is rounded first, so 2.6 selects item 3; a negative or
                                // too-large index leaves the selection unchanged.
                                if (value5 >= 0 && value5 < ((JComboBox) o.component).getItemCount())
                                {
                                    ((JComboBox) o.component).setSelectedIndex(value5);
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "javax.swing.JCheckBox":
                            try
                            {
                                ((JCheckBox) o.component).setSelected(Boolean.valueOf(Value));
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "javax.swing.JRadioButton":
                            try
                            {
                                ((JRadioButton) o.component).setSelected(Boolean.valueOf(Value));
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyDatePicker":
                            try
                            {
                                ((MyDatePicker) o.component).setValue(Value);
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyBarcode":
                            try
                            {
                                ((MyBarcode) o.component).setValue(Value);
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyWebView":
                            try
                            {
                                ((MyWebView) o.component).setValue(Value);
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyClock":
                            try
                            {
                                ((MyClock) o.component).SetValue(Value);
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyDigitalClock":
                            try
                            {
                                ((MyDigitalClock) o.component).gauge.setValue(Value);
                            } catch (Exception ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyDigitalPanel":
                            try
                            {
                                // With an empty decimalPlace the raw text is shown, followed by a
                                // space and the unit if one is set; otherwise GetValue rounds and
                                // pads it and appends the unit.
                                if (o.decimalPlace.equals(""))
                                {
                                    if (o.unit.equals(""))
                                    {
                                        ((MyDigitalPanel) o.component).gauge.setValue(Value);
                                    } else
                                    {
                                        ((MyDigitalPanel) o.component).gauge.setValue(Value + " " + o.unit);
                                    }
                                } else
                                {
                                    ((MyDigitalPanel) o.component).gauge.setValue(GetValue(Index, o.decimalPlace, o.unit));
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyHorizontalGauge":
                            try
                            {
                                // Here decimalPlace holds the indicator index stored by
                                // RegisterComponentSoftFx: 0 moves the main value, any other
                                // number moves that indicator on the main scale.
                                if (Integer.valueOf(o.decimalPlace) == 0)
                                {
                                    ((MyHorizontalGauge) o.component).gauge.setMainValue(Value);
                                } else
                                {
                                    ((MyHorizontalGauge) o.component).gauge.getMainScale().getIndicators().get(Integer.valueOf(o.decimalPlace)).setValue(Value);
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyVerticalGauge":
                            try
                            {
                                if (Integer.valueOf(o.decimalPlace) == 0)
                                {
                                    ((MyVerticalGauge) o.component).gauge.setMainValue(Value);
                                } else
                                {
                                    ((MyVerticalGauge) o.component).gauge.getMainScale().getIndicators().get(Integer.valueOf(o.decimalPlace)).setValue(Value);
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyGauge":
                            try
                            {
                                if (Integer.valueOf(o.decimalPlace) == 0)
                                {
                                    ((MyGauge) o.component).gauge.setMainValue(Value);
                                } else
                                {
                                    ((MyGauge) o.component).gauge.getMainScale().getIndicators().get(Integer.valueOf(o.decimalPlace)).setValue(Value);
                                }
                            } catch (NumberFormatException ex)
                            {
                            }
                            break;
                        case "ObjectHelper.MyChart":
                            try
                            {
                                String Value2 = Value;
                                Chart chart = ((MyChart) o.component).chart;
                                // Realtime: the value is a display date-time. When it passes the X
                                // axis maximum, the axis window slides to end at that time with
                                // its width unchanged; then one point per series is added at index
                                // getPoints(), with Y from the tag in moreData[x] and X at that
                                // time.
                                switch (((MyChart) o.component).ChartType)
                                {
                                    case "Realtime":
                                        try
                                        {
                                            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
                                            Date date = sdf.parse(Value2);
                                            double Now = Chart.dateToNumber(date);
                                            if (Now > chart.getAxesX().get(0).getMax())
                                            {
                                                //Scroll X axis to current time
                                                double length = chart.getAxesX().get(0).getMax() - chart.getAxesX().get(0).getMin();
                                                chart.getAxesX().get(0).setMin(Now - length);
                                                chart.getAxesX().get(0).setMax(Now);
                                            }
                                            //Add new Record
                                            int pointCnt = chart.getData().getPoints();
                                            for (int x = 0; x < chart.getSeries().size(); x++)
                                            {
                                                chart.getData().getY().set(x, pointCnt,
                                                    Double.valueOf(TagValue[Integer.valueOf(o.moreData[x])]));
                                                chart.getData().getX().set(x, pointCnt, Now);
                                            }
                                        } catch (ParseException ex)
                                        {
                                        }
                                        break;
                                    case "XY Chart":
                                        // With no X tag (unit empty) this tag is the X value of a
                                        // new point for each series whose Y tag is not -1. With an
                                        // X tag and decimalPlace -1 this tag is the visible width:
                                        // X 250 with width 100 shows 150 to 250, while X 40 shows
                                        // -60 to 100. Otherwise this tag is written as the last
                                        // point of series decimalPlace.
                                        int pointCnt = chart.getData().getPoints();
                                        if (o.unit.equals(""))
                                        {
                                            //Tag Vs Tag
                                            double xAxis = Double.valueOf(Value2);
                                            for (int x = 0; x < chart.getSeries().size(); x++)
                                            {
                                                if (o.moreData.length > x)
                                                {
                                                    if (!o.moreData[x].equals(String.valueOf(-1)))
                                                    {
                                                        chart.getData().getY().set(x, pointCnt,
                                                            Double.valueOf(TagValue[Integer.valueOf(o.moreData[x])]));
                                                        chart.getData().getX().set(x, pointCnt, xAxis);
                                                    }
                                                } else
                                                {
                                                    break;
                                                }
                                            }
                                        } else
                                        {
                                            if (o.decimalPlace.equals("-1"))
                                            {
                                                //X Axis is Tag
                                                double xAxis = Double.valueOf(TagValue[Integer.valueOf(o.unit)]);
                                                if ((xAxis - Double.valueOf(Value2)) < 0)
                                                {
                                                    //Set Screen
                                                    chart.getAxisX().setScrollView(xAxis - Double.valueOf(Value2), Double.valueOf(Value2));
                                                } else
                                                {
                                                    chart.getAxisX().setScrollView(xAxis - Double.valueOf(Value2), xAxis);
                                                }
                                            } else
                                            {
                                                //Tag Vs Constant
                                                chart.getData().set(Integer.valueOf(o.decimalPlace), pointCnt - 1, Double.valueOf(Value2));
                                            }
                                        }
                                        break;
                                }
                            } catch (Exception ex)
                            {
                            }
                            break;
                    }
                    break;
                //--------------------------------------------------------------------------------------------------------------------------
                case "ChartXAxis":
                    // Unless the chart's Zoom is 2, slides the X axis so it ends at this tag's
                    // display date-time, keeping its width, and refreshes the chart.
                    String Value2 = Value;
                    MyChart myChart = (MyChart) o.component;
                    if (myChart.Zoom != 2)
                    {
                        Chart chart = myChart.chart;
                        try
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
                            Date date = sdf.parse(Value2);
                            double Now = Chart.dateToNumber(date);
                            double length = chart.getAxesX().get(0).getMax() - chart.getAxesX().get(0).getMin();
                            chart.getAxesX().get(0).setMin(Now - length);
                            chart.getAxesX().get(0).setMax(Now);
                            myChart.Refresh();
                        } catch (Exception ex)
                        {
                        }
                    }
                    break;
                // This tag is a window length in seconds. Realtime: the new width is the current
                // time moved on by that many seconds; a wider window raises the maximum, and a
                // narrower one either pins the right end to now, when the axis already ends at
                // now, or keeps the left end. Historical, unless Zoom is 2: the axis runs from the
                // X tag's time minus the length to that time.
                case "ChartLength":
                    try
                    {
                        String Value3 = Value;
                        Chart chart = ((MyChart) o.component).chart;
                        switch (((MyChart) o.component).ChartType)
                        {
                            case "Realtime":
                                try
                                {
                                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
                                    Date date = sdf.parse(TagValue[NowTimeTagIndex + 1]);
                                    double Now = Chart.dateToNumber(date);
                                    date.setSeconds((int) (date.getSeconds() + Double.valueOf(Value3)));
                                    double NewLength = Chart.dateToNumber(date) - Now;
                                    double Length = chart.getAxesX().get(0).getMax() - chart.getAxesX().get(0).getMin();
                                    if (NewLength > Length)
                                    {
                                        chart.getAxesX().get(0).setMax(chart.getAxesX().get(0).getMax() + (NewLength - Length));
                                    } else if (NewLength < Length)
                                    {
                                        if (Now == chart.getAxesX().get(0).getMax())
                                        {
                                            chart.getAxesX().get(0).setMin(Now - NewLength);
                                            chart.getAxesX().get(0).setMax(Now);
                                        } else
                                        {
                                            chart.getAxesX().get(0).setMax(chart.getAxesX().get(0).getMin() + NewLength);
                                        }
                                    }
                                } catch (Exception ex)
                                {
                                }
                                break;
                            case "Historical":
                                if (((MyChart) o.component).Zoom != 2)
                                {
                                    try
                                    {
                                        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
                                        Date date = sdf.parse(TagValue[((MyChart) o.component).XTagIndex]);
                                        double max = Chart.dateToNumber(date);
                                        date.setSeconds((int) (date.getSeconds() - Double.valueOf(Value3)));
                                        double min = Chart.dateToNumber(date);
                                        chart.getAxesX().get(0).setMin(min);
                                        chart.getAxesX().get(0).setMax(max);
                                        //Force Refresh
                                        ((MyChart) o.component).Refresh();
                                    } catch (Exception ex)
                                    {
                                    }
                                }
                                break;

                        }
                    } catch (Exception ex)
                    {
                    }
                    break;
            }
            // Whenever the entry has a component, it finishes with repaint and revalidate of that
            // component and a repaint of its parent, even when only a logic action ran.
            if (o.component != null)
            {
                o.component.repaint();
                o.component.revalidate();
                if (o.component.getParent() != null)
                {
                    o.component.getParent().repaint();
                }
            }
        }
    }

    /**
     * Queues the INSERT that opens alarm Index: AlarmList field 5 is the message, field 14 the tag
     * whose value is stored, field 15 either Constant followed by a value (Constant 80 stores 80)
     * or a tag index, field 9 the group and field 10 the priority. Field 7, when not empty, is an
     * action run through RunFunction except during Startup. AlarmCount rises but stops at 65535.
     */
    public static void AddNewAlarm(int Index, boolean Startup)
    {
        // The size is checked before adding, so at most 1001 queries wait, and the oldest is
        // dropped first.
        if (AlarmQueryList.size() > 1000)
        {
            //Limit Alarm record not more than 1000
            AlarmQueryList.remove(0);
        }
        String[] AlrStr = (String[]) AlarmList.get(Index);
        String Query = "INSERT INTO MyTable (Time,AlarmNo,Message,Value,SetValue,GroupNo,Priority) VALUES('";
        Query += Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime");
        Query += "','" + Index;
        Query += "','" + EscapeSql(AlrStr[5]);
        Query += "','" + EscapeSql(TagValue[Integer.valueOf(AlrStr[14])]);
        if (AlrStr[15].startsWith("Constant "))
        {
            //Constant Value
            String[] ConstantValue = AlrStr[15].split(" ", -1);
            Query += "','" + EscapeSql(ConstantValue[1]);
        } else
        {
            Query += "','" + EscapeSql(TagValue[Integer.valueOf(AlrStr[15])]);
        }
        Query += "','" + AlrStr[9];
        Query += "','" + AlrStr[10];
        Query += "');";
        AlarmQueryList.add(Query);
        if (!AlrStr[7].equals("") && !Startup)
        {
            RunFunction(AlrStr[7]);
        }
        if (AlarmCount < 65535)
        {
            AlarmCount++;
        }
    }

    /**
     * Queues an UPDATE that stamps EndTime on every still-open row of this alarm number, so
     * several openings without a close are all closed together. Runs AlarmList field 8 as the
     * closing action when it is set, and lowers AlarmCount but not below zero.
     */
    public static void CloseAlarm(int Index)
    {
        if (AlarmQueryList.size() > 1000)
        {
            //Limit Alarm record not more than 1000
            AlarmQueryList.remove(0);
        }
        String Query = "UPDATE MyTable SET EndTime = '";
        Query += Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        Query += " WHERE AlarmNo = '" + Index + "' AND EndTime IS NULL";
        AlarmQueryList.add(Query);
        String[] AlrStr = (String[]) AlarmList.get(Index);
        if (!AlrStr[8].equals(""))
        {
            RunFunction(AlrStr[8]);
        }
        if (AlarmCount > 0)
        {
            AlarmCount--;
        }
    }

    /**
     * Stamps EndTime on every open alarm row and writes the queue at once through RecordAlarm,
     * without changing AlarmResult or AlarmCount.
     */
    public static void CloseAllAlarm()
    {
        String Query = "UPDATE MyTable SET EndTime = '";
        Query += Helper.ConvertTimeFormat(TagValue[NowTimeTagIndex + 1], "DateTime") + "'";
        Query += " WHERE EndTime IS NULL";
        AlarmQueryList.add(Query);
        RecordAlarm();
    }

    /**
     * Same queue handling and pruning as RecordEvent. The counters advance only for INSERT queries.
     * Every AlarmChanged listener is flagged afterwards, even when writing failed or the queue was
     * not emptied.
     */
    public static void RecordAlarm()
    {
        if (AlarmQueryList.isEmpty())
        {
            return;
        }
        String url = "jdbc:sqlite:" + ProjectFolder + "AlarmDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url))
        {
            int Max = AlarmQueryList.size();
            for (int j = 0; j < Max; j++)
            {
                try (PreparedStatement ps = conn.prepareStatement((String) AlarmQueryList.get(0)))
                {
                    ps.executeUpdate();
                    // UPDATE statements from CloseAlarm create no rows, so only INSERTs advance
                    // the counters; the test reads the query before it is removed from the queue.
                    if (((String) AlarmQueryList.get(0)).startsWith("INSERT"))
                    {
                        AlarmRowCount += 1L;
                        AlarmMaxID += 1L;
                    }
                    AlarmQueryList.remove(0);
                }
            }
            if (AlarmRowCount - DbMaxRowCount > 1000L)
            {
                long Index = AlarmMaxID - (AlarmRowCount - 1000L);
                AlarmRowCount -= 1000L;
                try (Statement stmt = conn.createStatement())
                {
                    stmt.execute("DELETE FROM MyTable WHERE ID < " + Index);
                }
            }
        } catch (Exception ex)
        {
        }
        //Raise Alarm Changed Event
        for (int j = 0; j < Main.AlarmChanged.size(); j++)
        {
            ((AlarmChanged) Main.AlarmChanged.get(j)).SetChanged(true);
        }
    }

    //Common Method --------------------------------------------------------------------------------------
    public static class AlarmChanged
    {

        /**
         * Set to true for every listener in Main.AlarmChanged by RecordAlarm after each flush
         * attempt and read through GetChanged.
         */
        boolean Changed;

        public AlarmChanged(boolean Changed)
        {
            this.Changed = Changed;
        }

        public void SetChanged(boolean Changed)
        {
            this.Changed = Changed;
        }

        public boolean GetChanged()
        {
            return Changed;
        }
    }

    /**
     * Runs one action given as text fields joined by char 2; field 0 is matched against the
     * localized names in Languages.DesignerProperty[8] to [13]: set a tag to a literal (value in
     * field 1, tag index in field 2), copy one tag to another (source index 1, target 2), run a
     * script, build a report, send to a printer, or open a screen with all fields. Unknown names
     * do nothing; a non-numeric index throws NumberFormatException to the caller.
     */
    public static void RunFunction(String FunctionString)
    {
        //Seperate String
        String chr2 = String.valueOf((char) 2);
        String[] arrOfValue = FunctionString.split(chr2, -1);
        if (Languages.DesignerProperty[8].equals(arrOfValue[0]))
        {
            //Set Tag Value
            SetTagValue(Integer.valueOf(arrOfValue[2]), arrOfValue[1]);
        } else if (Languages.DesignerProperty[9].equals(arrOfValue[0]))
        {
            //Set Tag Value
            SetTagValue(Integer.valueOf(arrOfValue[2]), TagValue[Integer.valueOf(arrOfValue[1])]);
        } else if (Languages.DesignerProperty[10].equals(arrOfValue[0]))
        {
            //Run script
            Script.ScriptRun(arrOfValue[1]);
        } else if (Languages.DesignerProperty[11].equals(arrOfValue[0]))
        {
            //Print report
            ReportTable rpt = new ReportTable();
            rpt.CreateReport(null, arrOfValue[1]);
        } else if (Languages.DesignerProperty[12].equals(arrOfValue[0]))
        {
            //Send to printer
            Main.SendToPrinter(arrOfValue[1], arrOfValue[2]);
        } else if (Languages.DesignerProperty[13].equals(arrOfValue[0]))
        {
            //Open Screen
            MainForm.RunOpenScreen(arrOfValue);
        }
    }
    //Get Bit Value form value--------------------------------------------------------------------------------------

    public static String GetBitValue(int MainTagIndex, int BitNo, String Value)
    {
        // Tests bit BitNo of Value, parsed with the width of the main tag's type; other types,
        // such as unsigned and BCD, parse as long. Text that does not parse, including true or
        // false, gives false. For Int8 to Int32 the shift is on an int, so BitNo above 31 wraps:
        // bit 33 of an Int32 tests bit 1.
        try
        {
            long Result;
            switch (TagType[MainTagIndex])
            {
                case "Int8":
                    byte value = Byte.valueOf(Value);
                    Result = value & (1 << BitNo);
                    break;
                case "Int16":
                    short value2 = Short.valueOf(Value);
                    Result = value2 & (1 << BitNo);
                    break;
                case "Int32":
                    int value3 = Integer.valueOf(Value);
                    Result = value3 & (1 << BitNo);
                    break;
                default:
                    //IntxXX or Boolean
                    long value4 = Long.valueOf(Value);
                    Result = value4 & (1L << BitNo);
                    break;
            }
            if (Result == 0L)
            {
                return "false";
            } else
            {
                return "true";
            }
        } catch (NumberFormatException ex)
        {
            return "false";
        }
    }

    /**
     * Linear search for an exact name over TagName; returns the first matching index, or -1
     * without any message.
     */
    public static int GetTagIndexSilent(String Name)
    {
        for (int j = 0; j < TagName.length; j++)
        {
            if (TagName[j].equals(Name))
            {
                return j;
            }
        }
        return -1;
    }

    /**
     * Same search as GetTagIndexSilent, but an unknown name shows Languages.Message[19] followed
     * by the name, unless the name is empty or equals Languages.DesignerProperty[16].
     */
    public static int GetTagIndex(String Name)
    {
        for (int j = 0; j < TagName.length; j++)
        {
            if (TagName[j].equals(Name))
            {
                return j;
            }
        }
        //Not Found
        if (!Name.equals("") && !Name.equals(Languages.DesignerProperty[16]))
        {
            showMsgDialog(Languages.Message[19] + " " + Name);
        }
        return -1;
    }

    /**
     * True when Double.parseDouble accepts the text, which includes forms such as 1e3, NaN and
     * Infinity and ignores surrounding spaces; null gives false.
     */
    public static boolean isNumeric(String strNum)
    {
        try
        {
            double d = Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * Also accepts true and false in any letter case; null throws NullPointerException at
     * toLowerCase, before the try block that would catch it.
     */
    public static boolean isNumericWithBool(String strNum)
    {
        if ("false".equals(strNum.toLowerCase()))
        {
            return true;
        }
        if ("true".equals(strNum.toLowerCase()))
        {
            return true;
        }
        try
        {
            double d = Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * Tells whether text is a legal value for a tag type. Signed integers rely on the matching
     * parse method's range, so Int8 accepts -128 to 127; unsigned and BCD types parse as long and
     * check bounds, so Uint16 accepts 0 to 65535 and BCD 16 accepts 0 to 9999. Boolean must be
     * exactly true or false. Any other type name, such as String, is accepted.
     */
    public static boolean CheckRange(String MainTagType, String Input)
    {
        switch (MainTagType)
        {
            case "Uint8":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return !((Value < 0L) | (Value > 255L));
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Int8":
                try
                {
                    Byte Value = Byte.parseByte(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Uint16":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return !((Value < 0L) | (Value > 65535L));
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Int16":
                try
                {
                    Short Value = Short.parseShort(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Uint32":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return !((Value < 0L) | (Value > 4294967295L));
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Int32":
                try
                {
                    int Value = Integer.parseInt(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Int64":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Float":
                try
                {
                    Float Value = Float.parseFloat(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Double":
                try
                {
                    Double Value = Double.parseDouble(Input);
                    return true;
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "Boolean":
                return "false".equals(Input) | "true".equals(Input);
            case "BCD 16":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return !((Value < 0L) | (Value > 9999L));
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            case "BCD 32":
                try
                {
                    Long Value = Long.parseLong(Input);
                    return !((Value < 0L) | (Value > 99999999L));
                } catch (NumberFormatException ex)
                {
                    return false;
                }
            // Date and time text must parse with the configured pattern and format back to the
            // identical text, so a value without a leading zero is rejected when the pattern has
            // one.
            case "Date":
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex)
                {
                    return false;
                }
            case "Time":
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(TimeFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex)
                {
                    return false;
                }
            case "DateTime":
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormat + " " + TimeFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex)
                {
                    return false;
                }
        }
        return true;
    }

    /**
     * Range test for a computed double, used by ScaleToValue. Fractions are not rejected, so 12.5
     * passes for Int16, and the value is truncated only later by GetValueFromDouble. Double and
     * unknown type names always pass.
     */
    public static boolean CheckRangeFromDouble(String MainTagType, double Value)
    {
        switch (MainTagType)
        {
            case "Uint8":
                return !((Value < 0) | (Value > 255));
            case "Int8":
                return !((Value < -128) | (Value > 127));
            case "Uint16":
                return !((Value < 0) | (Value > 65535));
            case "Int16":
                return !((Value < -32768) | (Value > 32767));
            case "Uint32":
                return !((Value < 0) | (Value > 4294967295L));
            case "Int32":
                return !((Value < -2147483648) | (Value > 2147483647));
            case "Int64":
                return !((Value < -9223372036854775808L) | (Value > 9223372036854775807L));
            case "Float":
                return !((Value < -3.4028234663852886e+38) | (Value > 3.4028234663852886e+38));
            case "Double":
                return true;
            case "BCD 16":
                return !((Value < 0) | (Value > 9999));
            case "BCD 32":
                return !((Value < 0) | (Value > 99999999));
        }
        return true;
    }

    /**
     * Fallback when a restored value is out of range: the lowest value of the signed numeric
     * types, false for Boolean, the current date, time or both in the configured pattern for date
     * types, and 0 for every other type, including the unsigned and BCD ones.
     */
    public static String GetMinimum(String MainTagType)
    {
        switch (MainTagType)
        {
            case "Int8":
                return String.valueOf(Byte.MIN_VALUE);
            case "Int16":
                return String.valueOf(Short.MIN_VALUE);
            case "Int32":
                return String.valueOf(Integer.MIN_VALUE);
            case "Int64":
                return String.valueOf(Long.MIN_VALUE);
            case "Float":
                return String.valueOf(-Float.MAX_VALUE);
            case "Double":
                return String.valueOf(-Double.MAX_VALUE);
            case "Boolean":
                return "false";
            case "Date":
                DateTimeFormatter Df = DateTimeFormatter.ofPattern(DateFormat);
                return Df.format(LocalDate.now());
            case "Time":
                DateTimeFormatter Dt = DateTimeFormatter.ofPattern(TimeFormat);
                return Dt.format(LocalTime.now());
            case "DateTime":
                DateTimeFormatter Dt2 = DateTimeFormatter.ofPattern(DateFormat + " " + TimeFormat);
                return Dt2.format(LocalDateTime.now());
            default:
                return "0";
        }
    }

    //GetIntValue form value--------------------------------------------------------------------------------------
    public static int GetIntegerValue(String Value)
    {
        // Parses an integer, cutting a fractional part without rounding: 12.7 gives 12 and -3.9
        // gives -3. Text that still does not parse, such as .5, gives 0; null throws
        // NullPointerException at contains.
        try
        {
            //For Backward Compatible ---------------
            if (!Value.contains("."))
            {
                return Integer.valueOf(Value);
            }
            String[] value = Value.split("\\.");
            return Integer.valueOf(value[0]);
        } catch (NumberFormatException ex)
        {
            return 0;
        }
    }

    /**
     * Clamps text at the upper limit of a tag type. Boolean: anything except false in any letter
     * case becomes true. Unsigned and BCD types return the limit when the value reaches or passes
     * it or does not parse, else the input unchanged. Signed and floating types return the parsed
     * value, or the type's maximum when parsing fails, so an Int8 -200 comes back as 127. Unknown
     * types give 0.
     */
    public static String CheckMaximum(String MainTagType, String Input)
    {
        if ("Boolean".equals(MainTagType))
        {
            if ("false".equals(Input.toLowerCase()))
            {
                return "false";
            } else
            {
                return "true";
            }
        }
        switch (MainTagType)
        {
            case "Uint8":
                try
                {
                    Long Value = Long.parseLong(Input);
                    if (Value >= (long) 255)
                    {
                        return "255";
                    } else
                    {
                        return Input;
                    }
                } catch (NumberFormatException ex)
                {
                    return "255";
                }
            case "Int8":
                try
                {
                    return String.valueOf(Byte.parseByte(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Byte.MAX_VALUE);
                }
            case "Uint16":
                try
                {
                    Long Value = Long.parseLong(Input);
                    if (Value >= (long) 65535)
                    {
                        return "65535";
                    } else
                    {
                        return Input;
                    }
                } catch (NumberFormatException ex)
                {
                    return "65535";
                }
            case "Int16":
                try
                {
                    return String.valueOf(Short.parseShort(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Short.MAX_VALUE);
                }
            case "Uint32":
                try
                {
                    Long Value = Long.parseLong(Input);
                    if (Value >= (long) 4294967295L)
                    {
                        return "4294967295";
                    } else
                    {
                        return Input;
                    }
                } catch (NumberFormatException ex)
                {
                    return "4294967295";
                }
            case "Int32":
                try
                {
                    return String.valueOf(Integer.parseInt(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Integer.MAX_VALUE);
                }
            case "Int64":
                try
                {
                    return String.valueOf(Long.parseLong(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Long.MAX_VALUE);
                }
            case "Float":
                try
                {
                    return String.valueOf(Float.parseFloat(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Float.MAX_VALUE);
                }
            case "Double":
                try
                {
                    return String.valueOf(Double.parseDouble(Input));
                } catch (NumberFormatException ex)
                {
                    return String.valueOf(Double.MAX_VALUE);
                }
            case "BCD 16":
                try
                {
                    Long Value = Long.parseLong(Input);
                    if (Value >= (long) 9999)
                    {
                        return "9999";
                    } else
                    {
                        return Input;
                    }
                } catch (NumberFormatException ex)
                {
                    return "9999";
                }
            case "BCD 32":
                try
                {
                    Long Value = Long.parseLong(Input);
                    if (Value >= (long) 99999999)
                    {
                        return "99999999";
                    } else
                    {
                        return Input;
                    }
                } catch (NumberFormatException ex)
                {
                    return "99999999";
                }
        }
        return "0";
    }

    //GetValueFromString To CheckOverMinMax Range form value--------------------------------------------------------------------------------------
    public static String GetValueFromDouble(String MainTagType, double Value)
    {
        // Float and Double keep the double's own text, for example 1.0E7 for ten million. Other
        // types use the exact BigDecimal value and drop everything after the point, truncating
        // toward zero: 27.9 gives 27 and -27.9 gives -27. An infinite or NaN value makes the
        // BigDecimal constructor throw NumberFormatException.
        switch (MainTagType)
        {
            case "Float":
            case "Double":
                return String.valueOf(Value);
            default:
                BigDecimal bigDecimal = new BigDecimal(Value);
                //Cut Except Data
                String[] dValue = bigDecimal.toPlainString().split("\\.", -1);
                return dValue[0];
        }
    }

    //GetNumberValue form value--------------------------------------------------------------------------------------
    public static double GetNumericValue(int Index)
    {
        // Numeric view of a tag for comparisons: a Boolean is 1 only for true and 0 otherwise;
        // other tags parse as double, and text that does not parse gives 0.
        try
        {
            if (TagType[Index].equals("Boolean"))
            {
                if (TagValue[Index].equals("true"))
                {
                    return 1;
                } else
                {
                    return 0;
                }
            } else
            {
                return Double.valueOf(TagValue[Index]);
            }
        } catch (NumberFormatException ex)
        {
            return 0;
        }
    }

    /**
     * The whole and the fraction digits of Value as written out in full, never in exponent
     * notation, with at least one fraction digit: 1.0E7 gives "10000000" and "0", 2.5 gives "2"
     * and "5".
     */
    static String[] SplitDecimal(double Value)
    {
        // valueOf takes the double's shortest decimal text, so 0.1 stays 0.1 instead of its exact
        // binary expansion, and setScale pads a whole number to one fraction digit.
        BigDecimal Plain = BigDecimal.valueOf(Value);
        return Plain.setScale(Math.max(Plain.scale(), 1)).toPlainString().split("\\.", -1);
    }

    //Convert Value to compatible Value register--------------------------------------------------------------------------------------
    public static String GetValue(String InputValue, String Type, String DecimalPlace)
    {
        // Formats a value with DecimalPlace digits. Empty DecimalPlace returns the input
        // unchanged; 0 or null rounds Float and Double to whole numbers and leaves other types as
        // they are. Otherwise numeric types are rounded to that many places and padded with zeros:
        // 3.14159 with 2 gives 3.14 and 7 with 3 gives 7.000. A place count without its own case,
        // such as 1, divides by 10. Text that does not parse gives 0.
        try
        {
            if (DecimalPlace.equals("0") || DecimalPlace.equals("null") || DecimalPlace.equals(""))
            {
                if (DecimalPlace.equals(""))
                {
                    return InputValue;
                }
                //Not Need to calculate Decimal or digit
                switch (Type)
                {
                    case "Float":
                    case "Double":
                        double Value = Double.valueOf(InputValue);
                        // Math.round rounds halves up, so 2.5 shows 3 and -2.5 shows -2; the
                        // whole-number result keeps a .0 that SplitDecimal's first part leaves
                        // out.
                        Value = Math.round(Value * 1.0) / 1L;
                        //Cut Except Data
                        String[] dValue = SplitDecimal(Value);
                        return dValue[0];
                    default:
                        return InputValue;
                }
            } else
            {
                double Dividing;
                switch (DecimalPlace)
                {
                    case "2":
                        Dividing = 100.0;
                        break;
                    case "3":
                        Dividing = 1000.0;
                        break;
                    case "4":
                        Dividing = 10000.0;
                        break;
                    case "5":
                        Dividing = 100000.0;
                        break;
                    case "6":
                        Dividing = 1000000.0;
                        break;
                    case "7":
                        Dividing = 10000000.0;
                        break;
                    case "8":
                        Dividing = 100000000.0;
                        break;
                    case "9":
                        Dividing = 1000000000.0;
                        break;
                    case "10":
                        Dividing = 10000000000.0;
                        break;
                    default:
                        Dividing = 10.0;
                        break;
                }
                switch (Type)
                {
                    case "Uint8":
                    case "Int8":
                    case "Uint16":
                    case "Int16":
                    case "Uint32":
                    case "Int32":
                    case "Int64":
                    case "BCD 16":
                    case "BCD 32":
                    case "Float":
                    case "Double":
                        double Value = Double.valueOf(InputValue);
                        // Rounding is done by scaling, so binary representation shows through:
                        // 2.675 times 100 comes out just below 267.5 and rounds to 2.67, not 2.68.
                        Value = (double) ((Math.round(Value * Dividing))) / Dividing;
                        //Cut Except Data
                        String[] dValue = SplitDecimal(Value);
                        // SplitDecimal gives at least one fraction digit, and zeros are added
                        // until there are DecimalPlace digits, so the substring below never runs
                        // past the end.
                        for (int j = dValue[1].length(); j < Integer.valueOf(DecimalPlace); j++)
                        {
                            dValue[1] += "0";
                        }

                        return dValue[0] + "." + dValue[1].substring(0, Integer.valueOf(DecimalPlace));
                    default:
                        return InputValue;
                }
            }
        } catch (NumberFormatException ex)
        {
            return "0";
        }
    }

    /**
     * Same formatting for a tag's current value, with the unit appended after a space. Example:
     * 21.456 with DecimalPlace 1 and unit bar gives 21.5 bar. Boolean and other non-numeric types
     * are returned as they are.
     */
    public static String GetValue(int TagIndex, String DecimalPlace, String Unit)
    {
        try
        {
            if (!Unit.equals(""))
            {
                Unit = " " + Unit;
            }
            if (DecimalPlace.equals("0") || DecimalPlace.equals("null") || DecimalPlace.equals(""))
            {
                if (DecimalPlace.equals(""))
                {
                    return TagValue[TagIndex] + Unit;
                }
                //Not Need to calculate Decimal or digit
                switch (TagType[TagIndex])
                {
                    case "Float":
                    case "Double":
                        double Value = Double.valueOf(TagValue[TagIndex]);
                        Value = Math.round(Value * 1.0) / 1L;
                        //Cut Except Data
                        String[] dValue = SplitDecimal(Value);
                        return dValue[0] + Unit;
                    default:
                        return TagValue[TagIndex] + Unit;
                }
            } else
            {
                double Dividing;
                switch (DecimalPlace)
                {
                    case "2":
                        Dividing = 100.0;
                        break;
                    case "3":
                        Dividing = 1000.0;
                        break;
                    case "4":
                        Dividing = 10000.0;
                        break;
                    case "5":
                        Dividing = 100000.0;
                        break;
                    case "6":
                        Dividing = 1000000.0;
                        break;
                    case "7":
                        Dividing = 10000000.0;
                        break;
                    case "8":
                        Dividing = 100000000.0;
                        break;
                    case "9":
                        Dividing = 1000000000.0;
                        break;
                    case "10":
                        Dividing = 10000000000.0;
                        break;
                    default:
                        Dividing = 10.0;
                        break;
                }
                switch (TagType[TagIndex])
                {
                    case "Uint8":
                    case "Int8":
                    case "Uint16":
                    case "Int16":
                    case "Uint32":
                    case "Int32":
                    case "Int64":
                    case "BCD 16":
                    case "BCD 32":
                    case "Float":
                    case "Double":
                        double Value = Double.valueOf(TagValue[TagIndex]);
                        Value = (double) ((Math.round(Value * Dividing))) / Dividing;
                        //Cut Except Data
                        String[] dValue = SplitDecimal(Value);
                        for (int j = dValue[1].length(); j < Integer.valueOf(DecimalPlace); j++)
                        {
                            dValue[1] += "0";
                        }

                        return dValue[0] + "." + dValue[1].substring(0, Integer.valueOf(DecimalPlace)) + Unit;
                    default:
                        return TagValue[TagIndex];
                }
            }
        } catch (NumberFormatException ex)
        {
            return "0";
        }
    }

    /**
     * 1 for a leap year and 0 otherwise: divisible by 4 but not by 100, or divisible by 400, so a
     * year divisible by 100 but not by 400 gives 0.
     */
    static int yisleap(int year)
    {
        return (((year) % 4 == 0 && (year) % 100 != 0) || (year) % 400 == 0 ? 1 : 0);
    }

    /**
     * Day of the year for a month numbered from 1: each table entry is the count of days before
     * that month, with row 1 used in leap years. Example: month 3, day 1 gives 59 + 1 = 60 in a
     * common year and 61 in a leap year. A month above 12 or below 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int get_yday(int mon, int day, int year)
    {
        int[][] days
            = {
                {0, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334},
                {0, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335}
            };

        int leap = yisleap(year);
        return days[leap][mon] + day;
    }

    /**
     * True when jSerialComm currently lists a port whose system name equals PortName exactly; the
     * list is read fresh on every call.
     */
    public static boolean checkPortNames(String PortName)
    {
        SerialPort[] ports = SerialPort.getCommPorts();
        for (SerialPort port : ports)
        {
            if (PortName.equals(port.getSystemPortName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares a tag's numeric value with a constant. For a Boolean tag only the text true counts
     * as 1 and any other constant as 0. Operators are =, >, >=, <, <= and <>; any other operator,
     * or a constant that does not parse, gives false. Example: an Int16 tag at 75 with > and 70
     * gives true.
     */
    public static boolean CompareResultConstant(String Method, int TagIndex, String Value)
    {
        try
        {
            double CompareValue;
            if (TagType[TagIndex].equals("Boolean"))
            {
                if (Value.equals("true"))
                {
                    CompareValue = 1;
                } else
                {
                    CompareValue = 0;
                }
            } else
            {
                CompareValue = Double.valueOf(Value);
            }
            switch (Method)
            {
                case "=":
                    return GetNumericValue(TagIndex) == CompareValue;
                case ">":
                    return GetNumericValue(TagIndex) > CompareValue;
                case ">=":
                    return GetNumericValue(TagIndex) >= CompareValue;
                case "<":
                    return GetNumericValue(TagIndex) < CompareValue;
                case "<=":
                    return GetNumericValue(TagIndex) <= CompareValue;
                case "<>":
                    return GetNumericValue(TagIndex) != CompareValue;
            }
        } catch (NumberFormatException e)
        {

        }
        return false;
    }

    /**
     * Same operators between the numeric values of two tags; text that does not parse counts as 0,
     * so a non-numeric tag equals 0, and an unknown operator gives false.
     */
    public static boolean CompareResultTag(String Method, int TagIndex, int SecondTagIndex)
    {
        switch (Method)
        {
            case "=":
                return GetNumericValue(TagIndex) == GetNumericValue(SecondTagIndex);
            case ">":
                return GetNumericValue(TagIndex) > GetNumericValue(SecondTagIndex);
            case ">=":
                return GetNumericValue(TagIndex) >= GetNumericValue(SecondTagIndex);
            case "<":
                return GetNumericValue(TagIndex) < GetNumericValue(SecondTagIndex);
            case "<=":
                return GetNumericValue(TagIndex) <= GetNumericValue(SecondTagIndex);
            case "<>":
                return GetNumericValue(TagIndex) != GetNumericValue(SecondTagIndex);
        }
        return false;
    }

    /**
     * One registration of a component against a tag, kept in that tag's TagAction list. property
     * names the action or display property; decimalPlace and unit carry other data for some
     * actions (alarm or schedule number, indicator index, Row or Column mode and row tag, X tag),
     * and moreData holds condition fields or tag indexes. Type caches the component's class name
     * for SetTagValueHmi and stays null when no component is given.
     */
    public static class ObjectAccess
    {

        /**
         * Name of the screen that made the registration; DeRegisterComponent removes entries by
         * comparing this name.
         */
        String screenName;
        JComponent component;
        String property;
        String decimalPlace;
        String unit;
        String[] moreData;
        String Type;

        ObjectAccess(JComponent component, String property, String screenName, String decimalPlace, String unit, String[] moreData)
        {
            this.component = component;
            this.property = property;
            this.screenName = screenName;
            this.decimalPlace = decimalPlace;
            this.unit = unit;
            this.moreData = moreData;
            if (component == null)
            {
                return;
            }
            Type = component.getClass().getName();
        }
    }

    /**
     * Removes every entry registered by ScreenName from all tags. On the first call for a screen
     * the removed entries and their tag indexes are also kept in DeRegister and DeRegisterTag at
     * the screen's position in DeRegisterName; later calls only remove, leaving that first saved
     * set as it is.
     */
    public static void DeRegisterComponent(String ScreenName)
    {
        int Index = DeRegisterName.indexOf(ScreenName);
        if (Index == -1)
        {
            //First Time
            //Add ScreenName
            DeRegisterName.add(ScreenName);
            //Add new ArrayList to DeRegister ArrayList
            DeRegister.add(new ArrayList());
            //cereate relation with Tag.
            DeRegisterTag.add(new ArrayList());
            int j;
            Index = DeRegisterName.size() - 1;
            ArrayList objectAccess = (ArrayList) DeRegister.get(Index);
            ArrayList tagIndex = (ArrayList) DeRegisterTag.get(Index);
            for (j = 0; j < TagAction.size(); j++)
            {
                ArrayList Temp = (ArrayList) TagAction.get(j);
                int size = Temp.size();
                int deleted = 0;
                // Removal while iterating uses i - deleted as the current position. Example:
                // entries [a, X, X, b] for screen X; at i = 1 and i = 2 both read position 1 and
                // remove it, leaving [a, b].
                for (int i = 0; i < size; i++)
                {
                    if (((ObjectAccess) Temp.get(i - deleted)).screenName.equals(ScreenName))
                    {
                        tagIndex.add(j);
                        objectAccess.add(Temp.get(i - deleted));
                        Temp.remove(i - deleted);
                        deleted++;
                    }
                }
            }
        } else
        {
            int j;
            for (j = 0; j < TagAction.size(); j++)
            {
                ArrayList Temp = (ArrayList) TagAction.get(j);
                int size = Temp.size();
                int deleted = 0;
                for (int i = 0; i < size; i++)
                {
                    if (((ObjectAccess) Temp.get(i - deleted)).screenName.equals(ScreenName))
                    {
                        Temp.remove(i - deleted);
                        deleted++;
                    }
                }
            }
        }
        // trimToSize shrinks only the outer TagAction list, whose length stays one per tag; the
        // per-tag lists keep their capacity.
        TagAction.trimToSize();
    }

    /**
     * Links a component property to the named tag with no formatting and returns the text to show
     * now: the tag's value when the tag exists, otherwise PropertyValue. An empty name returns
     * PropertyValue without registering, and an unknown name also shows a message through
     * GetTagIndex.
     */
    public static String RegisterComponent(JComponent c, String ScreenName, String PropertyName, String PropertyValue, String TagName)
    {
        //Register No tag return property value
        if (TagName.equals(""))
        {
            //No Link TAG. AND No Condition
            return PropertyValue;
        }
        //Get Tag Index
        int Index = Helper.GetTagIndex(TagName);
        if (Index != -1)
        {
            ArrayList Temp = (ArrayList) TagAction.get(Index);
            Temp.add(new ObjectAccess(c, PropertyName, ScreenName, "", "", null));
            //Show Registered Property
            return TagValue[Index];
        } else
        {
            return PropertyValue;
        }
    }

    /**
     * Like the overload above but records decimal places and unit, sets LastTagIndex for the
     * caller (-1 when nothing was registered), and formats the initial text as later updates will:
     * the raw value plus unit when DecimalPlace is empty or null or the tag is Boolean, otherwise
     * GetValue. Example: 3.14159 with 2 and m shows 3.14 m.
     */
    public static String RegisterComponent(JComponent c, Screen d, String PropertyName, String PropertyValue, String TagName, String DecimalPlace, String Unit)
    {
        //Register No tag return property value
        if (TagName.equals(""))
        {
            //No Link TAG. AND No Condition
            LastTagIndex = -1;
            return PropertyValue;
        }
        //Get Tag Index
        LastTagIndex = Helper.GetTagIndex(TagName);
        if (LastTagIndex != -1)
        {
            ArrayList Temp = (ArrayList) TagAction.get(LastTagIndex);
            Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, DecimalPlace, Unit, null));
            //Show Registered Property
            if (DecimalPlace.equals("") || DecimalPlace.equals("null"))
            {
                if (Unit.equals(""))
                {
                    return TagValue[LastTagIndex];
                }
                return TagValue[LastTagIndex] + " " + Unit;
            } else if (TagType[LastTagIndex].equals("Boolean"))
            {
                if (Unit.equals(""))
                {
                    return TagValue[LastTagIndex];
                }
                return TagValue[LastTagIndex] + " " + Unit;
            }
            return GetValue(LastTagIndex, DecimalPlace, Unit);
        } else
        {
            return PropertyValue;
        }
    }

    /**
     * Registers a condition for a property and returns Default or PropertyValue depending on its
     * current result. With a constant, only tag TagIndex is watched. With a second tag, the same
     * entry data is added to both tags' lists so a change of either re-evaluates it; -1 on either
     * side returns Default without registering. moreData is laid out as the Enable, Visible and
     * view-enable cases read it.
     */
    public static String RegisterComponent(JComponent c, String ScreenName, String PropertyName, String Default, String PropertyValue, String TagIndex, String Compare, String ValueOrTagIndex, String ConstantOrTag)
    {
        //Register Just one tag
        if (TagIndex.equals(String.valueOf(-1)))
        {
            //No Link TAG. AND No Condition
            return Default;
        }
        int Index = Integer.valueOf(TagIndex);
        ArrayList Temp = (ArrayList) TagAction.get(Index);
        if (ConstantOrTag.equals("C o n s t a n t"))
        {
            //Compare With Constant
            Temp.add(new ObjectAccess(c, PropertyName, ScreenName, "", "", new String[]{Compare, "C o n s t a n t", ValueOrTagIndex}));
            //Show Registered Property
            if (CompareResultConstant(Compare, Index, ValueOrTagIndex))
            {
                //Condition Active
                return PropertyValue;
            } else
            {
                return Default;
            }
        } else
        {
            //Compare with Other Tag
            if (ValueOrTagIndex.equals(String.valueOf(-1)))
            {
                //No Link TAG. AND No Condition
                return Default;
            }
            Temp.add(new ObjectAccess(c, PropertyName, ScreenName, "", "", new String[]{Compare, String.valueOf(Index), ValueOrTagIndex}));
            Temp = (ArrayList) TagAction.get(Integer.valueOf(ValueOrTagIndex));
            Temp.add(new ObjectAccess(c, PropertyName, ScreenName, "", "", new String[]{Compare, String.valueOf(Index), ValueOrTagIndex}));
            //Show Registered Property
            if (CompareResultTag(Compare, Index, Integer.valueOf(ValueOrTagIndex)))
            {
                //Condition Active
                return PropertyValue;
            } else
            {
                return Default;
            }
        }
    }

    /**
     * Registers a table: one Row-mode entry on the row tag, and one Column-mode entry on each
     * column tag that is not -1. Every entry carries the full column tag list in moreData and the
     * row tag index in unit; with no row tag, Column mode writes into row 0.
     */
    public static void RegisterComponent(JComponent c, Screen d, String PropertyName, String RowTagIndex, int[] ColumnTagIndex)
    {
        String[] ColumnTagIndexStr = new String[ColumnTagIndex.length];
        for (int j = 0; j < ColumnTagIndex.length; j++)
        {
            ColumnTagIndexStr[j] = String.valueOf(ColumnTagIndex[j]);
        }
        if (!RowTagIndex.equals(String.valueOf(-1)))
        {
            ArrayList Temp = (ArrayList) TagAction.get(Integer.valueOf(RowTagIndex));
            Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, "Row", RowTagIndex, ColumnTagIndexStr));
        }
        for (int j = 0; j < ColumnTagIndex.length; j++)
        {
            if (ColumnTagIndex[j] != -1)
            {
                ArrayList Temp = (ArrayList) TagAction.get(ColumnTagIndex[j]);
                Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, "Column", RowTagIndex, ColumnTagIndexStr));
            }
        }
    }

    /**
     * Stores IndicatorIndex in decimalPlace, where the gauge branches of the Value case read it,
     * sets LastTagIndex like the other overloads and returns the raw tag value or PropertyValue.
     */
    public static String RegisterComponentSoftFx(JComponent c, Screen d, String PropertyName, String PropertyValue, String TagName, String IndicatorIndex)
    {
        //Register No tag return property value
        if (TagName.equals(""))
        {
            //No Link TAG. AND No Condition
            LastTagIndex = -1;
            return PropertyValue;
        }
        //Get Tag Index
        LastTagIndex = Helper.GetTagIndex(TagName);
        if (LastTagIndex != -1)
        {
            ArrayList Temp = (ArrayList) TagAction.get(LastTagIndex);
            Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, IndicatorIndex, "", null));
            //Show Registered Property
            return TagValue[LastTagIndex];
        } else
        {
            return PropertyValue;
        }
    }

    /**
     * Same registration and initial text as the decimal-place RegisterComponent overload; the
     * MyDigitalPanel branch of the Value case later reads the stored decimalPlace and unit.
     */
    public static String RegisterDigitalPanel(JComponent c, Screen d, String PropertyName, String PropertyValue, String TagName, String DecimalPlace, String Unit)
    {
        //Register No tag return property value
        if (TagName.equals(""))
        {
            //No Link TAG. AND No Condition
            LastTagIndex = -1;
            return PropertyValue;
        }
        //Get Tag Index
        LastTagIndex = Helper.GetTagIndex(TagName);
        if (LastTagIndex != -1)
        {
            ArrayList Temp = (ArrayList) TagAction.get(LastTagIndex);
            Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, DecimalPlace, Unit, null));
            //Show Registered Property
            if (DecimalPlace.equals("") || DecimalPlace.equals("null"))
            {
                if (Unit.equals(""))
                {
                    return TagValue[LastTagIndex];
                }
                return TagValue[LastTagIndex] + " " + Unit;
            } else if (TagType[LastTagIndex].equals("Boolean"))
            {
                if (Unit.equals(""))
                {
                    return TagValue[LastTagIndex];
                }
                return TagValue[LastTagIndex] + " " + Unit;
            }
            return GetValue(LastTagIndex, DecimalPlace, Unit);
        } else
        {
            return PropertyValue;
        }
    }

    /**
     * Stores IndicatorIndex in decimalPlace, the X tag index in unit and the Y tag indexes in
     * moreData, the layout the chart branches of SetTagValueHmi read; returns the raw tag value or
     * PropertyValue and sets LastTagIndex.
     */
    public static String RegisterComponentChart(JComponent c, Screen d, String PropertyName, String PropertyValue, String TagName, String IndicatorIndex, String XTagIndex, String[] YTagIndex)
    {
        //Register No tag return property value
        if (TagName.equals(""))
        {
            //No Link TAG. AND No Condition
            LastTagIndex = -1;
            return PropertyValue;
        }
        //Get Tag Index
        LastTagIndex = Helper.GetTagIndex(TagName);
        if (LastTagIndex != -1)
        {
            ArrayList Temp = (ArrayList) TagAction.get(LastTagIndex);
            Temp.add(new ObjectAccess(c, PropertyName, d.ScreenName, IndicatorIndex, XTagIndex, YTagIndex));
            //Show Registered Property
            return TagValue[LastTagIndex];
        } else
        {
            return PropertyValue;
        }
    }
    //END Register Component----------------------------------------------------------------------------------------------
    //End Common Method --------------------------------------------------------------------------------------
}
