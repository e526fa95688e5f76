package SolneTix;

import ObjectHelper.EventView;
import ObjectHelper.MyChart;
import ObjectHelper.MyWebView;
import ObjectHelper.RecipeView;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class Screen extends JLayeredPane {

    public boolean PopUp;
    public Dimension MeSize;
    public Point MeLocation;
    public String ScriptClosing;
    String ScriptLoading, ScriptRefresh;
    int RefreshTime = 0;
    public String PreviousScreen;
    public Timer RefreshTimer;
    String ScreenDisplayName, ScreenName, FolderName;
    ArrayList ComponentList = new ArrayList();
    ArrayList ObjectsProperty = new ArrayList();
    ArrayList FunctionObject = new ArrayList();
    ArrayList FunctionObjectProperty = new ArrayList();
    TimerTask Requesttask;
    JLabel LoadingLabel;
    ImageIcon icon;
    public ArrayList AlarmViewList = new ArrayList();
    void CreateBackgroundImage() {
        if(!Main.BlockPlcComm) {
            icon = new ImageIcon(Main.makePanelImage());
            Main.BlockPlcComm = true;
            LoadingLabel.setIcon(icon);
        }
    }
    public Screen(String ScreenDisplayName, String PreviousScreen) {
        this.ScreenDisplayName = ScreenDisplayName;
        this.PreviousScreen = PreviousScreen;
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                requestFocus();
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                if (Requesttask != null) {
                    Requesttask.cancel();
                }
            }
            @Override
            public void focusLost(FocusEvent evt) {
                if (Main.onScreenKeyboard != null) {
                    if (Main.onScreenKeyboard.isVisible()) {
                        return;
                    }
                }
                if (evt.getOppositeComponent() instanceof JComponent) {
                    JComponent j = (JComponent) evt.getOppositeComponent();
                    if (j instanceof JTextField || j instanceof JFormattedTextField) {
                        Requesttask = new TimerTask() {
                            @Override
                            public void run() {
                                requestFocus();
                            }
                        };
                        java.util.Timer timer = new java.util.Timer("ScreenTimer");
                        timer.schedule(Requesttask, 30000);
                    }
                }
            }
        });
        int ScreenIndex = Main.ScreenNameList.indexOf(ScreenDisplayName);
        if (ScreenIndex == -1) {
            requestFocus();
            return;
        }
        ScreenName = (String) Main.ScreenList.get(ScreenIndex);
        String[] ScreenNo = ScreenName.split(" ", -1);
        FolderName = Main.ProjectFolder + "Screen " + ScreenNo[1] + File.separatorChar;
        setOpaque(true);
        String chr0 = String.valueOf('\u0000');
        String chr1 = String.valueOf('\u0001');
        int ScreenObjectIndex = 0;
        for (int j = 0; j < Main.ScreenObjects.size(); j++) {
            if (((String[]) Main.ScreenObjects.get(j))[0].equals(ScreenName)) {
                ScreenObjectIndex = j; //search & get index
                break;
            }
        }
        String[] arrOfProperty = ((String[]) Main.ScreenObjects.get(ScreenObjectIndex))[1].split(chr0, -1);
        String[] arrOfValue = arrOfProperty[1].split(chr1, -1);
        String[] arrOfStr = arrOfValue[2].split(",", -1);
        if (!"".equals(arrOfStr[0])) {
            int r = Integer.parseInt(arrOfStr[0]);
            int g = Integer.parseInt(arrOfStr[1]);
            int b = Integer.parseInt(arrOfStr[2]);
            Color clr = new Color(r, g, b);
            setBackground(clr);
        }
        LoadingLabel = new JLabel();
        if (arrOfValue[1].equals("true")) {
            PopUp = true;
            MeSize = new Dimension(Integer.valueOf(arrOfValue[7]), Integer.valueOf(arrOfValue[9]));
            setPreferredSize(MeSize);
            setSize(MeSize);
            MeLocation = new Point(Integer.valueOf(arrOfValue[3]), Integer.valueOf(arrOfValue[5]));
        } else {
            PopUp = false;
            MeSize = Main.ScreenSize;
            setPreferredSize(Main.ScreenSize);
            setSize(Main.ScreenSize);
            LoadingLabel.setSize(Main.ScreenSize);
            LoadingLabel.setFont(new java.awt.Font("Tahoma", 0, 36));
            LoadingLabel.setForeground(Color.MAGENTA);
            String path = Main.ProjectFolder + ScreenName + ".png";
            icon = new ImageIcon(path);
            LoadingLabel.setIcon(icon);
            LoadingLabel.setText("Loading...");
            LoadingLabel.setHorizontalTextPosition(JLabel.CENTER);
            LoadingLabel.setVerticalTextPosition(JLabel.CENTER);
            LoadingLabel.setVisible(true);
            add(LoadingLabel);
        }
        int ObjectIndex = ScreenObjectIndex;
        java.awt.EventQueue.invokeLater(() -> {
            for (int z = ObjectIndex + 1; z < Main.ScreenObjects.size(); z++) {
                if (((String[]) Main.ScreenObjects.get(z))[0].equals(ScreenName)) {
                    String[] arrOfProperty2 = ((String[]) Main.ScreenObjects.get(z))[1].split(chr0, -1);
                    if (!arrOfProperty2[0].equals("Group")) {
                        arrOfProperty2[1] = ResolvedProperty(arrOfProperty2[0], arrOfProperty2[1]);
                        ObjectsProperty.add(arrOfProperty2[1]);
                        CreateComponent(arrOfProperty2[0], arrOfProperty2[1]);
                    }
                } else {
                    break;
                }
            }
            UpdateSoftwareFx();
            LoadingLabel.setText("");
            ScriptLoading = arrOfValue[11];
            Script.ScriptRun(arrOfValue[11]);
            ScriptClosing = arrOfValue[12];
            ScriptRefresh = arrOfValue[13];
            if (!arrOfValue[13].equals("")) {
                RefreshTime = Integer.valueOf(arrOfValue[14]);
                SetTimer();
            }
            if(Main.LoadingFrame != null) {
                java.awt.EventQueue.invokeLater(() -> {
                    Main.LoadingFrame.setVisible(false);
                    Main.LoadingFrame.dispose();
                    Main.LoadingFrame = null;
                });
            }
            requestFocus();
        });
    }
    boolean StartUp = false;
    public void ReLoadScreen() {
        if (!ScriptLoading.equals("")) {
            Script.ScriptRun(ScriptLoading);
        }
        if (!ScriptRefresh.equals("")) {
            SetTimer();
        }
        for (int j = 0; j < ComponentList.size(); j++) {
            if (ComponentList.get(j) instanceof RecipeView) {
                RecipeView my = (RecipeView) ComponentList.get(j);
                my.TimerControl(false);
            } else if (ComponentList.get(j) instanceof EventView) {
                EventView my = (EventView) ComponentList.get(j);
                my.LoadData();
            } else if (ComponentList.get(j) instanceof MyWebView) {
                MyWebView my = (MyWebView) ComponentList.get(j);
                my.reload();
            } else if (ComponentList.get(j) instanceof MyChart) {
                MyChart my = (MyChart) ComponentList.get(j);
                if (my.ChartType.equals("XY Chart")) {
                    my.chart.getData().setPoints(0);
                }
            }
        }
        int ScreenIndex = Main.DeRegisterName.indexOf(ScreenName);
        if (ScreenIndex != -1) {
            java.awt.EventQueue.invokeLater(() -> {
                ArrayList objectAccess = (ArrayList) Main.DeRegister.get(ScreenIndex);
                ArrayList tagIndex = (ArrayList) Main.DeRegisterTag.get(ScreenIndex);
                for (int j = 0; j < tagIndex.size(); j++) {
                    int TagIndex = (int) tagIndex.get(j);
                    ArrayList Temp = (ArrayList) Main.TagAction.get(TagIndex);
                    Temp.add(objectAccess.get(j));
                }
                for (int j = 0; j < tagIndex.size(); j++) {
                    int TagIndex = (int) tagIndex.get(j);
                    Helper.SetTagValuePlc(TagIndex, Main.TagValue[TagIndex], true);
                }
                UpdateSoftwareFx();
            });
        } else {
            UpdateSoftwareFx();
        }
    }
    private void UpdateSoftwareFx() {
        Main.BlockPlcComm = false;
        if(LoadingLabel.isVisible()) {
            LoadingLabel.setVisible(false);
        }
        for (int i = 0; i < Main.TagAction.size(); i++) {
            ArrayList Temp = (ArrayList) Main.TagAction.get(i);
            for (int Index = 0; Index < Temp.size(); Index++) {
                Helper.ObjectAccess o = (Helper.ObjectAccess) Temp.get(Index);
                if (o.screenName.equals(ScreenName)) {
                    if (o.Type.equals("ObjectHelper.MyClock") || o.Type.equals("ObjectHelper.MyDigitalClock") || o.Type.equals("ObjectHelper.MyDigitalPanel") || o.Type.equals("ObjectHelper.MyHorizontalGauge") || o.Type.equals("ObjectHelper.MyVerticalGauge") || o.Type.equals("ObjectHelper.MyGauge")) {
                        Main.TagNewValue[i] = Main.TagValue[i];
                        Helper.SetTagValueHmi(i, true);
                    }
                }
            }
        }
    }
    boolean Finished = false;
    private void SetTimer() {
        java.util.TimerTask task;
        task = new java.util.TimerTask() {
            @Override
            public void run() {
                if (!Finished) {
                    Finished = true;
                    java.awt.EventQueue.invokeLater(() -> {
                        Script.ScriptRun(ScriptRefresh);
                        Finished = false;
                    });
                }
            }
        };
        RefreshTimer = new Timer("RefreshTimer");
        RefreshTimer.schedule(task, RefreshTime, RefreshTime);
    }
    public void CloseScreen(boolean EnableDeRegister) {
        if(PopUp) {
            JFrame f = (JFrame) SwingUtilities.getWindowAncestor(this);
            f.setVisible(false);
        }
        if (EnableDeRegister) {
            Helper.DeRegisterComponent(ScreenName);
        }
        if (RefreshTimer != null) {
            RefreshTimer.cancel();
            RefreshTimer.purge();
        }
        if (Requesttask != null) {
            Requesttask.cancel();
        }
        for (int j = 0; j < ComponentList.size(); j++) {
            if (ComponentList.get(j) instanceof RecipeView) {
                RecipeView my = (RecipeView) ComponentList.get(j);
                my.TimerControl(true);
            }
        }
        Script.ScriptRun(ScriptClosing);
        if (Main.JavaFxInUse) {
            for (int j = 0; j < ComponentList.size(); j++) {
                if (ComponentList.get(j) instanceof MyWebView) {
                    MyWebView my = (MyWebView) ComponentList.get(j);
                    my.Close();
                }
            }
        }
        if(PopUp) {
            for (int i = 0; i < Main.PopUpScreenList.size(); i++) {
                JFrame d = (JFrame) Main.PopUpScreenList.get(i);
                if (d.getTitle().equals(ScreenName)) {
                    d.setVisible(false);
                    d.dispose();
                    Main.PopUpScreenList.remove(i);
                    break;
                }
            }
            Main.PopUpScreenList.trimToSize();
            JFrame f = (JFrame) SwingUtilities.getWindowAncestor(this);
            f.dispose();
        }
    }
    String ResolvedProperty(String ObjectName, String Property) {
        String NewProperty = "";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] ArrOfProperty = Property.split(chr1, -1);
        for (String ArrOfProperty1 : ArrOfProperty) {
            String[] ArrOfThisProperty = ArrOfProperty1.split(chr2, -1);
            String ThisProperty;
            switch (ArrOfThisProperty[0]) {
                case "Enable":
                    ThisProperty = ArrOfThisProperty[0];
                    if (!ObjectName.startsWith(Languages.DesignerTree1[33]) && !ObjectName.startsWith(Languages.DesignerTree1[35])) {
                        for (int z = 1; z < ArrOfThisProperty.length; z++) {
                            String[] ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                            int index = Helper.GetTagIndex(ArrOfValue[0]);
                            if (index != -1) {
                                if (Helper.isNumericWithBool(ArrOfValue[2])) {
                                    ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + ArrOfValue[2] + chr3 + "C o n s t a n t";
                                } else {   //tag
                                    int index2 = Helper.GetTagIndex(ArrOfValue[2]);
                                    if (index2 != -1) {
                                        ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + index2 + chr3 + "Tag";
                                    }
                                }
                            }
                        }
                    } else { // alarm view and recipe view
                        for (int z = 1; z < ArrOfThisProperty.length; z++) {
                            String[] ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                            int index = Helper.GetTagIndex(ArrOfValue[0]);
                            if (index != -1) {
                                if (Helper.isNumericWithBool(ArrOfValue[2])) {
                                    ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + ArrOfValue[2] + chr3 + "C o n s t a n t";
                                } else { //tag
                                    int index2 = Helper.GetTagIndex(ArrOfValue[2]);
                                    if (index2 != -1) {
                                        ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + index2 + chr3 + "Tag";
                                    }
                                }
                            } else { //disable
                                ThisProperty = ThisProperty + chr2 + index + chr3 + chr3 + chr3 + "C o n s t a n t";
                            }
                        }
                    }
                    break;
                case "Visible":
                    ThisProperty = ArrOfThisProperty[0];
                    for (int z = 1; z < ArrOfThisProperty.length; z++) {
                        String[] ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                        int index = Helper.GetTagIndex(ArrOfValue[0]);
                        if (index != -1) {
                            if (Helper.isNumericWithBool(ArrOfValue[2])) {
                                ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + ArrOfValue[2] + chr3 + "C o n s t a n t";
                            } else { //tag
                                int index2 = Helper.GetTagIndex(ArrOfValue[2]);
                                if (index2 != -1) {
                                    ThisProperty = ThisProperty + chr2 + index + chr3 + ArrOfValue[1] + chr3 + index2 + chr3 + "Tag";
                                }
                            }
                        }
                    }
                    break;
                case "Font":
                case "ForeColor":
                case "BackColor":
                case "BackImage":
                case "Text":
                    ThisProperty = ArrOfThisProperty[0] + chr2 + ArrOfThisProperty[1];
                    for (int z = 2; z < ArrOfThisProperty.length; z++) {
                        String[] ArrOfValue = ArrOfThisProperty[z].split(chr3, -1);
                        int index = Helper.GetTagIndex(ArrOfValue[1]);
                        if (index != -1) {
                            if (Helper.isNumericWithBool(ArrOfValue[3])) {
                                ThisProperty = ThisProperty + chr2 + ArrOfValue[0] + chr3;
                                ThisProperty = ThisProperty + index + chr3 + ArrOfValue[2] + chr3 + ArrOfValue[3] + chr3 + "C o n s t a n t";
                            } else { //tag
                                int index2 = Helper.GetTagIndex(ArrOfValue[3]);
                                if (index2 != -1) {
                                    ThisProperty = ThisProperty + chr2 + ArrOfValue[0] + chr3;
                                    ThisProperty = ThisProperty + index + chr3 + ArrOfValue[2] + chr3 + index2 + chr3 + "Tag";
                                }
                            }
                        }
                    }
                    break;
                default:
                    ThisProperty = ArrOfProperty1;
                    break;
            }
            if (!ThisProperty.contains(chr2)) {
                continue; // an Enable or Visible whose tags are all unknown keeps no condition
            }
            if (NewProperty.equals("")) {
                NewProperty = NewProperty + ThisProperty;
            } else {
                NewProperty = NewProperty + chr1 + ThisProperty;
            }
        }
        return NewProperty;
    }
    void CreateComponent(String name, String Property) {
        try {
            String[] ObjectNameList = name.split(" ", -1);
            String ObjectType = ObjectNameList[0];
            for (int y = 1; y < ObjectNameList.length - 1; y++) {
                ObjectType = ObjectType + " " + ObjectNameList[y];
            }
            int index = Arrays.asList(Languages.DesignerTree1).indexOf(ObjectType);
            switch (index) {
                case 10: // panel
                    ScreenHelper.CreatePanel(this, name, Property);
                    break;
                case 11: // scroll pane
                    ScreenHelper.CreateScroolPane(this, name, Property);
                    break;
                case 12: // split pane
                    ScreenHelper.CreateSplitPane(this, name, Property);
                    break;
                case 13: // tabbed pane
                    ScreenHelper.CreateTabbedPane(this, name, Property);
                    break;
                case 14: // text field
                    ScreenHelper.CreateTextField(this, name, Property);
                    break;
                case 15: // label
                    ScreenHelper.CreateLabel(this, name, Property);
                    break;
                case 16: // button
                    ScreenHelper.CreateButton(this, name, Property);
                    break;
                case 17: // toggle button
                    ScreenHelper.CreateToggleButton(this, name, Property);
                    break;
                case 18: // check box
                    ScreenHelper.CreateCheckBox(this, name, Property);
                    break;
                case 19: // radio button
                    ScreenHelper.CreateRadioButton(this, name, Property);
                    break;
                case 20: // combo box
                    ScreenHelper.CreateComboBox(this, name, Property);
                    break;
                case 21: // picture box
                    ScreenHelper.CreatePictureBox(this, name, Property);
                    break;
                case 22: // progress bar
                    ScreenHelper.CreateProgressBar(this, name, Property);
                    break;
                case 23: // scroll bar
                    ScreenHelper.CreateScrollBar(this, name, Property);
                    break;
                case 24: // slider
                    ScreenHelper.CreateSlider(this, name, Property);
                    break;
                case 25: //spinner
                    ScreenHelper.CreateSpinner(this, name, Property);
                    break;
                case 26: // date picker
                    ScreenHelper.CreateDatePicker(this, name, Property);
                    break;
                case 27: // time picker
                    ScreenHelper.CreateTimePicker(this, name, Property);
                    break;
                case 28: // table
                    ScreenHelper.CreateTable(this, name, Property);
                    break;
                case 29: // arc
                    ScreenHelper.CreateArc(this, name, Property);
                    break;
                case 30: // line
                    ScreenHelper.CreateLine(this, name, Property);
                    break;
                case 31: // rectangle
                    ScreenHelper.CreateRectangle(this, name, Property);
                    break;
                case 32: // rounded rectangle
                    ScreenHelper.CreateRoundRectangle(this, name, Property);
                    break;
                case 33: // alarm view
                    ScreenHelper.CreateAlarmView(this, name, Property);                    
                    AlarmViewList.add(ComponentList.get(ComponentList.size()-1));
                    break;
                case 34: // event view
                    ScreenHelper.CreateEventView(this, name, Property);
                    break;
                case 35: // recipe view
                    ScreenHelper.CreateRecipeView(this, name, Property);
                    break;
                case 36: // chart
                    ScreenHelper.CreateChart(this, name, Property);
                    break;
                case 37: // digital panel
                    ScreenHelper.CreateDigitalPanel(this, name, Property);
                    break;
                case 38: // gauge
                    ScreenHelper.CreateGauge(this, name, Property);
                    break;
                case 39: // horizontal gauge
                    ScreenHelper.CreateHorizontalGauge(this, name, Property);
                    break;
                case 40: // vertical gauge
                    ScreenHelper.CreateVerticalGauge(this, name, Property);
                    break;
                case 41: // web view
                    ScreenHelper.CreateWebView(this, name, Property);
                    break;
                case 42: // analog clock
                    ScreenHelper.CreateAnalogClock(this, name, Property);
                    break;
                case 43: // digital clock
                    ScreenHelper.CreateDigitalClock(this, name, Property);
                    break;
                case 44: // barcode
                    ScreenHelper.CreateBarcode(this, name, Property);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Helper.showMsgDialog(name + " creation failed. Error message: " + e.getMessage());
            ObjectsProperty.remove(ObjectsProperty.size() - 1);
            if (ObjectsProperty.size() < ComponentList.size()) {
                ComponentList.remove(ComponentList.size() - 1);
            }
        }
    }
    public void addComponent(JComponent c, String Parent, boolean Down, boolean Up) {
        if (c == null) {
            return;
        }
        if (!"null".equals(Parent)) {
            String[] arrOfParent = Parent.split(" ", -1);
            if (arrOfParent.length > 3) {
                Parent = arrOfParent[0] + " " + arrOfParent[1] + " " + arrOfParent[2];
            }
            for (int j = 0; j < ComponentList.size(); j++) {
                if (((JComponent) ComponentList.get(j)).getName().equals(Parent)) {
                    if (ComponentList.get(j) instanceof JPanel) {
                        ((JPanel) ComponentList.get(j)).add(c);
                        break;
                    } else if (ComponentList.get(j) instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) ComponentList.get(j);
                        JViewport viewport = scrollPane.getViewport();
                        ((JLayeredPane) viewport.getView()).add(c);
                        break;
                    } else if (ComponentList.get(j) instanceof JSplitPane) {
                        JSplitPane splitpane = (JSplitPane) ComponentList.get(j);
                        if ("0".equals(arrOfParent[3])) {
                            ((JLayeredPane) splitpane.getLeftComponent()).add(c);
                        } else {
                            ((JLayeredPane) splitpane.getRightComponent()).add(c);
                        }
                        break;
                    } else if (ComponentList.get(j) instanceof JTabbedPane) {
                        JTabbedPane tabbedpane = (JTabbedPane) ComponentList.get(j);
                        for (int i = 0; i < tabbedpane.getComponentCount(); i++) {
                            if (((JLayeredPane) tabbedpane.getComponent(i)).getName().equals(Parent + " " + arrOfParent[3])) {
                                ((JLayeredPane) tabbedpane.getComponent(i)).add(c);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            add(c);
        }
        ComponentList.add(c);
        java.awt.EventQueue.invokeLater(() -> {
            if (Down) {
                boolean registered = false;
                if (c instanceof JScrollPane) {
                    JScrollPane scroolpane = (JScrollPane) c;
                    if (scroolpane.getViewport().getComponentCount() > 0) {
                        if (scroolpane.getViewport().getComponent(0) instanceof JScrollBar) {
                            scroolpane.getViewport().getComponent(0).addMouseListener(new MouseAdapter() {
                                @Override
                                public void mousePressed(MouseEvent evt) {
                                    MousePressed(evt);
                                }
                            });
                            registered = true;
                        } else if (scroolpane.getViewport().getComponent(0) instanceof JSpinner) {
                            JSpinner j = (JSpinner) scroolpane.getViewport().getComponent(0);
                            ((JSpinner.DefaultEditor) j.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                                @Override
                                public void mousePressed(MouseEvent evt) {
                                    MousePressed(evt);
                                }
                            });
                            registered = true;
                        }
                    }
                }
                if (!registered) {
                    c.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent evt) {
                            MousePressed(evt);
                        }
                    });
                }
            }
            if (Up) {
                boolean registered = false;
                if (c instanceof JScrollPane) {
                    JScrollPane scroolpane = (JScrollPane) c;
                    if (scroolpane.getViewport().getComponentCount() > 0) {
                        if (scroolpane.getViewport().getComponent(0) instanceof JScrollBar) {
                            scroolpane.getViewport().getComponent(0).addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseReleased(MouseEvent evt) {
                                    MouseReleased(evt);
                                }
                            });
                            registered = true;
                        } else if (scroolpane.getViewport().getComponent(0) instanceof JSpinner) {
                            JSpinner j = (JSpinner) scroolpane.getViewport().getComponent(0);
                            ((JSpinner.DefaultEditor) j.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseReleased(MouseEvent evt) {
                                    MouseReleased(evt);
                                }
                            });
                            registered = true;
                        }
                    }
                }
                if (!registered) {
                    c.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseReleased(MouseEvent evt) {
                            MouseReleased(evt);
                        }
                    });
                }
            }
        });
        c.getParent().setComponentZOrder(c, 0);
    }
    public void MousePressed(MouseEvent evt) {
        if (evt.getComponent().isEnabled()) {
            if(Main.PraimFaya && Main.SetupData[29].equals("true")) {
                Hardware.SetBuzzerTime(100);
            }
            java.awt.EventQueue.invokeLater(() -> {
                RunFunction((JComponent) evt.getComponent(), Languages.DesignerProperty[6]);
            });
        }
    }
    public void MouseReleased(MouseEvent evt) {
        if (evt.getComponent().isEnabled()) {
            java.awt.EventQueue.invokeLater(() -> {
                RunFunction((JComponent) evt.getComponent(), Languages.DesignerProperty[7]);
            });
        }
    }
    void RunFunction(JComponent component, String Type) {
        if (component.getName().equals("SpinnerTextField")) {
            component = (JComponent) component.getParent().getParent();
        }
        int Index = FunctionObject.indexOf(component);
        if (Index != -1) {
            String chr3 = String.valueOf('\u0003');
            String[] arrOfThisProperty = (String[]) FunctionObjectProperty.get(Index);
            for (int j = 1; j < arrOfThisProperty.length; j++) { //0 -> property name
                if (arrOfThisProperty[j].startsWith(Type)) {
                    String[] arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                    if (Languages.DesignerProperty[8].equals(arrOfValue[1])) { // Set Tag Value
                        Helper.SetTagValue(Integer.valueOf(arrOfValue[3]), arrOfValue[2]); // to, value
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),Main.TagName[Integer.valueOf(arrOfValue[3])],arrOfValue[2]);
                    } else if (Languages.DesignerProperty[9].equals(arrOfValue[1])) { //copy tag data                        
                        Helper.SetTagValue(Integer.valueOf(arrOfValue[3]), Main.TagValue[Integer.valueOf(arrOfValue[2])]); 
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),Main.TagName[Integer.valueOf(arrOfValue[3])], Main.TagValue[Integer.valueOf(arrOfValue[2])]);
                    } else if (Languages.DesignerProperty[10].equals(arrOfValue[1])) { // Run Script                        
                        Script.ScriptRun(arrOfValue[2]);
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),arrOfValue[2], Languages.EventMessage[2]);
                    } else if (Languages.DesignerProperty[11].equals(arrOfValue[1])) { // Create Report
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),arrOfValue[2], Languages.EventMessage[8]);
                        ReportTable rpt = new ReportTable();
                        rpt.CreateReport(this, arrOfValue[2]);
                    } else if (Languages.DesignerProperty[12].equals(arrOfValue[1])) { // Print Report
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),arrOfValue[2], Languages.EventMessage[9]);
                        Main.SendToPrinter(arrOfValue[2],arrOfValue[3]);
                    } else if (Languages.DesignerProperty[13].equals(arrOfValue[1])) { //open window
                        if (OpenScreen(component, arrOfValue)) {
                            return;
                        }
                    }
                }
            }
        }
    }
    public boolean OpenScreen(JComponent component, String[] arrOfValue) {
        if (arrOfValue[2].equals(Languages.DesignerProperty[0])) { // Login dialog
            LoginDialog login = new LoginDialog(null, true);
            login.setVisible(true);
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName, component.getName(), component.getToolTipText(), Main.TagName[Main.UserNameTagIndex], Main.TagValue[Main.UserNameTagIndex]);
            }
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[1])) { // Close screen
            Helper.AddEvent(ScreenDisplayName, component.getName(), component.getToolTipText(), "", Languages.EventMessage[3]);
            java.awt.EventQueue.invokeLater(() -> {
                if (PopUp) {
                    CloseScreen(true);
                } else {
                    Main.MainForm.MeClose(true);
                }
            });
            return true;
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[2])) { //go previous screen                
            if (!PopUp) {
                if (!PreviousScreen.equals("")) {
                    if (component.getName() != null) {
                        Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),"",Languages.EventMessage[4]);
                    }
                    int ScreenIndex = Main.ScreenNameList.indexOf(PreviousScreen);
                    if (ScreenIndex != -1) {
                        CreateBackgroundImage();
                        Main.MainForm.OpenScreen(ScreenIndex, PopUp, ScreenDisplayName);
                    } else {
                        Helper.showMsgDialog(Languages.Message[3]);
                    }
                }
            }
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[3])) { //restart
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),"",Languages.EventMessage[5]);
            }
            Main.MainForm.Restart(); 
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[4])) { //terminate
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),"", Languages.EventMessage[6]);
            }
            Main.MainForm.ShutDown();
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[5])) { //calibration
            if (Main.PraimFaya) {
                if (component.getName() != null) {
                    Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),Languages.EventMessage[7], Languages.DesignerProperty[5]);
                }
                TouchCalibration hardSet = new TouchCalibration(Main.MainForm, true);
                hardSet.setVisible(true);
            }
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[14])) { //minimize
            Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(), Languages.EventMessage[7], Languages.DesignerProperty[14]);
            Main.MainForm.setState(Main.MainForm.ICONIFIED);
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[15])) { //Open report folder
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),Languages.EventMessage[10], Languages.DesignerProperty[15]);
            }
            java.awt.EventQueue.invokeLater(() -> {
                if (Helper.DetectWindows()) {
                    try {
                        Desktop.getDesktop().open(new File(Main.ProjectFolder + "Report Data"));
                    } catch (IOException ex) {
                        Helper.showMsgDialog(ex.getMessage());
                    }
                } else {
                    try {
                        File file = new File(Main.ProjectFolder + "Report Data");
                        Runtime.getRuntime().exec(new String[]{"xdg-open", file.getAbsolutePath()});
                    } catch (IOException ex) {
                        Helper.showMsgDialog(ex.getMessage());
                    }
                }
            });
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[17])) { //set clock
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(), Languages.EventMessage[7], Languages.DesignerProperty[17]);
            }
            SetClock hardSet = new SetClock(Main.MainForm, true);
            hardSet.setVisible(true);
        } else if (arrOfValue[2].equals(Languages.DesignerProperty[28])) { //set cfg ip
            if (component.getName() != null) {
                Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(), Languages.EventMessage[7], Languages.DesignerProperty[28]);
            }
            StaticIP hardSet = new StaticIP(Main.MainForm, true);
            hardSet.setVisible(true);
        } else {
            int ScreenIndex = Main.ScreenNameList.indexOf(arrOfValue[2]);
            if (ScreenIndex != -1) {
                if (component.getName() != null) {
                    Helper.AddEvent(ScreenDisplayName,component.getName(),component.getToolTipText(),Languages.EventMessage[7], arrOfValue[2]);
                }
                if(PopUp) {
                    if(Main.ScreenNameList.get(ScreenIndex).equals(ScreenDisplayName)) {
                        this.CloseScreen(true);
                    }
                } else {
                    CreateBackgroundImage();
                }
                Main.MainForm.OpenScreen(ScreenIndex, PopUp, ScreenDisplayName);
            } else {
                Helper.showMsgDialog(Languages.Message[3]);
            }
        }
        return false;
    }
}
