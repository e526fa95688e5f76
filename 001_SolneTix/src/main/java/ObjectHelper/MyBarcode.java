/*
 * Renders a barcode4j symbol as a bitmap and shows it as the icon of one JLabel inside a
 * transparent panel, so a barcode can be placed like any Swing component. An integer type picks
 * the symbology bean and a sample value. Every setter changes the bean or the panel state and then
 * calls Update, which writes a PNG to a temporary file, reads it back and swaps the icon. Sizes
 * the bean keeps in millimetres are exposed here scaled by the DPI or converted from points.
 * Setting Update to false defers rendering so several properties can change before a single
 * redraw.
 */
package ObjectHelper;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.krysalis.barcode4j.BaselineAlignment;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.codabar.CodabarBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixBean;
import org.krysalis.barcode4j.impl.fourstate.RoyalMailCBCBean;
import org.krysalis.barcode4j.impl.fourstate.USPSIntelligentMailBean;
import org.krysalis.barcode4j.impl.int2of5.ITF14Bean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

public class MyBarcode extends JPanel
{
    /**
     * Symbology bean holding all rendering settings; it is replaced whenever the type changes, so
     * a reference taken from outside goes stale after setType.
     */
    public AbstractBarcodeBean Barcode;
    
    /**
     * Only child component; its icon is the rendered barcode and its font supplies the default
     * font name and style.
     */
    JLabel Label;
    
    /**
     * Output resolution passed to the bitmap canvas, and the scale between the millimetre module
     * width and the number used by setModuleWidth and getModuleWidth.
     */
    int Dpi;
        
    String Value;
    
    /**
     * Index into the symbology switch in CreateBarcode; values outside 0 to 13 fall back to Code
     * 39.
     */
    int Type;
     
    /**
     * When false, Update returns at once, so setters only change the bean until rendering is
     * turned back on.
     */
    boolean Update=true;
    
    // <editor-fold defaultstate="collapsed" desc="Creating instance. ">
    public MyBarcode(int Type)
    {        
        // All construction happens in CreateBarcode so that setType can rebuild the panel the same
        // way.
        CreateBarcode(Type);
    }
    
