/*
 * Builds the main window content: a button bar above a CardLayout that holds three cards, namely
 * the parameter form, the tableau canvas, and the aberration map with its grey legend. Default
 * writes preset values into the form and shows the form, but the canvases keep their values until
 * Tableau or Aberration is pressed. Each of those two buttons has two listeners. refreshL parses
 * the form, copies every value into both canvases and records success in the shared flag valid. A
 * second listener shows the card only when valid is true. refreshL is registered first, so that,
 * with listeners called in the order they were added, the flag reflects the current form.
 */
package veltelix.fritz;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DiffractogramPanel extends Panel {

    /**
     * The flag is static, so every instance shares it. After a parse failure it stays false until
     * a later refresh succeeds, and until then the Tableau and Aberration buttons leave the card
     * unchanged.
     */
    private static boolean valid = true;

    /**
     * Standalone entry point, where closing the window ends the whole JVM.
     */
    public static void main(String[] args) {
        Frame f = new Frame();
        f.setTitle("Fritz Tableau");
        f.add(new DiffractogramPanel());
        f.setBounds(100,100,500,500);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        f.setVisible(true);
    }

    public DiffractogramPanel() {
        super();
        setLayout(new BorderLayout());

        final String defaultS = "Default";
        final String parameterS = "Parameter";
        final String tableauS = "Tableau";
        final String aberrationS = "Aberration";

        final Panel p = new Panel();
        final CardLayout cl = new CardLayout();
        p.setLayout(cl);
        final TableauCanvas tableauCanvas = new TableauCanvas();
        // With 5 the legend paints 2*5+2 = 12 bands, and its labels are scaled for 5.
        final AberrationCanvas aberrationCanvas = new AberrationCanvas(5);
        final GreyCanvas gl = new GreyCanvas(5);
        Panel aberrationPanel = new Panel();
        aberrationPanel.setLayout(new BorderLayout());
        aberrationPanel.add(aberrationCanvas,BorderLayout.CENTER);
        aberrationPanel.add(gl,BorderLayout.EAST);

        final ParameterPanel parameterPanel = new ParameterPanel();
        p.add(parameterPanel,parameterS);
        p.add(tableauCanvas,tableauS);
        p.add(aberrationPanel,aberrationS);

        Button def = new Button(defaultS);
        Button parameter = new Button(parameterS);
        Button tableau = new Button(tableauS);
        Button aberration = new Button(aberrationS);

        def.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parameterPanel.setError(" ");
                // Angles are given in degrees because the form converts them to radians only when
                // read. These values match the form's initial texts.
                parameterPanel.setDelta(2.7);
                parameterPanel.setDeltaA(0.23);
                parameterPanel.setFiA(-88.);
                parameterPanel.setR0(1.1);
                parameterPanel.setB(0.68);
                parameterPanel.setFiB(-75.);
                parameterPanel.setA3(0.06);
                parameterPanel.setFiA3(13.);
                // Shows the form so the reset values can be seen.
                cl.show(p,parameterS);
                p.repaint();
            }
        });

        ActionListener refreshL = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Clears any earlier message before parsing; a failing getter then writes its
                    // own message.
                    parameterPanel.setError(" ");
                    // Each getter parses its field, and the first invalid one throws. Canvas
                    // values set before it keep their new values and later ones keep their old
                    // values: an invalid azimuth for two-fold astigmatism, for example, leaves the
                    // tableau with the new defocus but the old tilt.
                    tableauCanvas.setDelta(parameterPanel.getDelta());
                    tableauCanvas.setDeltaA(parameterPanel.getDeltaA());
                    tableauCanvas.setFiA(parameterPanel.getFiA());
                    tableauCanvas.setR0(parameterPanel.getR0());
                    tableauCanvas.setB(parameterPanel.getB());
                    tableauCanvas.setFiB(parameterPanel.getFiB());
                    tableauCanvas.setA3(parameterPanel.getA3());
                    tableauCanvas.setFiA3(parameterPanel.getFiA3());

                    aberrationCanvas.setDelta(parameterPanel.getDelta());
                    aberrationCanvas.setDeltaA(parameterPanel.getDeltaA());
                    aberrationCanvas.setFiA(parameterPanel.getFiA());
                    aberrationCanvas.setR0(parameterPanel.getR0());
                    aberrationCanvas.setB(parameterPanel.getB());
                    aberrationCanvas.setFiB(parameterPanel.getFiB());
                    aberrationCanvas.setA3(parameterPanel.getA3());
                    aberrationCanvas.setFiA3(parameterPanel.getFiA3());

                    valid = true;
                } catch (Exception ex) {
                    // The user sees the message in the form's error label; the trace goes to
                    // standard error.
                    ex.printStackTrace();
                    valid = false;
                }
            }
        };
        tableau.addActionListener(refreshL);
        aberration.addActionListener(refreshL);
        parameter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cl.show(p,parameterS);
                p.repaint();
            }
        });
        tableau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // When the last refresh failed the card is not switched, so the form and its error
                // message stay in view.
                if (valid) {
                    cl.show(p,tableauS);
                    p.repaint();
                }
            }
        });
        aberration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (valid) {
                    cl.show(p,aberrationS);
                    p.repaint();
                }
            }
        });

        Panel buttonPanel = new Panel(new FlowLayout());
        buttonPanel.add(def);
        buttonPanel.add(parameter);
        buttonPanel.add(tableau);
        buttonPanel.add(aberration);

        add(buttonPanel, BorderLayout.NORTH);
        add(p, BorderLayout.CENTER);

    }

}
