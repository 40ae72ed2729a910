/*
 * Edits a private copy of the quit settings in a modal dialog, so the caller's object is untouched
 * until it asks for the result. The constructor clones the settings twice. One clone is the
 * working copy that every field listener writes into, and the other is a snapshot that Reset
 * restores from. The widgets are then loaded from the passed values. While the dialog is shown, a
 * Swing timer re-renders the paste result from the working copy four times a second, so the
 * listeners only store values and never redraw. Callers show the dialog, which blocks until OK,
 * Cancel or the close box hides it, then read wasCancelled before taking getQuitSettings.
 */
package reeb.freeserve.jquitmeter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;

public class DetailsWin extends JDialog implements ActionListener
{
    /**
     * Working copy that the listeners write each edit into; Reset replaces it with a fresh clone
     * of original, so callers must read it through getQuitSettings after the dialog closes rather
     * than hold an earlier reference.
     */
    private QuitSettings settings;
    /**
     * Snapshot taken at construction and never written, so repeated Resets all return to the same
     * values.
     */
    private QuitSettings original;
    /**
     * Fires every 250 ms on the event thread with this dialog as its listener, and runs only
     * between setVisible(true) and setVisible(false).
     */
    private Timer timer;
    /**
     * Starts true so that any way of closing other than OK, including the window close box, reads
     * as a cancel; only the OK handler clears it.
     */
    private boolean wasCancelled = true;

    // Variables declaration
    private JButton cancelButt;
    private JSpinner cigSpinner;
    private JSpinner dateSpinner;
    private JSpinner daySpinner;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextField nameText;
    private JButton okButt;
    private JSpinner packSpinner;
    private JButton resetButt;
    private JTextArea resultText;
    private JTextArea srcText;
    // End of variables declaration

    public DetailsWin(QuitSettings settings)
    {
        // A null owner frame with modal set to true makes setVisible(true) block the caller until
        // the dialog is hidden.
        super((JFrame) null, true);
        this.settings = (QuitSettings) settings.clone();
        this.original = (QuitSettings) settings.clone();
        // Must run before the model setup below, which replaces models on spinners that
        // initComponents creates.
        initComponents();

        // Swaps the spinner's default integer model for doubles from 0 to 1000 in steps of 0.05 so
        // the cost can be fractional; packSpinnerStateChanged casts the value to Double and relies
        // on this model. The editor shows the value with QuitFormatter's decimal pattern.
        this.packSpinner.setModel(new SpinnerNumberModel(0d, 0d, 1000d, 0.05d));
        this.packSpinner.setEditor(new JSpinner.NumberEditor(packSpinner, QuitFormatter.getDecimalFormatString()));
        // There is no lower bound, and the upper bound is fixed at the moment of construction, so
        // the spinner cannot move past the time the dialog was opened; Calendar.SECOND is the
        // model's default step field.
        this.dateSpinner.setModel(new SpinnerDateModel(new Date(), null, new Date(), Calendar.SECOND));

        // The spinner updates below fire their change listeners, which only write the same values
        // into the working copy, so the copy still matches the input afterwards.
        this.nameText.setText(settings.getUserName());
        this.dateSpinner.setValue(new Date(settings.getQuitTime()));
        // daySpinner and cigSpinner keep JSpinner's default Integer model, which matches the
        // Integer casts in their listeners.
        this.daySpinner.setValue(new Integer(settings.getCigsPerDay()));
        this.packSpinner.setValue(new Double(settings.getCostPerPack()));
        this.cigSpinner.setValue(new Integer(settings.getCigsPerPack()));
        this.srcText.setText(settings.getPasteString());

        // The timer is created stopped and setVisible starts it; the result is filled once here so
        // the area is not empty before the first tick.
        this.timer = new Timer(250, this);
        this.resultText.setText(QuitFormatter.parse(settings));
    }

    public boolean wasCancelled()
    {
        return this.wasCancelled;
    }

    public QuitSettings getQuitSettings()
    {
        return this.settings;
    }

