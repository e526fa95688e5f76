/*
 * Keeps the project's SQLite database files in line with the tag list, and supplies the tag, value
 * and file helpers around them. CheckDatabase opens a file under Main.ProjectFolder and records
 * its name in LastDbName. It then hands the metadata to CheckDbSchema, which picks the alarm,
 * event, last-value or historical checker by file name. The historical path rebuilds
 * ListOfHistorical from Main.TagList and adds, drops or copies columns to match it. Tag values
 * move between Main.TagList and LastValueDB.sqlite or two .bin files, with CheckRange and
 * GetMinimum guarding loaded values. Most failures are shown in JOptionPane dialogs on
 * Main.MainForm rather than thrown.
 */
package DraleRa;

import DraleRa.Recipe.AES;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class Helper {
	
    /**
     * Set by CheckDatabase before the schema check. CreateHistoricalList reads it to choose which
     * tags become columns, so it must name the file whose table is being checked. The empty start
     * value matches none of the file names tested there.
     */
    public static String LastDbName = "";    
    /**
     * Raw list of two-element String arrays {column name, SQL type}, replaced on every
     * CreateHistoricalList call. CheckColumn, GetNewHistoricalString, DeleteChangedHistorical and
     * CheckHistoricalTable all read it, so it reflects whichever file was checked last. It stays
     * null until the first build, and CheckColumn needs it built.
     */
    public static ArrayList ListOfHistorical;
    
    /**
     * Opens (or creates) the SQLite file named DbName inside Main.ProjectFolder and returns
     * CheckDbSchema's verdict for TableName. It returns false when the connection cannot be made.
     * The URL is plain concatenation, so Main.ProjectFolder must end with a path separator.
     */
    public static boolean CheckDatabase(String DbName,String TableName){
        String url = "jdbc:sqlite:"+Main.ProjectFolder+DbName;
        boolean Result;
        //Get Name Last DB Name 
        LastDbName = DbName;
        // try-with-resources closes the connection on exit, although CheckDbSchema has normally
        // closed it already in its finally block; closing a closed JDBC connection has no effect.
        try (Connection conn = DriverManager.getConnection(url)) {
            if (conn != null) {
                DatabaseMetaData meta = conn.getMetaData();
                // CheckDbSchema may delete the file and call CheckDatabase again, so this result
                // can come from a fresh connection on a recreated file.
                Result = CheckDbSchema(meta,DbName,TableName);
                return Result;
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
        }
        
        return false;
    }
    
    /**
     * Replaces a database whose table does not match the expected layout. It asks the user first,
     * and returns false if the file is gone or the answer is not Yes. Otherwise it closes the
     * connection, deletes the file and calls CheckDatabase again, which recreates the file and
     * builds the table from scratch. This loses all stored rows.
     */
    private static boolean DeleteDataBase(DatabaseMetaData meta,String DbName,String TableName){
        // ask before delete
        File DbFile = new File(Main.ProjectFolder+DbName);
        if(!DbFile.exists()){
            return false;
        }
        // The message and title text come from Languages.MainMessage, so the wording follows the
        // selected language.
        int conf=JOptionPane.showConfirmDialog(Main.MainForm, Languages.MainMessage[4],DbName+" "+Languages.MainMessage[3],JOptionPane.YES_NO_OPTION);
        // showConfirmDialog returns 0 only for Yes; No and closing the dialog both return other
        // values and keep the file.
        if(conf!=0){return false;}
        try{
            // The connection is closed before File.delete so that no open handle on the file
            // remains while it is removed.
            if(!meta.getConnection().isClosed())
                meta.getConnection().close(); 
        }catch(SQLException e2){}
        DbFile.delete();
        return CheckDatabase(DbName,TableName);    
    }
    
    /**
     * Looks for TableName among all tables of the connection. If found, it reads each column's
     * name and declared type from the metadata of a SELECT * query and passes these pairs to the
     * checker chosen by DbName. A checker result of false leads to DeleteDataBase. If the table is
     * missing, the checker gets null and creates it. An SQLException shows the message, offers
     * deletion and ends in false. The finally block closes the connection in every case.
     */
    public static boolean CheckDbSchema(DatabaseMetaData meta,String DbName,String TableName){
        String Column[][];
        try {            
            ResultSet rs = meta.getTables(null, null, null, null);
            // find Table and get it
            Statement statement;
            ResultSet resultSet;
            ResultSetMetaData metadata; 
            
            // getTables with all-null filters lists every table in the file, so TableName is
            // matched here by exact, case-sensitive string comparison.
            while (rs.next()) {
                if(rs.getString("TABLE_NAME").equals(TableName)){
                    statement= meta.getConnection().createStatement();
                    // The query is run only for its ResultSetMetaData; no rows are read.
                    resultSet= statement.executeQuery( "SELECT * FROM " + TableName);
                    metadata = resultSet.getMetaData();
                    // Column[j][0] holds the column name and Column[j][1] the declared type name.
                    // JDBC numbers columns from 1, hence j+1. For the alarm table this gives ten
                    // pairs, starting {"ID","INTEGER"}, {"Time","INTEGER"}.
                    Column = new String[metadata.getColumnCount()][2];
                    for(int j=0;j<metadata.getColumnCount();j++){
                        Column[j][0]=metadata.getColumnName(j+1);
                        Column[j][1]=metadata.getColumnTypeName(j+1);
                    }
                    if(!resultSet.isClosed()){resultSet.close();}
                    // The table scan stops here, because every case of the switch below returns.
                    if(!rs.isClosed()){rs.close();}
                    // The file name alone selects the checker. Any name other than the three
                    // listed, such as "MinuteDB.sqlite" or "TriggeredDB.sqlite", is handled as a
                    // historical table named TableName.
                    switch (DbName) {
                        case "AlarmDB.sqlite":
                            // CheckAlarmTable returns false only on an SQLException; a mismatched
                            // layout is rebuilt inside it and still returns true.
                            if(!CheckAlarmTable(meta,Column)){return DeleteDataBase(meta,DbName,TableName);}
                            return true;
                        case "EventDB.sqlite":
                            if(!CheckEventTable(meta,Column)){return DeleteDataBase(meta,DbName,TableName);}
                            return true;
                        case "LastValueDB.sqlite":
                            if(!CheckLastValueTable(meta,Column)){return DeleteDataBase(meta,DbName,TableName);}
                            return true;
                        default:
                            // For historical files the table name is passed through, because the
                            // CREATE statement and index are built from it rather than from a
                            // fixed name.
                            if(!CheckHistoricalTable(meta,Column,TableName)){return DeleteDataBase(meta,DbName,TableName);}
                            return true;
                    }
                }
            }
            if(!rs.isClosed()){rs.close();}
            // table not found, make new one
            switch (DbName) {
                case "AlarmDB.sqlite":
                    return CheckAlarmTable(meta,null);
                case "EventDB.sqlite":
                    return CheckEventTable(meta,null);
                case "LastValueDB.sqlite":
                    return CheckLastValueTable(meta,null);
                default:
                    return CheckHistoricalTable(meta,null,TableName);
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            // The deletion result is not used; after the finally block the method returns false.
            DeleteDataBase(meta,DbName,TableName);
        }
        finally {
            // This finally block runs even after the returns inside the try, so the connection is
            // always closed before control goes back to CheckDatabase.
            try{
                if(!meta.getConnection().isClosed())
                    meta.getConnection().close(); 
            }catch(SQLException e2){}
        }
        return false;
    }
    
    /**
     * DDL for the ten-column alarm table, always named MyTable. CheckAlarmTable compares an
     * existing table against exactly these names, this order and these type names, so any edit
     * here must be mirrored there.
     */
    public static String GetAlarmString(){
        return "CREATE TABLE IF NOT EXISTS MyTable (\n" +
            "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" + 
            "    Time INTEGER NOT NULL,\n" +           
            "    AlarmNo INTEGER NOT NULL,\n" +
            "    Message TEXT,\n" +
            "    Value TEXT NOT NULL,\n" +
            "    SetValue TEXT NOT NULL,\n" +
            "    EndTime INTEGER,\n" +
            "    Acknowledge INTEGER,\n" +
            "    GroupNo INTEGER NOT NULL,\n" +
            "    Priority INTEGER NOT NULL\n" +
            ");"; 
    }
   
    /**
     * Brings MyTable in the alarm file to the layout of GetAlarmString. A null Column creates it.
     * A wrong column count or any name or type mismatch drops the table, losing its rows, and
     * recreates it. It returns false only when a statement throws SQLException.
     */
    public static boolean CheckAlarmTable(DatabaseMetaData meta,String Column[][]){
        try(Statement stmt = meta.getConnection().createStatement();) {
            if(Column==null){ //make new Table
                stmt.execute(GetAlarmString());
                return true;
            }else{
                // The count test comes first so that the positional comparison below can index
                // Column[0] to Column[9] without going past the end.
                if(Column.length!=10){// delete & make new Table                   
                    stmt.execute("DROP TABLE IF EXISTS MyTable");                    
                    stmt.execute(GetAlarmString());
                    return true;
                }else{
                    // The check is positional and case-sensitive. The same ten columns in another
                    // order, or a type reported as "INT" instead of "INTEGER", count as a mismatch
                    // and trigger a rebuild.
                    if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")            
                        && Column[1][0].equals("Time") && Column[1][1].equals("INTEGER")            
                        && Column[2][0].equals("AlarmNo") && Column[2][1].equals("INTEGER")
                        && Column[3][0].equals("Message") && Column[3][1].equals("TEXT")      
                        && Column[4][0].equals("Value") && Column[4][1].equals("TEXT")       
                        && Column[5][0].equals("SetValue") && Column[5][1].equals("TEXT") 
                        && Column[6][0].equals("EndTime") && Column[6][1].equals("INTEGER") 
                        && Column[7][0].equals("Acknowledge") && Column[7][1].equals("INTEGER") 
                        && Column[8][0].equals("GroupNo") && Column[8][1].equals("INTEGER") 
                        && Column[9][0].equals("Priority") && Column[9][1].equals("INTEGER")
                        ){ // CORRECT Table is exist
                        return true;
                    }else{                       
                        stmt.execute("DROP TABLE IF EXISTS MyTable");                 
                        stmt.execute(GetAlarmString());
                        return true;
                    }
                }
                
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            return false;
        } 
    }

    /**
     * DDL for the eight-column event table named MyTable. CheckEventTable checks this exact order
     * and these type names.
     */
    public static String GetEventString(){
        return "CREATE TABLE IF NOT EXISTS MyTable (\n" +
            "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" + 
            "    Time INTEGER NOT NULL,\n" +    
            "    User TEXT NOT NULL,\n" +   
            "    Screen TEXT NOT NULL,\n" +                        
            "    Object TEXT NOT NULL,\n" +
            "    Info TEXT NOT NULL,\n" +
            "    Tag TEXT NOT NULL,\n" +
            "    Value TEXT NOT NULL\n" +                            
            ");"; 
    }

    /**
     * Same scheme as CheckAlarmTable for the event layout. Null creates the table, any difference
     * in count, name, type or order drops and recreates it, and only an SQLException gives false.
     */
    public static boolean CheckEventTable(DatabaseMetaData meta,String Column[][]){
        try(Statement stmt = meta.getConnection().createStatement();) {
            if(Column==null){ //make new Table
                stmt.execute(GetEventString());
                return true;
            }else{
                // Guarding the length first keeps the comparisons on Column[0] to Column[7] inside
                // the array.
                if(Column.length!=8){// delete & make new Table                   
                    stmt.execute("DROP TABLE IF EXISTS MyTable");                    
                    stmt.execute(GetEventString());
                    return true;
                }else{
                    if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")                                   
                        && Column[1][0].equals("Time") && Column[1][1].equals("INTEGER")                                    
                        && Column[2][0].equals("User") && Column[2][1].equals("TEXT")                                    
                        && Column[3][0].equals("Screen") && Column[3][1].equals("TEXT")                                    
                        && Column[4][0].equals("Object") && Column[4][1].equals("TEXT")                                    
                        && Column[5][0].equals("Info") && Column[5][1].equals("TEXT")                                    
                        && Column[6][0].equals("Tag") && Column[6][1].equals("TEXT")                                    
                        && Column[7][0].equals("Value") && Column[7][1].equals("TEXT")                                       
                        ){ // CORRECT Table is exist
                        return true;
                    }else{                       
                        stmt.execute("DROP TABLE IF EXISTS MyTable");                 
                        stmt.execute(GetEventString());
                        return true;
                    }
                }                
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            return false;
        } 
    }      
    
    /**
     * Rebuilds ListOfHistorical from the user tags, which start after Main.SystemTagList.size()
     * leading system tags in Main.TagList. LastDbName decides the selection. TriggeredDB.sqlite
     * takes tags whose column 4 matches none of Languages.Communication entries 4 through 9. The
     * four other known files take only tags whose column 4 equals their one entry. Each chosen tag
     * yields {name from column 1, SQL type from column 2}.
     */
    public static void CreateHistoricalList(String TableName){
        // The old list is emptied before a new one is assigned, so any code still holding the old
        // reference sees it empty.
        if(ListOfHistorical != null){
            ListOfHistorical.clear();
            ListOfHistorical.trimToSize();
        }
        ListOfHistorical = new ArrayList();
        String TagStr[];
        if(LastDbName.equals("TriggeredDB.sqlite")){
            // Indices below Main.SystemTagList.size() are skipped, which assumes the system tags
            // occupy the start of Main.TagList.
            for(int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                if(!TagStr[4].equals(Languages.Communication[4]) && !TagStr[4].equals(Languages.Communication[5])
                        && !TagStr[4].equals(Languages.Communication[6]) && !TagStr[4].equals(Languages.Communication[7])
                        && !TagStr[4].equals(Languages.Communication[8]) && !TagStr[4].equals(Languages.Communication[9])){
                    String Historical[] = new String[2];
                    Historical[0] = TagStr[1];
                    // Type mapping: Float and Double become REAL, String becomes TEXT, and every
                    // other type becomes INTEGER. For example, Int16, Boolean and Date all become
                    // INTEGER.
                    switch (TagStr[2]) {
                        case "Float":
                        case "Double":
                            Historical[1] = "REAL";
                            break;
                        case "String":
                            Historical[1] = "TEXT";
                            break;
                        default:
                            Historical[1] = "INTEGER";
                            break;
                    }
                    ListOfHistorical.add(Historical);
                }
            }
        }else{
            // For a file name not in the switch TableName2 stays empty, so only tags with an empty
            // column 4 would be selected.
            String TableName2="";
            switch (LastDbName) {
                case "PeriodicallyDB.sqlite":
                    TableName2=Languages.Communication[5];
                    break;
                case "MinuteDB.sqlite":
                    TableName2=Languages.Communication[6];
                    break;
                case "HourDB.sqlite":
                    TableName2=Languages.Communication[7];
                    break;
                case "DayDB.sqlite":
                    TableName2=Languages.Communication[8];
                    break;
            }
            for(int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                // Exact, case-sensitive match between the tag's column 4 and the entry chosen for
                // this file.
                if(TagStr[4].equals(TableName2)){
                    String Historical[] = new String[2];
                    Historical[0] = TagStr[1];
                    switch (TagStr[2]) {
                        case "Float":
                        case "Double":
                            Historical[1] = "REAL";
                            break;
                        case "String":
                            Historical[1] = "TEXT";
                            break;
                        default:
                            Historical[1] = "INTEGER";
                            break;
                    }
                    ListOfHistorical.add(Historical);
                }
            }
        }
    }  

    /**
     * Rebuilds ListOfHistorical and returns the CREATE statement with ID, Time and one column per
     * list entry, in Main.TagList order. For example, tags Level (Float) and Count (Int16) give
     * "... Time INTEGER NOT NULL,\n    Level REAL,\n    Count INTEGER\n);". Because it rebuilds
     * the shared list, callers that read ListOfHistorical afterwards see the list for LastDbName.
     */
    public static String GetNewHistoricalString(String TableName){
        CreateHistoricalList(TableName);
        String Str = "CREATE TABLE IF NOT EXISTS "+TableName+" (\n" +
            "    ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" + 
            "    Time INTEGER NOT NULL";    
        String Historical[];
        for (int j=0;j<ListOfHistorical.size();j++){                
            Historical=(String[]) ListOfHistorical.get(j);
            // Tag names are inserted unquoted as column names, which is why CheckTagName limits
            // them to letters, digits and underscores.
            Str = Str+",\n    "+Historical[0]+" "+Historical[1];
        }
        Str = Str + "\n);"; 
        return Str;
    }
    
    /**
     * Rebuilds TableName while keeping the data of the columns flagged true in Success. Kept
     * columns are copied into a temporary table, the original is dropped and recreated from the
     * current tag list, and the kept columns are copied back by name. The method returns the new
     * column layout, or null after an SQLException, in which case the original table may already
     * be gone. Success must have one entry per row of Column.
     */
    public static String[][] DeleteChangedHistorical(Statement stmt,String[][] Column,boolean[] Success,String TableName){
        // Create backup temp table
        String SavedColumn="";
        String Query;
        ArrayList SavedColumnName = new ArrayList();
        String ColumnList = "";
        
        String[][] ReturnedValue;        
        // SavedColumn holds "name type" pairs of the kept columns only. ColumnList holds the kept
        // column names in the old order.
        for(int j=0;j<Success.length;j++){
            // Example: Column {ID INTEGER},{Time INTEGER},{A REAL},{B TEXT} with Success
            // {true,true,false,true} gives SavedColumn "ID INTEGER,Time INTEGER,B TEXT" and
            // ColumnList "ID,Time,B".
            if(Success[j]){
                if(SavedColumn.equals("")){
                    SavedColumn=Column[j][0] + " " +Column[j][1];
                }else{
                    SavedColumn=SavedColumn + "," +Column[j][0] + " " +Column[j][1];
                }        
                // SavedColumnName lets the restore step tell kept columns from columns that are
                // new in the tag list.
                SavedColumnName.add(Column[j][0]);
                if(ColumnList.equals("")){
                    ColumnList=Column[j][0];
                }else{
                    ColumnList=ColumnList+","+Column[j][0];
                }
            }
        }       
            
        try{
            // The "name type" pairs serve as a column definition list here, so the temporary table
            // has the kept columns with their old types.
            stmt.execute("CREATE TEMPORARY TABLE t1_backup("+SavedColumn+")");
            // In the SELECT list each "name type" pair parses as a column followed by an alias, so
            // the values are taken by position in the same order as the temporary table's columns.
            stmt.execute("INSERT INTO t1_backup SELECT "+SavedColumn+" FROM "+TableName+";");
            // Drop Current Table and make new
            stmt.execute("DROP TABLE "+TableName+";");                    
            // Besides recreating the table, this call rebuilds ListOfHistorical, so the loop below
            // works against the current tag list.
            stmt.execute(GetNewHistoricalString(TableName));
            // Restore data in temp table
            String Historical[];
            for (int j=0;j<ListOfHistorical.size();j++){                
                Historical=(String[]) ListOfHistorical.get(j);
                // Only names that were not kept are added to the backup table, with their new
                // types.
                if(SavedColumnName.indexOf(Historical[0])==-1){
                    Query ="ALTER TABLE t1_backup\n" +
                    "ADD COLUMN "+Historical[0]+" "+Historical[1]+";";
                    stmt.execute(Query);
                }
            }
            // Only the kept columns are named in the copy-back, so columns that are new or whose
            // type changed start as NULL in the rebuilt table, while ID and Time keep their values
            // if they were kept.
            stmt.execute("INSERT INTO "+TableName+" ("+ColumnList+") SELECT "+ColumnList+" FROM t1_backup;");
            stmt.execute("DROP TABLE t1_backup;");
            // return value
            ResultSet resultSet= stmt.executeQuery( "SELECT * FROM "+TableName);
            ResultSetMetaData metadata = resultSet.getMetaData();
            // not create index
            Column = new String[metadata.getColumnCount()][2];
            for(int j=0;j<metadata.getColumnCount();j++){
                Column[j][0]=metadata.getColumnName(j+1);
                Column[j][1]=metadata.getColumnTypeName(j+1);
            }
            if(!resultSet.isClosed()){resultSet.close();}
                    
            ReturnedValue = Column;
            return ReturnedValue;
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            return null;
        }

    }
    
    /**
     * Returns true only when the list has an entry with exactly this column name and the same
     * type. For example, {"Level","REAL"} against a list entry {"Level","INTEGER"} gives false,
     * and a name missing from the list also gives false. ListOfHistorical must already be built.
     */
    public static boolean CheckColumn(String[] Column){
        String Historical[];
        for (int j=0;j<ListOfHistorical.size();j++){                
            Historical=(String[]) ListOfHistorical.get(j);
            if(Column[0].equals(Historical[0])){
                return Column[1].equals(Historical[1]);                
            }
        }
        return false;
    }
   
    /**
     * Keeps a historical table in step with the tags selected for LastDbName. A null Column
     * creates the table and its Time index. Otherwise every column is checked: ID and Time must be
     * the first two, and each later column must appear in ListOfHistorical with the same type. Any
     * failure leads to a rebuild through DeleteChangedHistorical. After that, listed tags with no
     * column are added with ALTER TABLE. A non-null Column must have at least two entries, since
     * indexes 0 and 1 are read directly.
     */
    public static boolean CheckHistoricalTable(DatabaseMetaData meta, String[][] Column,String TableName) {
        // return true if everything is OKAY Or have delete table or column
        // false data is full and error is happened
        try (Statement stmt = meta.getConnection().createStatement();) {
            if(Column==null){ //make new Table
                stmt.execute(GetNewHistoricalString(TableName));
                // The index on Time is created only together with a new table.
                stmt.execute("CREATE INDEX time ON " + TableName + " (Time)");  
                return true;
            }else{
                // The list is rebuilt here because the column checks below compare against it.
                CreateHistoricalList(TableName);
                // check column one by one
                boolean Success[] = new boolean[Column.length];
                if(Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")){
                    Success[0]=true;
                }
                if(Column[1][0].equals("Time") && Column[1][1].equals("INTEGER")){
                    Success[1]=true;
                }
                boolean RequiredDelete = false;
                // A wrong first or second column forces a rebuild. Because its Success flag is
                // false, that column is not carried over.
                if(!Success[0] || !Success[1]){RequiredDelete=true;}
                // Example: a tag whose type changed from Int16 to Float has column type INTEGER
                // but list type REAL, so it is flagged, dropped in the rebuild and added back as
                // an empty REAL column. A column for a deleted tag is not in the list at all and
                // is dropped the same way.
                for(int j=2;j<Column.length;j++){
                    Success[j]=CheckColumn(Column[j]);
                    if(!Success[j]){
                        RequiredDelete=true;
                    }
                } 
                // remove changed column
                if(RequiredDelete){
                    // Column is replaced by the rebuilt layout, so the add-column pass below
                    // compares against the new table.
                    Column=DeleteChangedHistorical(stmt,Column,Success,TableName);
                    // Null means the rebuild hit an SQLException, possibly after the original
                    // table was dropped, so the table and its index are created again from the
                    // list.
                    if(Column==null){ // TABLE WAS DELETED
                        //make new Table
                        stmt.execute(GetNewHistoricalString(TableName));
                        stmt.execute("CREATE INDEX time ON " + TableName + " (Time)");  
                        return true;
                    }else{
                        // ID plus Time plus one column per list entry means the rebuilt table
                        // already holds every listed tag, so nothing is left to add. With any
                        // other count the add-column pass runs.
                        if(Column.length==ListOfHistorical.size()+2){
                            return true;
                        }
                    }
                }
                // add column if previous table is old
                String Historical[];
                String Query;
                int i=0;
                // For each listed tag the inner loop scans columns from index 2 for the same name
                // and type. With three columns and a match at index 2, i becomes 1000000, the
                // loop's i++ gives 1000001 and the column is skipped. Without a match the loop
                // ends with i == 3 and the column is added. This relies on Column having fewer
                // than 1000001 entries.
                for (int j=0;j<ListOfHistorical.size();j++){                
                    Historical=(String[]) ListOfHistorical.get(j);
                    
                    // a match sets i so that the loop ends with i == 1000001
                    for(i=2;i<Column.length;i++){
                        if(Column[i][0].equals(Historical[0]) && Column[i][1].equals(Historical[1])){
                            i=1000000;
                        }
                    }
                    if(i!=1000001){
                        Query ="ALTER TABLE " + TableName+"\n" +
                        "ADD COLUMN "+Historical[0]+" "+Historical[1]+";";
                        stmt.execute(Query);
                    }
                }    
                return true;
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            return false;
        } 
    }

    /**
     * DDL for the three-column last-value table. ID has no AUTOINCREMENT because SetLastValueTable
     * writes each tag's Main.TagList index into it.
     */
    public static String GetLastValueString(){
        return "CREATE TABLE IF NOT EXISTS MyTable (\n" +
            "    ID INTEGER PRIMARY KEY NOT NULL,\n" + 
            "    Name TEXT NOT NULL,\n" +
            "    Value TEXT NOT NULL\n" +
            ");"; 
    }    
    
    /**
     * Same scheme as the alarm and event checkers for the three-column layout. Null creates the
     * table, any mismatch drops and recreates it, and only an SQLException gives false.
     */
    public static boolean CheckLastValueTable(DatabaseMetaData meta,String Column[][]){
        try(Statement stmt = meta.getConnection().createStatement();) {
            if(Column==null){ //make new Table
                stmt.execute(GetLastValueString());
                return true;
            }else{
                if(Column.length!=3){// delete & make new Table                   
                    stmt.execute("DROP TABLE IF EXISTS MyTable");                   
                    stmt.execute(GetLastValueString());
                    return true;
                }else{
                    if (Column[0][0].equals("ID") && Column[0][1].equals("INTEGER")
                        && Column[1][0].equals("Name") && Column[1][1].equals("TEXT")
                        && Column[2][0].equals("Value") && Column[2][1].equals("TEXT")
                        ){ // CORRECT Table is exist
                        return true;
                    }else{                        
                        stmt.execute("DROP TABLE IF EXISTS MyTable");                 
                        stmt.execute(GetLastValueString());
                        return true;
                    }
                }
                
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
            return false;
        } 
    }

    /**
     * Stores every user tag's current value in LastValueDB.sqlite. It empties MyTable, then
     * inserts rows of (TagList index, name from column 1, value from column 5). The rows go in
     * multi-row INSERT statements that are sent whenever the pending text passes 100000
     * characters, plus a final one for the rest. MyTable must already exist, which CheckDatabase
     * ensures. A null name or value is stored as the text "null" by String.valueOf.
     */
    public static void SetLastValueTable(){
        String url = "jdbc:sqlite:"+Main.ProjectFolder+"LastValueDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url)) {
            String query;
            // Under JDBC's default auto-commit the delete and each insert are committed as
            // separate statements.
            Statement stmt = conn.createStatement();
            // Clearing first means rows for tags removed since the last save do not survive.
            stmt.execute("DELETE FROM MyTable");
            // prepare value
            query="";
            String[] TagStr;
            for (int j = Main.SystemTagList.size(); j < Main.TagList.size(); j++) {
                TagStr = (String[]) Main.TagList.get(j);
                // quotes are doubled so that the values stay SQL string literals
                query = query + ",(" + j + ",'" + String.valueOf(TagStr[1]).replace("'", "''") + "','"
                        + String.valueOf(TagStr[5]).replace("'", "''") + "')";  
                // The size test comes after appending, so a batch can exceed 100000 characters by
                // one tuple. Each tuple starts with a comma, and substring(1) drops the first one:
                // ",(5,'A','1'),(6,'B','0')" becomes "(5,'A','1'),(6,'B','0')".
                if (query.length() > 100000) {
                    query = query.substring(1, query.length());
                    query = "INSERT INTO MyTable (ID, Name, Value) VALUES " + query; 
                    PreparedStatement ps;                    
                    ps = conn.prepareStatement(query);
                    ps.executeUpdate();
                    query = "";
                }

            }            
            // An empty string here means the last batch was already sent, or there are no user
            // tags, so no INSERT with an empty VALUES list is built.
            if (!query.equals("")) {
                query = query.substring(1, query.length());
                query = "INSERT INTO MyTable (ID, Name, Value) VALUES " + query;
                PreparedStatement ps;                
                ps = conn.prepareStatement(query);
                ps.executeUpdate();
            }
            
            // close connection
            if (!conn.isClosed()) {
                conn.close();
            }   
        } catch (SQLException e){
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
        }        
    }
    
    /**
     * Loads stored values from LastValueDB.sqlite back into Main.TagList. Each row's ID is used
     * directly as a TagList index. The value is copied only when the tag at that index still has
     * the stored name, so rows for tags that have moved are ignored. The String[] is changed in
     * place; set stores the same array again.
     */
    public static void GetLastValueTable(){
        String url = "jdbc:sqlite:"+Main.ProjectFolder+"LastValueDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url)) {
            if (conn != null) {
                String sql = "SELECT ID,Name,Value FROM MyTable";
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                String TagStr[];
                int Index;
                while (rs.next()) {
                    Index = rs.getInt("ID");
                    // The first ID at or beyond the list size ends the whole load. Rows come back
                    // without ORDER BY, so any later rows are not read either.
                    if(Index>=Main.TagList.size()){
                        rs.close();
                        conn.close();
                        return ;
                    }
                    // An ID may land on a different tag after the list has changed; the name
                    // comparison below guards against that.
                    TagStr = (String[])Main.TagList.get(Index);
                    // load data if it is the same tag name
                    if (TagStr[1].equals(rs.getString("Name"))) {
                        // check new value
                        if(!TagStr[5].equals(rs.getString("Value"))) {
                            TagStr[5]=rs.getString("Value");
                            Main.TagList.set(Index, TagStr);
                        }
                    }
                }
                // close connection
                if (!conn.isClosed()) {
                    conn.close();
                }
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());
        }
        
    }
    
    /**
     * Restores values from two files written alongside the project. TagListLastLoaded.bin holds
     * one tag per line with fields separated by character 0x05. TagLastValue.bin holds one value
     * per line in the same order. For each current user tag with the same name, and with columns
     * 0, 2, 3 and 6 unchanged, a differing stored value replaces column 5. A value that fails
     * CheckRange is replaced by GetMinimum for the type.
     */
    public static void GetLastValueFromBinFile(){
        File fileTagList=new File(Main.ProjectFolder+"TagListLastLoaded.bin");
        if(!fileTagList.exists()){return;}
        // Read TagListLastLoaded
        InputStream inputStream=null;
        try {     
            ArrayList TagListLastLoaded = new ArrayList();
            ArrayList TagListLastLoadedName = new ArrayList();
            inputStream=new FileInputStream(Main.ProjectFolder+"TagListLastLoaded.bin");
            // available() is used as the file length, and a single read loads the contents.
            byte[] ListData = new byte[inputStream.available()];
            inputStream.read(ListData);
            inputStream.close();
            String str=new String(ListData,Charset.forName(Main.CharSetName));
            // get last value
            String[] listOfValue = str.split("\n",-1);
            String[] TagStr;
            
            String chr5 = String.valueOf((char)0x05);  
            String[] TagValue;
            for(int j=0;j<listOfValue.length-1;j++){                
                TagValue = listOfValue[j].split(chr5,-1);
                TagListLastLoaded.add(TagValue);
                // The names are kept in a parallel list so that indexOf gives the same position in
                // TagListLastLoaded and the same line number in TagLastValue.bin.
                TagListLastLoadedName.add(TagValue[1]);
            }
            fileTagList=new File(Main.ProjectFolder+"TagLastValue.bin");
            // A return inside the try still runs the finally block; the stream is already closed
            // by then.
            if(!fileTagList.exists()){return;}
            // Read Last Value
            inputStream=new FileInputStream(Main.ProjectFolder+"TagLastValue.bin");
            ListData = new byte[inputStream.available()];
            inputStream.read(ListData);
            inputStream.close();
            str=new String(ListData,Charset.forName(Main.CharSetName));
            String[] lastValue = str.split("\n",-1);
            int Index;
            // Check Difference
            for (int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr=(String[]) Main.TagList.get(j);
                // Matching is by exact tag name, not by position, so tags inserted or removed
                // since the files were written still find their values.
                Index=TagListLastLoadedName.indexOf(TagStr[1]);
                if(Index>-1){
                    // lastValue also ends with the empty element after the final newline, so a
                    // valid index must be below length-1. At the first index outside that range
                    // the method stops, and the remaining tags keep their current values.
                    if(Index>=lastValue.length-1){return;}//something wrong
                    String[] TagStrLoaded = (String[]) TagListLastLoaded.get(Index);
                    // Columns 0, 2, 3 and 6 must be unchanged for the stored value to apply;
                    // column 2 is the data type, so a tag whose type changed keeps its current
                    // value.
                    if(TagStrLoaded[0].equals(TagStr[0]) && TagStrLoaded[2].equals(TagStr[2]) && TagStrLoaded[3].equals(TagStr[3]) 
                            && TagStrLoaded[6].equals(TagStr[6])) {
                        // check new value
                        if(!lastValue[Index].equals(TagStr[5])){
                            // check Range
                            if(CheckRange(TagStrLoaded[2],lastValue[Index])){
                                TagStr[5]=lastValue[Index];
                            }else{
                                TagStr[5]=GetMinimum(TagStrLoaded[2]);
                            }
                            Main.TagList.set(j, TagStr);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage()); 
        } catch(IOException e) {
            JOptionPane.showMessageDialog(Main.MainForm,e.getMessage());      
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(Main.MainForm,ex.getMessage()); 
            }
        }        
    }

    /**
     * Reads License.lic from the folder given by Main.MainForm, decodes it as UTF-8 and decrypts
     * it with AES.decrypt and Main.FocusHMIHeader. After removing a leading part, it splits the
     * rest on character 0x00. Exactly four fields are copied to Main.RecipeName, RecipeModel,
     * RecipeCount and RecipeDate. Any exception is ignored silently, and with a different field
     * count the four settings are left as they were.
     */
    public static void GetSettings(){
        InputStream inputStream=null;
        try {            
            inputStream=new FileInputStream(Main.MainForm.GetFocusHmiFolder()+"License.lic");
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            String PropertyValue=new String(data,Charset.forName("UTF-8"));
            // Decrypt String            
            String str = AES.decrypt(PropertyValue,Main.FocusHMIHeader);
            // The cut length is the length of this machine's serial in encrypted form, so the four
            // fields start at index 0 of what remains.
            str = str.substring(AES.encrypt(getSystemInformation(),Main.FocusHMIHeader).length(),str.length());            
            String chr0 = String.valueOf((char)0x00); 
            String[] Value = str.split(chr0,-1);
            // For example, "N\0M\0C\0D" splits into four fields and is accepted, while one extra
            // separator yields five and changes nothing.
            if(Value.length != 4){return;}            
            Main.RecipeName=Value[0];
            Main.RecipeModel=Value[1];
            Main.RecipeCount=Value[2];
            Main.RecipeDate=Value[3];
        } catch (Exception e){            
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {return;} 
        }        
    }
    
    /**
     * Returns true when the os.name property contains "Windows", and false otherwise or if reading
     * the property throws.
     */
    public static boolean CheckWindows() {
        try {
            String OSName = System.getProperty("os.name");
            if (!OSName.contains("Windows")){
               return false;
            }else{
               return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Returns a board or CPU serial string for this machine, chosen by os.name. GetSettings
     * depends on it. It returns null only when reading os.name throws, because both helpers catch
     * their own exceptions and return a string.
     */
    public static String getSystemInformation() {
        try{
            String OSName = System.getProperty("os.name");            
            if (OSName.contains("Windows")) {
                return getWindowsMotherboard_SerialNumber();
            } else {
                return GetLinuxMotherBoard_serialNumber();
            }           
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Main.MainForm,ex.getMessage());
        }
        return null;
    }

    /**
     * Writes a temporary VBScript that asks WMI for the serial number of the first Win32_BaseBoard
     * entry, runs it through cscript //NoLogo and returns the trimmed output. Output lines are
     * joined without separators. After a failure it shows the message and returns whatever was
     * collected, usually "".
     */
    public static String getWindowsMotherboard_SerialNumber() {
        String result = "";
        try {
            // deleteOnExit is set so the script is removed at JVM exit even if an exception skips
            // the explicit delete below.
            File file = File.createTempFile("FocusTmp", ".vbs");
            file.deleteOnExit();
            FileWriter fw = new java.io.FileWriter(file);

            String vbs = "Set objWMIService = GetObject(\"winmgmts:\\\\.\\root\\cimv2\")\n"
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
            while ((line = input.readLine()) != null) {
                // Reading all output before waitFor keeps the child process from blocking on a
                // full output pipe.
                result += line;
            }
            input.close();
            p.waitFor();
            file.delete();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Main.MainForm,ex.getMessage());
        }
        return result.trim();
    }

    /**
     * Runs a shell pipeline over /proc/cpuinfo that keeps lines containing "Serial" and cuts the
     * second space-separated field. Only the first output line is returned, or "" when the
     * pipeline prints nothing or fails.
     */
    public static String GetLinuxMotherBoard_serialNumber() {
        String result = "";
        try {
            ProcessBuilder pb = new ProcessBuilder("sh", "-c", "cat /proc/cpuinfo | grep Serial | cut -d ' ' -f 2");

            Process process = pb.start();
            Scanner sc = new Scanner(process.getInputStream());

            if (sc.hasNext()) {
                result = sc.nextLine();
            }
            sc.close();
            process.waitFor();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Main.MainForm,ex.getMessage());
        }
        return result;
    }

    /**
     * Linear, case-sensitive search on column 1 over the whole list, system tags included. Returns
     * the first matching index, or -1 when no tag matches.
     */
    public static int TagListIndexOf(String TagName){
        String str[];
        for(int i=0;i<Main.TagList.size();i++){
            str = (String[])Main.TagList.get(i);
            if(TagName.equals(str[1])){
                return i;
            }
        }
        return -1;
    }

    /**
     * Chooses where in Main.TagList a new tag for NetworkName goes, keeping tags grouped by
     * network in the order of GetNetworkNameList. A tag belongs to a network when its column 3
     * starts with "name/". The first choice is just before the next network's first tag. Failing
     * that, it goes just after the previous network's tags, or before the first tag whose column 3
     * equals Languages.Communication entry 13, or at the end. An unknown NetworkName leaves the
     * index at 0 and is handled as the first network.
     */
    public static int GetNewTagIndex(String NetworkName){
        // get Prev and Next Network Name 
        ArrayList NameList = Main.MainForm.GetNetworkNameList();
        int NetworkNameListIndex = 0;
        for(int j=0;j<NameList.size();j++){
            if(((String) (NameList.get(j))).equals(NetworkName)){
                NetworkNameListIndex=j;
                break;
            }
        }                
        // The last network has no following group, so the new tag goes before the first
        // Languages.Communication entry 13 tag or at the end of the list.
        if(NetworkNameListIndex>=NameList.size()-1){ // Last name
            int j;
            String TagStr[];
            for(j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                if(TagStr[3].equals(Languages.Communication[13])){
                    return j;
                }                            
            }
            // Not found
            if(j==Main.TagList.size()){return Main.TagList.size();}
            return Main.TagList.size();
        }   
        // found next name
        else{                    
            String TagStr[];
            for(int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                // Example: networks [N1, N2, N3] and user tags N1/a, N1/b, N3/c. A new N2 tag gets
                // the index of N3/c, so it lands between the N1 and N3 groups.
                if(TagStr[3].startsWith((String) NameList.get(NetworkNameListIndex+1)+"/")){
                    return j;
                }                            
            }                   
        }        
        //NetworkNameListIndex
        if(NetworkNameListIndex>0){ //! First name
            String TagStr[];
            for(int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                if(TagStr[3].startsWith((String) NameList.get(NetworkNameListIndex-1)+"/")){
                    // Search Previous last tag and add it on the last location 
                    if(j+1==Main.TagList.size()){
                        // Last Tag
                        return Main.TagList.size();
                    }else{
                        // Found last tag
                        for(int i=j+1;i<Main.TagList.size();i++){
                            TagStr = (String[])Main.TagList.get(i);
                            if(!TagStr[3].startsWith((String) NameList.get(NetworkNameListIndex-1)+"/")){
                                return i;
                            }  
                        }
                    }
                }                            
            }             
        }else{ // NetworkNameListIndex == 0
            int j;
            String TagStr[];
            for(j=Main.SystemTagList.size();j<Main.TagList.size();j++){
                TagStr = (String[])Main.TagList.get(j);
                if(TagStr[3].equals(Languages.Communication[13])){
                    return j;
                }                            
            }
            // Not found
            if(j==Main.TagList.size()){return Main.TagList.size();}                    
        }
        // Neither neighbour has tags: before the internal tags, which the runtime reads last.
        for(int j=Main.SystemTagList.size();j<Main.TagList.size();j++){
            if(((String[])Main.TagList.get(j))[3].equals(Languages.Communication[13])){return j;}
        }
        return Main.TagList.size();
    }

    /**
     * True when Double.parseDouble accepts the text. That includes surrounding spaces, "NaN",
     * "Infinity", hex forms like "0x1p3" and suffixes as in "2f"; null gives false.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Like isNumeric but also accepts "true" and "false" in any letter case. strNum must not be
     * null, because toLowerCase runs before the try.
     */
    public static boolean isNumericWithBool(String strNum) {
        if("false".equals(strNum.toLowerCase())){return true;}
        if("true".equals(strNum.toLowerCase())){return true;}
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns whether Input is a valid value for the tag type. Unsigned and BCD types are parsed
     * as long and bounded explicitly. Signed types rely on Byte, Short, Integer or Long parsing
     * throwing when the value is out of range. Date and time types must survive a parse-and-format
     * round trip unchanged. Any type not listed, such as String, always passes. Examples: Uint8
     * "256" or "-1" and Int8 "128" give false; Int16 "-32768" gives true.
     */
    public static boolean CheckRange(String MainTagType,String Input){
        switch (MainTagType) {
            case "Uint8":
                try {
                    Long Value = Long.parseLong(Input);
                    // Long is used so that values beyond the unsigned range, like "300", still
                    // parse and can be compared with the bounds instead of throwing.
                    if (Value < 0 | Value > 255) {
                        return false;
                    }
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Int8":
                try {
                    Byte.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Uint16":
                try {
                    Long Value = Long.parseLong(Input);
                    if (Value < 0 | Value > 65535) {
                        return false;
                    }
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Int16":
                try {
                    Short.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Uint32":
                try {
                    Long Value = Long.parseLong(Input);
                    if (Value < 0 | Value > 4294967295L) {
                        return false;
                    }
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Int32":
                try {
                    Integer.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Int64":
                try {
                    Long.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Float":
                try {
                    Float.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Double":
                try {
                    Double.valueOf(Input);
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "Boolean":
                // Only the lowercase words pass, so "True" is rejected here even though
                // isNumericWithBool accepts it.
                return "false".equals(Input) | "true".equals(Input);
            case "BCD 16":
                try {
                    Long Value = Long.parseLong(Input);
                    if (Value < 0 | Value > 9999) {
                        return false;
                    }
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            case "BCD 32":
                try {
                    Long Value = Long.parseLong(Input);
                    if (Value < 0 | Value > 99999999) {
                        return false;
                    }
                } catch (NumberFormatException ex) {
                    return false;
                }
                return true;
            // The round-trip comparison rejects text that lenient parsing would roll over. With a
            // pattern such as dd/MM/yyyy, "31/02/2020" parses to 02/03/2020, formats differently
            // and so fails.
            case "Date":                
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex) {
                    return false;
                }
            case "Time":
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex) {
                    return false;
                }
            case "DateTime":
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat+" "+Main.TimeFormat);
                    Date date = sdf.parse(Input);
                    return Input.equals(sdf.format(date));
                } catch (ParseException ex) {
                    return false;
                }
            default:
                break;
        }
        return true;
    }

    /**
     * Returns "min / max" text for display, with the bounds that CheckRange enforces. Types
     * without a numeric bound, such as Date or String, get "".
     */
    public static String GetRange(String MainTagType,String Input){
        switch (MainTagType) {
            case "Uint8":
                return "0 / 255";
            case "Int8":
                return "-128 / 127";
            case "Uint16":
                return "0 / 65535";
            case "Int16":
                return "-32768 / 32767";
            case "Uint32":
                return "0 / 4294967295"; // 2^32-1
            case "Int32":
                return "-2147483648 / 2147483647";
            case "Int64":
                return "-9223372036854775808 / 9223372036854775807";
            case "Float":
                return "-3.4028235E38 / 3.4028235E38";
            case "Double":
                return "-1.7976931348623157E308 / 1.7976931348623157E308";
            case "Boolean":
                return "false / true";
            case "BCD 16":
                return "0 / 9999";
            case "BCD 32":
                return "0 / 99999999";                
            default:
                break;
        }
        return "";
    }
    
    /**
     * Turns Input into a value usable as a lower bound for the type. Boolean gives "true" only for
     * "true" in any case. Unsigned and BCD types turn negative or non-numeric input into "0" and
     * otherwise return Input unchanged, without an upper clamp. Signed and floating types return
     * the parsed value re-printed, or the type's minimum when parsing fails. Examples: Int8 "200"
     * gives "-128", Int8 "+5" gives "5", Float "abc" gives "-3.4028235E38".
     */
    public static String CheckMinimum(String MainTagType, String Input){      
        if ("Boolean".equals(MainTagType)){
            if("true".equals(Input.toLowerCase())){
                return "true";
            }else{
                return "false";
            }
        }
        switch (MainTagType) {
            case "Uint8":
            case "Uint16":
            case "Uint32":
            case "BCD 16":
            case "BCD 32":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value<0){
                        return "0";
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    // Non-numeric text for an unsigned or BCD type falls back to the lowest legal
                    // value, 0.
                    return "0";
                }  
            case "Int8":
                try {
                    return String.valueOf(Byte.parseByte(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Byte.MIN_VALUE);
                }                 
            case "Int16":
                try {
                    return String.valueOf(Short.parseShort(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Short.MIN_VALUE);
                }  
            case "Int32":
                try {
                    return String.valueOf(Integer.parseInt(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Integer.MIN_VALUE);
                }
            case "Int64":
                try {
                    return String.valueOf(Long.parseLong(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Long.MIN_VALUE);
                }                  
            case "Float":
                try {
                    return String.valueOf(Float.parseFloat(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(-Float.MAX_VALUE);
                }
            case "Double":
                try {
                    return String.valueOf(Double.parseDouble(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(-Double.MAX_VALUE);
                }
            default:
                return "0";                
        }
    }
    
    /**
     * Lowest value per type as text. Unsigned and BCD types fall to the default "0". Date and time
     * types return the current date or time in the project formats instead of a fixed bound.
     * GetLastValueFromBinFile uses this to replace stored values that fail CheckRange.
     */
    public static String GetMinimum(String MainTagType){              
        switch (MainTagType) {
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
                DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
                return Df.format(LocalDate.now());
            case "Time":
                DateTimeFormatter Dt = DateTimeFormatter.ofPattern(Main.TimeFormat);
                return Dt.format(LocalTime.now());
            case "DateTime":
                Df = DateTimeFormatter.ofPattern(Main.DateFormat+" "+Main.TimeFormat);
                return Df.format(LocalDateTime.now());
            default:
                return "0";                
        }
    }

    /**
     * Starting value per type. Float and Double get "0.0" rather than "0", booleans get "false",
     * date and time types the current moment in the project formats, and everything else "0".
     */
    public static String GetDefault(String MainTagType){              
        switch (MainTagType) {
            case "Boolean":
                return "false";
            case "Date":                
                DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
                return Df.format(LocalDate.now());
            case "Time":
                DateTimeFormatter Dt = DateTimeFormatter.ofPattern(Main.TimeFormat);
                return Dt.format(LocalTime.now());
            case "DateTime":
                Dt = DateTimeFormatter.ofPattern(Main.DateFormat+" "+Main.TimeFormat);
                return Dt.format(LocalDateTime.now());
            case "Float":
            case "Double":
                return "0.0";          
            default:
                return "0";                
        }
    }    
    
    /**
     * Mirror of CheckMinimum for upper bounds. Boolean gives "false" only for "false" in any case,
     * and anything else, even "", gives "true". Unsigned and BCD values at or above the maximum
     * become the maximum; lower values, negatives included, are returned unchanged. Signed and
     * floating types return the parsed value, or the type's maximum when parsing fails. Examples:
     * Uint16 "70000" gives "65535", Int16 "70000" gives "32767".
     */
    public static String CheckMaximum(String MainTagType, String Input){      
        if ("Boolean".equals(MainTagType)){
            if("false".equals(Input.toLowerCase())){
                return "false";
            }else{
                return "true";
            }
        }
        switch (MainTagType) {
            case "Uint8":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value>=255){
                        return "255";
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    return "255";
                }                            
            case "Int8":
                try {
                    return String.valueOf(Byte.parseByte(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Byte.MAX_VALUE);
                }                 
            case "Uint16":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value>=65535){
                        return "65535";
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    return "65535";
                }                
            case "Int16":
                try {
                    return String.valueOf(Short.parseShort(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Short.MAX_VALUE);
                }  
            case "Uint32":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value>=4294967295L){
                        return "4294967295";//2^32-1
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    return "4294967295";
                }   
            case "Int32":
                try {
                    return String.valueOf(Integer.parseInt(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Integer.MAX_VALUE);
                }
            case "Int64":
                try {
                    return String.valueOf(Long.parseLong(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Long.MAX_VALUE);
                }                  
            case "Float":
                try {
                    return String.valueOf(Float.parseFloat(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Float.MAX_VALUE);
                }
            case "Double":
                try {
                    return String.valueOf(Double.parseDouble(Input));
                } catch (NumberFormatException ex) {
                    return String.valueOf(Double.MAX_VALUE);
                }                
            case "BCD 16":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value>=9999){
                        return "9999";
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    return "9999";
                }   
            case "BCD 32":
                try {
                    Long Value = Long.parseLong(Input);
                    if(Value>=99999999){
                        return "99999999";
                    }else{return Input;}
                } catch (NumberFormatException ex) {
                    return "99999999";
                }                   
            default:
                return "0";      
        }
    }  

    /**
     * Highest value per type as text, matching the upper bounds used by CheckRange and GetRange.
     * Date, time and any unlisted types get "0".
     */
    public static String GetMaximum(String MainTagType){
        switch (MainTagType) {
            case "Uint8":
                return "255";
            case "Int8":
                return String.valueOf(Byte.MAX_VALUE);
            case "Uint16":
                return "65535";
            case "Int16":
                return String.valueOf(Short.MAX_VALUE);
            case "Uint32":
                return "4294967295";//2^32-1
            case "Int32":
                return String.valueOf(Integer.MAX_VALUE);
            case "Int64":
                return String.valueOf(Long.MAX_VALUE);
            case "Float":
                return String.valueOf(Float.MAX_VALUE);
            case "Double":
                return String.valueOf(Double.MAX_VALUE);
            case "Boolean":
                return "true";              
            case "BCD 16":
                return "9999";
            case "BCD 32":
                return "99999999";
            default:
                return "0";                 
        }
    }
    
    /**
     * Builds the path from the root to treeNode by walking getParent and inserting each ancestor
     * at the front. A node C under B under root A gives [A, B, C]. A null node gives null rather
     * than an empty path.
     */
    public static TreePath getSelectionPath(TreeNode treeNode) {
        //TreePath stores the path to a TreeNode object as an array of Objects.
        //The path is ordered with the root first,
        //followed by each successive descendant, and finally the object.
        List<Object> nodes = new ArrayList<>();
        if (treeNode != null) {
            nodes.add(treeNode);
            treeNode = treeNode.getParent();
            while (treeNode != null) {
                nodes.add(0, treeNode);
                treeNode = treeNode.getParent();
            }
        }
        return nodes.isEmpty() ? null : new TreePath(nodes.toArray());
    }
    
    /**
     * Rebuilds Main.ScriptList from the .class files in the project's Script folder, storing the
     * text before the first dot ("Pump.class" gives "Pump"). Files ending in "$1.class" are left
     * out. A missing folder leaves the list empty. The setup panel, when one exists, is told to
     * refresh afterwards.
     */
    public static void UpdateScriptList(){
        Main.ScriptList.clear();
        Main.ScriptList.trimToSize();
         // Store all file Name
        File SourceFolder = new File(Main.ProjectFolder+"Script");
        if(SourceFolder.exists() && SourceFolder.isDirectory()){
            String[] NameOnly;
            for(File file:SourceFolder.listFiles()){
                if(file.getName().endsWith(".class") && !file.getName().endsWith("$1.class")){
                    NameOnly = file.getName().split("\\.",-1);
                    Main.ScriptList.add(NameOnly[0]);
                }
            }
        }
        if(Main.setupPanel!=null){Main.setupPanel.UpdateScriptList();}
    }
    
    /**
     * Rebuilds Main.ReportList from the .rpt files in the project's Report folder. The name is
     * taken up to the first dot, so "Daily.v2.rpt" is listed as "Daily". A missing folder leaves
     * the list empty.
     */
    public static void UpdateReportList(){
        Main.ReportList.clear();
        Main.ReportList.trimToSize();
         // Store all file Name
        File SourceFolder = new File(Main.ProjectFolder+"Report");
        if(SourceFolder.exists() && SourceFolder.isDirectory()){
            String[] NameOnly;
            for(File file:SourceFolder.listFiles()){
                if(file.getName().endsWith(".rpt")){
                    NameOnly = file.getName().split("\\.",-1);
                    Main.ReportList.add(NameOnly[0]);
                }
            }
        }
    }
    
    /**
     * Deletes a folder depth-first: contents first, then the folder itself, because File.delete
     * removes only empty directories. Any failed delete is ignored, leaving that entry and its
     * parents in place.
     */
    public static void DeleteFolder(File folder) {
        if(!folder.exists()){return;}
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    DeleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        folder.delete();
    }
    
    /**
     * Copies a directory tree into destination, overwriting files that already exist. At every
     * level, entries named "Last Loaded Project" and files ending in .sqlite are skipped. Only the
     * destination folder itself is created, so its parent must exist, otherwise createDirectory
     * throws and the message is shown. A source that is not a directory copies nothing.
     */
    public static void CopyEntireDirectory(String sourceFile,String destination){
        try {
            
            File SourceFolder = new File(String.valueOf(sourceFile));
            if(SourceFolder.exists() && SourceFolder.isDirectory()){
                File Target = new File(String.valueOf(destination));
                if (!Target.exists()) {
                    Files.createDirectory(Target.toPath());
                }
                Path NewFile;
                for(File file:SourceFolder.listFiles()){
                    // exclude Last Loaded project & all Database file
                    if(!file.getName().equals("Last Loaded Project")&&!file.getName().endsWith(".sqlite")){
                        NewFile=Paths.get(destination+File.separatorChar+file.getName());
                        if(file.isDirectory()){                         
                            CopyEntireDirectory(file.getPath(), NewFile.toString());
                        }
                        else{
                            Path Source = Paths.get(file.getPath());
                            Files.copy(Source, NewFile, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(Main.MainForm,ex.getMessage());
        }        
    }
    
    /**
     * Collects expanded nodes by comparing each visible row with the next. A row is open exactly
     * when the following row is its descendant, because collapsed children are not rows. The last
     * row has no successor and is never added. The list runs top-down, so parents come before
     * their children.
     */
    public static List<TreePath> GetExpand(JTree jtree) {
        List<TreePath> expanded = new ArrayList<TreePath>();
        for (int i = 0; i < jtree.getRowCount() -1 ; i++) {
          TreePath currPath = jtree.getPathForRow(i);
          TreePath nextPath = jtree.getPathForRow(i+1);
          if (currPath.isDescendant(nextPath)) {
            expanded.add(currPath);
          }
        }
        return expanded;
    }
        
    /**
     * Re-expands the stored paths in list order, which opens each parent before its children. The
     * paths must still identify nodes in the current model for expandPath to show them.
     */
    public static void SetExpand(JTree jtree, List<TreePath> expanded) {
        expanded.forEach(path -> jtree.expandPath(path)); 
    }

    /**
     * Returns "Tag_" plus one more than the largest number found after "Tag_" in any tag name, or
     * "Tag_1" if none is numeric. Example: Tag_1, Tag_7 and Tag_x give "Tag_8"; Tag_007 counts as
     * 7.
     */
    public static String GetNewTagName(){
        
        int MaxValue=1;
        for(int i=0;i<Main.TagList.size();i++){
            String str=((String[])Main.TagList.get(i))[1];
            if(str.startsWith("Tag_")){
                String Value=str.substring(4,str.length());
                try{
                    // Integer.valueOf accepts signs, so "Tag_-5" parses to -5, which is below
                    // MaxValue and so changes nothing. Text that does not parse is skipped by the
                    // empty catch.
                    if(Integer.valueOf(Value)>=MaxValue){
                        MaxValue=Integer.valueOf(Value)+1;
                    }
                }catch(NumberFormatException e){}
            }
        }            
        return "Tag_"+MaxValue;
    }
        
    /**
     * Accepts a new tag name only if it is non-empty, is not ID or Time in any case, is not
     * numeric, does not start with a digit and contains only letters, digits and underscores. It
     * must also be absent from Languages.ImpossibleTagName and match no existing tag ignoring
     * case. Examples: "Tank_1" passes; "1Tank", "Tank-1" and "NaN" fail.
     */
    public static boolean CheckTagName(String TagName){
        if(TagName.equals(""))                   {return false;}
        // ID and Time are the fixed first columns of every historical table, where tag names
        // become column names, so a tag with either name would clash with them.
        if(TagName.equalsIgnoreCase("ID"))       {return false;}
        if(TagName.equalsIgnoreCase("Time"))     {return false;}
        if(isNumeric(TagName))                   {return false;}
        // The empty name was rejected above, so substring(0,1) always has a character to test; a
        // leading digit fails here.
        if(isNumeric(TagName.substring(0,1)))    {return false;}
        Pattern pattern = Pattern.compile("[^A-Za-z0-9_]");    
        Matcher matcher = pattern.matcher(TagName);
        if(matcher.find()){return false;}
        for (String ImpossibleTagName:Languages.ImpossibleTagName){
            if(ImpossibleTagName.equals(TagName)){
                return false;
            }
        }        
        // The duplicate test ignores case because SQLite treats column names case-insensitively,
        // so "Level" and "level" would collide as historical columns.
        for(int i=0;i<Main.TagList.size();i++){
            if(((String[])Main.TagList.get(i))[1].equalsIgnoreCase(TagName)){
                return false;
            }
        }        
        return true;
    }    
    
    /**
     * Replaces the whole array at the first tag whose name matches exactly, and returns whether
     * one was found. The new array may carry a different name in column 1.
     */
    public static boolean UpdateTagList(String TagName,String[] NewValue){
        String str[];
        for(int i=0;i<Main.TagList.size();i++){
            str = (String[])Main.TagList.get(i);
            if(TagName.equals(str[1])){
                Main.TagList.set(i, NewValue);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first exact-name match. Every later tag then moves down one index, which shifts
     * the indices that LastValueDB.sqlite stores as row IDs.
     */
    public static boolean RemoveTagList(String TagName){
        String str[];
        for(int i=0;i<Main.TagList.size();i++){
            str = (String[])Main.TagList.get(i);
            if(TagName.equals(str[1])){
                Main.TagList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a type's size as text: 1, 2, 4 or 8 for the numeric types, "0" for Boolean, and 2, 4
     * and 6 for Date, Time and DateTime. An unknown type gets the Languages.DesignerProperty entry
     * 73 text when EnableUnknown is true, and "2" otherwise.
     */
    public static String GetTagLength(String Type,boolean EnableUnknown){
        switch (Type) {
            case "Uint8":
                return "1";
            case "Int8":
                return "1";
            case "Uint16":
                return "2";
            case "Int16":
                return "2";
            case "Uint32":
                return "4";
            case "Int32":
                return "4";
            case "Int64":
                return "8";
            case "Float":
                return "4";
            case "Double":
                return "8";
            case "Boolean":
                return "0";                
            case "BCD 16":
                return "2";
            case "BCD 32":
                return "4";
            case "Date":                
                return "2";
            case "Time":
                return "4";
            case "DateTime":
                return "6";
            default:
                if(EnableUnknown){
                    return Languages.DesignerProperty[73];
                }else{
                    return "2";
                }
        }
    } 
}
