/*
 * Embeds a JavaFX web view in a Swing component: the constructor builds it on the JavaFX thread
 * and loads a fixed start page, and Close later loads null into the same engine.
 */
package DraleRa.ObjectHelper;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.web.WebView;

public class MyWebView extends JFXPanel {

    WebView webView;

    public MyWebView() {
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            webView = new WebView();
            webView.getEngine().load("http://www.google.com");
            Scene scene1 = new Scene(webView, getWidth(), getHeight());
            scene1.setFill(Color.TRANSPARENT);
            this.setScene(scene1);
        });
    }

    public void Close() {
        Platform.setImplicitExit(false);
        // runLater keeps posting order, so this task follows the constructor's and webView is
        // already set.
        Platform.runLater(() -> {
            webView.getEngine().load(null);
        });
    }
}
