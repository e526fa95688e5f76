/*
 * Fills Swing JTree models with nodes that carry a display name and an icon resource path, and
 * paints them with a JLabel-based renderer whose colours follow Main.Theme. Each of the four
 * builders sets single selection, fills the model's existing root, installs a new
 * NodeTreeCellRenderer, reloads the model and then expands the tree through setNodeExpandedState.
 * GetPath maps a palette index, or a numbered item text, to the small icon used in the object
 * palette tree. The renderer constructor stores the look-and-feel tree colours in two static
 * fields that every later paint reads.
 */
package DraleRa;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeCellRender {
    /**
     * Captured from UIManager by the most recently constructed NodeTreeCellRenderer. Because the
     * fields are static, building any tree replaces the colours read by every renderer instance.
     */
    static Color LabelBackColor;
    static Color LabelForeColor;
    
    /**
     * Payload stored as the user object of each DefaultMutableTreeNode the builders create. The
     * renderer shows name as the row text and loads flagIcon as a classpath resource. pngName
     * holds a second image path, which is an Object.Images path in the palette tree and empty
     * elsewhere; the renderer here does not read it.
     */
    public static class Node {

        private String flagIcon, name, pngName;

        public Node(String name, String flagIcon, String pngName) {
            this.name = name;
            this.flagIcon = flagIcon;
            this.pngName=pngName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlagIcon() {
            return flagIcon;
        }

        public void setFlagIcon(String flagIcon) {
            this.flagIcon = flagIcon;
        }

        public String getPngName() {
            return pngName;
        }

        public void setPngName(String Name) {
            this.pngName = Name;
        }

     }

    /**
     * Returns the same JLabel for every row, so each call rewrites the text, icon and colours on
     * that one instance before JTree paints it.
     */
    static class NodeTreeCellRenderer implements TreeCellRenderer {
        private final JLabel label = new JLabel();

        NodeTreeCellRenderer() {
            // Only the Metal theme makes the label opaque, which lets the background colours set
            // during painting show. In other themes the label paints no background of its own.
            if (Main.Theme.equals("Metal")) {
                label.setOpaque(true);
            } else {
                label.setOpaque(false);
            }

            // The colours are read at construction, so a theme change takes effect when a builder
            // installs a new renderer.
            LabelBackColor = UIManager.getColor("Tree.background");
            LabelForeColor = UIManager.getColor("Tree.foreground");

            label.setForeground(UIManager.getColor("Tree.foreground"));
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            // Every value must be a DefaultMutableTreeNode, otherwise this cast throws
            // ClassCastException.
            Object o = ((DefaultMutableTreeNode) value).getUserObject();

            if (o instanceof Node) {
                Node TmpNode = (Node) o;

                // The icon path is resolved with Class.getResource, so it is a classpath resource
                // name such as /DraleRa/Images/Link.png. A null URL means no resource matched, and
                // then this call sets no icon.
                URL imageUrl = getClass().getResource(TmpNode.getFlagIcon());

                if (imageUrl != null) {
                    label.setIcon(new ImageIcon(imageUrl));
                }
           
                label.setText(TmpNode.getName());
            } else {
                // Roots built here hold a plain String user object, so they take this branch. They
                // get no icon, and their text is the node's toString, which is its user object's
                // text, or "null" when there is no user object.
                label.setIcon(null);
                label.setText("" + value);
            }

             // Under Metal, selected rows get a fixed blue background with white text. Other rows
             // get the captured tree background with black text.
             if ("Metal".equals(Main.Theme)) {
                if (selected) {
                    label.setBackground(new Color (51,118,252,255));
                    label.setForeground(Color.white);
                } else {
                    label.setBackground(LabelBackColor);
                    label.setForeground(Color.black);
                 }
             } else if (!"Dark".equals(Main.Theme)){
                 if (selected) {
                     if (!tree.isFocusOwner() && !"Nimbus".equals(Main.Theme)) {
                         label.setForeground(Color.black);
                     } else {
                         label.setForeground(Color.white);
                     }
                 } else {
                     label.setForeground(LabelForeColor);
                 }
                 
             }
    
            return label;
        }
    }
    
  /**
   * Returns the palette icon path for a DesignerTree1 index from 10 to 44. When index is 0, the
   * index is first looked up from the item text in Tmp.
   */
  public static String GetPath(int index, String Tmp) {
       if (index==0) {
           // Drop the last word of the text and look up the remaining name
           String[] Index=Tmp.split(" ");
           String Text=Index[0];
           // The loop stops before the last word. For example, "Push Button 3" splits into three
           // words and gives "Push Button". A one-word text is kept whole because the loop never
           // runs.
           for (int j = 1; j < Index.length-1; j++) {
               Text=Text+" "+Index[j];
           }  
           // indexOf returns -1 when the joined text is not in the list, and that value falls
           // through to the default case.
           index= Arrays.asList(Languages.DesignerTree1).indexOf(Text);
       }
       // Several indices share an image: 16 and 17 both use Button.png, and 22 and 39 both use
       // ProgressBar.png.
       switch (index) {
           case 10 : return "/DraleRa/Images/Panel.png";
           case 11 : return "/DraleRa/Images/CanvasScaleHS.png";
           case 12 : return "/DraleRa/Images/Width.png";
           case 13 : return "/DraleRa/Images/TabControl.png";
           
           case 14 : return "/DraleRa/Images/TextBox.png";
           case 15 : return "/DraleRa/Images/Label.png";
           case 16 : return "/DraleRa/Images/Button.png";
           case 17 : return "/DraleRa/Images/Button.png";
           case 18 : return "/DraleRa/Images/Checkbox.png";
           case 19 : return "/DraleRa/Images/RadioButton.png";
           case 20 : return "/DraleRa/Images/ComboBox.png";
           case 21 : return "/DraleRa/Images/PictureBox.png";
           case 22 : return "/DraleRa/Images/ProgressBar.png";
           case 23 : return "/DraleRa/Images/HScrollBar.png";
           case 24 : return "/DraleRa/Images/Slider.png";
           case 25 : return "/DraleRa/Images/NumericUpDown.png";
           case 26 : return "/DraleRa/Images/DatePicker.png";
           case 27 : return "/DraleRa/Images/TimePicker.png";
           case 28 : return "/DraleRa/Images/TableHS.png";
           
           case 29 : return "/DraleRa/Images/Arc.png";
           case 30 : return "/DraleRa/Images/Line.png";
           case 31 : return "/DraleRa/Images/Rectangle 2.png";    
           case 32 : return "/DraleRa/Images/RoundedRectangle.png";
           
           case 33 : return "/DraleRa/Images/AlarmView.png"; 
           case 34 : return "/DraleRa/Images/EventView.png";
           case 35 : return "/DraleRa/Images/Recipe.png";
           case 36 : return "/DraleRa/Images/Chart.png";
           case 37 : return "/DraleRa/Images/DigitalPanel.png";
           
           case 38 : return "/DraleRa/Images/Gauge.png";
           case 39 : return "/DraleRa/Images/ProgressBar.png";
           case 40 : return "/DraleRa/Images/GaugeVertical.png";
           case 41 : return "/DraleRa/Images/WebView.png";
           case 42 : return "/DraleRa/Images/Clock.png";
           case 43 : return "/DraleRa/Images/DigitalClock.png";
           case 44 : return "/DraleRa/Images/BarCodeHS.png";
           
           // Any index outside 10 to 44, including -1 from a failed lookup, yields an empty
           // string.
           default: return "";
           
       }
       
  }
    
    /**
     * Rebuilds the tree from Value. Value[0] becomes the root text and Value[1] holds the records.
     * Communication decides whether an extra NewWindow entry with the text Languages.General[4] is
     * appended. Existing children are removed first, so repeated calls replace the list rather
     * than extend it.
     */
    public static void CreateNetwork(JTree Tmp, String[] Value, String Communication) {
        Tmp.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        DefaultTreeModel model = (DefaultTreeModel) Tmp.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();
        root.setUserObject(Value[0]);
        // Records are separated by \0, fields within a record by \1
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        // The limit -1 keeps empty leading and trailing records.
        String[] ArrOfProperty = Value[1].split(chr0, -1);

        // The loop starts at 1, so the text before the first \0 is skipped. For example,
        // "\0A\1x\0B\1y" gives the records "", "A\1x" and "B\1y", which produce the children A and
        // B.
        for (int j = 1; j < ArrOfProperty.length; j++) {
            // Only the first field of each record is used, as the child's name. An empty record
            // still yields a child, with an empty name.
            String[] ArrOfValue = ArrOfProperty[j].split(chr1, -1);
            Node newNode = new Node(ArrOfValue[0], "/DraleRa/Images/FullScreenHS.png", "");
            DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(newNode);
            root.add(TmpNode);  
        }
        
        // The extra entry is left out when Communication starts with any of these four prefixes,
        // and it is added for every other value.
        if (!Communication.startsWith("FulmaticEthernet") && !Communication.startsWith("ModbusEthernet") && !Communication.startsWith("FinsEthernet") && !Communication.startsWith("Profinet")) {
           DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(new Node(Languages.General[4], "/DraleRa/Images/NewWindow.png", ""));    
            root.add(TmpNode);
        }
     
        Tmp.setCellRenderer(new NodeTreeCellRenderer());

        // reload makes the tree redisplay the structure after the direct edits to the root, since
        // adding or removing through the node itself fires no model events.
        model.reload();

        setNodeExpandedState(Tmp, root, true);
        // The root is selected after expansion, giving the single selected path that the selection
        // mode set above allows.
        Tmp.setSelectionPath(new TreePath(root.getPath()));
    }
    
        
    /**
     * Rebuilds the tree for one entry of Main.RecipeList. Name becomes the root text, and
     * Recipe[1], split like CreateNetwork's records, supplies the children. Index must be valid
     * for that list, and its element must be a String[] with at least two entries.
     */
    public static void CreateCategory(JTree Tmp, String Name, int Index) {
        Tmp.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        DefaultTreeModel model = (DefaultTreeModel) Tmp.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();
        root.setUserObject(Name);
        String chr0 = String.valueOf((char) 0);
        String chr1 = String.valueOf((char) 1);
        String[] Recipe=(String[]) Main.RecipeList.get(Index);
        // Splitting an empty string returns one empty record, which would add a nameless child, so
        // an empty Recipe[1] is skipped. Unlike CreateNetwork, every record counts here, including
        // the first.
        if (!Recipe[1].equals("")) {
        String[] RecipeLine = Recipe[1].split(chr0, -1);
          for (String RecipeLine1 : RecipeLine) {
              String[] RecipeValue = RecipeLine1.split(chr1, -1);
              Node newNode = new Node(RecipeValue[0], "/DraleRa/Images/FullScreenHS.png", "");
              DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(newNode);
              root.add(TmpNode);   
          }
        }  
   
        // The NewWindow entry is appended in every case, after the data rows.
        DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(new Node(Languages.General[4], "/DraleRa/Images/NewWindow.png", ""));    
            root.add(TmpNode);
        
     
        Tmp.setCellRenderer(new NodeTreeCellRenderer());

        model.reload();

        setNodeExpandedState(Tmp, root, true);
        Tmp.setSelectionPath(new TreePath(root.getPath()));
    }
    
    /**
     * Builds the designer's object palette as four group nodes under the root. Each entry takes
     * its name from Languages.DesignerTree1, its tree icon from GetPath with the same index, and
     * its pngName from an Object.Images path. Unlike CreateNetwork and CreateCategory, it neither
     * clears the root nor sets a selection.
     */
    public static void CreateObjectList(JTree Tmp) {
        Tmp.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        DefaultTreeModel model = (DefaultTreeModel) Tmp.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.setUserObject(Languages.DesignerTree1[0]);
        DefaultMutableTreeNode TmpNode;
        Node[] nodes = {
            new Node(Languages.DesignerTree1[2], "/DraleRa/Images/AppWindow.png", ""),   
            new Node(Languages.DesignerTree1[3], "/DraleRa/Images/ThumbnailView.png", ""),
            new Node(Languages.DesignerTree1[4], "/DraleRa/Images/icon.png", ""),
            new Node(Languages.DesignerTree1[5], "/DraleRa/Images/ShowGridlinesHS.png", "")
        };

         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            root.add(TmpNode);
        }
             
        // The groups are fetched back by positions 0 to 3. These pick the nodes just added only
        // when the root had no children before this call.
        DefaultMutableTreeNode Containers = (DefaultMutableTreeNode) model.getChild(root,0);
        nodes = new Node[]{
           new Node(Languages.DesignerTree1[10], GetPath(10, ""), "/DraleRa/Object.Images/Panel.png"),
           new Node(Languages.DesignerTree1[11], GetPath(11,""), "/DraleRa/Object.Images/Scroll Pane.png"),
           new Node(Languages.DesignerTree1[12], GetPath(12,""), "/DraleRa/Object.Images/Split Pane.png"),
           new Node(Languages.DesignerTree1[13], GetPath(13,""), "/DraleRa/Object.Images/Tabbed Pane.png"),};

        for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Containers.add(TmpNode);
        }
        
        DefaultMutableTreeNode Controls = (DefaultMutableTreeNode) model.getChild(root,1);
        nodes = new Node[]{
           new Node(Languages.DesignerTree1[14], GetPath(14,""), "/DraleRa/Object.Images/Field.png"),
           new Node(Languages.DesignerTree1[15], GetPath(15,""), "/DraleRa/Object.Images/Label.png"), 
           new Node(Languages.DesignerTree1[16], GetPath(16,""), "/DraleRa/Object.Images/Push Button.png"),
           new Node(Languages.DesignerTree1[17], GetPath(17,""), "/DraleRa/Object.Images/Toogle Button.png"),
           new Node(Languages.DesignerTree1[18], GetPath(18,""), "/DraleRa/Object.Images/Check Box.png"),
           new Node(Languages.DesignerTree1[19], GetPath(19,""), "/DraleRa/Object.Images/Radio Button.png"),
           new Node(Languages.DesignerTree1[20], GetPath(20,""), "/DraleRa/Object.Images/Combo Box.png"),
           new Node(Languages.DesignerTree1[21], GetPath(21,""), "/DraleRa/Object.Images/PictureBox.png"),
           new Node(Languages.DesignerTree1[22], GetPath(22,""), "/DraleRa/Object.Images/Progress Bar.png"),
           new Node(Languages.DesignerTree1[23], GetPath(23,""), "/DraleRa/Object.Images/Scroll Bar.png"),
           new Node(Languages.DesignerTree1[24], GetPath(24,""), "/DraleRa/Object.Images/Slider.png"),
           new Node(Languages.DesignerTree1[25], GetPath(25,""), "/DraleRa/Object.Images/Spinner.png"),
           new Node(Languages.DesignerTree1[26], GetPath(26,""), "/DraleRa/Object.Images/DatePicker.png"),
           new Node(Languages.DesignerTree1[27], GetPath(27,""), "/DraleRa/Object.Images/TimePicker.png"),
           new Node(Languages.DesignerTree1[28], GetPath(28,""), "/DraleRa/Object.Images/Table.png")};
        
        for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Controls.add(TmpNode);
        }
        
        DefaultMutableTreeNode Shapes = (DefaultMutableTreeNode) model.getChild(root,2);
        nodes= new Node[]{
           new Node(Languages.DesignerTree1[29], GetPath(29,""), "/DraleRa/Object.Images/Arc.png"),
           new Node(Languages.DesignerTree1[30], GetPath(30,""), "/DraleRa/Object.Images/Line.png"),
           new Node(Languages.DesignerTree1[31], GetPath(31,""), "/DraleRa/Object.Images/Rectangle.png"),
           new Node(Languages.DesignerTree1[32], GetPath(32,""), "/DraleRa/Object.Images/RoundRectangle.png"),};
        
        for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Shapes.add(TmpNode);
        }
        
        DefaultMutableTreeNode Special = (DefaultMutableTreeNode) model.getChild(root,3);
        // This group lists indices 33 to 44 out of numeric order, so its tree order differs from
        // the DesignerTree1 order.
        nodes= new Node[]{
            new Node(Languages.DesignerTree1[36], GetPath(36,""), "/DraleRa/Object.Images/Chart.png"),
            new Node(Languages.DesignerTree1[42], GetPath(42,""), "/DraleRa/Object.Images/Clock.png"),
            new Node(Languages.DesignerTree1[43], GetPath(43,""), "/DraleRa/Object.Images/DigitalClock.png"),
            new Node(Languages.DesignerTree1[37], GetPath(37,""), "/DraleRa/Object.Images/DigitalPanel.png"),
            new Node(Languages.DesignerTree1[38], GetPath(38,""), "/DraleRa/Object.Images/Gauge.png"),
            new Node(Languages.DesignerTree1[39], GetPath(39,""), "/DraleRa/Object.Images/HorizontalGauge.png"),
            new Node(Languages.DesignerTree1[40], GetPath(40,""), "/DraleRa/Object.Images/VerticalGauge.png"),
            new Node(Languages.DesignerTree1[44], GetPath(44,""), "/DraleRa/Object.Images/Barcode.png"),
            new Node(Languages.DesignerTree1[33], GetPath(33,""), "/DraleRa/Object.Images/AlarmView.png"),
            new Node(Languages.DesignerTree1[34], GetPath(34,""), "/DraleRa/Object.Images/EventView.png"),
            new Node(Languages.DesignerTree1[35], GetPath(35,""), "/DraleRa/Object.Images/RecipeView.png"),
             new Node(Languages.DesignerTree1[41], GetPath(41,""), "/DraleRa/Object.Images/WebView.png"),
        };
        
        for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Special.add(TmpNode); 
        }
        
        Tmp.setCellRenderer(new NodeTreeCellRenderer());
        model.reload();
        setNodeExpandedState(Tmp, root, true);
    }
    
    /**
     * Builds the main project tree from Languages.MainTree1 with eight top-level nodes; index 7 is
     * not used. A MainTree1[9] entry is placed under the first node, under each of the seven
     * Communication links, and under the fourth node. Like CreateObjectList, it keeps existing
     * root children and sets no root text or selection.
     */
    public static void CreateMainjTree1(JTree Tmp) {
        Tmp.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        DefaultTreeModel model = (DefaultTreeModel) Tmp.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();    
     
        Node[] nodes = {
            new Node(Languages.MainTree1[0], "/DraleRa/Images/ThumbnailView.png", ""),
            new Node(Languages.MainTree1[1], "/DraleRa/Images/RelationshipsHS.png", ""),
            new Node(Languages.MainTree1[2], "/DraleRa/Images/AlarmView.png", ""),
            new Node(Languages.MainTree1[3], "/DraleRa/Images/Recipe.png", ""), 
            new Node(Languages.MainTree1[4], "/DraleRa/Images/history_light_b_16_h.png", ""),
            new Node(Languages.MainTree1[5], "/DraleRa/Images/.Net.png", ""),
            new Node(Languages.MainTree1[6], "/DraleRa/Images/Control_DataGridView.png", ""),            
            new Node(Languages.MainTree1[8], "/DraleRa/Images/customize2.png", "")
        };

         for (Node node : nodes) {
            DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(node);
            root.add(TmpNode);
        }
             
        // Child positions follow the order of the nodes array: position 0 is MainTree1[0],
        // position 1 is MainTree1[1], and position 3 is MainTree1[3].
        DefaultMutableTreeNode Screen  = (DefaultMutableTreeNode) model.getChild(root,0);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };

         for (Node node : nodes) {
            DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(node);
            Screen.add(TmpNode);
        } 
         
        DefaultMutableTreeNode Communication  = (DefaultMutableTreeNode) model.getChild(root,1);
        nodes = new Node[]{
            new Node(Languages.MainTree1[10], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[11], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[12], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[13], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[14], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[15], "/DraleRa/Images/Link.png", ""),
            new Node(Languages.MainTree1[16], "/DraleRa/Images/Link.png", "")
        };

        DefaultMutableTreeNode TmpNode;
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Communication.add(TmpNode);
        }
         
        // The seven link nodes are looked up by positions 0 to 6 in the order they were added, and
        // each one gets a single child.
        DefaultMutableTreeNode SpeedBusRs485  = (DefaultMutableTreeNode) model.getChild(Communication,0);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            SpeedBusRs485.add(TmpNode);
        }
         
        DefaultMutableTreeNode SpeedBusEth  = (DefaultMutableTreeNode) model.getChild(Communication,1);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            SpeedBusEth.add(TmpNode);
        }
         
        DefaultMutableTreeNode ModbusRtu  = (DefaultMutableTreeNode) model.getChild(Communication,2);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            ModbusRtu.add(TmpNode);
        }
        
        DefaultMutableTreeNode ModbusTcp  = (DefaultMutableTreeNode) model.getChild(Communication,3);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
             ModbusTcp.add(TmpNode);
        }
         
        DefaultMutableTreeNode Profinet  = (DefaultMutableTreeNode) model.getChild(Communication,4);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
           TmpNode = new DefaultMutableTreeNode(node);
             Profinet.add(TmpNode);
        }
         
        DefaultMutableTreeNode Hostlink  = (DefaultMutableTreeNode) model.getChild(Communication,5);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Hostlink.add(TmpNode);
        }
         
        DefaultMutableTreeNode FinsEthernet  = (DefaultMutableTreeNode) model.getChild(Communication,6);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
             TmpNode = new DefaultMutableTreeNode(node);
            FinsEthernet.add(TmpNode);
        }
         
        // Position 3 is the MainTree1[3] node. Positions 2 and 4 to 7 get no children.
        DefaultMutableTreeNode Recipe  = (DefaultMutableTreeNode) model.getChild(root,3);
        nodes = new Node[]{
            new Node(Languages.MainTree1[9], "/DraleRa/Images/NewWindow.png", "")
        };
        
         for (Node node : nodes) {
            TmpNode = new DefaultMutableTreeNode(node);
            Recipe.add(TmpNode);
        }
        
        Tmp.setCellRenderer(new NodeTreeCellRenderer());
        model.reload();
        setNodeExpandedState(Tmp, root, true);
    }   
    
    /**
     * Walks the subtree depth first, handling children before their parent, and expands or
     * collapses each node on the way. Leaves are passed too; JTree.expandPath does nothing for a
     * leaf path.
     */
    public static void setNodeExpandedState(JTree tree, DefaultMutableTreeNode node, boolean expanded) {
        // Collections.list copies the children into a list before the recursion.
        List list = Collections.list(node.children());
        list.forEach((treeNode) -> {
            setNodeExpandedState(tree, (DefaultMutableTreeNode) treeNode, expanded);
        });
        // When collapsing, the root itself is left expanded so that its direct children stay
        // visible.
        if (!expanded && node.isRoot()) {
            return;
        }
        TreePath path = new TreePath(node.getPath());
        if (expanded) {
            // expandPath also expands every ancestor of the path, so the child-first order still
            // leaves the whole tree open.
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }
}
