/*
 * Serves a small browser interface for the HMI application over the JDK's built-in HttpServer. It
 * offers a menu page, live screen images, active and past alarms from an SQLite alarm database,
 * saved report files under the project's Report Data folder, and dynamic reports that run a query
 * on a project database and render the rows as an HTML table. The constructor copies feature
 * switches from Main.SetupData into static flags and starts one context at "/", whose handler
 * handleRequest routes on the first path segment and answers 404 for disabled features or unknown
 * paths. Most page builders start from GetMenuButton, append to one StringBuilder and return a
 * string that writeResponse sends with status 200. Requests share static state: the flags, the
 * last PNG bytes with the LastTime test, and the timer that restores the screen saver frame's
 * opacity.
 */
package SolneTix;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import org.sqlite.SQLiteConfig;

/**
 * All state and handlers are static; constructing an instance reads the settings and starts the
 * server, and the instance itself holds nothing.
 */
public class WebServer {
    /**
     * Feature switches stay false until a WebServer is constructed. handleRequest and
     * GetMenuButton read them on every request, so a disabled feature both hides its menu button
     * and answers 404. Visible only controls whether the dynamic report's database and query
     * fields are shown, and whether any query may run.
     */
    static boolean Alarms = false, HmiScreen = false, SavedReport = false, DynamicReport = false,Visible=false;
    /**
     * Stays null when every feature is off or when creation fails, because the constructor returns
     * first or swallows the exception.
     */
    static HttpServer server;

