/*
 * Exercises the settings dialog by typing into its name field and clicking its buttons by their
 * labels, all inside one invokeAndWait so every Swing call runs on the event dispatch thread.
 * typeName sets the text and then hands one key release straight to each key listener on the
 * field, because setText alone fires no key events. nameField and press find components through
 * find, a depth-first search of the content pane. The test expects Reset to bring back the
 * caller's name, OK to keep the typed name, and Cancel to leave the caller's settings as they
 * were.
 */
package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display. Drives the dialog's own fields and buttons on the event dispatch thread.
 */
public class DetailsWinTest
{
    @Test
    public void resetOkAndCancel() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            QuitSettings caller = new QuitSettings();
            caller.setUserName("Ann");

            DetailsWin win = new DetailsWin(caller);
            typeName(win, "Bob");
            // The dialog's settings are expected to follow the typed name as soon as the key
            // release arrives, before any button is pressed.
            assertEquals("Bob", win.getQuitSettings().getUserName());
            press(win, "Reset");
            assertEquals("Ann", win.getQuitSettings().getUserName());
            assertEquals("Ann", nameField(win).getText());
            typeName(win, "Bob");
            press(win, "OK");
            assertFalse(win.wasCancelled());
            assertEquals("Bob", win.getQuitSettings().getUserName());
            win.dispose();

            // The second dialog starts from the same caller, which still holds Ann, as the last
            // check confirms.
            win = new DetailsWin(caller);
            typeName(win, "Cy");
            press(win, "Cancel");
            assertTrue(win.wasCancelled());
            assertEquals("Ann", caller.getUserName());
            win.dispose();
        });
    }

    private static void typeName(DetailsWin win, String name)
    {
        JTextField field = nameField(win);
        field.setText(name);
        // Only a release is sent, with the field as its source; the text is already in place from
        // setText.
        KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener listener : field.getKeyListeners())
        {
            listener.keyReleased(released);
        }
    }

    /** The name field is the one plain JTextField; the spinners' editors are subclasses. */
    private static JTextField nameField(DetailsWin win)
    {
        // The class is compared exactly rather than with instanceof so the spinner editors are
        // passed over; the first plain JTextField found in search order is returned.
        return (JTextField) find(win.getContentPane(), c -> c.getClass() == JTextField.class);
    }

    /**
     * If no button has that text, find gives null and doClick throws NullPointerException, which
     * fails the test.
     */
    private static void press(DetailsWin win, String text)
    {
        ((AbstractButton) find(win.getContentPane(),
                c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))).doClick();
    }

    /**
     * Pre-order search: each child is tested before its own children, so the first match in
     * component order wins; null means nothing matched anywhere below parent.
     */
    private static Component find(Container parent, Predicate<Component> wanted)
    {
        for (Component child : parent.getComponents())
        {
            if (wanted.test(child))
            {
                return child;
            }
            if (child instanceof Container)
            {
                Component found = find((Container) child, wanted);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
