/*
 * Applet with one button that opens a frame holding a DiffractogramPanel. The frame is built once
 * in the constructor and only hidden on close or when the applet stops, so the form and the
 * canvases keep their state between openings.
 */
package veltelix.fritz;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class StartApplet extends Applet {

    private Button start;
    Frame f;

    public void init() {

    }

    public void destroy() {
    }

    public void start() {}
    /**
     * Hides the frame instead of disposing it, so the button can show it again later.
     */
    public void stop() { f.setVisible(false); }


    public StartApplet() {
        super();
        setLayout(new BorderLayout());
        start = new Button("Diffractogram Tableau");
        add(start,BorderLayout.CENTER);

        start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // f is read when the click happens, after the constructor has assigned it.
                f.setVisible(true);
            }
        });

        f = new Frame();
        f.setLayout(new BorderLayout());
        f.setTitle("Diffractogram Tableau");
        f.add(new DiffractogramPanel(),BorderLayout.CENTER);
        f.setBounds(50,50,400,400);
        f.addWindowListener(new WindowAdapter() {
            // Hides the frame instead of exiting, so the applet's host keeps running and the
            // button can reopen it.
            public void windowClosing(WindowEvent e) { f.setVisible(false); }
        });
    }

}