    /**
     * Starts the timer before the superclass call because, for this modal dialog,
     * super.setVisible(true) does not return until the dialog is hidden; hiding stops the timer so
     * a closed dialog stops re-rendering.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            this.timer.start();
        } else
        {
            this.timer.stop();
        }
        super.setVisible(visible);
    }

    /**
     * Builds the widget tree on a GridBagLayout. Column 0 holds the labels and column 1 the
     * editors. Rows 0 to 4 are name, quit date, habit, paste source and paste result, and row 5
     * spans both columns with the buttons. Each widget's listener forwards to one private handler
     * below.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.nameText = new JTextField();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jPanel1 = new JPanel();
        this.daySpinner = new JSpinner();
        this.jLabel4 = new JLabel();
        this.packSpinner = new JSpinner();
        this.jLabel5 = new JLabel();
        this.cigSpinner = new JSpinner();
        this.jLabel7 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.srcText = new JTextArea();
        this.jLabel8 = new JLabel();
        this.jScrollPane2 = new JScrollPane();
        this.resultText = new JTextArea();
        this.jPanel2 = new JPanel();
        this.okButt = new JButton();
        this.cancelButt = new JButton();
        this.resetButt = new JButton();
        this.dateSpinner = new JSpinner();

        this.getContentPane().setLayout(new java.awt.GridBagLayout());

        // Closing the window only hides it, which unblocks the caller with wasCancelled still
        // true; disposing the dialog is left to the caller.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Quit Details");
        this.jLabel1.setText("Name:");
        this.jLabel1.setToolTipText("");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 0, 0);
        this.getContentPane().add(this.jLabel1, gridBagConstraints);

        this.nameText.setText("New User");
        this.nameText.setToolTipText("");
        this.nameText.setMinimumSize(new java.awt.Dimension(200, 19));
        this.nameText.setPreferredSize(new java.awt.Dimension(150, 19));
        // The name reaches the working copy on key release, so each keystroke is stored as typed;
        // setText calls elsewhere do not fire this listener.
        this.nameText.addKeyListener(new java.awt.event.KeyAdapter()
                {
                    public void keyReleased(java.awt.event.KeyEvent evt)
                    {
                        nameTextKeyReleased(evt);
                    }
                }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 20);
        this.getContentPane().add(this.nameText, gridBagConstraints);

        this.jLabel2.setText("Quit Date:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        this.getContentPane().add(this.jLabel2, gridBagConstraints);

        this.jLabel3.setText("Habit:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        this.getContentPane().add(this.jLabel3, gridBagConstraints);

        // The habit row is a panel of its own so that spinner, "a day at", spinner, "per pack of",
        // spinner read as one line in column 1; weightx on the last spinner gives the spare width
        // to the right end.
        this.jPanel1.setLayout(new java.awt.GridBagLayout());

        this.daySpinner.setPreferredSize(new java.awt.Dimension(40, 20));
        this.daySpinner.addChangeListener(new javax.swing.event.ChangeListener()
                {
                    public void stateChanged(javax.swing.event.ChangeEvent evt)
                    {
                        daySpinnerStateChanged(evt);
                    }
                }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.jPanel1.add(this.daySpinner, gridBagConstraints);

        this.jLabel4.setText("a day at");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        this.jPanel1.add(this.jLabel4, gridBagConstraints);

        this.packSpinner.setPreferredSize(new java.awt.Dimension(70, 20));
        this.packSpinner.addChangeListener(new javax.swing.event.ChangeListener()
                {
                    public void stateChanged(javax.swing.event.ChangeEvent evt)
                    {
                        packSpinnerStateChanged(evt);
                    }
                }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        this.jPanel1.add(this.packSpinner, gridBagConstraints);

        this.jLabel5.setText("per pack of");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        this.jPanel1.add(this.jLabel5, gridBagConstraints);

        this.cigSpinner.setPreferredSize(new java.awt.Dimension(40, 20));
        this.cigSpinner.addChangeListener(new javax.swing.event.ChangeListener()
                {
                    public void stateChanged(javax.swing.event.ChangeEvent evt)
                    {
                        cigSpinnerStateChanged(evt);
                    }
                }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        this.jPanel1.add(this.cigSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        this.getContentPane().add(this.jPanel1, gridBagConstraints);

        this.jLabel7.setText("Paste Src:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        this.getContentPane().add(this.jLabel7, gridBagConstraints);

        this.jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        this.srcText.setLineWrap(true);
        this.srcText.setRows(5);
        this.srcText.setWrapStyleWord(true);
        // Like the name field, the paste source is copied into the working copy on each key
        // release.
        this.srcText.addKeyListener(new java.awt.event.KeyAdapter()
                {
                    public void keyReleased(java.awt.event.KeyEvent evt)
                    {
                        srcTextKeyReleased(evt);
                    }
                }
        );

        this.jScrollPane1.setViewportView(this.srcText);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        this.getContentPane().add(this.jScrollPane1, gridBagConstraints);

        this.jLabel8.setText("Paste Result:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weighty here makes row 4 take any extra height, so enlarging the dialog grows the result
        // area rather than the rows above it.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        this.getContentPane().add(this.jLabel8, gridBagConstraints);

        this.jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Read-only because the timer overwrites this text from the settings on every tick, so any
        // typed edit would be lost.
        this.resultText.setEditable(false);
        this.resultText.setLineWrap(true);
        this.resultText.setRows(5);
        this.resultText.setWrapStyleWord(true);
        this.jScrollPane2.setViewportView(this.resultText);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        this.getContentPane().add(this.jScrollPane2, gridBagConstraints);

        this.okButt.setText("OK");
        this.okButt.setPreferredSize(new java.awt.Dimension(80, 25));
        this.okButt.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        okButtActionPerformed(evt);
                    }
                }
        );

        this.jPanel2.add(this.okButt);
        this.cancelButt.setText("Cancel");
        this.cancelButt.setPreferredSize(new java.awt.Dimension(80, 25));
        this.cancelButt.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        cancelButtActionPerformed(evt);
                    }
                }
        );

        this.jPanel2.add(this.cancelButt);
        this.resetButt.setText("Reset");
        this.resetButt.setPreferredSize(new java.awt.Dimension(80, 25));
        this.resetButt.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        resetButtActionPerformed(evt);
                    }
                }
        );

        this.jPanel2.add(this.resetButt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // Spans both columns so the button panel sits under labels and editors alike.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        this.getContentPane().add(this.jPanel2, gridBagConstraints);

        // Placeholder model; the constructor replaces it with a bounded one after initComponents
        // returns.
        this.dateSpinner.setModel(new javax.swing.SpinnerDateModel());
        this.dateSpinner.setMinimumSize(new java.awt.Dimension(200, 20));
        this.dateSpinner.setPreferredSize(new java.awt.Dimension(150, 20));
        this.dateSpinner.addChangeListener(new javax.swing.event.ChangeListener()
                {
                    public void stateChanged(javax.swing.event.ChangeEvent evt)
                    {
                        dateSpinnerStateChanged(evt);
                    }
                }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        this.getContentPane().add(this.dateSpinner, gridBagConstraints);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 436 by 373 window; on a 1024 by 768 screen the origin is ((1024 - 436) /
        // 2, (768 - 373) / 2) = (294, 197).
        setBounds((screenSize.width - 436) / 2, (screenSize.height - 373) / 2, 436, 373);
    }

    /**
     * Restores the snapshot. Replacing settings first matters, because the setValue calls below
     * fire spinner listeners that write into whichever object settings then holds. setText does
     * not trigger the key listeners, so name and paste source come straight from the new clone.
     * The result is refreshed at once rather than waiting for the next tick.
     */
    private void resetButtActionPerformed(ActionEvent evt)
    {
        this.settings = (QuitSettings) original.clone();
        this.nameText.setText(this.settings.getUserName());
        this.dateSpinner.setValue(new Date(this.settings.getQuitTime()));
        this.daySpinner.setValue(new Integer(this.settings.getCigsPerDay()));
        this.packSpinner.setValue(new Double(this.settings.getCostPerPack()));
        this.cigSpinner.setValue(new Integer(this.settings.getCigsPerPack()));
        this.srcText.setText(this.settings.getPasteString());
        this.resultText.setText(QuitFormatter.parse(this.settings));
    }