    private void CreateBarcode(int Type)
    {
        // Not opaque, so only the barcode image draws over whatever lies behind the panel.
        setOpaque(false);
        
        // Default sample content for symbologies whose case sets none; cases that need a fixed
        // digit count override it below.
        Value="123456789";
        this.Type=Type;
        
        // org.krysalis.barcode4j.impl
        switch(Type)
        { 
            // 1D
            case 0: Barcode=new Interleaved2Of5Bean(); break;
            // The digit counts fit each symbology's data length without its check digit, e.g. 13
            // for ITF-14, 11 for UPC-A, 12 for EAN-13 and 7 for EAN-8, so the sample renders on
            // first display.
            case 1: Value="1234567890123"; Barcode=new ITF14Bean(); break;
            case 2: Barcode=new Code39Bean();  break;
            case 3: Barcode=new Code128Bean();  break;
            case 4: Barcode=new CodabarBean();  break;
            case 5: Value="12345678901"; Barcode=new UPCABean(); break;
            case 6: Value="1234567"; Barcode=new UPCEBean(); break;
            case 7: Value="123456789012"; Barcode=new EAN13Bean(); break;
            case 8: Value="1234567"; Barcode=new EAN8Bean(); break;
            case 9: Barcode=new POSTNETBean(); break;
            case 10: Barcode=new RoyalMailCBCBean(); break;
            case 11: Value="12345678901234567890"; Barcode=new USPSIntelligentMailBean();  break;
            // 2D
            case 12: Barcode=new PDF417Bean();   break;
            case 13: Barcode=new DataMatrixBean();   break;
            // other
            default: Barcode=new Code39Bean();
        }
        
        // The module width is derived from this DPI: 25.4 / 96 ≈ 0.2646 mm, which is one pixel per
        // narrow module at 96 dpi.
        Dpi=96;

        // Set the dot width (in mm).
        Barcode.setModuleWidth(25.4F / Dpi);
        
        // Adding an icon to the JPanel without any icon data
        Label = new JLabel();
        Label.setText("");
        // The label starts without an icon; Update below gives it one.
        add(Label);       
        
        // The human-readable text uses the label's default font name; 8 points are converted to
        // millimetres, 8 × 25.4 / 72 ≈ 2.82 mm, because the bean measures text in mm.
        Barcode.setFontName(Label.getFont().getName());
        Barcode.setFontSize(8.0 * 25.4 / 72);
        
        // Renders the first image, or leaves no icon if the sample value does not fit the
        // symbology.
        Update();
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="GUI. ">
    public void Update()
    {
        // Skipped while rendering is deferred through setUpdate(false).
        if(!Update) return;
        
        // Declared outside the try so the finally block can delete the temporary file even when
        // generation fails.
        File outputFile = null;
        try
        {
            // Generate the barcode
            outputFile = File.createTempFile("out", "png");
            OutputStream out = new FileOutputStream(outputFile);
            try
            {
                // One-bit black and white image at the current DPI, without antialiasing and with
                // orientation 0, streamed as PNG into the temporary file.
                BitmapCanvasProvider canvas = new BitmapCanvasProvider(
                            out, "image/x-png", Dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);

                // Throws when Value does not fit the symbology; the outer catch then clears the
                // icon.
                Barcode.generateBarcode(canvas, Value);
                
                // finish must run before the stream closes so the PNG is complete when it is read
                // back.
                canvas.finish();
            }
            finally
            {
              // Closed in finally so the file handle is released before the file is read and
              // deleted.
              out.close();
            }
            
            // Read the barcode
            BufferedImage bufImg=null;
            try
            { 
                // A read failure is swallowed here and leaves bufImg null for the icon step.
                bufImg = ImageIO.read(outputFile); 
            }        
            catch (IOException e)
            { }
            
            // Show the barcode image in the label
            Label.setIcon(new ImageIcon(bufImg));
        }
        catch(Exception e)
        {
            // A value the symbology rejects shows no barcode rather than the last one.
            Label.setIcon(null);
        }
        finally
        {
            // The temporary file is removed whether rendering succeeded or failed.
            if(outputFile!=null)
                outputFile.delete();
        }
    }
    
    /**
     * Turning rendering back on redraws at once, so changes made while it was deferred become
     * visible.
     */
    public void setUpdate(boolean Update)
    {
        this.Update=Update;
        if(Update)
            Update();
    }
    public boolean getUpdate()
    {
        return Update;
    }
    
    /**
     * Any string is accepted; a value the symbology rejects shows no icon instead of raising an
     * exception.
     */
    public void setValue(String Value)
    {
        this.Value=Value;
        Update();
    }
    public String getValue()
    {        
        return Value;
    }
    
    @Override
    public void setFont(Font Value)
    {
        // Calls made before the bean exists, such as during superclass construction, are ignored.
        // Points become millimetres, e.g. 12 pt → 12 × 25.4 / 72 ≈ 4.23 mm.
        if(Barcode!=null)
        {
            Barcode.setFontName(Value.getFontName());
            Barcode.setFontSize(Value.getSize() * 25.4 / 72);
            Update();
        }
    }
    /**
     * The bean keeps only a name and a size, so the style comes from the label and the size is rounded
     * to whole points. The fallback is what callers see while the superclass is still being
     * constructed.
     */
    @Override
    public Font getFont()
    {        
        if(Barcode!=null)
        {
            Font _Font=Label.getFont();
            Font font = new Font(Barcode.getFontName(), _Font.getStyle(), (int)Math.round(Barcode.getFontSize() * 72 / 25.4));
            return font;
        }
        else
            return new Font("TimesRoman", Font.PLAIN, 8);
    }
    
    /**
     * The value is divided by the DPI to get millimetres, so 25.4 means one pixel at the current
     * DPI (25.4 / 96 ≈ 0.265 mm) and the getter multiplies back. A later DPI change keeps the
     * millimetre width, so after setDpi(300) getModuleWidth reports 0.2646 × 300 ≈ 79.4.
     */
    public void setModuleWidth(float Value)
    {
        Barcode.setModuleWidth(Value/Dpi);
        Update(); 
    }
    public float getModuleWidth()
    {
        return (float)Barcode.getModuleWidth()*Dpi;
    }
    
    /**
     * Passed to the bean unchanged, in its millimetre units.
     */
    public void setBarHeight(float Value)
    {
        Barcode.setBarHeight(Value);
        Update(); 
    }
    public float getBarHeight()
    {
        return (float)Barcode.getBarHeight();
    }
    
    /**
     * Only the canvas resolution changes; the module width stays in millimetres, so the bars get
     * more pixels, not a different physical size.
     */
    public void setDpi(int Value)
    {
        Dpi=Value;
        Update();
    }
    public int getDpi()
    {
       return Dpi;
    }
    
    public void setDoQuietZone(boolean Value)
    {
        Barcode.doQuietZone(Value);
        Update();
    }
    public boolean getDoQuietZone()
    {        
        return Barcode.hasQuietZone();
    }
    
    /**
     * Quiet zone widths are whole numbers here; the getters truncate the bean's double, so 2.7
     * reads back as 2.
     */
    public void setHorizontalQuietZone(int Value)
    {
        Barcode.setQuietZone(Value);
        Update();
    }
    public int getHorizontalQuietZone()
    {        
        return (int)Barcode.getQuietZone();
    }
    
    public void setVerticalQuietZone(int Value)
    {
        Barcode.setVerticalQuietZone(Value);
        Update();
    }
    public int getVerticalQuietZone()
    {        
        return (int)Barcode.getVerticalQuietZone();
    }
    
    /**
     * 0 hides the human-readable text, 1 puts it above the bars, any other value puts it below.
     */
    public void setMsgPosition(int Value)
    {
        switch(Value)
        {
            case 0: Barcode.setMsgPosition(HumanReadablePlacement.HRP_NONE);break;
            case 1: Barcode.setMsgPosition(HumanReadablePlacement.HRP_TOP);break;
            default: Barcode.setMsgPosition(HumanReadablePlacement.HRP_BOTTOM);break;
        }
        Update();
    }
    /**
     * Inverse of setMsgPosition; any placement other than none or top reads as 2.
     */
    public int getMsgPosition()
    {
        if(Barcode.getMsgPosition()==HumanReadablePlacement.HRP_NONE)
            return 0;
        else if(Barcode.getMsgPosition()==HumanReadablePlacement.HRP_TOP)
            return 1;
        else
            return 2;
    }
    
    /**
     * Rebuilds from scratch: the old label is removed and a new bean with the type's sample value,
     * 96 dpi and default font replaces the old one, so earlier settings are lost. It renders only
     * if Update is true.
     */
    public void setType(int Value)
    {
        Type=Value;
        this.removeAll();
        
        CreateBarcode(Type);
    }
    public int getType()
    {
        return Type;
    }
    
    /**
     * The wide-to-narrow ratio exists only on beans of these three classes and their subclasses;
     * for other types the call does nothing.
     */
    public void setWideFactor(float Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof Code39Bean)
        {
            ((Code39Bean)Barcode).setWideFactor(Value);  
            Update();
        }
        else if(Barcode instanceof Interleaved2Of5Bean)
        {
            ((Interleaved2Of5Bean)Barcode).setWideFactor(Value);  
            Update();
        }
        else if(Barcode instanceof CodabarBean)
        {
            ((CodabarBean)Barcode).setWideFactor(Value);  
            Update();
        }
        // </editor-fold>
    }
    /**
     * Returns 0 for beans without a wide factor.
     */
    public float getWideFactor()
    {  
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof Code39Bean)
        {
            return (float)((Code39Bean)Barcode).getWideFactor(); 
        }
        else if(Barcode instanceof Interleaved2Of5Bean)
        {
            return (float)((Interleaved2Of5Bean)Barcode).getWideFactor();
        }
        else if(Barcode instanceof CodabarBean)
        {
            return (float)((CodabarBean)Barcode).getWideFactor();
        }
        else
            return 0;
        // </editor-fold>
    }
   
    /**
     * The bearer box exists only on ITF-14; other types ignore the call and read false.
     */
    public void setBearerBox(boolean Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof ITF14Bean)
        {
            ((ITF14Bean)Barcode).setBearerBox(Value);  
            Update();
        }
        // </editor-fold>
    }
    public boolean getBearerBox()
    {  
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof ITF14Bean)
        {
            return ((ITF14Bean)Barcode).isBearerBox(); 
        }
        else
            return false;
        // </editor-fold>
    }
    
    /**
     * ITF-14 only; other types ignore the call and read 0.
     */
    public void setBearerBarWidth(float Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof ITF14Bean)
        {
            ((ITF14Bean)Barcode).setBearerBarWidth(Value);  
            Update();
        }
        // </editor-fold>
    }
    public float getBearerBarWidth()
    {  
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof ITF14Bean)
        {
            return (float)((ITF14Bean)Barcode).getBearerBarWidth(); 
        }
        else
            return 0;
        // </editor-fold>
    }
    
    /**
     * Gap between characters, for Code 39 and POSTNET only; other types ignore it and read 0.
     */
    public void setIntercharGapWidth(float Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof Code39Bean)
        {
            ((Code39Bean)Barcode).setIntercharGapWidth(Value);  
            Update();
        }
        else if(Barcode instanceof POSTNETBean)
        {
            ((POSTNETBean)Barcode).setIntercharGapWidth(Value);  
            Update();
        }
        // </editor-fold>
    }
    public float getIntercharGapWidth()
    {  
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof Code39Bean)
        {
            return (float)((Code39Bean)Barcode).getIntercharGapWidth(); 
        }
        else if(Barcode instanceof POSTNETBean)
        {
            return (float)((POSTNETBean)Barcode).getIntercharGapWidth();
        }
        else
            return 0;
        // </editor-fold>
    }
    
    /**
     * POSTNET only; other types ignore it and read 0.
     */
    public void setShortBarHeight(float Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof POSTNETBean)
        {
            ((POSTNETBean)Barcode).setShortBarHeight(Value);  
            Update();
        }
        // </editor-fold>
    }
    public float getShortBarHeight()
    {  
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof POSTNETBean)
        {
            return (float)((POSTNETBean)Barcode).getShortBarHeight(); 
        }
        else
            return 0;
        // </editor-fold>
    }
    
    /**
     * 0 aligns the bars to the top and 1 to the bottom; other values leave the alignment unchanged
     * but still re-render. Only POSTNET beans are affected.
     */
    public void setBaselinePosition(int Value)
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof POSTNETBean)
        {
            switch(Value)
            {
                case 0: ((POSTNETBean)Barcode).setBaselinePosition(BaselineAlignment.ALIGN_TOP);break;
                case 1: ((POSTNETBean)Barcode).setBaselinePosition(BaselineAlignment.ALIGN_BOTTOM);break;
            }
            Update();
        }
        // </editor-fold>
    }
    /**
     * Any alignment other than top reads as 1; non-POSTNET types read 0.
     */
    public int getBaselinePosition()
    {
        // <editor-fold defaultstate="collapsed" desc="GUI. ">
        if(Barcode instanceof POSTNETBean)
        {
            if(((POSTNETBean)Barcode).getBaselinePosition()==BaselineAlignment.ALIGN_TOP)
                return 0;
            else
                return 1;
        }
        else
            return 0;
        // </editor-fold>
    }
    
    // </editor-fold>
}
