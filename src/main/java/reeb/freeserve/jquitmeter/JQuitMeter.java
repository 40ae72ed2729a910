/*
 * Runs a system-tray meter with Exit, About, Copy and Settings menu items, a once-a-second Swing
 * timer that rewrites the icon's tooltip from the quit time, and a settings dialog opened from the
 * menu or a double-click. The loaded settings live in static fields shared by the tray callbacks,
 * the timer and updateSettings, and the tray callbacks hop onto the event thread before touching
 * them. Editing goes through DetailsWin on a copy, and only an OK result replaces the shared
 * settings and is saved. When no settings file exists yet, the constructor opens the dialog right
 * away.
 */
package reeb.freeserve.jquitmeter;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import snoozesoft.systray4j.SysTrayMenu;
import snoozesoft.systray4j.SysTrayMenuEvent;
import snoozesoft.systray4j.SysTrayMenuIcon;
import snoozesoft.systray4j.SysTrayMenuItem;
import snoozesoft.systray4j.SysTrayMenuListener;

public class JQuitMeter implements SysTrayMenuListener, ActionListener
{
    private static Timer timer;
    /**
     * Replaced wholesale after an accepted edit; the timer and Copy always read whichever object
     * is current.
     */
    private static QuitSettings settings;

    private static SysTrayMenu trayMenu;

    public JQuitMeter()
    {
        SysTrayMenuIcon icon = new SysTrayMenuIcon("icon");
        icon.addSysTrayMenuListener(this);

        trayMenu = new SysTrayMenu(icon, "JQuitMeter");
        trayMenu.setIcon(icon);

        // setTrayEnabled and iconLeftDoubleClicked look items up by these labels, so renaming
        // "Settings" or "About" here must be matched there.
        SysTrayMenuItem item = new SysTrayMenuItem("Exit", "exit");
        item.addSysTrayMenuListener(this);
        trayMenu.addItem(item);

        item = new SysTrayMenuItem("About", "about");
        item.addSysTrayMenuListener(this);
        trayMenu.addItem(item);

        item = new SysTrayMenuItem("Copy", "copy");
        item.addSysTrayMenuListener(this);
        trayMenu.addItem(item);

        item = new SysTrayMenuItem("Settings", "settings");
        item.addSysTrayMenuListener(this);
        trayMenu.addItem(item);

        // Loaded before the timer starts because the first tick reads settings.
        settings = QuitSettings.load();

        timer = new Timer(1000, this);
        timer.start();

        // On first run the user is sent straight to the dialog with the tray items disabled; a
        // Cancel there saves nothing, so the file is still missing and the same happens at the
        // next start.
        if (!QuitSettings.SETTINGS_FILE.exists())
        {
            setTrayEnabled(false);
            updateSettings();
            setTrayEnabled(true);
        }
    }

    public static void main(String[] args)
    {
        // Sets an 11-point plain Dialog font for each listed Swing component key before any
        // component is built, so every later widget of those kinds picks it up.
        String[] items = { "Button.font", "ToggleButton.font", "RadioButton.font", "CheckBox.font",
        "ColorChooser.font", "ComboBox.font", "Label.font", "List.font", "MenuBar.font", "MenuItem.font",
        "RadioButtonMenuItem.font", "CheckBoxMenuItem.font", "Menu.font", "PopupMenu.font", "OptionPane.font",
        "Panel.font", "ProgressBar.font", "ScrollPane.font", "Viewport.font", "TabbedPane.font", "Table.font",
        "TableHeader.font", "TextField.font", "PasswordField.font", "TextArea.font", "TextPane.font", "EditorPane.font",
        "TitledBorder.font", "ToolBar.font", "ToolTip.font", "Tree.font" };
        for (int i=0; i<items.length; i++)
            UIManager.put(items[i], new Font("Dialog", Font.PLAIN, 11));

        // A backslash file separator is the test for Windows; if the locale fix fails, the error
        // is printed and startup carries on.
        if (File.separatorChar == '\\')
        {
            try
            {
                Win32LocaleHack.setCorrectWin32Locale();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        new JQuitMeter();
    }

    public void iconLeftClicked(SysTrayMenuEvent event)
    {
    }

    /**
     * Tray callbacks are moved onto the event dispatch thread with invokeLater. The menu items
     * stay disabled while the modal dialog blocks, so a second dialog cannot be opened from the
     * menu, and a double-click is ignored while they are disabled.
     */
    public void iconLeftDoubleClicked(SysTrayMenuEvent event)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (!trayMenu.getItem("Settings").isEnabled())
                {
                    return;
                }
                setTrayEnabled(false);
                updateSettings();
                setTrayEnabled(true);
            }
        });
    }

    public void menuItemSelected(SysTrayMenuEvent event)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // These commands are the second arguments given to each SysTrayMenuItem in the
                // constructor.
                if (event.getActionCommand().equals("exit"))
                {
                    System.exit(0);
                }
                else if (event.getActionCommand().equals("about"))
                {
                    // About disables the same items as Settings while its modal message box is
                    // open.
                    setTrayEnabled(false);
                    JOptionPane.showMessageDialog(null,
                            "JQuitMeter v0.1 - By Alex Sample\n\n" +
                            "email: author@author.example\n" +
                            "web:   http://www.author.example\n\n" +
                            "Tray functionality thanks to SysTray\n" +
                            "for Java (http://systray.sourceforge.net)\n\n" +
                            "This software is licensed under the\n" +
                            "GNU Public License.  See license.txt",
                            "About", JOptionPane.INFORMATION_MESSAGE);
                    setTrayEnabled(true);
                }
                else if (event.getActionCommand().equals("settings"))
                {
                    setTrayEnabled(false);
                    updateSettings();
                    setTrayEnabled(true);
                } else if (event.getActionCommand().equals("copy"))
                {
                    // The StringSelection serves as both the contents and the clipboard owner; the
                    // copied text is the same paste result the dialog shows.
                    StringSelection ss = new StringSelection(QuitFormatter.parse(settings));
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
                }
            }
        });
    }

    /**
     * The setVisible call blocks until the dialog hides. On OK, the dialog's copy becomes the
     * shared settings and is saved; a failed save only warns, leaving the new values in memory for
     * this run. Dispose runs in every case to release the hidden dialog.
     */
    private void updateSettings()
    {
        DetailsWin detailsWin = new DetailsWin(settings);
        detailsWin.setVisible(true);
        if (!detailsWin.wasCancelled())
        {
            settings = detailsWin.getQuitSettings();
            try
            {
                QuitSettings.save(settings);
            }
            catch (IOException e)
            {
                JOptionPane.showMessageDialog(null,
                        "Failed to save settings", "JQuitMeter",
                        JOptionPane.WARNING_MESSAGE);
            }
        }
        detailsWin.dispose();
    }

    /**
     * Copy and Exit stay enabled; the double-click handler uses the Settings item's state as its
     * busy flag.
     */
    private void setTrayEnabled(boolean enable)
    {
        trayMenu.getItem("Settings").setEnabled(enable);
        trayMenu.getItem("About").setEnabled(enable);
    }

    /**
     * Timer tick, once a second on the event thread, reading the current shared settings.
     */
    public void actionPerformed(ActionEvent event)
    {
        trayMenu.setToolTip(QuitFormatter.getTimeQuitString(settings.getQuitTime(), true, false));
    }
}
