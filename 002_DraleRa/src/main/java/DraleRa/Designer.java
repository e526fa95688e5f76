package DraleRa;

import DraleRa.ObjectHelper.MyBarcode;
import DraleRa.ObjectHelper.MyChart;
import DraleRa.ObjectHelper.MyClock;
import DraleRa.ObjectHelper.MyDatePicker;
import DraleRa.ObjectHelper.MyDigitalClock;
import DraleRa.ObjectHelper.MyDigitalPanel;
import DraleRa.ObjectHelper.MyGauge;
import DraleRa.ObjectHelper.MyHorizontalGauge;
import DraleRa.ObjectHelper.MyVerticalGauge;
import DraleRa.ObjectHelper.MyWebView;
import DraleRa.Property.BackColor;
import DraleRa.Property.BackImage;
import DraleRa.Property.ChartProperty;
import DraleRa.Property.ColorDialog;
import DraleRa.Property.DigitalClockProperty;
import DraleRa.Property.DigitalPanelProperty;
import DraleRa.Property.Enable;
import DraleRa.Property.EnableSpecial;
import DraleRa.Property.ExpressionDialog;
import DraleRa.Property.ForeColor;
import DraleRa.Property.GaugeProperty;
import DraleRa.Property.HGaugeProperty;
import DraleRa.Property.Layout;
import DraleRa.Property.MyFont;
import DraleRa.Property.MyFunction;
import DraleRa.Property.PrintDialog;
import DraleRa.Property.ScreenPropertyPanel;
import DraleRa.Property.Style;
import DraleRa.Property.TagDialog;
import DraleRa.Property.TagDialogBoolean;
import DraleRa.Property.TagDialogDate;
import DraleRa.Property.TagDialogNumericBool;
import DraleRa.Property.TagDialogNumericNoBool;
import DraleRa.Property.TagDialogString;
import DraleRa.Property.TagDialogTime;
import DraleRa.Property.TagOrValueDialog;
import DraleRa.Property.Text;
import DraleRa.Property.VGaugeProperty;
import DraleRa.Property.Value;
import DraleRa.Property.ValueTable;
import DraleRa.Property.Visible;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Designer extends javax.swing.JFrame {
    
    String LastCursolImage="";
    static Dimension LastCursolSize;
    DesignerContainer ContainerPanel;
    boolean MultipleSelection; 
    JPanel MousePanel;
    List PaintedComList=new ArrayList();
    List GroupComList=new ArrayList();
    public String ScreenName="";
    public String FolderName="";
    public String ScreenProperties="";
    public ColorDialog colorDialog;
    public JFileChooser ImgFileChooser;
    public Dimension ImgFileChooserSize;
    public TagDialog tagDialog=null;
    public TagDialogBoolean tagDialogBool=null;
    public TagDialogNumericNoBool tagDialogNmNoBool=new TagDialogNumericNoBool(this,true);
    public TagDialogNumericBool tagDialogNmBool=null;
    public TagDialogDate tagDialogDate=null;
    public TagDialogTime tagDialogTime=null;
    public TagDialogString tagDialogString=null;
    public TagOrValueDialog tagOrValueDialog=null;
    public ExpressionDialog expresssionDialog=null;
    public DraleRa.Property.FunctionDialog functionDialog=null;
    public PrintDialog printDialog=new PrintDialog(this,true);
    String LastSelectedProperety;
    public Point LastMouseLocation; 
    public boolean JavaFxInUse=false;
       /**
     * Creates new form Designer
     */
    public Designer() {
        initComponents();
        if(Main.colorDialog==null){
            colorDialog=new ColorDialog(this, true);
            Main.colorDialog=colorDialog;}
        else
            colorDialog=Main.colorDialog;
        if(Main.ImgFileChooser==null){
            ImgFileChooser=new JFileChooser();
            JFileChooserUtilities.registerDeleteAction(ImgFileChooser);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Image files",ImageIO.getReaderFileSuffixes());
            ImgFileChooser.setFileFilter(filter);
            Main.ImgFileChooser=ImgFileChooser;}
        else
            ImgFileChooser=Main.ImgFileChooser;
        
        ImgFileChooserSize=new Dimension(600, 400);
    }

      private void initComponents() {

        jSplitPane3 = new javax.swing.JSplitPane();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTree2 = new javax.swing.JTree();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jSplitPane2 = new javax.swing.JSplitPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        DesignerJPanel = new javax.swing.JPanel();
        jSplitPane4 = new javax.swing.JSplitPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTree3 = new javax.swing.JTree();
        jScrollPane2 = new javax.swing.JScrollPane();
        jToolBar1 = new javax.swing.JToolBar();
        CutButton = new javax.swing.JButton();
        CopyButton = new javax.swing.JButton();
        PasteButton = new javax.swing.JButton();
        DeleteButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        AlignLeftButton = new javax.swing.JButton();
        AlignVerticalButton = new javax.swing.JButton();
        AlignRightButton = new javax.swing.JButton();
        AlignTopButton = new javax.swing.JButton();
        AlignHorizontalButton = new javax.swing.JButton();
        AlignBottomButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        HorizontalEqualButton = new javax.swing.JButton();
        VerticalEqualButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        EqualWidthButton = new javax.swing.JButton();
        EqualHeigthButton = new javax.swing.JButton();
        EqualSizeButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        GroupButton = new javax.swing.JButton();
        UnGroupButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        BringToFrontButton = new javax.swing.JButton();
        BringToFrontOneButton = new javax.swing.JButton();
        SendToBackButton = new javax.swing.JButton();
        SendToBackOneButton = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();
        LocationLabel = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        SizeLabel = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JToolBar.Separator();
        NameLabel = new javax.swing.JLabel();
        jSeparator9 = new javax.swing.JToolBar.Separator();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Screen Designer");
        setIconImages(null);
        setPreferredSize(new java.awt.Dimension(800, 480));
        setSize(new java.awt.Dimension(800, 480));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jSplitPane3.setDividerLocation(300);
        jSplitPane3.setDividerSize(6);

        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setDividerSize(6);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setMinimumSize(new java.awt.Dimension(50, 53));

        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("List Of Used Object");
        jTree2.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jTree2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTree2MousePressed(evt);
            }
        });
        jScrollPane3.setViewportView(jTree2);

        jSplitPane1.setRightComponent(jScrollPane3);

        treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("List Of Object");
        jTree1.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTree1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTree1MouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jSplitPane1.setLeftComponent(jScrollPane1);

        jSplitPane3.setRightComponent(jSplitPane1);

        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setDividerSize(6);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        DesignerJPanel.setMinimumSize(new java.awt.Dimension(100, 100));
        DesignerJPanel.setPreferredSize(new java.awt.Dimension(200, 100));

        javax.swing.GroupLayout DesignerJPanelLayout = new javax.swing.GroupLayout(DesignerJPanel);
        DesignerJPanel.setLayout(DesignerJPanelLayout);
        DesignerJPanelLayout.setHorizontalGroup(
            DesignerJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 295, Short.MAX_VALUE)
        );
        DesignerJPanelLayout.setVerticalGroup(
            DesignerJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 297, Short.MAX_VALUE)
        );

        jScrollPane4.setViewportView(DesignerJPanel);
        DesignerJPanel.getAccessibleContext().setAccessibleName("");

        jSplitPane2.setLeftComponent(jScrollPane4);

        jSplitPane4.setDividerLocation(200);
        jSplitPane4.setDividerSize(6);
        jSplitPane4.setMinimumSize(new java.awt.Dimension(53, 50));

        treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("Properties");
        jTree3.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jTree3.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jTree3ValueChanged(evt);
            }
        });
        jScrollPane5.setViewportView(jTree3);

        jSplitPane4.setLeftComponent(jScrollPane5);

        jSplitPane4.setRightComponent(jScrollPane2);

        jSplitPane2.setRightComponent(jSplitPane4);

        jSplitPane3.setLeftComponent(jSplitPane2);

        jToolBar1.setBackground(new java.awt.Color(241, 240, 240));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        CutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/clipboard_cut_16.png"))); // NOI18N
        CutButton.setToolTipText("");
        CutButton.setFocusable(false);
        CutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        CutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        CutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CutButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(CutButton);

        CopyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/clipboard_copy_unlined_16_h.png"))); // NOI18N
        CopyButton.setFocusable(false);
        CopyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        CopyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        CopyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CopyButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(CopyButton);

        PasteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/clipboard_paste_unlined_16_h.png")));
        PasteButton.setFocusable(false);
        PasteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        PasteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        PasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PasteButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(PasteButton);

        DeleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/delete_16_h.png"))); // NOI18N
        DeleteButton.setToolTipText("");
        DeleteButton.setFocusable(false);
        DeleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        DeleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        DeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeleteButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(DeleteButton);
        jToolBar1.add(jSeparator1);

        AlignLeftButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsLeftHS.png"))); // NOI18N
        AlignLeftButton.setToolTipText("");
        AlignLeftButton.setFocusable(false);
        AlignLeftButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignLeftButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignLeftButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignLeftButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignLeftButton);

        AlignVerticalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsCenteredHorizontalHS.png"))); // NOI18N
        AlignVerticalButton.setFocusable(false);
        AlignVerticalButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignVerticalButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignVerticalButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignVerticalButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignVerticalButton);

        AlignRightButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsRightHS.png"))); // NOI18N
        AlignRightButton.setFocusable(false);
        AlignRightButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignRightButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignRightButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignRightButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignRightButton);

        AlignTopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsTopHS.png"))); // NOI18N
        AlignTopButton.setFocusable(false);
        AlignTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignTopButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignTopButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignTopButton);

        AlignHorizontalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsCenteredVerticalHS.png"))); // NOI18N
        AlignHorizontalButton.setFocusable(false);
        AlignHorizontalButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignHorizontalButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignHorizontalButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignHorizontalButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignHorizontalButton);

        AlignBottomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignObjectsBottomHS.png"))); // NOI18N
        AlignBottomButton.setFocusable(false);
        AlignBottomButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AlignBottomButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        AlignBottomButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AlignBottomButtonMousePressed(evt);
            }
        });
        jToolBar1.add(AlignBottomButton);
        jToolBar1.add(jSeparator2);

        HorizontalEqualButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Width.png"))); // NOI18N
        HorizontalEqualButton.setToolTipText("");
        HorizontalEqualButton.setFocusable(false);
        HorizontalEqualButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        HorizontalEqualButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        HorizontalEqualButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                HorizontalEqualButtonMousePressed(evt);
            }
        });
        jToolBar1.add(HorizontalEqualButton);

        VerticalEqualButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Height2.png"))); // NOI18N
        VerticalEqualButton.setToolTipText("");
        VerticalEqualButton.setFocusable(false);
        VerticalEqualButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        VerticalEqualButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        VerticalEqualButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                VerticalEqualButtonMousePressed(evt);
            }
        });
        jToolBar1.add(VerticalEqualButton);
        jToolBar1.add(jSeparator3);

        EqualWidthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Control_HScrollBar.png"))); // NOI18N
        EqualWidthButton.setFocusable(false);
        EqualWidthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        EqualWidthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        EqualWidthButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                EqualWidthButtonMousePressed(evt);
            }
        });
        jToolBar1.add(EqualWidthButton);

        EqualHeigthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Control_VScrollBar.png"))); // NOI18N
        EqualHeigthButton.setFocusable(false);
        EqualHeigthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        EqualHeigthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        EqualHeigthButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                EqualHeigthButtonMousePressed(evt);
            }
        });
        jToolBar1.add(EqualHeigthButton);

        EqualSizeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/AlignToGridHS.png"))); // NOI18N
        EqualSizeButton.setFocusable(false);
        EqualSizeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        EqualSizeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        EqualSizeButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                EqualSizeButtonMousePressed(evt);
            }
        });
        jToolBar1.add(EqualSizeButton);
        jToolBar1.add(jSeparator4);

        GroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Group_16x.png"))); // NOI18N
        GroupButton.setEnabled(false);
        GroupButton.setFocusable(false);
        GroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        GroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        GroupButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                GroupButtonMousePressed(evt);
            }
        });
        jToolBar1.add(GroupButton);

        UnGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Ungroup_16x.png"))); // NOI18N
        UnGroupButton.setEnabled(false);
        UnGroupButton.setFocusable(false);
        UnGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        UnGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        UnGroupButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                UnGroupButtonMousePressed(evt);
            }
        });
        jToolBar1.add(UnGroupButton);
        jToolBar1.add(jSeparator5);

        BringToFrontButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/BringToFrontHS.png"))); // NOI18N
        BringToFrontButton.setFocusable(false);
        BringToFrontButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        BringToFrontButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        BringToFrontButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                BringToFrontButtonMousePressed(evt);
            }
        });
        jToolBar1.add(BringToFrontButton);

        BringToFrontOneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/BringForwardHS.png"))); // NOI18N
        BringToFrontOneButton.setFocusable(false);
        BringToFrontOneButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        BringToFrontOneButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        BringToFrontOneButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                BringToFrontOneButtonMousePressed(evt);
            }
        });
        jToolBar1.add(BringToFrontOneButton);

        SendToBackButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/SendToBackHS.png"))); // NOI18N
        SendToBackButton.setFocusable(false);
        SendToBackButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        SendToBackButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        SendToBackButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                SendToBackButtonMousePressed(evt);
            }
        });
        jToolBar1.add(SendToBackButton);

        SendToBackOneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/SendBackwardHS.png"))); // NOI18N
        SendToBackOneButton.setToolTipText("");
        SendToBackOneButton.setFocusable(false);
        SendToBackOneButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        SendToBackOneButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        SendToBackOneButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                SendToBackOneButtonMousePressed(evt);
            }
        });
        jToolBar1.add(SendToBackOneButton);
        jToolBar1.add(jSeparator6);

        LocationLabel.setForeground(new java.awt.Color(1, 0, 0));
        LocationLabel.setText("X:0 Y:0");
        jToolBar1.add(LocationLabel);
        jToolBar1.add(jSeparator7);

        SizeLabel.setForeground(new java.awt.Color(1, 0, 0));
        SizeLabel.setText("W:0 H:0");
        SizeLabel.setToolTipText("");
        jToolBar1.add(SizeLabel);
        jToolBar1.add(jSeparator8);

        NameLabel.setForeground(new java.awt.Color(1, 0, 0));
        NameLabel.setText("Component");
        NameLabel.setToolTipText("");
        jToolBar1.add(NameLabel);
        jToolBar1.add(jSeparator9);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jSplitPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSplitPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE))
        );

        pack();
    }                       
       
     public void RemoveResizer(){
        ContainerPanel.RemoveResizer();
    }
      public void SetScreenSize(int w,int d){
        ContainerPanel.setSize(w, d);
        DesignerJPanel.setPreferredSize(ContainerPanel.getSize());
        DesignerJPanel.setSize(ContainerPanel.getSize());
    }
    
    public void SetScreenColor(Color clr){
        ContainerPanel.setBackground(clr);
    }
    
    public Color GetScreenColor(){
        return ContainerPanel.getBackground();
    }
    
    public void SetLayoutLabel(boolean Block){
        if(ContainerPanel.ComMove.source==null){
            LocationLabel.setText("X:0 Y:0");
            SizeLabel.setText("W:0 H:0");
            NameLabel.setText("");
            return;}
        if(tagDialog==null){
            tagDialog=new TagDialog(this, true);
            tagDialogBool=new TagDialogBoolean(this, true);
            tagDialogNmBool=new TagDialogNumericBool(this, true);
            tagDialogDate=new TagDialogDate(this, true);
            tagDialogTime=new TagDialogTime(this, true);
            tagDialogString=new TagDialogString(this, true);
            tagOrValueDialog=new TagOrValueDialog(this, true);
            expresssionDialog=new ExpressionDialog(this, true);
            functionDialog=new DraleRa.Property.FunctionDialog(this, true);
        }
        NameLabel.setText(ContainerPanel.ComMove.source.getName());
        Point p=ContainerPanel.ComMove.source.getLocation();
        LocationLabel.setText("X:" + (int)p.getX() + " Y:" + (int)p.getY());
        Dimension s=ContainerPanel.ComMove.source.getSize();
        SizeLabel.setText("W:" + s.width + " H:" + s.height);
        
        if(Block)
            return;
        if(LastSelectedProperety!=null && LastSelectedProperety.equals(Languages.DesignerTree3[1]))
            if(jScrollPane2.getViewport().getView()!=null)
                if(jScrollPane2.getViewport().getView() instanceof Layout){
                    ((Layout)jScrollPane2.getViewport().getView()).SetLocation();
                    ((Layout)jScrollPane2.getViewport().getView()).SetSize();
                }
    }
    
    public void UpdatePropertyData(){
        for(int j=0;j<ContainerPanel.SelectedComList.size();j++){
        Component c=(Component)ContainerPanel.SelectedComList.get(j);
        int Index=ContainerPanel.ComponentList.indexOf(c);
        if(Index==-1)
            return;
        String str=(String)ContainerPanel.ObjectsProperty.get(Index);    
        String propSep=String.valueOf('\u0001');
        String valueSep=String.valueOf('\u0002');
        String itemSep=String.valueOf('\u0003');
        String CurrentProperty="";
        String[] properties=str.split(propSep,-1);
        String LayoutProperty="";
        for(String property:properties){
            if(!property.startsWith("Layout")){
                if("".equals(CurrentProperty))
                    CurrentProperty=property;
                else
                    CurrentProperty=CurrentProperty + propSep + property;}
            else
                LayoutProperty=property;
        }
        String[] layoutFields=LayoutProperty.split(itemSep,-1);
        if(c instanceof JScrollPane){
            if(((JScrollPane)c).getViewport().getView()==null){
                JScrollPane js=(JScrollPane)c;
                str="Layout" + valueSep + c.getLocation().x + itemSep + c.getLocation().y +
                    itemSep + c.getWidth() + itemSep + c.getHeight() + itemSep +
                    layoutFields[4] + itemSep + layoutFields[5]+ itemSep +
                    layoutFields[6] + itemSep + layoutFields[7] + itemSep +
                    js.getHorizontalScrollBar().getMaximum() + itemSep + 
                    js.getVerticalScrollBar().getMaximum() + itemSep + 
                    c.getParent().getName();}
            else
                str="Layout" + valueSep + c.getLocation().x + itemSep + c.getLocation().y +
                    itemSep + c.getWidth() + itemSep + c.getHeight() + itemSep +
                    layoutFields[4] + itemSep + layoutFields[5]+ itemSep + 
                    layoutFields[6] + itemSep + layoutFields[7] + itemSep + 
                    layoutFields[8] + itemSep + layoutFields[9] + itemSep + 
                    c.getParent().getName();}
         else
            str="Layout" + valueSep + c.getLocation().x + itemSep + c.getLocation().y +
                itemSep + c.getWidth() + itemSep + c.getHeight() + itemSep +
                layoutFields[4] + itemSep + layoutFields[5]+ itemSep +
                layoutFields[6] + itemSep + layoutFields[7] + itemSep +
                "0" + itemSep + "0" + itemSep  + c.getParent().getName();
        if("".equals(CurrentProperty))
            CurrentProperty=str;
        else
            CurrentProperty=CurrentProperty + propSep + str;
        ContainerPanel.ObjectsProperty.set(Index, CurrentProperty);
        }
        }
    
    private void jTree1MousePressed(MouseEvent evt) {                                    
       
        GroupButton.setEnabled(false);
        UnGroupButton.setEnabled(false);
        DefaultMutableTreeNode Node1 = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node1 == null)
            return;
        if (Node1.getLevel() < 1)
            return;
        TreeCellRender.Node NdInfo = (TreeCellRender.Node) Node1.getUserObject();
        int index=Arrays.asList(Languages.DesignerTree1).indexOf(NdInfo.getName());
        if(index>=10){
            LastCursolImage=NdInfo.getPngName();
            MousePanel=new DesignerCursor.CustomGlassPane();
            try {
             MousePanel.add(new DesignerCursor.CursorPanel(LastCursolImage, evt), java.awt.BorderLayout.CENTER);
             } catch (IOException ex) {
                  JOptionPane.showMessageDialog(this, ex);
             }
            setGlassPane(MousePanel);
            MousePanel.setVisible(true);
            jTree1.setCursor(DesignerCursor.BlankCursor.INSTANCE);
            DesignerJPanel.setCursor(DesignerCursor.BlankCursor.INSTANCE);
            ContainerPanel.SetAllCursor(DesignerCursor.BlankCursor.INSTANCE);
            }
    }                                   

    private void jTree1MouseReleased(MouseEvent evt) {                                     
        if(MousePanel==null)
            return;
        MousePanel.setVisible(false);
        jTree1.setCursor(Cursor.getDefaultCursor());
        DesignerJPanel.setCursor(Cursor.getDefaultCursor());
        ContainerPanel.SetAllCursor(Cursor.getDefaultCursor());
        if(!"".equals(LastCursolImage)){
        DefaultMutableTreeNode Node1 = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        LastCursolImage="";
        if (Node1 == null)    
            return;
        TreeCellRender.Node NdInfo = (TreeCellRender.Node) Node1.getUserObject();
        Point loc=SwingUtilities.convertPoint(jTree1, evt.getX(),evt.getY(), ContainerPanel);
        if (loc.x>ContainerPanel.getWidth())
            return;
        if (loc.y>ContainerPanel.getHeight())
            return;
        if (loc.x<ContainerPanel.getLocation().x)
            return;
        if (loc.y<ContainerPanel.getLocation().y)
            return;
        loc.x-=LastCursolSize.width/2;
        loc.y-=LastCursolSize.height/2;
        if(((loc.x)+LastCursolSize.width)>ContainerPanel.getWidth())
            loc.x=ContainerPanel.getWidth()-LastCursolSize.width;
        if(((loc.y)+LastCursolSize.height)>ContainerPanel.getHeight())
            loc.y=ContainerPanel.getHeight()-LastCursolSize.height;
        if (loc.x<0)
            loc.x=0;
        if (loc.y<0)
            loc.y=0;
        int index=Arrays.asList(Languages.DesignerTree1).indexOf(NdInfo.getName());
        CreateNewComponent(index,loc,Languages.DesignerTree1[index]); 
        UpdateUsedObject();
        }
    }
    
    public void RemoveComponents(Component[] c){
        int index;
        for(Component tmp:c){
            index=ContainerPanel.ComponentList.indexOf(tmp);
            if (index > -1) {
                ContainerPanel.ComponentList.remove(index);
                ContainerPanel.ObjectsProperty.remove(index);
            }
            index=ContainerPanel.SelectedComList.indexOf(tmp);
            if(index > -1)
                ContainerPanel.SelectedComList.remove(index);
        }
        UpdateUsedObject();
    }
    
    public List GetComponentLis(){
        return ContainerPanel.ComponentList;
    }
    
    private void UpdateUsedObject() {
        DefaultTreeModel model = (DefaultTreeModel) jTree2.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();         
        root.setUserObject(Languages.DesignerTree1[1]);
        List<String> copy=new ArrayList<String>();
        for(int j=0;j<ContainerPanel.ComponentList.size();j++)
            copy.add(((Component)ContainerPanel.ComponentList.get(j)).getName());
        Collections.sort(copy);
        TreeCellRender.Node TmpNode;
        DefaultMutableTreeNode node,LastNode=null;
        for (int j = 0; j < copy.size(); j++) {
            TmpNode = new TreeCellRender.Node(copy.get(j), TreeCellRender.GetPath(0, copy.get(j)),"");
            node = new DefaultMutableTreeNode(TmpNode);
            root.add(node);
            if(copy.get(j).equals(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName()))
                LastNode=node;
        }
        jTree2.setCellRenderer(new TreeCellRender.NodeTreeCellRenderer());
        model.reload();
        jTree2.setSelectionPath(Helper.getSelectionPath(LastNode));
    }
   
    public void DrawOutLine(Component t,Graphics g){
        if(ContainerPanel.SelectedComList.indexOf(t)==-1){
            int index=PaintedComList.indexOf(t);
            if(index>-1){
                PaintedComList.remove(index);
                t.repaint();}
            return;
        } 
        Graphics2D g2 = (Graphics2D)g; 
        g2.setStroke(new BasicStroke(1));  
        g2.setColor(Color.magenta);
        g2.draw( new Rectangle2D.Float( 0, 0, t.getWidth()-1, t.getHeight()-1) );
        g.setClip(1, 1, t.getWidth()-2, t.getHeight()-2);
        
    }
    
    void DrawOutLineScrollPane(JScrollPane t,Graphics g){
        if(ContainerPanel.SelectedComList.indexOf(t)==-1){
            int index=PaintedComList.indexOf(t);
            if(index>-1){
                PaintedComList.remove(index);
                t.repaint();}
            return;
        }
        if(PaintedComList.indexOf(t)==-1)
            PaintedComList.add(t);
        Graphics2D g2 = (Graphics2D)g; 
        g2.setStroke(new BasicStroke(1));  
        g2.setColor(Color.magenta);
        g2.draw( new Rectangle2D.Float( 0, 0, t.getWidth()-1, t.getHeight()-1) );
        JScrollPane s;
        int w,h;
        if (t.getParent().getParent() instanceof JViewport ){
            s=(JScrollPane)t.getParent().getParent().getParent();
            if (t.getWidth()>s.getViewport().getWidth())
                w=s.getViewport().getWidth()-2;
            else
                w=t.getWidth()-2;
            if (t.getHeight()>s.getViewport().getHeight())
                h=s.getViewport().getHeight()-2;
            else
                h=t.getHeight()-2;}
        else{
            if (t.getWidth()>t.getParent().getWidth())
                w=t.getParent().getWidth()-2;
            else
                w=t.getWidth()-2;
            if (t.getHeight()>t.getParent().getHeight())
                h=t.getParent().getHeight()-2;
            else
                h=t.getHeight()-2;}
        g.setClip(1, 1, w, h);
        
    }

    
    private void CreateNewComponent(int index, Point loc,String TypeName) {
        switch(index){
            case 10:{DesignerHelper.CreatePanel(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 11:{DesignerHelper.CreateScroolPane(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 12:{DesignerHelper.CreateSplitPane(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 13:{DesignerHelper.CreateTabbedPane(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 14:{DesignerHelper.CreateTextField(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 15:{DesignerHelper.CreateLabel(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 16:{DesignerHelper.CreateButton(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 17:{DesignerHelper.CreateToggleButton(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 18:{DesignerHelper.CreateCheckBox(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 19:{DesignerHelper.CreateRadioButton(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 20:{DesignerHelper.CreateComboBox(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 21:{DesignerHelper.CreatePictureBox(this,loc, TypeName,"");
                    JLabel label=(JLabel)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1);
                    label.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Object.Images/PictureBox.png")));
                    ToolBarButtonEnable();
                    return;}
            case 22:{DesignerHelper.CreateProgressBar(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 23:{DesignerHelper.CreateScrollBar(this,loc, TypeName,"");
                    UpdatePropertyData();
                    ToolBarButtonEnable();
                    return;}
            case 24:{DesignerHelper.CreateSlider(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 25:{DesignerHelper.CreateSpinner(this,loc, TypeName,"");
                    UpdatePropertyData();
                    ToolBarButtonEnable();
                    return;}
            case 26:{DesignerHelper.CreateDatePicker(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 27:{DesignerHelper.CreateTimePicker(this,loc, TypeName,"");
                    UpdatePropertyData();
                    ToolBarButtonEnable();
                    return;}
            case 28:{DesignerHelper.CreateTable(this,loc, TypeName,"");
                    UpdatePropertyData();
                    ToolBarButtonEnable();
                    return;}
            case 29:{DesignerHelper.CreateArc(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 30:{DesignerHelper.CreateLine(this,loc,TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 31:{DesignerHelper.CreateRectangle(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 32:{DesignerHelper.CreateRoundRectangle(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 33:{DesignerHelper.CreateAlarmView(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 34:{DesignerHelper.CreateEventView(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 35:{DesignerHelper.CreateRecipeView(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 36:{DesignerHelper.CreateChart(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 37:{DesignerHelper.CreateDigitalPanel(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 38:{DesignerHelper.CreateGauge(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 39:{DesignerHelper.CreateHorizontalGauge(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 40:{DesignerHelper.CreateVerticalGauge(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 41:{DesignerHelper.CreateWebView(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 42:{DesignerHelper.CreateAnalogClock(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 43:{DesignerHelper.CreateDigitalClock(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
            case 44:{DesignerHelper.CreateBarcode(this,loc, TypeName,"");
                    ToolBarButtonEnable();
                    return;}
        }
       
    }
    
    private boolean CheckPasteButtonEnable(){
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        DataFlavor flavor = DataFlavor.stringFlavor;
        if(clipboard.isDataFlavorAvailable(flavor))
            try {
                String str = (String) clipboard.getData(flavor);
                String copySep=String.valueOf('\u0005');
                return str.startsWith("ComponentCopy" + copySep);
        } catch (UnsupportedFlavorException | IOException e) {
                return false;
            } 
        return false;
    }
    
    public void ToolBarButtonEnable(){
        int j;
        int GroupSelected=0;
        int index,MultiGroupSelected=0;
        List TmpList;
        for(j=0;j<GroupComList.size();j++){
            TmpList=(ArrayList)GroupComList.get(j);
            for(int y=0;y<TmpList.size();y++){
            index=ContainerPanel.SelectedComList.indexOf(TmpList.get(y));
            if(index>-1){
                MultiGroupSelected++;
                GroupSelected+=TmpList.size();
                y=TmpList.size();}
            }
        }
        if(GroupSelected>0)
            UnGroupButton.setEnabled(true);
        else
            UnGroupButton.setEnabled(false);
        if(ContainerPanel.SelectedComList.size()>0){
            CutButton.setEnabled(true);
            CopyButton.setEnabled(true);
            DeleteButton.setEnabled(true);
            BringToFrontButton.setEnabled(true);
            BringToFrontOneButton.setEnabled(true);
            SendToBackButton.setEnabled(true);
            SendToBackOneButton.setEnabled(true);}
        else{
            CutButton.setEnabled(false);
            CopyButton.setEnabled(false);
            DeleteButton.setEnabled(false);
            BringToFrontButton.setEnabled(false);
            BringToFrontOneButton.setEnabled(false);
            SendToBackButton.setEnabled(false);
            SendToBackOneButton.setEnabled(false);}
        if(ContainerPanel.SelectedComList.size()>1){
            if(((ContainerPanel.SelectedComList.size()>GroupSelected)|(MultiGroupSelected>1)))
                GroupButton.setEnabled(true);
            else
                GroupButton.setEnabled(false);
            AlignLeftButton.setEnabled(true);
            AlignVerticalButton.setEnabled(true);
            AlignRightButton.setEnabled(true);
            AlignTopButton.setEnabled(true);
            AlignHorizontalButton.setEnabled(true);
            AlignBottomButton.setEnabled(true);
            EqualWidthButton.setEnabled(true);
            EqualHeigthButton.setEnabled(true);
            EqualSizeButton.setEnabled(true);}
        else{
            GroupButton.setEnabled(false);
            AlignLeftButton.setEnabled(false);
            AlignVerticalButton.setEnabled(false);
            AlignRightButton.setEnabled(false);
            AlignTopButton.setEnabled(false);
            AlignHorizontalButton.setEnabled(false);
            AlignBottomButton.setEnabled(false);
            EqualWidthButton.setEnabled(false);
            EqualHeigthButton.setEnabled(false);
            EqualSizeButton.setEnabled(false);}
        if(ContainerPanel.SelectedComList.size()>2){
            HorizontalEqualButton.setEnabled(true);
            VerticalEqualButton.setEnabled(true);}
        else{
            HorizontalEqualButton.setEnabled(false);
            VerticalEqualButton.setEnabled(false);}
        PasteButton.setEnabled(CheckPasteButtonEnable());
        GetPropertyList();
        SetLayoutLabel(false);
    }
    
    void GetScreenProperties(){
        ContainerPanel.ComMove.source=null;
        GetPropertyList();
        SetLayoutLabel(false);
        CutButton.setEnabled(false);
        CopyButton.setEnabled(false);
        DeleteButton.setEnabled(false);
        AlignLeftButton.setEnabled(false);
        AlignVerticalButton.setEnabled(false);
        AlignRightButton.setEnabled(false);
        AlignTopButton.setEnabled(false);
        AlignHorizontalButton.setEnabled(false);
        AlignBottomButton.setEnabled(false);
        HorizontalEqualButton.setEnabled(false);
        VerticalEqualButton.setEnabled(false);
        EqualWidthButton.setEnabled(false);
        EqualHeigthButton.setEnabled(false);
        EqualSizeButton.setEnabled(false);
        GroupButton.setEnabled(false);
        UnGroupButton.setEnabled(false);
        BringToFrontButton.setEnabled(false);
        BringToFrontOneButton.setEnabled(false);
        SendToBackButton.setEnabled(false);
        SendToBackOneButton.setEnabled(false);
        PasteButton.setEnabled(CheckPasteButtonEnable());
    }
    
    void RemoveGroup(){
        int j;
        int i;
        int index;
        List TmpList;
        List Remove=new ArrayList();
        for(j=0;j<GroupComList.size();j++){
            TmpList=(ArrayList)GroupComList.get(j);
            for(i=0;i<ContainerPanel.SelectedComList.size();i++){
                index=TmpList.indexOf(ContainerPanel.SelectedComList.get(i));
                if(index>-1){
                    if(Remove.indexOf(j)==-1)
                        Remove.add(j);
                    i=ContainerPanel.SelectedComList.size();}
            }}
        for(j=0;j<Remove.size();j++){
            GroupComList.remove((int)Remove.get(Remove.size()-j-1));
        }
    }
    
    private void GroupButtonMousePressed(MouseEvent evt) {                                        
        RemoveGroup();
        int j;
        List TmpList=new ArrayList();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++)
            TmpList.add(ContainerPanel.SelectedComList.get(j));
        MultipleSelection=false;
        GroupComList.add(TmpList);
        Component tmp=(Component)ContainerPanel.SelectedComList.get(0);
        tmp.requestFocus();
        UnGroupButton.setEnabled(true);
        GroupButton.setEnabled(false);
    }                                            

    private void UnGroupButtonMousePressed(MouseEvent evt) {                                           
        RemoveGroup();
        UnGroupButton.setEnabled(false);
        GroupButton.setEnabled(true);
    }                                          

    void ReOrderComponent(){
        int j,y,i,index;
        Component Tmp;
        ArrayList ComNameList=new ArrayList();
        String[] ComPropertList=new String[ContainerPanel.ComponentList.size()];
        for(j=0;j<ContainerPanel.ComponentList.size();j++){
            ComNameList.add(((Component)ContainerPanel.ComponentList.get(j)).getName());
            ComPropertList[j]=(String)ContainerPanel.ObjectsProperty.get(j);
        }
        ContainerPanel.ComponentList.clear();
        ContainerPanel.ObjectsProperty.clear();
        for(j=0;j<ContainerPanel.getComponentCount();j++){
            ContainerPanel.ComponentList.add(ContainerPanel.getComponent(ContainerPanel.getComponentCount()-j-1));
            index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
            ContainerPanel.ObjectsProperty.add(ComPropertList[index]);
            Tmp=(Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1);
            if(Tmp instanceof JLayeredPane){
                JLayeredPane p=(JLayeredPane)Tmp;
                for(i=0;i<p.getComponentCount();i++){
                    ContainerPanel.ComponentList.add(p.getComponent(p.getComponentCount()-i-1)); 
                    index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
                    ContainerPanel.ObjectsProperty.add(ComPropertList[index]);}
                }
            else
                if(Tmp instanceof JScrollPane){
                    JScrollPane s=(JScrollPane)Tmp;
                    if(s.getViewport().getView() instanceof JLayeredPane){
                        JLayeredPane p=(JLayeredPane)s.getViewport().getView();
                        for(i=0;i<p.getComponentCount();i++){
                            ContainerPanel.ComponentList.add(p.getComponent(p.getComponentCount()-i-1));
                            index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
                            ContainerPanel.ObjectsProperty.add(ComPropertList[index]);}}
                }
                else if(Tmp instanceof JSplitPane){
                    JSplitPane s=(JSplitPane)Tmp;
                    JLayeredPane p=(JLayeredPane)s.getLeftComponent();
                    for(i=0;i<p.getComponentCount();i++){
                        ContainerPanel.ComponentList.add(p.getComponent(p.getComponentCount()-i-1)); 
                        index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
                        ContainerPanel.ObjectsProperty.add(ComPropertList[index]);
                    }
                    p=(JLayeredPane)s.getRightComponent();
                    for(i=0;i<p.getComponentCount();i++){
                        ContainerPanel.ComponentList.add(p.getComponent(p.getComponentCount()-i-1));
                        index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
                        ContainerPanel.ObjectsProperty.add(ComPropertList[index]);} 
                }
                else if(Tmp instanceof JTabbedPane){
                    JTabbedPane t=(JTabbedPane)Tmp;
                    for(y=0;y<t.getTabCount();y++){
                        JLayeredPane p=(JLayeredPane)t.getComponent(y);
                        for(i=0;i<p.getComponentCount();i++){
                            ContainerPanel.ComponentList.add(p.getComponent(p.getComponentCount()-i-1));
                            index=ComNameList.indexOf(((Component)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1)).getName());
                            ContainerPanel.ObjectsProperty.add(ComPropertList[index]);
                        }
                    }
                }
        }
        
    }
    
    void ReOrderSelectedCom(){
        int j;
        if (ContainerPanel.SelectedComList.size()<2)    
            return;
        List Position=new ArrayList();
        Component[] Com=new Component[ContainerPanel.SelectedComList.size()];
        Component obje;
        int index;
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            obje=(Component)ContainerPanel.SelectedComList.get(j);
            JLayeredPane MyParent=(JLayeredPane)obje.getParent();
            Position.add(MyParent.getPosition(obje));
            Com[j]=obje;
        }
        ContainerPanel.SelectedComList.clear();
        List<Integer> sortedlist=new ArrayList<Integer>(Position);
        Collections.sort(sortedlist);
        for(j=0;j<Position.size();j++){
            index=Position.indexOf(sortedlist.get(sortedlist.size()-j-1));
            ContainerPanel.SelectedComList.add(Com[index]);
        }
    }
    
    private void BringToFrontOneButtonMousePressed(MouseEvent evt) {                                                   
        Component obje;
        JLayeredPane MyParent;
        int Pos,NextPos;
        int j,i;
        Component tmp;
        ReOrderSelectedCom();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            obje=(Component)ContainerPanel.SelectedComList.get(j);
            MyParent=(JLayeredPane)obje.getParent();
            Pos=MyParent.getPosition(obje);
            NextPos=0;
            for(i=0;i<MyParent.getComponentCount();i++){
                tmp=MyParent.getComponent(i);
                if(Pos>MyParent.getPosition(tmp)){
                    if((tmp.getX()>=obje.getX())&(tmp.getX()<=obje.getX()+obje.getWidth())){
                        if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                            if(NextPos<MyParent.getPosition(tmp))
                                NextPos=MyParent.getPosition(tmp);
                        }
                        else
                            if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                if(NextPos<MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                            }
                            else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                if(NextPos<MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                    }
                    else
                        if((tmp.getX()+tmp.getWidth()>=obje.getX())&(tmp.getX()<=obje.getX()+obje.getWidth())){
                            if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                if(NextPos<MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                            }
                            else
                                if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                    if(NextPos<MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                                }
                                else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                    if(NextPos<MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                        }
                        else
                            if((tmp.getX()<=obje.getX())&(tmp.getX()+tmp.getWidth()>=obje.getX()+obje.getWidth())){
                                if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                    if(NextPos<MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                                }
                                else
                                    if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                        if(NextPos<MyParent.getPosition(tmp))
                                            NextPos=MyParent.getPosition(tmp);
                                    }
                                    else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                        if(NextPos<MyParent.getPosition(tmp))
                                            NextPos=MyParent.getPosition(tmp);
                            }   
                }
            }
            MyParent.setPosition(obje, NextPos);
        }
        ReOrderComponent();
    }                                                  

    private void BringToFrontButtonMousePressed(MouseEvent evt) {                                                
        Component Tmp;
        JLayeredPane MyParent;
        int j;
        ReOrderSelectedCom();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            MyParent=(JLayeredPane)Tmp.getParent();
            MyParent.setPosition(Tmp, 0);
        }
        ReOrderComponent();
    }                                               

    private void SendToBackOneButtonMousePressed(MouseEvent evt) {                                                  
        Component obje;
        JLayeredPane MyParent;
        int Pos,NextPos;
        int j,i;
        Component tmp;
        ReOrderSelectedCom();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            obje=(Component)ContainerPanel.SelectedComList.get(j);
            MyParent=(JLayeredPane)obje.getParent();
            Pos=MyParent.getPosition(obje);
            NextPos=MyParent.getComponentCount()-1;
            for(i=0;i<MyParent.getComponentCount();i++){
                tmp=MyParent.getComponent(i);
                if(Pos<MyParent.getPosition(tmp)){
                    if((tmp.getX()>=obje.getX())&(tmp.getX()<=obje.getX()+obje.getWidth())){
                        if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                            if(NextPos>MyParent.getPosition(tmp))
                                NextPos=MyParent.getPosition(tmp);
                        }
                        else
                            if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                if(NextPos>MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                            }
                            else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                if(NextPos>MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                    }
                    else
                        if((tmp.getX()+tmp.getWidth()>=obje.getX())&(tmp.getX()<=obje.getX()+obje.getWidth())){
                            if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                if(NextPos>MyParent.getPosition(tmp))
                                    NextPos=MyParent.getPosition(tmp);
                            }
                            else
                                if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                    if(NextPos>MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                                }
                                else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                    if(NextPos>MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                        }
                        else
                            if((tmp.getX()<=obje.getX())&(tmp.getX()+tmp.getWidth()>=obje.getX()+obje.getWidth())){
                                if((tmp.getY()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                    if(NextPos>MyParent.getPosition(tmp))
                                        NextPos=MyParent.getPosition(tmp);
                                }
                                else
                                    if((tmp.getY()+tmp.getHeight()>=obje.getY())&(tmp.getY()<=obje.getY()+obje.getHeight())){
                                        if(NextPos>MyParent.getPosition(tmp))
                                            NextPos=MyParent.getPosition(tmp);
                                    }
                                    else if((tmp.getY()<=obje.getY())&(tmp.getY()+tmp.getHeight()>=obje.getY()+obje.getHeight()))
                                        if(NextPos>MyParent.getPosition(tmp))
                                            NextPos=MyParent.getPosition(tmp);
                            }
                }
            }
            MyParent.setPosition(obje, NextPos);
        }
        ReOrderComponent();
    }                                                 

    private void SendToBackButtonMousePressed(MouseEvent evt) {                                              
        Component Tmp;
        JLayeredPane MyParent;
        int j;
        ReOrderSelectedCom();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            MyParent=(JLayeredPane)Tmp.getParent();
            MyParent.setPosition(Tmp, MyParent.getComponentCount()-1);
        }
        ReOrderComponent();
    }                                             

    private void EqualWidthButtonMousePressed(MouseEvent evt) {                                              
        Component Tmp;
        int w;
        int j;
        w=ContainerPanel.ComMove.source.getWidth();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            Tmp.setSize(w, Tmp.getHeight());
        }
        UpdatePropertyData();
    }                                             

    private void EqualHeigthButtonMousePressed(MouseEvent evt) {                                               
        Component Tmp;
        int h;
        int j;
        h=ContainerPanel.ComMove.source.getHeight();
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            Tmp.setSize(Tmp.getWidth(), h);
        }
        UpdatePropertyData();
    }                                              

    private void EqualSizeButtonMousePressed(MouseEvent evt) {                                            
        Component Tmp;
        int j;
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            Tmp.setSize(ContainerPanel.ComMove.source.getSize());
        }
        UpdatePropertyData();
    }                                           

    private void VerticalEqualButtonMousePressed(MouseEvent evt) {                                                 
        int min=10000,max=-10000;
        Component Tmp;
        int j,totalH=0,s,index0,index1;
        List PositionY=new ArrayList();
        Component[] Com=new Component[ContainerPanel.SelectedComList.size()];
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            if(Tmp.getY()<min)
                min=Tmp.getY();
            if(Tmp.getY()+Tmp.getHeight()>max)
                max=Tmp.getY()+Tmp.getHeight();
            totalH+=Tmp.getHeight();
            PositionY.add(Tmp.getY());
            Com[j]=Tmp;
        }
        List<Integer> sortedlist=new ArrayList<Integer>(PositionY);
        Collections.sort(sortedlist);
        s=(int)((max-min-totalH)/(ContainerPanel.SelectedComList.size()-1));
        for(j=1;j<PositionY.size();j++){
            index0=PositionY.indexOf(sortedlist.get(j-1));
            index1=PositionY.indexOf(sortedlist.get(j));
            Com[index1].setLocation(Com[index1].getX(), s+Com[index0].getY()+Com[index0].getHeight());
        }
        UpdatePropertyData();
    }                                                

    private void HorizontalEqualButtonMousePressed(MouseEvent evt) {                                                   
        int min=10000,max=-10000;
        Component Tmp;
        int j,totalW=0,s,index0,index1;
        List PositionX=new ArrayList();
        Component[] Com=new Component[ContainerPanel.SelectedComList.size()];
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            if(Tmp.getX()<min)
                min=Tmp.getX();
            if(Tmp.getX()+Tmp.getWidth()>max)
                max=Tmp.getX()+Tmp.getWidth();
            totalW+=Tmp.getWidth();
            PositionX.add(Tmp.getX());
            Com[j]=Tmp;
        }
        List<Integer> sortedlist=new ArrayList<>(PositionX);
        Collections.sort(sortedlist);
        s=(int)((max-min-totalW)/(ContainerPanel.SelectedComList.size()-1));
        for(j=1;j<PositionX.size();j++){
            index0=PositionX.indexOf(sortedlist.get(j-1));
            index1=PositionX.indexOf(sortedlist.get(j));
            Com[index1].setLocation(s+Com[index0].getX()+Com[index0].getWidth(),Com[index1].getY());
        }
        UpdatePropertyData();
    }                                                  

    private int GetGroupIndex(Component Tmp){
        int j,index;
        ArrayList TmpList;
        for(j=0;j<GroupComList.size();j++){
            TmpList=(ArrayList)GroupComList.get(j);
            index=TmpList.indexOf(Tmp);
            if(index>-1)
                return j;
        }
        return -1;
    }
    
    private void AlignBottomButtonMousePressed(MouseEvent evt) {                                               
        Component Tmp;
        int yh,i,j,MinY,MaxY,Distance, GroupIndex,SelectedInGroup;
        ArrayList TmpList;
        Component TmpInGr;
        yh=ContainerPanel.ComMove.source.getY()+ContainerPanel.ComMove.source.getHeight();
        SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if(GroupIndex==-1){
                if ((yh-Tmp.getHeight())<-1)
                    Tmp.setLocation(Tmp.getX(), -1);
                else
                    Tmp.setLocation(Tmp.getX(), yh-Tmp.getHeight());
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    Distance=0;
                    TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinY=1000000;
                    MaxY=-1000000;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getY()<MinY)
                            MinY=TmpInGr.getY();
                        if(TmpInGr.getY()+TmpInGr.getHeight()>MaxY){
                            MaxY=TmpInGr.getY()+TmpInGr.getHeight();
                            Distance=yh-(TmpInGr.getY()+TmpInGr.getHeight());
                        }
                    }
                    if(Distance+MinY<-1)
                        Distance=MinY*-1;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX(), TmpInGr.getY()+Distance);
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
        UpdatePropertyData();
    }                                              

    private void AlignHorizontalButtonMousePressed(MouseEvent evt) {                                                   
        Component Tmp;
        int c,MinY,MaxY,height,i,j;
        c=ContainerPanel.ComMove.source.getY()+ContainerPanel.ComMove.source.getHeight()/2;
        int GroupIndex, SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        if(SelectedInGroup!=-1){
            MinY=1000000;
            MaxY=-1000000;
            ArrayList TmpList=(ArrayList)GroupComList.get(SelectedInGroup);
            Component TmpInGr; 
            for(i=0;i<TmpList.size();i++){
                TmpInGr=(Component)TmpList.get(i);
                if(TmpInGr.getY()<MinY)
                    MinY=TmpInGr.getY();
                if(TmpInGr.getY()+TmpInGr.getHeight()>MaxY)
                    MaxY=TmpInGr.getY()+TmpInGr.getHeight();
                
            }
            c=MinY+(MaxY-MinY)/2;
        }
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if(GroupIndex==-1){
                if ((c-Tmp.getHeight()/2)<-1)
                    height=-1;
                else
                    height=(c-Tmp.getHeight()/2);
                if(ContainerPanel.getHeight()<height+Tmp.getHeight())
                    height=ContainerPanel.getHeight()-Tmp.getHeight();
                Tmp.setLocation(Tmp.getX(), height);
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    ArrayList TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinY=1000000;
                    MaxY=-1000000;
                    Component TmpInGr;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getY()<MinY)
                            MinY=TmpInGr.getY();
                        if(TmpInGr.getY()+TmpInGr.getHeight()>MaxY)
                            MaxY=TmpInGr.getY()+TmpInGr.getHeight();
                    }
                    height=MaxY-MinY;
                    height=(int)(c-(height/2+MinY));
                    if(ContainerPanel.getHeight()<height+MaxY)
                        height=ContainerPanel.getHeight()-MaxY;
                    if(height+MinY<-1)
                        height=MinY*-1;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX(), TmpInGr.getY()+height);
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
        UpdatePropertyData();
    }                                                  

    private void AlignTopButtonMousePressed(MouseEvent evt) {                                            
        Component Tmp;
        int y,i,j,MinY,MaxY,Distance,GroupIndex,SelectedInGroup;
        y=ContainerPanel.ComMove.source.getY();
        SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if(GroupIndex==-1){
                if(ContainerPanel.getHeight()<y+Tmp.getHeight())
                    Tmp.setLocation(Tmp.getX(),ContainerPanel.getHeight()-Tmp.getHeight());
                else
                    Tmp.setLocation(Tmp.getX(), y);
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    Distance=0;
                    ArrayList TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinY=1000000;
                    MaxY=-1000000;
                    Component TmpInGr;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getY()<MinY){
                            MinY=TmpInGr.getY();
                            Distance=y-TmpInGr.getY();
                        }
                        if(TmpInGr.getY()+TmpInGr.getHeight()>MaxY)
                            MaxY=TmpInGr.getY()+TmpInGr.getHeight();
                    }
                    if(ContainerPanel.getHeight()<Distance+MaxY)
                        Distance=ContainerPanel.getHeight()-MaxY;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX(), TmpInGr.getY()+Distance);
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
                    UpdatePropertyData();
    }                                           

    private void AlignRightButtonMousePressed(MouseEvent evt) {                                              
        Component Tmp;
        int xw,i,j,MinX,MaxX,Distance,GroupIndex,SelectedInGroup;
        xw=ContainerPanel.ComMove.source.getX()+ContainerPanel.ComMove.source.getWidth();
        SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if (GroupIndex==-1){
                if((xw-Tmp.getWidth())<-1)
                    Tmp.setLocation(-1, Tmp.getY());
                else
                    Tmp.setLocation(xw-Tmp.getWidth(), Tmp.getY());
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    Distance=0;
                    ArrayList TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinX=1000000;
                    MaxX=-1000000;
                    Component TmpInGr;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getX()<MinX)
                            MinX=TmpInGr.getX();
                        if(TmpInGr.getX()+TmpInGr.getWidth()>MaxX){
                            MaxX=TmpInGr.getX()+TmpInGr.getWidth();
                            Distance=xw-(TmpInGr.getX()+TmpInGr.getWidth());
                        }
                    }
                    if(Distance+MinX<-1)
                        Distance=MinX*-1;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX()+Distance, TmpInGr.getY());
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
                    UpdatePropertyData();
    }                                             

    private void AlignVerticalButtonMousePressed(MouseEvent evt) {                                                 
        Component Tmp;
        int c,MinX,MaxX,width,i,j,GroupIndex;
        c=ContainerPanel.ComMove.source.getX()+ContainerPanel.ComMove.source.getWidth()/2;
        int SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        if(SelectedInGroup!=-1){
            MinX=1000000;
            MaxX=-1000000;
            ArrayList TmpList=(ArrayList)GroupComList.get(SelectedInGroup);
            Component TmpInGr;
            for(i=0;i<TmpList.size();i++){
                TmpInGr=(Component)TmpList.get(i);
                if(TmpInGr.getX()<MinX)
                    MinX=TmpInGr.getX();
                if(TmpInGr.getX()+TmpInGr.getWidth()>MaxX)
                    MaxX=TmpInGr.getX()+TmpInGr.getWidth();
            }
            c=MinX+(MaxX-MinX)/2;
        }    
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if(GroupIndex==-1){
                if ((c-Tmp.getWidth()/2)<-1)
                    width=-1;
                else
                    width=c-Tmp.getWidth()/2;
                if(ContainerPanel.getWidth()<width+Tmp.getWidth())
                    width=ContainerPanel.getWidth()-Tmp.getWidth();
                Tmp.setLocation(width, Tmp.getY());
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    ArrayList TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinX=1000000;
                    MaxX=-1000000;
                    Component TmpInGr;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getX()<MinX)
                            MinX=TmpInGr.getX();
                        if(TmpInGr.getX()+TmpInGr.getWidth()>MaxX)
                            MaxX=TmpInGr.getX()+TmpInGr.getWidth();
                    }
                    width=MaxX-MinX;
                    width=(int)(c-(width/2+MinX));
                    if(ContainerPanel.getWidth()<width+MaxX)
                        width=ContainerPanel.getWidth()-MaxX;
                    if(width+MinX<-1)
                        width=MinX*-1;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX()+width, TmpInGr.getY());
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
                    UpdatePropertyData();
    }                                                

    private void AlignLeftButtonMousePressed(MouseEvent evt) {                                             
        Component Tmp;
        int x,i,j, GroupIndex,SelectedInGroup,MinX,MaxX,Distance;
        x=ContainerPanel.ComMove.source.getX();
        SelectedInGroup=GetGroupIndex(ContainerPanel.ComMove.source);
        for(j=0;j<ContainerPanel.SelectedComList.size();j++){
            Tmp=(Component)ContainerPanel.SelectedComList.get(j);
            GroupIndex=GetGroupIndex(Tmp);
            if(GroupIndex==-1){
                if(ContainerPanel.getWidth()<x+Tmp.getWidth())
                    Tmp.setLocation(ContainerPanel.getWidth()-Tmp.getWidth(),Tmp.getY());
                else
                    Tmp.setLocation(x, Tmp.getY());
            }
            else{
                if(SelectedInGroup!=GroupIndex){
                    Distance=0;
                    ArrayList TmpList=(ArrayList)GroupComList.get(GroupIndex);
                    MinX=1000000;
                    MaxX=-1000000;
                    Component TmpInGr;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        if(TmpInGr.getX()<MinX){
                            MinX=TmpInGr.getX();
                            Distance=x-TmpInGr.getX();
                        }
                        if(TmpInGr.getX()+TmpInGr.getWidth()>MaxX)
                            MaxX=TmpInGr.getX()+TmpInGr.getWidth();
                    }
                    if(ContainerPanel.getWidth()<Distance+MaxX)
                        Distance=ContainerPanel.getWidth()-MaxX;
                    for(i=0;i<TmpList.size();i++){
                        TmpInGr=(Component)TmpList.get(i);
                        TmpInGr.setLocation(TmpInGr.getX()+Distance, TmpInGr.getY());
                    }
                    j+=((ArrayList)GroupComList.get(GroupIndex)).size()-1;
                }
                else
                    j+=((ArrayList)GroupComList.get(SelectedInGroup)).size()-1;
            }
        }
                    UpdatePropertyData();
    }                                            

    private void jTree2MousePressed(MouseEvent evt) {                                    
        GroupButton.setEnabled(false);
        UnGroupButton.setEnabled(false);
        DefaultMutableTreeNode Node1 = (DefaultMutableTreeNode) jTree2.getLastSelectedPathComponent();
        if (Node1 == null)
            return;
        TreeCellRender.Node NdInfo = (TreeCellRender.Node) Node1.getUserObject();
        String Name=NdInfo.getName();
        ContainerPanel.ComMove.DeSelectComponent(this);
        ContainerPanel.SelectedComList.clear();
        for(int j=0;j<ContainerPanel.ComponentList.size();j++){
            if(((Component)ContainerPanel.ComponentList.get(j)).getName().equals(Name)){
                ContainerPanel.ComMove.source=(Component)ContainerPanel.ComponentList.get(j);
                if(ContainerPanel.ComMove.source.getParent() instanceof JLayeredPane){
                    if(ContainerPanel.ComMove.source.getParent().getParent() instanceof JTabbedPane){
                        JTabbedPane t=(JTabbedPane)ContainerPanel.ComMove.source.getParent().getParent();
                        t.setSelectedComponent(ContainerPanel.ComMove.source.getParent());
                    }
                }
                ContainerPanel.SelectedComList.add(ContainerPanel.ComMove.source);
                ContainerPanel.ComMove.SelectGroupComponent(this);
                ContainerPanel.ComMove.source.requestFocus();
                ContainerPanel.repaint();
                ToolBarButtonEnable();
                SetLayoutLabel(false);
                return;}}
       
    }                                   

    public void MeClose(){
        Main.OpenScreenList.remove(this);
        int j,i;
        int size=Main.ScreenObjects.size();
        String PropertyData,ScreenName2;
        int deleted = 0,FirstIndex=-1;
        for(j=0;j<size;j++){
            ScreenName2=((String[])Main.ScreenObjects.get(j - deleted))[0];
            if(ScreenName2.equals(ScreenName)){
                if(FirstIndex==-1)
                    FirstIndex=j;
                Main.ScreenObjects.remove(j - deleted);
                deleted++; }
            else if(deleted > 0)
                break;
        }
        String nameSep=String.valueOf('\0');
        String propSep=String.valueOf('\u0001');
        if(FirstIndex==-1)
            FirstIndex=Main.ScreenObjects.size();
        Main.ScreenObjects.add(FirstIndex++, new String[] { ScreenName,"Properties"+nameSep+ScreenProperties});
        for(j=0;j<ContainerPanel.ComponentList.size();j++){
            Component c=(Component)ContainerPanel.ComponentList.get(j);
            PropertyData =c.getName();
            PropertyData+=String.valueOf('\0') + (String)ContainerPanel.ObjectsProperty.get(j);
            Main.ScreenObjects.add(FirstIndex++, new String[] { ScreenName,PropertyData});}
        for(j=0;j<GroupComList.size();j++){
            ArrayList Tmp=(ArrayList)GroupComList.get(j);
            if(Tmp.size()>0){
                PropertyData="Group"+nameSep+((Component)Tmp.get(0)).getName();
                for(i=1;i<Tmp.size();i++)
                    PropertyData+=propSep+((Component)Tmp.get(i)).getName();
                Main.ScreenObjects.add(FirstIndex++, new String[] { ScreenName,PropertyData});
            }
        }
        makePanelImage();
        Main.MainForm.RefreshScreenList(ScreenName);
        GraphicsDevice myDevice = this.getGraphicsConfiguration().getDevice();
        Main.LastMonitor=myDevice.getIDstring();
        if(JavaFxInUse)
            for(j=0;j<ContainerPanel.ComponentList.size();j++)
                 if(ContainerPanel.ComponentList.get(j) instanceof MyWebView){
                     MyWebView my=(MyWebView)ContainerPanel.ComponentList.get(j);
                     my.Close();}
     }
        
    private void makePanelImage(){
        try{
            ContainerPanel.SelectedComList.clear();
            repaint();
            BufferedImage image = new BufferedImage(ContainerPanel.getWidth(), ContainerPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = image.createGraphics();
            DesignerJPanel.paint(g2);
            ImageIO.write(image, "png", new File(Main.ProjectFolder + ScreenName + ".png"));  
        }
            catch (IOException e)
            {
            }
    }

    private void formWindowClosing(WindowEvent evt) {                                   
        MeClose();
    }                                  

    public void GetPropertyList(){
        DefaultTreeModel model = (DefaultTreeModel) jTree3.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();         
        root.setUserObject(Languages.DesignerTree3[0]);
        TreeCellRender.Node[] nodes=DesignerHelper.GetPropertyNode(ContainerPanel.ComMove.source);
        DefaultMutableTreeNode node;
        TreePath path=null;
        int NodeCount=0,SelectedNodeRow=0;
        for (TreeCellRender.Node TmpNode:nodes) {
            node = new DefaultMutableTreeNode(TmpNode);
            root.add(node);
            NodeCount++;
            if (TmpNode.getName()==null ? LastSelectedProperety==null : TmpNode.getName().equals(LastSelectedProperety)) {
                path = new TreePath(TmpNode);
                SelectedNodeRow=NodeCount;}
        }
        jTree3.setCellRenderer(new TreeCellRender.NodeTreeCellRenderer());
        model.reload();
        jTree3.setVisible(true);
        if(path==null)
            jTree3.setSelectionRow(1);
        else
            jTree3.setSelectionRow(SelectedNodeRow);
    }
    private void jTree3ValueChanged(TreeSelectionEvent evt) {                                    
        jScrollPane2.getViewport().removeAll();
        TreePath tp = evt.getNewLeadSelectionPath();
        if (tp == null) 
            return;
        DefaultMutableTreeNode Node1 = (DefaultMutableTreeNode) jTree3.getLastSelectedPathComponent();
        if (Node1 == null)     
            return;
        if (Node1.getLevel() == 0)
            return;
        TreeCellRender.Node NdInfo = (TreeCellRender.Node) Node1.getUserObject();
        Component source=ContainerPanel.ComMove.source;
        int index=100;
        if(source!=null){
        LastSelectedProperety=NdInfo.getName(); 
        index=Arrays.asList(Languages.DesignerTree3).indexOf(LastSelectedProperety);}
        switch(index){
            case 1:{jScrollPane2.setViewportView(new Layout(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 2:{int Type=0;
                if(source instanceof JTextField)
                    Type=0;
                else if(source instanceof JLabel)
                     Type = 2;
                else if(source instanceof JProgressBar)
                    Type = 3;
                else if(source instanceof JSlider)
                    Type = 3;
                else if(source instanceof JComboBox)
                    Type = 4;
                else if(source instanceof JButton)
                     Type = 5;
                else if(source instanceof JToggleButton)
                    Type = 5;
                else if(source instanceof JCheckBox)
                    Type = 5;
                else if(source instanceof JRadioButton)
                    Type = 5;
                else if(source instanceof MyBarcode)
                    Type=6;
                else if(source instanceof MyWebView)
                    Type=9;
                else if(source instanceof MyClock)
                    Type=7;
                else if(source instanceof MyDigitalClock)
                    Type=7;
                else if(source instanceof MyDatePicker)
                    Type=8;
                else if(source instanceof JScrollPane ){
                    JScrollPane Js=(JScrollPane)source;
                    if(Js.getViewport().getView() instanceof JSpinner){
                        if(source.getName().startsWith(Languages.DesignerTree1[25]))
                            Type=1;
                        else
                            Type=7;}
                    else if(Js.getViewport().getView() instanceof JScrollBar)
                        Type=3;
                    else if(Js.getViewport().getView() instanceof JTable){
                        jScrollPane2.setViewportView(new ValueTable(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                        return;}
                }
                else if(source instanceof MyGauge | source instanceof MyHorizontalGauge | source instanceof MyVerticalGauge | source instanceof MyDigitalPanel)
                    Type=10;
                else
                    Type=11;
                jScrollPane2.setViewportView(new Value(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize(),Type));
                return;}
            case 3:{jScrollPane2.setViewportView(new MyFunction(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 4:{jScrollPane2.setViewportView(new Text(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 5:{jScrollPane2.setViewportView(new MyFont(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 6:{jScrollPane2.setViewportView(new BackColor(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 7:{jScrollPane2.setViewportView(new BackImage(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 8:{jScrollPane2.setViewportView(new ForeColor(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 9:{if(source instanceof JPanel)
                    if(source.getName().startsWith(Languages.DesignerTree1[33])|source.getName().startsWith(Languages.DesignerTree1[35]))
                        jScrollPane2.setViewportView(new EnableSpecial(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                    else
                        jScrollPane2.setViewportView(new Enable(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else
                    jScrollPane2.setViewportView(new Enable(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 10:{jScrollPane2.setViewportView(new Visible(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            case 11:{if(source instanceof MyChart)
                    jScrollPane2.setViewportView(new ChartProperty((MyChart)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else if(source instanceof MyGauge)
                    jScrollPane2.setViewportView(new GaugeProperty((MyGauge)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else if(source instanceof MyDigitalClock)
                    jScrollPane2.setViewportView(new DigitalClockProperty((MyDigitalClock)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else if(source instanceof MyDigitalPanel)
                    jScrollPane2.setViewportView(new DigitalPanelProperty((MyDigitalPanel)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else if(source instanceof MyHorizontalGauge)
                    jScrollPane2.setViewportView(new HGaugeProperty((MyHorizontalGauge)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else if(source instanceof MyVerticalGauge)
                    jScrollPane2.setViewportView(new VGaugeProperty((MyVerticalGauge)source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                else
                    jScrollPane2.setViewportView(new Style(source,ContainerPanel.ComponentList, ContainerPanel.ObjectsProperty,jScrollPane2.getViewport().getSize()));
                return;}
            default:{jScrollPane2.setViewportView(new ScreenPropertyPanel(this,jScrollPane2.getViewport().getSize()));
                return;}
        }
    }
    
    String ConvertProperty(String Property){
        String NewProperty="";
        String propSep=String.valueOf('\u0001');
        String valueSep=String.valueOf('\u0002');
        String itemSep=String.valueOf('\u0003');
        String[] properties=Property.split(propSep,-1);
        for(String property:properties){
            String[] fields=property.split(valueSep,-1);
            String str;
            switch(fields[0]){
                case "BackImage":{
                    str="BackImage";
                    for(int i=1;i<fields.length;i++){
                        String[] values=fields[i].split(itemSep,-1);
                        str+=valueSep + FolderName + values[0];
                        for(int j=1;j<values.length;j++)
                            str+=itemSep + values[j]; 
                    }
                    if(NewProperty.equals(""))
                        NewProperty=str;
                    else
                        NewProperty+=propSep + str;
                    break;}
                default:
                    if(NewProperty.equals(""))
                        NewProperty=property;
                    else
                        NewProperty+=propSep + property;
            }
        }
        return NewProperty;
    }
    
    private String ComponentToString(Component c){
        String lineSep=String.valueOf('\n');
        String copySep=String.valueOf('\u0005');
        String str="";
        String Property;
        int index=ContainerPanel.ComponentList.indexOf(c);
        if (index > -1) {
            Property=ConvertProperty((String)ContainerPanel.ObjectsProperty.get(index));
            str+=((Component)ContainerPanel.ComponentList.get(index)).getName() + lineSep + Property + copySep;
        }
        return str;
    }
    
    public void CopyComponent() {
        int j,i;
        int index;
        int[] CopyList = new int[ContainerPanel.SelectedComList.size()];
        for (j = 0; j < ContainerPanel.SelectedComList.size(); j++) {
            index = ContainerPanel.ComponentList.indexOf(ContainerPanel.SelectedComList.get(j));
            CopyList[j] = index;
        }
        Arrays.sort(CopyList);
        String copySep=String.valueOf('\u0005');
        String str="ComponentCopy"+copySep;
        Component Tmp;
        for(j=0;j<CopyList.length;j++){
            Tmp=(Component)ContainerPanel.ComponentList.get(CopyList[j]);
            str+=ComponentToString(Tmp);
            if(Tmp instanceof JLayeredPane){
                JLayeredPane p=(JLayeredPane)Tmp;
                for(i=0;i<p.getComponentCount();i++){
                    str+=ComponentToString(p.getComponent(p.getComponentCount()-i-1));
                }
            }
            else
                if(Tmp instanceof JScrollPane){
                    JScrollPane s=(JScrollPane)Tmp;
                    if(s.getViewport().getView() instanceof JLayeredPane){
                        JLayeredPane p=(JLayeredPane)s.getViewport().getView();
                        for(i=0;i<p.getComponentCount();i++){
                            str+=ComponentToString(p.getComponent(i));
                        }
                    }
                }
                else if(Tmp instanceof JSplitPane){
                    JSplitPane s=(JSplitPane)Tmp;
                    JLayeredPane p=(JLayeredPane)s.getLeftComponent();
                    for(i=0;i<p.getComponentCount();i++){
                        str+=ComponentToString(p.getComponent(i));
                    }
                    p=(JLayeredPane)s.getRightComponent();
                    for(i=0;i<p.getComponentCount();i++){
                        str+=ComponentToString(p.getComponent(i));
                    }
                }
                else if(Tmp instanceof JTabbedPane){
                    JTabbedPane t=(JTabbedPane)Tmp;
                    for(int y=0;y<t.getTabCount();y++){
                        JLayeredPane p=(JLayeredPane)t.getComponent(y);
                        for(i=0;i<p.getComponentCount();i++){
                            str+=ComponentToString(p.getComponent(i));
                        }
                    }
                }
        }
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection(str);
        clipboard.setContents(stringSelection, null);
        PasteButton.setEnabled(true);
    }

    private void CopyButtonActionPerformed(ActionEvent evt) {                                           
        CopyComponent();
    }                                          

    Component GetPasteComponent(Component source){
         if (source instanceof JLayeredPane){
            return source;}
        else
            if(source instanceof JScrollPane ){
                if(((JScrollPane)ContainerPanel.ComMove.source).getViewport().getView() instanceof JLayeredPane)
                    return source;
                else{
                    if(LastMouseLocation!=null){
                        LastMouseLocation.x+=source.getX();
                        LastMouseLocation.y+=source.getY();}
                    ContainerPanel.ComMove.source=source.getParent();
                    return source.getParent();}
            }
            else if(source instanceof JSplitPane){
                return source;}
            else if(source instanceof JTabbedPane){
                return source;}
            else if(source==null)
                return source;
            else{
                if(LastMouseLocation!=null){
                    LastMouseLocation.x+=source.getX();
                    LastMouseLocation.y+=source.getY();}
                ContainerPanel.ComMove.source=source.getParent();
                return source.getParent();}
    }
    
    public void PasteComponent() {
        int j,i,y;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try {
                ContainerPanel.SelectedComList.clear();
                Component source=GetPasteComponent(ContainerPanel.ComMove.source);
                String lineSep=String.valueOf('\n');
                String propSep=String.valueOf('\u0001');
                String valueSep=String.valueOf('\u0002');
                String itemSep=String.valueOf('\u0003');
                String copySep=String.valueOf('\u0005');
                String CopyString = (String) clipboard.getData(flavor);
                if(CopyString.startsWith("ComponentCopy" + copySep)){
                   String[] listOfObject = CopyString.split(copySep,-1);
                   String[] copyFields,properties,values,copyProperties;
                   int MinX=1000000,MinY=1000000;
                   String LastComponent="",ObjectType,NewProperty,NewComponentName,Parent;
                   String[][] ComponentName=new String[listOfObject.length-2][2];
                   for(j=1;j<listOfObject.length-1;j++){
                       copyFields=listOfObject[j].split(lineSep,-1);
                       properties=copyFields[1].split(propSep,-1);
                       for(String property:properties){
                           String[] fields=property.split(valueSep,-1);
                           if(fields[0].equals("Layout")){
                               values=fields[1].split(itemSep,-1);
                               if(!LastComponent.equals(values[10])){
                                    LastComponent=copyFields[0];
                                    if(MinX>Integer.valueOf(values[0]))
                                        MinX=Integer.valueOf(values[0]);
                                    if(MinY>Integer.valueOf(values[1]))
                                        MinY=Integer.valueOf(values[1]);
                               }
                               break;
                           }
                       }
                   }
                   boolean ParentNew;
                   String[] ObjectNameList;
                   String LastNewComponentName="";
                   int LocX,LocY;
                   Dimension ParentSize;
                   Component OldSource=source;
                   for(j=1;j<listOfObject.length-1;j++){
                       copyFields=listOfObject[j].split(lineSep,-1);
                       ParentNew=false;
                       copyProperties=copyFields[1].split(propSep,-1);
                       for(String copyProperty:copyProperties)
                           if(copyProperty.startsWith("Layout")&copyProperty.endsWith(itemSep+LastComponent)){
                               for(y=0;y<ContainerPanel.SelectedComList.size();y++)
                                   if(((Component)ContainerPanel.SelectedComList.get(y)).getName().equals(LastNewComponentName)){
                                       source=(Component)ContainerPanel.SelectedComList.get(y);
                                       ParentNew=true;
                                       break;}
                           }
                       if(!ParentNew){
                           LastComponent=copyFields[0];
                           source=OldSource;}
                       ObjectNameList=copyFields[0].split(" ",-1);
                       ObjectType=ObjectNameList[0];
                       for(y=1;y<ObjectNameList.length-1;y++)
                           ObjectType=ObjectType +" "+ ObjectNameList[y];
                       NewComponentName=ContainerPanel.getNextName(ObjectType);
                       ComponentName[j-1][0]=copyFields[0];
                       ComponentName[j-1][1]=NewComponentName;
                       if(!ParentNew)
                        LastNewComponentName=NewComponentName;
                       properties=copyFields[1].split(propSep,-1);
                       NewProperty="";
                       String[] fields;
                       for(String property:properties){
                           fields=property.split(valueSep,-1);
                           switch(fields[0]){
                               case "Layout":{
                                   values=fields[1].split(itemSep,-1);
                                   int DividerLocX=0,DividerLocY=0;
                                   if (source == null) {
                                       Parent = "null";
                                       ParentSize=ContainerPanel.getSize();
                                   }
                                   else{
                                       if (NewComponentName.startsWith(Languages.DesignerTree1[10]) | NewComponentName.startsWith(Languages.DesignerTree1[11]) | NewComponentName.startsWith(Languages.DesignerTree1[12]) | NewComponentName.startsWith(Languages.DesignerTree1[13]))
                                           return;
                                       else if (source instanceof JLayeredPane) {
                                           Parent = source.getName();
                                           ParentSize=source.getSize();
                                       }
                                       else if (source instanceof JScrollPane) {
                                           if (!(((JScrollPane)source).getViewport().getView() instanceof JLayeredPane))
                                               return;
                                           Parent = source.getName();
                                           ParentSize=((JScrollPane)source).getViewport().getView().getSize();
                                       }
                                       else if (source instanceof JSplitPane){
                                           ParentSize=source.getSize();
                                           JSplitPane Tmp=(JSplitPane)source;
                                           if(Tmp.getOrientation()==JSplitPane.HORIZONTAL_SPLIT){
                                               if(Tmp.getDividerLocation()>LastMouseLocation.x)
                                                   Parent=Tmp.getLeftComponent().getName();
                                               else{
                                                   Parent=Tmp.getRightComponent().getName();
                                                   DividerLocX=Tmp.getDividerLocation()+Tmp.getDividerSize();}
                                           }
                                           else{
                                               if(Tmp.getDividerLocation()>LastMouseLocation.y)
                                                   Parent=Tmp.getLeftComponent().getName(); 
                                               else{
                                                   Parent=Tmp.getRightComponent().getName();
                                                   DividerLocY=Tmp.getDividerLocation()+Tmp.getDividerSize();}
                                           }
                                       }   
                                       else if (source instanceof JTabbedPane) {
                                           JLayeredPane Tmp=(JLayeredPane)((JTabbedPane)source).getSelectedComponent();
                                           Parent=Tmp.getName();
                                           ParentSize=Tmp.getSize();
                                           if(((JTabbedPane)source).getTabPlacement()==JTabbedPane.TOP)
                                               DividerLocY=source.getHeight()-Tmp.getHeight();
                                           else if(((JTabbedPane)source).getTabPlacement()==JTabbedPane.LEFT)
                                               DividerLocX=source.getWidth()-Tmp.getWidth();
                                       }
                                       else
                                           return;
                                   }
                                    String Layout="Layout" + valueSep;
                                    LocX=0;
                                    LocY=0;
                                    if(LastMouseLocation!=null){
                                        LocX=Integer.valueOf(values[0])-MinX + LastMouseLocation.x-DividerLocX;
                                        LocY=Integer.valueOf(values[1])-MinY + LastMouseLocation.y-DividerLocY;
                                    } 
                                    if (!ParentNew){
                                        if(LocX+Integer.valueOf(values[2])>ParentSize.width)
                                            LocX=ParentSize.width-Integer.valueOf(values[2]);
                                        if(LocY+Integer.valueOf(values[3])>ParentSize.height)
                                            LocY=ParentSize.height-Integer.valueOf(values[3]);
                                        Layout+=LocX+itemSep+LocY+itemSep;
                                    }
                                    else
                                        Layout+=values[0]+itemSep+values[1]+itemSep;
                                    Layout+=values[2]+itemSep+values[3]+itemSep;
                                    Layout+=values[4]+itemSep+values[5]+itemSep;
                                    Layout+=values[6]+itemSep+values[7]+itemSep;
                                    Layout+=values[8]+itemSep+values[9]+itemSep;
                                    Layout+=Parent;
                                    if("".equals(NewProperty))
                                        NewProperty=Layout;
                                    else
                                        NewProperty+=propSep + Layout;
                                    break;}
                               case "BackImage":{
                                    String str="BackImage";
                                    for(i=1;i<fields.length;i++){
                                        values=fields[i].split(itemSep,-1);
                                        str+=valueSep + DesignerHelper.CopyImgFile(this,values[0]);
                                        for(y=1;y<values.length;y++)
                                            str+=itemSep + values[y]; 
                                    }
                                    if(NewProperty.equals(""))
                                        NewProperty=str;
                                    else
                                        NewProperty+=propSep + str;
                                    break;}
                               default:
                                   if("".equals(NewProperty))
                                        NewProperty=property;
                                   else
                                        NewProperty+=propSep + property;
                           }
                       }
                       NewProperty=CreateComponent(null, NewComponentName,NewProperty,true);
                       if(NewProperty==null)
                           continue;
                       ContainerPanel.ObjectsProperty.add(NewProperty);
                       if(!ParentNew)
                            ContainerPanel.SelectedComList.add(ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1));
                    }
                   ArrayList Tmp,NewGroup;
                   for(i=0;i<ComponentName.length;i++){
                       for(j=0;j<GroupComList.size();j++){
                           Tmp=(ArrayList)GroupComList.get(j);
                           if(((Component)Tmp.get(0)).getName().equals(ComponentName[i][0])){
                               NewGroup=new ArrayList();
                               for(Object group:Tmp){
                                   for(Object component:ContainerPanel.ComponentList)
                                       if(((Component)component).getName().equals(ComponentName[i][1])){
                                           NewGroup.add(component);
                                           i++;
                                           break;
                                   }
                                   if(i==ComponentName.length)
                                       break;}
                               GroupComList.add(NewGroup);
                               if(i==ComponentName.length)
                                    break;
                            }}}}
                if(ContainerPanel.SelectedComList.size()>0){
                    ContainerPanel.ComMove.source=(Component)ContainerPanel.SelectedComList.get(ContainerPanel.SelectedComList.size()-1);
                    ContainerPanel.ComMove.source.requestFocus();
                }
                UpdateUsedObject();
                ToolBarButtonEnable();
            } catch (UnsupportedFlavorException | IOException e) {
                ContainerPanel.requestFocus();
            }
        }
    }

    private void PasteButtonActionPerformed(ActionEvent evt) {                                            
        PasteComponent();
    }                                           

    private void DeleteComponent(Component c){
        int index=ContainerPanel.ComponentList.indexOf(c);
        if(index>-1){
            ContainerPanel.ObjectsProperty.remove(index);
            ContainerPanel.ComponentList.remove(index);
            index=ContainerPanel.SelectedComList.indexOf(c);
            if(index>-1)
                ContainerPanel.SelectedComList.remove(index);
            c.getParent().remove(c);
        }
    }
        
    public void DeleteComponent() {
        int j,i,y;
        int index;
        int[] DeleteList = new int[ContainerPanel.SelectedComList.size()];
        JLayeredPane p;
        for (j = 0; j < ContainerPanel.SelectedComList.size(); j++) {
            index = ContainerPanel.ComponentList.indexOf(ContainerPanel.SelectedComList.get(j));
            DeleteList[j] = index;
        }
        Component Tmp;
        Arrays.sort(DeleteList);
        // children are removed from their parent while deleting, so walk them from the end
        for(j=0;j<DeleteList.length;j++){
            Tmp=(Component)ContainerPanel.ComponentList.get(DeleteList[DeleteList.length-j-1]);
            if(Tmp instanceof JLayeredPane){
                p=(JLayeredPane)Tmp;
                for(i=p.getComponentCount()-1;i>=0;i--){
                    DeleteComponent(p.getComponent(i));
                }
            }
            else
                if(Tmp instanceof JScrollPane){
                    JScrollPane s=(JScrollPane)Tmp;
                    if(s.getViewport().getView() instanceof JLayeredPane){
                        p=(JLayeredPane)s.getViewport().getView();
                        for(i=p.getComponentCount()-1;i>=0;i--){
                            DeleteComponent(p.getComponent(i));
                        }
                    }
                }
                else if(Tmp instanceof JSplitPane){
                    JSplitPane s=(JSplitPane)Tmp;
                    p=(JLayeredPane)s.getLeftComponent();
                    for(i=p.getComponentCount()-1;i>=0;i--){
                        DeleteComponent(p.getComponent(i));
                    }
                    p=(JLayeredPane)s.getRightComponent();
                    for(i=p.getComponentCount()-1;i>=0;i--){
                        DeleteComponent(p.getComponent(i));
                    }
                }
                else if(Tmp instanceof JTabbedPane){
                    JTabbedPane t=(JTabbedPane)Tmp;
                    for(y=0;y<t.getTabCount();y++){
                        p=(JLayeredPane)t.getComponent(y);
                        for(i=p.getComponentCount()-1;i>=0;i--){
                            DeleteComponent(p.getComponent(i));
                        }
                    }
                }
            DeleteComponent(Tmp);
            
        }
        jTree3.setVisible(false);
        ContainerPanel.SelectedComList.clear();
        ContainerPanel.requestFocus();
        ContainerPanel.repaint();
        GetScreenProperties();
        LocationLabel.setText("X:0 Y:0");
        SizeLabel.setText("W:0 H:0");
        UpdateUsedObject();
    }

    private void DeleteButtonActionPerformed(ActionEvent evt) {                                             
        DeleteComponent();
    }                                            

    public void CutComponent() {
        CopyComponent();
        DeleteComponent();
    }

    private void CutButtonActionPerformed(ActionEvent evt) {                                          
        CutComponent();
    }                                         

    private void formComponentResized(ComponentEvent evt) {                                      
        if(jSplitPane3.getWidth()-Main.ScreenSize.width>200)
            jSplitPane3.setDividerLocation(Main.ScreenSize.width+10);
        else
            jSplitPane3.setDividerLocation(jSplitPane3.getWidth()- 200 );
        if(jSplitPane2.getHeight()-Main.ScreenSize.height>150)
            jSplitPane2.setDividerLocation(Main.ScreenSize.height+10);
        else
            jSplitPane2.setDividerLocation(jSplitPane2.getHeight()- 150 );
        jSplitPane1.setDividerLocation(0.7);
    }                                     

    
    void CreatePanel(boolean FromNew){
        ContainerPanel=new DesignerContainer(){
            
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                if(ContainerPanel.draw){
                    if(x1<x2){w = x2-x1;x = x1;}
                    else{w = x1-x2;x = x2;}
                    if(y1<y2){h = y2-y1;y = y1;}
                    else{h = y1-y2;y = y2;}
                    g.setColor(Color.blue);
                    Graphics2D g2d = (Graphics2D) g;
                    float dashingPattern2[] = {3.0f, 3.0f};
                    Stroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashingPattern2, 0.0f);
                    g2d.setStroke(stroke);
                    g2d.drawRect(x, y, w, h);}
        }
        };
        ContainerPanel.setOpaque(true);
        String propSep=String.valueOf('\u0001');
        if(!FromNew){
            for(int j=0;j<Main.ScreenObjects.size();j++){
                if (((String[]) Main.ScreenObjects.get(j))[0].equals(ScreenName)){
                    String nameSep=String.valueOf('\0');
                    String[] parts=((String[]) Main.ScreenObjects.get(j))[1].split(nameSep,-1);
                    ScreenProperties=parts[1];
                    String[] screenValues=ScreenProperties.split(propSep,-1);
                    setTitle(Languages.General[20] + " - " + screenValues[0]);
                    String[] colorParts=screenValues[2].split(",",-1);
                    if(!"".equals(colorParts[0])){
                        int r=Integer.parseInt(colorParts[0]);
                        int g=Integer.parseInt(colorParts[1]);
                        int b=Integer.parseInt(colorParts[2]); 
                        Color clr = new Color(r,g,b);
                        ContainerPanel.setBackground(clr);
                    }
                    else
                        ContainerPanel.setBackground(javax.swing.UIManager.getColor ( "Panel.background" ));
                    if(screenValues[1].equals("true")){
                        ContainerPanel.setPreferredSize(new Dimension(Integer.valueOf(screenValues[7]),Integer.valueOf(screenValues[9])));
                        ContainerPanel.setSize(ContainerPanel.getPreferredSize());}
                    else{
                        ContainerPanel.setPreferredSize(Main.ScreenSize);
                        ContainerPanel.setSize(Main.ScreenSize);}
                    ContainerPanel.setBorder(BorderFactory.createEtchedBorder());
                    break;}}
        }
        else{            
            ContainerPanel.setPreferredSize(Main.ScreenSize);
            ContainerPanel.setSize(Main.ScreenSize);
            ContainerPanel.setBorder(BorderFactory.createEtchedBorder());
            ContainerPanel.setBackground(javax.swing.UIManager.getColor ( "Panel.background" ));
            ScreenProperties=ScreenName + propSep+"false"+propSep+",,"+propSep;
            ScreenProperties+="0"+propSep+""+propSep+"0"+propSep+""+propSep;
            ScreenProperties+=ContainerPanel.getWidth()+propSep+""+propSep+ContainerPanel.getHeight()+propSep+""+propSep;
            ScreenProperties+=""+propSep+""+propSep+""+propSep+"1000";
            setTitle(Languages.General[20] + " - " + ScreenName);
        }
        ContainerPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                jTree3.setVisible(false);
                ContainerPanel.SelectedComList.clear();
                ContainerPanel.requestFocus();
                ContainerPanel.repaint();
                GetScreenProperties();
                LocationLabel.setText("X:" + e.getX() + " Y:" + e.getY());
                SizeLabel.setText("W:0 H:0");
                if (e.getButton() != MouseEvent.BUTTON1) {
                    return;
                }
                ContainerPanel.x1 = e.getX();
                ContainerPanel.y1 = e.getY();
                ContainerPanel.draw = false;
                ContainerPanel.addMouseMotionListener(this);
                LastMouseLocation=e.getPoint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON1 ) {return;}
                if (ContainerPanel.draw) {
                    ContainerPanel.draw = false;
                    Component tmp;
                    boolean focused = false;
                    List TmpList;
                    int j,i,y,index;
                    for(j=0;j<ContainerPanel.ComponentList.size();j++){
                        tmp=(Component)ContainerPanel.ComponentList.get(j);
                        if(tmp.getParent()==ContainerPanel)
                            if((tmp.getX()>=ContainerPanel.x)&
                                (tmp.getY()>=ContainerPanel.y)&
                                (tmp.getX()+tmp.getWidth()<=ContainerPanel.x+ContainerPanel.w)&
                                (tmp.getY()+tmp.getHeight()<=ContainerPanel.y+ContainerPanel.h)){
                                ContainerPanel.SelectedComList.add(tmp);
                                if(!focused){
                                    tmp.requestFocus();
                                    ContainerPanel.ComMove.source=tmp;
                                    focused=true;
                                }
                            }
                    }
                    for(j=0;j<GroupComList.size();j++){
                        TmpList=(ArrayList)GroupComList.get(j);
                        for(y=0;y<TmpList.size();y++){
                        index=ContainerPanel.SelectedComList.indexOf(TmpList.get(y));
                        if(index>-1){
                            for(i=0;i<TmpList.size();i++){
                                if(ContainerPanel.SelectedComList.indexOf(TmpList.get(i))==-1)
                                    ContainerPanel.SelectedComList.add(TmpList.get(i));
                                }
                            y=TmpList.size();}
                        }
                    }
                    ToolBarButtonEnable();}
                else{
                    PasteButton.setEnabled(CheckPasteButtonEnable());
                }
                ContainerPanel.removeMouseMotionListener(this);
                ContainerPanel.repaint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                ContainerPanel.draw=true;
                ContainerPanel.x2 = e.getX();
                ContainerPanel.y2 = e.getY();
                ContainerPanel.repaint();
            }
        });
        ContainerPanel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if ((evt.getModifiers()&KeyEvent.CTRL_MASK)!=0) {
                    if (evt.getKeyCode() == KeyEvent.VK_V)
                        PasteComponent();
                }
                if (evt.getKeyCode() == KeyEvent.VK_DELETE)
                    DeleteComponent();
            }
        });
    }
    
    static void disableArrowKeys( InputMap im)
    {
        String[] keystrokeNames = { "UP", "DOWN", "LEFT", "RIGHT" };

        for (int i = 0; i < keystrokeNames.length; i++)
            im.put(KeyStroke.getKeyStroke(keystrokeNames[i]), "none");
    }
    
    void SetToolTip(){
        CutButton.setToolTipText(Languages.DesignerTooltip[0]);
        CopyButton.setToolTipText(Languages.DesignerTooltip[1]);
        PasteButton.setToolTipText(Languages.DesignerTooltip[2]);
        DeleteButton.setToolTipText(Languages.DesignerTooltip[3]);
        AlignLeftButton.setToolTipText(Languages.DesignerTooltip[4]);
        AlignVerticalButton.setToolTipText(Languages.DesignerTooltip[5]);
        AlignRightButton.setToolTipText(Languages.DesignerTooltip[6]);
        AlignTopButton.setToolTipText(Languages.DesignerTooltip[7]);
        AlignHorizontalButton.setToolTipText(Languages.DesignerTooltip[8]);
        AlignBottomButton.setToolTipText(Languages.DesignerTooltip[9]);
        HorizontalEqualButton.setToolTipText(Languages.DesignerTooltip[10]);
        VerticalEqualButton.setToolTipText(Languages.DesignerTooltip[11]);
        EqualWidthButton.setToolTipText(Languages.DesignerTooltip[12]);
        EqualHeigthButton.setToolTipText(Languages.DesignerTooltip[13]);
        EqualSizeButton.setToolTipText(Languages.DesignerTooltip[14]);
        GroupButton.setToolTipText(Languages.DesignerTooltip[15]);
        UnGroupButton.setToolTipText(Languages.DesignerTooltip[16]);
        BringToFrontButton.setToolTipText(Languages.DesignerTooltip[17]);
        BringToFrontOneButton.setToolTipText(Languages.DesignerTooltip[18]);
        SendToBackButton.setToolTipText(Languages.DesignerTooltip[19]);
        SendToBackOneButton.setToolTipText(Languages.DesignerTooltip[20]);
    }
    
    public String CreateComponent(Point p, String name, String Property, boolean FromCopy) {
        try{
        String[] ObjectNameList=name.split(" ",-1);
        String ObjectType=ObjectNameList[0];
        for(int y=1;y<ObjectNameList.length-1;y++)
            ObjectType=ObjectType +" "+ ObjectNameList[y];
        int index=Arrays.asList(Languages.DesignerTree1).indexOf(ObjectType);
        switch(index){
            case 10:{DesignerHelper.CreatePanel(this,p, name,Property);
                    break;}
            case 11:{DesignerHelper.CreateScroolPane(this,p, name,Property);
                    break;}
            case 12:{DesignerHelper.CreateSplitPane(this,p, name,Property);
                    break;}
            case 13:{DesignerHelper.CreateTabbedPane(this,p, name,Property);
                    break;}
            case 14:{DesignerHelper.CreateTextField(this,p, name,Property);
                    break;}
            case 15:{DesignerHelper.CreateLabel(this,p, name,Property);
                    break;}
            case 16:{DesignerHelper.CreateButton(this,p, name,Property);
                    break;}
            case 17:{DesignerHelper.CreateToggleButton(this,p, name,Property);
                    break;}
            case 18:{DesignerHelper.CreateCheckBox(this,p, name,Property);
                    break;}
            case 19:{DesignerHelper.CreateRadioButton(this,p, name,Property);
                    break;}
            case 20:{DesignerHelper.CreateComboBox(this,p, name,Property);
                    break;}
            case 21:{DesignerHelper.CreatePictureBox(this,p, name,Property);
                    JLabel label=(JLabel)ContainerPanel.ComponentList.get(ContainerPanel.ComponentList.size()-1);
                    if(label.getIcon()==null)
                        label.setIcon(new ImageIcon(getClass().getResource("/DraleRa/Object.Images/PictureBox.png")));
                    break;}
            case 22:{DesignerHelper.CreateProgressBar(this,p, name,Property);
                    break;}
            case 23:{DesignerHelper.CreateScrollBar(this,p, name,Property);
                    break;}
            case 24:{DesignerHelper.CreateSlider(this,p, name,Property);
                    break;}
            case 25:{DesignerHelper.CreateSpinner(this,p, name,Property);
                    break;}
            case 26:{DesignerHelper.CreateDatePicker(this,p, name,Property);
                    break;}
            case 27:{DesignerHelper.CreateTimePicker(this,p, name,Property);
                    break;}
            case 28:{DesignerHelper.CreateTable(this,p, name,Property);
                    break;}
            case 29:{DesignerHelper.CreateArc(this,p, name,Property);
                    break;}
            case 30:{DesignerHelper.CreateLine(this,p,name,Property);
                    break;}
            case 31:{DesignerHelper.CreateRectangle(this,p, name,Property);
                    break;}
            case 32:{DesignerHelper.CreateRoundRectangle(this,p, name,Property);
                    break;}
            case 33:{DesignerHelper.CreateAlarmView(this,p, name,Property);
                    break;}
            case 34:{DesignerHelper.CreateEventView(this,p, name,Property);
                    break;}
            case 35:{DesignerHelper.CreateRecipeView(this,p, name,Property);
                    break;}
            case 36:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateChart(this,p, name,Property);
                    break;}
            case 37:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateDigitalPanel(this,p, name,Property);
                    break;}
            case 38:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateGauge(this,p, name,Property);
                    break;}
            case 39:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateHorizontalGauge(this,p, name,Property);
                    break;}
            case 40:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateVerticalGauge(this,p, name,Property);
                    break;}
            case 41:{DesignerHelper.CreateWebView(this,p, name,Property);
                    break;}
            case 42:{DesignerHelper.CreateAnalogClock(this,p, name,Property);
                    break;}
            case 43:{if (FromCopy)
                        Property=DesignerHelper.CopyXmlFile(Property,name,FolderName);
                    DesignerHelper.CreateDigitalClock(this,p, name,Property);
                    break;}
            case 44:{DesignerHelper.CreateBarcode(this,p, name,Property);
                    break;}
        }
        }catch(Exception e){
            if(FromCopy){
                if(ContainerPanel.ObjectsProperty.size()<ContainerPanel.ComponentList.size())
                    ContainerPanel.ComponentList.remove(ContainerPanel.ComponentList.size()-1);
                JOptionPane.showMessageDialog(this, e);
                return null;
            }
            ContainerPanel.ObjectsProperty.remove(ContainerPanel.ObjectsProperty.size()-1);
            if(ContainerPanel.ObjectsProperty.size()<ContainerPanel.ComponentList.size())
                ContainerPanel.ComponentList.remove(ContainerPanel.ComponentList.size()-1);
        }
        return Property;
    }
    
    public void Open(String name,boolean FromNew){
        ScreenName=name;
        String[] ScreenNo=ScreenName.split(" ",-1);
        FolderName=Main.ProjectFolder + "Screen " + ScreenNo[1] + File.separatorChar;
        File directory = new File(String.valueOf(FolderName));
        if(!directory.exists())
            directory.mkdir();
        jTree3.setVisible(false);
        setIconImage(new ImageIcon(getClass().getResource("/DraleRa/Images/ThumbnailView.png")).getImage());
        disableArrowKeys(jScrollPane4.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT));
        CreatePanel(FromNew);
        String[] parts;
        int i=0,j;
        String nameSep=String.valueOf('\0');
        String propSep=String.valueOf('\u0001');
        for(j=0;j<Main.ScreenObjects.size();j++)
            if (((String[]) Main.ScreenObjects.get(j))[0].equals(ScreenName)){
                i=j;
                break;}
        while(i<Main.ScreenObjects.size()){
            if(((String[]) Main.ScreenObjects.get(i))[0].equals(ScreenName)){
                parts=((String[]) Main.ScreenObjects.get(i))[1].split(nameSep,-1);
                switch(parts[0]){
                    case "Properties":
                        break;
                    case "Group":
                    {List NewGroup=new ArrayList();
                        String[] groupNames=parts[1].split(propSep,-1);
                        for(String groupName:groupNames)
                            for(Object component:ContainerPanel.ComponentList)
                                if(((Component)component).getName().equals(groupName)){
                                    NewGroup.add(component);
                                    break;}
                        GroupComList.add(NewGroup);
                        break;}
                    default:
                        ContainerPanel.ObjectsProperty.add(parts[1]);
                        CreateComponent(null, parts[0], parts[1],false);
                }
                i++;}
            else
                break;
        }
        DesignerJPanel.setPreferredSize(ContainerPanel.getSize());
        DesignerJPanel.setSize(ContainerPanel.getSize());
        DesignerJPanel.add(ContainerPanel);
        TreeCellRender.CreateObjectList(jTree1);
        DefaultTreeModel model = (DefaultTreeModel) jTree2.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.setUserObject(Languages.DesignerTree1[1]);         
        model.nodeChanged(root);
        jTree2.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        UpdateUsedObject();
        SetToolTip();
        GetScreenProperties();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] screens = ge.getScreenDevices();
        if(Main.LastMonitor.equals(""))
            Main.MainForm.GetMonitor();
        for(GraphicsDevice screen:screens)
            if(screen.getIDstring().equals(Main.LastMonitor)){
                JFrame dummy = new JFrame(screen.getDefaultConfiguration());
                setLocationRelativeTo(dummy);
                dummy.dispose();
                break;}
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setExtendedState(MAXIMIZED_BOTH);
        setVisible(true);
        ContainerPanel.requestFocus();
    }
    
    public void Close(){
        this.setVisible(false);
        this.dispose(); 
    }

     private javax.swing.JButton AlignBottomButton;
    private javax.swing.JButton AlignHorizontalButton;
    private javax.swing.JButton AlignLeftButton;
    private javax.swing.JButton AlignRightButton;
    private javax.swing.JButton AlignTopButton;
    private javax.swing.JButton AlignVerticalButton;
    private javax.swing.JButton BringToFrontButton;
    private javax.swing.JButton BringToFrontOneButton;
    private javax.swing.JButton CopyButton;
    private javax.swing.JButton CutButton;
    private javax.swing.JButton DeleteButton;
    private javax.swing.JPanel DesignerJPanel;
    private javax.swing.JButton EqualHeigthButton;
    private javax.swing.JButton EqualSizeButton;
    private javax.swing.JButton EqualWidthButton;
    private javax.swing.JButton GroupButton;
    private javax.swing.JButton HorizontalEqualButton;
    private javax.swing.JLabel LocationLabel;
    private javax.swing.JLabel NameLabel;
    private javax.swing.JButton PasteButton;
    private javax.swing.JButton SendToBackButton;
    private javax.swing.JButton SendToBackOneButton;
    private javax.swing.JLabel SizeLabel;
    private javax.swing.JButton UnGroupButton;
    private javax.swing.JButton VerticalEqualButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    private javax.swing.JToolBar.Separator jSeparator9;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane3;
    private javax.swing.JSplitPane jSplitPane4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTree jTree1;
    private javax.swing.JTree jTree2;
    private javax.swing.JTree jTree3;
    // End of variables declaration                   
}
