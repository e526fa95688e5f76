/*
 * Runs an HMI runtime in one Swing frame. At start-up OpenFunction reads the project folder's text
 * and .bin files into shared static tables of tags, alarms, schedules, screens and settings, then
 * starts the PLC drivers, timers and the first screen. Almost every later path looks up these
 * tables by tag position. A one-second timer drives the clock tags, screen saver, schedules and
 * logging on helper threads, and a per-minute thread handles hourly and daily work. Screens are
 * cached once built and reused by OpenScreen and SendToPrinter, and MeClose runs the closing
 * scripts, stops the timers and saves the last tag values before exiting.
 */
package SolneTix;

import Communication.BarcodeReader;
import Communication.CpuStats;
import Communication.FinsEthernet;
import Communication.FulmaticRs485;
import Communication.FulmaticTcp;
import Communication.Hostlink;
import Communication.ModbusEthernet;
import Communication.ModbusRtu;
import Communication.Profinet;
import Communication.TCPServer;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.imageio.ImageIO;

/**
 * The frame whose static fields hold the runtime's shared state. Only one instance is created, by
 * main, and it is stored in MainForm so that static helpers such as SendToPrinter and
 * makePanelImage can reach its scroll pane.
 */
public class Main extends javax.swing.JFrame
{
    /**
     * Assigned inside the event that main queues, so it stays null until that event has built the
     * frame.
     */
    public static Main MainForm;
    public static OnScreenKeyboard onScreenKeyboard= null;
    /**
     * Set by main when exactly two arguments are given. On Windows a true value also turns the
     * on-screen keyboard setting off during loading.
     */
    public static boolean Simulator= false;
    /**
     * Replaced during loading by the width and height on the project file's third line, which is
     * split on "-". For example "1024-600" gives 1024×600.
     */
    public static java.awt.Dimension ScreenSize= new java.awt.Dimension(800, 480); 
    
    /**
     * The twelve built-in tag records, in a fixed order. They take tag indexes 0 to 11 because
     * they are copied into TagList first. SetUIManager writes the ThemeNo record by its position
     * 9, and the clock code depends on NowDate, NowTime and NowDateTime being adjacent, so
     * inserting or reordering entries breaks both.
     */
    public static java.util.ArrayList SystemTagList= new java.util.ArrayList(); 
    /**
     * Every tag record as a String[]: system tags first, then the lines of Tag List.bin. A tag's
     * position here is the index used by TagValue, TagName, TagType, TagAction, TagNewValue,
     * TagNewValueWait and PlcTagWriteIndex, so these must all be sized from this list after it is
     * complete.
     */
    public static java.util.ArrayList TagList= new java.util.ArrayList();
    /**
     * The current value of each tag as text, seeded from field 5 of its record and then adjusted
     * for scaled and bit-linked tags during loading.
     */
    public static String[] TagValue;
    /**
     * A pending write per tag, with its wait flag in TagNewValueWait. MeClose applies every entry
     * whose flag is set before it saves the last values.
     */
    public static String[] TagNewValue;
    public static boolean[] TagNewValueWait;
    public static String[] TagName;
    public static String[] TagType;
    /**
     * The first tag whose network field equals Languages.Communication[5]. If no tag matches, it
     * is set to the tag count, so loops that start here do nothing. The value -1 only means
     * loading has not yet run.
     */
    public static int InternalTagFirstIndex= -1;
    /**
     * One list of Helper.ObjectAccess entries per tag, filled during loading. Each entry is stored
     * under the tag whose change it reacts to: Triggered, ScaleToValue/ValueToScale,
     * BitToValue/ValueToBit, Alarm, ScheduleEnable and Schedule.
     */
    public static java.util.ArrayList TagAction= new java.util.ArrayList();

    public static java.util.ArrayList PlcCommInterface= new java.util.ArrayList();
    /**
     * For each tag, [0] is the driver type number (the network record's index field plus one, 1 to
     * 7) and [1] is the size of PlcCommInterface just before that network's driver was started.
     * Tags on no network keep the array defaults of 0 and 0.
     */
    public static int[][] PlcTagWriteIndex;
    /**
     * Maps a number from field 7 of a tag record to that tag's index. It is built only when
     * SetupData[31] is "true" and is null otherwise.
     */
    public static int[] ModbusSlaveList;

    public static java.util.ArrayList AlarmList= new java.util.ArrayList();
    /**
     * Holds the condition state of each alarm, by its position in AlarmList. Loading sets an entry
     * true when the alarm's condition already holds, and records that alarm as new.
     */
    public static boolean[] AlarmResult;
    /**
     * Compared with the AlarmCount tag on each pass of EachSecondMayBeDelayed. The tag is written
     * only when the two differ.
     */
    public static int AlarmCount;
    public static java.util.ArrayList AlarmChanged= new java.util.ArrayList();

    /**
     * Schedule rows from Schedule List.bin. The lists that follow hold positions in this list:
     * ScheduleSecond fires every second, and ScheduleMinute, ScheduleHour and ScheduleTime each
     * hold 60 buckets keyed by the seconds field of the time pattern.
     */
    public static java.util.ArrayList ScheduleList= new java.util.ArrayList();
    public static java.util.ArrayList ScheduleSecond= new java.util.ArrayList();
    public static java.util.ArrayList ScheduleMinute= new java.util.ArrayList();
    public static java.util.ArrayList ScheduleHour= new java.util.ArrayList();
    public static java.util.ArrayList ScheduleTime= new java.util.ArrayList();
    /**
     * Whether each schedule's enable condition held at load time. A schedule whose enable tag is
     * empty or unresolved stays true.
     */
    public static boolean[] ScheduleEnable;

    /**
     * The raw object rows from the project's "Screen " lines. Each row starts with the screen's
     * internal name and then the object description.
     */
    public static java.util.ArrayList ScreenList= new java.util.ArrayList();
    /**
     * Display names, at the same positions as the internal names in ScreenList. OpenScreen and
     * SendToPrinter look screens up here and use the same index in ScreenList.
     */
    public static java.util.ArrayList ScreenNameList= new java.util.ArrayList();
    public static java.util.ArrayList ScreenObjects= new java.util.ArrayList();
    /**
     * The open pop-up frames. Code in this file finds each pop-up's Screen through the frame's
     * content pane component 0, which must be its scroll pane.
     */
    public static java.util.ArrayList PopUpScreenList= new java.util.ArrayList();

    /**
     * Entries of [name, type] from the project's "Network" lines.
     */
    public static java.util.ArrayList CommNetworkList= new java.util.ArrayList();
    public static java.util.ArrayList CategoryList= new java.util.ArrayList();
    /**
     * One [category key, data] pair per "Category" line. Rows from Recipe List.bin replace a pair
     * only when the row at the same position carries the same key.
     */
    public static java.util.ArrayList RecipeList= new java.util.ArrayList();
    public static java.util.ArrayList ScriptList= new java.util.ArrayList();
    public static java.util.ArrayList ReportList= new java.util.ArrayList();
    /**
     * Records of [name, second field, level]. Index 0 is always the Admin entry: it is added with
     * level "255" and a "UserList" line named Admin replaces it rather than being appended.
     */
    public static java.util.ArrayList UserList= new java.util.ArrayList();
    
    /**
     * The 47 positional settings. Default() fills them and the project's "Setup" line then
     * overwrites them. Slots read in this file: 0 start screen, 1 keyboard, 2 barcode reader,
     * 12/13 start and closing scripts, 14/15 timer period in ms and its script, 16/17 minute and
     * hour scripts, 18 logout minutes, 24 web server, 29 buzzer, 30 hidden cursor, 31/32 TCP
     * server and port, 34 event recorder, 35 database row limit, 36 periodic logging in ms, 37
     * screen-saver minutes, 40 user folder, 45 always on top, 46 theme.
     */
    public static String[] SetupData= new String[47];

    String HmiModel= "";
    /**
     * Compared with the project file's version through the same major·65536 + minor·256 + patch
     * encoding. "1.4.1" gives 65536 + 1024 + 1 = 66561, and a project encoding to more than this
     * is refused.
     */
    String SoftwareVersion= "1.4.1";
    public static String FocusHMIHeader= "FOCUS Hmi powered by EXAMPLECORP";
    public static String RecipeName="";
    public static String RecipeModel="";
    /**
     * Read, with RecipeModel, by the check that EachMinute runs after sixty minutes when PraimFaya
     * is false. With the value set here, 10000000 is above 1000000, so the first test of that
     * check is met whenever more than ten project tags exist.
     */
    public static String RecipeCount="10000000";
    public static String RecipeDate="12.12.2099";
    /**
     * The number of project tags read from Tag List.bin, equal to TagList's size minus the system
     * tags. Set once during loading.
     */
    public static int TotalRecipeCount;
    
    public static String DateFormat, TimeFormat;
    public static String Language= "English";

    public static String ProjectFolder;
    public static String JavaInstallationFolder;
    
    /**
     * TimeBasedTimer is created only when SetupData[15] is not empty, and PeriodicallyTimer only
     * when some tag uses periodic logging. Either may stay null, which is why MeClose checks each
     * one before cancelling it.
     */
    Timer TimeBasedTimer, EachSecondTimer, PeriodicallyTimer;
    String ScriptClosing, ScriptMinute, ScriptHour;
    /**
     * The logout limit in minutes, from SetupData[18]. EachMinute compares it with LogOutTime
     * while a user name is set.
     */
    int LogOutSet;
    /**
     * ScreenSaverSet is in minutes and ScreenSaverTime in seconds left. A value of 0 stops the
     * countdown, and ScreenSaverBlock pauses it.
     */
    public static int ScreenSaverSet, ScreenSaverTime;
    public static boolean ScreenSaverBlock;
    /**
     * The backlight level saved when the screen saver blanks the screen. It is restored on touch
     * and by MeClose when the BackLight tag reads "0".
     */
    public static int BackLightOldValue;
    public static java.text.SimpleDateFormat DateFormatter, TimeFormatter; 
    public static int LogOutTime;
    /**
     * Indexes of system tags, resolved once by name after TagList is built. The clock code also
     * uses the neighbours of NowTimeTagIndex: the index before it is NowDate and the one after it
     * is NowDateTime.
     */
    public static int AlarmCountTagIndex, NowTimeTagIndex, BackLightTagIndex, BuzzerTagIndex, SaveTagValuesTagIndex, ThemeNoTagIndex, UserNameTagIndex, UserLevelTagIndex;
    
    public static boolean EventRecorder;
    
    /**
     * Taken from SetupData[35] before the databases are checked.
     */
    public static long DbMaxRowCount;
    public static long AlarmRowCount, EventRowCount, PeriodicallyRowCount, MinuteRowCount, HourRowCount, DayRowCount, TriggeredRowCount;
    public static long AlarmMaxID, EventMaxID, PeriodicallyMaxID, MinuteMaxID, HourMaxID, DayMaxID, TriggeredMaxID;
    
    /**
     * Tag indexes grouped by their logging mode in field 4, filled during loading. A non-empty
     * list turns on the matching timer or minute, hour or day step.
     */
    public static java.util.ArrayList PeriodicallyList= new java.util.ArrayList();
    public static java.util.ArrayList HourList= new java.util.ArrayList();
    public static java.util.ArrayList MinuteList= new java.util.ArrayList();
    public static java.util.ArrayList DayList= new java.util.ArrayList();

    /**
     * CopyOnWriteArrayList lets a thread iterate these lists while another thread adds to them,
     * without a ConcurrentModificationException.
     */
    public static java.util.concurrent.CopyOnWriteArrayList EventQueryList= new java.util.concurrent.CopyOnWriteArrayList();
    public static java.util.concurrent.CopyOnWriteArrayList TriggerQueryList= new java.util.concurrent.CopyOnWriteArrayList();
    public static java.util.concurrent.CopyOnWriteArrayList AlarmQueryList= new java.util.concurrent.CopyOnWriteArrayList();

    static Accessing accessing= new Accessing();
    
    /**
     * PraimFaya is true only when touch-calibration settings are found and the project's model
     * matches the expected prefix, and it gates every Hardware call. BlockMeClose is set by
     * MeCloseImmediate so that later MeClose calls return at once.
     */
    public static boolean PraimFaya= false, BlockMeClose= false, JavaFxInUse=false, OsWindows=false;
    
    public static CpuStats cpuStats= new CpuStats();
    public static double CpuLoad= 0;
    
    /**
     * Minutes left before the one-time check in EachMinute. It is set to 60 at load, counts down
     * only while PraimFaya is false, and becomes -1 once the check has passed.
     */
    int MinuteCount;
    public static boolean RuntimeLoaded= false;
    Process WatchDogProcess= null;
    
