package DraleRa;

import DraleRa.Communication.CommHelper;
import DraleRa.Communication.CommPanel;
import DraleRa.Communication.HistoricalDialog;
import DraleRa.Communication.MainTagList;
import DraleRa.Property.ColorDialog;
import DraleRa.Property.ExpressionDialog;
import DraleRa.Property.TagDialog;
import DraleRa.Property.TagDialogNumericBool;
import DraleRa.Property.TagOrValueDialog;
import DraleRa.Recipe.RecipeHelper;
import DraleRa.Recipe.RecipePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The designer's main window and shared state. The project tree on the left opens the editor of a
 * node on the right; File writes and reads a project folder in the format the runtime loads.
 */
public class Main extends javax.swing.JFrame
{
    public static Main MainForm;

    // TagList starts with the SystemTagList rows; the project's own tags follow.
    public static ArrayList<String[]> SystemTagList= new ArrayList<>();
    public static ArrayList<String[]> TagList= new ArrayList<>();
    public static String[][] SortedTagList;
    public static ArrayList<String[]> AlarmList= new ArrayList<>();
    public static ArrayList<String[]> ScheduleList= new ArrayList<>();
    public static ArrayList<String[]> ScreenObjects= new ArrayList<>();
    public static ArrayList<String[]> CommNetworkList= new ArrayList<>();
    public static ArrayList<String[]> CategoryList= new ArrayList<>();
    public static ArrayList<String[]> RecipeList= new ArrayList<>();
    public static ArrayList<String[]> UserList= new ArrayList<>();
    public static ArrayList<String> ScriptList= new ArrayList<>();
    public static ArrayList<String> ReportList= new ArrayList<>();
    public static ArrayList<String> ScreenNameList= new ArrayList<>();
    public static ArrayList<Designer> OpenScreenList= new ArrayList<>();

    public static String[] SetupData= new String[47];
    public static boolean NotSaved= false;
    // Null while no project is open, else the project folder with a trailing separator.
    public static String ProjectFolder;
    public static String DateFormat= "dd.MM.yyyy", TimeFormat= "HH:mm:ss";
    public static String CharSetName= "UTF-8";
    public static Dimension ScreenSize= new Dimension(800, 480);
    public static String Language= "English";
    public static String Theme= "Metal";
    public static Color RowColor= Color.white, AlternateRowColor= new Color(240, 240, 240);
    public static String LastFocusComponent= "";
    public static String LastMonitor= "";
    public static JFileChooser ImgFileChooser;

    public static String FocusHMIHeader= "FOCUS Hmi powered by EXAMPLECORP";
    public static String RecipeName="";
    public static String RecipeModel="";
    public static String RecipeCount="10000000";
    public static String RecipeDate="12.12.2099";

    public static Accessing accessing= new Accessing();
    public static ColorDialog colorDialog, colorDialogForAlarm;
    public static TagDialog tagDialog;
    public static TagDialogNumericBool tagDialogNumericBool;
    public static TagOrValueDialog tagOrValueDialog;
    public static ExpressionDialog expressionDialog;
    public static ProjectFunctionDialog functionDialog;
    public static HistoricalDialog historicalDialog;
    public static SetupPanel setupPanel;

    public String SoftwareVersion= "1.4.1";
    String HmiModel= "";
    // Screen ids ("Screen N"), at the index of their display name in ScreenNameList and of their node.
    ArrayList<String> ScreenList= new ArrayList<>();
    // The CommPanel type of each protocol node, in the order of the Communication node's children.
    static final String[] NetworkType= {"FulmaticRs485", "FulmaticEthernet", "ModbusRs485", "ModbusEthernet", "Profinet", "Hostlink", "FinsEthernet"};
    boolean Blocked;

    private JTree jTree1;
    private JSplitPane jSplitPane1;

    public Main()
    {
        MainForm= this;
        initComponents();
        CreateDialogs();
        CreateTree(new ArrayList<>());
    }

