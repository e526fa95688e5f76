/*
 * Shows one communication network from Main.CommNetworkList as a panel with three parts: a tree of
 * the network and its stations, an editor for whichever node is selected, and a PlcTagList of tags
 * for the network or station. The network record Value holds the network name in Value[0].
 * Value[1] holds the network settings and then each station, joined by char 0. Choosing a tree
 * node first runs Validate so the open editor saves its fields, then replaces the editor and tag
 * list. The Blocked flag stops that handler while the panel itself reloads or reselects tree
 * nodes. Tree key and double-click handlers add, copy, paste and delete stations through
 * CommHelper.
 */
package DraleRa.Communication;

import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.TreeCellRender;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Split-pane panel that ties the network tree, the node editor and the tag list to one entry of
 * Main.CommNetworkList, chosen by network type.
 */
public class CommPanel extends javax.swing.JPanel {

    //Комуникационная панель
    //Содержит TreeView - Список интерфейсов со станциями
    //и рабочую панель со станцией соответствующего типа
    private boolean Blocked=false;
    /**
     * One of the seven type keys the switches handle, e.g. "ModbusRs485" or "FinsEthernet"; it
     * picks the editor classes, the tag list kind and the clipboard kind (Type+"Station").
     */
    public String Type;                     // тип сети
    /**
     * Tag list kind shared by related types: both Fulmatic types use "FulmaticTagList", both
     * Modbus types "ModbusTagList", and Hostlink and FinsEthernet "OmronTagList".
     */
    public String TagListName;
    /**
     * The network record from Main.CommNetworkList: [0] is the network name, [1] is the settings
     * block followed by the stations, each part separated by char 0.
     */
    public String[] Value;                  // все значения данной сети
    /**
     * Position of Value in Main.CommNetworkList; the setters write Value back at this index.
     */
    public int Index;                       // индекс сети в списке
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTree jTree1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane2;

    /**
     * Loads the record at P_Index, builds the tree, then shows the network-level editor and the
     * network tag list, since no station is selected yet.
     */
    public CommPanel(String P_Type, int P_Index) {
        initComponents();
        // Blocked is set while the tree is built, so selection events fired during CreateNetwork
        // do not run jTree1ValueChanged.
        Blocked=true;
        Type=P_Type;
        Index=P_Index;
        Value=Main.CommNetworkList.get(Index);
        // Replaces the placeholder "Network" model from initComponents with the nodes built from
        // Value.
        TreeCellRender.CreateNetwork(jTree1,Value,Type);
        // Both RS485 types and Hostlink share Rs485Network (true only for Hostlink), and both
        // Fulmatic and Modbus Ethernet share FulmaticNetwork.
        switch (Type) {
            case "FulmaticRs485":
                jScrollPane1.setViewportView(new Rs485Network(Value,false));
                TagListName="FulmaticTagList";
                break;
            case "FulmaticEthernet":
                jScrollPane1.setViewportView(new FulmaticNetwork(Value));
                TagListName="FulmaticTagList";
                break;
            case "ModbusRs485":
                jScrollPane1.setViewportView(new Rs485Network(Value,false));
                TagListName="ModbusTagList";
                break;
            case "ModbusEthernet":
                jScrollPane1.setViewportView(new FulmaticNetwork(Value));
                TagListName="ModbusTagList";
                break;
            case "Profinet":
                jScrollPane1.setViewportView(new ProfinetNetwork(Value));
                TagListName="ProfinetTagList";
                break;
            case "Hostlink":
                jScrollPane1.setViewportView(new Rs485Network(Value,true));
                TagListName="OmronTagList";
                break;
            case "FinsEthernet":
                jScrollPane1.setViewportView(new FinsNetwork(Value));
                TagListName="OmronTagList";
                break;
            default:
                return;
        }
        // The first tag list takes its network name from the main form's selected node; later
        // lists built in jTree1ValueChanged use Value[0].
        jSplitPane1.setRightComponent(new PlcTagList(TagListName, Main.MainForm.GetSelectedNode(),""));
        Blocked=false;
    }    
    
