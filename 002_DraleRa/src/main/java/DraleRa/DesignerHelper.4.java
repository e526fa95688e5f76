package DraleRa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Static builders for designer controls. An empty Property creates a control with default size and
 * content at the drop point. Otherwise Property is parsed as entries split by char 1, each a name
 * and value split by char 2, with value fields split by char 3.
 */
public class DesignerHelper {

    public static void CreateComboBox(Designer d,Point loc,String TypeName,String Property){	
        // Creates a combo box object on panel by using property string

        final JComboBox combo;
        combo = new JComboBox()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        combo.setOpaque(true);
        // An empty Property means a fresh drop: default size and placeholder items, placed at loc
        // under a newly generated name.
        if ("".equals(Property)) {
            combo.setPreferredSize(new java.awt.Dimension(67, 24));
            combo.addItem("Item 1");
            combo.addItem("Item 2");
            combo.addItem("Item 3");
            d.ContainerPanel.addNext(combo, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            combo.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            boolean Style = false;
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                // Every entry must contain a char 2 separator, or index 1 is out of range; split
                // with -1 keeps trailing empty entries, so a trailing char 1 in Property also
                // throws here.
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        combo.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        // Layout needs at least 11 char 3 fields: x, y, width, height at 0 to 3
                        // and the parent name at 10. Without Layout, Parent stays the string
                        // "null".
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        // Font value is "name,style,size"; e.g. "Dialog,1,12" gives a 12 point
                        // bold font, since style 1 is Font.BOLD.
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        combo.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JComboBox", true);
                        // BackColor needs at least five comma fields; only the exact text "true"
                        // in field 4 makes the control opaque, anything else makes it transparent.
                        if ("true".equals(arrOfStr[4])) {
                            combo.setOpaque(true);
                        }
                        else {
                            combo.setOpaque(false);
                        }
                        combo.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JComboBox", false);
                        combo.setForeground(clr);
                        break;
                    case "Style":
                        Style = true;
                        combo.setBorder(CreateBorder(combo, arrOfValue[0], 0));
                        // Style field 0 is the border and field 1 is not read here; items start at
                        // field 2. A Style with only two fields leaves the combo empty.
                        for (int j = 2; j < arrOfValue.length; j++) {
                            combo.addItem(arrOfValue[j]);
                        }
                        break;
                    default:
                }
            }
            // Placeholder items are added only when no Style entry supplied the item list.
            if (!Style) {
                combo.addItem("Item 1");
                combo.addItem("Item 2");
                combo.addItem("Item 3");
            }
            d.ContainerPanel.addOld(combo, Parent);
        }
    }

    /**
     * Creates a label used as a picture box; the default size is 233x168 when dropped fresh.
     */
    public static void CreatePictureBox(Designer d,Point loc,String TypeName,String Property){	

        final JLabel label;
        label = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        label.addComponentListener(
                new ComponentListener()
                {
                    public void componentHidden(ComponentEvent e){
                    }
                    public void componentMoved(ComponentEvent e){
                    }
                    public void componentResized(ComponentEvent e)
                    {
                        // Displayed mnemonic 1 is used as a flag for stretched images (set after
                        // the BackImage is applied); other labels keep their icon at its natural
                        // size on resize.
                        if (label.getDisplayedMnemonic() != 1) {
                            return;
                        }
                        ImageIcon ic = (ImageIcon)label.getIcon();
                        if (ic == null) return;
                        // The icon description holds the source file path, so each resize rescales
                        // from the file and not from the last scaled copy, which would lose
                        // quality with every resize.
                        String path = ic.getDescription();
                        Image image = new ImageIcon(path).getImage();
                        Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                        ic = new ImageIcon(scaled);
                        ic.setDescription(path);
                        label.setIcon(ic);
                    }
                    public void componentShown(ComponentEvent e){
                    }});

        label.setOpaque(false);
        label.setText("");
        ImageIcon ic;
        String BackImagePath = "";
        if ("".equals(Property)) {
            label.setPreferredSize(new java.awt.Dimension(233, 168));
            d.ContainerPanel.addNext(label, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            String[] arrOfStr2, arrOfProperty, arrOfValue, arrOfStr;
            label.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        label.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Text":
                        label.setText(arrOfValue[0]);
                        break;
                    case "Font":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        label.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JLabel", true);
                        if ("true".equals(arrOfStr[4])) {
                            label.setOpaque(true);
                        }
                        else {
                            label.setOpaque(false);
                        }
                        label.setBackground(clr);
                        break;
                    case "BackImage":
                        BackImagePath=arrOfValue[0];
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
                }
            }
            // The image is applied after the loop so it always sees the final Layout size,
            // whatever order BackImage and Layout came in.
            if (!"".equals(BackImagePath)) {
                if (BackImagePath.endsWith("?Stretch")) {
                    // Strips the 8-character "?Stretch" suffix, e.g. "pic.png?Stretch" becomes
                    // "pic.png", then resolves it against the designer folder.
                    String Value2=BackImagePath.substring(0,BackImagePath.length()-8);
                    String path = d.FolderName + Value2;
                    Image image = new ImageIcon(path).getImage();
                    // Needs a non-zero label size from Layout; with width or height 0 the scaling
                    // call throws IllegalArgumentException.
                    Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), Image.SCALE_SMOOTH);
                    ic = new ImageIcon(scaled);
                    ic.setDescription(path);
                    label.setIcon(ic);
                    // Marks this label so the resize listener rescales the image to each new size.
                    label.setDisplayedMnemonic(1);
                }
                else { // Normal position
                    ic= new ImageIcon(d.FolderName + BackImagePath);
                    label.setIcon(ic);
                }
            }
            d.ContainerPanel.addOld(label, Parent);
        }
    }

    public static void CreateProgressBar(Designer d,Point loc,String TypeName,String Property){	
        // Creates a progress bar object on panel by using property string

        final JProgressBar progress;
        progress = new JProgressBar()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        // This is a global UI default in milliseconds, so it affects every indeterminate progress
        // bar created afterwards, not just this one.
        UIManager.put("ProgressBar.cycleTime", 2000);
        progress.setOpaque(true);
        // Starts at 50 with the string painted, so a new bar shows "50%".
        progress.setValue(50);
        progress.setStringPainted(true);
                
        // Style 0 is Font.PLAIN; a Font entry replaces this.
        progress.setFont(new java.awt.Font("SansSerif",0,28));
        if ("".equals(Property)) {
            progress.setPreferredSize(new java.awt.Dimension(200, 35));
            d.ContainerPanel.addNext(progress, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            progress.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        progress.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        progress.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JProgressBar", true);
                        if ("true".equals(arrOfStr[4])) {
                            progress.setOpaque(true);
                        }
                        else {
                            progress.setOpaque(false);
                        }
                        progress.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JProgressBar", false);
                        progress.setForeground(clr);
                        break;
                    case "Style":
        /*0*/           progress.setBorder(CreateBorder(progress, arrOfValue[0], 0));
        /*1*/           progress.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           progress.setStringPainted(Boolean.valueOf(arrOfValue[2]));
        /*3*/           progress.setIndeterminate(Boolean.valueOf(arrOfValue[3]));
                        break;
                    default:
                }
            }
            d.ContainerPanel.addOld(progress, Parent);
        }
    }

    public static void CreateScrollBar(Designer d,Point loc,String TypeName,String Property){

        final JScrollBar scroll;
        scroll = new JScrollBar();
        scroll.setOrientation(JScrollBar.HORIZONTAL);
        scroll.setPreferredSize(new java.awt.Dimension(5, 5));
        scroll.setValue(50);
        final JScrollPane scroolpane;
        // The bar is wrapped in a scroll pane with both pane scrollbars turned off, so only the
        // viewport bar shows and the pane is what gets outlined and placed.
        scroolpane = new JScrollPane()  {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLineScrollPane(this, g);
            };
        };
        scroll.setOpaque(true);
        scroolpane.setOpaque(true);
        // Keeps the inner scroll bar's background in step with the pane whenever the pane's
        // background changes.
        scroolpane.addPropertyChangeListener("background", (propertyChangeEvent) -> {
            scroll.setBackground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroolpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The scroll bar has not been laid out yet, so its width and height are 0 and this gives
        // an empty border of 0, 0, 2, 2.
        scroolpane.setBorder(BorderFactory.createEmptyBorder(0, 0, scroll.getWidth() + 2, scroll.getHeight() + 2));
        scroolpane.setViewportView(scroll);
        scroolpane.getViewport().setOpaque(true);
        if ("".equals(Property)) {
            // Moves the drop point 3 pixels up and to the left before placing the pane.
            loc.x -= 3;
            loc.y -= 3;
            // The size and SetLoc call only run if addNext reports that the pane was added.
            if (d.ContainerPanel.addNext(scroolpane, loc, d.ContainerPanel.getNextName(TypeName))) {
                scroolpane.setSize(106, 26);
                d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
            }
        } else {  // Property String
            scroolpane.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            // Defaults to 106x26, the same size a freshly dropped bar gets, unless Layout
            // overrides it.
            java.awt.Dimension size = new Dimension(106, 26);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        scroolpane.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        break;
                    case "BackColor":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JScrollBar", true);
                        if ("true".equals(arrOfStr[4])) {
                            scroolpane.setOpaque(true);
                            scroll.setOpaque(true);
                        }
                        else {
                            scroolpane.setOpaque(false);
                            scroll.setOpaque(false);
                        }
                        scroolpane.setBackground(clr);
                        scroll.setBackground(clr);
                        break;
                    case "Style":
        /*0*/           scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
        /*1*/           scroll.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           scroll.setUnitIncrement(Integer.valueOf(arrOfValue[2]));
        /*3*/           scroll.setBlockIncrement(Integer.valueOf(arrOfValue[3]));
                        break;
                    default:
                }
            }
            d.ContainerPanel.addOld(scroolpane, Parent);
            // Reapplies the Layout size, or 106x26 if there was no Layout, once the pane is
            // attached, then hands the final bounds to SetLoc.
            scroolpane.setSize(size);
            d.ContainerPanel.SetLoc(scroolpane.getParent(), scroolpane, scroolpane.getLocation(), scroolpane.getSize());
        }
    }

    public static void CreateSlider(Designer d,Point loc,String TypeName,String Property){

        final JSlider slider;
        slider = new JSlider() {

            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            };
        };
        // Starts transparent; a BackColor entry with opacity "true" makes it opaque.
        slider.setOpaque(false);
        slider.setValue(50);
        String Value = "";
        boolean Style = false;
        if ("".equals(Property)) {
            slider.setOrientation(SwingConstants.HORIZONTAL);
            slider.setMinorTickSpacing(5);
            slider.setMajorTickSpacing(20);
            slider.setPaintLabels(true);
            slider.setPaintTicks(true);
            slider.setPaintTrack(true);
            slider.setPreferredSize(new java.awt.Dimension(200, 45));
            d.ContainerPanel.addNext(slider, loc, d.ContainerPanel.getNextName(TypeName));
        } else {  // Property String
            slider.setName(TypeName);
            String[] arrOfStr2, arrOfProperty, arrOfValue;
            String Parent = "null";
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                arrOfStr2 = arrOfProperty1.split(chr2, -1); //PropertyName,PropertyValue
                arrOfValue = arrOfStr2[1].split(chr3, -1);
                switch (arrOfStr2[0]) {
                    case "Layout":
                        slider.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String arrOfStr[] = arrOfValue[0].split(",", -1);
                        slider.setFont(new java.awt.Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "JSlider", true);
                        if ("true".equals(arrOfStr[4])) {
                            slider.setOpaque(true);
                        }
                        else {
                            slider.setOpaque(false);
                        }
                        slider.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "JSlider", false);
                        slider.setForeground(clr);
                        break;
                    case "Value":
                        Value = arrOfStr2[1];
                        break;
                    case "Style":
        /*0*/           slider.setBorder(CreateBorder(slider, arrOfValue[0], 0));
        /*1*/           slider.setOrientation(Integer.valueOf(arrOfValue[1]));
        /*2*/           slider.setMinorTickSpacing(Integer.valueOf(arrOfValue[2]));
        /*3*/           slider.setMajorTickSpacing(Integer.valueOf(arrOfValue[3]));
        /*4*/           slider.setPaintLabels(Boolean.valueOf(arrOfValue[4]));
        /*5*/           slider.setPaintTrack(Boolean.valueOf(arrOfValue[5]));
        /*6*/           slider.setPaintTicks(Boolean.valueOf(arrOfValue[6]));
                        Style = true;
                        break;
                    default:
                }
            }
            // Without a Style entry the slider gets the same defaults as a freshly dropped one.
            if (!Style) {
                slider.setOrientation(SwingConstants.HORIZONTAL);
                slider.setMinorTickSpacing(5);
                slider.setMajorTickSpacing(20);
                slider.setPaintLabels(true);
                slider.setPaintTicks(true);
                slider.setPaintTrack(true);
            }
            // Value holds the whole char 3 list; only fields 2 and 3 are read, as minimum and
            // maximum, rounded from decimals, e.g. 0.4 and 99.6 give 0 and 100.
            if (!"".equals(Value)) {
                arrOfValue = Value.split(chr3, -1);
                // The model adjusts the other bounds and the value to stay consistent, so a
                // current value of 50 outside the new range is clamped into it.
                slider.setMinimum((int) Math.round(Double.valueOf(arrOfValue[2])));
                slider.setMaximum((int) Math.round(Double.valueOf(arrOfValue[3])));
            }
            d.ContainerPanel.addOld(slider, Parent);
        }
    }

    /**
     * Forwards background, foreground, font and opacity set on the pane to the spinner and its
     * editor text field, so the pane can be styled as one control.
     */
    static void AddPropertyChange(JScrollPane scroolpane4, JSpinner spinner) {
        scroolpane4.addPropertyChangeListener("background", (var propertyChangeEvent) -> {
            spinner.setBackground((Color) propertyChangeEvent.getNewValue());
            // The spinner's editor must be a JSpinner.DefaultEditor, or this cast throws
            // ClassCastException.
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.setBackground((Color)propertyChangeEvent.getNewValue());
            ed.getTextField().setBackground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane4.addPropertyChangeListener("foreground", (var propertyChangeEvent) -> {
            spinner.setForeground((Color) propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.getTextField().setForeground((Color)propertyChangeEvent.getNewValue());
        });
        scroolpane4.addPropertyChangeListener("font", (var propertyChangeEvent) -> {
            spinner.setFont((Font) propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.getTextField().setFont((Font)propertyChangeEvent.getNewValue());
        });
        // Swing fires "opaque" from setOpaque only when the value changes, so setting the same
        // opacity again does not reach the spinner.
        scroolpane4.addPropertyChangeListener("opaque", (var propertyChangeEvent) -> {
            spinner.setOpaque((Boolean)propertyChangeEvent.getNewValue());
            JSpinner.DefaultEditor ed=(JSpinner.DefaultEditor)spinner.getEditor();
            ed.setOpaque((Boolean)propertyChangeEvent.getNewValue());
            ed.getTextField().setOpaque((Boolean)propertyChangeEvent.getNewValue());
        });
    }
}
