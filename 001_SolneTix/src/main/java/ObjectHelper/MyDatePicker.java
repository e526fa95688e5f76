/*
 * Embeds a JavaFX DatePicker in a Swing panel and formats and parses its dates with
 * Main.DateFormat. Swing callers set colors, font, enabled state and value. Each setter stores its
 * value on the calling thread and then queues the matching change with Platform.runLater. Queued
 * tasks run in the order they were posted, so the picker built by the constructor's task exists
 * before any later task uses it. SetStyle combines the stored background, foreground and font into
 * one JavaFX style string.
 */
package ObjectHelper;

import SolneTix.Main;

import java.awt.Color;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;
import javafx.util.converter.LocalDateStringConverter;

/**
 * The DatePicker is built on the JavaFX thread, so it is null until that task runs. The setters
 * store their values and hand the change to that thread.
 */
public class MyDatePicker extends JFXPanel{
    public DatePicker datePicker;
    Color backcolor;
    Color forecolor;
    java.awt.Font font;
    boolean enabled = true;
    public MyDatePicker() {
        // This keeps the JavaFX runtime running after its last window closes, so the embedded
        // picker stays usable.
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            datePicker = new DatePicker();
            datePicker.setPromptText(Main.DateFormat);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(Main.DateFormat);
            StringConverter converter = new LocalDateStringConverter(formatter, null);
            datePicker.setConverter(converter);
            datePicker.setStyle("");
            // Background, foreground and font that are not set yet are applied when their setter
            // runs.
            SetStyle();
            // These apply whatever setEnabled stored before the picker existed.
            datePicker.setEditable(enabled);
            datePicker.setDisable(!enabled);
            // The scene takes the panel's width and height at the moment this task runs and has a
            // transparent fill.
            Scene scene = new Scene(datePicker,getWidth(),getHeight());
            scene.setFill(javafx.scene.paint.Color.TRANSPARENT);
            setScene(scene);
        });
    }
    void SetStyle(){
        // Does nothing until the picker exists and background, foreground and font are all set.
        if (datePicker == null || backcolor == null || forecolor == null || font == null) {return;}
        // This builds one inline style from the three stored values. For example, a white
        // background, black text and a 12-point Arial font give "-fx-control-inner-background:
        // #ffffff; ... -fx-font: 12px "Arial"", with the AWT point size written as a px value.
        datePicker.setStyle("-fx-control-inner-background: #" + GetColorHex(backcolor) + "; -fx-text-background-color: #" + GetColorHex(forecolor) + "; -fx-text-inner-color: #" + GetColorHex(forecolor) + "; -fx-font: " + font.getSize() + "px \"" + font.getFamily() + "\"");
    }
    /**
     * Value must match Main.DateFormat; an unparsable string is dropped by the empty catch and the
     * picker keeps its current date.
     */
    public void setValue(String Value){
        Platform.runLater(() -> {
            try{
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(Main.DateFormat);
                LocalDate  localDate = LocalDate.parse(Value, formatter);
                datePicker.setValue(localDate);
            }catch(Exception ex){
            }
        });
    }
    
    // Returns the color as a six-digit RRGGBB hex string
    String GetColorHex(Color clr){
        // Each channel is padded to two hex digits, so Color(10, 200, 5) gives "0a" + "c8" + "05"
        // = "0ac805"; alpha is ignored.
        String str = "";
        if (Integer.toHexString(clr.getRed()).length()==1){
            str = str + "0" + Integer.toHexString(clr.getRed());
        }else{
            str = str + Integer.toHexString(clr.getRed());
        }
        if (Integer.toHexString(clr.getGreen()).length()==1){
            str = str + "0" + Integer.toHexString(clr.getGreen());
        }else{
            str = str + Integer.toHexString(clr.getGreen());
        }
        if (Integer.toHexString(clr.getBlue()).length()==1){
            str = str + "0" + Integer.toHexString(clr.getBlue());
        }else{
            str = str + Integer.toHexString(clr.getBlue());
        }
        return str;
    }

    public void setBackground(Color clr){
        // The field is written at once, so getBackground returns the new color even before the
        // style reaches the picker.
        backcolor = clr;
        Platform.runLater(this::SetStyle);
    }
    public Color getBackground(){
        return backcolor;
    }
    public void setForeground(Color clr){
        forecolor = clr;
        Platform.runLater(this::SetStyle);
    }
    public Color getForeground(){
        return forecolor;
    }
    public void setFont(java.awt.Font f){
        font = f;
        Platform.runLater(this::SetStyle);
    }
    public java.awt.Font getFont(){
        return font;
    }
    public void setEnabled(boolean enabled){
        // The value is stored at once, so the constructor's task uses it if the picker is not
        // built yet; the queued task skips the picker while it is still null.
        this.enabled = enabled;
        Platform.runLater(() -> {
            if (datePicker != null) {datePicker.setDisable(!enabled);}
        });
    }
    public boolean isEnabled(){
        return enabled;
    }
}
