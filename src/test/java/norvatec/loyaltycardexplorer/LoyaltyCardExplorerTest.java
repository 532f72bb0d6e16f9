/*
 * End-to-end tests of the explorer's dialog flows, using a Driver built from a Gui, a fake
 * location registry and a fake card service. Each test queues scripted answers in a
 * DialogOperator, starts it, then calls a driver method that shows the dialogs the operator
 * answers. Assertions compare the dialog descriptions the operator recorded and check the
 * registration state on the fake registry. One test instead starts the real Launcher and sends
 * simulated mouse clicks to its floating button.
 */
package norvatec.loyaltycardexplorer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import norvatec.loyaltycardexplorer.api.LocationRegistryFake;
import norvatec.loyaltycardexplorer.api.LoyaltyCardServiceFake;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class LoyaltyCardExplorerTest {

  /**
   * Descriptions follow DialogOperator.describe: the option pane message, then the text field
   * contents in brackets.
   */
  private static final String REGISTER_LOCATION_DIALOG = "Register Location: [Enter activation code]";
  private static final String SCAN_CARD_DIALOG = "Scan card or: [Enter card number]";

  /**
   * Caps each test at 30 seconds, so a flow that never finishes fails instead of hanging the run.
   */
  @Rule
  public final Timeout timeout = Timeout.seconds(30);

  private final LocationRegistryFake locationRegistry = new LocationRegistryFake();
  private final Driver driver = new Driver(new Gui(), locationRegistry, new LoyaltyCardServiceFake());

  @Test
  public void launcherShowsFloatingButtonThatOpensMenusAndErrorsShowAsAlerts() throws Exception {
    Launcher.main(new String[0]);
    // Lets anything the launcher queued on the event thread run before frames are searched.
    DialogOperator.waitForEventQueue();
    JButton floatingButton = null;
    for (Frame frame : Frame.getFrames())
      if ("Loyalty Card Explorer".equals(frame.getTitle()) && frame.isShowing())
        floatingButton = DialogOperator.componentsOf(frame, JButton.class).get(0);

    // A right click opens registration; Cancel produces the "Location not entered" warning,
    // dismissed with OK.
    DialogOperator operator = new DialogOperator().press("Cancel").press("OK");
    operator.start();
    click(floatingButton, MouseEvent.BUTTON3);
    assertEquals(asList(REGISTER_LOCATION_DIALOG, "Location not entered"), operator.shownDialogs());

    operator = new DialogOperator().press("OK").press("Cancel").press("OK");
    operator.start();
    // A left click while unregistered first warns, then offers registration, which is cancelled as
    // before.
    click(floatingButton, MouseEvent.BUTTON1);
    assertEquals(asList("Location is not yet registered!", REGISTER_LOCATION_DIALOG, "Location not entered"), operator.shownDialogs());

    operator = new DialogOperator().press("OK");
    operator.start();
    // An exception thrown on the event thread is expected to appear as an "[error]" alert.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        throw new IllegalStateException("Till offline");
      }
    });
    assertEquals(asList("[error] Till offline"), operator.shownDialogs());
  }

  @Test
  public void typedActivationCodeRegistersLocationAndMissingCodeIsWarnedAbout() throws Exception {
    // Three failed attempts, each followed by OK on the warning: OK with the field untouched, OK
    // after typing an empty string, then Cancel; the fourth attempt types a code.
    DialogOperator operator = new DialogOperator()
      .press("OK").press("OK")
      .type("", "OK").press("OK")
      .press("Cancel").press("OK")
      .type("SHOP-42", "OK");
    operator.start();
    // Each pass uses two queued answers, and the registry must still be empty afterwards.
    for (int missingCodeAttempt = 0; missingCodeAttempt < 3; missingCodeAttempt++) {
      driver.startLocationRegistration();
      assertFalse(locationRegistry.isLocationRegistered());
    }
    driver.startLocationRegistration();
    assertTrue(locationRegistry.isLocationRegistered());
    assertEquals(asList(
      REGISTER_LOCATION_DIALOG, "Location not entered",
      REGISTER_LOCATION_DIALOG, "Location not entered",
      REGISTER_LOCATION_DIALOG, "Location not entered",
      REGISTER_LOCATION_DIALOG), operator.shownDialogs());
  }

  @Test
  public void registeredLocationIsUnregisteredOnlyWhenConfirmed() throws Exception {
    locationRegistry.registerLocation("SHOP-42");
    // The first prompt is answered No, so the location stays; the second is answered Yes, which
    // removes it.
    DialogOperator operator = new DialogOperator().press("No").press("Yes");
    operator.start();
    driver.startLocationRegistration();
    assertTrue(locationRegistry.isLocationRegistered());
    driver.startLocationRegistration();
    assertFalse(locationRegistry.isLocationRegistered());
    assertEquals(asList("Unregister", "Unregister"), operator.shownDialogs());
  }

  @Test
  public void cardAnalysisWithoutLocationAsksToRegisterIt() throws Exception {
    // OK dismisses the not-registered warning; the typed code then completes registration within
    // the same analysis.
    DialogOperator operator = new DialogOperator().press("OK").type("SHOP-42", "OK");
    operator.start();
    driver.startLoyaltyCardAnalysis();
    assertTrue(locationRegistry.isLocationRegistered());
    assertEquals(asList("Location is not yet registered!", REGISTER_LOCATION_DIALOG), operator.shownDialogs());
  }

  @Test
  public void registeredCardRedeemsSelectedOfferAskingForAdditionalInputFirst() throws Exception {
    locationRegistry.registerLocation("SHOP-42");
    // First run: Redeem with nothing selected gives a warning, then 10% off is chosen. Second run:
    // the stamp offer asks for a count, and 7 stamps at 50p each give £3.50.
    DialogOperator operator = new DialogOperator()
      .type("111", "OK").press("Redeem").press("OK").select("10% off", "Redeem").press("OK")
      .type("111", "OK").select("50p off per stamp", "Redeem").type("7", "OK").press("OK");
    operator.start();
    driver.startLoyaltyCardAnalysis();
    driver.startLoyaltyCardAnalysis();
    assertEquals(asList(
      SCAN_CARD_DIALOG, "Select offer:", "Please select any offer to redeem", "Select offer:", "The customer can have 10% off",
      SCAN_CARD_DIALOG, "Select offer:", "Additional input [Number of stamps?]", "The customer is allowed £3.50 off"),
      operator.shownDialogs());
  }

  @Test
  public void unknownCardGetsCustomerSignUpForm() throws Exception {
    locationRegistry.registerLocation("SHOP-42");
    // Card 222 leads to the sign-up form, whose fields are submitted unchanged with the contents
    // shown in brackets.
    DialogOperator operator = new DialogOperator().type("222", "OK").press("Register").press("OK");
    operator.start();
    driver.startLoyaltyCardAnalysis();
    assertEquals(asList(
      SCAN_CARD_DIALOG,
      "Card not registered: [Surname, Forename, House name / number, Street, Town, Postcode]",
      "Card registered!"), operator.shownDialogs());
  }

  @Test
  public void missingCardNumberIsWarnedAbout() throws Exception {
    locationRegistry.registerLocation("SHOP-42");
    // An empty card number ends the analysis with a warning.
    DialogOperator operator = new DialogOperator().type("", "OK").press("OK");
    operator.start();
    driver.startLoyaltyCardAnalysis();
    assertEquals(asList(SCAN_CARD_DIALOG, "Card number not entered"), operator.shownDialogs());
  }

  /**
   * Dispatched on the event thread as a single click at (10, 10), so mouse listeners see
   * getButton() equal to mouseButton.
   */
  private static void click(final JButton button, final int mouseButton) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false, mouseButton));
      }
    });
  }

}
