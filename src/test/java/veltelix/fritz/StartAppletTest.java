/*
 * Checks how the applet's start button and lifecycle calls show and hide its frame. After init and
 * start, an action on the applet's first component makes frame f visible with a DiffractogramPanel
 * as its first child. stop hides the frame, a second press shows it again, and a WINDOW_CLOSING
 * event hides it too.
 */
package veltelix.fritz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import org.junit.Test;

public class StartAppletTest {

    @Test
    public void buttonOpensTheFrameAndStopOrClosingHidesIt() {
        StartApplet applet = new StartApplet();
        applet.init();
        applet.start();
        Button start = (Button) applet.getComponent(0);
        try {
            start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, start.getLabel()));
            assertTrue(applet.f.isVisible());
            assertTrue(applet.f.getComponent(0) instanceof DiffractogramPanel);
            applet.stop();
            assertFalse(applet.f.isVisible());

            start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, start.getLabel()));
            assertTrue(applet.f.isVisible());
            applet.f.dispatchEvent(new WindowEvent(applet.f, WindowEvent.WINDOW_CLOSING));
            assertFalse(applet.f.isVisible());
        } finally {
            // destroy and dispose run even when an assertion fails, so no frame stays open for
            // later tests.
            applet.destroy();
            applet.f.dispose();
        }
    }
}