    /**
     * Builds the frame and queues the project loading. The loading event runs after main's own
     * event, so the frame is already shown when OpenFunction begins.
     */
    public Main(String PrFolder)
    {
        initComponents();
        this.setIconImage(new javax.swing.ImageIcon(getClass().getResource("/SolneTix/Images/Focus.png")).getImage());
        
        // disable the default tooltip
        javax.swing.ToolTipManager.sharedInstance().setEnabled(false);

        // An empty folder argument comes from main when no arguments were given. The runtime shows
        // a message and exits, because every later step reads files under ProjectFolder.
        if (PrFolder.equals(""))
        {
            Helper.showMsgDialog("The project file cannot be run without being selected.");
            System.exit(0);
            return;
        }   
        
        // Off Windows, the swap check and the full-screen "please wait" frame appear before any
        // project file is read.
        OsWindows= Helper.DetectWindows();
        if (!OsWindows)
        {
            ShowLoadingFrame();
        }    
        
        // The handler is installed before loading is queued, so exceptions from the loading event
        // and the timer threads reach it. The timer tasks also forward wrapped exceptions to it
        // explicitly.
        Handler globalExceptionHandler= new Handler();
        Thread.setDefaultUncaughtExceptionHandler(globalExceptionHandler);

        EventQueue.invokeLater(()->
        {
            // Starts as the platform default. OpenFunction replaces it with the charset named in
            // the project file and reloads, so every later .bin file is decoded with that charset.
            CharSetName= System.getProperty("file.encoding");

            // Set before the language tables and the date and time formatters are created, so
            // anything that uses the default locale gets English.
            java.util.Locale.setDefault(java.util.Locale.ENGLISH);   
            ProjectFolder= PrFolder+ File.separatorChar;
            Languages.getLanguages();  
            
            com.softwarefx.chartfx.gauge.desktop.Gauge.setLicenseString("CHARTFX_LICENSE_PLACEHOLDER");
            com.softwarefx.chartfx.desktop.Chart.setLicenseString("CHARTFX_LICENSE_PLACEHOLDER");
            
            // When touch-calibration settings exist, the hardware is set up and PraimFaya is
            // raised before OpenFunction. This matters because OpenFunction reads PraimFaya to
            // decide whether to set the screen-saver timing.
            if (TouchCalibration.GetCurrentSettings(true))
            {
                PraimFaya= true;
                Hardware.Setup();
            }    

            OpenFunction();
            
            // PraimFaya survives only when the model from the project file starts with the
            // expected prefix, and only then is the buzzer time set, when SetupData[29] is "true".
            // Any other model clears PraimFaya after loading, which turns off the later Hardware
            // calls.
            if (HmiModel.startsWith("Fultek") && PraimFaya)
            {
                if (SetupData[29].equals("true")) Hardware.SetBuzzerTime(500);
            }
            else
                PraimFaya= false;
 
            // Any mouse or focus event anywhere in the application resets the screen-saver
            // countdown through MainMouseListener. The listener is registered only when a
            // countdown is configured.
            if (PraimFaya && ScreenSaverSet> 0)
            {
                java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new MainMouseListener(), java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.FOCUS_EVENT_MASK);
            }
            
            Helper.GetSettings();
        });
    }
    
    public static javax.swing.JFrame LoadingFrame= null;
    /**
     * Off Windows, if the swap file exists it is deleted first. Only when it is then gone is a new
     * one created behind a full-screen notice. The loading frame is shown instead only when the
     * deletion left the file in place.
     */
    private void ShowLoadingFrame()
    {
        File f= new File("/home/focushmi/focushmi/swap");
        if (f.exists())
        {
            try
            {
                // The deletion runs through sudo and waits for it to finish, so the check that
                // follows sees the result.
                Process p= Runtime.getRuntime().exec("sudo rm /home/focushmi/focushmi/swap");
                p.waitFor();
            }
            catch(IOException | InterruptedException ex)
            {
                Helper.showMsgDialog(ex.getMessage());
            }               
        }
        
        // After a successful deletion this branch is taken, so the swap file is rebuilt on every
        // start when it existed and was removable.
        if (!f.exists())
        {
            javax.swing.JFrame SwapFrame= new javax.swing.JFrame();
            SwapFrame.setAlwaysOnTop(true);
            SwapFrame.setUndecorated(true);
            java.awt.Dimension screenSize= java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            SwapFrame.setSize(screenSize);
            SwapFrame.setPreferredSize(screenSize);
            SwapFrame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

            javax.swing.JLabel jLabel2= new javax.swing.JLabel();
            jLabel2.setText("The swap file is being created. This process will take a few minutes.");
            jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); 
            jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            jLabel2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);   

            javax.swing.JLabel jLabel1= new javax.swing.JLabel();
            jLabel1.setText("Please wait! Version: "+ SoftwareVersion);
            jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); 
            jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

            javax.swing.GroupLayout layout2= new javax.swing.GroupLayout(SwapFrame.getContentPane());
            SwapFrame.getContentPane().setLayout(layout2);
            layout2.setHorizontalGroup(
                layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            layout2.setVerticalGroup(
                layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            SwapFrame.pack();   
            SwapFrame.setVisible(true);            
            
            // The swap steps run as a later event, after the notice frame has been shown. dd
            // writes 1048576 blocks of 1024 bytes, which is 1 GiB. Swap is turned off first, and
            // each step waits for the one before it.
            EventQueue.invokeLater(()->
            {
                try
                {
                    Process p= Runtime.getRuntime().exec("sudo swapoff -a");
                    p.waitFor();
                    p= Runtime.getRuntime().exec("sudo dd if=/dev/zero of=/home/focushmi/focushmi/swap bs=1024 count=1048576");
                    p.waitFor();
                    p= Runtime.getRuntime().exec("sudo chmod -v 0600 /home/focushmi/focushmi/swap");
                    p.waitFor();
                    p= Runtime.getRuntime().exec("sudo mkswap /home/focushmi/focushmi/swap");
                    p.waitFor();
                    p= Runtime.getRuntime().exec("sudo swapon /home/focushmi/focushmi/swap");
                    p.waitFor();
                }
                catch(IOException | InterruptedException ex)
                {
                    Helper.showMsgDialog(ex.getMessage());
                }               
                // The notice is hidden even when a step failed, after its message has been shown.
                SwapFrame.setVisible(false);
            });
        }
        else
        {
            // The loading frame is kept in a public static field so that other code can hide it
            // once loading is done. Its label fills the whole screen.
            LoadingFrame= new javax.swing.JFrame();
            LoadingFrame.setAlwaysOnTop(true);
            LoadingFrame.setUndecorated(true);
            java.awt.Dimension screenSize= java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            LoadingFrame.setSize(screenSize);
            LoadingFrame.setPreferredSize(screenSize);
            LoadingFrame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

            javax.swing.JLabel jLabel1= new javax.swing.JLabel();
            jLabel1.setText("Please wait! Version: "+ SoftwareVersion);
            jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); 
            jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

            javax.swing.GroupLayout layout= new javax.swing.GroupLayout(LoadingFrame.getContentPane());
            LoadingFrame.getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, screenSize.width, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, screenSize.height, Short.MAX_VALUE)
            );

            LoadingFrame.pack();   
            LoadingFrame.setVisible(true);        
        }
    }
    
    /**
     * Resets the screen-saver countdown to the full ScreenSaverSet·60 seconds on every dispatched
     * mouse or focus event. For example, a setting of 5 gives 300 seconds.
     */
    private static class MainMouseListener implements java.awt.event.AWTEventListener 
    {
        @Override
        public void eventDispatched(java.awt.AWTEvent event) 
        {
            ScreenSaverTime= ScreenSaverSet* 60;
        }
    }
    
/**
 * The frame holds only jScrollPane1. OpenFunction and OpenScreen swap screens in and out as its
 * viewport view.
 */
private void initComponents()
{
    jScrollPane1= new javax.swing.JScrollPane();

    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    // Off Windows the frame has no title bar or borders. On Windows it keeps them, which is why
    // OpenFunction adds the border size when it sizes the frame.
    setUndecorated(!Helper.DetectWindows());
    setResizable(false);
    // Closing the window goes through MeClose(true), so scripts run and values are saved before
    // the exit set by EXIT_ON_CLOSE.
    addWindowListener(new java.awt.event.WindowAdapter()
    {
        @Override
        public void windowClosing(java.awt.event.WindowEvent evt)
        {
            formWindowClosing(evt);
        }
    });

    jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));

    javax.swing.GroupLayout layout= new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
    );

    pack();
}

private void formWindowClosing(java.awt.event.WindowEvent evt)
{
    MeClose(true);
}
    
/**
 * Fills every SetupData slot before the project's "Setup" line is read. Projects whose Setup line
 * has fewer values than 47 keep these defaults for the missing slots.
 */
private void Default()
{
    SetupData[0]= "";
    SetupData[1]= "true";
    SetupData[2]= "false"; 
    SetupData[3]= "ttyS1"; 
    SetupData[4]= "9600";
    SetupData[5]= "None";
    SetupData[6]= "1"; 
    SetupData[7]= "8";
    SetupData[8]= "0"; 
    SetupData[9]= "false";
    SetupData[10]= "0";   
    SetupData[11]= "1000";
    SetupData[12]= ""; 
    SetupData[13]= ""; 
    SetupData[14]= "1000"; 
    SetupData[15]= ""; 
    SetupData[16]= "";
    SetupData[17]= ""; 
    SetupData[18]= "10"; 
    SetupData[19]= "true";
    SetupData[20]= "192.168.0.11"; 
    SetupData[21]= "255.255.255.0"; 
    SetupData[22]= "192.168.0.1"; 
    SetupData[23]= "192.168.0.1"; 
    SetupData[24]= "false";
    SetupData[25]= "80";
    SetupData[26]= "0"; 
    SetupData[27]= "true";
    SetupData[28]= "true";
    SetupData[28]= "";
    SetupData[29]= "true"; 
    SetupData[30]= "false";
    SetupData[31]= "false";
    SetupData[32]= "502";
    SetupData[33]= "0";
    SetupData[34]= "false"; 
    SetupData[35]= "100000";
    SetupData[36]= "10000";
    SetupData[37]= "0";
    SetupData[38]= "192.168.0.11";
    SetupData[39]= "22";
    SetupData[40]= "focushmi";
    SetupData[41]= "focushmi";
    SetupData[42]= "true";
    SetupData[43]= "true";
    SetupData[44]= "true";
    SetupData[45]= "true";
    SetupData[46]= "Dark";
}
    
/**
 * Loads the whole project in a fixed order. It reads the header and settings, then tags, recipes,
 * databases and last values, then tag links, alarms and schedules, and then starts the screen,
 * drivers and timers. Any file, read or format error shows a message and exits. The method calls
 * itself once when the file names a different charset.
 */
