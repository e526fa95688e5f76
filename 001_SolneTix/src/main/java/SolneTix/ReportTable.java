package SolneTix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

/**
 * Runs the query of Report/<name>.rpt on its database, with tags resolved as the web server does,
 * and saves the result with a header row as a ';'-separated file in Report Data/<name>/, where the
 * web server lists it.
 */
public class ReportTable {

    public ReportTable() {
    }

    public void CreateReport(Screen parent, String reportName) {
        String[] Query = WebServer.GetReportQuery(reportName + ".rpt");
        if (Query == null || Query[0].equals("")) {
            Helper.showMsgDialog("Report file read error! " + reportName);
            return;
        }
        StringBuilder fileData = new StringBuilder();
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + Main.ProjectFolder + Query[0]); Statement stmt = conn.createStatement()) {
            ResultSet rs = stmt.executeQuery(WebServer.ResolveQuery(Query[1]));
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();
            for (int i = 1; i <= columnCount; i++) {
                fileData.append(metaData.getColumnName(i)).append(i < columnCount ? ";" : "\n");
            }
            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    // Text columns hold dates as yyyy-MM-dd HH:mm:ss; they are shown in the
                    // project's format, as on the web page.
                    String Value = metaData.getColumnType(i) == java.sql.Types.VARCHAR ? WebServer.ResolveDateTime(rs.getString(i)) : rs.getString(i);
                    fileData.append(Value).append(i < columnCount ? ";" : "\n");
                }
            }
        } catch (SQLException ex) {
            Helper.showMsgDialog(ex.getMessage());
            return;
        }
        // Report Data/<name>/Y.M.D h.m.s.ms.csv, named as the other files in Report Data.
        File folder = new File(Main.ProjectFolder + "Report Data" + File.separatorChar + reportName);
        folder.mkdirs();
        Calendar calendar = Calendar.getInstance();
        String DateTime = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + "." + calendar.get(Calendar.MINUTE) + "." + calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND);
        try (FileOutputStream fos = new FileOutputStream(new File(folder, DateTime + ".csv"))) {
            fos.write(fileData.toString().getBytes(Charset.forName(Main.CharSetName)));
        } catch (IOException ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
    }
}
