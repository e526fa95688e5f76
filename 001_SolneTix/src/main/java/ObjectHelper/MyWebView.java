/*
 * Shows web pages in a JavaFX WebView embedded in a Swing panel. setValue loads a URL and
 * remembers it, setOnlyValue only remembers it, reload loads the remembered one again, and Close
 * passes null to the engine. Each load runs on the JavaFX thread through Platform.runLater, after
 * the constructor's task that builds the view.
 */
package ObjectHelper;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebView;

public class MyWebView extends JFXPanel{
    WebView webView;
    /**
     * This is written on the calling thread and read inside tasks on the JavaFX thread, hence
     * volatile.
     */
    volatile String LastValue;
    public MyWebView() {
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            webView = new WebView();
            Scene scene = new Scene(webView,getWidth(),getHeight());
            scene.setFill(javafx.scene.paint.Color.TRANSPARENT);
            setScene(scene);
        });
    }
    public void setValue(String Value){
        Platform.setImplicitExit(false);
        LastValue = Value;
        Platform.runLater(() -> {
            webView.getEngine().load(Value);
        });
    }
    // Stores the URL for a later reload without loading it now
    public void setOnlyValue(String Value){
        LastValue = Value;
    }
    /**
     * This loads whatever setValue or setOnlyValue stored last.
     */
    public void reload(){
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            webView.getEngine().load(LastValue);
        });
    }
    public void Close(){
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            webView.getEngine().load(null);
        });
    }
}
