// Stands in for the browser that hosted the applet: it creates StartApplet, calls init() and
// start(), shows it in a small frame, and calls stop() and destroy() when that frame is closed.
// Run after the build: java -cp target/classes examples/AppletHost.java

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import veltelix.fritz.StartApplet;

public class AppletHost {

    public static void main(String[] args) {
        final StartApplet applet = new StartApplet();
        // The host calls init() and start() before the frame shows the applet, in the order a
        // browser would.
        applet.init();
        applet.start();
        Frame page = new Frame("StartApplet");
        page.add(applet);
        page.setBounds(100,100,200,60);
        page.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // On close, stop() and destroy() run before the exit, mirroring a browser leaving
                // the page.
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        page.setVisible(true);
    }
}