    private void initComponents()
    {
        jTree1= new JTree();
        jTree1.addTreeSelectionListener(evt -> jTree1ValueChanged());
        jTree1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                if (evt.getClickCount()== 2) jTree1DoubleClicked();
            }
        });
        jTree1.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                if (evt.getKeyCode()== java.awt.event.KeyEvent.VK_ENTER) jTree1DoubleClicked();
                else if (evt.isControlDown() && evt.getKeyCode()== java.awt.event.KeyEvent.VK_C) EditFunction(1);
                else if (evt.isControlDown() && evt.getKeyCode()== java.awt.event.KeyEvent.VK_V) EditFunction(2);
                else return;
                evt.consume();
            }
        });
        jTree1.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                LastFocusComponent= "MainTree";
            }
        });
        jSplitPane1= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jTree1), new JPanel());
        jSplitPane1.setDividerLocation(220);
        jSplitPane1.setDividerSize(6);
        getContentPane().add(jSplitPane1);

        JMenuBar MenuBar= new JMenuBar();
        JMenu FileMenu= new JMenu(Languages.MainMenu[0]);
        AddMenuItem(FileMenu, Languages.MainMenu[4], evt -> NewFunction());
        AddMenuItem(FileMenu, Languages.MainMenu[5], evt -> OpenMenu());
        AddMenuItem(FileMenu, Languages.MainMenu[6], evt -> SaveFunction());
        AddMenuItem(FileMenu, Languages.MainMenu[7], evt -> SaveAsFunction());
        AddMenuItem(FileMenu, Languages.MainMenu[8], evt -> ExitFunction());
        MenuBar.add(FileMenu);
        JMenu EditMenu= new JMenu(Languages.MainMenu[1]);
        for (int i=0;i<4;i++)
        {
            final int Action= i;
            AddMenuItem(EditMenu, Languages.MainMenu[9+ i], evt -> EditFunction(Action));
        }
        MenuBar.add(EditMenu);
        JMenu HmiMenu= new JMenu(Languages.MainMenu[3]);
        AddMenuItem(HmiMenu, Languages.MainMenu[17], evt -> RuntimeFunction());
        AddMenuItem(HmiMenu, Languages.MainMenu[18], evt -> UpDownFunction("Upload"));
        AddMenuItem(HmiMenu, Languages.MainMenu[19], evt -> UpDownFunction("Download"));
        HmiMenu.addSeparator();
        AddMenuItem(HmiMenu, Languages.HmiCommunication[11], evt -> {if (HmiReady()) HelperSSH.StartRuntime();});
        AddMenuItem(HmiMenu, Languages.HmiCommunication[7], evt -> {if (HmiReady()) HelperSSH.KillProc("StopRuntime.sh");});
        HmiMenu.addSeparator();
        AddMenuItem(HmiMenu, Languages.HmiCommunication[30], evt -> {if (HmiReady()) HelperSSH.RotateTouch(true);});
        AddMenuItem(HmiMenu, Languages.HmiCommunication[31], evt -> {if (HmiReady()) HelperSSH.RotateTouch(false);});
        MenuBar.add(HmiMenu);
        JMenu LanguageMenu= new JMenu(Languages.MainMenu[20]);
        AddMenuItem(LanguageMenu, Languages.MainMenu[21], evt -> SetLanguage("English"));
        AddMenuItem(LanguageMenu, Languages.MainMenu[22], evt -> SetLanguage("Turkish"));
        MenuBar.add(LanguageMenu);
        setJMenuBar(MenuBar);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                ExitFunction();
            }
        });
        setSize(1200, 800);
        setLocationRelativeTo(null);
    }

    private static void AddMenuItem(JMenu Menu, String Text, ActionListener Action)
    {
        JMenuItem Item= new JMenuItem(Text);
        Item.addActionListener(Action);
        Menu.add(Item);
    }

    /**
     * The shared dialogs take the look and feel when they are built, so they are built again after
     * it changes.
     */
    private void CreateDialogs()
    {
        for (java.awt.Window Dialog : new java.awt.Window[]{tagDialog, tagDialogNumericBool, tagOrValueDialog, expressionDialog, functionDialog, historicalDialog})
        {
            if (Dialog!= null) Dialog.dispose();
        }
        tagDialog= new TagDialog(this, true);
        tagDialogNumericBool= new TagDialogNumericBool(this, true);
        tagOrValueDialog= new TagOrValueDialog(this, true);
        expressionDialog= new ExpressionDialog(this, true);
        functionDialog= new ProjectFunctionDialog(this, true);
        historicalDialog= new HistoricalDialog(this, true);
    }

    //==================Project tree

    /**
     * Builds the tree of the open project: the fixed nodes of TreeCellRender.CreateMainjTree1, then
     * the screens, the networks under the protocol node of their index in Protocols, and the recipe
     * categories, each inserted before the "New" node.
     */
    private void CreateTree(List<Integer> Protocols)
    {
        Blocked= true;
        DefaultMutableTreeNode Root= new DefaultMutableTreeNode(ProjectFolder== null ? "" : new File(ProjectFolder).getName());
        jTree1.setModel(new DefaultTreeModel(Root));
        jTree1.setRootVisible(ProjectFolder!= null);
        if (ProjectFolder!= null)
        {
            TreeCellRender.CreateMainjTree1(jTree1);
            for (String Name : ScreenNameList) InsertNode(GetTopNode(0), Name, "/DraleRa/Images/AppWindow.png");
            for (int j=0;j<CommNetworkList.size();j++)
            {
                InsertNode((DefaultMutableTreeNode) GetTopNode(1).getChildAt(Protocols.get(j)), CommNetworkList.get(j)[0], "/DraleRa/Images/FullScreenHS.png");
            }
            for (String[] Category : CategoryList) InsertNode(GetTopNode(3), Category[0], "/DraleRa/Images/Recipe.png");
            ((DefaultTreeModel) jTree1.getModel()).reload();
            TreeCellRender.setNodeExpandedState(jTree1, Root, true);
        }
        setupPanel= null;
        jSplitPane1.setRightComponent(new JPanel());
        setTitle(ProjectFolder== null ? "" : ProjectFolder);
        Blocked= false;
    }

    private static DefaultMutableTreeNode InsertNode(DefaultMutableTreeNode Parent, String Name, String Icon)
    {
        DefaultMutableTreeNode Node= new DefaultMutableTreeNode(new TreeCellRender.Node(Name, Icon, ""));
        Parent.insert(Node, Parent.getChildCount()- 1);
        return Node;
    }

    // Children of the root: 0 Screen, 1 Communication, 2 Alarm, 3 Recipe, 4 Schedule, 5 Script, 6 Report, 7 Setup.
    private DefaultMutableTreeNode GetTopNode(int Index)
    {
        return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) jTree1.getModel().getRoot()).getChildAt(Index);
    }

    private int GetTopIndex(DefaultMutableTreeNode Node)
    {
        if (Node.getLevel()== 0) return -1;
        return Node.getRoot().getIndex((DefaultMutableTreeNode) Node.getPath()[1]);
    }

    private static String NodeName(DefaultMutableTreeNode Node)
    {
        if (Node.getUserObject() instanceof TreeCellRender.Node) return ((TreeCellRender.Node) Node.getUserObject()).getName();
        return "";
    }

    // Names of the children of Parent, less its last child, the "New" node.
    private static String[] ChildNames(DefaultMutableTreeNode Parent)
    {
        String[] Names= new String[Parent.getChildCount()- 1];
        for (int i=0;i<Names.length;i++) Names[i]= NodeName((DefaultMutableTreeNode) Parent.getChildAt(i));
        return Names;
    }

    // The "New" node is the last child of the Screen node, of a protocol node and of the Recipe node.
    private boolean IsNewNode(DefaultMutableTreeNode Node)
    {
        return Node.getLevel()>= 2 && (GetTopIndex(Node)!= 1 || Node.getLevel()== 3) && Node.getNextSibling()== null;
    }

    private DefaultMutableTreeNode GetNetworkNode(String Name)
    {
        DefaultMutableTreeNode Communication= GetTopNode(1);
        for (int i=0;i<Communication.getChildCount();i++)
        {
            DefaultMutableTreeNode Protocol= (DefaultMutableTreeNode) Communication.getChildAt(i);
            int Index= Arrays.asList(ChildNames(Protocol)).indexOf(Name);
            if (Index!= -1) return (DefaultMutableTreeNode) Protocol.getChildAt(Index);
        }
        return null;
    }

    private static int IndexOfName(List<String[]> List, String Name)
    {
        for (int j=0;j<List.size();j++)
        {
            if (List.get(j)[0].equals(Name)) return j;
        }
        return -1;
    }

    /**
     * A newly selected node first commits the edits of the panel it replaces, then gets its own
     * panel. Selecting a "New" node keeps the current panel: a double-click or Enter acts on it.
     */
    private void jTree1ValueChanged()
    {
        if (Blocked) return;
        DefaultMutableTreeNode Node= (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node== null || IsNewNode(Node)) return;
        CommitPanel();
        setupPanel= null;
        int Top= GetTopIndex(Node);
        JComponent Panel= new JPanel();
        if (Node.getLevel()== 1)
        {
            switch (Top)
            {
                case 1: Panel= new MainTagList(null); break;
                case 2: Panel= new AlarmPanel(); break;
                case 4: Panel= new SchedulePanel(); break;
                case 5: Panel= new ScriptEditor(); break;
                case 7: Panel= setupPanel= new SetupPanel(); break;
            }
        }
        else if (Node.getLevel()== 2 && Top== 0) Panel= ScreenImage(ScreenList.get(Node.getParent().getIndex(Node)));
        else if (Node.getLevel()== 2 && Top== 1) Panel= new MainTagList(ChildNames(Node));
        else if (Node.getLevel()== 2 && Top== 3) Panel= new RecipePanel(IndexOfName(CategoryList, NodeName(Node)));
        else if (Node.getLevel()== 3)
        {
            Panel= new CommPanel(NetworkType[Node.getParent().getParent().getIndex(Node.getParent())], IndexOfName(CommNetworkList, NodeName(Node)));
        }
        jSplitPane1.setRightComponent(Panel);
        // Kept, or a wide panel resets the divider over the tree after the theme changed.
        jSplitPane1.setDividerLocation(jSplitPane1.getDividerLocation());
    }

    // The picture that the screen's designer left in the project folder when it was closed.
    private JComponent ScreenImage(String ScreenId)
    {
        JLabel Label= new JLabel();
        Label.setVerticalAlignment(JLabel.TOP);
        Label.setHorizontalAlignment(JLabel.LEADING);
        File Image= new File(ProjectFolder+ ScreenId+ ".png");
        try
        {
            if (Image.exists()) Label.setIcon(new ImageIcon(ImageIO.read(Image)));
        }
        catch (IOException ex)
        {
        }
        return new JScrollPane(Label);
    }

    private void jTree1DoubleClicked()
    {
        DefaultMutableTreeNode Node= (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node== null || Node.getLevel()< 2) return;
        int Top= GetTopIndex(Node);
        if (IsNewNode(Node))
        {
            if (!NewConfirme(NodeName((DefaultMutableTreeNode) Node.getParent()))) return;
            switch (Top)
            {
                case 0: NewScreen(); break;
                case 1: CommHelper.CreateNewNetwork(jTree1, Node, ""); break;
                case 3: RecipeHelper.CreateNewCategory(jTree1, Node); break;
            }
        }
        else if (Top== 0) OpenScreen(ScreenList.get(Node.getParent().getIndex(Node)), false);
    }

    // A new screen takes the lowest number that no screen and no screen folder uses.
    private void NewScreen()
    {
        int No= 1;
        while (ScreenList.contains("Screen "+ No) || new File(ProjectFolder+ "Screen "+ No).exists()) No++;
        String ScreenId= "Screen "+ No;
        ScreenList.add(ScreenId);
        ScreenNameList.add(ScreenId);
        DefaultMutableTreeNode Node= InsertNode(GetTopNode(0), ScreenId, "/DraleRa/Images/AppWindow.png");
        ((DefaultTreeModel) jTree1.getModel()).nodesWereInserted(GetTopNode(0), new int[]{GetTopNode(0).getIndex(Node)});
        jTree1.setSelectionPath(new TreePath(Node.getPath()));
        NotSaved= true;
        OpenScreen(ScreenId, true);
    }

    private void OpenScreen(String ScreenId, boolean FromNew)
    {
        for (Designer d : OpenScreenList)
        {
            if (d.ScreenName.equals(ScreenId))
            {
                d.toFront();
                return;
            }
        }
        Designer d= new Designer();
        OpenScreenList.add(d);
        d.Open(ScreenId, FromNew);
    }

    // Each open screen designer writes its screen back into ScreenObjects and closes.
    private void CloseDesigners()
    {
        for (Designer d : new ArrayList<>(OpenScreenList))
        {
            d.MeClose();
            d.Close();
        }
    }

    // Commits the pending edits of the panel on the right into the project lists.
    private void CommitPanel()
    {
        Component Panel= jSplitPane1.getRightComponent();
        if (Panel instanceof CommPanel) ((CommPanel) Panel).Validate();
        else if (Panel instanceof MainTagList) ((MainTagList) Panel).Validate();
        else if (Panel instanceof RecipePanel) ((RecipePanel) Panel).Validate();
        if (setupPanel!= null) setupPanel.SaveProperty();
    }

    //==================Members used by the panels

    /**
     * Called after every change of TagList: SortedTagList gets the {name, type} of every tag, sorted
     * by name, and the shared tag pickers list it again. Every caller passes false.
     */
    public void UpdateTagList(boolean Reload)
    {
        SortedTagList= new String[TagList.size()][];
        for (int j=0;j<TagList.size();j++)
        {
            SortedTagList[j]= new String[]{TagList.get(j)[1], TagList.get(j)[2]};
        }
        Arrays.sort(SortedTagList, (a, b) -> a[0].compareToIgnoreCase(b[0]));
        tagDialog.CreateTagTable();
        tagDialogNumericBool.CreateTagTable();
        // Each open screen designer has pickers of its own; they are made with its first selection.
        for (Designer d : OpenScreenList)
        {
            for (TagDialog Dialog : new TagDialog[]{d.tagDialog, d.tagDialogNmNoBool, d.tagDialogNmBool, d.tagDialogDate, d.tagDialogTime, d.tagDialogString})
            {
                if (Dialog!= null) Dialog.CreateTagTable();
            }
            if (d.tagDialogBool!= null) d.tagDialogBool.CreateTagTable();
        }
    }

    // Network names in the order of the project tree.
    public ArrayList<String> GetNetworkNameList()
    {
        ArrayList<String> NameList= new ArrayList<>();
        DefaultMutableTreeNode Communication= GetTopNode(1);
        for (int i=0;i<Communication.getChildCount();i++)
        {
            NameList.addAll(Arrays.asList(ChildNames((DefaultMutableTreeNode) Communication.getChildAt(i))));
        }
        return NameList;
    }

    public String GetSelectedNode()
    {
        DefaultMutableTreeNode Node= (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node== null) return "";
        return NodeName(Node);
    }

    /**
     * The protocol family of a network, from the protocol node that holds it; "" for a name that is
     * no network, such as the system and internal tags.
     */
    public String GetCommunicationType(String NetworkName)
    {
        DefaultMutableTreeNode Node= GetNetworkNode(NetworkName);
        if (Node== null) return "";
        return new String[]{"Fulmatic", "Fulmatic", "Modbus", "Modbus", "Profinet", "Omron", "Omron"}[GetTopNode(1).getIndex(Node.getParent())];
    }

    public boolean NewConfirme(String Name)
    {
        return JOptionPane.showConfirmDialog(this, Languages.MainMessage[0], Name, JOptionPane.YES_NO_OPTION)== JOptionPane.YES_OPTION;
    }

    public boolean DeleteConfirme(String Name)
    {
        return JOptionPane.showConfirmDialog(this, Name+ "\n"+ Languages.MainMessage[1], Languages.MainMessage[6], JOptionPane.YES_NO_OPTION)== JOptionPane.YES_OPTION;
    }

    public void UpDateNetworkName(String NewName, String OldName)
    {
        RenameNode(GetNetworkNode(OldName), NewName);
    }

    public void UpDateCategoryName(String NewName, String OldName)
    {
        int Index= Arrays.asList(ChildNames(GetTopNode(3))).indexOf(OldName);
        if (Index!= -1) RenameNode((DefaultMutableTreeNode) GetTopNode(3).getChildAt(Index), NewName);
    }

    private void RenameNode(DefaultMutableTreeNode Node, String Name)
    {
        if (Node== null) return;
        ((TreeCellRender.Node) Node.getUserObject()).setName(Name);
        ((DefaultTreeModel) jTree1.getModel()).nodeChanged(Node);
    }

    /**
     * Called by Designer.MeClose after it wrote its screen back into ScreenObjects: the node and
     * ScreenNameList take the screen's display name (the first value of its "Properties" row).
     */
    public void RefreshScreenList(String ScreenId)
    {
        NotSaved= true;
        int Index= ScreenList.indexOf(ScreenId);
        int Row= IndexOfName(ScreenObjects, ScreenId);
        if (Index== -1 || Row== -1) return;
        String Name= ScreenObjects.get(Row)[1].split(String.valueOf((char) 0), -1)[1].split(String.valueOf((char) 1), -1)[0];
        ScreenNameList.set(Index, Name);
        DefaultMutableTreeNode Node= (DefaultMutableTreeNode) GetTopNode(0).getChildAt(Index);
        RenameNode(Node, Name);
        if (Node== jTree1.getLastSelectedPathComponent())
        {
            jSplitPane1.setRightComponent(ScreenImage(ScreenId));
            jSplitPane1.setDividerLocation(jSplitPane1.getDividerLocation());
        }
    }

    public void GetMonitor()
    {
        LastMonitor= getGraphicsConfiguration().getDevice().getIDstring();
    }

    public static String GetFocusHmiFolder()
    {
        try
        {
            final java.security.CodeSource codeSource= DraleRa.Main.class.getProtectionDomain().getCodeSource();
            // The folder holding the running jar or class directory, with a trailing separator.
            File jarFile= new File(codeSource.getLocation().toURI().getPath());
            return jarFile.getParentFile().getPath()+ File.separatorChar;
        }
        catch (java.net.URISyntaxException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            return "";
        }
    }

    /**
     * Switches the look and feel. A Silent call also records Theme and the table row colours and
     * refreshes this window, the open screen designers and the shared dialogs; the chart property
     * dialogs switch to Metal and back without it.
     */
    public void SetUIManager(String Name, boolean Silent, boolean FromSetup)
    {
        try
        {
            switch (Name)
            {
                case "Dark": UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatDarkLaf()); break;
                case "High light": UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatIntelliJLaf()); break;
                case "Light": UIManager.setLookAndFeel(new com.formdev.flatlaf.FlatLightLaf()); break;
                case "Nimbus": UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"); break;
                default: UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); break;
            }
            if (Silent)
            {
                Theme= Name;
                RowColor= Name.equals("Dark") ? new Color(60, 63, 65) : Color.white;
                AlternateRowColor= Name.equals("Dark") ? new Color(75, 78, 80) : new Color(240, 240, 240);
                UIManager.put("SplitPaneDivider.gripDotCount", 5);
                UIManager.put("Table.selectionInactiveBackground", UIManager.getColor("Table.selectionBackground"));
                UIManager.put("Table.selectionInactiveForeground", UIManager.getColor("Table.selectionForeground"));
                UIManager.put("Table.alternateRowColor", AlternateRowColor);
                SwingUtilities.updateComponentTreeUI(this);
                for (Designer d : OpenScreenList) SwingUtilities.updateComponentTreeUI(d);
                jTree1.setCellRenderer(new TreeCellRender.NodeTreeCellRenderer());
                CreateDialogs();
            }
        }
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex)
        {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //==================Edit menu

    /**
     * Cut (0), Copy (1), Paste (2) or Delete (3) in the component named by LastFocusComponent, when
     * the panel on the right is the one that set it. On the project tree, Copy and Paste act on a
     * network.
     */
    private void EditFunction(int Action)
    {
        Component Panel= jSplitPane1.getRightComponent();
        Runnable[] Functions= null;
        if (LastFocusComponent.equals("MainTree"))
        {
            DefaultMutableTreeNode Node= (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
            if (Node== null || Node.getLevel()< 2 || GetTopIndex(Node)!= 1) return;
            DefaultMutableTreeNode Protocol= Node.getLevel()== 2 ? Node : (DefaultMutableTreeNode) Node.getParent();
            if (Action== 1 && Node.getLevel()== 3 && !IsNewNode(Node))
            {
                CommHelper.CopyNetwork(CommNetworkList.get(IndexOfName(CommNetworkList, NodeName(Node))), NetworkType[GetTopNode(1).getIndex(Protocol)]+ "Network");
            }
            else if (Action== 2) CommHelper.PasteNetwork(jTree1, NodeName(Protocol));
        }
        else if (Panel instanceof ScriptEditor && LastFocusComponent.equals("Script"))
        {
            ScriptEditor p= (ScriptEditor) Panel;
            Functions= new Runnable[]{p::Cut, p::Copy, p::Paste, p::Delete};
        }
        else if (Panel instanceof AlarmPanel && LastFocusComponent.equals("AlarmList"))
        {
            AlarmPanel p= (AlarmPanel) Panel;
            Functions= new Runnable[]{() -> {p.CopyFunction(); p.DeleteFunction();}, p::CopyFunction, p::PasteFunction, p::DeleteFunction};
        }
        else if (Panel instanceof SchedulePanel && LastFocusComponent.equals("ScheduleList"))
        {
            SchedulePanel p= (SchedulePanel) Panel;
            Functions= new Runnable[]{() -> {p.CopyFunction(); p.DeleteFunction();}, p::CopyFunction, p::PasteFunction, p::DeleteFunction};
        }
        else if (Panel== setupPanel && setupPanel!= null && LastFocusComponent.equals("UserList"))
        {
            SetupUsers p= FindSetupUsers(setupPanel);
            if (p!= null) Functions= new Runnable[]{p::CutFunction, p::CopyFunction, p::PasteFunction, p::DeleteFunction};
        }
        else if (Panel instanceof RecipePanel && LastFocusComponent.equals("Recipe"))
        {
            RecipePanel p= (RecipePanel) Panel;
            Functions= new Runnable[]{p::CutFunction, p::CopyFunction, p::PasteFunction, p::DeleteFunction};
        }
        else if (Panel instanceof RecipePanel && LastFocusComponent.equals("RecipeList"))
        {
            DraleRa.Recipe.RecipeTagList p= ((RecipePanel) Panel).recipeTagList;
            Functions= new Runnable[]{p::CutFunction, p::CopyFunction, p::PasteFunction, p::DeleteFunction};
        }
        else if (Panel instanceof MainTagList && LastFocusComponent.equals("MainTagList"))
        {
            // As with its keys, the list pastes only when it shows every tag.
            MainTagList p= (MainTagList) Panel;
            if (Action!= 2 || p.ListOfNetwork== null) TableFunction(p.Table, "MainTagList", Action);
        }
        else if (Panel instanceof CommPanel && LastFocusComponent.equals(((CommPanel) Panel).TagListName))
        {
            TableFunction(((CommPanel) Panel).GetTable(), LastFocusComponent, Action);
        }
        else if (Panel instanceof CommPanel && LastFocusComponent.equals(((CommPanel) Panel).Type+ "Tree"))
        {
            // As with the keys of its tree: stations are copied and deleted, not the network, and
            // Profinet and Fins Ethernet stations are neither copied nor pasted.
            CommPanel p= (CommPanel) Panel;
            if (p.Type.equals("Profinet") || p.Type.equals("FinsEthernet")) return;
            DefaultMutableTreeNode Node= (DefaultMutableTreeNode) p.GetTree().getLastSelectedPathComponent();
            boolean Station= Node!= null && Node.getLevel()> 0;
            if (Action<= 1 && Station) CommHelper.CopyStation(p.GetTable(), p.Type+ "Station", p.GetStationValue());
            if (Action== 2) CommHelper.PasteStation(p.GetTree(), p.Value, p.Type+ "Station");
            if ((Action== 0 || Action== 3) && Station) CommHelper.DeleteStation(p.GetTree(), p.Value, p.Index);
        }
        if (Functions!= null) Functions[Action].run();
    }

    private static void TableFunction(JTable Table, String Type, int Action)
    {
        switch (Action)
        {
            case 0: CommHelper.CutFunction(Table, Type); break;
            case 1: CommHelper.CopyFunction(Table, Type); break;
            case 2:
                if (Type.equals("MainTagList")) CommHelper.PasteMainTagList(Table);
                else CommHelper.PastePlcTagList(Table);
                break;
            default: CommHelper.DeleteFunction(Table); break;
        }
    }

    private static SetupUsers FindSetupUsers(Container Parent)
    {
        for (Component Child : Parent.getComponents())
        {
            if (Child instanceof SetupUsers) return (SetupUsers) Child;
            if (Child instanceof Container)
            {
                SetupUsers Found= FindSetupUsers((Container) Child);
                if (Found!= null) return Found;
            }
        }
        return null;
    }

    //==================Project files

    /**
     * Defaults of the 47 setup fields, the same as the runtime's: 0 start screen, 1 on-screen
     * keyboard, 2 to 11 barcode reader, 12 to 17 scripts, 18 logout minutes, 19 to 23 HMI IP, 24 to
     * 28 web server, 29 buzzer, 30 hide cursor, 31 to 33 Modbus TCP server, 34 event recorder, 35
     * database row limit, 36 logging period, 37 screen saver, 38 to 41 SSH of the HMI, 45 always on
     * top, 46 theme.
     */
    private static void Default()
    {
        String[] Values= {"", "true", "false", "ttyS1", "9600", "None", "1", "8", "0", "false",
            "0", "1000", "", "", "1000", "", "", "", "10", "true",
            "192.168.0.11", "255.255.255.0", "192.168.0.1", "192.168.0.1", "false", "80", "0", "true", "", "true",
            "false", "false", "502", "0", "false", "100000", "10000", "0", "192.168.0.11", "22",
            "focushmi", "focushmi", "true", "true", "true", "true", "Dark"};
        System.arraycopy(Values, 0, SetupData, 0, SetupData.length);
    }

    // Empties every project list and closes the project.
    private void ClearProject()
    {
        for (ArrayList<?> List : Arrays.asList(SystemTagList, TagList, AlarmList, ScheduleList, ScreenObjects, CommNetworkList, CategoryList, RecipeList, UserList, ScriptList, ReportList, ScreenNameList, ScreenList))
        {
            List.clear();
        }
        Default();
        // Admin always occupies slot 0.
        UserList.add(new String[]{"Admin", "", "255"});
        SortedTagList= null;
        ProjectFolder= null;
        NotSaved= false;
    }

    /**
     * The 12 system tags of the runtime, in its order, at the head of TagList. The runtime keeps
     * their positions fixed and does not store them.
     */
    private static void CreateSystemTags()
    {
        java.util.Date Now= new java.util.Date();
        String NowDate= new java.text.SimpleDateFormat(DateFormat).format(Now);
        String NowTime= new java.text.SimpleDateFormat(TimeFormat).format(Now);
        String[][] Tags= {{"AlarmCount", "Uint16", "0", "2"}, {"BackLight", "Uint8", "255", "1"}, {"Barcode", "String", "", "Unknown"},
            {"BarcodeRead", "Boolean", "false", "0"}, {"Buzzer", "Boolean", "false", "0"}, {"NowDate", "Date", NowDate, "2"},
            {"NowTime", "Time", NowTime, "4"}, {"NowDateTime", "DateTime", NowDate+ " "+ NowTime, "6"}, {"SaveTagValues", "Boolean", "false", "0"},
            {"ThemeNo", "Uint8", "3", "1"}, {"UserName", "String", "", "Unknown"}, {"UserLevel", "Uint8", "0", "1"}};
        for (String[] Tag : Tags)
        {
            SystemTagList.add(new String[]{"", Tag[0], Tag[1], Languages.Communication[12], Languages.Communication[4], Tag[2], Tag[3], ""});
        }
        TagList.addAll(SystemTagList);
    }

    // Project lists not kept in the project file, and the tree, after a project is created or opened.
    private void ProjectLoaded(List<Integer> Protocols)
    {
        if (!Theme.equals(SetupData[46])) SetUIManager(SetupData[46], true, false);
        Helper.UpdateScriptList();
        Helper.UpdateReportList();
        UpdateTagList(false);
        CreateTree(Protocols);
        NotSaved= false;
    }

    private static int GetVersion(String Version)
    {
        String[] Part= Version.split("\\.", -1);
        return Integer.valueOf(Part[0])* 256* 256+ Integer.valueOf(Part[1])* 256+ Integer.valueOf(Part[2]);
    }

    private static String[] Concat(String First, String[] Rest)
    {
        String[] Row= new String[Rest.length+ 1];
        Row[0]= First;
        System.arraycopy(Rest, 0, Row, 1, Rest.length);
        return Row;
    }

    // One line a row, its fields separated by char 5; every line, the last included, ends with "\n".
    private static void WriteFile(String Name, List<String[]> Rows) throws IOException
    {
        StringBuilder Text= new StringBuilder();
        for (String[] Row : Rows) Text.append(String.join(String.valueOf((char) 5), Row)).append('\n');
        Files.write(Paths.get(ProjectFolder+ Name), Text.toString().getBytes(Charset.forName(CharSetName)));
    }

    // The lines of a project file, less the empty piece after the final "\n", split into fields.
    private static List<String[]> ReadFile(String Name) throws IOException
    {
        String[] Lines= new String(Files.readAllBytes(Paths.get(ProjectFolder+ Name)), Charset.forName(CharSetName)).split("\n", -1);
        List<String[]> Rows= new ArrayList<>();
        for (int j=0;j<Lines.length- 1;j++) Rows.add(Lines[j].split(String.valueOf((char) 5), -1));
        return Rows;
    }

    /**
     * Writes the project into ProjectFolder as the runtime reads it: Project File.fpr (header,
     * setup, users, screens, networks, recipe categories), Tag List.bin (the tags after the system
     * tags), Recipe List.bin, Alarm List.bin and Schedule List.bin.
     */
    private boolean SaveFunction()
    {
        if (ProjectFolder== null)
        {
            JOptionPane.showMessageDialog(this, Languages.General[14]);
            return false;
        }
        CommitPanel();
        CloseDesigners();
        try
        {
            List<String[]> Lines= new ArrayList<>();
            for (String Line : new String[]{"FOCUS HMI project file", HmiModel, ScreenSize.width+ "-"+ ScreenSize.height, Language, SoftwareVersion, CharSetName, DateFormat, TimeFormat})
            {
                Lines.add(new String[]{Line});
            }
            Lines.add(Concat("Setup", SetupData));
            for (String[] User : UserList) Lines.add(Concat("UserList", User));
            Lines.addAll(ScreenObjects);
            for (String[] Network : CommNetworkList)
            {
                // The index is the position of the network's protocol node, which selects the runtime's driver.
                String Protocol= String.valueOf(GetTopNode(1).getIndex(GetNetworkNode(Network[0]).getParent()));
                Lines.add(new String[]{"Network", Protocol, Network[0], Network[1]});
            }
            for (String[] Category : CategoryList) Lines.add(Concat("Category", Category));
            WriteFile("Project File.fpr", Lines);
            WriteFile("Tag List.bin", TagList.subList(SystemTagList.size(), TagList.size()));
            WriteFile("Recipe List.bin", RecipeList);
            WriteFile("Alarm List.bin", AlarmList);
            WriteFile("Schedule List.bin", ScheduleList);
            NotSaved= false;
            return true;
        }
        catch (IOException | RuntimeException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            return false;
        }
    }

    /**
     * Reads a project folder as the runtime does. A project file of another language reopens the
     * window in that language first.
     */
    private void OpenFunction(String Folder)
    {
        List<Integer> Protocols= new ArrayList<>();
        try
        {
            // The file names its own charset on line 5; the header before it is plain ASCII.
            byte[] Data= Files.readAllBytes(Paths.get(Folder, "Project File.fpr"));
            String[] Lines= new String(Data, StandardCharsets.UTF_8).split("\n", -1);
            if (Lines.length< 9 || !Lines[0].equals("FOCUS HMI project file"))
            {
                JOptionPane.showMessageDialog(this, Languages.General[19]);
                return;
            }
            int ProjectVersion= GetVersion(Lines[4]);
            if (ProjectVersion> GetVersion(SoftwareVersion))
            {
                JOptionPane.showMessageDialog(this, Languages.MainMessage[10]);
                return;
            }
            if (!Language.equals(Lines[3]))
            {
                Language= Lines[3];
                Languages.getLanguages();
                ClearProject();
                dispose();
                new Main().setVisible(true);
                MainForm.OpenFunction(Folder);
                return;
            }
            ClearProject();
            ProjectFolder= Folder+ File.separatorChar;
            CharSetName= Lines[5];
            Lines= new String(Data, Charset.forName(CharSetName)).split("\n", -1);
            HmiModel= Lines[1];
            String[] wh= Lines[2].split("-", -1);
            ScreenSize= new Dimension(Integer.valueOf(wh[0]), Integer.valueOf(wh[1]));
            DateFormat= Lines[6];
            TimeFormat= Lines[7];
            CreateSystemTags();
            // As in the runtime, the scan starts at line 6 and keeps the lines of known kinds.
            for (int j=6;j<Lines.length;j++)
            {
                String[] Line= Lines[j].split(String.valueOf((char) 5), -1);
                if (Line[0].startsWith("Screen "))
                {
                    // Projects up to 1.2.7 say "Resize" where later ones say "Stretch".
                    if (ProjectVersion<= 66055)
                    {
                        for (int i=0;i<Line.length;i++) Line[i]= Line[i].replaceAll("/?Resize", "Stretch");
                    }
                    ScreenObjects.add(Line);
                }
                else if (Line[0].startsWith("Network"))
                {
                    CommNetworkList.add(new String[]{Line[2], Line[3]});
                    Protocols.add(Integer.valueOf(Line[1]));
                }
                else if (Line[0].startsWith("Category"))
                {
                    CategoryList.add(new String[]{Line[1], Line[2]});
                    RecipeList.add(new String[]{Line[1], ""});
                }
                else if (Line[0].startsWith("Setup"))
                {
                    System.arraycopy(Line, 1, SetupData, 0, Line.length- 1);
                    // Fields that older versions did not have get their defaults, as in the runtime.
                    if (ProjectVersion< 65797)
                    {
                        for (int i : new int[]{27, 28, 42, 43, 44}) SetupData[i]= "true";
                        SetupData[24]= "false";
                        SetupData[25]= "80";
                        SetupData[26]= "0";
                    }
                    if (ProjectVersion< 66306) SetupData[45]= "false";
                    if (ProjectVersion< 66311) SetupData[46]= "Metal";
                }
                else if (Line[0].startsWith("UserList"))
                {
                    if (Line[1].equals("Admin")) UserList.set(0, new String[]{Line[1], Line[2], Line[3]});
                    else UserList.add(new String[]{Line[1], Line[2], Line[3]});
                }
            }
            // Screens are contiguous; the display name is the first screen property.
            for (String[] Row : ScreenObjects)
            {
                if (!ScreenList.contains(Row[0]))
                {
                    ScreenList.add(Row[0]);
                    ScreenNameList.add(Row[1].split(String.valueOf((char) 0), -1)[1].split(String.valueOf((char) 1), -1)[0]);
                }
            }
            TagList.addAll(ReadFile("Tag List.bin"));
            List<String[]> Recipes= ReadFile("Recipe List.bin");
            // A stored recipe line belongs to the category at its position only when the names agree.
            for (int j=0;j<Recipes.size() && j<RecipeList.size();j++)
            {
                if (RecipeList.get(j)[0].equals(Recipes.get(j)[0])) RecipeList.set(j, Recipes.get(j));
            }
            AlarmList.addAll(ReadFile("Alarm List.bin"));
            ScheduleList.addAll(ReadFile("Schedule List.bin"));
        }
        catch (IOException | RuntimeException ex)
        {
            ClearProject();
            Protocols.clear();
            JOptionPane.showMessageDialog(this, Languages.General[19]+ "\n"+ ex.getMessage());
        }
        if (ProjectFolder!= null) ProjectLoaded(Protocols);
        else CreateTree(Protocols);
    }

    /**
     * Asks about unsaved changes (open screen designers count as such). False when the user
     * cancels or the save fails.
     */
    private boolean AskSave()
    {
        if (ProjectFolder== null || (!NotSaved && OpenScreenList.isEmpty())) return true;
        switch (JOptionPane.showConfirmDialog(this, Languages.General[17]+ "\n"+ Languages.General[16], Languages.MainMenu[6], JOptionPane.YES_NO_CANCEL_OPTION))
        {
            case JOptionPane.YES_OPTION: return SaveFunction();
            case JOptionPane.NO_OPTION: return true;
            default: return false;
        }
    }

    private JFileChooser FolderChooser(String Title)
    {
        JFileChooser Chooser= new JFileChooser();
        Chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        Chooser.setDialogTitle(Title);
        return Chooser;
    }

    // The HMI model fixes the screen size; "OEM" asks for it in pixels.
    private void NewFunction()
    {
        if (!AskSave()) return;
        JComboBox<String> Model= new JComboBox<>(Languages.HmiModel);
        JLabel Information= new JLabel(Languages.HmiInformation[0]);
        Model.addActionListener(evt -> Information.setText(Languages.HmiInformation[Model.getSelectedIndex()]));
        JPanel Panel= new JPanel(new GridLayout(2, 2, 10, 10));
        Panel.add(new JLabel(Languages.General[9]));
        Panel.add(Model);
        Panel.add(new JLabel(Languages.General[10]));
        Panel.add(Information);
        if (JOptionPane.showConfirmDialog(this, Panel, Languages.General[8], JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE)!= JOptionPane.OK_OPTION) return;
        Dimension Size;
        if (Model.getSelectedIndex()== 4)
        {
            int Width= AskPixels(Languages.General[12]);
            int Height= Width== -1 ? -1 : AskPixels(Languages.General[13]);
            if (Height== -1) return;
            Size= new Dimension(Width, Height);
        }
        else
        {
            String[] wh= Languages.HmiInformation[Model.getSelectedIndex()].split("x", -1);
            Size= new Dimension(Integer.valueOf(wh[0]), Integer.valueOf(wh[1]));
        }
        JFileChooser Chooser= FolderChooser(Languages.General[6]);
        if (Chooser.showDialog(this, Languages.General[0])!= JFileChooser.APPROVE_OPTION) return;
        File Folder= Chooser.getSelectedFile();
        if (new File(Folder, "Project File.fpr").exists())
        {
            JOptionPane.showMessageDialog(this, Languages.General[21]);
            return;
        }
        CloseDesigners();
        ClearProject();
        Folder.mkdirs();
        ProjectFolder= Folder.getPath()+ File.separatorChar;
        HmiModel= (String) Model.getSelectedItem();
        ScreenSize= Size;
        CharSetName= "UTF-8";
        DateFormat= "dd.MM.yyyy";
        TimeFormat= "HH:mm:ss";
        CreateSystemTags();
        ProjectLoaded(new ArrayList<>());
        SaveFunction();
    }

    // -1 when cancelled.
    private int AskPixels(String Message)
    {
        while (true)
        {
            String Value= JOptionPane.showInputDialog(this, Message);
            if (Value== null) return -1;
            try
            {
                int Pixels= Integer.parseInt(Value.trim());
                if (Pixels>= 100 && Pixels<= 32767) return Pixels;
            }
            catch (NumberFormatException ex)
            {
            }
            JOptionPane.showMessageDialog(this, Languages.General[11]);
        }
    }

    private void OpenMenu()
    {
        if (!AskSave()) return;
        JFileChooser Chooser= new JFileChooser();
        Chooser.setFileFilter(new FileNameExtensionFilter("Project File (*.fpr)", "fpr"));
        if (Chooser.showOpenDialog(this)!= JFileChooser.APPROVE_OPTION) return;
        CloseDesigners();
        OpenFunction(Chooser.getSelectedFile().getParent());
    }

    // Copies the project folder to a new one, which then becomes the project folder and is saved.
    private void SaveAsFunction()
    {
        if (ProjectFolder== null)
        {
            JOptionPane.showMessageDialog(this, Languages.General[14]);
            return;
        }
        JFileChooser Chooser= FolderChooser(Languages.General[18]);
        if (Chooser.showSaveDialog(this)!= JFileChooser.APPROVE_OPTION) return;
        File Folder= Chooser.getSelectedFile();
        if (new File(Folder, "Project File.fpr").exists())
        {
            JOptionPane.showMessageDialog(this, Languages.General[21]);
            return;
        }
        CommitPanel();
        CloseDesigners();
        Helper.CopyEntireDirectory(ProjectFolder, Folder.getPath());
        ProjectFolder= Folder.getPath()+ File.separatorChar;
        ((DefaultMutableTreeNode) jTree1.getModel().getRoot()).setUserObject(Folder.getName());
        ((DefaultTreeModel) jTree1.getModel()).nodeChanged((DefaultMutableTreeNode) jTree1.getModel().getRoot());
        setTitle(ProjectFolder);
        SaveFunction();
    }

    //==================HMI menu

    // The panel's address, port, user and password are the project's (SetupData[38..41], Setup page).
    private boolean HmiReady()
    {
        if (ProjectFolder== null)
        {
            JOptionPane.showMessageDialog(this, Languages.General[14]);
            return false;
        }
        CommitPanel();
        return true;
    }

    // Upload sends the saved project folder; Download fetches the panel's project into a new folder and opens it.
    private void UpDownFunction(String Type)
    {
        if (!HmiReady() || !AskSave()) return;
        UpDownDialog Dialog= new UpDownDialog(this, true, new File(ProjectFolder).getParent(), Type);
        Dialog.setVisible(true);
        if (Type.equals("Download") && Dialog.getReturnStatus()== 1)
        {
            CloseDesigners();
            OpenFunction(Dialog.getPath());
        }
    }

    /**
     * Runs the saved project on this computer in the runtime's simulator mode, in a process of its
     * own, after stopping a runtime of this computer's own (a panel that runs the designer). The
     * runtime is the 001_SolneTix build beside the designer's (GetFocusHmiFolder() is 002_DraleRa/target/).
     */
    private void RuntimeFunction()
    {
        if (!HmiReady() || !AskSave()) return;
        HelperSSH.KillMyRuntime();
        String Runtime= new File(GetFocusHmiFolder(), "../../001_SolneTix/target").getPath()+ File.separatorChar;
        try
        {
            new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", Runtime+ "classes"+ File.pathSeparator+ Runtime+ "lib"+ File.separatorChar+ "*",
                "SolneTix.Main", new File(ProjectFolder).getPath(), "Simulator").inheritIO().start();
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void ExitFunction()
    {
        if (AskSave()) System.exit(0);
    }

    // The language is the project's, so it changes only while no project is open.
    private void SetLanguage(String Name)
    {
        if (ProjectFolder!= null)
        {
            JOptionPane.showMessageDialog(this, Languages.MainMessage[7]);
            return;
        }
        if (Language.equals(Name)) return;
        Language= Name;
        Languages.getLanguages();
        dispose();
        new Main().setVisible(true);
    }

    public static void main(String args[])
    {
        try
        {
            javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            javax.swing.UIManager.put("swing.boldMetal", Boolean.FALSE);
            javax.swing.UIManager.put("Table.selectionInactiveBackground", javax.swing.UIManager.getColor("Table.selectionBackground"));
            javax.swing.UIManager.put("Table.selectionInactiveForeground", javax.swing.UIManager.getColor("Table.selectionForeground"));
            javax.swing.UIManager.put("Table.alternateRowColor", AlternateRowColor);
            Theme= "Metal";
        }
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex)
        {
            javax.swing.JOptionPane.showMessageDialog(null, ex);
        }
        // An argument is a project folder to open.
        EventQueue.invokeLater(() ->
        {
            java.util.Locale.setDefault(java.util.Locale.ENGLISH);
            Languages.getLanguages();
            new Main().setVisible(true);
            Helper.GetSettings();
            if (args.length>= 1) MainForm.OpenFunction(args[0]);
        });
    }
}
