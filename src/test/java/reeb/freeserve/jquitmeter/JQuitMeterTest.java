/*
 * Starts the tray application from saved settings and checks what it puts in the system tray:
 * exactly one icon, the menu labels in order, the tooltip once the timer has run, and the Copy
 * item. Copy must put on the system clipboard the same text that QuitFormatter.parse gives for the
 * settings read back from the file.
 */
package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display with a system tray (Xvfb with trayer in .ci/run).
 */
public class JQuitMeterTest
{
    @Test
    public void trayIconMenuTooltipAndCopy() throws Exception
    {
        QuitSettings settings = new QuitSettings();
        settings.setUserName("Tess");
        // Ten days and one hour back is 241 hours, which the short form shows as 1W 3D 1h.
        settings.setQuitTime(System.currentTimeMillis() - (10 * 24 + 1) * 60 * 60 * 1000L);
        settings.setCigsPerDay(1);
        settings.setPasteString("%n: %f");
        // A settings file keeps the constructor from opening the dialog.
        QuitSettings.save(settings);

        new JQuitMeter();

        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        PopupMenu menu = icons[0].getPopupMenu();
        String labels = "";
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            // Each label is followed by a space, which is why the expected string ends in "Exit ".
            labels += menu.getItem(i).getLabel() + " ";
        }
        assertEquals("Settings Copy About Exit ", labels);

        // The timer replaces the first tooltip with the short time since quitting each second.
        for (int i = 0; i < 50 && icons[0].getToolTip().equals("JQuitMeter"); i++)
        {
            // Waits at most 50 × 100 ms, about five seconds; if the tooltip never changes, the
            // match below fails and shows the tooltip.
            Thread.sleep(100);
        }
        // The seconds part is optional, since the timer may or may not show it.
        assertTrue(icons[0].getToolTip(), icons[0].getToolTip().matches("1W 3D 1h( \\d+s)?"));

        // Index 1 is Copy, going by the label order checked above.
        MenuItem copy = menu.getItem(1);
        copy.dispatchEvent(new ActionEvent(copy, ActionEvent.ACTION_PERFORMED, copy.getActionCommand()));
        // The empty task returns only after the events queued ahead of it on the event dispatch
        // thread have run, so the copy has finished before the clipboard is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(QuitFormatter.parse(QuitSettings.load()),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