    public WebServer() {
        // A switch turns on only for the exact lowercase string "true". The flags are only ever
        // set here, never cleared, so a later construction keeps any flag an earlier one turned
        // on.
        if (Main.SetupData[27].equals("true")) {//AlarmEnable=true
            Alarms = true;
        }
        if (Main.SetupData[28].equals("true")) {//ScreenEnable=true
            HmiScreen = true;
        }
        if (Main.SetupData[42].equals("true")) {//Report Saved Enable=true
            SavedReport = true;
        }
        if (Main.SetupData[43].equals("true")) {//Report Dynamic Enable=true
            DynamicReport = true;
        }
        if (Main.SetupData[44].equals("true")) {//Query Visible=true
            Visible = true;
        }
        // Visible is not part of this test, so with only it enabled no server starts.
        if (!Alarms && !HmiScreen && !SavedReport && !DynamicReport) //if everything is deselected do not run
        {
            return;
        }
        try {
            // SetupData[25] is the port. Integer.valueOf throws on a non-numeric value, and that
            // exception ends in the catch below with no server running. A backlog of 0 leaves the
            // queue length to the system default.
            server = HttpServer.create(new InetSocketAddress(Integer.valueOf(Main.SetupData[25])), 0);
            // SetupData[26] holds the minimum user level needed for access. "0" turns
            // authentication off; any other value must parse as an integer, or checkCredentials
            // throws as soon as a user name matches.
            if (!Main.SetupData[26].equals("0")) {//Web Secure
                HttpContext context = server.createContext("/");
                context.setAuthenticator(new BasicAuthenticator("get") {
                    @Override
                    public boolean checkCredentials(String user, String pwd) {

                        // UserList entries are String arrays of name, password and level, scanned
                        // in order. The first entry whose name matches decides the result and no
                        // later entry is tried. A name found nowhere fails the login.
                        for (int i = 0; i < Main.UserList.size(); i++) {
                            String[] User = (String[]) Main.UserList.get(i);
                            if (User[0].equals(user)) {
                                // The password must match exactly and the level must reach the
                                // required one. For example, with SetupData[26] = "2", a user at
                                // level 3 with the right password passes and a user at level 1 is
                                // refused.
                                if (User[1].equals(pwd) && Integer.valueOf(User[2]) >= Integer.valueOf(Main.SetupData[26])) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }

                        return false;
                    }
                });
                // Both branches register the same handler; they differ only in the authenticator.
                context.setHandler(WebServer::handleRequest);
            } else {
                HttpContext context = server.createContext("/");
                context.setHandler(WebServer::handleRequest);
            }
            // A null executor makes HttpServer use its default, which handles requests on its
            // dispatcher thread one at a time. A slow screen capture or long query therefore
            // delays every other request.
            server.setExecutor(null);
            server.start();
        } catch (Exception e) {

        }
    }

    /**
     * Routes a request by the first path segment. Exact names are matched in the switch; names
     * that carry a folder or parameters are matched by prefix in the default branch.
     */
    private static void handleRequest(HttpExchange httpExchange) {
        try {
            // Requests with any other method get no reply from this method.
            if (httpExchange.getRequestMethod().equals("GET")) {
                URI requestURI = httpExchange.getRequestURI();
                // Splitting "/Alarms" gives ["", "Alarms"], so the first segment is at index 1.
                // "/" gives an empty array and "" gives [""], and both fall back to index.html.
                String[] Url = requestURI.getPath().split("/");
                String RequestUrl;
                if (Url.length <= 1) {
                    RequestUrl = "index.html";
                } else {
                    RequestUrl = Url[1];
                }
                switch (RequestUrl) {
                    case "index.html":
                        writeResponse(httpExchange, GetIndexHtml());
                        break;
                    case "favicon.ico":
                        GetFavicon(httpExchange);
                        break;
                    case "CurrentScreen":
                        if (HmiScreen) {
                            writeResponse(httpExchange, GetCurrentScreen());
                        } else {
                            GetErrorHtml(httpExchange);
                        }
                        break;
                    case "Alarms":
                        if (Alarms) {
                            writeResponse(httpExchange, GetAlarms());
                        } else {
                            GetErrorHtml(httpExchange);
                        }
                        break;
                    case "AlarmsHistory":
                        if (Alarms) {
                            writeResponse(httpExchange, GetAlarmsHistory());
                        } else {
                            GetErrorHtml(httpExchange);
                        }
                        break;
                    case "ListOfReportFolder":
                        if (SavedReport) {
                            writeResponse(httpExchange, GetReportFolder());
                        } else {
                            GetErrorHtml(httpExchange);
                        }
                        break;
                    case "DynamicReport":
                        if (DynamicReport) {
                            writeResponse(httpExchange, GetDynamicReport());
                        } else {
                            GetErrorHtml(httpExchange);
                        }
                        break;
                    default:
                        // The screen page adds a timestamp as a query string, which getPath drops,
                        // so the segment is normally just "CurrentScreen.png".
                        if (RequestUrl.startsWith("CurrentScreen.png")) {
                            if (HmiScreen) {
                                GetCurrentScreenPng(httpExchange);
                            } else {
                               GetErrorHtml(httpExchange);
                            }
                        } else if (RequestUrl.startsWith("GetReportFolder_")) {
                            if (SavedReport) {
                                writeResponse(httpExchange, GetReportList(RequestUrl));
                            } else {
                                GetErrorHtml(httpExchange);
                            }
                        } else if (RequestUrl.startsWith("GetReportFile_")) {
                            if (SavedReport) {
                                writeResponse(httpExchange, GetReportFile(RequestUrl, Url[2]));
                            } else {
                                GetErrorHtml(httpExchange);
                            }
                        } else if (RequestUrl.startsWith("GetPictureFile_")) {
                            if (SavedReport) {
                                GetPictureFile(httpExchange, RequestUrl, Url[2]);
                            } else {
                               GetErrorHtml(httpExchange);
                            }
                        } else if (RequestUrl.startsWith("DownloadReportFile_")) {
                            if (SavedReport) {
                                DownloadReportFile(httpExchange, RequestUrl, Url[2]);
                            } else {
                                GetErrorHtml(httpExchange);
                            }
                        } else if (RequestUrl.startsWith("GetReportResult")) {
                            if (DynamicReport) {
                                writeResponse(httpExchange, GetReportResult(httpExchange));
                            } else {
                               GetErrorHtml(httpExchange);
                            }
                        } else {
                           GetErrorHtml(httpExchange);
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Encodes the page with Main.CharSetName and sends the byte length, not the character count,
     * as the response length. Multi-byte characters therefore do not cut the body short.
     */
    public static void writeResponse(HttpExchange httpExchange, String response) {
        try {
            byte[] responseBytes = response.getBytes(Main.CharSetName);
            httpExchange.sendResponseHeaders(200, responseBytes.length);
            try (OutputStream os = httpExchange.getResponseBody()) {
                os.write(responseBytes);
                os.flush();
                os.close();
            }
            httpExchange.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads Focus.ico from the HMI folder into a buffer sized to the file with one read call, then
     * sends it. A missing file makes FileInputStream throw, and the catch leaves the request
     * without a reply.
     */
    private static void GetFavicon(HttpExchange httpExchange) {
        try {
            File file = new File(Main.GetFocusHmiFolder() + "Focus.ico");
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] bytearray = new byte[(int) file.length()];
                BufferedInputStream bis = new BufferedInputStream(fis);
                bis.read(bytearray, 0, bytearray.length);
                httpExchange.sendResponseHeaders(200, file.length());
                try (OutputStream os = httpExchange.getResponseBody()) {
                    os.write(bytearray, 0, bytearray.length);
                    os.flush();
                    os.close();
                }
            }
            httpExchange.close();
        } catch (Exception e) {
        }
    }

    /**
     * Appends a complete HTML document with one styled button per enabled feature to the caller's
     * builder, and returns the builder's whole contents. Callers use the builder rather than the
     * return value and append their own markup after the closing html tag, which browsers show
     * below the buttons.
     */
    private static String GetMenuButton(StringBuilder htmlBuilder) {
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>")
                        .append("<head>")
                        .append("<style>")
                        .append(".button {")
                        .append("border: 2;")
                        .append("color: white;")
                        .append("padding: 15px 32px;")
                        .append("text-align: center;")
                        .append("text-decoration: none;")
                        .append("display: inline-block;")
                        .append("font-size: 16px;")
                        .append("margin: 4px 2px;")
                        .append("cursor: pointer;")
                        .append("}");
        // A button class gets its colour only when its feature is on, matching the buttons emitted
        // below. Alarms controls both button1 (active alarms) and button2 (alarm history).
        if (Alarms) {
            htmlBuilder.append(".button1 {background-color: #FF0000;}");
        }
        if (Alarms) {
            htmlBuilder.append(".button2 {background-color: #FF00FF;}");
        }
        if (SavedReport) {
            htmlBuilder.append(".button3 {background-color: #008CBA;}");
        };
        if (DynamicReport) {
            htmlBuilder.append(".button4 {background-color: #1E90FF;}");
        };
        if (HmiScreen) {
            htmlBuilder.append(".button5 {background-color: #13DE51;}");
        }
        // Width rules are separate from the colour rules, so each enabled button class ends up
        // with both properties.
        if (Alarms) {
            htmlBuilder.append(".button1 {width: 120px;}");
        }
        if (Alarms) {
            htmlBuilder.append(".button2 {width: 120px;}");
        }
        if (SavedReport) {
            htmlBuilder.append(".button3 {width: 120px;}");
        }
        if (DynamicReport) {
            htmlBuilder.append(".button4 {width: 120px;}");
        }
        if (HmiScreen) {
            htmlBuilder.append(".button5 {width: 120px;}");
        }
        htmlBuilder.append("</style>");
        htmlBuilder.append("</head>")
                        .append("<body>");
        // Each button navigates with window.location.href to the route that handleRequest serves
        // for it.
        if (Alarms) {
            htmlBuilder.append("<button class=\"button button1\"onclick=\"window.location.href='/Alarms'\">Active Alarms</button>");
        };
        if (Alarms) {
            htmlBuilder.append("<button class=\"button button2\"onclick=\"window.location.href='/AlarmsHistory'\">Alarms History</button>");
        }
        if (SavedReport) {
            htmlBuilder.append("<button class=\"button button3\"onclick=\"window.location.href='/ListOfReportFolder'\">Saved Reports</button>");
        }
        if (DynamicReport) {
            htmlBuilder.append("<button class=\"button button4\"onclick=\"window.location.href='/DynamicReport'\">Dynamic Report</button>");
        }
        if (HmiScreen) {
            htmlBuilder.append("<button class=\"button button5\"onclick=\"window.location.href='/CurrentScreen'\">HMI Screen</button>");
        }
        htmlBuilder.append("</body>")
                        .append("</html>");
        return htmlBuilder.toString();
    }

    /**
     * The index page is the menu alone.
     */
    private static String GetIndexHtml() {
        StringBuilder htmlBuilder = new StringBuilder();
        GetMenuButton(htmlBuilder);
        return htmlBuilder.toString();
    }

    /**
     * Shows CurrentScreen.png with a script that re-requests it every 1000 ms with the current
     * time as query string. Each request then has a distinct URL, so the browser does not reuse a
     * cached image. The period equals the 1000 ms used by the freshness test in
     * GetCurrentScreenPng.
     */
    private static String GetCurrentScreen() {
        StringBuilder htmlBuilder = new StringBuilder();
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                   .append("<html>")
                   .append("<head>")
                   .append("<body>")
                   .append("<br><br>")
                   .append("<img id=img src=\"CurrentScreen.png\">")
                   .append("<script>")
                   .append("var myVar = setInterval(myTimer, 1000);")
                   .append("function myTimer() {")
                   .append("document.getElementById(\"img\").src = \"CurrentScreen.png?\" + new Date().getTime();")
                   .append("}")
                   .append("</script>")
                   .append("</body>")
                   .append("</html>");
        return htmlBuilder.toString();
    }

    /**
     * Epoch milliseconds compared against the clock before capturing. It starts at 0, so the first
     * request always captures.
     */
    static long LastTime = 0;
    /**
     * The last PNG sent; written both by a screen capture and by GetPictureFile.
     */
    static byte[] imageBytes;
    /**
     * One-shot timer that restores the screen saver frame's opacity. It is replaced whenever a
     * capture finds the screen saver visible.
     */
    static Timer WebScreenTimer;

    public static void GetCurrentScreenPng(HttpExchange httpExchange) {
        try {
            // A new image is taken only when more than 1000 ms have passed since LastTime;
            // otherwise the previous imageBytes are sent again.
            if (LastTime + 1000 < System.currentTimeMillis()) {
                BufferedImage capture;
                // On Windows the image comes from Main.makePanelImage. Elsewhere the whole screen
                // is grabbed with Robot, after a visible screen saver frame is made fully
                // transparent.
                if (Main.OsWindows) {
                    capture = Main.makePanelImage();
                } else {
                    if (Main.ScreenSaverFrame != null && Main.ScreenSaverFrame.isVisible()) {
                        Main.ScreenSaverFrame.setOpacity(0.0f);
                        // startTimer brings the opacity back to 1.0 after 60 seconds. Each such
                        // capture restarts the timer, so the screen saver stays transparent until
                        // a minute after the last screen request.
                        startTimer();
                    }
                    // Toolkit's screen size gives the default screen's dimensions, and the
                    // rectangle starts at 0,0.
                    Rectangle screenRect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
                    capture = new Robot().createScreenCapture(screenRect);
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Encoding the image into memory gives the exact byte count needed for the
                // response length.
                ImageIO.write(capture, "png", outputStream);
                imageBytes = outputStream.toByteArray();
            }
            // If no capture has succeeded yet, imageBytes is null and .length throws; the catch
            // then ends the request with no reply.
            httpExchange.sendResponseHeaders(200, imageBytes.length);
            try (OutputStream os = httpExchange.getResponseBody()) {
                os.write(imageBytes, 0, imageBytes.length);
                os.flush();
                os.close();
            }
            httpExchange.close();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels any pending restore and schedules a new one 60000 ms later. cancel stops the old
     * timer's thread, and purge drops its queued tasks.
     */
    public static void startTimer() {
        if (WebScreenTimer != null) {
            WebScreenTimer.cancel();
            WebScreenTimer.purge();
        }

        WebScreenTimer = new Timer();
        WebScreenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread. After restoring the opacity the timer
                // cancels itself so its thread ends.
                Main.ScreenSaverFrame.setOpacity(1.0f);
                WebScreenTimer.cancel();
                WebScreenTimer.purge();
            }
        }, 60000);
    }

    /**
     * A length of -1 tells HttpServer the 404 reply has no body; the exchange is then closed.
     */
    private static void GetErrorHtml(HttpExchange httpExchange) {
        try {
            httpExchange.sendResponseHeaders(404, -1);
            httpExchange.close();
        } catch (Exception e) {
        }
    }

    /**
     * Lists every entry of <ProjectFolder>Report Data as a button linking to
     * GetReportFolder_<name>.html. Entries are not filtered, so plain files get a button too.
     * ProjectFolder is joined without a separator, so it must already end with one.
     */
    private static String GetReportFolder() {
        StringBuilder htmlBuilder = new StringBuilder();
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        htmlBuilder.append("<body><br><br>");
        File SourceFolder = new File(Main.ProjectFolder + "Report Data");
        if (SourceFolder.exists()) {
            if (SourceFolder.isDirectory()) {
                // listFiles runs twice, once for the count and once for the loop. An empty folder
                // shows the not-found heading instead of a list.
                if (SourceFolder.listFiles().length > 0) {
                    htmlBuilder.append("<h1>List of report directories:</h1>");
                    for (File file : SourceFolder.listFiles()) {
                        htmlBuilder.append("<button style=\"color:white;background-color:#008CBA;border:2;padding:15px 32px;text-align: center;text-decoration:none;display:inline-block;font-size:16px;cursor:pointer;margin:4px 2px;\" onclick=\"window.location.href='/GetReportFolder_")
                                .append(file.getName()).append(".html'\">")
                                .append(file.getName())
                                .append("</button>");
                    }
                } else {
                    htmlBuilder.append("<h1>Report file not found!</h1>");

                }
            } else {
                htmlBuilder.append("<h1>Report Data folder does not exists!</h1>");

            }
        } else {
            htmlBuilder.append("<h1>Report Data folder does not exists!</h1>");

        }
        htmlBuilder.append("</body>")
                        .append("</html>");
        return htmlBuilder.toString();

    }

    /**
     * Appends a head element with the shared table style: collapsed 1px grey borders, 8px padding
     * and grey shading on even rows. Pages call it before opening their body.
     */
    private static void AddTableStyle(StringBuilder htmlBuilder) {
        htmlBuilder.append("<head>").append("<style>")
                        .append("table {")
                        .append("font-family: arial, sans-serif;")
                        .append("border-collapse: collapse;")
                        .append("}")
                        .append("td, th {")
                        .append("border: 1px solid #dddddd;")
                        .append("text-align: left;")
                        .append("padding: 8px;")
                        .append("}")
                        .append("tr:nth-child(even) {")
                        .append("background-color: #dddddd;")
                        .append("}")
                        .append("</style>")
                        .append("</head>");
    }

    /**
     * Lists the files of one report folder as a table of name, size in whole kilobytes and a
     * download link. The folder name comes from the request segment.
     */
    private static String GetReportList(String RequestUrl) {
        StringBuilder htmlBuilder = new StringBuilder();
        String[] FolderName;
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        AddTableStyle(htmlBuilder);
        htmlBuilder.append("<body><br><br>");
        // 16 is the length of "GetReportFolder_", so "GetReportFolder_Daily.html" becomes
        // "Daily.html".
        RequestUrl = RequestUrl.substring(16);
        // split takes a regular expression, so the dot matches any character; "Daily.html" gives
        // ["Daily"]. The array is empty only when the remainder is nothing but matches, such as
        // ".html". An empty string is then returned, and writeResponse sends an empty 200 page.
        FolderName = RequestUrl.split(".html");
        if (FolderName.length < 1) {
            return "";
        }
        // An empty name resolves to Report Data itself. InReportData rejects it, because that
        // canonical path lacks the trailing separator the check requires.
        File SourceFolder = new File(Main.ProjectFolder + "Report Data" + File.separatorChar + FolderName[0]);
        if (SourceFolder.exists() && InReportData(SourceFolder)) {
            if (SourceFolder.isDirectory()) {
                if (SourceFolder.listFiles().length > 0) {
                    htmlBuilder.append("<h1>List of ")
                            .append(FolderName[0]).append(" report files:</h1>")
                            .append("<table>")
                            .append("<tr>")
                            .append("<th>File Name</th>")
                            .append("<th>Size (KB)</th>")
                            .append("<th>Download</th>")
                            .append("</tr>");

                    for (File file : SourceFolder.listFiles()) {
                        // Integer division truncates, so a 1500-byte file shows 1 and any file
                        // under 1024 bytes shows 0.
                        long size = file.length() / 1024;
                        // .png files link to GetPictureFile_ and are shown as images; every other
                        // file links to GetReportFile_ and is parsed as a semicolon table. The
                        // links are relative, so from /GetReportFolder_Daily.html they resolve to
                        // /GetPictureFile_Daily/<name>.
                        if (file.getName().endsWith(".png")) {
                            htmlBuilder.append("<tr><td><a href=\"GetPictureFile_").append(FolderName[0]).append("/").append(file.getName()).append("\">")
                                    .append(file.getName()).append("</a></td><td>");
                        } else {
                            htmlBuilder.append("<tr><td><a href=\"GetReportFile_").append(FolderName[0]).append("/").append(file.getName()).append("\">")
                                    .append(file.getName()).append("</a></td><td>");
                        }
                        htmlBuilder.append(size).append("</td><td><a href=\"DownloadReportFile_").append(FolderName[0]).append("/").append(file.getName()).append("\">")
                                .append("Download").append("</a></td></tr>");
                    }
                    htmlBuilder.append("</table>");
                } else {
                    htmlBuilder.append("<h1>Report file not found!</h1>");

                }
            } else {
                htmlBuilder.append("<h1>Report file not found!</h1>");

            }
        } else {
            htmlBuilder.append("<h1>Report file not found!</h1>");

        }
        htmlBuilder.append("</body>")
                        .append("</html>");
        return htmlBuilder.toString();

    }

    /**
     * In the browser, the script reads every row of every table on the page and joins cell texts
     * with semicolons and rows with newlines. It then downloads the result as FocusHmi.csv through
     * a Blob object URL and a hidden link it clicks.
     */
    private static void ExportToCSV(StringBuilder htmlBuilder) {
        htmlBuilder.append("<br><button style=\"color:white;background-color:#1E90FF;border:2;padding:15px 32px;text-align: center;text-decoration:none;display:inline-block;font-size:16px;cursor:pointer;margin:4px 2px;\" onclick=\"ToExcel('FocusHmi.csv')\">Export To CSV File</button>")
                .append("<script>")
                .append("function downloadCSV(csv, filename) {")
                .append("var csvFile;")
                .append("var downloadLink;")
                .append("csvFile = new Blob([csv], {type: \"text/csv\"});")
                .append("downloadLink = document.createElement(\"a\");")
                .append("downloadLink.download = filename;")
                .append("downloadLink.href = window.URL.createObjectURL(csvFile);")
                .append("downloadLink.style.display = \"none\";")
                .append("document.body.appendChild(downloadLink);")
                .append("downloadLink.click();")
                .append("}")
                .append("function ToExcel(filename){")
                .append("var csv = [];")
                .append("var rows = document.querySelectorAll(\"table tr\");")
                .append("for (var i = 0; i < rows.length; i++) {")
                .append("var row = [], cols = rows[i].querySelectorAll(\"td, th\");")
                .append("for (var j = 0; j < cols.length; j++)")
                .append("row.push(cols[j].innerText);")
                .append("csv.push(row.join(\";\"));")
                .append("}")
                .append("downloadCSV(csv.join(\"\\n\"), filename);")
                .append("}")
                .append("</script>");
    }

    /**
     * Renders a semicolon-separated report file as an HTML table: the first line becomes the
     * header row and each later line a data row.
     */
    private static String GetReportFile(String RequestUrl, String FileName) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        GetMenuButton(htmlBuilder);
        AddTableStyle(htmlBuilder);
        htmlBuilder.append("<body><br><br>");
        // 14 is the length of "GetReportFile_", so what remains is the folder name; FileName is
        // the next path segment.
        RequestUrl = RequestUrl.substring(14);
        File file = new File(Main.ProjectFolder + "Report Data" + File.separatorChar + RequestUrl + File.separatorChar + FileName);
        if (file.exists() && InReportData(file)) {
            if (!file.isDirectory()) {
                // An empty file makes the first readLine return null, and the split then throws.
                // The catch then shows the read-error heading instead of a table.
                try (FileReader fr = new FileReader(file)) {
                    BufferedReader br = new BufferedReader(fr);
                    String line = br.readLine();
                    // split drops trailing empty fields, so a line ending in ";;" yields fewer
                    // cells than the header.
                    String[] Header = line.split(";");
                    htmlBuilder.append("<table>")
                            .append("<tr>");
                    for (String Header1 : Header) {
                        htmlBuilder.append("<th>").append(Header1).append("</th>");
                    }
                    htmlBuilder.append("</tr>");
                    while ((line = br.readLine()) != null) {
                        htmlBuilder.append("<tr>");
                        String[] Value = line.split(";");
                        for (String Value1 : Value) {
                            htmlBuilder.append("<td>").append(Value1).append("</td>");
                        }
                        htmlBuilder.append("</tr>");
                    }
                    htmlBuilder.append("</table>");
                    ExportToCSV(htmlBuilder);
                    br.close();
                } catch (Exception ex) {
                    htmlBuilder.append("<h1>Report file read error!</h1>");

                }
            } else {
                htmlBuilder.append("<h1>Report file not found!</h1>");

            }
        } else {
            htmlBuilder.append("<h1>Report file not found!</h1>");

        }
        htmlBuilder.append("</body>")
                        .append("</html>");
        return htmlBuilder.toString();

    }

    /**
     * Decodes a report picture with ImageIO and re-encodes it as PNG before sending, so the reply
     * is PNG whatever format was read. 15 is the length of "GetPictureFile_".
     */
    private static void GetPictureFile(HttpExchange httpExchange, String RequestUrl, String FileName) {
        try {
            String folder = Main.ProjectFolder + "Report Data" + File.separatorChar + RequestUrl.substring(15, RequestUrl.length()) + File.separatorChar;
            File file = new File(folder + FileName);
            // A path outside Report Data gets 404 before any file is read.
            if (!InReportData(file)) {
                GetErrorHtml(httpExchange);
                return;
            }
            // ImageIO.read returns null for a format it cannot decode, and ImageIO.write then
            // throws. A missing file throws as well, so either way the catch leaves the request
            // unanswered.
            BufferedImage capture = ImageIO.read(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ImageIO.write(capture, "png", outputStream);
            imageBytes = outputStream.toByteArray();
            httpExchange.sendResponseHeaders(200, imageBytes.length);
            try (OutputStream os = httpExchange.getResponseBody()) {
                os.write(imageBytes, 0, imageBytes.length);
                os.flush();
                os.close();
            }
            httpExchange.close();
        } catch (Exception e) {
        }
    }

    /**
     * True when the file lies inside the Report Data folder, so a ".." in a request names nothing
     * outside it.
     */
    static boolean InReportData(File file) {
        try {
            // Both sides are canonical, so links and relative parts are resolved before the
            // comparison. The trailing separator keeps a sibling such as "Report Data2", and the
            // folder itself, from passing the prefix test.
            return file.getCanonicalPath().startsWith(new File(Main.ProjectFolder + "Report Data").getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Wraps Message in an h1 heading and sends it with status 200 through writeResponse.
     */
    private static void SendErrorMessage(HttpExchange httpExchange, String Message) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>")
                        .append("<body>")
                        .append("<h1>")
                        .append(Message)
                        .append("</h1>")
                        .append("</body>")
                        .append("</html>");
        writeResponse(httpExchange, htmlBuilder.toString());
    }

    /**
     * 19 is the length of "DownloadReportFile_", so what remains is the folder name; FileName is
     * the next path segment.
     */
    private static void DownloadReportFile(HttpExchange httpExchange, String RequestUrl, String FileName) {
        RequestUrl = RequestUrl.substring(19);
        File file = new File(Main.ProjectFolder + "Report Data" + File.separatorChar + RequestUrl + File.separatorChar + FileName);
        if (file.exists() && InReportData(file)) {
            if (!file.isDirectory()) {
                // The whole file is held in memory and filled by one read call. The file's length
                // also becomes the response length.
                byte[] bytes = new byte[(int) file.length()];
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                    bufferedInputStream.read(bytes, 0, bytes.length);
                    // An attachment disposition asks the browser to save the reply rather than
                    // display it.
                    httpExchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + Main.ProjectFolder + "Report Data" + File.separatorChar + RequestUrl + File.separatorChar + FileName);
                    httpExchange.sendResponseHeaders(200, file.length());
                    try (OutputStream outputStream = httpExchange.getResponseBody()) {
                        outputStream.write(bytes, 0, bytes.length);
                        outputStream.flush();
                        outputStream.close();
                    }
                    httpExchange.close();
                } catch (Exception ex) {
                    SendErrorMessage(httpExchange, "<h1>Report file read error!</h1>");
                }
            } else {
                SendErrorMessage(httpExchange, "<h1>Report file not found!</h1>");
            }
        } else {
            SendErrorMessage(httpExchange, "<h1>Report file not found!</h1>");
        }
    }

    /**
     * Shows up to the 1000 newest alarms that are still active or not yet acknowledged, newest
     * first. Each row is coloured by its alarm definition and state.
     */
    private static String GetAlarms() {
        StringBuilder htmlBuilder = new StringBuilder();
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        AddTableStyle(htmlBuilder);
        // With the SQLite driver, opening a missing file creates an empty database. The query on
        // the absent MyTable then fails, and the catch shows the error.
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {
            // The inner query keeps the 1000 highest IDs that match the filter, and the outer
            // ORDER BY lists them newest first.
            String Query = "SELECT AlarmNo,Message,Value,SetValue,Time,EndTime,GroupNo,Priority,Acknowledge FROM (SELECT * FROM MyTable WHERE (EndTime IS NULL OR Acknowledge IS NULL)";
            Query = Query + " ORDER BY ID DESC LIMIT 1000) ORDER BY ID DESC;";
            ResultSet rs = stmt.executeQuery(Query);
            htmlBuilder.append("<body><br><br>")
                    .append("<table>")
                    .append("<tr>")
                    .append("<th>No</th>")
                    .append("<th>Alarm No</th>")
                    .append("<th>Message</th>")
                    .append("<th>Value</th>")
                    .append("<th>Set Value</th>")
                    .append("<th>Start Time</th>")
                    .append("<th>End Time</th>")
                    .append("<th>Group</th>")
                    .append("<th>Priorty</th>")
                    .append("</tr>");
            // Rows are numbered from 0 in the first column.
            int no = 0;
            while (rs.next()) {
                int AlrNo = rs.getInt(1);
                String Msg = rs.getString(2);
                String Value = rs.getString(3);
                String SetValue = rs.getString(4);
                String StartTime = rs.getString(5);
                String EndTime = rs.getString(6);
                String Group = rs.getString(7);
                String Priority = rs.getString(8);
                String Acknowledge = rs.getString(9);
                String AlrColor;
                // Colour states are 0 for active and unacknowledged, 1 for active and
                // acknowledged, and 2 for ended; an ended row here is one not yet acknowledged. A
                // null end time shows as an empty cell.
                if (EndTime == null) {
                    EndTime = "";
                    if (Acknowledge == null) {
                        AlrColor = GetAlarmColor(AlrNo, 0);
                    } else {
                        AlrColor = GetAlarmColor(AlrNo, 1);
                    }
                } else {
                    AlrColor = GetAlarmColor(AlrNo, 2);
                }
                // AlrColor is a whole opening td tag with inline colours, so each cell is
                // AlrColor, the value and a closing td. StringBuilder writes a null column as the
                // text "null".
                htmlBuilder.append("<tr>").append(AlrColor).append(no).append("</td>")
                        .append(AlrColor).append(AlrNo).append("</td>")
                        .append(AlrColor).append(Msg).append("</td>")
                        .append(AlrColor).append(Value).append("</td>")
                        .append(AlrColor).append(SetValue).append("</td>")
                        .append(AlrColor).append(StartTime).append("</td>")
                        .append(AlrColor).append(EndTime).append("</td>")
                        .append(AlrColor).append(Group).append("</td>")
                        .append(AlrColor).append(Priority).append("</td>")
                        .append("</tr>");
                no++;
            }
            htmlBuilder.append("</table>");
            ExportToCSV(htmlBuilder);
            htmlBuilder.append("</body>")
                            .append("</html>");
            return htmlBuilder.toString();
        } catch (Exception ex) {
            htmlBuilder.append("<body>")
                    .append("<h1>")
                    .append(ex.getMessage())
                    .append("!</h1>")
                    .append("</body>")
                    .append("</html>");
            return htmlBuilder.toString();
        }
    }

    /**
     * Shows up to the 5000 newest ended alarms, newest first, with the same columns as the active
     * list.
     */
    private static String GetAlarmsHistory() {
        StringBuilder htmlBuilder = new StringBuilder();
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        AddTableStyle(htmlBuilder);
        String url = "jdbc:sqlite:" + Main.ProjectFolder + "AlarmDB.sqlite";
        try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {
            String Query = "SELECT AlarmNo,Message,Value,SetValue,Time,EndTime,GroupNo,Priority FROM (SELECT * FROM MyTable WHERE EndTime IS NOT NULL";
            Query = Query + " ORDER BY ID DESC LIMIT 5000) ORDER BY ID DESC;";
            ResultSet rs = stmt.executeQuery(Query);
            htmlBuilder.append("<body><br><br>")
                    .append("<table>")
                    .append("<tr>")
                    .append("<th>No</th>")
                    .append("<th>Alarm No</th>")
                    .append("<th>Message</th>")
                    .append("<th>Value</th>")
                    .append("<th>Set Value</th>")
                    .append("<th>Start Time</th>")
                    .append("<th>End Time</th>")
                    .append("<th>Group</th>")
                    .append("<th>Priorty</th>")
                    .append("</tr>");
            int no = 0;
            while (rs.next()) {
                int AlrNo = rs.getInt(1);
                // Every row uses state 2, the ended colour, because the query selects only rows
                // that have an end time.
                String AlrColor = GetAlarmColor(AlrNo, 2);
                htmlBuilder.append("<tr>").append(AlrColor).append(no).append("</td>")
                        .append(AlrColor).append(AlrNo).append("</td>")
                        .append(AlrColor).append(rs.getString(2)).append("</td>")
                        .append(AlrColor).append(rs.getString(3)).append("</td>")
                        .append(AlrColor).append(rs.getString(4)).append("</td>")
                        .append(AlrColor).append(rs.getString(5)).append("</td>")
                        .append(AlrColor).append(rs.getString(6)).append("</td>")
                        .append(AlrColor).append(rs.getString(7)).append("</td>")
                        .append(AlrColor).append(rs.getString(8)).append("</td>")
                        .append("</tr>");
                no++;
            }
            htmlBuilder.append("</table>");
            ExportToCSV(htmlBuilder);
            htmlBuilder.append("</body>")
                            .append("</html>");
            return htmlBuilder.toString();
        } catch (Exception ex) {
            htmlBuilder.append("<body>")
                    .append("<h1>")
                    .append(ex.getMessage())
                    .append("!</h1>")
                    .append("</body>")
                    .append("</html>");
            return htmlBuilder.toString();
        }
    }

    /**
     * Builds an opening td tag with background and text colours from the alarm definition at Index
     * in Main.AlarmList. Type 0 reads field 11, Type 1 reads field 12, and any other Type reads
     * field 13.
     */
    private static String GetAlarmColor(int Index, int Type) {
        String[] ColorStr;
        // An index of -1, or one at or past the end of the list, falls back to white text on red.
        if (Index == -1) {
            return "<td style=\"background-color:red;color:white;\">";
        } else if (Index >= Main.AlarmList.size()) {
            return "<td style=\"background-color:red;color:white;\">";
        } else {
            String[] AlrStr = (String[]) Main.AlarmList.get(Index);
            String[] Clr;
            switch (Type) {
                case 0:
                    // Each colour field has the form "r,g,b/r,g,b": background before the slash,
                    // text colour after it. For "255,0,0/255,255,255" the result is <td
                    // style="background-color:rgb(255,0,0);color:rgb(255,255,255);">. A field
                    // without a slash, or with fewer than three numbers, throws
                    // ArrayIndexOutOfBoundsException, and the caller's catch turns it into an
                    // error page.
                    Clr = AlrStr[11].split("/", -1);
                    break;
                case 1:
                    Clr = AlrStr[12].split("/", -1);
                    break;
                default:
                    Clr = AlrStr[13].split("/", -1);
                    break;
            }
            ColorStr = Clr[0].split(",", -1);
            String AlrColor = "<td style=\"background-color:rgb(" + ColorStr[0] + "," + ColorStr[1] + "," + ColorStr[2] + ");";
            ColorStr = Clr[1].split(",", -1);
            AlrColor = AlrColor + "color:rgb(" + ColorStr[0] + "," + ColorStr[1] + "," + ColorStr[2] + ");\">";
            return AlrColor;
        }
    }

    /**
     * Builds the report picker: a select of report names, a database select, a query text area and
     * an Execute button that loads GetReportResult into an iframe.
     */
    private static String GetDynamicReport() {
        StringBuilder htmlBuilder = new StringBuilder();
        String DbName,Query;
        GetMenuButton(htmlBuilder);
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        // GetFullQuery returns null when the Report folder is missing. With Main.ReportList empty,
        // short-circuiting never touches that null. Otherwise isEmpty throws, and handleRequest's
        // catch leaves the request unanswered.
        ArrayList FulReportList = GetFullQuery();
        if (Main.ReportList.isEmpty() || FulReportList.isEmpty()) {
            htmlBuilder.append("<body>")
                    .append("<h1>No Report!</h1>")
                    .append("</body>")
                    .append("</html>");
            return htmlBuilder.toString();
        }
        htmlBuilder.append("<body><br><br>")
                .append("<label style=\"font-size: 24px;\">Choose a report:</label>")
                .append("<select style=\"font-size: 20px;\" name=\"reports\" id=\"reports\" onchange=\"getQuery()\">");

        // Options come from Main.ReportList, while the script array comes from the .rpt files in
        // listFiles order. getQuery pairs them by position, so both lists must have the same
        // length and order.
        for (int i = 0; i < Main.ReportList.size(); i++) {
            htmlBuilder.append("<option value=\"").append(Main.ReportList.get(i).toString()).append("\">")
                    .append(Main.ReportList.get(i).toString())
                    .append("</option>");
        }
        htmlBuilder.append("</select>");

        // The first report's database and query fill the form, so the initial form matches option
        // 0. A null entry, from a report file GetReportQuery could not read, shows "Invalid
        // query!" against PeriodicallyDB.sqlite.
        String[] Result = (String[]) FulReportList.get(0);
        if (Result != null) {
            DbName = Result[0];
            // Line breaks become spaces. IsReportQuery compares text with whitespace normalised,
            // so a query sent back from this page still matches its report.
            Query = Result[1].replace("\n", " ");
        } else {
            DbName = "PeriodicallyDB.sqlite";
            Query = "Invalid query!";
        }
        // With Visible off, the database select and query text area are still emitted but hidden
        // with display:none, because the script reads their values when Execute is pressed.
        if(Visible)
        {
            htmlBuilder.append("&nbsp; <label style=\"font-size: 24px;\">Database:</label>");
            htmlBuilder.append("<select style=\"font-size: 20px;\" name=\"database\" id=\"database\">");
        }
        else htmlBuilder.append("<select style=\"display:none; font-size: 20px;\" name=\"database\" id=\"database\">");
        File SourceFolder = new File(Main.ProjectFolder);
        if (SourceFolder.exists() && SourceFolder.isDirectory()) {
            // Every .sqlite file in the project folder becomes an option, with the report's own
            // database preselected.
            for (File file : SourceFolder.listFiles()) {
                if (file.getName().endsWith(".sqlite")) {
                    if (file.getName().equals(DbName)) {
                        htmlBuilder.append("<option value=\"")
                                .append(file.getName())
                                .append("\" selected>")
                                .append(file.getName())
                                .append("</option>");
                    } else {
                        htmlBuilder.append("<option value=\"")
                                .append(file.getName())
                                .append("\">")
                                .append(file.getName())
                                .append("</option>");
                    }
                }
            }
        }
        htmlBuilder.append("</select>")
                .append("<br><br>");
        if(Visible)htmlBuilder.append("<textarea style=\"font-size: 16px; width: 100%;\" id=\"Query\" name=\"Query\" rows=\"4\" cols=\"50\">");
        else htmlBuilder.append("<textarea style=\"display:none; font-size: 16px; width: 100%;\" id=\"Query\" name=\"Query\" rows=\"4\" cols=\"50\">");
         // The query goes raw into the text area. In the script array it passes through ForScript
         // so that it fits inside a single-quoted literal.
         htmlBuilder.append(Query)
                .append("</textarea>")
                .append("<br><br>")
                .append("<button style=\"color:white;background-color:#1E90FF;border:2;padding:15px 32px;text-align: center;text-decoration:none;display:inline-block;font-size:16px;cursor:pointer;margin:4px 2px;\" onclick=\"ExcuteFunc()\">Excute</button>")
                .append("<br><br><label style=\"font-size: 24px;\">Result:</label>")
                .append("<iframe id=\"ResultFrame\" src=\"\" frameborder=\"0\" allowfullscreen style=\"width:100%;height:100%;\"></iframe>")
                .append("<script>")
                .append("var myArray = [['").append(DbName).append("','").append(ForScript(Query)).append("']");
        // Starts at 1 because entry 0 was written above. The loop stores the space-joined query
        // back into the list entry; a null entry throws here, and handleRequest absorbs it.
        for (int i = 1; i < FulReportList.size(); i++) {
            Result = (String[]) FulReportList.get(i);
            Result[1] = Result[1].replace("\n", " ");
            htmlBuilder.append(",['").append(Result[0]).append("','").append(ForScript(Result[1])).append("']");
        }
        // In the browser, getQuery copies the chosen report's query and database into the form.
        // ExcuteFunc sizes the iframe to the remaining window height and points it at
        // GetReportResult with both values URL-encoded.
        htmlBuilder.append("];")
                .append("function getQuery() {")
                .append("var x = document.getElementById(\"reports\").selectedIndex;")
                .append("document.getElementById(\"Query\").value = myArray[x][1];")
                .append("document.getElementById(\"database\").value = myArray[x][0];")
                .append("}")
                .append("function ExcuteFunc() {")
                .append("var x = document.getElementById('ResultFrame');")
                .append("x.style.height = window.innerHeight - x.offsetTop - 20 + 'px';")
                .append("var db = document.getElementById('database');")
                .append("var query = document.getElementById('Query');")
                .append("var prm = 'GetReportResult?db=' + encodeURIComponent(db.value) + '&query=' + encodeURIComponent(query.value) + '';")
                .append("x.src = prm;")
                .append("}")
                .append("</script>")
                .append("</body>")
                .append("</html>");
        return htmlBuilder.toString();
    }

    /**
     * Reads each .rpt file in <ProjectFolder>Report into a database and query pair, in listFiles
     * order, which the file API leaves unspecified. Returns null when the folder is missing, and
     * an entry is null for any file GetReportQuery could not parse.
     */
    private static ArrayList GetFullQuery() {
        File SourceFolder = new File(Main.ProjectFolder + "Report" + File.separatorChar);
        if (SourceFolder.exists() && SourceFolder.isDirectory()) {
            ArrayList ListOfReports = new ArrayList<>();
            for (File file : SourceFolder.listFiles()) {
                if (file.getName().endsWith(".rpt")) {
                    ListOfReports.add(GetReportQuery(file.getName()));
                }
            }
            return ListOfReports;
        }
        return null;
    }

    /**
     * Parses a report file. A line "--Database File:"name"" gives the database, and every line
     * after the first "--Save to file:" line makes up the query.
     */
    static String[] GetReportQuery(String ReportName) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(Main.ProjectFolder + "Report" + File.separatorChar + ReportName);
            byte[] data = null;
            try {
                // For a FileInputStream, available() serves as the file size, and one read call
                // fills the buffer.
                data = new byte[inputStream.available()];
            } catch (Exception ex) {
                return null;
            }
            inputStream.read(data);
            inputStream.close();
            String str = new String(data, Charset.forName(Main.CharSetName));
            String[] listOfValue = str.split("\n", -1);
            String Query = "";
            String DbName = "";
            for (int j = 0; j < listOfValue.length; j++) {
                // Splitting on quotes must give exactly three parts, so only a line with one
                // quoted value counts. "--Database File:"Data.sqlite"" splits into ["--Database
                // File:", "Data.sqlite", ""].
                if (listOfValue[j].startsWith("--Database File:\"")) {
                    String[] Value = listOfValue[j].split("\"", -1);
                    if (Value.length == 3) {
                        DbName = Value[1];
                    }
                    continue;
                }
                if (listOfValue[j].startsWith("--Save to file:\"")) {
                    String[] Value = listOfValue[j].split("\"", -1);
                    if (Value.length == 3) {
                        // Only the lines after the save marker form the query, each followed by a
                        // newline. Lines before it, other than the database line, are ignored.
                        for (int i = j + 1; i < listOfValue.length; i++) {
                            Query = Query + listOfValue[i] + "\n";
                        }
                    }
                    // Parsing stops at the first save marker even when its quotes are malformed;
                    // the query then stays empty.
                    break;
                }
            }
            String[] Result = new String[2];
            Result[0] = DbName;
            // Drops the last newline. Without a proper save marker, Query is empty and
            // substring(0, -1) throws, so the catch returns null.
            Result[1] = Query.substring(0, Query.length() - 1);
            return Result;
        } catch (Exception ex) {
            return null;
        } finally {
            // Closes the stream on the failure paths as well. If close throws here, the null
            // returned from finally replaces whatever the try returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Parses Value with the application's date pattern, time pattern, or both joined by a space,
     * as Type selects. It reformats the result as yyyy-MM-dd HH:mm:ss and returns "0" for a value
     * that does not parse.
     */
    public static String ConvertTimeFormat(String Value, String Type) {
        SimpleDateFormat sdf;
        String Format;
        try {
            switch (Type) {
                case "Date":
                    Format = Main.DateFormat;
                    break;
                case "Time":
                    Format = Main.TimeFormat;
                    break;
                default:
                    Format = Main.DateFormat + " " + Main.TimeFormat;
                    break;
            }
            sdf = new SimpleDateFormat(Format);
            Date date = sdf.parse(Value);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(date);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * Replaces each <Tag>name</Tag> in a query with the tag's current value as a quoted SQL
     * literal. Date, Time and DateTime tags are converted through Helper.ConvertTimeFormat first.
     * Text without a tag is returned as is.
     */
    static String ResolveQuery(String Str) {
        if (!Str.contains("<Tag>")) {
            return Str;
        }
        // A string that starts with <Tag> and ends with </Tag> is taken as one tag and yields the
        // raw value, unquoted and unconverted. An unknown name yields an empty string; 5 and 6 are
        // the lengths of the two markers.
        if (Str.startsWith("<Tag>") && Str.endsWith("</Tag>")) {
            String TagName = Str.substring(5, Str.length() - 6);
            int TagIndex = Helper.GetTagIndexSilent(TagName);
            if (TagIndex == -1) {
                return "";
            }
            return Main.TagValue[TagIndex];
        } else {
            String Result = "";
            boolean TagOpen = false;
            for (int i = 0; i < Str.length(); i++) {
                if (!TagOpen) {
                    // In text mode the next <Tag> is searched from i, and the text before it is
                    // copied. i jumps to index + 4, so after the loop's i++ it points just past
                    // the 5-character marker.
                    int index = Str.indexOf("<Tag>", i);
                    if (index == -1) {
                        return Result + Str.substring(i);
                    }
                    Result = Result + Str.substring(i, index);
                    i = index + 4;
                    TagOpen = true;
                } else {
                    // In tag mode the name runs up to the next </Tag>, and i = index + 5 plus the
                    // loop increment skips the 6-character closing marker. A missing closing
                    // marker or an unknown name empties the whole result. For example, "SELECT *
                    // FROM T WHERE A=<Tag>Level</Tag>" with Level holding 5 becomes "SELECT * FROM
                    // T WHERE A='5'".
                    int index = Str.indexOf("</Tag>", i);
                    if (index == -1) {
                        return "";
                    }
                    String TagName = Str.substring(i, index);
                    int TagIndex = Helper.GetTagIndexSilent(TagName);
                    if (TagIndex == -1) {
                        return "";
                    }
                    if (!Main.TagType[TagIndex].equals("Date") && !Main.TagType[TagIndex].equals("Time") && !Main.TagType[TagIndex].equals("DateTime")) {
                        Result = Result + "'" + Main.TagValue[TagIndex] + "'";
                    } else {
                        Result = Result + "'" + Helper.ConvertTimeFormat(Main.TagValue[TagIndex], Main.TagType[TagIndex]) + "'";
                    }
                    i = index + 5;
                    TagOpen = false;
                }
            }
            // Reached only when a closing marker ends the string; otherwise the text-mode branch
            // returns with the remaining tail.
            return Result;
        }
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss value into the application's display format. A value that does
     * not parse, or null, comes back unchanged.
     */
    static String ResolveDateTime(String Value) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(Value);
            sdf = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
            return sdf.format(date);
        } catch (ParseException | NullPointerException ex) {
            return Value;
        }
    }

    /**
     * Runs the requested query on the chosen project database and returns the rows as an HTML
     * table for the iframe of the Dynamic Report page.
     */
    private static String GetReportResult(HttpExchange httpExchange) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE html>")
                        .append("<html>");
        // getRawQuery returns null when the URL has no query string; queryToMap then throws and
        // handleRequest leaves the request unanswered.
        Map<String, String> parms = queryToMap(httpExchange.getRequestURI().getRawQuery());
        // Only a database file of the project folder is opened, and with the query box hidden only
        // a report's own query runs.
        if (parms.size() < 2 || !new File(parms.get("db")).getName().equals(parms.get("db")) || !Visible && !IsReportQuery(parms.get("db"), parms.get("query"))) {
            // A db value with a directory part, such as "sub/x.sqlite", fails because getName
            // keeps only the last part. Fewer than two parameters also lands here.
            htmlBuilder.append("<body>")
                    .append("<h1>Invalid Query!</h1>")
                    .append("</body>")
                    .append("</html>");
            return htmlBuilder.toString();
        }
        AddTableStyle(htmlBuilder);
        String url = "jdbc:sqlite:" + Main.ProjectFolder + (String) parms.get("db");
        // A report only reads: the database is opened read-only, so a query changes and creates
        // nothing.
        SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly(true);
        // toProperties hands the read-only setting to the SQLite driver as connection properties.
        try (Connection conn = DriverManager.getConnection(url, config.toProperties()); Statement stmt = conn.createStatement()) {
            // Tag references are replaced before execution. If ResolveQuery returns an empty
            // string, executeQuery fails and the message becomes the page heading.
            ResultSet rs = stmt.executeQuery(ResolveQuery(parms.get("query")));
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();
            htmlBuilder.append("<body>")
                    .append("<table>")
                    .append("<tr>");
            for (int i = 1; i <= columnCount; i++) {
                // Column names, values and error messages all pass through HtmlText.
                htmlBuilder.append("<th>").append(HtmlText(metaData.getColumnName(i))).append("</th>");
            }
            htmlBuilder.append("</tr>");
            int no = 0;
            while (rs.next()) {
                htmlBuilder.append("<tr>");
                for (int i = 1; i <= columnCount; i++) {
                    // 12 is java.sql.Types.VARCHAR. Text columns are tried as yyyy-MM-dd HH:mm:ss
                    // timestamps and reformatted; anything else is shown as stored.
                    if (rs.getMetaData().getColumnType(i) == 12) {
                        htmlBuilder.append("<td>").append(HtmlText(ResolveDateTime(rs.getString(i)))).append("</td>");
                    } else {
                        htmlBuilder.append("<td>").append(HtmlText(rs.getString(i))).append("</td>");
                    }
                }
                htmlBuilder.append("</tr>");
                no++;
                // The counter is tested after the row is appended, so at most 10001 rows reach the
                // table before the notice below.
                if (no > 10000) {
                    break;
                }
            }

            htmlBuilder.append("</table>");
            if (no > 10000) {
                htmlBuilder.append("<p>Maximum line count exceeded! There can be a maximum of 10000 lines.</p>");
            }
            ExportToCSV(htmlBuilder);
            htmlBuilder.append("</body>")
                            .append("</html>");
            return htmlBuilder.toString();
        } catch (Exception ex) {
            htmlBuilder.append("<body>")
                    .append("<h1>")
                    .append(HtmlText(ex.getMessage()))
                    .append("!</h1>")
                    .append("</body>")
                    .append("</html>");
            return htmlBuilder.toString();
        }
    }

    /**
     * True when DbName and Query are those of a report of the Report folder, as the Dynamic Report
     * page sends them: its line breaks turned to spaces.
     */
    static boolean IsReportQuery(String DbName, String Query) {
        // GetFullQuery rereads every .rpt file on each call, so a changed report applies from the
        // next request.
        ArrayList FulReportList = GetFullQuery();
        for (int i = 0; FulReportList != null && i < FulReportList.size(); i++) {
            String[] Result = (String[]) FulReportList.get(i);
            // Each whitespace character on both sides becomes a space, so "SELECT *\nFROM T"
            // matches "SELECT * FROM T". Runs are not collapsed, so a version with two spaces in a
            // row does not match.
            if (Result != null && Result[0].equals(DbName) && Result[1].replaceAll("\\s", " ").equals(Query.replaceAll("\\s", " "))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text with the HTML special characters escaped, so a value or a message shows as text.
     */
    static String HtmlText(String Text) {
        // String.valueOf turns null into the text "null". & is replaced first so that the entities
        // added afterwards are not escaped a second time.
        return String.valueOf(Text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The text as the inside of a single-quoted script string.
     */
    static String ForScript(String Text) {
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again.
        // Line feeds need no escape here because callers have already turned them into spaces.
        return Text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r");
    }

    /**
     * Splits a raw query string on & and then on =. A piece without = maps to an empty string, so
     * "a" and "a=" both give "". Extra = signs are rejoined into the value, so "query=a=b" gives
     * "a=b". For a repeated key the last one wins.
     */
    public static Map<String, String> queryToMap(String query) {
        Map<String, String> result = new HashMap<>();
        for (String param : query.split("&")) {
            String[] pair = param.split("=");
            for (int i = 0; i < pair.length; i++) {
                // Splitting happens before decoding, so an encoded %26 or %3D stays inside its
                // value. URLDecoder also turns + into a space, which matches encodeURIComponent on
                // the page, since it encodes a literal + as %2B.
                pair[i] = URLDecoder.decode(pair[i], StandardCharsets.UTF_8);
            }
            switch (pair.length) {
                case 1:
                    result.put(pair[0], "");
                    break;
                case 2:
                    result.put(pair[0], pair[1]);
                    break;
                default:
                    String Value = pair[1];
                    for (int i = 2; i < pair.length; i++) {
                        Value = Value + "=" + pair[i];
                    }
                    result.put(pair[0], Value);
                    break;
            }

        }
        return result;
    }

}