    /**
     * Builds the layout: jSplitPane1 holds the left stack on the left and the tag list on the
     * right; jSplitPane2 splits the left side into the tree above and the editor scroll pane
     * below.
     */
    private void initComponents() {       
        jSplitPane1 = new javax.swing.JSplitPane();
        jSplitPane2 = new javax.swing.JSplitPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jScrollPane1 = new javax.swing.JScrollPane();
        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(165);
        jSplitPane1.setDividerSize(6);
        jSplitPane2.setDividerLocation(200);
        jSplitPane2.setDividerSize(6);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Temporary root that exists only until the constructor calls
        // TreeCellRender.CreateNetwork.
        javax.swing.tree.DefaultMutableTreeNode treeNode1 
                = new javax.swing.tree.DefaultMutableTreeNode("Network");
        jTree1.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        // Each listener forwards to a private handler: focus records the last focused component,
        // double click and Enter add stations, selection swaps editors, and keys run clipboard and
        // delete actions.
        jTree1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {jTree1FocusGained(evt);}
        });
        jTree1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {jTree1MouseClicked(evt);}
        });
        jTree1.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {jTree1ValueChanged(evt);}
        });
        jTree1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {jTree1KeyPressed(evt);}
        });
        jScrollPane3.setViewportView(jTree1);
        jSplitPane2.setTopComponent(jScrollPane3);
        // On a vertical JSplitPane, setRightComponent places the component at the bottom, so the
        // editor sits under the tree.
        jSplitPane2.setRightComponent(jScrollPane1);
        jSplitPane1.setLeftComponent(jSplitPane2);
        // GroupLayout with one component in each axis makes jSplitPane1 fill the panel, preferring
        // 400 pixels and growing without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
    }                      
    
    /**
     * Casts the right-hand component to PlcTagList, so call it only once the constructor has
     * installed a tag list.
     */
    public JTable GetTable() {
        return ((PlcTagList) jSplitPane1.getRightComponent()).Table;
    }
    
    public JTree GetTree() {
        return jTree1;
    }
    
    /**
     * Returns the serialized station from the station editor on display, or "" when nothing is
     * selected, when the root is selected, or when the editor is not a station editor.
     */
    public String GetStationValue() {
        DefaultMutableTreeNode Node =
                (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node==null) {return "";}
        // Level 0 is the network root; stations and the add-station entry are level 1.
        if (Node.getLevel()>0) {
            if (jScrollPane1.getViewport().getView() instanceof FulmaticStation) {
                return ((FulmaticStation) jScrollPane1.getViewport().getView()).GetStationString();
            }
            else if (jScrollPane1.getViewport().getView() instanceof ModbusStation) {
                return ((ModbusStation) jScrollPane1.getViewport().getView()).GetStationString();
            }
            else if (jScrollPane1.getViewport().getView() instanceof EmptyStation) {
                return ((EmptyStation) jScrollPane1.getViewport().getView()).GetStationString();
            }
        }
        return  "";
    }
    
    /**
     * Replaces station StationIndex (1-based, since part 0 is the network settings) in Value[1]
     * and stores the record. E.g. "S\0A\0B" with index 2 and "C" gives "S\0A\0C"; an index of 0 or
     * past the end only rebuilds the same string.
     */
    public void SetStationValue(String StationValue,int StationIndex) {
        Main.NotSaved=true;
        String P1=String.valueOf((char) 0);//сепаратор данных
        // A limit of -1 keeps trailing empty parts, so the count of stations does not change when
        // the last one is blank.
        String NwList[]=Value[1].split(P1,-1);//разделить на станции
        String NewValue=NwList[0];
        for (int i=1;i<(NwList.length); i++) {
            if (i!=StationIndex) {NewValue=NewValue+P1+NwList[i];}
            else {NewValue=NewValue+P1+StationValue;}
        }
        Value[1]=NewValue;
        Main.CommNetworkList.set(Index,Value);
    }
    
    /**
     * Returns false for an empty name or a name already in use. A station part counts as a match
     * when it starts with the name followed by char 1, so "St1" does not clash with "St10".
     */
    public boolean CheckStationName(String Name) {
        if (Name.equals("")) {return false;}
        String P1=String.valueOf((char) 0);//сепаратор данных
        String P3=String.valueOf((char) 1);//сепаратор значений
        String NwList[]=Value[1].split(P1,-1);//разделить на станции
        for (int i=1; i<NwList.length; i++) {
            // Starts at 1 to skip the network settings part.
            if (NwList[i].startsWith(Name+P3)) {return false;}
        }
        return true;
    }
    
    /**
     * Renames the tree node for station Index (1-based like SetStationValue, so child Index-1) and
     * points the tag list at the new name. The Index parameter hides the field of the same name.
     */
    public void SetStationName(String Name,int Index) {
        Main.NotSaved=true;
        // Blocked keeps the reload and reselection below from running Validate and rebuilding the
        // editor that is calling this method.
        Blocked=true;
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        DefaultMutableTreeNode ChildNode,SelectedNode;
        ChildNode=(DefaultMutableTreeNode) root.getChildAt(Index-1);
        TreeCellRender.Node CurrentNodeInfo=
                    (TreeCellRender.Node) ChildNode.getUserObject();
        CurrentNodeInfo.setName(Name);
        // reload() drops the tree selection, so the renamed node is selected again afterwards.
        model.reload();//перерисовать дерево с созданные узлы
        SelectedNode=ChildNode;
        jTree1.setSelectionPath(
                new TreePath(model.getPathToRoot(SelectedNode)));
        PlcTagList f=(PlcTagList) jSplitPane1.getRightComponent();
        f.StationName=Name;
        f.UpdateStationTagList();
        Blocked=false;
    }
    
    /**
     * Renames the network in the tree root, the main form, Value[0] and the tag list, holding
     * Blocked while the tree is reloaded.
     */
    public void SetNetworkName(String Name) {
        Main.NotSaved=true;
        Blocked=true;
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        // The root's user object is a plain String, while the station nodes hold
        // TreeCellRender.Node objects.
        root.setUserObject(Name);
        model.reload();    //перерисовать дерево с созданные узлы
        jTree1.setSelectionPath(new TreePath(model.getPathToRoot(root)));
        // Must run before Value[0] is overwritten, because the main form gets the old name as its
        // second argument.
        Main.MainForm.UpDateNetworkName(Name,Value[0]);
        Value[0]=Name;
        Main.CommNetworkList.set(Index,Value);
        PlcTagList f=(PlcTagList) jSplitPane1.getRightComponent();
        f.NetworkName=Name;
        f.UpdateNetworkTagList();
        Blocked=false;
    }
    
    /**
     * Replaces the settings part (part 0) of Value[1] with NewValue, keeps every station part,
     * stores the record and returns it.
     */
    public String[] SetNetworkValue(String NewValue) {
        Main.NotSaved=true;
        String P1=String.valueOf((char) 0);//сепаратор данных
        String NwList[]=Value[1].split(P1,-1);//разделить на станции
        String NetValue=NewValue;
        for (int i=1;i<(NwList.length); i++) {
            NetValue=NetValue+P1+NwList[i];
        }
        Value[1]=NetValue;
        Main.CommNetworkList.set(Index,Value);
        return Value;
    }
    
    /**
     * Saves the open editor and the tag list to their data before a node change. It validates the
     * tag list, then whichever network or station editor is on display, clearing its LastFocused.
     * An unknown Type returns before the property update at the end.
     */
    public void Validate() {
        Main.NotSaved=true;
        switch (Type) {
            // Every case follows the same pattern; only the pair of editor classes checked
            // differs, matching the classes that jTree1ValueChanged can place for that type.
            case "FulmaticRs485":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof FulmaticStation) {
                    FulmaticStation f=(FulmaticStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";//сбросить фокус
                } else if (jScrollPane1.getViewport().getView() instanceof Rs485Network) {
                    Rs485Network f=
                            (Rs485Network) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "FulmaticEthernet":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof FulmaticStation) {
                    FulmaticStation f=(FulmaticStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                } else if (jScrollPane1.getViewport().getView() instanceof FulmaticNetwork) {
                    FulmaticNetwork f=
                            (FulmaticNetwork) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "ModbusRs485":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof ModbusStation) {
                    ModbusStation f=(ModbusStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";//сбросить фокус
                } else if (jScrollPane1.getViewport().getView() instanceof Rs485Network) {
                    Rs485Network f=
                           (Rs485Network) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "ModbusEthernet":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof ModbusStation) {
                    ModbusStation f=(ModbusStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                } else if (jScrollPane1.getViewport().getView() instanceof FulmaticNetwork) {
                    FulmaticNetwork f=
                            (FulmaticNetwork) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "Profinet":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof EmptyStation) {
                    EmptyStation f=(EmptyStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";//сбросить фокус
                } else if (jScrollPane1.getViewport().getView() instanceof ProfinetNetwork) {
                    ProfinetNetwork f=
                           (ProfinetNetwork) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "Hostlink":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof FulmaticStation) {
                    FulmaticStation f=(FulmaticStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";//сбросить фокус
                } else if (jScrollPane1.getViewport().getView() instanceof Rs485Network) {
                    Rs485Network f=
                            (Rs485Network) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            case "FinsEthernet":{
                ((PlcTagList) jSplitPane1.getRightComponent()).Validate();
                if (jScrollPane1.getViewport().getView() instanceof EmptyStation) {
                    EmptyStation f=(EmptyStation) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                } else if (jScrollPane1.getViewport().getView() instanceof FinsNetwork) {
                    FinsNetwork f=
                            (FinsNetwork) jScrollPane1.getViewport().getView();
                    f.Validate();
                    f.LastFocused="";
                }
                break;
            }
            // Unknown types skip the property update below too.
            default: {return;}
        }
        /*если таблица имеет свойства*/
        if (jSplitPane1.getRightComponent() instanceof PlcTagList) {
            PlcTagList f = (PlcTagList) jSplitPane1.getRightComponent();
            // Property data is pushed only when the focused table column is not column 0.
            if (f.TableFocusedColumn != 0) {
                f.UpdatePropertyData();
            }
        }
    }                                    
    
    /**
     * Handles a user's tree selection: the root shows the network editor and the network tag list,
     * a station shows its station editor and a tag list filtered by station name.
     */
    private void jTree1ValueChanged(TreeSelectionEvent evt) {  
        // Set while the panel reloads the tree itself, so those selection changes do not rebuild
        // the editor.
        if (Blocked) {return;}//отменить для перерисовки дерева
        // Runs before any check, so the old editor's values are saved even if the new selection is
        // empty.
        Validate();//применить настройки для сохранения в списке
        TreePath tp = evt.getNewLeadSelectionPath();
        if (tp ==null) {return;}
        DefaultMutableTreeNode Node =
                    (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node==null) {return;}
        // The root branch rebuilds the same editor classes as the constructor.
        if (Node.getLevel()==0){//выбрана сеть
            switch (Type) {
                case "FulmaticRs485":
                    jScrollPane1.setViewportView(new Rs485Network(Value,false));
                    break;
                case "FulmaticEthernet":
                    jScrollPane1.setViewportView(new FulmaticNetwork(Value));
                    break;
                case "ModbusRs485":
                    jScrollPane1.setViewportView(new Rs485Network(Value,false));
                    break;
                case "ModbusEthernet":
                    jScrollPane1.setViewportView(new FulmaticNetwork(Value));
                    break;
                case "Profinet":
                    jScrollPane1.setViewportView(new ProfinetNetwork(Value));
                    break;
                case "Hostlink":
                    jScrollPane1.setViewportView(new Rs485Network(Value,true));
                    break;
                case "FinsEthernet":
                    jScrollPane1.setViewportView(new FinsNetwork(Value));
                    break;
                default:return;
            }
            // An empty station name makes the tag list cover the whole network.
            jSplitPane1.setRightComponent(new PlcTagList(TagListName,Value[0],""));
            return;
        }
        else{//выбран узел станции
            TreeCellRender.Node NdInfo=(TreeCellRender.Node) Node.getUserObject();
            // Languages.General[4] is the add-station entry's label; choosing it leaves the
            // current editor and tag list in place, and adding happens on double click or Enter.
            if (!NdInfo.getName().equals(Languages.General[4])) {//не добавить станцию
                switch (Type) {
                    case "FulmaticRs485": 
                        jScrollPane1.setViewportView(new FulmaticStation(Value,NdInfo.getName())); 
                        break;
                    case "FulmaticEthernet":
                        jScrollPane1.setViewportView(new FulmaticStation(Value,NdInfo.getName())); 
                        break;
                    case "Hostlink":
                        jScrollPane1.setViewportView(new FulmaticStation(Value,NdInfo.getName())); 
                        break;
                    case "ModbusRs485": 
                        jScrollPane1.setViewportView(new ModbusStation(Value,NdInfo.getName())); 
                        break;
                    case "ModbusEthernet": 
                        jScrollPane1.setViewportView(new ModbusStation(Value,NdInfo.getName()));
                        break;
                    case "Profinet":
                    case "FinsEthernet":
                    default:
                        jScrollPane1.setViewportView(new EmptyStation(Value,NdInfo.getName()));
                        break;
                }
                // Tag list for the selected station, keyed by network name and station name.
                jSplitPane1.setRightComponent(new PlcTagList(TagListName,Value[0],NdInfo.getName()));
                return;
            }
        }
    }                                         

    /**
     * Records which tree had focus as Type+"Tree", e.g. "ProfinetTree".
     */
    private void jTree1FocusGained(FocusEvent evt) {
        Main.LastFocusComponent=Type+"Tree";
    }   
  
    /**
     * Adds a station when the selected level-1 node is the add-station entry and the user
     * confirms. If the user declines, the node before it is selected instead.
     */
    private void CreateNewStation() {
        Main.NotSaved=true;
        //вызвать добавление серии тегов если выбрана последняя станция
        TreePath tp = jTree1.getSelectionPath();
        if (tp ==null) {return;}
        DefaultMutableTreeNode Node =
            (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node==null) {return;}
        if (Node.getLevel()==1) {//выбрана станция
            TreeCellRender.Node NdInfo = (TreeCellRender.Node) Node.getUserObject();
            if (NdInfo.getName().equals(Languages.General[4])) {//+Добавить станцию
                if (Main.MainForm.NewConfirme(Languages.Communication[24])) {
                    // CommHelper builds a station name from the Languages.Communication[24] prefix
                    // and the names already in the tree.
                    String Name=CommHelper.GetNewStationName(jTree1,Languages.Communication[24]+" ");
                    // The default station string is appended to Value[1] directly; Value is the
                    // array read from Main.CommNetworkList, so that entry sees the change.
                    Value[1]+=CommHelper.GetDefaultStation(Type, Name);
                    // The tree is rebuilt from Value so the new station node exists before it is
                    // selected.
                    TreeCellRender.CreateNetwork(jTree1, Value, Type);
                    DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
                    DefaultMutableTreeNode root=(DefaultMutableTreeNode) model.getRoot();
                    // Selects the second-to-last child, which is the station just appended when
                    // the add-station entry is rebuilt as the last child.
                    DefaultMutableTreeNode NewNode=
                            (DefaultMutableTreeNode) root.getChildAt(root.getChildCount()-2);
                    jTree1.setSelectionPath(new TreePath(NewNode.getPath()));
                }
                else {jTree1.setSelectionPath(new TreePath(Node.getPreviousNode().getPath()));}
            }
        }
    }
    
    /**
     * Keyboard actions for the tree: Enter adds a station, Ctrl+C copies, Ctrl+V pastes, Ctrl+X
     * cuts and Delete removes a station. Each action except Enter consumes the event so the tree
     * does not handle the key itself.
     */
    private void jTree1KeyPressed(KeyEvent evt) {  
        // FinsEthernet and Profinet get none of these actions, so Enter cannot add a station from
        // the keyboard for them either.
        if (Type.equals("FinsEthernet"))  {
            return;//нет копирования-вставки
        }
        if (Type.equals("Profinet"))  {
            return;//нет копирования-вставки
        }
        switch(evt.getKeyCode()) {
            case KeyEvent.VK_ENTER: {
                TreePath tp = jTree1.getSelectionPath();
                    if (tp ==null) {return;}
                CreateNewStation();
                break;
            }
            case KeyEvent.VK_C: {
                // Tests the CTRL_MASK bit of the modifiers, so Ctrl combined with other modifiers
                // also counts.
                if ((evt.getModifiers()&KeyEvent.CTRL_MASK) != 0) {
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
                    if (Node==null) {return;}
                    if (Node.getLevel()>0) {
                        // Copies the station string and the tag table under the clipboard kind
                        // Type+"Station", so a paste only takes data of the same network type.
                        CommHelper.CopyStation(GetTable(),Type+"Station",GetStationValue());
                    }
                    evt.consume(); //not pass
                }
                break;
            }
            case KeyEvent.VK_V: {
                if ((evt.getModifiers()&KeyEvent.CTRL_MASK) != 0) {
                    // Paste needs no station selected; CommHelper adds the station to Value and
                    // the tree.
                    CommHelper.PasteStation(jTree1,Value,Type+"Station");
                    evt.consume(); //not pass
                }
                break;
            }
            case KeyEvent.VK_X: {
                if ((evt.getModifiers()&KeyEvent.CTRL_MASK) != 0) {
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
                    if (Node==null) {return;} 
                    if (Node.getLevel()>0) {
                        CommHelper.CopyStation(GetTable(),Type+"Station",GetStationValue());
                        // Cut copies first, then deletes the selected station from Value and the
                        // tree.
                        CommHelper.DeleteStation(jTree1,Value,Index);
                    }
                    evt.consume(); //not pass
                }
                break;
            }
            // Delete takes no modifier, and the key is consumed even when only the root is
            // selected.
            case KeyEvent.VK_DELETE: {
                DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
                    if (Node==null) {return;}
                    if (Node.getLevel()>0) {
                        CommHelper.DeleteStation(jTree1,Value,Index);
                    }
                evt.consume(); //not pass
                break;
            }
        }
    }                                   

    /**
     * Single clicks are left to selection handling; a double click on the add-station entry adds a
     * station.
     */
    private void jTree1MouseClicked(MouseEvent evt) {                                    
        if (evt.getClickCount()<2) {return;}
        CreateNewStation();
    }             
}
