package SolneTix;

import ObjectHelper.RecipeView;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class ScreenHelper {

    /**
     * Applies the eight recipe toolbar switches, in a fixed order, from entries 1 to 8 of
     * arrOfThisProperty: toolbar, category, recipe, save, save as, delete, upload, download. Entry
     * 0 is the property name, so the array needs at least nine elements.
     */
    static void SetEnableRecipe(Screen d, RecipeView component, String[] arrOfThisProperty) {
        char chr3 = (char) 0x03;
        // The -1 limit keeps trailing empty fields, so the fixed indices 0 to 3 still exist when
        // the last fields are blank.
        String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
        String Result;
        // A first field of "-1" means the switch is not bound, and the component keeps its current
        // setting. Any other entry must carry four fields.
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Toolbar", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            // An empty result counts as enabled, the same as "true"; any other text disables the
            // switch.
            if (Result.equals("true") || Result.equals("")) {
                component.SetToolbar(true);
            } else {
                component.SetToolbar(false);
            }
        }
        arrOfValue = arrOfThisProperty[2].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Category", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetCategory(true);
            } else {
                component.SetCategory(false);
            }
        }
        arrOfValue = arrOfThisProperty[3].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Recipe", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetRecipe(true);
            } else {
                component.SetRecipe(false);
            }
        }
        arrOfValue = arrOfThisProperty[4].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Save", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetSave(true);
            } else {
                component.SetSave(false);
            }
        }
        arrOfValue = arrOfThisProperty[5].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Saveas", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetSaveas(true);
            } else {
                component.SetSaveas(false);
            }
        }
        arrOfValue = arrOfThisProperty[6].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Delete", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetDelete(true);
            } else {
                component.SetDelete(false);
            }
        }
        arrOfValue = arrOfThisProperty[7].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Upload", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetUpload(true);
            } else {
                component.SetUpload(false);
            }
        }
        arrOfValue = arrOfThisProperty[8].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Download", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetDownload(true);
            } else {
                component.SetDownload(false);
            }
        }
    }

    /**
     * Combines every binding entry after the name into one visibility. With no entries the
     * component is shown.
     */
    static void SetVisible(Screen d, JComponent component, String[] arrOfThisProperty) {
        char chr3 = (char) 0x03;
        String[] arrOfValue;
        String Default = "";
        String Result;
        for (int j = 1; j < arrOfThisProperty.length; j++) {
            arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
            Result = Helper.RegisterComponent(component, d.ScreenName, "Visible", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            // The first result is always taken. After that, a later result replaces it only while
            // the current value is "" or "false". For example, results false, true, false end as
            // true, because the middle one sticks.
            if (Default.equals("")) {
                Default = Result;
            } else {
                if (Default.equals("false")) {
                    Default = Result;
                }
            }
        }
        // As with the recipe switches, an empty result shows the component.
        if (Default.equals("true") || Default.equals("")) {
            component.setVisible(true);
        } else {
            component.setVisible(false);
        }
    }

    /**
     * Builds a null-layout panel from a property string. Properties are separated by 0x01, a
     * property name is separated from its entries by 0x02, and fields inside an entry are
     * separated by 0x03.
     */
    public static void CreatePanel(Screen d, String TypeName, String Property) {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setName(TypeName);
        // This is the literal text "null", not a null reference. It is passed on unchanged when no
        // Layout property gives field 10 as the parent.
        String Parent = "null";
        char chr1 = (char) 0x01;
        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        if (!Property.contains("BackColor" + chr1)) {
            panel.setOpaque(true);
        }
        // The default etched border is set before the loop, so a Style property handled later
        // replaces it.
        if (!Property.contains("Style" + chr1)) {
            panel.setBorder(BorderFactory.createEtchedBorder());
        }
        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            // Every 0x01 segment, including an empty trailing one, must contain 0x02. Otherwise
            // index 1 on the next line throws.
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, panel, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JPanel", panel, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, panel, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, panel, arrOfThisProperty);
                    break;
                case "Function":
                    // Each entry can mark the component for the Down or Up flags. Entries of the
                    // kinds in DesignerProperty[8] and [9] have their tag-name fields replaced in
                    // place by tag indexes. For example, with the [8] kind and a fourth field that
                    // resolves to 5, the fourth field becomes "5".
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            // A name that does not resolve (-1) is left as text, so later readers
                            // can see either form.
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }

                    }
                    // These two lists are appended together, so the component and its rewritten
                    // entries share one index.
                    d.FunctionObject.add(panel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    panel.setBorder(CreateBorder(panel, arrOfValue[0], 0));
                    break;
            }
        }
        // Registration comes after the loop, so Parent, Down and Up hold their final values.
        d.addComponent(panel, Parent, Down, Up);
    }

    public static void CreateScroolPane(Screen d, String TypeName, String Property) {
        JScrollPane scroolpane = new JScrollPane();
        char chr1 = (char) 0x01;
        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        scroolpane.setOpaque(true);
        scroolpane.getViewport().setOpaque(true);
        if (!Property.contains("Style" + chr1)) {
            scroolpane.setBorder(BorderFactory.createEtchedBorder());
        }
        scroolpane.setName(TypeName);
        String Parent = "null";
        // The view is a null-layout layered pane, so children are placed by absolute coordinates
        // inside the scrolled area.
        JLayeredPane jp2 = new JLayeredPane();
        jp2.setName(scroolpane.getName());
        jp2.setOpaque(true);
        jp2.setLayout(null);
        scroolpane.setViewportView(jp2);
        // These listeners forward background and opaque changes from the scroll pane to the view
        // and viewport, so the whole visible area follows them. They are registered before the
        // loop, so a later BackColor entry also reaches the view.
        scroolpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> {
            jp2.setBackground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("opaque", (PropertyChangeEvent evt) -> {
            jp2.setOpaque((boolean) evt.getNewValue());
            scroolpane.getViewport().setOpaque((boolean) evt.getNewValue());
        });

        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, scroolpane, arrOfValue);
                    // Fields 8 and 9 are the scrollable width and height and are used only when
                    // both are positive. The non-short-circuit & parses both, so a non-numeric
                    // field throws even when the other is not positive.
                    if (Integer.valueOf(arrOfValue[8]) > 0 & Integer.valueOf(arrOfValue[9]) > 0) {
                        scroolpane.getViewport().getView().setPreferredSize(new Dimension(Integer.valueOf(arrOfValue[8]), Integer.valueOf(arrOfValue[9])));
                    }
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JScrollPane", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroolpane, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, scroolpane, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(scroolpane);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                    break;
            }
        }
        d.addComponent(scroolpane, Parent, Down, Up);
    }

    public static void CreateSplitPane(Screen d, String TypeName, String Property) {
        JSplitPane splitpane = new JSplitPane();
        char chr1 = (char) 0x01;

        splitpane.setOpaque(true);
        if (!Property.contains("Style" + chr1)) {
            splitpane.setBorder(BorderFactory.createEtchedBorder());
        }
        // Provide minimum sizes for the two components in the split pane
        Dimension minimumSize = new Dimension(10, 10);
        splitpane.getLeftComponent().setMinimumSize(minimumSize);
        splitpane.getRightComponent().setMinimumSize(minimumSize);
        splitpane.setName(TypeName);
        JLayeredPane jp1b = new JLayeredPane();
        JLayeredPane jp2b = new JLayeredPane();

        // The halves get distinct names built from the split pane name. For example, "Split1"
        // gives "Split1 0" and "Split1 1".
        jp1b.setName(splitpane.getName() + " 0");
        jp2b.setName(splitpane.getName() + " 1");
        jp1b.setLayout(null);
        jp2b.setLayout(null);
        splitpane.setLeftComponent(jp1b);
        splitpane.setRightComponent(jp2b);
        // This is the divider position used when no Style property is given. Style field 3
        // replaces it.
        splitpane.setDividerLocation(50);
        splitpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> {
            jp1b.setBackground((Color) evt.getNewValue());
            jp2b.setBackground((Color) evt.getNewValue());
        });
        // Only the two halves follow opaque changes, because a split pane has no viewport.
        splitpane.addPropertyChangeListener("opaque", (PropertyChangeEvent evt) -> {
            jp1b.setOpaque((boolean) evt.getNewValue());
            jp2b.setOpaque((boolean) evt.getNewValue());
        });

        String Parent = "null";

        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, splitpane, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSplitPane", splitpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, splitpane, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, splitpane, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(splitpane);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    splitpane.setBorder(CreateBorder(splitpane, arrOfValue[0], 0));
                    // Style fields after the border are: one-touch expand (true only for "true",
                    // case ignored), orientation, and divider location. setOrientation rejects any
                    // value other than the JSplitPane HORIZONTAL_SPLIT or VERTICAL_SPLIT
                    // constants.
                    splitpane.setOneTouchExpandable(Boolean.valueOf(arrOfValue[1]));
                    splitpane.setOrientation(Integer.valueOf(arrOfValue[2]));
                    splitpane.setDividerLocation(Integer.valueOf(arrOfValue[3]));
                    break;
            }
        }
        d.addComponent(splitpane, Parent, Down, Up);
    }

}
