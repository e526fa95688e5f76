/*
 * Renders a barcode4j barcode as a JLabel icon inside a transparent panel: the numeric Type picks
 * the symbology and a sample value, and most setters change the barcode bean or the resolution and
 * then call Update to render again. Update writes a bitmap to a temporary PNG file, reads it back
 * and swaps the label's icon, and does nothing while the Update flag is false, so several settings
 * can be changed with a single render at the end. Setters for symbology-specific options act only
 * when the current bean is of that kind, and their getters otherwise return 0 or false.
 */
package DraleRa.ObjectHelper;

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

public class MyBarcode extends JPanel {

    /**
     * Public, so other code can set bean options directly, but such changes are lost when
     * CreateBarcode replaces the bean on a type change and only show at the next Update.
     */
    public AbstractBarcodeBean Barcode;
    JLabel Label;
    /**
     * Resolution in dots per inch for rendering, also used to scale the module width in
     * setModuleWidth and getModuleWidth.
     */
    int Dpi;
    String Value;
    int Type;
    /**
     * While false, Update returns without rendering, so a batch of setter calls can be followed by
     * one render when setUpdate(true) is called.
     */
    boolean Update = true;

    public MyBarcode(int Type) {
        CreateBarcode(Type);
    }

    /**
     * Runs from the constructor and from setType, resetting Value, Dpi, module width and font each
     * time, so settings made on an earlier bean are not carried over.
     */
    private void CreateBarcode(int Type) {
        this.setOpaque(false);

        Value = "123456789";
        this.Type = Type;

        // Types 1, 5, 6, 7, 8 and 11 swap the nine-digit default for a sample of their own length,
        // e.g. 13 digits for type 1 and 20 for type 11; a type outside 0 to 13 falls back to Code
        // 39 while Type still records the number given.
        switch (Type) {
            case 0: {
                Barcode = new Interleaved2Of5Bean();
                break;
            }
            case 1: {
                Value = "1234567890123";
                Barcode = new ITF14Bean();
                break;
            }
            case 2: {
                Barcode = new Code39Bean();
                break;
            }
            case 3: {
                Barcode = new Code128Bean();
                break;
            }
            case 4: {
                Barcode = new CodabarBean();
                break;
            }
            case 5: {
                Value = "12345678901";
                Barcode = new UPCABean();
                break;
            }
            case 6: {
                Value = "1234567";
                Barcode = new UPCEBean();
                break;
            }
            case 7: {
                Value = "123456789012";
                Barcode = new EAN13Bean();
                break;
            }
            case 8: {
                Value = "1234567";
                Barcode = new EAN8Bean();
                break;
            }
            case 9: {
                Barcode = new POSTNETBean();
                break;
            }
            case 10: {
                Barcode = new RoyalMailCBCBean();
                break;
            }
            case 11: {
                Value = "12345678901234567890";
                Barcode = new USPSIntelligentMailBean();
                break;
            }
            case 12: {
                Barcode = new PDF417Bean();
                break;
            }
            case 13: {
                Barcode = new DataMatrixBean();
                break;
            }
            default: {
                Barcode = new Code39Bean();
                break;
            }
        }

        // At the default 96 dpi the module width is 25.4 / 96 ≈ 0.2646 mm.
        Dpi = 96;
        // One pixel wide modules, in millimetres
        Barcode.setModuleWidth(25.4F / Dpi);
        Label = new JLabel();
        Label.setText("");
        add(Label);
        // The bean's text uses the label's default font face; the size converts 8 points to
        // millimetres, 8 × 25.4 / 72 ≈ 2.82.
        Barcode.setFontName(Label.getFont().getName());
        Barcode.setFontSize(8.0 * 25.4 / 72);
        Update();
    }

    /**
     * Renders through a temporary PNG file: the bean draws into a BitmapCanvasProvider that
     * encodes a one-bit black and white image at Dpi without anti-aliasing, the file is read back
     * with ImageIO, the result becomes the label's icon, and the outer finally deletes the file.
     */
    public void Update() {

        if (!Update) {
            return;
        }
        try {
            File outputFile = File.createTempFile("out", "png");
            try {
                OutputStream out = new FileOutputStream(outputFile);
                try {
                    BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/x-png", Dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);

                    Barcode.generateBarcode(canvas, Value);

                    // finish completes the encoded image in the stream, so it must come before
                    // close, which the finally runs even if generation throws.
                    canvas.finish();
                } finally {
                    out.close();
                }

                BufferedImage bufImg = null;
                try {
                    bufImg = ImageIO.read(outputFile);
                } catch (IOException e) {
                }
                Label.setIcon(new ImageIcon(bufImg));
            } finally {
                outputFile.delete();
            }
        } catch (IOException e) {
        }
    }

