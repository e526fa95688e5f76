package SolneTix;
import ObjectHelper.MyClock;
import ObjectHelper.MyDigitalClock;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicSpinnerUI;

public class ScreenHelper {


    /**
     * Property holds entries split by char 1; each entry is a name and values split by char 2, and
     * a value's parts are split by char 3. Every entry must contain a char 2, because index 1 is
     * read unconditionally, so an empty Property string throws.
     */
    public static void CreateAnalogClock(Screen d,String TypeName, String Property) 
    {
        MyClock digitalPanel = new MyClock();
        
        //If BackColor Not Set or Transparent
        if (!Property.contains("BackColor" + Character.toString((char) 1)))
        {
            digitalPanel.setOpaque(false);
        }
        
        digitalPanel.setName(TypeName);
        
        // Stays the literal string "null" when no Layout entry is present, and it is passed on
        // that way to addComponent.
        String Parent = "null";
        String chr1 = Character.toString((char) 1);
        String chr2 = Character.toString((char) 2);
        String chr3 = Character.toString((char) 3);
        
        // The -1 limit keeps trailing empty fields, so positional indexes stay fixed even when the
        // last fields are blank.
        String[] arrOfProperty = Property.split(chr1,-1);
        String[] arrOfThisProperty;
        String[] arrOfValue;
        int Index, Index1, Index2;
        
        //Check if is in the group event
        boolean Up = false;
        boolean Down = false;
        
        //Get Object Value
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            arrOfThisProperty = arrOfProperty1.split(chr2,-1);
            arrOfValue = arrOfThisProperty[1].split(chr3,-1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, digitalPanel, arrOfValue);
                    // Layout needs at least 11 char 3 parts; part 10 names the parent container.
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d,"MyClock",digitalPanel, arrOfThisProperty, arrOfValue) ;
                    break;
                case "Enable":
                    SetEnable(d,digitalPanel,arrOfThisProperty);
                    break;
                case "Function":
                    // Index 0 is the "Function" name itself; each later element is one function
                    // whose char 3 parts need at least four entries.
                    for (int j=1;j<arrOfThisProperty.length;j++)
                    {
                        arrOfValue = arrOfThisProperty[j].split(chr3,-1);
                        //Add to the event group if is not able to see it
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8]))
                        {
                            //Converting Tag to Index
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            // An unknown tag (-1) leaves the element unchanged, still holding the
                            // tag name rather than an index.
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 +  Index;
                        }
                        else if(arrOfValue[1].equals(Languages.DesignerProperty[9]))
                        {
                            //Converting Tag to Index
                            Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }  
                    // The rewritten array is stored with the panel, so the tag indexes written
                    // above are what later handling sees. Each Function entry adds the panel
                    // again.
                    d.FunctionObject.add(digitalPanel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":  
                    // The raw char 3 string is kept; part 1 is the tag name registered below, so
                    // it needs at least two parts.
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel,arrOfValue[0],0));
                    break;
            }
        }
        
        // Runs after all properties are applied. An optional gauge file named after the component
        // is imported, and on an IOException the clock keeps its property-based setup.
        String FileName = d.FolderName + digitalPanel.getName() + ".xml";
        File file = new File(FileName);
        if (file.exists()) 
        {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML,FileName);
            } catch (IOException e) {}
        }
        
        if (!Value.equals(""))
        {
            arrOfValue = Value.split(chr3,-1);
            Helper.RegisterComponentSoftFx(digitalPanel, d,"Value", Main.TagValue[ Main.NowTimeTagIndex], arrOfValue[1],"");
        }
        else
        {
            // With no Value entry, the clock is bound to the "NowTime" tag.
            Helper.RegisterComponentSoftFx(digitalPanel,d, "Value", Main.TagValue[Main.NowTimeTagIndex], "NowTime","");
        }

        // Added last, so the component is registered with its final layout, parent and Up/Down
        // group flags.
        d.addComponent(digitalPanel, Parent, Down, Up);
    }
    
    /**
     * Parses the same format as CreateAnalogClock; changes to one should be made to both.
     */
    public static void CreateDigitalClock(Screen d,String TypeName, String Property) 
    {
        MyDigitalClock digitalPanel = new MyDigitalClock();
        
        //If BackColor Not Set or Transparent
        if (!Property.contains("BackColor" + Character.toString((char) 1)))
        {
            digitalPanel.setOpaque(false);
        }
        
        digitalPanel.setName(TypeName);
        
        String Parent = "null";
        String chr1 = Character.toString((char) 1);
        String chr2 = Character.toString((char) 2);
        String chr3 = Character.toString((char) 3);
        
        String[] arrOfProperty = Property.split(chr1,-1);
        String[] arrOfThisProperty;
        String[] arrOfValue;
        
        //Check if is in the group event

        int Index, Index1, Index2;
        boolean Up = false,Down = false;
        
        //Get Object Value
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            arrOfThisProperty = arrOfProperty1.split(chr2,-1);
            arrOfValue = arrOfThisProperty[1].split(chr3,-1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, digitalPanel, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d,"MyDigitalClock",digitalPanel, arrOfThisProperty, arrOfValue) ;
                    break;
                case "Enable":
                    SetEnable(d,digitalPanel,arrOfThisProperty);
                    break;
                case "Function":
                    for (int j=1;j<arrOfThisProperty.length;j++)
                    {
                        arrOfValue = arrOfThisProperty[j].split(chr3,-1);
                        //Add to the event group if is not able to see it
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8]))
                        {
                            //Converting Tag to Index
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 +  Index;
                        }
                        else if(arrOfValue[1].equals(Languages.DesignerProperty[9]))
                        {
                            //Converting Tag to Index
                            Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }  
                    
                    d.FunctionObject.add(digitalPanel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":  
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel,arrOfValue[0],0));
                    break;
            }
        }
        String FileName = d.FolderName + digitalPanel.getName() + ".xml";
        File file = new File(FileName);
        if (file.exists()) 
        {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML,FileName);
            } catch (IOException e) {}
        }
        
        if (!Value.equals(""))
        {
            arrOfValue = Value.split(chr3,-1);
            Helper.RegisterComponentSoftFx(digitalPanel,d, "Value", Main.TagValue[Main.NowTimeTagIndex], arrOfValue[1],"");
        }
        else
        {
            Helper.RegisterComponentSoftFx(digitalPanel, d,"Value", Main.TagValue[Main.NowTimeTagIndex], "NowTime","");
        }

        d.addComponent(digitalPanel, Parent, Down, Up);
    }
    
     /**
      * Both arrow buttons hand focus to the spinner's parent after each click, so focus does not
      * stay inside the spinner.
      */
     static class MySpinnerUI extends BasicSpinnerUI
    {
        @Override
        protected Component createNextButton()
        {
            // The cast relies on BasicSpinnerUI creating its arrow buttons as JButton.
            JButton btnUp = (JButton)super.createNextButton();
            btnUp.addActionListener((ActionEvent ae) -> {spinner.getParent().requestFocus(); });
            return (btnUp);
        }
        @Override
        protected Component createPreviousButton() {
            JButton btnDown = (JButton)super.createPreviousButton();
            btnDown.addActionListener((ActionEvent ae) -> {spinner.getParent().requestFocus(); });
            return (btnDown);
        }
    }
}