    private void srcTextKeyReleased(KeyEvent evt)
    {
        this.settings.setPasteString(this.srcText.getText());
    }

    private void cigSpinnerStateChanged(ChangeEvent evt)
    {
        this.settings.setCigsPerPack(((Integer) this.cigSpinner.getValue()).intValue());
    }

    private void packSpinnerStateChanged(ChangeEvent evt)
    {
        // Narrows the spinner's double to float when storing, so a value such as 4.35 is kept as
        // the nearest float.
        this.settings.setCostPerPack((float) ((Double) this.packSpinner.getValue()).doubleValue());
    }

    private void daySpinnerStateChanged(ChangeEvent evt)
    {
        this.settings.setCigsPerDay(((Integer) this.daySpinner.getValue()).intValue());
    }

    private void dateSpinnerStateChanged(ChangeEvent evt)
    {
        // Stored as milliseconds since the epoch, the same unit the constructor passes to new
        // Date.
        this.settings.setQuitTime(((Date) this.dateSpinner.getValue()).getTime());
    }

    private void nameTextKeyReleased(KeyEvent evt)
    {
        this.settings.setUserName(this.nameText.getText());
    }

    /**
     * The flag is set before hiding so it is already false when the blocked setVisible(true) call
     * returns to the caller.
     */
    private void okButtActionPerformed(ActionEvent evt)
    {
        this.wasCancelled = false;
        this.setVisible(false);
    }

    /**
     * Leaves wasCancelled true, so the caller discards the working copy.
     */
    private void cancelButtActionPerformed(ActionEvent evt)
    {
        this.setVisible(false);
    }

    /**
     * Timer tick that rebuilds the paste result from the working copy; this is how edits in any
     * field show up within a quarter second.
     */
    public void actionPerformed(ActionEvent event)
    {
        this.resultText.setText(QuitFormatter.parse(this.settings));
    }
}