    // Property
    public void setUpdate(boolean Update) {
        this.Update = Update;
        if (Update) {
            Update();
        }
    }

    public boolean getUpdate() {
        return Update;
    }

    public void setValue(String Value) {
        this.Value = Value;
        Update();
    }

    public String getValue() {
        return Value;
    }

    @Override
    public void setFont(java.awt.Font Value) {
        // Apply the font to the barcode text
        if (Barcode != null) {
            Barcode.setFontName(Value.getFontName());
            Barcode.setFontSize(Value.getSize() * 25.4 / 72);
            Update();
        }
    }

    @Override
    public java.awt.Font getFont() {
        if (Barcode != null) {
            Font font = Label.getFont();
            Font font2 = new Font(Barcode.getFontName(), font.getStyle(), (int)Math.round(Barcode.getFontSize() * 72 / 25.4));
            return font2;
        } else {
            return new Font("TimesRoman", Font.PLAIN, 8);
        }
    }

    /**
     * The bean gets Value / Dpi and getModuleWidth multiplies by Dpi again, so the pair
     * round-trips at a fixed Dpi and the default reads back as 25.4; after setDpi(300) the getter
     * reports 79.375 for the same bean value.
     */
    public void setModuleWidth(float Value) {
        Barcode.setModuleWidth(Value / Dpi);
        Update();
    }

    public float getModuleWidth() {
        return (float)Barcode.getModuleWidth() * Dpi;
    }

    public void setBarHeight(float Value) {
        Barcode.setBarHeight(Value);
        Update();
    }

    public float getBarHeight() {
        return (float)Barcode.getBarHeight();
    }

    /**
     * Only the render resolution changes; the bean keeps its module width in millimetres, so at
     * 192 dpi the default 0.2646 mm modules render two pixels wide.
     */
    public void setDpi(int Value) {
        Dpi = Value;
        Update();
    }

    public int getDpi() {
        return Dpi;
    }

    public void setDoQuietZone(boolean Value) {
        Barcode.doQuietZone(Value);
        Update();
    }

    public boolean getDoQuietZone() {
        return Barcode.hasQuietZone(); 
    }
    
        public void setHorizontalQuietZone(int Value) {
        Barcode.setQuietZone(Value);
        Update();
    }

    /**
     * The quiet zone getters truncate the bean's double, so a fractional width such as 2.5 reads
     * back as 2.
     */
    public int getHorizontalQuietZone() {
        return (int)Barcode.getQuietZone(); 
    }
    
    public void setVerticalQuietZone(int Value) {
        Barcode.setVerticalQuietZone(Value);
        Update();
    }

    public int getVerticalQuietZone() {
        return (int)Barcode.getVerticalQuietZone(); 
    }
    
    /**
     * 0 hides the human-readable text, 1 puts it above the bars and any other value below;
     * getMsgPosition maps back, reporting 2 for below.
     */
    public void setMsgPosition(int Value) {
        switch (Value) {
            case 0: {
                Barcode.setMsgPosition(HumanReadablePlacement.HRP_NONE);
                break;
            }
            case 1: {
                Barcode.setMsgPosition(HumanReadablePlacement.HRP_TOP);
                break;
            }
            default: {
                Barcode.setMsgPosition(HumanReadablePlacement.HRP_BOTTOM);
                break;
            }
        }

        Update();
    }

