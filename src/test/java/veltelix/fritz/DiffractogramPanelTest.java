/*
 * Tests DiffractogramPanel by driving its AWT components directly. It takes the panel's child 0 as
 * the button bar and child 1 as a card container holding the parameter, tableau and aberration
 * cards in that order. Each test types into the parameter card's text fields and dispatches an
 * action event to a button chosen by its label. It then checks which card is visible, or paints a
 * card into an offscreen image and samples pixel colours. The lookups in the field initialisers
 * and constructor depend on this layout, so reordering the panel's children breaks the tests with
 * cast or index errors.
 */
package veltelix.fritz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DiffractogramPanelTest {

    /**
     * The eight texts the parameter fields must hold at start and after Default, in the same order
     * as the card's text fields.
     */
    private static final String[] DEFAULTS = {"2.7", "0.23", "-88.0", "1.1", "0.68", "-75.0", "0.06", "13.0"};

    private final DiffractogramPanel panel = new DiffractogramPanel();
    private final Container cards = (Container) panel.getComponent(1);
    private final Component parameterCard = cards.getComponent(0);
    private final Component tableauCard = cards.getComponent(1);
    /**
     * Child 0 of this card is painted as the map and child 1 as the legend.
     */
    private final Container aberrationCard = (Container) cards.getComponent(2);
    private final List<TextField> fields = new ArrayList<>();
    private final Label error;

    public DiffractogramPanelTest() {
        // Text fields are collected in component order, so index i in type and in fields is the
        // i-th parameter; the card's last component must be the message Label or the cast below
        // fails.
        for (Component c : ((Container) parameterCard).getComponents())
            if (c instanceof TextField) fields.add((TextField) c);
        error = (Label) ((Container) parameterCard).getComponent(((Container) parameterCard).getComponentCount() - 1);
    }

    /**
     * Dispatching ACTION_PERFORMED straight to the button runs the panel's listeners on the test
     * thread with no window shown; every child of the bar must be a Button.
     */
    private void click(String label) {
        for (Component c : ((Container) panel.getComponent(0)).getComponents()) {
            Button b = (Button) c;
            if (b.getLabel().equals(label)) {
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Only the first values.length fields are set; any later field keeps its text.
     */
    private void type(String... values) {
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
    }

    /**
     * The white fill and black starting colour mean any non-white pixel was drawn by the component
     * itself.
     */
    private static BufferedImage paint(Component c, int w, int h) {
        c.setSize(w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        c.paint(g);
        g.dispose();
        return img;
    }

    @Test
    public void startShowsTheDefaultParameters() {
        // If several visible frames carry this title, the last one found is checked; it is
        // disposed in finally so it does not outlive the test.
        DiffractogramPanel.main(new String[0]);
        Frame window = null;
        for (Frame f : Frame.getFrames())
            if ("Fritz Tableau".equals(f.getTitle()) && f.isVisible()) window = f;
        assertNotNull(window);
        try {
            DiffractogramPanel shown = (DiffractogramPanel) window.getComponent(0);
            Container shownParameters = (Container) ((Container) shown.getComponent(1)).getComponent(0);
            assertTrue(shownParameters.isVisible());
            List<String> texts = new ArrayList<>();
            for (Component c : shownParameters.getComponents())
                if (c instanceof TextField) texts.add(((TextField) c).getText());
            assertEquals(List.of(DEFAULTS), texts);
        } finally {
            window.dispose();
        }
    }

    @Test
    public void tableauDrawsTheNodeLinesOfTheTypedValues() {
        type("0", "0", "0", "0", "0", "0", "0", "0");
        click("Tableau");
        assertTrue(tableauCard.isVisible());
        assertFalse(parameterCard.isVisible());

        // 1000 px: a unit is 0.07 * 500 = 35 px, and the centre diagram sits at (500, 500).
        BufferedImage img = paint(tableauCard, 1000, 1000);
        // Walks out along the diagonal until the first non-white pixel; t times the square root of
        // 2 is its distance from the centre, which must be 2^0.25 units, 1.189 × 35 ≈ 41.6 px, so
        // t is about 29 or 30.
        int t = 1;
        while (img.getRGB(500 + t, 500 + t) == Color.white.getRGB()) t++;
        assertEquals(Math.pow(2, 0.25) * 35, t * Math.sqrt(2), 1.5);
    }

    @Test
    public void aberrationMapMatchesItsLegend() {
        // Only two-fold astigmatism 2 at 90 degrees: on the diagonals its term vanishes.
        type("0", "2", "90", "0", "0", "0", "0", "0");
        click("Aberration");
        assertTrue(aberrationCard.isVisible());

        // 200 px: a pixel offset of 50 is one unit; the map's centre is (100, 100).
        BufferedImage map = paint(aberrationCard.getComponent(0), 200, 200);
        // 12 bands of 20 px; band i is labelled (i - 5) / 2.5, the last one red.
        BufferedImage legend = paint(aberrationCard.getComponent(1), 50, 240);
        // Each band is sampled at its vertical middle; band 11 must be red and neighbours among
        // bands 0 to 10 must differ, so a map pixel can be matched to one band by colour.
        List<Integer> bands = new ArrayList<>();
        for (int i = 0; i < 12; i++) bands.add(legend.getRGB(40, 20 * i + 10));
        assertEquals(Color.red.getRGB(), (int) bands.get(11));
        for (int i = 1; i < 11; i++) assertNotEquals(bands.get(i - 1), bands.get(i));

        // (0.8, -0.8): r^4/4 = 0.41, band 0.4; with 90 taken as radians it would be -0.62.
        assertEquals(bands.get(6), (Integer) map.getRGB(140, 140));
        // (0.8, 0.02), along the astigmatism: 0.10 - 0.64 = -0.54, band -0.4.
        assertEquals(bands.get(4), (Integer) map.getRGB(140, 99));
        // (1.18, -1.18): 1.94, band 2.0.
        assertEquals(bands.get(10), (Integer) map.getRGB(159, 159));
        // (1.4, -1.4): 3.84, beyond 2.2, red.
        assertEquals(Color.red.getRGB(), map.getRGB(170, 170));

        // Coma 1 at 0 degrees: at (0.06, 1), 50 px above the centre where the axis reads 1.0,
        // r^4/4 + r^3 = 1.26, band 1.2; at (0.06, -1), below it, -0.75, band -0.8.
        type("0", "0", "0", "0", "1", "0", "0", "0");
        // The second click is what makes the repainted map show the coma-only values.
        click("Aberration");
        map = paint(aberrationCard.getComponent(0), 200, 200);
        assertEquals(bands.get(8), (Integer) map.getRGB(103, 50));
        assertEquals(bands.get(3), (Integer) map.getRGB(103, 150));
    }

    @Test
    public void defaultRestoresTheFieldsAndClearsTheMessage() {
        // The empty eighth field makes Tableau fail with an invalid-input message, which Default
        // must then clear; the trim allows the cleared label to hold spaces.
        type("1", "2", "3", "4", "5", "6", "7", "");
        click("Tableau");
        assertTrue(error.getText().startsWith("invalid input"));

        click("Default");
        for (int i = 0; i < DEFAULTS.length; i++) assertEquals(DEFAULTS[i], fields.get(i).getText());
        assertEquals("", error.getText().trim());
        assertTrue(parameterCard.isVisible());
    }

    @Test
    public void parameterBringsTheFieldsBack() {
        click("Tableau");
        assertFalse(parameterCard.isVisible());
        click("Parameter");
        assertTrue(parameterCard.isVisible());
        assertFalse(tableauCard.isVisible());
    }

    @Test
    public void fieldThatDoesNotParseIsNamedAndTheViewStays() {
        // Field index 5 is the sixth parameter, the one the message names; the failed click must
        // colour the label red and keep the parameter card shown.
        fields.get(5).setText("");
        click("Aberration");
        assertEquals("invalid input: azimuth of axial coma", error.getText());
        assertEquals(Color.red, error.getForeground());
        assertTrue(parameterCard.isVisible());
        assertFalse(aberrationCard.isVisible());
    }
}