private void OpenFunction()
{
    Default();
    
    InputStream inputStream= null;
    // PLC communication is blocked before any file is read.
    BlockPlcComm= true;
    
    try
    {
        inputStream= new FileInputStream(ProjectFolder+File.separatorChar+"Project File.fpr");
        byte[] data = null;
        try
        {
            // The buffer is sized from available(), and the file is then read with a single read
            // call.
            data = new byte[inputStream.available()];
        } 
        catch (IOException ex)
        {
            Helper.showMsgDialog(ex.getMessage());
            System.exit(0);
        }
        inputStream.read(data);
        inputStream.close();

        String str= new String(data, java.nio.charset.Charset.forName(CharSetName));

        // A negative limit keeps trailing empty strings, so a file ending in "\n" yields one extra
        // empty last element. The tag, recipe, alarm and schedule loops skip that element by
        // stopping at length-1.
        String[] listOfValue= str.split("\n", -1);
        // Character 5 separates the fields within each line of every file read here.
        String fiveSeparator= String.valueOf((char) 5);
        // A valid file has more than 8 lines and starts with the fixed header text. Anything else
        // gives Message[1] and an exit.
        if (listOfValue.length> 8)
        {
            if (listOfValue[0].equals("FOCUS HMI project file"))
            {
                if (!CharSetName.equals(listOfValue[5]))
                {
                    CharSetName= listOfValue[5];
                    OpenFunction();
                    return;
                }    
                
                String[] PrjVer= listOfValue[4].split("\\.", -1);
                int ProjectVersion= Integer.valueOf(PrjVer[0])* 256* 256;
                ProjectVersion= ProjectVersion+ Integer.valueOf(PrjVer[1])* 256;
                ProjectVersion= ProjectVersion+ Integer.valueOf(PrjVer[2]);    
                       
                String[] SoftVer= SoftwareVersion.split("\\.", -1);
                int SoftVersion= Integer.valueOf(SoftVer[0])* 256* 256;
                SoftVersion= SoftVersion+ Integer.valueOf(SoftVer[1])* 256;
                SoftVersion= SoftVersion+ Integer.valueOf(SoftVer[2]);                         
                // A project newer than this runtime is refused with Message[16].
                if (ProjectVersion> SoftVersion)
                {
                    Helper.showMsgDialog(Languages.Message[16]);
                    System.exit(0);
                }    
                
                HmiModel= listOfValue[1];
                String[] wh= listOfValue[2].split("-", -1);
                
                if (!Language.equals(listOfValue[3]))
                {
                    Language= listOfValue[3];
                    Languages.getLanguages();
                }
                /////////////////////////////////////////////////////////////////// to load language
                ScreenSize= new java.awt.Dimension(Integer.valueOf(wh[0]), Integer.valueOf(wh[1]));
                // Off Windows the frame has no borders, so its size is the project size. On
                // Windows the border size is the difference between the frame and its content
                // pane. For example, 816×519 against 800×480 adds 16×39, so 1024-600 becomes
                // 1040×639.
                if (!OsWindows)
                    setSize(ScreenSize);
                else
                {
                        //register the size of the frame
                        java.awt.Dimension scSize= getSize();
                        //get the content pane dimension
                        java.awt.Dimension scrollSize= getContentPane().getSize();
                        //set frame so that content pane has the correct size
                        //I will keep constant extra width and height to accomodate frame borders
                        setSize(new java.awt.Dimension(Integer.valueOf(wh[0])+ (scSize.width- scrollSize.width), Integer.valueOf(wh[1])+ (scSize.height- scrollSize.height)));
                }                
                // "1.0.0" and default share one block, so every project version, supported or not,
                // takes this path.
                switch(listOfValue[4])
                {
                    case "1.0.0":
                    default:
                    {
                        JavaInstallationFolder= listOfValue[5];
                        
                        DateFormat= listOfValue[6];
                        TimeFormat= listOfValue[7];

                        // System tag records use the same fields as project tags: [0] link, [1]
                        // name, [2] type, [3] network, [4] logging mode, [5] initial value and [7]
                        // address. Field 6 is not read in this file.
                        SystemTagList.add(new String[]{"", "AlarmCount", "Uint16", "System", "Not Historical", "0", "2", ""});
                        SystemTagList.add(new String[]{"", "BackLight", "Uint8", "System", "Not Historical", "255", "1", ""});
                        SystemTagList.add(new String[]{"", "Barcode", "String", "System", "Not Historical", "", "Unknown", ""});
                        SystemTagList.add(new String[]{"", "BarcodeRead", "Boolean", "System", "Not Historical", "false", "0", ""});
                        SystemTagList.add(new String[]{"", "Buzzer", "Boolean", "System", "Not Historical", "false", "0", ""});
                        
                        // NowDate, NowTime and NowDateTime start from one Calendar reading, so all
                        // three agree. The date-time value is the date text, a space and the time
                        // text.
                        java.util.Calendar calendar= java.util.Calendar.getInstance();
                        java.util.Date date= calendar.getTime();
                        DateFormatter= new java.text.SimpleDateFormat(DateFormat);
                        String DateTime= DateFormatter.format(date);
                        SystemTagList.add(new String[]{"", "NowDate", "Date", "System", "Not Historical", DateFormatter.format(date), "2", ""});
                        TimeFormatter= new java.text.SimpleDateFormat(TimeFormat);
                        SystemTagList.add(new String[]{"", "NowTime", "Time", "System", "Not Historical", TimeFormatter.format(date), "4", ""});
                        DateTime= DateTime+ " "+ TimeFormatter.format(date);
                        SystemTagList.add(new String[]{"", "NowDateTime", "DateTime", "System", "Not Historical", DateTime, "6", ""});
                               
                        SystemTagList.add(new String[]{"", "SaveTagValues", "Boolean", "System", "Not Historical", "false", "0", ""});
                        SystemTagList.add(new String[]{"", "ThemeNo", "Uint8", "System", "Not Historical", "3", "1", ""});
                        SystemTagList.add(new String[]{"", "UserName", "String", "System", "Not Historical", "", "Unknown", ""});
                        SystemTagList.add(new String[]{"", "UserLevel", "Uint8", "System", "Not Historical", "0", "1", ""});

                        UserList.add(new String[]{"Admin", "", "255"});
                        
                        java.util.ArrayList NetworkIndexList= new java.util.ArrayList();
                        java.util.ArrayList NetworkNameList= new java.util.ArrayList();  
                        java.util.ArrayList NetworkTagIndexList= new java.util.ArrayList(); 

                        // Each gauge kind is tracked as 0 for unused, 1 for used only on screens
                        // other than SetupData[0], or 2 for used on that screen. A value of 2 is
                        // never lowered back to 1.
                        int DigitalPanelInUse= 0;
                        int HorizontalGaugeInUse= 0;
                        int VerticalGaugeInUse= 0;
                        int GaugeInUse= 0;         
                        for (int j=6;j<listOfValue.length;j++)
                        {
                            if (listOfValue[j].startsWith("Screen "))
                            {
                                String[] Screen1= listOfValue[j].split(fiveSeparator, -1);
                                // Projects at or below this encoded version have every "Resize" in
                                // a screen row, together with an optional "/" before it, replaced
                                // by "Stretch". For example "a/Resize" becomes "aStretch".
                                if (ProjectVersion<= 66055)
                                {
                                    for (int i=0;i<Screen1.length;i++)
                                    {
                                        Screen1[i]= Screen1[i].replaceAll("/?Resize", "Stretch");
                                    }    
                                }    
                                ScreenObjects.add(Screen1);
                                // The object type is recognised by the start of its description,
                                // matched against designer labels. Labels 37 and 43 both count as
                                // a digital panel, and labels 38 and 42 both count as a radial
                                // gauge.
                                if (SetupData[0].equals(Screen1[0]))
                                {
                                    if (Screen1[1].startsWith(Languages.DesignerTree1[42]))
                                        GaugeInUse= 2;
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[43]))
                                        DigitalPanelInUse= 2;
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[37]))
                                        DigitalPanelInUse= 2;
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[39]))
                                        HorizontalGaugeInUse= 2;
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[40]))
                                        VerticalGaugeInUse= 2;  
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[38]))
                                        GaugeInUse= 2;  
                                }
                                else
                                {    
                                    if (Screen1[1].startsWith(Languages.DesignerTree1[42]))
                                    {
                                        if (GaugeInUse== 0)
                                            GaugeInUse= 1;
                                    }    
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[43]))
                                    {
                                        if (DigitalPanelInUse== 0)
                                            DigitalPanelInUse= 1;
                                    }
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[37]))
                                    {
                                        if (DigitalPanelInUse== 0)
                                            DigitalPanelInUse= 1;
                                    }    
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[39]))
                                    {
                                        if (HorizontalGaugeInUse== 0)
                                            HorizontalGaugeInUse= 1;
                                    }
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[40]))
                                    {
                                        if (VerticalGaugeInUse== 0)
                                            VerticalGaugeInUse= 1;
                                    }
                                    else if (Screen1[1].startsWith(Languages.DesignerTree1[38]))
                                    {
                                        if (GaugeInUse== 0)
                                            GaugeInUse= 1;
                                    } 
                                }    
                            }
                            else if (listOfValue[j].startsWith("Network"))
                            {
                                // Field 1 is the network's type index, which later selects the
                                // driver. Field 2 is its name, which tag records refer to before
                                // "/". Each network gets an empty list of tag indexes, filled
                                // while Tag List.bin is read.
                                String[] NetData= listOfValue[j].split(fiveSeparator, -1);
                                CommNetworkList.add(new String[]{NetData[2], NetData[3]}); // name / type
                                NetworkIndexList.add(NetData[1]);   
                                NetworkNameList.add(NetData[2]);
                                NetworkTagIndexList.add(new java.util.ArrayList());
                            }    
                            else if (listOfValue[j].startsWith("Category"))
                            {
                                // Each category also gets a recipe placeholder of [key, ""] at the
                                // same position, so recipe rows can be matched by position.
                                String[] NetData= listOfValue[j].split(fiveSeparator, -1);
                                CategoryList.add(new String[]{NetData[1], NetData[2]});
                                RecipeList.add(new String[]{NetData[1], ""});
                            }
                            else if (listOfValue[j].startsWith("Setup"))
                            {
                                // Value i of the line goes into slot i-1. A line with more than 47
                                // values after the prefix would overrun SetupData.
                                String[] SetupValue= listOfValue[j].split(fiveSeparator, -1);
                                for (int i=1;i<SetupValue.length;i++)
                                {
                                    SetupData[i-1]= SetupValue[i];
                                }
                                // Older projects lack the newer slots, so those slots are reset to
                                // fixed values whatever the line held. Each threshold is compared
                                // with the project's encoded version.
                                if (ProjectVersion< 65797)
                                {
                                    SetupData[24]= "false";
                                    SetupData[25]= "80";
                                    SetupData[26]= "0";
                                    SetupData[27]= "true";    
                                    SetupData[28]= "true";
                                    SetupData[42]= "true";
                                    SetupData[43]= "true";
                                    SetupData[44]= "true";                                
                                }     
                                if (ProjectVersion< 66306)
                                {
                                    SetupData[45]= "false";
                                }       
                                if (ProjectVersion< 66311)
                                {
                                    SetupData[46]= "Metal";
                                } 
                                
                                // The theme is applied while the system tags already exist, so
                                // SetUIManager's write to the ThemeNo record at position 9 lands
                                // before tag values are copied into TagValue.
                                if (!Theme.equals(SetupData[46]))
                                {
                                    SetUIManager(SetupData[46], true, false);
                                }    
                            }
                            else if (listOfValue[j].startsWith("UserList"))
                            {
                                // Field 1 is the user name, and fields 2 and 3 are copied as they
                                // are.
                                String[] UserName = listOfValue[j].split(fiveSeparator, -1);
                                if (UserName[1].equals("Admin"))
                                    UserList.set(0, new String[]{UserName[1], UserName[2], UserName[3]});
                                else
                                    UserList.add(new String[]{UserName[1], UserName[2], UserName[3]});
                            }                                    
                        }
                        // Without screen rows there is nothing to show, so the runtime exits with
                        // Message[0].
                        if (ScreenObjects.isEmpty())
                        {
                             Helper.showMsgDialog(Languages.Message[0]);
                             System.exit(0);
                        }     

                        // For each gauge kind used only on other screens, one 100×100 instance is
                        // created and added to the frame on a later event. Kinds that are unused,
                        // or used on the start screen, get none.
                        if (DigitalPanelInUse== 1)
                        {
                            EventQueue.invokeLater(()->
                            {
                                com.softwarefx.chartfx.gauge.desktop.DigitalPanel Tmp= new com.softwarefx.chartfx.gauge.desktop.DigitalPanel();
                                Tmp.setSize(new java.awt.Dimension(100, 100));          
                                add(Tmp);
                            });
                        }    
                        if (HorizontalGaugeInUse== 1)
                        {
                            EventQueue.invokeLater(()->
                            {
                                ObjectHelper.MyDigitalPanel Tmp= new ObjectHelper.MyDigitalPanel();
                                Tmp.setSize(new java.awt.Dimension(100, 100));          
                                add(Tmp);
                            });
                        }   
                        if (VerticalGaugeInUse== 1)
                        {
                            EventQueue.invokeLater(()->
                            {
                                com.softwarefx.chartfx.gauge.desktop.VerticalGauge Tmp= new com.softwarefx.chartfx.gauge.desktop.VerticalGauge();
                                Tmp.setSize(new java.awt.Dimension(100, 100));          
                                add(Tmp);
                            });
                        }  
                        if (GaugeInUse== 1)
                        {
                            EventQueue.invokeLater(()->
                            {
                                com.softwarefx.chartfx.gauge.desktop.RadialGauge Tmp= new com.softwarefx.chartfx.gauge.desktop.RadialGauge();
                                Tmp.setSize(new java.awt.Dimension(100, 100));          
                                add(Tmp);
                            });
                        }   

                        // Rows of one screen must be adjacent, because a new screen is recognised
                        // only when the name differs from the row before it. The display name is
                        // taken from the first object of each screen.
                        String ScreenName= "";
                        String nullSeparator= String.valueOf((char) 0);
                        String oneSeparator= String.valueOf((char) 1);
                        for (int j=0;j<ScreenObjects.size();j++)
                        {
                            if (!ScreenName.equals(((String[]) ScreenObjects.get(j))[0]))
                            {
                                 ScreenName= ((String[]) ScreenObjects.get(j))[0];
                                 ScreenList.add(ScreenName);   
                                 
                                // The description is split on character 0 and the second part on
                                // character 1. For example "X\0Y\1Z" gives the display name "Y".
                                String[] arrOfProperty= ((String[]) ScreenObjects.get(j))[1].split(nullSeparator, -1);
                                String[] arrOfValue= arrOfProperty[1].split(oneSeparator, -1);
                                ScreenNameList.add(arrOfValue[0]);
                            } 
                        }
                        
                        // ProjectFolder already ends with a separator, so the file name is
                        // appended directly.
                        inputStream= new FileInputStream(ProjectFolder+"Tag List.bin");
                        byte[] ListData= null;
                        try
                        {
                            ListData= new byte[inputStream.available()];
                        } 
                        catch (IOException ex)
                        {
                            Helper.showMsgDialog(ex.getMessage());
                            System.exit(0);
                        }
                        inputStream.read(ListData);
                        inputStream.close();
                        str=new String(ListData,java.nio.charset.Charset.forName(CharSetName));
                        listOfValue= str.split("\n", -1);
                        for (int j=0;j<SystemTagList.size();j++)
                        {
                             TagList.add(SystemTagList.get(j));  
                        }      
                        // Each project tag's index is j plus the number of system tags, because
                        // the system tags were added first.
                        for (int j=0;j<listOfValue.length- 1;j++)
                        {
                             String[] TagValueStr= listOfValue[j].split(fiveSeparator, -1);
                             TagList.add(TagValueStr);  
                             // The network name is the part of field 3 before "/". Tags whose
                             // network name is unknown are kept but belong to no driver.
                             String[] NetName= TagValueStr[3].split("/", -1);
                             int NetIndex= NetworkNameList.indexOf(NetName[0]);
                             if (NetIndex!= -1)
                             {
                                 ((java.util.ArrayList) NetworkTagIndexList.get(NetIndex)).add(j+ SystemTagList.size());
                             }    
                        }     
                        TotalRecipeCount= TagList.size()- SystemTagList.size();
                        // The pending-write arrays are sized from the finished TagList, so they
                        // match the other per-tag arrays created below.
                        TagNewValue= new String[TagList.size()];
                        TagNewValueWait= new boolean[TagList.size()];
                        
                        inputStream= new FileInputStream(ProjectFolder+"Recipe List.bin");
                        ListData= null;
                        try
                        {
                            ListData= new byte[inputStream.available()];
                        } 
                        catch (IOException ex)
                        {
                            Helper.showMsgDialog(ex.getMessage());
                            System.exit(0);
                        }
                        inputStream.read(ListData);
                        inputStream.close();
                        str=new String(ListData,java.nio.charset.Charset.forName(CharSetName));
                        listOfValue= str.split("\n", -1);        
                        for (int j=0;j<listOfValue.length- 1;j++)
                        {
                            String[] RecipeValue= listOfValue[j].split(fiveSeparator, -1);   
                           // A recipe row replaces the placeholder at its own position only when
                           // both carry the same key. Rows beyond the number of categories are
                           // ignored.
                           if (RecipeList.size()> j)
                           {    
                                String[] Value= (String[]) RecipeList.get(j);
                                if (Value[0].equals(RecipeValue[0]))
                                {
                                    RecipeList.set(j, RecipeValue);
                                }    
                           }    
                        }
                        
                        // Every database is checked in turn, and the first failure ends the
                        // runtime. Last values are read after all checks pass.
                        DbMaxRowCount= Long.valueOf(SetupData[35]);
                        if (!Helper.CheckDatabase("AlarmDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("EventDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("PeriodicallyDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("MinuteDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("HourDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("DayDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("TriggeredDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        if (!Helper.CheckDatabase("LastValueDB.sqlite", "MyTable"))
                        {
                            System.exit(0);
                        }
                        // Last values are loaded before TagValue is filled from field 5 of each
                        // record below, so the order of these calls matters.
                        Helper.GetLastValueTable();           

                        Helper.GetLastValueFromBinFile();
                        Helper.UpdateScriptList();
                        Helper.UpdateReportList();

                        // The event recorder is enabled when SetupData[34] is "true".
                        EventRecorder= SetupData[34].equals("true");
                        TagValue= new String[TagList.size()];
                        TagName= new String[TagList.size()];
                        TagType= new String[TagList.size()];
                        java.util.ArrayList TriggeredList= new java.util.ArrayList();
                        java.util.ArrayList TriggerList= new java.util.ArrayList();

                        // The two loops differ only in the address map. With the TCP server on,
                        // field 7 of a tag record, when not empty, maps that number to the tag's
                        // index.
                        if (SetupData[31].equals("true"))
                        {
                            ModbusSlaveList= new int[105537];
                            for (int j=0;j<TagList.size();j++)
                            {
                                String[] TagVal=(String[]) TagList.get(j);
                                TagName[j]= TagVal[1];
                                TagType[j]= TagVal[2];
                                TagValue[j]= TagVal[5];
                                if (TagVal[3].equals(Languages.Communication[5]) && InternalTagFirstIndex== -1)
                                {
                                    InternalTagFirstIndex= j;
                                }    
                                if (!TagVal[7].equals(""))
                                {
                                    ModbusSlaveList[Integer.valueOf(TagVal[7])]= j;
                                }    
                                TagAction.add(new java.util.ArrayList());
                                // Communication[0] means not logged, and [1] to [4] mean periodic,
                                // minute, hour and day. Any other text is taken as the name of a
                                // trigger tag.
                                if (!TagVal[4].equals(Languages.Communication[0]))
                                {    
                                    if (TagVal[4].equals(Languages.Communication[1]))
                                    {
                                        PeriodicallyList.add(j);    
                                    }
                                    else if (TagVal[4].equals(Languages.Communication[2]))
                                    {
                                        MinuteList.add(j);    
                                    }
                                    else if (TagVal[4].equals(Languages.Communication[3]))
                                    {
                                        HourList.add(j);    
                                    }    
                                    else if (TagVal[4].equals(Languages.Communication[4]))
                                    {
                                        DayList.add(j);    
                                    }
                                    else
                                    {
                                        // Tags that share a trigger are joined with ":". For
                                        // example, tags 15 and 20 both triggered by "Start" give
                                        // TriggerList ["Start"] and TriggeredList ["15:20"].
                                        int Index= TriggerList.indexOf(TagVal[4]);
                                        if (Index== -1)
                                        {
                                            TriggerList.add(TagVal[4]);
                                            TriggeredList.add(String.valueOf(j));
                                        }
                                        else
                                        {
                                            TriggeredList.set(Index, TriggeredList.get(Index)+ ":"+String.valueOf(j));
                                        }
                                    }    
                                }
                            }    
                        }
                        else
                        {
                            for (int j=0;j<TagList.size();j++)
                            {
                                String[] TagVal=(String[]) TagList.get(j);
                                TagName[j]= TagVal[1];
                                TagType[j]= TagVal[2];
                                TagValue[j]= TagVal[5];
                                if (TagVal[3].equals(Languages.Communication[5]) && InternalTagFirstIndex== -1)
                                {
                                    InternalTagFirstIndex= j;
                                }    
                                TagAction.add(new java.util.ArrayList());
                                if (!TagVal[4].equals(Languages.Communication[0]))
                                {    
                                    if (TagVal[4].equals(Languages.Communication[1]))
                                    {
                                        PeriodicallyList.add(j);    
                                    }
                                    else if (TagVal[4].equals(Languages.Communication[2]))
                                    {
                                        MinuteList.add(j);    
                                    }
                                    else if (TagVal[4].equals(Languages.Communication[3]))
                                    {
                                        HourList.add(j);    
                                    }    
                                    else if (TagVal[4].equals(Languages.Communication[4]))
                                    {
                                        DayList.add(j);    
                                    }    
                                    else
                                    {
                                        int Index= TriggerList.indexOf(TagVal[4]);
                                        if (Index== -1)
                                        {
                                            TriggerList.add(TagVal[4]);
                                            TriggeredList.add(String.valueOf(j));
                                        }
                                        else
                                        {
                                            TriggeredList.set(Index, TriggeredList.get(Index)+ ":"+String.valueOf(j));
                                        }
                                    }    
                                }
                            }  
                        }  
                        
                        // When no tag is on the internal network, the first internal index is set
                        // to the tag count, so the link loop below does nothing.
                        if (InternalTagFirstIndex== -1)
                            InternalTagFirstIndex= TagValue.length;  

                        Helper.CreateTagListLastLoaded();

                        Helper.SetLastValueToBinFile();

                        // These lookups need the finished TagList. Each index is then used
                        // directly by the per-second and per-minute code.
                        AlarmCountTagIndex= Helper.GetTagIndexSilent("AlarmCount");
                        NowTimeTagIndex= Helper.GetTagIndexSilent("NowTime");
                        BackLightTagIndex= Helper.GetTagIndexSilent("BackLight");
                        BuzzerTagIndex= Helper.GetTagIndexSilent("Buzzer");
                        SaveTagValuesTagIndex= Helper.GetTagIndexSilent("SaveTagValues");
                        ThemeNoTagIndex= Helper.GetTagIndexSilent("ThemeNo");
                        UserNameTagIndex= Helper.GetTagIndexSilent("UserName");
                        UserLevelTagIndex= Helper.GetTagIndexSilent("UserLevel");
                        
                        // Each trigger tag gets one Triggered action carrying the indexes that
                        // depend on it. For the example above, "Start" receives ["15","20"]. A
                        // trigger name that is not a tag is dropped.
                        for (int j=0;j<TriggerList.size();j++)
                        {
                            int Index= Helper.GetTagIndexSilent((String) TriggerList.get(j));
                            if (Index!= -1)
                            {
                                java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                String[] RecTagList= ((String) TriggeredList.get(j)).split(":", -1);
                                Temp.add(new Helper.ObjectAccess(null, "Triggered", "", "", "", RecTagList));
                            }    
                        }    
                        // The temporary lists are emptied and trimmed once their contents are in
                        // TagAction.
                        TriggeredList.clear();
                        TriggeredList.trimToSize();
                        TriggerList.clear();
                        TriggerList.trimToSize();

                        // Internal tags may be linked to another tag through field 0.
                        // "Source/Divisor" makes a scaled link and "Source.Bit" a bit link, and
                        // each side gets an action so that a change on either side updates the
                        // other.
                        for (int j=InternalTagFirstIndex;j<TagList.size();j++)
                        {
                            String[] TagVal=(String[]) TagList.get(j);
                            try
                            {    
                                if (!TagVal[0].equals(""))
                                {
                                    if (TagVal[0].contains("/"))
                                    {
                                        // Any negative limit, as here, keeps trailing empty parts.
                                        // Only an exact "Source/Divisor" pair is linked.
                                        String[] Val= TagVal[0].split("/", -11);
                                        if (Val.length== 2)
                                        {
                                            int Index= Helper.GetTagIndex(Val[0]);
                                            if (Index!= -1)
                                            {
                                                java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(j);
                                                Temp.add(new Helper.ObjectAccess(null, "ScaleToValue", "", "", "", new String[]{String.valueOf(Index), Val[1]}));
                                                Temp= (java.util.ArrayList) TagAction.get(Index);
                                                Temp.add(new Helper.ObjectAccess(null, "ValueToScale", "", "", "", new String[]{String.valueOf(j), Val[1]}));
                                                // The initial value is the source value divided by
                                                // the divisor, formatted for this tag's type. For
                                                // example "Speed/10" with Speed at "250" gives 25.0.
                                                double Dvalue= Double.valueOf(TagValue[Index]);
                                                Dvalue= Dvalue/ Double.valueOf(Val[1]);
                                                TagValue[j]= Helper.GetValueFromDouble(TagType[j], Dvalue);

                                            }   
                                        }    
                                    }
                                    else
                                    {    
                                        // A "Source.Bit" link takes its initial value from that
                                        // bit of the source value. For example "Status.3" reads
                                        // bit 3 of Status.
                                        String[] Val= TagVal[0].split("\\.", -1);
                                        if (Val.length== 2)
                                        {
                                            int Index= Helper.GetTagIndex(Val[0]);
                                            if (Index!= -1)
                                            {
                                                java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(j);
                                                Temp.add(new Helper.ObjectAccess(null, "BitToValue", "", "", "", new String[]{String.valueOf(Index), Val[1]}));
                                                Temp= (java.util.ArrayList) TagAction.get(Index);
                                                Temp.add(new Helper.ObjectAccess(null, "ValueToBit", "", "", "", new String[]{String.valueOf(j), Val[1]}));
                                                TagValue[j]= Helper.GetBitValue(Index, Integer.valueOf(Val[1]), TagValue[Index]);
                                            }   
                                        }
                                    }    
                                }    
                            }
                            catch (NumberFormatException ex)
                            {
                                // A non-numeric source value, divisor or bit number shows a
                                // message, and the loop goes on to the next tag.
                                Helper.showMsgDialog(ex.getMessage());
                            }    
                        }    

                        inputStream= new FileInputStream(ProjectFolder+"Alarm List.bin");
                        ListData= null;
                        try
                        {
                            ListData= new byte[inputStream.available()];
                        } 
                        catch (IOException ex)
                        {
                            Helper.showMsgDialog(ex.getMessage());
                            System.exit(0);
                        }
                        inputStream.read(ListData);
                        inputStream.close();
                        str=new String(ListData,java.nio.charset.Charset.forName(CharSetName));
                        listOfValue= str.split("\n", -1);     
                        String twoSeparator= String.valueOf((char) 2);
                        for (int j=0;j<listOfValue.length- 1;j++)
                        {
                            String[] AlarmValue= listOfValue[j].split(fiveSeparator, -1);   
                            // Fields 7 and 8 hold action strings split on character 2.
                            // DesignerProperty[8] forms carry a tag name in part 2, and
                            // DesignerProperty[9] forms carry tag names in parts 1 and 2. The
                            // names are replaced by indexes, and the whole field becomes empty
                            // when a name does not resolve.
                            for (int i=7;i<=8;i++)
                            {
                                if (AlarmValue[i].startsWith(Languages.DesignerProperty[8]+ twoSeparator))
                                {
                                    String[] arrOfValue= AlarmValue[i].split(twoSeparator, -1);
                                    int Index= Helper.GetTagIndex(arrOfValue[2]);
                                    if (Index!= -1)
                                        AlarmValue[i]= arrOfValue[0]+ twoSeparator+ arrOfValue[1]+ twoSeparator+ String.valueOf(Index);
                                    else
                                        AlarmValue[i]= "";
                                }    
                                else if (AlarmValue[i].startsWith(Languages.DesignerProperty[9]+ twoSeparator))
                                {    
                                    String[] arrOfValue= AlarmValue[i].split(twoSeparator, -1);
                                    int Index1= Helper.GetTagIndex(arrOfValue[1]);
                                    int Index2= Helper.GetTagIndex(arrOfValue[2]);
                                    if (Index1!= -1 && Index2!= -1)
                                        AlarmValue[i]= arrOfValue[0]+ twoSeparator+ String.valueOf(Index1)+ twoSeparator+ String.valueOf(Index2);
                                    else
                                        AlarmValue[i]= "";
                                }
                            }
                            AlarmList.add(AlarmValue);  
                        } 
                            
                        inputStream= new FileInputStream(ProjectFolder+"Schedule List.bin");
                        ListData= null;
                        try
                        {
                            ListData= new byte[inputStream.available()];
                        } 
                        catch (IOException ex)
                        {
                            Helper.showMsgDialog(ex.getMessage());
                            System.exit(0);
                        }
                        inputStream.read(ListData);
                        inputStream.close();
                        str=new String(ListData,java.nio.charset.Charset.forName(CharSetName));
                        listOfValue= str.split("\n", -1);   
                        
                        for (int j=0;j<listOfValue.length- 1;j++)
                        {
                           String[] ScheduleValue= listOfValue[j].split(fiveSeparator, -1);  
                           
                            // Field 9 is the schedule's action string. It is resolved the same way
                            // as the alarm action fields, names to indexes, or set empty when
                            // unresolved.
                            if (ScheduleValue[9].startsWith(Languages.DesignerProperty[8]+ twoSeparator))
                            {
                                String[] arrOfValue= ScheduleValue[9].split(twoSeparator, -1);
                                int Index= Helper.GetTagIndex(arrOfValue[2]);
                                if (Index!= -1)
                                    ScheduleValue[9]= arrOfValue[0]+ twoSeparator+ arrOfValue[1]+ twoSeparator+ String.valueOf(Index);
                                else
                                    ScheduleValue[9]= "";
                            }    
                            else if (ScheduleValue[9].startsWith(Languages.DesignerProperty[9]+ twoSeparator))
                            {    
                                String[] arrOfValue= ScheduleValue[9].split(twoSeparator, -1);
                                int Index1= Helper.GetTagIndex(arrOfValue[1]);
                                int Index2= Helper.GetTagIndex(arrOfValue[2]);
                                if (Index1!= -1 && Index2!= -1)
                                    ScheduleValue[9]= arrOfValue[0]+ twoSeparator+ String.valueOf(Index1)+ twoSeparator+ String.valueOf(Index2);
                                else
                                    ScheduleValue[9]= "";
                            }                          
                            
                            ScheduleList.add(ScheduleValue);
                        }

                        // Earlier alarms are closed before the current conditions are checked, so
                        // only conditions that hold now are recorded as new.
                        Helper.CloseAllAlarm();
                        
                        // Field 0 names the watched tag, field 2 is the comparison, field 3 is a
                        // constant or a second tag, and field 4 is an optional enable tag. An
                        // alarm whose watched tag does not resolve keeps its name in field 0 and
                        // gets no action.
                        AlarmResult= new boolean[AlarmList.size()];
                        for (int j=0;j<AlarmList.size();j++)
                        {
                            String[] AlarmStr= (String[]) AlarmList.get(j);
                            int Index= Helper.GetTagIndex(AlarmStr[0]);
                            int IndexEnable= -1;
                            if (!AlarmStr[4].equals(""))
                                IndexEnable= Helper.GetTagIndex(AlarmStr[4]);
                            if (Index!= -1)
                            {
                                // Fields 0 and 14 are overwritten with indexes, so later code
                                // reads these alarm fields as numbers, not names.
                                AlarmStr[0]= String.valueOf(Index);
                                if (AlarmStr[14].equals(""))
                                {
                                    AlarmStr[14]= String.valueOf(Index);
                                }    
                                else
                                {    
                                    int DisplayedIndex= Helper.GetTagIndex(AlarmStr[14]);
                                    if (DisplayedIndex!= -1)
                                        AlarmStr[14]= String.valueOf(DisplayedIndex);
                                    else
                                        AlarmStr[14]= String.valueOf(Index);
                                }    
                                // A numeric or boolean field 3 is a constant. An empty field 15
                                // then becomes "Constant " plus that value, for example "Constant
                                // 50".
                                if (Helper.isNumericWithBool(AlarmStr[3]))
                                {
                                    if (AlarmStr[15].equals(""))
                                    {
                                        AlarmStr[15]= "Constant "+ AlarmStr[3];
                                    }    
                                    else
                                    {    
                                        int DisplayedIndex= Helper.GetTagIndex(AlarmStr[15]);
                                        if (DisplayedIndex!= -1)
                                            AlarmStr[15]= String.valueOf(DisplayedIndex);
                                        else
                                            AlarmStr[15]= "Constant "+ AlarmStr[3];
                                    }    
                                    
                                    java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                    // The literal "C o n s t a n t" in the second slot marks a
                                    // comparison with a constant. The enable tag gets the same
                                    // action so that a change in either one re-checks the alarm.
                                    Temp.add(new Helper.ObjectAccess(null, "Alarm", "", String.valueOf(j), "", new String[]{AlarmStr[2], "C o n s t a n t", AlarmStr[3], String.valueOf(IndexEnable), AlarmStr[6]}));
                                    boolean Enable= true;
                                    if (IndexEnable!= -1)
                                    {
                                        java.util.ArrayList TempEnable= (java.util.ArrayList) TagAction.get(IndexEnable);
                                        TempEnable.add(new Helper.ObjectAccess(null, "Alarm", "", String.valueOf(j), "", new String[]{AlarmStr[2], "C o n s t a n t", AlarmStr[3], String.valueOf(IndexEnable), AlarmStr[6]}));
                                        // A boolean enable tag must read "true", and any other
                                        // enable tag must be above 0, or the alarm starts as not
                                        // raised.
                                        if (TagType[IndexEnable].equals("Boolean"))
                                        {
                                            if (!TagValue[IndexEnable].equals("true"))
                                                Enable= false;
                                        }
                                        else
                                        {
                                            if (Helper.GetNumericValue(IndexEnable)<= 0)
                                                 Enable= false;
                                        }    
                                    }      
                                    
                                    if (Enable && Helper.CompareResultConstant(AlarmStr[2], Index, AlarmStr[3]))
                                    {
                                        AlarmResult[j]= true;
                                        Helper.AddNewAlarm(j, true);
                                    }    
                                }    
                                else 
                                {
                                    // When field 3 names a tag, both compared tags get the Alarm
                                    // action. A field 3 that is neither a number nor a known tag
                                    // leaves the alarm with no action.
                                    int Index2= Helper.GetTagIndex(AlarmStr[3]);
                                    if (Index2!= -1)
                                    {
                                        if (AlarmStr[15].equals(""))
                                        {
                                            AlarmStr[15]= String.valueOf(Index2);
                                        }    
                                        else
                                        {    
                                            int DisplayedIndex= Helper.GetTagIndex(AlarmStr[15]);
                                            if (DisplayedIndex!= -1)
                                                AlarmStr[15]= String.valueOf(DisplayedIndex);
                                            else
                                                AlarmStr[15]= String.valueOf(Index2);
                                        }                                           
                                        
                                        java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                        Temp.add(new Helper.ObjectAccess(null, "Alarm", "", String.valueOf(j), "", new String[]{AlarmStr[2], String.valueOf(Index), String.valueOf(Index2), String.valueOf(IndexEnable), AlarmStr[6]}));
                                        java.util.ArrayList Temp2= (java.util.ArrayList) TagAction.get(Index2);
                                        Temp2.add(new Helper.ObjectAccess(null, "Alarm", "", String.valueOf(j), "", new String[]{AlarmStr[2], String.valueOf(Index), String.valueOf(Index2), String.valueOf(IndexEnable), AlarmStr[6]}));
                                        boolean Enable= true;
                                        if (IndexEnable!= -1)
                                        {
                                            java.util.ArrayList TempEnable= (java.util.ArrayList) TagAction.get(IndexEnable);
                                            TempEnable.add(new Helper.ObjectAccess(null, "Alarm", "", String.valueOf(j), "", new String[]{AlarmStr[2], String.valueOf(Index), String.valueOf(Index2), String.valueOf(IndexEnable), AlarmStr[6]}));
                                            if (TagType[IndexEnable].equals("Boolean"))
                                            {
                                                if (!TagValue[IndexEnable].equals("true"))
                                                    Enable= false;
                                            }
                                            else
                                            {
                                                if (Helper.GetNumericValue(IndexEnable)<= 0)
                                                     Enable= false;
                                            }    
                                        }                                             
                                        
                                        if (Enable && Helper.CompareResultTag(AlarmStr[2], Index, Index2))
                                        {
                                            AlarmResult[j]= true;
                                            Helper.AddNewAlarm(j, true);
                                        }    
                                    }    
                                }
                            }    
                        }   
                        
                        ScheduleEnable= new boolean[ScheduleList.size()];                        
                        for (int j=0;j<ScheduleList.size();j++)
                        {
                            String[] ScheduleStr= (String[]) ScheduleList.get(j);
                            // A schedule starts enabled. Only a resolved enable tag in field 0,
                            // compared through field 2 with field 3, can turn it off at load time.
                            ScheduleEnable[j]= true;
                            if (!ScheduleStr[0].equals(""))
                            {
                                int Index= Helper.GetTagIndex(ScheduleStr[0]);
                                if (Index!= -1)
                                {
                                    if (Helper.isNumericWithBool(ScheduleStr[3]))
                                    {
                                        java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                        Temp.add(new Helper.ObjectAccess(null, "ScheduleEnable", "", String.valueOf(j), "", new String[]{ScheduleStr[2], "C o n s t a n t", ScheduleStr[3]}));

                                        if (!Helper.CompareResultConstant(ScheduleStr[2], Index, ScheduleStr[3]))
                                        {
                                            ScheduleEnable[j]= false;
                                        }   
                                    }        
                                    else 
                                    {
                                        int Index2= Helper.GetTagIndex(ScheduleStr[3]);
                                        if (Index2!= -1)
                                        {
                                            java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                            Temp.add(new Helper.ObjectAccess(null, "ScheduleEnable", "", String.valueOf(j), "", new String[]{ScheduleStr[2], String.valueOf(Index), String.valueOf(Index2)}));
                                            java.util.ArrayList Temp2= (java.util.ArrayList) TagAction.get(Index2);
                                            Temp2.add(new Helper.ObjectAccess(null, "ScheduleEnable", "", String.valueOf(j), "", new String[]{ScheduleStr[2], String.valueOf(Index), String.valueOf(Index2)}));
                                            
                                            if (!Helper.CompareResultTag(ScheduleStr[2], Index, Index2))
                                            {
                                                ScheduleEnable[j]= false;
                                            }    
                                        }    
                                    } 
                                }     
                            }    
                            // Field 4 names a tag whose comparison, using field 6 with field 7,
                            // triggers the field 9 action through a Schedule action.
                            if (!ScheduleStr[4].equals(""))
                            {
                                int Index= Helper.GetTagIndex(ScheduleStr[4]);
                                if (Index!= -1)
                                {
                                    if (Helper.isNumericWithBool(ScheduleStr[7]))
                                    {
                                        java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                        Temp.add(new Helper.ObjectAccess(null, "Schedule", "", String.valueOf(j), "", new String[]{ScheduleStr[6], "C o n s t a n t", ScheduleStr[7], ScheduleStr[9]}));
                                    }        
                                    else 
                                    {
                                        int Index2= Helper.GetTagIndex(ScheduleStr[7]);
                                        if (Index2!= -1)
                                        {
                                            java.util.ArrayList Temp= (java.util.ArrayList) TagAction.get(Index);
                                            Temp.add(new Helper.ObjectAccess(null, "Schedule", "", String.valueOf(j), "", new String[]{ScheduleStr[6], String.valueOf(Index), String.valueOf(Index2), ScheduleStr[9]}));
                                            java.util.ArrayList Temp2= (java.util.ArrayList) TagAction.get(Index2);
                                            Temp2.add(new Helper.ObjectAccess(null, "Schedule", "", String.valueOf(j), "", new String[]{ScheduleStr[6], String.valueOf(Index), String.valueOf(Index2), ScheduleStr[9]}));
                                        }    
                                    }    
                                }
                            }    
                            // Checks run from the longest pattern to the shortest because
                            // "XX:XX:XX" also starts with "XX:XX" and "XX". For example "XX:XX:30"
                            // fires each minute at second 30, "XX:15:30" each hour at 15:30, and
                            // "08:15:30" daily.
                            if (!ScheduleStr[8].equals(""))
                            {
                                if (ScheduleStr[8].startsWith("XX:XX:XX"))
                                {
                                    ScheduleSecond.add(j);
                                }
                                else if (ScheduleStr[8].startsWith("XX:XX"))
                                {    
                                    if (ScheduleMinute.isEmpty())
                                    {
                                        for (int i=0;i<60;i++)
                                        {
                                             ScheduleMinute.add(new java.util.ArrayList());
                                        }
                                    } 
                                    // The seconds part must be 0 to 59. It selects the bucket that
                                    // EachSecondNotDelayed reads at that second, and the buckets
                                    // are created only for the first such schedule.
                                    String[] TimeStr= ScheduleStr[8].split(":", -1);
                                    java.util.ArrayList SchList= (java.util.ArrayList) ScheduleMinute.get(Integer.valueOf(TimeStr[2]));  
                                    SchList.add(j);
                                }
                                else if (ScheduleStr[8].startsWith("XX"))
                                {    
                                    if (ScheduleHour.isEmpty())
                                    {
                                        for (int i=0;i<60;i++)
                                        {
                                             ScheduleHour.add(new java.util.ArrayList());
                                        }
                                    } 
                                    String[] TimeStr= ScheduleStr[8].split(":", -1);
                                    java.util.ArrayList SchList= (java.util.ArrayList) ScheduleHour.get(Integer.valueOf(TimeStr[2]));  
                                    SchList.add(j);
                                }
                                else
                                {    
                                    if (ScheduleTime.isEmpty())
                                    {
                                        for (int i=0;i<60;i++)
                                        {
                                             ScheduleTime.add(new java.util.ArrayList());
                                        }
                                    } 
                                    String[] TimeStr= ScheduleStr[8].split(":", -1);
                                    java.util.ArrayList SchList= (java.util.ArrayList) ScheduleTime.get(Integer.valueOf(TimeStr[2]));  
                                    SchList.add(j);
                                }    
                            }
                        }                     

                        // On Windows in simulator mode the on-screen keyboard is turned off.
                        if (OsWindows)
                        {
                            if (Simulator) SetupData[1]= "false";
                            SetupData[30]= "false"; // if OS is Windows cant hide mouse cursor
                        }
                        else if (SetupData[45].equals("true"))
                        {
                            setAlwaysOnTop(true);
                        }    
                        
                        // The keyboard is created once here. SetUIManager rebuilds it after a
                        // theme change only if it already exists.
                        if (SetupData[1].equals("true"))
                        {
                            onScreenKeyboard= new OnScreenKeyboard(null, true);
                        }
                        
                        // The start event is logged before the start script in SetupData[12] runs.
                        Helper.AddEvent("", "", "", "", Languages.EventMessage[0]);
                      
                        Script.ScriptRun(SetupData[12]);
                        ScriptClosing= SetupData[13];
                        ScriptMinute= SetupData[16];
                        ScriptHour= SetupData[17];
                        LogOutSet= Integer.valueOf(SetupData[18]);
                        // A fully transparent 16×16 image makes the cursor invisible over the main
                        // content.
                        if (SetupData[30].equals("true"))
                        {
                            java.awt.image.BufferedImage cursorImg= new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
                            java.awt.Cursor blankCursor= java.awt.Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new java.awt.Point(0, 0), "blank cursor");
                            getContentPane().setCursor(blankCursor);
                        }    

                        // SetupData[0] is matched against display names. When it is not found, the
                        // first screen is used and SetupData[0] is rewritten, so later code sees a
                        // valid name.
                        int ScreenIndex=0;
                        for (int i=0;i<ScreenNameList.size();i++)
                        {
                            if (SetupData[0].equals((String) ScreenNameList.get(i)))
                            {
                                ScreenIndex= i;
                                break;
                            }                          
                            if (i==ScreenNameList.size()- 1)
                            {
                                ScreenIndex=0;
                                SetupData[0]= (String) ScreenNameList.get(0);
                            }    
                        }  
                        // The first screen is built directly into the viewport. A pop-up start
                        // screen also sizes the whole frame to itself.
                        Screen sc= new Screen(SetupData[0], "");
                        jScrollPane1.setViewportView(sc);
                        if (sc.PopUp)
                        {
                            jScrollPane1.getViewport().setSize(sc.MeSize);
                            jScrollPane1.setSize(sc.MeSize);
                            setSize(sc.MeSize);
                        }    
                        
                        // The start screen is cached under its internal name, so OpenScreen reuses
                        // it instead of building it again.
                        LoadedScreen.add(sc);                            
                        LoadedScreenName.add(ScreenList.get(ScreenIndex));
                        
                        if (SetupData[31].equals("true"))
                        {
                            try
                            {
                                // Port from SetupData[32], 502 by default. A failure to start is
                                // shown, and loading goes on.
                                TCPServer.main(Integer.valueOf(SetupData[32]));
                            }
                            catch (Exception ex)
                            {
                                Helper.showMsgDialog(ex.getMessage());
                            }    
                        }    
                        // This is sized to the full tag count after the driver lists are known.
                        // Only networks that have tags start a driver.
                        PlcTagWriteIndex= new int[TagName.length][2];
                        for (int j=0;j<NetworkIndexList.size();j++)
                        {
                            java.util.ArrayList TagListOfThisNet= (java.util.ArrayList) NetworkTagIndexList.get(j);
                            if (TagListOfThisNet.size()> 0)
                            {    
                                // The stored type index is zero-based, so adding one gives the 1
                                // to 7 used both in PlcTagWriteIndex and by the switch. Values
                                // outside 1 to 7 still fill PlcTagWriteIndex but start no driver.
                                int index1= Integer.valueOf((String) NetworkIndexList.get(j))+ 1;

                                int index2= PlcCommInterface.size();
                                for (int i1=0;i1<TagListOfThisNet.size();i1++)
                                {
                                    int index3= (int) TagListOfThisNet.get(i1);
                                    PlcTagWriteIndex[index3][0]= index1;
                                    PlcTagWriteIndex[index3][1]= index2;
                                }            
                                switch (index1) 
                                {
                                    case 1: // Fulmatic RS485
                                    {
                                        FulmaticRs485.main(j, TagListOfThisNet);
                                        break;
                                    }
                                    case 2: // Fulmatic TCP
                                    {
                                        FulmaticTcp.main(j, TagListOfThisNet);
                                        break;
                                    }
                                    case 3: // MODBUS RTU
                                    {
                                        ModbusRtu.main(j, TagListOfThisNet);
                                        break;
                                    }
                                    case 4: // MODBUS TCP
                                    {
                                        ModbusEthernet.main(j, TagListOfThisNet);
                                        break;
                                    }    
                                    case 5: // PROFINET                                    
                                    {
                                        Profinet.main(j, TagListOfThisNet);
                                        break;
                                    }
                                    case 6: // OMRON HOSTLINK                                     
                                    {
                                        Hostlink.main(j, TagListOfThisNet);
                                        break;
                                    }  
                                    case 7:                                    
                                    {
                                        FinsEthernet.main(j, TagListOfThisNet);
                                        break;
                                    }    
                                }
                            }    
                        }
                        
                        if (SetupData[2].equals("true"))
                        {
                            BarcodeReader.main();
                        }
                        
                        if (!SetupData[15].equals(""))
                        {
                            // The timer thread waits on invokeAndWait, so runs of the
                            // SetupData[15] script never overlap. Its errors go to the default
                            // handler.
                            java.util.TimerTask task= new java.util.TimerTask() 
                            {
                                public void run() 
                                {
                                    try
                                    {
                                        EventQueue.invokeAndWait(()->
                                        {
                                            Script.ScriptRun(SetupData[15]);
                                        });
                                    } catch (InterruptedException | java.lang.reflect.InvocationTargetException e)
                                    {
                                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                    }
                                }
                            };
                            TimeBasedTimer= new java.util.Timer("TimeBasedTimer");
                            // The first delay and the period both come from SetupData[14], 1000 ms
                            // by default. schedule() is fixed-delay, so a slow script pushes later
                            // runs back.
                            TimeBasedTimer.schedule(task, Integer.valueOf(SetupData[14]), Integer.valueOf(SetupData[14]));
                        }
                        
                        MinuteCount=60;
                        java.util.TimerTask task= new java.util.TimerTask() 
                        {
                            public void run() 
                            {
                                EachSecond();
                            }
                        };
                        EachSecondTimer= new java.util.Timer("EachSecondTimer");
                        // Unlike the other timers this one is fixed-rate, so runs missed after a
                        // delay are caught up quickly. EachSecond itself runs on the timer thread.
                        EachSecondTimer.scheduleAtFixedRate(task, 1000L, 1000L);
                        
                        // This timer exists only when some tag uses periodic logging. Its period
                        // is in ms from SetupData[36], 10000 by default.
                        if (PeriodicallyList.size()>0)
                        {
                            java.util.TimerTask taskPeriodically= new java.util.TimerTask() 
                            {
                                public void run() 
                                {
                                    try
                                    {
                                        EventQueue.invokeAndWait(()->
                                        {
                                             Helper.PeriodicallySqlite();
                                        });    
                                    } catch (InterruptedException | java.lang.reflect.InvocationTargetException e)
                                    {
                                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                    }
                                }
                            };                           
                            PeriodicallyTimer= new java.util.Timer("PeriodicallyTimer");
                            PeriodicallyTimer.schedule(taskPeriodically, Long.valueOf(SetupData[36]), Long.valueOf(SetupData[36]));
                        }
                        
                        // The screen saver runs only with the hardware present. SetupData[37] is
                        // in minutes and is turned into a countdown in seconds.
                        if (PraimFaya)
                        {
                            ScreenSaverSet= Integer.valueOf(SetupData[37]);
                            ScreenSaverTime= ScreenSaverSet* 60;
                        }
                        
                        // The web server is created only when SetupData[24] is "true".
                        if (SetupData[24].equals("true")) new WebServer();         
                        
                        break;
                    }    
                }
            }
            else
            {
                Helper.showMsgDialog(Languages.Message[1]);
                System.exit(0);
            }    
        }
        else
        {
            Helper.showMsgDialog(Languages.Message[1]);
            System.exit(0);
        }
    }
    catch (FileNotFoundException ex)
    {
        // A missing project, tag, recipe, alarm or schedule file ends the runtime after showing
        // the path in the message.
        Helper.showMsgDialog(ex.getMessage());
        System.exit(0);
    }
    catch (IOException ex)
    {
        Helper.showMsgDialog(ex.getMessage());
        System.exit(0);
    }
    finally
    {
        try
        {
            // Closes the stream still held when a read failed part-way. After a normal pass it is
            // already closed.
            if (inputStream != null)
            {
                inputStream.close();
            }
        } 
        catch (IOException ex)        
        {
            Helper.showMsgDialog(ex.getMessage());
        }
    }
}

    /**
     * Screens built so far, and their internal names at the same positions. A cached screen is
     * shown again through ReLoadScreen rather than being rebuilt.
     */
    static java.util.ArrayList LoadedScreen= new java.util.ArrayList();
    static java.util.ArrayList LoadedScreenName= new java.util.ArrayList();
    static java.util.ArrayList DeRegister= new java.util.ArrayList();
    static java.util.ArrayList DeRegisterTag= new java.util.ArrayList();
    static java.util.ArrayList DeRegisterName= new java.util.ArrayList();
    
    /**
     * True while an OpenScreen request is being handled. A second request in that time only hides
     * the loading label and returns.
     */
    public boolean OpenScreenBusy=false;
    public static boolean BlockPlcComm=false;
    public static javax.swing.JFrame ScreenSaverFrame;
    /**
     * Shows screen Index either as a pop-up frame or in the main viewport. The work runs as a
     * later event. A pop-up that is already open is only brought to front. A full screen cannot be
     * opened from a pop-up, and such a request gives Message[17].
     */
    void OpenScreen(int Index, boolean CurrentPopUp, String CurrentName)
    {
        if (OpenScreenBusy)
        {    
            // another screen is still opening: hide the loading label and release PLC communication
            ((Screen) jScrollPane1.getViewport().getView()).LoadingLabel.setVisible(false);
            BlockPlcComm=false;
            return;
        }    
        OpenScreenBusy=true;
        BlockPlcComm=true;
        EventQueue.invokeLater(()->
        {
            String NewScreenName= (String) ScreenNameList.get(Index);
            // Pop-ups are matched by display name, so opening one that is already open only raises
            // its frame.
            for (int i=0;i<PopUpScreenList.size();i++)
            {
                javax.swing.JFrame d= (javax.swing.JFrame) PopUpScreenList.get(i);
                javax.swing.JScrollPane jScrollPane= (javax.swing.JScrollPane) d.getContentPane().getComponent(0);
                Screen PopUpScreen= (Screen) jScrollPane.getViewport().getView();
                if (PopUpScreen.ScreenDisplayName.equals(NewScreenName))
                {    
                    d.toFront();
                    OpenScreenBusy=false;
                    BlockPlcComm=false;
                    return;
                }    
            }
            boolean EnableDeRegister= true;
            // When the screen asked for is the current one, its components are de-registered here
            // and CloseScreen is told not to de-register them again.
            if (ScreenNameList.indexOf(CurrentName)== Index)
            {
                Helper.DeRegisterComponent((String) ScreenList.get(Index));
                EnableDeRegister= false;
            }    
                                
            int LoadedScreenIndex= LoadedScreenName.indexOf(ScreenList.get(Index));  
            Screen sc;
            if (LoadedScreenIndex== -1)
            {
                sc= new Screen((String) ScreenNameList.get(Index), CurrentName);
                LoadedScreen.add(sc);
                LoadedScreenName.add(ScreenList.get(Index));
            }
            else
            {
                sc= (Screen) LoadedScreen.get(LoadedScreenIndex);
            }
            // The check follows the cache step, so a screen built for a refused request stays in
            // LoadedScreen.
            if (CurrentPopUp && !sc.PopUp)
            {
                Helper.showMsgDialog(Languages.Message[17]);
                OpenScreenBusy=false;
                BlockPlcComm=false;
                return;
            }    
            
            // Pop-ups get their own undecorated, always-on-top frame at the screen's stored size
            // and place. That frame stays out of the main viewport, and the main screen keeps
            // running.
            if (sc.PopUp)
            {
                javax.swing.JFrame f= new javax.swing.JFrame();
                if (SetupData[30].equals("true"))
                {
                    java.awt.image.BufferedImage cursorImg= new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
                    java.awt.Cursor blankCursor= java.awt.Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new java.awt.Point(0, 0), "blank cursor");
                    f.getContentPane().setCursor(blankCursor);
                }
                f.setTitle(sc.ScreenName);
                f.setAlwaysOnTop(true);
                javax.swing.JScrollPane jScrollPane= new javax.swing.JScrollPane();
                f.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                f.setUndecorated(true);
                jScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
                javax.swing.GroupLayout layout= new javax.swing.GroupLayout(f.getContentPane());
                layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane, javax.swing.GroupLayout.Alignment.TRAILING)
                );
                layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane)
                );
                f.setSize(sc.MeSize);
                f.setLocation(sc.MeLocation); 
                jScrollPane.setSize(sc.MeSize);
                jScrollPane.getViewport().setSize(sc.MeSize);
                jScrollPane.setViewportView(sc);
                if (LoadedScreenIndex!= -1)
                {
                    sc.ReLoadScreen();
                }    
                f.pack();   
                f.setVisible(true);
                // The pop-up's closing script is stored as the name of the frame's first child,
                // its root pane, where code that closes the pop-up can read it back.
                f.getComponent(0).setName(sc.ScriptClosing);
                PopUpScreenList.add(f);
                OpenScreenBusy=false;
                BlockPlcComm=false;
            }
            else
            {    
                // The current screen shows its loading label and is closed before the new one is
                // placed in the viewport. A cached screen also learns which screen it came from.
                Screen scCurrent= (Screen) jScrollPane1.getViewport().getView();
                scCurrent.LoadingLabel.setVisible(true);
                scCurrent.CloseScreen(EnableDeRegister);   // important !! previous screen objects was defined to register, these objects will be deleted.
                jScrollPane1.setViewportView(sc);

                if (LoadedScreenIndex!= -1)
                {
                    sc.PreviousScreen= scCurrent.ScreenName;
                    sc.ReLoadScreen();
                }    

                OpenScreenBusy=false;
            }    
        });
    }
    
    /**
     * Runs the current screen's own open-screen handling as if the arguments came from a "Mouse
     * Down" event, placing that text before the caller's values.
     */
    public void RunOpenScreen(String[] arrOfValue)
    {
        Screen Sc= (Screen) jScrollPane1.getViewport().getView();
        String[] NewValue= new String[arrOfValue.length+ 1];
        NewValue[0]= "Mouse Down";
        for (int i=0;i<arrOfValue.length;i++)
        {
            NewValue[i+ 1]= arrOfValue[i];
        }
        Sc.OpenScreen(this.rootPane, NewValue);
    }
    
    /**
     * Sets BlockMeClose first, so a later MeClose call returns at once, then saves the last values
     * to the bin file. With Restart, the hardware PWM is set to 50 and the machine reboots. A
     * failed reboot command is ignored.
     */
    public void MeCloseImmediate(boolean Restart)
    {
        BlockMeClose=true;
        Helper.SetLastValueToBinFile();
        try
        {    
            if (Restart)
            {
                Hardware.SetPwm(50);
                Runtime.getRuntime().exec("sudo reboot");   
                System.exit(0);
            }    
        }
        catch(IOException ex)
        {
        }
    }
    
    /**
     * Runs the closing scripts, stops the timers, closes every screen, logs the stop event and
     * saves the last values. With Exit, the watchdog is stopped off Windows before the process
     * exits. Callers that go on to reboot or shut down pass false.
     */
    public void MeClose(boolean Exit)
    {
        // A second call, or any call after MeCloseImmediate, does nothing. This stops the closing
        // scripts and saves from running twice.
        if (BlockMeClose) return;
        Script.ScriptRun(ScriptClosing);        
        if (TimeBasedTimer!= null) 
        {
            TimeBasedTimer.cancel();
            TimeBasedTimer.purge();
        }    
        if (EachSecondTimer!= null)
        {
            EachSecondTimer.cancel(); 
            EachSecondTimer.purge();
        }    
        if (PeriodicallyTimer!= null)
        {
            PeriodicallyTimer.cancel(); 
            PeriodicallyTimer.purge();
        }    
        // Pop-ups are closed along with the main screen, and the main screen's closing script runs
        // after all of them are closed.
        if (jScrollPane1.getViewport().getView() instanceof Screen)
        {
            Screen sc= (Screen) jScrollPane1.getViewport().getView();
            sc.CloseScreen(true);
            for (int i=0;i<PopUpScreenList.size();i++)
            {
                javax.swing.JFrame d= (javax.swing.JFrame) PopUpScreenList.get(i);
                javax.swing.JScrollPane jScrollPane= (javax.swing.JScrollPane) d.getContentPane().getComponent(0);
                Screen PopUpScreen= (Screen) jScrollPane.getViewport().getView();
                PopUpScreen.CloseScreen(true);
            }
            Script.ScriptRun(sc.ScriptClosing);
        }    
        // Tag writes wait on the event queue, which runs no more before the exit: the values the
        // closing scripts wrote are applied here, so the last values saved below hold them.
        for (int j=0;j<TagNewValueWait.length;j++) if (TagNewValueWait[j]) Helper.SetTagValueHmi(j, false);
        Helper.AddEvent("", "", "", "", Languages.EventMessage[1]);
        // The last values are written to their table before the final event recording.
        Helper.SetLastValueTable();
        Helper.RecordEvent();
        
        // A BackLight value of "0" means the screen saver has blanked the screen, so the saved
        // level is restored before the hardware is shut down.
        if (PraimFaya && TagValue[BackLightTagIndex].equals("0"))
        {
            Hardware.SetPwm((int) BackLightOldValue);
            Hardware.ShutDown();
        }
        
        MeCloseImmediate(false);
        
        if (Exit)
        {    
            if (!OsWindows)
            {
                try
                {
                     Process p= Runtime.getRuntime().exec("sudo bash /home/"+ SetupData[40]+ "/focushmi/StopWatchDog.sh");
                     p.waitFor();
                }
                catch(IOException | InterruptedException ex)
                {
                }
            }
            System.exit(0);  
        }    
    }

    /**
     * Off Windows the watchdog is stopped first. MeClose(false) then saves everything without
     * exiting, and the reboot command is started before the exit. An IOException from starting the
     * command is shown, and the process keeps running.
     */
    public void Restart()
    {
        try
        {
            String shutdownCommand;
            if (!OsWindows)
            {
                try
                {
                    Process p= Runtime.getRuntime().exec("sudo bash /home/"+ SetupData[40]+ "/focushmi/StopWatchDog.sh");
                    p.waitFor();
                }
                catch(IOException | InterruptedException ex)
                {
                }                
                shutdownCommand = "sudo reboot";
            }
            else
            {
                shutdownCommand = "shutdown.exe -r -t 0";
            }
            MeClose(false);
            Runtime.getRuntime().exec(shutdownCommand);          
            System.exit(0);        
        }
        catch(IOException ex)
        {
            Helper.showMsgDialog(ex.getMessage());
        } 
    }

    /**
     * Same order as Restart, with a power-off command in place of the reboot.
     */
    public void ShutDown()
    {
        try
        {
            String shutdownCommand;
            if (!OsWindows)
            {
                try
                {
                    Process p= Runtime.getRuntime().exec("sudo bash /home/"+ SetupData[40]+ "/focushmi/StopWatchDog.sh");
                    p.waitFor();
                }
                catch(IOException | InterruptedException ex)
                {
                }                 
                shutdownCommand = "shutdown -h now";
            }
            else
            {
                shutdownCommand = "shutdown.exe -s -t 0";
            }
            MeClose(false);
            Runtime.getRuntime().exec(shutdownCommand);          
            System.exit(0);        
        }
        catch(IOException ex)
        {
            Helper.showMsgDialog(ex.getMessage());
        } 
    }
    
    /**
     * Returns the folder that holds the running jar or classes, ending in a separator. It returns
     * "" after showing a message when the location is not a valid URI.
     */
    public static String GetFocusHmiFolder()
    {
        try 
        {
            final java.security.CodeSource codeSource = SolneTix.Main.class.getProtectionDomain().getCodeSource();
            File jarFile = new File(codeSource.getLocation().toURI().getPath());
            return jarFile.getParentFile().getPath() + File.separatorChar;
        }
        catch (java.net.URISyntaxException ex)
        {
            Helper.showMsgDialog(ex.getMessage());
            return "";
        }    
    }
    
    /**
     * Called every second by EachSecondTimer. It starts the schedule and screen-saver thread,
     * starts the logging thread unless the previous one is still busy, updates the clock tags, and
     * starts EachMinute at second 0.
     */
    private void EachSecond()
    {    
        java.util.Calendar calendar=java.util.Calendar.getInstance();
        java.util.Date date=calendar.getTime();
        int Second= calendar.get(java.util.Calendar.SECOND);
          
        // Up to three EachSecondNotDelayed threads may run at once, so a slow schedule action does
        // not stop the seconds that follow.
        if (EachSecondNotDelayedBusy<3)
        {    
            EachSecondNotDelayed eachSecondNotDelayed= new EachSecondNotDelayed(calendar, Second);
            eachSecondNotDelayed.start();
        }    
        
        // At most one logging pass runs at a time. The flag stays set until its event-queue step
        // has finished, so seconds in between are skipped rather than queued.
        if (!eachSecondMayBeDelayedBusy)
        {
            EachSecondMayBeDelayed eachSecondMayBeDelayed= new EachSecondMayBeDelayed();
            eachSecondMayBeDelayed.start();
        }    

        CpuLoad= cpuStats.getUsage();
        
        // NowTime and the tag after it, NowDateTime, are written every second from the same Date
        // value.
        String DateTime= TimeFormatter.format(date);
        Helper.SetTagValuePlc(NowTimeTagIndex, DateTime, false);
        DateTime= DateFormatter.format(date)+ " "+ DateTime;
        Helper.SetTagValuePlc(NowTimeTagIndex+ 1, DateTime, false);             
        if (Second== 0)
        {
            EachMinute eachMinute= new EachMinute(calendar, date);
            eachMinute.start();
        }
    }    
    
    /**
     * The work done at second 0 of each minute, on its own thread. At minute 0 it updates NowDate
     * and runs the hour work, and at hour 0 it also runs the day logging. It also handles the
     * automatic logout and the one-time check.
     */
    class EachMinute extends Thread
    {
        java.util.Calendar calendar;
        java.util.Date date;
        
        EachMinute(java.util.Calendar calendar, java.util.Date date)
        {
            this.calendar=calendar;
            this.date=date;
        }    
        
        @Override
        public void run()
        {
            Script.ScriptRun(ScriptMinute);
            if (MinuteList.size()>0) Helper.MinuteSqlite();
           
            // NowDate, the tag just before NowTime, is updated only here, once an hour.
            if (calendar.get(java.util.Calendar.MINUTE)== 0)
            {
                Helper.SetTagValuePlc(NowTimeTagIndex-1, DateFormatter.format(date), false);
                Script.ScriptRun(ScriptHour);
                if (HourList.size()>0) Helper.HourSqlite();
                if (calendar.get(java.util.Calendar.HOUR_OF_DAY)== 0)
                {    
                    if (DayList.size()>0) Helper.DaySqlite();
                }    
            }    
       
            // While a user is logged in, LogOutTime counts minutes. Once it reaches LogOutSet,
            // which is 10 by default, the user name and level tags are cleared.
            if (!TagValue[UserNameTagIndex].equals(""))
            {
                if (LogOutSet<= LogOutTime)
                {
                    Helper.SetTagValuePlc(UserNameTagIndex, "", false);
                    Helper.SetTagValuePlc(UserLevelTagIndex, "0", false);
                }
                else
                {
                    LogOutTime++;
                }   
            }    
       
            // The check runs once, sixty minutes after loading, and only without the hardware.
            // With more than ten project tags it closes the runtime if RecipeCount is above
            // 1000000 or below the tag count, or on Windows when RecipeModel is not "Windows".
            if (!PraimFaya && MinuteCount> 0)
            {
                MinuteCount--;
                if (MinuteCount== 0)
                {
                    char[] licenseMessage = {'L', 'I', 'C', 'E', 'N', 'S', 'E', ' ', 'E', 'R', 'R', 'O', 'R', '!'};
                    if (TotalRecipeCount> 10)
                    {
                        if (Integer.valueOf(RecipeCount)> 1000000)
                        {
                            Helper.showMsgDialog(new String(licenseMessage));
                            MeClose(true);
                            return;
                        }  
                        if (Integer.valueOf(RecipeCount)< TotalRecipeCount)
                        {    
                            Helper.showMsgDialog(new String(licenseMessage));
                            MeClose(true);
                            return;
                        }    
                        if (OsWindows && !RecipeModel.equals("Windows"))
                        {    
                            Helper.showMsgDialog(new String(licenseMessage));
                            MeClose(true);
                            return;
                        }     
                    }    
                    MinuteCount=-1;
                }    
            }
        }
    }   
   
    /**
     * Counts running EachSecondNotDelayed threads. It is changed under the frame's lock and read
     * by EachSecond.
     */
    volatile int EachSecondNotDelayedBusy=0;
    /**
     * The per-second work that must keep time: the screen-saver countdown and every schedule due
     * in this second. Index is the second of the minute and selects the schedule buckets.
     */
    class EachSecondNotDelayed extends Thread   
    {
        java.util.Calendar calendar;
        int Index;
        
        EachSecondNotDelayed(java.util.Calendar calendar, int Index)
        {
            this.calendar=calendar;
            this.Index=Index;
        }  

        @Override
        public void run()
        {
            synchronized (Main.this) { EachSecondNotDelayedBusy++; }
            try
            {
                // When the countdown reaches 0, the backlight level is saved and the BackLight tag
                // is set to "0". A level below 10 is saved as 255 so the screen comes back
                // visible. A full-screen frame then catches the next touch.
                if (ScreenSaverTime> 0 && !ScreenSaverBlock)
                {
                    ScreenSaverTime--;
                    if (ScreenSaverTime== 0)
                    {
                        BackLightOldValue= Integer.valueOf(TagValue[Main.BackLightTagIndex]);
                        if (BackLightOldValue< 10) BackLightOldValue= 255;
                        TagValue[Main.BackLightTagIndex]="0";

                        if (PraimFaya) Hardware.SetPwm(0);
                    
                        if (ScreenSaverFrame== null)
                        {
                            ScreenSaverFrame= new javax.swing.JFrame();

                            ScreenSaverFrame.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
                            ScreenSaverFrame.setAlwaysOnTop(true);
                            ScreenSaverFrame.setUndecorated(true);
                            ScreenSaverFrame.setLocation(0, 0);
                            ScreenSaverFrame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
                            ScreenSaverFrame.pack();
                            ScreenSaverFrame.setVisible(true);
                            // A press hides the saver frame, restores the saved level to the tag
                            // and the hardware, and restarts the full countdown. The frame is kept
                            // and shown again next time.
                            ScreenSaverFrame.addMouseListener(new MouseAdapter()
                            {
                                @Override
                                public void mousePressed(MouseEvent evt)
                                {
                                    ScreenSaverFrame.setVisible(false);
                                    Main.TagValue[Main.BackLightTagIndex]= String.valueOf(BackLightOldValue);
                                    if (PraimFaya) Hardware.SetPwm(BackLightOldValue);
                                    ScreenSaverTime= ScreenSaverSet* 60;
                                }

                                @Override
                                public void mouseReleased(MouseEvent evt)
                                {
                                }
                            });     
                        }
                        else
                        {
                            ScreenSaverFrame.setVisible(true);
                        }    
                    }    
                }    
                        
                // Schedules in ScheduleSecond run their action every second while they are
                // enabled.
                for (int j=0;j<ScheduleSecond.size();j++)
                {
                    int ScheduleIndex= (int) ScheduleSecond.get(j);
                    if (ScheduleEnable[ScheduleIndex])
                    {    
                        String[] ScheduleStr=(String[]) ScheduleList.get(ScheduleIndex);
                        if (!ScheduleStr[9].equals(""))
                        {
                            Helper.RunFunction(ScheduleStr[9]);
                        }
                    }    
                }
            
                // The buckets exist only when such schedules were loaded, so an empty list is
                // skipped. Minute schedules need no further check, because the bucket already
                // matches the second.
                if (ScheduleMinute.size()> Index)
                {    
                    java.util.ArrayList ThisSecondList= (java.util.ArrayList) ScheduleMinute.get(Index);
                    for (int j=0;j<ThisSecondList.size();j++)
                    {
                        int ScheduleIndex= (int) ThisSecondList.get(j);
                        if (ScheduleEnable[ScheduleIndex])
                        {    
                            String[] ScheduleStr=(String[]) ScheduleList.get(ScheduleIndex);
                            if (!ScheduleStr[9].equals(""))
                            {
                                Helper.RunFunction(ScheduleStr[9]);
                            }    
                        }    
                    }
                }
            
                // Hour schedules in this second's bucket run only when the current minute equals
                // the minute in their time pattern.
                if (ScheduleHour.size()> Index)
                {    
                    java.util.ArrayList ThisSecondList= (java.util.ArrayList) ScheduleHour.get(Index);
                    for (int j=0;j<ThisSecondList.size();j++)
                    {
                        int ScheduleIndex= (int) ThisSecondList.get(j);
                        if (ScheduleEnable[ScheduleIndex])
                        {    
                            String[] ScheduleStr=(String[]) ScheduleList.get(ScheduleIndex);
                            String[] TimeStr=ScheduleStr[8].split(":", -1);
                            if (Integer.valueOf(TimeStr[1])== calendar.get(java.util.Calendar.MINUTE) && !ScheduleStr[9].equals(""))
                            {
                                Helper.RunFunction(ScheduleStr[9]);
                            }    
                        }    
                    }
                }
               
                // Daily schedules in this bucket run only when both the hour and the minute match
                // the pattern.
                if (ScheduleTime.size()> Index)
                {    
                    java.util.ArrayList ThisSecondList= (java.util.ArrayList) ScheduleTime.get(Index);
                    for (int j=0;j<ThisSecondList.size();j++)
                    {
                        int ScheduleIndex= (int) ThisSecondList.get(j);
                        if (ScheduleEnable[ScheduleIndex])
                        {    
                            String[] ScheduleStr=(String[]) ScheduleList.get(ScheduleIndex);
                            String[] TimeStr=ScheduleStr[8].split(":", -1);
                            if (Integer.valueOf(TimeStr[0])== calendar.get(java.util.Calendar.HOUR_OF_DAY)
                                    && Integer.valueOf(TimeStr[1])== calendar.get(java.util.Calendar.MINUTE)
                                    && !ScheduleStr[9].equals(""))
                            {
                                Helper.RunFunction(ScheduleStr[9]);
                            }    
                        }    
                    }
                }
            }
            finally
            {
                // Runs in finally, so an exception from an action still frees a slot for later
                // seconds.
                synchronized (Main.this) { EachSecondNotDelayedBusy--; }
            }
        }
    }
    
    boolean eachSecondMayBeDelayedBusy=false;
    /**
     * Does the logging that may fall behind: records events, triggered values and alarms, syncs
     * the AlarmCount tag, and then reloads every alarm view on the main screen and on the pop-ups.
     */
    class EachSecondMayBeDelayed extends Thread   
    {
        @Override
        public void run()
        {
            eachSecondMayBeDelayedBusy=true;
            
            Helper.RecordEvent();
            Helper.RecordTriggered();
            Helper.RecordAlarm();

            // The tag is written only when its text differs from the current alarm count.
            if (!TagValue[AlarmCountTagIndex].equals(String.valueOf(AlarmCount)))
            {    
                Helper.SetTagValuePlc(AlarmCountTagIndex, String.valueOf(AlarmCount), false);
            }   
            
            // The alarm views are Swing components, so they are reloaded on the event thread. The
            // busy flag is cleared there.
            EventQueue.invokeLater(()->
            {
                Screen MainScreen= (Screen) jScrollPane1.getViewport().getView();
                for (int j=0;j<MainScreen.AlarmViewList.size();j++)
                {
                    ((ObjectHelper.AlarmView) MainScreen.AlarmViewList.get(j)).LoadData();    
                }    
                for (int j=0;j<PopUpScreenList.size();j++)
                {
                    javax.swing.JFrame jframe= (javax.swing.JFrame) PopUpScreenList.get(j);
                    javax.swing.JScrollPane jScrollPane= (javax.swing.JScrollPane) jframe.getContentPane().getComponent(0);
                    Screen PopUpScreen= (Screen) jScrollPane.getViewport().getView();
                    for (int i=0;i<PopUpScreen.AlarmViewList.size();i++)
                    {
                        ((ObjectHelper.AlarmView) PopUpScreen.AlarmViewList.get(i)).LoadData();    
                    } 
                }   
                eachSecondMayBeDelayedBusy=false;
                // Set after the first full pass has refreshed the alarm views, and never cleared.
                RuntimeLoaded= true;
            });    
        }

    }
    
    /**
     * The first argument is "display name/object name". An object name equal to
     * DesignerProperty[19] means the whole screen. The object is searched on the main screen, then
     * on the pop-ups, then on a loaded or newly built off-screen copy. Settings starting with
     * DesignerProperty[27] save a PNG, and anything else is sent to a printer.
     */
    public static void SendToPrinter(String PrintObjectString, String PrinterSettings)
    {
        EventQueue.invokeLater(()->
        {
            String[] PropertyOfObject= PrintObjectString.split("/", -1);   
            Screen MainScreen= (Screen) MainForm.jScrollPane1.getViewport().getView();
            javax.swing.JComponent PrintObject= null;

            // When the named screen is showing but the object is not on it, nothing is printed.
            if (MainScreen.ScreenDisplayName.equals(PropertyOfObject[0]))
            {
                if (!PropertyOfObject[1].equals(Languages.DesignerProperty[19]))
                {   
                    for (int j=0;j<MainScreen.ComponentList.size();j++) 
                    {    
                        if (PropertyOfObject[1].equals(((javax.swing.JComponent) MainScreen.ComponentList.get(j)).getName()))
                        {
                            PrintObject= (javax.swing.JComponent) MainScreen.ComponentList.get(j);
                            break;
                        }    
                    }
                }    
                else
                {
                    PrintObject= MainScreen;
                }    
                if (PrintObject== null) return;
            }
            else
            {    
                for (int j=0;j<PopUpScreenList.size();j++)
                {
                    javax.swing.JFrame jframe= (javax.swing.JFrame) PopUpScreenList.get(j);
                    javax.swing.JScrollPane jScrollPane= (javax.swing.JScrollPane) jframe.getContentPane().getComponent(0);
                    Screen PopUpScreen= (Screen) jScrollPane.getViewport().getView();
                    if (PopUpScreen.ScreenDisplayName.equals(PropertyOfObject[0]))
                    {
                        if (!PropertyOfObject[1].equals(Languages.DesignerProperty[19]))
                        {   
                            for (int i=0;i<PopUpScreen.ComponentList.size();i++) 
                            {    
                                if (PropertyOfObject[1].equals(((javax.swing.JComponent) PopUpScreen.ComponentList.get(i)).getName()))
                                {
                                    PrintObject= (javax.swing.JComponent) PopUpScreen.ComponentList.get(i);
                                    break;
                                }    
                            }
                        }    
                        else
                        {
                            PrintObject= PopUpScreen;
                        }   
                        if (PrintObject== null) return;
                    }    
                }
            }   
            // jframe stays null unless an off-screen copy had to be used, and only then is it
            // closed and disposed after printing.
            javax.swing.JFrame jframe= null;
            if (PrintObject== null)
            {    
                for (int z=0;z<ScreenNameList.size();z++)
                {
                    if (ScreenNameList.get(z).equals(PropertyOfObject[0]))
                    {
                        jframe= new javax.swing.JFrame();

                        int LoadedScreenIndex= LoadedScreenName.indexOf(ScreenList.get(z));  
                        Screen PopUpScreen;
                        if (LoadedScreenIndex== -1)
                        {
                            PopUpScreen= new Screen((String) ScreenNameList.get(z), "");
                            LoadedScreen.add(PopUpScreen);
                            LoadedScreenName.add(ScreenList.get(z));
                            // The new screen builds its objects in an event it has just queued;
                            // the print is queued after it and finds the screen loaded.
                            SendToPrinter(PrintObjectString, PrinterSettings);
                            return;
                        }
                        else
                        {
                            PopUpScreen= (Screen) LoadedScreen.get(LoadedScreenIndex);
                        }

                        jframe.setTitle(PopUpScreen.ScreenName);
                        javax.swing.JScrollPane jScrollPane= new javax.swing.JScrollPane();
                        jframe.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
                        jframe.setUndecorated(true);
                        jScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
                        javax.swing.GroupLayout layout= new javax.swing.GroupLayout(jframe.getContentPane());
                        layout.setHorizontalGroup(
                            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane, javax.swing.GroupLayout.Alignment.TRAILING)
                        );
                        layout.setVerticalGroup(
                            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane)
                        );
                        jframe.setSize(PopUpScreen.MeSize);
                        jScrollPane.setSize(PopUpScreen.MeSize);
                        jScrollPane.getViewport().setSize(PopUpScreen.MeSize);
                        jScrollPane.setViewportView(PopUpScreen);
                        // The frame stays hidden; pack lays its objects out for printing.
                        jframe.pack();
                        // A cached screen is reloaded after pack so that its objects show current
                        // values before printing.
                        if (LoadedScreenIndex!= -1)
                        {
                            PopUpScreen.ReLoadScreen();
                        }    

                        if (!PropertyOfObject[1].equals(Languages.DesignerProperty[19]))
                        {
                            for (int j=0;j<PopUpScreen.ComponentList.size();j++) 
                            {    
                                if (PropertyOfObject[1].equals(((javax.swing.JComponent) PopUpScreen.ComponentList.get(j)).getName()))
                                {
                                    PrintObject= (javax.swing.JComponent) PopUpScreen.ComponentList.get(j);
                                    break;
                                }    
                            }
                        }    
                        else
                        {
                            PrintObject= PopUpScreen;
                        } 
                        // When the object is not on the off-screen copy, that screen is closed
                        // again and nothing is printed.
                        if (PrintObject== null)
                        {
                            PopUpScreen.CloseScreen(true);
                            return;
                        }    
                        break;
                    }    
                }
            } 
            if (PrintObject== null)
            {
                return;
            }
            else
            {    

                // The print-to-file choice is made by the start of the settings text. The rest of
                // the text is passed to the printer as it is.
                if (PrinterSettings.startsWith(Languages.DesignerProperty[27]))
                {
                    PrintToFile(PrintObject, PropertyOfObject[0]);   
                }    
                else
                {    
                    PrintableComponent pr= new PrintableComponent(PrintObject);
                    try
                    {
                         pr.print(PrinterSettings);
                    } 
                    catch (java.awt.print.PrinterException ex)
                    {
                        Helper.showMsgDialog(ex.getMessage());
                    }  
                }    
            } 
            if (jframe==null) return;

            javax.swing.JScrollPane jScrollPane= (javax.swing.JScrollPane) jframe.getContentPane().getComponent(0);
            Screen PopUpScreen= (Screen) jScrollPane.getViewport().getView();
            PopUpScreen.CloseScreen(true);   
            jframe.dispose();
        });    
    }    
    
    /**
     * Paints the component at its current size into an RGB image and saves it as a PNG. A
     * component that has never been laid out has no size and cannot be painted this way.
     */
    public static void PrintToFile(javax.swing.JComponent component, String ScreenName)
    {
        try
        {   
            java.awt.image.BufferedImage image= new java.awt.image.BufferedImage(component.getWidth(), component.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g2= image.createGraphics();
            component.paint(g2);

            // The image is saved under ProjectFolder/Report Data/<screen>/ with creation of
            // missing folders. The name is not zero padded, so 9:07:02.045 on the fifth of March
            // gives "….3.5 9.7.2.45.png". Write errors are reported.
            String filePath= ProjectFolder+ "Report Data"+ File.separatorChar;
            File file= new File(filePath);
            if (!file.exists())
            {
                file.mkdir();
            }
                
            filePath= filePath+ ScreenName+ File.separatorChar;
            file= new File(filePath);
            if (!file.exists())
            {
                file.mkdir();
            }
                
            java.util.Calendar calendar= java.util.Calendar.getInstance();
            int Month= calendar.get(java.util.Calendar.MONTH) + 1;
            String DateTime= calendar.get(java.util.Calendar.YEAR)+ "." 
                    +Month+ "."+  calendar.get(java.util.Calendar.DATE)+ " " +calendar.get(java.util.Calendar.HOUR_OF_DAY)+ "."
                    +calendar.get(java.util.Calendar.MINUTE)+ "."+calendar.get(java.util.Calendar.SECOND)+ "."
                    +calendar.get(java.util.Calendar.MILLISECOND);  
            
            filePath= filePath+ DateTime+ ".png";
            
            ImageIO.write(image, "png", new File(filePath));
        }
        catch(IOException e)
        {
            Helper.showMsgDialog(e.getMessage());
        }
    }    
    
    /**
     * Returns a snapshot of the main scroll pane, at its current size, as an RGB image painted
     * from the event state at the time of the call.
     */
    public static java.awt.image.BufferedImage makePanelImage () 
    {
        java.awt.image.BufferedImage image= new java.awt.image.BufferedImage(MainForm.jScrollPane1.getWidth(), MainForm.jScrollPane1.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g2= image.createGraphics();
        MainForm.jScrollPane1.paint(g2);
        return image;
    }
    
    /**
     * Row colours used by table views. SetUIManager sets them to match the chosen theme.
     */
    public static java.awt.Color RowColor= Color.white, AlternateRowColor= new Color(240, 240, 240);
    /**
     * Raised while SetUIManager is changing the look and feel, and cleared at its end even when
     * the change failed.
     */
    public static boolean UIManagerChangeColor= false;
    
    /**
     * Applies a theme by name, and any unknown name falls back to Metal. When Silent is true, it
     * also sets the ThemeNo initial value (Dark 0, High light 1, Light 2, Metal 3, Nimbus 4),
     * records the theme, refreshes the frame and every cached screen, and rebuilds an existing
     * on-screen keyboard.
     */
    public void SetUIManager(String Name, boolean Silent, boolean FromSetup)
    {    
        UIManagerChangeColor= true;
        try 
        {
            switch (Name)
            {
                case "Dark":
                {
                    // The first three themes come from the FlatLaf library. Nimbus and Metal are
                    // named by their standard Swing class names.
                    javax.swing.UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatDarkLaf());
                    if (Silent)
                    {
                        ((String[]) SystemTagList.get(9))[5]= "0";
                        RowColor= new Color(60, 63, 65);
                        AlternateRowColor= new Color(75, 78, 80);
                    }    
                    break;
                }  
                case "High light":
                {
                    javax.swing.UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatIntelliJLaf());
                    if (Silent)
                    {
                        ((String[]) SystemTagList.get(9))[5]= "1";
                        RowColor= Color.white;
                        AlternateRowColor= new Color(240, 240, 240);
                    }    
                    break;
                }    
                case "Light":
                {
                    javax.swing.UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatLightLaf());
                    if (Silent)
                    {
                        ((String[]) SystemTagList.get(9))[5]= "2";
                        RowColor= Color.white;
                        AlternateRowColor= new Color(240, 240, 240);
                    }    
                    break;
                }    
                case "Nimbus":
                {
                    javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
                    if (Silent)
                    {
                        ((String[]) SystemTagList.get(9))[5]= "4";
                        RowColor= Color.white;
                        AlternateRowColor= new Color(240, 240, 240);
                    }    
                    break;
                }    
                default:
                {
                    javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    if (Silent)
                    {
                        ((String[]) SystemTagList.get(9))[5]= "3";
                        RowColor= Color.white;
                        AlternateRowColor= new Color(240, 240, 240);
                    }    
                    break;
                }    
            }
            // Without Silent, only the look and feel changes. Components that already exist keep
            // their old UI until they are refreshed.
            if (Silent)
            {    
                Theme= Name;
                
                javax.swing.UIManager.put("SplitPaneDivider.gripDotCount", 5);
                javax.swing.UIManager.put("Table.selectionInactiveBackground", javax.swing.UIManager.getColor("Table.selectionBackground"));
                javax.swing.UIManager.put("Table.selectionInactiveForeground", javax.swing.UIManager.getColor("Table.selectionForeground"));
                javax.swing.UIManager.put("Table.alternateRowColor", AlternateRowColor);
                javax.swing.SwingUtilities.updateComponentTreeUI(this);
                for (int i=0;i<LoadedScreen.size();i++)
                {
                    javax.swing.SwingUtilities.updateComponentTreeUI((Screen) LoadedScreen.get(i));
                }   
                // The keyboard is rebuilt only when one was created during loading, so it picks up
                // the new look and feel.
                if (Main.onScreenKeyboard!= null)
                {
                    Main.onScreenKeyboard= new OnScreenKeyboard(null, true);
                }
            }    
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex)
        {
            javax.swing.JOptionPane.showMessageDialog(null, ex);
        }
        UIManagerChangeColor= false;
    }
    
    /**
     * Theme holds the name of the applied theme. OpenFunction compares it with SetupData[46] to
     * skip a needless change.
     */
    public static String CharSetName, Theme;

    /**
     * Sets up Metal with larger scroll bars, slider thumbs and dialog buttons for touch use, then
     * builds the frame on the event thread. The first argument is the project folder. With no
     * arguments the folder is "", and the constructor reports that and exits.
     */
    public static void main(String args[])
    {
        try
        {
            javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            javax.swing.UIManager.put("swing.boldMetal", Boolean.FALSE);
            javax.swing.UIManager.put("ScrollBar.width", 20);
            javax.swing.UIManager.put("SplitPane.dividerSize", 20);
            javax.swing.UIManager.put("ScrollBar.width", 25);
            javax.swing.UIManager.put("Slider.thumbSize", new java.awt.Dimension(16, 16));
            javax.swing.UIManager.put("Table.selectionInactiveBackground", javax.swing.UIManager.getColor("Table.selectionBackground"));
            javax.swing.UIManager.put("Table.selectionInactiveForeground", javax.swing.UIManager.getColor("Table.selectionForeground"));
            javax.swing.UIManager.put("Table.alternateRowColor", AlternateRowColor);
           
            javax.swing.UIManager.put("OptionPane.buttonFont", new javax.swing.plaf.FontUIResource(new java.awt.Font("ARIAL", java.awt.Font.PLAIN, 24)));
            
            // Recorded as Metal to match the look and feel set above, so a project that uses Metal
            // needs no change during loading.
            Theme= "Metal";
        } 
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex)
        {
            javax.swing.JOptionPane.showMessageDialog(null, ex);
        }        
        
        // Exactly two arguments turn on simulator mode. The second argument's value is never read.
        Simulator= args.length==2;
        if (args.length>= 1) 
        {
            EventQueue.invokeLater(()->
            {
                MainForm = new Main(args[0]);
                MainForm.setVisible(true);
            });
        } 
        else
        {
            EventQueue.invokeLater(()->
            {
                MainForm = new Main("");
                MainForm.setVisible(true);
            });
        }    
    }
    
    /**
     * The only child of the frame. Its viewport view is always the current main Screen, which
     * other methods cast it to.
     */
    private javax.swing.JScrollPane jScrollPane1;
    
}