    public int getMsgPosition() {
        if (Barcode.getMsgPosition() == HumanReadablePlacement.HRP_NONE) {
            return 0;
        } else if (Barcode.getMsgPosition() == HumanReadablePlacement.HRP_TOP) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * removeAll drops the old label so the panel holds only the one that CreateBarcode adds.
     */
    public void setType(int Value) {
        Type = Value;
        removeAll();
        CreateBarcode(Type);
    }

    public int getType() {
        return Type;
    }

    /**
     * Only Code 39, Interleaved 2 of 5 and Codabar beans take a wide factor; for any other type
     * the call does nothing and getWideFactor reports 0.
     */
    public void setWideFactor(float Value) {
        if (Barcode instanceof Code39Bean) {
            ((Code39Bean) Barcode).setWideFactor(Value);
            Update();
        } else if (Barcode instanceof Interleaved2Of5Bean) {
            ((Interleaved2Of5Bean) Barcode).setWideFactor(Value);
            Update();
        } else if (Barcode instanceof CodabarBean) {
            ((CodabarBean) Barcode).setWideFactor(Value);
            Update();
        }
    }

    public float getWideFactor() {
        if (Barcode instanceof Code39Bean) {
            return (float)((Code39Bean) Barcode).getWideFactor();
        } else if (Barcode instanceof Interleaved2Of5Bean) {
            return (float) ((Interleaved2Of5Bean) Barcode).getWideFactor();
        } else if (Barcode instanceof CodabarBean) {
            return (float)((CodabarBean) Barcode).getWideFactor();
        } else {
            return 0;
        }
    }

    /**
     * Bearer settings apply only to the ITF-14 bean; on other types the setters are ignored and
     * the getters report false or 0.
     */
    public void setBearerBox(boolean Value) {
        if (Barcode instanceof ITF14Bean) {
            ((ITF14Bean) Barcode).setBearerBox(Value);
            Update();
        }
    }

    public boolean getBearerBox() {
        if (Barcode instanceof ITF14Bean) {
            return ((ITF14Bean) Barcode).isBearerBox();
        } else {
            return false;
        }
    }

    public void setBearerBarWidth(float Value) {
        if (Barcode instanceof ITF14Bean) {
            ((ITF14Bean) Barcode).setBearerBarWidth(Value);
            Update();
        }
    }

    public float getBearerBarWidth() {
        if (Barcode instanceof ITF14Bean) {
            return (float)((ITF14Bean) Barcode).getBearerBarWidth();
        } else {
            return 0;
        }
    }

    /**
     * The gap width applies only to Code 39 and POSTNET beans; other types ignore it and read back
     * 0.
     */
    public void setIntercharGapWidth(float Value) {
        if (Barcode instanceof Code39Bean) {
            ((Code39Bean) Barcode).setIntercharGapWidth(Value);
            Update();
        } else if (Barcode instanceof POSTNETBean) {
            ((POSTNETBean) Barcode).setIntercharGapWidth(Value);
            Update();
        }
    }

    public float getIntercharGapWidth() {
        if (Barcode instanceof Code39Bean) {
            return (float)((Code39Bean) Barcode).getIntercharGapWidth();
        } else if (Barcode instanceof POSTNETBean) {
            return (float)((POSTNETBean) Barcode).getIntercharGapWidth();
        } else {
            return 0;
        }
    }

    public void setShortBarHeight(float Value) {
        if (Barcode instanceof POSTNETBean) {
            ((POSTNETBean) Barcode).setShortBarHeight(Value);
            Update();
        }
    }

    public float getShortBarHeight() {
        if (Barcode instanceof POSTNETBean) {
            return (float) ((POSTNETBean) Barcode).getShortBarHeight();
        } else {
            return 0;
        }
    }

    /**
     * 0 aligns the POSTNET bars at the top and 1 at the bottom; any other value leaves the
     * alignment as it was but still renders again, and other types ignore the call.
     */
    public void setBaselinePosition(int Value) {
        if (Barcode instanceof POSTNETBean) {
            switch (Value) {
                case 0: {
                    ((POSTNETBean) Barcode).setBaselinePosition(BaselineAlignment.ALIGN_TOP);
                    break;
                }
                case 1: {
                    ((POSTNETBean) Barcode).setBaselinePosition(BaselineAlignment.ALIGN_BOTTOM);
                    break;
                }
            }
            Update();
        }
    }

    /**
     * Any alignment other than top reads as 1, and other types also report 0, so 0 alone does not
     * show that the bean is POSTNET.
     */
    public int getBaselinePosition() {
        if (Barcode instanceof POSTNETBean) {
            if (((POSTNETBean) Barcode).getBaselinePosition() == BaselineAlignment.ALIGN_TOP) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }
}
