/*
 * Builds every Swing window the operator sees: a small undecorated frame holding one image button,
 * plus option panes and modal dialogs owned by that frame. start sets the look and feel and routes
 * right clicks to location registration and left clicks to card analysis on the given
 * OperatorMenu. Question methods block on a dialog and return the answer, and the input ones wrap
 * it in UserInputResult. The offers and signup dialogs are modal, so each of those calls returns
 * only after its dialog is disposed.
 */
package norvatec.loyaltycardexplorer;

import norvatec.loyaltycardexplorer.api.CardOffers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Gui {

  /**
   * Undecorated 220 by 64 frame whose only content is the launch button; closing the frame exits
   * the whole program.
   */
  private class FloatingButton {

    private final JFrame holdingFrame;
    private final JButton launchExplorerButton;

    public FloatingButton() {
      holdingFrame = new JFrame();
      holdingFrame.setIconImage(fetchImage("norvatec-logo.png"));
      holdingFrame.setTitle(null);
      holdingFrame.setUndecorated(true);
      holdingFrame.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
      putIntoTheCentreOfTheScreen(holdingFrame);
      holdingFrame.setTitle("Loyalty Card Explorer");
      holdingFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      holdingFrame.setResizable(false);
      // Images are read from the classpath, and a failed read surfaces as an unchecked exception
      // out of this constructor.
      launchExplorerButton = new JButton(new ImageIcon(fetchImage("floating-button.png")));
      launchExplorerButton.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
      holdingFrame.add(launchExplorerButton);
    }

    private static final int BUTTON_HEIGHT = 64;
    private static final int BUTTON_WIDTH = 220;

    void show(MouseClickListener launchButtonListener) {
      launchExplorerButton.addMouseListener(launchButtonListener);
      holdingFrame.setVisible(true);
    }
  }

  /**
   * Field initialisers run in text order, so floatingButton must be built before its frame is read
   * on the next line; every dialog uses that frame as its owner.
   */
  private final FloatingButton floatingButton = new FloatingButton();
  private final JFrame parentComponent = floatingButton.holdingFrame;

  void showLocationNotRegisteredWarning() {
    JOptionPane.showMessageDialog(parentComponent, "Location is not yet registered!");
  }

  boolean shouldBeUnregistered() {
    // Only an explicit Yes counts; choosing No or closing the dialog leaves the location
    // registered.
    if (JOptionPane.showConfirmDialog(parentComponent, "Unregister", "Location Registered", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
      return true;
    } else {
      return false;
    }
  }

  UserInputResult registerLocationDialogResult() {
    return userTextInputDialog("Register Location: ", "Enter activation code");
  }

  UserInputResult cardScanningResult() {
    return userTextInputDialog("Scan card or: ", "Enter card number");
  }

  private UserInputResult userTextInputDialog(String inputMessage, String initialInputText) {
    String userInput = JOptionPane.showInputDialog(parentComponent, inputMessage, initialInputText);
    // Valid only when the dialog was not cancelled (null), the text is not empty and the user
    // changed the prefilled hint. Pressing OK on an untouched "Enter card number" gives false,
    // while a lone space counts as valid.
    return new UserInputResult(userInput != null && !initialInputText.equals(userInput) && !"".equals(userInput), userInput);
  }

  void showBadCardEnteredWarning() {
    warning("Card number not entered");
  }

  void showBadLocationEnteredWarning() {
    warning("Location not entered");
  }

  private void warning(String warningMessage) {
    String noTitle = "";
    JOptionPane.showMessageDialog(parentComponent, warningMessage, noTitle, JOptionPane.WARNING_MESSAGE);
  }

  void showCardRegistrationDialog() {
    final JDialog dialog = newDialog("Card not registered:");
    // Zero rows with one column stacks the six text fields vertically, and each field starts out
    // holding its label as its text.
    final JPanel userDetailsPanel = new JPanel(new GridLayout(0, 1));
    userDetailsPanel.setBorder(BorderFactory.createTitledBorder("Customer details:"));
    for (String signupInfoField : Arrays.asList("Surname", "Forename", "House name / number", "Street", "Town", "Postcode"))
      userDetailsPanel.add(new JTextField(signupInfoField));
    final JButton registerButton = new JButton("Register");
    // Shows the confirmation, then disposes the dialog, which ends the modal wait in
    // prepareAndShowDialog.
    registerButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(parentComponent, "Card registered!");
        dialog.dispose();
      }
    });
    registerButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    JPanel dialogPanel = dialogPanel();
    dialogPanel.add(userDetailsPanel);
    dialogPanel.add(emptyLine());
    dialogPanel.add(registerButton);
    prepareAndShowDialog(dialog, dialogPanel);
  }

  void showAvailableOffers(final CardOffers cardOffers) {
    final JDialog dialog = newDialog("Select offer:");
    // The list shows names in the offers' own order, so a selected row index is also the right
    // index for offerByNumber.
    final JList offersList = new JList(cardOffers.offerNames());
    final JButton redeemButton = new JButton("Redeem");
    redeemButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // An index of -1 means no row is selected, and the dialog stays open so the operator can
        // pick one.
        if (offersList.getSelectedIndex() < 0)
          info("No offer selected", "Please select any offer to redeem");
        else {
          CardOffers.Offer offer = cardOffers.offerByNumber(offersList.getSelectedIndex());
          if (offer.hasAdditionalInput()) {
            userTextInputDialog("Additional input", offer.getAdditionalInputQuestion());
          }
          info("Discount:", offer.getDiscountInfo());
          dialog.dispose();
        }
      }
    });
    redeemButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    JPanel dialogPanel = dialogPanel();
    dialogPanel.add(emptyLine());
    dialogPanel.add(offersList);
    dialogPanel.add(emptyLine());
    dialogPanel.add(redeemButton);
    prepareAndShowDialog(dialog, dialogPanel);
  }

  private JDialog newDialog(String title) {
    // The true flag makes the dialog modal, so showing it blocks the caller until dispose.
    return new JDialog(parentComponent, title, true);
  }

  private JPanel dialogPanel() {
    JPanel dialogPanel = new JPanel();
    dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.Y_AXIS));
    int marginWidth = 5;
    dialogPanel.setBorder(BorderFactory.createEmptyBorder(marginWidth, marginWidth, marginWidth, marginWidth));
    return dialogPanel;
  }

  /**
   * Content is added and packed before setVisible because, for these modal dialogs, setVisible
   * does not return until the dialog closes.
   */
  private void prepareAndShowDialog(JDialog dialog, JPanel dialogPanel) {
    putIntoTheCentreOfTheScreen(dialog);
    dialog.setResizable(false);
    dialog.getContentPane().add(dialogPanel);
    dialog.pack();
    dialog.setVisible(true);
  }

  private void info(String header, String message) {
    JOptionPane.showMessageDialog(parentComponent, message, header, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * A two-space label used as vertical spacing between BoxLayout rows.
   */
  private JLabel emptyLine() {
    return new JLabel("  ");
  }

  private BufferedImage fetchImage(String imageResourceName) {
    try {
      return ImageIO.read(Gui.class.getClassLoader().getResourceAsStream(imageResourceName));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  void start(final OperatorMenu operatorMenu) {
    // Sets the platform look and feel before the floating frame is made visible; any failure is
    // rethrown unchecked.
    initSystemLookAndFeel();
    floatingButton.show(new MouseClickListener() {

      @Override
      public void onRightClick() {
        operatorMenu.startLocationRegistration();
      }

      @Override
      public void onLeftClick() {
        operatorMenu.startLoyaltyCardAnalysis();
      }

    });
  }

  private void initSystemLookAndFeel() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private void putIntoTheCentreOfTheScreen(Component component) {
    component.setLocation(centreOfTheScreen());
  }

  private Point centreOfTheScreen() {
    // Integer halves of the screen size: a 1920 by 1080 screen gives (960, 540), and setLocation
    // puts the component's top-left corner at that point.
    final Dimension monitorSize = Toolkit.getDefaultToolkit().getScreenSize();
    return new Point(monitorSize.width / 2, monitorSize.height / 2);
  }


  /**
   * Static and without an owner, so Launcher's global exception handler can report errors without
   * a Gui instance.
   */
  static void alertOnError(String message) {
    JOptionPane.showMessageDialog(null, "[error] " + message);
  }

}
