/*
 * Form of eight parameter text fields in a grid: a description in column 0, a symbol in column 1,
 * and the field in column 2, with an error label under the grid. Getters parse the text on each
 * call through read. The angle getters go through readDeg and return radians, while every setter
 * writes the value as given, so angles go in as degrees and come out as radians. On bad text, read
 * writes a message naming the field into the shared error label and rethrows the
 * NumberFormatException to the caller.
 */
package veltelix.fritz;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class ParameterPanel extends Panel {

    /**
     * The initial texts are the defaults, with angles in degrees.
     */
    private TextField Tdelta = new TextField("2.7",10);
    private TextField TdeltaA = new TextField("0.23",10);
    private TextField TfiA = new TextField("-88.0",10);
    private TextField TR0 = new TextField("1.1",10);
    private TextField TB = new TextField("0.68",10);
    private TextField TfiB = new TextField("-75.0",10);
    private TextField TA3 = new TextField("0.06",10);
    private TextField TfiA3 = new TextField("13.0",10);
    /**
     * Starts empty and keeps its text until setError replaces it.
     */
    private Label error = new Label();

    public void setError(String s) { error.setText(s); }

    public double getDelta() throws NumberFormatException {
        return read(Tdelta.getText(),"defocus");
    }
    public void setDelta(double d) { Tdelta.setText(Double.toString(d)); }

    public double getDeltaA() throws NumberFormatException {
        return read(TdeltaA.getText(),"two-fold astigmatism");
    }
    public void setDeltaA(double d) { TdeltaA.setText(Double.toString(d)); }

    public double getFiA() throws NumberFormatException {
        // Returns radians: -88 in the field gives about -1.536.
        return readDeg(TfiA.getText(),"azimuth of two-fold astigmatism");
    }
    /**
     * Writes degrees verbatim, so passing it the radian result of getFiA would change the angle.
     */
    public void setFiA(double d) { TfiA.setText(Double.toString(d)); }

    /**
     * The label calls this the radius of the tableau and the symbol column says tilt; the value is
     * not converted.
     */
    public double getR0() throws NumberFormatException {
        return read(TR0.getText(),"tilt");
    }
    public void setR0(double d) { TR0.setText(Double.toString(d)); }

    public double getB() throws NumberFormatException{
        return read(TB.getText(),"axial coma");
    }
    public void setB(double d) { TB.setText(Double.toString(d)); }

    public double getFiB() throws NumberFormatException {
        return readDeg(TfiB.getText(),"azimuth of axial coma");
    }
    public void setFiB(double d) { TfiB.setText(Double.toString(d)); }

    public double getA3() throws NumberFormatException {
        return read(TA3.getText(),"three-fold astigmatism");
    }
    public void setA3(double d) { TA3.setText(Double.toString(d)); }

    public double getFiA3() throws NumberFormatException {
        return readDeg(TfiA3.getText(),"azimuth of three-fold astigmatism");
    }
    public void setFiA3(double d) { TfiA3.setText(Double.toString(d)); }

    private double readDeg(String s, String mess) throws NumberFormatException {
        // Degrees to radians: 90 gives π/2 ≈ 1.5708.
        return Math.PI * read(s,mess) / 180.;
    }

    private double read(String s, String mess) throws NumberFormatException {
        try {
            // parseDouble ignores surrounding whitespace and accepts forms like "1e-3", and an
            // empty field throws.
            return Double.parseDouble(s);
        }
        catch (NumberFormatException e) {
            error.setText("invalid input: "+mess);
            // Rethrown so the caller can stop its update; the message has already been set.
            throw e;
        }
    }


    public ParameterPanel() {

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);

        /* first and third col */
        gbc.anchor=GridBagConstraints.EAST;
        // The same constraints object is reused for every add; GridBagLayout keeps a copy per
        // component, so later changes do not affect cells already placed.
        gbc.insets = new Insets(2,2,2,2);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(new Label("defocus", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        add(Tdelta, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        add(new Label("two-fold astigmatism", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 1;
        add(TdeltaA, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        add(new Label("azimuth of two-fold astigmatism (deg.)", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 2;
        add(TfiA, gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        add(new Label("radius of the tableau", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 3;
        add(TR0, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        add(new Label("axial coma", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 4;
        add(TB, gbc);
        gbc.gridx = 0;
        gbc.gridy = 5;
        add(new Label("azimuth of axial coma (deg.)", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 5;
        add(TfiB, gbc);
        gbc.gridx = 0;
        gbc.gridy = 6;
        add(new Label("three-fold astigmatism", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 6;
        add(TA3, gbc);
        gbc.gridx = 0;
        gbc.gridy = 7;
        add(new Label("azimuth of three-fold astigmatism (deg.)", Label.RIGHT), gbc);
        gbc.gridx = 2;
        gbc.gridy = 7;
        add(TfiA3, gbc);

        /* second col */
        gbc.gridx = 1;
        gbc.gridy = 0;
        add(new Label("D", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        add(new Label("A2", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        add(new Label("alfa2 ", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        add(new Label("tilt", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        add(new Label("B ", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 5;
        add(new Label("beta", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 6;
        add(new Label("A3", Label.RIGHT), gbc);
        gbc.gridx = 1;
        gbc.gridy = 7;
        add(new Label("alfa3", Label.RIGHT), gbc);

        /* error message */
        gbc.gridx = 0;
        gbc.gridy = 8;
        // Spans columns 0 and 1. The fill lets the label stretch across them, which matters
        // because it starts empty and would otherwise take no width.
        gbc.gridwidth = 2;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        error.setForeground(Color.red);
        add(error,gbc);
    }

}
