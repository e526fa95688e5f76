package DraleRa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

// Factory methods that build designer-side Swing components (scroll pane, split pane, tabbed pane,
// text field, label) from their stored property strings.
public class DesignerHelper{

    /**
     * Builds a designer scroll pane whose view is a null-layout JLayeredPane with the same name,
     * either new at loc or restored from Property.
     */
    public static void CreateScroolPane(Designer d, Point loc, String TypeName, String Property)
    {
        //Create a JScrollPane
        JScrollPane scroolpane = new JScrollPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The outline is drawn after the normal painting so it stays on top of the
                // content.
                d.DrawOutLine(this, g);
            }
        };
        
        //Only set border to Etched
        scroolpane.setBorder(BorderFactory.createEtchedBorder());
        // The viewport is made opaque too, so the background shows behind the content pane.
        scroolpane.setOpaque(true);
        scroolpane.getViewport().setOpaque(true);
        
        // An empty property string means a new component dropped at loc; otherwise the stored
        // settings are loaded and loc is not used.
        if (Property.equals(""))
        {   //First add 

            scroolpane.setPreferredSize(new Dimension(100, 100));
            // The content pane and listeners are only built when addNext reports the add
            // succeeded.
            if (d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName)))
            {
                JLayeredPane jp2 = new JLayeredPane();
                // The shared name links the content pane to its scroll pane; it is only known
                // after addNext has assigned it.
                jp2.setName(scroolpane.getName()); //Connect JScrollPane and JLayeredPane with the same name

                jp2.setOpaque(true);
                jp2.setPreferredSize(new Dimension(200, 200));
                jp2.setLayout(null);
                
                scroolpane.setViewportView(jp2);

                //if jp2 smaller than jsp setPreferredSize --> enable ScroolBar
                ComponentListener cv = new ComponentAdapter()  
                {  
                    @Override
                    public void componentResized(ComponentEvent evt) {  
                        // When the pane is larger than its content, the content's preferred size
                        // grows to match. For example, a 300-high pane with a 200-high jp2 sets
                        // jp2's preferred height to 300, so scrollbars only appear once the
                        // content really exceeds the pane.
                        if (jp2.getHeight() < scroolpane.getHeight())
                            jp2.setPreferredSize(new Dimension(jp2.getWidth(), scroolpane.getHeight()));
                        if (jp2.getWidth() < scroolpane.getWidth())
                            jp2.setPreferredSize(new Dimension(scroolpane.getWidth(), jp2.getHeight()));
                    }  
                };  

                scroolpane.addComponentListener(cv);
                
                //bg for scroolpane -> jp2
                scroolpane.addPropertyChangeListener("background", evt -> {
                    jp2.setBackground((Color) evt.getNewValue());
                });
                //opaque for scroolpane -> jp2 and viewport
                scroolpane.addPropertyChangeListener("opaque", evt -> {
                        // Opacity is forwarded to both jp2 and the viewport; changing only one
                        // would still show or hide the other's background.
                        jp2.setOpaque((Boolean) evt.getNewValue());
                        scroolpane.getViewport().setOpaque((Boolean) evt.getNewValue());
                });       
            }
        }
        else
        {   //Load old setting
            scroolpane.setName(TypeName);
            String Parent = "null";

            JLayeredPane jp2 = new JLayeredPane();
            jp2.setName(scroolpane.getName()); //Connect JScrollPane and JLayeredPane with the same name

            jp2.setOpaque(true);
            jp2.setLayout(null);
            scroolpane.setViewportView(jp2);
            
            //if jp2 smaller than jsp setPreferredSize --> enable ScroolBar
            ComponentListener cv = new ComponentAdapter()  
            {  
                @Override
                public void componentResized(ComponentEvent evt) {  
                    // The components are read from the event, so this listener works for whichever
                    // scroll pane it is attached to.
                    JScrollPane scroolpane = (JScrollPane)evt.getComponent();
                    // The viewport's only child is jp2, set as the view above.
                    JLayeredPane jp2 = (JLayeredPane)scroolpane.getViewport().getComponent(0);
                    
                    if (jp2.getHeight() < scroolpane.getHeight())
                        jp2.setPreferredSize(new Dimension(jp2.getWidth(), scroolpane.getHeight()));
                    if (jp2.getWidth() < scroolpane.getWidth())
                        jp2.setPreferredSize(new Dimension(scroolpane.getWidth(), jp2.getHeight()));
                }  
            };  

            scroolpane.addComponentListener(cv);
            
            //bg for scroolpane -> jp2
            scroolpane.addPropertyChangeListener("background", evt -> {
                jp2.setBackground((Color) evt.getNewValue());
            });
            //opaque for scroolpane -> jp2 and viewport
            scroolpane.addPropertyChangeListener("opaque", evt -> {
                    jp2.setOpaque((Boolean) evt.getNewValue());
                    scroolpane.getViewport().setOpaque((Boolean) evt.getNewValue());
            });           

            // Stored format: entries are separated by char 1, name and value by char 2, and value
            // fields by char 3. Splitting with -1 keeps empty trailing fields, so field positions
            // stay fixed.
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                // Every entry must contain char 2, otherwise index 1 is out of bounds; an empty
                // trailing entry fails the same way.
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        // Layout fields 0 to 3 are x, y, width and height, and field 10 is the
                        // parent's name. Non-numeric values throw NumberFormatException.
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        // The viewport content size is only applied when both stored sizes are
                        // positive; otherwise jp2 keeps its own preferred size.
                        if ((Integer.valueOf(arrOfValue[8]) > 0) & (Integer.valueOf(arrOfValue[9]) > 0))
                            scroolpane.getViewport().getView().setPreferredSize(new Dimension(Integer.valueOf(arrOfValue[8]), Integer.valueOf(arrOfValue[9])));
                        // Parent stays the string "null" when no Layout entry is present.
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JScrollPane", true);
                        // The colour list needs at least five fields; field 4 is the opacity flag,
                        // and only the exact text "true" makes the pane opaque.
                        if ("true".equals(arrOfStr[4]))
                            scroolpane.setOpaque(true);
                        else
                            scroolpane.setOpaque(false);
                        // Opacity is set before the background, so the opaque listener has already
                        // updated jp2 and the viewport when the colour arrives.
                        scroolpane.setBackground(clr);
                        break;
                    case "Style":
                        scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                        break;
                    default:
                        break;
                }
            }

            // The component is attached under the container named by Parent.
            d.ContainerPanel.addOld(scroolpane, Parent);
        }
    }
    
    /**
     * Builds a split pane with two null-layout panes named "<name> 0" and "<name> 1", either new
     * at loc or restored from Property.
     */
    public static void CreateSplitPane(Designer d, Point loc, String TypeName, String Property)
    {
        JSplitPane splitpane = new JSplitPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        splitpane.setOpaque(true);
        
        splitpane.setBorder(BorderFactory.createEtchedBorder());
        
        Dimension minimumSize = new Dimension(10, 10);
        // A new JSplitPane starts with two placeholder buttons, so both sides are non-null here.
        splitpane.getLeftComponent().setMinimumSize(minimumSize);
        splitpane.getRightComponent().setMinimumSize(minimumSize);
        
        if (Property.equals(""))
        {
            splitpane.setPreferredSize(new Dimension(100, 100));
            if (d.ContainerPanel.addNext(splitpane, loc, d.ContainerPanel.getNextName(TypeName)))
            {  
                JLayeredPane jp1b = new JLayeredPane();
                JLayeredPane jp2b = new JLayeredPane();
                jp1b.setName(splitpane.getName() + " " + "0");
                jp2b.setName(splitpane.getName() + " " + "1");
                jp1b.setLayout(null);
                jp2b.setLayout(null);
                
                splitpane.setLeftComponent(jp1b);
                splitpane.setRightComponent(jp2b);
                // Default divider position is 50 pixels.
                splitpane.setDividerLocation(50);
                
                splitpane.addPropertyChangeListener("background", evt -> {
                    jp1b.setBackground((Color) evt.getNewValue());
                    jp2b.setBackground((Color) evt.getNewValue());
                });
            }
        }
        else
        {
            splitpane.setName(TypeName);
            
            JLayeredPane jp1b = new JLayeredPane();
            JLayeredPane jp2b = new JLayeredPane();
            jp1b.setName(splitpane.getName() + " " + "0");
            jp2b.setName(splitpane.getName() + " " + "1");
            jp1b.setLayout(null);
            jp2b.setLayout(null);
            
            splitpane.setLeftComponent(jp1b);
            splitpane.setRightComponent(jp2b);
            splitpane.setDividerLocation(50);
            
            splitpane.addPropertyChangeListener("background", evt -> {
                jp1b.setBackground((Color) evt.getNewValue());
                jp2b.setBackground((Color) evt.getNewValue());
            });
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        splitpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSplitPane", true);
                        if ("true".equals(arrOfStr[4]))
                            splitpane.setOpaque(true);
                        else
                            splitpane.setOpaque(false);
                        splitpane.setBackground(clr);
                        break;
                    case "Style":
                        splitpane.setBorder(CreateBorder(splitpane, arrOfValue[0], 0));
                        splitpane.setOneTouchExpandable(Boolean.valueOf(arrOfValue[1]));
                        // JSplitPane only accepts 0 (vertical split) or 1 (horizontal split); any
                        // other stored value throws IllegalArgumentException.
                        splitpane.setOrientation(Integer.valueOf(arrOfValue[2]));
                        // The divider is placed after the orientation is set, so the location
                        // applies along the final axis.
                        splitpane.setDividerLocation(Integer.valueOf(arrOfValue[3]));
                        break;
                    default:
                        break;
                }
            }

            d.ContainerPanel.addOld(splitpane, Parent);
        }
    }
    
    /**
     * Builds a tabbed pane whose tabs are null-layout panes named "<pane name> <tab title>"; a new
     * pane gets tabs "0" and "1".
     */
    public static void CreateTabbedPane(Designer d, Point loc, String TypeName, String Property)
    {
        JTabbedPane tabbedpane = new JTabbedPane() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        tabbedpane.setOpaque(true);
        tabbedpane.setBackground(GetColor(null, "JTabbedPane", true));
        tabbedpane.setBorder(BorderFactory.createEtchedBorder());
        
        if (Property.equals(""))
        {
            JLayeredPane jp1c = new JLayeredPane();
            JLayeredPane jp2c = new JLayeredPane();
            jp1c.setOpaque(true);
            jp2c.setOpaque(true);
            jp1c.setLayout(null);
            jp2c.setLayout(null);

            tabbedpane.addTab("0", jp1c);
            tabbedpane.addTab("1", jp2c);

            tabbedpane.addPropertyChangeListener("background", evt -> {
                jp1c.setBackground((Color) evt.getNewValue());
                jp2c.setBackground((Color) evt.getNewValue());
            });
            tabbedpane.addPropertyChangeListener("opaque", evt -> {
                jp1c.setOpaque((Boolean) evt.getNewValue());
                jp2c.setOpaque((Boolean) evt.getNewValue());
            });

            tabbedpane.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(tabbedpane, loc, d.ContainerPanel.getNextName(TypeName));
            // Child names are set after addNext, because addNext assigns the pane's own name.
            jp1c.setName(tabbedpane.getName() + " " + "0");
            jp2c.setName(tabbedpane.getName() + " " + "1");
        }
        else
        {
            tabbedpane.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;
            boolean Style = false;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        tabbedpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        // Font fields are name, style (0 plain, 1 bold, 2 italic, 3 bold italic)
                        // and point size.
                        tabbedpane.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTabbedPane", true);
                        if ("true".equals(arrOfStr[4]))
                            tabbedpane.setOpaque(true);
                        else
                            tabbedpane.setOpaque(false);
                        tabbedpane.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTabbedPane", false);
                        tabbedpane.setForeground(clr);
                        break;
                    case "Style":
                        Style = true;
                        tabbedpane.setBorder(CreateBorder(tabbedpane, arrOfValue[0], 0));
                        //stored placement is zero-based, tab placement constants start at 1
                        tabbedpane.setTabPlacement(Integer.valueOf(arrOfValue[1])+1);
                        // Every value from index 2 on is a tab title; each tab pane is named
                        // "<pane name> <title>".
                        for (int j = 2; j < arrOfValue.length; j++)
                        {
                            JLayeredPane jp1 = new JLayeredPane();
                            jp1.setLayout(null);
                            tabbedpane.addTab(arrOfValue[j], jp1);
                            jp1.setName(tabbedpane.getName() + " " + arrOfValue[j]);
                        }
                        break;
                    default:
                        break;
                }
            }

            // With no Style entry, the same two default tabs "0" and "1" as a new pane are
            // created.
            if (Style == false)
            {
                JLayeredPane jp1c = new JLayeredPane();
                JLayeredPane jp2c = new JLayeredPane();
                jp1c.setLayout(null);
                jp2c.setLayout(null);

                tabbedpane.addTab("0", jp1c);
                tabbedpane.addTab("1", jp2c);
                jp1c.setName(tabbedpane.getName() + " " + "0");
                jp2c.setName(tabbedpane.getName() + " " + "1");
            }

            // Colours are pushed to the tab panes only after the loop, because a Style entry may
            // add tabs after BackColor was read.
            for (int j = 0; j < tabbedpane.getTabCount(); j++)
            {
                tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
                ((JLayeredPane)tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
            }
            // These listeners are added after loading, so later opacity or background changes
            // reach every tab, including ones added from Style.
            tabbedpane.addPropertyChangeListener("opaque", evt -> {
                for (int j = 0; j < tabbedpane.getTabCount(); j++)
                    ((JLayeredPane)tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
            });
            tabbedpane.addPropertyChangeListener("background", evt -> {
                for (int j = 0; j < tabbedpane.getTabCount(); j++)
                    tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
            });

            d.ContainerPanel.addOld(tabbedpane, Parent);
        }
    }
    
    /**
     * Builds a text field, either new at loc with a 35x20 size or restored from Property.
     */
    public static void CreateTextField(Designer d, Point loc, String TypeName, String Property)
    {
        JTextField textfield = new JTextField() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        textfield.setOpaque(true);
        // "###" is placeholder text shown until a Text entry replaces it.
        textfield.setText("###");
        textfield.setEditable(true);
        textfield.setMargin(new Insets(0, 0, 0, 0));

        if (Property.equals(""))
        {
            textfield.setPreferredSize(new Dimension(35, 20));
            d.ContainerPanel.addNext(textfield, loc, d.ContainerPanel.getNextName(TypeName));
        }
        else
        {
            textfield.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        textfield.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        textfield.setText(arrOfValue[0]);
                         break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        textfield.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTextField", true);
                        if ("true".equals(arrOfStr[4]))
                            textfield.setOpaque(true);
                        else
                            textfield.setOpaque(false);
                        textfield.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JTextField", false);
                        textfield.setForeground(clr);
                        break;
                    case "Style":
                        textfield.setBorder(CreateBorder(textfield, arrOfValue[0], 0));
                        // Stored alignment codes go through GetHorAlign rather than being used as
                        // SwingConstants values directly.
                        textfield.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                        textfield.setEditable(Boolean.valueOf(arrOfValue[2]));
                        break;
                    default:
                        break;
                }
            }
            
            d.ContainerPanel.addOld(textfield, Parent);
        }
    }
    
    /**
     * Builds a label, either new at loc with a 30x16 size or restored from Property, including an
     * optional stretched background image.
     */
    public static void CreateLabel(Designer d, Point loc, String TypeName, String Property)
    {
        JLabel label = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };

        //rescale a stretched icon (marked by mnemonic 1) when the label is resized
        ComponentListener cl = new ComponentListener(){
            @Override
            public void componentResized(ComponentEvent e) {
                // Icons that are not stretched keep their natural size on resize.
                if (label.getDisplayedMnemonic() != 1) return;
                
                ImageIcon ic = (ImageIcon)label.getIcon();
                if (ic == null) return;
                
                String path = ic.getDescription();
                // The image is reloaded from the stored path each time, so repeated resizes do not
                // lose quality.
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                ic.setDescription(path);
                label.setIcon(ic);
            }
          
            @Override
            public void componentMoved(ComponentEvent e) { }

            @Override
            public void componentShown(ComponentEvent e) { }

            @Override
            public void componentHidden(ComponentEvent e) { }
        };
        
        label.addComponentListener(cl);
        
        //Set default setting
        label.setText("###");
        label.setOpaque(false);
        
        String BackImagePath = "";

        if (Property.equals(""))
        {
            label.setPreferredSize(new Dimension(30, 16));
            d.ContainerPanel.addNext(label, loc, d.ContainerPanel.getNextName(TypeName));
        }
        else
        {
            label.setName(TypeName);
            
            String Parent = "null";
            
            char chr1 = 1, chr2 = 2, chr3 = 3;
            String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
            String[] arrOfThisProperty, arrOfValue, arrOfStr;
            Color clr;

            for (String arrOfProperty1 : arrOfProperty) {
                arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
                arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        label.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        label.setText(arrOfValue[0]);
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        label.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JLabel", true);
                        if ("true".equals(arrOfStr[4]))
                            label.setOpaque(true);
                        else
                            label.setOpaque(false);
                        label.setBackground(clr);
                        break;
                    case "BackImage":
                        BackImagePath = arrOfValue[0];
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JLabel", false);
                        label.setForeground(clr);
                        break;
                    case "Style":
                        label.setBorder(CreateBorder(label, arrOfValue[0], 0));
                        label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                        label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                        label.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                        label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                        break;
                    default:
                        break;
                }
            }
            
            // The image is applied after the loop so that the label's size from the Layout entry
            // is already set, whatever order the entries came in.
            if ("".equals(BackImagePath) == false)
            {
                if (BackImagePath.endsWith("?Stretch"))
                {
                    // Removes the trailing "?Stretch" marker, which is 8 characters long;
                    // "pic.png?Stretch" becomes "pic.png".
                    String Value2 = BackImagePath.substring(0, BackImagePath.length() - 8);
                    String path = d.FolderName + Value2;
                    Image image = new ImageIcon(path).getImage();
                    // The image is scaled to the label's current bounds, so a stretched image
                    // follows the stored Layout size.
                    Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                    ImageIcon ic = new ImageIcon(scaled);
                    // The full path is kept in the description so the resize listener can reload
                    // the original image instead of rescaling an already scaled copy.
                    ic.setDescription(path);
                    label.setIcon(ic);
                    // Mnemonic 1 marks the icon as stretched; the resize listener only rescales
                    // icons carrying this mark.
                    label.setDisplayedMnemonic(1);
                }
                else
                    label.setIcon(new ImageIcon(d.FolderName + BackImagePath));
            }
            
            d.ContainerPanel.addOld(label, Parent);
        }
    }
    
}//DesignerHelper
